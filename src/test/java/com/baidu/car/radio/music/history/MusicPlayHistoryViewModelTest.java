package com.baidu.car.radio.music.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.me.order.OrdersActivityTest;
import com.baidu.car.radio.me.skin.SkinManager;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.faceos.FaceOsRegistry;
import com.baidu.car.radio.sdk.source.AccountProvider;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.http.bean.QQMusicLoginScanResult;
import com.baidu.car.radio.sdk.net.http.music.MusicRepository;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Recently played music: the history the server holds loads into the page's list, and a
 * selected song deleted in edit mode leaves the list and the server's history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MusicPlayHistoryViewModelTest {

    private static List<String> ids(MediaListEntity list) {
        List<String> ids = new ArrayList<>();
        for (PlayItem item : list.getPlayItems()) {
            ids.add(item.getId());
        }
        return ids;
    }

    private AccountProvider baiduAccount;

    /**
     * The history is loaded only for a QQ Music account, and one binds only for a signed-in Baidu
     * account (the app's user bind mode): this test signs a Baidu user in by its own call, then
     * binds QQ Music through the stand-in's QR login, scanning the code itself.
     */
    private void signInQQMusic() throws Exception {
        baiduAccount = FaceOsRegistry.getAccountBridge();
        bindQQMusic();
    }

    /** Signs a Baidu user in and binds QQ Music through the stand-in's QR login (the test's own calls). */
    public static void bindQQMusic() throws Exception {
        FaceOsRegistry.setAccountBridge(new AccountProvider() {
            @Override
            public void observe(Listener listener) {
            }

            @Override
            public String getAccountId() {
                return "baidu-user-1";
            }
        });
        MusicRepository repository = new MusicRepository();
        String authCode = repository.getLoginQrCode("6").getData().getAuthCode();
        MusicSdkEnv.markScanned(authCode);
        QQMusicLoginScanResult scan = repository.pollLoginScan(authCode).getData();
        JSONObject auth = new JSONObject();
        auth.put("openid", scan.getOpenId());
        auth.put("access_token", scan.getOpenToken());
        assertTrue(repository.login("6", auth.toString()).isSucceed());
        QQMusicManager.getInstance().fetchAccountInfo(true, null);
        assertTrue(QQMusicManager.getInstance().hasAccount());
    }

    @After
    public void signOut() {
        QQMusicManager.getInstance().logout();
        FaceOsRegistry.setAccountBridge(baiduAccount);
    }

    private static MediaListEntity load(MusicPlayHistoryViewModel viewModel) throws InterruptedException {
        viewModel.loadData();
        MusicSdkEnv.await(() -> viewModel.getStateLiveData().getValue()
                == MusicPlayHistoryViewModel.PlayHistoryState.SUCCESS);
        return viewModel.getMediaListLiveData().getValue();
    }

    @Test
    public void historyLoadsAndASelectedSongIsDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        MusicSdkEnv.addMusicHistory("s2", "s1");
        signInQQMusic();
        MusicPlayHistoryViewModel viewModel = new MusicPlayHistoryViewModel();

        MediaListEntity list = load(viewModel);
        assertNotNull(list);
        assertTrue(ids(list).contains("s1"));
        assertTrue(ids(list).contains("s2"));

        // A song still playing goes straight back into the history after its removal, so the
        // deleted one is a song that is not playing.
        PlayItem playing = PlayManager.getInstance().getCurrentItem();
        PlayItem first = null;
        for (PlayItem item : list.getPlayItems()) {
            if (first == null && (playing == null || !item.getId().equals(playing.getId()))) {
                first = item;
            }
        }
        assertNotNull(first);
        String deleted = first.getId();
        viewModel.setEditMode(true);
        viewModel.toggleSelection(first);
        assertTrue(viewModel.isSelected(first));
        viewModel.deleteSelection();
        MusicSdkEnv.await(() -> viewModel.getStateLiveData().getValue()
                == MusicPlayHistoryViewModel.PlayHistoryState.DELETE_SUCCEED);

        assertEquals(MusicPlayHistoryViewModel.PlayHistoryState.DELETE_SUCCEED,
                viewModel.getStateLiveData().getValue());
        assertFalse(ids(viewModel.getMediaListLiveData().getValue()).contains(deleted));
        assertFalse(ids(load(new MusicPlayHistoryViewModel())).contains(deleted));
    }

    /** The page itself: its skinned layout gives the binding the manage toggle it reads. */
    @Test
    @Config(application = OrdersActivityTest.OrdersApp.class)
    public void pageOpensWithItsManageToggle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        SkinManager.getInstance().init(app);

        MusicPlayHistoryActivity page = Robolectric.buildActivity(MusicPlayHistoryActivity.class).setup().get();

        assertTrue(page.findViewById(R.id.btnManage) instanceof ToggleButton);
        // the history list lays its rows out (a list without a layout manager shows none)
        assertNotNull(((RecyclerView) page.findViewById(R.id.recyclerView)).getLayoutManager());
    }
}
