/*
 * Loads the URL from the "image" extra into a MenorImageView and closes when the back button is
 * tapped.
 */
package com.renbetia.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.renbetia.R;
import com.renbetia.imagecaching.MenorImageView;

/**
 * Shows one picture (the "image" URL extra) over the whole screen, with a back button.
 */
public class FullScreenImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        // The cast assumes the layout's fullScreenImageIV is a MenorImageView; any other view type
        // throws ClassCastException here.
        MenorImageView imageView = (MenorImageView) findViewById(R.id.fullScreenImageIV);
        imageView.setImageUrl(getIntent().getStringExtra("image"), false);
        ImageView backButton = (ImageView) findViewById(R.id.fullScreenBackBtn);
        // finish ends only this activity, returning to whichever screen started it.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
