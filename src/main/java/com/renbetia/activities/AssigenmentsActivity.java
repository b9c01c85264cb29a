/*
 * Shows a paged list of assignments for one student of a school, inside a screen with a slide-out
 * navigation drawer and a toolbar student switcher. onCreate reads the school id and an optional
 * student id from the intent, builds the toolbar, views, drawer and refresh handlers, then asks
 * for the first page; onResume, pull-to-refresh and a student change each reset the paging state
 * and ask again. invokeAssignmentsApi sends every request, and the reply arrives in
 * responseSuccess or responseFailure, which either rebuild the adapter from a fresh list or append
 * a later page to mMessages. The sequence and periodic codes from each reply are stored and sent
 * with the next request, and onScrollEnd keeps asking for more until the periodic code is "E".
 * Drawer items are dispatched by menu code, mostly to other screens through Navigator.
 */
package com.renbetia.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.renbetia.R;
import com.renbetia.adapter.Assigenment_Adapter;
import com.renbetia.adapter.DrawerListAdapter;
import com.renbetia.adapter.ExpandableListAdapter;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.fragments.SwitchFragmentAss;
import com.renbetia.imagecaching.MenorImageView;
import com.renbetia.model.Assigement.AssigementScrollListener;
import com.renbetia.model.Assigement.AssigenmentResponseListener;
import com.renbetia.model.Assigement.AssignmentBean;
import com.renbetia.model.Assigement.AssignmentList;
import com.renbetia.model.Assigement.AssignmentRequest;
import com.renbetia.model.Assigement.AssignmentResponse;
import com.renbetia.model.Assigement.AssignmentResponseData;
import com.renbetia.model.Assigement.AssignmentServiceProxy;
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

/**
 * Acts as its own reply listener, adapter scroll listener and student-switcher listener, so all
 * three callbacks read and write the same paging fields below.
 */
public class AssigenmentsActivity extends AppCompatActivity implements AssigenmentResponseListener, AssigementScrollListener, SwitchFragmentAss.SelectListener {

    /**
     * Rows shown by the adapter, with group headers and items flattened together; null means
     * nothing is loaded yet, which makes responseSuccess build a fresh list and adapter instead of
     * appending.
     */
    protected List<AssignmentBean> mMessages;


    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;

    /**
     * EmptyList
     */
    private TextView mEmptyTextView;
    /**
     * Adapter
     */
    private Assigenment_Adapter mAdapter;

    /**
     * Created in setUpToolbar and reused for every switch; responseSuccess dismisses it after each
     * successful reply, so it must exist before the first request returns.
     */
    protected SwitchFragmentAss dialog;


    public TextView mTitle;

    public RecyclerView RecycleView;

    /**
     * Sent with each request; reset to "T" before a fresh load and replaced by the value each
     * successful reply carries. Once it equals "E", onScrollEnd stops asking for more pages.
     */
    private String mPeriodicCode = "T";
    /**
     * Sequence code of the next page, where "0" asks for the first one. responseSuccess compares
     * the code that was sent with the one returned to decide whether to append.
     */
    private String mSeqCode;
    /**
     * Stays 0 unless the intent carries a non-empty stu_id, and is overwritten by the student id
     * each successful reply with a class list returns.
     */
    public int mStudentID = 0;
    public List<AssignmentResponseData.Student> mStudentList;
    /**
     * Position in mStudentList whose name goes in the toolbar title; an index at or past the list
     * size leaves the title unchanged.
     */
    public int studentIndex = 0;


    public SwipeRefreshLayout mSwipeLayout;
    protected TextView mErrorTextView;
    private String startMonth;
    //Navigation Drawer
    private ListView mDrawerListListView;
    private TextView mTitleTextView;
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    private DrawerListAdapter adapter;
    private boolean ticketid;
    private String schoolName;
    public ImageView actionBarIV;
    Activity mActivity;
    /**
     * Taken from each successful reply that has a class list and passed to every new adapter
     * together with schoolId.
     */
    private String sfile_cnt;
    public String schoolId;

    /**
     * Read from the stored home menu and passed only to the two transport screens.
     */
    public String socketUrl;

    private RelativeLayout actionBarHeaderRL;


    ExpandableListAdapter listAdapter;
    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;


    private String showSchListFlag;
    private MenorImageView schoolImageIV;

    public HashMap<String, Integer> map;

