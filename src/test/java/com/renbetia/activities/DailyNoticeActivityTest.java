/*
 * Opens the daily notice screen after HomeTestSupport signs a parent in. It checks that searching
 * narrows the RecyclerView, that clearing the search restores the full list in its first order,
 * and that a drawer entry starts the web view screen with the school's site.
 */
package com.renbetia.activities;

import static com.renbetia.activities.HomeTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.Await;
import com.renbetia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailyNoticeActivityTest {

    private static String first(RecyclerView list) {
        // Reads the title of the first row view returned by HomeTestSupport.rows.
        return ((TextView) rows(list)[0].findViewById(R.id.noticeTitle)).getText().toString();
    }

    @Test
    public void searchShowsOnlyMatchingNoticesAndClearingBringsAllBack() throws Exception {
        HomeTestSupport.signIn("INS-9123456780-01", "N");
        DailyNoticeActivity activity = Robolectric.buildActivity(DailyNoticeActivity.class,
                HomeTestSupport.start(DailyNoticeActivity.class, "SCH101")).setup().get();
        RecyclerView list = activity.findViewById(R.id.messageLV);
        // Seven notices are shown once the reply is in.
        Await.until(() -> rows(list).length == 7);
        // The comment icon is hidden on the first notice with this sign-in.
        assertEquals(View.GONE, rows(list)[0].findViewById(R.id.noticeCommentImage).getVisibility());

        EditText search = activity.findViewById(R.id.messageSearchET);
        search.setText("bus route");
        // The search starts on the IME search action.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Await.until(() -> rows(list).length == 1);
        assertEquals("Bus route change", first(list));

        search.setText("no such notice");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Await.until(() -> rows(list).length == 0);
        // A search with no match leaves no rows and shows the empty text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dailyNoticeEmptyText).getVisibility());

        // Clearing restores all seven notices, with the same first row as before.
        activity.findViewById(R.id.clearMessage).performClick();
        Await.until(() -> rows(list).length == 7);
        assertEquals("Annual Sports Day", first(list));
    }

    @Test
    public void drawersWebsiteEntryOpensTheSchoolWebsite() throws Exception {
        HomeTestSupport.signIn("INS-9123456780-01", "N");
        DailyNoticeActivity activity = Robolectric.buildActivity(DailyNoticeActivity.class,
                HomeTestSupport.start(DailyNoticeActivity.class, "SCH101")).setup().get();
        ((ListView) activity.findViewById(R.id.act_dashboard_DrawerItemList_ListView)).performItemClick(null, 2, 2);
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("https://greenvalley.example", site.getStringExtra("url"));
    }
}
