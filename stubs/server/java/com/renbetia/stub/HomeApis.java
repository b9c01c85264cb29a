package com.renbetia.stub;

/**
 * The server stand-in's calls for the registration, activation, the school list, home status and the contact directory.
 */
class HomeApis {

    static void register(StubServer server) {
    }
}
