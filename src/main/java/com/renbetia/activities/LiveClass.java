/*
 * Shows a school's live classes as a paged list with a title row before each group, inside a
 * screen that also holds a slide-out menu built from a cached home-menu JSON. onCreate wires the
 * views, toolbar, drawer and menu, then sends the first request, and the reply comes back through
 * responseSuccess or responseFailure, which either build a new adapter or append to the current
 * rows. The paging state in mSeqCode, mPeriodicCode and mStudentID is stored from each successful
 * reply and sent back with the next request. onScrollEnd keeps fetching until the periodic code is
 * "E", while pull-to-refresh and a student switch reset the codes to "L" and "0" and reload.
 */
package com.renbetia.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.renbetia.adapter.DrawerListAdapter;
import com.renbetia.adapter.ExpandableListAdapter;
import com.renbetia.adapter.Liveclass_Adapter;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.fragments.SwitchFragment;
import com.renbetia.imagecaching.MenorImageView;
import com.renbetia.model.homestatus.AnnouncementBean;
import com.renbetia.model.homestatus.AnnouncementList;
import com.renbetia.model.homestatus.HomeStatusList;
import com.renbetia.model.homestatus.HomeStatusListData;
import com.renbetia.model.liveclass.LiveClassRequest;
import com.renbetia.model.liveclass.LiveClassResponse;
import com.renbetia.model.liveclass.LiveClassResponseData;
import com.renbetia.model.liveclass.LiveClassResponseListener;
import com.renbetia.model.liveclass.LiveClassServiceProxy;
import com.renbetia.model.liveclass.LiveboardScrollListener;
import com.renbetia.utils.AppLogger;
import com.renbetia.utils.Navigator;
import com.renbetia.utils.SmoothScrollLayoutManager;
import com.renbetia.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements three callback interfaces so the service proxy, the list adapter and the student
 * picker can each report back into the activity.
 */
public class LiveClass extends AppCompatActivity implements LiveClassResponseListener,LiveboardScrollListener, SwitchFragment.SelectListener {

