package com.baidu.car.radio.home.ai.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.car.radio.home.ai.playlist.PlaylistManager;
import com.baidu.car.radio.me.order.OrdersActivityTest;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.music.history.MusicPlayHistoryViewModelTest;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.faceos.FaceOsRegistry;
import com.baidu.car.radio.sdk.net.NetTestEnv;
import com.baidu.car.radio.sdk.net.http.ServerUrls;
import com.baidu.car.radio.sdk.net.msg.MsgCenterManager;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.focus.AudioFocusManager;
import com.baidu.car.radio.sdk.player.playmanager.AiPlayManager;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;
import com.baidu.car.radio.sdk.source.AccountProvider;
import com.google.gson.JsonObject;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.BooleanSupplier;

/**
 * The AI radio page: asking for the AI feed reports to the server's feed index; the feed
 * the server's push points at (a mixed list of songs and news) fills the page's list and the AI
 * player, the first item starts, next / previous move the AI player along the list, and a like
 * goes to the server and marks the item liked; a vehicle mode opened before the QQ Music login
 * asks for its feed after it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the feed test first: the AI player and list are process-wide
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersActivityTest.OrdersApp.class)
public class AIContentViewModelTest {

    @Test
    public void feedFillsThePageAndPlayNextPreviousLikeWork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        AudioPlayerManager.getInstance().setAiEnabled(true); // as ExApplication's start does
        MsgCenterManager.getInstance().onConnected(); // the network comes back before the IM starts (no account yet)
        MsgCenterManager.getInstance().initIM(app, "", "");
        AIContentViewModel viewModel = new AIContentViewModel();
        shadowOf(Looper.getMainLooper()).idle();

        viewModel.toggleAILastSource(true);
        MusicSdkEnv.await(() -> NetTestEnv.lastSeen("/bot_iovmusic/feed/index") != null);
        assertNotNull(NetTestEnv.lastSeen("/bot_iovmusic/feed/index"));
        pushFeedLink(ServerUrls.privateFmBaseUrl + "iov/list?k=AI&id=feed");
        MusicSdkEnv.await(() -> AudioPlayerManager.getInstance().isAiPlaying());

        List<PlayItem> list = PlaylistManager.getInstance().getList();
        assertEquals(10, list.size());
        assertEquals("MUSIC", list.get(0).getModule());
        assertEquals("NEWS", list.get(list.size() - 1).getModule());
        assertEquals(AIContentViewModel.ViewState.LIST, viewModel.stateLiveData.getValue());
        assertEquals(list.size(), AiPlayManager.getInstance().getPlayList().size());
        assertEquals(list.get(0).getId(), AiPlayManager.getInstance().getCurrentItem().getId());

        AudioPlayerManager.getInstance().next();
        MusicSdkEnv.await(() -> list.get(1).equals(AiPlayManager.getInstance().getCurrentItem()));
        assertEquals(list.get(1).getId(), AiPlayManager.getInstance().getCurrentItem().getId());
        AudioPlayerManager.getInstance().previous();
        MusicSdkEnv.await(() -> list.get(0).equals(AiPlayManager.getInstance().getCurrentItem()));
        assertEquals(list.get(0).getId(), AiPlayManager.getInstance().getCurrentItem().getId());

        // paused first: the stand-in's short tones could otherwise carry the AI player on to the next
        // item while the like is on its way, and a like counts only for the current item
        AudioPlayerManager.getInstance().pause();
        PlayItem first = AiPlayManager.getInstance().getCurrentItem();
        assertFalse(first.isLike());
        viewModel.toggleFavorite(first);
        MusicSdkEnv.await(() -> viewModel.favoriteChanged.getValue() != null);
        assertSame(first, viewModel.favoriteChanged.getValue());
        assertTrue(first.isLike());
        assertTrue(CarRadioSdk.getMusicApi().isFavorite(first.getId()));
    }

    @Test
    public void requestAfterATimeoutShowsItsFeed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        AudioPlayerManager.getInstance().setAiEnabled(true);
        MsgCenterManager.getInstance().initIM(app, "", "");
        AIContentViewModel viewModel = new AIContentViewModel();
        shadowOf(Looper.getMainLooper()).idle();

        viewModel.toggleAILastSource(true);
        // no feed within the 10 s the page waits
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(AIContentViewModel.ViewState.ERROR, viewModel.stateLiveData.getValue());

        viewModel.toggleAILastSource(true);
        pushFeedLink(ServerUrls.privateFmBaseUrl + "iov/list?k=AI&id=feed");
        MusicSdkEnv.await(() -> viewModel.stateLiveData.getValue() == AIContentViewModel.ViewState.LIST);
        assertEquals(AIContentViewModel.ViewState.LIST, viewModel.stateLiveData.getValue());
    }

    @Test
    public void stoppedTtsLetsNextStartTheMusic() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        AudioPlayerManager.getInstance().setAiEnabled(true);
        AudioFocusManager.getInstance().initialize(app); // as ExApplication
        MsgCenterManager.getInstance().initIM(app, "", "");
        AIContentViewModel viewModel = new AIContentViewModel();
        shadowOf(Looper.getMainLooper()).idle();

        viewModel.toggleAILastSource(true);
        pushFeedLink(ServerUrls.privateFmBaseUrl + "iov/list?k=AI&id=feed");
        AiPlayManager ai = AiPlayManager.getInstance();
        MusicSdkEnv.await(() -> ai.isPlaying());
        PlayItem first = ai.getCurrentItem();

        // a voice "next" stops a TTS intro still playing, then steps on (CommandReceiver)
        ai.playTts("intro", first.getPlayUrl(), () -> { });
        ai.stopTts();
        AudioPlayerManager.getInstance().next();
        MusicSdkEnv.await(() -> ai.isPlaying() && !first.equals(ai.getCurrentItem()));
        assertFalse(first.equals(ai.getCurrentItem()));
        assertTrue(ai.isPlaying());
    }

    @Test
    public void vehicleModeOpenedBeforeTheQQMusicLoginAsksForItsFeedAfterIt() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        QQMusicManager.getInstance().logout();
        AccountProvider baiduAccount = FaceOsRegistry.getAccountBridge();
        AIContentViewModel viewModel = new AIContentViewModel();
        Bundle children = new Bundle();
        children.putInt("vehicleScenesMode", 1); // opened (vehicleScenesModeOpera 0)
        viewModel.onOpenAIReceived(children, false);
        MusicSdkEnv.await(() -> ReflectionHelpers.getField(viewModel, "waitingForLogin"));
        ReentrantLock loginLock = ReflectionHelpers.getField(viewModel, "loginLock");
        loginLock.lock(); // the woken thread goes on after the main thread's login refresh, as it may
        try {
            MusicPlayHistoryViewModelTest.bindQQMusic();
            shadowOf(Looper.getMainLooper()).idle();
            loginLock.unlock();
            BooleanSupplier asked = () -> NetTestEnv.seen().stream()
                    .anyMatch(s -> String.valueOf(s.uri.getQuery()).contains("scenes_id=0003"));
            MusicSdkEnv.await(asked);
            assertTrue(asked.getAsBoolean());
        } finally {
            QQMusicManager.getInstance().logout();
            FaceOsRegistry.setAccountBridge(baiduAccount);
        }
    }

    /** The IM push by which the server hands out a feed link (messageType REQUEST_RESOURCE_TYPE). */
    private static void pushFeedLink(String url) {
        JsonObject content = new JsonObject();
        content.addProperty("getMessageUrl", url);
        JsonObject ext = new JsonObject();
        ext.addProperty("messageType", "REQUEST_RESOURCE_TYPE");
        ext.add("messageContent", content);
        JsonObject msg = new JsonObject();
        msg.add("ext", ext);
        JsonObject text = new JsonObject();
        text.add("msg", msg);
        JsonObject root = new JsonObject();
        root.addProperty("text", text.toString());
        BIMManager.deliverMessages(0, 0L, Collections.singletonList(new ChatMsg(root.toString())));
    }
}
