/*
 * Shows a school's daily notices in a searchable list and hosts a slide-out menu that leads to the
 * app's other screens. onCreate reads school details from the launching intent, looks up the
 * toolbar and drawer views, builds a DailyNoticeActivityHelper around the RecyclerView and asks it
 * for the full list. It then wires the back arrow, clear button and search field, and fills the
 * drawer from the home menu JSON kept in preferences. Submitting a search requests a filtered
 * list, while emptying the field or receiving a new intent clears the message list and sequence
 * code held in the DataStorage singleton and reloads the full list. Tapping a drawer entry
 * switches on its menu code: most codes start another screen and finish this one, and a few open
 * an outside link or app and keep this one open.
 */
package com.renbetia.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.renbetia.R;
import com.renbetia.adapter.DrawerListAdapter;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.constants.ViewConstants;
import com.renbetia.helpers.DailyNoticeActivityHelper;
import com.renbetia.helpers.DataStorage;
import com.renbetia.imagecaching.MenorImageView;
import com.renbetia.model.homestatus.HomeStatusList;
import com.renbetia.model.homestatus.HomeStatusListData;
import com.renbetia.utils.Navigator;
import com.renbetia.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class DailyNoticeActivity extends AppCompatActivity {

    @BindView(R.id.messageLV)
    RecyclerView messageLV;
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    @BindView(R.id.messageSearchET)
    EditText messageSearchET;
    @BindView(R.id.clearMessage)
    Button clearMessage;
    private DailyNoticeActivityHelper dailyNoticeActivityHelper;
    /**
     * Filled from the launching intent; schoolId is passed to the list helper, the drawer adapter
     * and every screen started from the drawer.
     */
    private String schoolId, schoolName, showSchListFlag;
    /**
     * startMonth is only forwarded to the CR screen; socketUrl starts as the intent value but
     * setUpLeftMenu replaces it with the menu's socket_url before any drawer tap can read it.
     */
    public String startMonth, socketUrl;
    private DrawerListAdapter adapter;
    public ListView mDrawerListListView;
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    public MenorImageView schoolImageIV;
    /**
     * Handed as-is to DrawerListAdapter when the drawer is built.
     */
    public HashMap<String, Integer> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_dailynotice);
        // Must follow setContentView, because the generated binding looks the four annotated views
        // up in the window's decor view.
        ButterKnife.bind(this);
        // The steps run in this order because each relies on the ones before it: the helper needs
        // schoolId, the list request needs the helper, and the drawer setups need the views that
        // setUpToolbar looks up.
        getIntentValues();
        setUpToolbar();
        initListView();
        getMessageList("");
        clickListeners();
        searchMessage();
        setUpSlideMenu();
        setUpLeftMenu();
    }


    private void setUpSlideMenu() {
        // No toolbar is passed, so the toggle only serves as a drawer listener here.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Opening the drawer hides the soft keyboard, which may still be up from the
                // search field.
                Utils.hideKeyboard(DailyNoticeActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Moves the content with the drawer instead of letting the drawer cover it; for a
                // drawer 300 px wide at half open, offset 0.5 places the content at x = 150.
                float xPos = slideOffset * drawerView.getWidth();
                mContentFrameLayout.setX(xPos);

            }
        };
        mSlideMenuDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Makes sure the screen starts with the drawer shut.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // An alpha of 1 out of 255 leaves the scrim close to invisible, so the content is not
        // dimmed while the drawer is open.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    /*LEFT MENU
     * */
    private void setUpLeftMenu() {
        Gson gson = new Gson();
        // The drawer contents come from the home menu JSON stored in preferences, not from a
        // network call made here.
        HomeStatusList homeStatusList = gson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
        ((TextView) findViewById(R.id.school_name_BarTitle)).setText(schoolName);
        setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list());
        // Overwrites the socket URL taken from the intent, so the TA and TP entries use the menu's
        // value.
        socketUrl=homeStatusList.getRes_data().getSocket_url();
    }

    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> datas) {
        adapter = new DrawerListAdapter(DailyNoticeActivity.this, datas, map, schoolId);
        mDrawerListListView.setAdapter(adapter);
        // The listener field is set by its initializer when the activity is constructed, so it is
        // already non-null by the time onCreate reaches this call.
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item comes from the list view, so it is the same HomeStatusListData object the
            // adapter was built with.
            HomeStatusListData homeStatusListData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String apkCode = homeStatusListData.getMen_code();
            String websiteURL = null;
            String playStoreURL = null;
            // Only the first men_dat entry is read; an entry without one keeps a null URL and opens
            // nothing.
            if (apkCode.equals("WS") && homeStatusListData.getMen_dat().size() > 0) {
                websiteURL = homeStatusListData.getMen_dat().get(0).getData_value();
            }
            // The four codes CPC, CPS, DRF and EPS all read their link the same way; for example,
            // a CPS entry whose first men_dat value is a link stores it in playStoreURL, which the
            // shared case below passes to openLink.
            if (apkCode.equals("CPC") && homeStatusListData.getMen_dat().size() > 0) {
                playStoreURL = homeStatusListData.getMen_dat().get(0).getData_value();
            } else if (apkCode.equals("CPS") && homeStatusListData.getMen_dat().size() > 0) {
                playStoreURL = homeStatusListData.getMen_dat().get(0).getData_value();
            } else if (apkCode.equals("DRF") && homeStatusListData.getMen_dat().size() > 0) {
                playStoreURL = homeStatusListData.getMen_dat().get(0).getData_value();
            } else if (apkCode.equals("EPS") && homeStatusListData.getMen_dat().size() > 0) {
                playStoreURL = homeStatusListData.getMen_dat().get(0).getData_value();
            }

            // finish() after a start call removes this activity, so pressing back on the new
            // screen does not return here.
            switch (apkCode) {
                case "LC":
                    Navigator.startLive_class(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case "LB":
                    Navigator.startAgg_ContentLibrary(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case "CH":
                    Navigator.startAgg_ClassDiary(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case "AN":
                    Navigator.startLMS(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                // NB is the daily notices entry itself: it starts that screen again with the same
                // school and closes this instance.
                case "NB":
                    Navigator.startDailyNoticesActivity(DailyNoticeActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(DailyNoticeActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(DailyNoticeActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "FA":
                    Navigator.startFeeActivity(DailyNoticeActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "FB":
                    Navigator.startFeedbackActivity(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case "TA":
                    Navigator.startTransportallActivity(DailyNoticeActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case "AS":
                    Navigator.startAgg_Test(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case "OT":
                    Navigator.startOnline_Test(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case "CR":
                    Navigator.startClassRoomActivity(DailyNoticeActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "TP":
                    Navigator.startTransportActivity(DailyNoticeActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(DailyNoticeActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "CPC":
                case "CPS":
                case "DRF":
                case "EPS":
                    // These entries keep this activity open and hand the link to any app that can
                    // view it.
                    Navigator.openLink(DailyNoticeActivity.this, playStoreURL);
                    break;
                // The school website also opens without finishing this activity.
                case "WS":
                    Navigator.loadSchoolwebsite(DailyNoticeActivity.this, websiteURL);
                    break;
                // Every FD_ code, whatever its suffix, opens the same fee-defaulter screen with
                // only schoolId and closes this one.
                case "FD_CD":
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case "RS":
                    Navigator.startResourcesActivity(DailyNoticeActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "FD_RS":
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_LN":
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_LC":
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_LB":
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_NB":
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_CH":
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_FB":
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_TA":
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_AN":
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_AS":
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_TT":
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_CR":
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_NT":
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_FA":
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_TP":
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_OT":
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_WS":
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_LT":
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                // FD_SL is the one FD_ code that starts nothing and only closes this screen.
                case "FD_SL":
                    finish();
                    break;
                // SGY does not finish this activity, so back returns here after the other app or
                // store page.
                case "SGY":
                    handleSchoologyApp();
                    break;
                // Unknown menu codes are ignored, and the drawer stays as it is.
                default:
                    break;
            }
        }
    };

    private void handleSchoologyApp() {
        Intent launchIntent;
        // Tries the app's custom scheme first; startActivity throws ActivityNotFoundException when
        // no installed app handles it.
        launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("schoology://"));
        try {
            startActivity(launchIntent);
        } catch (ActivityNotFoundException e) {
            // With no app to take the scheme, the store page for the app is opened instead.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.schoology.app"));
            startActivity(intent);
        }
    }


    /*back press*/
    private void backArrowPressed() {
        // The arrow toggles the drawer rather than leaving the screen.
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

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it, but only the message list
        // is reloaded: schoolId, schoolName and the other fields keep the values read in onCreate.
        setIntent(intent);
        // Clearing first means the reload starts from an empty shared list and the default
        // sequence code.
        clearDataStorage();
        getMessageList("");
    }

    private void initListView() {
        messageLV.setLayoutManager(new LinearLayoutManager(this));
        // Needs schoolId, so getIntentValues must already have run; the helper receives the
        // RecyclerView and fills it when its request completes.
        dailyNoticeActivityHelper = new DailyNoticeActivityHelper(this, schoolId, messageLV);
    }

    private void getIntentValues() {
        // Expects the launching intent to carry extras; keys that are absent leave the matching
        // field null.
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        startMonth = getIntent().getExtras().getString("start_month");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");
        socketUrl = getIntent().getExtras().getString("socket_url");
    }

    private void setUpToolbar() {
        // These views are not bound by ButterKnife, so they are looked up here; setUpSlideMenu and
        // setUpLeftMenu use them, which is why this runs before both.
        Toolbar messageListToolbar = findViewById(R.id.messageListToolbar);
        setSupportActionBar(messageListToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) messageListToolbar.findViewById(R.id.messageListToolBarTitle)).setText(getResources().getString(R.string.header_daily_notices));
        schoolImageIV = findViewById(R.id.schoolImageIV);
        mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = findViewById(R.id.dashboard_DrawerLayout);
        mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);
    }

    private void getMessageList(String searchString) {
        // When offline, only a toast is shown: no request is made and the list keeps whatever it
        // showed before.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            // An empty searchString asks for the unfiltered list; onCreate, onNewIntent and the
            // emptied search field all use it that way.
            dailyNoticeActivityHelper.requestForMessageList(schoolId, searchString);
        } else {
            Utils.makeToast(this, "Please check your network connectivity and try again.");
        }
    }

    private void clickListeners() {
        backArrowPressed();
        clearMessageClickListener();
    }

    private void clearMessageClickListener() {
        clearMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires onTextChanged with length 0, which hides this button
                // and reloads the full list.
                messageSearchET.setText("");
            }
        });
    }

    private void searchMessage() {
        messageSearchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Submitting a search resets only the sequence code, not the stored message
                    // list, before requesting the filtered list.
                    DataStorage.getInstance().setSeqCode(ViewConstants.defaultSeqCode);
                    getMessageList(messageSearchET.getText().toString());
                    // Returning true marks the search action as handled here; any other editor
                    // action returns false and is left to the default handling.
                    return true;
                }
                return false;
            }
        });

        messageSearchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing only shows the clear button; a request is sent only when the field
                // becomes empty or the search key is pressed.
                if (s.length() == 0) {
                    clearDataStorage();
                    clearMessage.setVisibility(View.GONE);
                    getMessageList("");
                } else {
                    clearMessage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The message list and sequence code live in the DataStorage singleton rather than in this
     * activity, so they outlast it and are reset here explicitly before a full reload.
     */
    private void clearDataStorage() {
        DataStorage.getInstance().getMessageList().clear();
        DataStorage.getInstance().setSeqCode(ViewConstants.defaultSeqCode);
    }

}
