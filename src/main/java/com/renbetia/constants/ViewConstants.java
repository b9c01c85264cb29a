package com.renbetia.constants;

/**
 * Screen density levels that pick a layout size (compared with Utils.getScreenDensity), and the
 * first seq_code of a paged list.
 */
public class ViewConstants {

    /**
     * Android's xhdpi and hdpi density factors.
     */
    public static final float X_HIGH_LEVEL = 2.0f;
    public static final float HIGH_LEVEL = 1.5f;
    /**
     * Sent as seq_code to ask for the first page.
     */
    public static final String defaultSeqCode = "0";
}
