package com.renbetia.helpers;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Base64;

import com.renbetia.R;
import com.renbetia.constants.ApiConstants;
import com.renbetia.utils.AppLogger;
import com.renbetia.utils.ParentAppEncrypter;
import com.renbetia.utils.Utils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Uploads a student's new profile photo in the background: the request JSON with the photo
 * added (base64, with its file name) goes encrypted as nskdata, and the decrypted reply is
 * handed to the listener; the progress dialog is closed either way.
 */
public class UploadImageHelper extends AsyncTask<Void, Void, String> {

    private static final String URL = "https://parentapp.example/api/mapp4_v1.php";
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

    @Override
    protected String doInBackground(Void... voids) {
        ParentAppEncrypter encrypter = new ParentAppEncrypter();
        try {
            JSONObject json = new JSONObject(jsonRequest);
            json.put("file_name", image.getName());
            json.put("stu_photo", Base64.encodeToString(read(image), Base64.NO_WRAP));
            byte[] form = ("nskdata=" + URLEncoder.encode(encrypter.encrypt(json.toString()), "UTF-8")).getBytes(StandardCharsets.UTF_8);
            HttpURLConnection connection = (HttpURLConnection) new URL(ApiConstants.route(URL)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return encrypter.decrypt(new String(read(in), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            AppLogger.e("UploadImage", e.toString());
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        Utils.dismissProgressDialog(activity);
        if (response == null) {
            Utils.showAlertDialog(activity, "", activity.getResources().getString(
                    Utils.isNetworkAvailable(activity) ? R.string.server_error : R.string.network_error_message));
            return;
        }
        try {
            JSONObject reply = new JSONObject(response);
            if ("E".equals(reply.optString("res_stat"))) {
                Utils.makeToast(activity, reply.getJSONObject("res_data").optString("err_desc"));
            }
        } catch (Exception e) {
            AppLogger.e("UploadImage", e.toString());
        }
        listener.setUploadImageResponse(response);
    }

    private static byte[] read(File file) throws Exception {
        try (InputStream in = new FileInputStream(file)) {
            return read(in);
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
