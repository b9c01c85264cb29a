/*
 * Backs a list of payable fee items, each shown with a description, an amount and a checkbox, and
 * keeps a running total of the ticked amounts. Check state lives in each item's type field, with
 * "N" meaning ticked and "Y" meaning not, so it survives row recycling. The constructor sets every
 * item to "Y". Each toggle, checkAll or uncheckAll updates the items and then reports the new
 * total to the registered OnAmountChangedListener. getCheckedJsonDataList and getAllJsonDataList
 * collect the JSON strings of the ticked items or of all items.
 */
package com.renbetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.renbetia.R;
import com.renbetia.model.feepayment.FeeSwitchActivityGetData;
import com.renbetia.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.List;

public class FeeListCheckBoxAdapter extends BaseAdapter {
    private final Context context;
    private final List<FeeSwitchActivityGetData.OutputResultItem> feeItems;
    private final LayoutInflater inflater;

    public interface OnAmountChangedListener {
        /**
         * Receives the sum of the ticked payable amounts after a change, with each amount read
         * from its digits only.
         */
        void onAmountChanged(int totalCheckedAmount);
    }
    /**
     * This may stay null, and every notification checks for null before calling.
     */
    private OnAmountChangedListener amountChangedListener;

    public void setOnAmountChangedListener(OnAmountChangedListener listener) {
        this.amountChangedListener = listener;
    }

    String jsonData;

    public FeeListCheckBoxAdapter(Context context, List<FeeSwitchActivityGetData.OutputResultItem> feeItems) {
        this.context = context;
        this.feeItems = feeItems;
        this.inflater = LayoutInflater.from(context);

        // Initialize all checkboxes to "Y" (unchecked)
        if (feeItems != null) {
            for (FeeSwitchActivityGetData.OutputResultItem item : feeItems) {
                item.setType("Y");
            }
        }
    }

    @Override
    public int getCount() {
        return feeItems == null ? 0 : feeItems.size();
    }

    @Override
    public Object getItem(int position) {
        return feeItems == null ? null : feeItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        FeeSwitchActivityGetData.OutputResultItem item = feeItems.get(position);

        // A new row is inflated, and its three views cached in its tag, only when there is no row
        // to recycle.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.checkbox, parent, false);
            holder = new ViewHolder();
            holder.desc = convertView.findViewById(R.id.feedesclist);
            holder.amt = convertView.findViewById(R.id.fee_amount);
            holder.cb = convertView.findViewById(R.id.fee_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.desc.setText(item.getOl_cat_name());
        holder.amt.setText(item.getPayableAmt());
        jsonData = item.getJson_data();

        // Remove previous listener to avoid recycling issues
        holder.cb.setOnCheckedChangeListener(null);

        // Set the checkbox state based on the item's type ("N" = checked, "Y" = unchecked)
        holder.cb.setChecked("N".equals(item.getType()));

        // Listener for checkbox click; it updates the model and notifies via the callback when the total changes.
        holder.cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The lambda captures this row's item, so a toggle writes to the item bound at this
            // position. Clearing the listener before setChecked keeps a rebind from firing the
            // previous item's listener.
            item.setType(isChecked ? "N" : "Y");  // "N" for checked, "Y" for unchecked
            if (amountChangedListener != null) {
                amountChangedListener.onAmountChanged(getCheckedAmountTotal());
            }
        });

        return convertView;
    }

    // Calculate the total payable amount for all items marked as checked.
    public int getCheckedAmountTotal() {
        int total = 0;
        for (FeeSwitchActivityGetData.OutputResultItem item : feeItems) {
            if ("N".equals(item.getType())) {
                try {
                    // Remove any non-digit characters (like currency symbols) and parse the amount.
                    String amtStr = item.getPayableAmt().replaceAll("[^\\d]", "");
                    // For example, "₹ 1,250" becomes "1250" and adds 1250. A string with no digits
                    // adds 0, and a null amount or a number too large for an int throws and is
                    // skipped by the catch.
                    total += amtStr.isEmpty() ? 0 : Integer.parseInt(amtStr);
                } catch (Exception e) {
                    // Amounts that cannot be parsed are skipped.
                }
            }
        }
        return total;
    }

    /**
     * Returns every item's JSON string in list order, ticked or not, including any nulls.
     */
    public List<String> getAllJsonDataList() {
        List<String> jsonDataList = new ArrayList<>();
        for (FeeSwitchActivityGetData.OutputResultItem item : feeItems) {
            jsonDataList.add(item.getJson_data());
        }
        return jsonDataList;
    }
    public List<String> getCheckedJsonDataList() {
        List<String> jsonDataList = new ArrayList<>();
        for (FeeSwitchActivityGetData.OutputResultItem item : feeItems) {
            // "N" marks a checked item.
            if ("N".equals(item.getType())) {
                // Add the JSON string from the item.
                jsonDataList.add(item.getJson_data());
            }
        }
        return jsonDataList;
    }

    /**
     * Sets every item to ticked and rebinds the rows. Rebinding detaches each row's listener
     * before setChecked, so the callback fires once here with the full total rather than once per
     * row.
     */
    public void checkAll() {
        if (feeItems != null) {
            for (FeeSwitchActivityGetData.OutputResultItem item : feeItems) {
                item.setType("N");
            }
            notifyDataSetChanged();
            if (amountChangedListener != null) {
                amountChangedListener.onAmountChanged(getCheckedAmountTotal());
            }
        }
    }

    /**
     * Works like checkAll, but it reports a total of 0 because no item stays ticked.
     */
    public void uncheckAll() {
        if (feeItems != null) {
            for (FeeSwitchActivityGetData.OutputResultItem item : feeItems) {
                item.setType("Y");
            }
            notifyDataSetChanged();
            if (amountChangedListener != null) {
                amountChangedListener.onAmountChanged(getCheckedAmountTotal());
            }
        }
    }


    /**
     * Cached row views, stored as the row's tag so that recycled rows skip the lookups.
     */
    static class ViewHolder {
        TextViewWithFont desc;
        TextViewWithFont amt;
        CheckBox cb;
    }
}
