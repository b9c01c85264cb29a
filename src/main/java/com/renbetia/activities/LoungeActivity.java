/*
 * Runs the lounge screen. On create it reads school details from the launching intent, wires the
 * toolbar, back arrow and slide-out menu, and builds a media player and a helper. It then asks
 * that helper for home-status data when the network is up. The helper's results reach
 * setupHomeStatusListViews, which fills the drawer list and asks the helper for lounge list data.
 * Tapping a drawer entry maps its menu code to another screen, an external link or an app launch,
 * and most screen targets also finish this activity.
 */
package com.renbetia.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.renbetia.R;
import com.renbetia.adapter.DrawerListAdapter;
import com.renbetia.adapter.ViewPagerAdapter;
import com.renbetia.helpers.LoungeActivityHelper;
import com.renbetia.imagecaching.MenorImageView;
import com.renbetia.model.homestatus.HomeStatusListData;
import com.renbetia.utils.Navigator;
import com.renbetia.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/*********
 * Super Lounge activity
 *********/
public class LoungeActivity extends AppCompatActivity {

  public SimpleExoPlayer player;
  public String schoolId, schoolName, startMonth, socketUrl;
  private String showSchListFlag;
  public MenorImageView schoolImageIV;
  /**
   * Starts empty, but getIntentValues overwrites it with the "uid" extra, which may be null.
   */
  public String uId = "";
  public String notifyFlag, msgId;
  public ListView mDrawerListListView;
  private FrameLayout mContentFrameLayout;
  /**
   * Passed to each new DrawerListAdapter; nothing in this class assigns it, so it must be set
   * before setupHomeStatusListViews runs.
   */
  public HashMap<String, Integer> map;
  @BindView(R.id.messageBackArrowBtn)
  ImageView messageBackArrowBtn;
  /*Slide menu */
  private DrawerLayout mSlideMenuDrawerLayout;
  private DrawerListAdapter mdraweradapter;
  private ViewPager mViewPager;
  private ViewPagerAdapter adapter;
  private Button indicaterOne, indicaterTwo, indicaterThree;
  /**
   * Created in onCreate just before loadLoungeData, which calls it at once, and used again by
   * setupHomeStatusListViews.
   */
  public LoungeActivityHelper helper;

