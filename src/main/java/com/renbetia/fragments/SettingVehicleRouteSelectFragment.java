package com.renbetia.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.renbetia.R;
import com.renbetia.activities.TransportAllLiveViewActivity;
import com.renbetia.model.tripdata.LiveVehicleRouteListData;

import java.util.List;

/**
 * The live map's vehicle picker: lists the school's vehicles with their routes, and a pick
 * zooms the map to that vehicle before telling the listener.
 */
public class SettingVehicleRouteSelectFragment extends DialogFragment {

    /**
     * Told after a vehicle has been picked.
     */
    public interface SelectListener {
        void onSelectCompleteListener();
    }

    private SelectListener listener;

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final TransportAllLiveViewActivity activity = (TransportAllLiveViewActivity) getActivity();
        final List<LiveVehicleRouteListData> vehicles = activity.liveVehicleRouteListData;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.live_select_vehicle);
        if (vehicles == null || vehicles.isEmpty()) {
            return builder.setMessage(R.string.live_no_vehicles).setPositiveButton(android.R.string.ok, null).create();
        }
        String[] names = new String[vehicles.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = vehicles.get(i).getVno() + " - " + vehicles.get(i).getRoute_name();
        }
        return builder.setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LiveVehicleRouteListData vehicle = vehicles.get(which);
                activity.zoomLiveVech(vehicle.getVehicle_id(),
                        new LatLng(Double.parseDouble(vehicle.getLat()), Double.parseDouble(vehicle.getLng())));
                if (listener != null) {
                    listener.onSelectCompleteListener();
                }
            }
        }).create();
    }
}
