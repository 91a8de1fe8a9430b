/*
 * Logs in a Baidu account, binds a QQ Music account without VIP, then checks that the player's
 * quality control refuses with the not-VIP toast. The Baidu login goes through a FaceOsClient that
 * only captures the account listener. The QQ Music account is bound through the WeChat QR flow.
 * The test then plays the free song list, opens MusicPlayActivity and clicks the quality control.
 * The finally block logs out of QQ Music, sends a FaceOs logout, waits for the bduss to clear and
 * resets ExApplication's static instance, so these singletons are reset even when an assertion
 * fails.
 */
package com.baidu.car.radio.play.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.R;
import androidx.databinding.DataBindingUtil;
import com.baidu.car.radio.databinding.PlayMusicBinding;
import com.baidu.car.radio.accounts.qqmusic.QQMusicBindViewModel;
import com.baidu.car.radio.home.music.viewmodel.MusicFreeListViewModel;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.faceos.api.FaceOsAccountListener;
import com.baidu.car.radio.sdk.faceos.api.FaceOsClient;
import com.baidu.car.radio.sdk.faceos.api.FaceOsData;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The player's VIP-gated sound quality: logged in to Baidu and bound to the stand-in's QQ
 * Music account, which has no VIP, the quality control refuses with the not-VIP toast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MusicPlayActivityTest.PlayerApp.class)
public class MusicQualityVipGateTest {

    /**
     * Registers a forever observer and waits until the LiveData holds a non-null value, then
     * returns it. The observer stays registered after the method returns.
     */
    private static <T> T single(LiveData<T> data) throws InterruptedException {
        AtomicReference<T> value = new AtomicReference<>();
        data.observeForever(value::set);
        MusicSdkEnv.await(() -> value.get() != null);
        return value.get();
    }

    @Test
    public void boundAccountWithoutVipIsRefusedTheQualityPicker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field instance = ExApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, app);
        MusicSdkEnv.setUp(app);
        AtomicReference<FaceOsAccountListener> faceOs = new AtomicReference<>();
        // The client does nothing but keep the listener that FaceOsManager hands it in init, so
        // the test can push account events itself.
        FaceOsManager.getInstance().init(app, new FaceOsClient() {
            public void init(Context context, FaceOsAccountListener listener) {
                faceOs.set(listener);
            }
            public void loadAccount() {
            }
            public void logoutAccount() {
            }
            public void openLoginPage() {
            }
            public void openPayPage(String orderId, String goodsName, String goodsPrice, String opfAppId) {
            }
        });
        // Pushes a login with a fixed bduss and uid. The wait below passes once FaceOsManager
        // reports a bduss.
        faceOs.get().onAccountReceived(new FaceOsData.Builder().setBduss("bduss-1").setUid("uid-1").build());
        MusicSdkEnv.await(() -> FaceOsManager.getInstance().hasBduss());
        try {
            QQMusicBindViewModel bind = new QQMusicBindViewModel(app);
            // After the WeChat login type is set, the test waits for a QR code to appear in
            // getQrCodeLiveData.
            bind.setLoginType(QQMusicBindViewModel.LoginType.WECHAT);
            MusicSdkEnv.await(() -> bind.getQrCodeLiveData().getValue() != null);
            QQMusicBindViewModel.QrCodeInfo qr = bind.getQrCodeLiveData().getValue();
            // The auth code is marked scanned before the scan-result query, so the query has a
            // scan to report.
            MusicSdkEnv.markScanned(qr.authCode);
            // The scan result from queryLoginScanResult is fed, with the QR code's login type,
            // into loginWithScanResult, and that login must yield TRUE.
            assertEquals(Boolean.TRUE, single(bind.loginWithScanResult(single(bind.queryLoginScanResult(qr.authCode)), qr.loginType)));
            assertTrue(QQMusicManager.getInstance().hasAccount());
            assertFalse(QQMusicManager.getInstance().isVip());

            MusicFreeListViewModel freeList = new MusicFreeListViewModel(app);
            freeList.loadFreeList(null, false);
            MusicSdkEnv.await(() -> freeList.getFreeMediaList().getValue() != null);
            CarRadioSdk.getMediaHelper().playMediaList(freeList.getFreeMediaList().getValue(), 0, false, false, null);
            // A current item must exist before the activity opens, so the player screen has a song
            // when the quality control is clicked.
            MusicSdkEnv.await(() -> PlayManager.getInstance().getCurrentItem() != null);
            ActivityController<MusicPlayActivity> controller = Robolectric.buildActivity(MusicPlayActivity.class).setup();

            ((PlayMusicBinding) DataBindingUtil.findBinding(controller.get().findViewById(R.id.tv_quality_parent))).tvQuality.performClick();
            MusicSdkEnv.await(() -> ShadowToast.getLatestToast() != null);

            // The toast's view is cast to TextView, and its text is compared with the not-VIP
            // string from the app's resources.
            assertEquals(app.getString(R.string.music_quality_not_vip),
                    ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
            controller.pause().stop().destroy();
        } finally {
            // Cleanup goes in this order: QQ Music logout, the FaceOs logout event, a wait until
            // the bduss is gone, and finally clearing the static instance.
            QQMusicManager.getInstance().logout();
            faceOs.get().onLogoutResponse(new FaceOsData.Builder().build());
            MusicSdkEnv.await(() -> !FaceOsManager.getInstance().hasBduss());
            instance.set(null, null);
        }
    }
}
