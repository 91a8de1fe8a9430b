/*
 * Starts CommandService under Robolectric with a "path" extra of home/radio. It then checks the
 * activity intent the service starts: the DISPATCH action and a carradio deep link that names tab
 * 2.
 */
package com.baidu.car.radio.sdk.core.processor.command;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A command carrying a home tab path is handed on as the dispatch deep link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommandServiceTest {

    @Test
    public void homeTabPathIsDispatchedAsItsTabIndex() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        Intent intent = new Intent().putExtra("path", "home/radio");
        // create() runs onCreate and startCommand(0, 1) runs onStartCommand with flags 0 and start
        // id 1; the intent passed to buildService is the one delivered.
        Robolectric.buildService(CommandService.class, intent).create().startCommand(0, 1);
        // The shadow records activities started through the application instead of launching them,
        // so the dispatched intent can be read here.
        Intent dispatched = shadowOf(app).getNextStartedActivity();
        assertEquals("com.baidu.car.radio.action.DISPATCH", dispatched.getAction());
        // The path home/radio comes out as openTab=2.
        assertEquals("carradio://baidu.com/openCommand/openTab=2", dispatched.getDataString());
    }
}
