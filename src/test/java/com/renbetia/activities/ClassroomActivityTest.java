/*
 * Drives the classroom screen under Robolectric against a StubServer started before each test,
 * with a parent installation key stored in preferences first. Each test builds the screen from an
 * Intent through open. Because the tab lists fill asynchronously from server replies, the test
 * then polls with Await.until until the fragment in the classroom container is the expected type
 * and its list has the expected row count. Tabs are switched by clicking their views. Started
 * activities, toasts and dialogs are read back from Robolectric shadows, and server.state shows
 * what the server stored. The server and activity fields are shared by the helpers, and open
 * replaces activity, so helpers always act on the latest screen.
 */
package com.renbetia.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renbetia.Await;
import com.renbetia.R;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.constants.ApiConstants;
import com.renbetia.fragments.AbsentFragment;
import com.renbetia.fragments.ExamReportFragment;
import com.renbetia.fragments.ExamResultFragment;
import com.renbetia.fragments.HomeWorkFragment;
import com.renbetia.fragments.LateFragment;
import com.renbetia.fragments.SpecificFragment;
import com.renbetia.model.homestatus.HomeStatusListData;
import com.renbetia.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import me.crosswall.photo.pick.PickPhotosActivity;
import me.crosswall.photo.pick.model.Photo;

@RunWith(RobolectricTestRunner.class)
public class ClassroomActivityTest {

    /**
     * Its base address is used to build the file URLs the screen is expected to show, and its
     * state is used to check what was uploaded.
     */
    private StubServer server;
    private ClassroomActivity activity;

    @Before
    public void setUp() throws Exception {
        // Started before any screen is opened, so server.base and server.state are ready for the
        // assertions.
        server = StubServer.start();
        // The key is set before open so the screen's requests name this parent; tests about the
        // other parent set a different key before calling open.
        NeverSkipSchoolPreferences.setInstallationKey("INS-9123456780-01");
    }

