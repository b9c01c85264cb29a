/*
 * Binds each feedback thread to a feedback_row through a ViewHolder that looks up its four text
 * views once, when the row is created. Binding copies the fields as given and sets a row click
 * that passes the thread's master id to the list screen's loadSpecificActiviity.
 */
package com.renbetia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.R;
import com.renbetia.activities.FeedBackListActivity;
import com.renbetia.model.feedback.FeedbackListBeanData;

import java.util.ArrayList;

/**
 * The feedback list: each row shows a thread's subject, status, latest message and its date; a
 * tap opens the thread.
 */
public class FeedBackAdapter extends RecyclerView.Adapter<FeedBackAdapter.ViewHolder> {

    private final FeedBackListActivity activity;
    private final ArrayList<FeedbackListBeanData> feedback;

    public FeedBackAdapter(FeedBackListActivity activity, ArrayList<FeedbackListBeanData> feedback) {
        this.activity = activity;
        this.feedback = feedback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.feedback_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener below captures this row's item. The listener is
        // replaced on every bind, so a recycled row always opens the thread it currently shows.
        final FeedbackListBeanData item = feedback.get(position);
        holder.subject.setText(item.getFb_subject());
        holder.status.setText(item.getFb_status());
        holder.message.setText(item.getLast_msg());
        holder.date.setText(item.getFb_date());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.loadSpecificActiviity(item.getMaster_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return feedback.size();
    }

    /**
     * The views of one row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Found once per inflated row, which spares a findViewById on every bind.
         */
        final TextView subject, status, message, date;

        ViewHolder(View view) {
            super(view);
            subject = view.findViewById(R.id.feedbackSubject);
            status = view.findViewById(R.id.feedbackStatus);
            message = view.findViewById(R.id.feedbackLastMessage);
            date = view.findViewById(R.id.feedbackDate);
        }
    }
}
