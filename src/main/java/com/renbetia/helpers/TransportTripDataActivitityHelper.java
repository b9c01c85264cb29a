/*
 * getRouteList fills the route choice, and getTripData then asks for one route's trips by its
 * routeId. Both post sch_id from the activity's schoolId field, close the progress dialog on
 * success and pass the parsed list to a setter on the activity.
 */
package com.renbetia.helpers;

import com.google.gson.reflect.TypeToken;
import com.renbetia.activities.TransportTripDataActivitity;
import com.renbetia.model.tripdata.SettingVehicleRouteListData;
import com.renbetia.model.tripdata.TripDataList;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.SchoolApiRequest;

import java.util.ArrayList;

/**
 * The trip history screen's server work: the school's routes (getVehicleRouteList) and one
 * route's past trips (getTripData).
 */
public class TransportTripDataActivitityHelper {

    private final TransportTripDataActivitity activity;

    public TransportTripDataActivitityHelper(TransportTripDataActivitity activity) {
        this.activity = activity;
    }

    public void getRouteList() {
        SchoolApiRequest.post(activity, "getVehicleRouteList", new SchoolApiRequest.Listener() {
            @Override
            public void onSuccess(String decoded) {
                Utils.dismissProgressDialog();
                // The list is read with "route_list" and typed through a TypeToken, since a class
                // literal cannot carry ArrayList's element type.
                activity.setRouteList(SchoolApiRequest.<ArrayList<SettingVehicleRouteListData>>resData(decoded, "route_list",
                        new TypeToken<ArrayList<SettingVehicleRouteListData>>() { }.getType()));
            }
        }, "sch_id", activity.schoolId);
    }

    /**
     * routeId goes out as route_id next to the school; an empty or unknown id is sent as is, with
     * no check here.
     */
    public void getTripData(String routeId) {
        SchoolApiRequest.post(activity, "getTripData", new SchoolApiRequest.Listener() {
            @Override
            public void onSuccess(String decoded) {
                Utils.dismissProgressDialog();
                activity.setTripList(SchoolApiRequest.<ArrayList<TripDataList>>resData(decoded, "trip_list",
                        new TypeToken<ArrayList<TripDataList>>() { }.getType()));
            }
        }, "sch_id", activity.schoolId, "route_id", routeId);
    }
}
