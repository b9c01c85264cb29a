package com.renbetia.stub;

/**
 * The server stand-in's calls for the assignments (class diary) and content library screens.
 */
class AcademicApis {

    static void register(StubServer server) {
    }
}
