/*
 * Both requests post through SchoolApiRequest with their fields as name/value pairs after the
 * listener. On success each closes the progress dialog before handing a FeedbackThreadData parsed
 * from the reply to the activity, which does all the display.
 */
package com.renbetia.helpers;

import com.renbetia.activities.SpecificFeedbackActivity;
import com.renbetia.model.feedback.FeedbackThreadData;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.SchoolApiRequest;

/**
 * The feedback thread screen's server calls: the thread's messages, and the parent's reply,
 * whose answer is the thread with the reply added.
 */
public class SpecificFeedbackActivityHelper {

    private final SpecificFeedbackActivity activity;

    public SpecificFeedbackActivityHelper(SpecificFeedbackActivity activity) {
        this.activity = activity;
    }

    public void requestFeedbackThread(String schoolId, String masterId) {
        SchoolApiRequest.post(activity, "getFeedbackThread", new SchoolApiRequest.Listener() {
            @Override
            public void onSuccess(String decoded) {
                Utils.dismissProgressDialog(activity);
                // The explicit type argument fixes resData's result to FeedbackThreadData; the
                // null second argument and bean class match the reply call below.
                activity.updateThread(SchoolApiRequest.<FeedbackThreadData>resData(decoded, null, FeedbackThreadData.class));
            }
        }, "sch_id", schoolId, "master_id", masterId);
    }

    /**
     * Posts the same school and thread ids as requestFeedbackThread plus fb_message; its answer
     * goes to replySent instead of updateThread.
     */
    public void requestReply(String schoolId, String masterId, String message) {
        SchoolApiRequest.post(activity, "replyFeedback", new SchoolApiRequest.Listener() {
            @Override
            public void onSuccess(String decoded) {
                Utils.dismissProgressDialog(activity);
                activity.replySent(SchoolApiRequest.<FeedbackThreadData>resData(decoded, null, FeedbackThreadData.class));
            }
        }, "sch_id", schoolId, "master_id", masterId, "fb_message", message);
    }
}
