/*
 * Shows the URL from the launching intent in a WebView, titled with the school name. URLs ending
 * in ".pdf" are loaded through the document viewer page with the URL as a query parameter; others
 * load directly with JavaScript and DOM storage, and payment-app scheme links are passed to the
 * system. The back arrow and the system Back key both ask for confirmation before finishing, while
 * the close button finishes at once.
 */
package com.renbetia.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.R;

public class OnlinePaymentActivity extends AppCompatActivity {

    @BindView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;
    @BindView(R.id.opwebview)
    WebView opwebview;
    @BindView(R.id.closeButton)
    Button closeButton;

    private String mSchoolName, mLoadUrl;
    private TextView mTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_payment);
        ButterKnife.bind(this);
        getIntentValues();
        clickListeners();
        setUpToolbar();
        // The "url" extra is required; the suffix test is case-sensitive, so ".PDF" takes the
        // direct-load branch.
        if (mLoadUrl.endsWith(".pdf")) {
            opwebview.getSettings().setJavaScriptEnabled(true);
            opwebview.getSettings().setPluginState(WebSettings.PluginState.ON);
            opwebview.setWebViewClient(new Callback());
            // The raw URL is appended as the viewer's url parameter, and Callback keeps every
            // navigation inside this WebView.
            opwebview.loadUrl("https://docs.google.com/gview?embedded=true&url=" + mLoadUrl);
        } else {
            opwebview.setWebViewClient(new WebViewClient());
            opwebview.getSettings().setJavaScriptEnabled(true);
            opwebview.getSettings().setDomStorageEnabled(true);
            opwebview.setWebChromeClient(new WebChromeClient());
            // Only the most recently set client is used, so this one takes effect.
            opwebview.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>> Function called");
                    // Links with these payment-app schemes go to an ACTION_VIEW intent; when no
                    // installed app handles it, startActivity throws and a toast is shown.
                    // Returning true stops the WebView from trying to load the scheme itself.
                    if (url.startsWith("upi:") || url.startsWith("phonepe:") ||
                            url.startsWith("paytmmp:") || url.startsWith("gpay:") ||
                            url.startsWith("tez:")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(OnlinePaymentActivity.this, "No UPI app found!", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }

                    // Load other URLs in the WebView
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Shows the error description from the WebView in a short toast.
                    Toast.makeText(OnlinePaymentActivity.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
                }
            });
            opwebview.loadUrl(mLoadUrl);
        }
    }

    /**
     * Both values come from the intent extras, so the intent must carry a bundle.
     */
    private void getIntentValues() {
        mLoadUrl = getIntent().getExtras().getString("url");
        mSchoolName = getIntent().getExtras().getString("schoolName");
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(mSchoolName);
    }

    private void clickListeners() {
        // Only registers the back-arrow listener; it does not go back.
        backArrowPressed();
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    /**
     * Overrides Back without calling super, so the system Back key and the back arrow only show
     * this dialog; the activity finishes only when Ok is chosen, and CANCEL just closes the
     * dialog.
     */
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(OnlinePaymentActivity.this, R.style.AppTheme_Dialog_Alert);

        builder.setMessage("Are you sure want to close Payment page?");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });

        AlertDialog alert = builder.create();
        alert.show();

        // getButton returns the button only after show, which is why the color is set after it.
        Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(Color.RED);
    }

    /**
     * Returning false lets the WebView load every navigation itself, so links in the document
     * viewer stay inside the app.
     */
    private class Callback extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return (false);
        }
    }
}
