package com.renbetia.stub;

/**
 * The server stand-in's calls for the fee screens and the fee portal's REST endpoints.
 */
class FeeApis {

    static void register(StubServer server) {
    }
}
