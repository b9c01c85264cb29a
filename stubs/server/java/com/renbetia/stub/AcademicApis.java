package com.renbetia.stub;

/**
 * The server stand-in's calls for the academic screens.
 */
class AcademicApis {

    static void register(StubServer server) {
    }
}
