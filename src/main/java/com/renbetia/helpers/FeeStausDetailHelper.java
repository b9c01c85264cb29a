package com.renbetia.helpers;

import com.google.gson.Gson;
import com.renbetia.activities.ClassroomActivity;
import com.renbetia.model.feepayment.FeePaymentActivityGetData;
import com.renbetia.model.feepayment.FeePaymentActivityStudentList;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.SchoolApiRequest;

import java.util.ArrayList;

/**
 * Loads one student's fees (getFeeActivity_V2) for the classroom's fee tab and opens its status
 * fragment, or its details fragment when the screen was opened for fee details (notify flag
 * "CLDT").
 */
public class FeeStausDetailHelper {

    /**
     * The fees of the student last loaded, read by FeeStatusFragment and FeeDetailsFragment; null
     * until a reply lists that student.
     */
    public static FeePaymentActivityStudentList studentFee;
    private final ClassroomActivity activity;

    public FeeStausDetailHelper(ClassroomActivity activity) {
        this.activity = activity;
    }

    public void requestFeeSatutsData(String schoolId, final String studentId) {
        SchoolApiRequest.post(activity, "getFeeActivity_V2", new SchoolApiRequest.Listener() {
            @Override
            public void onSuccess(String decoded) {
                Utils.dismissProgressDialog(activity);
                Gson gson = new Gson();
                // Reset before the search, so a reply that omits this student leaves null rather
                // than the previous student's fees.
                studentFee = null;
                ArrayList<FeePaymentActivityStudentList> students = gson.fromJson(decoded, FeePaymentActivityGetData.class).getRes_data().getStu_list();
                // There is no break, so if a student id appears twice, the last match wins.
                for (FeePaymentActivityStudentList student : students) {
                    if (student.getStu_id().equals(studentId)) {
                        studentFee = student;
                    }
                }
                // The constant comes first so a null notifyFlag falls through to the status
                // fragment.
                if ("CLDT".equals(activity.notifyFlag)) {
                    activity.showFeeDetailsFragment();
                } else {
                    activity.showFeeStatusFragment();
                }
            }
        }, "sch_id", schoolId);
    }
}
