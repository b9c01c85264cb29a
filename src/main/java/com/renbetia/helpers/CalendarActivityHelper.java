package com.renbetia.helpers;

import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renbetia.R;
import com.renbetia.activities.CalendarActivity;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.model.calendar.CalendarData;
import com.renbetia.model.calendar.CalendarNext;
import com.renbetia.model.homestatus.HomeStatusList;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.SchoolApiRequest;

import java.util.ArrayList;

/**
 * The calendar screen's server calls: the school's home status (the drawer menu, logo and name),
 * then the school calendar, whose event dates and upcoming events it hands to the screen.
 */
public class CalendarActivityHelper {

    private final CalendarActivity activity;

    /**
     * Until the calendar reply arrives the screen has no events.
     */
    public CalendarActivityHelper(CalendarActivity activity) {
        this.activity = activity;
        // Empty lists let the screen draw a month with no events before any reply and after a
        // failed one.
        activity.eventDates = new ArrayList<>();
        activity.eventNext = new ArrayList<>();
    }

    /**
     * Fetches the home status, keeps it as the home menu and fills the drawer; the screen then
     * asks for the calendar. Without it the month shows with no events.
     */
    public void requestHomeStatusData() {
        SchoolApiRequest.post(activity, SchoolApiRequest.homeStatusPayload(activity.schoolId, activity.uId), new SchoolApiRequest.Listener() {
            @Override
            public void onSuccess(String decoded) {
                NeverSkipSchoolPreferences.setHomeMenu(decoded);
                HomeStatusList.HomeStatusData data = new Gson().fromJson(decoded, HomeStatusList.class).getRes_data();
                activity.schoolImageIV.setImageUrl(data.getSch_logo(), false);
                activity.startMonth = data.getStart_month();
                activity.schoolName = data.getSch_name();
                activity.socketUrl = data.getSocket_url();
                ((TextView) activity.findViewById(R.id.school_name_BarTitle)).setText(activity.schoolName);
                activity.setupHomeStatusListViews(data.getMenu_list());
            }

            @Override
            public void onFailure() {
                // Without the home status the calendar is never requested, and the month is drawn
                // with the constructor's empty lists.
                activity.setUpCalendarDataLoad();
            }
        });
    }

    /**
     * Fetches the school's events (cal_list) and the upcoming ones (cal_next); a failed request
     * leaves both lists empty, so the month still shows, with no events.
     */
    public void requestForCalendarData() {
        SchoolApiRequest.post(activity, "getCalendarData", new SchoolApiRequest.Listener() {
            @Override
            public void onSuccess(String decoded) {
                // Each list is read from its own key under res_data and parsed to the given type.
                activity.eventDates = SchoolApiRequest.resData(decoded, "cal_list", new TypeToken<ArrayList<CalendarData>>() { }.getType());
                activity.calendarNext = SchoolApiRequest.resData(decoded, "cal_next", new TypeToken<ArrayList<CalendarNext>>() { }.getType());
                // A new list, so changing eventNext leaves calendarNext as it is, though the
                // elements are shared. This compiles only because CalendarNext is a CalendarData.
                activity.eventNext = new ArrayList<CalendarData>(activity.calendarNext);
                Utils.dismissProgressDialog(activity);
                activity.setUpCalendarDataLoad();
            }

            @Override
            public void onFailure() {
                // The lists keep their last values (empty unless a reply came earlier), so the
                // month still draws.
                activity.setUpCalendarDataLoad();
            }
        }, "sch_id", activity.schoolId);
    }
}
