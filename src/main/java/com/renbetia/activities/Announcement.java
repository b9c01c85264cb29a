/*
 * Shows a school's announcements as a scrolling list, with a left slide-out menu that leads to the
 * school's other sections. Both the list and the menu are built from the home-menu JSON held in
 * NeverSkipSchoolPreferences, which Gson parses into HomeStatusList. Fresh data is requested
 * through announcementHelper with schoolId on create when the LMS flag is off, on every resume and
 * on pull-to-refresh. setUpRecyclerView reads the stored JSON again each time it runs, so it shows
 * whatever the preferences hold at that moment. Menu taps map a two- or more-letter menu code to a
 * screen, a link or an app launch.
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
import com.renbetia.R;
import com.renbetia.adapter.Announcement_Adapter;
import com.renbetia.adapter.DrawerListAdapter;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.helpers.AnnouncementHelper;
import com.renbetia.imagecaching.MenorImageView;
import com.renbetia.model.homestatus.AnnouncementBean;
import com.renbetia.model.homestatus.AnnouncementList;
import com.renbetia.model.homestatus.HomeStatusList;
import com.renbetia.model.homestatus.HomeStatusListData;
import com.renbetia.utils.AppLogger;
import com.renbetia.utils.Navigator;
import com.renbetia.utils.SmoothScrollLayoutManager;
import com.renbetia.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Announcement extends AppCompatActivity {

    /**
     * Drawer layout
     */
    private DrawerLayout mSlideMenuDrawerLayout;
    private FrameLayout mContentFrameLayout;
    private ListView mDrawerListListView;
    private DrawerListAdapter adapter;
    private boolean ticketid;
    private String schoolName;
    /**
     * Read from the "school_id" extra and passed to the helper, both adapters and every screen the
     * menu opens.
     */
    public String schoolId;

    /**
     * Core member variable declaration
     */
    private AnnouncementHelper announcementHelper;
    public RecyclerView RecycleView;
    private TextView mTitleTextView;
    private MenorImageView schoolImageIV;
    /**
     * Taken from res_data in setUpRecyclerView and handed to Announcement_Adapter along with the
     * flattened list.
     */
    private String sfile_cnt;

    /**
     * Filled from res_data in setUpLeftMenu and passed on only to the TA and TP transport screens.
     */
    public String socketUrl;
    private Announcement_Adapter mAdapter;
    /**
     * Grouped announcements as stored in res_data; set to null before each new request and
     * refilled in setUpRecyclerView.
     */
    private List<AnnouncementList> announcementList = new ArrayList<>();
    private TextView mEmptyTextView;
    public HashMap<String, Integer> map;
    public SwipeRefreshLayout mSwipeLayout;
    private String startMonth;
    private String showSchListFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        // Binding has to run before clickListeners, because backArrowPressed uses
        // messageBackArrowBtn, which this binding fills.
        ButterKnife.bind(this);
        // schoolId must be set here first, since initViews and setUpLeftMenu pass it to the helper
        // and the drawer adapter.
        getIntentValues();
        // The toolbar, listener and menu setup that follow all use the views and helper assigned
        // here, so this must come before them.
        initViews();
        setUpToolbar();
        clickListeners();
        setUpSlideMenu();
        setUpLeftMenu();
        // With the LMS flag on, the list is built straight from the stored JSON; with it off,
        // fresh data is requested first.
        if (!NeverSkipSchoolPreferences.isLMSStatus()) {
            announcementHelper.requestHomeStatusData(schoolId);
        } else {
            setUpRecyclerView();

        }
        setUpSwipeToRefresh();
    }


    private void setUpSwipeToRefresh() {
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network nothing else in this class would stop the spinner, so it is
                // stopped here along with the error toast.
                if (Utils.isNetworkAvailable(Announcement.this)) {
                    announcementList = null;
                    announcementHelper.requestHomeStatusData(schoolId);
                } else {
                    mSwipeLayout.setRefreshing(false);
                    Toast.makeText(Announcement.this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }
            }
        });
        RecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Uses the top edge of the first attached child, or 0 when there is none.
                // Swipe-to-refresh stays on only while that value is 0 or more, meaning the list
                // is not scrolled up past its top. Example: after scrolling, the first child's top
                // is -40, so refresh is disabled; an empty list gives 0, so it stays enabled.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Flattens the groups into one list: for each group, a header bean with view "TITLE" and the
     * group's title, then all of that group's beans. Example: groups with 2 and 3 items give 7
     * entries: header, 2 items, header, 3 items. An empty input list gives an empty result.
     */
    public List<AnnouncementBean> transformAnnouncementList(List<AnnouncementList> announcementBeanList) {
        List<AnnouncementBean> announcementBeans = new ArrayList<>();
        for (int i = 0; i < announcementBeanList.size(); i++) {
            AnnouncementBean bean = new AnnouncementBean();
            bean.setView("TITLE");
            bean.setTitle(announcementBeanList.get(i).getTitle());
            announcementBeans.add(bean);
            announcementBeans.addAll(announcementBeanList.get(i).getAnnouncementBean());
        }
        return announcementBeans;
    }

    /**
     * Stops the refresh spinner, rebuilds the list from stored JSON and installs a new adapter on
     * each call, so the old adapter is replaced rather than updated.
     */
    public void setUpRecyclerView() {
        /**
         * Stopping the refresh indicator
         */
        mSwipeLayout.setRefreshing(false);
        /**
         * Setting adapter to recycler view
         */
        HomeStatusList resultsBean = new Gson().fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        sfile_cnt = resultsBean.getRes_data().getSfile_cnt();
        announcementList = resultsBean.getRes_data().getAnnouncementList();
        List<AnnouncementBean> list = transformAnnouncementList(announcementList);
        AppLogger.d("tag", list.toString());
        if (list == null) list = new ArrayList<>();
        // Header rows count toward the size, so a single group with no items still gives one entry
        // and hides the empty text.
        if (list.size() > 0) {
            setEmptyView(false);
        } else {
            setEmptyView(true);
        }
        mAdapter = new Announcement_Adapter(Announcement.this, list, schoolId, sfile_cnt);
        RecycleView.setAdapter(mAdapter);
        RecycleView.setLayoutManager(new LinearLayoutManager(this));
        // The SmoothScrollLayoutManager set last is the one the list uses.
        RecycleView.setLayoutManager(new SmoothScrollLayoutManager(this));
    }


    //call api onResume
    @Override
    public void onResume() {
        // Runs right after onCreate and on every return to the screen, so data is requested anew
        // each time the activity becomes visible.
        announcementList = null;
        announcementHelper.requestHomeStatusData(schoolId);
        super.onResume();
    }


    private void setEmptyView(boolean isEmpty) {
        if (isEmpty) {
            mEmptyTextView.setVisibility(View.VISIBLE);
        } else {
            mEmptyTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Getting intent value
     */
    private void getIntentValues() {
        // The launching intent must carry extras, or getExtras() is null here; a missing
        // "school_id" key leaves schoolId null.
        schoolId = getIntent().getExtras().getString("school_id");
    }

    //Initializing views
    private void initViews() {

        announcementHelper = new AnnouncementHelper(this);
        mTitleTextView = findViewById(R.id.titleLayout_main_TextView);

        schoolImageIV = findViewById(R.id.schoolImageIV);
        /*Left Slide Menu Declare*/
        mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = findViewById(R.id.dashboard_DrawerLayout);

        RecycleView = findViewById(R.id.announcement);
        mEmptyTextView = findViewById(R.id.fragFeedback_empty_TextView);
        mSwipeLayout = findViewById(R.id.fragFeedback_SwipeRefreshLayout);
    }

    private void setUpToolbar() {
        /**
         * get toolbar
         */
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        /**
         * Remove default title from actionbar
         */
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar() is not null
        // at this point.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView messageListToolBarTitle = toolbar.findViewById(R.id.messageListToolBarTitle);
        messageListToolBarTitle.setText(getResources().getString(R.string.Announcement));
    }

    private void clickListeners() {
        backArrowPressed();
    }

    /**
     * Toggling the left slide menu on back arrow press
     */
    private void backArrowPressed() {
        // The back arrow only opens or closes the drawer; it does not leave the screen.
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

    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;

    /**
     * Implementing left slide menu
     */
    private void setUpSlideMenu() {
        /**
         * Implementing toggle effect
         */

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null,
                R.string.drawer_open,
                R.string.drawer_close) {
            /**
             * Hiding key pad
             * */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Any open keyboard is hidden whenever the drawer finishes opening.
                Utils.hideKeyboard(Announcement.this);
            }

            /**
             * Calling on close event
             * */
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            /**
             * Calling on slide event
             * */
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Pushes the content sideways by the part of the drawer now showing. Example: a
                // 300px drawer at offset 0.5 puts the content at x = 150, and fully open at x =
                // 300, so the content moves alongside the drawer instead of being covered.
                final float moveFactor = (drawerView.getWidth() * slideOffset);
                mContentFrameLayout.setX(moveFactor);
            }
        };

        // The toggle is built with a null toolbar, so it serves here only as a drawer listener
        // that makes the callbacks above run.
        mSlideMenuDrawerLayout.addDrawerListener(toggle);

        /**
         * closing side bar
         */
        mSlideMenuDrawerLayout.closeDrawer(GravityCompat.START);
        // Alpha 1 of 255 gives a nearly clear white scrim, so the content is hardly dimmed while
        // the drawer is open.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    /**
     * Setting left slide menu
     */
    private void setUpLeftMenu() {
        // Parses the same stored JSON that setUpRecyclerView uses, here for the logo, school name,
        // menu entries and socket URL.
        HomeStatusList resultsBean = new Gson().fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        schoolImageIV.setImageUrl(resultsBean.getRes_data().getSch_logo(), false);
        schoolName = resultsBean.getRes_data().getSch_name();
        TextView mschoolNameTV = findViewById(R.id.school_name_BarTitle);
        mschoolNameTV.setText(schoolName);
        setupHomeStatusListViews(resultsBean.getRes_data().getMenu_list());
        socketUrl = resultsBean.getRes_data().getSocket_url();
    }

    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> homeStatusData) {
        // map and schoolId are passed as they stand; menu taps are handled by
        // onParentItemClickListener below.
        adapter = new DrawerListAdapter(Announcement.this, homeStatusData, map, schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

    //    Left side click event
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is taken from the ListView by position and cast, so every adapter item must
            // be a HomeStatusListData.
            HomeStatusListData homeStatusListData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);

            String applurl = "";
            String men_code = homeStatusListData.getMen_code();

            // FA, WS and the browser-link codes read entry 0 of men_dat when there is one; an entry
            // without it keeps the empty URL and opens nothing.
            if (men_code.equals("FA") && homeStatusListData.getMen_dat().size() > 0) {
                applurl = homeStatusListData.getMen_dat().get(0).getData_value();
            }
            if (men_code.equals("WS") && homeStatusListData.getMen_dat().size() > 0) {
                applurl = homeStatusListData.getMen_dat().get(0).getData_value();
            }
            if (men_code.equals("CPC") && homeStatusListData.getMen_dat().size() > 0) {
                applurl = homeStatusListData.getMen_dat().get(0).getData_value();
            } else if (men_code.equals("CPS") && homeStatusListData.getMen_dat().size() > 0) {
                applurl = homeStatusListData.getMen_dat().get(0).getData_value();
            } else if (men_code.equals("DRF") && homeStatusListData.getMen_dat().size() > 0) {
                applurl = homeStatusListData.getMen_dat().get(0).getData_value();
            } else if (men_code.equals("EPS") && homeStatusListData.getMen_dat().size() > 0) {
                applurl = homeStatusListData.getMen_dat().get(0).getData_value();
            }

            // Most codes open their screen and then finish this activity. WS, the link codes and
            // SGY leave it open underneath. SL only finishes. Every FD_ code except FD_SL opens
            // the same fee-defaulter screen. Unknown codes do nothing.
            switch (men_code) {
                case "AN":
                    Navigator.startLMS(Announcement.this, schoolId);
                    finish();
                    break;
                case "AS":
                    Navigator.startAgg_Test(Announcement.this, schoolId);
                    finish();
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(Announcement.this, schoolId, schoolName);
                    finish();
                    break;
                case "CH":
                    Navigator.startAgg_ClassDiary(Announcement.this, schoolId);
                    finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(Announcement.this, schoolId, schoolName);
                    finish();
                    break;
                case "CR":
                    Navigator.startClassRoomActivity(Announcement.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "FA":
                    Navigator.startFeeActivity(Announcement.this, schoolId, schoolName);
                    finish();
                    break;
                case "FB":
                    Navigator.startFeedbackActivity(Announcement.this, schoolId);
                    finish();
                    break;
                case "LB":
                    Navigator.startAgg_ContentLibrary(Announcement.this, schoolId);
                    finish();
                    break;
                case "LC":
                    Navigator.startLive_class(Announcement.this, schoolId);
                    finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(Announcement.this, schoolId, schoolName);
                    finish();
                    break;
                case "LT":
                    Navigator.startLiveTeachingActivity(Announcement.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "NB":
                    Navigator.startDailyNoticesActivity(Announcement.this, schoolId, schoolName);
                    finish();
                    break;
                case "NT":
                    Navigator.startNotificationActivity(Announcement.this, schoolId);
                    finish();
                    break;
                case "OT":
                    Navigator.startOnline_Test(Announcement.this, schoolId);
                    finish();
                    break;
                case "SL":
                    // No screen is started, so finishing just returns to whatever is below this
                    // activity.
                    finish();
                    break;
                case "TA":
                    Navigator.startTransportallActivity(Announcement.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case "TP":
                    Navigator.startTransportActivity(Announcement.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(Announcement.this, schoolId);
                    finish();
                    break;
                case "WS":
                    // This activity is not finished, so it is still there when the user comes back
                    // from the site.
                    Navigator.loadSchoolwebsite(Announcement.this, applurl);
                    break;
                case "CPC":
                case "CPS":
                case "DRF":
                case "EPS":
                    // All four codes share one branch, so each opens its own men_dat URL, or the
                    // empty string when men_dat was empty.
                    Navigator.openLink(Announcement.this, applurl);
                    break;
                case "SGY":
                    handleSchoologyApp();
                    break;
                case "RS":
                    Navigator.startResourcesActivity(Announcement.this, schoolId, schoolName);
                    finish();
                    break;
                case "FD_AN":
                case "FD_AS":
                case "FD_CD":
                case "FD_CH":
                case "FD_CL":
                case "FD_CR":
                case "FD_FA":
                case "FD_FB":
                case "FD_LB":
                case "FD_LC":
                case "FD_LN":
                case "FD_LT":
                case "FD_NB":
                case "FD_NT":
                case "FD_OT":
                case "FD_RS":
                case "FD_TA":
                case "FD_TP":
                case "FD_TT":
                case "FD_WS":
                    // Whatever FD_ code is tapped, the user lands on the same screen with only
                    // schoolId passed.
                    Navigator.startFeedefaulter(Announcement.this, schoolId);
                    finish();
                    break;
                case "FD_SL":
                    // As with SL, this only closes the current screen.
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Tries the custom-scheme link first. If no installed app handles it, startActivity throws
     * ActivityNotFoundException and the store page opens in its place.
     */
    private void handleSchoologyApp() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("schoology://"));
        try {
            startActivity(browserIntent);
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.schoology.app")));
        }
    }
}
