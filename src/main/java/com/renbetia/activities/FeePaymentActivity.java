/*
 * Shows one student's fee dues, paid amounts, payment buttons and payment history for a school,
 * next to a slide-out menu that leads to the school's other screens. onCreate binds the views,
 * reads the intent extras, wires the header and back-arrow clicks, sets up the toolbar and drawer,
 * and, when online, asks FeePaymentActivityHelper for home status data. setupHomeStatusListViews
 * fills the drawer with the menu items it receives and then asks the helper for student fee data.
 * updateStudentFeeData renders the student at studentIndex from the helper's public
 * feePaymentActivityStudentListArrayList. The activity and the helper share state through public
 * fields such as helper, schoolId and studentIndex.
 */
package com.renbetia.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.grayquest.android.payment.sdk.GQPaymentSDKListener;
import com.renbetia.R;
import com.renbetia.adapter.DrawerListAdapter;
import com.renbetia.adapter.FeeAdapter;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.fragments.FeeStudentSwitchFragment;
import com.renbetia.helpers.FeePaymentActivityHelper;
import com.renbetia.imagecaching.MenorImageView;
import com.renbetia.model.feepayment.FeePaymentHistoryArrayList;
import com.renbetia.model.homestatus.HomeStatusList;
import com.renbetia.model.homestatus.HomeStatusListData;
import com.renbetia.model.homestatus.HomeStatusListMenuData;
import com.renbetia.utils.Navigator;
import com.renbetia.utils.Utils;
import com.renbetia.views.ButtonWithCustomFont;
import com.renbetia.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements the student-switch listener and the payment SDK listener, but all four callbacks at
 * the end have empty bodies, so none of them changes this screen.
 */
