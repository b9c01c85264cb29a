package com.renbetia.model.contentlibrary;

import android.content.Context;

import com.google.gson.Gson;
import com.renbetia.webservices.SchoolApiRequest;

/**
 * Sends a getStudentLib_v3 request to the school API and hands the reply to the listener: "S"
 * and "N" replies as responses, an "E" reply's message or a failed request as a failure.
 */
public class ContentLibraryserviceProxy {

    private final Context context;
    private final ContentResponseListener listener;

    public ContentLibraryserviceProxy(Context context, ContentResponseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void getLibrary(ContentLibraryRequest request) {
        // The request's field names become the JSON keys, so renaming a field changes what the
        // server receives.
        SchoolApiRequest.send(context, new Gson().toJson(request), new SchoolApiRequest.Reply() {
            @Override
            public void onReply(String decoded, String resStat) {
                // Only "E" counts as a failure here; any other status, null included, is parsed
                // and passed on as a response.
                if ("E".equals(resStat)) {
                    listener.responseFailure(SchoolApiRequest.errorMessage(decoded));
                } else {
                    listener.responseSuccess(new Gson().fromJson(decoded, ContentLibraryResponse.class));
                }
            }

            @Override
            public void onFailure(String message) {
                // Network or server failures reach the same callback as "E" replies, so the
                // listener gets only a message and cannot tell them apart.
                listener.responseFailure(message);
            }
        });
    }
}
