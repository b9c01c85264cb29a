/*
 * One student's fee summary as received: payment history, due, paid and date values as raw
 * strings, student identity and image, and several payment and receipt URLs. It also holds
 * optional-payment labels, a receipt label object and per-month fee rows. Only receiptLbl has an
 * explicit JSON key; every other field name is itself its key. Nothing converts the string
 * amounts, so callers parse them before doing arithmetic.
 */
package com.renbetia.model.feepayment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.renbetia.model.feeactivity.FeeActivityGetDetaliDataList;

import java.util.ArrayList;

public class FeePaymentActivityStudentList {

    /**
     * Past payments in array order; null when the key is absent, so check before iterating.
     */
    private ArrayList<FeePaymentHistoryArrayList> pay_history;
    /**
     * Amounts and dates are strings exactly as sent. For example, a due of 1500.00 stays the text
     * 1500.00 and must be parsed before summing.
     */
    private String fee_dues;
    private String appdisp;
    private String online_pay;
    private String fees_tdue;
    private String fees_ddat;
    private String fees_due;
    private String fees_lpaydt;
    private String fee_paid;
    private String stu_image;
    private String stu_id;
    private String stu_name;
    /**
     * These URL and optional-payment fields, together with receiptLbl, are the only ones with
     * setters, so they can be rewritten after parsing while the rest stay read-only.
     */
    private String next_pay_url;
    private String tot_pay_url;

    private String rect_url;

    private String opt_pay_url;
    private String optional_pay;
    private String optional_lbl;
    private String optional_sub_lbl;

    /**
     * SerializedName ties the camelCase field to the receipt_lbl key. Expose matters only to a
     * Gson built with excludeFieldsWithoutExposeAnnotation, which would then read and write only
     * this field in the class.
     */
    @SerializedName("receipt_lbl")
    @Expose
    private ReceiptLbl receiptLbl;

    public ArrayList<FeePaymentHistoryArrayList> getPay_history() {
        return pay_history;
    }


    public String getFee_dues() {
        return fee_dues;
    }

    public String getAppdisp() {
        return appdisp;
    }

    public String getOnline_pay() {
        return online_pay;
    }

    public String getFees_tdue() {
        return fees_tdue;
    }

    public String getFees_ddat() {
        return fees_ddat;
    }

    public String getFees_due() {
        return fees_due;
    }

    public String getFees_lpaydt() {
        return fees_lpaydt;
    }

    public String getFee_paid() {
        return fee_paid;
    }

    public String getStu_image() {
        return stu_image;
    }

    public String getStu_id() {
        return stu_id;
    }

    public String getStu_name() {
        return stu_name;
    }

    public String getNext_pay_url() {
        return next_pay_url;
    }

    public void setNext_pay_url(String next_pay_url) {
        this.next_pay_url = next_pay_url;
    }

    public String getTot_pay_url() {
        return tot_pay_url;
    }

    public void setTot_pay_url(String tot_pay_url) {
        this.tot_pay_url = tot_pay_url;
    }

    public String getRect_url() {
        return rect_url;
    }

    public void setRect_url(String rect_url) {
        this.rect_url = rect_url;
    }

    public  String getOpt_pay_url() {
        return opt_pay_url;
    }

    public void setOpt_pay_url( String opt_pay_url) {
        this.opt_pay_url = opt_pay_url;
    }

    public String getOptional_pay() {
        return optional_pay;
    }

    public void setOptional_pay(String optional_pay) {
        this.optional_pay = optional_pay;
    }

    public  String getOptional_lbl() {
        return optional_lbl;
    }

    public void setOptional_lbl( String optional_lbl) {
        this.optional_lbl = optional_lbl;
    }
    public  String getOptional_sub_lbl() {
        return optional_sub_lbl;
    }

    public void setOptional_sub_lbl( String optional_sub_lbl) {
        this.optional_sub_lbl = optional_sub_lbl;
    }


    public ReceiptLbl getReceiptLbl() {
        return receiptLbl;
    }

    public void setReceiptLbl(ReceiptLbl receiptLbl) {
        this.receiptLbl = receiptLbl;
    }

    /**
     * The month-by-month amounts of each fee category, shown by the classroom's fee details tab.
     */
    private ArrayList<FeeActivityGetDetaliDataList> fee_det_list;

    /**
     * Returns the stored list itself, so changes made through it change this object; null when the
     * key was absent.
     */
    public ArrayList<FeeActivityGetDetaliDataList> getFee_det_list() {
        return fee_det_list;
    }
}
