/*
 * Shows one student's classroom data under four main tabs: attendance, exam, fee and recent
 * messages. Each main tab has two sub tabs, and the sub tabs' tags decide which fragment goes into
 * the classroom_fragment container. onCreate picks a layout by screen density, binds views, reads
 * the intent extras, sets up the toolbar and drawer, then asks the helper for home status data.
 * setupHomeStatusListViews then fills the drawer menu and requests the student profiles, which
 * updateStudentProfileData uses to pick the student and starting tab, possibly from a push
 * notification code. The profile photo can be replaced by picking an image, previewing it and
 * uploading it; a successful upload reloads the profile data.
 */
package com.renbetia.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.renbetia.R;
import com.renbetia.adapter.DrawerListAdapter;
import com.renbetia.adapter.ViewPagerAdapter;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.constants.ViewConstants;
import com.renbetia.fragments.AbsentFragment;
import com.renbetia.fragments.ExamReportFragment;
import com.renbetia.fragments.ExamResultFragment;
import com.renbetia.fragments.FeeDetailsFragment;
import com.renbetia.fragments.FeeStatusFragment;
import com.renbetia.fragments.HomeWorkFragment;
import com.renbetia.fragments.LateFragment;
import com.renbetia.fragments.SpecificFragment;
import com.renbetia.fragments.StudentSwitchFragment;
import com.renbetia.helpers.AbsentLateHelper;
import com.renbetia.helpers.ClassroomActivityHelper;
import com.renbetia.helpers.ExamReportDownloadHelper;
import com.renbetia.helpers.ExamResultReportHelper;
import com.renbetia.helpers.FeeStausDetailHelper;
import com.renbetia.helpers.SpecificMessageHelper;
import com.renbetia.helpers.UploadImageHelper;
import com.renbetia.imagecaching.MenorImageView;
import com.renbetia.model.Path;
import com.renbetia.model.Uploadattched.UploadStudentProfileAttched;
import com.renbetia.model.homestatus.HomeStatusListData;
import com.renbetia.model.pushnotify.PushNotiCommonData;
import com.renbetia.utils.AppLogger;
import com.renbetia.utils.Navigator;
import com.renbetia.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import me.crosswall.photo.pick.PickConfig;
import me.crosswall.photo.pick.model.Photo;
import me.crosswall.photo.pick.util.UriUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the student picker's SelectListener so a new choice can reload the screen, and as the
 * upload listener so the photo upload's raw response string comes back here.
 */
public class ClassroomActivity extends AppCompatActivity implements StudentSwitchFragment.SelectListener, UploadImageHelper.OnUploadApiListener {


	private AbsentLateHelper absentLateHelper;
	private ExamResultReportHelper examResultReportHelper;
	private SpecificMessageHelper specificMessageHelper;
	private FeeStausDetailHelper feeStausDetailHelper;
	private ExamReportDownloadHelper examReportDownloadHelper;
	/**
	 * Upper bound used by createBitmap_ScriptIntrinsicBlur when clamping, and the radius given to
	 * BlurTransformation in initViews.
	 */
	private static final float BLUR_RADIUS=25.0f;
	private static final String REQUEST_FROM_ADMIN = "REQUEST_FROM_ADMIN";
	private static final String REQUEST_FROM_PARENT = "REQUEST_FROM_PARENT";
	public String socketUrl;
	/**
	 * Index into helper.studentProfileListData for the student on screen; this class only reads
	 * it, starting from 0.
	 */
	public int studentIndex = 0;
	/**
	 * Handed unchanged to DrawerListAdapter; this class does not assign it.
	 */
	public HashMap<String, Integer> map;
	@BindView(R.id.topLLV)
	LinearLayout topLLV;
	@BindView(R.id.messageBackArrowBtn)
	ImageView messageBackArrowBtn;
	public MenorImageView schoolImageIV;
	/**
	 * Read from the intent extras; schoolId goes into every helper request, fragment bundle and
	 * drawer navigation call.
	 */
	public String schoolId, uId;
	public String schoolName;
	/**
	 * Not assigned in this class; passed on for the CR and LT menu items and in the
	 * FeeDetailsFragment bundle.
	 */
	public String startMonth;
	/**
	 * Owns studentProfileListData and makes the home status and profile requests; created in
	 * initViews, so that must run before setUpView.
	 */
	public ClassroomActivityHelper helper;

	@BindView(R.id.backButtonRL)
	LinearLayout backButtonRL;
	/**
	 * mainTab selects the section; subTab holds the two buttons whose tags and drawables the
	 * section sets.
	 */
	public RadioGroup mainTab, subTab;
	/**
	 * The tags on firstTab and secondTab, such as ABSENT and LATE, are what the subTab listener
	 * reads to choose a fragment.
	 */
	public RadioButton attendanceTab, firstTab, secondTab;
	@BindView(R.id.iv_edit_std_profile_img)
	ImageView iv_edit_std_profile_img;
	private static final String CLASSROOM_ACTIVITY = "CLASSROOM_ACTIVITY";
	private static final String ABSENT = "absent";
	private static final String LATE = "late";
	private static final String RESULT = "result";
	private static final String REPORT = "report";
	private static final String STATUS = "status";
	private static final String DETAILS = "details";
	private static final String SPECIFIC = "specific";
	private static final String HOMEWORK = "homework";
	private AbsentFragment absentFramment;
	private LateFragment lateFramment;
	private ExamResultFragment examResultFramment;
	private ExamReportFragment examReportFramment;
	private FeeStatusFragment feeStatusFragment;
	private FeeDetailsFragment feeFragment;
	private SpecificFragment specificFragment;
	private HomeWorkFragment homeWorkFragment;
	/**
	 * studId and studName are set from the profile list or a push notification in
	 * updateStudentProfileData and sent to every fragment and helper request.
	 */
	public String studId = "";
	public String studName = "";
	/**
	 * Comes from the "notify_flag" extra; empty means a normal launch, and codes such as CLRP
	 * choose the starting tab and suppress some progress dialogs.
	 */
	public String notifyFlag = "";
	public TextView mTitle;
	public ImageView actionBarIV;
	private ViewPager mViewPager;
	private ViewPagerAdapter adapter;
	/**
	 * Four page dots mirroring ViewPager pages 0 to 3; exactly one is given the selected
	 * background.
	 */
	private Button indicaterOne, indicaterTwo, indicaterThree, indicaterFour;
	/**
	 * This field keeps this instance. The SL and TA menu actions finish the screen through it.
	 */
	private Activity activity;
	/**
	 * Student picker dialog; created in setUpToolbar and recreated by the header click if null.
	 */
	protected StudentSwitchFragment dialog;
	private RelativeLayout actionBarHeaderRL;
	private String showSchListFlag;

	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	private static final int STORAGE_PERMISSION_REQUEST = 6;
	private static final int PERMISSION_REQUEST_CODE = 200;
	private SharedPreferences mSharedPreference;
	private SharedPreferences.Editor mSharedPreferenceEditor;
	/**
	 * Set after the first permission request so a later denial with no rationale shows the storage
	 * toast instead of asking again; kept in memory only.
	 */
	private boolean mIsNeverShowAgainClickedOnStorage;
	Activity mActivity;


