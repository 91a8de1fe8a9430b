/*
 * Replaces the account client with an anonymous FaceOsClient whose init stores the listener, so
 * the test fakes login and logout by calling onAccountReceived and onLogoutResponse on it. Logged
 * in and in LAST_SOURCE mode, it plays item 1 of the free music list, checks the stored last
 * source, resets the player and sends SystemReceiver its broadcasts. Logged out, the listen
 * broadcast must hand the player nothing; logged in again, the default broadcast must hand it the
 * stored song; after a stop, listen must bring a LOADING status. A PlayItemListener records the
 * items and patch payloads the player reports, and the finally block restores mode, player and
 * logged-out state whatever the outcome.
 */
package com.baidu.car.radio.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidu.car.radio.home.music.viewmodel.MusicFreeListViewModel;
import com.baidu.car.radio.me.settings.AutoPlayMode;
import com.baidu.car.radio.me.settings.PlaySettings;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.faceos.api.FaceOsAccountListener;
import com.baidu.car.radio.sdk.faceos.api.FaceOsClient;
import com.baidu.car.radio.sdk.faceos.api.FaceOsData;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Auto-play and last source: the list a Baidu user played last and its song are stored;
 * logged out, the system's last-source broadcast plays nothing, and logged in again, the
 * default-source broadcast in the last-source auto-play mode resumes that list at that song; once
 * stopped, the listen broadcast starts the stopped song again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SystemReceiverLastSourceTest {

    private static PlayItem current() {
        // Read afresh on each poll, since PlayManager's current item changes while the test waits.
        return PlayManager.getInstance().getCurrentItem();
    }

    @Test
    public void lastSourceResumesAtTheStoredSong() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        AtomicReference<FaceOsAccountListener> faceOs = new AtomicReference<>();
        // Only init does anything: it keeps the listener, which the steps below call to change the
        // account state.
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
        // Kept so the finally block can put the shared setting back.
        AutoPlayMode mode = PlaySettings.getInstance().getAutoPlayMode();
        SystemReceiver receiver = new SystemReceiver();
        // The listener fills these lists and the test polls them; CopyOnWriteArrayList lets both
        // sides touch them from different threads without ConcurrentModificationException.
        List<PlayItem> handed = new CopyOnWriteArrayList<>();
        List<Object> statuses = new CopyOnWriteArrayList<>();
        PlayItemListener resumed = new PlayItemListener() {
            @Override
            public void onChanged(PlayItem item) {
                // Null items are skipped, so a cleared player does not count as a resumed one.
                if (item != null) {
                    handed.add(item);
                }
            }

            @Override
            public void onUpdated(List<Patch> patches) {
                // Payloads are kept whole; some are PlaybackState values, which the final check
                // looks for.
                patches.forEach(p -> statuses.add(p.getPayload()));
            }
        };
        FaceOsData account = new FaceOsData.Builder().setBduss("bduss-14").setUid("uid-14").build();
        try {
            // Logging in first means the list played below is recorded as this user's last source.
            faceOs.get().onAccountReceived(account);
            MusicSdkEnv.await(() -> FaceOsManager.getInstance().hasBduss());
            PlaySettings.getInstance().setAutoPlayMode(AutoPlayMode.LAST_SOURCE);
            MusicFreeListViewModel freeList = new MusicFreeListViewModel(app);
            // null and false are passed as shown; the wait ends once the free list's LiveData is
            // set.
            freeList.loadFreeList(null, false);
            MusicSdkEnv.await(() -> freeList.getFreeMediaList().getValue() != null);
            MediaListEntity list = freeList.getFreeMediaList().getValue();
            // More than one item is needed so that index 1 exists; a resume that restarted at the
            // head of the list would then fail.
            assertTrue(list.getPlayItems().size() > 1);
            String song = list.getPlayItems().get(1).getId();
            CarRadioSdk.getMediaHelper().playMediaList(list, 1, false, false, null);
            MusicSdkEnv.await(() -> current() != null && song.equals(current().getId()));

            // After playing item 1, the last source must be the MUSIC list and its id the song's.
            assertEquals("MUSIC", CarRadioSdk.getMediaHelper().getLastSource().getModule());
            assertEquals(song, CarRadioSdk.getMediaHelper().getLastSourceId());

            // Reset clears the current item, so whatever is handed later comes from a broadcast;
            // the observer is added only after it.
            PlayManager.getInstance().reset();
            MusicSdkEnv.await(() -> current() == null);
            // The stand-in's silent songs end at once when played, so the songs the player is
            // handed are recorded: the first is the one resumed.
            PlayManager.getInstance().addPlaybackObserver(resumed);
            // Logging out here sets up the check that the listen broadcast does nothing without an
            // account.
            faceOs.get().onLogoutResponse(new FaceOsData.Builder().build());
            MusicSdkEnv.await(() -> !FaceOsManager.getInstance().hasBduss());
            receiver.onReceive(app, new Intent("com.baidu.car.radio.OP_ACTION_LAST_SOURCE_LISTEN"));
            // Idling the looper lets any play the receiver posts run before the list is checked
            // empty.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(handed.isEmpty());

            faceOs.get().onAccountReceived(account);
            MusicSdkEnv.await(() -> FaceOsManager.getInstance().hasBduss());
            // Logged in and in LAST_SOURCE mode, the default broadcast must resume the stored
            // list.
            receiver.onReceive(app, new Intent("com.baidu.car.radio.OP_ACTION_LAST_SOURCE_DEFAULT"));
            MusicSdkEnv.await(() -> !handed.isEmpty());

            // The songs end at once, so only the first handed item shows where playback resumed.
            assertEquals(song, handed.get(0).getId());
            assertEquals("MUSIC", handed.get(0).getModule());

            // The wait ensures the item is IDLE before the listen broadcast is sent.
            AudioPlayerManager.getInstance().stop(); // as the voice stop command
            MusicSdkEnv.await(() -> current().getPlayStatus() == PlaybackState.IDLE);
            // Earlier statuses are dropped, so a LOADING can only come from the next broadcast.
            statuses.clear();
            receiver.onReceive(app, new Intent("com.baidu.car.radio.OP_ACTION_LAST_SOURCE_LISTEN"));
            MusicSdkEnv.await(() -> statuses.contains(PlaybackState.LOADING));
            assertTrue(statuses.toString(), statuses.contains(PlaybackState.LOADING));
        } finally {
            // Cleanup runs even on failure: observer, mode, player and login are put back for
            // later tests.
            PlayManager.getInstance().removePlaybackObserver(resumed);
            PlaySettings.getInstance().setAutoPlayMode(mode);
            PlayManager.getInstance().reset();
            faceOs.get().onLogoutResponse(new FaceOsData.Builder().build());
            MusicSdkEnv.await(() -> !FaceOsManager.getInstance().hasBduss());
        }
    }
}
