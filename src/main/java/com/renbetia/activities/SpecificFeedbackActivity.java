/*
 * Shows one feedback thread and lets the parent reply. onCreate asks
 * SpecificFeedbackActivityHelper for the thread by school and master id, and the send button calls
 * sendReply, which asks the helper to store the reply. updateThread and replySent are public so
 * results can be delivered back: updateThread redraws the whole thread, and replySent also empties
 * the reply box. Each request shows a progress dialog first and runs only with a network;
 * otherwise an alert is shown.
 */
package com.renbetia.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renbetia.R;
import com.renbetia.adapter.FeedbackThreadAdapter;
import com.renbetia.helpers.SpecificFeedbackActivityHelper;
import com.renbetia.model.feedback.FeedbackThreadData;
import com.renbetia.utils.Utils;

/**
 * One feedback thread (extras master_id and school_id): the parent reads the messages between
 * them and the school and sends replies.
 */
public class SpecificFeedbackActivity extends AppCompatActivity {

    /**
     * Both ids are read once in onCreate and reused for every request this screen makes.
     */
    private String schoolId, masterId;
    private SpecificFeedbackActivityHelper helper;
    private TextView titleTV;
    private ListView messageListView;
    private EditText replyET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specific_feedback);
        schoolId = getIntent().getStringExtra("school_id");
        masterId = getIntent().getStringExtra("master_id");
        helper = new SpecificFeedbackActivityHelper(this);
        titleTV = findViewById(R.id.messageListToolBarTitle);
        messageListView = findViewById(R.id.feedbackMessageListView);
        replyET = findViewById(R.id.feedbackReplyET);
        findViewById(R.id.messageBackArrowBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.feedbackReplyBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply();
            }
        });
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getString(R.string.loading_message));
            helper.requestFeedbackThread(schoolId, masterId);
        } else {
            Utils.showAlertDialog(this, " ", getString(R.string.network_error_message));
        }
    }

    private void sendReply() {
        // The text is trimmed, so a reply of only spaces counts as empty and is not sent.
        String reply = replyET.getText().toString().trim();
        if (reply.isEmpty()) {
            Utils.makeToast(this, getString(R.string.feedback_reply_empty));
        } else if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getString(R.string.loading_message));
            // The box is not cleared here; it empties only in replySent, so the text stays until
            // that call.
            helper.requestReply(schoolId, masterId, reply);
        } else {
            Utils.showAlertDialog(this, " ", getString(R.string.network_error_message));
        }
    }

    /**
     * Shows the thread's subject and messages, the latest in view.
     */
    public void updateThread(FeedbackThreadData thread) {
        titleTV.setText(thread.getFb_subject());
        // A new adapter is built on each call, so the list reflects the latest thread passed in.
        messageListView.setAdapter(new FeedbackThreadAdapter(this, thread.getMsg_list()));
        // Selecting the last index scrolls to the newest message; with five messages that is index
        // 4.
        messageListView.setSelection(thread.getMsg_list().size() - 1);
    }

    /**
     * The reply is stored: the box is cleared and the thread shown with it.
     */
    public void replySent(FeedbackThreadData thread) {
        replyET.setText("");
        updateThread(thread);
    }
}
