/*
 * Binds one row_video row per video link. Every row shows the same picture, title, subject and
 * description given to the constructor. Binding a row registers its player with the screen's
 * lifecycle and starts it on the numeric id taken from the link's last path segment. The player is
 * hidden when that segment is not a number. The static vimeoPlayer field is overwritten on each
 * bind, so it refers to whichever row was bound most recently.
 */
package com.renbetia.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerView;
import com.renbetia.R;
import com.renbetia.imagecaching.MenorImageView;

import java.util.ArrayList;

/**
 * The video screen's rows: a Vimeo player for each video link (its id is the link's last path
 * part), following the screen's lifecycle, with the video's picture, title, subject and
 * description. The last bound player is kept in vimeoPlayer for the screen to seek and resume.
 */
public class TestRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static and public so the screen can reach the player without holding the adapter. It is null
     * until the first bind.
     */
    public static VimeoPlayerView vimeoPlayer;

    private final Lifecycle lifecycle;
    private final ArrayList<String> videoUrls;
    private final Context context;
    private final String image;
    private final String title;
    private final String dis;
    private final String sub;

    public TestRecyclerViewAdapter(Lifecycle lifecycle, ArrayList<String> videoUrls, Context context, String image, String title, String dis, String sub) {
        this.lifecycle = lifecycle;
        this.videoUrls = videoUrls;
        this.context = context;
        this.image = image;
        this.title = title;
        this.dis = dis;
        this.sub = sub;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass, needed because ViewHolder is abstract. The bind looks its
        // views up on itemView directly.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_video, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        vimeoPlayer = view.findViewById(R.id.videoPlayer);
        lifecycle.addObserver(vimeoPlayer);
        // Example: a link ending in /123456 gives id 123456. A null or non-numeric last segment
        // makes parseInt throw NumberFormatException, which is caught below.
        try {
            vimeoPlayer.initialize(Integer.parseInt(Uri.parse(videoUrls.get(position)).getLastPathSegment()));
        } catch (NumberFormatException e) {
            vimeoPlayer.setVisibility(View.GONE);
        }
        ((MenorImageView) view.findViewById(R.id.videoImage)).setImageUrl(image, false);
        ((TextView) view.findViewById(R.id.videoTitle)).setText(title);
        ((TextView) view.findViewById(R.id.videoSub)).setText(sub);
        ((TextView) view.findViewById(R.id.videoDis)).setText(dis);
    }

    @Override
    public int getItemCount() {
        return videoUrls.size();
    }
}
