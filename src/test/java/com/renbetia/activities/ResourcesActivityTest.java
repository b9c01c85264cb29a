package com.renbetia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.renbetia.R;

@RunWith(RobolectricTestRunner.class)
public class ResourcesActivityTest {

    @Test
    public void showsItsTitleAndBackLeaves() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResourcesActivity.class)
                .putExtra("school_id", "SCH101").putExtra("school_name", "Green Valley Public School");
        ResourcesActivity activity = Robolectric.buildActivity(ResourcesActivity.class, intent).setup().get();
        assertEquals("Resources", ((TextView) activity.findViewById(R.id.messageListToolBarTitle)).getText().toString());
        activity.findViewById(R.id.messageBackArrowBtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
