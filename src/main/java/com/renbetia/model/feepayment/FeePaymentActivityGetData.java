/*
 * Response envelope exposing only its res_data payload; the class itself never assigns it.
 */
package com.renbetia.model.feepayment;

public class FeePaymentActivityGetData {

    private FeePaymentActivityGetDataBean res_data;


    public FeePaymentActivityGetDataBean getRes_data() {
        return res_data;
    }

}
