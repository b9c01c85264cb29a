/*
 * Shows a notice's likes on the reactions screen: it supplies the likes title and empty message,
 * hides the comment input and asks NoticeBoardHelper for the likes.
 */
package com.renbetia.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.renbetia.R;
import com.renbetia.model.noticeboard.NoticeBoardMessageList;

/**
 * Who liked a notice, and when.
 */
public class LikeFragment extends NoticeReactionsFragment {

    public static Fragment getInstance(NoticeBoardMessageList messageList) {
        return withNotice(new LikeFragment(), messageList);
    }

    @Override
    int title() {
        return R.string.home_likes;
    }

    @Override
    int emptyMessage() {
        return R.string.home_no_likes;
    }

    @Override
    void setUp(View view) {
        // Likes are only listed here, so the comment box has no use.
        view.findViewById(R.id.commentInputLayout).setVisibility(View.GONE);
    }

    @Override
    void load() {
        helper.requestLikes(schoolId, notice.getNb_id(), this::show);
    }
}
