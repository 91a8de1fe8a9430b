/*
 * Feeds events to NormalTask.process with a sender that only counts flush calls. The test checks
 * how many events the backup table holds and when process flushes. setUp must give StatContext the
 * application and initialize StatDatabase before any task runs. The last-upload timestamp in
 * StatPrefs decides whether a fifth stored event may flush.
 */
package com.baidu.car.radio.stat.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.car.radio.stat.internal.pipeline.DataSender;
import com.baidu.car.radio.stat.internal.util.StatPrefs;
import com.baidu.car.radio.stat.internal.data.QnEvent;
import com.baidu.car.radio.stat.internal.data.StatContext;
import com.baidu.car.radio.stat.internal.db.StatDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Statistics are kept in the backup table, and the sender flushes them once five are stored and
 * a minute has passed since the last upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NormalTaskTest {

    /**
     * JUnit creates a new instance for each test, so the count starts at zero each time.
     */
    private int flushes;

    /**
     * Forwarded events are dropped and flush only counts, so the test observes when process
     * decides to flush without any network.
     */
    private final DataSender sender = new DataSender() {
        @Override
        public void forward(QnEvent data) {
        }

        @Override
        public void flush() {
            flushes++;
        }
    };

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        StatContext.INSTANCE.setApplication(app);
        StatDatabase.initialize(app);
    }

    /**
     * Builds one key-value event per call; the index becomes the value, so each stored event is
     * distinct.
     */
    private static QnEvent event(int i) {
        return new QnEvent.Factory().createKeyValue("MUS10219", String.valueOf(i)).build();
    }

    @Test
    public void fifthStoredEventFlushesOncePerMinute() {
        NormalTask task = new NormalTask();
        // Events 0 to 3 are stored, but four is below five, so each process call returns false and
        // nothing flushes.
        for (int i = 0; i < 4; i++) {
            assertFalse(task.process(sender, event(i)));
        }
        assertEquals(0, flushes);
        assertEquals(4, StatDatabase.getInstance().getBackupDao().countBackups());

        // The fifth stored event reaches the threshold. With no recent upload recorded, process
        // flushes once and returns true.
        assertTrue(task.process(sender, event(4)));
        assertEquals(1, flushes);

        // An upload just now holds the next flush back for a minute.
        StatPrefs.INSTANCE.putLong("KEY_LAST_UPLOAD_TIMESTAMP", System.currentTimeMillis());
        // Six events are stored now, but the last upload was zero minutes ago, so the minute has
        // not passed and no second flush happens.
        assertFalse(task.process(sender, event(5)));
        assertEquals(1, flushes);
    }
}
