/*
 * Configures a WebView by the "type" extra, then loads the "url" extra. A "file" type turns
 * scripting off and zoom and fit-to-width on; any other type does the reverse. Anything the page
 * tries to download is handed to an outside app.
 */
package com.renbetia.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renbetia.R;
import com.renbetia.constants.ApiConstants;
import com.renbetia.utils.Utils;

/**
 * Shows a page inside the app: the "url" extra in a WebView, titled by its "type" ("web" for
 * the school's website, "file" for a document, which opens zoomable and, when the WebView
 * cannot show it, in a viewer app).
 */
public class WebviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        String url = getIntent().getStringExtra("url");
        // Only the exact string "file" selects document mode. A missing or different type is
        // treated as a website.
        boolean file = "file".equals(getIntent().getStringExtra("type"));
        ((TextView) findViewById(R.id.webviewTitleTV)).setText(file ? R.string.webview_document : R.string.webview_website);
        ((ImageView) findViewById(R.id.webviewBackBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        // Scripts and DOM storage are on only for websites. Documents instead get zoom controls,
        // overview mode and a wide viewport, so they open fitted to the screen and can be zoomed.
        settings.setJavaScriptEnabled(!file);
        settings.setDomStorageEnabled(!file);
        settings.setBuiltInZoomControls(file);
        settings.setLoadWithOverviewMode(file);
        settings.setUseWideViewPort(file);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String link, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(link), mimetype));
                } catch (ActivityNotFoundException e) {
                    Utils.makeToast(WebviewActivity.this, getString(R.string.no_viewer_app));
                }
            }
        });
        // The url extra is passed through ApiConstants.route before loading.
        webView.loadUrl(ApiConstants.route(url));
    }
}
