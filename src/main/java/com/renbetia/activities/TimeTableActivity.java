/*
 * Shows one student's timetable for a chosen day, with a slide-out menu that opens the school's
 * other screens. onCreate wires the views, reads the school id from the launching intent, then
 * asks TimeTableActivityHelper for the student list; updateStudentProfile and updateTimetableData
 * render what the public fields hold and trigger the next request. The student switch dialog and
 * the date picker call back through onSelectCompleteListener and setDate, which reuse those fields
 * (studentIndex, studId, dateString) before requesting the timetable again. The drawer menu is
 * built from the home menu JSON cached in preferences, and each entry's code picks the next screen
 * or link.
 */
package com.renbetia.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.renbetia.R;
import com.renbetia.adapter.DrawerListAdapter;
import com.renbetia.adapter.TimeTableAdapter;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.fragments.DocDatePickerFragment;
import com.renbetia.fragments.TimetableStudentSwitchFragment;
import com.renbetia.helpers.TimeTableActivityHelper;
import com.renbetia.imagecaching.MenorImageView;
import com.renbetia.model.homestatus.HomeStatusList;
import com.renbetia.model.homestatus.HomeStatusListData;
import com.renbetia.model.studentlist.StudentProfileListData;
import com.renbetia.model.timetable.TimeTableList;
import com.renbetia.utils.Navigator;
import com.renbetia.utils.Utils;
import com.renbetia.views.TextViewWithFont;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class TimeTableActivity extends AppCompatActivity implements TimetableStudentSwitchFragment.SelectListener,
        DocDatePickerFragment.DateSetListener {

    @BindView(R.id.listView)
    ListView listView;
    public ArrayList<StudentProfileListData> studentProfileListData;
    /**
     * Position in studentProfileListData of the student shown; 0 selects the first student.
     */
    public int studentIndex = 0;
    /**
     * Empty until updateStudentProfile copies the shown student's id here.
     */
    public String studId = "";
    public TimeTableActivityHelper helper;
    public ArrayList<TimeTableList> timeTableList;
    /**
     * Null until initViews fills it with today's date; showDatePicker splits it on "-" and reads
     * the parts in year, month, day order.
     */
    public String dateString = null;

    @BindView(R.id.actionBarIV)
    ImageView actionBarIV;

    @BindView(R.id.student_name_tv)
    TextViewWithFont student_name_tv;

    @BindView(R.id.student_profile)
    MenorImageView student_profile;

    @BindView(R.id.bheaderRL)
    LinearLayout bheaderRL;

    @BindView(R.id.calendar_btn)
    Button calendar_btn;

    @BindView(R.id.No_information_tt)
    LinearLayout No_information_tt;

    /**
     * Date text shown in the toolbar title; it changes together with dateString.
     */
    public String date;


    protected TimetableStudentSwitchFragment dialog;

    public HashMap<String, Integer> map;
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;

    public String schoolId;
    public String socketUrl;

    private Activity activity;
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    public ListView mDrawerListListView;
    public MenorImageView schoolImageIV;
    private TextView mTitle;

    private DrawerListAdapter adapter;
    private String schoolName, showSchListFlag;

    /**
     * Read from the launching intent and handed on unchanged to the classroom and live teaching
     * screens.
     */
    public String startMonth;

    // tabs
    private RadioGroup mainTab;


    /**
     * The order of these calls matters. setUpToolbar must come before initViews, which writes to
     * mTitle. initViews creates the helper and finds the drawer views that setUpView,
     * setUpSlideMenu and setUpLeftMenu use. getIntentValues must run before setUpView, which sends
     * schoolId with the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_timetable);
        ButterKnife.bind(this);
        activity = this;
        setUpToolbar();
        initViews();
        getIntentValues();
        setUpView();
        clickListeners();
        OnClickListenerImplimentation();
        setUpSlideMenu();
        setUpLeftMenu();

    }


    private void setUpSlideMenu() {

        // The open and close strings are the drawer's accessibility descriptions. Passing null for
        // the toolbar means this toggle adds no hamburger icon; the back arrow button opens the
        // drawer instead.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(TimeTableActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                // Moves the content frame right by the visible part of the drawer. For example, a
                // 300 px drawer half open (offset 0.5) moves the content 150 px, so the content
                // slides with the menu rather than being covered.
                float moveFactor = drawerView.getWidth() * slideOffset;

                mContentFrameLayout.setX(moveFactor);
            }
        };

        mSlideMenuDrawerLayout.addDrawerListener(drawerToggle);
        mSlideMenuDrawerLayout.closeDrawer(GravityCompat.START);
        // An alpha of 1 out of 255 leaves the scrim nearly transparent, so the content stays
        // visible beside the open drawer.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    //Parent Item Click Listener
    AdapterView.OnItemClickListener onParentItemClickListener = (parent, view, position, id) -> {
        // The menu code decides the action, so men_code must not be null; equals would throw on
        // null. A code that no case matches does nothing.
        HomeStatusListData mainMenuData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
        String men_code = mainMenuData.getMen_code();
        // URL stays null for every code except WS, CPC, CPS, DRF and EPS. For those codes it is
        // taken from the first men_dat entry when there is one.
        String URL = null;
        if (men_code.equals("WS") && mainMenuData.getMen_dat().size() > 0) {
            URL = mainMenuData.getMen_dat().get(0).getData_value();
        }
        if (men_code.equals("CPC") && mainMenuData.getMen_dat().size() > 0) {
            URL = mainMenuData.getMen_dat().get(0).getData_value();
        } else if (men_code.equals("CPS") && mainMenuData.getMen_dat().size() > 0) {
            URL = mainMenuData.getMen_dat().get(0).getData_value();
        } else if (men_code.equals("DRF") && mainMenuData.getMen_dat().size() > 0) {
            URL = mainMenuData.getMen_dat().get(0).getData_value();
        } else if (men_code.equals("EPS") && mainMenuData.getMen_dat().size() > 0) {
            URL = mainMenuData.getMen_dat().get(0).getData_value();
        }
        // Cases that call finish() replace this screen with the new one. Cases that only open a
        // link or another app (SGY, WS, CPC, CPS, DRF, EPS) leave the timetable on the back stack.
        switch (men_code) {
            case "SGY":
                handleSchoologyApp();
                break;
            case "TA":
                Navigator.startTransportallActivity(TimeTableActivity.this, schoolId, schoolName, socketUrl);
                finish();
                break;
            case "TT":
                // Restarts this same activity with only the school id; start_month, schlist_flag
                // and socket_url are not passed to it.
                Navigator.startTimetableActivity(TimeTableActivity.this, schoolId);
                finish();
                break;
            case "CL":
                Navigator.startCalendarActivity(TimeTableActivity.this, schoolId, schoolName);
                finish();
                break;
            case "NB":
                Navigator.startDailyNoticesActivity(TimeTableActivity.this, schoolId, schoolName);
                finish();
                break;
            case "WS":
                Navigator.loadSchoolwebsite(TimeTableActivity.this, URL);
                break;
            case "TP":
                Navigator.startTransportActivity(TimeTableActivity.this, schoolId, schoolName, socketUrl);
                finish();
                break;
            case "CR":
                Navigator.startClassRoomActivity(TimeTableActivity.this, schoolId, schoolName, startMonth);
                finish();
                break;
            case "NT":
                Navigator.startNotificationActivity(TimeTableActivity.this, schoolId);
                finish();
                break;
            case "CD":
                Navigator.startContactDirectoryActivity(TimeTableActivity.this, schoolId, schoolName);
                finish();
                break;
            case "CH":
                Navigator.startAgg_ClassDiary(TimeTableActivity.this, schoolId);
                finish();
                break;
            case "FA":
                Navigator.startFeeActivity(TimeTableActivity.this, schoolId, schoolName);
                finish();
                break;
            case "LN":
                Navigator.startLoungeActivity(TimeTableActivity.this, schoolId, schoolName);
                finish();
                break;
            case "FB":
                Navigator.startFeedbackActivity(TimeTableActivity.this, schoolId);
                finish();
                break;
            case "LC":
                Navigator.startLive_class(TimeTableActivity.this, schoolId);
                finish();
                break;
            case "FD_CD":
                // Every FD_ code except FD_SL opens the same screen with the school id, whatever
                // its suffix.
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case "RS":
                Navigator.startResourcesActivity(TimeTableActivity.this, schoolId, schoolName);
                finish();
                break;
            case "FD_RS":
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case "FD_CL":
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case "FD_NB":
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case "FD_NT":
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case "FD_FB":
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case "FD_LB":
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case "FD_CR":
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case "FD_CH":
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case "FD_FA":
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case "FD_TP":
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case "FD_TA":
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case "FD_TT":
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case "FD_SL":
                // FD_SL only closes this screen and opens nothing new.
                finish();
                break;
            case "FD_WS":
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case "FD_LN":
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case "FD_LC":
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case "FD_LT":
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case "FD_OT":
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case "FD_AS":
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case "FD_AN":
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case "AN":
                Navigator.startLMS(TimeTableActivity.this, schoolId);
                finish();
                break;
            case "AS":
                Navigator.startAgg_Test(TimeTableActivity.this, schoolId);
                finish();
                break;
            case "OT":
                Navigator.startOnline_Test(TimeTableActivity.this, schoolId);
                finish();
                break;
            case "LB":
                Navigator.startAgg_ContentLibrary(TimeTableActivity.this, schoolId);
                finish();
                break;
            case "LT":
                Navigator.startLiveTeachingActivity(TimeTableActivity.this, schoolId, schoolName, startMonth);

                finish();
                break;
            case "CPC":
                Navigator.openLink(TimeTableActivity.this, URL);
                break;
            case "CPS":
                Navigator.openLink(TimeTableActivity.this, URL);
                break;
            case "DRF":
                Navigator.openLink(TimeTableActivity.this, URL);
                break;
            case "EPS":
                Navigator.openLink(TimeTableActivity.this, URL);
                break;
        }
    };

    private void setUpLeftMenu() {
        // A home menu must already be stored. If the stored JSON is missing, Gson returns null,
        // and the next line throws on getRes_data; res_data must also be present.
        String json = NeverSkipSchoolPreferences.getHomeMenu();
        HomeStatusList homeStatusList = new Gson().fromJson(json, HomeStatusList.class);
        schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
        schoolName = homeStatusList.getRes_data().getSch_name();
        TextView schoolNameTV = (TextView) findViewById(R.id.school_name_BarTitle);
        schoolNameTV.setText(schoolName);
        setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list());
        // This runs after getIntentValues, so the socket URL from the cached menu replaces the one
        // from the intent. That replaced value is what the TA and TP menu entries receive.
        socketUrl = homeStatusList.getRes_data().getSocket_url();
    }

    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menu_list) {

        // Also passes the map field and schoolId to the adapter as they are at this point.
        adapter = new DrawerListAdapter(this, menu_list, map, schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

    private void handleSchoologyApp() {
        // Tries a custom URI scheme first. If no installed app handles it, startActivity throws
        // ActivityNotFoundException and a web store page opens instead.
        Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("schoology://"));
        try {
            startActivity(launchIntent);
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.schoology.app")));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        // Created early so the header click can reuse it; the click handler creates another one if
        // this is ever null.
        dialog = new TimetableStudentSwitchFragment();
    }

    private void initViews() {
        helper = new TimeTableActivityHelper(this);
        schoolImageIV = findViewById(R.id.schoolImageIV);
        mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = findViewById(R.id.dashboard_content_FrameLayout);

        mSlideMenuDrawerLayout = findViewById(R.id.dashboard_DrawerLayout);

        mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);

        mainTab = findViewById(R.id.main_tab);

        /* initialize date and set to text field*/
        Calendar cal = Calendar.getInstance();
        // Both strings come from the same instant: date for the title and dateString for the
        // picker and the requests.
        date = Utils.getDateStringFromLongDateInDDMMYYYYFormat(cal.getTimeInMillis());
        dateString = Utils.getDateStringforTimeTableLongDateInYYYYMMDDFormat(cal.getTimeInMillis());
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.US);
        mTitle.setText("Timetable ( " + date + " )");
    }


    private void clickListeners() {
        backArrowPressed();
    }


    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow button toggles the left drawer rather than leaving the screen.
                if (mSlideMenuDrawerLayout.isDrawerOpen(GravityCompat.START))
                    mSlideMenuDrawerLayout.closeDrawer(GravityCompat.START);
                else
                    mSlideMenuDrawerLayout.openDrawer(GravityCompat.START);



            }
        });
    }

    private void setUpView() {
        // When offline, no request is sent, so the profile and timetable stay empty until setDate
        // runs with a connection.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.requestStudentProfileData(schoolId);
        } else {
            Utils.showAlertDialog(this, " ", "The internet connection appears to be offline");
        }
    }

    private void getIntentValues() {
        // The launching intent must carry an extras bundle; getExtras() returns null otherwise,
        // and the call throws.
        schoolId = getIntent().getExtras().getString("school_id");
        startMonth = getIntent().getExtras().getString("start_month");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");
        socketUrl = getIntent().getExtras().getString("socket_url");
    }


    /**
     * Requires studentProfileListData to be non-null and non-empty, with studentIndex inside it.
     * With exactly one student, the switch arrow is hidden and the header stops responding to
     * clicks. After updating the header, this method sets studId and requests that student's
     * timetable.
     */
    public void updateStudentProfile() {
        if (studentProfileListData != null && studentProfileListData.size() == 1) {
            actionBarIV.setVisibility(View.GONE);
            bheaderRL.setEnabled(false);
        } else {
            actionBarIV.setVisibility(View.VISIBLE);
            bheaderRL.setEnabled(true);
        }

        // An empty list reaches the else branch above and then throws here on get(0).
        student_name_tv.setText(studentProfileListData.get(studentIndex).getStu_name());
        student_profile.setImageUrl(studentProfileListData.get(studentIndex).getStu_image(), true);
        student_profile.setPropertyBorder(12, 1);
        studId = studentProfileListData.get(studentIndex).getStu_id();


        // Sends schoolId here; whatever else the request needs (student, date) is left in studId
        // and dateString for the helper to read.
        helper.requestTimetableData(schoolId);

    }


    /**
     * This requires timeTableList to be non-null. When the list is empty, the no-information
     * view is shown and the previous day's rows are cleared.
     */
    public void updateTimetableData() {
        if (timeTableList.size() == 0) {
            No_information_tt.setVisibility(View.VISIBLE);
            listView.setAdapter(null);
        } else {
            No_information_tt.setVisibility(View.GONE);
            // A new adapter is built on every call from the current list, so the rows always match
            // the latest response.
            TimeTableAdapter adapter = new TimeTableAdapter(TimeTableActivity.this,timeTableList);
            listView.setAdapter(adapter);
        }
    }

    private void OnClickListenerImplimentation() {

        calendar_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });

        bheaderRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setUpToolbar creates the dialog in advance; this check only matters if the field
                // was cleared since then.
                if (dialog == null) {
                    dialog = new TimetableStudentSwitchFragment();
                }
                // Set again on every show so that onSelectCompleteListener in this activity
                // receives the choice.
                dialog.setListener(TimeTableActivity.this);
                dialog.show(getFragmentManager(), "");

            }
        });

    }


    private void showDatePicker() {
        // Stays 0 for all three parts only if neither branch sets them; the values are handed to
        // the picker as read.
        int year = 0, month = 0, dayOfMonth = 0;
        if (dateString.length() > 0) {
            if (dateString.length() > 0) {
                String array[] = dateString.split("-");
                year = Integer.parseInt(array[0]);
                month = Integer.parseInt(array[1]);
                dayOfMonth = Integer.parseInt(array[2]);
            }
        } else {
            Calendar mcurrentDate = Calendar.getInstance();
            year = mcurrentDate.get(Calendar.YEAR);
            month = mcurrentDate.get(Calendar.MONTH);
            dayOfMonth = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        }

        // The date is passed in before show, so the picker opens on the day currently displayed;
        // setDate below receives the chosen day.
        DocDatePickerFragment docDatePickerFragment = new DocDatePickerFragment();
        docDatePickerFragment.setListener(this);
        docDatePickerFragment.setdate(year, month, dayOfMonth);
        docDatePickerFragment.show(getFragmentManager(), "datePicker");

    }

    @Override
    public void setDate(Calendar cal) {
        date = Utils.getDateStringFromLongDateInDDMMYYYYFormat(cal.getTimeInMillis());
        dateString = Utils.getDateStringforTimeTableLongDateInYYYYMMDDFormat(cal.getTimeInMillis());
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.US);
        // Overwrites the value set two lines above, so requests and the next showDatePicker read
        // this format.
        dateString = Utils.getDateStringFromLongDate(cal.getTimeInMillis());
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            mTitle.setText("Timetable ( " + date + " )");
            helper.requestTimetableData(schoolId);
        } else {
            Utils.showAlertDialog(this, " ", "The internet connection appears to be offline");
        }
    }



    /**
     * Called by the student switch dialog once a choice is made. It redraws the header and reloads
     * the timetable for whatever studentIndex holds at that moment.
     */
    @Override
    public void onSelectCompleteListener() {
        updateStudentProfile();
    }
}
