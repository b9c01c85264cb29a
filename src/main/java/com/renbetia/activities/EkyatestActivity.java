/*
 * Shows one web page in a full-screen WebView. The address comes from the "url" intent extra, and
 * JavaScript and DOM storage are turned on before loading.
 */
package com.renbetia.activities;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.renbetia.R;

public class EkyatestActivity extends AppCompatActivity {
    private WebView opwebview;
    private String mLoadUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ekyatest);
        opwebview=findViewById(R.id.opwebview);
        mLoadUrl =getIntent().getStringExtra("url");

        WebSettings webSettings = opwebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // Setting a plain WebViewClient before loadUrl keeps link clicks and redirects inside this
        // view instead of handing them to a browser.
        opwebview.setWebViewClient(new WebViewClient());
        opwebview.loadUrl(mLoadUrl);
    }
}
