package com.renbetia.helpers;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renbetia.R;
import com.renbetia.activities.NewFeePaymentActivity;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.model.feepayment.FeePaymentActivityGetData;
import com.renbetia.model.feepayment.FeePaymentActivityStudentList;
import com.renbetia.model.homestatus.HomeStatusList;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.SchoolApiRequest;

import java.util.ArrayList;


/**
 * The fee dashboard's school work: fills the header and drawer from the cached home menu and
 * loads the school's students (getFeeActivity_V2), then has the dashboard show the first one.
 */
public class NewFeePaymentActivityHelper {

    private final NewFeePaymentActivity activity;
    /**
     * The parent's students in this school; filled by an "S" reply to requestStudentFeeData.
     */
    public ArrayList<FeePaymentActivityStudentList> feePaymentActivityStudentListArrayList;

    public NewFeePaymentActivityHelper(NewFeePaymentActivity activity) {
        this.activity = activity;
    }

    /**
     * Makes no network call: reads the cached home menu, fills the school logo, name, start month
     * and live feed address, then builds the drawer (which asks for the students).
     */
    public void requestHomeStatusData() {
        // Depends on a home status reply cached earlier. No dialog is closed here; the reply to
        // requestStudentFeeData closes it.
        HomeStatusList list = new Gson().fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        activity.schoolImageIV.setImageUrl(list.getRes_data().getSch_logo(), false);
        activity.startMonth = list.getRes_data().getStart_month();
        activity.schoolName = list.getRes_data().getSch_name();
        activity.socketUrl = list.getRes_data().getSocket_url();
        TextView schoolNameBar = activity.findViewById(R.id.school_name_BarTitle);
        schoolNameBar.setText(activity.schoolName);
        activity.setupHomeStatusListViews(list.getRes_data().getMenu_list());
    }

    /**
     * Posts "getFeeActivity_V2" for the school; a non-empty student list has the dashboard load
     * the first student, an empty one shows the "no information" view.
     */
    public void requestStudentFeeData(String schoolId) {
        SchoolApiRequest.post(activity, "getFeeActivity_V2", new SchoolApiRequest.Listener() {
            @Override
            public void onSuccess(String decoded) {
                // Closed before parsing, so the dialog goes away even if reading the reply fails.
                Utils.dismissProgressDialog(activity);
                Gson gson = new Gson();
                // Replaces the earlier list. The field is null when the reply has no stu_list, and
                // the check below treats that like an empty list.
                feePaymentActivityStudentListArrayList = gson.fromJson(decoded, FeePaymentActivityGetData.class).getRes_data().getStu_list();
                if (feePaymentActivityStudentListArrayList != null && !feePaymentActivityStudentListArrayList.isEmpty()) {
                    activity.No_information_fee_activity.setVisibility(View.GONE);
                    // The list is assigned above, before the dashboard is told to update.
                    activity.updateStudentFeeData();
                } else {
                    activity.No_information_fee_activity.setVisibility(View.VISIBLE);
                }
            }
        }, "sch_id", schoolId);
    }
}
