/*
 * Hosts the notice board screen: onCreate picks a layout by screen density, looks up views, reads
 * the school id and socket URL from the launching intent, and reads the read-receipts URL from the
 * cached home-menu JSON in preferences. It then wires a drawer that slides the content frame with
 * it, and either loads the board normally or, when a pending push payload matches, also opens that
 * one notice. The board fragment is replaced in one frame, while comment and like lists are
 * stacked over the outer content frame with back-stack entries so Back closes them. An update
 * prompt is shown only while a DataStorage flag is unset, and the flag is set before the prompt.
 */
package com.renbetia.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.renbetia.R;
import com.renbetia.adapter.DrawerListAdapter;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.constants.ViewConstants;
import com.renbetia.fragments.CommentFragment;
import com.renbetia.fragments.LikeFragment;
import com.renbetia.fragments.NoticeboardFragment;
import com.renbetia.helpers.DataStorage;
import com.renbetia.helpers.NoticeBoardActivityHelper;
import com.renbetia.imagecaching.MenorImageView;
import com.renbetia.interfaces.AddFragmentListener;
import com.renbetia.interfaces.OnCommentImageClickListener;
import com.renbetia.interfaces.OnFragmentClosedListener;
import com.renbetia.interfaces.OnLikeCountClickListener;
import com.renbetia.interfaces.OnSlidingMenuClick;
import com.renbetia.model.homestatus.HomeStatusList;
import com.renbetia.model.noticeboard.NoticeBoardMessageList;
import com.renbetia.model.pushnotify.PushNotiCommonData;
import com.renbetia.utils.AppLogger;
import com.renbetia.utils.Utils;

import java.util.HashMap;

