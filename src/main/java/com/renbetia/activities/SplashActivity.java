package com.renbetia.activities;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.renbetia.R;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.model.homestatus.HomeStatusList;

/**
 * The launcher: asks for the notification permission (SampleActivity), fetches the push token,
 * then opens registration, or, once activated, the home of the school chosen last (the school
 * list while none is chosen).
 */
public class SplashActivity extends SampleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        NskFirebaseInstanceIdService.fetchFCMToken();
        HomeStatusList homeStatus = new Gson().fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        if (!NeverSkipSchoolPreferences.getActivationStatus()) {
            startActivity(new Intent(this, WelcomeActivity.class));
        } else if (homeStatus == null || homeStatus.getRes_data() == null) {
            startActivity(new Intent(this, SchoolListActivity.class));
        } else {
            HomeStatusList.HomeStatusData data = homeStatus.getRes_data();
            WelcomeActivity.openHome(this, data.getOpenScreen(), data.getSch_id(), data.getSch_name(), data.getStart_month(), data.getSocket_url());
        }
        finish();
    }
}
