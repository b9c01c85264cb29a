package com.renbetia.helpers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.R;
import com.renbetia.activities.DailyNoticeActivity;
import com.renbetia.adapter.NoticeBoardAdapter;
import com.renbetia.constants.ViewConstants;
import com.renbetia.model.noticeboard.NoticeBoardMessageList;
import com.renbetia.model.noticeboard.NoticeboardScrollListener;

import java.util.List;

/**
 * Loads the daily notices screen's list: the school's notices matching the search text, a page
 * at a time, kept in DataStorage with the seq_code of the next page. A request from the first
 * page (seq_code "0") replaces the list, a later page adds to it; reaching the list's end loads
 * the next page of the same search.
 */
public class DailyNoticeActivityHelper implements NoticeboardScrollListener {

    private final DailyNoticeActivity activity;
    private String schoolId;
    private final NoticeBoardAdapter adapter;
    private final View emptyText;
    private String search = "";
    /**
     * True from sending a page request until its reply, so repeated scroll-end events send only
     * one request per page.
     */
    private boolean loading;

    /**
     * A new screen starts from the first page with an empty list.
     */
    public DailyNoticeActivityHelper(DailyNoticeActivity activity, String schoolId, RecyclerView messageLV) {
        this.activity = activity;
        this.schoolId = schoolId;
        // The list and seq code live in a process-wide singleton and would otherwise carry over
        // from an earlier screen. The list is cleared in place because the adapter holds this same
        // list object.
        DataStorage.getInstance().getMessageList().clear();
        DataStorage.getInstance().setSeqCode(ViewConstants.defaultSeqCode);
        adapter = new NoticeBoardAdapter(activity, schoolId, DataStorage.getInstance().getMessageList(), this);
        messageLV.setAdapter(adapter);
        emptyText = activity.findViewById(R.id.dailyNoticeEmptyText);
    }

    public void requestForMessageList(String schoolId, String search) {
        this.schoolId = schoolId;
        this.search = search;
        // The caller may have emptied the stored list just before.
        adapter.notifyDataSetChanged();
        loadPage();
    }

    @Override
    public void onScrollEnd() {
        // A seq code of "0" means either no page has loaded yet or the last reply reported no
        // further page. Either way, scrolling loads nothing.
        if (!loading && !ViewConstants.defaultSeqCode.equals(DataStorage.getInstance().getSeqCode())) {
            loadPage();
        }
    }

    private void loadPage() {
        // Captured when the request is sent, so the reply knows it answered the first page even if
        // the stored code changed meanwhile.
        final String seqCode = DataStorage.getInstance().getSeqCode();
        loading = true;
        new NoticeBoardHelper(activity).requestNoticeList(schoolId, seqCode, search, reply -> {
            // Cleared on failure too, so the next scroll end can retry the same page.
            loading = false;
            if (reply == null) {
                return;
            }
            List<NoticeBoardMessageList> messages = DataStorage.getInstance().getMessageList();
            // Cleared on reply rather than on request, so the old list stays visible until the new
            // first page arrives.
            if (ViewConstants.defaultSeqCode.equals(seqCode)) {
                messages.clear();
            }
            if (reply.getRes_data().getNb_list() != null) {
                messages.addAll(reply.getRes_data().getNb_list());
            }
            // The reply's code drives the next page; "0" stops further paging.
            DataStorage.getInstance().setSeqCode(reply.getRes_data().getSeq_code());
            adapter.notifyDataSetChanged();
            emptyText.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }
}
