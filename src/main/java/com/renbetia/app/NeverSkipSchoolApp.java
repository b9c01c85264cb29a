package com.renbetia.app;

import android.app.Application;

/**
 * The application: hands its context to the preferences before any screen starts.
 */
public class NeverSkipSchoolApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any preference is read, since prefs() reads the context set here.
        NeverSkipSchoolPreferences.init(this);
    }
}
