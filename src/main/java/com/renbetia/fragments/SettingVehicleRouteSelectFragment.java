package com.renbetia.fragments;

import com.google.android.gms.maps.model.LatLng;
import com.renbetia.R;
import com.renbetia.activities.TransportAllLiveViewActivity;
import com.renbetia.model.tripdata.LiveVehicleRouteListData;

/**
 * The live map's vehicle picker: lists the school's vehicles with their routes, and a pick
 * zooms the map to that vehicle before telling the listener.
 */
public class SettingVehicleRouteSelectFragment extends PickerDialogFragment {

    /**
     * Told once the pick has been applied.
     */
    public interface SelectListener extends PickListener {
    }

    @Override
    protected int title() {
        return R.string.live_select_vehicle;
    }

    @Override
    protected String[] names() {
        // Each label is "vehicle number - route name".
        return labels(((TransportAllLiveViewActivity) getActivity()).liveVehicleRouteListData, item -> item.getVno() + " - " + item.getRoute_name());
    }

    @Override
    protected int checked() {
        // -1 checks nothing; the dialog has no current vehicle.
        return -1;
    }

    @Override
    protected boolean pick(int which) {
        TransportAllLiveViewActivity activity = (TransportAllLiveViewActivity) getActivity();
        LiveVehicleRouteListData vehicle = activity.liveVehicleRouteListData.get(which);
        // lat and lng must be numeric strings: parseDouble throws NumberFormatException on other
        // text and NullPointerException on null.
        activity.zoomLiveVech(vehicle.getVehicle_id(),
                new LatLng(Double.parseDouble(vehicle.getLat()), Double.parseDouble(vehicle.getLng())));
        // Always a change, so the listener is told even when the same vehicle is picked again.
        return true;
    }
}
