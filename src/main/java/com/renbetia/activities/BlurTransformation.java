/*
 * Blurs a bitmap for Glide by shrinking it by an integer factor and scaling it back up with
 * filtering. Equality, hash and disk cache key all depend on that factor, so transforms with the
 * same rounded radius share cached results.
 */
package com.renbetia.activities;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A Glide transformation that blurs an image (shrunk by the given radius and stretched back
 * with filtering), for a soft background behind a photo.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.renbetia.activities.BlurTransformation";
    private final int radius;

    public BlurTransformation(Context context, float radius) {
        // The radius is rounded and held at least 1, so 2.4 gives 2 and 0.3 gives 1. This also
        // keeps the division in transform from being by zero.
        this.radius = Math.max(1, Math.round(radius));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // With radius 2, a 100x60 source becomes 50x30 here; each side stays at least 1 pixel.
        Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, toTransform.getWidth() / radius),
                Math.max(1, toTransform.getHeight() / radius), true);
        // The result keeps the source's size, here 100x60 again, and the filtered upscale is what
        // softens it.
        return Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
