/*
 * Models a reply with a status string and a payload describing a school, a student, payment
 * gateway settings and a list of fee items. Each fee item holds ids, names, balances, amounts, a
 * due date, embedded JSON text and a month number. No field carries a naming annotation, so each
 * field name is its JSON key as written. Every value except the month number stays a raw string
 * for callers to interpret.
 */
package com.renbetia.model.feepayment;

import java.util.List;

/**
 * Envelope of res_stat and res_data; res_data stays null when the key is missing, so check it
 * before reading school or fee data.
 */
public class FeeSwitchActivityGetData {

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

    public ResData getRes_data() {
        return res_data;
    }

    public void setRes_data(ResData res_data) {
        this.res_data = res_data;
    }

    private String res_stat;
    private ResData res_data;


    /**
     * Field names mix camelCase (schId, schName, clsecadmNo) and snake_case. Because the names are
     * the keys, renaming any field changes which JSON key it reads.
     */
    public static class ResData {

        public String getSchId() {
            return schId;
        }

        public void setSchId(String schId) {
            this.schId = schId;
        }

        private String schId;


        public String getSchName() {
            return schName;
        }

        public void setSchName(String schName) {
            this.schName = schName;
        }

        private String schName;

        public String getLogo_path() {
            return logo_path;
        }

        public void setLogo_path(String logo_path) {
            this.logo_path = logo_path;
        }

        private String logo_path;

        public String getMobno() {
            return mobno;
        }

        public void setMobno(String mobno) {
            this.mobno = mobno;
        }

        private String mobno;

        public String getGwmedium() {
            return gwmedium;
        }

        public void setGwmedium(String gwmedium) {
            this.gwmedium = gwmedium;
        }

        /**
         * The gateway and status values are opaque strings; nothing here compares them against
         * known codes.
         */
        private String gwmedium;

        public String getPay_status() {
            return pay_status;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        private String pay_status;

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getSection_name() {
            return section_name;
        }

        public void setSection_name(String section_name) {
            this.section_name = section_name;
        }

        public String getSch_acc_year() {
            return sch_acc_year;
        }

        public void setSch_acc_year(String sch_acc_year) {
            this.sch_acc_year = sch_acc_year;
        }

        private String class_name;
        private String section_name;
        private String sch_acc_year;

        public String getAdmn_no() {
            return admn_no;
        }

        public void setAdmn_no(String admn_no) {
            this.admn_no = admn_no;
        }

        /**
         * admn_no and clsecadmNo are separate strings; this class does not derive one from the
         * other.
         */
        private String admn_no;

        public String getClsecadmNo() {
            return clsecadmNo;
        }

        public void setClsecadmNo(String clsecadmNo) {
            this.clsecadmNo = clsecadmNo;
        }

        private String clsecadmNo;

        public String getStu_name() {
            return stu_name;
        }

        public void setStu_name(String stu_name) {
            this.stu_name = stu_name;
        }

        private String stu_name;

        public String getStu_image() {
            return stu_image;
        }

        public String getTerm_condition() {
            return term_condition;
        }

        /**
         * Has a getter but no setter, so only parsing fills it.
         */
        private String term_condition;

        public void setStu_image(String stu_image) {
            this.stu_image = stu_image;
        }

        private String stu_image;

        public String getPgp_code() {
            return pgp_code;
        }

        public void setPgp_code(String pgp_code) {
            this.pgp_code = pgp_code;
        }


        private String pgp_code;


        public String getGw_id() {
            return gw_id;
        }

        public void setGw_id(String gw_id) {
            this.gw_id = gw_id;
        }

        private String gw_id;


        public String getDisplaystatus() {
            return displaystatus;
        }

        public void setDisplaystatus(String displaystatus) {
            this.displaystatus = displaystatus;
        }

        private String displaystatus;

        public List<OutputResultItem> getOutputresultArray() {
            return outputresultArray;
        }

        public void setOutputresultArray(List<OutputResultItem> outputresultArray) {
            this.outputresultArray = outputresultArray;
        }

        /**
         * Fee items in array order. The list is null when the key is absent and empty when the
         * array is empty, so handle both cases before iterating.
         */
        private List<OutputResultItem> outputresultArray;
    }


    /**
     * One fee category line, with every field exposed through setters, so callers can overwrite
     * values such as payableAmt or setMonth after parsing.
     */
    public static class OutputResultItem {
        public String getFee_category_id() {
            return fee_category_id;
        }

        public void setFee_category_id(String fee_category_id) {
            this.fee_category_id = fee_category_id;
        }

        private String fee_category_id;

        public String getAcc_grp_id() {
            return acc_grp_id;
        }

        public void setAcc_grp_id(String acc_grp_id) {
            this.acc_grp_id = acc_grp_id;
        }

        private String acc_grp_id;
        public String getOl_cat_name() {
            return ol_cat_name;
        }

        public void setOl_cat_name(String ol_cat_name) {
            this.ol_cat_name = ol_cat_name;
        }

        private String ol_cat_name;
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        private String type;

        public String getInvbalance() {
            return invbalance;
        }

        public void setInvbalance(String invbalance) {
            this.invbalance = invbalance;
        }

        /**
         * invbalance is a separate string from balance; nothing here ties the two together.
         */
        private String invbalance;

        public String getJson_data() {
            return json_data;
        }

        public void setJson_data(String json_data) {
            this.json_data = json_data;
        }

        /**
         * Holds JSON as a string that is not parsed here, so callers parse it themselves. A parser
         * that fills String fields would reject an object sent under this key.
         */
        private String json_data;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getPayableAmt() {
            return payableAmt;
        }

        public void setPayableAmt(String payableAmt) {
            this.payableAmt = payableAmt;
        }

        public String getCon_amount() {
            return con_amount;
        }

        public void setCon_amount(String con_amount) {
            this.con_amount = con_amount;
        }

        public String getDue_dt() {
            return due_dt;
        }

        public void setDue_dt(String due_dt) {
            this.due_dt = due_dt;
        }

        public int getSetMonth() {
            return setMonth;
        }

        public void setSetMonth(int setMonth) {
            this.setMonth = setMonth;
        }

        /**
         * These amounts are strings as sent. For example, balance 1200 and con_amount 200 must be
         * parsed to numbers before any subtraction, and this class keeps no relation between them.
         */
        private String balance;
        private String payableAmt;
        private String con_amount;
        private String due_dt;
        /**
         * The only int field: an absent key leaves it 0, which reads the same as an explicit 0.
         */
        private int setMonth;
    }
}
