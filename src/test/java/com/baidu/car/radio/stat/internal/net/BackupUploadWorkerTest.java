package com.baidu.car.radio.stat.internal.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.net.http.EnvConfig;
import com.baidu.car.radio.stat.QNStat;
import com.baidu.car.radio.stat.internal.data.QnEvent;
import com.baidu.car.radio.stat.internal.db.StatDatabase;
import com.baidu.car.radio.stat.internal.db.dao.BackupDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import iovstub.IovStubServer;

/**
 * Stored statistics are sent by the periodic upload work that QNStat.start enqueues, as one offline
 * batch to the stand-in server, and leave the backup table once the upload succeeded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BackupUploadWorkerTest {
    private final IovStubServer server = IovStubServer.start(0);

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void storedEventsAreUploadedByTheWorkerAndRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the manifest's start-up provider does not run here; named as the default process, so
        // WorkManager's in-process scheduler runs the work
        WorkManager.initialize(app, new Configuration.Builder()
                .setDefaultProcessName(Application.getProcessName()).build());
        // the app's dev setting (the README's start writes it) points the statistics host at the stand-in
        File files = app.getFilesDir();
        files.mkdirs();
        Files.write(new File(files, "iov.config").toPath(), ("env=dev\niov_host=http://127.0.0.1:"
                + server.port() + "/\n").getBytes(StandardCharsets.UTF_8));
        EnvConfig.setDebugMode(true);
        AppContextHolder.getInstance().init(app); // EnvConfig finds the files dir through it
        // online: WorkManager's network constraint also wants the network validated
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = new NetworkCapabilities(cm.getNetworkCapabilities(cm.getActiveNetwork()));
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        QNStat stat = QNStat.getInstance();
        stat.init(app, "ak-1", "cn-1", "app-1", "uuid-1", null, null);
        for (int i = 0; i < 3; i++) {
            stat.saveRecord(new QnEvent.Factory().createKeyValue("MUS10219", "play-" + i).build());
        }
        BackupDao dao = StatDatabase.getInstance().getBackupDao();
        await(() -> dao.countBackups() == 3);
        assertTrue(server.statUploads().isEmpty());

        stat.start();
        await(() -> dao.countBackups() == 0);
        List<String> uploads = server.statUploads();
        assertEquals(1, uploads.size());
        String batch = uploads.get(0);
        assertEquals(3, batch.split("\n").length);
        for (int i = 0; i < 3; i++) {
            assertTrue(batch, batch.contains("\"value\":\"play-" + i + "\""));
        }
    }
}
