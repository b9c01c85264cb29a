/*
 * Base class for the likes and comments screens. withNotice packs the notice into the arguments as
 * JSON. onCreateView unpacks it, reads the school id and builds the helper. It then wires the
 * title, close button, empty text and list before calling the subclass hooks, setUp and then load.
 * A subclass's load passes show as the reply callback, and show fills the list with a
 * NoticeReactionAdapter.
 */
package com.renbetia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renbetia.R;
import com.renbetia.adapter.NoticeReactionAdapter;
import com.renbetia.helpers.NoticeBoardHelper;
import com.renbetia.model.noticeboard.NoticeBoardMessageList;
import com.renbetia.model.noticeboard.NoticeBoardReactionResponse;
import com.renbetia.model.noticeboard.NoticeBoardReactionResponse.Reaction;

import java.util.ArrayList;
import java.util.List;

/**
 * A notice's comments or likes, shown over the noticeboard and closed with its Close button or
 * Back. The notice travels in the arguments; the school is the screen's extra school_id.
 */
abstract class NoticeReactionsFragment extends Fragment {

    protected NoticeBoardMessageList notice;
    protected String schoolId;
    protected NoticeBoardHelper helper;
    private RecyclerView list;
    private TextView emptyText;

    static Fragment withNotice(NoticeReactionsFragment fragment, NoticeBoardMessageList notice) {
        Bundle arguments = new Bundle();
        // Gson turns the notice into a string for the Bundle, and onCreateView reads it back into
        // the same class.
        arguments.putString("notice", new Gson().toJson(notice));
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reactions, container, false);
        // requireArguments throws if the fragment was made without withNotice's arguments.
        notice = new Gson().fromJson(requireArguments().getString("notice"), NoticeBoardMessageList.class);
        schoolId = requireActivity().getIntent().getStringExtra("school_id");
        helper = new NoticeBoardHelper(requireActivity());
        ((TextView) view.findViewById(R.id.reactionTitle)).setText(title());
        view.findViewById(R.id.reactionCloseButton).setOnClickListener(v -> getFragmentManager().popBackStack());
        emptyText = view.findViewById(R.id.reactionEmptyText);
        emptyText.setText(emptyMessage());
        list = view.findViewById(R.id.reactionRecyclerView);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // notice, schoolId and helper are set before setUp and load run, because a subclass's load
        // uses them.
        setUp(view);
        load();
        return view;
    }

    abstract int title();

    abstract int emptyMessage();

    abstract void setUp(View view);

    abstract void load();

    /**
     * Shows the reply's list; a failed call (null) leaves the list as it was.
     */
    void show(NoticeBoardReactionResponse reply) {
        if (reply == null) {
            return;
        }
        List<Reaction> rows = reply.getRes_data().getRct_list();
        // A reply with no rct_list counts as empty, so the list is cleared and the empty message
        // shows.
        if (rows == null) {
            rows = new ArrayList<>();
        }
        list.setAdapter(new NoticeReactionAdapter(rows));
        emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
