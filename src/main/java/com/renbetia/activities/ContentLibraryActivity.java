/*
 * Shows a paged, filterable list of library items for one student of a school, fetched from a web
 * service, beside a slide-out menu that routes to other screens. onCreate reads the school and
 * student ids from the intent, wires the views, builds the drawer from the stored home menu,
 * requests the subject list and the first page, and loads a raw HTML page into a WebView. Search
 * text, subject, date filter and the student switch dialog all end in invokeLibrarysApi, whose
 * reply arrives in responseSuccess or responseFailure. The paging state lives in mSeqCode,
 * mPeriodicCode, mMessages and mLoadingNextPage: onScrollEnd appends the next page until the
 * periodic code is "E", and every other trigger starts again from page "0".
 */
package com.renbetia.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.renbetia.R;
import com.renbetia.adapter.Contentlibrary_Adapter;
import com.renbetia.adapter.DrawerListAdapter;
import com.renbetia.adapter.ExpandableListAdapter;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.fragments.DatePickerFragmentclass;
import com.renbetia.fragments.SwitchFragmentContent;
import com.renbetia.helpers.NothingSelectedSpinnerAdapter;
import com.renbetia.imagecaching.MenorImageView;
import com.renbetia.model.contentlibrary.ContentLibraryRequest;
import com.renbetia.model.contentlibrary.ContentLibraryResponse;
import com.renbetia.model.contentlibrary.ContentLibraryserviceProxy;
import com.renbetia.model.contentlibrary.ContentResponseListener;
import com.renbetia.model.contentlibrary.ContentScrollListener;
import com.renbetia.model.contentlibrary.ContentSub;
import com.renbetia.model.contentlibrary.LibraryList;
import com.renbetia.model.contentlibrary.StudentList;
import com.renbetia.model.contentlibrary.SubjectList;
import com.renbetia.model.homestatus.AnnouncementList;
import com.renbetia.model.homestatus.HomeStatusList;
import com.renbetia.model.homestatus.HomeStatusListData;
import com.renbetia.model.homestatus.HomeStatusListMenuData;
import com.renbetia.utils.AppLogger;
import com.renbetia.utils.Navigator;
import com.renbetia.utils.SmoothScrollLayoutManager;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.AbstractWebServiceClient;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentLibraryActivity extends AppCompatActivity implements ContentResponseListener, ContentScrollListener,
        SwitchFragmentContent.SelectListener, DatePickerFragmentclass.DateSetListener {

    /**
     * Shows the library items; setUpRecyclerView gives it a new adapter every time it runs.
     */
    public RecyclerView RecycleView;
    @BindView(R.id.sp_category)
    Spinner subjectSpinner;
    /**
     * Hidden when the reply lists exactly one student, so the header then offers no student
     * switch.
     */
    public ImageView actionBarIV;
    private String startMonth;

    /**
     * Replaced by each successful library reply; it decides the title text and whether the header
     * can be tapped.
     */
    public List<StudentList> mStudentList;
    private DrawerListAdapter adapter;
    private TextView mTitleTextView;
    private MenorImageView schoolImageIV;
    private String schoolName;
    private ListView mDrawerListListView;
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    private RelativeLayout actionBarHeaderRL;
    protected EditText mSearchEditText;
    public TextView mTitle;
    ImageView close;
    private TextView dateTV;
    /**
     * Both come from the stored home menu in setUpLeftMenu; socketUrl goes to the transport
     * screens and readreceipts_url is put into the HTML page in onCreate.
     */
    public String socketUrl,readreceipts_url;

    /**
     * Paging cursor sent as seq_code: "0" asks for the first page, and later values are taken from
     * each successful reply.
     */
    private String mSeqCode;
    /**
     * Stays 0 when the intent has no usable "stu_id"; each successful reply overwrites it with the
     * server's stu_id.
     */
    public int mStudentID = 0;
    /**
     * Index into mStudentList whose name updateStudentProfileData puts in the title.
     */
    public int studentIndex = 0;
    /**
     * Needs an intent with extras, because getExtras() is dereferenced straight away. "school_id"
     * is stored as given; "stu_id" is parsed only when it is present and not empty, so text that
     * is not a whole number throws NumberFormatException.
     */
    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
        if (getIntent().getExtras().getString("stu_id") != null && !getIntent().getExtras().getString("stu_id").equals(""))
            mStudentID = Integer.parseInt(getIntent().getExtras().getString("stu_id"));
    }

    public String schoolId;
    protected TextView mErrorTextView;
    private TextView mEmptyTextView;
    public SwipeRefreshLayout mSwipeLayout;
    protected SwitchFragmentContent dialog;
    /**
     * Sent as ser_key; an empty string sends no search term.
     */
    private String mSearchString = "";
    /**
     * Sent as dt_filter in the format from Utils.getDateStringFromLongDate; an empty string means
     * no date filter.
     */
    private String dateString = "";


    private List<AnnouncementList> announcementList = new ArrayList<>();

    /**
     * Starts at "T" and is replaced by each successful reply; onScrollEnd stops asking for more
     * pages once it reads "E".
     */
    private String mPeriodicCode = "T";
    /**
     * Set only by onScrollEnd and cleared at the start of invokeLibrarysApi, so it marks just the
     * one request that should append instead of replace.
     */
    private boolean mLoadingNextPage;
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;

    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;
    private List<SubjectList> subjects = new ArrayList<>();
    /**
     * Sent as sub_id; "0" is used until a subject is picked from the spinner.
     */
    private String subjectId = "0";
    public HashMap<String, Integer> map;
    ExpandableListAdapter listAdapter;
    /**
     * Rows on screen; null means the next successful reply replaces the list instead of adding to
     * it.
     */
    protected List<LibraryList> mMessages;
    private Contentlibrary_Adapter mAdapter;
    private boolean ticketid;
    private String showSchListFlag;
    /**
     * Reads the menu code of the tapped drawer row. Most codes start another screen and finish
     * this one. "WS", "SGY" and the four link codes leave this screen open, "SL" and "FD_SL" only
     * finish it, every "FD_" code except "FD_SL" opens the fee defaulter screen, and an unknown
     * code does nothing.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            HomeStatusListData homeStatusListData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String menCode = homeStatusListData.getMen_code();
            // Stays null unless the code is one of those checked below and its men_dat list has at
            // least one entry, so for example "WS" with an empty list passes null on.
            String data_value = null;
            // FA, WS, CPC, CPS, DRF and EPS read the first men_dat entry when there is one.
            if (menCode.equals("FA") && homeStatusListData.getMen_dat().size() > 0) {
                HomeStatusListMenuData homeStatusListMenuData = homeStatusListData.getMen_dat().get(0);
                data_value = homeStatusListMenuData.getData_value();
            }

            if (menCode.equals("WS") && homeStatusListData.getMen_dat().size() > 0) {
                HomeStatusListMenuData homeStatusListMenuData = homeStatusListData.getMen_dat().get(0);
                data_value = homeStatusListMenuData.getData_value();
            }

            if (menCode.equals("CPC") && homeStatusListData.getMen_dat().size() > 0) {
                HomeStatusListMenuData homeStatusListMenuData = homeStatusListData.getMen_dat().get(0);
                data_value = homeStatusListMenuData.getData_value();

            } else if (menCode.equals("CPS") && homeStatusListData.getMen_dat().size() > 0) {
                HomeStatusListMenuData homeStatusListMenuData = homeStatusListData.getMen_dat().get(0);
                data_value = homeStatusListMenuData.getData_value();
            } else if (menCode.equals("DRF") && homeStatusListData.getMen_dat().size() > 0) {
                HomeStatusListMenuData homeStatusListMenuData = homeStatusListData.getMen_dat().get(0);
                data_value = homeStatusListMenuData.getData_value();
            } else if (menCode.equals("EPS") && homeStatusListData.getMen_dat().size() > 0) {

                HomeStatusListMenuData homeStatusListMenuData = homeStatusListData.getMen_dat().get(0);
                data_value = homeStatusListMenuData.getData_value();
            }


            switch (menCode) {

                case "LN":
                    Navigator.startLoungeActivity(ContentLibraryActivity.this, schoolId, schoolName);
                    finish();
                    break;


                case "TP":
                    Navigator.startTransportActivity(ContentLibraryActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;


                case "TA":
                    Navigator.startTransportallActivity(ContentLibraryActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;


                case "AN":
                    Navigator.startLMS(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;


                case "CR":
                    Navigator.startClassRoomActivity(ContentLibraryActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;


                case "CL":
                    Navigator.startCalendarActivity(ContentLibraryActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "LT":
                    Navigator.startLiveTeachingActivity(ContentLibraryActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;


                case "CH":
                    Navigator.startAgg_ClassDiary(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;


                case "TT":
                    Navigator.startTimetableActivity(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;


                case "LC":
                    Navigator.startLive_class(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;


                case "LB":
                    Navigator.startAgg_ContentLibrary(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;


                case "CD":
                    Navigator.startContactDirectoryActivity(ContentLibraryActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "NT":
                    Navigator.startNotificationActivity(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;


                case "FB":
                    Navigator.startFeedbackActivity(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;


                case "NB":
                    Navigator.startDailyNoticesActivity(ContentLibraryActivity.this, schoolId, schoolName);
                    finish();
                    break;


                case "AS":
                    Navigator.startAgg_Test(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;


                case "OT":
                    Navigator.startOnline_Test(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;


                case "FA":
                    Navigator.startFeeActivity(ContentLibraryActivity.this, schoolId, schoolName);
                    finish();
                    break;


                // No finish() here, so this screen stays under the school website.
                case "WS":
                    Navigator.loadSchoolwebsite(ContentLibraryActivity.this, data_value);
                    break;


                // Finishes without starting anything, so the user goes back to the screen below
                // this one.
                case "SL":
                    finish();
                    break;


                case "FD_AN":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;


                case "FD_LN":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;


                case "FD_FA":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;


                case "FD_CR":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;


                case "FD_CL":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;

                case "FD_LT":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;


                case "FD_CH":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;


                case "FD_TT":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;


                case "FD_LC":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;


                case "FD_LB":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;


                case "FD_CD":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;

                case "RS":
                    Navigator.startResourcesActivity(ContentLibraryActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "FD_NT":
                case "FD_RS":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;


                case "FD_FB":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;


                case "FD_NB":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;


                case "FD_AS":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;


                case "FD_OT":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;


                case "FD_WS":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;


                case "FD_SL":
                    finish();
                    break;

                case "FD_TA":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;

                case "FD_TP":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;


                // Hands off to an external app without finishing this screen.
                case "SGY":
                    handleSchoologyApp();
                    break;


                // All four codes open the value of their first men_dat entry through openLink.
                case "CPC":
                case "CPS":
                case "DRF":
                case "EPS":
                    Navigator.openLink(ContentLibraryActivity.this, data_value);

                    break;

                default:
                    break;

            }

        }

    };

    /**
     * The order of the setup calls matters: getIntentValues must set schoolId before initViews
     * sends the subject request, initViews must find mSwipeLayout and mSearchEditText before
     * setUpLibrary and setUpSwipeToRefresh use them, and setUpLeftMenu must fill readreceipts_url
     * before the HTML below is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conentlibrary);
        ButterKnife.bind(this);
        getIntentValues();
        initViews();
        setUpToolbar();
        clickListeners();
        setUpSlideMenu();
        setUpLeftMenu();
        setUpLibrary();
        setOnFocusChangeListeners();
        setUpSwipeToRefresh();
        setUpSearchActionInKeyboard();
        // The WebView is optional; when the layout has no socket_web view, the page is not loaded
        // and the adapter receives null.
        mSocket = findViewById(R.id.socket_web);
        if (mSocket != null) {
            mSocket.getSettings().setJavaScriptEnabled(true);

            mSocket.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            mSocket.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mSocket.getSettings().setDomStorageEnabled(true);
            mSocket.getSettings().setDatabaseEnabled(true);

            mSocket.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            mSocket.getSettings().setDomStorageEnabled(true);
            mSocket.setVerticalScrollBarEnabled(true);
            // Remote debugging of WebView content is switched on only when the app is built
            // debuggable, which the FLAG_DEBUGGABLE bit of the application flags shows.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            String html = readHTMLFromFile();
            // The page carries the placeholder [SOCKETURL], which is swapped for the routed
            // read-receipts address before loading.
            html = html.replace("[SOCKETURL]", com.renbetia.constants.ApiConstants.route(readreceipts_url));
            // The base URL points at the raw resource folder, so relative references in the page
            // resolve against the app's raw resources.
            mSocket.loadDataWithBaseURL("file:///android_res/raw/", html, "text/html", "utf-8", null);
        }
    }

    /**
     * Reads the raw resource line by line and adds '\n' after each line, the last one included, so
     * a two-line file "a","b" gives "a\nb\n". Any failure becomes a RuntimeException, which ends
     * onCreate with a crash.
     */
    private String readHTMLFromFile() {
        try {
            InputStream is = getResources().openRawResource(R.raw.soc);
            InputStreamReader inputStreamReader = new InputStreamReader(is, "utf-8");
            BufferedReader buffreader = new BufferedReader(inputStreamReader);
            String line;
            StringBuilder text = new StringBuilder();
            while ((line = buffreader.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            is.close();
            return text.toString();
        } catch (Exception e) {
            throw new RuntimeException("Can't parse HTML file containing the player.");
        }
    }

    private WebView mSocket;

    /**
     * While the search box has focus the window pans so the keyboard does not shrink the layout;
     * once focus leaves it goes back to resizing.
     */
    public void setOnFocusChangeListeners() {
        mSearchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ContentLibraryActivity activity = ContentLibraryActivity.this;
                    if (activity != null)
                        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                } else {
                    ContentLibraryActivity activity = ContentLibraryActivity.this;
                    if (activity != null)
                        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }
        });
    }

    /**
     * This runs from initViews, so the subject list is requested on every creation, alongside the
     * first library request started by setUpLibrary.
     */
    private void getsubject() {
        // The subject request travels as a single form field, "nskdata", holding the JSON text.
        RequestParams requestParams = new RequestParams();
        JSONObject subjectRequest = preparesubjectRequest();
        requestParams.put("nskdata", subjectRequest.toString());

        AppLogger.d("tag", subjectRequest.toString());

        AbstractWebServiceClient.post("https://school-app.example/api/mapp4_v1.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(ContentLibraryActivity.this);
                if (!Utils.isNetworkAvailable(ContentLibraryActivity.this)) {
                    Utils.showAlertDialog(ContentLibraryActivity.this, "", getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(ContentLibraryActivity.this, "", getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                // res_stat decides what happens: "S" fills the spinner, "E" parses the same text
                // again as an error and shows its description if there is one, "N" only closes the
                // dialog, and any other value does nothing more.
                if (s != null) {
                    Gson localgson = new Gson();
                    ContentSub contentsub = localgson.fromJson(s, ContentSub.class);
                    Utils.dismissProgressDialog(ContentLibraryActivity.this);
                    if (contentsub.getResStat().equals("S")) {
                        setsub(contentsub.getResData().getSubjectList());
                    } else if (contentsub.getResStat().equals("E")) {
                        com.renbetia.model.error.Error error = localgson.fromJson(s, com.renbetia.model.error.Error.class);
                        if (error.getRes_data().getErr_desc() != null)
                            Utils.makeToast(ContentLibraryActivity.this, error.getRes_data().getErr_desc());
                    } else if (contentsub.getResStat().equals("N")) {
                        Utils.dismissProgressDialog(ContentLibraryActivity.this);
                    }
                } else {
                    Utils.dismissProgressDialog(ContentLibraryActivity.this);
                    Utils.makeToast(ContentLibraryActivity.this, getResources().getString(R.string.server_error));
                }
            }
        });

    }

    /**
     * The list received from the server is kept as subjects and is also used to look up ids when a
     * spinner row is chosen. A null list leaves the spinner untouched.
     */
    private void setsub(List<SubjectList> subjectList) {
        subjects = subjectList;
        if (subjectList != null) {
            try {
                // Names are added in server order, so a spinner row keeps its place next to its
                // subjects entry.
                ArrayList<String> profileList = new ArrayList<String>();
                for (int i = 0; i < subjects.size(); i++) {
                    String subjectName = subjects.get(i).getSubjectName();
                    profileList.add(subjectName);
                }
                ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, R.layout.spinner_item_sub, profileList);
                spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item_sub);
                // The wrapper adds a placeholder row at position 0, so spinner position n maps to
                // subjects entry n-1.
                subjectSpinner.setAdapter(new NothingSelectedSpinnerAdapter(spinnerArrayAdapter, R.layout.spinner_item_sub, this));
                subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 is the "nothing selected" placeholder
                        if (position != 0) {
                            if (position >= 1) {
                                if (subjectSpinner.getItemAtPosition(position).toString() != null) {
                                    String subjectname = subjectSpinner.getItemAtPosition(position).toString();
                                    String subid = null;

                                    // If no subject name matches, subid stays null and that null
                                    // becomes subjectId in the next request. When names repeat, the
                                    // last match wins.
                                    for (int i = 0; i < subjects.size(); i++) {
                                        if (subjectname == subjects.get(i).getSubjectName()) {
                                            subid = subjects.get(i).getSubId();
                                        }
                                    }
                                    setSubjectData(subjectname, subid);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Builds the subject request with the library-subjects API name, the installation key and the
     * school id. A JSONException is printed and the partly filled object is still returned.
     */
    private JSONObject preparesubjectRequest() {

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("api_name", "getLibrarySubjects");
            jObject.put("app_key", "YOUR_APP_KEY");
            jObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jObject.put("sch_id", schoolId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObject;
    }


    /**
     * Nothing reloads here, so returning to this screen keeps the list that is already shown.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A refresh clears the search, the date filter and its close button, and sets the paging codes
     * back to their start values "T" and "0". The selected subject is kept, because subjectId is not
     * reset.
     */
    private void setUpSwipeToRefresh() {
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isNetworkAvailable(ContentLibraryActivity.this)) {

                    mSearchEditText.setText("");
                    mSearchString = "";
                    mMessages = null;
                    dateString = "";
                    dateTV.setText(dateString);
                    close.setVisibility(View.GONE);
                    mPeriodicCode = "T";
                    mSeqCode = "0";
                    // invokeLibrarysApi resets mMessages and mSeqCode again on its own, because
                    // this is not a next-page call.
                    invokeLibrarysApi();

                } else {
                    // When offline the spinner is stopped straight away, because no request is
                    // sent that would stop it later.
                    mSwipeLayout.setRefreshing(false);
                    Toast.makeText(ContentLibraryActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }
            }
        });


        // Allow pull-to-refresh only while the list is scrolled to the top
        RecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Takes the top edge of the first visible child; an empty list counts as 0. If the
                // first row is scrolled 40 px above the top, the value is -40 and pull-to-refresh
                // is turned off.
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
     * First load of the list, started from onCreate. With no network it shows a toast and stops
     * the refresh indicator without sending a request.
     */
    protected void setUpLibrary() {

        if (Utils.isNetworkAvailable(ContentLibraryActivity.this)) {

            mMessages = null;
            mSearchEditText.setText("");
            mSearchString = "";
            mSeqCode = "0";
            invokeLibrarysApi();
        } else {
            if (mMessages != null && mMessages.size() > 0) {

            }
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mSwipeLayout.setRefreshing(false);
        }
    }

    private void invokeLibrarysApi() {

        // Every call except onScrollEnd's starts again from the first page, so its response
        // replaces what is shown, because responseSuccess adopts the server list while mMessages
        // is null; the next page is added to the list.
        if (!mLoadingNextPage) {
            mMessages = null;
            mSeqCode = "0";
        }
        mLoadingNextPage = false;
        // With no network nothing is sent and no dialog appears, but the paging reset above has
        // already happened.
        if (Utils.isNetworkAvailable(ContentLibraryActivity.this)) {
            // The dialog is closed in responseSuccess or responseFailure.
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_nb));
            ContentLibraryRequest contentLibraryRequest = new ContentLibraryRequest();
            contentLibraryRequest.setApi_name("getStudentLib_v3");
            contentLibraryRequest.setApp_key("YOUR_APP_KEY");
            contentLibraryRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            contentLibraryRequest.setSch_id(schoolId);
            // mSeqCode is "0" for the first page, then the cursor of the last reply.
            contentLibraryRequest.setSeq_code(mSeqCode);
            // Student, search text, subject and date filters are sent together, so changing one
            // keeps the others.
            contentLibraryRequest.setStudentID(mStudentID);
            contentLibraryRequest.setSer_key(mSearchString);
            contentLibraryRequest.setSub_id(subjectId);
            contentLibraryRequest.setDt_filter(dateString);
            AppLogger.d("tag", String.valueOf(contentLibraryRequest));
            // The activity itself is given to the proxy, and the reply comes back through this
            // class's response methods.
            ContentLibraryserviceProxy contentLibraryserviceProxy = new ContentLibraryserviceProxy(this, this);
            contentLibraryserviceProxy.getLibrary(contentLibraryRequest);
        }
    }

    /**
     * On "S", a null library list rebuilds the view from whatever mMessages holds. A null
     * mMessages takes the reply's list as it is. Otherwise the page is appended only when the
     * returned cursor differs from the one sent: with "20" sent, a reply carrying "40" is added,
     * while one carrying "20" again is ignored. The cursor, periodic code, student id and student
     * list are then copied from the reply, and stu_id must parse as an int. Any other status
     * rebuilds the view from the current rows.
     */
    @Override
    public void responseSuccess(ContentLibraryResponse contentLibraryResponse) {
        if (contentLibraryResponse.getResStat().equals("S")) {
            if (contentLibraryResponse.getResData().getLibraryList() == null) {
                AppLogger.e("parent_app", "Empty live class list");
                setUpRecyclerView();
            } else if (mMessages == null) {
                mMessages = contentLibraryResponse.getResData().getLibraryList();
                setUpRecyclerView();
            } else if (!mSeqCode.equals(contentLibraryResponse.getResData().getSeqCode())) {
                mMessages.addAll(contentLibraryResponse.getResData().getLibraryList());
                mAdapter.notifyDataSetChanged();
            }
            mSeqCode = contentLibraryResponse.getResData().getSeqCode();
            mPeriodicCode = contentLibraryResponse.getResData().getPeriodicCode();
            // Parsing the server's stu_id means later requests go out for the student the server
            // chose.
            mStudentID = Integer.parseInt(contentLibraryResponse.getResData().getStuId());
            mStudentList = contentLibraryResponse.getResData().getStudentList();
            updateStudentProfileData(true);
        } else {
            setUpRecyclerView();
        }
        Utils.dismissProgressDialog();
        mSwipeLayout.setRefreshing(false);
    }

    /**
     * One student hides the switch arrow and disables the header; a null list or several students
     * show and enable it. With profileOnly false the list is also reloaded from the first page.
     */
    public void updateStudentProfileData(boolean profileOnly) {
        if (mStudentList != null && mStudentList.size() == 1) {
            actionBarIV.setVisibility(View.GONE);
            actionBarHeaderRL.setEnabled(false);
        } else {
            actionBarIV.setVisibility(View.VISIBLE);
            actionBarHeaderRL.setEnabled(true);
        }
        // The title shows the name of the student at studentIndex, not necessarily the one
        // matching mStudentID; a reply without a student list keeps the title as it is.
        if (mStudentList != null && studentIndex < mStudentList.size())
            mTitle.setText(mStudentList.get(studentIndex).getName());
        if (!profileOnly) {
            invokeLibrarysApi();
        }
    }

    /**
     * An alert appears only when a message is given. The empty view is built only when no rows are
     * loaded yet, so a failed next page keeps the rows already shown.
     */
    @Override
    public void responseFailure(String failureMsg) {
        if (failureMsg != null) {
            Utils.showAlertDialog(ContentLibraryActivity.this, getResources().getString(R.string.error), failureMsg);
        }
        if (mMessages == null) {
            setUpRecyclerView();
        }
        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }

    /**
     * Builds a new adapter from mMessages, using an empty list when it is null, and shows the
     * empty text when there are no rows. The adapter receives this activity as its
     * ContentScrollListener, whose onScrollEnd loads the next page.
     */
    private void setUpRecyclerView() {
        List<LibraryList> libraryItems = mMessages;

        AppLogger.d("tag", String.valueOf(libraryItems));
        if (libraryItems == null) {
            libraryItems = new ArrayList<>();
        }

        if (libraryItems.size() > 0) {
            setEmptyView(false);
        } else {
            setEmptyView(true);
        }

        mAdapter = new Contentlibrary_Adapter(ContentLibraryActivity.this, libraryItems, schoolId, mSocket);
        mAdapter.setNbScrollListener(this);
        RecycleView.setAdapter(mAdapter);
        RecycleView.setLayoutManager(new LinearLayoutManager(ContentLibraryActivity.this));
        // This second call replaces the LinearLayoutManager set just before it, so
        // SmoothScrollLayoutManager is the one in use.
        RecycleView.setLayoutManager(new SmoothScrollLayoutManager(this));


    }

    private void setEmptyView(boolean isListEmpty) {
        if (isListEmpty) {
            mEmptyTextView.setVisibility(View.VISIBLE);
        } else {
            mEmptyTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the views and sends the subject request, which needs schoolId, so getIntentValues has
     * to run first.
     */
    private void initViews() {
        dateTV = findViewById(R.id.datess);
        mTitleTextView = (TextView) findViewById(R.id.titleLayout_main_TextView);
        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        RecycleView = findViewById(R.id.announcement);
        mEmptyTextView = (TextView) findViewById(R.id.fragFeedback_empty_TextView);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.fragFeedback_SwipeRefreshLayout);
        mSearchEditText = findViewById(R.id.messageSearchET);
        getsubject();
        close = findViewById(R.id.close);
        // The clear button stays hidden until setDate applies a filter.
        close.setVisibility(View.GONE);
        dateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showDatePicker();

            }

        });
        // Clears only the date filter and reloads from the first page; search and subject stay.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close.setVisibility(View.GONE);
                dateString = "";
                dateTV.setText(dateString);
                mMessages = null;
                Utils.hideKeyboard(ContentLibraryActivity.this);
                invokeLibrarysApi();

            }
        });
    }


    /**
     * Opens the date picker through the framework fragment manager; the picked date comes back in
     * setDate.
     */
    private void showDatePicker() {

        DatePickerFragmentclass datePickerFragment = new DatePickerFragmentclass();
        datePickerFragment.setListener(ContentLibraryActivity.this);
        datePickerFragment.show(getFragmentManager(), "datePicker");
    }

    /**
     * Only the keyboard's search action is handled, and it returns true to consume it. An empty
     * box searches with an empty key, which lifts the search filter. Other actions return false
     * and keep their default handling.
     */
    private void setUpSearchActionInKeyboard() {
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mSearchEditText.getText() != null) {
                        mSearchString = mSearchEditText.getText().toString();
                        mSeqCode = "0";
                        mMessages = null;
                        Utils.hideKeyboard(ContentLibraryActivity.this);
                        invokeLibrarysApi();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Stores the chosen id and reloads from the first page with the search and date filters kept;
     * a null id is sent as is.
     */
    private void setSubjectData(String subjectname, String subid) {
        subjectId = subid;
        invokeLibrarysApi();

    }

    /**
     * The title starts as the library string and is replaced by the student's name after a
     * successful reply. Tapping the header opens SwitchFragmentContent with this activity as its
     * listener, and its completion arrives in onSelectCompleteListener.
     */
    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        mTitle = toolbar.findViewById(R.id.messageListToolBarTitle);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle.setText(getResources().getString(R.string.StudentLibrary));
        actionBarIV = (ImageView) toolbar.findViewById(R.id.actionBarIV);
        actionBarHeaderRL = (RelativeLayout) toolbar.findViewById(R.id.headerRL);
        dialog = new SwitchFragmentContent();
        actionBarHeaderRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog == null) {
                    dialog = new SwitchFragmentContent();
                }
                dialog.setListener(ContentLibraryActivity.this);
                dialog.show(getFragmentManager(), "");
            }
        });
    }

    private void clickListeners() {
        backArrowPressed();
    }

    /**
     * Tapping the arrow closes the drawer when it is open and opens it otherwise.
     */
    private void backArrowPressed() {
        // The back arrow toggles the slide menu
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
     * Hides the keyboard when the drawer opens and moves the content frame along with the drawer.
     */
    private void setUpSlideMenu() {
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(ContentLibraryActivity.this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(ContentLibraryActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // The shift is the drawer width times the slide offset; a 300 px drawer half open
                // moves the content 150 px.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                // for slide to right
                mContentFrameLayout.setX(moveFactor);

            }
        };

        mSlideMenuDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        //to disable slide menu's dark overlay
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    /**
     * Parses the home menu JSON stored in preferences, which must include res_data, then sets the
     * school logo and name, builds the drawer and keeps the two socket addresses.
     */
    private void setUpLeftMenu() {
        HomeStatusList homeStatusList = new Gson().fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
        schoolName = homeStatusList.getRes_data().getSch_name();
        (((TextView) findViewById(R.id.school_name_BarTitle))).setText(schoolName);
        setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list());
        socketUrl=homeStatusList.getRes_data().getSocket_url();
        readreceipts_url=homeStatusList.getRes_data().getReadreceipts_url();
    }

    /**
     * map is passed to the adapter as it stands, since this class never assigns it.
     */
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menu_list) {
        this.adapter = new DrawerListAdapter(this, menu_list, this.map, this.schoolId);
        this.mDrawerListListView.setAdapter(this.adapter);
        this.mDrawerListListView.setOnItemClickListener(this.onParentItemClickListener);
    }

    /**
     * Tries to open an app through its own URI scheme; if no activity can handle it, opens the
     * app's store page in whatever handles https links.
     */
    private void handleSchoologyApp() {
        Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("schoology://"));
        try {
            startActivity(launchIntent);

        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.schoology.app")));
        }
    }

    /**
     * Reloads from the first page with the current student, subject, search and date.
     */
    @Override
    public void onSelectCompleteListener() {
        invokeLibrarysApi();
    }

    /**
     * Loads the next page unless the device is offline or the periodic code is "E", which marks
     * the last page; in those cases it only stops a running refresh indicator.
     */
    @Override
    public void onScrollEnd() {
        if (Utils.isNetworkAvailable(this) && !mPeriodicCode.equals("E")) {
            mLoadingNextPage = true;
            invokeLibrarysApi();
        } else {
            if (mSwipeLayout.isRefreshing())
                mSwipeLayout.setRefreshing(false);
        }
    }

    /**
     * Keeps two forms of the picked date: dateString in request format for the filter, and a
     * day-month-year string for the label. With no network the filter and label are still set but
     * nothing is requested, and the clear button stays hidden. invokeLibrarysApi shows its own
     * dialog as well.
     */
    @Override
    public void setDate(Calendar calendar) {

        String dateinddmmyyyy = Utils.getDateStringFromLongDateInDDMMYYYYFormat(calendar.getTimeInMillis());
        dateString = Utils.getDateStringFromLongDate(calendar.getTimeInMillis());
        if (Utils.isNetworkAvailable(ContentLibraryActivity.this)) {
            Utils.showProgressDialog(ContentLibraryActivity.this, false, getResources().getString(R.string.loading_message));
            close.setVisibility(View.VISIBLE);
            invokeLibrarysApi();
        } else
            Utils.showAlertDialog(ContentLibraryActivity.this, "Error", "The internet connection appears to be offline");
        dateTV.setText(dateinddmmyyyy);

    }

}
