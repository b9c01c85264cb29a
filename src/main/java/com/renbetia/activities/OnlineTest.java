/*
 * Opens the test link from the "url" extra in a WebView. ButterKnife binds the back arrow and the
 * WebView first, and a missing or empty link ends the screen with a toast instead of loading
 * anything.
 */
package com.renbetia.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.R;
import com.renbetia.constants.ApiConstants;
import com.renbetia.utils.Utils;

/**
 * The school's online test: loads the link of the school's "OT" menu entry (extra "url") in a
 * WebView with JavaScript and DOM storage on; the back arrow leaves the test.
 */
public class OnlineTest extends AppCompatActivity {

    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    @BindView(R.id.opwebview)
    WebView opwebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_test);
        // bind must follow setContentView and come before any use of the two fields, or they are
        // still null.
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.messageListToolBarTitle)).setText(R.string.live_online_test);
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the standard back handling rather than calling finish directly.
                onBackPressed();
            }
        });

        String url = getIntent().getStringExtra("url");
        if (url == null || url.isEmpty()) {
            Utils.makeToast(this, getString(R.string.live_online_test_missing));
            finish();
            // The return stops onCreate, so the WebView is never set up for a screen that is
            // already finishing.
            return;
        }
        WebSettings settings = opwebview.getSettings();
        settings.setJavaScriptEnabled(true);
        // DOM storage lets test pages use localStorage and sessionStorage.
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than opening a
        // browser.
        opwebview.setWebViewClient(new WebViewClient());
        opwebview.loadUrl(ApiConstants.route(url));
    }
}
