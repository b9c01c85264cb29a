/*
 * Binds each lounge post to a row_lounge view and shows the play button only for posts with a
 * non-empty video URL. The tap guard is a flag in the DataStorage singleton. The click returns
 * early while the flag is set; otherwise it sets the flag before starting RecycleActivity with the
 * post's details as extras.
 */
package com.renbetia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.R;
import com.renbetia.activities.RecycleActivity;
import com.renbetia.helpers.DataStorage;
import com.renbetia.imagecaching.MenorImageView;
import com.renbetia.model.lounge.LoungeList.LoungePost;

import java.util.List;

/**
 * The rows of the lounge: a post's picture, title, subject and date, and text. A video post has
 * a play button that opens the video screen (RecycleActivity); while one is opening, further
 * taps are ignored.
 */
public class LoungeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private final List<LoungePost> posts;

    public LoungeAdapter(Activity activity, List<LoungePost> posts) {
        this.activity = activity;
        this.posts = posts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating from the parent's context styles the row with the hosting screen's theme.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_lounge, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LoungePost post = posts.get(position);
        View view = holder.itemView;
        ((MenorImageView) view.findViewById(R.id.loungeImage)).setImageUrl(post.getLng_image(), false);
        ((TextView) view.findViewById(R.id.loungeTitle)).setText(post.getLng_title());
        ((TextView) view.findViewById(R.id.loungeSubDate)).setText(post.getLng_sub() + " · " + post.getLng_date());
        ((TextView) view.findViewById(R.id.loungeDesc)).setText(post.getLng_desc());
        View play = view.findViewById(R.id.loungePlayButton);
        // Null and "" both count as no video. Such posts hide the button with GONE, so it takes no
        // space in the row.
        boolean video = post.getLng_video() != null && !post.getLng_video().isEmpty();
        play.setVisibility(video ? View.VISIBLE : View.GONE);
        // The listener is set even when the button is hidden. It is replaced on every bind, so it
        // always carries the post currently in the row.
        play.setOnClickListener(v -> {
            // While the shared flag is set the tap does nothing, so repeated taps cannot start
            // several video screens.
            if (DataStorage.getInstance().isvideoload()) {
                return;
            }
            // Set before startActivity, so a second tap that arrives during the launch is already
            // blocked.
            DataStorage.getInstance().setvideoload(true);
            Intent intent = new Intent(activity, RecycleActivity.class);
            // These are the same five extra keys LiveTeachingSearchAdapter uses for
            // RecycleActivity.
            intent.putExtra("Video_url", post.getLng_video());
            intent.putExtra("Video_image", post.getLng_image());
            intent.putExtra("Video_Title", post.getLng_title());
            intent.putExtra("Video_Dis", post.getLng_desc());
            intent.putExtra("Video_Sub", post.getLng_sub());
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }
}
