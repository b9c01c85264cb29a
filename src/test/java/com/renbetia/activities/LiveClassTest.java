/*
 * Tests for the live class screen. Each test signs a parent in through LiveTestSupport, opens the
 * screen with a school id, and waits until the list shows the expected rows. The list mixes day
 * header rows with class rows. LiveTestSupport.texts reads a header's own text and a class row's
 * liveclass_title, so one list of strings covers both. The rows helper also lays the list out,
 * which is why getChildAt works after an await that calls it.
 */
package com.renbetia.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.renbetia.Await;
import com.renbetia.R;
import com.renbetia.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveClassTest {

    private LiveClass open(String schoolId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveClass.class).putExtra("school_id", schoolId);
        return Robolectric.buildActivity(LiveClass.class, intent).setup().get();
    }

    private static List<String> rows(LiveClass activity) {
        return LiveTestSupport.texts(activity.findViewById(R.id.announcement), R.id.liveclass_title);
    }

    @Test
    public void showsTheChildsClassesDayByDayUpToTheLastPage() throws Exception {
        LiveTestSupport.signIn("INS-9123456780-01");
        LiveClass activity = open("SCH101");
        // Ten rows means 3 day headers plus 7 classes. Waiting for the exact count means every
        // page the screen fetches has been shown, not just the first.
        Await.until(() -> rows(activity).size() == 10);
        assertEquals(Arrays.asList("Monday, 12 January", "Fractions and decimals", "Light and shadows", "Reading: The Gift",
                "Tuesday, 13 January", "Rivers of India", "Algebraic expressions",
                "Wednesday, 14 January", "Acids and bases", "Letter writing"), rows(activity));
        assertEquals("Kabir Shah", ((TextView) activity.findViewById(R.id.messageListToolBarTitle)).getText().toString());
        // The toolbar shows the child's name, and the icon view next to it is hidden on this
        // screen.
        assertEquals(View.GONE, activity.findViewById(R.id.actionBarIV).getVisibility());
    }

    @Test
    public void joinOpensTheClassLinkAndAClassNotOpenYetSaysSo() throws Exception {
        LiveTestSupport.signIn("INS-9123456780-01");
        LiveClass activity = open("SCH101");
        Await.until(() -> rows(activity).size() == 10);
        RecyclerView list = activity.findViewById(R.id.announcement);
        // Child 0 is the Monday header, so child 1 is the first class. Its link opens through an
        // ACTION_VIEW intent.
        list.getChildAt(1).findViewById(R.id.liveclass_join).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://meet.example/gv-7c-maths", view.getDataString());

        // Child 6 is the class "Algebraic expressions". Its link is not open yet, so the tap
        // starts nothing and shows a toast instead.
        list.getChildAt(6).findViewById(R.id.liveclass_join).performClick();
        assertEquals("The class link is not open yet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchingStudentShowsOnlyTheOtherChildsClasses() throws Exception {
        // This key is a parent with two children once addSecondChild has run.
        StubServer server = LiveTestSupport.signIn("INS-9876543210-01");
        AcademicTestSupport.addSecondChild(server);
        // The class is added to the stub state with no link, under stu_id S1003. The later
        // assertion shows this row belongs to the child picked second.
        server.state.list("live_classes").add(JsonParser.parseString("{\"stu_id\":\"S1003\",\"group\":\"Friday, 16 January\","
                + "\"title\":\"Shapes around us\",\"sub_name\":\"Mathematics\",\"tea_name\":\"Mrs. Kavya Menon\",\"cls_time\":\"09:00 - 09:30\",\"cls_link\":\"\"}"));
        LiveClass activity = open("SCH101");
        // The first child has one day with two classes, giving 3 rows.
        Await.until(() -> rows(activity).size() == 3);
        assertEquals("Arjun Rao", ((TextView) activity.findViewById(R.id.messageListToolBarTitle)).getText().toString());

        activity.findViewById(R.id.headerRL).performClick();
        // The picker dialog may appear only after a request completes, so the test waits for it
        // rather than reading it at once.
        Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList("Arjun Rao", "Tara Rao"), Arrays.asList(shadowOf(picker).getItems()));
        // Picking item 1 reloads the list. The exact-equality wait proves none of the first
        // child's rows remain.
        shadowOf(picker).clickOnItem(1);
        Await.until(() -> rows(activity).equals(Arrays.asList("Friday, 16 January", "Shapes around us")));
        assertEquals("Tara Rao", ((TextView) activity.findViewById(R.id.messageListToolBarTitle)).getText().toString());
    }

    @Test
    public void aSchoolOfAnotherParentShowsTheEmptyList() throws Exception {
        LiveTestSupport.signIn("INS-9123456780-01");
        // For a school the parent is not linked to, the empty view appears and the list has no
        // rows.
        LiveClass activity = open("SCH102");
        Await.until(() -> activity.findViewById(R.id.fragFeedback_empty_TextView).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(activity).size());
    }
}
