package com.baidu.car.radio.accounts.qqmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.account.bind.BindMode;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.net.http.bean.QQMusicLoginScanResult;

import com.baidu.car.radio.common.business.util.UserCache;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * QQ Music QR binding through QQMusicBindViewModel and the stand-in: the QR code of the
 * chosen login type arrives with its auth code, the poll answers nothing until the code is scanned
 * (only this test's own call scans it), and a scanned login still binds no account while the Baidu
 * account (the stand-in: not logged in) is missing in the app's user bind mode; the page's first
 * opening restores the default login type without an error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QQMusicBindViewModelTest {
    private QQMusicBindViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        QQMusicManager.getInstance().setBindMode(BindMode.USER);
        viewModel = new QQMusicBindViewModel(app);
    }

    /** Waits for the one value a LiveData of a single attempt posts (null included). */
    private static <T> T single(LiveData<T> data) throws InterruptedException {
        AtomicBoolean posted = new AtomicBoolean();
        AtomicReference<T> value = new AtomicReference<>();
        data.observeForever(v -> {
            value.set(v);
            posted.set(true);
        });
        MusicSdkEnv.await(posted::get);
        assertTrue(posted.get());
        return value.get();
    }

    private QQMusicBindViewModel.QrCodeInfo qrCode() throws InterruptedException {
        viewModel.setLoginType(QQMusicBindViewModel.LoginType.WECHAT);
        MusicSdkEnv.await(() -> viewModel.getQrCodeLiveData().getValue() != null);
        return viewModel.getQrCodeLiveData().getValue();
    }

    @Test
    public void qrCodeIsNotScannedUntilTheTestScansIt() throws Exception {
        QQMusicBindViewModel.QrCodeInfo info = qrCode();
        assertNotNull(info);
        assertEquals(QQMusicBindViewModel.LoginType.WECHAT, info.loginType);
        assertNotNull(info.qrBitmap);
        assertFalse(info.authCode.isEmpty());

        assertNull(single(viewModel.queryLoginScanResult(info.authCode)));

        MusicSdkEnv.markScanned(info.authCode);
        assertNotNull(single(viewModel.queryLoginScanResult(info.authCode)));
    }

    @Test
    public void scannedLoginBindsNothingWithoutTheBaiduAccount() throws Exception {
        QQMusicBindViewModel.QrCodeInfo info = qrCode();
        MusicSdkEnv.markScanned(info.authCode);
        QQMusicLoginScanResult scan = single(viewModel.queryLoginScanResult(info.authCode));
        assertNotNull(scan);

        Boolean bound = single(viewModel.loginWithScanResult(scan, info.loginType));

        assertEquals(Boolean.FALSE, bound);
        assertFalse(QQMusicManager.getInstance().hasAccount());
    }

    @Test
    public void firstOpeningRestoresTheDefaultLoginTypeQuietly() {
        UserCache.getUserDefault().remove("qq_music_last_login_type"); // nothing chosen yet
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            viewModel.restoreLoginType();
        } finally {
            System.setErr(err);
        }
        assertEquals(QQMusicBindViewModel.LoginType.WECHAT, viewModel.getLoginTypeLiveData().getValue());
        assertFalse(log.toString(), log.toString().contains("No enum constant"));
    }
}
