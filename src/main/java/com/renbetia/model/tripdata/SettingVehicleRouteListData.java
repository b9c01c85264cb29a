package com.renbetia.model.tripdata;

/**
 * A school route to pick on the trip history screen, with the vehicle that runs it.
 */
public class SettingVehicleRouteListData {

    /**
     * Field names are the reply's JSON keys, matched by Gson.
     */
    private String route_id;
    private String route_name;
    private String vno;

    public String getRoute_id() {
        return route_id;
    }

    public String getRoute_name() {
        return route_name;
    }

    public String getVno() {
        return vno;
    }
}
