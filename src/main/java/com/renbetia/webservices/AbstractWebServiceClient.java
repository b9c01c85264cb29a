package com.renbetia.webservices;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.renbetia.constants.ApiConstants;

/**
 * One shared loopj client for the school API; posts a form and hands the reply to the handler
 * on the calling thread's looper.
 */
public class AbstractWebServiceClient {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    static {
        // 30000 ms is 30 s, set once on the shared static client, so every post through this class
        // waits that long.
        client.setTimeout(30000);
    }

    public static void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(ApiConstants.route(url), params, handler);
    }
}
