/*
 * Fills rows of a fee table, where each row is one fee category and four slot groups show that
 * category's fees for four consecutive months. The caller passes startMonth as the first month and
 * buttonStatus to pick which block of four months to show. getView turns these into four month
 * numbers, then scans the category's month list and writes each matching entry into its slot. A
 * slot shows the paid amount struck through when the entry is fully paid, the full fee when
 * nothing is paid, and the balance with the fee beside it otherwise. Entries whose month falls
 * outside the four are ignored.
 */
package com.renbetia.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renbetia.R;
import com.renbetia.model.feeactivity.FeeActivityGetDetaliDataList;
import com.renbetia.model.feeactivity.FeeCategoryArrayList;
import com.renbetia.views.TextViewWithFont;

import java.util.ArrayList;

public class FeeDetailListAdapter extends BaseAdapter {

    private final FragmentActivity activity;
    private final ArrayList<FeeActivityGetDetaliDataList> feeActivityGetDetaliDataLists;
    /**
     * Selects the block of four months: 0 for the first four, 1 for the next four and 2 for the
     * four after that.
     */
    private final int buttonStatus;
    /**
     * First month number as a string. Empty means 4, and any other value must be a decimal
     * integer.
     */
    private final String startMonth;

    public FeeDetailListAdapter(FragmentActivity activity, ArrayList<FeeActivityGetDetaliDataList> feeActivityGetDetaliDataLists, int buttonStatus, String startMonth) {
        this.activity = activity;
        this.feeActivityGetDetaliDataLists = feeActivityGetDetaliDataLists;
        this.buttonStatus = buttonStatus;
        this.startMonth = startMonth;


    }

    @Override
    public int getCount() {
        return feeActivityGetDetaliDataLists.size();
    }

