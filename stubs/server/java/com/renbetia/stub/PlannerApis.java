package com.renbetia.stub;

/**
 * The server stand-in's calls for the calendar, timetable and feedback screens.
 */
class PlannerApis {

    static void register(StubServer server) {
    }
}