  @Override
  protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    setContentView(R.layout.activity_super_lounge);
    // Binding looks up messageBackArrowBtn in the content view, so it must follow setContentView.
    ButterKnife.bind(this);
    getIntentValues();
    // setUpToolbar must come before setUpSlideMenu, because it assigns the drawer layout and
    // content frame that setUpSlideMenu uses directly.
    setUpToolbar();
    clickListeners();
    setUpSlideMenu();
    // The bandwidth meter feeds adaptive track selection, which chooses tracks by measured
    // throughput.
    BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
        new AdaptiveTrackSelection.Factory(bandwidthMeter);
    TrackSelector trackSelector =
        new DefaultTrackSelector(videoTrackSelectionFactory);
    LoadControl loadControl = new DefaultLoadControl();
    // The player is built here and released in onDestroy; nothing in this class starts it.
    player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl);
    // The helper must exist before loadLoungeData, which calls it straight away.
    helper = new LoungeActivityHelper(this);
    loadLoungeData();
  }

  /*Set up slide menu*/
  private void setUpSlideMenu() {

    // The toggle is used here only as a drawer listener; the back arrow's handler does the actual
    // opening and closing.
    ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {

      @Override
      public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // Hides the soft keyboard whenever the drawer finishes opening.
        Utils.hideKeyboard(LoungeActivity.this);
      }

      @Override
      public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
      }

      @SuppressLint("NewApi")
      @Override
      public void onDrawerSlide(View drawerView, float slideOffset) {
        super.onDrawerSlide(drawerView, slideOffset);
        // Slides the content by the visible drawer width: a 300 px drawer at offset 0.5 moves the
        // content 150 px right, and offset 0 puts it back at 0.
        float moveFactor = (drawerView.getWidth() * slideOffset);
        mContentFrameLayout.setX(moveFactor);
      }
    };

    mSlideMenuDrawerLayout.addDrawerListener(mDrawerToggle);
    // Starts with the drawer closed, whatever its prior state.
    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
    // An alpha of 1 out of 255 makes the scrim almost fully transparent, so the content stays
    // visible beside the open drawer.
    mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
  }

  /**
   * Replaces the drawer adapter on each call, then requests lounge list data through the helper.
   */
  public void setupHomeStatusListViews(ArrayList<HomeStatusListData> homeStatusListData) {

    mdraweradapter = new DrawerListAdapter(LoungeActivity.this, homeStatusListData, map, schoolId);
    mDrawerListListView.setAdapter(mdraweradapter);
    mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    helper.requestLoungListData();
  }

  /*Slide menu list item click*/
  AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {

    public void onItemClick(AdapterView<?> parent, View view, final int menu_index, long id) {

      // The entry's men_code selects the action below; a code that matches no case does nothing.
      HomeStatusListData homeStatusListData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(menu_index);
      String menu_code = homeStatusListData.getMen_code();

      // Only the link codes set menuUrl, from the first entry of men_dat when there is one.
      String menuUrl = null;
      // When men_dat is empty, menuUrl stays null, and that null is what the link cases pass on.
      if (menu_code.equals("WS") && homeStatusListData.getMen_dat().size() > 0) {
        menuUrl = homeStatusListData.getMen_dat().get(0).getData_value();
      }
      if (menu_code.equals("CPC") && homeStatusListData.getMen_dat().size() > 0) {
        menuUrl = homeStatusListData.getMen_dat().get(0).getData_value();
      } else if (menu_code.equals("CPS") && homeStatusListData.getMen_dat().size() > 0) {
        menuUrl = homeStatusListData.getMen_dat().get(0).getData_value();

      } else if (menu_code.equals("DRF") && homeStatusListData.getMen_dat().size() > 0) {
        menuUrl = homeStatusListData.getMen_dat().get(0).getData_value();
      } else if (menu_code.equals("EPS") && homeStatusListData.getMen_dat().size() > 0) {
        menuUrl = homeStatusListData.getMen_dat().get(0).getData_value();
      }

      // Screen targets start the new activity and then finish this one; the link, website and
      // app-launch cases leave the lounge open behind them.
      switch (menu_code) {
        case "AN":
          /*LMS*/
          Navigator.startLMS(LoungeActivity.this, schoolId);
          finish();
          break;
        case "NT":
          /*Notifications*/
          Navigator.startNotificationActivity(LoungeActivity.this, schoolId);
          finish();
          break;
        case "TT":
          /*TimeTable*/
          Navigator.startTimetableActivity(LoungeActivity.this, schoolId);
          finish();
          break;
        case "CL":
          /*Calendar*/
          Navigator.startCalendarActivity(LoungeActivity.this, schoolId, schoolName);
          finish();
          break;
        case "CH":
          /*Class Diary*/
          Navigator.startAgg_ClassDiary(LoungeActivity.this, schoolId);
          finish();
          break;
        case "AS":
          /*Agg Test*/
          Navigator.startAgg_Test(LoungeActivity.this, schoolId);
          finish();
          break;
        case "FA":
          /*Fee */
          Navigator.startFeeActivity(LoungeActivity.this, schoolId, schoolName);
          finish();
          break;
        case "OT":
          /*Online Test */
          Navigator.startOnline_Test(LoungeActivity.this, schoolId);
          finish();
          break;
        case "TA":
          /*Transport*/
          Navigator.startTransportallActivity(LoungeActivity.this, schoolId, schoolName, socketUrl);
          finish();
          break;
        case "TP":
          /*Transport*/
          Navigator.startTransportActivity(LoungeActivity.this, schoolId, schoolName, socketUrl);
          finish();
          break;

        case "NB":
          /*Daily notices*/
          Navigator.startDailyNoticesActivity(LoungeActivity.this, schoolId, schoolName);
          finish();
          break;
        case "FB":
          /*Feedback */
          Navigator.startFeedbackActivity(LoungeActivity.this, schoolId);
          finish();
          break;
        case "LT":
          /*Live Teaching */
          Navigator.startLiveTeachingActivity(LoungeActivity.this, schoolId, schoolName, startMonth);
          finish();
          break;
        // These four codes share one handler, each opening the URL taken from its own first
        // men_dat entry.
        case "EPS":
        case "CPS":
        case "CPC":
        case "DRF":
          /*Open the menu link */
          Navigator.openLink(LoungeActivity.this, menuUrl);
          break;
        case "WS":
          /*Web Site */
          Navigator.loadSchoolwebsite(LoungeActivity.this, menuUrl);
          break;
        case "CR":
          /*Classroom */
          Navigator.startClassRoomActivity(LoungeActivity.this, schoolId, schoolName, startMonth);
          finish();
          break;
        // Starts a lounge again for the same school and finishes this instance.
        case "LN":
          /*Lounge */
          Navigator.startLoungeActivity(LoungeActivity.this, schoolId, schoolName);
          finish();
          break;
        case "CD":
          /*Contact */
          Navigator.startContactDirectoryActivity(LoungeActivity.this, schoolId, schoolName);
          finish();
          break;
        case "SGY":
          /* Schoology App*/
          handleSchoologyApp();
          break;
        case "LC":
          /*Live class */
          Navigator.startLive_class(LoungeActivity.this, schoolId);
          finish();
          break;
        case "LB":
          /*Library */
          Navigator.startAgg_ContentLibrary(LoungeActivity.this, schoolId);
          finish();
          break;
        // These two codes start nothing and only close the lounge.
        case "SL":
        case "FD_SL":
          /*Close this screen */
          finish();
          break;
        case "RS":
          Navigator.startResourcesActivity(LoungeActivity.this, schoolId, schoolName);
          finish();
          break;
        // Every FD_ code except FD_SL leads to the same page, whatever its suffix; FD_SL is
        // handled with SL above.
        case "FD_AN":
        case "FD_AS":
        case "FD_FA":
        case "FD_RS":
        case "FD_NT":
        case "FD_TT":
        case "FD_NB":
        case "FD_CH":
        case "FD_OT":
        case "FD_TA":
        case "FD_WS":
        case "FD_CD":
        case "FD_CR":
        case "FD_LN":
        case "FD_LT":
        case "FD_TP":
        case "FD_LC":
        case "FD_LB":
        case "FD_FB":
        case "FD_CL":
          /*Fee defaulter page */
          Navigator.startFeedefaulter(LoungeActivity.this, schoolId);
          finish();
          break;
      }
    }
  };

  /**
   * Tries the custom URI scheme first. If no installed app handles it, startActivity throws
   * ActivityNotFoundException, and a store web page for the app opens instead.
   */
  private void handleSchoologyApp() {
    Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("schoology://"));
    try {
      startActivity(launchIntent);
    } catch (ActivityNotFoundException e) {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.schoology.app"));
      startActivity(intent);

    }
  }

  /*Load home status page data */
  private void loadLoungeData() {
    // Only with a network connection does it show the progress dialog and request data; offline it
    // shows an alert and loads nothing.
    if (Utils.isNetworkAvailable(this)) {
      Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
      helper.requestHomeStatusData();
    } else {
      Utils.showAlertDialog(this, " ", "The internet connection appears to be offline");
    }
  }

  /*On Back button pressed*/
  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    // Frees the player's resources before the activity is torn down; the player must not be used
    // after this.
    player.release();
    super.onDestroy();
  }

  private void getIntentValues() {
    // The launching intent must carry an extras bundle; any key absent from it yields a null
    // string here.
    schoolId = this.getIntent().getExtras().getString("school_id");
    schoolName = this.getIntent().getExtras().getString("school_name");
    startMonth = this.getIntent().getExtras().getString("start_month");
    showSchListFlag = this.getIntent().getExtras().getString("schlist_flag");
    socketUrl = this.getIntent().getExtras().getString("socket_url");
    notifyFlag = this.getIntent().getExtras().getString("notify_flag");
    uId = this.getIntent().getExtras().getString("uid");
  }

  private void clickListeners() {
    backArrowPressed();
  }
  /*Back arrow toggles the slide menu*/
  private void backArrowPressed() {
    // One click handler opens the drawer from the start edge when it is closed and closes it when
    // it is open.
    messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
          mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        } else {
          mSlideMenuDrawerLayout.openDrawer(Gravity.START);
        }
      }
    });
  }

  /*Set up tool bar*/
  private void setUpToolbar() {
    Toolbar toolbar = findViewById(R.id.messageListToolbar);
    schoolImageIV = findViewById(R.id.schoolImageIV);
    mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);
    mContentFrameLayout = findViewById(R.id.dashboard_content_FrameLayout);
    mSlideMenuDrawerLayout = findViewById(R.id.dashboard_DrawerLayout);
    mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);
    setSupportActionBar(toolbar);
    // The custom TextView below carries the title text, so the default action-bar title is hidden.
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    TextView mTitleTv = toolbar.findViewById(R.id.messageListToolBarTitle);
    mTitleTv.setText(getResources().getString(R.string.lounge));
  }
}
