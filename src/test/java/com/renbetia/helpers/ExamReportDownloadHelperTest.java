/*
 * Builds ExamReportDownloadHelper on a bare FragmentActivity, after starting a server and setting
 * an installation key before each test. It checks how requestReportData reports failures: a server
 * error shows the server's message as a toast, and a reply that is not the API's shows the generic
 * message and closes the dialog.
 */
package com.renbetia.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;

import com.renbetia.Await;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.constants.ApiConstants;
import com.renbetia.stub.StubServer;
import com.renbetia.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExamReportDownloadHelperTest {

    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        NeverSkipSchoolPreferences.setInstallationKey("INS-9123456780-01");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void anotherParentsChildShowsTheServerError() {
        // Seeds reportPdfUrl with a non-null value, so the test can see the failed request reset
        // it to null.
        ApiConstants.reportPdfUrl = "old";
        // The callback does nothing; only the toast and the static field are checked.
        new ExamReportDownloadHelper(activity, activity).requestReportData("SCH101", "S1001", "R-2026-T1", "Arjun", url -> { });
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No such student", ShadowToast.getTextOfLatestToast());
        assertNull(ApiConstants.reportPdfUrl);
    }

    @Test
    public void aReplyThatIsNotTheApisShowsTheServerError() {
        // The stand-in's IP look-up answers in the API's place: plain text, no encrypted reply.
        System.setProperty(ApiConstants.SERVER_PROPERTY, System.getProperty(ApiConstants.SERVER_PROPERTY) + "/?");
        // A progress dialog is opened before the request, so the last assertion shows that the
        // helper closes it on this failure.
        Utils.showProgressDialog(activity, false, "Loading...");
        new ExamReportDownloadHelper(activity, activity).requestReportData("SCH101", "S2001", "R-2026-T1", "Kabir", url -> { });
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Something went wrong on the server. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
