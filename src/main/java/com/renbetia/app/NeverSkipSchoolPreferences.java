/*
 * Wraps one private SharedPreferences file, never_skip_school, behind static getters and setters
 * for each key. Strings read through get come back empty when nothing was stored, and booleans
 * default to false. Writes go through apply. init must run before any accessor, because every call
 * reads the static context it sets; NeverSkipSchoolApp calls it in onCreate.
 */
package com.renbetia.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * The app's stored values: installation key, activation state, the cached home menu and school
 * list, the push payload and the FCM id. All values live in one SharedPreferences file.
 */
public class NeverSkipSchoolPreferences {

    /**
     * Holds the application context rather than a screen's, so keeping it in a static field does
     * not hold on to an activity.
     */
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences("never_skip_school", Context.MODE_PRIVATE);
    }

    /**
     * An absent key yields an empty string, never null, so an empty result means the value is
     * either unset or was stored empty.
     */
    private static String get(String key) {
        return prefs().getString(key, "");
    }

    private static void put(String key, String value) {
        // apply returns without waiting for the disk write, and a read made right after it already
        // sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static String getInstallationKey() {
        return get("inst_key");
    }

    public static void setInstallationKey(String value) {
        put("inst_key", value);
    }

    public static String getMobileNo() {
        return get("mobile_no");
    }

    public static void setMobileNo(String value) {
        put("mobile_no", value);
    }

    /**
     * Defaults to false, so a fresh install counts as not activated.
     */
    public static boolean getActivationStatus() {
        return prefs().getBoolean("activated", false);
    }

    public static void setActivationStatus(boolean value) {
        prefs().edit().putBoolean("activated", value).apply();
    }

    public static boolean isLMSStatus() {
        return prefs().getBoolean("lms_status", false);
    }

    public static void setLMSStatus(boolean value) {
        prefs().edit().putBoolean("lms_status", value).apply();
    }

    public static String getTrackRef() {
        return get("track_ref");
    }

    public static void setTrackRef(String value) {
        put("track_ref", value);
    }

    public static String getHomeMenu() {
        return get("home_menu");
    }

    public static void setHomeMenu(String value) {
        put("home_menu", value);
    }

    public static String getSchoolList() {
        return get("school_list");
    }

    public static void setSchoolList(String value) {
        put("school_list", value);
    }

    public static String getPushNotifyData() {
        return get("push_notify_data");
    }

    public static void setPushNotifyData(String value) {
        put("push_notify_data", value);
    }

    public static String getRegId() {
        return get("reg_id");
    }

    public static void setRegId(String value) {
        put("reg_id", value);
    }

    public static String getExamresult() {
        return get("exam_result");
    }

    public static void setExamresult(String value) {
        put("exam_result", value);
    }

    public static String getAbsentLate() {
        return get("absent_late");
    }

    public static void setAbsentLate(String value) {
        put("absent_late", value);
    }

    public static String getSpecificMessage() {
        return get("specific_message");
    }

    public static void setSpecificMessage(String value) {
        put("specific_message", value);
    }

    /**
     * The installed version name, sent to the server as app_ver.
     */
    public static String getRegistrationVersion() {
        // Looks up this app's own package. If the lookup fails with NameNotFoundException, an
        // empty string is returned instead.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
