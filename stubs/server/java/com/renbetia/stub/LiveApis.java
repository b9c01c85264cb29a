package com.renbetia.stub;

/**
 * The server stand-in's calls for the live class, live teaching and transport screens, with the socket.io vehicle feed.
 */
class LiveApis {

    static void register(StubServer server) {
    }
}