	@BindView(R.id.stu_cir_profile_img)
	MenorImageView stu_cir_profile_img;
	public ListView mDrawerListListView ;

	@BindView(R.id.bg_blur_overlay)
	RelativeLayout bg_blur_overlay;


	@BindView(R.id.bg_blur_IMV)
	ImageView bg_blur_IMV;
	/**
	 * Built in initViews with BLUR_RADIUS.
	 */
	BlurTransformation blurTransformation;
	Bitmap bitmapOriginal;
	private FrameLayout mContentFrameLayout ;
	private DrawerLayout mSlideMenuDrawerLayout ;
	private DrawerListAdapter mDraweradapter ;

	/**
	 * Replaced with a fresh list on each successful picker result, so it holds at most one path.
	 */
	private ArrayList<Path> mAttachmentPathArrayList = new ArrayList<> ();


	/**
	 * The call order matters: the layout must be set before binding and lookups, views before the
	 * listeners that use them, and the intent values before any request uses schoolId.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before ButterKnife.bind and every findViewById, since the bound views live in
		// the chosen layout.
		checkScreenSizeAndSetView();
		ButterKnife.bind(this);
		activity = this;
		// Creates the indicator buttons and tabs that studentProfileDataLoad and the listeners
		// touch later.
		initViews();
		getIntentValues();
		// Finds the drawer, header and toolbar views that setUpSlideMenu and
		// OnClickListenerImplimentation need.
		setUpToolbar();
		clickListeners();
		// Sets mViewPager, which setPageIndicater attaches its listener to, so it must run first.
		studentProfileDataLoad();
		// Starts the network chain: home status data, then the drawer, then the profile request.
		setUpView();
		setPageIndicater();
		OnClickListenerImplimentation();
		setUpSlideMenu();
		mActivity=this;
	}


	/**
	 * Density at or above X_HIGH_LEVEL picks the main layout; strictly between HIGH_LEVEL and
	 * X_HIGH_LEVEL picks the large one; anything else, including a density exactly equal to
	 * HIGH_LEVEL, picks the small one because the middle test is strict.
	 */
	private void checkScreenSizeAndSetView() {
		float dpi = Utils.getScreenDensity(this);
		if (dpi >= ViewConstants.X_HIGH_LEVEL) {
			setContentView(R.layout.activity_super_classroom);
		} else if (dpi > ViewConstants.HIGH_LEVEL && dpi < ViewConstants.X_HIGH_LEVEL) {
			setContentView(R.layout.activity_super_classroom_large);
		} else {
			setContentView(R.layout.activity_super_classroom_small);
		}
	}

	/**
	 * Public entry for the home status result: builds the drawer menu from the list, then requests
	 * the student profiles, so profiles are fetched only after the drawer is ready.
	 */
	public void setupHomeStatusListViews(ArrayList<HomeStatusListData> homeStatusList) {

		mDraweradapter = new DrawerListAdapter(this,homeStatusList,map,schoolId) ;
		mDrawerListListView.setAdapter(mDraweradapter);
		mDrawerListListView.setOnItemClickListener(onParentItemClickListener);

		helper.requestStudentProfileData(schoolId);
	}

	/**
	 * Maps a drawer item's menu code to an action. Most primary codes start another screen and
	 * finish this one; WS, CPS, CPC, DRF, EPS and SGY leave this screen open; every FD_ code
	 * except FD_SL goes to the fee defaulter screen; unknown codes do nothing.
	 */
	AdapterView.OnItemClickListener onParentItemClickListener  = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			
			// data_value is filled only for the WS, CPC, CPS, DRF and EPS codes, from the first entry
			// of getMen_dat() when there is one. For every other code data_value stays null.
			HomeStatusListData object = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
			String menu_name = object.getMen_code();
			String data_value = null;
			if(menu_name.equals("WS") && object.getMen_dat().size() > 0){
				data_value = object.getMen_dat().get(0).getData_value();
			}else if(menu_name.equals("CPC") && object.getMen_dat().size() > 0){
				data_value = object.getMen_dat().get(0).getData_value();
			}else if(menu_name.equals("CPS") && object.getMen_dat().size() > 0){
				data_value = object.getMen_dat().get(0).getData_value();
			}else if(menu_name.equals("DRF") && object.getMen_dat().size() > 0){

				data_value = object.getMen_dat().get(0).getData_value();
			}else if(menu_name.equals("EPS") && object.getMen_dat().size() > 0){

				data_value = object.getMen_dat().get(0).getData_value();

			}

