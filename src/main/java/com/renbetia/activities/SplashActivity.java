package com.renbetia.activities;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.renbetia.R;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.model.homestatus.HomeStatusList;
import com.renbetia.model.pushnotify.PushNotiCommonData;

/**
 * The launcher: asks for the notification permission (SampleActivity), fetches the push token,
 * then opens registration, or, once activated, the home of the school chosen last (the school
 * list while none is chosen), or the screen that a stored push message is for.
 */
public class SplashActivity extends SampleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        NskFirebaseInstanceIdService.fetchFCMToken();
        // Gson returns null for a null or empty stored menu, which sends an activated user to the
        // school list below.
        HomeStatusList homeStatus = new Gson().fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        // Activation is checked first, so a stored home menu is ignored until the user has
        // activated.
        if (!NeverSkipSchoolPreferences.getActivationStatus()) {
            startActivity(new Intent(this, WelcomeActivity.class));
        } else if (homeStatus == null || homeStatus.getRes_data() == null) {
            startActivity(new Intent(this, SchoolListActivity.class));
        } else {
            HomeStatusList.HomeStatusData data = homeStatus.getRes_data();
            PushNotiCommonData push = new Gson().fromJson(NeverSkipSchoolPreferences.getPushNotifyData(), PushNotiCommonData.class);
            // Null when nothing is stored or the key is one no screen reads; home then opens its
            // own screen and gets no push.
            String pushScreen = push == null ? null : pushScreen(push.getPn_key());
            // The noticeboard and the classroom read the stored push themselves and clear it.
            if (!"NB".equals(pushScreen) && !"AT".equals(pushScreen)) {
                // Every other screen gets the push only through extras, so it is cleared here and
                // not replayed at the next launch.
                NeverSkipSchoolPreferences.setPushNotifyData("");
            }
            WelcomeActivity.openHome(this, pushScreen == null ? data.getOpenScreen() : pushScreen, data.getSch_id(), data.getSch_name(),
                    data.getStart_month(), data.getSocket_url(), pushScreen == null ? null : push);
        }
        // The splash always closes, so Back never returns to it.
        finish();
    }

    /**
     * The home status flag of the screen that reads a push message's key, or null for a key
     * that no screen reads.
     */
    private static String pushScreen(String pushKey) {
        // String.valueOf turns a null key into "null", which falls to the default, so a push
        // without a key is ignored rather than failing the switch.
        switch (String.valueOf(pushKey)) {
            case "NBSP":
                return "NB";
            case "CATD":
                return "CL";
            case "FAOP":
                return "FE";
            case "CLRP":
            case "CLRS":
            case "CLAB":
            case "CLLA":
            case "CLST":
            case "CLDT":
            case "CLSP":
            case "CLHW":
                return "AT";
            default:
                return null;
        }
    }
}
