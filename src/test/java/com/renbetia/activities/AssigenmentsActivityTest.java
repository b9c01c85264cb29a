/*
 * Robolectric tests of AssigenmentsActivity, the class diary. They cover rows paged in and grouped
 * under day headers, switching between two children through the header dialog, and the server's
 * message for a student who is not the parent's. Each test signs in through AcademicTestSupport,
 * opens the screen for SCH101 with a stu_id extra, and waits with Await while the asynchronous
 * replies are handled.
 */
package com.renbetia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.Await;
import com.renbetia.R;
import com.renbetia.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AssigenmentsActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so the screen is live when the
     * test begins waiting.
     */
    private AssigenmentsActivity open(String studentId) {
        return Robolectric.buildActivity(AssigenmentsActivity.class,
                AcademicTestSupport.start(AssigenmentsActivity.class, "SCH101", studentId)).setup().get();
    }

    @Test
    public void diaryLoadsPageByPageGroupedByDayWithoutRepeats() throws Exception {
        StubServer server = AcademicTestSupport.signIn("INS-9876543210-01");
        AssigenmentsActivity activity = open("0");
        RecyclerView list = activity.findViewById(R.id.announcement);
        // The title and the switch icon are checked only after the first page. With a single child
        // the icon stays hidden, unlike the two-child test.
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals("Arjun Rao", activity.mTitle.getText().toString());
        assertEquals(View.GONE, activity.actionBarIV.getVisibility());

        // Showing the last row loads the next page until the server answers "E".
        Await.until(() -> AcademicTestSupport.rows(list).size() == 11);
        // Eleven rows are four day headers and seven assignments, newest day first, and no title
        // repeats even though several pages were joined.
        assertEquals(Arrays.asList("Thu, 14 May 2026", "Fractions worksheet", "Reading log", "Wed, 13 May 2026", "Plant parts",
                "Times tables", "Spelling list", "Mon, 11 May 2026", "Water cycle", "Fri, 8 May 2026", "Letter writing"),
                AcademicTestSupport.rows(list));
        // Child 1 is the first assignment under the first header. Its detail joins subject and due
        // date, and it alone of the first two rows shows a file link.
        View first = list.getChildAt(1);
        assertEquals("Mathematics · Due 2026-05-16", ((TextView) first.findViewById(R.id.academicItemDetail)).getText().toString());
        TextView file = first.findViewById(R.id.academicItemLink);
        assertEquals(View.VISIBLE, file.getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.academicItemLink).getVisibility());
        // Clicking the link starts an ACTION_VIEW intent on the file URL under the server's base.
        file.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(server.base + "/files/academic-worksheet.html", opened.getDataString());
    }

    @Test
    public void pickingAnotherChildShowsOnlyThatChildsDiary() throws Exception {
        StubServer server = AcademicTestSupport.signIn("INS-9876543210-01");
        // The second child and one assignment for that child make the switch icon visible and give
        // that child a one-day diary.
        AcademicTestSupport.addSecondChild(server);
        AcademicTestSupport.add(server, "assignments", "{\"seq\":\"A901\",\"stu_id\":\"S1003\",\"ass_date\":\"2026-05-12\","
                + "\"title\":\"Rhymes\",\"subject\":\"English\",\"description\":\"Learn the rhyme.\",\"due_date\":\"2026-05-13\",\"file_url\":\"\"}");
        AssigenmentsActivity activity = open("0");
        RecyclerView list = activity.findViewById(R.id.announcement);
        Await.until(() -> AcademicTestSupport.rows(list).size() == 11);
        assertEquals(View.VISIBLE, activity.actionBarIV.getVisibility());

        activity.findViewById(R.id.headerRL).performClick();
        // Runs the pending fragment transaction so that the dialog fragment's dialog exists before
        // it is read.
        activity.getFragmentManager().executePendingTransactions();
        AlertDialog switcher = (AlertDialog) activity.dialog.getDialog();
        assertEquals(2, switcher.getListView().getCount());
        // Position 1 of the two-entry list is the added child. The diary reloads to one header and
        // one assignment.
        switcher.getListView().performItemClick(null, 1, 1);

        Await.until(() -> AcademicTestSupport.rows(list).size() == 2);
        assertEquals("Tara Rao", activity.mTitle.getText().toString());
        assertEquals(Arrays.asList("Tue, 12 May 2026", "Rhymes"), AcademicTestSupport.rows(list));
        // The chosen child's id is kept as the number 1003 for the child added as S1003, and the
        // switcher closes after the choice.
        assertEquals(1003, activity.mStudentID);
        assertFalse(switcher.isShowing());
    }

    @Test
    public void anotherParentsChildGetsTheServersMessage() throws Exception {
        AcademicTestSupport.signIn("INS-9876543210-01");
        AssigenmentsActivity activity = open("2001");
        // ProgressDialog is itself an AlertDialog and is the latest one while loading, so the wait
        // skips it until the error alert appears.
        Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("No such student", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the error, the empty-list message shows and the list has no rows.
        TextView empty = activity.findViewById(R.id.fragFeedback_empty_TextView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, AcademicTestSupport.rows(activity.findViewById(R.id.announcement)).size());
    }
}
