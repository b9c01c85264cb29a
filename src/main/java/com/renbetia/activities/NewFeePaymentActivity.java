/*
 * Shows one student's fee status, payment options, help videos and documents, and payment history,
 * on a screen with a slide-out school menu. onCreate binds the views and reads the school and user
 * from the launching intent. It then asks the helper for home status data and reads the school
 * name and defaulter message from the stored home menu. setupHomeStatusListViews fills the drawer
 * and asks the helper for fee data, and updateStudentFeeData picks the student at studentIndex.
 * getStudentDetails and getPaymentHistoryDetails post the installation key, app key, stored access
 * token and student id through Retrofit, and any details response, successful or not, is followed
 * by the history request. Drawer items either start another screen and finish this one or open an
 * external link.
 */
package com.renbetia.activities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.renbetia.R;
import com.renbetia.adapter.DrawerListAdapter;
import com.renbetia.adapter.PaymentHistoryAdapter;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.fragments.FeeStudentSwitchFragment;
import com.renbetia.helpers.NewFeePaymentActivityHelper;
import com.renbetia.imagecaching.MenorImageView;
import com.renbetia.model.feepayment.FeePaymentHistoryArrayList;
import com.renbetia.model.homestatus.HomeStatusList;
import com.renbetia.model.homestatus.HomeStatusListData;
import com.renbetia.networking.responses.DocumentResponse;
import com.renbetia.networking.responses.NewPaymentDetailsResponses;
import com.renbetia.networking.responses.PaymentHistoryResponse;
import com.renbetia.networking.responses.VideoResponse;
import com.renbetia.networking.retrofit.ApiCallBack;
import com.renbetia.networking.retrofit.ApiClient;
import com.renbetia.utils.AppLogger;
import com.renbetia.utils.Navigator;
import com.renbetia.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements View.OnClickListener so one onClick handles the drawer button, help rows, tabs,
 * refresh and payment cards, and also implements FeeStudentSwitchFragment.SelectListener.
 */
public class NewFeePaymentActivity extends AppCompatActivity implements View.OnClickListener, FeeStudentSwitchFragment.SelectListener {

    /**
     * Sent as app_key in both fee requests, alongside the installation key and the access token.
     */
    private static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * Created in initViews. It drives the home status and fee data requests and holds the student
     * list that updateStudentFeeData indexes.
     */
    public NewFeePaymentActivityHelper helper;

    private String showSchListFlag;
    /**
     * schoolId comes from the intent and is passed to every drawer navigation. schoolName is read
     * from the intent and then replaced by the name in the stored home menu.
     */
    public String schoolId, schoolName, startMonth;
    public String notifyFlag;

    /**
     * studId stays empty until updateStudentFeeData picks a student. The refresh row and the auto
     * debit card both send whatever value it holds at that moment.
     */
    public String studId = "", uId = "", FD_ = "";

    /**
     * Filled from the first student entry of each successful details response.
     */
    @BindView(R.id.student_image)
    ShapeableImageView student_image;
    @BindView(R.id.student_name)
    TextView student_name;
    @BindView(R.id.student_class)
    TextView student_class;

    /**
     * Set from the first amount entry, each prefixed with a rupee sign.
     */
    @BindView(R.id.paid_text)
    TextView paid_text;
    @BindView(R.id.due_text)
    TextView due_text;
    @BindView(R.id.paid_due_text)
    TextView paid_due_text;

    /**
     * Each card is shown or hidden by its matching OAD, DPG or EMI setting in the details
     * response, and keeps its state when that setting is absent.
     */
    @BindView(R.id.pay_now_card)
    CardView pay_now_card;
    @BindView(R.id.easy_emi_card)
    CardView easy_emi_card;
    @BindView(R.id.auto_debit_card)
    CardView auto_debit_card;

    /**
     * Three fixed rows, each showing one video title from the help content and opening its link
     * when tapped.
     */
    @BindView(R.id.video_one_layout)
    LinearLayout video_one_layout;
    @BindView(R.id.video_one_title)
    TextView video_one_title;
    @BindView(R.id.video_two_layout)
    LinearLayout video_two_layout;
    @BindView(R.id.video_two_title)
    TextView video_two_title;
    @BindView(R.id.video_three_layout)
    LinearLayout video_three_layout;
    @BindView(R.id.video_three_title)
    TextView video_three_title;

    /**
     * Three fixed rows, each showing one document title from the help content and opening its link
     * when tapped.
     */
    @BindView(R.id.doc_one_layout)
    LinearLayout doc_one_layout;
    @BindView(R.id.doc_one_title)
    TextView doc_one_title;
    @BindView(R.id.doc_two_layout)
    LinearLayout doc_two_layout;
    @BindView(R.id.doc_two_title)
    TextView doc_two_title;
    @BindView(R.id.doc_three_layout)
    LinearLayout doc_three_layout;
    @BindView(R.id.doc_three_title)
    TextView doc_three_title;

