package com.renbetia.model.feeactivity;

/**
 * One month of a fee category: the month (0-11), the fee, the amount paid and the balance, all as
 * the strings the server sends.
 */
public class FeeCategoryArrayList {

    /**
     * All four are strings, so parse them before any sum; fee_mon "0" is the first month and "11"
     * the last.
     */
    private String fee_mon;
    private String fee_amt;
    /**
     * paid_amd is the JSON key as spelled; renaming the field loses the paid amount.
     */
    private String paid_amd;
    private String balance_amt;

    public String getFee_mon() {
        return fee_mon;
    }

    public String getFee_amt() {
        return fee_amt;
    }

    public String getPaid_amd() {
        return paid_amd;
    }

    public String getBalance_amt() {
        return balance_amt;
    }
}