    @Override
    public Object getItem(int position) {
        return feeActivityGetDetaliDataLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The row is inflated only when no old view is given to recycle.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.feelist_single_row, parent, false);
        }

        // Each month slot uses three views. View 1 holds the main amount, view 3 holds the full
        // fee beside a balance, and view 2 is only made visible for partly paid months.
        TextViewWithFont description = view.findViewById(R.id.category_lbl);
        TextViewWithFont MonthF1 = view.findViewById(R.id.MonthF1);
        TextView MonthF2 = view.findViewById(R.id.MonthF2);
        TextViewWithFont MonthF3 = view.findViewById(R.id.MonthF3);
        TextViewWithFont MonthS1 = view.findViewById(R.id.MonthS1);
        TextView MonthS2 = view.findViewById(R.id.MonthS2);
        TextViewWithFont MonthS3 = view.findViewById(R.id.MonthS3);
        TextViewWithFont MonthT1 = view.findViewById(R.id.MonthT1);
        TextView MonthT2 = view.findViewById(R.id.MonthT2);
        TextViewWithFont MonthT3 = view.findViewById(R.id.MonthT3);
        TextViewWithFont MonthFR1 = view.findViewById(R.id.MonthFR1);
        TextView MonthFR2 = view.findViewById(R.id.MonthFR2);
        TextViewWithFont MonthFR3 = view.findViewById(R.id.MonthFR3);


        // Reset the texts, strike-throughs and balance slots first, because recycled rows keep
        // the values from their previous category.
        MonthF1.setText("-");
        MonthF3.setText("");
        MonthS1.setText("-");
        MonthS3.setText("");
        MonthT1.setText("-");
        MonthT3.setText("");
        MonthFR1.setText("-");
        MonthFR3.setText("");
        MonthF1.setPaintFlags(MonthF1.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        MonthS1.setPaintFlags(MonthS1.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        MonthT1.setPaintFlags(MonthT1.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        MonthFR1.setPaintFlags(MonthFR1.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        MonthF2.setVisibility(View.GONE);
        MonthS2.setVisibility(View.GONE);
        MonthT2.setVisibility(View.GONE);
        MonthFR2.setVisibility(View.GONE);

        description.setText(feeActivityGetDetaliDataLists.get(position).getFee_cat_name());

        ArrayList<FeeCategoryArrayList> feecatList = feeActivityGetDetaliDataLists.get(position).getFee_cat_list();

        // Month is the first of the four months this row shows, and Month2 to Month4 follow it.
        int Month;

        if(!startMonth.equals(""))
        {
            // Integer.parseInt throws NumberFormatException if startMonth is not a decimal
            // integer.
            Month = Integer.parseInt(startMonth);
        }
        else
        {
            Month = 4;
        }

        // Each status step moves the window four months on, so statuses 0, 1 and 2 together cover
        // twelve months from the start. Any other status leaves the start as it is.
        if (buttonStatus == 0){
            Month = Month;
        } else if (buttonStatus == 1) {
            Month = Month + 4;
        } else if (buttonStatus == 2) {
            Month = Month + 8;
        }




        // Any value of 12 or more wraps round the year. For example, a start of 6 with
        // buttonStatus 2 gives 14, so this row shows months 2, 3, 4 and 5.
        if (Month >= 11 && Month != 11) {
            Month = Month % 12;
        }

        // Each next month is one more than the one before, except that a month of 11 or more is
        // followed by 0. For example, a Month of 10 gives 10, 11, 0 and 1.
        int Month2 = 0;
        int Month3 = 0;
        int Month4 = 0;

        if (Month < 11) {

            Month2 = Month + 1;
        } else {
            Month2 = 0;
        }

        if (Month2 < 11) {
            Month3 = Month2 + 1;
        } else {
            Month3 = 0;
        }

        if (Month3 < 11) {
            Month4 = Month3 + 1;
        } else {
            Month4 = 0;
        }


        // Each entry's fee_mon must parse as an integer. When two entries share a month, the later
        // one overwrites that slot's texts.
        for (int i = 0; i < feecatList.size(); i++) {
            int text_month = Integer.parseInt(feecatList.get(i).getFee_mon());

            if (text_month == (Month)) {
                String paidamt = feecatList.get(i).getPaid_amd();
                String Amt = feecatList.get(i).getFee_amt();

                // Amounts are compared as exact strings. Equal paid and fee strings mean fully
                // paid, a paid string of "0" means unpaid, and anything else is treated as partly
                // paid.
                if (paidamt.equals(Amt)) {
                    MonthF1.setVisibility(View.VISIBLE);
                    MonthF1.setText(paidamt);
                    MonthF1.setPaintFlags(MonthF1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else if (paidamt.equals("0") ) {
                    MonthF1.setVisibility(View.VISIBLE);
                    MonthF1.setText(Amt);
                } else {
                    MonthF1.setVisibility(View.VISIBLE);
                    MonthF2.setVisibility(View.VISIBLE);
                    MonthF3.setVisibility(View.VISIBLE);
                    // The balance comes from the entry's own balance field and is not computed
                    // here from the fee and the paid amount.
                    MonthF1.setText(feecatList.get(i).getBalance_amt());
                    MonthF3.setText(feecatList.get(i).getFee_amt());
                }
            } else if (text_month == (Month2)) {
                String paidamt = feecatList.get(i).getPaid_amd();
                String Amt = feecatList.get(i).getFee_amt();

                if (paidamt.equals(Amt)) {
                    MonthS1.setVisibility(View.VISIBLE);
                    MonthS1.setText(paidamt);
                    MonthS1.setPaintFlags(MonthS1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else if (paidamt.equals("0") ) {
                    MonthS1.setVisibility(View.VISIBLE);
                    MonthS1.setText(Amt);
                } else {
                    MonthS1.setVisibility(View.VISIBLE);
                    MonthS2.setVisibility(View.VISIBLE);
                    MonthS3.setVisibility(View.VISIBLE);
                    MonthS1.setText( feecatList.get(i).getBalance_amt());
                    MonthS3.setText(feecatList.get(i).getFee_amt());
                }
            } else if (text_month == (Month3)) {
                String paidamt = feecatList.get(i).getPaid_amd();
                String Amt = feecatList.get(i).getFee_amt();

                if (paidamt.equals(Amt)) {
                    MonthT1.setVisibility(View.VISIBLE);
                    MonthT1.setText(paidamt);
                    MonthT1.setPaintFlags(MonthT1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else if (paidamt.equals("0") ) {
                    MonthT1.setVisibility(View.VISIBLE);
                    MonthT1.setText(Amt);
                } else {
                    MonthT1.setVisibility(View.VISIBLE);
                    MonthT2.setVisibility(View.VISIBLE);
                    MonthT3.setVisibility(View.VISIBLE);
                    MonthT1.setText(feecatList.get(i).getBalance_amt());
                    MonthT3.setText( feecatList.get(i).getFee_amt());
                }
            } else if (text_month == (Month4)) {
                String paidamt = feecatList.get(i).getPaid_amd();
                String Amt = feecatList.get(i).getFee_amt();

                if (paidamt.equals(Amt)) {
                    MonthFR1.setVisibility(View.VISIBLE);
                    MonthFR1.setText(paidamt);
                    MonthFR1.setPaintFlags(MonthFR1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else if (paidamt.equals("0") ) {
                    MonthFR1.setVisibility(View.VISIBLE);
                    MonthFR1.setText(Amt);
                } else {
                    MonthFR1.setVisibility(View.VISIBLE);
                    MonthFR2.setVisibility(View.VISIBLE);
                    MonthFR3.setVisibility(View.VISIBLE);
                    MonthFR1.setText(feecatList.get(i).getBalance_amt());
                    MonthFR3.setText(feecatList.get(i).getFee_amt());
                }
            }

        }

        return view;
    }
}
