/*
 * Hosts a live-teaching screen that combines a tabbed pager, a slide-out navigation drawer and a
 * search box with a result list. onCreate reads the school id from the starting Intent, looks up
 * views, wires the button listeners and drawer, creates the two helpers, starts the home-status
 * request and then builds the tabs. setupHomeStatusListViews binds drawer entries, and a tap on
 * one is routed by its code to another screen, a link or an external app. updateListData takes
 * search results, rebuilds the list adapter and switches between the list and an empty-state
 * message, while the clear button resets the search view.
 */
package com.renbetia.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.renbetia.R;
import com.renbetia.adapter.DrawerListAdapter;
import com.renbetia.adapter.LiveTeachingSearchAdapter;
import com.renbetia.adapter.SimpleFragmentPagerAdapter;
import com.renbetia.helpers.LiveTeachingHelper;
import com.renbetia.helpers.LiveTeachingSearchHelper;
import com.renbetia.imagecaching.MenorImageView;
import com.renbetia.model.homestatus.HomeStatusListData;
import com.renbetia.model.liveteaching.TabListContent;
import com.renbetia.utils.Navigator;
import com.renbetia.utils.SmoothScrollLayoutManager;
import com.renbetia.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class LiveteachingActivity extends AppCompatActivity
{

    //menu drawer layout
    @BindView(R.id.clearMessage) Button clearMessage;
    /**
     * Bound to the same view id that setUpToolbar later assigns to mSearchEditText, which is the
     * reference the listeners in this class use.
     */
    @BindView(R.id.liveSearchET) EditText liveSearchET;
    /**
     * Toggles the drawer rather than leaving the screen; see backArrowPressed.
     */
    @BindView(R.id.messageBackArrowBtn) ImageView messageBackArrowBtn;
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    public ListView mDrawerListListView;
    public MenorImageView schoolImageIV;
    /**
     * Passed unchanged to each DrawerListAdapter built in setupHomeStatusListViews.
     */
    public HashMap<String, Integer> map;
    /**
     * Holds the latest drawer adapter and is replaced each time setupHomeStatusListViews runs.
     */
    private DrawerListAdapter mdraweradapter;



    /**
     * Issues the home-status request in loadLiveTeachData; created in onCreate only after the
     * views exist.
     */
    LiveTeachingHelper helper;

    public RecyclerView mRecyclerView;
    protected TextView mErrorTextView;
    public Context mContext;
    public String startMonth;

    /**
     * Current search results; null until updateListData supplies a list, and treated as empty by
     * setUpRecyclerView.
     */
    protected ArrayList<TabListContent> mMessages;
    protected EditText mSearchEditText;

    public String schoolId;
    public String schoolName;
    public String socketUrl;
    public String notifyFlag="";
    public String uId="";
    /**
     * Last non-empty search text submitted; passed to the search request and to each rebuilt
     * adapter.
     */
    public String searchkey="";
    /**
     * Sent with every search request and handed to each rebuilt result adapter.
     */
    public String tabFlag="D";

    private LiveteachingActivity activity;
    public Context context;

    public LiveTeachingHelper liveTeachingHelper;
    public LiveTeachingSearchHelper searchhelper;
    /**
     * Built in onCreate with mSearchEditText, so it can only be created after setUpToolbar has
     * looked that view up.
     */
    LiveTeachingSearchHelper searchelper;
    public LiveTeachingSearchAdapter liveTeachingSearchAdapter;
    /**
     * layout_one is shown and layout_two hidden when the search is cleared.
     */
    public LinearLayout mLinearLayoutOne,mLinearLayoutTwo;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_liveteach);
        // Must follow setContentView so the @BindView fields find their views; clickListeners
        // depends on those fields.
        ButterKnife.bind(this);
        // Runs first so schoolId is set before the adapters and requests that take it are created.
        getIntentValues();
        // Assigns the drawer, content frame and search field, so it must run before
        // setUpSlideMenu, the search helper and searchMessage, which dereference or capture them.
        setUpToolbar();
        clickListeners();
        setUpSlideMenu();
        helper = new LiveTeachingHelper(LiveteachingActivity.this);
        // Receives mSearchEditText, which is non-null only because setUpToolbar ran earlier.
        searchelper = new LiveTeachingSearchHelper(this, mSearchEditText);
        // This has to follow the helper setup above, because it calls helper.requestHomeStatusData().
        loadLiveTeachData();
        searchMessage();

        // Find the view pager that will allow the user to swipe between fragments
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Create an adapter that knows which fragment should be shown on each page
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(this, getSupportFragmentManager(), this);

        // Set the adapter onto the view pager
        viewPager.setAdapter(adapter);

        // Give the TabLayout the ViewPager
        TabLayout tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        // setupWithViewPager creates one tab per adapter page, so the loop below sees the final
        // tab count.
        tabLayout.setupWithViewPager(viewPager);

        //Give every tab a custom text view using the app font
        for(int i=0; i < tabLayout.getTabCount(); i++)
        {
            // Inflated without a parent view, so the layout parameters on the custom_tab root are
            // not applied.
            TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabOne.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Andada-Regular.otf"));
            // getTabAt(i) returns a tab here because i stays below getTabCount().
            tabLayout.getTabAt(i).setCustomView(tabOne);
        }
    }

    /**
     * Expects the starting Intent to carry extras, since school_id and notify_flag are read
     * straight from getExtras().
     */
    private void getIntentValues() {
        schoolId = this.getIntent().getExtras().getString("school_id");
        // Replaces the empty-string default; becomes null when the extra is absent, as
        // Bundle.getString returns null for a missing key.
        notifyFlag = this.getIntent().getExtras().getString("notify_flag");
    }

    private void loadLiveTeachData() {
        // The request is only made when a network is reported; otherwise an alert is shown and no
        // request is sent.
        if (Utils.isNetworkAvailable(this)) {

            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.requestHomeStatusData();

        } else {
            Utils.showAlertDialog(this, " ", "The internet connection appears to be offline");
        }
    }

    //code to set up Slide Nav Bar
    private void setUpSlideMenu() {
        // The null argument is the toolbar slot, so the toggle is not tied to a toolbar button;
        // the overrides below hide the keyboard on open and move the content while sliding.
        final ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Hides the keyboard so input for the search field does not stay over the opening
                // drawer.
                Utils.hideKeyboard(LiveteachingActivity.this);
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Shifts the content by the visible part of the drawer; for a 300 px drawer at
                // slideOffset 0.5 the frame moves 150 px right, so content slides beside the
                // drawer rather than under it.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mContentFrameLayout.setX(moveFactor);
            }


        };
        // Registering the toggle is what makes the slide and open callbacks above run.
        mSlideMenuDrawerLayout.addDrawerListener(drawerToggle);
        // The screen starts with the drawer closed.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // Alpha 1 of 255 leaves the scrim behind the open drawer almost fully transparent, so the
        // shifted content stays visible.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    /**
     * Binds the given drawer entries with a new adapter and attaches the routing click listener;
     * calling it again replaces both.
     */
    public void setupHomeStatusListViews(ArrayList<HomeStatusListData> result) {

        DrawerListAdapter adapter = new DrawerListAdapter(this, result, map, schoolId);

        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
        mdraweradapter = adapter;

    }

    /**
     * Routes a tapped drawer entry by its code: most codes start another screen and then finish
     * this one, so Back does not return here; link codes open a URL and keep this screen; SL and
     * FD_SL only finish; an unmatched code does nothing.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // Reads the row from the drawer list itself, which is the parent view, so position
            // maps straight into the adapter's data.
            HomeStatusListData object = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);

            // Codes are matched exactly and case-sensitively by equals and the switch below, so a
            // lowercase code matches no case.
            String MenCode = object.getMen_code();
            String link = null;

            // A link is read only for WS, CPC, CPS, DRF and EPS, from the first entry of
            // getMen_dat() when there is one. For every other code, link stays null.
            if (MenCode.equals("WS") && object.getMen_dat().size() > 0) {
                link = object.getMen_dat().get(0).getData_value();
            } else if (MenCode.equals("CPC") && object.getMen_dat().size() > 0) {
                link = object.getMen_dat().get(0).getData_value();
            } else if (MenCode.equals("CPS") && object.getMen_dat().size() > 0) {
                link = object.getMen_dat().get(0).getData_value();
            } else if (MenCode.equals("DRF") && object.getMen_dat().size() > 0) {
                link = object.getMen_dat().get(0).getData_value();
            } else if (MenCode.equals("EPS") && object.getMen_dat().size() > 0) {
                link = object.getMen_dat().get(0).getData_value();
            }


            switch (MenCode) {
                case "AN"://AN - School LMS
                    Navigator.startLMS(LiveteachingActivity.this, schoolId);
                    finish();
                    break;
                case "NB"://NB - News Board
                    Navigator.startDailyNoticesActivity(LiveteachingActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "CD"://CD - Contact Directory
                    Navigator.startContactDirectoryActivity(LiveteachingActivity.this, schoolId, schoolName);
                    finish();
                    break;

                // SL closes this screen without opening another, leaving whatever screen lies
                // underneath.
                case "SL"://SL - School Lounge
                    finish();
                    break;
                case "LN"://LN - Lounge
                    Navigator.startLoungeActivity(LiveteachingActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "CL"://CL - Calender
                    Navigator.startCalendarActivity(LiveteachingActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "TT"://TT - Time Table
                    Navigator.startTimetableActivity(LiveteachingActivity.this, schoolId);
                    finish();
                    break;
                case "CH"://CH - Class Diary
                    Navigator.startAgg_ClassDiary(LiveteachingActivity.this, schoolId);
                    finish();
                    break;
                case "CR"://CR - Class Room
                    Navigator.startClassRoomActivity(LiveteachingActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;

                case "FA"://FA - Fee Payment
                    Navigator.startFeeActivity(LiveteachingActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "FB"://FB - Feedback
                    Navigator.startFeedbackActivity(LiveteachingActivity.this, schoolId);
                    finish();
                    break;

                case "OT"://OT - Online Test
                    Navigator.startOnline_Test(LiveteachingActivity.this, schoolId);
                    finish();
                    break;
                case "LC"://LC - live class
                    Navigator.startLive_class(LiveteachingActivity.this, schoolId);
                    finish();
                    break;
                case "LT"://LT - Live Teaching
                    // LT relaunches live teaching through Navigator with the same schoolId and
                    // then finishes this instance.
                    Navigator.startLiveTeachingActivity(LiveteachingActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "AS"://AS - Aggregated Tests
                    Navigator.startAgg_Test(LiveteachingActivity.this, schoolId);
                    finish();
                    break;
                case "LB"://LB - Content Library
                    Navigator.startAgg_ContentLibrary(LiveteachingActivity.this, schoolId);
                    finish();
                    break;
                // The link cases do not call finish, so coming back from the opened link lands on
                // this screen again.
                case "CPC"://CPC - open link
                    Navigator.openLink(LiveteachingActivity.this, link);
                    break;
                case "CPS"://CPS - open link
                    Navigator.openLink(LiveteachingActivity.this, link);
                    break;
                case "EPS"://EPS - open link
                    Navigator.openLink(LiveteachingActivity.this, link);
                    break;
                case "DRF"://DRF - open link
                    Navigator.openLink(LiveteachingActivity.this, link);
                    break;
                // Every FD_ code except FD_SL goes to Navigator.startFeedefaulter with only
                // schoolId, so the suffix makes no difference to the destination.
                case "FD_AN"://AN - School LMS
                    Navigator.startFeedefaulter(LiveteachingActivity.this, schoolId);
                    finish();
                    break;
                case "FD_NB"://NB - Daily Notices
                    Navigator.startFeedefaulter(LiveteachingActivity.this, schoolId);
                    finish();

                    break;
                case "FD_CD"://CD - Contact Directory
                    Navigator.startFeedefaulter(LiveteachingActivity.this, schoolId);
                    finish();
                    break;

                // FD_SL mirrors SL and only finishes.
                case "FD_SL"://SL - School Lounge
                    finish();
                    break;

                case "FD_LN"://LN - Lounge
                case "FD_CL"://CL - Calender
                case "FD_NT"://NT - Notifications
                case "FD_TT"://TT - Time Table
                case "FD_CH"://CH - Class Diary
                    Navigator.startFeedefaulter(LiveteachingActivity.this, schoolId);
                    finish();
                    break;

                case "FD_TP"://TP - Transport Parent
                    Navigator.startFeedefaulter(LiveteachingActivity.this, schoolId);
                    finish();
                    break;

                case "FD_TA"://TA - Transport All
                    Navigator.startFeedefaulter(LiveteachingActivity.this, schoolId);
                    finish();
                    break;

                case "FD_LT"://LT - Live Teaching
                    Navigator.startFeedefaulter(LiveteachingActivity.this, schoolId);
                    finish();
                    break;

                case "FD_LC"://LC - Live Class
                    Navigator.startFeedefaulter(LiveteachingActivity.this, schoolId);
                    finish();
                    break;
                case "FD_CR"://CR - Class Room
                    Navigator.startFeedefaulter(LiveteachingActivity.this, schoolId);
                    finish();
                    break;

                case "FD_FA"://FA - Fee Payment
                    Navigator.startFeedefaulter(LiveteachingActivity.this, schoolId);
                    finish();
                    break;
                case "FD_FB"://FB - Feedback
                    Navigator.startFeedefaulter(LiveteachingActivity.this, schoolId);
                    finish();
                    break;
                case "FD_OT"://OT - Online Test
                    Navigator.startFeedefaulter(LiveteachingActivity.this, schoolId);
                    finish();
                    break;

                case "FD_AS"://AS - Aggregated Tests
                    Navigator.startFeedefaulter(LiveteachingActivity.this, schoolId);
                    finish();
                    break;
                case "FD_LB"://LB - Content Library
                    Navigator.startFeedefaulter(LiveteachingActivity.this, schoolId);
                    finish();
                    break;
                case "RS"://RS - Resources
                    Navigator.startResourcesActivity(LiveteachingActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "FD_RS"://RS - Resources
                    Navigator.startFeedefaulter(LiveteachingActivity.this, schoolId);
                    finish();
                    break;
                case "FD_WS"://WS - School Website
                    Navigator.startFeedefaulter(LiveteachingActivity.this, schoolId);
                    finish();
                    break;

                // WS uses loadSchoolwebsite instead of openLink and, like the other link cases,
                // keeps this screen open.
                case "WS"://WS - School Website
                    Navigator.loadSchoolwebsite(LiveteachingActivity.this, link);
                    break;
                case "TA"://TA - Transport All
                    // socketUrl is passed as it stands on this activity; getIntentValues does not
                    // set it.
                    Navigator.startTransportallActivity(LiveteachingActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case "TP"://TP - Transport Parent
                    Navigator.startTransportActivity(LiveteachingActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case "SGY"://SGY - Schoology app
                    handleSchoologyApp();
                    break;
                case "NT"://NT - Notifications
                    Navigator.startNotificationActivity(LiveteachingActivity.this, schoolId);
                    finish();
                    break;
            }
        }
    };

    //code to handle get schoology code
    private void handleSchoologyApp() {
        // Any installed app registered for this custom scheme can handle the view; when none is,
        // startActivity throws ActivityNotFoundException and the catch opens the app's store page
        // over https instead.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("schoology://"));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.schoology.app")));

        }
    }

    private void clickListeners()
    {
        // Both listeners use ButterKnife-bound views, so this must run after ButterKnife.bind.
        backArrowPressed();
        clearMessageClickListener();
    }

    private void clearMessageClickListener() {
        clearMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing resets the text and swaps the two layouts; searchkey and mMessages are
                // left as they are.
                mSearchEditText.setText("");
                mLinearLayoutOne.setVisibility(View.VISIBLE);
                mLinearLayoutTwo.setVisibility(View.GONE);
                // The clear button hides itself; the next submitted search shows it again.
                clearMessage.setVisibility(View.GONE);
            }
        });
    }

    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The back arrow acts as a drawer toggle: it closes an open drawer and opens a
                // closed one.
                if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START))
                {
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                }
                else
                {
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    private void searchMessage() {
        // The search runs from a tap on the field, and only when the field holds text; tapping an
        // empty field does nothing.
        mSearchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((mSearchEditText.getText().toString() != null) && !(mSearchEditText.getText().toString().equals(""))) {
                    // Stored before the request so setUpRecyclerView later hands the same key to
                    // the adapter.
                    searchkey = mSearchEditText.getText().toString();

                    Utils.showProgressDialog(LiveteachingActivity.this, false, getResources().getString(R.string.loading_message));
                    // For example, typing algebra and tapping the field sends schoolId, algebra
                    // and the current tabFlag, then shows the clear button.
                    searchelper.requestSearchData(schoolId, searchkey,tabFlag);
                    clearMessage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setUpToolbar() {
        // These lookups need the layout set in onCreate; the drawer, frame and search field found
        // here are used by setUpSlideMenu, the listeners and the search helper.
        Toolbar myToolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        //School Image View
        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);

        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);

        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);

        mSearchEditText = (EditText) findViewById(R.id.liveSearchET);
        mLinearLayoutOne = (LinearLayout) findViewById(R.id.layout_one);
        mLinearLayoutTwo = (LinearLayout) findViewById(R.id.layout_two);
        // The recycler and error text are used only by setUpRecyclerView for search results.
        mRecyclerView = (RecyclerView) findViewById(R.id.fragNb_RecyclerView);
        mErrorTextView = (TextView) findViewById(R.id.fragNb_errorTextView);
    }

    /**
     * Replaces the whole result list and rebuilds the adapter instead of updating the existing
     * one; null is accepted and shown as the empty state.
     */
    public void updateListData(ArrayList<TabListContent> mMessages) {
        this.mMessages = mMessages;
        setUpRecyclerView();
    }

    private void setEmptyView(boolean show) {
        if (show) {
            mErrorTextView.setVisibility(View.VISIBLE);
        } else {
            mErrorTextView.setVisibility(View.GONE);
        }
    }

    private void setUpRecyclerView() {
        // Normalising null to an empty list lets the size checks below run and shows the empty
        // state.
        if (mMessages == null) {
            mMessages = new ArrayList<TabListContent>();
        }

        if (mMessages.size() > 0) {
            setEmptyView(false);
        } else {
            setEmptyView(true);
        }
        // A new adapter is made on every update and captures searchkey and tabFlag as they are at
        // this moment.
        liveTeachingSearchAdapter = new LiveTeachingSearchAdapter(this, mMessages,schoolId,this,tabFlag,searchkey);

        mRecyclerView.setAdapter(liveTeachingSearchAdapter);
        // A fresh layout manager is set together with each new adapter.
        mRecyclerView.setLayoutManager(new SmoothScrollLayoutManager(mContext));
        // For example, 3 results hide the error text and show the list, while 0 results hide the
        // list and show the error text.
        if (mMessages.size() > 0) {
            mErrorTextView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);

        } else {
            mRecyclerView.setVisibility(View.GONE);
            mErrorTextView.setVisibility(View.VISIBLE);
        }
    }

}
