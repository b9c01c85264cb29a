/*
 * Loads a student's fee list, lets a parent choose fees and accept terms, and pays through the
 * GrayQuest payment SDK. onCreate binds the views and starts the fee-detail call, which looks up
 * the device's public IP and then posts to the fee endpoint; the reply fills the student header
 * and a checkbox list whose checked total and selection are kept in paidAmt and jsonData. Tapping
 * the pay bar, once the terms box is ticked and something is selected, posts the
 * add-online-payment request. Its reply fills the gateway, customer and student fields that
 * openSDK reads to launch the SDK. The SDK's success or failure result is sent back to the server
 * with trans_id and stuId added, then the result screen opens and this one finishes.
 */
package com.renbetia.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.grayquest.android.payment.sdk.GQPaymentSDK;
import com.grayquest.android.payment.sdk.GQPaymentSDKListener;
import com.renbetia.R;
import com.renbetia.adapter.FeeListCheckBoxAdapter;
import com.renbetia.constants.ApiConstants;
import com.renbetia.fragments.FeeStudentSwitchFragment;
import com.renbetia.helpers.FeePaymentWebActivityHelper;
import com.renbetia.imagecaching.MenorImageView;
import com.renbetia.model.BaseResponseBean;
import com.renbetia.model.feepayment.AddOnlinePaymentData;
import com.renbetia.model.feepayment.FeeSwitchActivityGetData;
import com.renbetia.utils.AppLogger;
import com.renbetia.utils.Utils;
import com.renbetia.views.TextViewWithFont;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the student-switch fragment's listener and the SDK listener; the SDK reports its
 * outcome through onSuccess, onFailed and onCancel below, because openSDK passes this activity to
 * GQPaymentSDK.initiate.
 */
public class FeePaymentWebActivity extends AppCompatActivity implements FeeStudentSwitchFragment.SelectListener, GQPaymentSDKListener{
    @BindView(R.id.feedesclist)
    TextViewWithFont feeDescList;
    @BindView(R.id.bheaderRL)
    LinearLayout bheaderRL;
    public TextView mTitle;
    public LinearLayout down;
    public TextView download,pay_now_card;
    @BindView(R.id.fee_amount)
    TextViewWithFont fee_amount;
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    public MenorImageView schoolImageIV;
    private DrawerLayout mSlideMenuDrawerLayout;
    private FrameLayout mContentFrameLayout;
    public ListView mDrawerListListView;
    public CheckBox checkBox;
    public LinearLayout No_information_fee_activity;
    /**
     * The fields below start as empty strings (jsonData as an empty selection list) so the fee
     * callbacks and the payment request can read them before any server response has filled them
     * in.
     */
    public   String uId = "";
    public   String FD_= "";
    public   String defaulterMessage= "Please contact School Administrator";
    public FeePaymentWebActivityHelper helper;
    public String schoolName;
    public String schoolId;
    public   String showSchListFlag;
    public String socketUrl;
    private FeeStudentSwitchFragment dialog;
    public int studentIndex = 0;
    /**
     * gwId, gatWayCode, flag, schId and termCondition are set from the fee-details reply on the UI
     * thread; the first three are then copied into the add-payment request by
     * prepareAddOnlinePayment.
     */
    public String gwId = "";
    /**
     * HTML text shown in the terms dialog; it stays empty until the fee details arrive, so ticking
     * the box earlier opens a dialog with no message.
     */
    public String termCondition = "";
    @BindView(R.id.student_profile)
    MenorImageView student_profile;
    public String logoImg = "";
    public String startMonth;
    /**
     * Checked total as a decimal string, e.g. a total of 1500 becomes "1500", and is sent as
     * paid_amt.
     */
    public String paidAmt = "";
    public  String schId = "";
    public String gatWayCode = "";
    public  String flag = "";
    /**
     * The text "[]" marks an empty selection: responsePage compares against exactly this string,
     * and it stays "[]" when the fee list comes back empty.
     */
    public String jsonData = "[]";
    @BindView(R.id.student_name_tv)
    TextViewWithFont student_name_tv;
    @BindView(R.id.stu_details)
    TextViewWithFont stu_details;
    /**
     * Static, so the last fee headers parsed from an add-payment response stay visible across
     * instances of this screen until the next add-payment response replaces them, or clears them
     * when it has none. openSDK sends whatever value is held here at that time, which can be null.
     */
    public static JSONObject feeHeaserDy;

