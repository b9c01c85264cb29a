/*
 * Shows a school's feedback list with pull-to-refresh and a slide-out school menu. onCreate binds
 * views, reads the school id from the launching intent and builds an empty list, and onResume then
 * asks FeedbackActivityHelper for the feedback with a progress dialog showing. updateRecyclerView
 * receives the fetched items, rebuilds the adapter, and clears both the dialog and the refresh
 * spinner. The drawer menu is rebuilt from home-menu JSON kept in preferences, and each menu code
 * either opens another screen (usually finishing this one), opens a link, or launches an external
 * app.
 */
package com.renbetia.activities;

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
import com.renbetia.adapter.FeedBackAdapter;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.helpers.FeedbackActivityHelper;
import com.renbetia.imagecaching.MenorImageView;
import com.renbetia.model.feedback.FeedbackListBeanData;
import com.renbetia.model.homestatus.HomeStatusList;
import com.renbetia.model.homestatus.HomeStatusListData;
import com.renbetia.utils.Navigator;
import com.renbetia.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedBackListActivity extends AppCompatActivity {

    private ListView mDrawerListListView;
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    private TextView mTitleTextView;
    public SwipeRefreshLayout mSwipeLayout;
    private DrawerListAdapter adapter;
    /**
     * Handed unchanged to DrawerListAdapter; nothing in this class assigns it.
     */
    public HashMap<String, Integer> map;
    /**
     * Read once from the "school_id" extra. It is used for the feedback request, the drawer
     * adapter, the detail screen and nearly every menu destination.
     */
    public String schoolId;
    private String schoolName;
    private MenorImageView schoolImageIV;
    @BindView(R.id.addFeedBack_btn)
    ImageView addFeedBack_btn;
    public RecyclerView feedbackRecycleView;
    private FeedBackAdapter mAdapter;
    private TextView mEmptyTextView;
    private String startMonth;
    private boolean ticketid;
    /**
     * Starts empty so the first setUpRecyclerView call can build an adapter before any data
     * arrives. A swipe refresh sets it to null until new data replaces it.
     */
    private ArrayList<FeedbackListBeanData> mFeedback = new ArrayList<>();
    private FeedbackActivityHelper helper;
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    private String showSchListFlag;
    /**
     * Taken from the home-menu JSON in setUpLeftMenu and passed only to the two transport
     * destinations ("TP" and "TA").
     */
    public String socketUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_list);
        ButterKnife.bind(this);
        getIntentValues();
        initViews();
        setUpToolbar();
        setUpRecyclerView();
        clickListeners();
        setUpSlideMenu();
        setUpLeftMenu();
        setUpSwipeToRefresh();
    }

    /**
     * Builds a new adapter around the current list on every call; it runs once from onCreate and
     * again on each non-null result passed to updateRecyclerView. The null guard covers a list
     * cleared by a swipe refresh.
     */
    private void setUpRecyclerView() {
        if (mFeedback == null){
            mFeedback = new ArrayList<>();
        }

        // The empty-state text is shown only when there are no rows, for example on the first call
        // from onCreate before any fetch has returned.
        if (mFeedback.size() > 0){
            setEmptyView(false);
        } else {
            setEmptyView((true));
        }

        mAdapter = new FeedBackAdapter(this, mFeedback);
        feedbackRecycleView.setAdapter(mAdapter);
        feedbackRecycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setUpSwipeToRefresh() {
        // While online, a refresh discards the current list and runs the same fetch that onResume
        // uses. The spinner then keeps turning until updateRecyclerView stops it. While offline,
        // the spinner is stopped right away and a toast is shown instead.
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isNetworkAvailable(FeedBackListActivity.this)){
                    mFeedback = null;
                    setUpListView();
                } else {
                    mSwipeLayout.setRefreshing(false);
                    Toast.makeText(FeedBackListActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Allows pull-to-refresh only while the first visible row's top edge is at or below the
        // list's top, so an upward swipe scrolls the list instead of refreshing it.
        feedbackRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int topRowVerticalPosition;

                // An empty or missing list counts as position 0, which keeps refresh enabled when
                // there are no rows.
                if (recyclerView == null || recyclerView.getChildCount() == 0){
                    topRowVerticalPosition = 0;
                } else {
                    topRowVerticalPosition = recyclerView.getChildAt(0).getTop();
                }

                // For example, a first row scrolled up so its top is at -40 disables refresh,
                // while a top of 0 enables it.
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void getIntentValues() {
        // Expects the launching intent to carry extras with a "school_id" string.
        schoolId = getIntent().getExtras().getString("school_id");
    }

    private void setEmptyView(boolean isEmpty) {
        if (isEmpty){
            mEmptyTextView.setVisibility(View.VISIBLE);
        } else {
            mEmptyTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the detail screen for one feedback thread, passing its master id and the current
     * school id as extras. This activity stays on the back stack.
     */
    public void loadSpecificActiviity(String masterId) {
        Intent intent = new Intent();
        intent.setClass(FeedBackListActivity.this, SpecificFeedbackActivity.class);
        intent.putExtra("master_id",masterId);
        intent.putExtra("school_id",schoolId);
        startActivity(intent);
    }

    private void initViews() {
        // The helper is created with this activity, and the fetch in setUpListView goes through
        // it.
        helper = new FeedbackActivityHelper(this);
        mTitleTextView = findViewById(R.id.titleLayout_main_TextView);
        schoolImageIV = findViewById(R.id.schoolImageIV);
        mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout= findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = findViewById(R.id.dashboard_DrawerLayout);
        feedbackRecycleView = findViewById(R.id.feedbackRecycleView);
        mEmptyTextView = findViewById(R.id.fragFeedback_empty_TextView);
        mSwipeLayout = findViewById(R.id.fragFeedback_SwipeRefreshLayout);
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because the toolbar layout has its own title TextView,
        // which is filled here.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolBarTitle = toolbar.findViewById(R.id.messageListToolBarTitle);
        toolBarTitle.setText(getResources().getString(R.string.feedback_title));
    }

    @Override
    public void onResume() {
        setUpListView();
        super.onResume();
    }

    private void setUpListView() {
        // The progress dialog shown here is dismissed in this class only by updateRecyclerView.
        if (Utils.isNetworkAvailable(FeedBackListActivity.this)){
            Utils.showProgressDialog(FeedBackListActivity.this, false, getResources().getString(R.string.loading_message));
            helper.requestForFeedbackList(schoolId);
        } else {
            Utils.showAlertDialog(FeedBackListActivity.this, " ", "The internet connection appears to be offline");
        }
    }

    private void setUpSlideMenu() {
        // The toggle only listens to drawer events; it is not linked to the toolbar.
        ActionBarDrawerToggle HamburgerDrawerToggle = new ActionBarDrawerToggle(FeedBackListActivity.this,mSlideMenuDrawerLayout,null,R.string.drawer_open,R.string.drawer_close) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Hides any open soft keyboard so it doesn't cover the menu.
                Utils.hideKeyboard(FeedBackListActivity.this);
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Moves the main content with the drawer so the menu pushes it aside rather than
                // covering it. For example, a 300px drawer at offset 0.5 moves the content 150px
                // to the right.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mContentFrameLayout.setX(moveFactor);
            }
        };

        mSlideMenuDrawerLayout.addDrawerListener(HamburgerDrawerToggle);
        // Starts with the drawer closed.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // Alpha 1 out of 255 makes the scrim an almost transparent white, so the content is barely
        // dimmed while the menu is open.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    private void setUpLeftMenu() {
        Gson gson = new Gson();

        // Parses the home-menu JSON saved in preferences. The logo, school name, menu entries and
        // socket URL all come from its res_data object.
        HomeStatusList hs = gson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);

        schoolImageIV.setImageUrl(hs.getRes_data().getSch_logo(), false);
        schoolName = hs.getRes_data().getSch_name();
        ( (TextView)findViewById(R.id.school_name_BarTitle)).setText(schoolName);
        setupHomeStatusListViews(hs.getRes_data().getMenu_list());
        // socketUrl is only set here, so transport menu items depend on this step having run in
        // onCreate.
        socketUrl = hs.getRes_data().getSocket_url();
    }

    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menu_list) {
        // Each call makes a fresh adapter from the parsed menu entries, the map field and the
        // school id.
        adapter = new DrawerListAdapter(FeedBackListActivity.this, menu_list,map,schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View convertView, int position, long id) {

            // The clicked row's men_code decides what happens below.
            HomeStatusListData hd = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String men_code = hd.getMen_code();

            String fa_value ="";
            if(men_code.equals("FA")&& hd.getMen_dat().size() > 0) {
                fa_value = hd.getMen_dat().get(0).getData_value();
            }

            // For the link codes, the target comes from the first men_dat entry, when there is one.
            // For every other code data_value stays null.
            String data_value = null;
            if(men_code.equals("WS") && hd.getMen_dat().size() > 0){
                data_value = hd.getMen_dat().get(0).getData_value();
            }
            if(men_code.equals("CPC") && hd.getMen_dat().size() > 0){
                data_value = hd.getMen_dat().get(0).getData_value();
            }else if(men_code.equals("CPS") && hd.getMen_dat().size() > 0){
                data_value = hd.getMen_dat().get(0).getData_value();
            }else if(men_code.equals("DRF") && hd.getMen_dat().size() > 0){
                data_value = hd.getMen_dat().get(0).getData_value();
            }else if(men_code.equals("EPS") && hd.getMen_dat().size() > 0){
                data_value = hd.getMen_dat().get(0).getData_value();
            }

            // Most destinations call finish() after starting, which removes this screen from the
            // back stack. "WS", the link codes and "SGY" don't finish, so Back returns here. A
            // code with no matching case does nothing.
            switch (men_code) {
                case "FA":
                    // The fee screen also receives the school name parsed from the home menu.
                    Navigator.startFeeActivity(FeedBackListActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "WS":
                    Navigator.loadSchoolwebsite(FeedBackListActivity.this,data_value);
                    break;
                case "FB":
                    // Starts this same feedback screen again and finishes the current copy.
                    Navigator.startFeedbackActivity(FeedBackListActivity.this, schoolId);
                    finish();
                    break;
                case "NT":
                    Navigator.startNotificationActivity(FeedBackListActivity.this, schoolId);
                    finish();
                    break;
                case "AS":
                    Navigator.startAgg_Test(FeedBackListActivity.this, schoolId);
                    finish();
                    break;
                case "OT":
                    Navigator.startOnline_Test(FeedBackListActivity.this, schoolId);
                    finish();
                    break;
                case "FD_AN":
                    // "FD_AN" and every other "FD_" code except "FD_SL" lead to the same
                    // startFeedefaulter screen, whatever their suffix.
                    Navigator.startFeedefaulter(FeedBackListActivity.this, schoolId);
                    finish();
                    break;
                case "SL":
                    // "SL" and "FD_SL" only close this screen and start nothing.
                    finish();
                    break;
                case "LB":
                    Navigator.startAgg_ContentLibrary(FeedBackListActivity.this, schoolId);
                    finish();
                    break;
                case "LC":
                    Navigator.startLive_class(FeedBackListActivity.this,schoolId);
                    finish();
                    break;
                case "AN":
                    Navigator.startLMS(FeedBackListActivity.this, schoolId);
                    finish();
                    break;
                case "CH":
                    Navigator.startAgg_ClassDiary(FeedBackListActivity.this, schoolId);
                    finish();
                    break;
                case "CR":
                    // startMonth is passed exactly as it stands; this class never assigns it.
                    Navigator.startClassRoomActivity(FeedBackListActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "NB":
                    Navigator.startDailyNoticesActivity(FeedBackListActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(FeedBackListActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(FeedBackListActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(FeedBackListActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "LT":
                    Navigator.startLiveTeachingActivity(FeedBackListActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "TP":
                    Navigator.startTransportActivity(FeedBackListActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case "SGY":
                    // Handled in this class: it tries the app's own URI scheme and falls back to a
                    // store page.
                    handleSchoologyApp();
                    break;
                case "TA":
                    Navigator.startTransportallActivity(FeedBackListActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;

                case "TT":
                    Navigator.startTimetableActivity(FeedBackListActivity.this, schoolId);
                    finish();
                    break;
                case  "FD_AS":
                    // The "FD_" codes that follow differ only in suffix and all open the same
                    // screen with the school id.
                    Navigator.startFeedefaulter(FeedBackListActivity.this, schoolId);
                    finish();
                    break;
                case  "FD_TP":
                    Navigator.startFeedefaulter(FeedBackListActivity.this, schoolId);
                    finish();
                    break;
                case  "FD_SL":
                    finish();
                    break;
                case   "FD_WS":
                    Navigator.startFeedefaulter(FeedBackListActivity.this, schoolId);
                    finish();
                    break;

                case  "FD_CH":
                    Navigator.startFeedefaulter(FeedBackListActivity.this, schoolId);
                    finish();
                    break;

                case  "FD_LT":
                    Navigator.startFeedefaulter(FeedBackListActivity.this, schoolId);
                    finish();
                    break;

                case   "FD_NT":
                    Navigator.startFeedefaulter(FeedBackListActivity.this, schoolId);
                    finish();
                    break;

                case   "FD_NB":
                    Navigator.startFeedefaulter(FeedBackListActivity.this, schoolId);
                    finish();
                    break;

                case  "FD_LB":
                    Navigator.startFeedefaulter(FeedBackListActivity.this ,schoolId);
                    finish();
                    break;

                case  "FD_CD":
                    Navigator.startFeedefaulter(FeedBackListActivity.this,schoolId);
                    finish();
                    break;

                case   "FD_LN":
                    Navigator.startFeedefaulter(FeedBackListActivity.this, schoolId);
                    finish();
                    break;

                case    "FD_CL":
                    Navigator.startFeedefaulter(FeedBackListActivity.this, schoolId);
                    finish();
                    break;

                case    "FD_CR":
                    Navigator.startFeedefaulter(FeedBackListActivity.this, schoolId);
                    finish();
                    break;

                case "RS":
                    Navigator.startResourcesActivity(FeedBackListActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case    "FD_RS":
                    Navigator.startFeedefaulter(FeedBackListActivity.this, schoolId);
                    finish();
                    break;

                case    "FD_TA":
                    Navigator.startFeedefaulter(FeedBackListActivity.this, schoolId);
                    finish();
                    break;

                case    "CPC":
                    // Opens data_value with whatever app handles that URI.
                    Navigator.openLink(FeedBackListActivity.this, data_value);
                    break;

                case    "CPS":
                    // The same handling as "CPC": it opens the first men_dat value captured above.
                    Navigator.openLink(FeedBackListActivity.this, data_value);
                    break;

                case    "DRF":
                    Navigator.openLink(FeedBackListActivity.this, data_value);
                    break;

                case    "EPS":
                    Navigator.openLink(FeedBackListActivity.this, data_value);
                    break;

                case    "FD_TT":
                    Navigator.startFeedefaulter(FeedBackListActivity.this, schoolId);
                    finish();
                    break;

                case    "FD_LC":
                    Navigator.startFeedefaulter(FeedBackListActivity.this, schoolId);
                    finish();
                    break;

                case    "FD_FB":
                    Navigator.startFeedefaulter(FeedBackListActivity.this, schoolId);
                    finish();
                    break;

                case    "FD_OT":
                    Navigator.startFeedefaulter(FeedBackListActivity.this, schoolId);
                    finish();
                    break;

                case    "FD_FA":
                    Navigator.startFeedefaulter(FeedBackListActivity.this, schoolId);
                    finish();
                    break;

            }
        }
    };

    private void clickListeners() {
        backArrowPressed();
        showPopUp();
    }

    /**
     * This button doesn't go back; it opens the drawer when closed and closes it when open.
     */
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)){
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }
    private void showPopUp() {
        addFeedBack_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this activity and the school id to Utils.AddFeedBack.
                Utils.AddFeedBack(FeedBackListActivity.this, schoolId);
            }
        });
    }

    /**
     * The only place in this class that ends a load. A null argument keeps the current list, but
     * the progress dialog and refresh spinner are still cleared, so the screen never stays stuck
     * in a loading state.
     */
    public void updateRecyclerView(ArrayList<FeedbackListBeanData> feedback) {
        if (feedback != null){
            mFeedback = feedback;
            setUpRecyclerView();
        }
        Utils.dismissProgressDialog();
        mSwipeLayout.setRefreshing(false);

    }
    private void handleSchoologyApp() {
        // Tries to open an installed app through its custom URI scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("schoology://"));
        try {
            startActivity(intent);
        } catch(ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.schoology.app")));
        }
    }
}
