package com.renbetia.views;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Loads the app's font once and shares it between the custom-font views.
 */
class Fonts {

    private static Typeface typeface;

    static Typeface get(Context context) {
        // The font is read on the first call only, and every later view gets that same Typeface
        // instance back.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Andada-Regular.otf");
        }
        return typeface;
    }
}
