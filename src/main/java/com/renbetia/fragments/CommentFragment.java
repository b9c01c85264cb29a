/*
 * Adds comment posting to the shared notice reactions screen. The base class supplies the helper,
 * school id, notice and show, while this class picks the title, the empty message, the loading
 * call and the send button. A successful post sets dataUpdated, which is reported to the activity
 * only when the fragment itself is being removed.
 */
package com.renbetia.fragments;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.renbetia.R;
import com.renbetia.interfaces.OnFragmentClosedListener;
import com.renbetia.model.noticeboard.NoticeBoardMessageList;

/**
 * A notice's comments, with a box to post one. When it closes it tells the screen whether a
 * comment was added.
 */
public class CommentFragment extends NoticeReactionsFragment {

    private boolean dataUpdated;

    public static Fragment getInstance(NoticeBoardMessageList messageList) {
        return withNotice(new CommentFragment(), messageList);
    }

    @Override
    int title() {
        return R.string.home_comments;
    }

    @Override
    int emptyMessage() {
        return R.string.home_no_comments;
    }

    @Override
    void setUp(View view) {
        final EditText input = view.findViewById(R.id.commentInput);
        view.findViewById(R.id.commentSendButton).setOnClickListener(v ->
                helper.postComment(schoolId, notice.getNb_id(), input.getText().toString().trim(), reply -> {
                    // A null reply leaves the typed text in place for another try. show is called
                    // either way, with whatever reply came back.
                    if (reply != null) {
                        dataUpdated = true;
                        input.setText("");
                    }
                    show(reply);
                }));
    }

    @Override
    void load() {
        helper.requestComments(schoolId, notice.getNb_id(), this::show);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isRemoving() && getActivity() instanceof OnFragmentClosedListener) {
            ((OnFragmentClosedListener) getActivity()).onCommentFragmentClosed(dataUpdated);
        }
    }
}
