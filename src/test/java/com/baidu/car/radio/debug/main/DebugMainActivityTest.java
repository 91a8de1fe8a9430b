/*
 * Drives the debug activity under Robolectric: it picks the develop environment and the http road,
 * types two local hosts and clicks reopen. It then reads iov.config back as a Properties file and
 * checks each of the four keys.
 */
package com.baidu.car.radio.debug.main;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.RadioGroup;

import com.baidu.car.radio.R;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * The debug menu writes the app's dev setting: the chosen environment, road and hosts go to
 * iov.config in the files dir when the app is reopened from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DebugMainActivityTest {

    @Before
    public void setUp() {
        // Runs before each test so the shared context holder points at Robolectric's application
        // before any activity is built.
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void reopenWritesTheDevSetting() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the radio groups are checked.
        DebugMainActivity activity = Robolectric.buildActivity(DebugMainActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.switchEnv)).check(R.id.develop);
        ((RadioGroup) activity.findViewById(R.id.rg_road)).check(R.id.rb_http);
        ((EditText) activity.findViewById(R.id.edit_iov_dev_host)).setText("http://127.0.0.1:8080/");
        ((EditText) activity.findViewById(R.id.edit_dumi_dev_host)).setText("http://127.0.0.1:8081/");
        // The reads below follow with no wait, so the test needs the file to be written by the
        // time performClick returns.
        activity.findViewById(R.id.reOpen).performClick();

        Properties written = new Properties();
        // The file sits in the activity's own files dir, and try-with-resources closes the stream
        // even if load throws.
        try (FileInputStream in = new FileInputStream(new File(activity.getFilesDir(), "iov.config"))) {
            written.load(in);
        }
        // The radio choices are stored as words: develop as dev and rb_http as http. Both hosts
        // are stored exactly as typed, trailing slash included.
        assertEquals("dev", written.getProperty("env"));
        assertEquals("http", written.getProperty("road"));
        assertEquals("http://127.0.0.1:8080/", written.getProperty("iov_host"));
        assertEquals("http://127.0.0.1:8081/", written.getProperty("dumi_host"));
    }
}
