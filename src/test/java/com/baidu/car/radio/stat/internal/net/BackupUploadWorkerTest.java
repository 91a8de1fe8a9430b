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

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.function.BooleanSupplier;

import iovstub.IovStubServer;
import retrofit2.Retrofit;

/**
 * Stored statistics are sent by the periodic upload work that QNStat.start enqueues, as one offline
 * batch to the stand-in server, and leave the backup table once the upload succeeded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BackupUploadWorkerTest {
    private final IovStubServer server = IovStubServer.start(0);
    private Field apiField;
    private Object originalApi;

    @After
    public void tearDown() throws Exception {
        if (apiField != null) {
            apiField.set(RequestUtils.getInstance(), originalApi);
        }
        server.stop();
    }

    /**
     * The statistics host is fixed in RequestUtils with no setting: only its base URL is pointed at
     * the stand-in; its own client (signing) and converter stay.
     */
    private void pointStatHostAtServer() throws Exception {
        apiField = RequestUtils.class.getDeclaredField("api");
        apiField.setAccessible(true);
        originalApi = apiField.get(RequestUtils.getInstance());
        Object handler = Proxy.getInvocationHandler(originalApi);
        Field owner = handler.getClass().getDeclaredField("this$0");
        owner.setAccessible(true);
        Retrofit retrofit = (Retrofit) owner.get(handler);
        apiField.set(RequestUtils.getInstance(), retrofit.newBuilder()
                .baseUrl("http://127.0.0.1:" + server.port() + "/").build().create(StatApi.class));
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
        pointStatHostAtServer();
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
