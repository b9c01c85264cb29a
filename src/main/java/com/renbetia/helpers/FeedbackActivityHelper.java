package com.renbetia.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.renbetia.R;
import com.renbetia.activities.FeedBackListActivity;
import com.renbetia.activities.SpecificFeedbackActivity;
import com.renbetia.model.feedback.FeedbackListBeanData;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.SchoolApiRequest;

import java.util.ArrayList;

/**
 * The feedback list's server calls: the parent's feedback threads with the school, and a new
 * feedback sent from the add-feedback popup.
 */
public class FeedbackActivityHelper {

    private final FeedBackListActivity activity;

    public FeedbackActivityHelper(FeedBackListActivity activity) {
        this.activity = activity;
    }

    /**
     * Fetches the threads; the screen gets null when the request fails, which keeps its list.
     */
    public void requestForFeedbackList(String schoolId) {
        SchoolApiRequest.post(activity, "getFeedbackList", new SchoolApiRequest.Listener() {
            @Override
            public void onSuccess(String decoded) {
                ArrayList<FeedbackListBeanData> list = SchoolApiRequest.resData(decoded, "feed_list",
                        new TypeToken<ArrayList<FeedbackListBeanData>>() { }.getType());
                activity.updateRecyclerView(list);
            }

            @Override
            public void onFailure() {
                activity.updateRecyclerView(null);
            }
        }, "sch_id", schoolId);
    }

    /**
     * Sends a new feedback; once stored, the popup closes and the new thread opens, and the list
     * behind it reloads when it comes back. On an error the popup stays open.
     */
    public static void requestAddFeedback(final Activity activity, final String schoolId, String subject, String message, final Dialog popup) {
        SchoolApiRequest.post(activity, "addFeedback", new SchoolApiRequest.Listener() {
            @Override
            public void onSuccess(String decoded) {
                // The id of the newly stored thread; it goes to SpecificFeedbackActivity as its
                // master_id extra.
                String masterId = SchoolApiRequest.resData(decoded, "master_id", String.class);
                Utils.dismissProgressDialog(activity);
                // The popup is closed only on success, so after a failed send it keeps the typed
                // subject and message.
                popup.dismiss();
                Utils.makeToast(activity, activity.getString(R.string.feedback_sent));
                // The thread opens on top of the calling screen, which is not finished.
                Intent intent = new Intent(activity, SpecificFeedbackActivity.class);
                intent.putExtra("master_id", masterId);
                intent.putExtra("school_id", schoolId);
                activity.startActivity(intent);
            }
        }, "sch_id", schoolId, "fb_subject", subject, "fb_message", message);
    }
}