			// String switch, so codes match case-sensitively; "ws" would hit no case.
			switch (menu_name){
				//Primary Menu Items
				case "AN":
					Navigator.startLMS(ClassroomActivity.this, schoolId);
					finish();
					break;
				case "AS":
					Navigator.startAgg_Test(ClassroomActivity.this, schoolId);
					finish();
					break;
				case "CD":
					Navigator.startContactDirectoryActivity(ClassroomActivity.this, schoolId, schoolName);
					finish();
					break;
				case "CH":
					Navigator.startAgg_ClassDiary(ClassroomActivity.this, schoolId);
					finish();
					break;
				case "CL":
					Navigator.startCalendarActivity(ClassroomActivity.this, schoolId, schoolName);
					finish();
					break;
				// Reopens the classroom screen through Navigator with startMonth, then finishes
				// this instance so only the new one remains.
				case "CR":
					Navigator.startClassRoomActivity(ClassroomActivity.this, schoolId, schoolName,
		 					startMonth);
					finish();
					break;
				case "FA":
					Navigator.startFeeActivity(ClassroomActivity.this, schoolId, schoolName);
					finish();
					break;
				case "FB":
					Navigator.startFeedbackActivity(ClassroomActivity.this, schoolId);
					finish();
					break;
				case "LB":
					Navigator.startAgg_ContentLibrary(ClassroomActivity.this, schoolId);
					finish();
					break;
				case "LC":
					Navigator.startLive_class(ClassroomActivity.this, schoolId);
 					finish();
					break;
				case "LN":
					Navigator.startLoungeActivity(ClassroomActivity.this, schoolId, schoolName);
					finish();
					break;
				case "LT":
					Navigator.startLiveTeachingActivity(ClassroomActivity.this, schoolId, schoolName, startMonth);
					finish();
					break;
				case "NB":
					Navigator.startDailyNoticesActivity(ClassroomActivity.this, schoolId, schoolName);
					finish();
					break;
				case "NT":
					Navigator.startNotificationActivity(ClassroomActivity.this, schoolId);
					finish();
					break;
				case "OT":
					Navigator.startOnline_Test(ClassroomActivity.this, schoolId);
					finish();
					break;
				// Finishes without starting anything, returning to whatever screen lies beneath.
				case "SL":
					activity.finish();
					break;
				case "TA":
					Navigator.startTransportallActivity(activity, schoolId, schoolName, socketUrl);
					activity.finish();
					break;
				case "TP":
					Navigator.startTransportActivity(ClassroomActivity.this, schoolId, schoolName, socketUrl);
					finish();
					break;
				case "TT":
					Navigator.startTimetableActivity(ClassroomActivity.this, schoolId);
					finish();
					break;
				// Opens the site without finishing; data_value is null here when the item had no
				// men_dat entries.
				case "WS":
					Navigator.loadSchoolwebsite(ClassroomActivity.this,data_value);
					break;
				//Secondary Menu Items

				case "CPS":
					// Navigator.openLink tells the user when no app handles the server-supplied URI.
					Navigator.openLink(ClassroomActivity.this, data_value);
					break;
				case "CPC":
					Navigator.openLink(ClassroomActivity.this, data_value);
					break;
				case "DRF":
					Navigator.openLink(ClassroomActivity.this, data_value);
					break;
				case "EPS":
					Navigator.openLink(ClassroomActivity.this, data_value);
					break;
				//New Menu Item
				case "SGY":
					// Opens an external app by URL scheme, falling back to its store page.
					handleSchoologyApp();
					break;


				//Fee Defaulter

				case "FD_SL":
					// Same result as SL: just closes this screen.
					finish();
					break;

				case "RS":
					Navigator.startResourcesActivity(ClassroomActivity.this, schoolId, schoolName);
					finish();
					break;

				// These FD_ cases fall through to the shared call under FD_LC.
				case "FD_CH":

				case "FD_AS":

				case "FD_CL":

				case "FD_FA":

				case "FD_AN":

				case "FD_RS":

				case "FD_CD":

				case "FD_CR":

				case "FD_LB":

				case "FD_TA":

				case "FD_TT":

				case "FD_LN":

				case "FD_LT":

				case "FD_NB":

				case "FD_NT":

				case "FD_OT":

				case "FD_TP":

				case "FD_FB":

				case "FD_WS":

				case "FD_LC":
					Navigator.startFeedefaulter(ClassroomActivity.this, schoolId);
					finish();
					break;
			}
		}
	};

	/**
	 * Tries the app's custom URL scheme first; if no activity handles it, startActivity throws
	 * ActivityNotFoundException and the store listing for the package id is opened instead.
	 */
	private void handleSchoologyApp() {

		String packageName = "com.schoology.app";

		Intent intent = new Intent(Intent.ACTION_VIEW , Uri.parse("schoology://"));

		try {
			startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			Intent goToMarket = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
			startActivity(goToMarket);
		}


	}

	/**
	 * No toolbar is given to the toggle, so the drawer opens only by swipe or the
	 * messageBackArrowBtn click set in backArrowPressed.
	 */
	private void setUpSlideMenu() {
		ActionBarDrawerToggle mActionBDrawerToggle = new ActionBarDrawerToggle(
				this, /* host Activity */
				mSlideMenuDrawerLayout, /* DrawerLayout object */
				null, /* nav drawer icon to replace 'Up' caret */
				R.string.drawer_open, /* "open drawer" description */
				R.string.drawer_close /* "close drawer" description */
		) {

			// Called when a drawer is closed
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
			}

			// Called when a drawer is opened
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				// Hides the soft keyboard when the drawer is opened.
				Utils.hideKeyboard(ClassroomActivity.this);
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				super.onDrawerSlide(drawerView, slideOffset);
				// Pushes the content along with the drawer: a 600 px wide drawer at offset 0.5
				// moves the content to x = 300.
				float xPosition = drawerView.getWidth() * slideOffset;
				mContentFrameLayout.setX(xPosition);
			}
		};
		mSlideMenuDrawerLayout.addDrawerListener(mActionBDrawerToggle);
		// Makes sure the screen starts with the drawer closed.
		mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
		// Alpha 1 out of 255 makes the scrim nearly transparent, so the content behind stays
		// visible.
		mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
	}

	@Override
	public void onBackPressed() {
		// backButtonRL routes here, so it behaves exactly like the system back key.
		super.onBackPressed();
	}


	
	@Override
	public void onSelectCompleteListener() {
		// The picked student replaces the one a notification opened the screen for.
		notifyFlag = "";
		// Rebuilds the pager and resets the dots; setUpView then re-requests home status, which
		// leads on to a fresh profile load.
		studentProfileDataLoad();
		setUpView();
		setPageIndicater();
		// Requests attendance data with whatever studId holds at this moment.
		setAttendanceTab();
	}

	private void getIntentValues() {
		// Keys "school_id", "notify_flag" and "uid" are read straight from the extras bundle.
		schoolId = getIntent().getExtras().getString("school_id");
		notifyFlag = getIntent().getExtras().getString("notify_flag");
		uId = getIntent().getExtras().getString("uid");
	}

	private void clickListeners() {
		backArrowPressed();
	}

	/**
	 * The arrow button toggles the slide menu instead of going back; the separate backButtonRL
	 * performs the back action.
	 */
	private void backArrowPressed() {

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
		backButtonRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private void setUpToolbar() {

		schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
		mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
		mContentFrameLayout =  (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
		mSlideMenuDrawerLayout =  (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
		Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
		setSupportActionBar(toolbar);
		// Hides the default title; mTitle in the custom toolbar shows the student name instead.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
		actionBarIV = (ImageView) toolbar.findViewById(R.id.actionBarIV);
		actionBarHeaderRL = (RelativeLayout) toolbar.findViewById(R.id.headerRL);
		
		// Created up front so the header click can reuse the same dialog.
		dialog = new StudentSwitchFragment();
		

	}

	private void initViews() {
		
		// Private "ParentApp" preferences; the editor is used by isStoragePermissionGranted to
		// store the storage flag.
		mSharedPreference = getSharedPreferences("ParentApp", MODE_PRIVATE);
		mSharedPreferenceEditor = mSharedPreference.edit();
		
		helper = new ClassroomActivityHelper(this);
		blurTransformation = new BlurTransformation(this, BLUR_RADIUS);


		mainTab = (RadioGroup) findViewById(R.id.main_tab);
		subTab = (RadioGroup) findViewById(R.id.sub_tab);
		attendanceTab = (RadioButton) findViewById(R.id.attendance_tab);
		firstTab = (RadioButton) findViewById(R.id.first_tab);
		secondTab = (RadioButton) findViewById(R.id.second_tab);

		indicaterOne = (Button) findViewById(R.id.btn1);
		indicaterTwo = (Button) findViewById(R.id.btn2);
		indicaterThree = (Button) findViewById(R.id.btn3);
		indicaterFour = (Button) findViewById(R.id.btn4);

	}

	/**
	 * mainTab sets the tag and drawable pair for its section, checks the first sub tab and starts
	 * that section's request; subTab reads the tags to choose a fragment.
	 */
	public void OnClickListenerImplimentation() {

		mainTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked button is looked up in its group to switch on its id.
				RadioButton radioButton = (RadioButton) group.findViewById(checkedId);

				switch (radioButton.getId()) {

					case R.id.attendance_tab: {
						// Tags are set before setChecked so that a subTab callback fired by
						// checking firstTab reads the new pair.
						firstTab.setTag(ABSENT);
						secondTab.setTag(LATE);
						firstTab.setButtonDrawable(R.drawable.absent_tab_selector);
						secondTab.setButtonDrawable(R.drawable.late_tab_selector);
						// If firstTab was not already checked, this fires the subTab listener,
						// which shows the first fragment for the new tags.
						firstTab.setChecked(true);
						secondTab.setChecked(false);
						// Requests absent and late data for the current studId.
						setAttendanceResultTab();

					}
					break;

					case R.id.exam_tab: {
						firstTab.setTag(RESULT);
						secondTab.setTag(REPORT);
						firstTab.setButtonDrawable(R.drawable.result_tab_selector);
						secondTab.setButtonDrawable(R.drawable.report_tab_selector);
						firstTab.setChecked(true);
						secondTab.setChecked(false);

						// Shows a progress dialog only on a normal launch, then requests exam
						// data.
						setExamResultTab();
					}
					break;

					case R.id.fee_tab: {
						firstTab.setTag(STATUS);
						secondTab.setTag(DETAILS);
						firstTab.setButtonDrawable(R.drawable.status_tab_selector);
						secondTab.setButtonDrawable(R.drawable.details_tab_selector);
						firstTab.setChecked(true);
						secondTab.setChecked(false);

						// Same pattern for fees: progress dialog on a normal launch, then the fee
						// status request.
						setUpFeeStatusFragment();
					}
					break;

					case R.id.recent_tab: {
						firstTab.setTag(SPECIFIC);
						secondTab.setTag(HOMEWORK);
						firstTab.setButtonDrawable(R.drawable.specific_tab_selector);
						secondTab.setButtonDrawable(R.drawable.admin_homework_tab_selector);
						firstTab.setChecked(true);
						secondTab.setChecked(false);

						// Same pattern for recent messages.
						setUpSpecificFragmet();
					}
					break;
				}
			}
		});

		subTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton radioButton = (RadioButton) group.findViewById(checkedId);

				switch (radioButton.getId()) {
					case R.id.first_tab: {

						// ABSENT, RESULT, STATUS or SPECIFIC on firstTab picks that section's
						// first fragment; any other tag shows nothing.
						if (firstTab.getTag().equals(ABSENT)) {
							showAbsentFragment();
						} else if (firstTab.getTag().equals(RESULT)) {
							showexamResultFragment();
						} else if (firstTab.getTag().equals(STATUS)) {
							showFeeStatusFragment();
						} else if (firstTab.getTag().equals(SPECIFIC)) {
							showSpecificFragment();
						}
						break;
					}
					case R.id.second_tab: {

						// LATE, REPORT, DETAILS or HOMEWORK on secondTab picks that section's
						// second fragment.
						if (secondTab.getTag().equals(LATE)) {

							showLateFragment();
						} else if (secondTab.getTag().equals(REPORT)) {
							showexamReportFragment();
						} else if (secondTab.getTag().equals(DETAILS)) {
							showFeeDetailsFragment();
						} else if (secondTab.getTag().equals(HOMEWORK)) {
							showHomeworkFragment();
						}
						break;
					}
				}
			}
		});
		// Opens the student picker; updateStudentProfileData disables this header when there is
		// exactly one student.
		actionBarHeaderRL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog == null) {
					dialog = new StudentSwitchFragment();
				}
				// The listener is set again on each open so the choice comes back to
				// onSelectCompleteListener.
				dialog.setListener(ClassroomActivity.this);
				dialog.show(getFragmentManager(), "");

			}
		});

	}

	/**
	 * With no network, an alert is shown and nothing else loads; otherwise the progress dialog
	 * stays up while the home status request runs.
	 */
	private void setUpView() {

		if (Utils.isNetworkAvailable(ClassroomActivity.this)) {
			Utils.showProgressDialog(ClassroomActivity.this, false,getResources().
					getString(R.string.loading_message));
			helper.requestHomeStatusData();
		} else {
			Utils.showAlertDialog(ClassroomActivity.this, "",
					"The internet connection appears to be offline");
		}
	}

	
	/**
	 * Gives the pager a new adapter on each call and resets it and the dots to page 0; called at
	 * start and after a student switch.
	 */
	public void studentProfileDataLoad() {
		
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		adapter = new ViewPagerAdapter(getApplicationContext(), getSupportFragmentManager());
		mViewPager.setAdapter(adapter);
		mViewPager.setCurrentItem(0);
		indicaterOne.setBackgroundResource(R.drawable.page_indicator_round_cell_selected);
		indicaterTwo.setBackgroundResource(R.drawable.page_indicator_round_cell);
		indicaterThree.setBackgroundResource(R.drawable.page_indicator_round_cell);
		indicaterFour.setBackgroundResource(R.drawable.page_indicator_round_cell);
	}
	/**
	 * Runs once the profile list is available. It sets the header, avatar and edit icon, chooses
	 * studId and the starting tab, then rebuilds the pager. Any exception in the body is caught at
	 * the end and only printed, so steps after the failure point are skipped.
	 */
	public void updateStudentProfileData()	{

		try {
		// Exactly one student hides the picker arrow and disables the header; a null list or two
		// or more students leave it enabled.
		if (helper.studentProfileListData != null && helper.studentProfileListData.size() == 1) {
			actionBarIV.setVisibility(View.GONE);
			actionBarHeaderRL.setEnabled(false);
		} else {
			actionBarIV.setVisibility(View.VISIBLE);
			actionBarHeaderRL.setEnabled(true);
		}

		if (!helper.studentProfileListData.isEmpty()) {
			mTitle.setText(helper.studentProfileListData.get(studentIndex).getStu_name());
			stu_cir_profile_img.setImageUrl(helper.studentProfileListData.get(studentIndex).getStu_image(), true);
			stu_cir_profile_img.setPropertyBorder(12, 1);

			// photo_edit "Y" in any case, or a null value, shows the edit icon; "N" or any other
			// value hides it.
			if (helper.studentProfileListData.get(studentIndex).getPhoto_edit() != null) {

				if (helper.studentProfileListData.get(studentIndex).getPhoto_edit().equalsIgnoreCase("Y")) {
					iv_edit_std_profile_img.setVisibility(View.VISIBLE);
				} else {
					iv_edit_std_profile_img.setVisibility(View.GONE);
				}
			} else {
				iv_edit_std_profile_img.setVisibility(View.VISIBLE);
			}


			stu_cir_profile_img.setVisibility(View.VISIBLE);


			// Tapping the avatar opens the full-screen viewer with the student's image URL.
			stu_cir_profile_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					stu_cir_profile_img.setVisibility(View.VISIBLE);
					requestImageActivity(helper.studentProfileListData.get(studentIndex).getStu_image());
				}
			});

			iv_edit_std_profile_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// When storage permission is missing, this tap only triggers the request or
					// the toast and opens no picker; the user must tap again after granting.
					if (isStoragePermissionGranted(STORAGE_PERMISSION_REQUEST)) {
						new PickConfig.Builder(ClassroomActivity.this)
								.pickMode(PickConfig.MODE_SINGLE_PICK)
								.spanCount(3)
								.isImageOnly(true)
								.showGif(false)
								.checkImage(false)
								.useCursorLoader(false)
								.toolbarColor(R.color.primary_blue)
								.build();
					}
				}
			});
			// A normal launch takes the student at studentIndex and requests attendance; a
			// notification launch takes the student id from the saved push data instead.
			if (notifyFlag.equals("")) {

				studId = helper.studentProfileListData.get(studentIndex).getStu_id();
				studName = helper.studentProfileListData.get(studentIndex).getStu_name();
				setAttendanceResultTab();
			} else {
				Gson gsons = new Gson();
				// The stored push payload is parsed as JSON into PushNotiCommonData.
				String jsonString = NeverSkipSchoolPreferences.getPushNotifyData().
						toString();

				PushNotiCommonData data = gsons.fromJson(jsonString, PushNotiCommonData.class);
				if(data!=null &&! data.equals(""))
				{
					studId = data.getStu_id();
					// Clears the saved payload so the same notification is not applied twice;
					// studName is not updated on this path.
					NeverSkipSchoolPreferences.setPushNotifyData("");
				}

			}
			// Notification codes choose the tab: CLRP exam report, CLRS exam result, CLAB absent,
			// CLLA late, CLST fee status, CLDT fee details, CLSP specific, CLHW homework. An empty
			// flag matches none of them, and an unknown non-empty code starts no data request.
			if (notifyFlag.equals("CLRP")) {

				setClassRoomReportTab();

			} else if (notifyFlag.equals("CLRS")) {
				setClassRoomResultTab();
			} else if (notifyFlag.equals("CLAB")) {
				setAttendanceTab();
			} else if (notifyFlag.equals("CLLA")) {
				setClassRoomLateTab();
			} else if (notifyFlag.equals("CLST")) {

				setFeeStatusTab();
			} else if (notifyFlag.equals("CLDT")) {
				setFeeDetailTab();
			} else if (notifyFlag.equals("CLSP")) {

				setRecentSpecificTab();
			} else if (notifyFlag.equals("CLHW")) {
				setRecentHomeworkTab();
			}

			// Rebuilds the pager again, so it ends on page 0 with the first dot selected.
			mViewPager = (ViewPager) findViewById(R.id.viewPager);
			adapter = new ViewPagerAdapter(getApplicationContext(), getSupportFragmentManager());
			mViewPager.setAdapter(adapter);
			mViewPager.setCurrentItem(0);
			indicaterOne.setBackgroundResource(R.drawable.page_indicator_round_cell_selected);
			indicaterTwo.setBackgroundResource(R.drawable.page_indicator_round_cell);
			indicaterThree.setBackgroundResource(R.drawable.page_indicator_round_cell);
			indicaterFour.setBackgroundResource(R.drawable.page_indicator_round_cell);
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
			

	}

	private void requestImageActivity(String imgPath) {

		// Passes the image URL under "image" to FullScreenImageActivity.
		Intent imageIntent = new Intent(this, FullScreenImageActivity.class);
		imageIntent.putExtra("image", imgPath);
		startActivity(imageIntent);
	}



	// Perform blur using ScriptIntrinsicBlur
	private Bitmap createBitmap_ScriptIntrinsicBlur(Bitmap src, float radius) {

		// Radius range (0 < r <= 25)
		if (radius <= 0) {
			// Clamps the radius into the range the blur accepts: -2 becomes 0.1 and 30 becomes 25.
			radius = 0.1f;
		} else if (radius > BLUR_RADIUS) {
			radius = BLUR_RADIUS;
		}

		// Output bitmap matches the source size in ARGB_8888, which is what the allocation copy
		// expects.
		Bitmap bitmap = Bitmap.createBitmap(
				src.getWidth(), src.getHeight(),
				Bitmap.Config.ARGB_8888);

		// A RenderScript context is created for this call and destroyed after the result has been
		// copied back.
		RenderScript renderScript = RenderScript.create(this);

		Allocation blurInput = Allocation.createFromBitmap(renderScript, src);
		Allocation blurOutput = Allocation.createFromBitmap(renderScript, bitmap);

		// The blur takes its element type from the input allocation so both allocations match.
		ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript,
				blurInput.getElement());
		blur.setInput(blurInput);
		blur.setRadius(radius); // radius must be 0 < r <= 25
		blur.forEach(blurOutput);

		blurOutput.copyTo(bitmap);
		renderScript.destroy();

		return bitmap;

	}

	private void setPageIndicater() {

		// Only page selection moves the dots; scroll events are ignored.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				pageIndicationAction(position);

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}

	/**
	 * Highlights one dot per page, for example position 2 selects the third; positions outside 0
	 * to 3 leave the dots unchanged.
	 */
	private void pageIndicationAction(int position) {

		switch (position) {
			case 0:

				indicaterOne.setBackgroundResource(R.drawable.page_indicator_round_cell_selected);
				indicaterTwo.setBackgroundResource(R.drawable.page_indicator_round_cell);
				indicaterThree.setBackgroundResource(R.drawable.page_indicator_round_cell);
				indicaterFour.setBackgroundResource(R.drawable.page_indicator_round_cell);
				break;

			case 1:
				indicaterTwo.setBackgroundResource(R.drawable.page_indicator_round_cell_selected);
				indicaterOne.setBackgroundResource(R.drawable.page_indicator_round_cell);
				indicaterThree.setBackgroundResource(R.drawable.page_indicator_round_cell);
				indicaterFour.setBackgroundResource(R.drawable.page_indicator_round_cell);
				break;

			case 2:

				indicaterThree.setBackgroundResource(R.drawable.page_indicator_round_cell_selected);
				indicaterTwo.setBackgroundResource(R.drawable.page_indicator_round_cell);
				indicaterOne.setBackgroundResource(R.drawable.page_indicator_round_cell);
				indicaterFour.setBackgroundResource(R.drawable.page_indicator_round_cell);

				break;

			case 3:

				indicaterFour.setBackgroundResource(R.drawable.page_indicator_round_cell_selected);
				indicaterTwo.setBackgroundResource(R.drawable.page_indicator_round_cell);
				indicaterOne.setBackgroundResource(R.drawable.page_indicator_round_cell);
				indicaterThree.setBackgroundResource(R.drawable.page_indicator_round_cell);
				break;
		}

	}

	public void showexamReportFragment() {
		
		// A new fragment is built on each call with the school, student id and student name, then
		// swapped into the container.
		examReportFramment = new ExamReportFragment();
		Bundle bundle = new Bundle();
		bundle.putString("schoolId", schoolId);
		bundle.putString("studId", studId);
		bundle.putString("studName",studName);
		examReportFramment.setArguments(bundle);
		fragmentReplacewith(examReportFramment);
	}

	private void setExamResultTab() {

		// The progress dialog appears only on a normal launch; notification launches run the
		// request without it.
		if (notifyFlag.equals("")) {
			Utils.showProgressDialog(ClassroomActivity.this, false,getResources().
					getString(R.string.loading_message));
		}
		// A new helper is created for each request and holds this activity.
		examResultReportHelper = new ExamResultReportHelper(this);
		examResultReportHelper.requestExamResultReportData(schoolId,studId);

	}

	public void showexamResultFragment() {

		// A new fragment is built on each call, carrying the school and student ids.
		examResultFramment = new ExamResultFragment();
		Bundle bundle = new Bundle();
		bundle.putString("schoolId", schoolId);
		bundle.putString("studId",studId);
		examResultFramment.setArguments(bundle);
		fragmentReplacewith(examResultFramment);

	}

	public void showLateFragment() {

		lateFramment = new LateFragment();
		Bundle bundle = new Bundle();
		bundle.putString("schoolId", schoolId);
		bundle.putString("studId",studId);
		lateFramment.setArguments(bundle);
		fragmentReplacewith(lateFramment);

	}

	public void showAbsentFragment() {

		absentFramment = new AbsentFragment();
		Bundle bundle = new Bundle();
		bundle.putString("schoolId", schoolId);
		bundle.putString("studId",studId);
		absentFramment.setArguments(bundle);
		fragmentReplacewith(absentFramment);

	}
	public void setUpFeeStatusFragment() {
		
		// Same progress rule as the exam request.
		if(notifyFlag.equals("")){
			Utils.showProgressDialog(ClassroomActivity.this, false,getResources().
					getString(R.string.loading_message));
		}
		feeStausDetailHelper = new FeeStausDetailHelper(this);
		feeStausDetailHelper.requestFeeSatutsData(schoolId, studId);

	}
	
	public void showFeeDetailsFragment() {
		
		feeFragment = new FeeDetailsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("schoolId", schoolId);
		bundle.putString("studId", studId);
		// Fee details also receive startMonth as "start_month".
		bundle.putString("start_month", startMonth);
		feeFragment.setArguments(bundle);
		fragmentReplacewith(feeFragment);
	}

	public void showFeeStatusFragment() {

		feeStatusFragment = new FeeStatusFragment();
		Bundle bundle = new Bundle();
		bundle.putString("schoolId", schoolId);
		bundle.putString("studId", studId);
		feeStatusFragment.setArguments(bundle);
		fragmentReplacewith(feeStatusFragment);
	}
	private void setUpSpecificFragmet() {
		
		// Same progress rule for the specific messages request.
		if(notifyFlag.equals("")){
			Utils.showProgressDialog(ClassroomActivity.this, false,getResources().
					getString(R.string.loading_message));
		}
		specificMessageHelper = new SpecificMessageHelper(this);
		specificMessageHelper.requestSpecificMessageData(schoolId, studId);
	}
	public void showSpecificFragment() {
		
		specificFragment = new SpecificFragment();
		Bundle bundle = new Bundle();
		bundle.putString("schoolId", schoolId);
		bundle.putString("studId", studId);
		specificFragment.setArguments(bundle);
		fragmentReplacewith(specificFragment);
	}

	public void showHomeworkFragment() {

		homeWorkFragment = new HomeWorkFragment();
		Bundle bundle = new Bundle();
		bundle.putString("schoolId", schoolId);
		bundle.putString("studId", studId);
		homeWorkFragment.setArguments(bundle);
		fragmentReplacewith(homeWorkFragment);
	}

	/**
	 * Every section fragment goes through here, replacing whatever occupies the classroom_fragment
	 * container.
	 */
	private void fragmentReplacewith(Fragment fragment) {
		FragmentTransaction FT = getSupportFragmentManager().beginTransaction();
		FT.replace(R.id.classroom_fragment, fragment);
		// commitAllowingStateLoss lets the swap run after the activity state has been saved, such
		// as from a late network callback, without throwing; the change may then be lost if the
		// activity is restored.
		FT.commitAllowingStateLoss();

	}

	/**
	 * Sets the attendance tag and drawable pair and requests absent and late data without changing
	 * which radio buttons are checked; setAttendanceResultTab below performs the same steps.
	 */
	private void setAttendanceTab() {
		firstTab.setTag(ABSENT);
		secondTab.setTag(LATE);
		firstTab.setButtonDrawable(R.drawable.absent_tab_selector);
		secondTab.setButtonDrawable(R.drawable.late_tab_selector);
		absentLateHelper = new AbsentLateHelper(this);
		 absentLateHelper.requestAbsentLateData(schoolId, studId);

	}

	private void setAttendanceResultTab() {

		firstTab.setTag(ABSENT);
		secondTab.setTag(LATE);
		firstTab.setButtonDrawable(R.drawable.absent_tab_selector);
		secondTab.setButtonDrawable(R.drawable.late_tab_selector);
		absentLateHelper = new AbsentLateHelper(this);
		absentLateHelper.requestAbsentLateData(schoolId, studId);


	}
	/**
	 * Checking exam_tab fires the mainTab listener when it was not already checked, which runs
	 * that section's own setup first; the lines below then check secondTab, and that check shows
	 * the report fragment through the subTab listener.
	 */
	private void setClassRoomReportTab() {
		((RadioButton) mainTab.findViewById(R.id.exam_tab)).setChecked(true);

		firstTab.setTag(RESULT);
		secondTab.setTag(REPORT);

		firstTab.setButtonDrawable(R.drawable.result_tab_selector);
		secondTab.setButtonDrawable(R.drawable.report_tab_selector);
		firstTab.setChecked(false);
		secondTab.setChecked(true);

		examResultReportHelper = new ExamResultReportHelper(this);
		examResultReportHelper.requestExamResultReportData(schoolId, studId);

	}

	/**
	 * Same as the report variant but leaves firstTab checked, so the result fragment is the one
	 * shown.
	 */
	private void setClassRoomResultTab() {

		((RadioButton) mainTab.findViewById(R.id.exam_tab)).setChecked(true);

		firstTab.setTag(RESULT);
		secondTab.setTag(REPORT);
		firstTab.setButtonDrawable(R.drawable.result_tab_selector);
		secondTab.setButtonDrawable(R.drawable.report_tab_selector);
		firstTab.setChecked(true);
		secondTab.setChecked(false);

		examResultReportHelper = new ExamResultReportHelper(this);
		examResultReportHelper.requestExamResultReportData(schoolId, studId);

	}

	/**
	 * Selects attendance and then the late sub tab, so the late fragment is the one shown.
	 */
	private void setClassRoomLateTab() {
		((RadioButton) mainTab.findViewById(R.id.attendance_tab)).setChecked(true);

		firstTab.setTag(ABSENT);
		secondTab.setTag(LATE);
		firstTab.setButtonDrawable(R.drawable.absent_tab_selector);
		secondTab.setButtonDrawable(R.drawable.late_tab_selector);
		firstTab.setChecked(false);
		secondTab.setChecked(true);

		absentLateHelper = new AbsentLateHelper(this);
		absentLateHelper.requestAbsentLateData(schoolId, studId);


	}

	/**
	 * Selects the fee section with the status sub tab checked before requesting fee data.
	 */
	private void setFeeStatusTab() {
		((RadioButton) mainTab.findViewById(R.id.fee_tab)).setChecked(true);

		firstTab.setTag(STATUS);
		secondTab.setTag(DETAILS);
		firstTab.setButtonDrawable(R.drawable.status_tab_selector);
		secondTab.setButtonDrawable(R.drawable.details_tab_selector);

		firstTab.setChecked(true);
		secondTab.setChecked(false);

		feeStausDetailHelper = new FeeStausDetailHelper(this);
		feeStausDetailHelper.requestFeeSatutsData(schoolId, studId);

	}

	/**
	 * Selects the fee section but checks the details sub tab instead of status.
	 */
	private void setFeeDetailTab() {

		((RadioButton) mainTab.findViewById(R.id.fee_tab)).setChecked(true);

		firstTab.setTag(STATUS);
		secondTab.setTag(DETAILS);
		firstTab.setButtonDrawable(R.drawable.status_tab_selector);
		secondTab.setButtonDrawable(R.drawable.details_tab_selector);

		firstTab.setChecked(false);
		secondTab.setChecked(true);

		feeStausDetailHelper = new FeeStausDetailHelper(this);
		feeStausDetailHelper.requestFeeSatutsData(schoolId, studId);

	}

	/**
	 * Selects the recent section with the specific sub tab checked.
	 */
	private void setRecentSpecificTab() {
		((RadioButton) mainTab.findViewById(R.id.recent_tab)).setChecked(true);

		firstTab.setTag(SPECIFIC);
		secondTab.setTag(HOMEWORK);
		firstTab.setButtonDrawable(R.drawable.specific_tab_selector);
		secondTab.setButtonDrawable(R.drawable.admin_homework_tab_selector);
		firstTab.setChecked(true);
		secondTab.setChecked(false);

		specificMessageHelper = new SpecificMessageHelper(this);
		specificMessageHelper.requestSpecificMessageData(schoolId, studId);

	}

	/**
	 * Selects the recent section with the homework sub tab checked.
	 */
	private void setRecentHomeworkTab() {

		((RadioButton) mainTab.findViewById(R.id.recent_tab)).setChecked(true);

		firstTab.setTag(SPECIFIC);
		secondTab.setTag(HOMEWORK);
		firstTab.setButtonDrawable(R.drawable.specific_tab_selector);
		secondTab.setButtonDrawable(R.drawable.admin_homework_tab_selector);
		firstTab.setChecked(false);
		secondTab.setChecked(true);

		specificMessageHelper = new SpecificMessageHelper(this);
		specificMessageHelper.requestSpecificMessageData(schoolId, studId);

	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every request code is handled alike; only the result code is checked. RESULT_OK with a
		// photo starts the preview and upload, while any other result puts the server image back
		// on the avatar.
		if (resultCode == RESULT_OK) {
			Photo photo = null;
			mAttachmentPathArrayList = new ArrayList<> ();
			if (data != null) {
				// The picked photo is read from the "extra_parcelable_single_item" parcelable
				// extra.
				photo =
						data.getParcelableExtra
								("extra_parcelable_single_item");
			}
			if (photo != null) {

				Uri selImg = UriUtil.generatorUri(photo.getPath(),
						"content");

				Path mPath = new Path();
				// Marks the attachment with file type 5 and keeps the original file path.
				mPath.setFileType(5);
				mPath.setmOriginalUrl(photo.getPath());

				File file = new File(photo.getPath());
				// Integer division drops the remainder: 6,000,000 bytes gives 5859 KB and is
				// rejected with the toast, while 4,096,000 bytes gives 4000 KB and is accepted.
				long fileSizeInKB = file.length() / 1024;
				if (fileSizeInKB < 5000) {

					mAttachmentPathArrayList.add(mPath);
					// The listener returns false in both callbacks, so Glide still handles the
					// result itself after the avatar is restyled.
					Glide.with(this).load(selImg).addListener(new RequestListener<Drawable>() {
						@Override
						public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
							return false;
						}

						@Override
						public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
							stu_cir_profile_img.setImageDrawable(resource);
							stu_cir_profile_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
							stu_cir_profile_img.setPropertyCornerRadius(80);
							return false;
						}
					}).into(stu_cir_profile_img);

					stu_cir_profile_img.setVisibility(View.VISIBLE);

					Utils.showProgressDialog(ClassroomActivity.this, false,getResources().
							getString(R.string.loading_message));
					// Builds the upload request for the current school and student; the server
					// reply arrives in setUploadImageResponse.
					UploadStudentProfileAttched mModifyRequest = createModifyRequest(schoolId,studId);

					Gson gson = new Gson();
					// With no network the preview is still shown, but no upload is started: the
					// progress dialog is closed and the user is told.
					if (Utils.isNetworkAvailable(ClassroomActivity.this)) {
						new UploadImageHelper(ClassroomActivity.this, ClassroomActivity.this,
								gson.toJson(mModifyRequest), new File(photo.getPath())).execute();
					} else {
						Utils.dismissProgressDialog(ClassroomActivity.this);
						Utils.showAlertDialog(ClassroomActivity.this, "",
								"The internet connection appears to be offline");
					}
				} else {
					Toast.makeText(getApplicationContext(),
							"Please upload image less than 5 MB",
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			// Restores the student's server image and border after a cancelled or failed pick.
			stu_cir_profile_img.setImageUrl(helper.studentProfileListData.get(studentIndex).getStu_image(), true);
			stu_cir_profile_img.setPropertyBorder(12, 1);
			stu_cir_profile_img.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns true only when write-storage permission is granted. Before the first request and
	 * after "don't ask again", the rationale check returns false; the in-memory flag separates
	 * these cases, so the first denial asks and later "don't ask again" denials show the toast.
	 */
	public boolean isStoragePermissionGranted(int requestCode) {
		if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED) {
			AppLogger.v(ClassroomActivity.this.getClass().getName(), "Permission is granted");
			return true;
		} else {
			if (!ClassroomActivity.this.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					&& mIsNeverShowAgainClickedOnStorage) {
				Toast.makeText(ClassroomActivity.this, getString(R.string.storage), Toast.LENGTH_LONG).show();
			} else {
				AppLogger.v(ClassroomActivity.this.getClass().getName(), "Permission is revoked");
				ActivityCompat.requestPermissions(ClassroomActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
				// Writes "storagePermission" to preferences; this class does not read it back.
				mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
				mIsNeverShowAgainClickedOnStorage = true;
			}
			return false;
		}
	}

	
	/**
	 * Builds the stuPhotoUpload request with the installation key from preferences, the app key,
	 * and the school and student ids; the caller turns it into JSON.
	 */
	private UploadStudentProfileAttched createModifyRequest(String schoolId, String stu_Id) {

		UploadStudentProfileAttched mModifyRequest = new UploadStudentProfileAttched();
		mModifyRequest.setApi_name("stuPhotoUpload");
		mModifyRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
		mModifyRequest.setApp_key("APP_KEY_PLACEHOLDER");
		mModifyRequest.setSch_id(schoolId);
		mModifyRequest.setStu_id(stu_Id);

		return mModifyRequest;
	}


	@Override
	public void setUploadImageResponse(String uploadImageResponse) {
		AppLogger.e("TAG", "setUploadImageResponse: " + uploadImageResponse);
		try {
			JSONObject object_Main = new JSONObject(uploadImageResponse);
			String res_Stat = object_Main.getString("res_stat");
			// Throws when res_data is missing or not an object, which skips the reload even on
			// success; bad JSON of any kind is caught and printed.
			object_Main.getJSONObject("res_data");
			if (res_Stat.equals("S")) {
				helper.requestStudentProfileData(schoolId);
			}


		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
