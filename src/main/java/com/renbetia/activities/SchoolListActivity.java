/*
 * Lists the user's schools with a search filter and, once a school's home status arrives, opens
 * the screen named by a two-letter code. onCreate binds views, creates SchoolListActivityHelper in
 * initListView, then loads the list from the cached preference string or from the network through
 * that helper. openSchool and setupHomeStatusListViews are public entry points; the second maps
 * the code to an activity and passes the school id and, for some screens, the public schoolName
 * and socketUrl fields as they stand, which are null unless assigned from outside this class.
 */
package com.renbetia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.R;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.helpers.SchoolListActivityHelper;
import com.renbetia.model.homestatus.HomeStatusListData;
import com.renbetia.model.homestatus.HomeStatusListMenuData;
import com.renbetia.utils.Utils;

import java.util.ArrayList;

public class SchoolListActivity extends AppCompatActivity {
    @BindView(R.id.schoolLV)
    RecyclerView schoolLV;
    @BindView(R.id.schoolSearchET)
    EditText schoolSearchET;
    @BindView(R.id.clearMessage)
    Button clearMessage;
    @BindView(R.id.NoDataMsg)
    TextView noDataMsg;
    private SchoolListActivityHelper schoolListActivityHelper;
    public String startMonth;
    public String socketUrl;
    public String schoolName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_list);
        ButterKnife.bind(this);
        setUpToolbar();
        // Creates the helper that getSchoolList and searchMessage use, so it must run before them.
        initListView();
        getSchoolList();
        clearMessageClickListener();
        searchMessage();
    }

    private void getSchoolList() {
        // When offline only an error dialog is shown: no progress dialog and no request.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            // A non-empty cached school list is handed straight to the helper and no network
            // request is made; an absent or empty cache falls back to requesting the list from the
            // server.
            if (NeverSkipSchoolPreferences.getSchoolList() != null && !NeverSkipSchoolPreferences.getSchoolList().isEmpty()) {
                String schoolList = NeverSkipSchoolPreferences.getSchoolList();
                schoolListActivityHelper.requestSchoolDataShared(schoolList);
            } else {
                schoolListActivityHelper.requestForSchoolList();
            }
        } else {
            Utils.showOkDialogToDismiss("Error", "The internet connection appears to be offline", this);
        }
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.school_list_toolbar);
        TextView toolbarTitle;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbarTitle = toolbar.findViewById(R.id.school_list_toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.header_school_list));
    }

    /**
     * With dailyNotice true the screen just closes; otherwise a progress dialog is shown and the
     * helper is asked for that school's home status, with false as its second argument.
     */
    public void openSchool(String schoolId, boolean dailyNotice) {
        if (dailyNotice) {
            finish();
        } else {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            schoolListActivityHelper.requestHomeStatusData(schoolId, false);
        }


    }

    /****************************************************************************************************************
     ***************************************	  HELPER METHODS	*****************************************************
     ****************************************************************************************************************/
    private void initListView() {
        schoolLV.setLayoutManager(new LinearLayoutManager(this));
        schoolListActivityHelper = new SchoolListActivityHelper(SchoolListActivity.this, schoolSearchET, noDataMsg);
    }

    private void clearMessageClickListener() {
        clearMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                schoolSearchET.setText("");
            }
        });
    }

    private void searchMessage() {
        // Hands the clear button and the no-data message to the helper, which sets up the list
        // search filtering.
        schoolListActivityHelper.ListFilterSearch(clearMessage, noDataMsg);
    }

    public void setupHomeStatusListViews(ArrayList<HomeStatusListData> homeStatusListDataArrayList, String openScreen, String schoolId, boolean dailyNotice) {
        // Each "WS" entry's first menu item, when there is one, is read but its value is discarded.
        for (int i = 0; i < homeStatusListDataArrayList.size(); i++) {
            if (homeStatusListDataArrayList.get(i).getMen_code().equals("WS") && homeStatusListDataArrayList.get(i).getMen_dat().size() > 0) {
                HomeStatusListMenuData homeStatusListMenuData = homeStatusListDataArrayList.get(i).getMen_dat().get(0);
                homeStatusListMenuData.getData_value();

            }
        }

        // schlist_flag is Y by default and N for a daily notice; only the noticeboard routes (NB,
        // the default branch and the no-code case) send it.
        String schoolListFlag = "Y";
        if (dailyNotice) {
            schoolListFlag = "N";
            // finish only marks this activity to close, so the code below still runs and the
            // target screen is started anyway.
            openSchool(schoolId, true);
        }


        // The null check comes first so trim is never called on null; a null, empty or all-space
        // code falls to the noticeboard. Example: code CL with school id 5 opens CalendarActivity
        // with school_id 5 and empty notify_flag and cal_dat.
        if (openScreen != null && !openScreen.trim().isEmpty() && !openScreen.equals(null)) {
            switch (openScreen) {

                case "LB":
                    Intent library = new Intent(SchoolListActivity.this, ContentLibraryActivity.class);
                    library.putExtra("school_id", schoolId);
                    library.putExtra("stu_id", "0");
                    startActivity(library);
                    break;


                // schoolName is read from the public field and is null unless it was assigned.
                case "FE":
                    Intent fee = new Intent(SchoolListActivity.this, FeePaymentActivity.class);
                    fee.putExtra("school_id", schoolId);
                    fee.putExtra("school_name", schoolName);
                    fee.putExtra("notify_flag", "");
                    fee.putExtra("FD_", "FD");
                    startActivity(fee);
                    break;

                case "AN":
                    Intent annonceIntent = new Intent(SchoolListActivity.this, Announcement.class);
                    annonceIntent.putExtra("school_id", schoolId);
                    startActivity(annonceIntent);
                    break;

                case "FB":
                    Intent fedBack = new Intent(SchoolListActivity.this, FeedBackListActivity.class);
                    fedBack.putExtra("school_id", schoolId);
                    startActivity(fedBack);
                    break;

                case "NB":
                    Intent noticeboard = new Intent(SchoolListActivity.this, NoticeboardActivity.class);
                    noticeboard.putExtra("school_id", schoolId);
                    noticeboard.putExtra("schlist_flag", schoolListFlag);
                    startActivity(noticeboard);
                    break;


                case "NT":
                    Intent notification = new Intent(SchoolListActivity.this, NotificationActivity.class);
                    notification.putExtra("school_id", schoolId);
                    startActivity(notification);
                    break;
                // AT and EX both start ClassroomActivity with identical extras, so the two codes
                // behave the same.
                case "AT":
                    Intent classroom = new Intent(SchoolListActivity.this, ClassroomActivity.class);
                    classroom.putExtra("school_id", schoolId);
                    classroom.putExtra("notify_flag", "");
                    startActivity(classroom);
                    break;


                case "EX":
                    Intent ex = new Intent(SchoolListActivity.this, ClassroomActivity.class);
                    ex.putExtra("school_id", schoolId);
                    ex.putExtra("notify_flag", "");
                    startActivity(ex);
                    break;
                case "CD":
                    Intent contactdirectory = new Intent(SchoolListActivity.this, ContactDirectoryActivity.class);
                    contactdirectory.putExtra("school_id", schoolId);
                    contactdirectory.putExtra("school_name", schoolName);
                    startActivity(contactdirectory);
                    break;
                case "TT":
                    Intent timetable = new Intent(SchoolListActivity.this, TimeTableActivity.class);
                    timetable.putExtra("school_id", schoolId);
                    startActivity(timetable);
                    break;

                // TA and TR pass socketUrl as well, which is null unless assigned from outside.
                case "TA":
                    Intent transportAll = new Intent(SchoolListActivity.this, TransportAllLiveViewActivity.class);
                    transportAll.putExtra("school_id", schoolId);
                    transportAll.putExtra("school_name", schoolName);
                    transportAll.putExtra("socket_url", socketUrl);
                    transportAll.putExtra("notify_flag", "");
                    startActivity(transportAll);
                    break;

                case "CL":
                    Intent calendar = new Intent(SchoolListActivity.this, CalendarActivity.class);
                    calendar.putExtra("school_id", schoolId);
                    calendar.putExtra("notify_flag", "");
                    calendar.putExtra("cal_dat", "");
                    startActivity(calendar);
                    break;
                case "LC":
                    Intent liveClass = new Intent(SchoolListActivity.this, LiveClass.class);
                    liveClass.putExtra("school_id", schoolId);
                    startActivity(liveClass);
                    break;

                case "LG":
                    Intent lounge = new Intent(SchoolListActivity.this, NewLoungeActivity.class);
                    lounge.putExtra("school_id", schoolId);
                    lounge.putExtra("school_name", schoolName);
                    lounge.putExtra("notify_flag", "");
                    startActivity(lounge);
                    break;
                case "TR":
                    Intent transport = new Intent(SchoolListActivity.this, TransportLiveViewActivity.class);
                    transport.putExtra("school_id", schoolId);
                    transport.putExtra("school_name", schoolName);
                    transport.putExtra("socket_url", socketUrl);
                    transport.putExtra("notify_flag", "");
                    startActivity(transport);
                    break;
                case "LT":
                    Intent liveTeaching = new Intent(SchoolListActivity.this, LiveteachingActivity.class);
                    liveTeaching.putExtra("school_id", schoolId);
                    liveTeaching.putExtra("notify_flag", "");
                    startActivity(liveTeaching);
                    break;

                // SL opens nothing and only closes this screen.
                case "SL":
                    finish();
                    break;

                // Any code not listed, such as a new one from the server, also opens the
                // noticeboard.
                default:
                    Intent def = new Intent(SchoolListActivity.this, NoticeboardActivity.class);
                    def.putExtra("school_id", schoolId);
                    def.putExtra("schlist_flag", schoolListFlag);
                    startActivity(def);
                    break;

            }
        } else {
            Intent noticeboard = new Intent(SchoolListActivity.this, NoticeboardActivity.class);
            noticeboard.putExtra("school_id", schoolId);
            noticeboard.putExtra("schlist_flag", schoolListFlag);
            startActivity(noticeboard);

        }

    }


}
