/*
 * Sets up the lounge screen: the toolbar with a fixed title, the drawer toggled by the arrow
 * button, then two helper requests. NewLoungeActivityHelper's home status request runs every time,
 * while LoungeActivityHelper's lounge list request runs only when the network is available, behind
 * a progress dialog; otherwise an error alert shows. The fields are public, so code given this
 * activity can read and set the school data and the drawer views.
 */
package com.renbetia.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.renbetia.R;
import com.renbetia.helpers.LoungeActivityHelper;
import com.renbetia.helpers.NewLoungeActivityHelper;
import com.renbetia.imagecaching.MenorImageView;
import com.renbetia.utils.Utils;

import java.util.HashMap;

/**
 * The lounge as the school list opens it (menu code LG; extras school_id and school_name): the
 * side drawer built from the cached home menu by NewLoungeActivityHelper, and the school
 * lounge's posts. The toolbar's arrow opens and closes the drawer.
 */
public class NewLoungeActivity extends AppCompatActivity {

    public String schoolId, schoolName, startMonth, socketUrl;
    /**
     * uId starts empty rather than null, unlike the other strings declared above.
     */
    public String uId = "";
    public MenorImageView schoolImageIV;
    public ListView mDrawerListListView;
    public HashMap<String, Integer> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_lounge);
        schoolId = getIntent().getStringExtra("school_id");
        schoolName = getIntent().getStringExtra("school_name");

        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // Hiding the action bar title leaves only the custom title view, which shows the lounge
        // string.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.messageListToolBarTitle)).setText(R.string.lounge);
        schoolImageIV = findViewById(R.id.schoolImageIV);
        mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        final DrawerLayout drawer = findViewById(R.id.dashboard_DrawerLayout);
        findViewById(R.id.messageBackArrowBtn).setOnClickListener(v -> {
            // One button both opens and closes the start-side drawer, depending on its current
            // state.
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else {
                drawer.openDrawer(Gravity.START);
            }
        });

        // This runs before the network check, so the home status request is made even when
        // offline.
        new NewLoungeActivityHelper(this).requestHomeStatusData();
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getString(R.string.loading_message));
            new LoungeActivityHelper(this).requestLoungListData();
        } else {
            Utils.showAlertDialog(this, getString(R.string.error), getString(R.string.network_error_message));
        }
    }
}
