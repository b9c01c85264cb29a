/*
 * Read-only record of one past payment, holding date, amount, invoice, remarks and sflag as the
 * raw strings received. With no setters or constructor, the class never assigns them itself.
 */
package com.renbetia.model.feepayment;

public class FeePaymentHistoryArrayList {


    private String pay_date;
    private String pay_amount;
    private String invoice;
    private String remarks;
    private String sflag;

    public String getPay_date() {
        return pay_date;
    }


    public String getPay_amount() {
        return pay_amount;
    }


    public String getInvoice() {
        return invoice;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSflag() {
        return sflag;
    }
}
