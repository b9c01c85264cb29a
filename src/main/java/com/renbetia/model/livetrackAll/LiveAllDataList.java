package com.renbetia.model.livetrackAll;

/**
 * One vehicle's last known position: its number, update time, address, whether it is on its
 * route ("Y") and the socket event (node_key) its live positions come on.
 */
public class LiveAllDataList {

    private String vehicle_id;
    private String vno;
    private String upd_tim;
    private String loc_addr;
    /**
     * Strings; parse them to doubles before use, since Double.parseDouble throws on null or
     * non-numeric text.
     */
    private String lat;
    private String lng;
    /**
     * Only "Y" means on route; any other value, null included, reads as off route.
     */
    private String route_sta;
    private String node_key;

    public String getVehicle_id() {
        return vehicle_id;
    }

    public String getVno() {
        return vno;
    }

    public String getUpd_tim() {
        return upd_tim;
    }

    public String getLoc_addr() {
        return loc_addr;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getRoute_sta() {
        return route_sta;
    }

    public String getNode_key() {
        return node_key;
    }
}
