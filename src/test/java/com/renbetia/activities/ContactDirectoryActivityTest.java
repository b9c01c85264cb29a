/*
 * Opens the contact directory with a school id and name, against a StubServer and one parent's
 * installation key. It checks either the contacts the reply fills in, or the toast shown for a
 * school that is not this parent's.
 */
package com.renbetia.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.renbetia.Await;
import com.renbetia.R;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.model.contactdirectory.ContactDirectory;
import com.renbetia.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactDirectoryActivityTest {

    private ContactDirectoryActivity open(String schoolId) throws Exception {
        // The server and key are set before building, because setup starts the screen's request.
        StubServer.start();
        NeverSkipSchoolPreferences.setInstallationKey("INS-9123456780-01");
        Intent intent = new Intent().putExtra("school_id", schoolId).putExtra("school_name", "Green Valley");
        return Robolectric.buildActivity(ContactDirectoryActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheSchoolsContacts() throws Exception {
        ListView contacts = open("SCH101").findViewById(R.id.contactsLV);
        // The adapter is only set once the reply arrives, so its presence marks the load as
        // finished.
        Await.until(() -> contacts.getAdapter() != null);
        assertEquals(3, contacts.getAdapter().getCount());
        // Items are ContactDirectory.Contact objects; this checks the second of three.
        assertEquals("Mrs. Latha Iyer", ((ContactDirectory.Contact) contacts.getAdapter().getItem(1)).getCon_name());
    }

    @Test
    public void schoolOfAnotherParentIsRefused() throws Exception {
        open("SCH102");
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No such school for this parent", ShadowToast.getTextOfLatestToast());
    }
}
