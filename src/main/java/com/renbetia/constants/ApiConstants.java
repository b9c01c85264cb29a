package com.renbetia.constants;

import android.net.Uri;

/**
 * Values handed between screens (the fee portal token, the report PDF URL) and the server
 * setting: when the system property "renbetia.server" holds an address such as
 * http://127.0.0.1:8080, every request the app sends goes there instead of the URL's own scheme
 * and host.
 */
public class ApiConstants {

    public static final String SERVER_PROPERTY = "renbetia.server";

    public static String FeeToken = "";
    public static String reportPdfUrl;

    /**
     * Returns the URL to request: unchanged, or with scheme and host replaced by the server
     * setting.
     */
    public static String route(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        // With no server set, or no URL, the URL is returned unchanged.
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        // A URL with no authority has no host to replace and is returned unchanged.
        if (uri.getAuthority() == null) {
            return url;
        }
        String rest = url.substring(url.indexOf(uri.getAuthority()) + uri.getAuthority().length());
        return server + rest;
    }
}
