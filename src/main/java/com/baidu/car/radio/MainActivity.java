/*
 * Runs the welcome flow: a splash (image or video, with an optional slogan sound), then a
 * contracts fragment when required, a login check and an interests-setup check, ending by opening
 * HomeActivity or the interests setup screen. advanceStartupStep dispatches on startStage, and
 * each step either completes at once, bumps startStage and recurses, or waits on a timer, a
 * fragment callback or a LiveData from MainViewModel. onResume calls the dispatcher again, so a
 * step that was dropped while the activity was stopped is retried. Video playback is paused in
 * onPause, resumed in onResume and released in onDestroy.
 */
package com.baidu.car.radio;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.app.AppProvider;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.contracts.ContractPermissions;
import com.baidu.car.radio.contracts.ContractsFragment;
import com.baidu.car.radio.faceos.FaceOSLoginChecker;
import com.baidu.car.radio.home.HomeActivity;
import com.baidu.car.radio.interests.InterestsManager;
import com.baidu.car.radio.interests.setup.InterestsSetupActivity;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.skin.helper.SkinColorResolver;
import com.baidu.car.radio.util.AutoCancelTask;
import com.baidu.car.radio.view.VideoPlayerView;

/**
 * 欢迎页Activity
 */
public class MainActivity extends SimpleBaseActivity {
    private final static String TAG = "MainActivity";
    /**
     * Read once when the class loads, so a later panel config change does not switch between the
     * image and video splash in this process.
     */
    private static final boolean videoSplashEnabled =
            !AppProvider.getPanelConfig().isImageSplash();

    /**
     * Time in ms before onAutoJumpTimeout moves past the splash: 5000 for the video splash, 2000
     * for the image.
     */
    private final static long autoJumpDelay = videoSplashEnabled ? 5000 : 2000;

    private static final long splashFlag = AppProvider.getPanelConfig().getSplashFlag();

    @Override
    protected boolean isPaddingHandled() {
        return true;
    }

    @Override
    protected boolean isFaceOsEnabled() {
        return false;
    }

    private MediaPlayer splashPlayer;
    private VideoPlayerView playerView;

    /**
     * Set when the splash timer fires, so startSplash skips straight to stage 1 if it is entered
     * again.
     */
    private boolean autoJumpFired;
    /**
     * Guards startSplash so a second onResume during the splash does not replay the slogan or
     * video or schedule a second timer.
     */
    private boolean splashStarted;
    /**
     * Non-null while the contracts fragment is shown; it blocks back presses and a second add of
     * the fragment.
     */
    private ContractsFragment contractsFragment;

    private MainViewModel viewModel;

    @Override
    public void onBackPressed() {
        // While the contracts fragment is up, back is ignored, so neither the fragment nor the
        // activity can be closed by back.
        if (contractsFragment != null) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isTaskRoot()) {
            //如果当前Activity不在任务栈底部，关闭启动
            finish();
            return;
        }
        setContentView(R.layout.activity_main);

        // Starts the flow at the splash step; the first onResume runs it.
        startStage = 0;
        // Login opening stays off until the contracts are accepted; onAccept turns it on again in
        // the branch that continues to the login check.
        FaceOSLoginChecker.getInstance().setAllowOpeningLogin(false);
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        // Started during the splash, ahead of the label queries made at stage 3.
        InterestsManager.getInstance().prefetchLabels();

