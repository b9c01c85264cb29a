package me.crosswall.photo.pick.util;

import android.net.Uri;

import java.io.File;

/**
 * Stand-in for the crosswall picker's Uri helper: the Uri to load a picked photo's path from.
 * The picker here only hands out local files, so whatever scheme is asked for ("content" in
 * the app), the loadable Uri is the file's own.
 */
public class UriUtil {

    public static Uri generatorUri(String path, String scheme) {
        return Uri.fromFile(new File(path));
    }
}
