package com.renbetia.helpers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.renbetia.R;
import com.renbetia.activities.SchoolListActivity;
import com.renbetia.adapter.SchoolListAdapter;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.model.BaseResponseBean;
import com.renbetia.model.homestatus.HomeStatusList;
import com.renbetia.model.schoollist.SchoolList;
import com.renbetia.utils.AppLogger;
import com.renbetia.utils.ParentAppEncrypter;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Drives the school list's server calls: the parent's schools (kept in preferences for the next
 * visit) and the chosen school's home status, and filters the shown list as the parent types.
 */
public class SchoolListActivityHelper {

    private static final String TAG = "SCHOOL_LIST_API";
    private final SchoolListActivity activity;
    private final EditText searchET;
    private final TextView noDataTV;
    private final ArrayList<SchoolList.School> schools = new ArrayList<>();
    private final ArrayList<SchoolList.School> shownSchools = new ArrayList<>();
    private final ParentAppEncrypter encrypter = new ParentAppEncrypter();

    public SchoolListActivityHelper(SchoolListActivity activity, EditText searchET, TextView noDataTV) {
        this.activity = activity;
        this.searchET = searchET;
        this.noDataTV = noDataTV;
    }

    /**
     * Asks the server for the parent's schools; the reply is kept for later visits.
     */
    public void requestForSchoolList() {
        post(prepareRequest("getSchoolList", null), new Reply() {
            @Override
            public void onSuccess(String decoded) {
                NeverSkipSchoolPreferences.setSchoolList(decoded);
                requestSchoolDataShared(decoded);
            }
        });
    }

    /**
     * Shows a school list reply, fresh or kept from an earlier visit.
     */
    public void requestSchoolDataShared(String schoolListJson) {
        Utils.dismissProgressDialog(activity);
        SchoolList schoolList = new Gson().fromJson(schoolListJson, SchoolList.class);
        schools.clear();
        schools.addAll(schoolList.getRes_data().getSch_list());
        RecyclerView listView = activity.findViewById(R.id.schoolLV);
        listView.setAdapter(new SchoolListAdapter(activity, shownSchools));
        filter(searchET.getText().toString());
    }

    /**
     * Loads the chosen school's home menu, keeps it for the drawer screens and opens the screen it
     * names.
     */
    public void requestHomeStatusData(final String schoolId, final boolean dailyNotice) {
        JSONObject fields = new JSONObject();
        try {
            fields.put("sch_id", schoolId);
            fields.put("uid", "");
            fields.put("app_ver", NeverSkipSchoolPreferences.getRegistrationVersion());
            fields.put("device_id", NeverSkipSchoolPreferences.getRegId());
            fields.put("version_id", "134");
            fields.put("notification_id", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(prepareRequest("getHomeStatus_v12_ekya_v2", fields), new Reply() {
            @Override
            public void onSuccess(String decoded) {
                HomeStatusList homeStatus = new Gson().fromJson(decoded, HomeStatusList.class);
                NeverSkipSchoolPreferences.setHomeMenu(decoded);
                activity.startMonth = homeStatus.getRes_data().getStart_month();
                activity.schoolName = homeStatus.getRes_data().getSch_name();
                activity.socketUrl = homeStatus.getRes_data().getSocket_url();
                activity.setupHomeStatusListViews(homeStatus.getRes_data().getMenu_list(), homeStatus.getRes_data().getOpenScreen(), schoolId, dailyNotice);
            }
        });
    }

    /**
     * Filters the list as the parent types; the clear button shows while there is text, and the
     * no-data label while nothing matches.
     */
    public void ListFilterSearch(final Button clearButton, final TextView noDataMsg) {
        clearButton.setVisibility(View.GONE);
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                filter(s.toString());
            }
        });
    }

    private void filter(String text) {
        String query = text.trim().toLowerCase(Locale.ROOT);
        shownSchools.clear();
        for (SchoolList.School school : schools) {
            if (school.getSch_name().toLowerCase(Locale.ROOT).contains(query)) {
                shownSchools.add(school);
            }
        }
        RecyclerView listView = activity.findViewById(R.id.schoolLV);
        if (listView.getAdapter() != null) {
            listView.getAdapter().notifyDataSetChanged();
        }
        noDataTV.setVisibility(shownSchools.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * What to do with an "S" reply.
     */
    private interface Reply {
        void onSuccess(String decoded);
    }

    /**
     * Posts the payload; an "E" reply shows the server's message.
     */
    private void post(String encoded, final Reply reply) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("nskdata", encoded);
        AbstractWebServiceClient.post("https://school-api.example/api/mapp4_v1.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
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
                BaseResponseBean response = gson.fromJson(decoded, BaseResponseBean.class);
                Utils.dismissProgressDialog(activity);
                if (response.getRes_stat().equals("S")) {
                    reply.onSuccess(decoded);
                } else if (response.getRes_stat().equals("E")) {
                    com.renbetia.model.error.Error err = gson.fromJson(decoded, com.renbetia.model.error.Error.class);
                    if (err.getRes_data().getErr_desc() != null) {
                        Utils.makeToast(activity, err.getRes_data().getErr_desc());
                    }
                }
            }
        });
    }

    private String prepareRequest(String apiName, JSONObject fields) {
        try {
            JSONObject jsonObj = fields == null ? new JSONObject() : fields;
            jsonObj.put("api_name", apiName);
            jsonObj.put("app_key", "YOUR_APP_KEY");
            jsonObj.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            AppLogger.d(TAG, String.valueOf(jsonObj));
            return encrypter.encrypt(String.valueOf(jsonObj));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
