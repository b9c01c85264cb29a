package com.renbetia.stub;

/**
 * The server stand-in's calls for the noticeboard, notifications, announcements, daily notices and lounges.
 */
class NoticeApis {

    static void register(StubServer server) {
    }
}
