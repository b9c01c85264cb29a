/*
 * Drives the content library screen through AcademicTestSupport, which signs a parent in on a
 * StubServer and builds the start Intent. The screen fills a subject spinner and a RecyclerView of
 * items as pages arrive, and loads a WebView page through which read receipts are sent. The tests
 * wait on AcademicTestSupport.rows until the list settles. They then check how subject, date and
 * search filters narrow it, how a child switch replaces it, what a reply without students leaves
 * in the title, and how a refused school is reported.
 */
package com.renbetia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renbetia.Await;
import com.renbetia.R;
import com.renbetia.fragments.DatePickerFragmentclass;
import com.renbetia.model.contentlibrary.ContentLibraryResponse;
import com.renbetia.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ContentLibraryActivityTest {

    /** Keeps whether web contents debugging was last turned on. */
    @Implements(WebView.class)
    public static class DebuggingWebView extends ShadowWebView {
        static boolean debugging;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    private ContentLibraryActivity open(String schoolId) {
        // The intent carries the school id and the extra "0" argument exactly as
        // AcademicTestSupport.start expects them.
        return Robolectric.buildActivity(ContentLibraryActivity.class,
                AcademicTestSupport.start(ContentLibraryActivity.class, schoolId, "0")).setup().get();
    }

    @Test
    @Config(shadows = DebuggingWebView.class)
    public void libraryOpensWithSubjectsAndLoadsEveryPage() throws Exception {
        // signIn returns the server, whose base address the page and file URLs are checked
        // against.
        StubServer server = AcademicTestSupport.signIn("INS-9876543210-01");
        ContentLibraryActivity activity = open("SCH101");
        // Still false after setup, so the screen did not leave web contents debugging turned on.
        assertFalse(DebuggingWebView.debugging);
        RecyclerView list = activity.findViewById(R.id.announcement);
        // The spinner ends up with four entries once subjects load, with "Mathematics" at index 1.
        Await.until(() -> activity.subjectSpinner.getCount() == 4 && list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals("Mathematics", activity.subjectSpinner.getItemAtPosition(1));
        assertEquals("Arjun Rao", activity.mTitle.getText().toString());
        // The page handed to the WebView embeds server.base as receiptsUrl, so receipts go to the
        // same server as the API.
        String page = shadowOf((WebView) activity.findViewById(R.id.socket_web)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("var receiptsUrl = \"" + server.base + "\""));

        // Rows grow as pages load; waiting for all seven shows every page was fetched.
        Await.until(() -> AcademicTestSupport.rows(list).size() == 7);
        assertEquals(Arrays.asList("Fractions explained", "Parts of a plant", "Nouns and verbs", "Times tables chart",
                "The water cycle", "Letter format", "Place value"), AcademicTestSupport.rows(list));

        // Opening an item sends its read receipt through the page and opens the material.
        list.getChildAt(0).findViewById(R.id.academicItemLink).performClick();
        String receipt = shadowOf((WebView) activity.findViewById(R.id.socket_web)).getLastEvaluatedJavascript();
        // The receipt is a JavaScript call carrying the school id, the student id as a number and
        // the item's lib_id.
        assertEquals("readReceipt({\"sch_id\":\"SCH101\",\"stu_id\":1001,\"lib_id\":\"LIB107\"});", receipt);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The item's file_url is opened with ACTION_VIEW.
        assertEquals(server.base + "/files/academic-notes.html", opened.getDataString());
    }

    @Test
    public void subjectDateAndSearchFilterTheList() throws Exception {
        AcademicTestSupport.signIn("INS-9876543210-01");
        ContentLibraryActivity activity = open("SCH101");
        RecyclerView list = activity.findViewById(R.id.announcement);
        Await.until(() -> activity.subjectSpinner.getCount() == 4 && AcademicTestSupport.rows(list).size() == 7);

        activity.subjectSpinner.setSelection(1);
        // Subject index 1 narrows the seven rows to three.
        Await.until(() -> AcademicTestSupport.rows(list).equals(Arrays.asList("Fractions explained", "Times tables chart", "Place value")));

        activity.findViewById(R.id.datess).performClick();
        activity.getFragmentManager().executePendingTransactions();
        DatePickerFragmentclass picker = (DatePickerFragmentclass) activity.getFragmentManager().findFragmentByTag("datePicker");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        // DatePickerDialog months are zero based, so month index 4 appears as 05 in the date
        // field.
        dialog.updateDate(2026, 4, 11);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date filter combines with the subject filter, leaving one row.
        Await.until(() -> AcademicTestSupport.rows(list).equals(Collections.singletonList("Times tables chart")));
        assertEquals("11-05-2026", ((TextView) activity.findViewById(R.id.datess)).getText().toString());
        View close = activity.findViewById(R.id.close);
        assertEquals(View.VISIBLE, close.getVisibility());

        // The close button clears only the date; the subject filter stays, so the three subject
        // rows return.
        close.performClick();
        Await.until(() -> AcademicTestSupport.rows(list).size() == 3);
        EditText search = activity.findViewById(R.id.messageSearchET);
        search.setText("place");
        // The search runs on the IME search action, not while typing; "place" matches "Place
        // value", so the match ignores case.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Await.until(() -> AcademicTestSupport.rows(list).equals(Collections.singletonList("Place value")));

        search.setText("volcano");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // When no row matches, the list is empty and the empty text is shown.
        Await.until(() -> AcademicTestSupport.rows(list).isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragFeedback_empty_TextView).getVisibility());
    }

    @Test
    public void pickingAnotherChildShowsThatChildsLibrary() throws Exception {
        StubServer server = AcademicTestSupport.signIn("INS-9876543210-01");
        AcademicTestSupport.addSecondChild(server);
        // Adds a library item that belongs only to the second child, so the switched list has
        // exactly one row.
        AcademicTestSupport.add(server, "library", "{\"seq\":\"L901\",\"lib_id\":\"LIB901\",\"stu_id\":\"S1003\","
                + "\"sub_id\":\"SCH101-ENG\",\"title\":\"Nursery rhymes\",\"description\":\"Five rhymes.\",\"lib_date\":\"2026-05-12\",\"file_url\":\"\"}");
        ContentLibraryActivity activity = open("SCH101");
        RecyclerView list = activity.findViewById(R.id.announcement);
        Await.until(() -> AcademicTestSupport.rows(list).size() == 7);

        activity.findViewById(R.id.headerRL).performClick();
        activity.getFragmentManager().executePendingTransactions();
        AlertDialog switcher = (AlertDialog) activity.dialog.getDialog();
        // Position 1 in the switch dialog is the second child.
        switcher.getListView().performItemClick(null, 1, 1);

        Await.until(() -> AcademicTestSupport.rows(list).size() == 1);
        assertEquals("Tara Rao", activity.mTitle.getText().toString());
        assertEquals(Collections.singletonList("Nursery rhymes"), AcademicTestSupport.rows(list));
        // The detail line joins the subject name looked up from sub_id and the item's lib_date
        // with a middle dot.
        assertEquals("English · 2026-05-12", ((TextView) list.getChildAt(0).findViewById(R.id.academicItemDetail)).getText().toString());
    }

    @Test
    public void aReplyWithoutStudentsKeepsTheTitle() throws Exception {
        AcademicTestSupport.signIn("INS-9876543210-01");
        ContentLibraryActivity activity = open("SCH101");
        Await.until(() -> "Arjun Rao".equals(activity.mTitle.getText().toString()));
        // responseSuccess is called directly with a reply that has no student list, and the title
        // must survive it.
        activity.responseSuccess(new Gson().fromJson("{\"res_stat\":\"S\",\"res_data\":{\"library_list\":[],\"stu_id\":\"1001\","
                + "\"seq_code\":\"0\",\"periodic_code\":\"E\"}}", ContentLibraryResponse.class));
        assertEquals("Arjun Rao", activity.mTitle.getText().toString());
    }

    @Test
    public void aSchoolThatIsNotTheParentsGetsTheServersMessages() throws Exception {
        AcademicTestSupport.signIn("INS-9123456780-01");
        ContentLibraryActivity activity = open("SCH102");
        // Waits for both the toast and a non-progress alert dialog; ProgressDialog is excluded
        // because the loading dialog is also an AlertDialog.
        Await.until(() -> ShadowToast.getLatestToast() != null && ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("No such school for this parent", ShadowToast.getTextOfLatestToast());
        assertEquals("No such school for this parent", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the refusal no subjects are loaded and the empty text is shown.
        assertEquals(0, activity.subjectSpinner.getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragFeedback_empty_TextView).getVisibility());
    }
}
