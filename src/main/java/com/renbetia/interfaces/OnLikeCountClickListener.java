package com.renbetia.interfaces;

import com.renbetia.model.noticeboard.NoticeBoardMessageList;

/**
 * Opens the list of who liked a notice whose like count was tapped.
 */
public interface OnLikeCountClickListener {

    /**
     * Receives the notice whose likers are to be listed.
     */
    void onLikeCountClicked(NoticeBoardMessageList messageList);
}
