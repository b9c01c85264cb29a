/*
 * Binds a RecyclerView of fee payment history entries, each showing a pay date, amount, invoice,
 * remarks and an icon. onCreateViewHolder inflates a row, and its ViewHolder looks up the five
 * views once. onBindViewHolder then reads the entry at that position and fills each view, putting
 * "-" in place of a missing date, amount or invoice. The icon switches between a bounce drawable
 * for an sflag of "N" and a paid drawable for anything else.
 */
package com.renbetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.R;
import com.renbetia.model.feepayment.FeePaymentHistoryArrayList;
import com.renbetia.views.TextViewWithFont;

import java.util.ArrayList;

public class FeeAdapter extends RecyclerView.Adapter<FeeAdapter.ViewHolder> {
    private final Context activity;
    private final ArrayList<FeePaymentHistoryArrayList> feePaymentHistoryArrayLists;


    public FeeAdapter(Context activity, ArrayList<FeePaymentHistoryArrayList> feePaymentHistoryArrayLists) {
        this.activity = activity;
        this.feePaymentHistoryArrayLists = feePaymentHistoryArrayLists;
    }


    @NonNull
    @Override
    public FeeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View paymentRowView = LayoutInflater.from(activity).inflate(R.layout.feepayment_activity_adapter_view, parent, false);
        return new ViewHolder(paymentRowView);
    }

    @Override
    public void onBindViewHolder(@NonNull FeeAdapter.ViewHolder holder, int position) {
        // Each field is read once up front. Any of them may be null, and the checks below turn
        // that into a placeholder.
        String paidDate = feePaymentHistoryArrayLists.get(position).getPay_date();
        String feeAmt = feePaymentHistoryArrayLists.get(position).getPay_amount();
        String invoice = feePaymentHistoryArrayLists.get(position).getInvoice();
        String s_flag = feePaymentHistoryArrayLists.get(position).getSflag();
        String remarks = feePaymentHistoryArrayLists.get(position).getRemarks();
        if (paidDate != null && !paidDate.isEmpty()) {
            holder.paid_date_lbl_tv.setText(paidDate);
        } else {
            holder.paid_date_lbl_tv.setText("-");
        }

        // An amount of exactly "0" also shows "-". Other amounts get a rupee sign and a space in
        // front, so 1500 becomes "₹ 1500".
        if (feeAmt != null && !feeAmt.isEmpty() && !feeAmt.equals("0")) {
            holder.paid_amount_lbl_tv.setText("₹ " + feeAmt);
        } else {
            holder.paid_amount_lbl_tv.setText("-");
        }

        if (invoice != null && !invoice.isEmpty()) {
            holder.paid_invo_lbl_tv.setText(invoice);
        } else {
            holder.paid_invo_lbl_tv.setText("-");
        }

        // Remarks fall back to an empty string rather than "-", so the remarks line stays blank.
        if (remarks != null && remarks != "") {
            holder.paid_remarks_lbl_tv.setText(remarks);
        } else {
            holder.paid_remarks_lbl_tv.setText("");
        }

        // Only the exact value "N" selects the bounce icon. Null, empty or any other flag shows
        // the paid icon.
        if (s_flag != null && s_flag != "" && s_flag.equals("N")) {
            holder.icon_image.setBackgroundResource(R.drawable.fee_bounce_icon);
        } else {
            holder.icon_image.setBackgroundResource(R.drawable.fee_paid_icon);
        }


    }

    @Override
    public int getItemCount() {
        return feePaymentHistoryArrayLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView reuses a holder
        // only for the same position and creates a new one for every other.
        return position;
    }

    /**
     * Holds the five row views, so onBindViewHolder does not search the row on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextViewWithFont paid_date_lbl_tv;
        TextViewWithFont paid_amount_lbl_tv;
        ImageView icon_image;
        TextViewWithFont paid_invo_lbl_tv;
        TextViewWithFont paid_remarks_lbl_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View itemView) {

            paid_date_lbl_tv = itemView.findViewById(R.id.paid_date_lbl_tv);
            paid_amount_lbl_tv = itemView.findViewById(R.id.paid_amount_lbl_tv);
            icon_image = itemView.findViewById(R.id.icon_image);
            paid_invo_lbl_tv = itemView.findViewById(R.id.paid_invo_lbl_tv);
            paid_remarks_lbl_tv = itemView.findViewById(R.id.paid_remarks_lbl_tv);


        }


    }
}