        // Image splash: the static drawable is shown and the video view is hidden; otherwise the
        // video view is prepared here and played in startSplash.
        if (!videoSplashEnabled) {
            ImageView imgSplash = findViewById(R.id.img_splash_screen);
            imgSplash.setImageResource(R.drawable.splash_screen);
            View video = findViewById(R.id.player_view);
            video.setVisibility(View.GONE);
        } else {
            initVideoView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoSplashEnabled) {
            releaseVideoView();
        }
        if (splashPlayer != null) {
            //用于播放启动slogan；页面提前Finish、播放未完成时在此主动释放
            splashPlayer.release();
            splashPlayer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoSplashEnabled) {
            pauseSplashVideo();
        }
    }

    private void initVideoView() {
        playerView = findViewById(R.id.player_view);
        playerView.inflateLayout(this);
        // Plays once; resumeSplashVideo deals with a video that has already reached its end.
        playerView.setRepeat(false);
    }

    private void playSplashVideo() {
        if (playerView != null) {
            playerView.playRaw(SkinColorResolver.resolveColor(this, R.raw.greeting));
        }
    }

    private void pauseSplashVideo() {
        if (playerView != null) {
            playerView.pause();
        }
    }

    private void resumeSplashVideo() {
        if (playerView != null) {
            long duration = playerView.getDuration();
            // Example: duration 4000 ms and position 4000 gives a seek to 3990, so play() starts
            // from 3990 rather than from the finished position.
            if (duration > 0 && playerView.getCurrentPosition() >= duration) {
                Logger.debug(TAG, "video play completed, seek to 10 ms to the end");
                //这里限制如果在resume阶段发现视频播放结束，则将进度指向结尾前的最后10ms
                playerView.seekTo(duration - 10);
            }
            playerView.play();
        }
    }

    /**
     * Runs from the completion listener; it releases the field, not the mp argument, and nulls it
     * so onDestroy does not release it a second time.
     */
    private void releaseSplashPlayer(MediaPlayer mp) {
        // MediaPlayer真正执行了release
        splashPlayer.release();
        splashPlayer = null;
    }

    private void releaseVideoView() {
        if (playerView != null) {
            playerView.release(true);
            playerView = null;
        }
    }

    /**
     * Current step of the startup flow, 0 to 4; any other value matches no case in
     * advanceStartupStep.
     */
    private int startStage = 0;

    /**
     * Runs the step for startStage: 0 splash, 1 contracts, 2 login check, 3 wait for the setup
     * check, which moves on to 4, where nothing is left to run. A step that completes at once
     * bumps startStage and recurses. While not started the call is dropped, but startStage is
     * kept, so the next onResume picks the same step up again.
     */
    private void advanceStartupStep() {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            //only advance in liveCycle between Start and Stop
            return;
        }

        switch (startStage) {
            case 0:
                startSplash();
                break;
            case 1:
                showContractsStep();
                break;
            case 2:
                checkLoginStatus();
                break;
            case 3:
                waitForRequiresSetup();
                break;
        }
    }

    private void startSplash() {
        // If the timer has already fired, move on to the contracts step instead of replaying the
        // splash.
        if (autoJumpFired) {
            startStage = 1;
            advanceStartupStep();
            return;
        }
        // Splash already running, for example after another onResume before the timer fires: wait
        // for the timer.
        if (splashStarted) {
            return;
        }
        splashStarted = true;
        playSlogan();
        if (videoSplashEnabled) {
            playSplashVideo();
        }

        MainActivity activity = MainActivity.this;
        // Schedules onAutoJumpTimeout after autoJumpDelay ms; that callback sets stage 1 and
        // advances.
        new AutoCancelTask(this, "main-act-auto-jump", autoJumpDelay,
                () -> activity.onAutoJumpTimeout()).schedule();
    }

    //播放Slogan
    private void playSlogan() {
        // The slogan plays only when the panel config enables it; any exception from creating or
        // starting the player is logged and the splash goes on without sound.
        if (AppProvider.getPanelConfig().isSloganEnabled()) {
            try {
                splashPlayer = MediaPlayer.create(this, R.raw.splash);
                splashPlayer.setOnCompletionListener(mp -> releaseSplashPlayer(mp));
                if (splashPlayer != null) {
                    splashPlayer.start();
                }
            } catch (Exception e) {
                Logger.error(TAG, "playSlogan: " + e);
            }
        }
    }

    private void showContractsStep() {
        // The step completes at once when contracts are not required or were agreed before.
        if (!AppProvider.getFeatureFlags().isContractRequired() || ContractPermissions.Companion.isAgreed()) {
            startStage = 2;
            advanceStartupStep();
            return;
        }

        // Fragment already shown: wait for onAccept rather than adding a second one.
        if (contractsFragment != null) {
            return;
        }

        ContractsFragment fragment = new ContractsFragment();
        fragment.setAcceptListener(new ContractsFragment.AcceptListener() {
            @Override
            public void onAccept() {
                ContractPermissions.Companion.markAgreed();
                // With the login check skipped, accepting goes straight to Home; otherwise the
                // fragment is popped, the field is cleared so back works again, and the flow
                // resumes at stage 2.
                if (AppProvider.getFeatureFlags().isLoginCheckSkipped()) {
                    openHomeActivity();
                } else {
                    getSupportFragmentManager().popBackStack();
                    contractsFragment = null;
                    startStage = 2;
                    FaceOSLoginChecker.getInstance().setAllowOpeningLogin(true);
                    advanceStartupStep();
                }
            }
        });
        // Added to the back stack so that popBackStack in onAccept removes it.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, fragment)
                .addToBackStack(null)
                .commit();
        contractsFragment = fragment;
    }

    private void checkLoginStatus() {
        Logger.debug(TAG, "start checking login...");
        // With hasBduss the flow goes on to the setup check; without it the flow ends at Home and
        // skips the setup check.
        if (FaceOsManager.getInstance().hasBduss()) {
            Logger.debug(TAG, "already logged in, proceed");
            startStage = 3;
            advanceStartupStep();
        } else {
            Logger.debug(TAG, "unLogin , enter HomeActivity");
            openHomeActivity();
        }
    }

    private void waitForRequiresSetup() {
        MainActivity activity = MainActivity.this;
        // The check waits up to 5000 ms for the answer.
        LiveData<Boolean> liveData = viewModel.observeRequiresSetup(5000);
        // Stage 4 is set before observing, so later onResume calls match no case and do not
        // register a second observer.
        startStage = 4;
        liveData.observe(this, requiresSetup -> activity.onRequiresSetupChecked(requiresSetup));
    }

    private void onRequiresSetupChecked(Boolean requiresSetup) {
        // True loads the labels for the setup screen; false saves pending labels, then opens Home.
        // The view model posts false on a timeout, so a slow check takes the save path.
        if (requiresSetup) {
            waitForInterests();
        } else {
            waitForSetupCheck();
        }
    }

    private void waitForInterests() {
        MainActivity activity = MainActivity.this;
        // The label load waits up to 3000 ms.
        LiveData<InterestsManager.LabelSnapshot> liveData = viewModel.observeUserLabels(3000);
        liveData.observe(this, snapshot -> activity.onInterestsLoaded(snapshot));
    }

    private void onInterestsLoaded(InterestsManager.LabelSnapshot snapshot) {
        // A null snapshot, which the view model posts on timeout or failure, or a missing list
        // goes to Home; otherwise the setup screen opens and this activity is not finished here.
        if (snapshot == null || snapshot.musicGroups == null || snapshot.informationLabels == null) {
            openHomeActivity();
        } else {
            InterestsSetupActivity.start(this, snapshot.musicGroups, snapshot.informationLabels);
        }
    }

    private void waitForSetupCheck() {
        MainActivity activity = MainActivity.this;
        LiveData<Boolean> liveData = viewModel.observeSettingSaved();
        // Observing starts the flush of pending labels in the view model; its completion signal
        // leads to Home.
        liveData.observe(this, saved -> activity.onInterestsDismissed(saved));
    }

    private void onInterestsDismissed(Boolean dismissed) {
        // The posted value is not read: labels are refreshed and Home opens either way.
        InterestsManager.getInstance().refreshLabels();
        openHomeActivity();
    }

    private void openHomeActivity() {
        Intent intent = getIntent();
        // Forwards the launching intent's extras, or null when there is no intent, then finishes
        // so the welcome page is not left behind.
        HomeActivity.start(this, intent != null ? intent.getExtras() : null);
        finish();
    }

    /**
     * Timer callback: records that the splash is done, so a later startSplash skips ahead, and
     * continues with the contracts step.
     */
    private void onAutoJumpTimeout() {
        autoJumpFired = true;
        startStage = 1;
        advanceStartupStep();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(TAG, "onResumed");
        if (videoSplashEnabled) {
            resumeSplashVideo();
        }
        // The first call runs stage 0; later calls rerun a step that was dropped while the
        // activity was not started.
        advanceStartupStep();
    }
}
