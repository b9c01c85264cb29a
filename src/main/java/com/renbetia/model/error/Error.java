package com.renbetia.model.error;

/**
 * An "E" reply of the school API; res_data.err_desc is the message to show.
 */
public class Error {

    /**
     * Null when the reply has no res_data, so check it before reading err_desc.
     */
    private ErrorData res_data;

    public ErrorData getRes_data() {
        return res_data;
    }

    /**
     * The error's details.
     */
    public static class ErrorData {

        private String err_desc;

        public String getErr_desc() {
            return err_desc;
        }
    }
}
