/*
 * Shows the school's contacts in a list. onCreate sets up the header and, if the network is up,
 * shows a progress dialog and asks ContactDirectoryActivityHelper for the school's directory;
 * showContacts then fills the list from the fetched contacts. Without a network, only an error
 * alert is shown and no request is made.
 */
package com.renbetia.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renbetia.R;
import com.renbetia.helpers.ContactDirectoryActivityHelper;
import com.renbetia.model.contactdirectory.ContactDirectory;
import com.renbetia.utils.Utils;

import java.util.List;

/**
 * The school's contact directory: each contact's name, designation, phone and email; a tap
 * opens the dialler with the contact's number.
 */
public class ContactDirectoryActivity extends AppCompatActivity {

    private ListView contactsLV;
    private TextView emptyTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_directory);
        String schoolId = getIntent().getStringExtra("school_id");
        ((TextView) findViewById(R.id.messageListToolBarTitle)).setText(getIntent().getStringExtra("school_name"));
        findViewById(R.id.messageBackArrowBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        contactsLV = findViewById(R.id.contactsLV);
        emptyTV = findViewById(R.id.contactsEmptyTV);
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getString(R.string.loading_message));
            new ContactDirectoryActivityHelper(this).requestContactDirectory(schoolId);
        } else {
            Utils.showAlertDialog(this, "", getString(R.string.network_error_message));
        }
    }

    /**
     * Replaces the list's adapter on each call, so a repeat call shows only the newest contacts;
     * an empty list also reveals the empty message.
     */
    public void showContacts(final List<ContactDirectory.Contact> contacts) {
        emptyTV.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
        // The base adapter view puts each contact's toString into contactNameTV; getView then
        // overwrites that text with the name and fills the detail text.
        contactsLV.setAdapter(new ArrayAdapter<ContactDirectory.Contact>(this, R.layout.contact_list_item, R.id.contactNameTV, contacts) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                view = super.getView(position, view, parent);
                ContactDirectory.Contact contact = getItem(position);
                ((TextView) view.findViewById(R.id.contactNameTV)).setText(contact.getCon_name());
                ((TextView) view.findViewById(R.id.contactDetailTV)).setText(
                        contact.getCon_desig() + "\n" + contact.getCon_phone() + "\n" + contact.getCon_email());
                return view;
            }
        });
        contactsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click uses the same contacts list as the adapter, so position picks the
                // tapped row. ACTION_DIAL only opens the dialler with the number filled in; it
                // does not place the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contacts.get(position).getCon_phone())));
            }
        });
    }
}
