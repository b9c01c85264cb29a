package com.grayquest.android.payment.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the GrayQuest payment SDK (the SDK isn't served by any registry). It takes no
 * money: initiate checks the payment configuration and answers the calling screen, which must be
 * a GQPaymentSDKListener, on the main thread with a failed, unpaid result. Only a test's own call
 * to payNextForTest makes the next payment answer paid.
 */
public class GQPaymentSDK {

    private static final String[] REQUIRED = {"env", "student_id", "reference_id", "customer_number"};
    private static final String[] AUTH = {"client_id", "client_secret_key", "gq_api_key"};

    private static boolean payNext;

    /**
     * For tests only: the next initiate with a complete configuration answers paid.
     */
    public static synchronized void payNextForTest() {
        payNext = true;
    }

    private static synchronized boolean takePaid() {
        boolean paid = payNext;
        payNext = false;
        return paid;
    }

    public static void initiate(Context context, JSONObject config, JSONObject prefill) {
        final GQPaymentSDKListener listener = (GQPaymentSDKListener) context;
        String missing = missingField(config);
        boolean paid = missing == null && takePaid();
        final JSONObject result = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("status", paid ? "success" : "failed");
            data.put("reference_id", config.optString("reference_id"));
            data.put("student_id", config.optString("student_id"));
            data.put("message", paid ? "Payment received"
                    : missing != null ? "Invalid payment configuration: " + missing + " missing"
                    : "Payment was not completed");
            result.put("type", "payment");
            result.put("name", paid ? "success" : "failed");
            result.put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid) {
                listener.onSuccess(result);
            } else {
                listener.onFailed(result);
            }
        });
    }

    /**
     * The first required configuration key that is absent or empty, or null when all are there.
     */
    private static String missingField(JSONObject config) {
        for (String key : REQUIRED) {
            if (config.optString(key).isEmpty()) {
                return key;
            }
        }
        JSONObject auth = config.optJSONObject("auth");
        for (String key : AUTH) {
            if (auth == null || auth.optString(key).isEmpty()) {
                return "auth." + key;
            }
        }
        return null;
    }
}
