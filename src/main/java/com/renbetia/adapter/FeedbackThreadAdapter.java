/*
 * Inflates feedback_message_row for each message and fills it from the FeedbackMessage at that
 * position.
 */
package com.renbetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renbetia.R;
import com.renbetia.model.feedback.FeedbackThreadData.FeedbackMessage;

import java.util.List;

/**
 * The messages of one feedback thread: each row shows who wrote it and when, and the text.
 */
public class FeedbackThreadAdapter extends ArrayAdapter<FeedbackMessage> {

    public FeedbackThreadAdapter(Context context, List<FeedbackMessage> messages) {
        // ArrayAdapter's resource id is 0 because getView inflates the row itself.
        super(context, 0, messages);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.feedback_message_row, parent, false);
        }
        FeedbackMessage message = getItem(position);
        ((TextView) view.findViewById(R.id.feedbackMessageFrom)).setText(getContext().getString(R.string.two_part_detail, message.getMsg_by(), message.getMsg_date()));
        ((TextView) view.findViewById(R.id.feedbackMessageText)).setText(message.getMsg_text());
        return view;
    }
}