    /** Opens the screen with the extras the drawer's CR entry (or a push, with its flag) passes. */
    private void open(String schoolId, String notifyFlag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassroomActivity.class)
                .putExtra("school_id", schoolId)
                .putExtra("notify_flag", notifyFlag).putExtra("uid", "");
        // setup() runs the lifecycle through resume, and the live instance replaces whatever
        // activity held before.
        activity = Robolectric.buildActivity(ClassroomActivity.class, intent).setup().get();
    }

    private Fragment shown() {
        // Returns whichever fragment currently fills the container, or null before the first
        // transaction is committed.
        return activity.getSupportFragmentManager().findFragmentById(R.id.classroom_fragment);
    }

    /** Waits until the tab shows this fragment with this many rows in its list. */
    private ListView await(Class<?> fragment, int listId, int rows) {
        // The checks run in order: fragment type, then a non-null view, then the list count. This
        // keeps the lambda from throwing while a tab is still swapping fragments.
        Await.until(() -> fragment.isInstance(shown()) && shown().getView() != null
                && ((ListView) shown().getView().findViewById(listId)).getCount() == rows);
        return (ListView) shown().getView().findViewById(listId);
    }

    private static String cell(ListView list, int row, String key) {
        // Rows of these lists are maps. String.valueOf turns a missing key into "null" instead of
        // throwing.
        return String.valueOf(((Map<?, ?>) list.getItemAtPosition(row)).get(key));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** The photo picker's answer with this file. */
    private void pick(File photo) {
        // getNextStartedActivity consumes the intent, so each pick needs its own click on the edit
        // icon first.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickPhotosActivity.class.getName(), picker.getComponent().getClassName());
        // Answers the picker with RESULT_OK and a Photo holding the file path, under the extra key
        // the screen reads.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("extra_parcelable_single_item", new Photo(photo.getPath())));
    }

    @Test
    public void opensOnTheChildsAttendanceAndLateTab() {
        open("SCH101", "");
        // The default child has two absences; the title bar shows the student's name and the
        // school name.
        ListView absent = await(AbsentFragment.class, R.id.classroomListView, 2);
        assertEquals("Kabir Shah", activity.mTitle.getText().toString());
        assertEquals("Green Valley Public School", ((TextView) activity.findViewById(R.id.school_name_BarTitle)).getText().toString());
        assertEquals("12-01-2026 (Monday)", cell(absent, 0, "title"));
        assertEquals("Fever", cell(absent, 0, "detail"));
        // For this school the edit icon is shown; compare the school whose test expects it to be
        // GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_edit_std_profile_img).getVisibility());

        click(R.id.second_tab);
        ListView late = await(LateFragment.class, R.id.classroomListView, 1);
        assertEquals("20-01-2026, 08:40", cell(late, 0, "title"));

        click(R.id.stu_cir_profile_img);
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), image.getComponent().getClassName());
        // The image extra is server.base plus a path, so the screen builds the full address from
        // the server it talks to.
        assertEquals(server.base + "/files/student.png", image.getStringExtra("image"));
    }

    @Test
    public void examTabShowsMarksAndOpensAReportCard() {
        open("SCH101", "");
        await(AbsentFragment.class, R.id.classroomListView, 2);
        click(R.id.exam_tab);
        ListView exams = await(ExamResultFragment.class, R.id.result_listview, 2);
        // Passing a null convertView inflates a fresh row, so the nested subject list can be read
        // without laying out the outer list.
        View row = exams.getAdapter().getView(0, null, exams);
        assertEquals("Unit Test 1", ((TextView) row.findViewById(R.id.current_month_lbl_txt)).getText().toString());
        ListView subjects = row.findViewById(R.id.child_Listview);
        // Three subjects in the first exam; the mark at index 1 is shown as obtained over maximum.
        assertEquals(3, subjects.getCount());
        View subject = subjects.getAdapter().getView(1, null, subjects);
        assertEquals("Mathematics", ((TextView) subject.findViewById(R.id.subj)).getText().toString());
        assertEquals("47/50", ((TextView) subject.findViewById(R.id.mark)).getText().toString());

        click(R.id.second_tab);
        ListView reports = await(ExamReportFragment.class, R.id.examReportListView, 1);
        reports.performItemClick(null, 0, 0);
        // The report activity starts only after a reply, so this polls with peek, which does not
        // consume the intent, before get reads it.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ReportDownloadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening a report also leaves its address in the static ApiConstants.reportPdfUrl.
        assertEquals(server.base + "/files/report.pdf", ApiConstants.reportPdfUrl);
    }

    @Test
    public void messagesTabShowsMessagesAndHomework() {
        open("SCH101", "");
        await(AbsentFragment.class, R.id.classroomListView, 2);
        click(R.id.recent_tab);
        ListView messages = await(SpecificFragment.class, R.id.classroomListView, 1);
        assertEquals("Science project - Mrs. Nair, 10-02-2026", cell(messages, 0, "title"));
        click(R.id.second_tab);
        ListView homework = await(HomeWorkFragment.class, R.id.classroomListView, 2);
        assertEquals("Exercise 7.2, questions 1 to 10", cell(homework, 0, "detail"));
    }

    @Test
    public void anotherParentsChildIsRefused() {
        // The push payload names a student that is not this parent's, so the server's refusal
        // arrives as a toast and the absence tab is never shown.
        NeverSkipSchoolPreferences.setPushNotifyData("{\"pn_key\":\"CLAB\",\"stu_id\":\"S1001\"}");
        open("SCH101", "CLAB");
        Await.until(() -> "No such student".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shown() instanceof AbsentFragment);
    }

    @Test
    public void pickingAnotherChildAfterANotificationShowsThatChild() {
        NeverSkipSchoolPreferences.setInstallationKey("INS-9876543210-01");
        // The other parent gets a second child with one absence of its own, so the switch can be
        // told apart by the row's detail.
        AcademicTestSupport.addSecondChild(server);
        AcademicTestSupport.add(server, "absences", "{\"stu_id\":\"S1003\",\"abs_date\":\"04-02-2026\",\"abs_day\":\"Wednesday\",\"abs_reason\":\"Cold\"}");
        NeverSkipSchoolPreferences.setPushNotifyData("{\"pn_key\":\"CLAB\",\"stu_id\":\"S1001\"}");
        open("SCH101", "CLAB");
        // The notified child's only absence shows the detail "Not informed".
        assertEquals("Not informed", cell(await(AbsentFragment.class, R.id.classroomListView, 1), 0, "detail"));

        click(R.id.headerRL);
        // Committing the pending transaction makes the switch dialog fragment show, so
        // activity.dialog.getDialog() is not null.
        activity.getFragmentManager().executePendingTransactions();
        ((AlertDialog) activity.dialog.getDialog()).getListView().performItemClick(null, 1, 1);
        // Both children have one absence, so the row count alone cannot show the switch happened;
        // the wait also compares the detail until it reads the second child's reason.
        Await.until(() -> "Cold".equals(cell(await(AbsentFragment.class, R.id.classroomListView, 1), 0, "detail")));
        assertEquals("Tara Rao", activity.mTitle.getText().toString());
    }

    @Test
    public void aDrawerPickClosesThisScreenAfterANewerOneClosed() {
        open("SCH101", "");
        // The first screen is kept, because the second open replaces activity.
        ClassroomActivity older = activity;
        await(AbsentFragment.class, R.id.classroomListView, 2);
        open("SCH101", "");
        // The newer screen is finished before the older screen's drawer is used.
        activity.finish();
        ListView drawer = older.findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        int ta = 0;
        // Finds the drawer entry by its menu code instead of a fixed position; if no entry has
        // that code, the loop runs past the end and the lookup throws.
        while (!"TA".equals(((HomeStatusListData) drawer.getItemAtPosition(ta)).getMen_code())) {
            ta++;
        }
        drawer.performItemClick(null, ta, ta);
        // The drawer pick ends the older screen even though it is no longer the latest.
        assertTrue(older.isFinishing());
    }

    @Test
    public void aPickedPhotoIsUploadedAndShown() throws Exception {
        // The storage permission is granted up front, so tapping the edit icon leads straight to
        // the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open("SCH101", "");
        await(AbsentFragment.class, R.id.classroomListView, 2);
        File photo = File.createTempFile("kabir", ".png");
        // The server's own student image is copied into a temp file, so the upload carries real
        // bytes to compare afterwards.
        Files.copy(new File("stubs/server/files/student.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        click(R.id.iv_edit_std_profile_img);
        pick(photo);
        // The file name under uploads comes from the server's reply.
        String image = server.base + "/files/uploads/S2001-1.png";
        // Polls the helper's first profile entry until its image URL is the uploaded one.
        Await.until(() -> image.equals(activity.helper.studentProfileListData.get(0).getStu_image()));
        try (InputStream in = new URL(image).openStream()) {
            // The downloaded bytes match the picked file, so the server stored the upload
            // unchanged.
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void aPhotoOf5000KbOrMoreOrPickedOfflineIsNotSent() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open("SCH101", "");
        await(AbsentFragment.class, R.id.classroomListView, 2);
        File photo = File.createTempFile("big", ".jpg");
        try (RandomAccessFile file = new RandomAccessFile(photo, "rw")) {
            // setLength makes a file of exactly 5000 × 1024 = 5,120,000 bytes. This is the size at
            // which the toast says the image is refused.
            file.setLength(5000 * 1024);
        }
        click(R.id.iv_edit_std_profile_img);
        pick(photo);
        assertEquals("Please upload image less than 5 MB", ShadowToast.getTextOfLatestToast());

        // With no active network the screen treats the device as offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(R.id.iv_edit_std_profile_img);
        pick(File.createTempFile("small", ".jpg"));
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog is itself an AlertDialog, so this check ensures the latest dialog is the
        // offline message and not a loading dialog.
        assertFalse(shown instanceof ProgressDialog);
        assertEquals("The internet connection appears to be offline", shadowOf(shown).getMessage().toString());
        // Neither the oversized pick nor the offline pick reached the server.
        assertEquals(0, server.state.list("photo_uploads").size());
    }

    @Test
    public void aSchoolThatForbidsPhotoChangesHidesTheEditIcon() {
        NeverSkipSchoolPreferences.setInstallationKey("INS-9876543210-01");
        open("SCH102", "");
        // This school and parent have no absences, so the wait is for zero rows and the list's
        // empty view is shown.
        ListView absent = await(AbsentFragment.class, R.id.classroomListView, 0);
        assertEquals("Meera Rao", activity.mTitle.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_edit_std_profile_img).getVisibility());
        assertEquals(View.VISIBLE, absent.getEmptyView().getVisibility());
    }

    @Test
    public void examTabsOutliveAReportLeftBeforeItsReplyAndAnUnreadableReply() {
        open("SCH101", "");
        await(AbsentFragment.class, R.id.classroomListView, 2);
        click(R.id.exam_tab);
        await(ExamResultFragment.class, R.id.result_listview, 2);
        click(R.id.second_tab);
        ListView reports = await(ExamReportFragment.class, R.id.examReportListView, 1);
        // Cleared so the later wait can tell when the report reply has arrived.
        ApiConstants.reportPdfUrl = null;
        reports.performItemClick(null, 0, 0);
        // Leaves for the first tab before the reply arrives; committing the transaction removes
        // the report fragment first.
        click(R.id.first_tab);
        activity.getSupportFragmentManager().executePendingTransactions();
        Await.until(() -> ApiConstants.reportPdfUrl != null);
        // The late reply still sets the URL, but no report screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(R.id.attendance_tab);
        await(AbsentFragment.class, R.id.classroomListView, 2);
        // The stand-in's IP look-up answers in the API's place: plain text, no encrypted reply.
        System.setProperty(ApiConstants.SERVER_PROPERTY, server.base + "/?");
        // With the API property now pointing at a reply the screen cannot read, opening the exam
        // tab ends in the generic server error toast.
        click(R.id.exam_tab);
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Something went wrong on the server. Please try again later.", ShadowToast.getTextOfLatestToast());
    }
}
