/*
 * Puts the child's bus and the school on a map and keeps the bus moving. Two inputs arrive in
 * either order: the map through getMapAsync, and the track data through setLiveTrackData.
 * drawMarkers runs after each one but draws only once both are present. When a bus is known,
 * setLiveTrackData also opens a socket.io connection and listens on the bus's node key. Each
 * message there is handled by onPosition on the main thread, which updates the panel and moves the
 * bus marker. onDestroy disconnects the socket.
 */
package com.renbetia.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.renbetia.R;
import com.renbetia.constants.ApiConstants;
import com.renbetia.helpers.TransportLiveViewActivityHelper;
import com.renbetia.model.livetrackAll.LiveAllDataList;
import com.renbetia.model.livetrackAll.LiveallDataBean;
import com.renbetia.utils.AppLogger;
import com.renbetia.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URISyntaxException;

/**
 * The parent's own child's bus: its number, last update and address in the bottom panel and on
 * the map with the school, moved by the live positions of the school's socket.io feed.
 */
public class TransportLiveViewActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Public field holding the school_id extra.
     */
    public String schoolId;
    private String socketUrl;
    private TextView vehicleText;
    private TextView addressText;
    private GoogleMap googleMap;
    /**
     * The whole track response, kept so drawMarkers can read the school's location and name.
     */
    private LiveallDataBean trackData;
    /**
     * The first vehicle of the response. It stays null while no data or an empty vehicle list has
     * arrived, and drawMarkers and onPosition do nothing while it is null.
     */
    private LiveAllDataList vehicle;
    /**
     * Set only by drawMarkers, and moved by onPosition only after it exists.
     */
    private Marker vehicleMarker;
    /**
     * Null until a feed is opened, which is why onDestroy checks it.
     */
    private Socket socket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_live_view);
        schoolId = getIntent().getStringExtra("school_id");
        socketUrl = getIntent().getStringExtra("socket_url");
        ((TextView) findViewById(R.id.messageListToolBarTitle)).setText(getIntent().getStringExtra("school_name"));
        findViewById(R.id.messageBackArrowBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vehicleText = findViewById(R.id.veh_upt);
        addressText = findViewById(R.id.veh_location);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.trackmap)).getMapAsync(this);

        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getString(R.string.loading_message));
            new TransportLiveViewActivityHelper(this).getLiveTrackData();
        } else {
            Utils.showAlertDialog(this, getString(R.string.error), getString(R.string.network_error_message));
        }
    }

    /**
     * Shows the child's bus, or the server's notice when it sends one (as the all-vehicles map
     * does), and starts following the bus's live positions.
     */
    public void setLiveTrackData(LiveallDataBean data) {
        trackData = data;
        // Only the first listed vehicle is shown and followed. An empty list leaves the panel and
        // the map untouched.
        if (!data.getVech_list().isEmpty()) {
            vehicle = data.getVech_list().get(0);
            showPanel(vehicle.getVno() + " (" + vehicle.getUpd_tim() + ")", vehicle.getLoc_addr());
        }
        // A notice with stat "E" replaces the panel's text, even one just set from a vehicle, with
        // the message and a blank address. Markers and the feed still start if a vehicle was
        // found.
        if ("E".equals(data.getInfo_win().getStat())) {
            showPanel(data.getInfo_win().getMsg(), "");
        }
        // With no vehicle, no markers are drawn and no socket is opened.
        if (vehicle == null) {
            return;
        }
        drawMarkers();
        try {
            // The address comes from the socket_url extra, passed through ApiConstants.route.
            socket = IO.socket(ApiConstants.route(socketUrl));
        } catch (URISyntaxException e) {
            AppLogger.e("TransportLive", "bad socket address " + socketUrl);
            // A malformed address leaves the static markers on the map with no live updates.
            return;
        }
        // The event name is the vehicle's node key. The listener is registered before connect() so
        // the first message is not missed.
        socket.on(vehicle.getNode_key(), onPosition);
        socket.connect();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // Whichever of the map and the data arrives second is the one that actually draws.
        drawMarkers();
    }

    /**
     * Puts the school and the bus on the map and frames both, once the map and the data are in.
     */
    private void drawMarkers() {
        if (googleMap == null || vehicle == null) {
            return;
        }
        // Coordinates arrive as strings. A non-numeric value throws NumberFormatException here.
        LatLng school = new LatLng(Double.parseDouble(trackData.getSch_location().getLat()), Double.parseDouble(trackData.getSch_location().getLng()));
        LatLng bus = new LatLng(Double.parseDouble(vehicle.getLat()), Double.parseDouble(vehicle.getLng()));
        googleMap.addMarker(new MarkerOptions().position(school).title(trackData.getSch_location().getSch_name())
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.school_icon)));
        vehicleMarker = googleMap.addMarker(new MarkerOptions().position(bus).title(vehicle.getVno()).snippet(vehicle.getLoc_addr())
                .icon(BitmapDescriptorFactory.fromResource("Y".equals(vehicle.getRoute_sta()) ? R.mipmap.green_bus : R.mipmap.bus)));
        // Frames both markers with 100 pixels of padding around them.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(school).include(bus).build(), 100));
    }

    /**
     * One live position of a school vehicle, as {"vehicle id": {lat, lng, vno, last_datetime,
     * loc_addr}}; only the child's bus is followed.
     */
    private final Emitter.Listener onPosition = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Socket events arrive off the main thread, so the views and the marker are touched
            // only inside runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The payload must be JSON text keyed by vehicle id. For example, {"17":
                        // {...}} updates the panel only when the child's vehicle_id is "17"; other
                        // keys are ignored.
                        JSONObject message = new JSONObject((String) args[0]);
                        if (vehicle == null || !message.has(vehicle.getVehicle_id())) {
                            return;
                        }
                        JSONObject position = message.getJSONObject(vehicle.getVehicle_id());
                        showPanel(position.getString("vno") + " (" + position.getString("last_datetime") + ")", position.getString("loc_addr"));
                        if (vehicleMarker != null) {
                            // Only the position and the snippet change; the marker's title keeps
                            // the number it was drawn with.
                            vehicleMarker.setPosition(new LatLng(position.getDouble("lat"), position.getDouble("lng")));
                            vehicleMarker.setSnippet(position.getString("loc_addr"));
                        }
                    } catch (JSONException e) {
                        // A message that is not valid JSON, or that lacks any of the read fields,
                        // is logged and dropped. The panel may already show the fields read before
                        // the failing one.
                        AppLogger.e("TransportLive", "bad position " + args[0]);
                    }
                }
            });
        }
    };

    private void showPanel(String title, String address) {
        vehicleText.setText(title);
        addressText.setText(address);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The socket exists only if a vehicle's feed was opened.
        if (socket != null) {
            socket.disconnect();
        }
    }
}
