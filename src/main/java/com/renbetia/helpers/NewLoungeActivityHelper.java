/*
 * Builds the side-drawer menu of the lounge screen and routes taps on it to other screens.
 * requestHomeStatusData reads a cached home-menu JSON string from preferences and parses it with
 * Gson. It copies the school logo, start month, name and socket URL onto the NewLoungeActivity and
 * puts the name in the title bar. It then binds the menu list to a DrawerListAdapter whose click
 * listener turns each row's menu code into a Navigator call, a link or an external app launch.
 * Clicks depend on those activity fields, so requestHomeStatusData must run first.
 * prepareHomeStatusRequest separately builds an encrypted request payload.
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
import com.renbetia.activities.NewLoungeActivity;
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

public class NewLoungeActivityHelper {
    private Context context;
    /**
     * Held as the concrete NewLoungeActivity because the listener and setup read its public fields
     * (schoolId, startMonth, mDrawerListListView and others) directly.
     */
    private NewLoungeActivity activity;
    private static final String TAG = "API_HOMESTATUS";
    public ListView mDrawerListListView;
    /**
     * Replaced by a new adapter each time setupHomeStatusListViews runs.
     */
    private DrawerListAdapter adapter;

    /**
     * The argument must be a NewLoungeActivity, or the cast on the next line throws
     * ClassCastException.
     */
    public NewLoungeActivityHelper(Activity activity) {
        this.activity = (NewLoungeActivity) activity;
        this.context = activity.getApplicationContext();
    }

    /**
     * Resolves the tapped row's menu code in two steps: first a link URL is pulled out for codes
     * that need one, then the switch chooses the destination. A code matched by no case does
     * nothing and the lounge stays open.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The cast holds only while the list's adapter is the DrawerListAdapter built from
            // HomeStatusListData in setupHomeStatusListViews.
            HomeStatusListData parentItem = (HomeStatusListData) activity.mDrawerListListView.getItemAtPosition(position);
            // Stays null when the code is not a link code or its menu data list is empty, and is
            // then passed on as null.
            String link = null;
            String feature_code = parentItem.getMen_code();

            // Link-type entries carry their URL in the first menu data item
            if (feature_code.equals("WS") && parentItem.getMen_dat().size() > 0) {
                link = parentItem.getMen_dat().get(0).getData_value();
            }
            // WS is checked on its own so the chain below still runs. All five link codes read the
            // same first menu data item, when getMen_dat() holds one.
            if (feature_code.equals("CPC") && parentItem.getMen_dat().size() > 0) {
                link = parentItem.getMen_dat().get(0).getData_value();
            } else if (feature_code.equals("CPS") && parentItem.getMen_dat().size() > 0) {
                link = parentItem.getMen_dat().get(0).getData_value();
            } else if (feature_code.equals("DRF") && parentItem.getMen_dat().size() > 0) {
                link = parentItem.getMen_dat().get(0).getData_value();
            } else if (feature_code.equals("EPS") && parentItem.getMen_dat().size() > 0) {
                link = parentItem.getMen_dat().get(0).getData_value();
            }
            // Navigation cases start the target screen and then call finish(), so Back does not
            // return to the lounge. Link cases and SGY leave the lounge open beneath the opened
            // page or app.
            switch (feature_code) {
                case "EPS":
                case "CPS":
                case "CPC":
                case "DRF":
                    // These four codes share one branch because each one only needs the URL taken
                    // from its first menu data item.
                    Navigator.openLink(activity, link);
                    break;

                case "LN":
                    Navigator.startLoungeActivity(activity, activity.schoolId, activity.schoolName);
                    activity.finish();
                    break;

                case "WS":
                    // Uses a separate Navigator method from the other link codes but the same link
                    // value, set by the WS check above.
                    Navigator.loadSchoolwebsite(activity, link);
                    break;
                case "CL":
                    Navigator.startCalendarActivity(activity, activity.schoolId, activity.schoolName);
                    activity.finish();
                    break;
                case "LT":
                    // startMonth is the value requestHomeStatusData copied from the cached menu
                    // data. Before that runs, the field holds whatever the activity set.
                    Navigator.startLiveTeachingActivity(activity, activity.schoolId, activity.schoolName, activity.startMonth);
                    activity.finish();
                    break;
                case "CR":
                    Navigator.startClassRoomActivity(activity, activity.schoolId, activity.schoolName, activity.startMonth);
                    activity.finish();
                    break;


                case "LC":
                    Navigator.startLive_class(activity, activity.schoolId);
                    activity.finish();
                    break;

                case "NT":
                    Navigator.startNotificationActivity(activity, activity.schoolId);
                    activity.finish();
                    break;

                case "AN":
                    Navigator.startLMS(activity, activity.schoolId);
                    activity.finish();
                    break;

                case "OT":
                    Navigator.startOnline_Test(activity, activity.schoolId);
                    activity.finish();
                    break;
                case "AS":
                    Navigator.startAgg_Test(activity, activity.schoolId);
                    activity.finish();
                    break;
                case "LB":
                    Navigator.startAgg_ContentLibrary(activity, activity.schoolId);
                    activity.finish();
                    break;
                case "TP":
                    // socketUrl also comes from the cached menu data. TA below passes the same
                    // three values to a different screen.
                    Navigator.startTransportActivity(activity, activity.schoolId, activity.schoolName, activity.socketUrl);
                    activity.finish();
                    break;
                case "NB":
                    Navigator.startDailyNoticesActivity(activity, activity.schoolId, activity.schoolName);
                    activity.finish();
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(activity, activity.schoolId, activity.schoolName);
                    activity.finish();
                    break;
                case "CH":
                    Navigator.startAgg_ClassDiary(activity, activity.schoolId);
                    activity.finish();
                    break;
                case "FA":
                    Navigator.startFeeActivity(activity, activity.schoolId, activity.schoolName);
                    activity.finish();
                    break;
                case "TA":
                    Navigator.startTransportallActivity(activity, activity.schoolId, activity.schoolName, activity.socketUrl);
                    activity.finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(activity, activity.schoolId);
                    activity.finish();
                    break;

                // Closes the lounge without opening anything else.
                case "SL":
                    activity.finish();
                    break;

                case "FB":
                    Navigator.startFeedbackActivity(activity, activity.schoolId);
                    activity.finish();
                    break;

                // Every FD_ code that launches a screen sends the user to startFeedefaulter with
                // only the school id, whatever its suffix. The suffix does not change the
                // destination.
                case "FD_AN":
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case "FD_AS":
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case "FD_CH":
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case "FD_CD":
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case "RS":
                    Navigator.startResourcesActivity(activity, activity.schoolId, activity.schoolName);
                    activity.finish();
                    break;
                case "FD_RS":
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case "FD_CL":
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case "FD_CR":
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case "FD_FA":
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case "FD_FB":
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case "FD_LB":
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case "FD_LC":
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case "FD_LN":
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case "FD_LT":
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case "FD_NT":
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case "FD_NB":
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case "FD_OT":
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                // Mirrors SL: the lounge is closed and no screen is launched.
                case "FD_SL":
                    activity.finish();
                    break;
                case "FD_TP":
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case "FD_TA":
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case "FD_TT":
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case "FD_WS":
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                // Passes the activity rather than the application context, so starting an external
                // activity needs no FLAG_ACTIVITY_NEW_TASK.
                case "SGY":
                    handleSchoologyApp(activity);
                    break;
            }

        }
    };


    /**
     * Makes no network call and works only on the menu JSON already stored in preferences. If
     * nothing is stored, Gson returns null and the next dereference throws NullPointerException.
     */
    public void requestHomeStatusData() {
        Gson gson = new Gson();
        String json = NeverSkipSchoolPreferences.getHomeMenu();
        HomeStatusList homeStatusList = gson.fromJson(json, HomeStatusList.class);

        activity.schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
        // These three assignments feed the click listener, which passes startMonth, schoolName and
        // socketUrl to Navigator.
        activity.startMonth = homeStatusList.getRes_data().getStart_month();
        activity.schoolName = homeStatusList.getRes_data().getSch_name();
        activity.socketUrl = homeStatusList.getRes_data().getSocket_url();

        // Looked up on every call rather than cached, so the title shows the name just parsed.
        TextView school_name = (TextView) activity.findViewById(R.id.school_name_BarTitle);
        school_name.setText(activity.schoolName);

        // The same menu list supplies both the drawer rows and the codes the click listener
        // switches on.
        setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list());
    }

    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menuList) {
        adapter = new DrawerListAdapter(activity, menuList, activity.map, activity.schoolId);

        // The adapter is set before the listener, so the first tap already finds
        // HomeStatusListData rows to cast.
        activity.mDrawerListListView.setAdapter(adapter);
        activity.mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

    /**
     * Builds a JSON request with api name, app key, installation key, school id, user id and app
     * version, then returns it encrypted as one string. If a put throws JSONException, the trace
     * is printed and the method returns the initial value of encryptedString.
     */
    private String prepareHomeStatusRequest() {

        String encData;
        JSONObject jsonObject = new JSONObject();
        String encryptedString = "";
        ParentAppEncrypter ekyaEncrypter;
        try {
            jsonObject.put("api_name", "getHomeStatus_v12_ekya_v2");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", activity.schoolId);
            jsonObject.put("uid", activity.uId);
            jsonObject.put("app_ver", NeverSkipSchoolPreferences.getRegistrationVersion());
            ekyaEncrypter = new ParentAppEncrypter();
            // String.valueOf calls the JSONObject's toString, so the whole object is encrypted as
            // one compact JSON text.
            encryptedString = ekyaEncrypter.encrypt(String.valueOf(jsonObject));
            AppLogger.d("Encrypt", "************************************************ -- Encrypted Data");
            AppLogger.d("Encrypted Data", encryptedString);

            AppLogger.d("Encrypt", "************************************************ -- Decrypted Data");
            // The ciphertext is decrypted again only to log the result; encData is not returned.
            encData = ekyaEncrypter.decrypt(encryptedString);
            AppLogger.d("Encrypted Data", encData);


        } catch (JSONException je) {
            je.printStackTrace();
        } catch (Exception e) {
            // Failures from the encrypter are rethrown unchecked, so callers need no catch clause.
            throw new RuntimeException(e);
        }
        return encryptedString;
    }

    /**
     * Tries to open the external app through its custom URI scheme. When no installed app handles
     * that scheme, Android throws ActivityNotFoundException and the catch opens the app's store
     * page instead.
     */
    private void handleSchoologyApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("schoology://"));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.schoology.app"));
            // Runs only after the scheme intent found no handler; this second start is not wrapped
            // in its own try.
            context.startActivity(storeIntent);
        }
    }

}
