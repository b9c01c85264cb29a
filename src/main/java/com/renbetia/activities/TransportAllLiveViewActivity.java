/*
 * Shows every vehicle of one school on a map, plus the school itself, and moves a vehicle's marker
 * when the socket.io server pushes a new position. A left drawer lists the school's menu, and most
 * entries leave for another screen. Order of work: onCreate sets up the views, intent extras,
 * toolbar, drawer and menu, and starts the async map load. onMapReady stores the map and asks the
 * helper for the live data. setLiveTransData draws the markers from that bean, frames the camera
 * and subscribes to socket updates, which reach replaceMarker through onNewMessage. The map, the
 * drawn `markers` list and the `mMarkers` options map are shared by these steps, so each needs the
 * step before it to have run.
 */
package com.renbetia.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.renbetia.R;
import com.renbetia.adapter.DrawerListAdapter;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.fragments.SettingVehicleRouteSelectFragment;
import com.renbetia.helpers.TransportAllLiveViewActivityHelper;
import com.renbetia.imagecaching.MenorImageView;
import com.renbetia.model.homestatus.HomeStatusList;
import com.renbetia.model.homestatus.HomeStatusListData;
import com.renbetia.model.homestatus.HomeStatusListMenuData;
import com.renbetia.model.livetrackAll.LiveAllDataList;
import com.renbetia.model.livetrackAll.LiveallDataBean;
import com.renbetia.model.livetrackAll.LiveallDataInfo;
import com.renbetia.model.livetrackAll.LiveallSchLoc;
import com.renbetia.model.tripdata.LiveVehicleRouteListData;
import com.renbetia.model.tripdata.SettingVehicleRouteListData;
import com.renbetia.utils.AppLogger;
import com.renbetia.utils.Navigator;
import com.renbetia.utils.Utils;
import com.renbetia.views.TextViewWithFont;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TransportAllLiveViewActivity extends AppCompatActivity implements OnMapReadyCallback, SettingVehicleRouteSelectFragment.SelectListener {

    private ListView mDrawerListListView;
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    public String schoolId;
    /**
     * Filled by setUpLeftMenu from the stored home menu and passed on by the TA and TP drawer
     * entries. The live socket uses socketURL instead.
     */
    public String socketUrl;
    public HashMap<String, Integer> map;

    private String schoolName;
    /**
     * Read from the "socket_url" intent extra and routed through ApiConstants.route before
     * IO.socket parses it.
     */
    private String socketURL;
    private String showNotifyFlag;
    private String showSchListFlag;
    private MenorImageView schoolImageIV;
    private DrawerListAdapter adapter;
    private GoogleMap googleMap;
    /**
     * Set only by setFragmentVehicleList, which stores the given reference as is.
     */
    public ArrayList<LiveVehicleRouteListData> liveVehicleRouteListData;
    public ArrayList<SettingVehicleRouteListData> settingVehicleRouteListData;
    private String startMonth;
    SupportMapFragment mapFragment;
    private ImageView messageBackArrowBtn;
    private TransportAllLiveViewActivityHelper helper;
    /**
     * Vehicle list from the last setLiveTransData call. zoomLiveVech searches it by vehicle id, so
     * it is null until that call has run.
     */
    private ArrayList<LiveAllDataList> transLiveViewVechLists;
    /**
     * Keyed by vehicle number. Each value maps "full_name" to the number followed by the update
     * time in brackets. Filled by zoomLiveVech.
     */
    HashMap<String, HashMap> extraMarkerInfo = new HashMap<String, HashMap>();
    private String sch_lat = "";
    private String sch_lng = "";
    /**
     * After setLiveTransData's loop this holds the id of the last vehicle in the list.
     */
    private String vech_id = "";
    /**
     * Options of each drawn marker, keyed by vehicle id, with "S" for the school. replaceMarker
     * rebuilds the whole map from these values, so an entry missing here disappears at the next
     * live update.
     */
    public final Map<String, MarkerOptions> mMarkers = new ConcurrentHashMap<>();
    /**
     * Marker objects currently on the map, used to build camera bounds. Created in
     * setLiveTransData, so zoomLiveVech and replaceMarker need that call to have run first.
     */
    ArrayList<Marker> markers;
    /**
     * School position from the last setLiveTransData call.
     */
    public LatLng latLngPosition = null;

    /**
     * Field names checked in each socket payload.
     */
    private static final String LAT = "lat";
    private static final String LNG = "lng";


    private Socket mSocket;
    /**
     * Bottom panel lines, written only through showPopupMessage: title first, then address.
     */
    TextViewWithFont veh_upt;
    TextViewWithFont veh_location;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transport_all_live_view);

        // Must run first. It creates the helper and the panel views that later callbacks use, and
        // it starts getMapAsync, whose onMapReady callback arrives later on the main thread.
        initviews();
        getIntentValues();
        // Finds the drawer, list, content frame, logo and back-arrow views, so it has to precede
        // clickListeners, setUpSlideMenu and setUpLeftMenu, which use them.
        setUpToolbar();
        clickListeners();
        setUpSlideMenu();
        setUpLeftMenu();
        OnClickListenerImp();

        try {
            // A bad URI is swallowed and mSocket stays null. This socket is not connected here.
            // setLiveTransData builds and connects another one for the same URL.
            mSocket = IO.socket(com.renbetia.constants.ApiConstants.route(socketURL));
        } catch (URISyntaxException e) {
        }

    }


    /**
     * The floating button reloads the vehicle route list through the helper after showing a
     * progress dialog. When offline, it shows an alert instead and sends no request.
     */
    private void OnClickListenerImp() {

        FloatingActionButton fab = findViewById(R.id.addvirbtn);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(TransportAllLiveViewActivity.this)) {
                    Utils.showProgressDialog(TransportAllLiveViewActivity.this, false, getResources().getString(R.string.loading_message));
                    helper.getLiveVehicleList();
                } else {
                    Utils.showAlertDialog(TransportAllLiveViewActivity.this, "Error", "The internet connection appears to be offline");
                }
            }
        });
    }

    public void setFragmentVehicleList(ArrayList<LiveVehicleRouteListData> liveVehicleRouteListDataList){

            liveVehicleRouteListData = liveVehicleRouteListDataList;

    }


    /**
     * Every pass records the vehicle's label in extraMarkerInfo, whether or not it matches. For
     * the entry whose vehicle_id equals vehicleKey, it fills the panel and frames the matching
     * markers. The loop does not stop at a match, so a repeated id is handled again.
     */
    public void zoomLiveVech(String vehicleKey, LatLng latLng) {
        for ( int i = 0; i < transLiveViewVechLists.size(); i++ ) {
            String vehicle_id = transLiveViewVechLists.get(i).getVehicle_id();
            HashMap<String, String> nameMaps = new HashMap<String, String>();
            // Label format is number, space, update time in brackets, then a trailing space:
            // "AB12" with time "10:05" gives "AB12 (10:05) ". This matches the title onNewMessage
            // builds.
            nameMaps.put("full_name", transLiveViewVechLists.get(i).getVno() + " (" + transLiveViewVechLists.get(i).getUpd_tim() + ") ");
            extraMarkerInfo.put(transLiveViewVechLists.get(i).getVno(), nameMaps);
            if (vehicleKey.equals(vehicle_id)) {
                String loc_addr = transLiveViewVechLists.get(i).getLoc_addr();
                String vno = transLiveViewVechLists.get(i).getVno();
                showPopupMessage(vno + " (" + transLiveViewVechLists.get(i).getUpd_tim() + ") ", loc_addr);
                String lat = transLiveViewVechLists.get(i).getLat();
                String lng = transLiveViewVechLists.get(i).getLng();
                // Double.valueOf throws NumberFormatException for a null or non-numeric string, so
                // the entry's coordinates must be numeric.
                double latAdd = Double.valueOf(lat);
                double lngAdd = Double.valueOf(lng);
                LatLng latLng1 = new LatLng(latAdd, lngAdd);
                // The bounds cover only markers whose title starts with the vehicle number (a
                // live update adds its time). LatLngBounds.Builder.build() throws
                // IllegalStateException when nothing was included.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (Marker m : markers) {
                    if (m.getTitle().startsWith(vno)) {
                        builder.include(m.getPosition());
                    }
                }
                int padding = 50; // offset from edges of the map in pixels
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
                // moveCamera jumps to the bounds at once, and the animateCamera call that follows
                // targets the same bounds.
                googleMap.moveCamera(cu);
                googleMap.animateCamera(cu);

            }
        }
    }


    private void clickListeners() {
        backArrowPressed();
    }

    /**
     * The toolbar's back-arrow button toggles the drawer instead of leaving the screen.
     */
    private void backArrowPressed(){
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSlideMenuDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(GravityCompat.START);
                }

            }
        });
    }

    /**
     * Only defers to the default, which finishes the activity when nothing else consumes the
     * press.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    private void initviews(){
        // The map fragment must exist in the layout under trackmap. Otherwise the cast result is
        // null and getMapAsync throws.
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.trackmap);
        mapFragment.getMapAsync(this);
        helper = new TransportAllLiveViewActivityHelper(this);
        veh_upt = findViewById(R.id.veh_upt);
        veh_location = findViewById(R.id.veh_location);
    }

    /**
     * Opens the trip data screen for the same school, passing school id and name under the extra
     * keys this screen itself reads.
     */
    public void showHistoryView(View view){
        Intent intent = new Intent(this, TransportTripDataActivitity.class);
        intent.putExtra("school_id", schoolId);
        intent.putExtra("school_name", schoolName);
        startActivity(intent);
    }

    /**
     * Requires the launching intent to carry extras, since getExtras() returns null when there are
     * none. Missing keys just give null strings.
     */
    private void getIntentValues(){
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        socketURL = getIntent().getExtras().getString("socket_url");
        showNotifyFlag = getIntent().getExtras().getString("snotify_flag");

    }

    /**
     * Builds the drawer listener: it hides the keyboard on opening and slides the content with the
     * drawer.
     */
    private void setUpSlideMenu() {
        ActionBarDrawerToggle mActionBarDrawerToggle = new ActionBarDrawerToggle(TransportAllLiveViewActivity.this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(TransportAllLiveViewActivity.this);

            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Content moves right by the drawer's width times the slide fraction. A 300-pixel
                // drawer at offset 0.5 puts the content frame at x = 150, and fully open at x =
                // 300.
                float moveFactor = drawerView.getWidth() * slideOffset;
                mContentFrameLayout.setX(moveFactor);
            }
        };

        mSlideMenuDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
        // Starts with the drawer closed. It opens only through the back-arrow button or a swipe.
        mSlideMenuDrawerLayout.closeDrawer(GravityCompat.START);
        // Alpha 1 of 255 makes the scrim almost fully transparent, so the content beside the
        // drawer is not dimmed.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1,255,255,255));
    }

    //Left Setting menu
    private void setUpLeftMenu()
    {
        // Needs the home menu JSON to be stored in preferences already. Gson returns null for a
        // null string, and the getRes_data() call below would then throw.
        HomeStatusList homeStatusDataModel = new Gson().fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);

        String schoolImageUrl = homeStatusDataModel.getRes_data().getSch_logo();
        schoolImageIV.setImageUrl(schoolImageUrl,false);

        TextView toolbarTitleTV = findViewById(R.id.school_name_BarTitle);
        // This sets the drawer header's title to the school name. setUpToolbar set a different
        // title view to the transport caption.
        toolbarTitleTV.setText(schoolName);

        ArrayList<HomeStatusListData> parentMenuList = homeStatusDataModel.getRes_data().getMenu_list();

        setupHomeStatusListViews(parentMenuList);

        socketUrl = homeStatusDataModel.getRes_data().getSocket_url();
    }


    /**
     * Public so the menu list can be rebuilt from another list. Each call replaces the adapter,
     * and the click listener is set again.
     */
    public void setupHomeStatusListViews(ArrayList<HomeStatusListData> parentMenuList){
        adapter = new DrawerListAdapter(this, parentMenuList, map, schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

    // Left Menu item click operations
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The clicked row's model comes back from the adapter, and its menu code drives both
            // the data lookup and the switch below.
            HomeStatusListData selectedData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String menuCode = selectedData.getMen_code();
            // dataValue is filled only for FA, WS, CPC, CPS, DRF and EPS, from the first child
            // entry when there is one. Every other code leaves it null, and its case does not read
            // it.
            String dataValue = null;

            if(menuCode.equals("FA") && selectedData.getMen_dat().size() > 0){
                HomeStatusListMenuData menuChildData = selectedData.getMen_dat().get(0);
                dataValue = menuChildData.getData_value();
            }

            if(menuCode.equals("WS") && selectedData.getMen_dat().size() > 0){
                HomeStatusListMenuData menuChildData = selectedData.getMen_dat().get(0);
                dataValue = menuChildData.getData_value();
            }

            if(menuCode.equals("CPC") && selectedData.getMen_dat().size() > 0){
                HomeStatusListMenuData menuChildData = selectedData.getMen_dat().get(0);
                dataValue = menuChildData.getData_value();
            }else{
                if(menuCode.equals("CPS") && selectedData.getMen_dat().size() > 0){
                    HomeStatusListMenuData menuChildData = selectedData.getMen_dat().get(0);
                    dataValue = menuChildData.getData_value();
                }else{
                    if(menuCode.equals("DRF") && selectedData.getMen_dat().size() > 0){
                        HomeStatusListMenuData menuChildData = selectedData.getMen_dat().get(0);
                        dataValue = menuChildData.getData_value();
                    }else {
                        if (menuCode.equals("EPS") && selectedData.getMen_dat().size() > 0) {
                            HomeStatusListMenuData menuChildData = selectedData.getMen_dat().get(0);
                            dataValue = menuChildData.getData_value();
                        }
                    }
                }
            }

            // Most codes start another screen and finish this one, so Back does not return here.
            // WS, SGY, CPC, CPS, EPS and DRF open outside content and keep this screen in place.
            // SL and FD_SL only finish. A code with no case does nothing.
            switch (menuCode){
                case "AN":
                    Navigator.startLMS(TransportAllLiveViewActivity.this, schoolId);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "TA":
                    // TA and TP pass socketUrl from the stored home menu, not the intent's
                    // socketURL.
                    Navigator.startTransportallActivity(TransportAllLiveViewActivity.this,schoolId, schoolName, socketUrl);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "CL":
                    Navigator.startCalendarActivity(TransportAllLiveViewActivity.this, schoolId, schoolName);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "CD":
                    Navigator.startContactDirectoryActivity(TransportAllLiveViewActivity.this, schoolId, schoolName);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "CH":
                    Navigator.startAgg_ClassDiary(TransportAllLiveViewActivity.this, schoolId);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "CR":
                    Navigator.startClassRoomActivity(TransportAllLiveViewActivity.this, schoolId, schoolName, startMonth);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "FA":
                    Navigator.startFeeActivity(TransportAllLiveViewActivity.this, schoolId, schoolName);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "FB":
                    Navigator.startFeedbackActivity(TransportAllLiveViewActivity.this, schoolId);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "LB":
                    Navigator.startAgg_ContentLibrary(TransportAllLiveViewActivity.this, schoolId);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "LC":
                    Navigator.startLive_class(TransportAllLiveViewActivity.this, schoolId);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "LN":
                    Navigator.startLoungeActivity(TransportAllLiveViewActivity.this, schoolId, schoolName);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "LT":
                    Navigator.startLiveTeachingActivity(TransportAllLiveViewActivity.this, schoolId,schoolName, startMonth);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "NB":
                    Navigator.startDailyNoticesActivity(TransportAllLiveViewActivity.this, schoolId, schoolName);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "NT":
                    Navigator.startNotificationActivity(TransportAllLiveViewActivity.this, schoolId);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "OT":
                    Navigator.startOnline_Test(TransportAllLiveViewActivity.this, schoolId);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "SL":
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "AS":
                    Navigator.startAgg_Test(TransportAllLiveViewActivity.this, schoolId);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "TP":
                    Navigator.startTransportActivity(TransportAllLiveViewActivity.this,schoolId, schoolName, socketUrl);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "WS":
                    // dataValue is null when the WS item has no child entry. It is passed on
                    // unchanged.
                    Navigator.loadSchoolwebsite(TransportAllLiveViewActivity.this, dataValue);
                    break;

                case "SGY":
                    handleSchoologyApp();
                    break;

                // The child's data value opens in whatever app views it.
                case "CPC":
                    Navigator.openLink(TransportAllLiveViewActivity.this, dataValue);
                    break;

                case "CPS":
                    Navigator.openLink(TransportAllLiveViewActivity.this, dataValue);
                    break;

                case "EPS":
                    Navigator.openLink(TransportAllLiveViewActivity.this, dataValue);
                    break;

                case "DRF":
                    Navigator.openLink(TransportAllLiveViewActivity.this, dataValue);
                    break;

                case "TT":
                    Navigator.startTimetableActivity(TransportAllLiveViewActivity.this, schoolId);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "FD_FA":
                    // Every FD_ code except FD_SL opens the same screen with only the school id.
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this, schoolId);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "FD_FB":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this, schoolId);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "FD_CH":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this, schoolId);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "FD_LC":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this, schoolId);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "FD_AS":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this, schoolId);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "FD_LT":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this, schoolId);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "FD_OT":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this, schoolId);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "FD_CL":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this, schoolId);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "FD_NT":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this, schoolId);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "FD_AN":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this, schoolId);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "RS":
                    Navigator.startResourcesActivity(TransportAllLiveViewActivity.this, schoolId, schoolName);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "FD_RS":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this, schoolId);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "FD_LN":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this, schoolId);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "FD_NB":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this, schoolId);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "FD_CR":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this, schoolId);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "FD_TA":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this, schoolId);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "FD_TP":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this, schoolId);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "FD_WS":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this, schoolId);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "FD_SL":
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "FD_TT":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this, schoolId);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "FD_CD":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this, schoolId);
                    TransportAllLiveViewActivity.this.finish();
                    break;

                case "FD_LB":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this, schoolId);
                    TransportAllLiveViewActivity.this.finish();
                    break;

            }
        }
    };

    /**
     * Opens the app registered for the custom scheme. If no activity handles it, startActivity
     * throws ActivityNotFoundException and the app's store page opens over https instead.
     */
    private void handleSchoologyApp(){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("schoology://"));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.schoology.app")));
        }
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        schoolImageIV = findViewById(R.id.schoolImageIV);
        messageBackArrowBtn = findViewById(R.id.messageBackArrowBtn);
        mDrawerListListView =  findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = findViewById(R.id.dashboard_DrawerLayout);

        setSupportActionBar(toolbar);
        // Hides the built-in title, so only the custom TextView inside the toolbar shows text.
        // getSupportActionBar() is non-null here because setSupportActionBar ran just before.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView toolbarTitleTV = toolbar.findViewById(R.id.messageListToolBarTitle);
        toolbarTitleTV.setText(getResources().getString(R.string.transport_live));
    }



    /**
     * googleMap is stored only when online. When offline, the map stays null and no data is
     * requested, and this method does not retry. setLiveTransData reads googleMap, so it must not
     * run before this assignment.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.getLiveTrackAllData();
            this.googleMap = googleMap;
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    @Override
    public void onDestroy() {
        // Disconnects whichever socket was built last: the one from setLiveTransData if that ran,
        // else the one from onCreate.
        super.onDestroy();
        mSocket.disconnect();
    }

    // Socket update for one vehicle; redraws its marker with the new position
    Emitter.Listener onNewMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // socket.io callbacks do not arrive on the main thread. The map and the TextViews may
            // only be touched there, so the whole handling is posted to it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLogger.d("GPSNode",args[0].toString());
                    try {
                        // The payload must be a JSON string whose first key names the vehicle,
                        // e.g. {"V7":{"lat":"12.9","lng":"77.6",...}} gives key "V7". An empty
                        // object has no key, and next() then throws NoSuchElementException, which
                        // the catch below does not cover.
                        JSONObject json = new JSONObject((String) args[0]);
                        String vehicleKey = String.valueOf(json.keys().next());

                        JSONObject vehicle = json.getJSONObject(vehicleKey);
                        String lat;
                        String lng;
                        String vehicleNumber = "";
                        String update_time = "";
                        String loc_addr = "";
                        String route_status = "N";
                        double latDouble = -1;
                        double lngDouble = -1;

                        // Only "lat" is checked. lng, vno, last_datetime, loc_addr and stats must
                        // then all be present, or getString throws JSONException and the update is
                        // dropped.
                        if (vehicle.has(LAT) && !vehicle.isNull(LAT)) {
                             lat = vehicle.getString(LAT);
                             lng = vehicle.getString(LNG);
                            vehicleNumber = vehicle.getString("vno");
                            update_time = vehicle.getString("last_datetime");
                            loc_addr = vehicle.getString("loc_addr");
                            // A "Y" here draws the green bus icon, and any other value draws the
                            // plain bus icon.
                            route_status = vehicle.getString("stats");

                            latDouble = Double.valueOf(lat);
                            lngDouble = Double.valueOf(lng);


                        }
                        LatLng latLng = new LatLng(latDouble, lngDouble);
                        // The top-level key of the message is the vehicle key passed to replaceMarker().
                        // If the payload has no "lat", the marker is rebuilt at (-1, -1) with an
                        // empty number and address and the plain bus icon, because route_status
                        // stays "N".
                        replaceMarker(vehicleKey, latLng, vehicleNumber + " (" + update_time + ") ", loc_addr, route_status);

                    } catch (JSONException e) {
                        // A malformed payload is logged and skipped, and the map keeps its
                        // previous markers.
                        e.printStackTrace();
                    }

                }
            });
        }
    };


    /**
     * Expects the call on the main thread. add() places markers through runOnUiThread, which runs
     * at once only on that thread, and the bounds below read markers right after. Vehicles are
     * added first and the school last, so the panel ends showing the school's name unless the info
     * window status says otherwise.
     */
    public void setLiveTransData(LiveallDataBean liveAllData) {
        final LiveallSchLoc liveallSchLoc = liveAllData.getSch_location();
        transLiveViewVechLists = liveAllData.getVech_list();
        final LiveallDataInfo infoWindow = liveAllData.getInfo_win();
        // A new list starts the bounds from scratch. mMarkers is not cleared here.
        markers = new ArrayList<>();
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        for (int i = 0; i < transLiveViewVechLists.size(); i++) {

            String lat = transLiveViewVechLists.get(i).getLat();
            String lng = transLiveViewVechLists.get(i).getLng();
            String vehicle_id = transLiveViewVechLists.get(i).getVehicle_id();
            final String vno = transLiveViewVechLists.get(i).getVno();
            String update_time = transLiveViewVechLists.get(i).getUpd_tim();
            vech_id = transLiveViewVechLists.get(i).getVehicle_id();
            final String loc_addr = transLiveViewVechLists.get(i).getLoc_addr();
            String route_status = transLiveViewVechLists.get(i).getRoute_sta();

            // Each vehicle's coordinates must parse as numbers. Double.valueOf throws
            // NumberFormatException otherwise, and nothing here catches it.
            double latDouble = Double.valueOf(lat);
            double lngDouble = Double.valueOf(lng);

            LatLng latLng = new LatLng(latDouble, lngDouble);
            AppLogger.d("Latitude & Longitude : ",  latDouble+","+lngDouble);
            add(vehicle_id, latLng, vno, loc_addr, route_status);
        }

        sch_lat = liveallSchLoc.getLat();
        sch_lng = liveallSchLoc.getLng();
        final String sch_name = liveallSchLoc.getSch_name();
        double latDouble = Double.valueOf(sch_lat);
        double lngDouble = Double.valueOf(sch_lng);

        LatLng latLng = new LatLng(latDouble, lngDouble);
        latLngPosition = new LatLng(latDouble, lngDouble);
        // "S" is the key reserved for the school. add() and replaceMarker() pick the school or
        // stop icon by that key, so a vehicle id equal to "S" would be drawn as the school.
        add("S", latLng, sch_name, "", "N");

        // With status "E", the info window's message replaces the school name that the last add()
        // left in the panel, and the address line is blanked.
        if (infoWindow.getStat().equals("E")) {
            showPopupMessage(infoWindow.getMsg(), "");
        }

        // The school marker is always included, so the builder has at least one point when add()
        // ran synchronously.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker m : markers) {
            builder.include(m.getPosition());
        }

        // Unlike zoomLiveVech's 50, this frames the whole fleet with a 150-pixel margin.
        int padding = 150; // offset from edges of the map in pixels
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
        googleMap.moveCamera(cu);
        googleMap.animateCamera(cu);

        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning false keeps the map's default click behaviour: the camera centres on
                // the marker and its info window opens.
                return false;
            }
        });


        try {
            // A new socket replaces the one from onCreate. If the URI is bad, mSocket keeps its
            // previous value.
            mSocket = IO.socket(com.renbetia.constants.ApiConstants.route(socketURL));
        } catch (URISyntaxException e) {
        }

        // Subscribes only to the event named by the first vehicle's node key. With an empty
        // vehicle list, no socket connects and the markers never move.
        if(transLiveViewVechLists.size()>0)
        {
            mSocket.on(transLiveViewVechLists.get(0).getNode_key(), onNewMessage);
            mSocket.connect();
        }
    }


    /**
     * Picks the icon, records the options in mMarkers under key and draws the marker. A repeated
     * key replaces the stored options, but the earlier Marker stays on the map until replaceMarker
     * clears it.
     */
    private void add(final String key, final LatLng latLng, String vNo, String loc_addr, String route_status)
    {
        MarkerOptions markerOptions = null;

        // The school uses school_icon here. replaceMarker redraws the same key with bus_stop.
        if (key.equals("S")) {
             markerOptions = new MarkerOptions().position(latLng).title(vNo).snippet(loc_addr).icon(BitmapDescriptorFactory.fromResource(R.mipmap.school_icon));
        }else{
            if (route_status.equals("Y")) {
                markerOptions = new MarkerOptions().position(latLng).title(vNo).snippet(loc_addr).icon(BitmapDescriptorFactory.fromResource(R.mipmap.green_bus));
            }else{
                markerOptions = new MarkerOptions().position(latLng).title(vNo).snippet(loc_addr).icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus));
            }
        }
        // Each call overwrites the panel, so after a batch of add() calls it shows the last one
        // added.
        showPopupMessage(vNo, loc_addr);

        // The map keeps one adapter, so each call replaces it with an identical one. The window
        // shows the marker's title and snippet and copies them into the bottom panel when it
        // opens.
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {

                View view = getLayoutInflater().inflate(R.layout.info_window_layout, null);
                LatLng latLng1 = marker.getPosition();
                TextView v_no_text = view.findViewById(R.id.v_no);
                TextView update_time = view.findViewById(R.id.upd_time);
                v_no_text.setText(marker.getTitle());
                update_time.setText(marker.getSnippet());
                showPopupMessage(marker.getTitle(), marker.getSnippet());
                return view;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // Never reached for display, because getInfoWindow always returns a view.
                return null;
            }
        });

        final MarkerOptions marker = markerOptions;

        mMarkers.put(key,markerOptions);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Marker now_marker = googleMap.addMarker(marker);
                // markers gets the Marker only when the runnable runs. Called off the main thread,
                // this happens later, after the caller may already have read the list.
                markers.add(now_marker);
            }
        });

    }

    /**
     * Updates the stored options for key, then clears the map and redraws it. It does not move the
     * existing Marker in place.
     */
    public void replaceMarker(final String key, LatLng latLng, String vNo, String loc_addr, String route_status)
    {
        // Removing first means the values redrawn at the end include only the fresh options for
        // this key, not its old position.
        mMarkers.remove(key);
        MarkerOptions markerOptions = null;

        if (key.equals("S")) {
             markerOptions = new MarkerOptions().position(latLng).title(vNo).snippet(loc_addr).icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus_stop));
        }else{
            if (route_status.equals("Y")) {
                markerOptions = new MarkerOptions().position(latLng).title(vNo).snippet(loc_addr).icon(BitmapDescriptorFactory.fromResource(R.mipmap.green_bus));
            }else{
                markerOptions = new MarkerOptions().position(latLng).title(vNo).snippet(loc_addr).icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus));
            }
        }

        // Clearing removes every marker, including the school. All of them come back only from
        // mMarkers, so anything drawn without an entry there is lost.
        googleMap.clear();
        markers.clear();
        Marker marker = googleMap.addMarker(markerOptions);
        markers.add(marker);
        mMarkers.put(key,markerOptions);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Redraws every stored options entry, key included, and collects the new Marker
                // objects for later bounds.
                for (MarkerOptions options : mMarkers.values()) {
                    Marker now_marker = googleMap.addMarker(options);
                    markers.add(now_marker);
                }
            }
        });
    }

    /**
     * Fills the two panel lines: title first, then address.
     */
    private void showPopupMessage(String title, String address) {
        veh_upt.setText(title);
        veh_location.setText(address);
    }


    /**
     * The select callback from the route fragment does nothing on this screen.
     */
    @Override
    public void onSelectCompleteListener() {

    }

}