    /**
     * Shows the current student's history. It and help_content_layout swap visibility as the two
     * tabs are tapped.
     */
    @BindView(R.id.payment_history_recycler)
    RecyclerView payment_history_recycler;
    @BindView(R.id.help_content_layout)
    LinearLayout help_content_layout;
    /**
     * Tapping this reloads only the payment history, not the student details.
     */
    @BindView(R.id.refresh_layout)
    LinearLayout refresh_layout;
    @BindView(R.id.refresh_icon)
    ImageView refresh_icon;
    @BindView(R.id.help_content)
    TextView help_content;
    @BindView(R.id.recent_trans_content)
    TextView recent_trans_content;
    /**
     * Toggles the drawer rather than leaving the screen.
     */
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    @BindView(R.id.data_layout)
    NestedScrollView data_layout;

    /**
     * Shifted sideways by onDrawerSlide so the content moves along with the drawer.
     */
    private FrameLayout mContentFrameLayout;
    public ListView mDrawerListListView;
    private DrawerLayout mSlideMenuDrawerLayout;
    private DrawerListAdapter mdraweradapter;
    /**
     * Passed to DrawerListAdapter as it stands when the drawer is built.
     */
    public HashMap<String, Integer> map;
    public MenorImageView schoolImageIV;

    /**
     * Replaced, not updated, by each history response that carries a list.
     */
    PaymentHistoryAdapter paymentHistoryAdapter;
    /**
     * Cleared and refilled from the help content of each successful details response. Indexes 0 to
     * 2 back the three video rows and their clicks.
     */
    ArrayList<VideoResponse> videoResponseArrayList;
    /**
     * Cleared and refilled the same way as the video list. Indexes 0 to 2 back the three document
     * rows.
     */
    ArrayList<DocumentResponse> documentResponseArrayList;
    ArrayList<FeePaymentHistoryArrayList> feePaymentHistoryArrayLists;

    ArrayList<PaymentHistoryResponse> paymentHistoryResponseArrayList;

    String url = "https://api.feeportal.example/api/parapp20/getpaymentdetails";

    /**
     * Both fee requests read the access token from this, so it must be assigned before either
     * request is built.
     */
    private SharedPreferences mSharedPref;

    /**
     * Index into the helper's student list used by updateStudentFeeData. 0 picks the first
     * student, and the value must be below the list size or get throws.
     */
    public int studentIndex = 0;
    /**
     * Kept as is unless the stored home menu carries a non-empty fee defaulter message, which
     * setUpLeftMenu puts in its place.
     */
    public String defaulterMessage = "Please contact School Administrator";

    /**
     * Holds only the dialog made by the latest initProgressDialog call.
     */
    ProgressDialog progressDialog;

    /**
     * Reset and refilled on each successful details response. The pay now card sends it as the url
     * extra.
     */
    public String payNowButtonLink = "";
    public LinearLayout No_information_fee_activity;

