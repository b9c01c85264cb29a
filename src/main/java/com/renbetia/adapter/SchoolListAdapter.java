/*
 * Shows the school list as school_list_item rows, each with the school's name and its logo, loaded
 * through MenorImageView from the logo URL. A tap on a row passes that school's sch_id, with
 * false, to the activity's openSchool. The list is read by position and held by reference.
 */
package com.renbetia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.R;
import com.renbetia.activities.SchoolListActivity;
import com.renbetia.imagecaching.MenorImageView;
import com.renbetia.model.schoollist.SchoolList;

import java.util.List;

/**
 * The school list's rows (logo and name); a tap loads that school's home.
 */
public class SchoolListAdapter extends RecyclerView.Adapter<SchoolListAdapter.SchoolHolder> {

    private final SchoolListActivity activity;
    private final List<SchoolList.School> schools;

    public SchoolListAdapter(SchoolListActivity activity, List<SchoolList.School> schools) {
        this.activity = activity;
        this.schools = schools;
    }

    @Override
    public SchoolHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the activity as context. Passing parent with attachToRoot false lets the
        // row take its layout params from the RecyclerView without adding it to the parent here.
        return new SchoolHolder(LayoutInflater.from(activity).inflate(R.layout.school_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SchoolHolder holder, int position) {
        // Final so that the click listener below captures the school of this bind. A later bind of
        // the same holder replaces the listener.
        final SchoolList.School school = schools.get(position);
        holder.name.setText(school.getSch_name());
        holder.logo.setImageUrl(school.getSch_logo(), false);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openSchool(school.getSch_id(), false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return schools.size();
    }

    /**
     * One school row's views.
     */
    static class SchoolHolder extends RecyclerView.ViewHolder {

        final MenorImageView logo;
        final TextView name;

        SchoolHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.schoolLogoIV);
            name = view.findViewById(R.id.schoolNameTV);
        }
    }
}
