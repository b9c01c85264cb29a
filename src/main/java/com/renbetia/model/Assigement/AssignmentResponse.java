package com.renbetia.model.Assigement;

/**
 * The getAssignments reply: res_stat "S"/"N" and the page in res_data.
 */
public class AssignmentResponse {

    /**
     * Parsed only from "S" and "N" replies, since the proxy sends "E" replies to responseFailure.
     */
    private String res_stat;
    private AssignmentResponseData res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public AssignmentResponseData getRes_data() {
        return res_data;
    }
}
