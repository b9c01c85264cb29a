/*
 * Starts each drawer screen from the given activity. Every screen intent comes from intent(), so
 * each carries the school_id extra, and each start method then adds the extras its screen reads,
 * mostly fixed values such as empty notify_flag and uid strings. The test screens' links and the
 * lounge's start month and socket address come from the home status JSON cached in
 * NeverSkipSchoolPreferences, parsed afresh on each call. The two link helpers open a URL in the
 * in-app web view or in another app, and return quietly when the URL is null or empty.
 */
package com.renbetia.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.renbetia.R;
import com.renbetia.activities.Announcement;
import com.renbetia.activities.AssigenmentsActivity;
import com.renbetia.activities.CalendarActivity;
import com.renbetia.activities.ClassroomActivity;
import com.renbetia.activities.ContactDirectoryActivity;
import com.renbetia.activities.ContentLibraryActivity;
import com.renbetia.activities.DailyNoticeActivity;
import com.renbetia.activities.EkyatestActivity;
import com.renbetia.activities.FeePaymentActivity;
import com.renbetia.activities.FeedBackListActivity;
import com.renbetia.activities.LiveClass;
import com.renbetia.activities.LiveteachingActivity;
import com.renbetia.activities.LoungeActivity;
import com.renbetia.activities.NewFeePaymentActivity;
import com.renbetia.activities.NotificationActivity;
import com.renbetia.activities.OnlineTest;
import com.renbetia.activities.ResourcesActivity;
import com.renbetia.activities.TimeTableActivity;
import com.renbetia.activities.TransportAllLiveViewActivity;
import com.renbetia.activities.TransportLiveViewActivity;
import com.renbetia.activities.WebviewActivity;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.model.homestatus.HomeStatusList;
import com.renbetia.model.homestatus.HomeStatusListData;

/**
 * Opens the screen of each drawer menu code with the extras that screen reads.
 */
public class Navigator {

