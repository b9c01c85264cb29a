/*
 * Opens WebviewActivity with a url and type "web". It checks that the title reads "School website"
 * and that the WebView loads the given page's path on the running server, not on the original
 * host.
 */
package com.renbetia.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.renbetia.R;
import com.renbetia.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @Test
    public void theSchoolWebsiteLoadsThroughTheServerSetting() throws Exception {
        StubServer server = StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("url", "https://www.greenvalley.example/about.html").putExtra("type", "web");
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        assertEquals("School website", ((TextView) activity.findViewById(R.id.webviewTitleTV)).getText().toString());
        // Only the path "/about.html" is kept from the given address; the host part is replaced by
        // server.base.
        assertEquals(server.base + "/about.html", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
