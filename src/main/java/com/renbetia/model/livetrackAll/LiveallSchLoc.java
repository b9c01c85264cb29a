package com.renbetia.model.livetrackAll;

/**
 * Where the school is on the map.
 */
public class LiveallSchLoc {

    /**
     * Strings like the vehicle positions; parse them before centring the map.
     */
    private String lat;
    private String lng;
    private String sch_name;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getSch_name() {
        return sch_name;
    }
}
