package com.renbetia.helpers;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.renbetia.R;
import com.renbetia.activities.ContactDirectoryActivity;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.model.BaseResponseBean;
import com.renbetia.model.contactdirectory.ContactDirectory;
import com.renbetia.utils.AppLogger;
import com.renbetia.utils.ParentAppEncrypter;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.AbstractWebServiceClient;

import org.apache.http.Header;

import org.json.JSONObject;

/**
 * Fetches the school's contact directory and hands the contacts to the screen.
 */
public class ContactDirectoryActivityHelper {

    private static final String TAG = "CONTACT_API";
    private final ContactDirectoryActivity activity;
    private final ParentAppEncrypter encrypter = new ParentAppEncrypter();

    public ContactDirectoryActivityHelper(ContactDirectoryActivity activity) {
        this.activity = activity;
    }

    public void requestContactDirectory(String schoolId) {
        RequestParams requestParams = new RequestParams();
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("api_name", "getContactDirectory");
            jsonObj.put("app_key", "YOUR_APP_KEY");
            jsonObj.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObj.put("sch_id", schoolId);
            requestParams.put("nskdata", encrypter.encrypt(String.valueOf(jsonObj)));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        AbstractWebServiceClient.post("https://school-api.example/api/mapp4_v1.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                Utils.showAlertDialog(activity, "", activity.getResources().getString(
                        Utils.isNetworkAvailable(activity) ? R.string.server_error : R.string.network_error_message));
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                String decoded;
                try {
                    decoded = encrypter.decrypt(s);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                AppLogger.d(TAG, decoded);
                Gson gson = new Gson();
                Utils.dismissProgressDialog(activity);
                String status = gson.fromJson(decoded, BaseResponseBean.class).getRes_stat();
                if (status.equals("S")) {
                    activity.showContacts(gson.fromJson(decoded, ContactDirectory.class).getRes_data().getCon_list());
                } else if (status.equals("E")) {
                    Utils.makeToast(activity, gson.fromJson(decoded, com.renbetia.model.error.Error.class).getRes_data().getErr_desc());
                }
            }
        });
    }
}
