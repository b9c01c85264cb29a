package com.renbetia.helpers;

import android.widget.TextView;

import com.google.gson.Gson;
import com.renbetia.R;
import com.renbetia.activities.FeeResponseActivity;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.model.homestatus.HomeStatusList;
import com.renbetia.utils.Utils;

/**
 * Fills the payment result screen's header from the cached home menu: the school logo and name,
 * its start month and live feed address.
 */
public class FeePaymentResponseActivityHelper {

    private final FeeResponseActivity activity;

    public FeePaymentResponseActivityHelper(FeeResponseActivity activity) {
        this.activity = activity;
    }

    /**
     * Makes no network call: it reads the home menu cached in preferences, then closes the
     * progress dialog the screen opened.
     */
    public void requestHomeStatusData() {
        HomeStatusList list = new Gson().fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        activity.schoolImageIV.setImageUrl(list.getRes_data().getSch_logo(), false);
        activity.startMonth = list.getRes_data().getStart_month();
        activity.schoolName = list.getRes_data().getSch_name();
        activity.socketUrl = list.getRes_data().getSocket_url();
        TextView schoolNameBar = activity.findViewById(R.id.school_name_BarTitle);
        schoolNameBar.setText(activity.schoolName);
        Utils.dismissProgressDialog(activity);
    }
}
