package com.renbetia.model.liveclass;

/**
 * Receives the live class reply: any parsed reply goes to responseSuccess (the caller checks
 * res_stat), a failed request to responseFailure with the message to show.
 */
public interface LiveClassResponseListener {

    /**
     * Called for "E" and "N" replies too; check getRes_stat before reading the data.
     */
    void responseSuccess(LiveClassResponse result);

    void responseFailure(String result);
}
