/*
 * Shows past trips route by route. onCreate starts a route list request through the helper, and
 * setRouteList fills a spinner with those routes. Each spinner selection issues a trip request for
 * that route. setTripList then renders the trips as text rows and toggles the empty message. The
 * same helper serves both requests.
 */
package com.renbetia.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renbetia.R;
import com.renbetia.helpers.TransportTripDataActivitityHelper;
import com.renbetia.model.tripdata.SettingVehicleRouteListData;
import com.renbetia.model.tripdata.TripDataList;
import com.renbetia.utils.Utils;

import java.util.ArrayList;

/**
 * The school transport's trip history: pick a route, see its past trips (date, pickup or
 * drop, start and end time, stops served).
 */
public class TransportTripDataActivitity extends AppCompatActivity {

    /**
     * Public field holding the school_id extra.
     */
    public String schoolId;
    private Spinner routeSpinner;
    private ListView tripList;
    private TextView emptyText;
    /**
     * Shared by the route list request and every trip request.
     */
    private TransportTripDataActivitityHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_trip_data);
        schoolId = getIntent().getStringExtra("school_id");
        ((TextView) findViewById(R.id.messageListToolBarTitle)).setText(getIntent().getStringExtra("school_name"));
        findViewById(R.id.messageBackArrowBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        routeSpinner = findViewById(R.id.trip_route_spinner);
        tripList = findViewById(R.id.trip_list);
        emptyText = findViewById(R.id.trip_empty);
        helper = new TransportTripDataActivitityHelper(this);
        Utils.showProgressDialog(this, false, getString(R.string.loading_message));
        helper.getRouteList();
    }

    /**
     * Fills the route picker; picking a route (the first one at once) loads its trips.
     */
    public void setRouteList(final ArrayList<SettingVehicleRouteListData> routes) {
        ArrayList<String> names = new ArrayList<>();
        for (SettingVehicleRouteListData route : routes) {
            // Each label is the route name followed by its vehicle number in brackets, for example
            // "North (TN01)". Label order matches routes, so a spinner position indexes both.
            names.add(route.getRoute_name() + " (" + route.getVno() + ")");
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        routeSpinner.setAdapter(adapter);
        routeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every pick shows the loading dialog again and asks for that route's trips by its
                // route_id.
                Utils.showProgressDialog(TransportTripDataActivitity.this, false, getString(R.string.loading_message));
                helper.getTripData(routes.get(position).getRoute_id());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // An empty spinner never reports a selection, so the empty trip state is shown directly
        // here.
        if (routes.isEmpty()) {
            setTripList(new ArrayList<TripDataList>());
        }
    }

    public void setTripList(ArrayList<TripDataList> trips) {
        ArrayList<String> rows = new ArrayList<>();
        for (TripDataList trip : trips) {
            // Fills live_trip_row with, in order, the date, the trip type, the start and end
            // times, and the stop count.
            rows.add(getString(R.string.live_trip_row, trip.getTrip_date(), trip.getTrip_type(),
                    trip.getStart_tim(), trip.getEnd_tim(), trip.getStop_cnt()));
        }
        tripList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // The empty message shows exactly when there are no trips, including when there are no
        // routes.
        emptyText.setVisibility(trips.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
