/*
 * Shows the outcome of a fee payment. When the boolean "status" extra is true it shows a tick and
 * "Completed"; otherwise it shows a cancel icon, "Cancelled" and the "message" extra. onCreate
 * reads the intent and fills the student header and result views. It then sets up the toolbar and
 * drawer, starts a home-status request through FeePaymentResponseActivityHelper when a network is
 * available, and reads the school name and defaulter message from the home menu JSON saved in
 * preferences. The payment SDK callbacks and the student-switch callback are empty, so the result
 * shown depends only on the intent.
 */
package com.renbetia.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.grayquest.android.payment.sdk.GQPaymentSDKListener;
import com.renbetia.R;
import com.renbetia.adapter.FeeAdapter;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.fragments.FeeStudentSwitchFragment;
import com.renbetia.helpers.FeePaymentResponseActivityHelper;
import com.renbetia.imagecaching.MenorImageView;
import com.renbetia.model.feepayment.FeePaymentHistoryArrayList;
import com.renbetia.model.homestatus.HomeStatusList;
import com.renbetia.utils.Utils;
import com.renbetia.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class FeeResponseActivity extends AppCompatActivity implements FeeStudentSwitchFragment.SelectListener, GQPaymentSDKListener {
    public LinearLayout No_information_fee_activity;
    TextView download;
    public String socketUrl;
    private FeeStudentSwitchFragment dialog;
    public MenorImageView schoolImageIV;
    public String schoolId;
    public String startMonth;
    public int studentIndex = 0;
    public String studId = "";
    public String uId = "";
    public FeePaymentResponseActivityHelper helper;
    public HashMap<String, Integer> map;
    ArrayList<FeePaymentHistoryArrayList> feePaymentHistoryArrayLists;
    private FeeAdapter adapter;
    public String schoolName;
    public ListView mDrawerListListView;
    private DrawerLayout mSlideMenuDrawerLayout;
    private FrameLayout mContentFrameLayout;
    public LinearLayout down;
    private TextViewWithFont cancelbutton;
    /**
     * Starts as true, but getIntentValues always overwrites it before initViews reads it.
     */
    boolean status = true;
    private String showSchListFlag;
    public TextView mTitle;
    public String FD_ = "";
    /**
     * Fallback text for the defaulter dialog. setUpLeftMenu replaces it only with a saved message
     * that is non-null and non-empty.
     */
    public String defaulterMessage ="Please contact School Administrator";
    /**
     * The annotated fields below are null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    @BindView(R.id.bheaderRL)
    LinearLayout bheaderRL;
    @BindView(R.id.student_profile)
    MenorImageView student_profile;
    @BindView(R.id.student_name_tv)
    TextViewWithFont student_name_tv;
    @BindView(R.id.stu_details)
    TextViewWithFont stu_details;
    @BindView(R.id.response_image)
    ImageView responseImg;
    @BindView(R.id.response_status_msg)
    TextView response_status_msg;
    @BindView(R.id.response_msg)
    TextView response_msg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_response_fee_activity);
        ButterKnife.bind(this);
        // Order matters here. initViews uses the ButterKnife fields, so it must follow bind, and
        // the payment result that getIntentValues reads.
        // setUpToolbar assigns mSlideMenuDrawerLayout and mContentFrameLayout, which
        // setUpSlideMenu needs. setUpLeftMenu sets defaulterMessage before the dialog reads it.
        getIntentValues();
        initViews();
        clickListeners();
        setUpToolbar();
        setUpView();
        setUpSlideMenu();
        setUpLeftMenu();
        // The dialog appears only when FD_ is exactly "FD_". It starts as "" and getIntentValues
        // leaves it alone, so the length check adds nothing beyond equals.
        if(FD_.equals("FD_")&&FD_.length()>0){

            // Uses the alertdialogfee layout on a transparent window, so only the layout's own
            // background shows. Because it is not cancelable, back and outside taps leave it open,
            // and only the cancel view closes it.
            final Dialog alertDialog = new Dialog(this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setContentView(R.layout.alertdialogfee);
            alertDialog.setCancelable(false);

            final TextViewWithFont alertTitle, messageView;
            alertTitle = alertDialog.findViewById(R.id.alert_Title);
            messageView = alertDialog.findViewById(R.id.tt);
            messageView.setText(defaulterMessage);

            cancelbutton = alertDialog.findViewById(R.id.tv_cancelBtn);

            cancelbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }

            });
         alertDialog.show();

        }

        }

    private void setUpSlideMenu() {
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(FeeResponseActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // slideOffset runs from 0 (closed) to 1 (open). For a 300-pixel drawer at 0.5, the
                // content frame moves 150 pixels right, so it is pushed aside rather than covered.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mContentFrameLayout.setX(moveFactor);
            }
        };
        mSlideMenuDrawerLayout.addDrawerListener(drawerToggle);
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // An alpha of 1 out of 255 leaves the scrim almost invisible, so the content behind the
        // drawer is not visibly darkened.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }
    private void setUpLeftMenu() {
        Gson gson = new Gson();

        // Gson returns null for a null string, and a missing res_data makes getRes_data() return
        // null. In either case the next line throws NullPointerException, so a home menu must have
        // been saved before this screen opens.
        String homeMenuJson = NeverSkipSchoolPreferences.getHomeMenu();
        HomeStatusList homeStatusList = gson.fromJson(homeMenuJson, HomeStatusList.class);

        schoolName = homeStatusList.getRes_data().getSch_name();
        if(homeStatusList.getRes_data().getFee_defaulter_msg() != null && homeStatusList.getRes_data().getFee_defaulter_msg().length() > 0){
            defaulterMessage = homeStatusList.getRes_data().getFee_defaulter_msg();
        }
    }

    private void setUpView() {
        // When offline, no request is made and only an alert appears. The result views are already
        // filled from the intent by this point.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.requestHomeStatusData();
        } else {
            Utils.showAlertDialog(this, " ", "The internet connection appears to be offline");
        }
    }

    private void clickListeners() {
        backArrowPressed();

    }

    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void setUpToolbar() {
        Toolbar mMessageListToolbar = findViewById(R.id.messageListToolbar);
        schoolImageIV = findViewById(R.id.schoolImageIV);
        mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = findViewById(R.id.dashboard_DrawerLayout);
        mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        setSupportActionBar(mMessageListToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = mMessageListToolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(getResources().getString(R.string.fee_activity));

    }

    private void initViews() {
        // A missing "stu_name" or "stu_details" extra gives null, which the TextView shows as
        // empty text.
        student_name_tv.setText(getIntent().getStringExtra("stu_name"));
        stu_details.setText(getIntent().getStringExtra("stu_details"));
        // helper must exist before setUpView calls requestHomeStatusData, which is one reason
        // initViews runs first.
        helper = new FeePaymentResponseActivityHelper(this);
        dialog = new FeeStudentSwitchFragment();

        No_information_fee_activity = findViewById(R.id.No_information_fee_activity);
        down = findViewById(R.id.down);
        download = findViewById(R.id.download);

        // status is the payment result read by getIntentValues: completed, or not completed
        // with the payment's message.
        if (status) {
            responseImg.setImageResource(R.drawable.success_tick);


            response_status_msg.setText("Completed");
            response_msg.setText("");

        } else {
            responseImg.setImageResource(R.mipmap.ic_cancel);
            response_status_msg.setText("Cancelled");
            // The "message" extra is shown only in the not-completed case; a successful result
            // clears this text.
            response_msg.setText(getIntent().getStringExtra("message"));
        }
    }

    @Override
    public void onFailed(JSONObject jsonObject) {

    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

    }

    @Override
    public void onCancel(JSONObject jsonObject) {

    }

    @Override
    public void onSelectCompleteListener() {

    }

    /**
     * The back arrow also calls this, so both leave the screen with no confirmation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void getIntentValues() {
        // A missing "status" extra defaults to false, so the screen then shows "Cancelled".
        status = getIntent().getBooleanExtra("status", false);
    }
}
