/*
 * Tests WelcomeActivity's two steps against a server started before each test. Submitting a mobile
 * number issues an activation code and relaunches the same activity with is_activation and rmn_no.
 * Submitting that code routes to the school list or to one school's noticeboard. The helper submit
 * types text, clicks a button, and returns the next started intent, or null when only a toast
 * appeared. The helper registered runs the first step and opens the activation screen from its
 * intent. Error cases cover the server's messages, resend keeping the code, and a reply that is
 * not the API's.
 */
package com.renbetia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.renbetia.Await;
import com.renbetia.R;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.constants.ApiConstants;
import com.renbetia.stub.State;
import com.renbetia.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Set before each test; issuedCode and the state checks read the server through this field.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    private WelcomeActivity open(Intent intent) {
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    private Intent submit(WelcomeActivity activity, int button, String text) {
        ((EditText) activity.findViewById(R.id.welcomeInputET)).setText(text);
        activity.findViewById(button).performClick();
        // Ends on either outcome, a started screen or a toast, so refused input returns null
        // instead of waiting for a screen that never starts.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private WelcomeActivity registered(String mobile) {
        Intent next = submit(open(new Intent()), R.id.welcomeSubmitBtn, mobile);
        // Clears the first step's toast. Otherwise the next submit's wait, which also ends on any
        // toast, would return at once.
        ShadowToast.reset();
        return open(next);
    }

    private String issuedCode(String mobile) {
        return State.str(server.state.find("activation_codes", "rmn_no", mobile), "act_code");
    }

    @Test
    public void knownNumberMovesToActivation() {
        Intent next = submit(open(new Intent()), R.id.welcomeSubmitBtn, "9876543210");
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_activation", false));
        assertEquals("9876543210", next.getStringExtra("rmn_no"));
        // The issued code is six characters long.
        assertEquals(6, issuedCode("9876543210").length());
    }

    @Test
    public void unknownOrEmptyNumberIsRefused() {
        assertNull(submit(open(new Intent()), R.id.welcomeSubmitBtn, "9000000000"));
        assertEquals("This mobile number is not registered with the school", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A single space gets the empty-number message, and no activation_codes row exists for an
        // empty rmn_no.
        assertNull(submit(open(new Intent()), R.id.welcomeSubmitBtn, " "));
        assertEquals("Please enter your mobile number", ShadowToast.getTextOfLatestToast());
        assertNull(server.state.find("activation_codes", "rmn_no", ""));
    }

    @Test
    public void activationOfParentWithSeveralSchoolsOpensSchoolList() {
        WelcomeActivity activation = registered("9876543210");
        Intent next = submit(activation, R.id.welcomeSubmitBtn, issuedCode("9876543210"));
        assertEquals(SchoolListActivity.class.getName(), next.getComponent().getClassName());
        // Successful activation sets the stored activation flag and creates an installation whose
        // ins_key is the stored installation key and whose rmn_no is the parent's number.
        assertTrue(NeverSkipSchoolPreferences.getActivationStatus());
        JsonObject installation = server.state.find("installations", "ins_key", NeverSkipSchoolPreferences.getInstallationKey());
        assertEquals("9876543210", State.str(installation, "rmn_no"));
    }

    @Test
    public void activationOfParentWithOneSchoolOpensItsHome() {
        WelcomeActivity activation = registered("9123456780");
        Intent next = submit(activation, R.id.welcomeSubmitBtn, issuedCode("9123456780"));
        // With one school the list is skipped: the noticeboard opens with that school's id and
        // schlist_flag "N", the stored home menu names the school, and the activation screen
        // finishes.
        assertEquals(NoticeboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SCH101", next.getStringExtra("school_id"));
        assertEquals("N", next.getStringExtra("schlist_flag"));
        assertTrue(NeverSkipSchoolPreferences.getHomeMenu().contains("Green Valley Public School"));
        assertTrue(activation.isFinishing());
    }

    @Test
    public void wrongCodeShowsTheServerErrorAndResendKeepsTheCode() {
        WelcomeActivity activation = registered("9123456780");
        String code = issuedCode("9123456780");
        // Picks a code that differs from the issued one: "000000", or "111111" when "000000"
        // happens to be the issued code.
        assertNull(submit(activation, R.id.welcomeSubmitBtn, code.equals("000000") ? "111111" : "000000"));
        assertEquals("The activation code is not valid", ShadowToast.getTextOfLatestToast());
        assertFalse(NeverSkipSchoolPreferences.getActivationStatus());
        ShadowToast.reset();
        // Resend ignores the input, so the text is empty here; the code stored afterwards must
        // equal the first one.
        assertNull(submit(activation, R.id.welcomeResendBtn, ""));
        assertEquals("The activation code has been sent again", ShadowToast.getTextOfLatestToast());
        assertEquals(code, issuedCode("9123456780"));
        assertNotEquals("", code);
    }

    @Test
    public void registrationReplyThatIsNotTheApisShowsTheServerError() {
        // The stand-in's IP look-up answers in the API's place: plain text, no encrypted reply.
        System.setProperty(ApiConstants.SERVER_PROPERTY, server.base + "/?");
        // The refusal must carry the generic server message.
        assertNull(submit(open(new Intent()), R.id.welcomeSubmitBtn, "9876543210"));
        assertEquals("Something went wrong on the server. Please try again later.", ShadowToast.getTextOfLatestToast());
        // The latest dialog must no longer be showing, so a failed reply does not leave it open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
