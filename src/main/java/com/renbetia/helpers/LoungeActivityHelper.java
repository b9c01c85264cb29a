package com.renbetia.helpers;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renbetia.R;
import com.renbetia.activities.LoungeActivity;
import com.renbetia.adapter.LoungeAdapter;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.model.homestatus.HomeStatusList;
import com.renbetia.model.lounge.LoungeList;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.SchoolApiRequest;

import java.util.ArrayList;

/**
 * The lounge screens' server calls: the school's home status for the lounge's drawer (stored as
 * the cached home menu), and the lounge's posts for the school of the screen's extra school_id,
 * shown in its list. Each reply dismisses the progress dialog; a failure shows its message.
 */
public class LoungeActivityHelper {

    /**
     * Kept as a plain Activity. requestLoungListData needs only the loungeRecyclerView and
     * loungeEmptyText views and a school_id extra, but requestHomeStatusData needs a
     * LoungeActivity.
     */
    private final Activity activity;

    public LoungeActivityHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Fetches the home status of the lounge screen's school and hands its menu to the screen,
     * which fills the drawer and then asks for the posts.
     */
    public void requestHomeStatusData() {
        // This cast throws ClassCastException if the helper was built with any other screen.
        final LoungeActivity lounge = (LoungeActivity) activity;
        SchoolApiRequest.post(activity, SchoolApiRequest.homeStatusPayload(lounge.schoolId, lounge.uId), decoded -> {
            // Cached before parsing, like the classroom's reply, so screens that read the home
            // menu from preferences see this school's menu.
            NeverSkipSchoolPreferences.setHomeMenu(decoded);
            HomeStatusList.HomeStatusData data = new Gson().fromJson(decoded, HomeStatusList.class).getRes_data();
            lounge.schoolImageIV.setImageUrl(data.getSch_logo(), false);
            lounge.startMonth = data.getStart_month();
            lounge.schoolName = data.getSch_name();
            lounge.socketUrl = data.getSocket_url();
            ((TextView) activity.findViewById(R.id.school_name_BarTitle)).setText(lounge.schoolName);
            lounge.setupHomeStatusListViews(data.getMenu_list());
        });
    }

    public void requestLoungListData() {
        SchoolApiRequest.post(activity, "getLoungeList", decoded -> {
            Utils.dismissProgressDialog();
            // Treated as empty when the reply has no lng_list, so the empty text shows instead of
            // a blank list.
            ArrayList<LoungeList.LoungePost> posts = new Gson().fromJson(decoded, LoungeList.class).getRes_data().getLng_list();
            if (posts == null) {
                posts = new ArrayList<>();
            }
            RecyclerView list = activity.findViewById(R.id.loungeRecyclerView);
            // A new layout manager and adapter are set on every reply, so a reload replaces the
            // whole list.
            list.setLayoutManager(new LinearLayoutManager(activity));
            list.setAdapter(new LoungeAdapter(activity, posts));
            activity.findViewById(R.id.loungeEmptyText).setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
        }, "sch_id", activity.getIntent().getStringExtra("school_id"));
    }
}
