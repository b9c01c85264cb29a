/*
 * Opens the fee portal's auto-debit page inside a WebView by POSTing a URL-encoded form. The
 * toolbar shows the school's name, and the back arrow closes the screen.
 */
package com.renbetia.activities;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renbetia.R;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.constants.ApiConstants;

import java.nio.charset.StandardCharsets;

/**
 * Auto debit sign-up for one student's fees: opens the fee portal's auto-debit page for the
 * student (extra "studentId"), posting the app and installation keys, under the school's name (extra
 * "schoolName").
 */
public class AutoDebitActivity extends AppCompatActivity {

    private static final String AUTO_DEBIT_URL = "https://api.feeportal.example/api/parapp20/autodebit";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_debit);
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // The action bar exists here because the toolbar was just installed; its own title is
        // hidden so the custom title view shows instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.messageListToolBarTitle)).setText(getIntent().getStringExtra("schoolName"));
        findViewById(R.id.messageBackArrowBtn).setOnClickListener(v -> finish());

        WebView webView = findViewById(R.id.auto_debit_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Uri.encode escapes each value so it cannot break the form; for example, a studentId of
        // "A 1&2" is sent as "A%201%262".
        String form = "app_key=YOUR_APP_KEY&inst_key=" + Uri.encode(NeverSkipSchoolPreferences.getInstallationKey())
                + "&student_id=" + Uri.encode(getIntent().getStringExtra("studentId"));
        // postUrl sends the bytes as the POST body, so the fields travel in the request rather
        // than in the query string.
        webView.postUrl(ApiConstants.route(AUTO_DEBIT_URL), form.getBytes(StandardCharsets.UTF_8));
    }
}
