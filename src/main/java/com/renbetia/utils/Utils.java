/*
 * Static helpers shared by the screens, with one piece of shared state: the single progress dialog
 * in a static field, which showProgressDialog replaces and dismissProgressDialog clears. Dialogs
 * and alerts are skipped when their activity is finishing. The date helpers format and parse with
 * fixed patterns in Locale.US and the device time zone. AddFeedBack builds the feedback popup and
 * hands a filled-in entry to FeedbackActivityHelper while the progress dialog shows.
 */
package com.renbetia.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.renbetia.R;
import com.renbetia.helpers.FeedbackActivityHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Shared helpers of every screen: the one progress dialog, alerts and toasts, the network check,
 * the keyboard, screen density, device ids and the date formats the server uses.
 */
public class Utils {

    /**
     * The one progress dialog all screens share; null when none is up. Being static, it keeps the
     * context it was built with until it is dismissed.
     */
    private static ProgressDialog progressDialog;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Shows one modal progress dialog; a dialog that is still showing is replaced.
     */
    public static void showProgressDialog(Context context, boolean cancelable, String message) {
        // Dismisses any earlier dialog first, so repeated calls never stack dialogs or lose the
        // handle to one still showing.
        dismissProgressDialog();
        // A finishing activity can't host a new window. Returning here leaves the field null,
        // after the dismiss above.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void dismissProgressDialog(Context context) {
        dismissProgressDialog();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                AppLogger.e("Utils", "dialog window already gone");
            }
            // Cleared even when dismiss failed, so the next call doesn't try the same dialog
            // again.
            progressDialog = null;
        }
    }

    public static void showAlertDialog(Context context, String title, String message) {
        // Same finishing check as the progress dialog. The alert's only button has a null
        // listener, so pressing it just closes the alert.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showOkDialogToDismiss(String title, String message, Activity activity) {
        showAlertDialog(activity, title, message);
    }

    public static void makeToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            // Uses the focused view's window token. With nothing focused there is no token, and
            // the keyboard is left as it is.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The display's density factor (1.5 for hdpi, 2.0 for xhdpi), as ViewConstants compares it.
     */
    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static String getDeviceName() {
        // Manufacturer and model joined by one space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceRefId(Context context) {
        // The Settings.Secure ANDROID_ID of this device.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static String format(String pattern, long date) {
        // Builds a new formatter on each call, since SimpleDateFormat is not thread-safe.
        // Locale.US keeps the digits ASCII whatever the device language, and the long is read in
        // the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * The date form that requests send, yyyy-MM-dd.
     */
    public static String getDateStringFromLongDate(long date) {
        return format("yyyy-MM-dd", date);
    }

    /**
     * Day first, dd-MM-yyyy, unlike the yyyy-MM-dd form that requests send.
     */
    public static String getDateStringFromLongDateInDDMMYYYYFormat(long date) {
        return format("dd-MM-yyyy", date);
    }

    /**
     * Same yyyy-MM-dd pattern as getDateStringFromLongDate.
     */
    public static String getDateStringforTimeTableLongDateInYYYYMMDDFormat(long date) {
        return format("yyyy-MM-dd", date);
    }

    /**
     * Parses a yyyy-MM-dd date; text that doesn't parse gives 0.
     */
    public static long getLongDateFromDateString(String date) {
        try {
            // Parsed in the device's time zone, so a good date gives local midnight of that day.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            // 0 is the epoch instant, so callers must treat a 0 result as a failed parse.
            return 0;
        }
    }

    public static long getStartOfDay(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        // Zeroing the hour, minute, second and millisecond in the default time zone gives local
        // midnight of the day that holds date.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getEndOfDay(long date) {
        // 24 × 60 × 60 × 1000 = 86,400,000 ms. Minus 1, this puts the result at midnight +
        // 86,399,999 ms, which is 23:59:59.999 on a 24-hour day.
        return getStartOfDay(date) + 24L * 60 * 60 * 1000 - 1;
    }

    /**
     * The "add feedback" popup: a subject and a message for the school, sent through
     * FeedbackActivityHelper; an empty field keeps the popup open.
     */
    public static void AddFeedBack(final Activity activity, final String schoolId) {
        View form = activity.getLayoutInflater().inflate(R.layout.dialog_add_feedback, null);
        final EditText subjectET = form.findViewById(R.id.feedbackSubjectET);
        final EditText messageET = form.findViewById(R.id.feedbackMessageET);
        // The positive button gets a null listener here and is wired after show(), since getButton
        // returns null before the dialog is shown. A listener set straight on the button does not
        // close the popup, so a bad entry can leave it open.
        final AlertDialog popup = new AlertDialog.Builder(activity).setTitle(R.string.add_feedback_title).setView(form)
                .setPositiveButton(R.string.feedback_send, null).setNegativeButton(android.R.string.cancel, null).show();
        popup.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String subject = subjectET.getText().toString().trim();
                String message = messageET.getText().toString().trim();
                // Both fields are trimmed first, so input of only spaces counts as empty and just
                // shows a toast.
                if (subject.isEmpty() || message.isEmpty()) {
                    makeToast(activity, activity.getString(R.string.feedback_fill_all));
                } else if (isNetworkAvailable(activity)) {
                    // A non-cancelable progress dialog goes up before the request, and the popup
                    // itself is passed to the helper along with the school, subject and message.
                    showProgressDialog(activity, false, activity.getString(R.string.loading_message));
                    FeedbackActivityHelper.requestAddFeedback(activity, schoolId, subject, message, popup);
                } else {
                    // When offline, an alert is shown over the popup, which stays open with its
                    // text kept.
                    showAlertDialog(activity, " ", activity.getString(R.string.network_error_message));
                }
            }
        });
    }
}
