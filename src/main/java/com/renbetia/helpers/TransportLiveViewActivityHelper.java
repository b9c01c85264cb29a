/*
 * Makes one request, keyed only by the activity's schoolId field, which must be set before
 * getLiveTrackData runs. The reply parses as a LiveallDataBean, as on the all-vehicles map, and
 * goes to setLiveTrackData after the progress dialog closes.
 */
package com.renbetia.helpers;

import com.renbetia.activities.TransportLiveViewActivity;
import com.renbetia.model.livetrackAll.LiveallDataBean;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.SchoolApiRequest;

/**
 * Asks the server where the parent's child's bus is (getLiveTrack) for the child's transport
 * screen.
 */
public class TransportLiveViewActivityHelper {

    private final TransportLiveViewActivity activity;

    public TransportLiveViewActivityHelper(TransportLiveViewActivity activity) {
        this.activity = activity;
    }

    public void getLiveTrackData() {
        SchoolApiRequest.post(activity, "getLiveTrack", new SchoolApiRequest.Listener() {
            @Override
            public void onSuccess(String decoded) {
                Utils.dismissProgressDialog();
                // The type argument in front of resData fixes its result type to LiveallDataBean.
                activity.setLiveTrackData(SchoolApiRequest.<LiveallDataBean>resData(decoded, null, LiveallDataBean.class));
            }
        }, "sch_id", activity.schoolId);
    }
}
