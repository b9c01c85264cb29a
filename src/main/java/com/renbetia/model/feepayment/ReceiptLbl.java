/*
 * Receipt label block with a receipt URL and two flag strings. Each field is mapped by
 * SerializedName to a key of its own spelling and marked Expose, so Gson keeps it even when
 * limited to exposed fields.
 */
package com.renbetia.model.feepayment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReceiptLbl {

    @SerializedName("rUrl")
    @Expose
    private String rUrl;
    @SerializedName("rBdsipflag")
    @Expose
    private String rBdsipflag;
    @SerializedName("rflag")
    @Expose
    private String rflag;

    /**
     * Accessor names do not affect mapping, which follows the annotations.
     */
    public String getRUrl() {
        return rUrl;
    }

    public void setRUrl(String rUrl) {
        this.rUrl = rUrl;
    }

    public String getRBdsipflag() {
        return rBdsipflag;
    }

    public void setRBdsipflag(String rBdsipflag) {
        this.rBdsipflag = rBdsipflag;
    }

    public String getRflag() {
        return rflag;
    }

    public void setRflag(String rflag) {
        this.rflag = rflag;
    }

}