    private FeeStudentSwitchFragment dialog;
    public String socketUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_new_feepayment_activity);
        No_information_fee_activity = findViewById(R.id.No_information_fee_activity);
        // Binding must follow setContentView and come before the listeners below are set, since
        // the bound fields are null until then.
        ButterKnife.bind(this);
        // Runs first so the helper and the lists exist before setUpView sends a request through
        // the helper.
        initViews();
        getIntentValues();
        // setUpToolbar must run before setUpSlideMenu and the drawer adapter setup, because it
        // assigns the drawer, list and content views they use.
        setUpToolbar();
        setUpView();
        // setUpLeftMenu runs after getIntentValues, so the school name from the stored home menu
        // replaces the one from the intent.
        setUpSlideMenu();
        setUpLeftMenu();
        // The private preferences file that supplies the access token under accessToken for both
        // fee requests.
        mSharedPref = getSharedPreferences("parent_app", MODE_PRIVATE);

        video_one_layout.setOnClickListener(this);
        video_two_layout.setOnClickListener(this);
        video_three_layout.setOnClickListener(this);

        doc_one_layout.setOnClickListener(this);
        doc_two_layout.setOnClickListener(this);
        doc_three_layout.setOnClickListener(this);

        refresh_layout.setOnClickListener(this);
        help_content.setOnClickListener(this);
        recent_trans_content.setOnClickListener(this);
        pay_now_card.setOnClickListener(this);
        easy_emi_card.setOnClickListener(this);
        auto_debit_card.setOnClickListener(this);
        messageBackArrowBtn.setOnClickListener(this);

        // Starts with the history list shown and the help panel hidden, the same visibility a tap
        // on recent_trans_content sets.
        payment_history_recycler.setVisibility(View.VISIBLE);
        help_content_layout.setVisibility(View.GONE);

    }

    /**
     * initializes views
     */
    private void setUpToolbar() {
        // These views must be found before setUpSlideMenu and setupHomeStatusListViews use them.
        schoolImageIV = findViewById(R.id.schoolImageIV);
        mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = findViewById(R.id.dashboard_DrawerLayout);
    }

    /**
     * Creates the state that later steps read: the three lists, the helper bound to this activity
     * and the student switch dialog. None of these touch views.
     */
    private void initViews() {
        videoResponseArrayList = new ArrayList<>();
        documentResponseArrayList = new ArrayList<>();
        paymentHistoryResponseArrayList = new ArrayList<>();
        helper = new NewFeePaymentActivityHelper(this);
        dialog = new FeeStudentSwitchFragment();
    }


    /**
     * Looks up the student at studentIndex in the helper's list and loads that student's details,
     * which then load the payment history. An index outside the list throws from get.
     */
    public void updateStudentFeeData() {
        studId = helper.feePaymentActivityStudentListArrayList.get(studentIndex).getStu_id();
        AppLogger.e("Test", "StudetId: " + studId);
        getStudentDetails(studId);
    }

    /**
     * Builds the drawer from the given items with the school id and map, wires item clicks to
     * onParentItemClickListener, and only then asks the helper for this school's fee data.
     */
    public void setupHomeStatusListViews(ArrayList<HomeStatusListData> drawerAdapterArrayList) {
        mdraweradapter = new DrawerListAdapter(NewFeePaymentActivity.this, drawerAdapterArrayList, map, schoolId);
        mDrawerListListView.setAdapter(mdraweradapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
        helper.requestStudentFeeData(schoolId);
    }

    /**
     * Routes a tapped drawer item by its men_code. Most codes start another screen with this
     * school's id and call finish, so this screen leaves the back stack. The link codes keep it
     * open, SL and FD_SL only close it, and any code not listed does nothing.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Every code listed in the first checks reads getMen_dat().get(0) when the item carries
            // a data entry.
            HomeStatusListData item = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            // men_code is compared with equals before the switch, so an item with a null code
            // throws here.
            String men_code = item.getMen_code();
            // Stays null unless the item is WS, CPC, CPS, DRF or EPS and has at least one data
            // entry. Otherwise the link cases below receive that null.
            String extUrl = null;
            // This check stands apart from the chain below, but the codes are distinct, so at most
            // one branch sets extUrl.
            if (men_code.equals("WS") && item.getMen_dat().size() > 0) {
                extUrl = item.getMen_dat().get(0).getData_value();
            }
            if (men_code.equals("CPC") && item.getMen_dat().size() > 0) {
                extUrl = item.getMen_dat().get(0).getData_value();
            } else if (men_code.equals("CPS") && item.getMen_dat().size() > 0) {
                extUrl = item.getMen_dat().get(0).getData_value();
            } else if (men_code.equals("DRF") && item.getMen_dat().size() > 0) {
                extUrl = item.getMen_dat().get(0).getData_value();
            } else if (men_code.equals("EPS") && item.getMen_dat().size() > 0) {
                extUrl = item.getMen_dat().get(0).getData_value();
            }

            switch (men_code) {

                case "AS":
                    Navigator.startAgg_Test(NewFeePaymentActivity.this, schoolId);
                    finish();
                    break;

                case "CR":
                    Navigator.startClassRoomActivity(NewFeePaymentActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;

                case "CD":
                    Navigator.startContactDirectoryActivity(NewFeePaymentActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "TP":
                    Navigator.startTransportActivity(NewFeePaymentActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;

                case "LN"://Lounge
                    Navigator.startLoungeActivity(NewFeePaymentActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "FA"://Fees
                    Navigator.startFeeActivity(NewFeePaymentActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "LC"://Live Class
                    Navigator.startLive_class(NewFeePaymentActivity.this, schoolId);
                    finish();
                    break;

                case "LT"://LiveTeaching
                    Navigator.startLiveTeachingActivity(NewFeePaymentActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;

                case "AN":
                    Navigator.startLMS(NewFeePaymentActivity.this, schoolId);
                    finish();
                    break;

                case "OT"://Online Test
                    Navigator.startOnline_Test(NewFeePaymentActivity.this, schoolId);
                    finish();
                    break;
                case "CH"://Class Diaries
                    Navigator.startAgg_ClassDiary(NewFeePaymentActivity.this, schoolId);
                    finish();
                    break;
                case "CL"://Calendar
                    Navigator.startCalendarActivity(NewFeePaymentActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "NT"://Notifications
                    Navigator.startNotificationActivity(NewFeePaymentActivity.this, schoolId);
                    finish();
                    break;

                case "TT"://Time Table
                    Navigator.startTimetableActivity(NewFeePaymentActivity.this, schoolId);
                    finish();
                    break;

                case "LB"://Content Library
                    Navigator.startAgg_ContentLibrary(NewFeePaymentActivity.this, schoolId);
                    finish();
                    break;

                case "FB"://Feedback
                    Navigator.startFeedbackActivity(NewFeePaymentActivity.this, schoolId);
                    finish();
                    break;
                case "TA"://Transport all
                    Navigator.startTransportallActivity(NewFeePaymentActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case "NB":
                    Navigator.startDailyNoticesActivity(NewFeePaymentActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "SL":

                    finish();
                    break;


                // If no installed app can handle the URL, Navigator.openLink tells the user.
                case "DRF":
                    Navigator.openLink(NewFeePaymentActivity.this, extUrl);
                    break;
                case "CPC":
                    Navigator.openLink(NewFeePaymentActivity.this, extUrl);
                    break;

                case "CPS":
                    Navigator.openLink(NewFeePaymentActivity.this, extUrl);
                    break;
                case "EPS":
                    Navigator.openLink(NewFeePaymentActivity.this, extUrl);
                    break;
                case "WS"://School Website
                    Navigator.loadSchoolwebsite(NewFeePaymentActivity.this, extUrl);
                    break;
                case "SGY"://Schoology
                    handleSchoologyApp();
                    break;
                // Fee defaulter variants of the menu items
                case "FD_WS":
                    // Every FD_ code except FD_SL sends the user to the same screen with only the
                    // school id, whatever menu item it stands in for.
                    Navigator.startFeedefaulter(NewFeePaymentActivity.this, schoolId);
                    finish();
                    break;
                case "FD_FA":
                    Navigator.startFeedefaulter(NewFeePaymentActivity.this, schoolId);
                    finish();
                    break;
                case "FD_NB":
                    Navigator.startFeedefaulter(NewFeePaymentActivity.this, schoolId);
                    finish();
                    break;
                case "RS":
                    Navigator.startResourcesActivity(NewFeePaymentActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "FD_RS":
                    Navigator.startFeedefaulter(NewFeePaymentActivity.this, schoolId);
                    finish();
                    break;
                case "FD_OT":
                    Navigator.startFeedefaulter(NewFeePaymentActivity.this, schoolId);
                    finish();
                    break;
                case "FD_AN":
                    Navigator.startFeedefaulter(NewFeePaymentActivity.this, schoolId);
                    finish();
                    break;
                case "FD_LN":
                    Navigator.startFeedefaulter(NewFeePaymentActivity.this, schoolId);
                    finish();
                    break;
                case "FD_CR":
                    Navigator.startFeedefaulter(NewFeePaymentActivity.this, schoolId);
                    finish();
                    break;
                case "FD_TA":
                    Navigator.startFeedefaulter(NewFeePaymentActivity.this, schoolId);
                    finish();
                    break;
                case "FD_CD":
                    Navigator.startFeedefaulter(NewFeePaymentActivity.this, schoolId);
                    finish();
                    break;
                case "FD_NT":
                    Navigator.startFeedefaulter(NewFeePaymentActivity.this, schoolId);
                    finish();
                    break;
                case "FD_TT":
                    Navigator.startFeedefaulter(NewFeePaymentActivity.this, schoolId);
                    finish();
                    break;
                case "FD_CL":
                    Navigator.startFeedefaulter(NewFeePaymentActivity.this, schoolId);
                    finish();
                    break;
                case "FD_AS":
                    Navigator.startFeedefaulter(NewFeePaymentActivity.this, schoolId);
                    finish();
                    break;
                case "FD_CH":
                    Navigator.startFeedefaulter(NewFeePaymentActivity.this, schoolId);
                    finish();
                    break;
                case "FD_FB":
                    Navigator.startFeedefaulter(NewFeePaymentActivity.this, schoolId);
                    finish();
                    break;

                // Like SL, this only closes the screen and starts nothing else.
                case "FD_SL":
                    finish();
                    break;

                case "FD_LB":
                    Navigator.startFeedefaulter(NewFeePaymentActivity.this, schoolId);
                    finish();
                    break;

                case "FD_LT":
                    Navigator.startFeedefaulter(NewFeePaymentActivity.this, schoolId);
                    finish();
                    break;
                case "FD_TP":
                    Navigator.startFeedefaulter(NewFeePaymentActivity.this, schoolId);
                    finish();
                    break;
                case "FD_LC":
                    Navigator.startFeedefaulter(NewFeePaymentActivity.this, schoolId);
                    finish();
                    break;
            }
        }

    };

    /**
     * Tries to open the app registered for the custom URI scheme. When no activity can handle that
     * scheme, it opens the app's store page instead.
     */
    private void handleSchoologyApp() {
        String SCHOOLOGY_APP_LINK = "schoology://";
        String PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=com.schoology.app";

        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(SCHOOLOGY_APP_LINK));
        // startActivity throws ActivityNotFoundException when nothing handles the intent, and that
        // is the only case that leads to the store page.
        try {
            startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_LINK));
            startActivity(playStoreIntent);
        }
    }

    /**
     * Starts loading only when a network is available. Offline, it shows an alert and sends no
     * request, so the drawer and the fee data are not loaded.
     */
    private void setUpView() {
        if (Utils.isNetworkAvailable(NewFeePaymentActivity.this)) {
            // This dialog comes from Utils and is separate from the progressDialog field that the
            // fee callbacks dismiss.
            Utils.showProgressDialog(NewFeePaymentActivity.this, false, getResources().getString(R.string.loading_message));
            helper.requestHomeStatusData();
        } else
            Utils.showAlertDialog(NewFeePaymentActivity.this, " ", "The internet connection appears to be offline");
    }

    /**
     * Listens to drawer events so the content follows the drawer and the keyboard hides when the
     * drawer opens. No toolbar is passed to the toggle.
     */
    private void setUpSlideMenu() {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(NewFeePaymentActivity.this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Hides the soft keyboard so it does not stay over the opened menu.
                Utils.hideKeyboard(NewFeePaymentActivity.this);
            }


            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                // slideOffset runs from 0 when closed to 1 when fully open. A 300 px drawer at 0.5
                // moves the content 150 px to the right, so the content slides beside the drawer
                // instead of under it.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mContentFrameLayout.setX(moveFactor);

            }
        };
        mSlideMenuDrawerLayout.addDrawerListener(toggle);
        // Makes the screen start with the drawer closed.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // An alpha of 1 out of 255 makes the scrim nearly transparent, so the content stays
        // visible while the drawer is open.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    /**
     * Parses the home menu JSON saved in NeverSkipSchoolPreferences, takes the school name from
     * it, and replaces defaulterMessage only when a non-empty message is present.
     */
    private void setUpLeftMenu() {
        Gson gson = new Gson();
        // Gson returns null for a null string, so a saved menu with res_data must exist or the
        // next line throws.
        HomeStatusList homeStatusList = gson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        schoolName = homeStatusList.getRes_data().getSch_name();
        if (homeStatusList.getRes_data().getFee_defaulter_msg() != null && homeStatusList.getRes_data().getFee_defaulter_msg().length() > 0) {
            defaulterMessage = homeStatusList.getRes_data().getFee_defaulter_msg();
        }
    }

    /**
     * The launching intent must carry extras, since getExtras returns null otherwise and the first
     * call throws. A missing key comes back as null.
     */
    private void getIntentValues() {

        schoolId = this.getIntent().getExtras().getString("school_id");
        AppLogger.e("Test", "schoolId: " + schoolId);
        notifyFlag = this.getIntent().getExtras().getString("notify_flag");
        // This value is overwritten later in onCreate by setUpLeftMenu.
        schoolName = this.getIntent().getExtras().getString("school_name");
        uId = this.getIntent().getExtras().getString("uid");
        FD_ = this.getIntent().getExtras().getString("FD_");
    }

    /**
     * Creates and shows a new non-cancelable dialog on each call. Both fee requests call it before
     * sending.
     */
    public void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Posts the history request for the given student. On a response with a history list, it
     * replaces the list's adapter with one built from that list. A network failure only dismisses
     * the dialog and shows the error in a toast, leaving the current rows in place.
     */
    public void getPaymentHistoryDetails(String stdId) {
        initProgressDialog();

        AppLogger.e("Test: ", "getPaymentHistoryDetails_InstKey: " + NeverSkipSchoolPreferences.getInstallationKey());
        AppLogger.e("Test: ", "getPaymentHistoryDetails_APPKEY: " + APP_KEY);

        // getStudentDetails sends the same four form fields. acc_token is read from parent_app
        // under accessToken.
        Map<String, String> Params = new HashMap<>();
        Params.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
        Params.put("app_key", APP_KEY);
        Params.put("acc_token", mSharedPref.getString("accessToken", ""));
        Params.put("student_id", stdId);

        Retrofit retrofit = ApiClient.getRetrofit();
        ApiCallBack apiCallBack = retrofit.create(ApiCallBack.class);

        AppLogger.e("Test: ", Params.keySet().toString());
        Call<PaymentHistoryResponse> call = apiCallBack.getPaymentHistory(Params);
        // enqueue sends the request off the main thread, and on Android Retrofit delivers these
        // callbacks on the main thread, so they may update views.
        call.enqueue(new Callback<PaymentHistoryResponse>() {
            @Override
            public void onResponse(Call<PaymentHistoryResponse> call, Response<PaymentHistoryResponse> response) {
                // Each initProgressDialog call creates a new dialog, and only the latest is
                // referenced and dismissed here.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // The list is replaced by every history that arrives, so an empty one (a student
                // with no payments) blanks it. A missing history leaves the previous rows in place.
                if (response.body() != null && response.body().getResDatas().getPaymentHistoryList() != null) {
                    ViewCompat.setNestedScrollingEnabled(payment_history_recycler, false);
                    payment_history_recycler.setHasFixedSize(true);
                    // A new layout manager and adapter are set on each response, so the rows
                    // always match only the latest history.
                    payment_history_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    paymentHistoryAdapter = new PaymentHistoryAdapter(response.body().getResDatas().getPaymentHistoryList(), getApplicationContext());
                    payment_history_recycler.setAdapter(paymentHistoryAdapter);

                }

            }

            @Override
            public void onFailure(Call<PaymentHistoryResponse> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(NewFeePaymentActivity.this, "Error: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Posts the details request for a student and fills the header, amounts, payment card
     * visibility, pay link and help rows from the reply. Whatever happens in that step, it then
     * requests the payment history for the same student. A network failure stops before the
     * history request.
     */
    public void getStudentDetails(String stdId) {
        initProgressDialog();

        AppLogger.e("Test: ", "InstKey: " + NeverSkipSchoolPreferences.getInstallationKey());
        AppLogger.e("Test: ", "APPKEY: " + APP_KEY);


        Map<String, String> Params = new HashMap<>();
        Params.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
        Params.put("app_key", APP_KEY);
        Params.put("acc_token", mSharedPref.getString("accessToken", ""));
        Params.put("student_id", stdId);

        Retrofit retrofit = ApiClient.getRetrofit();
        ApiCallBack apiCallBack = retrofit.create(ApiCallBack.class);

        AppLogger.e("Test: ", Params.keySet().toString());
        Call<NewPaymentDetailsResponses> call = apiCallBack.getPaymentDetails(Params);
        call.enqueue(new Callback<NewPaymentDetailsResponses>() {
            @Override
            public void onResponse(Call<NewPaymentDetailsResponses> call, Response<NewPaymentDetailsResponses> response) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                try {
                    // An unsuccessful status or an empty body skips every view update, but the
                    // history request below still runs.
                    if (response.isSuccessful() && response.body() != null) {
                        AppLogger.e("Test: ", "res_stat: " + response.body().toString());

                        // Only the first student entry is used. An empty list throws here, and the
                        // catch below reports it.
                        student_name.setText(response.body().getResDatas().getStudentDetails().get(0).getStrStudName());
                        student_class.setText(response.body().getResDatas().getStudentDetails().get(0).getStrClassName());

                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions = requestOptions.centerCrop()
                                .placeholder(R.mipmap.round_no_image)
                                .error(R.mipmap.round_no_image);
                        // Glide loads the photo with the application context and center crops it.
                        // It shows the round placeholder while loading and the same image on
                        // error.
                        Glide.with(getApplicationContext()).load(response.body().getResDatas().getStudentDetails().get(0).getStrStuImage()).apply(requestOptions).into(student_image);
                        // Amounts are shown as the server sends them, after a rupee sign and a
                        // space, so "1500" becomes "₹ 1500". No number formatting is applied.
                        paid_text.setText("₹ " + response.body().getResDatas().getAmountDetails().get(0).getStrPaid());
                        due_text.setText("₹ " + response.body().getResDatas().getAmountDetails().get(0).getStrDue());
                        paid_due_text.setText("₹ " + response.body().getResDatas().getAmountDetails().get(0).getStrTotalDue());

                        // Each setting code controls one card: OAD the auto debit card, DPG the
                        // pay now card and EMI the easy EMI card. A case-insensitive "Y" shows the
                        // card and anything else hides it. For [OAD Y, EMI n], auto debit shows,
                        // EMI hides and pay now keeps its previous state. When a code repeats, the
                        // last entry wins, and other codes are ignored.
                        for (int j = 0; j < response.body().getResDatas().getPgenableDetails().size(); j++) {
                            if (response.body().getResDatas().getPgenableDetails().get(j).getStrSettingCode().equalsIgnoreCase("OAD")) {
                                if (response.body().getResDatas().getPgenableDetails().get(j).getStrIsActive().equalsIgnoreCase("Y")) {
                                    auto_debit_card.setVisibility(View.VISIBLE);
                                } else {
                                    auto_debit_card.setVisibility(View.GONE);
                                }
                            } else if (response.body().getResDatas().getPgenableDetails().get(j).getStrSettingCode().equalsIgnoreCase("DPG")) {
                                if (response.body().getResDatas().getPgenableDetails().get(j).getStrIsActive().equalsIgnoreCase("Y")) {
                                    pay_now_card.setVisibility(View.VISIBLE);
                                } else {
                                    pay_now_card.setVisibility(View.GONE);
                                }
                            } else if (response.body().getResDatas().getPgenableDetails().get(j).getStrSettingCode().equalsIgnoreCase("EMI")) {
                                if (response.body().getResDatas().getPgenableDetails().get(j).getStrIsActive().equalsIgnoreCase("Y")) {
                                    easy_emi_card.setVisibility(View.VISIBLE);
                                } else {
                                    easy_emi_card.setVisibility(View.GONE);
                                }
                            }
                        }

                        // Only the first pay-button entry is used. If it is absent,
                        // payNowButtonLink is "", and pay now then opens OnlinePaymentActivity with
                        // that value.
                        payNowButtonLink = "";
                        if (response.body().getResDatas().getPayNowButtonData() != null && !response.body().getResDatas().getPayNowButtonData().isEmpty()
                                && response.body().getResDatas().getPayNowButtonData().get(0).getStrPayLink() != null) {
                            payNowButtonLink = response.body().getResDatas().getPayNowButtonData().get(0).getStrPayLink();
                        }


                        // Each help entry is read as a map, and its keys are split by first
                        // letter. A key starting with "v" becomes a video row and a key starting
                        // with "d" becomes a document row, with the key itself used as the title.
                        // Other keys are stored only in returnMap, which is then dropped. The lists
                        // are emptied first, so they hold only this response's entries.
                        videoResponseArrayList.clear();
                        documentResponseArrayList.clear();
                        for (int i = 0; i < response.body().getResDatas().getHelpContentDetails().size(); i++) {
                            Map<String, String> returnMap = new HashMap<>();
                            try {
                                // The entry is cast to Map and wrapped in a JSONObject to walk its
                                // keys. A non-Map entry throws ClassCastException, which the outer
                                // catch reports, not this inner one.
                                Iterator<String> keys = new JSONObject((Map) response.body().getResDatas().getHelpContentDetails().get(i)).keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    // The entry is wrapped again for each key. If getString throws
                                    // JSONException, the inner catch ends this entry's loop, so
                                    // its remaining keys are skipped but later entries are still
                                    // read.
                                    String value = new JSONObject((Map) response.body().getResDatas().getHelpContentDetails().get(i)).getString(key);

                                    // Matching is case-sensitive, so a key such as "Video1" lands
                                    // in neither list.
                                    if (key.startsWith("v")) {
                                        VideoResponse videoResponse = new VideoResponse();
                                        videoResponse.setTitle(key);
                                        videoResponse.setLink(value);
                                        videoResponseArrayList.add(videoResponse);
                                    }
                                    if (key.startsWith("d")) {
                                        DocumentResponse documentResponse = new DocumentResponse();
                                        documentResponse.setTitle(key);
                                        documentResponse.setLink(value);
                                        documentResponseArrayList.add(documentResponse);
                                    }
                                    returnMap.put(key, value);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        AppLogger.e("Test: ", "VideoSize: " + videoResponseArrayList.size());
                        AppLogger.e("Test: ", "DocSize: " + documentResponseArrayList.size());

                        // Only the first three entries are ever shown, one per fixed layout. With
                        // two videos, the third layout is set to GONE. With none, all three are
                        // set to GONE.
                        if (videoResponseArrayList.size() > 0) {
                            // Each row is shown only when its list has that index and a non-null
                            // title, and is hidden otherwise. This clears rows left over from a
                            // previous student on every successful response.
                            if (videoResponseArrayList.get(0).getTitle() != null) {
                                video_one_layout.setVisibility(View.VISIBLE);
                                video_one_title.setText(videoResponseArrayList.get(0).getTitle());
                            } else {
                                video_one_layout.setVisibility(View.GONE);
                            }

                            if (videoResponseArrayList.size() > 1 && videoResponseArrayList.get(1).getTitle() != null) {
                                video_two_layout.setVisibility(View.VISIBLE);
                                video_two_title.setText(videoResponseArrayList.get(1).getTitle());
                            } else {
                                video_two_layout.setVisibility(View.GONE);
                            }
                            if (videoResponseArrayList.size() > 2 && videoResponseArrayList.get(2).getTitle() != null) {
                                video_three_layout.setVisibility(View.VISIBLE);
                                video_three_title.setText(videoResponseArrayList.get(2).getTitle());
                            } else {
                                video_three_layout.setVisibility(View.GONE);
                            }
                        } else {
                            video_one_layout.setVisibility(View.GONE);
                            video_two_layout.setVisibility(View.GONE);
                            video_three_layout.setVisibility(View.GONE);
                        }

                        // Document rows follow the same rule as the video rows above.
                        if (documentResponseArrayList.size() > 0) {
                            if (documentResponseArrayList.get(0).getTitle() != null) {
                                doc_one_layout.setVisibility(View.VISIBLE);
                                doc_one_title.setText(documentResponseArrayList.get(0).getTitle());
                            } else {
                                doc_one_layout.setVisibility(View.GONE);
                            }

                            if (documentResponseArrayList.size() > 1 && documentResponseArrayList.get(1).getTitle() != null) {
                                doc_two_layout.setVisibility(View.VISIBLE);
                                doc_two_title.setText(documentResponseArrayList.get(1).getTitle());
                            } else {
                                doc_two_layout.setVisibility(View.GONE);
                            }

                            if (documentResponseArrayList.size() > 2 && documentResponseArrayList.get(2).getTitle() != null) {
                                doc_three_layout.setVisibility(View.VISIBLE);
                                doc_three_title.setText(documentResponseArrayList.get(2).getTitle());
                            } else {
                                doc_three_layout.setVisibility(View.GONE);
                            }
                        } else {
                            doc_one_layout.setVisibility(View.GONE);
                            doc_two_layout.setVisibility(View.GONE);
                            doc_three_layout.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    // Catches any runtime fault in the update, such as an empty list or a null
                    // field, and shows its message in a toast. Views already set before the fault
                    // keep their new values.
                    AppLogger.e("Test: ", "Err: " + e.getMessage());
                    Toast.makeText(NewFeePaymentActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                // Runs after the try, so the history loads even when the details update failed or
                // the response was unsuccessful. It opens a fresh progress dialog.
                getPaymentHistoryDetails(stdId);

            }

            @Override
            public void onFailure(Call<NewPaymentDetailsResponses> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(NewFeePaymentActivity.this, "Error: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Opens OnlinePaymentActivity with the given link under url and the school name under
     * schoolName. The video and document rows use it.
     */
    void moveToOnlinePaymentActivity(String url) {
        Intent intent = new Intent(this, OnlinePaymentActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("schoolName", schoolName);
        startActivity(intent);
    }

    /**
     * Handles every view registered in onCreate, matched by id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes the drawer if it is open and opens it otherwise.
            case R.id.messageBackArrowBtn:
                if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
                }
                break;
            case R.id.video_one_layout:
                // Row n opens entry n-1 of the lists filled by the latest details response, in
                // OnlinePaymentActivity like the pay link.
                moveToOnlinePaymentActivity(videoResponseArrayList.get(0).getLink());
                break;
            case R.id.video_two_layout:
                moveToOnlinePaymentActivity(videoResponseArrayList.get(1).getLink());
                break;
            case R.id.video_three_layout:
                moveToOnlinePaymentActivity(videoResponseArrayList.get(2).getLink());
                break;

            case R.id.doc_one_layout:
                moveToOnlinePaymentActivity(documentResponseArrayList.get(0).getLink());
                break;
            case R.id.doc_two_layout:
                moveToOnlinePaymentActivity(documentResponseArrayList.get(1).getLink());
                break;
            case R.id.doc_three_layout:
                moveToOnlinePaymentActivity(documentResponseArrayList.get(2).getLink());
                break;

            // Switches to the help panel: the help tab takes the selected background and text
            // color, the transactions tab takes the unselected ones, and the history list is
            // hidden.
            case R.id.help_content:
                recent_trans_content.setBackground(getResources().getDrawable(R.drawable.fee_payment_content_non_selected));
                recent_trans_content.setTextColor(getResources().getColor(R.color.non_select_text_color));
                help_content.setBackground(getResources().getDrawable(R.drawable.fee_payment_content_selected));
                help_content.setTextColor(getResources().getColor(R.color.selected_text_color));
                payment_history_recycler.setVisibility(View.GONE);
                help_content_layout.setVisibility(View.VISIBLE);
                break;
            // The reverse switch, back to the payment history list.
            case R.id.recent_trans_content:
                recent_trans_content.setBackground(getResources().getDrawable(R.drawable.fee_payment_content_selected));
                recent_trans_content.setTextColor(getResources().getColor(R.color.selected_text_color));
                help_content.setBackground(getResources().getDrawable(R.drawable.fee_payment_content_non_selected));
                help_content.setTextColor(getResources().getColor(R.color.non_select_text_color));
                payment_history_recycler.setVisibility(View.VISIBLE);
                help_content_layout.setVisibility(View.GONE);
                break;
            case R.id.refresh_layout:
                // Reloads the history for the current studId without requesting the student
                // details again.
                getPaymentHistoryDetails(studId);
                break;
            case R.id.pay_now_card:
                // Sends the same extras as moveToOnlinePaymentActivity, with the pay link from the
                // latest details response.
                Intent intent = new Intent(this, OnlinePaymentActivity.class);
                intent.putExtra("url", payNowButtonLink);
                intent.putExtra("schoolName", schoolName);
                startActivity(intent);
                break;
            case R.id.auto_debit_card:
                // AutoDebitActivity receives the current studId under studentId and the school
                // name.
                Intent autoDebitIntent = new Intent(this, AutoDebitActivity.class);
                autoDebitIntent.putExtra("studentId", studId);
                autoDebitIntent.putExtra("schoolName", schoolName);
                startActivity(autoDebitIntent);
                break;
            default:
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onSelectCompleteListener() {

    }
}