    /**
     * The list that displays mMessages; onWindowFocusChanged resizes it so it reaches the bottom
     * of the screen.
     */
    public RecyclerView RecycleView;
    ExpandableListAdapter listAdapter;
    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;
    Activity mActivity;
    private RelativeLayout actionBarHeaderRL;
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    public ImageView actionBarIV;
    public TextView mTitle;
    private MenorImageView schoolImageIV;
    private TextView mTitleTextView, mEmptyTextView;
    public SwipeRefreshLayout mSwipeLayout;
    private List<AnnouncementList> announcementList = new ArrayList<>();
    public String schoolId,socketUrl;
    private boolean ticketid;
    private String schoolName,startMonth;
    private ListView mDrawerListListView;
    private String showSchListFlag;
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    /**
     * Students from the last successful reply that had class data; studentIndex selects whose name
     * goes into the toolbar title.
     */
    public List<LiveClassResponseData.Student> mStudentList;
    /**
     * Flattened rows shown by the adapter. Null means no page has been stored yet, which is how
     * responseSuccess chooses between building a new adapter and appending.
     */
    protected List<AnnouncementBean> mMessages;
    private Liveclass_Adapter mAdapter;
    /**
     * Sequence code sent with each request and replaced by the server's value after each reply
     * with data; it is reset to "0" whenever the list restarts.
     */
    private String mSeqCode;
    /**
     * Starts at "L" and goes back to "L" on refresh or a student switch; once a reply sets it to
     * "E", onScrollEnd stops asking for more.
     */
    private String mPeriodicCode = "L";
    /**
     * Sent with every request and stays 0 until a reply with class data supplies the server's
     * value.
     */
    public int mStudentID = 0;
    /**
     * Read only by updateStudentProfileData in this class, to choose the title entry from
     * mStudentList.
     */
    public int studentIndex = 0;
    protected TextView mErrorTextView;
    public HashMap<String, Integer> map;
    private DrawerListAdapter adapter;
    /**
     * Student picker, created in setUpToolbar and shown again on each header tap.
     */
    protected SwitchFragment dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liveclass);
        // Binding has to happen before clickListeners, because the injected messageBackArrowBtn is
        // null until then.
        ButterKnife.bind(this);
        // schoolId has to be read before setUpLeftMenu and setUpLiveClass, because both pass it on
        // to adapters and requests.
        getIntentValues();

        // Looks up the views that every later setup step uses; the steps below would hit null
        // views if they ran first.
        initViews();

        setUpToolbar();

        clickListeners();

        setUpSlideMenu();

        setUpLeftMenu();

        // Sends the first request, which needs mSwipeLayout from initViews for its offline branch.
        setUpLiveClass();

        setUpSwipeToRefresh();

        mActivity = this;

        // A header tap opens the student picker with this activity as its listener, so a choice
        // ends in onSelectCompleteListener.
        actionBarHeaderRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog == null)
                    dialog = new SwitchFragment();
                dialog.setListener(LiveClass.this);
                dialog.show(getFragmentManager(), "");
            }
        });

    }

    private void setUpSwipeToRefresh() {

        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging: clearing mMessages makes the next success build a fresh
                // adapter, and the codes go back to their starting values.
                if (Utils.isNetworkAvailable(LiveClass.this)) {
                    mMessages = null;
                    mPeriodicCode = "L";
                    mSeqCode = "0";
                    invokeLiveClassApi();
                } else {
                    // When offline the spinner has to be stopped here, because no request is sent
                    // and no callback will stop it.
                    mSwipeLayout.setRefreshing(false);
                    Toast.makeText(LiveClass.this, getResources().getString(R.string.network_error),
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        RecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Top edge of the first laid-out child, taken as 0 when there are no children, so
                // an empty list still allows refresh.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ?
                        0 : recyclerView.getChildAt(0).getTop();
                // Pull-to-refresh works only while that child is not scrolled above the list's top
                // edge. For example, a top of -40 disables it so a downward drag scrolls the list,
                // and a top of 0 enables it again.
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Flattens the grouped reply into adapter rows, each group becoming a "TITLE" row with its
     * title followed by all of its beans, in input order. For example, groups holding 3 and 2
     * items give 7 rows: title, 3 items, title, 2 items. An empty input gives an empty list.
     */
    public List<AnnouncementBean> transformAnnouncementList(List<AnnouncementList> announcementList) {
        List<AnnouncementBean> announcementBeanList=new ArrayList<>();
        for (int i=0;i<announcementList.size();i++){
            AnnouncementBean announcementBean=new AnnouncementBean();
            announcementBean.setView("TITLE");
            announcementBean.setTitle(announcementList.get(i).getTitle());
            announcementBeanList.add(announcementBean);
            announcementBeanList.addAll(announcementList.get(i).getAnnouncementBean());
        }
        return announcementBeanList;
    }

    /**
     * Initial load: when online it clears the rows and sets the sequence code to "0" while keeping
     * the current periodic code, which is "L" at start. When offline it only shows a toast and
     * stops the spinner, and no adapter is set.
     */
    protected void setUpLiveClass() {
        if (Utils.isNetworkAvailable(LiveClass.this)) {
            mMessages = null;
            mSeqCode = "0";
            invokeLiveClassApi();
        } else {
            if (mMessages != null) {
                mMessages.size();
            }
            Toast.makeText(LiveClass.this, getResources()
                            .getString(R.string.network_error),
                    Toast.LENGTH_SHORT).show();
            mSwipeLayout.setRefreshing(false);
        }
    }

    /**
     * Sends one page request built from the current paging state, or does nothing at all when
     * offline, so callers handle the offline case themselves. The progress dialog shown here is
     * dismissed by responseSuccess or responseFailure.
     */
    private void invokeLiveClassApi() {

        if (Utils.isNetworkAvailable(LiveClass.this)) {

            Utils.showProgressDialog(LiveClass.this, false,
                    getResources().getString(R.string.loading_nb));

            LiveClassRequest request = new LiveClassRequest();
            request.setApi_name("getLiveClass_v4");
            request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            request.setApp_key("APA3159");
            request.setSch_id(schoolId);
            request.setSeq_code(mSeqCode);
            request.setStudentID(mStudentID);
            request.setPeriodicCode(mPeriodicCode);
            request.setSer_key("");
            // The activity is passed to the proxy both as context and as the
            // LiveClassResponseListener, so the result comes back to responseSuccess or
            // responseFailure.
            LiveClassServiceProxy proxy = new LiveClassServiceProxy(LiveClass.this, LiveClass.this);
            proxy.getLiveClass(request);

        }
    }

    @Override
    public void responseSuccess(LiveClassResponse result) {
        // Only the status "S" is treated as success; any other status rebuilds the list from
        // whatever rows are already stored.
        if (result.getRes_stat().equals("S")) {//Successful response
            // A null class list rebuilds the adapter over the current rows and leaves the paging
            // state as it was, so the next scroll end sends the same codes again.
            if (result.getRes_data().getLiveClassList() == null) {//empty
                AppLogger.e("parent_app", "Empty live class list");
                setUpRecyclerView();
            } else {//Have data now
                // First page: mMessages is still null, so the rows are stored and a new adapter is
                // built over them.
                if (mMessages == null) {
                    mMessages = transformAnnouncementList(result.getRes_data().getLiveClassList());
                    setUpRecyclerView();
                } else {
                    // A later page is appended only when the server's sequence code differs from
                    // the one sent, so a repeated page is not added twice. For example, with "12"
                    // sent, a reply of "12" adds nothing and a reply of "24" is appended.
                    if (!mSeqCode.equals(result.getRes_data().getSeq_code())) {
                        mMessages.addAll(transformAnnouncementList(result.getRes_data().getLiveClassList()));
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // Stores the server's paging state for the next request, then refreshes only the
                // header, because passing true skips the reload.
                mStudentID = result.getRes_data().getStudentID();
                mStudentList = result.getRes_data().getStudentList();
                mPeriodicCode = result.getRes_data().getPeriodicCode();
                mSeqCode = result.getRes_data().getSeq_code();
                updateStudentProfileData(true);
            }

        } else {//We have failed response(Failure,Invalid)
            setUpRecyclerView();
        }
        // Both closing steps run on every path, so the dialog from invokeLiveClassApi and any
        // refresh spinner always end here.
        Utils.dismissProgressDialog();

        mSwipeLayout.setRefreshing(false);

    }

    @Override
    public void responseFailure(String result) {
        // A null message skips the alert but still ends the loading state.
        if (result != null) {
            Utils.showAlertDialog(this, getResources().getString(R.string.error), result);
        }
        // Rows already on screen keep their adapter; when none are loaded, an empty adapter is set
        // so the empty view appears.
        if (mMessages == null) {
            setUpRecyclerView();
        }

        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();

    }
    /**
     * Updates the toolbar for the current student, and when profileOnly is false it also restarts
     * the list for that student.
     */
    public void updateStudentProfileData(boolean profileOnly) {
        // With exactly one student the switch arrow is hidden and the header is disabled, so the
        // picker cannot open.
        if (mStudentList != null && mStudentList.size() == 1) {
            actionBarIV.setVisibility(View.GONE);
            actionBarHeaderRL.setEnabled(false);
        } else {
            actionBarIV.setVisibility(View.VISIBLE);
            actionBarHeaderRL.setEnabled(true);
        }
        mTitle.setText(mStudentList.get(studentIndex).getName());
        if (!profileOnly) {
            // Clears the rows in place rather than setting them to null, so the reply takes the
            // append branch of responseSuccess and refills the same list that the existing adapter
            // was given.
            mMessages.clear();
            mPeriodicCode = "L";
            mSeqCode = "0";
            invokeLiveClassApi();
        }
    }

    /**
     * Builds a new adapter on every call, over mMessages, or over a fresh empty list when
     * mMessages is null. That empty list is not stored, so a later first page still takes the null
     * branch in responseSuccess.
     */
    private void setUpRecyclerView() {
        List<AnnouncementBean> messageListModelList = mMessages;
        AppLogger.d("tag",String.valueOf(messageListModelList));
        if (messageListModelList == null) {
            messageListModelList = new ArrayList<>();
        }

        if (messageListModelList.size() > 0) {
            setEmptyView(false);
        } else {
            setEmptyView(true);
        }
        mAdapter = new Liveclass_Adapter(LiveClass.this, messageListModelList, schoolId);
        // Registers this activity with the adapter, which is how onScrollEnd gets called for
        // paging.
        mAdapter.setNbScrollListener(this);
        RecycleView.setAdapter(mAdapter);
        RecycleView.setLayoutManager(new LinearLayoutManager(this));
        // This call replaces the LinearLayoutManager set just above, so SmoothScrollLayoutManager
        // is the one in effect.
        RecycleView.setLayoutManager(new SmoothScrollLayoutManager(this));
    }

    /**
     * Shows the empty-state text only when the list being shown has no rows.
     */
    private void setEmptyView(boolean isEmpty) {
        if (isEmpty) {
            mEmptyTextView.setVisibility(View.VISIBLE);
        } else {
            mEmptyTextView.setVisibility(View.GONE);
        }
    }



    /**
     * The launching intent must carry extras. A missing "school_id" key leaves schoolId null, and
     * that null is then passed into requests and adapters.
     */
    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
    }

    private void initViews() {
        mTitleTextView = (TextView)findViewById(R.id.titleLayout_main_TextView);
        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        RecycleView = (RecyclerView) findViewById(R.id.announcement);
        mEmptyTextView = (TextView) findViewById(R.id.fragFeedback_empty_TextView);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.fragFeedback_SwipeRefreshLayout);
    }

    /**
     * Sets up the toolbar without its own title, so the custom mTitle can show the student name,
     * and keeps the header views that updateStudentProfileData toggles.
     */
    private void setUpToolbar() {
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);

        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);

        Toolbar toolbar = (Toolbar)findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        actionBarIV = (ImageView) toolbar.findViewById(R.id.actionBarIV);
        actionBarHeaderRL = (RelativeLayout) toolbar.findViewById(R.id.headerRL);
        dialog = new SwitchFragment();
    }

    private void clickListeners() {
        backArrowPressed();

    }

    /**
     * The toolbar's leading button opens or closes the side menu instead of going back.
     */
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    /**
     * Links the drawer to a toggle that has no toolbar icon, hides the keyboard whenever the menu
     * opens, and slides the content along with the drawer.
     */
    private void setUpSlideMenu() {
        ActionBarDrawerToggle mActionBarDrawerToggle = new ActionBarDrawerToggle(this,     /* host activity */
                mSlideMenuDrawerLayout,            /* DrawerLayout object */
                null,                    /* nav drawer image to replace 'Up' caret */
                R.string.drawer_open,          /* "Open drawer" description for accessibility */
                R.string.drawer_close          /* "Close drawer" description for accessibility */
        ) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(LiveClass.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Moves the content by the drawer width times its open fraction. For example, a
                // 300px drawer at offset 0.5 shifts the content 150px to the right.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mContentFrameLayout.setX(moveFactor);
            }

        };
        mSlideMenuDrawerLayout.addDrawerListener(mActionBarDrawerToggle);

        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // A scrim with alpha 1 out of 255 is almost fully transparent, so the content is hardly
        // dimmed while the menu is open.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));

    }

    /**
     * Fills the side menu from the cached home-menu JSON: school logo, school name, menu items and
     * socketUrl, which is later passed to the transport screens. The cached JSON must be present,
     * because data and its res_data are used without checks.
     */
    private void setUpLeftMenu() {

        Gson gson = new Gson();
        HomeStatusList data = gson.fromJson(com.renbetia.app.NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        schoolImageIV.setImageUrl(data.getRes_data().getSch_logo(), false);
        schoolName = data.getRes_data().getSch_name();
        TextView schoolNameTV = findViewById(R.id.school_name_BarTitle);

        schoolNameTV.setText(schoolName);
        setupHomeStatusListViews(data.getRes_data().getMenu_list());
        socketUrl = data.getRes_data().getSocket_url();
    }

    /**
     * The drawer adapter gets the menu items, map and schoolId, and taps on its rows go to
     * onParentItemClickListener.
     */
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menuslist) {
        adapter = new DrawerListAdapter(LiveClass.this, menuslist, map,
                schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);

    }

    /**
     * Routes a menu tap by its menu code. Most codes start another screen and then finish this
     * one; the link codes open a URL and keep this screen; SL and FD_SL only finish; unknown codes
     * do nothing.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            HomeStatusListData homeStatusListData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);

            // link stays null for menu codes that carry no URL. Only WS, CPC, CPS, DRF and
            // EPS fill it, each from the first menu data entry when there is one.
            String link = null;
            if (homeStatusListData.getMen_code().equals("FA")) {
                if (homeStatusListData.getMen_dat().size() > 0)
                    homeStatusListData.getMen_dat().get(0).getData_value();
            } else if (homeStatusListData.getMen_code().equals("WS") && homeStatusListData.getMen_dat().size() > 0) {
                link = homeStatusListData.getMen_dat().get(0).getData_value();
            }
            if (homeStatusListData.getMen_code().equals("CPC") && homeStatusListData.getMen_dat().size() > 0) {
                link = homeStatusListData.getMen_dat().get(0).getData_value();
            } else if (homeStatusListData.getMen_code().equals("CPS") && homeStatusListData.getMen_dat().size() > 0) {
                link = homeStatusListData.getMen_dat().get(0).getData_value();
            } else if (homeStatusListData.getMen_code().equals("DRF") && homeStatusListData.getMen_dat().size() > 0) {
                link = homeStatusListData.getMen_dat().get(0).getData_value();
            } else if (homeStatusListData.getMen_code().equals("EPS") && homeStatusListData.getMen_dat().size() > 0) {
                link = homeStatusListData.getMen_dat().get(0).getData_value();
            }
            // The codes that finish this activity rely on the screen just started to take its
            // place, while the link cases below leave this screen in place underneath.
            switch (homeStatusListData.getMen_code()) {
                case "AN":
                    Navigator.startLMS(LiveClass.this, schoolId);
                    finish();

                    break;
                case "LT":
                    Navigator.startLiveTeachingActivity(LiveClass.this, schoolId, schoolName, startMonth);
                    finish();

                    break;
                case "CL":
                    Navigator.startCalendarActivity(LiveClass.this, schoolId, schoolName);
                    finish();

                    break;

                case "FA":
                    Navigator.startFeeActivity(LiveClass.this, schoolId, schoolName);
                    finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(LiveClass.this, schoolId);
                    finish();

                    break;
                case "CH":
                    Navigator.startAgg_ClassDiary(LiveClass.this, schoolId);
                    finish();

                    break;
                case "TP":
                    Navigator.startTransportActivity(LiveClass.this, schoolId, schoolName,socketUrl);
                    finish();

                    break;
                case "TA":
                    Navigator.startTransportallActivity(LiveClass.this, schoolId, schoolName,socketUrl);
                    finish();

                    break;

                case "EPS":
                    // link is null here when the tapped entry had no menu data, and that null is
                    // passed to openLink unchanged.
                    Navigator.openLink(LiveClass.this, link);
                    break;
                case "DRF":
                    Navigator.openLink(LiveClass.this, link);

                    break;
                case "NT":
                    Navigator.startNotificationActivity(LiveClass.this, schoolId);
                    finish();
                    break;
                case "NB":
                    Navigator.startDailyNoticesActivity(LiveClass.this, schoolId, schoolName);
                    finish();
                    break;
                case "FB":
                    Navigator.startFeedbackActivity(LiveClass.this, schoolId);
                    finish();
                    break;
                case "SL":
                    finish();
                    break;
                case "AS":
                    Navigator.startAgg_Test(LiveClass.this, schoolId);
                    finish();
                    break;
                case "OT":
                    Navigator.startOnline_Test(LiveClass.this, schoolId);
                    finish();
                    break;
                case "CPS":
                    Navigator.openLink(LiveClass.this, link);

                    break;
                case "CPC":
                    Navigator.openLink(LiveClass.this, link);

                    break;


                case "SGY":
                    handleSchoologyApp();
                    break;
                // Starts this same screen again and finishes the current instance, so the list
                // reloads from scratch.
                case "LC":
                    Navigator.startLive_class(LiveClass.this, schoolId);
                    finish();
                    break;
                case "LB":
                    Navigator.startAgg_ContentLibrary(LiveClass.this, schoolId);
                    finish();
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(LiveClass.this, schoolId, schoolName);
                    finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(LiveClass.this, schoolId, schoolName);
                    finish();
                    break;
                case "CR":
                    Navigator.startClassRoomActivity(LiveClass.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                // Every FD_ code except FD_SL opens the same screen, whatever its suffix.
                case "FD_AN":
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    finish();
                    break;
                case "FD_CD":
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    finish();
                    break;
                case "FD_CH":
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    finish();
                    break;
                case "FD_CL":
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    finish();
                    break;
                case "FD_CR":
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    finish();
                    break;
                case "FD_FA":
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    finish();
                    break;
                case "FD_FB":
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    finish();
                    break;
                case "FD_LB":
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    finish();
                    break;
                case "FD_LC":
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    finish();
                    break;
                case "FD_LN":
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    finish();
                    break;
                case "FD_LT":
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    finish();
                    break;
                case "FD_NB":
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    finish();
                    break;
                case "FD_NT":
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    finish();
                    break;
                case "FD_OT":
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    finish();
                    break;
                case "RS":
                    Navigator.startResourcesActivity(LiveClass.this, schoolId, schoolName);
                    finish();
                    break;
                case "FD_RS":
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    finish();
                    break;
                case "FD_AS":
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    finish();
                    break;
                // Acts like SL and only closes this screen.
                case "FD_SL":
                    finish();
                    break;
                case "FD_TA":
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    finish();
                    break;
                case "FD_TP":
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    finish();
                    break;

                case "FD_WS":
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    finish();
                    break;
                case "FD_TT":
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    finish();
                    break;
                case "WS":
                    Navigator.loadSchoolwebsite(LiveClass.this, link);

                    break;
                default:
                    break;
            }


        }
    };
    /**
     * Tries to open the app through its custom URI scheme. When no installed activity handles that
     * scheme, it opens the app's store page as a web URL instead.
     */
    private void handleSchoologyApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("schoology://"));

        try{
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Intent in=new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.schoology.app"));
            startActivity(in);
        }

    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Stretch the list down to the bottom edge of the screen
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Runs on every focus change. The height left below the list's top edge becomes its
        // height; for example, a 1920px display with the list starting at y 300 gives a height of
        // 1620.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int[] listPos = new int[2];
        RecycleView.getLocationOnScreen(listPos);


        int heightRemaining = displayMetrics.heightPixels - listPos[1];

        ViewGroup.LayoutParams layoutParams = RecycleView.getLayoutParams();

        layoutParams.height = heightRemaining;

        RecycleView.requestLayout();

    }


    @Override

    public void onSelectCompleteListener() {
        // After a student is picked, the header shows the new student and the list restarts
        // from the first page with that student's classes.
        updateStudentProfileData(false);
    }


    /**
     * Called from the adapter at the end of the list. It fetches the next page with the stored
     * codes unless the device is offline or the periodic code is "E", and in those cases it only
     * stops any visible refresh spinner.
     */
    @Override
    public void onScrollEnd() {
        if (!Utils.isNetworkAvailable(this) || mPeriodicCode.equals("E")) {
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
            }
        } else {
            invokeLiveClassApi();
        }
    }



}
