package com.renbetia.interfaces;

import com.renbetia.model.noticeboard.NoticeBoardMessageList;

/**
 * Opens the comments of a notice whose comment icon was tapped.
 */
public interface OnCommentImageClickListener {

    /**
     * Receives the tapped notice, whose comments are to open.
     */
    void onCommentImageClicked(NoticeBoardMessageList messageList);
}
