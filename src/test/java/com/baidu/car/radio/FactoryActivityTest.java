/*
 * Builds FactoryActivity through its whole lifecycle under a plain Application and checks that the
 * factory_title view shows the factory_title string.
 */
package com.baidu.car.radio;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The factory screen opens on its own layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FactoryActivityTest {

    @Test
    public void showsTheFactoryScreen() {
        FactoryActivity activity = Robolectric.buildActivity(FactoryActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.factory_title);
        // The expected text comes from the resource, so the check holds whatever the string's
        // translation is.
        assertEquals(activity.getString(R.string.factory_title), title.getText().toString());
    }
}
