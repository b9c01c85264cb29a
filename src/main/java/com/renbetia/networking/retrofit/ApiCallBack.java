package com.renbetia.networking.retrofit;

import com.renbetia.networking.responses.NewPaymentDetailsResponses;
import com.renbetia.networking.responses.PaymentHistoryResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The fee portal's parent-app calls; each posts the form fields inst_key, app_key, acc_token and
 * student_id.
 */
public interface ApiCallBack {

    /**
     * The path has no leading slash, so it resolves under the base URL's /api/ path; a leading
     * slash would drop that part.
     */
    @FormUrlEncoded
    @POST("parapp20/getpaymentdetails")
    Call<NewPaymentDetailsResponses> getPaymentDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("parapp20/getpaymenthistory")
    Call<PaymentHistoryResponse> getPaymentHistory(@FieldMap Map<String, String> params);
}
