/*
 * Binds notifications to row_notification rows and drives paging. Each bound row gets a click that
 * hands its nb_id to the activity, and binding the last row calls the scroll listener's
 * onScrollEnd. The endReportedAt field records the list size at which the end was last reported,
 * so scrolling back and forth over the last row does not report the same end twice. The list is
 * shared by reference, so a caller that adds rows to it raises the size and re-arms the report.
 */
package com.renbetia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.R;
import com.renbetia.activities.NotificationActivity;
import com.renbetia.model.noticeboard.NoticeboardScrollListener;
import com.renbetia.model.notification.NotificationResponseDatas;

import java.util.ArrayList;

/**
 * The rows of the notification list: title, text and date. Tapping one opens the notice it
 * tells of; reaching the last row tells the scroll listener once per list size, so the next page
 * can load.
 */
public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.NotificationHolder> {

    private final NotificationActivity activity;
    private final ArrayList<NotificationResponseDatas> notifications;
    private final NoticeboardScrollListener scrollListener;
    /**
     * -1 matches no real list size, so the first time the last row is bound, the end is always
     * reported.
     */
    private int endReportedAt = -1;

    public NotificationListAdapter(NotificationActivity activity, ArrayList<NotificationResponseDatas> notifications, NoticeboardScrollListener scrollListener) {
        this.activity = activity;
        this.notifications = notifications;
        this.scrollListener = scrollListener;
    }

    @Override
    public NotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(NotificationHolder holder, int position) {
        final NotificationResponseDatas notification = notifications.get(position);
        holder.title.setText(notification.getNot_title());
        holder.message.setText(notification.getNot_msg());
        holder.date.setText(notification.getNot_date());
        holder.itemView.setOnClickListener(v -> activity.loadSpecificActiviity(notification.getNb_id()));
        // Example: with 20 rows, binding position 19 sets endReportedAt to 20 and reports. Binding
        // it again while the size is still 20 does nothing. Once the list holds 40, binding
        // position 39 reports again.
        if (position == notifications.size() - 1 && endReportedAt != notifications.size()) {
            endReportedAt = notifications.size();
            scrollListener.onScrollEnd();
        }
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * The views of one notification row.
     */
    static class NotificationHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final TextView message;
        final TextView date;

        NotificationHolder(View view) {
            super(view);
            title = view.findViewById(R.id.notificationTitle);
            message = view.findViewById(R.id.notificationMessage);
            date = view.findViewById(R.id.notificationDate);
        }
    }
}