    private List<AnnouncementList> announcementList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assigement);

        // Binding has to come before clickListeners, which sets a handler on the bound back arrow
        // button.
        ButterKnife.bind(this);

        // Runs first so schoolId and mStudentID are set before any request is built and before the
        // drawer adapter receives schoolId.
        getIntentValues();

        /**
         * Setup Toolbar
         */
        setUpToolbar();

        /**
         * Initialize Views
         */
        initViews();

        /**
         * Click Listeners
         */
        clickListeners();

        /**
         * Navigation Drawers
         */
        setUpSlideMenu();
        // Depends on schoolImageIV found by initViews and schoolId read by getIntentValues, so it
        // has to follow both.
        setUpLeftMenu();


        /**
         * setUpAssignments
         */
        setUpAssignments();

        /**
         * Setup Swipe to refresh
         */
        setUpSwipeToRefresh();

        mActivity = this;
        // Tapping the toolbar header opens the student switcher; updateStudentProfileData disables
        // this header when the reply lists exactly one student.
        actionBarHeaderRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is normally already built by setUpToolbar; it is created here only if
                // the field is null, and the listener is set again before each show.
                if (dialog == null) {
                    dialog = new SwitchFragmentAss();
                }
                dialog.setListener(AssigenmentsActivity.this);
                dialog.show(getFragmentManager(), "");


            }
        });
    }

    @Override
    public void onResume() {
        // Every return to the foreground drops the loaded rows and asks again from the first page,
        // so the list is rebuilt rather than extended.
        mMessages = null;
        mPeriodicCode = "T";
        mSeqCode = "0";
        invokeAssignmentsApi();
        super.onResume();
    }

    private void setUpSwipeToRefresh() {
        /**
         * SetUp Swipe to refresh
         */
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Online, a pull resets paging the same way onResume does; offline, the spinner is
                // stopped here because invokeAssignmentsApi sends nothing and no reply would stop
                // it.
                if (Utils.isNetworkAvailable(AssigenmentsActivity.this)) {
                    mMessages = null;
                    mPeriodicCode = "T";
                    mSeqCode = "0";
                    invokeAssignmentsApi();
                } else {
                    mSwipeLayout.setRefreshing(false);
                    Toast.makeText(AssigenmentsActivity.this,
                            getResources().getString(R.string.network_error),
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        RecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Pull-to-refresh stays enabled only while the first laid-out row's top edge is at
                // 0 or below, or the list has no rows. With a top of -40 the row is partly
                // scrolled off, so the swipe layout is disabled and a downward drag scrolls the
                // list instead of refreshing.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ?
                                0 : recyclerView.getChildAt(0).getTop();
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public List<AssignmentBean> transformAssignmentList(List<AssignmentList> list) {

        // Flattens groups into one list: for each group a header bean with view "TITLE" and the
        // group's title, followed by all of its items. Groups of 2 and 1 items give 5 rows:
        // header, 2 items, header, 1 item. An empty input gives an empty list.
        List<AssignmentBean> messageBean = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AssignmentBean tempBean = new AssignmentBean();
            tempBean.setView("TITLE");
            tempBean.setTitle(list.get(i).getTitle());

            messageBean.add(tempBean);
            messageBean.addAll(list.get(i).getAssignmentBean());
        }
        return messageBean;
    }

    /**
     * Setup get class list API call
     */
    protected void setUpAssignments() {
        // Online, clears the rows and restarts at sequence "0"; the periodic code is left as it
        // is, so callers that need a full restart set it first.
        if (Utils.isNetworkAvailable(this)) {
            mMessages = null;
            mSeqCode = "0";
            invokeAssignmentsApi();
        } else {
            int size = 0;
            if (mMessages != null) {
                size = mMessages.size();
            }
            Toast.makeText(AssigenmentsActivity.this,
                    getResources().getString(R.string.network_error),
                    Toast.LENGTH_SHORT).show();
            mSwipeLayout.setRefreshing(false);
        }
    }

    private void invokeAssignmentsApi() {

        // Offline, nothing is sent and no progress dialog appears; each caller handles the offline
        // case itself.
        if (Utils.isNetworkAvailable(AssigenmentsActivity.this)) {
            // The progress dialog shown here is dismissed by both responseSuccess and
            // responseFailure.
            Utils.showProgressDialog(AssigenmentsActivity.this,
                    false, getResources()
                            .getString(R.string.loading_nb));

            AssignmentRequest request = new AssignmentRequest();
            request.setApi_name("getAssignments");
            request.setInst_key(NeverSkipSchoolPreferences
                    .getInstallationKey());
            request.setApp_key("APP_KEY_PLACEHOLDER");

            request.setSch_id(schoolId);
            // Sends the current paging codes, which the previous reply has set, so onScrollEnd
            // needs no arguments to fetch the next page.
            request.setSeq_code(mSeqCode);
            request.setStudentID(mStudentID);
            request.setPeriodicCode(mPeriodicCode);
            request.setSer_key("");


            /**
             * Printing
             */
            AppLogger.d("tag", String.valueOf(request));

            // The activity implements AssigenmentResponseListener, and its responseSuccess and
            // responseFailure below handle the reply to this request.
            AssignmentServiceProxy proxy = new AssignmentServiceProxy(AssigenmentsActivity.this,
                    AssigenmentsActivity.this);
            proxy.getAssignments(request);

        }
    }

    @Override
    public void responseSuccess(AssignmentResponse response) {
        // Only status "S" counts as success; any other status rebuilds the list from whatever
        // mMessages holds, showing the empty view when nothing is loaded.
        if (response.getRes_stat().equals("S")) {
            // A successful reply without a class list keeps the stored paging codes and student
            // data, so a later scroll end repeats the same request.
            if (response.getRes_data().getLiveClassList() == null) {
                AppLogger.e("parent_app", "Empty live class list");
                setUpRecyclerView();
            } else {
                sfile_cnt = response.getRes_data().getSfile_cnt();
                // mSeqCode still holds the code that was sent, as it is updated only further down.
                // Sent "0", returned "12": with mMessages null a fresh list and adapter are built.
                // Next, sent "12", returned "25": the codes differ, so the page is appended.
                // Returned "12" again: nothing is appended.
                if (mMessages == null) {
                    mMessages = transformAssignmentList(response.getRes_data().getLiveClassList());
                    setUpRecyclerView();
                } else if (!mSeqCode.equals(response.getRes_data().getSeq_code())) {
                    mMessages.addAll(transformAssignmentList(response.getRes_data().getLiveClassList()));
                    mAdapter.notifyDataSetChanged();
                }
                // Stored after the rows are handled, so the next request uses the student id,
                // periodic code and sequence code of this reply.
                mStudentID = response.getRes_data().getStudentID();
                mStudentList = response.getRes_data().getStudentList();

                mPeriodicCode = response.getRes_data().getPeriodicCode();
                mSeqCode = response.getRes_data().getSeq_code();
                updateStudentProfileData(true);
            }
        } else {
            setUpRecyclerView();
        }
        // Runs on every path through this method, so the spinner, progress dialog and switcher
        // close whether rows were loaded or not.
        Utils.dismissProgressDialog();
        mSwipeLayout.setRefreshing(false);
        dialog.dismiss();
    }

    @Override
    public void responseFailure(String message) {
        // A null message skips the alert; in both cases the spinner and progress dialog are
        // closed.
        if (message != null) {
            Utils.showAlertDialog(AssigenmentsActivity.this,
                    getResources().getString(R.string.error),
                    message);
        }
        // Only rebuilds when nothing is loaded yet, so a failed later page keeps the rows already
        // on screen.
        if (mMessages == null) {
            setUpRecyclerView();
        }
        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }

    /**
     * Shows the name of the student at studentIndex in the toolbar and hides the switch arrow when
     * only one student is returned. A reply without a student list keeps the title as it is.
     */
    public void updateStudentProfileData(boolean profileOnly) {
        if (mStudentList != null && mStudentList.size() == 1) {
            actionBarIV.setVisibility(View.GONE);
            actionBarHeaderRL.setEnabled(false);
        } else {
            actionBarIV.setVisibility(View.VISIBLE);
            actionBarHeaderRL.setEnabled(true);
        }
        if (mStudentList != null && studentIndex < mStudentList.size()) {
            mTitle.setText(mStudentList.get(studentIndex).getName());
        }
        // With false, the loaded rows are cleared and the list is fetched again from "T" and "0"
        // for the current mStudentID.
        if (!profileOnly) {
            mMessages.clear();
            mPeriodicCode = "T";
            mSeqCode = "0";
            invokeAssignmentsApi();
        }
    }

    private void setUpRecyclerView() {
        // A null mMessages is shown as an empty list, which turns the empty-state text on.
        List<AssignmentBean> messageList = mMessages;
        AppLogger.d("tag", String.valueOf(messageList));
        if (messageList == null) {
            messageList = new ArrayList<>();
        }
        if (messageList.size() > 0) {
            setEmptyView(false);
        } else {
            setEmptyView(true);
        }
        // A new adapter is built on each call; mAdapter keeps it so responseSuccess can notify it
        // when a page is appended.
        mAdapter = new Assigenment_Adapter(AssigenmentsActivity.this,
                messageList, schoolId, sfile_cnt);
        // The adapter reports reaching the end through onScrollEnd below, which drives loading of
        // later pages.
        mAdapter.setNbScrollListener(this);
        RecycleView.setAdapter(mAdapter);
        RecycleView.setLayoutManager(new LinearLayoutManager(this));
        // This call replaces the LinearLayoutManager set just above, so the list is laid out by
        // SmoothScrollLayoutManager.
        RecycleView.setLayoutManager(new SmoothScrollLayoutManager(AssigenmentsActivity.this));
    }

    private void setEmptyView(boolean bool) {
        if (bool) {
            mEmptyTextView.setVisibility(View.VISIBLE);
        } else {
            mEmptyTextView.setVisibility(View.GONE);
        }
    }

    private void getIntentValues() {
        // The launching intent must carry extras; school_id is read as is and sent with every
        // request.
        schoolId = getIntent().getExtras().getString("school_id");

        // stu_id is optional: null or empty keeps mStudentID at 0, while a non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        if (getIntent().getExtras().getString("stu_id") != null
                && !getIntent().getExtras().getString("stu_id").equals("")) {
            mStudentID = Integer.parseInt(getIntent().getExtras().getString("stu_id"));
        }

    }

    private void initViews() {

        mTitleTextView = (TextView) findViewById(R.id.titleLayout_main_TextView);
        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);

        RecycleView = (RecyclerView) findViewById(R.id.announcement);
        mEmptyTextView = (TextView) findViewById(R.id.fragFeedback_empty_TextView);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.fragFeedback_SwipeRefreshLayout);
    }


    private void setUpToolbar() {
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);

        // Has to run before initViews and the drawer setup, since it also finds the drawer views
        // they use and the header that onCreate gives a click handler.
        Toolbar mToolbar = (Toolbar) this.findViewById(R.id.messageListToolbar);

        setSupportActionBar(mToolbar);

        /**
         * Remove Title.
         */
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The toolbar's own title is turned off so this custom TextView, which
        // updateStudentProfileData fills with the student's name, is the only title shown.
        mTitle = (TextView) mToolbar.findViewById(R.id.messageListToolBarTitle);

        actionBarIV = (ImageView) mToolbar.findViewById(R.id.actionBarIV);
        actionBarHeaderRL = (RelativeLayout) mToolbar.findViewById(R.id.headerRL);
        dialog = new SwitchFragmentAss();
    }

    private void clickListeners() {

        /**
         * Back Arrow Btn Clicks
         */
        backArrowPressed();

    }

    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow does not leave the screen; it toggles the left drawer.
                if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }


    private void setUpSlideMenu() {
        // No toolbar is passed, so the toggle acts only as a drawer listener; the back arrow
        // handler opens and closes the drawer.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this,
                mSlideMenuDrawerLayout,
                null,
                R.string.drawer_open,
                R.string.drawer_close
        ) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(AssigenmentsActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Moves the content by the visible part of the drawer: a 300 px wide drawer at
                // offset 0.5 shifts the content 150 px right, and at offset 1 the full 300 px.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mContentFrameLayout.setX(moveFactor);
            }
        };
        mSlideMenuDrawerLayout.addDrawerListener(mDrawerToggle);

        /**
         * By default we don't want the Drawer to be opened.
         */
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // Alpha 1 out of 255 makes the scrim almost fully transparent white, so the shifted
        // content stays visible while the drawer is open.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    private void setUpLeftMenu() {
        Gson gson = new Gson();
        // Requires the preferences to hold the home menu JSON in HomeStatusList form with res_data
        // present; logo, school name, drawer items and socketUrl all come from it.
        HomeStatusList homeStatusList = gson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(),
                HomeStatusList.class);
        schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
        schoolName = homeStatusList.getRes_data().getSch_name();
        TextView sch_name = (TextView) findViewById(R.id.school_name_BarTitle);
        sch_name.setText(schoolName);

        setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list());
        socketUrl = homeStatusList.getRes_data().getSocket_url();
    }

    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menu_list) {
        // The drawer adapter gets the menu items and schoolId; taps are handled by
        // onParentItemClickListener below.
        adapter = new DrawerListAdapter(this, menu_list, map, schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each item must carry a non-null menu code, as a Java switch on a null String throws
            // NullPointerException.
            HomeStatusListData homeStatusListData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);

            String menu_code = homeStatusListData.getMen_code();

            String feeDataValue = "NA";
            if (menu_code.equals("FA")) {
                if (homeStatusListData.getMen_dat().size() > 0) {
                    feeDataValue = homeStatusListData.getMen_dat().get(0).getData_value();
                }
            }
            String url=null;
            // "WS" reads its address from the first menu data entry, when there is one, and opens
            // it through Navigator below.
            if (menu_code.equals("WS") && homeStatusListData.getMen_dat().size() > 0) {
                url = homeStatusListData.getMen_dat().get(0).getData_value();
            }
            // "DRF", "CPC", "CPS" and "EPS" fall through to one shared block: each sets the URL
            // from its first menu data entry, when there is one, then Navigator opens the URL.
            switch (menu_code) {
                case "DRF":
                    if (menu_code.equals("DRF") && homeStatusListData.getMen_dat().size() > 0) {
                        url = homeStatusListData.getMen_dat().get(0).getData_value();

                    }

                case "CPC":
                    if (menu_code.equals("CPC") && homeStatusListData.getMen_dat().size() > 0) {
                        url = homeStatusListData.getMen_dat().get(0).getData_value();

                    }
                case "CPS":
                    if (menu_code.equals("CPS") && homeStatusListData.getMen_dat().size() > 0) {
                        url = homeStatusListData.getMen_dat().get(0).getData_value();

                    }
                case "EPS":
                    if (menu_code.equals("EPS") && homeStatusListData.getMen_dat().size() > 0) {
                        url = homeStatusListData.getMen_dat().get(0).getData_value();

                    }
                    Navigator.openLink(AssigenmentsActivity.this, url);
                    break;
                // SL only closes this screen, returning to the one below it on the back stack.
                case "SL":


                    finish();


                    break;
                // From here most codes open another screen through Navigator and then finish this
                // one, so going back from the new screen skips the assignments list.
                case "LB":

                    Navigator.startAgg_ContentLibrary(AssigenmentsActivity.this, schoolId);
                    finish();
                    break;

                case "CH":
                    Navigator.startAgg_ClassDiary(AssigenmentsActivity.this, schoolId);
                    finish();


                    break;
                case "NB":
                    Navigator.startDailyNoticesActivity(AssigenmentsActivity.this,schoolId,schoolName);
                    finish();
                    break;

                case "NT":

                    Navigator.startNotificationActivity(AssigenmentsActivity.this, schoolId);
                    finish();
                    break;
                case "CL":

                    Navigator.startCalendarActivity(AssigenmentsActivity.this, schoolId, schoolName);
                     finish();



                    break;
                case "CR":

                    Navigator.startClassRoomActivity(AssigenmentsActivity.this, schoolId, schoolName, startMonth);
                    finish();

                    break;
                case "FA":

                    Navigator.startFeeActivity(AssigenmentsActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "FB":

                    Navigator.startFeedbackActivity(AssigenmentsActivity.this, schoolId);
                    finish();
                    break;

                case "CD":

                    Navigator.startContactDirectoryActivity(AssigenmentsActivity.this, schoolId, schoolName);
                    finish();


                    break;
                case "AN":


                    Navigator.startLMS(AssigenmentsActivity.this, schoolId);
                    finish();

                    break;

                case "LC":
                    Navigator.startLive_class(AssigenmentsActivity.this, schoolId);
                    finish();
                    break;
                // Unlike most codes, this one keeps the activity open while the external app or
                // its web page is shown.
                case "SGY":


                    handleSchoologyApp();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(AssigenmentsActivity.this, schoolId);
                    finish();
                    break;
                case "AS":
                    Navigator.startAgg_Test(AssigenmentsActivity.this, schoolId);
                    finish();

                    break;
                case "OT":
                    Navigator.startOnline_Test(AssigenmentsActivity.this, schoolId);
                    finish();

                    break;
                case "TA":
                    Navigator.startTransportallActivity(AssigenmentsActivity.this, schoolId, schoolName, socketUrl);
                    finish();

                    break;

                case "TP":
                    Navigator.startTransportActivity(AssigenmentsActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;

                // url comes from the WS block above and is null when the item has no menu data;
                // this screen is not finished.
                case "WS":

                    Navigator.loadSchoolwebsite(AssigenmentsActivity.this, url);
                    break;
                case "LT":
                    Navigator.startLiveTeachingActivity(AssigenmentsActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "LN":

                    Navigator.startLoungeActivity(AssigenmentsActivity.this, schoolId, schoolName);
                    finish();
                    break;



                // Every FD_ code except FD_SL opens the same screen with only schoolId, whatever
                // the suffix.
                case "FD_AN":

                    Navigator.startFeedefaulter(AssigenmentsActivity.this, schoolId);
                    finish();
                    break;
                case "FD_AS":

                    Navigator.startFeedefaulter(AssigenmentsActivity.this, schoolId);
                    finish();
                    break;
                case "FD_CD":


                    Navigator.startFeedefaulter(AssigenmentsActivity.this, schoolId);
                    finish();
                    break;
                case "FD_CH":
                    Navigator.startFeedefaulter(AssigenmentsActivity.this, schoolId);
                    finish();
                    break;
                case "FD_CL":

                    Navigator.startFeedefaulter(AssigenmentsActivity.this, schoolId);
                    finish();
                    break;
                case "FD_CR":
                    Navigator.startFeedefaulter(AssigenmentsActivity.this, schoolId);
                    finish();
                    break;
                case "FD_FA":
                    Navigator.startFeedefaulter(AssigenmentsActivity.this, schoolId);
                    finish();


                    break;
                case "FD_FB":
                    Navigator.startFeedefaulter(AssigenmentsActivity.this, schoolId);
                    finish();


                    break;
                case "FD_LB":

                    Navigator.startFeedefaulter(AssigenmentsActivity.this, schoolId);
                    finish();
                    break;
                case "FD_LC":
                    Navigator.startFeedefaulter(AssigenmentsActivity.this, schoolId);
                    finish();
                    break;
                case "FD_LN":

                    Navigator.startFeedefaulter(AssigenmentsActivity.this, schoolId);
                    finish();
                    break;
                case "FD_LT":
                    Navigator.startFeedefaulter(AssigenmentsActivity.this, schoolId);
                    finish();
                    break;
                case "FD_NB":
                    Navigator.startFeedefaulter(AssigenmentsActivity.this, schoolId);
                    finish();
                    break;
                case "FD_NT":
                    Navigator.startFeedefaulter(AssigenmentsActivity.this, schoolId);
                    finish();
                    break;
                case "FD_OT":
                    Navigator.startFeedefaulter(AssigenmentsActivity.this, schoolId);
                    finish();
                    break;
                case "RS":
                    Navigator.startResourcesActivity(AssigenmentsActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "FD_RS":

                    Navigator.startFeedefaulter(AssigenmentsActivity.this, schoolId);
                    finish();
                    break;
                // Like SL, this code only finishes the activity.
                case "FD_SL":
                    finish();
                    break;
                case "FD_TA":

                    Navigator.startFeedefaulter(AssigenmentsActivity.this, schoolId);
                    finish();
                    break;
                case "FD_TP":
                    Navigator.startFeedefaulter(AssigenmentsActivity.this, schoolId);
                    finish();


                    break;
                case "FD_TT":
                    Navigator.startFeedefaulter(AssigenmentsActivity.this, schoolId);
                    finish();
                    break;
                // A code that matches no case leaves the switch without any action, and the drawer
                // stays as it is.
                case "FD_WS":
                    Navigator.startFeedefaulter(AssigenmentsActivity.this, schoolId);
                    finish();
                    break;
            }
        }
    };

    private void handleSchoologyApp() {
        // Tries to open an installed app through its custom URI scheme.
        Intent schoologyApp = new Intent(Intent.ACTION_VIEW, Uri.parse("schoology://"));
        try {
            startActivity(schoologyApp);
        } catch (ActivityNotFoundException manf) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.schoology.app")));
        }
    }

    /**
     * Called when a student is chosen in the switcher (it has set studentIndex and mStudentID);
     * the chosen student's diary loads from the first page.
     */
    @Override
    public void onSelectCompleteListener() {
        // setUpAssignments resets the rows and sequence code but not the periodic code, so it is
        // set to "T" here to make the new student's list start over.
        mPeriodicCode = "T";
        setUpAssignments();
    }


    @Override
    public void onScrollEnd() {
        // Fetches the next page with the stored codes unless offline or the last reply set the
        // periodic code to "E"; in those cases only a running refresh spinner is stopped.
        if (Utils.isNetworkAvailable(AssigenmentsActivity.this) && !mPeriodicCode.equals("E")) {
            invokeAssignmentsApi();
        } else if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
    }
}