    /**
     * Base intent of every screen starter: the target class plus the school_id extra. Callers add
     * their own extras before starting it.
     */
    private static Intent intent(Activity activity, Class<?> screen, String schoolId) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra("school_id", schoolId);
        return intent;
    }

    /**
     * The cached home status of the current school.
     */
    private static HomeStatusList.HomeStatusData homeStatus() {
        // Parses the cached home menu JSON on every call, so it follows what was last saved. Gson
        // gives null for a null or empty cache, and this method then returns null instead of
        // throwing.
        HomeStatusList list = new Gson().fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        return list == null ? null : list.getRes_data();
    }

    /**
     * The link of a menu entry of the cached home status, or "" when the school has none.
     */
    private static String menuUrl(String menuCode) {
        // With no cached status, or a status without a menu list, the loop is skipped and "" is
        // returned.
        HomeStatusList.HomeStatusData data = homeStatus();
        if (data != null && data.getMenu_list() != null) {
            for (HomeStatusListData menu : data.getMenu_list()) {
                // Matches on men_code and skips entries whose men_dat is null or empty, so a later
                // entry with the same code can still supply the link.
                if (menuCode.equals(menu.getMen_code()) && menu.getMen_dat() != null && !menu.getMen_dat().isEmpty()) {
                    // Only the first data item of the matching entry is read. For menuCode "AS",
                    // the test screen gets that item's data_value as its url extra.
                    return menu.getMen_dat().get(0).getData_value();
                }
            }
        }
        // Returns "", never null, so the receiving screen always gets a url extra.
        return "";
    }

    public static void startLMS(Activity activity, String schoolId) {
        activity.startActivity(intent(activity, Announcement.class, schoolId));
    }

    public static void startNotificationActivity(Activity activity, String schoolId) {
        activity.startActivity(intent(activity, NotificationActivity.class, schoolId));
    }

    public static void startTimetableActivity(Activity activity, String schoolId) {
        activity.startActivity(intent(activity, TimeTableActivity.class, schoolId));
    }

    public static void startCalendarActivity(Activity activity, String schoolId, String schoolName) {
        Intent intent = intent(activity, CalendarActivity.class, schoolId);
        // The empty notify_flag, cal_dat and uid strings are put in rather than left out, so the
        // screen reads "" for each and not the null that getStringExtra gives for a missing key.
        intent.putExtra("notify_flag", "");
        intent.putExtra("cal_dat", "");
        intent.putExtra("uid", "");
        activity.startActivity(intent);
    }

    /**
     * The class diary: the assignments of all the parent's children.
     */
    public static void startAgg_ClassDiary(Activity activity, String schoolId) {
        Intent intent = intent(activity, AssigenmentsActivity.class, schoolId);
        intent.putExtra("stu_id", "0");
        activity.startActivity(intent);
    }

    /**
     * The school's test portal, at the link of its "AS" menu entry.
     */
    public static void startAgg_Test(Activity activity, String schoolId) {
        Intent intent = intent(activity, EkyatestActivity.class, schoolId);
        // The url extra is "" when the cached home status has no usable "AS" entry.
        intent.putExtra("url", menuUrl("AS"));
        activity.startActivity(intent);
    }

    public static void startFeeActivity(Activity activity, String schoolId, String schoolName) {
        Intent intent = intent(activity, NewFeePaymentActivity.class, schoolId);
        intent.putExtra("school_name", schoolName);
        intent.putExtra("notify_flag", "");
        intent.putExtra("uid", "");
        // Both fee starters set the FD_ extra, but with different values and screens: "FD" here on
        // NewFeePaymentActivity, and "FD_" in startFeedefaulter on FeePaymentActivity.
        intent.putExtra("FD_", "FD");
        activity.startActivity(intent);
    }

    /**
     * The fee screen with the fee defaulter notice over it, for a menu that is closed until fees
     * are paid.
     */
    public static void startFeedefaulter(Activity activity, String schoolId) {
        Intent intent = intent(activity, FeePaymentActivity.class, schoolId);
        intent.putExtra("notify_flag", "");
        intent.putExtra("uid", "");
        intent.putExtra("FD_", "FD_");
        activity.startActivity(intent);
    }

    /**
     * The online test, at the link of the school's "OT" menu entry.
     */
    public static void startOnline_Test(Activity activity, String schoolId) {
        Intent intent = intent(activity, OnlineTest.class, schoolId);
        // Same lookup as the test portal but for the "OT" entry; "" when the school has none.
        intent.putExtra("url", menuUrl("OT"));
        activity.startActivity(intent);
    }

    public static void startTransportallActivity(Activity activity, String schoolId, String schoolName, String socketUrl) {
        Intent intent = intent(activity, TransportAllLiveViewActivity.class, schoolId);
        intent.putExtra("school_name", schoolName);
        intent.putExtra("socket_url", socketUrl);
        // This screen's flag extra is keyed snotify_flag, not notify_flag as on the other screens.
        // Renaming it here means changing what TransportAllLiveViewActivity reads too.
        intent.putExtra("snotify_flag", "");
        activity.startActivity(intent);
    }

    public static void startTransportActivity(Activity activity, String schoolId, String schoolName, String socketUrl) {
        Intent intent = intent(activity, TransportLiveViewActivity.class, schoolId);
        intent.putExtra("school_name", schoolName);
        intent.putExtra("socket_url", socketUrl);
        // Unlike the all-vehicles view, no flag extra is sent here, only the school name and
        // socket address.
        activity.startActivity(intent);
    }

    public static void startDailyNoticesActivity(Activity activity, String schoolId, String schoolName) {
        Intent intent = intent(activity, DailyNoticeActivity.class, schoolId);
        intent.putExtra("school_name", schoolName);
        activity.startActivity(intent);
    }

    public static void startFeedbackActivity(Activity activity, String schoolId) {
        activity.startActivity(intent(activity, FeedBackListActivity.class, schoolId));
    }

    public static void startLiveTeachingActivity(Activity activity, String schoolId, String schoolName, String startMonth) {
        Intent intent = intent(activity, LiveteachingActivity.class, schoolId);
        intent.putExtra("notify_flag", "");
        activity.startActivity(intent);
    }

    public static void startClassRoomActivity(Activity activity, String schoolId, String schoolName, String startMonth) {
        Intent intent = intent(activity, ClassroomActivity.class, schoolId);
        intent.putExtra("notify_flag", "");
        intent.putExtra("uid", "");
        activity.startActivity(intent);
    }

    /**
     * The lounge, with the school's start month and live feed address from its home status.
     */
    public static void startLoungeActivity(Activity activity, String schoolId, String schoolName) {
        // Reads the cached home status once and uses it for both the start_month and socket_url
        // extras. With no cache, both fall back to "".
        HomeStatusList.HomeStatusData data = homeStatus();
        Intent intent = intent(activity, LoungeActivity.class, schoolId);
        intent.putExtra("school_name", schoolName);
        intent.putExtra("start_month", data == null ? "" : data.getStart_month());
        intent.putExtra("socket_url", data == null ? "" : data.getSocket_url());
        // On a drawer launch, schlist_flag is fixed to "N" and notify_flag and uid to "".
        intent.putExtra("schlist_flag", "N");
        intent.putExtra("notify_flag", "");
        intent.putExtra("uid", "");
        activity.startActivity(intent);
    }

    public static void startLive_class(Activity activity, String schoolId) {
        activity.startActivity(intent(activity, LiveClass.class, schoolId));
    }

    /**
     * The content library of all the parent's children.
     */
    public static void startAgg_ContentLibrary(Activity activity, String schoolId) {
        Intent intent = intent(activity, ContentLibraryActivity.class, schoolId);
        intent.putExtra("stu_id", "0");
        activity.startActivity(intent);
    }

    public static void startContactDirectoryActivity(Activity activity, String schoolId, String schoolName) {
        Intent intent = intent(activity, ContactDirectoryActivity.class, schoolId);
        intent.putExtra("school_name", schoolName);
        activity.startActivity(intent);
    }

    /**
     * The school's resources.
     */
    public static void startResourcesActivity(Activity activity, String schoolId, String schoolName) {
        Intent intent = intent(activity, ResourcesActivity.class, schoolId);
        intent.putExtra("school_name", schoolName);
        activity.startActivity(intent);
    }

    /**
     * Opens the school's website in the app; a school without a website link opens nothing.
     */
    public static void loadSchoolwebsite(Activity activity, String url) {
        // Checked before any intent is built, so WebviewActivity is never started with a null or
        // empty url.
        if (url == null || url.isEmpty()) {
            return;
        }
        // No school_id extra here: the web view gets only the url and the fixed type "web".
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", "web");
        activity.startActivity(intent);
    }

    /**
     * Opens a drawer link (CPC, CPS, DRF, EPS) in whatever app views it; an entry without a link
     * opens nothing, and a link that no installed app opens shows a message.
     */
    public static void openLink(Activity activity, String url) {
        // Same null-or-empty guard as loadSchoolwebsite, so Uri.parse is never reached with an
        // empty string.
        if (url == null || url.isEmpty()) {
            return;
        }
        try {
            // An implicit ACTION_VIEW intent, so the system picks the app by the URL.
            // startActivity throws ActivityNotFoundException when no app matches, and the catch
            // turns that into a toast.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Utils.makeToast(activity, activity.getString(R.string.no_link_app));
        }
    }
}
