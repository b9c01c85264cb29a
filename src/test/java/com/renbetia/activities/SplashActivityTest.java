/*
 * Checks where the splash screen routes: to registration on first start, to the school list once
 * activated, and to the screen named by openScreen in a stored home menu, along with its school
 * id.
 */
package com.renbetia.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renbetia.app.NeverSkipSchoolPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Intent launch() {
        // Each call builds a new splash, so a later call sees preferences changed in between.
        return shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
    }

    @Test
    public void firstStartLeadsToRegistration() {
        assertEquals(WelcomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void activatedAppOpensTheSavedSchoolsHome() {
        NeverSkipSchoolPreferences.setActivationStatus(true);
        assertEquals(SchoolListActivity.class.getName(), launch().getComponent().getClassName());
        // A stored menu with openScreen "CD" sends the splash to the contact directory for SCH102
        // instead of the school list.
        NeverSkipSchoolPreferences.setHomeMenu("{\"res_stat\":\"S\",\"res_data\":{\"sch_id\":\"SCH102\",\"openScreen\":\"CD\",\"sch_name\":\"Lakeside\"}}");
        Intent home = launch();
        assertEquals(ContactDirectoryActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("SCH102", home.getStringExtra("school_id"));
    }
}
