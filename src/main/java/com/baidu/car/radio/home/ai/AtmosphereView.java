/*
 * Shows a full-screen atmosphere overlay: a looping background video chosen by the current item's
 * module, a clock and info panel, and a play/pause button. The view builds its own Dialog in the
 * constructor and uses it as the dialog's content. enterAtmosphereMode shows or dismisses that
 * dialog, guarded by viewState. Many sources exit the mode through onTouchUp: a touch-up on the
 * container, the quit voice command, a dialog-opened event, a non-AI song starting, and lost
 * window focus. A skin change exits through updateSkin. Item and status updates arrive only after
 * bindViewModel. Horizontal flings ask the view model to switch to the neighbouring playlist item.
 */
package com.baidu.car.radio.home.ai;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.codriver.client.vts.InteractionListener;
import com.baidu.car.radio.R;
import com.baidu.car.radio.app.AppProvider;
import com.baidu.car.radio.common.ui.utils.ActivityHelper;
import com.baidu.car.radio.home.HomeActivity;
import com.baidu.car.radio.home.ai.holder.ClockViewHolder;
import com.baidu.car.radio.home.ai.playlist.AtmosphereModeScheduler;
import com.baidu.car.radio.home.ai.playlist.PlaylistManager;
import com.baidu.car.radio.home.ai.viewmodel.AIMainViewModel;
import com.baidu.car.radio.receiver.CommandReceiver;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.AiPlayManager;
import com.baidu.car.radio.skin.helper.SkinColorResolver;
import com.baidu.car.radio.util.DensityAdapter;
import com.baidu.car.radio.view.AIViewContainer;
import com.baidu.car.radio.view.VideoPlayerView;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.VtsTagUtils;

import skin.support.SkinCompatManager;
import skin.support.observe.SkinObservable;
import skin.support.observe.SkinObserver;

import java.util.List;

/**
 * Listener roles: clicks on the play button, the quit voice node, dialog state events, touch-up,
 * drag and fling from the container, and skin changes.
 */
