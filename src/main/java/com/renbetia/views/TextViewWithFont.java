/*
 * TextView that draws its text in the typeface from Fonts, set after the superclass constructor
 * has applied the XML attributes.
 */
package com.renbetia.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView in the app's font (assets/fonts/Andada-Regular.otf).
 */
public class TextViewWithFont extends AppCompatTextView {

    public TextViewWithFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Fonts.get(context));
    }
}
