package com.renbetia.model.liveclass;

/**
 * The getLiveClass_v4 reply: res_stat "S"/"E"/"N" and the page of live classes.
 */
public class LiveClassResponse {

    /**
     * Can be "E" here, since the proxy passes every reply with a status to responseSuccess.
     */
    private String res_stat;
    private LiveClassResponseData res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public LiveClassResponseData getRes_data() {
        return res_data;
    }
}
