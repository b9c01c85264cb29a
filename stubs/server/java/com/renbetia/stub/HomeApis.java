package com.renbetia.stub;

/**
 * The server stand-in's calls for the home screens.
 */
class HomeApis {

    static void register(StubServer server) {
    }
}
