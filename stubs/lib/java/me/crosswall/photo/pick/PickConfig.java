package me.crosswall.photo.pick;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the crosswall Android-PickPhotos library's picker settings: the Builder collects
 * them and build() opens PickPhotosActivity for a result, which comes back as a Photo under
 * EXTRA_PARCELABLE_SINGLE_ITEM.
 */
public class PickConfig {

    public static final int MODE_SINGLE_PICK = 1;
    public static final int PICK_REQUEST_CODE = 10607;
    public static final String EXTRA_PARCELABLE_SINGLE_ITEM = "extra_parcelable_single_item";
    static final String EXTRA_SPAN_COUNT = "span_count";
    static final String EXTRA_IMAGE_ONLY = "image_only";
    static final String EXTRA_SHOW_GIF = "show_gif";
    static final String EXTRA_CHECK_IMAGE = "check_image";
    static final String EXTRA_TOOLBAR_COLOR = "toolbar_color";

    private PickConfig() {
    }

    /**
     * Collects the picker settings from the calling activity.
     */
    public static class Builder {

        private final Activity activity;
        private final Intent intent;

        public Builder(Activity activity) {
            this.activity = activity;
            intent = new Intent(activity, PickPhotosActivity.class);
        }

        /**
         * Only MODE_SINGLE_PICK exists here: a tap on a photo returns it.
         */
        public Builder pickMode(int mode) {
            if (mode != MODE_SINGLE_PICK) {
                throw new IllegalArgumentException("Only single pick is supported");
            }
            return this;
        }

        public Builder spanCount(int spanCount) {
            intent.putExtra(EXTRA_SPAN_COUNT, spanCount);
            return this;
        }

        public Builder isImageOnly(boolean imageOnly) {
            intent.putExtra(EXTRA_IMAGE_ONLY, imageOnly);
            return this;
        }

        public Builder showGif(boolean showGif) {
            intent.putExtra(EXTRA_SHOW_GIF, showGif);
            return this;
        }

        public Builder checkImage(boolean checkImage) {
            intent.putExtra(EXTRA_CHECK_IMAGE, checkImage);
            return this;
        }

        /**
         * Has no effect: the photos are always read at once when the picker opens.
         */
        public Builder useCursorLoader(boolean useCursorLoader) {
            return this;
        }

        /**
         * A colour resource for the picker's title bar.
         */
        public Builder toolbarColor(int colorRes) {
            intent.putExtra(EXTRA_TOOLBAR_COLOR, colorRes);
            return this;
        }

        /**
         * Opens the picker; the caller's onActivityResult gets the pick.
         */
        public PickConfig build() {
            activity.startActivityForResult(intent, PICK_REQUEST_CODE);
            return new PickConfig();
        }
    }
}
