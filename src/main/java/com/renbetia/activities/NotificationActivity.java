/*
 * Shows a paged list of notifications for one school, fetched from a remote service, next to a
 * left slide-out drawer whose menu is built from cached home-menu JSON. onCreate binds the views,
 * reads the school id and names from the launching intent, builds the drawer and list, and then
 * requests the first page. Paging runs on mSeqCode: each successful response stores the server's
 * sequence code, a scroll to the end asks for the next page only while that code differs from the
 * default, and pull-to-refresh resets both the list and the code so that the next success replaces
 * the list instead of appending to it. A tap on a drawer item dispatches on its menu code to
 * another screen, and most of those taps finish this activity.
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
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.renbetia.Events.ClearBadgeEvent;
import com.renbetia.R;
import com.renbetia.adapter.DrawerListAdapter;
import com.renbetia.adapter.NotificationListAdapter;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.constants.ViewConstants;
import com.renbetia.imagecaching.MenorImageView;
import com.renbetia.model.homestatus.HomeStatusList;
import com.renbetia.model.homestatus.HomeStatusListData;
import com.renbetia.model.noticeboard.NoticeboardScrollListener;
import com.renbetia.model.notification.NotificationListListener;
import com.renbetia.model.notification.NotificationListServiceProxy;
import com.renbetia.model.notification.NotificationRequest;
import com.renbetia.model.notification.NotificationResponse;
import com.renbetia.model.notification.NotificationResponseDatas;
import com.renbetia.utils.AppLogger;
import com.renbetia.utils.Navigator;
import com.renbetia.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationActivity extends AppCompatActivity implements NoticeboardScrollListener {

    /**
     * Set at the end of onCreate. It is only read inside the refresh callback, which cannot run
     * before onCreate returns.
     */
    private NotificationActivity activity;
    /**
     * Backing list for the list adapter. Refresh sets it to null to mark that the next successful
     * response should replace the list and rebuild the adapter rather than append.
     */
    private ArrayList<NotificationResponseDatas> mNotifications = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private TextView mEmptyTextView;
    private NotificationListAdapter mAdapter;
    private SwipeRefreshLayout mSwipeLayout;
    private TextView mTitleTextView;
    /**
     * Paging cursor sent with each request. While it equals the default, the request counts as a
     * first page: it clears the notifications badge, and scroll-end does not load more.
     */
    private String mSeqCode = ViewConstants.defaultSeqCode;
    public String schoolId;
    public String socketUrl;

    /****************
     * LEFT NAV DRAWER OBJECTS
     **************/

    private ListView mDrawerListListView;
    private DrawerListAdapter adapter;
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;

    private ImageView mMenuImageView;
    private MenorImageView schoolImageIV;
    public HashMap<String, Integer> map;
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    private String showSchListFlag;
    private String startMonth;
    private String schoolName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_notification);
        ButterKnife.bind(this);
        initViews();
        setUpToolbar();
        getIntentValues();
        clickListeners();
        setUpSlideMenu();
        setUpLeftMenu();
        setUpRecyclerView();
        invokeNotificationsListApi();
        setUpSwipeToRefresh();
        activity = this;
    }

    private void initViews() {
        mTitleTextView = findViewById(R.id.titleLayout_main_TextView);
        mRecyclerView = findViewById(R.id.fragNotifications_RecyclerView);
        mEmptyTextView = findViewById(R.id.fragNotifications_empty_TextView);
        mSwipeLayout = findViewById(R.id.fragNotifications_SwipeRefreshLayout);
        schoolImageIV = findViewById(R.id.schoolImageIV);

        mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);

        mContentFrameLayout = findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = findViewById(R.id.dashboard_DrawerLayout);
    }

    private void setUpToolbar() {
        Toolbar messageListToolbar = findViewById(R.id.messageListToolbar);
        setSupportActionBar(messageListToolbar);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tToolTitle = messageListToolbar.findViewById(R.id.messageListToolBarTitle);
        tToolTitle.setText(getResources().getString(R.string.notification));

    }

    /**
     * Also called again from the success and failure callbacks whenever the list was empty. That
     * creates a fresh adapter over the current list and sets the empty-text visibility to match.
     */
    private void setUpRecyclerView() {
        // After a refresh the list is null. It is replaced with an empty one here so the adapter
        // never gets null.
        if (mNotifications == null) {
            mNotifications = new ArrayList<>();
        }

        if (mNotifications.size() > 0) setEmptyView(false);
        else setEmptyView(true);
        mAdapter = new NotificationListAdapter(this, mNotifications, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setUpSwipeToRefresh() {
        // Refresh drops the list and resets the cursor, so the next success takes the replace path
        // and loads the first page again. It does not append to stale items.
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isNetworkAvailable(NotificationActivity.this)) {
                    mNotifications = null;
                    mSeqCode = ViewConstants.defaultSeqCode;
                    invokeNotificationsListApi();
                } else {
                    // When offline, the spinner has to be stopped by hand, or the refresh
                    // indicator would keep spinning.
                    mSwipeLayout.setRefreshing(false);
                    Toast.makeText(NotificationActivity.this, activity.getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int topRowVerticalPosition = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    View view = recyclerView.getChildAt(0);
                    if (view != null) {
                        topRowVerticalPosition = view.getTop();
                    }
                }
                mSwipeLayout.setEnabled((topRowVerticalPosition >= 0) ? true : false);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Opens the detail screen for one notice board entry. It passes the entry id and the current
     * school id as extras.
     */
    public void loadSpecificActiviity(String nbId) {
        Intent intent = new Intent();
        intent.setClass(NotificationActivity.this, SpecificNoticeBoardActivity.class);
        intent.putExtra("NB_ID", nbId);
        intent.putExtra("school_id", schoolId);
        startActivity(intent);
    }


    private void setEmptyView(boolean shouldShow) {
        if (shouldShow) mEmptyTextView.setVisibility(View.VISIBLE);
        else mEmptyTextView.setVisibility(View.GONE);
    }

    /**
     * Fetches one page for the current mSeqCode. The progress dialog is shown only when the swipe
     * spinner is not already visible, so a pull-to-refresh does not show two indicators.
     */
    private void invokeNotificationsListApi() {

        if (Utils.isNetworkAvailable(this)) {
            if (!mSwipeLayout.isRefreshing()) {
                Utils.showProgressDialog(this, false, getString(R.string.loading_notifications));
            }
            NotificationRequest mNotificationsRequest = createNotificationRequest();
            AppLogger.d("tag",""+mNotificationsRequest.toString());
            if (!mSwipeLayout.isRefreshing())
                Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_notifications));
            NotificationListServiceProxy notificationListServiceProxy = new NotificationListServiceProxy(this, new NotificationListListener() {
                @Override
                public void onNotificationListSuccess(NotificationResponse response) {
                    // Success path. If the list already has items, the new page is appended and
                    // the adapter is notified. Otherwise the page becomes the list and the adapter
                    // is rebuilt. The returned seq code then becomes the cursor for the next
                    // scroll-end. If res_data is null, the list and cursor stay as they are, and
                    // only the indicators are cleared.
                    if (response.getRes_data() != null) {
                        if (mNotifications != null && mNotifications.size() > 0) {
                            mNotifications.addAll(response.getRes_data().getNot_list());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mNotifications = response.getRes_data().getNot_list();
                            setUpRecyclerView();
                        }
                        mSeqCode = response.getRes_data().getSeq_code();
                    }
                    Utils.dismissProgressDialog();
                    mSwipeLayout.setRefreshing(false);
                }

                // Failure path. An empty or null list is rebuilt so the empty text shows. The
                // server message is then shown in an alert.
                @Override
                public void onNotificationListFailure(String message) {
                    if (mNotifications == null || mNotifications.size() == 0)
                        setUpRecyclerView();
                    mSwipeLayout.setRefreshing(false);
                    Utils.dismissProgressDialog();
                    Utils.showAlertDialog(NotificationActivity.this, "", message);
                }
            });

            // The notifications badge is cleared only on first-page loads, such as the initial
            // load or a refresh, not on the later pages that scrolling pulls in.
            if (mSeqCode != null && mSeqCode.equals(ViewConstants.defaultSeqCode))
                EventBus.getDefault().post(new ClearBadgeEvent(ClearBadgeEvent.BOTTOM_MENU.NOTIFICATIONS));
            notificationListServiceProxy.getNotificationList(mNotificationsRequest);
        } else {
            // Offline: the refresh spinner is stopped and a short toast is shown. Nothing is
            // requested.
            mSwipeLayout.setRefreshing(false);
            Toast.makeText(NotificationActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the list request from the installation key, the fixed app key, the school id read
     * from the intent, and the current cursor.
     */
    private NotificationRequest createNotificationRequest() {
        NotificationRequest request = new NotificationRequest();
        request.setApi_name("notificationList");
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        request.setApp_key("APA3159");
        request.setSch_id(schoolId);
        request.setSeq_code(mSeqCode);
        return request;
    }

    @Override
    public void onScrollEnd() {
        if (!mSeqCode.equals(ViewConstants.defaultSeqCode))
            invokeNotificationsListApi();
    }

    private void setUpSlideMenu() {

        // No toolbar is passed to the toggle. The drawer is opened and closed through the
        // back-arrow button instead.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(NotificationActivity.this);
            }


            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                float moveFactor = (drawerView.getWidth() * slideOffset);
                mContentFrameLayout.setX(moveFactor);
            }


        };

        mSlideMenuDrawerLayout.addDrawerListener(drawerToggle);
        mSlideMenuDrawerLayout.closeDrawer(GravityCompat.START);
        // The alpha value is 1 out of 255, so the scrim over the content is almost fully
        // transparent.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));

    }

    /**
     * Builds the drawer header and items from the home-menu JSON stored in preferences. This
     * overwrites the school name taken from the intent with the one in that JSON. It also stores
     * the socket URL that the transport screens need.
     */
    private void setUpLeftMenu() {

        Gson gson = new Gson();
        HomeStatusList homeStatusList = gson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
        schoolName = homeStatusList.getRes_data().getSch_name();
        ((TextView) findViewById(R.id.school_name_BarTitle)).setText(schoolName);
        setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list());
        socketUrl = homeStatusList.getRes_data().getSocket_url();
    }

    private void setupHomeStatusListViews(final ArrayList<HomeStatusListData> menu_list) {
        // Uses schoolId, so getIntentValues must have run before this.
        adapter = new DrawerListAdapter(this, menu_list, map, schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }


    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Handled in three passes over men_code. The first two pull data_value from the first
            // men_dat entry for WS, CPC, CPS, DRF and EPS; data_value stays null when men_dat is
            // empty. The last switch uses it to navigate.
            HomeStatusListData datum = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);

            String data_value = null;

            String men_code = datum.getMen_code();
            switch (men_code) {
                case "FA":
                    if (datum.getMen_dat().size() > 0) {
                        // Read but not used by the fee screen
                        datum.getMen_dat().get(0).getData_value();
                    }
                    break;
            }
            if (men_code.equals("WS") && datum.getMen_dat().size() > 0) {
                data_value = datum.getMen_dat().get(0).getData_value();
            }

            switch (men_code) {
                case "CPC":
                    if (datum.getMen_dat().size() > 0)
                        data_value = datum.getMen_dat().get(0).getData_value();
                    break;
                case "CPS":
                    if (datum.getMen_dat().size() > 0)
                        data_value = datum.getMen_dat().get(0).getData_value();
                    break;
                case "DRF":
                    if (datum.getMen_dat().size() > 0)
                        data_value = datum.getMen_dat().get(0).getData_value();
                    break;
                case "EPS":
                    if (datum.getMen_dat().size() > 0)
                        data_value = datum.getMen_dat().get(0).getData_value();
                    break;

            }
            // Most codes start another screen and then finish this one. WS, the four link codes
            // and SGY open something without finishing. SL and FD_SL only finish. All FD_ codes
            // except FD_SL go to the same fee-defaulter screen. Any unlisted code does nothing.
            switch (men_code) {
                case "WS":

                    Navigator.loadSchoolwebsite(NotificationActivity.this, data_value);
                    break;

                case "LT":

                    Navigator.startLiveTeachingActivity(NotificationActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "CD":

                    Navigator.startContactDirectoryActivity(NotificationActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "CL":

                    Navigator.startCalendarActivity(NotificationActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "NB":

                    Navigator.startDailyNoticesActivity(NotificationActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "LN":

                    Navigator.startLoungeActivity(NotificationActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "SL":

                    finish();
                    break;
                case "LC":

                    Navigator.startLive_class(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case "AS":

                    Navigator.startAgg_Test(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case "TA":

                    Navigator.startTransportallActivity(NotificationActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case "TP":

                    Navigator.startTransportActivity(NotificationActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case "LB":

                    Navigator.startAgg_ContentLibrary(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case "CH":

                    Navigator.startAgg_ClassDiary(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case "NT":

                    Navigator.startNotificationActivity(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case "AN":

                    Navigator.startLMS(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case "OT":

                    Navigator.startOnline_Test(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case "FA":

                    Navigator.startFeeActivity(NotificationActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "FB":

                    Navigator.startFeedbackActivity(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case "TT":

                    Navigator.startTimetableActivity(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case "CR":

                    Navigator.startClassRoomActivity(NotificationActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "CPS":
                case "CPC":
                case "DRF":
                case "EPS":

                    Navigator.openLink(NotificationActivity.this, data_value);
                    break;
                case "SGY":

                    handleSchoologyApp();
                    break;
                case "FD_SL":
                    finish();
                    break;
                case "RS":
                    Navigator.startResourcesActivity(NotificationActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "FD_CH":
                case "FD_NB":
                case "FD_NT":
                case "FD_LN":
                case "FD_OT":
                case "FD_RS":
                case "FD_AN":
                case "FD_LC":
                case "FD_AS":
                case "FD_TA":
                case "FD_TP":
                case "FD_LB":
                case "FD_FA":
                case "FD_FB":
                case "FD_CD":
                case "FD_TT":
                case "FD_CL":
                case "FD_LT":
                case "FD_CR":
                case "FD_WS":
                    Navigator.startFeedefaulter(NotificationActivity.this, schoolId);
                    finish();
                    break;

            }

        }
    };

    /**
     * Tries to open an installed app through its custom URI scheme. If no activity can handle that
     * scheme, startActivity throws ActivityNotFoundException, and the catch opens the app's store
     * page in a browser or store app instead.
     */
    private void handleSchoologyApp() {
        Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("schoology://"));
        try {
            startActivity(launchIntent);

        } catch (ActivityNotFoundException e) {
            // Schoology app is not installed on the device.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.schoology.app")));
        }
    }

    /**
     * Reads the four extras that the launching intent must carry. Later code relies on school_id
     * being present, because it is sent with every list request and passed to every drawer target.
     */
    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");
        startMonth = getIntent().getExtras().getString("start_month");
        schoolName = getIntent().getExtras().getString("school_name");
    }

    private void clickListeners() {
        backArrowPressed();
    }

    /**
     * The back-arrow button acts as the drawer toggle. It closes the start drawer when it is open
     * and opens it otherwise.
     */
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSlideMenuDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
    }
}