    /**
     * trans_id down to themeColor are overwritten by each successful add-payment reply; openSDK
     * reads them, and onSuccess and onFailed add trans_id and stuId to the result they send back.
     */
    public String trans_id = "";
    public String result = "";
    public String urlLive = "";
    public String env = "";
    public String client_id = "";
    /**
     * Gateway credentials from the reply's auth block; they go into the SDK config's auth object,
     * which openSDK strips from the copy it logs.
     */
    public String client_secret_key = "";
    public String api_key = "";
    public String stuId = "";
    public String mobNo = "";
    public String refId = "";
    public String cusName = "";
    public String cusEmail = "";
    public String stuName = "";
    public String stuType = "";
    public String slug = "";
    public String udf1 = "";
    public String udf2 = "";
    public String udf3 = "";
    public String module = "";
    public String parent_name = "";
    public String parent_email = "";
    public String parent_number = "";
    public String class_stream_gender = "";
    public String logoUrl = "";
    /**
     * Set from the reply's customizations, or to "#5667FF" when the reply has none, and sent as
     * theme.theme_color.
     */
    public String themeColor = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_fee_activity);
        // Must run before anything reads the @BindView fields: backArrowPressed uses
        // messageBackArrowBtn, and the fee callback writes student_name_tv and stu_details.
        ButterKnife.bind(this);
        setUpToolbar();
        // Shows the loading dialog, starts the fee request and finds down and pay_now_card;
        // clickListeners and setCheckBox use those views, so it has to run before them.
        initViews();
        clickListeners();
        // Applies the checkbox's starting look; if the layout starts it checked, this also opens
        // the terms dialog at once.
        setCheckBox();
    }
    /**
     * Fetches the fee details on a background thread and fills the student header and fee list on
     * the UI thread. A failure is logged, then showFeeDetailsError closes the progress dialog shown
     * in initViews and tells the user.
     */
    public void getFeeDetailsWithHeaders(final Context context) {

        // A new client is built on every call, so no connection pool or settings are shared with
        // the other requests in this class.
        final OkHttpClient client = new OkHttpClient();
        final String token = ApiConstants.FeeToken;

        // The IP lookup uses a blocking HttpURLConnection, and Android rejects network I/O on the
        // main thread, so it runs on a plain background thread.
        new Thread(() -> {
            try {

                // 1️⃣ Get Public IP
                HttpURLConnection ipConnection =
                        (HttpURLConnection) new URL(ApiConstants.route("https://api.ipify.org")).openConnection();

                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(ipConnection.getInputStream()));

                // Only the first line of the reply is read and used as the client address in the
                // headers below. If the lookup throws, the outer catch logs it, shows the error and no
                // fee request is sent.
                String clientIp = reader.readLine();
                reader.close();

                // 2️⃣ Empty body
                RequestBody body = RequestBody.create("", null);

                // 3️⃣ Build request with headers
                Request request = new Request.Builder()
                        .url(ApiConstants.route("https://api.feeportal.example/api/parentapp/fees/getfeedetails"))
                        .post(body)
                        .addHeader("Connection", "close")
                        .addHeader("X-Real-Ip", clientIp)
                        .addHeader("X-Forwarded-Proto", "https")
                        .addHeader("Incap-Client-Ip", clientIp)
                        .addHeader("X-Forwarded-For", clientIp)
                        .addHeader("Cdn-Loop", "IncapCDN; id=\"YOUR_CDN_ID\"")
                        .addHeader("Content-Length", "0")
                        .addHeader("Host", Uri.parse(
                                "https://api.feeportal.example/api/parentapp/fees/getfeedetails").getHost())
                        .addHeader("Accept", "/")
                        .addHeader("User-Agent",
                                "Mozilla/5.0 (Linux; Android 17; Pixel 4) " +
                                        "AppleWebKit/537.36 (KHTML, like Gecko) " +
                                        "Chrome/110.0.0.0 Mobile Safari/537.36")
                        .addHeader("Token", token)
                        .build();

                // 4️⃣ Execute Request
                client.newCall(request).enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Runs on an OkHttp worker thread; showFeeDetailsError moves to the UI thread.
                        Log.e(EventBus.TAG, "API call failed: " + e.getMessage());
                        showFeeDetailsError();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        // A non-2xx status or a missing body goes straight to the error dialog
                        // without reading anything.
                        if (response.isSuccessful() && response.body() != null) {

                            // string() reads the whole body and closes it, so the body can be
                            // consumed only once.
                            String responseBody = response.body().string();
                            Log.d(EventBus.TAG, "API Response:------> " + responseBody);

                            try {
                                Gson gson = new Gson();
                                // Gson returns null for an empty body; the chained getRes_data
                                // then throws and the catch below shows the error.
                                FeeSwitchActivityGetData.ResData res_data =
                                        gson.fromJson(responseBody, FeeSwitchActivityGetData.class).getRes_data();

                                // The only caller passes this activity. With any other context the
                                // UI is never updated and the loading dialog is never dismissed.
                                if (context instanceof FeePaymentWebActivity) {

                                    ((Activity) context).runOnUiThread(() -> {

                                        try {

                                            // Update UI
                                            student_name_tv.setText(res_data.getStu_name());
                                            stu_details.setText(res_data.getClsecadmNo());

                                            student_profile.setImageUrl(
                                                    res_data.getStu_image(), true);

                                            // Store important values
                                            logoImg = res_data.getLogo_path();
                                            gwId = res_data.getGw_id();
                                            schId = res_data.getSchId();
                                            termCondition = res_data.getTerm_condition();
                                            flag = res_data.getGwmedium();
                                            gatWayCode = res_data.getPgp_code();

                                            // ListView Setup
                                            List<FeeSwitchActivityGetData.OutputResultItem>
                                                    outputList =
                                                    res_data.getOutputresultArray();

                                            ListView myListView =
                                                    findViewById(R.id.my_list_view);

                                            // With a null or empty list no adapter is set, the pay
                                            // label keeps its layout text, and jsonData stays
                                            // "[]", so the pay bar does nothing.
                                            if (outputList != null &&
                                                    !outputList.isEmpty()) {

                                                FeeListCheckBoxAdapter adapter =
                                                        new FeeListCheckBoxAdapter(
                                                                FeePaymentWebActivity.this,
                                                                outputList);

                                                myListView.setAdapter(adapter);

                                                // Total of the items the adapter starts with
                                                // checked; for a total of 1500 the label reads "Pay
                                                // Now Rs 1500" and paidAmt becomes "1500".
                                                int amount = adapter.getCheckedAmountTotal();
                                                pay_now_card.setText(
                                                        String.format("Pay Now Rs %s", amount));

                                                paidAmt = String.valueOf(amount);
                                                // The checked items are serialized as a JSON array
                                                // string; this is what responsePage compares with
                                                // "[]" and what becomes json_data.
                                                jsonData = adapter.getCheckedJsonDataList().toString();
                                                System.out.println("JsonData ------->> "+jsonData);

                                                // Runs on every change in selection and keeps the
                                                // label, paidAmt and jsonData in step, so a tap on
                                                // the pay bar always sends the current selection.
                                                adapter.setOnAmountChangedListener(total -> {
                                                    pay_now_card.setText(
                                                            String.format("Pay Now Rs %s", total));
                                                    paidAmt = String.valueOf(total);
                                                    jsonData = adapter.getCheckedJsonDataList().toString();
                                                    System.out.println("Updated JsonData ------->> "+jsonData);
                                                });
                                            }

                                            // The loading dialog is dismissed only once the header
                                            // and list are filled; every failure path dismisses it
                                            // through showFeeDetailsError instead.
                                            Utils.dismissProgressDialog();

                                        } catch (Exception uiEx) {
                                            Log.e(EventBus.TAG,
                                                    "UI update error: " +
                                                            uiEx.getMessage());
                                            showFeeDetailsError();
                                        }
                                    });
                                }

                            } catch (Exception parseEx) {
                                Log.e(EventBus.TAG,
                                        "JSON parse error: " +
                                                parseEx.getMessage());
                                showFeeDetailsError();
                            }

                        } else {
                            Log.w(EventBus.TAG,
                                    "API response not successful: " +
                                            response.code());
                            showFeeDetailsError();
                        }
                    }
                });

            } catch (Exception e) {
                Log.e(EventBus.TAG,
                        "Error building request: " +
                                e.getMessage());
                showFeeDetailsError();
            }

        }).start();
    }

    /**
     * Closes the loading dialog and tells the user that the fee details could not be loaded.
     */
    private void showFeeDetailsError() {
        // Callers run on background or OkHttp threads, so the dialog work is posted to the UI
        // thread.
        runOnUiThread(() -> {
            Utils.dismissProgressDialog(FeePaymentWebActivity.this);
            // server_error is shown when the device reports a network, network_error_message when
            // it does not.
            Utils.showAlertDialog(FeePaymentWebActivity.this, "", getString(Utils.isNetworkAvailable(FeePaymentWebActivity.this)
                    ? R.string.server_error : R.string.network_error_message));
        });
    }

    /**
     * Builds the add-payment body from the gateway values of the fee reply and the current
     * selection. All values are strings; if a put throws, the partly filled object is still
     * returned.
     */
    private JSONObject prepareAddOnlinePayment() {
        JSONObject requestJsonObject = new JSONObject();
        try {
            requestJsonObject.put("GatwayCode", gatWayCode);
            requestJsonObject.put("gw_id", gwId);
            requestJsonObject.put("addOnlineFlag", flag);
            requestJsonObject.put("paid_amt",paidAmt);
            // jsonData goes in as a string, so the array arrives quoted, e.g.
            // "json_data":"[{...}]", not as a nested JSON array.
            requestJsonObject.put("json_data",jsonData);
            AppLogger.d("Data >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> ", requestJsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestJsonObject;
    }

    /**
     * Posts the selection to the add-payment endpoint and, on a status of "S" with a complete
     * script, stores the SDK values and calls openSDK. It runs asynchronously; every outcome
     * dismisses the progress dialog and shows either an alert, a toast or the SDK.
     */
    public void requestAddOnlinePayment() {

        OkHttpClient client = new OkHttpClient();
        JSONObject data = prepareAddOnlinePayment();
        String json = data.toString();

        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));

        String token = "";
        try {
            // Step 1: Decode Base64
            byte[] decodedBytes = Base64.decode(ApiConstants.FeeToken, Base64.DEFAULT);

            // Step 2: Convert to String (JSON)
            String decodedString = new String(decodedBytes, StandardCharsets.UTF_8);

            // Step 3: Parse JSON and get token value
            JSONObject jsonObject = new JSONObject(decodedString);
            // When the JSON has no "token" key, the raw FeeToken is used instead.
            token = jsonObject.optString("token", ApiConstants.FeeToken);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Build request
        Request request = new Request.Builder()
                .url(ApiConstants.route("https://api.feeportal.example/api/parentapp/fees/addonlinepayment"))
                .post(body)
                .addHeader("Connection", "close")
                .addHeader("Accept", "application/json")
                .addHeader("User-Agent", "Mozilla/5.0 (Linux; Android 17; Pixel 4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/110.0.0.0 Mobile Safari/537.36")
                .addHeader("Token", token)
                .addHeader("Content-Type", "application/json")
                .build();

        // Logs only whether the token is set, never its value.
        AppLogger.d(EventBus.TAG, "Token >>>>-------<<<< " + (token.isEmpty() ? "empty" : "set"));
        AppLogger.d(EventBus.TAG, "Request Body >>>> " + json);

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Failure callbacks arrive on an OkHttp thread, so the dialog and alert work is
                // posted to the UI thread.
                runOnUiThread(() -> {
                    AppLogger.d(EventBus.TAG, "--------------------------> Failed --- " + e.getMessage());
                    Utils.dismissProgressDialog(FeePaymentWebActivity.this);

                    // An alert tells a missing connection apart from a failure on the server side.
                    if (!Utils.isNetworkAvailable(FeePaymentWebActivity.this)) {
                        Utils.showAlertDialog(FeePaymentWebActivity.this, "", getString(R.string.network_error_message));
                    } else {
                        Utils.showAlertDialog(FeePaymentWebActivity.this, "", getString(R.string.server_error));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the OkHttp thread, because string() can block on the
                // network. The HTTP status is not consulted, so any body goes through the res_stat
                // check.
                String responseBody = response.body().string();

                runOnUiThread(() -> {
                    // The body carries gateway credentials, so it is not logged
                    AppLogger.d(EventBus.TAG, "--------------------------> AddOnline Success *** ");
                    // The dialog is dismissed before parsing, so every branch below leaves it
                    // closed.
                    Utils.dismissProgressDialog(FeePaymentWebActivity.this);

                    try {
                        Gson gson = new Gson();
                        // The first parse reads only res_stat; the body is then parsed again as
                        // the type that status implies.
                        BaseResponseBean base = gson.fromJson(responseBody, BaseResponseBean.class);

                        // A null res_stat throws here and ends in the generic server-error toast.
                        // A status other than "S" or "E" shows nothing.
                        if (base.getRes_stat().equals("S")) {
                            AddOnlinePaymentData responseData = gson.fromJson(responseBody, AddOnlinePaymentData.class);
                            AddOnlinePaymentData.ResData resData = responseData.getRes_data();

                            // A reply marked "S" that lacks res_data or script only shows the
                            // server-error toast; openSDK is not called.
                            if (resData != null) {
                                trans_id = resData.getTrans_id();
                                result = resData.getResult();
                                urlLive = resData.getUrlLive();

                                if (resData.getScript() != null) {

                                    // STORE IN OBJECT
                                    AddOnlinePaymentData.ResData.Script script = resData.getScript();

                                    env = script.getEnv();
                                    refId = script.getReference_id();

                                    // These nested getters (auth, customer, student, pp_config,
                                    // udf, notes) are not null-checked. If any of them is missing,
                                    // the outer catch takes over, openSDK is never reached, and
                                    // the user gets a generic server error.
                                    client_id = script.getAuth().getClient_id();
                                    client_secret_key = script.getAuth().getclient_secret_key();
                                    api_key = script.getAuth().getgq_api_key();

                                    stuId = script.getStudent_id();
                                    mobNo = script.getCustomer_mobile();

                                    cusName = script.getCustomer_details().getCustomer_first_name();
                                    cusEmail = script.getCustomer_details().getCustomer_email();

                                    stuName = script.getStudent_details().getStudent_first_name();
                                    stuType = script.getStudent_details().getStudent_type();
                                    slug = script.getPp_config().getSlug();

                                    if(script != null) {
                                        feeHeaserDy = null;
                                        if (script.getFee_headers() != null) {
                                            feeHeaserDy = script.getFee_headers().toJsonObject();
                                            System.out.println("########### --- "+feeHeaserDy.toString());
                                        }
                                    }

                                    udf1 = script.getUdf_details().getUdf_1();
                                    udf2 = script.getUdf_details().getUdf_2();
                                    udf3 = script.getUdf_details().getUdf_3();

                                    module = script.getNotes().getModule();
                                    parent_name = script.getNotes().getParent_name();
                                    parent_email = script.getNotes().getParent_email();
                                    parent_number = script.getNotes().getParent_number();
                                    class_stream_gender = script.getNotes().getClass_stream_gender();

                                    // A null logoUrl makes openSDK's put drop the logo_url key
                                    // altogether.
                                    logoUrl = script.getCustomizations() != null
                                            ? script.getCustomizations().getLogo_url()
                                            : null;
                                    if(script.getCustomizations()!=null) {
                                        themeColor = script.getCustomizations().getTheme_color();
                                    }else{
                                        themeColor = "#5667FF";
                                    }

                                    // Open SDK
                                    openSDK();

                                } else {
                                    Utils.makeToast(FeePaymentWebActivity.this, getString(R.string.server_error));
                                }

                            } else {
                                Utils.makeToast(FeePaymentWebActivity.this, getString(R.string.server_error));
                            }

                        } else if (base.getRes_stat().equals("E")) {
                            // The server's error description, when there is one, is shown to the
                            // user.
                            com.renbetia.model.error.Error error = gson.fromJson(responseBody, com.renbetia.model.error.Error.class);
                            // A null res_data throws here and falls into the catch, which shows
                            // the generic server-error toast instead.
                            if (error.getRes_data().getErr_desc() != null) {
                                System.out.println("Getting Error >>>>>>>>>>>>>>>>>>--------->");
                                Utils.makeToast(FeePaymentWebActivity.this, error.getRes_data().getErr_desc());
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("Getting Error >>>>>>>>>>>>>>>>>>--------->");
                        Utils.makeToast(FeePaymentWebActivity.this, getString(R.string.server_error));
                    }
                });
            }
        });
    }

    /**
     * Turns the stored add-payment values into the SDK's config and prefill objects and starts the
     * payment flow. It depends on requestAddOnlinePayment having just filled the fields; called
     * with the defaults, it sends empty strings.
     */
    public void openSDK() {

        // config holds auth, identity, UDF, customization and fee headers; prefill holds only
        // student_details and notes.
        JSONObject config = new JSONObject();
        JSONObject prefillObject = new JSONObject();

        try {
            // AUTH
            JSONObject authObj = new JSONObject();
            authObj.put("client_id", client_id);
            authObj.put("client_secret_key", client_secret_key);
            authObj.put("gq_api_key", api_key);
            config.put("auth", authObj);

            // ROOT
            config.put("student_id", stuId);
            config.put("env", env);
            config.put("customer_number", mobNo);

            // CUSTOMER DETAILS (inside config)
            JSONObject customerDetails = new JSONObject();
            // Null values are left out; org.json's put also removes a key when given null, so a
            // null field never appears as a key.
            if(cusName!=null)customerDetails.put("customer_first_name", cusName);
            if(cusEmail!=null)customerDetails.put("customer_email", cusEmail);

            // STUDENT DETAILS (inside prefill)
            JSONObject studentDetails = new JSONObject();
            if(stuName!=null)studentDetails.put("student_first_name", stuName);
            if(stuType!=null)studentDetails.put("student_type", stuType);

            // UDF
            JSONObject udf = new JSONObject();
            // A null udf value drops that key from udf_details instead of sending a JSON null.
            udf.put("udf_1", udf1);
            udf.put("udf_2", udf2);
            udf.put("udf_3", udf3);
            config.put("udf_details", udf);

            // NOTES (inside prefill)
            JSONObject notes = new JSONObject();
            if(module!=null)notes.put("module", module);
            if(parent_name!=null)notes.put("parent_name", parent_name);
            if(parent_email!=null)notes.put("parent_email", parent_email);
            if(parent_number!=null)notes.put("parent_number", parent_number);
            if(class_stream_gender!=null)notes.put("class_stream_gender", class_stream_gender);

            JSONObject theme = new JSONObject();
            theme.put("theme_color", themeColor);

            JSONObject ppconfig = new JSONObject();
            if(slug !=null)ppconfig.put("slug", slug);

            // CUSTOMIZATION
            JSONObject customization = new JSONObject();
            customization.put("logo_url", logoUrl);
            customization.put("theme", theme);
            config.put("customization", customization);
            config.put("env", env);
            config.put("auth", authObj);
            if(stuId!=null) config.put("student_id", stuId);
            // reference_id here is the script's reference id; the SDK callbacks below instead
            // report trans_id under the same key.
            if(refId!= null)config.put("reference_id", refId);
            config.put("customer_details", customerDetails);
            config.put("pp_config",ppconfig);
            // Reads the static field; when the last reply had no fee headers it is null and the
            // key is left out.
            config.put("fee_headers",feeHeaserDy);


            // PREFILL
            prefillObject.put("student_details", studentDetails);
            prefillObject.put("notes", notes);

            // DEBUG LOGS (credentials left out)
            JSONObject loggedConfig = new JSONObject(config.toString());
            loggedConfig.remove("auth");
            Log.d("GQ_SDK_Config", "Config: " + loggedConfig.toString(4));
            Log.d("GQ_SDK_Config", "Prefill: " + prefillObject.toString(4));

            // OPEN SDK
            GQPaymentSDK.initiate(this, config, prefillObject);

        } catch (JSONException e) {
            // On a JSONException the SDK is never opened and the user sees no message.
            e.printStackTrace();
            Log.e("GQ_SDK_Error", "JSON Exception in openSDK: " + e.getMessage());
        }
    }

    /**
     * Shows the loading dialog before the fee request starts. That request's result or failure
     * dismisses it.
     */
    private void initViews() {
        // Shown before the request starts; the fee callback or showFeeDetailsError dismisses it.
        Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
        helper = new FeePaymentWebActivityHelper(this);
       // The request is asynchronous; its UI work is posted to the main thread and runs after
       // onCreate returns, by which time the views below have been found.
       getFeeDetailsWithHeaders(this);
        dialog = new FeeStudentSwitchFragment();
        No_information_fee_activity = findViewById(R.id.No_information_fee_activity);
        down = findViewById(R.id.down);
        download = findViewById(R.id.download);
        pay_now_card = findViewById(R.id.pay_now_card);
    }

    /**
     * Sets up the toolbar title and finds the drawer, checkbox and pay label views; it runs before
     * initViews, which finds pay_now_card again.
     */
    private void setUpToolbar() {
        Toolbar messageListToolBar = findViewById(R.id.messageListToolbar);
        setSupportActionBar(messageListToolBar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        schoolImageIV = findViewById(R.id.schoolImageIV);
        mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = findViewById(R.id.dashboard_DrawerLayout);
        checkBox = findViewById(R.id.terms_condition_checkbox);
        pay_now_card = findViewById(R.id.pay_now_card);
        mTitle = messageListToolBar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(getString(R.string.fee_activity));
    }
    private void clickListeners() {
        backArrowPressed();
        responsePage();
        if (checkBox != null) {
            // Every toggle reapplies the pay bar's look, and each change to checked opens the
            // terms dialog again.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> setCheckBox());
        }
    }

    /**
     * Makes the pay bar look enabled (green curved button, black text) when terms are ticked and
     * disabled (white button, gray text) otherwise. The real gate is in responsePage.
     */
    private void setCheckBox() {

        if (checkBox != null) {
            if (checkBox.isChecked()) {
                down.setBackgroundColor(ContextCompat.getColor(this, R.color.green));
                pay_now_card.setTextColor(ContextCompat.getColor(this, R.color.black));
                down.setBackground(ContextCompat.getDrawable(this, R.drawable.edge_curved_teal_button));
                // Shown on every change to checked, so the terms are displayed each time the box
                // is ticked.
                setAlertBox();
            } else {
                down.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
                 pay_now_card.setTextColor(ContextCompat.getColor(this, R.color.d_gray));
                down.setBackground(ContextCompat.getDrawable(this, R.drawable.edge_curved_white_button));
            }
        }
    }

    private void setAlertBox () {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Terms & Conditions");
        // The mode argument to fromHtml exists from API 24; older devices use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setMessage(Html.fromHtml(termCondition, Html.FROM_HTML_MODE_LEGACY));
        } else {
            builder.setMessage(Html.fromHtml(termCondition));
        }

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss(); // Dismiss the dialog on OK click
            }
        });
        builder.setCancelable(true);
        // Create and show the AlertDialog
        AlertDialog alertDialog = builder.create();
        // The dialog's message and title views exist only after show(), so the lookups below must
        // come after it.
        alertDialog.show();

        // Set text color of the message and title
        TextView messageTextView = alertDialog.findViewById(android.R.id.message);
        // The title view is found by its platform id name; if the lookup yields no id,
        // findViewById returns null and the null check skips styling.
        TextView titleTextView = alertDialog.findViewById(getResources().getIdentifier("alertTitle", "id", "android"));

        if (messageTextView != null) {
            messageTextView.setTextColor(Color.BLACK); // Set text color to black
        }

        if (titleTextView != null) {
                // 150 pixels of left padding push the title to the right; the value is raw pixels,
                // not dp.
                titleTextView.setPadding(150, 0, 0, 0); // Set padding for title
            titleTextView.setTextColor(Color.BLACK); // Set title text color to black
        }
    }


    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(v -> onBackPressed());
    }
    private void responsePage () {
        // A tap sends the payment request only when the terms box is ticked and at least one fee
        // is selected; otherwise it only prints to standard output.
        down.setOnClickListener(v->{
          if(checkBox.isChecked()) {
            // Compares against the exact text "[]", which is jsonData's starting value and the
            // serialized form of an empty selection.
            if(!jsonData.equals("[]")){
              requestAddOnlinePayment();
            } else {
                System.out.println("Empty >>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            }
          }else {
              System.out.println("Empty >>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
          }
        });
   }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onSelectCompleteListener() {
        System.out.println("Tap working  -------->>>>>>>");
    }


    /**
     * Posts the SDK's enriched result to the fee success endpoint on a background thread, using
     * the same IP lookup and headers as the fee-detail call. Every failure is only logged; no UI
     * is shown except dismissing the progress dialog after a successful reply.
     */
    private void getReturnResponseWithHeaders(final JSONObject json, final Context context) {

        final OkHttpClient client = new OkHttpClient();
        // The raw FeeToken is sent, not the decoded token requestAddOnlinePayment uses.
        final String token = ApiConstants.FeeToken;

        new Thread(() -> {
            try {

                // 1️⃣ Get Public IP
                HttpURLConnection ipConnection =
                        (HttpURLConnection) new URL(ApiConstants.route("https://api.ipify.org")).openConnection();

                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(ipConnection.getInputStream()));
                String clientIp = reader.readLine();
                reader.close();

                // 2️⃣ Convert JSONObject to RequestBody
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                // The same literal feeds the routed request URL and the Host header.
                String requestUrl = "https://api.feeportal.example/api/parentapp/fees/success";
                System.out.println("Api Url >>>>>>>>>>>> "+requestUrl);
                RequestBody body = RequestBody.create(json.toString(), JSON);


                // 3️⃣ Build request with headers
                Request request = new Request.Builder()
                        .url(ApiConstants.route(requestUrl))
                        .post(body)
                        .addHeader("Connection", "close")
                        .addHeader("X-Real-Ip", clientIp)
                        .addHeader("X-Forwarded-Proto", "https")
                        .addHeader("Incap-Client-Ip", clientIp)
                        .addHeader("X-Forwarded-For", clientIp)
                        .addHeader("Cdn-Loop", "IncapCDN; id=\"YOUR_CDN_ID\"")
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Host", Uri.parse(requestUrl).getHost())
                        .addHeader("Accept", "*/*")
                        .addHeader("User-Agent",
                                "Mozilla/5.0 (Linux; Android 17; Pixel 4) " +
                                        "AppleWebKit/537.36 (KHTML, like Gecko) " +
                                        "Chrome/110.0.0.0 Mobile Safari/537.36")
                        .addHeader("Token", token)
                        .build();

                // 4️⃣ Execute Request
                client.newCall(request).enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e(EventBus.TAG, "API call failed: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        if (response.isSuccessful() && response.body() != null) {

                            String responseBody = response.body().string();
                            Log.d(EventBus.TAG, "API Return Response:------> " + responseBody);

                            try {
                                Gson gson = new Gson();
                                gson.fromJson(responseBody, FeeSwitchActivityGetData.class).getRes_data();

                                // The caller passes this activity, which may already be finishing
                                // by the time the reply arrives.
                                if (context instanceof Activity) {

                                    ((Activity) context).runOnUiThread(() -> {

                                        try {
                                            Utils.dismissProgressDialog();

                                        } catch (Exception uiEx) {
                                            Log.e(EventBus.TAG,
                                                    "UI update error: " +
                                                            uiEx.getMessage());
                                        }
                                    });
                                }

                            } catch (Exception parseEx) {
                                Log.e(EventBus.TAG,
                                        "JSON parse error: " +
                                                parseEx.getMessage());
                            }

                        } else {
                            Log.w(EventBus.TAG,
                                    "API response not successful: " +
                                            response.code());
                        }
                    }
                });

            } catch (Exception e) {
                Log.e(EventBus.TAG,
                        "Error building request: " +
                                e.getMessage());
            }

        }).start();
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        System.out.println("Success >>>>>>>>>>>>>>>>>>>>>>>>>>>. " + jsonObject.toString());
        try {
            String type = jsonObject.getString("type");
            String name = jsonObject.getString("name");
            JSONObject originalData = jsonObject.getJSONObject("data");
            JSONObject newData = new JSONObject();
            // Every key of data is copied first, so the two puts below override any same-named
            // keys from the SDK. For example, data {"message":"ok","reference_id":"x"} leaves with
            // reference_id set to trans_id.
            Iterator<String> keys = originalData.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                newData.put(key, originalData.get(key));
            }
            newData.put("reference_id", trans_id);
            newData.put("student_id", stuId);

            JSONObject newJson = new JSONObject();
            newJson.put("type", type);
            newJson.put("name", name);
            newJson.put("data", newData);


            System.out.println("Enhanced JSON ----------->>: " + newJson.toString());
            // Returns at once; the report runs on its own thread and is not awaited before
            // finish().
            getReturnResponseWithHeaders(newJson,this);

        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println("Error processing payment response: " + e.getMessage());
        }

        // Runs even when the rebuild threw, so a result missing type, name or data still opens the
        // result screen, though nothing is reported. It receives the SDK's object, not the
        // enriched one.
        showPaymentResult(true, jsonObject);
        finish();
    }

    @Override
    public void onFailed(JSONObject jsonObject) {
        System.out.println("Failed >>>>>>>>>>>>>>>>>>>>>>>>>>>. " + jsonObject.toString());
        try {
            String type = jsonObject.getString("type");
            String name = jsonObject.getString("name");
            JSONObject originalData = jsonObject.getJSONObject("data");
            JSONObject newData = new JSONObject();
            Iterator<String> keys = originalData.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                newData.put(key, originalData.get(key));
            }
            newData.put("reference_id", trans_id);
            newData.put("student_id", stuId);

            JSONObject newJson = new JSONObject();
            newJson.put("type", type);
            newJson.put("name", name);
            newJson.put("data", newData);


            System.out.println("Enhanced Failed JSON ----------->>: " + newJson.toString());
            getReturnResponseWithHeaders(newJson,this);

        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println("Error processing failed payment response: " + e.getMessage());
        }

        showPaymentResult(false, jsonObject);
        finish();
    }

    /**
     * Opens the payment result screen for this student: completed after a payment, otherwise not
     * completed with the reason in the SDK's result.
     */
    private void showPaymentResult(boolean paid, JSONObject result) {
        // Without a data object, or without a message in it, the result screen gets an empty
        // message.
        JSONObject data = result.optJSONObject("data");
        Intent intent = new Intent(this, FeeResponseActivity.class);
        intent.putExtra("status", paid);
        // Student name and details are taken from the header views filled by the fee-details
        // reply.
        intent.putExtra("stu_name", student_name_tv.getText().toString());
        intent.putExtra("stu_details", stu_details.getText().toString());
        intent.putExtra("message", data == null ? "" : data.optString("message"));
        startActivity(intent);
    }

    @Override
    public void onCancel(JSONObject jsonObject) {
        System.out.println("cancel >>>>>>>>>>>>>>>>>>>>>>>>>>>." + jsonObject.toString());

    }

}
