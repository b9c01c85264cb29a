package com.renbetia.model.contentlibrary;

/**
 * Receives the outcome of a getStudentLib_v3 request: the parsed reply ("S" or "N"), or a message
 * for a failed request or an "E" reply.
 */
public interface ContentResponseListener {

    /**
     * Also called for "N" replies, so check getResStat before using the data.
     */
    void responseSuccess(ContentLibraryResponse response);

    void responseFailure(String message);
}
