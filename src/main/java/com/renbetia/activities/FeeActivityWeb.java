/*
 * Shows fee receipts in a WebView whose address arrives as the "url" intent extra. onCreate binds
 * the annotated views, copies the extra into url and uri, wires the back arrow and close button,
 * and titles the toolbar. It then configures and loads the page. Links containing ".pdf" are
 * passed to an external ACTION_VIEW handler, while other links stay in the WebView. The back arrow
 * and the system back key both ask for confirmation before closing, but the close button finishes
 * at once.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.R;
import com.renbetia.utils.AppLogger;

public class FeeActivityWeb extends AppCompatActivity {
    public String url;
    public String schoolId;
    public String startMonth;
    private String showSchListFlag;
    public String UID;
    /**
     * Bound by ButterKnife.bind in onCreate and null until then.
     */
    @BindView(R.id.closeButton)
    Button closeButton;

    private ListView mDrawerListListView;
    private DrawerLayout mSlideMenuDrawerLayout;
    private FrameLayout mContentFrameLayout;
    private String mVno, mLoadUrl;
    private TextView mTitle, mTitleTextView;

    /**
     * Copy of url set in getIntentValues. This is the value logged and passed to loadUrl, so
     * getIntentValues must run before the WebView setup.
     */
    String uri;
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    @BindView(R.id.opwebview)
    WebView opwebview;
    public WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feeweb);
        // bind must come before clickListeners and the WebView calls, since closeButton,
        // messageBackArrowBtn and opwebview are unset until it runs.
        ButterKnife.bind(this);
        getIntentValues();
        clickListeners();
        setUpToolbar();

        opwebview.setFocusable(true);
        opwebview.setFocusableInTouchMode(true);
        opwebview.getSettings().setJavaScriptEnabled(true);
        opwebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        opwebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE makes each load fetch from the network rather than reuse a cached copy of
        // the page.
        opwebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        opwebview.getSettings().setDomStorageEnabled(true);
        opwebview.getSettings().setDatabaseEnabled(true);
        opwebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        opwebview.getSettings().setJavaScriptEnabled(true);
        opwebview.getSettings().setDomStorageEnabled(true);
        opwebview.setVerticalScrollBarEnabled(true);
        AppLogger.d("tag", uri);
        opwebview.loadUrl(uri);
        opwebview.requestFocus();
        opwebview.getSettings().setDefaultTextEncodingName("utf-8");

        opwebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // PDF links are handed to an external viewer
                if (url.contains(".pdf")) {

                    // contains matches anywhere in the URL, so a link whose query ends in
                    // "?f=a.pdf" also goes out. startActivity throws ActivityNotFoundException
                    // when no installed app can view the link.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);

                    // Returning true tells the WebView not to load this URL itself.
                    return true;
                } else {
                    // let other links open in web view
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });

        // The progress callback is empty, so loading progress is not shown anywhere.
        opwebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {

            }

        });
    }

    private void clickListeners() {
        backArrowPressed();
        // Unlike the back arrow, this skips the confirmation in onBackPressed and closes at once.
        closeButton.setOnClickListener(v -> finish());
    }

    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes through the overridden onBackPressed, so the arrow shows the same
                // confirmation dialog as the system back key.
                onBackPressed();
            }
        });
    }

    private void setUpToolbar() {
        Toolbar mMessageListToolbar = findViewById(R.id.messageListToolbar);
        setSupportActionBar(mMessageListToolbar);
        // Hides the default action bar title so only the custom TextView title is visible.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = mMessageListToolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText("Fee Receipts");
    }

    @Override
    public void onBackPressed() {

        // Back never steps through WebView history. Each press asks whether to close the whole
        // screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.AppTheme_Dialog_Alert);

        builder.setMessage("Are you sure want to close page?");

        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Closing happens through finish, and super.onBackPressed is not called on
                        // any path.
                        finish();

                    }
                });

        // The negative button only dismisses the dialog and leaves the page as it was.
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
        // getButton returns the button only once the dialog has been shown, so the red colour must
        // be applied after show().
        Button button = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
        button.setTextColor(Color.RED);


    }


    private void getIntentValues() {

        // getExtras returns null when the intent carries no extras, and the next line then throws
        // NullPointerException. A missing "url" key leaves both url and uri null.
        Bundle extras = getIntent().getExtras();
        url = extras.getString("url");
        uri = url;
    }
}
