package com.renbetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.R;
import com.renbetia.model.homestatus.AnnouncementBean;
import com.renbetia.model.liveclass.LiveboardScrollListener;
import com.renbetia.utils.Utils;

import java.util.List;

/**
 * The live class list: a "TITLE" row is a group header, any other row a class with its subject,
 * teacher and time and a Join button that opens the class link. Showing the last row tells the
 * scroll listener, which loads the next page.
 */
public class Liveclass_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CLASS = 1;

    private final Context context;
    private final List<AnnouncementBean> rows;
    private LiveboardScrollListener scrollListener;

    public Liveclass_Adapter(Context context, List<AnnouncementBean> rows, String schoolId) {
        this.context = context;
        this.rows = rows;
    }

    public void setNbScrollListener(LiveboardScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public int getItemViewType(int position) {
        // "TITLE".equals(...) makes a null view value count as a class row.
        return "TITLE".equals(rows.get(position).getView()) ? TYPE_TITLE : TYPE_CLASS;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_TITLE ? R.layout.liveclass_title_row : R.layout.liveclass_row;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AnnouncementBean row = rows.get(position);
        View view = holder.itemView;
        // Uses the same test as onCreateViewHolder, so the ids looked up here exist in the
        // inflated layout.
        if (getItemViewType(position) == TYPE_TITLE) {
            ((TextView) view.findViewById(R.id.liveclass_group)).setText(row.getTitle());
        } else {
            ((TextView) view.findViewById(R.id.liveclass_title)).setText(row.getTitle());
            ((TextView) view.findViewById(R.id.liveclass_subject)).setText(row.getSub_name() + " · " + row.getTea_name());
            ((TextView) view.findViewById(R.id.liveclass_time)).setText(row.getCls_time());
            Button join = view.findViewById(R.id.liveclass_join);
            // Set on every bind, so a recycled row joins the class it now shows.
            join.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    join(row.getCls_link());
                }
            });
        }
        // A header can be the last row too. Binding it still asks for the next page.
        if (position == rows.size() - 1 && scrollListener != null) {
            scrollListener.onScrollEnd();
        }
    }

    /**
     * Opens the class in whatever app handles its link; a class whose link is not out yet says so.
     */
    private void join(String link) {
        // A null or empty link shows a toast instead of opening anything.
        if (link == null || link.isEmpty()) {
            Utils.makeToast(context, context.getString(R.string.live_class_no_link));
            return;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
