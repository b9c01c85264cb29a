package com.renbetia.helpers;

import android.widget.TextView;

import com.google.gson.Gson;
import com.renbetia.R;
import com.renbetia.activities.FeeResponseActivity;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.model.homestatus.HomeStatusList;
import com.renbetia.utils.Utils;

/**
 * Fills the payment result screen's header, the school logo and name, from the cached home menu.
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
        // Reads the raw home status reply cached by ClassroomActivityHelper or
        // LoungeActivityHelper, so one of those must have stored a reply before this screen opens.
        HomeStatusList list = new Gson().fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        activity.schoolImageIV.setImageUrl(list.getRes_data().getSch_logo(), false);
        ((TextView) activity.findViewById(R.id.school_name_BarTitle)).setText(list.getRes_data().getSch_name());
        Utils.dismissProgressDialog(activity);
    }
}
