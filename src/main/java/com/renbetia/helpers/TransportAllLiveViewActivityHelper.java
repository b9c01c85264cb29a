/*
 * Both calls post only sch_id, read from the activity's schoolId field, so that field must be set
 * before either runs. On success each closes the progress dialog and passes the parsed reply back
 * into the activity.
 */
package com.renbetia.helpers;

import com.google.gson.reflect.TypeToken;
import com.renbetia.activities.TransportAllLiveViewActivity;
import com.renbetia.fragments.SettingVehicleRouteSelectFragment;
import com.renbetia.model.livetrackAll.LiveallDataBean;
import com.renbetia.model.tripdata.LiveVehicleRouteListData;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.SchoolApiRequest;

import java.util.ArrayList;

/**
 * The live transport map's server work: every vehicle's last position (getLiveTrackAll) for
 * the map, and the vehicle list (getLiveVehicleList) for the vehicle picker.
 */
public class TransportAllLiveViewActivityHelper {

    private final TransportAllLiveViewActivity activity;

    public TransportAllLiveViewActivityHelper(TransportAllLiveViewActivity activity) {
        this.activity = activity;
    }

    public void getLiveTrackAllData() {
        SchoolApiRequest.post(activity, "getLiveTrackAll", new SchoolApiRequest.Listener() {
            @Override
            public void onSuccess(String decoded) {
                Utils.dismissProgressDialog();
                // The position data parses as one LiveallDataBean, with null as resData's second
                // argument, unlike the keyed list call below.
                activity.setLiveTransData(SchoolApiRequest.<LiveallDataBean>resData(decoded, null, LiveallDataBean.class));
            }
        }, "sch_id", activity.schoolId);
    }

    /**
     * Loads the school's vehicles and opens the picker over the map.
     */
    public void getLiveVehicleList() {
        SchoolApiRequest.post(activity, "getLiveVehicleList", new SchoolApiRequest.Listener() {
            @Override
            public void onSuccess(String decoded) {
                Utils.dismissProgressDialog();
                // The anonymous TypeToken subclass keeps the generic
                // ArrayList<LiveVehicleRouteListData> type at run time, which a plain class
                // literal would lose to erasure; "veh_list" goes in as the second argument.
                ArrayList<LiveVehicleRouteListData> vehicles = SchoolApiRequest.resData(decoded, "veh_list",
                        new TypeToken<ArrayList<LiveVehicleRouteListData>>() { }.getType());
                // The activity gets the list first and is then set as the picker's listener, so it
                // both holds the vehicles and receives the choice.
                activity.setFragmentVehicleList(vehicles);
                SettingVehicleRouteSelectFragment picker = new SettingVehicleRouteSelectFragment();
                picker.setListener(activity);
                picker.show(activity.getFragmentManager(), "");
            }
        }, "sch_id", activity.schoolId);
    }
}
