/*
 * Builds the drawer menu of the notice-board screen from a cached home-status JSON and routes taps
 * on its entries to other screens. requestHomeStatusData parses the cached menu with Gson and
 * copies the school logo, name, start month and socket URL onto public fields of the owning
 * NoticeboardActivity. It then hands the menu list to DrawerListAdapter and installs the click
 * listener. That listener reads the same activity fields when starting the next screen, so the
 * menu must be built before any tap. prepareHomeStatusRequest separately builds and encrypts a
 * request body for a home-status call.
 */
package com.renbetia.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renbetia.R;
import com.renbetia.activities.NoticeboardActivity;
import com.renbetia.adapter.DrawerListAdapter;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.model.homestatus.HomeStatusList;
import com.renbetia.model.homestatus.HomeStatusListData;
import com.renbetia.utils.AppLogger;
import com.renbetia.utils.Navigator;
import com.renbetia.utils.ParentAppEncrypter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeBoardActivityHelper {
    private static final String TAG = "API_HOMESTATUS";
    private NoticeboardActivity activity;
    private Context context;
    public ListView mDrawerListListView;
    /**
     * Replaced with a new adapter each time setupHomeStatusListViews runs; the previous one is
     * dropped along with its list.
     */
    private DrawerListAdapter adapter;

    /**
     * The cast throws ClassCastException for any Activity other than NoticeboardActivity, because
     * every method here reads and writes that class's fields. The stored context is the
     * application context, not the activity.
     */
    public NoticeBoardActivityHelper(Activity activity) {
        this.activity = (NoticeboardActivity) activity;
        context = activity.getApplicationContext();
    }

    public void requestHomeStatusData(String json) {
        try {
            // The menu comes from the cached home-menu preference. If that preference is null,
            // Gson returns null and the next line throws the NullPointerException caught below.
            // Malformed JSON throws Gson's JsonSyntaxException instead, which this catch does not
            // handle.
            HomeStatusList homeStatusList = new Gson().fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
            activity.schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
            // These three fields are written here and read later by the click listener. For
            // example, "CR" passes startMonth and "TA" passes socketUrl, so they hold null until
            // this method has run.
            activity.startMonth = homeStatusList.getRes_data().getStart_month();
            activity.schoolName = homeStatusList.getRes_data().getSch_name();
            activity.socketUrl = homeStatusList.getRes_data().getSocket_url();
            TextView s_Name = activity.findViewById(R.id.school_name_BarTitle);
            s_Name.setText(activity.schoolName);
            // If res_data or the menu list is null, the exception is caught after the activity
            // fields above were already set. In that case the drawer stays without an adapter.
            setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The click listener casts each row back to HomeStatusListData via getItemAtPosition, so the
     * adapter built here must expose those list entries as its items.
     */
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> parentItems) {
        adapter = new DrawerListAdapter(activity, parentItems, activity.map, activity.schoolId);
        activity.mDrawerListListView.setAdapter(adapter);
        activity.mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

    /**
     * Builds a flat JSON object of API name, keys from preferences, school id, user id and fixed
     * version and notification ids, then encrypts its text with ParentAppEncrypter. A
     * JSONException leaves jsonStr at its initial value, which is returned. Any other failure,
     * such as one from encrypt or decrypt, is rethrown wrapped in RuntimeException.
     */
    private String prepareHomeStatusRequest(String json) {
        System.out.println("NoticeActivity >>");
        String jsonStr = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getHomeStatus_v12_ekya_v2");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", activity.schoolId);
            jsonObject.put("uid", activity.uId);
            jsonObject.put("app_ver", NeverSkipSchoolPreferences.getRegistrationVersion());
            jsonObject.put("device_id", NeverSkipSchoolPreferences.getRegId());
            jsonObject.put("version_id", "134");
            jsonObject.put("notification_id", "0");
            ParentAppEncrypter encrypter = new ParentAppEncrypter();
            // String.valueOf calls JSONObject.toString, giving the compact JSON text that is
            // encrypted.
            jsonStr = encrypter.encrypt(String.valueOf(jsonObject));
            AppLogger.d("Encrypt", "************************************************ -- Encrypted Data");
            AppLogger.d("Encrypted Data", jsonStr);
            AppLogger.d("Encrypt", "************************************************ -- Decrypted Data");
            // Decrypts the result again just to log it next to the ciphertext, a round trip
            // through the same encrypter instance.
            AppLogger.d("Encrypted Data", encrypter.decrypt(jsonStr));

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return jsonStr;
    }

    /**
     * Created when the helper is constructed and attached by setupHomeStatusListViews; it reads
     * the activity's fields at click time, not at creation.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row is fetched through the activity's ListView rather than the parent argument;
            // both refer to the same list once setupHomeStatusListViews has run.
            HomeStatusListData parentListData = (HomeStatusListData) activity.mDrawerListListView.getItemAtPosition(position);
            String moudleID = parentListData.getMen_code();
            String webSiteURL = null;
            // Every menu item is looked up by its men_code, so a null code throws here before the
            // switch runs. For these five codes the first men_dat entry's data_value is the target
            // URL; with an empty men_dat list it stays null and nothing opens.
            if (moudleID.equals("WS") && parentListData.getMen_dat().size() > 0) {
                webSiteURL = parentListData.getMen_dat().get(0).getData_value();
            } else if (moudleID.equals("CPC") && parentListData.getMen_dat().size() > 0) {
                webSiteURL = parentListData.getMen_dat().get(0).getData_value();
            } else if (moudleID.equals("CPS") && parentListData.getMen_dat().size() > 0) {
                webSiteURL = parentListData.getMen_dat().get(0).getData_value();
            } else if (moudleID.equals("DRF") && parentListData.getMen_dat().size() > 0) {
                webSiteURL = parentListData.getMen_dat().get(0).getData_value();
            } else if (moudleID.equals("EPS") && parentListData.getMen_dat().size() > 0) {
                webSiteURL = parentListData.getMen_dat().get(0).getData_value();
            }
            // Codes not listed here fall through the switch and do nothing. Most cases start
            // another screen and then finish this activity, so back navigation skips the notice
            // board. For example, "NB" opens daily notices and finishes, while "SGY", "WS" and the
            // four link codes leave this activity open underneath.
            switch (moudleID) {
                case "NB":
                    Navigator.startDailyNoticesActivity(activity,activity.schoolId,activity.schoolName);
                    activity.finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(activity,activity.schoolId,activity.schoolName);
                    activity.finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(activity,activity.schoolId,activity.schoolName);
                    activity.finish();
                    break;
                case "FA":
                    Navigator.startFeeActivity(activity,activity.schoolId,activity.schoolName);
                    activity.finish();
                    break;
                case "NT":
                    Navigator.startNotificationActivity(activity,activity.schoolId);
                    activity.finish();
                    break;
                case "FB":
                    Navigator.startFeedbackActivity(activity,activity.schoolId);
                    activity.finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(activity,activity.schoolId);
                    activity.finish();
                    break;
                case "LB":
                    Navigator.startAgg_ContentLibrary(activity,activity.schoolId);
                    activity.finish();
                    break;
                // Does not finish, so the notice board stays on the stack beneath the external app
                // or the store page.
                case "SGY":
                    handleSchoologyApp(activity);
                    break;
                case "TA":
                    Navigator.startTransportallActivity(activity,activity.schoolId,activity.schoolName,activity.socketUrl);
                    activity.finish();
                    break;
                case "CR":
                    Navigator.startClassRoomActivity(activity,activity.schoolId,activity.schoolName,activity.startMonth);
                    activity.finish();
                    break;
                case "LC":
                    Navigator.startLive_class(activity,activity.schoolId);
                    activity.finish();
                    break;
                // Only finishes this activity; no new screen is started from this branch, so
                // control returns to whatever is below it on the back stack.
                case "SL":
                    activity.finish();
                    break;
                case "AS":
                    Navigator.startAgg_Test(activity,activity.schoolId);
                    activity.finish();
                    break;
                case "OT":
                    Navigator.startOnline_Test(activity,activity.schoolId);
                    activity.finish();
                    break;
                case "TP":
                    // "TA" and "TP" both hand over socketUrl from the cached home status, but they
                    // open different screens.
                    Navigator.startTransportActivity(activity,activity.schoolId,activity.schoolName,activity.socketUrl);
                    activity.finish();
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(activity,activity.schoolId,activity.schoolName);
                    activity.finish();
                    break;
                case "CH":
                    Navigator.startAgg_ClassDiary(activity,activity.schoolId);
                    activity.finish();
                    break;
                case "AN":
                    Navigator.startLMS(activity,activity.schoolId);
                    activity.finish();
                    break;
                case "LT":
                    Navigator.startLiveTeachingActivity(activity,activity.schoolId,activity.schoolName,activity.startMonth);
                    activity.finish();
                    break;
                case "WS":
                    // webSiteURL comes from the first men_dat entry; with an empty men_dat list it
                    // is null here and is still passed on.
                    Navigator.loadSchoolwebsite(activity,webSiteURL);
                    break;

                // CPC, CPS, DRF and EPS send the URL to any app that handles ACTION_VIEW.
                case "CPC":
                    Navigator.openLink(activity, webSiteURL);
                    break;
                case "CPS":
                    Navigator.openLink(activity, webSiteURL);
                    break;
                case "DRF":
                    Navigator.openLink(activity, webSiteURL);
                    break;
                case "EPS":
                    Navigator.openLink(activity, webSiteURL);
                    break;

                // Every FD_-prefixed code opens the same fee-defaulter screen with only the school
                // id, whatever its suffix. For example, "FD_NB" and "FD_TT" behave identically,
                // and "FD_SL" is the one exception, which only finishes.
                case "FD_NB":
                    Navigator.startFeedefaulter(activity,activity.schoolId);
                    activity.finish();
                    break;
                case "FD_CL":
                    Navigator.startFeedefaulter(activity,activity.schoolId);
                    activity.finish();
                    break;
                case "FD_LN":
                    Navigator.startFeedefaulter(activity,activity.schoolId);
                    activity.finish();
                    break;
                case "FD_FA":
                    Navigator.startFeedefaulter(activity,activity.schoolId);
                    activity.finish();
                    break;
                case "FD_NT":
                    Navigator.startFeedefaulter(activity,activity.schoolId);
                    activity.finish();
                    break;
                case "FD_FB":
                    Navigator.startFeedefaulter(activity,activity.schoolId);
                    activity.finish();
                    break;
                case "FD_TT":
                    Navigator.startFeedefaulter(activity,activity.schoolId);
                    activity.finish();
                    break;
                case "RS":
                    Navigator.startResourcesActivity(activity,activity.schoolId,activity.schoolName);
                    activity.finish();
                    break;
                case "FD_RS":
                    Navigator.startFeedefaulter(activity,activity.schoolId);
                    activity.finish();
                    break;
                case "FD_CD":
                    Navigator.startFeedefaulter(activity,activity.schoolId);
                    activity.finish();
                    break;
                case "FD_LB":
                    Navigator.startFeedefaulter(activity,activity.schoolId);
                    activity.finish();
                    break;
                case "FD_TA":
                    Navigator.startFeedefaulter(activity,activity.schoolId);
                    activity.finish();
                    break;
                case "FD_CH":
                    Navigator.startFeedefaulter(activity,activity.schoolId);
                    activity.finish();
                    break;
                case "FD_LC":
                    Navigator.startFeedefaulter(activity,activity.schoolId);
                    activity.finish();
                    break;
                case "FD_CR":
                    Navigator.startFeedefaulter(activity,activity.schoolId);
                    activity.finish();
                    break;
                // Mirrors "SL": finishes without starting the fee-defaulter screen.
                case "FD_SL":
                    activity.finish();
                    break;
                case "FD_AS":
                    Navigator.startFeedefaulter(activity,activity.schoolId);
                    activity.finish();
                    break;
                case "FD_OT":
                    Navigator.startFeedefaulter(activity,activity.schoolId);
                    activity.finish();
                    break;
                case "FD_TP":
                    Navigator.startFeedefaulter(activity,activity.schoolId);
                    activity.finish();
                    break;
                case "FD_LT":
                    Navigator.startFeedefaulter(activity,activity.schoolId);
                    activity.finish();
                    break;
                case "FD_WS":
                    Navigator.startFeedefaulter(activity,activity.schoolId);
                    activity.finish();
                    break;
                case "FD_AN":
                    Navigator.startFeedefaulter(activity,activity.schoolId);
                    activity.finish();
                    break;
            }
        }

    };


    /**
     * Fires ACTION_VIEW on a custom-scheme URI; startActivity throws ActivityNotFoundException
     * when no installed app handles the scheme, which triggers the web fallback. The caller passes
     * the activity rather than the application context held in the field. Starting an activity
     * from a non-activity context without FLAG_ACTIVITY_NEW_TASK would throw. If nothing handles
     * the fallback URL either, that second startActivity throws uncaught.
     */
    private void handleSchoologyApp(Context context) {
        System.out.println("Dheee");
        String url = "schoology://";
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            // Schoology app not installed: open its store page instead
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.schoology.app")));
        }
    }

}