public class FeePaymentActivity extends AppCompatActivity implements FeeStudentSwitchFragment.SelectListener, GQPaymentSDKListener {
    @BindView(R.id.actionBarIV)
    ImageView actionBarIV;
    @BindView(R.id.bheaderRL)
    LinearLayout bheaderRL;
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    @BindView(R.id.student_name_tv)
    TextViewWithFont student_name_tv;
    @BindView(R.id.student_profile)
    MenorImageView student_profile;
    @BindView(R.id.due_amount)
    TextViewWithFont due_amount;
    @BindView(R.id.due_date)
    TextViewWithFont due_date;
    @BindView(R.id.paid_amount)
    TextViewWithFont paid_amount;
    @BindView(R.id.paid_date)
    TextViewWithFont paid_date;
    @BindView(R.id.total_amount)
    TextViewWithFont total_amount;
    @BindView(R.id.total_due_date)
    TextViewWithFont total_due_date;
    @BindView(R.id.opt_due_lbl)
    TextViewWithFont optTextView;
    @BindView(R.id.opt_sub_lbl)
    TextViewWithFont optSubView;
    @BindView(R.id.due_lbl)
    TextViewWithFont due_lbl;
    @BindView(R.id.pay_due_btn)
    ButtonWithCustomFont pay_due_btn;
    @BindView(R.id.pay_total_btn)
    ButtonWithCustomFont pay_total_btn;
    @BindView(R.id.pay_opt_btn)
    ButtonWithCustomFont optBtn;
    @BindView(R.id.more_detail_btn)
    ButtonWithCustomFont more_detail_btn;
    /**
     * Not assigned anywhere in this class; it is handed unchanged to DrawerListAdapter in
     * setupHomeStatusListViews.
     */
    public HashMap<String, Integer> map;
    /**
     * Not assigned in this class; it is only forwarded to the two transport screens opened from
     * the drawer (codes TA and TP).
     */
    public String socketUrl;
    public String schoolName;
    public TextView mTitle;
    public MenorImageView schoolImageIV;
    /**
     * Read from the "school_id" extra in getIntentValues and passed to every helper request and
     * every Navigator call made from this screen.
     */
    public String schoolId;
    public LinearLayout No_information_fee_activity;
    /**
     * Read from the "notify_flag" extra; updateStudentFeeData calls equals on it, so a missing
     * extra (null) throws there.
     */
    public String notifyFlag;
    /**
     * Index into helper.feePaymentActivityStudentListArrayList used by every student lookup in
     * updateStudentFeeData and by the click handlers it installs; this class only sets it at its
     * declaration, so it stays 0 unless code elsewhere changes it.
     */
    public int studentIndex = 0;
    RecyclerView payment_history_list;
    /**
     * Replaced on each updateStudentFeeData call with the current student's pay history and handed
     * to a new FeeAdapter.
     */
    ArrayList<FeePaymentHistoryArrayList> feePaymentHistoryArrayLists;
    @BindView(R.id.optionall)
    LinearLayout optLayout;
    @BindView(R.id.optionalsub)
    LinearLayout optionalsub;
    public LinearLayout down;
    TextView download;
    @BindView(R.id.divider7)
    ImageView divider;
    /**
     * Empty until updateStudentFeeData copies the selected student's id into it; that id is then
     * sent with requestSwitchFeeData.
     */
    public String studId = "";
    /**
     * Created once in initViews and reused by the header click, so repeated taps show the same
     * fragment instance.
     */
    private FeeStudentSwitchFragment dialog;
    /**
     * Created in initViews with this activity as its argument; it issues the network requests and
     * holds the student list that updateStudentFeeData reads.
     */
    public FeePaymentActivityHelper helper;
    private DrawerListAdapter mdraweradapter;
    private TextViewWithFont cancelbutton;
    public ListView mDrawerListListView;
    private DrawerLayout mSlideMenuDrawerLayout;
    private FrameLayout mContentFrameLayout;
    /**
     * Not assigned in this class; it is only forwarded to the CR and LT screens.
     */
    public String startMonth;
    public String uId = "";
    private FeeAdapter adapter;
    /**
     * Read from the "FD_" extra; onCreate shows the defaulter dialog only when this value equals
     * the literal "FD_".
     */
    public String FD_="";
    /**
     * Default text for the defaulter dialog; setUpLeftMenu replaces it when the stored home menu
     * carries a non-empty fee defaulter message.
     */
    public String defaulterMessage = "Please contact School Administrator";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_fee_activity);
        // Must run before any method below touches a bound view; clickListeners, for example, sets
        // listeners on bheaderRL and messageBackArrowBtn.
        ButterKnife.bind(this);
        // Creates helper, which setUpView calls right away; moving this below setUpView would make
        // that call throw a NullPointerException.
        initViews();
        // Fills schoolId, schoolName, notifyFlag, uId and FD_; the drawer listeners and the helper
        // requests depend on these values.
        getIntentValues();
        // The back-arrow listener reads mSlideMenuDrawerLayout only when clicked, so it works even
        // though setUpToolbar assigns that field afterwards.
        clickListeners();
        // Looks up the drawer layout, content frame and drawer list; setUpSlideMenu uses the first
        // two, so this call must come before it.
        setUpToolbar();
        setUpView();
        setUpSlideMenu();
        // Replaces the schoolName read from the intent with the name stored in the home menu, and
        // loads the defaulter message used just below.
        setUpLeftMenu();



            // The dialog shows only when the "FD_" extra is exactly "FD_". It runs after
            // setUpLeftMenu so that `defaulterMessage` already holds the school's fee defaulter
            // message when one was stored.
            if(FD_.equals("FD_") && FD_.length()>0) {
                // A plain Dialog with the custom layout alertdialogfee is used instead of an
                // AlertDialog builder, so the title bar is turned off by hand.
                final Dialog alertDialog = new Dialog(FeePaymentActivity.this);
                alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // A transparent window background lets the layout's own shape show without the
                // default dialog frame behind it.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.setContentView(R.layout.alertdialogfee);
                // The dialog cannot be dismissed by the back key or an outside tap, so the cancel
                // button below is the only way to close it.
                alertDialog.setCancelable(false);
                TextViewWithFont alertTitle = alertDialog.findViewById(R.id.alert_Title);
                final TextViewWithFont messageView = alertDialog.findViewById(R.id.tt);
                messageView.setText(defaulterMessage);
                cancelbutton = alertDialog.findViewById(R.id.tv_cancelBtn);
                cancelbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                alertDialog.show();
            }

    }

    private void setUpSlideMenu() {

        // The toggle gets a null toolbar, so it only reacts to drawer events; the three overrides
        // add keyboard hiding and content sliding on top of the default behaviour.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this,/* host Activity */ mSlideMenuDrawerLayout, /* DrawerLayout object */ null, R.string.drawer_open, /* "open drawer" description for accessibility */ R.string.drawer_close /* "close drawer" description for accessibility */) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Hides the soft keyboard when the drawer opens, so the keyboard does not cover
                // the menu.
                Utils.hideKeyboard(FeePaymentActivity.this);

            }
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffSet) {
                super.onDrawerSlide(drawerView, slideOffSet);
                // Moves the content frame by the same distance the drawer has travelled. For
                // example, a drawer 300 px wide at slide offset 0.5 shifts the content 150 px to
                // the right, so the content is pushed aside instead of being covered.
                float moveFactor = (drawerView.getWidth() * slideOffSet);
                mContentFrameLayout.setX(moveFactor);
            }
        };
        mSlideMenuDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Makes sure the screen starts with the drawer closed.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // A scrim alpha of 1 out of 255 is almost transparent, so the pushed content is not
        // visibly dimmed while the drawer is open.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));

    }

    private void setUpLeftMenu() {
        // Parses the home menu JSON kept in preferences; if that string is null or empty, Gson
        // returns null and the next line throws.
        HomeStatusList homeStatusList = new Gson().fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        schoolName = homeStatusList.getRes_data().getSch_name();
        // Checks for both null and an empty string, so a blank server message keeps the default
        // text in defaulterMessage.
        if(homeStatusList.getRes_data().getFee_defaulter_msg()!=null && homeStatusList.getRes_data().getFee_defaulter_msg().length()>0){
            defaulterMessage = homeStatusList.getRes_data().getFee_defaulter_msg();
        }
    }
    /**
     * Binds the given menu items to the drawer and then starts the student fee request, so fee
     * data is loaded only after the drawer has its items.
     */
    public void setupHomeStatusListViews(ArrayList<HomeStatusListData> homeStatusListDataArrayList) {
        System.out.println("Calling >>>>>>>>>>>>>>>");
        // The adapter gets the current map and schoolId; both must already be set when this runs.
        mdraweradapter = new DrawerListAdapter(this, homeStatusListDataArrayList, map ,schoolId);
        mDrawerListListView.setAdapter(mdraweradapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
        helper.requestStudentFeeData(schoolId);

    }
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads the tapped item back from the ListView, so the adapter's items must be
            // HomeStatusListData or the cast fails.
            HomeStatusListData statusListData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            // menuCode must not be null: the equals calls below are made on it, and a switch on a
            // null String also throws.
            String menuCode = statusListData.getMen_code();
            String menuValue = null;
            // Only the codes WS, CPC, CPS, DRF and EPS take a value, which is the first entry of
            // men_dat; if men_dat is empty, menuValue stays null and is passed to Navigator as
            // null.
            if (menuCode.equals("WS") && statusListData.getMen_dat().size() > 0) {
                menuValue = statusListData.getMen_dat().get(0).getData_value();
            }

            if (menuCode.equals("CPC") && statusListData.getMen_dat().size() > 0) {
                menuValue = statusListData.getMen_dat().get(0).getData_value();
            } else if (menuCode.equals("CPS") && statusListData.getMen_dat().size() > 0) {
                menuValue = statusListData.getMen_dat().get(0).getData_value();
            } else if (menuCode.equals("DRF") && statusListData.getMen_dat().size() > 0) {
                menuValue = statusListData.getMen_dat().get(0).getData_value();
            } else if (menuCode.equals("EPS") && statusListData.getMen_dat().size() > 0) {
                menuValue = statusListData.getMen_dat().get(0).getData_value();
            }

            // Menu codes prefixed with FD_ lead to the fee defaulter screen
            switch (menuCode) {
                // Most codes open another screen and then finish this one, so Back does not return
                // to the fee screen. WS, CPC, EPS, DRF, CPS and SGY open without finishing, so
                // Back does return here. Codes not listed here do nothing.
                case "OT":
                    Navigator.startOnline_Test(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case "AS":
                    Navigator.startAgg_Test(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case "LB":
                    Navigator.startAgg_ContentLibrary(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(FeePaymentActivity.this,schoolId,schoolName);
                    finish();
                    break;
                case "LC":
                    Navigator.startLive_class(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case "CH":
                    Navigator.startAgg_ClassDiary(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case "WS":
                    Navigator.loadSchoolwebsite(FeePaymentActivity.this, menuValue);
                    break;
                case "AN":
                    Navigator.startLMS(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(FeePaymentActivity.this,schoolId,schoolName);
                    finish();
                    break;
                case "NT":
                    Navigator.startNotificationActivity(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(FeePaymentActivity.this, schoolId,schoolName);
                    finish();
                    break;
                case "NB":
                    Navigator.startDailyNoticesActivity(FeePaymentActivity.this,schoolId,schoolName);
                    finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case "FA":
                    Navigator.startFeeActivity(FeePaymentActivity.this,schoolId,schoolName);
                    finish();
                    break;
                case "FB":
                    Navigator.startFeedbackActivity(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case "CR":
                    Navigator.startClassRoomActivity(FeePaymentActivity.this,schoolId,schoolName,startMonth);
                    finish();
                    break;
                case "LT":
                    Navigator.startLiveTeachingActivity(FeePaymentActivity.this, schoolId,schoolName,startMonth);
                    finish();
                    break;
                // SL only closes this screen and starts nothing in its place.
                case "SL":
                    finish();
                    break;
                case "CPC":
                    Navigator.openLink(FeePaymentActivity.this, menuValue);
                    break;
                case "EPS":
                    Navigator.openLink(FeePaymentActivity.this, menuValue);
                    break;
                case "DRF":
                    Navigator.openLink(FeePaymentActivity.this, menuValue);
                    break;
                case "TA":
                    Navigator.startTransportallActivity(FeePaymentActivity.this,schoolId,schoolName,socketUrl);
                    finish();
                    break;
                case "TP":
                    Navigator.startTransportActivity(FeePaymentActivity.this,schoolId,schoolName,socketUrl);
                    finish();
                    break;
                case "CPS":
                    Navigator.openLink(FeePaymentActivity.this, menuValue);
                    break;
                case "SGY":
                    handleSchoologyApp();
                    break;
                // Every FD_ code here opens the fee defaulter screen for this school, except FD_SL
                // further down, which only finishes like SL.
                case "FD_FA":
                   Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case "FD_CH":
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case "FD_CR":
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case "FD_LT":
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case "FD_TP":
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case "FD_AS":
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case "FD_LN":
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case "FD_NT":
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case "FD_OT":
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case "FD_LC":
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case "FD_CL":
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case "FD_LB":
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case "FD_TT":
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case "FD_CD":
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case "FD_WS":
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case "FD_AN":
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case "FD_TA":
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case "FD_NB":
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case "RS":
                    Navigator.startResourcesActivity(FeePaymentActivity.this,schoolId,schoolName);
                    finish();
                    break;
                case "FD_RS":
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                // Unlike the other FD_ codes, this one opens no defaulter screen; it only closes
                // the fee screen.
                case "FD_SL":
                    finish();
                    break;
                case "FD_FB":
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
            }
        }
    };

    /**
     * Tries to open the Schoology app through its custom URI scheme; when no installed app handles
     * that scheme, startActivity throws ActivityNotFoundException and the app's Play Store listing
     * is opened instead.
     */
    private void handleSchoologyApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("schoology://"));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent playStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.schoology.app"));
            startActivity(playStore);
        }
    }

    /**
     * The home status request starts only when a network is available; when offline, just an alert
     * is shown, so the drawer and the fee data stay empty until the screen is created again.
     */
    private void setUpView() {
        if (Utils.isNetworkAvailable(this)) {
            // Shows the loading dialog before the request starts.
            Utils.showProgressDialog(FeePaymentActivity.this, false, getResources().getString(R.string.loading_message));
            helper.requestHomeStatusData();
        } else {
            Utils.showAlertDialog(this, " ", "The internet connection appears to be offline");
        }
    }

    private void clickListeners() {
        backArrowPressed();
        // Tapping the student header opens the student-switch dialog; updateStudentFeeData
        // disables this header when the list holds exactly one student.
        bheaderRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog == null)
                    dialog = new FeeStudentSwitchFragment();
                // The listener is set again before each show, so the reused fragment always
                // reports back to this activity.
                dialog.setListener(FeePaymentActivity.this);

                dialog.show(getFragmentManager(), "");
            }
        });
    }

    /**
     * Despite its name, this wires the toolbar arrow as a drawer toggle: it closes the drawer when
     * open and opens it otherwise.
     */
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START))
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                else
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    /**
     * The toolbar's built-in title is turned off, and the custom title TextView inside the toolbar
     * shows the fee screen string instead.
     */
    private void setUpToolbar() {
        Toolbar toolbar = this.findViewById(R.id.messageListToolbar);
        schoolImageIV = findViewById(R.id.schoolImageIV);
        mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = findViewById(R.id.dashboard_DrawerLayout);
        mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(getResources().getString(R.string.fee_activity));
    }

    /**
     * Creates the helper and the switch dialog, and finds the no-information layout and the
     * receipt download row used later by updateStudentFeeData.
     */
    private void initViews() {
        helper = new FeePaymentActivityHelper(this);
        dialog = new FeeStudentSwitchFragment();
        No_information_fee_activity = findViewById(R.id.No_information_fee_activity);
        down = findViewById(R.id.down);
        download = findViewById(R.id.download);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * getExtras() is null when the activity is started without extras, which makes the first line
     * throw; missing keys give null, and a null FD_ then throws at the equals call in onCreate.
     */
    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
        notifyFlag = getIntent().getExtras().getString("notify_flag");
        schoolName = getIntent().getExtras().getString("school_name");
        uId = getIntent().getExtras().getString("uid");
        FD_=getIntent().getExtras().getString("FD_");
    }

    /**
     * Renders the student at studentIndex. helper.feePaymentActivityStudentListArrayList must be
     * non-null and larger than studentIndex, or the get calls below throw.
     */
    public void updateStudentFeeData() {

        // With exactly one student, the switch icon is hidden and the header is disabled, whatever
        // notifyFlag holds; with zero or several students, or a null list, both are enabled.
        // notifyFlag is checked first, so a null notifyFlag throws here.
        if (notifyFlag.equals("FAOP") && (helper.feePaymentActivityStudentListArrayList != null && helper.feePaymentActivityStudentListArrayList.size() == 1)) {
            actionBarIV.setVisibility(View.GONE);
            bheaderRL.setEnabled(false);
        } else if (helper.feePaymentActivityStudentListArrayList != null && helper.feePaymentActivityStudentListArrayList.size() == 1) {
            actionBarIV.setVisibility(View.GONE);
            bheaderRL.setEnabled(false);
        } else {
            actionBarIV.setVisibility(View.VISIBLE);
            bheaderRL.setEnabled(true);
        }


        // Every call re-reads the student at studentIndex from the helper's list instead of
        // caching it, so the method always shows the current list contents.
        student_name_tv.setText(helper.feePaymentActivityStudentListArrayList.get(studentIndex).getStu_name());
        student_profile.setImageUrl(helper.feePaymentActivityStudentListArrayList.get(studentIndex).getStu_image(), true);
        student_profile.setPropertyBorder(6, 1);
        studId = helper.feePaymentActivityStudentListArrayList.get(studentIndex).getStu_id();
        System.out.println("Student ID ---------------> " + studId);

        // When appdisp is "Y", a second request fetches this student's fee data with the id read
        // just above.
        if (helper.feePaymentActivityStudentListArrayList.get(studentIndex).getAppdisp().equals("Y")) {
            helper.requestSwitchFeeData(schoolId, studId);
        }

        String fee_dues = helper.feePaymentActivityStudentListArrayList.get(studentIndex).getFee_dues();
        String fees_due = helper.feePaymentActivityStudentListArrayList.get(studentIndex).getFees_due();
        String fees_ddat = helper.feePaymentActivityStudentListArrayList.get(studentIndex).getFees_ddat();
        String fees_tdue = helper.feePaymentActivityStudentListArrayList.get(studentIndex).getFees_tdue();
        String fee_paid = helper.feePaymentActivityStudentListArrayList.get(studentIndex).getFee_paid();
        String fees_lpaydt = helper.feePaymentActivityStudentListArrayList.get(studentIndex).getFees_lpaydt();
        helper.feePaymentActivityStudentListArrayList.get(studentIndex).getOnline_pay();
        feePaymentHistoryArrayLists = helper.feePaymentActivityStudentListArrayList.get(studentIndex).getPay_history();


        // A null URL also passes this test because "".equals(null) is false; only an exact empty
        // string leaves the button without a listener and without the green background.
        if (!"".equals(helper.feePaymentActivityStudentListArrayList.get(studentIndex).getNext_pay_url())) {

            pay_due_btn.setBackgroundResource(R.drawable.edge_curved_green_button);
            pay_due_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // appdisp is read when the button is clicked, not when the listener is set, so
                    // the branch follows the student at studentIndex at click time. "Y" opens
                    // FeePaymentWebActivity with no extras; any other value opens
                    // OnlinePaymentActivity with the next payment URL and the school name.
                    if (helper.feePaymentActivityStudentListArrayList.get(studentIndex).getAppdisp().equals("Y")){
                        Intent intent = new Intent(FeePaymentActivity.this, FeePaymentWebActivity.class);
                        startActivity(intent);
                        System.out.println("Grey-quest method called >>>>>>>>>>>>>>>>>>>>>");
                    } else {
                        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>> Pay now 1st button");
                        System.out.println(helper.feePaymentActivityStudentListArrayList.get(studentIndex).getTot_pay_url());
                        Intent intent = new Intent(FeePaymentActivity.this, OnlinePaymentActivity.class);
                        intent.putExtra("url", helper.feePaymentActivityStudentListArrayList.get(studentIndex).getNext_pay_url());
                        intent.putExtra("schoolName", schoolName);
                        startActivity(intent);
                        System.out.println("Normal method called >>>>>>>>>>>>>>>>>>>>>>>>>");
                    }
                }
            });
        }

        // The optional-fee section and the more-detail button are set up only inside this branch,
        // so when the total payment URL is an empty string neither of them gets a listener.
        if (!"".equals(helper.feePaymentActivityStudentListArrayList.get(studentIndex).getTot_pay_url())) {

            pay_total_btn.setBackgroundResource(R.drawable.edge_curved_green_button);
            pay_total_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same choice as the due button: "Y" opens the web payment screen with no
                    // extras; otherwise the total payment URL goes to OnlinePaymentActivity.
                    if (helper.feePaymentActivityStudentListArrayList.get(studentIndex).getAppdisp().equals("Y")){
                        Intent intent = new Intent(FeePaymentActivity.this, FeePaymentWebActivity.class);
                        startActivity(intent);
                        System.out.println("Grey-quest method called >>>>>>>>>>>>>>>>>>>>>");
                    } else {
                        Intent intent = new Intent(FeePaymentActivity.this, OnlinePaymentActivity.class);
                        intent.putExtra("url", helper.feePaymentActivityStudentListArrayList.get(studentIndex).getTot_pay_url());
                        intent.putExtra("schoolName", schoolName);
                        startActivity(intent);
                        System.out.println("Normal method called >>>>>>>>>>>>>>>>>>>>>>>>>>");
                    }
                }
            });

            // The optional layout and divider are only ever made visible here, never hidden, so a
            // student without optional pay keeps whatever visibility those views already had.
            if (helper.feePaymentActivityStudentListArrayList.get(studentIndex).getOptional_pay().equals("Y")) {
                optLayout.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                // The sub-label row is shown only for a non-empty sub-label; a null value would
                // throw at this equals call.
                if (!helper.feePaymentActivityStudentListArrayList.get(studentIndex).getOptional_sub_lbl().equals("")) {
                    optionalsub.setVisibility(View.VISIBLE);
                }
                optTextView.setText(helper.feePaymentActivityStudentListArrayList.get(studentIndex).getOptional_lbl());
                optSubView.setText(helper.feePaymentActivityStudentListArrayList.get(studentIndex).getOptional_sub_lbl());

                // The optional button turns green and gets a click handler only when its own URL
                // is not the empty string.
                if (!"".equals(helper.feePaymentActivityStudentListArrayList.get(studentIndex).getOpt_pay_url())) {

                    optBtn.setBackgroundResource(R.drawable.edge_curved_green_button);
                    optBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (helper.feePaymentActivityStudentListArrayList.get(studentIndex).getAppdisp().equals("Y")){
                                Intent intent = new Intent(FeePaymentActivity.this, FeePaymentWebActivity.class);
                                startActivity(intent);
                                System.out.println("Grey-quest method called >>>>>>>>>>>>>>>>>>>>>");
                            } else {
                                Intent intent = new Intent(FeePaymentActivity.this, OnlinePaymentActivity.class);
                                intent.putExtra("url", helper.feePaymentActivityStudentListArrayList.get(studentIndex).getOpt_pay_url());
                                intent.putExtra("schoolName", schoolName);
                                startActivity(intent);
                                System.out.println("Normal method called >>>>>>>>>>>>>>>>>>>>>");
                            }
                        }
                    });
                }
            }

            // Opens the student's rect_url in the same OnlinePaymentActivity that handles
            // payments, together with the school name.
            more_detail_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FeePaymentActivity.this, OnlinePaymentActivity.class);
                    intent.putExtra("url", helper.feePaymentActivityStudentListArrayList.get(studentIndex).getRect_url());
                    intent.putExtra("schoolName", schoolName);
                    startActivity(intent);
                }
            });
        }

        // Only "O" changes the label; any other value leaves due_lbl as it was, and a null
        // fee_dues throws here.
        if (fee_dues.equals("O")) {
            due_lbl.setText("Overdue Amount");
        }

        // A non-empty value other than "0" is shown with a rupee prefix, for example "1500"
        // becomes "₹ 1500". "0" or null shows "-" and a white button background. An empty string
        // matches neither branch, so the old text and the button background are left unchanged.
        if (fees_due != null && !fees_due.equals("0") && !fees_due.equals("")) {
            due_amount.setText("₹ " + fees_due);
        } else if ("0".equals(fees_due) || fees_due == null) {
            pay_due_btn.setBackgroundResource(R.drawable.edge_curved_white_button);
            due_amount.setText("-");
        }

        // A non-empty date is wrapped as "(As on <date>)"; null or empty shows "-".
        if (fees_ddat != null && !fees_ddat.equals("")) {
            due_date.setText("(As on " + fees_ddat + ")");
        } else {
            due_date.setText("-");
        }

        // Unlike the due and total amounts, "0", empty and null all fall to "-" here.
        if (fee_paid != null && !fee_paid.equals("0") && !fee_paid.equals("")) {
            paid_amount.setText("₹ " + fee_paid);
        } else {
            paid_amount.setText("-");
        }

        if (fees_lpaydt != null && !fees_lpaydt.equals("")) {
            paid_date.setText("(As on " + fees_lpaydt + ")");
        } else {
            paid_date.setText("-");
        }

        // The setClickable(false) below runs after setOnClickListener, which marks the view
        // clickable, so a zero or null total really disables the total button. An empty string
        // matches neither branch and leaves it as set above.
        if (fees_tdue != null && !fees_tdue.equals("0") && !fees_tdue.equals("")) {
            total_amount.setText("₹ " + fees_tdue);
        } else if ("0".equals(fees_tdue) || fees_tdue == null) {
            pay_total_btn.setClickable(false);
            pay_total_btn.setBackgroundResource(R.drawable.edge_curved_white_button);
            total_amount.setText("-");
        }


        // The list view, its layout manager and a new adapter are set up on every call, so
        // switching students replaces the whole history list.
        payment_history_list = findViewById(R.id.payment_history_list);
        payment_history_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FeeAdapter(this, feePaymentHistoryArrayLists);
        payment_history_list.setAdapter(adapter);

        // The download row is shown only when the receipt flag is "Y" and a display label exists;
        // that label becomes the row's text. getReceiptLbl() must not return null, or this line
        // throws.
        if (helper.feePaymentActivityStudentListArrayList.get(studentIndex).getReceiptLbl().getRflag().equals("Y") && helper.feePaymentActivityStudentListArrayList.get(studentIndex).getReceiptLbl().getRBdsipflag() != null) {
            down.setVisibility(View.VISIBLE);
            download.setText(helper.feePaymentActivityStudentListArrayList.get(studentIndex).getReceiptLbl().getRBdsipflag());

            down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the receipt URL in FeeActivityWeb; the URL is read at click time from
                    // the student at studentIndex.
                    Intent intent = new Intent(FeePaymentActivity.this, FeeActivityWeb.class);
                    intent.putExtra("url", helper.feePaymentActivityStudentListArrayList.get(studentIndex).getReceiptLbl().getRUrl());
                    startActivity(intent);
                }
            });
        } else {
            down.setVisibility(View.GONE);
        }
    }

    /**
     * The body is empty, so this callback changes nothing on this screen.
     */
    @Override
    public void onSelectCompleteListener() {

    }

    /**
     * These three payment SDK callbacks are empty, so success, failure and cancel results are
     * ignored by this activity.
     */
    @Override
    public void onSuccess(JSONObject object) {
    }

    @Override
    public void onFailed(JSONObject object) {
    }

    @Override
    public void onCancel(JSONObject object) {
    }
}
