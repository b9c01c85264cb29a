/*
 * Runs the two-step sign-in on one layout. The "is_activation" extra decides whether the field
 * takes a mobile number or an activation code, and whether the resend button shows. submit checks
 * the field and the network and then calls the matching helper request. setupHomeStatusListViews
 * receives the activation result and uses openHome to start the school's first screen. openHome is
 * static and is also used by the splash screen, with a stored push message. It maps a home status
 * flag to an activity and sends a fixed set of extras.
 */
package com.renbetia.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renbetia.R;
import com.renbetia.helpers.WelcomeActivityHelper;
import com.renbetia.model.homestatus.HomeStatusListData;
import com.renbetia.model.pushnotify.PushNotiCommonData;
import com.renbetia.utils.Utils;

import java.util.ArrayList;

/**
 * Registration and activation: the parent enters the mobile number the school knows, then (with
 * "is_activation" set) the activation code sent to it, or asks for the code again. After
 * activation it opens the school list or the home screen the school's home status names.
 */
public class WelcomeActivity extends AppCompatActivity {

    /**
     * Not assigned in this class. They must be set before setupHomeStatusListViews runs, or null
     * is passed on to the opened screen.
     */
    public String startMonth, schoolName, socketUrl;
    private WelcomeActivityHelper helper;
    private boolean isActivation;
    private String mobileNo;
    private EditText inputET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        helper = new WelcomeActivityHelper(this);
        // A missing extra means the registration step.
        isActivation = getIntent().getBooleanExtra("is_activation", false);
        // The number the code was sent to. It appears in the activation title and is what a resend
        // uses.
        mobileNo = getIntent().getStringExtra("rmn_no");

        TextView titleTV = findViewById(R.id.welcomeTitleTV);
        inputET = findViewById(R.id.welcomeInputET);
        Button submitBtn = findViewById(R.id.welcomeSubmitBtn);
        Button resendBtn = findViewById(R.id.welcomeResendBtn);
        if (isActivation) {
            titleTV.setText(getString(R.string.welcome_enter_code, mobileNo));
            inputET.setHint(R.string.welcome_code_hint);
            // The code step gets a numeric keyboard, and the registration step a phone keyboard.
            inputET.setInputType(InputType.TYPE_CLASS_NUMBER);
            submitBtn.setText(R.string.welcome_activate);
            resendBtn.setVisibility(View.VISIBLE);
        } else {
            titleTV.setText(R.string.welcome_enter_mobile);
            inputET.setHint(R.string.welcome_mobile_hint);
            inputET.setInputType(InputType.TYPE_CLASS_PHONE);
            submitBtn.setText(R.string.welcome_register);
            resendBtn.setVisibility(View.GONE);
        }
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        resendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(WelcomeActivity.this)) {
                    Utils.showProgressDialog(WelcomeActivity.this, false, getString(R.string.loading_message));
                    // Resend uses the number from the extra, not the text in the field.
                    helper.requestForResendActivation(mobileNo);
                } else {
                    Utils.showAlertDialog(WelcomeActivity.this, "", getString(R.string.network_error_message));
                }
            }
        });
    }

    /**
     * Sends the mobile number or the activation code; an empty field is refused with a message.
     */
    private void submit() {
        // Trimmed first, so a field holding only spaces counts as empty.
        String value = inputET.getText().toString().trim();
        if (value.isEmpty()) {
            Utils.makeToast(this, getString(isActivation ? R.string.welcome_code_empty : R.string.welcome_mobile_empty));
            return;
        }
        if (!Utils.isNetworkAvailable(this)) {
            Utils.showAlertDialog(this, "", getString(R.string.network_error_message));
            return;
        }
        Utils.showProgressDialog(this, false, getString(R.string.loading_message));
        if (isActivation) {
            // The same trimmed value is sent as the code or as the mobile number, depending on the
            // mode chosen in onCreate.
            helper.requestForActivation(value);
        } else {
            helper.requestForRegistration(value);
        }
    }

    /**
     * Called with the activated school's home status: opens the screen it names and closes.
     */
    public void setupHomeStatusListViews(ArrayList<HomeStatusListData> menu, String openScreen, String schoolId, boolean isFromActivation) {
        // Opens the screen named by openScreen for schoolId, with the three public fields and no
        // push message.
        openHome(this, openScreen, schoolId, schoolName, startMonth, socketUrl, null);
        finish();
    }

    /**
     * Opens a school's first screen, named by its home status flag (the flags of the school
     * list); a blank or unknown flag opens the noticeboard. A push message, when given, is handed
     * on as the screen's notify_flag (its key), uid and cal_dat.
     */
    public static void openHome(Activity activity, String openScreen, String schoolId, String schoolName, String startMonth, String socketUrl, PushNotiCommonData push) {
        Class<?> screen;
        // A null flag is treated like "", so it opens the noticeboard.
        switch (openScreen == null ? "" : openScreen) {
            case "LB":
                screen = ContentLibraryActivity.class;
                break;
            case "FE":
                screen = FeePaymentActivity.class;
                break;
            case "AN":
                screen = Announcement.class;
                break;
            case "FB":
                screen = FeedBackListActivity.class;
                break;
            case "NT":
                screen = NotificationActivity.class;
                break;
            // Both "AT" and "EX" open the classroom.
            case "AT":
            case "EX":
                screen = ClassroomActivity.class;
                break;
            case "CD":
                screen = ContactDirectoryActivity.class;
                break;
            case "TT":
                screen = TimeTableActivity.class;
                break;
            case "TA":
                screen = TransportAllLiveViewActivity.class;
                break;
            case "CL":
                screen = CalendarActivity.class;
                break;
            case "LC":
                screen = LiveClass.class;
                break;
            case "LG":
                screen = NewLoungeActivity.class;
                break;
            case "TR":
                screen = TransportLiveViewActivity.class;
                break;
            case "LT":
                screen = LiveteachingActivity.class;
                break;
            case "SL":
                // "SL" starts no activity; the caller still goes on, for example to finish.
                return;
            default:
                screen = NoticeboardActivity.class;
                break;
        }
        Intent intent = new Intent(activity, screen);
        intent.putExtra("school_id", schoolId);
        intent.putExtra("school_name", schoolName);
        intent.putExtra("start_month", startMonth);
        intent.putExtra("socket_url", socketUrl);
        // These extras are the same constants for every screen opened from here.
        intent.putExtra("schlist_flag", "N");
        // Without a push message, notify_flag, uid and cal_dat are empty strings rather than
        // absent.
        intent.putExtra("notify_flag", push == null ? "" : push.getPn_key());
        intent.putExtra("snotify_flag", "");
        intent.putExtra("uid", push == null ? "" : push.getUid());
        intent.putExtra("stu_id", "0");
        intent.putExtra("cal_dat", push == null ? "" : push.getCal_dat());
        intent.putExtra("FD_", "FD");
        activity.startActivity(intent);
    }
}
