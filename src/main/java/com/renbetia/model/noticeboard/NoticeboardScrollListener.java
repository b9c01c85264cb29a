package com.renbetia.model.noticeboard;

/**
 * Told by a paged list's adapter when its last row comes into view, so the next page can load.
 */
public interface NoticeboardScrollListener {

    /**
     * No page state travels with this call, so the implementer checks seq_code before asking for
     * more.
     */
    void onScrollEnd();
}
