/*
 * Shows the resources screen: a toolbar titled from string resources and a back button that closes
 * the screen. onCreate binds views with ButterKnife first, since the back-button listener is
 * attached to the bound field.
 */
package com.renbetia.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.R;

public class ResourcesActivity extends AppCompatActivity {

    @BindView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;

    private String schoolId, schoolName;


    /****************************************************************************************************************
     ***************************************	ACTIVITY OVERRIDE METHODS	****************************************
     ****************************************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resources);
        // Must come after setContentView, because binding searches the window's layout for the
        // views.
        ButterKnife.bind(this);
        getIntentValues();
        setUpToolbar();
        clickListeners();

    }


    /****************************************************************************************************************
     ***************************************	 HELPER METHODS	    ****************************************
     ****************************************************************************************************************/
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void getIntentValues() {
        // getExtras is null if the intent has no extras, and this line then throws; missing keys
        // only give null values.
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
    }

    private void clickListeners() {
        backArrowPressed();
    }

    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the toolbar button through onBackPressed, so it behaves like the system
                // back key.
                onBackPressed();
            }
        });
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        TextView toolbarTitle;
        setSupportActionBar(toolbar);
        // Hides the default action bar title so only the custom TextView inside the toolbar shows
        // the heading.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        toolbarTitle.setText(getResources().getString(R.string.resources_header));
    }
}
