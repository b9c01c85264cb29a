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

/**
 * Lists schools and, after one is chosen, opens the screen named by the returned flag.
 */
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
        // Views must be bound before initListView, which hands them to the helper.
        ButterKnife.bind(this);
        setUpToolbar();
        // Creates the helper, so it must run before getSchoolList and searchMessage, which both
        // use it.
        initListView();
        getSchoolList();
        clearMessageClickListener();
        searchMessage();
    }

    private void getSchoolList() {
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            if (NeverSkipSchoolPreferences.getSchoolList() != null && !NeverSkipSchoolPreferences.getSchoolList().isEmpty()) {
                String schoolList = NeverSkipSchoolPreferences.getSchoolList();
                schoolListActivityHelper.requestSchoolDataShared(schoolList);
            } else {
                schoolListActivityHelper.requestForSchoolList();
            }
        } else {
            // Offline, nothing is requested and the list stays empty; no progress dialog is shown.
            Utils.showOkDialogToDismiss("Error", "The internet connection appears to be offline", this);
        }
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.school_list_toolbar);
        TextView toolbarTitle;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbarTitle = (TextView) toolbar.findViewById(R.id.school_list_toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.header_school_list));
    }

    /**
     * For the daily notice path this screen closes; otherwise home status is requested for the
     * chosen school.
     */
    public void startDailyNoticeActivity(String schoolId, boolean dailyNotice) {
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
        schoolListActivityHelper.ListFilterSearch(clearMessage, noDataMsg);
    }

    public void setupHomeStatusListViews(ArrayList<HomeStatusListData> homeStatusListDataArrayList, String new_flag, String schoolId, boolean dailyNotice) {
        // Each "WS" entry's first menu item, when there is one, is read but its value is discarded.
        for (int i = 0; i < homeStatusListDataArrayList.size(); i++) {
            if (homeStatusListDataArrayList.get(i).getMen_code().equals("WS") && homeStatusListDataArrayList.get(i).getMen_dat().size() > 0) {
                HomeStatusListMenuData homeStatusListMenuData = (HomeStatusListMenuData) homeStatusListDataArrayList.get(i).getMen_dat().get(0);
                homeStatusListMenuData.getData_value();

            }
        }

        // "Y" is sent to the noticeboard normally; the daily notice path sends "N" and also
        // finishes this activity.
        String dailfalg = "Y";
        if (dailyNotice) {
            dailfalg = "N";
            // finish() is called before the switch below, so the chosen screen still starts as
            // this one closes.
            startDailyNoticeActivity(schoolId, true);
        }


        // Null or blank flags fall through to the noticeboard, the same target as the default
        // case.
        if (new_flag != null && !new_flag.trim().isEmpty() && !new_flag.equals(null)) {
            switch (new_flag) {

                case "LB":
                    Intent i = new Intent(SchoolListActivity.this, ContentLibraryActivity.class);
                    i.putExtra("school_id", schoolId);
                    // The library is opened with student id "0" from this screen.
                    i.putExtra("stu_id", "0");
                    startActivity(i);
                    break;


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
                    noticeboard.putExtra("schlist_flag", dailfalg);
                    startActivity(noticeboard);
                    break;


                case "NT":
                    Intent notification = new Intent(SchoolListActivity.this, NotificationActivity.class);
                    notification.putExtra("school_id", schoolId);
                    startActivity(notification);
                    break;
                case "AT":
                    Intent classroom = new Intent(SchoolListActivity.this, ClassroomActivity.class);
                    classroom.putExtra("school_id", schoolId);
                    classroom.putExtra("notify_flag", "");
                    startActivity(classroom);
                    break;


                // "EX" opens the same classroom screen with the same extras as "AT".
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

                case "TA":
                    Intent TransportAllLiveViewActivity = new Intent(SchoolListActivity.this, TransportAllLiveViewActivity.class);
                    TransportAllLiveViewActivity.putExtra("school_id", schoolId);
                    TransportAllLiveViewActivity.putExtra("school_name", schoolName);
                    // socketUrl is a public field that may still be null here; it is passed as is.
                    TransportAllLiveViewActivity.putExtra("socket_url", socketUrl);
                    TransportAllLiveViewActivity.putExtra("notify_flag", "");
                    startActivity(TransportAllLiveViewActivity);
                    break;

                case "CL":
                    Intent CalenderActivity = new Intent(SchoolListActivity.this, CalendarActivity.class);
                    CalenderActivity.putExtra("school_id", schoolId);
                    CalenderActivity.putExtra("notify_flag", "");
                    CalenderActivity.putExtra("cal_dat", "");
                    startActivity(CalenderActivity);
                    break;
                case "LC":
                    Intent LiveClassActivity = new Intent(SchoolListActivity.this, LiveClass.class);
                    LiveClassActivity.putExtra("school_id", schoolId);
                    startActivity(LiveClassActivity);
                    break;

                case "LG":
                    Intent NewLoungeActivity = new Intent(SchoolListActivity.this, NewLoungeActivity.class);
                    NewLoungeActivity.putExtra("school_id", schoolId);
                    NewLoungeActivity.putExtra("school_name", schoolName);
                    NewLoungeActivity.putExtra("notify_flag", "");
                    startActivity(NewLoungeActivity);
                    break;
                case "TR":
                    Intent TransportLiveViewActivity = new Intent(SchoolListActivity.this, TransportLiveViewActivity.class);
                    TransportLiveViewActivity.putExtra("school_id", schoolId);
                    TransportLiveViewActivity.putExtra("school_name", schoolName);
                    TransportLiveViewActivity.putExtra("socket_url", socketUrl);
                    TransportLiveViewActivity.putExtra("notify_flag", "");
                    startActivity(TransportLiveViewActivity);
                    break;
                case "LT":
                    Intent LiveteachingActivity = new Intent(SchoolListActivity.this, LiveteachingActivity.class);
                    LiveteachingActivity.putExtra("school_id", schoolId);
                    LiveteachingActivity.putExtra("notify_flag", "");
                    startActivity(LiveteachingActivity);
                    break;

                // "SL" only closes this screen without opening another.
                case "SL":
                    finish();
                    break;

                // Any unrecognised flag opens the noticeboard.
                default:
                    Intent def = new Intent(SchoolListActivity.this, NoticeboardActivity.class);
                    def.putExtra("school_id", schoolId);
                    def.putExtra("schlist_flag", dailfalg);
                    startActivity(def);
                    break;

            }
        } else {
            Intent foo = new Intent(SchoolListActivity.this, NoticeboardActivity.class);
            foo.putExtra("school_id", schoolId);
            foo.putExtra("schlist_flag", dailfalg);
            startActivity(foo);

        }

    }


}