public class AtmosphereView extends FrameLayout implements View.OnClickListener,
        InteractionListener,
        CommandReceiver.DialogStateListener, AIViewContainer.ClickListener,
        AIViewContainer.ScrollerListener,
        SkinObserver {

    private VideoPlayerView mPlayerView;
    private PlaylistManager atmosphereManager = PlaylistManager.getInstance();
    private ImageView playButton;
    private ClockViewHolder infoPresenter;
    /**
     * Module whose video is loaded now. It is compared case-insensitively so the same loop is not
     * restarted, and set to null to force the next module's video to restart.
     */
    private String lastPlayModule;
    /**
     * Hosts this view as its content window. It is created once in the constructor and shown or
     * dismissed on every mode change.
     */
    private Dialog mDialog;
    /**
     * Set on the first video frame and cleared on exit. Besides that it is only logged.
     */
    private boolean isAlreadyPrepare = false;
    /**
     * Last item bound to the info panel, or chosen by playAtmosphereVideo.
     */
    private PlayItem curPlayItem;
    /**
     * EMPTY before the first entry, ADD while the dialog is shown, REMOVED after an exit.
     * enterAtmosphereMode checks it, so repeated entries or exits do nothing.
     */
    private ViewState viewState = ViewState.EMPTY;
    /**
     * Null until bindViewModel is called. Live data, the loading flag and gesture switching are
     * skipped while it is null.
     */
    private AIMainViewModel viewModel;

    private enum ViewState {
        ADD, REMOVED, EMPTY;
    }

    public AtmosphereView(Context context) {
        this(context, null);
    }

    public AtmosphereView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AtmosphereView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registers as a skin observer on construction; see updateSkin.
        init(context);

    }

    /**
     * The layout must be inflated first, because bindViews and createDialog need its children. The
     * skin observer added here is removed by release.
     */
    private void init(Context context) {
        inflateLayout(context);
        SkinCompatManager.getInstance().addObserver(this);
    }

    /**
     * The container's scroller and click listeners route drags, flings and touch-up here. The quit
     * node -100 is handled by onListSelect.
     */
    private void bindViews(View view) {
        AIViewContainer container = view.findViewById(R.id.ai_atmosphere_view_container);
        mPlayerView = view.findViewById(R.id.ai_atmosphere_player_view);
        playButton = view.findViewById(R.id.ai_atmosphere_play);
        View infoLayout = view.findViewById(R.id.ai_atmosphere_info_layout);
        infoPresenter = new ClockViewHolder(getContext(), infoLayout);
        infoPresenter.setAtmosphereMode(true);

        container.setContainerScrollerListener(this);
        playButton.setOnClickListener(this);
        container.setIClickListener(this);

        if (mPlayerView != null) {
            mPlayerView.inflateLayout(getContext());
            mPlayerView.setVideoPlayListener(new VideoPlayerView.VideoPlayListenerAdapter() {
                @Override
                public void onFirstFrame() {
                    super.onFirstFrame();
                    Logger.error("AtmosphereView", "playVideoByModel called onPrepared ");
                    isAlreadyPrepare = true;
                }
            });
        }
        // This registration stays until release removes it.
        CommandReceiver.getInstance().addDialogStateListener(this);
        VtsTagUtils.addNodes(container,
                VtsNodeInfo.listItemRes(R.string.vts_ai_atmosphere_quit,
                        -100)
                        .addUtteranceRes(R.array.vts_ai_atmosphere_quit_utters)
                        .setAction(this));
    }

    /**
     * Does nothing without a view model. Each live-data stream drives exactly one handler.
     */
    private void observeViewModel(LifecycleOwner lifecycleOwner) {
        if (viewModel != null) {
            viewModel.playItemLiveData.observe(lifecycleOwner, this::onPlayItemChanged);
            viewModel.playStatusLiveData.observe(lifecycleOwner, this::onPlayStatusChanged);
            viewModel.isPausedLiveData.observe(lifecycleOwner, this::onNonAiSongPlayed);
        }
    }

    private void onPlayItemChanged(PlayItem playItem) {
        notifyChangePlayItem(playItem);
    }

    /**
     * The icon shows pause while playing and play otherwise.
     */
    private void onPlayStatusChanged(PlaybackState playbackState) {
        playButton.setImageResource(playbackState.isPlaying() ? R.mipmap.ai_playbar_pause : R.mipmap.ai_playbar_play);
    }

    /**
     * True means a song that is not from the AI list started during atmosphere mode, which exits
     * the mode exactly as a touch-up does.
     */
    private void onNonAiSongPlayed(Boolean media) {
        Logger.info("AtmosphereView", "播放的歌曲不是AI，且在氛围模式 " + media);
        if (media) {
            onTouchUp();
        }
    }

    /**
     * The default artwork is reset on every call for AUDIO, MUSIC or NEWS. The video loop is
     * restarted only when the module differs from lastPlayModule.
     */
    private void playVideoForModule(String module, boolean isAutoPlay) {
        Logger.info("AtmosphereView", "playVideoByModel called module " + module + ",mLastPlayModule=" + lastPlayModule + ",isAutoPlay=" + isAutoPlay);
        Logger.info("AtmosphereView", "playVideoByModel called mPlayerView " + mPlayerView);
        // Clearing here makes the next non-null module restart its video, even if it is the same
        // module as before.
        if (module == null) {
            lastPlayModule = null;
            return;
        }
        Logger.info("AtmosphereView", "playVideoByModel called isAlreadyPrepare " + isAlreadyPrepare);
        // 设置默认图片
        switch (module) {
            case "AUDIO":
                mPlayerView.setDefaultArtwork(SkinColorResolver.resolveColor(mPlayerView.getContext(), R.mipmap.ai_atmosphere_fake_audio));
                break;
            case "MUSIC":
                mPlayerView.setDefaultArtwork(SkinColorResolver.resolveColor(mPlayerView.getContext(), R.mipmap.ai_atmosphere_fake_music));
                break;
            case "NEWS":
                mPlayerView.setDefaultArtwork(SkinColorResolver.resolveColor(mPlayerView.getContext(), R.mipmap.ai_atmosphere_fake_news));
                break;
            default:
                //NOOP
        }
        //播放视频
        if (!module.equalsIgnoreCase(lastPlayModule)) {
            lastPlayModule = module;
            switch (module) {
                case "AUDIO":
                    if (mPlayerView == null) {
                        break;
                    }
                    mPlayerView.setRepeat(true).playRawResource(SkinColorResolver.resolveColor(mPlayerView.getContext(), R.raw.ai_audio_atmosphere), isAutoPlay);
                    break;
                case "MUSIC":
                    if (mPlayerView == null) {
                        break;
                    }
                    mPlayerView.setRepeat(true).playRawResource(SkinColorResolver.resolveColor(mPlayerView.getContext(), R.raw.ai_music_atmosphere), isAutoPlay);
                    break;
                case "NEWS":
                    if (mPlayerView == null) {
                        break;
                    }
                    mPlayerView.setRepeat(true).playRawResource(SkinColorResolver.resolveColor(mPlayerView.getContext(), R.raw.ai_news_atmosphere), isAutoPlay);
                    break;
                default:
                    // NOOP
            }
        }
    }


    /**
     * createDialog must run before applySystemUiFlags, because the flags are set on mDialog's
     * window. The root click listener leads to onClick, which ignores every view but the play
     * button.
     */
    private void inflateLayout(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.ai_atmosphere_layout, this, true);
        bindViews(rootView);
        createDialog(context);
        applySystemUiFlags();

        rootView.setOnClickListener(this);
    }

    /**
     * A null item passes a null module, which clears lastPlayModule. The info panel is bound with
     * index -1, and the video plays automatically.
     */
    private void notifyChangePlayItem(PlayItem playItem) {
        curPlayItem = playItem;
        Logger.info("AtmosphereView", String.format("notifyChangePlayItem curPlayItem << %s", playItem));
        infoPresenter.bindItem(curPlayItem, -1);
        playVideoForModule(playItem == null ? null : curPlayItem.getModule(), true);
    }

    /**
     * The view becomes the dialog's content, with a transparent background and the window type
     * from the panel options. updateLayoutParams then sizes it to the full physical display.
     */
    private void createDialog(Context context) {
        mDialog = new Dialog(context, R.style.dialog_style_no_anim);
        mDialog.setContentView(this);
        Window window = mDialog.getWindow();
        window.setType(AppProvider.getPanelOptions().getWindowType(getContext()));
        window.addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        updateLayoutParams();
    }

    /**
     * The action is the shared prefix plus .OPEN_VPA or .CLOSE_VPA, with this app's package name
     * as an extra. It is sent once per real enter or exit transition.
     */
    private void sendVpaBroadcast(boolean open) {
        Intent intent = new Intent();
        String vpaIntent = "com.baidu.dueros.vpa";
        String packageName = getContext().getPackageName();
        intent.putExtra("packageName", packageName);
        if (open) {
            intent.setAction(vpaIntent + ".OPEN_VPA");
        } else {
            intent.setAction(vpaIntent + ".CLOSE_VPA");
        }
        getContext().sendBroadcast(intent);
    }

    /**
     * Real metrics include the system bar areas. On a 1920x1080 panel the view is therefore
     * 1920x1080 even while a navigation bar is shown.
     */
    private LayoutParams getCustomParams() {
        DisplayMetrics dm = new DisplayMetrics();
        //getRealMetrics获取真实，getMetrics则会按densityDpi换算一下
        mDialog.getWindow().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        Logger.info("AtmosphereView", "w:" + dm.widthPixels + ",h:" + dm.heightPixels);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;
        return lp;
    }

    /**
     * Applied at construction and again before each show, so the bars are hidden on every entry.
     */
    private void applySystemUiFlags() {
        int flags = 0;
        flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        flags |= View.SYSTEM_UI_FLAG_IMMERSIVE;
        flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        mDialog.getWindow().getDecorView().setSystemUiVisibility(flags);
    }


    private void updateLayoutParams() {
        setLayoutParams(getCustomParams());
    }

    /**
     * Runs from the delayed callback that onWindowFocusChanged posts.
     */
    private void exitOnFocusLost() {
        onTouchUp();
    }

    /**
     * Shared exit path: leave atmosphere mode, then restart AtmosphereModeScheduler.
     */
    @Override
    public void onTouchUp() {
        Logger.info("AtmosphereView", "exit Atmosphere mode onClick called");
        enterAtmosphereMode(false);
        AtmosphereModeScheduler.getInstance().start();
    }

    @Override
    public void onDrag(int dx, int offsetX, boolean up2Bottom, boolean bottom2Up) {
        Logger.info("AtmosphereView", "scrollBy: >>>>>>>>");
    }

    /**
     * Must be called before item, status and non-AI updates reach this view. Observation follows
     * the given lifecycle owner.
     */
    public void bindViewModel(LifecycleOwner lifecycleOwner, AIMainViewModel viewModel) {
        this.viewModel = viewModel;
        observeViewModel(lifecycleOwner);
    }

    /**
     * Exits only when the dialog is showing and the event state is "OPENED". A null event is
     * ignored.
     */
    @Override
    public void onDialogStateChanged(CommandReceiver.DialogStateEvent event) {
        Logger.info("AtmosphereView", "notifyCommandEvent called exit atmosphere mode");
        if (mDialog != null && mDialog.isShowing()) {
            if (event != null && "OPENED".equals(event.state)) {
                onTouchUp();
            }
        }
    }

    /**
     * Any skin change, whatever its sender or payload, exits atmosphere mode. It also clears
     * lastPlayModule so the next item restarts its video.
     */
    @Override
    public void updateSkin(SkinObservable sender, Object event) {
        lastPlayModule = null;
        enterAtmosphereMode(false);
        AtmosphereModeScheduler.getInstance().start();
    }

    /**
     * -100 is the quit node registered in bindViews, the only node that names this view as its
     * action.
     */
    @Override
    public void onListSelect(String action, int which) {
        if (which == -100) {
            onTouchUp();
        }
    }

    /**
     * Synchronized, and the viewState checks make a second entry or exit a no-op. Entering shows
     * the dialog before playback starts. Exiting dismisses it, then clears the shared flag and
     * pauses the video.
     */
    public synchronized void enterAtmosphereMode(boolean enter) {
        Logger.info("AtmosphereView", "enterAtmosphereMode called " + enter + " viewState=" + viewState);
        final Context context = getContext();
        // Density is reset only when the context is the home activity, on both entry and exit.
        if (context != null && context instanceof HomeActivity) {
            DensityAdapter.resetDensity(context);
        }
        if (enter) {
            if (viewState == ViewState.EMPTY || viewState == ViewState.REMOVED) {
                sendVpaBroadcast(true);
                // A static flag read through AIContentFragment. It is set before the dialog shows
                // and cleared only after the dialog is dismissed.
                AIContentFragment.isAtmosphereMode = true;
                viewState = ViewState.ADD;
                applySystemUiFlags();
                mDialog.show();
                startPlayback();
                VtsHub.getInstance().requestReportOnMain();
            }
        } else {
            if (viewState == ViewState.ADD) {
                sendVpaBroadcast(false);
                viewState = ViewState.REMOVED;
                isAlreadyPrepare = false;
                // The activity helper is pointed back at the home activity as the overlay closes.
                if (context != null && context instanceof HomeActivity) {
                    ActivityHelper.init((HomeActivity) context);
                }
                mDialog.dismiss();
                VtsHub.getInstance().requestReportOnMain();
                AIContentFragment.isAtmosphereMode = false;
                pauseVideo();
            }
        }
    }

    /**
     * Returns silently on an empty list or an out-of-range index, for example index 3 in a 3-item
     * list. With bottom2Up true only curPlayItem is updated and no video is started.
     */
    public void playAtmosphereVideo(boolean bottom2Up, boolean isAutoPlay) {
        Logger.info("AtmosphereView", "playAtmosphereVideo bottom2Up=" + bottom2Up + "isAutoPlay" + isAutoPlay);
        int currentIndex = atmosphereManager.getCurrentIndex();
        List<PlayItem> list = atmosphereManager.getList();
        if (list == null || list.isEmpty() || currentIndex < 0 || currentIndex >= list.size()) {
            return;
        }
        curPlayItem = list.get(currentIndex);

        if (curPlayItem != null) {
            String module = curPlayItem.getModule();
            if (!bottom2Up) {
                playVideoForModule(module, isAutoPlay);
            }
        }
    }

    /**
     * The command receiver and the skin manager outlive the host activity, so they drop this view
     * when the activity is destroyed; a recreated activity builds and registers a new one.
     */
    public void release() {
        CommandReceiver.getInstance().removeDialogStateListener(this);
        SkinCompatManager.getInstance().deleteObserver(this);
    }

    public void pauseVideo() {
        if (mPlayerView != null) {
            mPlayerView.pause();
        }
    }

    @Override
    public void onSettle(boolean up2Bottom, boolean bottom2Up) {
        Logger.info("AtmosphereView", "goonMove: >>>>>>>>");
    }

    /**
     * Example: 5 items, index 4, a forward fling gives position 5, which is at least 5, so it
     * returns false. A backward fling from index 4 asks the view model for item 3 and returns true
     * if a view model is bound.
     */
    @Override
    public boolean onFlingSwitch(boolean isChangeNext) {
        Logger.info("AtmosphereView", String.format("change: isChangeNext >>> %s", isChangeNext));
        DensityAdapter.resetDensity(getContext());
        List<PlayItem> list = atmosphereManager.getList();
        if (list == null || list.isEmpty()) {
            return false;
        }
        int curIndex = atmosphereManager.getCurrentIndex();
        // The playlist manager may refuse a switch before the bounds are checked.
        if (!atmosphereManager.canSwitch(isChangeNext)) {
            return false;
        }
        int pos = isChangeNext ? curIndex + 1 : curIndex - 1;
        Logger.info("AtmosphereView", String.format("change: gesture position %s mCurIndex %d", pos, curIndex));
        if (pos >= list.size() || pos < 0) {
            Logger.info("AtmosphereView", String.format("change: invalid position : %d", pos));
            return false;
        }
        // Backward flings set the skip-module-check flag to true and forward flings set it to
        // false, before the view model switches items.
        atmosphereManager.setSkipModuleCheck(!isChangeNext);
        if (viewModel != null) {
            viewModel.changePlayItemByGesture(pos, curIndex, list.get(pos));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Loading is shown only while the AI player is idle. The video is resumed either way.
     */
    public void startPlayback() {
        if (!AiPlayManager.getInstance().isPlaying()) {
            if (viewModel != null) {
                viewModel.isLoadingLiveData.setValue(true);
            }
        }
        if (mPlayerView != null) {
            mPlayerView.play();
        }
    }

    /**
     * The exit runs 1500 ms after focus is lost. If the mode was already left by then,
     * enterAtmosphereMode(false) does nothing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Logger.info("AtmosphereView", "onWindowFocusChanged called hasWindowFocus=" + hasWindowFocus);
        if (!hasWindowFocus && mDialog != null && mDialog.isShowing()) {
            Logger.info("AtmosphereView", "focus changed dismiss delay 1s dismiss>>>>>>>");
            ThreadUtils.runDelayed(this::exitOnFocusLost, 1000 + 500);
        }
    }

    /**
     * The root view also sends clicks here, but only the play button toggles playback.
     */
    @Override
    public void onClick(View view) {
        Logger.info("AtmosphereView", "onClick: play btn click");
        if (view.getId() == R.id.ai_atmosphere_play) {
            AiPlayManager.getInstance().togglePlayOrPause();
        }
    }
}
