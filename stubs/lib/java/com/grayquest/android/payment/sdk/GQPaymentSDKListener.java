package com.grayquest.android.payment.sdk;

import org.json.JSONObject;

/**
 * Stand-in for the GrayQuest payment SDK's result listener (the SDK isn't served by any
 * registry): the Context handed to GQPaymentSDK.initiate implements it and gets the outcome,
 * each as a JSON object with "type", "name" and "data".
 */
public interface GQPaymentSDKListener {

    void onSuccess(JSONObject result);

    void onFailed(JSONObject result);

    void onCancel(JSONObject result);
}
