/*
 * Home screen that hosts MusicMainFragment in fl_container and keeps a play-state indicator in
 * step with the player. initView creates the callback, onResume registers it after refreshing the
 * indicator, and onPause unregisters it and shows the indicator as not playing. Pressing back
 * twice within two seconds exits the player and clears Glide's memory cache. Taps on the bound
 * views are dispatched by onViewClicked.
 */
package com.baidu.car.radio.page.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;

import com.baidu.car.radio.page.BaseActivity;
import com.baidu.car.radio.common.ui.base.Factory;
import com.baidu.car.radio.common.ui.base.FragmentSwitcher;
import com.baidu.car.radio.R;
import com.baidu.car.radio.page.main.MusicMainFragment;
import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.player.PlayerLauncher;
import com.baidu.media.player.PlayCallbackRegistry;
import com.baidu.media.player.PlayPositionManager;
import com.baidu.media.playback.PlayCallback;
import com.baidu.media.playback.PlayMode;
import com.baidu.media.stat.StatUtils;
import com.baidu.media.ui.page.PlayerPageHelper;
import com.baidu.media.ui.view.PlayStateAnimationView;
import com.baidu.media.util.Logger;
import com.baidu.media.util.ToastUtils;
import com.bumptech.glide.Glide;

public class HomeActivity extends BaseActivity {
    View tvMusic;
    PlayStateAnimationView ivPlayStatus;
    PlayCallback playbackListener;
    private FragmentSwitcher fragmentSwitcher;
    private boolean stopped;
    /**
     * Runs once in onStop if set, and is then cleared.
     */
    private Runnable pendingTask;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms later and shows the toast.
     */
    private double lastBackTime;
    private MoveToBackReceiver receiver = new MoveToBackReceiver();

    private void updatePlayStatus(boolean isPlaying) {
        ivPlayStatus.setPlaying(isPlaying);
    }

    private void createPlaybackListener() {
        // The list-change callback carries no playing flag, so the indicator reads the current
        // state from PlayPositionManager.
        playbackListener = new PlayCallback() {
            @Override
            public void onPlayListChanged(MediaPlayListType playListType, MediaList mediaList) {
                updatePlayStatus(PlayPositionManager.getInstance().isPlaying());
            }

            @Override
            public void onPlayBeanChanged(int position, MediaBean mediaBean) {

            }

            @Override
            public void onPlayStateChanged(int status, boolean isPlaying) {
                Logger.debug("isPlaying===" + isPlaying);
                updatePlayStatus(isPlaying);
            }

            @Override
            public void onPlayModeChanged(PlayMode playMode) {

            }
        };
    }

    private void registerListener() {
        // playbackListener is created in initView, and registering it before that would pass null.
        PlayCallbackRegistry.getInstance().register(playbackListener);
    }

    private void unregisterListener() {
        PlayCallbackRegistry.getInstance().unregister(playbackListener);
    }

    private void openPlayer() {
        PlayerPageHelper.open(this);
    }

    public void onMusicClicked() {

    }

    @Override
    protected void initVariables() {
        // Slot 0 is built lazily through the factory; initView shows it with showFragment(0).
        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager())
                .register(0, R.id.fl_container, MusicMainFragment.class, new Factory() {
                    @Override
                    public Object create() {
                        return newFragment();
                    }

                    public MusicMainFragment newFragment() {
                        return MusicMainFragment.newInstance();
                    }
                });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.page_activity_home);
        ButterKnife.bind(this);
        fragmentSwitcher.showFragment(0);
        // Alpha 0xFF is 255, so the music tab background is drawn fully opaque.
        tvMusic.getBackground().setAlpha(0xFF);
        createPlaybackListener();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onBackPressed() {
        // Example: presses at t and t+1500 ms exit. Presses at t and t+2500 ms show the toast
        // again and restart the window from the second press.
        if ((System.currentTimeMillis() - lastBackTime) > 2000) {
            ToastUtils.show(mContext, "再按一次退出程序");
            lastBackTime = System.currentTimeMillis();
        } else {
            PlayerLauncher.exit(this);
            // A failure while clearing the image cache is only logged, so exiting is never
            // interrupted by it.
            try {
                Glide.get(this.getApplicationContext()).clearMemory();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The indicator is reset and updates stop while paused; onResume reads the real state
        // again.
        updatePlayStatus(false);
        unregisterListener();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        stopped = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        updatePlayStatus(PlayPositionManager.getInstance().isPlaying());
        registerListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
        // The task is cleared after running, so it cannot run twice on later stops.
        if (pendingTask != null) {
            pendingTask.run();
            pendingTask = null;
        }
    }

    public void onViewClicked(View view) {
        // iv_back logs an event and finishes; both the indicator and its background open the
        // player page.
        if (view.getId() == R.id.iv_back) {
            StatUtils.onEvent("MUS30009");
            finish();
        } else if (view.getId() == R.id.tv_music) {
            onMusicClicked();
        } else if (view.getId() == R.id.iv_play_status || view.getId() == R.id.bg_playstatus_fco) {
            openPlayer();
        }
    }

    /**
     * On any broadcast it receives, it moves the whole task to the back without finishing it.
     */
    private class MoveToBackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            moveTaskToBack(true);
        }
    }
}
