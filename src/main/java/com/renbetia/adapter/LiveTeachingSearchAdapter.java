/*
 * Binds each TabListContent lesson to a live_teaching_row view and launches RecycleActivity when
 * the row is tapped. The lesson's URL, image, title, description and subject are passed as string
 * extras. Inflation and the launch both go through the given LiveteachingActivity, and the lesson
 * list is read by position and never changed.
 */
package com.renbetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.R;
import com.renbetia.activities.LiveteachingActivity;
import com.renbetia.activities.RecycleActivity;
import com.renbetia.imagecaching.MenorImageView;
import com.renbetia.model.liveteaching.TabListContent;

import java.util.ArrayList;

/**
 * Live teaching lessons (a tab's list or the search results): thumbnail, title, subject and
 * description; a tap plays the lesson's video in RecycleActivity.
 */
public class LiveTeachingSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<TabListContent> lessons;
    private final LiveteachingActivity activity;

    public LiveTeachingSearchAdapter(Context context, ArrayList<TabListContent> lessons, String schoolId,
                                     LiveteachingActivity activity, String tabFlag, String searchkey) {
        this.lessons = lessons;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return lessons.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract. The child
        // views are found again on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.live_teaching_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TabListContent lesson = lessons.get(position);
        View view = holder.itemView;
        ((MenorImageView) view.findViewById(R.id.lt_row_image)).setImageUrl(lesson.getImage(), false);
        ((TextView) view.findViewById(R.id.lt_row_title)).setText(lesson.getTitle());
        ((TextView) view.findViewById(R.id.lt_row_subject)).setText(lesson.getSub_name());
        ((TextView) view.findViewById(R.id.lt_row_dis)).setText(lesson.getDis());
        // A new listener is set on every bind, so a recycled row always launches the lesson
        // currently bound to it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, RecycleActivity.class);
                // LoungeAdapter uses the same five extra keys when it starts RecycleActivity, so
                // the two adapters must keep them in step.
                intent.putExtra("Video_url", lesson.getUrl());
                intent.putExtra("Video_image", lesson.getImage());
                intent.putExtra("Video_Title", lesson.getTitle());
                intent.putExtra("Video_Dis", lesson.getDis());
                intent.putExtra("Video_Sub", lesson.getSub_name());
                activity.startActivity(intent);
            }
        });
    }
}
