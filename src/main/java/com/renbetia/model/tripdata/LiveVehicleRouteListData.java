package com.renbetia.model.tripdata;

/**
 * A school vehicle to pick on the live map: its id, number, route and last position.
 */
public class LiveVehicleRouteListData {

    private String vehicle_id;
    private String vno;
    private String route_name;
    /**
     * Coordinates arrive as text and are null when missing, so parse and check them before placing
     * a marker.
     */
    private String lat;
    private String lng;

    public String getVehicle_id() {
        return vehicle_id;
    }

    public String getVno() {
        return vno;
    }

    public String getRoute_name() {
        return route_name;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