public class NoticeboardActivity extends AppCompatActivity implements OnSlidingMenuClick,
        AddFragmentListener, OnLikeCountClickListener, OnCommentImageClickListener,
        OnFragmentClosedListener {

    public String schoolName;
    public MenorImageView schoolImageIV;
    public ListView mDrawerListListView;
    /**
     * Filled from the "socket_url" intent extra in getIntentValues.
     */
    public String socketUrl;

    /**
     * Reused by CheckUpdate each time it builds the update prompt.
     */
    AlertDialog.Builder builder1;
    private DrawerLayout mSlideMenuDrawerLayout;
    private NoticeBoardActivityHelper noticeBoardActivityHelper;
    private TextView mTitleTextView;
    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView mRecyclerView;
    private TextView mEmptyTextView;
    private FrameLayout mContentFrameLayout;
    /**
     * Found or created in loadInitialFragment; onActivityResult and onCommentFragmentClosed use it
     * afterwards, and onCommentFragmentClosed calls it without a null check, so
     * loadInitialFragment must have run first.
     */
    private NoticeboardFragment mNoticeboardFragment;
    private DrawerListAdapter adapter;
    public String schoolId;
    private String showSchListFlag;
    public String startMonth;
    /**
     * App versionCode as a decimal string, passed to the home-status request; it stays null if the
     * package lookup fails.
     */
    public String ver;
    public HashMap<String, Integer> map;
    /**
     * Empty until a matching push payload supplies the notice id that is forwarded to
     * SpecificNoticeBoardActivity.
     */
    public String uId = "";
    public WebView mSocket;
    public String readreceipts_url;// read receipts URL


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.out.println("NoticeboardActivity >>");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_noticeboard);
        // Sets the content view again by density, so the layout from the previous line is
        // replaced; initViews must come after this so it finds views in the final layout.
        checkScreenSizeAndSetView();
        initViews();
        // Must run before notificationRedirect, because schoolId is forwarded into the
        // specific-notice intent there.
        getIntentValues();

        ButterKnife.bind(this);
        setUpSlideMenu();
        notificationRedirect();
        CheckUpdate();

    }


    /**
     * The three buttons and the dismiss listener have empty bodies, so any choice only closes the
     * dialog.
     */
    private void showRateAppFallbackDialog() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.rate_app_title)
                .setMessage(R.string.rate_app_message)
                .setPositiveButton(R.string.rate_btn_pos, (dialog, which) -> {
                })
                .setNegativeButton(R.string.rate_btn_neg, (dialog, which) -> {
                })
                .setNeutralButton(R.string.rate_btn_nut, (dialog, which) -> {
                })
                .setOnDismissListener(dialog -> {
                })
                .show();

    }

    /**
     * Parses the cached home-menu JSON; when the app-update flag equals "Y" and DataStorage has no
     * record of a check, it records the check and shows a cancelable dialog with the server's
     * update message. Null nested objects throw inside the try and are only printed, so the result
     * is just that no dialog appears.
     */
    private void CheckUpdate()
    {
        String homeMenu = NeverSkipSchoolPreferences.getHomeMenu();
        Gson gson = new Gson();
        HomeStatusList homeStatusList = gson.fromJson(homeMenu, HomeStatusList.class);

        try
       {
           if (homeStatusList.getRes_data().getAppUpdate().getUpdateFlag() != null && !homeStatusList.getRes_data().getAppUpdate().getUpdateFlag().trim().isEmpty() && !homeStatusList.getRes_data().getAppUpdate().getUpdateFlag().equals(null)) {
               if (homeStatusList.getRes_data().getAppUpdate().getUpdateFlag().equals("Y") && !DataStorage.getInstance().ischeackupdate()) {
                   // Recorded before the dialog is built, so a later call during the same
                   // DataStorage lifetime skips the prompt even if this one never shows.
                   DataStorage.getInstance().setcheackupdate(true);

                   // On API 21 and lower an explicit light material alert theme is passed; newer
                   // versions use the activity's own dialog theme.
                   if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP)
                   {
                       builder1 = new AlertDialog.Builder(NoticeboardActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                   }
                   else
                   {
                       builder1 = new AlertDialog.Builder(NoticeboardActivity.this);
                   }

                   builder1.setMessage(homeStatusList.getRes_data().getAppUpdate().getUpdateMsg());
                   builder1.setCancelable(true);
                   builder1.setPositiveButton(
                           "OK",
                           new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int id) {
                                   // Redirect to the Google Play store
                                   String appName = getPackageName();
                                   Intent intent = new Intent(Intent.ACTION_VIEW);
                                   // Opens the store details page with this app's package name as
                                   // the id parameter; the dialog is cancelled after starting it.
                                   intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appName));
                                   startActivity(intent);

                                   dialog.cancel();


                               }
                           });

                   AlertDialog alert11 = builder1.create();
                   alert11.show();

               }
           }
       } catch (Exception e) {
           e.printStackTrace();

       }

    }


    /**
     * A pending push payload is consumed only when its key is "NBSP", and opens the notice it
     * names; any other key leaves it stored and loads nothing here.
     */
    private void notificationRedirect(){

        // An empty stored payload is a normal launch: request home data, then show the board.
        if (NeverSkipSchoolPreferences.getPushNotifyData().equals("") ||
                NeverSkipSchoolPreferences.getPushNotifyData().equals(null)) {
            invokeListViewData();
            loadInitialFragment();
        } else {
            Gson gson = new Gson();
            // The stored string is parsed as JSON into PushNotiCommonData; its key decides whether
            // it is handled here.
            PushNotiCommonData pushNotiCommonData = gson.fromJson(NeverSkipSchoolPreferences.getPushNotifyData().toString(), PushNotiCommonData.class);
            if (pushNotiCommonData.getPn_key().equals("NBSP")) {
                uId = pushNotiCommonData.getUid().toString();
                invokeListViewData();
                loadInitialFragment();
                // The board is loaded first, then the specific notice is opened on top with its id
                // and the school id.
                startActivity(new Intent(this, SpecificNoticeBoardActivity.class).putExtra("NB_ID", uId).putExtra("school_id", schoolId));
                // Cleared after use so a later launch does not open the same notice again.
                NeverSkipSchoolPreferences.setPushNotifyData("");
            }

        }
    }

    private void backArrowPressed() {
    }

    private void clickListeners() {
    }

    private String readHTMLFromFile() {
        return "";
    }

    /**
     * Densities at or above X_HIGH_LEVEL, or strictly between HIGH_LEVEL and X_HIGH_LEVEL, get the
     * regular layout; anything else, including a density exactly equal to HIGH_LEVEL since the
     * middle test is strict, gets the small layout.
     */
    private void checkScreenSizeAndSetView() {
        float densityLevel = Utils.getScreenDensity(this);
        if (densityLevel >= ViewConstants.X_HIGH_LEVEL) {
            setContentView(R.layout.activity_super_noticeboard);
        } else if (densityLevel > ViewConstants.HIGH_LEVEL && densityLevel < ViewConstants.X_HIGH_LEVEL) {
            setContentView(R.layout.activity_super_noticeboard);
        } else {
            setContentView(R.layout.small_activity_super_noticeboard);
        }
    }


    /**
     * Reuses a board fragment already in the frame, for example after recreation, removing it with
     * commitNow so it is no longer added when loadFragment checks isAdded; otherwise a new one is
     * created.
     */
    private void loadInitialFragment() {
        mNoticeboardFragment = (NoticeboardFragment) getSupportFragmentManager()
                .findFragmentById(R.id.dashboard_fragment_FrameLayout);
        if (mNoticeboardFragment != null) {
            if (mNoticeboardFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(mNoticeboardFragment).commitNow();
            }
        } else {
            mNoticeboardFragment = new NoticeboardFragment();
        }
        /* Load initial fragment */
        loadFragment(mNoticeboardFragment);
    }

    /**
     * Pops every back-stack entry (a null name with the inclusive flag means all), then replaces
     * the frame's content; the replace is skipped if the fragment is already added, and the commit
     * runs asynchronously.
     */
    public void loadFragment(Fragment fragment) {

        /**  Clear the back stack before loading */
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        if (!fragment.isAdded()) {
            AppLogger.e(getClass().getName(), "Fragment loading" + fragment.getClass());
            getSupportFragmentManager().beginTransaction().
                    replace(R.id.dashboard_fragment_FrameLayout, fragment).commit();

        }
    }

    /**
     * Load Dynamic Fragment
     */
    @Override
    public void addFragment(Fragment fragment) {
        // Adds over the current content of the same frame and records a back-stack entry, so Back
        // removes it; a fragment that is already added is ignored.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.dashboard_fragment_FrameLayout, fragment).addToBackStack(null).commit();
        }
    }


    @Override
    public void onCommentImageClicked(NoticeBoardMessageList messageList) {
        // The comment list goes into the outer content frame rather than the fragment frame, so it
        // covers the whole board; its back-stack entry lets Back close it.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.dashboard_content_FrameLayout, CommentFragment.getInstance(messageList))
                .addToBackStack(null).commit();

    }

    @Override
    public void onLikeCountClicked(NoticeBoardMessageList messageList) {
        // Same layering as the comment list, with the like list for the given message.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.dashboard_content_FrameLayout, LikeFragment.getInstance(messageList))
                .addToBackStack(null).commit();
    }


    /**
     * Requires the launching intent to carry extras and preferences to hold the home-menu JSON; a
     * null home-menu string fails at the toString call in the log line.
     */
    private void getIntentValues() {

        schoolId = getIntent().getExtras().getString("school_id");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");
        socketUrl = getIntent().getExtras().getString("socket_url");

        AppLogger.e("appSample", "schoolId: " + schoolId);


        Gson gson = new Gson();

        String response = NeverSkipSchoolPreferences.getHomeMenu();

        AppLogger.e("appSample", "NOTY_RESPONSE: " + response.toString());
        HomeStatusList noty_resp = gson.fromJson(response, HomeStatusList.class);
        // The read-receipts URL comes from res_data of the same cached home-menu response that
        // CheckUpdate reads.
        readreceipts_url = noty_resp.getRes_data().getReadreceipts_url();

    }

    /**
     * Initialize views
     */
    private void initViews() {
        schoolImageIV = findViewById(R.id.schoolImageIV);
        mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = findViewById(R.id.dashboard_DrawerLayout);
        noticeBoardActivityHelper = new NoticeBoardActivityHelper(this);
    }

    /**
     * With a network connection it shows a progress dialog, reads the installed versionCode and
     * asks the helper for home status data; offline, it only shows an error alert and requests
     * nothing.
     */
    private void invokeListViewData() {
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            try {
                PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                ver = String.valueOf(pinfo.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            noticeBoardActivityHelper.requestHomeStatusData(ver);
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // The default title is hidden so the custom title view inside the toolbar shows the
        // notification string instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.messageListToolBarTitle))
                .setText(getResources().getString(R.string.notification));
    }

    @Override
    public void onMenuClick() {
        // Toggles the drawer on the start edge: closes it when open, opens it otherwise.
        if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
            mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mSlideMenuDrawerLayout.openDrawer(Gravity.START);
        }
    }

    private void setUpSlideMenu() {
        // The toggle gets no toolbar, so it only serves as a drawer listener here.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(NoticeboardActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Moves the content by the visible width of the drawer; a 300 px drawer at slide
                // offset 0.5 moves the content frame 150 px.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mContentFrameLayout.setX(moveFactor);
            }

        };
        mSlideMenuDrawerLayout.addDrawerListener(toggle);
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // An alpha of 1 out of 255 leaves the scrim almost fully transparent while the content
        // slides.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads the board when it is visible, whatever the request code was.
        if (resultCode == Activity.RESULT_OK) {
            if (mNoticeboardFragment != null && mNoticeboardFragment.isVisible()) {
                mNoticeboardFragment.onReloadNB();
            }
        }

    }

    @Override
    public void onCommentFragmentClosed(boolean isDataUpdated) {
        // Passes the comment screen's result to the board fragment so it can decide whether to
        // refresh.
        mNoticeboardFragment.onCommentFragmentClosed(isDataUpdated);
    }


}
