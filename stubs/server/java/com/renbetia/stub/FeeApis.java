package com.renbetia.stub;

/**
 * The server stand-in's calls for the fee screens.
 */
class FeeApis {

    static void register(StubServer server) {
    }
}
