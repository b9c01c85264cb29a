/*
 * setUp starts the stub server, sets the installation key, builds the school list and waits until
 * both of the parent's schools are listed. The tests then filter the list by typing and tap a row
 * to check the intent the screen starts.
 */
package com.renbetia.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.Await;
import com.renbetia.R;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchoolListActivityTest {

    private RecyclerView list;
    private SchoolListActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        NeverSkipSchoolPreferences.setInstallationKey("INS-9876543210-01");
        activity = Robolectric.buildActivity(SchoolListActivity.class).setup().get();
        list = activity.findViewById(R.id.schoolLV);
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void typingFiltersTheParentsSchools() {
        EditText search = activity.findViewById(R.id.schoolSearchET);
        // The filter runs as the text changes, so the counts are asserted right after setText
        // without waiting; "lake" leaves one school and "zzz" leaves none.
        search.setText("lake");
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("zzz");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.NoDataMsg).getVisibility());
        // The clear button empties the search, restoring both schools.
        activity.findViewById(R.id.clearMessage).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void tapOnSchoolOpensTheScreenItsHomeStatusNames() {
        // Rows are created only after measure and layout, so the view holder at position 1 would
        // otherwise be missing.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // peekNextStartedActivity polls without consuming the intent, which getNextStartedActivity
        // then takes.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SCH102", next.getStringExtra("school_id"));
        // The tapped school's name is stored on the activity, and "schlist_flag" is set to "Y".
        assertEquals("Lakeside International School", activity.schoolName);
        assertEquals("Y", next.getStringExtra("schlist_flag"));
    }
}
