/*
 * Checks four process-wide services under Robolectric with a plain Application, so each test
 * starts the service it checks itself instead of relying on an application class. The crash test
 * installs a security manager that turns System.exit into an exception, so the crash handler can
 * run to its end on a worker thread. The statistics test binds an in-process StatisticService
 * through the shadow application. The logging test keeps logging while it polls the logs
 * directory. Two helpers read a file as UTF-8 and build a RADIO PlayItem with a fixed mapping key.
 */
package com.baidu.car.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;

import com.baidu.car.radio.common.business.report.BuryPointUtil;
import com.baidu.car.radio.common.business.report.PlayEventTracker;
import com.baidu.car.radio.common.business.util.CrashHandler;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.xiaoduos.component.StatisticService;
import com.baidu.xiaoduos.statistics.analytics.data.BinderTransferBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The process-wide parts that ExApplication starts: the crash handler writes an uncaught
 * exception to its crash file, a change of the playing item reaches the statistics upload service
 * through PlayEventTracker and BuryPointUtil, activities get the adapted density, and Logger
 * writes to its log file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProcessWideTest {

    @Test
    public void uncaughtExceptionIsWrittenToTheCrashFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Kept so the finally block can restore it, and later tests in the same JVM do not inherit
        // the crash handler.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // the handler ends the process after writing; the test keeps the JVM alive
        System.setSecurityManager(new SecurityManager() {
            // Both permission checks allow everything, including clearing the manager in the
            // finally block; only exit is refused.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // Thrown inside the crashing thread, so that thread ends and the JVM keeps
                // running.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            CrashHandler.getInstance().init(app);
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom in worker");
            });
            crashing.start();
            // The 20 s bound means a stuck handler fails the assertions below instead of hanging
            // the run.
            crashing.join(20000);
        } finally {
            System.setSecurityManager(null);
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }

        // Expecting exactly one file assumes the crash directory held no earlier crash files.
        File[] logs = new File(CrashHandler.getInstance().getCrashDir()).listFiles();
        assertNotNull(logs);
        assertEquals(1, logs.length);
        String log = read(logs[0].toPath());
        assertTrue(log, log.contains("IllegalStateException: boom in worker"));
    }

    @Test
    public void playedItemChangeReachesTheStatisticsService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        StatisticService service = new StatisticService();
        // Routes the bindService call for StatisticService.COMPONENT to this instance's binder;
        // the idle below delivers the connection callback on the main looper.
        shadowOf(app).setComponentNameAndServiceForBindService(StatisticService.COMPONENT, service.binder());
        BuryPointUtil.init(app, "test-ak", "test-device", "test-key");
        shadowOf(Looper.getMainLooper()).idle();
        PlayManager manager = PlayManager.getInstance();
        manager.initialize(app);
        PlayEventTracker.getInstance().register();

        // Each item change is followed by an idle, so the callbacks queued on the main looper run
        // before the next change.
        manager.setPlayItem(item("r1"), true);
        shadowOf(Looper.getMainLooper()).idle();
        manager.setPlayItem(item("r2"), true);
        shadowOf(Looper.getMainLooper()).idle();

        List<BinderTransferBean> events = service.awaitEvents(3, 10000);
        // the new station's content action, sent once the item changes from r1 to r2
        BinderTransferBean content = events.stream()
                .filter(e -> "MUS30123".equals(e.getEventId())).findFirst().orElse(null);
        assertNotNull(events.toString(), content);
        // Both the radio_id key and the id r2 must appear, which tells the second station's event
        // apart from the first one's.
        assertTrue(content.toString(), content.toString().contains("radio_id") && content.toString().contains("r2"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void activitiesGetTheAdaptedDensity() {
        // The xhdpi qualifier sets the device density the activity starts from.
        SimpleBaseActivity activity = Robolectric.buildActivity(SimpleBaseActivity.class).create().get();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The integer resource is the target densityDpi, and density must follow as dpi/160; for
        // example, 240 would give 1.5. scaledDensity must equal density, so text is not scaled on
        // its own.
        int adapted = activity.getResources().getInteger(R.integer.ui_density_adapter);
        assertEquals(adapted, metrics.densityDpi);
        assertEquals(adapted / 160f, metrics.density, 0.001f);
        assertEquals(metrics.density, metrics.scaledDensity, 0.001f);
    }

    @Test
    public void loggerWritesToItsFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Logger.init(app);
        // INFO lets the info line below pass the file filter.
        Logger.setFileLevel(Log.INFO);
        Path dir = new File(app.getFilesDir(), "logs").toPath();
        String found = "";
        long end = System.currentTimeMillis() + 10000;
        // Logs again on every pass, for at most 10 s, and stops at the first pass where the
        // formatted line is in any file under logs.
        while (!found.contains("I/ProcessWideTest: to the file") && System.currentTimeMillis() < end) {
            // the file writer drops lines until its thread runs
            Logger.info("ProcessWideTest", "to the file");
            Thread.sleep(100);
            if (Files.isDirectory(dir)) {
                try (Stream<Path> files = Files.walk(dir)) {
                    // Concatenates every regular file in the tree, so the line may sit in any of
                    // them.
                    found = files.filter(Files::isRegularFile).map(ProcessWideTest::read)
                            .collect(Collectors.joining());
                }
            }
        }
        assertTrue(found, found.contains("I/ProcessWideTest: to the file"));
    }

    private static String read(Path file) {
        try {
            return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Wrapped in an unchecked exception so the method can be used as a method reference
            // inside the stream.
            throw new UncheckedIOException(e);
        }
    }

    private static PlayItem item(String id) {
        PlayItem item = new PlayItem();
        item.setId(id);
        // The title is derived from the id; for example, "r1" gives "station r1".
        item.setModule("RADIO");
        item.setTitle("station " + id);
        item.setMappingKey("RADIO_TRACKER_TEST");
        return item;
    }
}
