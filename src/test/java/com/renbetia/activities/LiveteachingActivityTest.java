/*
 * Tests for the live teaching screen. setUp opens it through Navigator.startLiveTeachingActivity
 * from a bare host activity, then builds the screen from the intent the host recorded, so the
 * extras match what the app passes. The tests cover the tab page's lesson list, a search that
 * swaps the tab layout for a results layout, playing a result, clearing the search, and a search
 * with no matches.
 */
package com.renbetia.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.renbetia.Await;
import com.renbetia.R;
import com.renbetia.utils.Navigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LiveteachingActivityTest {

    private LiveteachingActivity activity;

    @Before
    public void setUp() throws Exception {
        LiveTestSupport.signIn("INS-9123456780-01");
        // The host activity exists only to receive the Navigator call and record the intent it
        // starts.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Navigator.startLiveTeachingActivity(host, "SCH101", "Green Valley Public School", "6");
        activity = Robolectric.buildActivity(LiveteachingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private RecyclerView tabList() {
        // The lookup is limited to the view pager, so the list found is the one inside the tab
        // page.
        return activity.findViewById(R.id.viewpager).findViewById(R.id.lt_tab_list);
    }

    private void search(String text) {
        ((EditText) activity.findViewById(R.id.liveSearchET)).setText(text);
        // The test sets the text first and then clicks the field, because the click is what runs
        // the search here.
        activity.findViewById(R.id.liveSearchET).performClick();
    }

    @Test
    public void theDailyTabListsTheSchoolsLessons() {
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Daily Lessons", ((android.widget.TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("Revision", ((android.widget.TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        // The adapter is set only after the tab's lessons have loaded, so the list is read after
        // that.
        Await.until(() -> tabList().getAdapter() != null);
        assertEquals(Arrays.asList("Fractions on a number line", "How plants make food", "Parts of speech"),
                LiveTestSupport.texts(tabList(), R.id.lt_row_title));
        assertEquals("Green Valley Public School", ((android.widget.TextView) activity.findViewById(R.id.school_name_BarTitle)).getText().toString());
    }

    @Test
    public void searchListsTheMatchingLessonsOfTheTabAndPlaysOne() {
        search("fractions");
        // Search results appear in a separate list inside layout_two, not in the tab list.
        RecyclerView results = activity.findViewById(R.id.fragNb_RecyclerView);
        Await.until(() -> results.getAdapter() != null);
        // While results are showing, layout_one with the tabs is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_one).getVisibility());
        // The search is case-insensitive: "fractions" matches "Fractions on a number line" and no
        // other lesson.
        assertEquals(Collections.singletonList("Fractions on a number line"), LiveTestSupport.texts(results, R.id.lt_row_title));

        // Tapping a result starts the video player, with the lesson's link and subject in its
        // extras.
        results.getChildAt(0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecycleActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("https://vimeo.com/410001", play.getStringExtra("Video_url"));
        assertEquals("Mathematics", play.getStringExtra("Video_Sub"));

        // Clearing the search brings back the tab layout and hides the results layout.
        activity.findViewById(R.id.clearMessage).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_one).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_two).getVisibility());
    }

    @Test
    public void aSearchWithoutMatchesSaysSo() {
        search("volcano");
        // With no matches, layout_two still becomes visible, but it shows the error text instead
        // of the list.
        Await.until(() -> activity.findViewById(R.id.layout_two).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragNb_errorTextView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragNb_RecyclerView).getVisibility());
    }
}
