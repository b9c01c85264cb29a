/*
 * Loads one notice and fills the screen with it. onCreate reads the two extras and checks the
 * network. When online it shows a loading dialog and asks NoticeBoardHelper for the notice. The
 * reply callback then either closes the activity or hands the notice's data to show, which fills
 * each view. Offline, no request is made.
 */
package com.renbetia.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renbetia.R;
import com.renbetia.helpers.NoticeBoardHelper;
import com.renbetia.imagecaching.MenorImageView;
import com.renbetia.model.noticeboard.NoticeBoardMessageList;
import com.renbetia.utils.Utils;

/**
 * One notice in full, opened from a notification (extras NB_ID and school_id): its title, date,
 * picture, text and like and comment counts. The back arrow closes it, and so does a notice the
 * server cannot find, after its message.
 */
public class SpecificNoticeBoardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specific_noticeboard);
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // Hides the toolbar's built-in title so that only the custom title TextView set on the
        // next line shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.messageListToolBarTitle)).setText(R.string.home_notice);
        findViewById(R.id.messageBackArrowBtn).setOnClickListener(v -> finish());

        // Either extra is null when the intent lacks it, and is passed on to the helper as it is.
        String nbId = getIntent().getStringExtra("NB_ID");
        String schoolId = getIntent().getStringExtra("school_id");
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getString(R.string.loading_message));
            new NoticeBoardHelper(this).requestNotice(schoolId, nbId, reply -> {
                // A null reply closes the screen at once, without filling any view.
                if (reply == null) {
                    finish();
                } else {
                    show(reply.getRes_data());
                }
            });
        } else {
            // Offline, only the alert appears, and the screen stays open with its layout's empty
            // views.
            Utils.showAlertDialog(this, getString(R.string.error), getString(R.string.network_error_message));
        }
    }

    /**
     * Copies the notice's fields straight into the views. The counts line is built from
     * home_counts with the like count first and the comment count second.
     */
    private void show(NoticeBoardMessageList notice) {
        ((TextView) findViewById(R.id.specificTitle)).setText(notice.getNb_title());
        ((TextView) findViewById(R.id.specificDate)).setText(notice.getNb_date());
        ((TextView) findViewById(R.id.specificMessage)).setText(notice.getNb_msg());
        ((TextView) findViewById(R.id.specificCounts)).setText(getString(R.string.home_counts, notice.getLike_cnt(), notice.getCmt_cnt()));
        MenorImageView image = findViewById(R.id.specificImage);
        // A null or empty image address leaves the image view with whatever visibility the layout
        // gives it.
        if (notice.getNb_image() != null && !notice.getNb_image().isEmpty()) {
            image.setVisibility(View.VISIBLE);
            image.setImageUrl(notice.getNb_image(), false);
        }
    }
}
