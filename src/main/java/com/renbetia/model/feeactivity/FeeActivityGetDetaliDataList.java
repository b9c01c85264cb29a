package com.renbetia.model.feeactivity;

import java.util.ArrayList;

/**
 * One fee category of a student's fee details (e.g. "Tuition Fee") with its month-by-month amounts.
 */
public class FeeActivityGetDetaliDataList {

    private String fee_cat_name;
    /**
     * Null when the reply omits fee_cat_list; its entries are the months of this one category.
     */
    private ArrayList<FeeCategoryArrayList> fee_cat_list;

    public String getFee_cat_name() {
        return fee_cat_name;
    }

    public ArrayList<FeeCategoryArrayList> getFee_cat_list() {
        return fee_cat_list;
    }
}
