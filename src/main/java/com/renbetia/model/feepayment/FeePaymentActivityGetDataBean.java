/*
 * Payload holding the student list; the getter returns the stored list itself, or null when never
 * set.
 */
package com.renbetia.model.feepayment;

import java.util.ArrayList;

public class FeePaymentActivityGetDataBean {

    private ArrayList<FeePaymentActivityStudentList> stu_list;

    public ArrayList<FeePaymentActivityStudentList> getStu_list() {
        return stu_list;
    }

}
