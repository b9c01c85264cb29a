package com.renbetia.model.tripdata;

/**
 * One finished trip of a route: its date, kind (pickup or drop), start and end times and the
 * number of stops served.
 */
public class TripDataList {

    /**
     * Field names equal the JSON keys Gson matches.
     */
    private String trip_date;
    private String trip_type;
    private String start_tim;
    private String end_tim;
    /**
     * A count kept as text; parse it before any arithmetic.
     */
    private String stop_cnt;

    public String getTrip_date() {
        return trip_date;
    }

    public String getTrip_type() {
        return trip_type;
    }

    public String getStart_tim() {
        return start_tim;
    }

    public String getEnd_tim() {
        return end_tim;
    }

    public String getStop_cnt() {
        return stop_cnt;
    }
}
