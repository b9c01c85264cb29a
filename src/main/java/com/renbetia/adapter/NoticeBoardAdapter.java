/*
 * Binds notices from a list shared with the screen to row_notice views through NoticeHolder. A
 * like tap goes through NoticeBoardHelper; the notice in the reply then replaces the old one in
 * that list and only that row is rebound, so the label and counts come from the reply. The
 * like-count and comment-icon listeners are set only when the activity implements the matching
 * interface, and this is checked on each bind.
 */
package com.renbetia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.R;
import com.renbetia.helpers.NoticeBoardHelper;
import com.renbetia.imagecaching.MenorImageView;
import com.renbetia.interfaces.OnCommentImageClickListener;
import com.renbetia.interfaces.OnLikeCountClickListener;
import com.renbetia.model.noticeboard.NoticeBoardMessageList;
import com.renbetia.model.noticeboard.NoticeboardScrollListener;

import java.util.List;

/**
 * The rows of a notice list: title, date, text, picture, a like button that likes or unlikes
 * the notice at once, and its like and comment counts. Where the screen opens likes and comments
 * (it implements OnLikeCountClickListener / OnCommentImageClickListener), tapping the like count
 * or the comment icon opens them. Reaching the last row tells the scroll listener, so the next
 * page can load.
 */
public class NoticeBoardAdapter extends RecyclerView.Adapter<NoticeBoardAdapter.NoticeHolder> {

    private final Activity activity;
    private final String schoolId;
    private final List<NoticeBoardMessageList> notices;
    private final NoticeboardScrollListener scrollListener;
    private final NoticeBoardHelper helper;

    public NoticeBoardAdapter(Activity activity, String schoolId, List<NoticeBoardMessageList> notices, NoticeboardScrollListener scrollListener) {
        this.activity = activity;
        this.schoolId = schoolId;
        this.notices = notices;
        this.scrollListener = scrollListener;
        // One helper, built on the same activity, handles every like request from this adapter.
        this.helper = new NoticeBoardHelper(activity);
    }

    @Override
    public NoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(final NoticeHolder holder, int position) {
        final NoticeBoardMessageList notice = notices.get(position);
        holder.title.setText(notice.getNb_title());
        holder.date.setText(notice.getNb_date());
        holder.message.setText(notice.getNb_msg());
        // A null or empty image URL hides the picture with GONE. Otherwise it is made visible
        // again, because a recycled row may have been hidden for an earlier notice.
        if (notice.getNb_image() == null || notice.getNb_image().isEmpty()) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageUrl(notice.getNb_image(), false);
        }
        // Only the exact value "Y" counts as liked; any other value, null included, shows the like
        // label.
        holder.likeButton.setText("Y".equals(notice.getIs_liked()) ? R.string.home_liked : R.string.home_like);
        // The lambda captures the notice object rather than the position, so the row can be found
        // again when the reply arrives.
        holder.likeButton.setOnClickListener(v -> helper.requestLike(schoolId, notice.getNb_id(), reply -> {
            // indexOf looks the notice up by equals at reply time, because the list may have
            // shifted in the meantime. A result of -1 means the notice is gone, and nothing is
            // updated.
            int at = notices.indexOf(notice);
            // A null reply leaves the row as it was.
            if (reply != null && at >= 0) {
                // Replacing the entry and notifying only that position makes onBindViewHolder
                // redraw the row from the new notice. For example, if the reply's is_liked is "Y",
                // the rebind shows the liked label.
                notices.set(at, reply.getRes_data());
                notifyItemChanged(at);
            }
        }));
        // Both counts are formatted through string resources, with the count passed as the format
        // argument.
        holder.likeCount.setText(activity.getString(R.string.home_like_count, notice.getLike_cnt()));
        holder.commentCount.setText(activity.getString(R.string.home_comment_count, notice.getCmt_cnt()));
        // When the activity lacks the interface, no listener is set here.
        if (activity instanceof OnLikeCountClickListener) {
            holder.likeCount.setOnClickListener(v -> ((OnLikeCountClickListener) activity).onLikeCountClicked(notice));
        }
        if (activity instanceof OnCommentImageClickListener) {
            holder.commentImage.setOnClickListener(v -> ((OnCommentImageClickListener) activity).onCommentImageClicked(notice));
        } else {
            // With no comment handler the icon is hidden.
            holder.commentImage.setVisibility(View.GONE);
        }
        // There is no null check here, so the constructor must be given a scrollListener. It is
        // told every time the last row is bound, rebinds included.
        if (position == notices.size() - 1) {
            scrollListener.onScrollEnd();
        }
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    /**
     * The views of one notice row.
     */
    static class NoticeHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final TextView date;
        final TextView message;
        final MenorImageView image;
        final TextView likeButton;
        final TextView likeCount;
        final ImageView commentImage;
        final TextView commentCount;

        /**
         * The eight views are looked up once per inflated row, so no findViewById runs on each
         * bind.
         */
        NoticeHolder(View view) {
            super(view);
            title = view.findViewById(R.id.noticeTitle);
            date = view.findViewById(R.id.noticeDate);
            message = view.findViewById(R.id.noticeMessage);
            image = view.findViewById(R.id.noticeImage);
            likeButton = view.findViewById(R.id.noticeLikeButton);
            likeCount = view.findViewById(R.id.noticeLikeCount);
            commentImage = view.findViewById(R.id.noticeCommentImage);
            commentCount = view.findViewById(R.id.noticeCommentCount);
        }
    }
}
