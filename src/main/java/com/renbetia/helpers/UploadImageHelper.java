package com.renbetia.helpers;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Base64;

import com.renbetia.R;
import com.renbetia.utils.AppLogger;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.SchoolApiRequest;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * Uploads a student's new profile photo: the photo (base64, with its file name) is added to the
 * request JSON in the background, the request goes through SchoolApiRequest, and the decrypted
 * reply is handed to the listener; the progress dialog is closed either way.
 */
public class UploadImageHelper extends AsyncTask<Void, Void, String> {

    private final Activity activity;
    private final OnUploadApiListener listener;
    private final String jsonRequest;
    private final File image;

    /**
     * Receives the decrypted reply JSON of the upload.
     */
    public interface OnUploadApiListener {
        void setUploadImageResponse(String response);
    }

    public UploadImageHelper(Activity activity, OnUploadApiListener listener, String jsonRequest, File image) {
        this.activity = activity;
        this.listener = listener;
        this.jsonRequest = jsonRequest;
        this.image = image;
    }

    /**
     * The request with the photo added, or null when the photo cannot be read.
     */
    @Override
    protected String doInBackground(Void... voids) {
        // The buffer is sized from the file's length. If the file has shrunk by then, readFully
        // throws and the method returns null.
        byte[] photo = new byte[(int) image.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(image))) {
            in.readFully(photo);
            JSONObject json = new JSONObject(jsonRequest);
            json.put("file_name", image.getName());
            // NO_WRAP keeps the base64 text on one line, with no line breaks inside the JSON
            // string.
            json.put("stu_photo", Base64.encodeToString(photo, Base64.NO_WRAP));
            return json.toString();
        } catch (Exception e) {
            AppLogger.e("UploadImage", e.toString());
            return null;
        }
    }

    /**
     * Sends the request; an "E" reply's message shows as a toast, a failed request as an alert.
     */
    @Override
    protected void onPostExecute(String request) {
        // No request is sent on this path, so the dialog must be closed here.
        if (request == null) {
            Utils.dismissProgressDialog(activity);
            Utils.showAlertDialog(activity, "", activity.getString(R.string.photo_unreadable));
            return;
        }
        SchoolApiRequest.send(activity, request, new SchoolApiRequest.Reply() {
            @Override
            public void onReply(String decoded, String resStat) {
                Utils.dismissProgressDialog(activity);
                // Only an "E" reply is checked for a message, and there is no toast when
                // errorMessage gives null. The listener still gets the reply, "E" included.
                String message = "E".equals(resStat) ? SchoolApiRequest.errorMessage(decoded) : null;
                if (message != null) {
                    Utils.makeToast(activity, message);
                }
                listener.setUploadImageResponse(decoded);
            }

            @Override
            public void onFailure(String message) {
                Utils.dismissProgressDialog(activity);
                Utils.showAlertDialog(activity, "", message);
            }
        });
    }
}
