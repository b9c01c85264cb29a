/*
 * Mutable holder of one fee's name, amount text and checked flag, all set together by the
 * constructor.
 */
package com.renbetia.model.feepayment;

public class FeeCheckBoxList {
    public String name;
    public String amount;
    public boolean checked;

    public FeeCheckBoxList(String name, String amount, boolean checked) {
        this.name = name;
        this.amount = amount;
        this.checked = checked;
    }
}
