/*
 * Robolectric tests of CalendarActivity against StubServer. They cover the month title and grid
 * dots, the day and upcoming event lists, moving to the next month, opening from a calendar push
 * through SplashActivity, a drawer link no app can open, and a school that is not the parent's.
 * Each test adds its own events to the server state, dated relative to today so that the current
 * month always holds them. A screen counts as shown only once its month title has text.
 */
package com.renbetia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renbetia.Await;
import com.renbetia.R;
import com.renbetia.adapter.CalendarAdapter;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.model.calendar.CalendarData;
import com.renbetia.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    /**
     * A new server is started for each test in setUp; activity is assigned by show.
     */
    private StubServer server;
    private CalendarActivity activity;
    /**
     * Formats dates the same way as the cal_dat values the tests store and the entries of
     * CalendarAdapter.dayString, so indexOf and contains can match them.
     */
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Only the installation key is set here; unlike the other suites, no home menu is cached
        // before opening.
        NeverSkipSchoolPreferences.setInstallationKey("INS-9123456780-01");
    }

    /**
     * inDays(0) is today and inDays(3) is three days on. Calendar rolls the date into the next
     * month or year when needed.
     */
    private String inDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return day.format(calendar.getTime());
    }

    /**
     * Adds one calendar_events entry to the server state with a fixed description; the school id
     * decides which screen can see it.
     */
    private void event(String schoolId, String date, String title) {
        JsonObject event = new JsonObject();
        event.addProperty("sch_id", schoolId);
        event.addProperty("cal_dat", date);
        event.addProperty("cal_title", title);
        event.addProperty("cal_desc", "details");
        server.state.list("calendar_events").add(event);
    }

    /** Opens the screen with the extras Navigator.startCalendarActivity passes. */
    private void open(String schoolId) {
        // Leaves notify_flag, cal_dat and uid empty, unlike the push open, which carries a date.
        show(new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class)
                .putExtra("school_id", schoolId).putExtra("notify_flag", "").putExtra("cal_dat", "").putExtra("uid", ""));
    }

    private void show(Intent intent) {
        activity = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        // The month title is filled in asynchronously, so waiting for it means the screen has
        // loaded.
        Await.until(() -> ((TextView) activity.findViewById(R.id.title)).length() > 0);
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // A missing adapter yields an empty list instead of failing before the first load.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            titles.add(((CalendarData) list.getAdapter().getItem(i)).getCal_title());
        }
        return titles;
    }

    @Test
    public void opensOnThisMonthWithTodaysAndUpcomingEventsAndTheDrawer() {
        event("SCH101", inDays(0), "Sports practice");
        event("SCH101", inDays(3), "Quiz");
        // The SCH102 event must not appear on the SCH101 screen.
        event("SCH102", inDays(1), "Other school's event");
        open("SCH101");

        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.US).format(Calendar.getInstance().getTime()),
                ((TextView) activity.findViewById(R.id.title)).getText().toString());
        List<String> shown = titles(activity.findViewById(R.id.calendarEventUPListView));
        // Today's event comes first in the upcoming list, with the later one also listed.
        assertEquals("Sports practice", shown.get(0));
        assertTrue(shown.contains("Quiz"));
        assertTrue(!shown.contains("Other school's event"));
        GridView grid = activity.findViewById(R.id.gridview);
        // Today's grid cell is found by its index in CalendarAdapter.dayString. Its dot is visible
        // because an event falls on that day.
        View todayCell = grid.getAdapter().getView(CalendarAdapter.dayString.indexOf(inDays(0)), null, grid);
        assertEquals(View.VISIBLE, todayCell.findViewById(R.id.calendarEventDot).getVisibility());
        assertEquals("Green Valley Public School", ((TextView) activity.findViewById(R.id.school_name_BarTitle)).getText().toString());
        // The school name and a non-empty drawer show that the home data was loaded for the opened
        // school.
        assertTrue(((ListView) activity.findViewById(R.id.act_dashboard_DrawerItemList_ListView)).getCount() > 0);
    }

    @Test
    public void tappingADayListsItsEventsAndNextShowsTheNextMonth() {
        event("SCH101", inDays(0), "Sports practice");
        Calendar next = Calendar.getInstance();
        // Day 10 exists in every month, so the event always lands in the next month whatever today
        // is.
        next.set(Calendar.DAY_OF_MONTH, 10);
        next.add(Calendar.MONTH, 1);
        event("SCH101", day.format(next.getTime()), "Science exhibition");
        open("SCH101");

        GridView grid = activity.findViewById(R.id.gridview);
        int position = CalendarAdapter.dayString.indexOf(inDays(0));
        // Clicking today's cell switches from the upcoming list to the day list, which holds only
        // that day's event.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        ListView dayList = activity.findViewById(R.id.calendarEventListView);
        assertEquals(View.VISIBLE, dayList.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.calendarEventUPListView).getVisibility());
        assertEquals("[Sports practice]", titles(dayList).toString());

        // After Next, the title names the next month, the day list includes that month's event,
        // and the grid's dates include its day.
        activity.findViewById(R.id.next).performClick();
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.US).format(next.getTime()),
                ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertTrue(titles(dayList).contains("Science exhibition"));
        assertTrue(CalendarAdapter.dayString.contains(day.format(next.getTime())));
    }

    @Test
    public void calendarPushOpensOnItsDateWithThatDaysEvents() {
        // An activated app with a cached home menu and a CATD push makes SplashActivity start the
        // calendar. That started intent is then shown here, and the push data is emptied once
        // used.
        NeverSkipSchoolPreferences.setActivationStatus(true);
        NeverSkipSchoolPreferences.setHomeMenu("{\"res_stat\":\"S\",\"res_data\":{\"sch_id\":\"SCH101\",\"openScreen\":\"NB\"}}");
        NeverSkipSchoolPreferences.setPushNotifyData("{\"pn_key\":\"CATD\",\"uid\":\"E1\",\"cal_dat\":\"2027-01-26\"}");
        show(shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity());
        assertEquals("", NeverSkipSchoolPreferences.getPushNotifyData());

        // The screen opens on the pushed date's month. The event on that date comes from the
        // server's initial state, as this test adds none.
        assertEquals("January 2027", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("[Republic Day]", titles(activity.findViewById(R.id.calendarEventListView)).toString());
        assertEquals(View.GONE, activity.findViewById(R.id.no_events).getVisibility());
    }

    @Test
    public void aDrawerLinkThatNoAppOpensShowsAMessage() {
        JsonArray menu = server.state.find("schools", "sch_id", "SCH101").getAsJsonArray("menu_list");
        // Appends a DRF entry whose link uses a scheme that no activity handles.
        menu.add(JsonParser.parseString("{\"men_code\":\"DRF\",\"men_name\":\"Documents\",\"men_dat\":[{\"data_value\":\"docs://term-plan\"}]}"));
        // With checkActivities(true), Robolectric fails to start an intent that nothing resolves.
        // Clicking the last drawer index therefore ends in the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        open("SCH101");
        ((ListView) activity.findViewById(R.id.act_dashboard_DrawerItemList_ListView)).performItemClick(null, menu.size() - 1, menu.size() - 1);
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSchoolThatIsNotTheParentsShowsTheErrorAndAnEmptyMonth() {
        // For a school that is not the parent's, some toast appears, the no-events text shows, and
        // no event dates are kept.
        open("SCH102");

        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_events).getVisibility());
        assertTrue(activity.eventDates.isEmpty());
    }
}
