package com.baidu.car.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.media.MediaBrowserServiceCompat;
import androidx.startup.InitializationProvider;

import com.baidu.car.radio.common.business.service.MusicService;
import com.baidu.che.codriver.dcsservice.CoDriverService;
import com.baidu.xiaoduos.component.StatisticService;
import com.baidu.car.radio.contracts.ContractPermissions;
import com.baidu.car.radio.home.HomeActivity;
import com.baidu.protect.crypto.CryptoCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import iovstub.IovStubServer;

/**
 * Behind the token step: the test hands the cipher stand-in the token for a sealed file of its own,
 * then the real ExApplication starts against the stand-in server and the splash leads to Home.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = ExApplicationBehindTokenTest.HostedApplication.class)
public class ExApplicationBehindTokenTest {

    /**
     * The host's part: on a device the manifest's startup provider initialises WorkManager and the
     * process lifecycle before Application.onCreate (Robolectric creates no provider first,
     * robolectric#8461), it creates the MusicService that the application starts and binds, and
     * the stand-ins stand for the other programs the application binds.
     */
    public static class HostedApplication extends ExApplication {
        @Override
        public void onCreate() {
            new InitializationProvider().attachInfo(this, null);
            ComponentName music = new ComponentName(this, MusicService.class);
            shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(new Intent(
                    MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(music), music, MUSIC_SERVICE);
            shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(new Intent(
                    "com.baidu.xiaoduos.STATISTIC_SERVICE").setPackage(StatisticService.COMPONENT.getPackageName()),
                    StatisticService.COMPONENT, new StatisticService().binder());
            shadowOf(this).setComponentNameAndServiceForBindService(CoDriverService.COMPONENT,
                    new CoDriverService().binder());
            super.onCreate();
        }
    }

    /** The binding to MusicService, which the host creates once the application is there. */
    static final class ServiceBinder extends Binder {
        IBinder service;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return service.transact(code, data, reply, flags);
        }
    }

    static final ServiceBinder MUSIC_SERVICE = new ServiceBinder();

    /** The stand-in server, the app's dev setting pointing at it, and the test's own token. */
    public static IovStubServer startBehindToken() throws Exception {
        IovStubServer server = IovStubServer.start(0);
        File files = new File(RuntimeEnvironment.getTempDirectory()
                .createIfNotExists("com.baidu.car.radio-dataDir").toFile(), "files");
        files.mkdirs();
        String host = "http://127.0.0.1:" + server.port() + "/";
        Files.write(new File(files, "iov.config").toPath(), ("env=dev\nroad=http\niov_host=" + host
                + "\ndumi_host=" + host + "\n").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(files, "encrypted.txt").toPath(), "sealed".getBytes(StandardCharsets.UTF_8));
        CryptoCipher.getInstance("WBAES", null).handResult("sealed", "{\"token\":\"test-token\"}");
        return server;
    }

    @Test
    public void splashLeadsHome() throws Exception {
        IovStubServer server = startBehindToken();
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, ExApplication.getInstance());
        // the crash handler would end the test's JVM: an uncaught exception fails the test instead
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            uncaught.add(e);
        });
        MUSIC_SERVICE.service = Robolectric.setupService(MusicService.class)
                .onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE));
        ContractPermissions.Companion.markAgreed();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !HomeActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(HomeActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[]", uncaught.toString());
        server.stop();
    }
}
