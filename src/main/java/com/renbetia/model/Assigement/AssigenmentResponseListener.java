package com.renbetia.model.Assigement;

/**
 * Receives the outcome of a getAssignments request: the parsed reply ("S" or "N"), or a message
 * for a failed request or an "E" reply.
 */
public interface AssigenmentResponseListener {

    /**
     * Receives "S" and "N" replies parsed into AssignmentResponse. "E" replies come through
     * responseFailure instead.
     */
    void responseSuccess(AssignmentResponse response);

    void responseFailure(String message);
}
