package com.renbetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.R;
import com.renbetia.networking.responses.PaymentHistoryResponse;

import java.util.List;

/**
 * The fee dashboard's recent transactions: one row per payment with its date, amount, receipt
 * number and how it was paid.
 */
public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.ViewHolder> {

    private final List<PaymentHistoryResponse.PaymentHistory> paymentHistoryList;
    private final Context context;

    public PaymentHistoryAdapter(List<PaymentHistoryResponse.PaymentHistory> paymentHistoryList, Context context) {
        this.paymentHistoryList = paymentHistoryList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.payment_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PaymentHistoryResponse.PaymentHistory payment = paymentHistoryList.get(position);
        holder.date.setText(payment.getPay_date());
        holder.amount.setText("₹ " + payment.getPay_amount());
        holder.receipt.setText(payment.getReceipt_no());
        holder.mode.setText(payment.getPay_mode());
    }

    @Override
    public int getItemCount() {
        return paymentHistoryList.size();
    }

    /**
     * One payment row's views.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView date;
        final TextView amount;
        final TextView receipt;
        final TextView mode;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.history_pay_date);
            amount = itemView.findViewById(R.id.history_pay_amount);
            receipt = itemView.findViewById(R.id.history_receipt_no);
            mode = itemView.findViewById(R.id.history_pay_mode);
        }
    }
}
