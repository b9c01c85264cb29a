package com.renbetia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renbetia.R;
import com.renbetia.adapter.NoticeBoardAdapter;
import com.renbetia.constants.ViewConstants;
import com.renbetia.helpers.NoticeBoardHelper;
import com.renbetia.interfaces.OnSlidingMenuClick;
import com.renbetia.model.noticeboard.NoticeBoardMessageList;
import com.renbetia.model.noticeboard.NoticeboardScrollListener;

import java.util.ArrayList;

/**
 * The noticeboard of the school the screen was opened for (extra school_id): its notices, newest
 * first, loaded a page at a time as the list's end comes into view, and reloaded by pulling the
 * list down or when a comment was added. The menu button opens the side drawer.
 */
public class NoticeboardFragment extends Fragment implements NoticeboardScrollListener {

    /**
     * The adapter holds this same list, so pages are added in place and then notified. It outlives
     * the view, so a view rebuilt from the back stack keeps its notices.
     */
    private final ArrayList<NoticeBoardMessageList> notices = new ArrayList<>();
    /**
     * The server's cursor for the next page. defaultSeqCode asks for the first page; held after a
     * reply, it means there is nothing more, so onScrollEnd loads nothing before the first reply
     * or after the last page.
     */
    private String seqCode = ViewConstants.defaultSeqCode;
    /**
     * Stops onScrollEnd from asking for the same page twice while a request is out.
     */
    private boolean loading;
    private String schoolId;
    private NoticeBoardHelper helper;
    private NoticeBoardAdapter adapter;
    private SwipeRefreshLayout swipeLayout;
    private TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_noticeboard, container, false);
        schoolId = requireActivity().getIntent().getStringExtra("school_id");
        helper = new NoticeBoardHelper(requireActivity());
        ((TextView) view.findViewById(R.id.messageListToolBarTitle)).setText(R.string.home_noticeboard);
        view.findViewById(R.id.messageBackArrowBtn).setOnClickListener(v -> ((OnSlidingMenuClick) requireActivity()).onMenuClick());
        swipeLayout = view.findViewById(R.id.nbSwipeLayout);
        swipeLayout.setOnRefreshListener(this::onReloadNB);
        emptyText = view.findViewById(R.id.nbEmptyText);
        RecyclerView list = view.findViewById(R.id.nbRecyclerView);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NoticeBoardAdapter(requireActivity(), schoolId, notices, this);
        list.setAdapter(adapter);
        // Only an empty list is fetched, so coming back from the back stack does not reload.
        if (notices.isEmpty()) {
            onReloadNB();
        }
        return view;
    }

    /**
     * Loads the first page again, replacing the list.
     */
    public void onReloadNB() {
        loadPage(ViewConstants.defaultSeqCode);
    }

    /**
     * Reloads when the closed comment screen added a comment, so the counts are current.
     */
    public void onCommentFragmentClosed(boolean isDataUpdated) {
        if (isDataUpdated) {
            onReloadNB();
        }
    }

    @Override
    public void onScrollEnd() {
        if (!loading && !ViewConstants.defaultSeqCode.equals(seqCode)) {
            loadPage(seqCode);
        }
    }

    private void loadPage(final String seq) {
        loading = true;
        helper.requestNoticeList(schoolId, seq, "", reply -> {
            // Cleared and the spinner stopped even on failure, so the next scroll or pull can
            // retry.
            loading = false;
            swipeLayout.setRefreshing(false);
            if (reply == null) {
                return;
            }
            // Only a first-page reply replaces the list; later pages append. The old notices stay
            // shown until this reply arrives.
            if (ViewConstants.defaultSeqCode.equals(seq)) {
                notices.clear();
            }
            if (reply.getRes_data().getNb_list() != null) {
                notices.addAll(reply.getRes_data().getNb_list());
            }
            seqCode = reply.getRes_data().getSeq_code();
            adapter.notifyDataSetChanged();
            emptyText.setVisibility(notices.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }
}
