/*
 * Drives the timetable screen against the stub server. setUp stores a home menu with a logo and a
 * single "TT" entry, and open() sets the installation key and builds the screen for a school.
 * pick() clears timeTableList, chooses a day in the date picker and waits for a new list; clearing
 * it first is what lets the wait tell a fresh reply from the previous one. The tests check the
 * child's name, the subjects of a picked day, the no-information view, switching students, and a
 * server refusal.
 */
package com.renbetia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.renbetia.Await;
import com.renbetia.R;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.model.timetable.TimeTableList;
import com.renbetia.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TimeTableActivityTest {

    private StubServer server;
    private TimeTableActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The logo points at a file on the stub server, so this menu needs the server's base
        // address.
        NeverSkipSchoolPreferences.setHomeMenu("{\"res_stat\":\"S\",\"res_data\":{\"sch_name\":\"Green Valley Public School\",\"sch_logo\":\""
                + server.base + "/files/logo.png\",\"menu_list\":[{\"men_code\":\"TT\",\"men_name\":\"Time Table\"}]}}");
    }

    /** Opens the screen as Navigator.startTimetableActivity does. */
    private void open(String installation, String schoolId) {
        // The installation key decides which parent the screen loads children for.
        NeverSkipSchoolPreferences.setInstallationKey(installation);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeTableActivity.class).putExtra("school_id", schoolId);
        activity = Robolectric.buildActivity(TimeTableActivity.class, intent).setup().get();
    }

    /**
     * Starts one day after today, so the result is always in the future and never today: if today
     * is a Monday, next(MONDAY) is seven days ahead; the loop runs at most seven times.
     */
    private static Calendar next(int weekday) {
        Calendar day = Calendar.getInstance();
        do {
            day.add(Calendar.DAY_OF_MONTH, 1);
        } while (day.get(Calendar.DAY_OF_WEEK) != weekday);
        return day;
    }

    private List<String> subjects() {
        ListView list = activity.findViewById(R.id.listView);
        List<String> subjects = new ArrayList<>();
        // A missing adapter yields an empty list instead of a NullPointerException.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            subjects.add(((TimeTableList) list.getAdapter().getItem(i)).getSub_name());
        }
        return subjects;
    }

    /** Picks a day in the date picker the calendar button opens and waits for its timetable. */
    private void pick(Calendar day) {
        activity.timeTableList = null;
        activity.findViewById(R.id.calendar_btn).performClick();
        // Idling lets the click's posted work show the picker before it is fetched.
        ShadowLooper.idleMainLooper();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar and updateDate both number months from zero, so the month passes through
        // unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> activity.timeTableList != null);
    }

    @Test
    public void showsTheChildAndThePeriodsOfThePickedDay() {
        open("INS-9123456780-01", "SCH101");
        Await.until(() -> activity.timeTableList != null);
        assertEquals("Kabir Shah", ((TextView) activity.findViewById(R.id.student_name_tv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.actionBarIV).getVisibility());

        activity.findViewById(R.id.calendar_btn).performClick();
        ShadowLooper.idleMainLooper();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        // The picker opens on today's month and day when nothing has been picked yet.
        assertEquals(today.get(Calendar.MONTH), picker.getDatePicker().getMonth());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), picker.getDatePicker().getDayOfMonth());
        picker.dismiss();

        Calendar monday = next(Calendar.MONDAY);
        pick(monday);
        assertEquals("[Mathematics, English, Science]", subjects().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.No_information_tt).getVisibility());
        String title = ((TextView) activity.findViewById(R.id.messageListToolBarTitle)).getText().toString();
        // The toolbar shows the picked date as day, month and four-digit year, with dashes, inside
        // parentheses.
        assertEquals("Timetable ( " + new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(monday.getTime()) + " )", title);

        // A Sunday has no periods, so the no-information text is shown and the list is empty.
        pick(next(Calendar.SUNDAY));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.No_information_tt).getVisibility());
        assertTrue(subjects().isEmpty());
    }

    @Test
    public void switchingTheStudentLoadsTheirTimetable() {
        // A third student is added to the stub's live state and linked to the parent before the
        // screen opens, so the chooser lists them.
        JsonObject student = new JsonObject();
        student.addProperty("stu_id", "S1003");
        student.addProperty("sch_id", "SCH101");
        student.addProperty("stu_name", "Dev Rao");
        student.addProperty("stu_class", "7 C");
        server.state.list("students").add(student);
        server.state.find("parents", "rmn_no", "9876543210").getAsJsonArray("students").add(new JsonPrimitive("S1003"));
        open("INS-9876543210-01", "SCH101");
        Await.until(() -> activity.timeTableList != null);
        pick(next(Calendar.MONDAY));
        // The first child is still shown after picking a day, before any switch.
        assertEquals("Arjun Rao", ((TextView) activity.findViewById(R.id.student_name_tv)).getText().toString());
        assertEquals("[English, Mathematics, Art]", subjects().toString());

        // Cleared so the wait below sees the new student's reply, not the old list.
        activity.timeTableList = null;
        activity.findViewById(R.id.bheaderRL).performClick();
        ShadowLooper.idleMainLooper();
        // Item 1 is the second chooser entry, which the assertions below expect to be the added
        // student.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Await.until(() -> activity.timeTableList != null);
        assertEquals("Dev Rao", ((TextView) activity.findViewById(R.id.student_name_tv)).getText().toString());
        assertEquals("S1003", activity.studId);
        assertEquals("[Mathematics, English, Science]", subjects().toString());
    }

    @Test
    public void aSchoolWithoutTheParentsChildrenShowsTheServerMessage() {
        open("INS-9123456780-01", "SCH102");
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No students of yours in this school", ShadowToast.getTextOfLatestToast());
        // When the server refuses, no profile list is stored and the name field stays empty.
        assertNull(activity.studentProfileListData);
        assertEquals("", ((TextView) activity.findViewById(R.id.student_name_tv)).getText().toString());
    }
}
