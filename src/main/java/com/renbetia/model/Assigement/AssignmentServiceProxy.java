package com.renbetia.model.Assigement;

import android.content.Context;

import com.google.gson.Gson;
import com.renbetia.webservices.SchoolApiRequest;

/**
 * Sends a getAssignments request to the school API and hands the reply to the listener: "S" and
 * "N" replies as responses, an "E" reply's message or a failed request as a failure.
 */
public class AssignmentServiceProxy {

    private final Context context;
    private final AssigenmentResponseListener listener;

    public AssignmentServiceProxy(Context context, AssigenmentResponseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void getAssignments(AssignmentRequest request) {
        // The request is serialized by Gson, so its field names become the JSON keys.
        SchoolApiRequest.send(context, new Gson().toJson(request), new SchoolApiRequest.Reply() {
            @Override
            public void onReply(String decoded, String resStat) {
                // "E" is checked before parsing, so an error reply is never turned into an
                // AssignmentResponse.
                if ("E".equals(resStat)) {
                    listener.responseFailure(SchoolApiRequest.errorMessage(decoded));
                } else {
                    listener.responseSuccess(new Gson().fromJson(decoded, AssignmentResponse.class));
                }
            }

            @Override
            public void onFailure(String message) {
                listener.responseFailure(message);
            }
        });
    }
}
