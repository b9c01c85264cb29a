/*
 * Posts getContactDirectory with the school's sch_id through SchoolApiRequest and, on success,
 * parses the reply with Gson and hands its contact list to the screen's showContacts.
 */
package com.renbetia.helpers;

import com.google.gson.Gson;
import com.renbetia.activities.ContactDirectoryActivity;
import com.renbetia.model.contactdirectory.ContactDirectory;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.SchoolApiRequest;

/**
 * Fetches the school's contact directory and hands the contacts to the screen.
 */
public class ContactDirectoryActivityHelper {

    private final ContactDirectoryActivity activity;

    public ContactDirectoryActivityHelper(ContactDirectoryActivity activity) {
        this.activity = activity;
    }

    public void requestContactDirectory(String schoolId) {
        SchoolApiRequest.post(activity, "getContactDirectory", new SchoolApiRequest.Listener() {
            @Override
            public void onSuccess(String decoded) {
                // The progress dialog is closed first, before the reply is parsed and shown.
                Utils.dismissProgressDialog(activity);
                // The reply's res_data con_list goes to showContacts unchanged; this helper does
                // no empty check of its own.
                activity.showContacts(new Gson().fromJson(decoded, ContactDirectory.class).getRes_data().getCon_list());
            }
        }, "sch_id", schoolId);
    }
}
