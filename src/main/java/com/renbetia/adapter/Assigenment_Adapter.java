/*
 * Adapts a flat list of diary rows into date headers and assignment cards. getItemViewType marks a
 * row as a header when its view field is "TITLE", and onCreateViewHolder inflates the matching
 * layout. onBindViewHolder fills the header text, or fills the card and shows the file link only
 * when the row has a file and the adapter's showFiles flag, fixed once in the constructor, is
 * true. Binding the final row notifies the optional scroll listener so the owner can append the
 * next page.
 */
package com.renbetia.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.R;
import com.renbetia.model.Assigement.AssigementScrollListener;
import com.renbetia.model.Assigement.AssignmentBean;
import com.renbetia.utils.Utils;

import java.util.List;

/**
 * The class diary's rows: a date header for each "TITLE" row and a card for each assignment
 * (title, subject and due date, description, and a link to its file when the student has files
 * shared, sfile_cnt above 0). Showing the last row asks the listener for the next page.
 */
public class Assigenment_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER = 0;
    private static final int ITEM = 1;
    private final Activity activity;
    private final List<AssignmentBean> rows;
    /**
     * Fixed at construction and applied to every card.
     */
    private final boolean showFiles;
    /**
     * Optional. While it is null, reaching the last row does nothing.
     */
    private AssigementScrollListener scrollListener;

    public Assigenment_Adapter(Activity activity, List<AssignmentBean> rows, String schoolId, String sfileCnt) {
        this.activity = activity;
        this.rows = rows;
        // "3" gives true; "0", null, "-1" and "abc" give false. A digit string too long for an
        // int, such as "99999999999", passes the pattern and then makes parseInt throw
        // NumberFormatException.
        this.showFiles = sfileCnt != null && sfileCnt.matches("\\d+") && Integer.parseInt(sfileCnt) > 0;
    }

    public void setNbScrollListener(AssigementScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null view value counts as an item.
        return "TITLE".equals(rows.get(position).getView()) ? HEADER : ITEM;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Headers reuse the announcement header layout, whose root is cast to a TextView when
        // bound.
        View view = inflater.inflate(viewType == HEADER ? R.layout.row_announcement_header : R.layout.academic_item, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final AssignmentBean row = rows.get(position);
        View view = holder.itemView;
        if (getItemViewType(position) == HEADER) {
            ((TextView) view).setText(row.getTitle());
        } else {
            ((TextView) view.findViewById(R.id.academicItemTitle)).setText(row.getTitle());
            ((TextView) view.findViewById(R.id.academicItemDetail)).setText(
                    activity.getString(R.string.academic_assignment_detail, row.getSubject(), row.getDue_date()));
            ((TextView) view.findViewById(R.id.academicItemDescription)).setText(row.getDescription());
            TextView file = view.findViewById(R.id.academicItemLink);
            // The link shows only when file sharing is on and this row has a non-empty file
            // address.
            boolean hasFile = showFiles && row.getFile_url() != null && !row.getFile_url().isEmpty();
            file.setVisibility(hasFile ? View.VISIBLE : View.GONE);
            // The label is set on every bind, so a recycled view always reads the same text.
            file.setText(R.string.academic_assignment_file);
            file.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(row.getFile_url())));
                    } catch (ActivityNotFoundException e) {
                        // A URL that no installed app can open gives a toast instead of a crash.
                        Utils.makeToast(activity, activity.getString(R.string.no_viewer_app));
                    }
                }
            });
        }
        // Fires each time the last position is bound, whether it is a header or a card, and again
        // on rebinds or scrolling back. With 20 rows it fires on binding position 19, so the
        // listener must ignore repeat requests for the same page.
        if (position == rows.size() - 1 && scrollListener != null) {
            scrollListener.onScrollEnd();
        }
    }
}
