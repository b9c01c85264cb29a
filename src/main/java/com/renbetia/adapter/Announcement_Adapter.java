/*
 * Turns a flat list of announcement rows into two kinds of views. getItemViewType marks a row as a
 * header when its view field is "TITLE". onCreateViewHolder inflates the matching layout.
 * onBindViewHolder fills a header with its title, or fills an item's title, date and text and
 * shows the file button only when the row has a file address.
 */
package com.renbetia.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.R;
import com.renbetia.activities.Announcement;
import com.renbetia.model.homestatus.AnnouncementBean;

import java.util.List;

/**
 * The rows of the announcement list: a group's title for a "TITLE" row, otherwise an
 * announcement's title, date and text, with a button that opens its attached file when it has
 * one.
 */
public class Announcement_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER = 0;
    private static final int ITEM = 1;

    /**
     * Used to start the viewer for an attached file.
     */
    private final Announcement activity;
    /**
     * The caller's list itself, not a copy. Changes to it appear after the usual notify calls.
     */
    private final List<AnnouncementBean> rows;

    public Announcement_Adapter(Announcement activity, List<AnnouncementBean> rows, String schoolId, String sfile_cnt) {
        this.activity = activity;
        this.rows = rows;
    }

    @Override
    public int getItemViewType(int position) {
        // Compared with "TITLE".equals, so a null view value counts as an item.
        return "TITLE".equals(rows.get(position).getView()) ? HEADER : ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == HEADER ? R.layout.row_announcement_header : R.layout.row_announcement;
        // An empty anonymous ViewHolder, since every lookup happens in onBindViewHolder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AnnouncementBean row = rows.get(position);
        View view = holder.itemView;
        if (getItemViewType(position) == HEADER) {
            ((TextView) view).setText(row.getTitle());
            return;
        }
        ((TextView) view.findViewById(R.id.annTitle)).setText(row.getTitle());
        ((TextView) view.findViewById(R.id.annDate)).setText(row.getAnn_date());
        ((TextView) view.findViewById(R.id.annDesc)).setText(row.getAnn_desc());
        View file = view.findViewById(R.id.annFileButton);
        boolean hasFile = row.getAnn_file() != null && !row.getAnn_file().isEmpty();
        // Visibility is set on every bind because recycled rows may come from a row that had a
        // file.
        file.setVisibility(hasFile ? View.VISIBLE : View.GONE);
        // Opens the file address with ACTION_VIEW. The listener is attached even when the button
        // is hidden.
        file.setOnClickListener(v -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(row.getAnn_file()))));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
