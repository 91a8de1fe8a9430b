/*
 * Drives the AI recommendation screen: a layered view (loading, error, content) whose content
 * layer is run by an AIAtmosphereContract presenter chosen from the layout's content view type.
 * Two view models feed it through LiveData: the main one pushes playback progress, status, current
 * item and like state, and the content one pushes screen state and one-shot events. Touches,
 * clicks, voice commands and vehicle-scene bundles turn into calls on AiPlayManager,
 * PlaylistManager and the content view model. Shared state is the playlist's current index,
 * mCurrentPlayItem and the static isAtmosphereMode flag, which must agree for binding, favourites
 * and swipe animations to target the same item.
 */
package com.baidu.car.radio.home.ai;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.R;
import com.baidu.car.radio.accounts.qqmusic.QQMusicLoginGuard;
import com.baidu.car.radio.common.business.analytics.event.StatCenter;
import com.baidu.car.radio.common.ui.base.BaseFragment;
import com.baidu.car.radio.common.ui.utils.ClickThrottle;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.common.ui.view.layerlayout.LayerConstraintLayout;
import com.baidu.car.radio.home.HomeActivity;
import com.baidu.car.radio.home.ai.aiview.AISwitchView;
import com.baidu.car.radio.home.ai.aiview.AiPagerView;
import com.baidu.car.radio.home.ai.playlist.PlaylistManager;
import com.baidu.car.radio.home.ai.scenes.AIScenesScheduler;
import com.baidu.car.radio.home.ai.viewmodel.AIContentViewModel;
import com.baidu.car.radio.home.ai.viewmodel.AIMainViewModel;
import com.baidu.car.radio.me.settings.AutoPlayMode;
import com.baidu.car.radio.me.settings.PlaySettings;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.AiPlayManager;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;
import com.baidu.car.radio.view.FavoriteView;
import com.baidu.car.radio.view.PlayView;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.helper.VtsIndexer;

import java.util.List;

public class AIContentFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "AIContentFragment";

    /**
     * Static, so one value is shared by every instance; playItemChanged reads it to decide between
     * an animated swipe and a plain rebind.
     */
    public static boolean isAtmosphereMode;

    /**
     * Started each time the loading layer is shown.
     */
    private final AIScenesScheduler mVehicleScenesModel = new AIScenesScheduler();
    /**
     * Singleton playlist whose current index is read and written by binding, playback start and
     * swipe handling.
     */
    private PlaylistManager mAIMediaList = PlaylistManager.getInstance();
    private LayerConstraintLayout mLayerLayout;
    private PlayItem mCurrentPlayItem;
    private AIContentViewModel mViewModel;
    private AIMainViewModel mAIMainViewModel;
    private QQMusicLoginGuard mQQMusicLoginHelper;
    /**
     * One-shot flag set by onVehicleScenesChanged and cleared by the next REPLACE handled in
     * fillAIMediaList.
     */
    private boolean mIsNeedReplace = false;
    private ConstraintLayout mViewButtonLayout;
    /**
     * Offsets used by createSwitchAnimator, read from integer resources when the fragment object
     * is constructed.
     */
    private final int mAtmosphereLayoutY = ResourceUtils.getInteger(R.integer.ai_enter_atmosphere_btn_layout_y);
    private final int mAtmosphereImgX = ResourceUtils.getInteger(R.integer.ai_enter_atmosphere_img_x);
    private final int mAtmosphereImgY = ResourceUtils.getInteger(R.integer.ai_enter_atmosphere_img_y);
    /**
     * Presenter for the content layer; stays null if the content view type is neither 0 nor 1, so
     * every call on it assumes one of those two types.
     */
    private AIAtmosphereContract mAIAtmosphereContract;
    View contentView;
    PlayView playView;
    ImageView deleteToggle;
    FavoriteView favoriteView;
    TextView refreshButton;

    /**
     * Attaches the main view model before the fragment is added, so its LiveData observers are
     * registered at construction with the fragment as lifecycle owner.
     */
    public static AIContentFragment newInstance(AIMainViewModel viewModel) {
        final AIContentFragment contentFragment = new AIContentFragment();
        contentFragment.setViewModel(viewModel);
        return contentFragment;
    }

    /**
     * Fed by durationLiveData; the value goes to the presenter's duration, not its progress.
     */
    private void seekProgressUpdate(long position) {
        mAIAtmosphereContract.updateDuration(position);
    }

    private void setViewModel(AIMainViewModel viewModel) {
        mAIMainViewModel = viewModel;
        observeViewModel();
    }

    private void observeViewModel() {
        if (null != mAIMainViewModel) {
            // Each observer is bound to this fragment's lifecycle, so updates reach the handlers
            // only while the fragment is active.
            mAIMainViewModel.durationLiveData.observe(this, this::seekProgressUpdate);
            mAIMainViewModel.progressLiveData.observe(this, this::updateProgress);
            mAIMainViewModel.playStatusLiveData.observe(this, this::showPlayStatus);
            mAIMainViewModel.playItemLiveData.observe(this, this::playItemChanged);
            mAIMainViewModel.isLikeLiveData.observe(this, this::onFavoriteChanged);
            // restartPlay ignores the emitted value, so any loading emission restarts playback
            // through startPlay(false).
            mAIMainViewModel.isLoadingLiveData.observe(this, this::restartPlay);
        }
    }

    private void observeAIModel() {
        // Registered in onCreate, after newInstance has wired the main view model; several
        // handlers below ignore the emitted value and react to the emission itself.
        mViewModel.stateLiveData.observe(this, this::handleStateChange);
        mViewModel.favoriteLoading.observe(this, this::setFavoriteLoading);
        mViewModel.favoriteChanged.observe(this, this::updateFavoriteView);
        mViewModel.pendingEvent.observe(this, this::playNow);
        mViewModel.resetEvent.observe(this, this::changeToAtmosphere);
        mViewModel.favoriteItemEvent.observe(this, this::setCurrentItem);
        mViewModel.playNextEvent.observe(this, this::requestNext);
        mViewModel.indexesEvent.observe(this, this::updatePlayItem);
        mViewModel.clearEvent.observe(this, this::clearSeekView);
        mViewModel.refreshEvent.observe(this, this::refreshEvent);
    }

    /**
     * Dismisses the presenter on every refresh event; the flag is not read.
     */
    private void refreshEvent(Boolean isOpenAI) {
        if (mAIAtmosphereContract != null) {
            mAIAtmosphereContract.dismiss();
        }
    }

    /**
     * Resets the progress display to zero only when the event carries true.
     */
    private void clearSeekView(boolean isNeedClearProgress) {
        if (isNeedClearProgress) {
            mAIAtmosphereContract.updateProgress(0L);
        }
    }

    private void setFavoriteLoading(boolean isLoading) {
        favoriteView.setLoading(isLoading);
    }

    /**
     * Order matters: initPresenter must run before initLayer, because layer 2 is inflated from the
     * presenter's layout, and the presenter can attach only once the layers exist.
     */
    private void initViews(View parent) {
        mLayerLayout = parent.findViewById(R.id.ai_layer_layout);
        initPresenter();
        initLayer();
        mAIAtmosphereContract.attach(getContext(), parent);
        contentView = parent.findViewById(R.id.ai_content_main);
        mViewButtonLayout = parent.findViewById(R.id.ai_view_btn_layout);
        playView = parent.findViewById(R.id.ai_play_toggle);
        deleteToggle = parent.findViewById(R.id.ai_delete_toggle);
        favoriteView = parent.findViewById(R.id.ai_favorite_toggle);
        refreshButton = parent.findViewById(R.id.bt_refresh);
        setupTouchListeners();
        refreshButton.setOnClickListener(this);
        // 配置PlayView
        if (mLayerLayout.getContentViewType() == 0) {
            playView.setBackground(null);
            playView.setPlayIcon(R.mipmap.ai_playbar_play);
            playView.setPauseIcon(R.mipmap.ai_playbar_pause);
        } else {
            playView.setBackgroundResource(R.drawable.ai_play_selector);
        }

        // Registered once per view creation; the handler keeps references to this fragment and the
        // content view model.
        AIVtsCommandHandler mAIVtsCommandHandler = new AIVtsCommandHandler(this, mViewModel);
        mAIVtsCommandHandler.registerVoiceCommands();
    }

    private void setupTouchListeners() {
        // These listeners act on ACTION_DOWN, on press instead of release, and return false so the
        // event is not consumed and the view's own touch handling still runs.
        playView.setOnTouchListener((v, event) -> onPlayTouch(v, event));
        favoriteView.setOnTouchListener((v, event) -> onFavoriteTouch(v, event));
        deleteToggle.setOnTouchListener((v, event) -> onNextTouch(v, event));
    }

    private boolean onPlayTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Logger.info(TAG, "onClick play called");
            playCurrent();
        }
        return false;
    }

    /**
     * Uses the same 500 ms throttle as the onClick path, so a press counts only if no press was
     * accepted within the last 500 ms.
     */
    private boolean onFavoriteTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Logger.info(TAG, "toggle favorite clicked");
            if (!ClickThrottle.isRepeatedClick(500L)) {
                toggleFavorite();
            }
        }
        return false;
    }

    private boolean onNextTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Logger.info(TAG, "toggle next clicked");
            skipToNext();
        }
        return false;
    }

    /**
     * Navigation is hidden first for every state and turned back on only for LIST and
     * DATA_CHANGED; the cast assumes the host activity is a HomeActivity.
     */
    private void handleStateChange(AIContentViewModel.ViewState state) {
        final HomeActivity homeActivity = (HomeActivity) getActivity();
        homeActivity.setNavigationVisible(false);
        switch (state) {
            case LOADING:
                showLoadingView();
                break;
            case ERROR:
                showErrorView();
                break;
            case LIST:
                homeActivity.setNavigationVisible(true);
                showListView();
                showDataView();
                break;
            case DATA_CHANGED:
                homeActivity.setNavigationVisible(true);
                onDataChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Loading shows layer 0, starts the scenes scheduler and marks the main view model as not
     * visible; each state change also asks VtsHub to report the main screen again.
     */
    private void showLoadingView() {
        Logger.info(TAG, "showLoadingView called >>>>>>>");
        mVehicleScenesModel.start();
        mLayerLayout.setLayer(0);
        Logger.info(TAG, "showLoadingView called mAIMainViewModel=" + mAIMainViewModel);
        if (null != mAIMainViewModel) {
            mAIMainViewModel.isVisibleLiveData.setValue(false);
        }
        VtsHub.getInstance().requestReportOnMain();
    }

    private void showErrorView() {
        Logger.info(TAG, "showErrorView called >>>>>>>");
        mLayerLayout.setLayer(1);
        Logger.info(TAG, "showErrorView called mAIMainViewModel=" + mAIMainViewModel);
        if (null != mAIMainViewModel) {
            mAIMainViewModel.isVisibleLiveData.setValue(true);
        }
        VtsHub.getInstance().requestReportOnMain();
    }

    private void showListView() {
        Logger.info(TAG, "showListView called >>>>>>>");
        // Skips setLayer when layer 2 is already shown, so repeated LIST states do not reset the
        // content layer.
        if (mLayerLayout.getCurrentLayerId() != 2) {
            mLayerLayout.setLayer(2);
        }
        VtsHub.getInstance().requestReportOnMain();
    }

    /**
     * Binds the list to the current player item, then, only for a REPLACE that qualifies, both
     * hands the item to AiPlayManager and asks the view model to buffer it.
     */
    private void showDataView() {
        boolean isNeedPlayNow = fillAIMediaList();
        Logger.info(TAG, "showAudioList called " + isNeedPlayNow);
        bindAndPlay(isNeedPlayNow);
        if (isNeedPlayNow) {
            playNow();
        }
    }

    /**
     * Returns whether the new list must start playing now; only REPLACE can return true, while
     * PREPEND, APPEND, unknown and null behaviours keep current playback untouched.
     */
    private boolean fillAIMediaList() {
        final String action = mViewModel.getBehavior();
        Logger.error(TAG, "fillAIMediaList: behavior >> " + action);
        boolean isReplace = false;
        if (action != null) {
            switch (action) {
                case "REPLACE":
                    // A replaced list always restarts at index 0 and the play button shows paused
                    // until new status arrives.
                    mAIMediaList.setCurrentIndex(0);
                    mAIAtmosphereContract.dismiss();
                    playView.setPlaying(false);
                    boolean isAutoAi = PlaySettings.getInstance().getAutoPlayMode() == AutoPlayMode.AI;
                    boolean isPlaying = AudioPlayerManager.getInstance().isPlaying();
                    // With REPLACE, playback starts at once only when auto-play is set to AI,
                    // nothing is playing and an AI auto-play is pending (needFetchAfterLogin), or when a replace request
                    // is pending from onVehicleScenesChanged.
                    isReplace = (isAutoAi && !isPlaying && AIContentViewModel.needFetchAfterLogin) || mIsNeedReplace;
                    // Cleared here so a single vehicle-scene request forces at most one immediate
                    // replace.
                    mIsNeedReplace = false;
                    break;
                case "PREPEND":
                case "APPEND":
                    break;
                default:
                    Logger.error(TAG, "fillAIMediaList: default >>");
                    break;
            }
        }
        return isReplace;
    }

    private void onDataChanged() {
        refreshList();
    }

    private void refreshList() {
        mAIAtmosphereContract.show();
    }

    /**
     * indexes[1] is the target position in the playlist and indexes[0] is passed along as the
     * other position; the size check drops events whose target lies beyond the list end.
     */
    private void updatePlayItem(int[] indexes) {
        if (mAIMainViewModel != null && mAIMediaList.getList().size() > indexes[1]) {
            mAIMainViewModel.changePlayItemByGesture(indexes[1], indexes[0], mAIMediaList.getList().get(indexes[1]));
        }
    }

    /**
     * equals is invoked on b, the list element, so a may be null, as when the player has no
     * current item during bindItems.
     */
    private static boolean isSameItem(PlayItem a, PlayItem b) {
        return b.equals(a);
    }

    /**
     * equals is invoked on a, the new play item, unlike isSameItem.
     */
    private static boolean isEqualItem(PlayItem a, PlayItem b) {
        return a.equals(b);
    }

    private void updateProgress(final long pTime) {
        mAIAtmosphereContract.updateProgress(pTime);
    }

    /**
     * postValue delivers the buffering flag on the main thread asynchronously, not before this
     * method returns.
     */
    void enterAtmosphereMode() {
        Logger.info(TAG, "enterAtmosphereMode called mAIMainViewModel=" + mAIMainViewModel);
        if (mAIMainViewModel != null) {
            mAIMainViewModel.isBufferingLiveData.postValue(true);
        }
    }

    @Override
    public void onClick(View v) {
        Logger.info(TAG, "onClick called");
        // Resource ids are not constants here, so no switch.
        int id = v.getId();
        if (id == R.id.ai_play_toggle) {
            Logger.info(TAG, "onClick play called");
            playCurrent();
        } else if (id == R.id.ai_delete_toggle) {
            Logger.info(TAG, "toggle next clicked");
            skipToNext();
        } else if (id == R.id.ai_favorite_toggle) {
            Logger.info(TAG, "toggle favorite clicked");
            if (!ClickThrottle.isRepeatedClick(500L)) {
                toggleFavorite();
            }
        } else if (id == R.id.bt_refresh) {
            Logger.info(TAG, "refresh click");
            refresh();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQQMusicLoginHelper = new QQMusicLoginGuard(getActivity());
        // The view model comes from an application-scoped provider, so its state outlives this
        // fragment.
        mViewModel = ExApplication.createAppViewModelProvider().get(AIContentViewModel.class);
        observeAIModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null root, so the layout's own root layout parameters are not applied
        // from the container.
        return inflater.inflate(R.layout.ai_content_layout, null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.info(TAG, "onHiddenChanged called " + hidden);
        if (!hidden) {
            VtsHub.getInstance().requestReportOnMain();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info(TAG, "onPause called");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(TAG, "onResume called ");
        // On every resume the view model is told the screen is visible, then favourite and
        // play-button states are recomputed from the player.
        mViewModel.onVisible();
        updateFavoriteState(mCurrentPlayItem);
        restorePlayStatus();
        VtsHub.getInstance().requestReportOnMain();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.info(TAG, "onViewCreated called ");
        initViews(view);
        restorePlayStatus();
    }

    /**
     * isReplace is stored for the next REPLACE behaviour; openAIType 1 only resumes the existing
     * list, and any other type is passed to the view model as a new open-AI request.
     */
    public void onVehicleScenesChanged(Bundle bundle, boolean isReplace, boolean isFromVehicle) {
        mIsNeedReplace = isReplace;
        final int openAIType = bundle.getInt("openAIType");
        Logger.info(TAG, "vehicleScenesModelChange openAIType " + openAIType);
        if (openAIType == 1) {
            List<PlayItem> lastSource = mAIMediaList.getList();
            Logger.info(TAG, "vehicleScenesModelChange ai lastSource " + lastSource);
            // With an empty or null playlist, type 1 does nothing.
            if (lastSource != null && !lastSource.isEmpty()) {
                playNow();
            }
        } else {
            Logger.info(TAG, "state " + isVisible() + " " + isHidden());
            mViewModel.onOpenAIReceived(bundle, isFromVehicle);
        }
    }

    /**
     * MUSIC items are looked up by track id and AUDIO items by album id; either the SDK answer or
     * the item's own like flag marks it favourite, and any other module disables the button.
     */
    private void updateFavoriteState(PlayItem playItem) {
        Logger.warn(TAG, "updatePlayItemFavoriteState called playItem=" + playItem);
        if (playItem == null) {
            return;
        }
        Logger.warn(TAG, "updatePlayItemFavoriteState called with " + PlayItem.toSimpleString(playItem));
        boolean isLike;
        switch (playItem.getModule()) {
            case "MUSIC":
                isLike = CarRadioSdk.getMusicApi().isFavorite(playItem.getId());
                Logger.info(TAG, "updateMusicFavoriteState " + isLike);
                favoriteView.setEnabled(true);
                favoriteView.setFavorite(isLike || playItem.isLike());
                break;
            case "AUDIO":
                isLike = CarRadioSdk.getAudioApi().isFavorite(playItem.getAlbumId());
                Logger.info(TAG, "updateAudioFavoriteState " + isLike);
                favoriteView.setEnabled(true);
                favoriteView.setFavorite(isLike || playItem.isLike());
                break;
            default:
                favoriteView.setEnabled(false);
                favoriteView.setFavorite(false);
                break;
        }
    }

    private void showPlayStatus(final PlaybackState playStatus) {
        Logger.info(TAG, "showPlayStatus called playStatus=" + playStatus);
        final boolean isPlaying = isPlaying(playStatus);
        mViewModel.scheduleReport();
        playView.setPlaying(isPlaying);
        playView.setLoading(isLoading(playStatus));
    }

    /**
     * BUFFERING counts as playing, so the button shows pause while audio buffers.
     */
    private boolean isPlaying(PlaybackState playStatus) {
        return PlaybackState.PLAYING.equals(playStatus) || PlaybackState.BUFFERING.equals(playStatus);
    }

    private boolean isLoading(PlaybackState playStatus) {
        return PlaybackState.LOADING.equals(playStatus);
    }

    private void onFavoriteChanged(Boolean isFavorite) {
        favoriteView.setFavorite(isFavorite);
    }

    /**
     * An adjacent item gets a swipe animation: for example with current index 3, an item found at
     * 4 animates forward and one at 2 backward, while one at 6 or not found rebinds without
     * animation.
     */
    private void playItemChanged(final PlayItem pItem) {
        Logger.info(TAG, "playItemChanged >>> " + pItem);
        int index = Iterables.indexOf(mAIMediaList.getList(), e -> isEqualItem(pItem, e));
        int mCurrentIndex = mAIMediaList.getCurrentIndex();
        boolean isCanAnimator = index != -1 && ((index == mCurrentIndex + 1) || (index == mCurrentIndex - 1));
        Logger.info(TAG, "playItemChanged index=" + index + ",currentIndex=" + mCurrentIndex + ",isCanAnimator=" + isCanAnimator +
                ",isAtmosphereMode=" + isAtmosphereMode);
        boolean isSwipeStyle = ResourceUtils.getInteger(R.integer.ai_content_view_type) == 1;
        // In atmosphere mode the animation is kept only for the swipe style, where the content
        // view type resource is 1.
        if (isCanAnimator && (!isAtmosphereMode || isSwipeStyle)) {
            boolean isNext = index > mCurrentIndex;
            // Drops the change when the playlist reports it cannot move that way.
            if (!mAIMediaList.canMove(isNext)) {
                return;
            }
            mAIAtmosphereContract.updatePlayItem(isNext, pItem);
        } else {
            setCurrentItem(pItem);
        }
    }

    /**
     * Synchronized so the item write and the rebinding happen under this fragment's lock.
     */
    private synchronized void setCurrentItem(PlayItem item) {
        mCurrentPlayItem = item;
        bindItems();
    }

    private void playNow(Boolean isNeedPlayNow) {
        playNow();
    }

    /**
     * Any reset event enters atmosphere mode and then requests buffering of the current index.
     */
    private void changeToAtmosphere(Boolean isAtmosPhere) {
        enterAtmosphereMode();
        playNow();
    }

    private void restartPlay(Boolean isNeedRestart) {
        startPlay(false);
    }

    /**
     * Type 0 gets the switch view and type 1 the pager view, the only one also given the main view
     * model.
     */
    private void initPresenter() {
        switch (mLayerLayout.getContentViewType()) {
            case 0:
                this.mAIAtmosphereContract = new AISwitchView(mViewModel);
                break;
            case 1:
                this.mAIAtmosphereContract = new AiPagerView(this, mAIMainViewModel, mViewModel);
                break;
            default:
                break;
        }
    }

    private void initLayer() {
        // layers: 0 loading, 1 error, 2 content
        mLayerLayout.inflateLayer(0, R.layout.layout_common_loading_view);
        mLayerLayout.inflateLayer(1, R.layout.layout_load_error_large);
        // The presenter's getCurrentIndex value is used as the layout resource of layer 2.
        mLayerLayout.inflateLayer(2, mAIAtmosphereContract.getCurrentIndex());
        // Binds the refresh button to a voice-command node named by the refresh string so it can
        // be triggered by voice.
        View view = mLayerLayout.findViewById(R.id.bt_refresh);
        if (view instanceof TextView) {
            String content = getString(R.string.vts_scope_refresh);
            VtsIndexer.bindTextViewNodeByName((TextView) view, content);
        }
    }

    /**
     * Shows the player's status only if AiPlayManager already holds an item; otherwise the play
     * button keeps its state.
     */
    private void restorePlayStatus() {
        final PlayItem currentPlayItem = AiPlayManager.getInstance().getCurrentItem();
        if (currentPlayItem != null) {
            Logger.info(TAG, "onViewCreated called currentPlayItem=" + currentPlayItem);
            Logger.info(TAG, "onViewCreated getPlayStatus=" + currentPlayItem.getPlayStatus());
            showPlayStatus(currentPlayItem.getPlayStatus());
        }
    }

    /**
     * When the player has no item, the playlist item at the current index is played first; then,
     * with pausePlayer true and the item playing, playback toggles to pause, otherwise buffering
     * of the current index is requested.
     */
    private void startPlay(boolean pausePlayer) {
        Logger.logCallStack(TAG, 5);
        Logger.info(TAG, "startPlay called");
        PlayItem currentPlayItem = AiPlayManager.getInstance().getCurrentItem();
        // Falls back to the playlist only when the index is within range; an empty list or
        // out-of-range index leaves nothing to play and the method returns.
        if (currentPlayItem == null) {
            if (!mAIMediaList.getList().isEmpty()) {
                int currentIndex = mAIMediaList.getCurrentIndex();
                List<PlayItem> mPlayItems = mAIMediaList.getList();
                if (currentIndex >= 0 && currentIndex < mPlayItems.size()) {
                    currentPlayItem = mPlayItems.get(currentIndex);
                    AiPlayManager.getInstance().playItem(currentPlayItem);
                }
            } else {
                Logger.error(TAG, "startPlay called but AICommon list is empty");
            }
        }
        if (currentPlayItem == null) {
            return;
        }
        if (pausePlayer && currentPlayItem.getPlayStatus().isPlaying()) {
            AiPlayManager.getInstance().togglePlayOrPause();
        } else {
            playNow();
        }
    }

    private void bindAndPlay(boolean isNeedPlay) {
        bindItems();
        // Repeated after bindItems because bindItems does nothing when the list is empty.
        updateFavoriteState(mCurrentPlayItem);
        if (isNeedPlay) {
            AiPlayManager.getInstance().setPlayItem(mCurrentPlayItem, true);
        }
    }

    /**
     * Prefers the player's current item's position in the list and falls back to the stored index,
     * for example player item at position 2 gives index 2, while a missing item keeps the stored
     * index.
     */
    private void bindItems() {
        final PlayItem currentItem = AiPlayManager.getInstance().getCurrentItem();
        List<PlayItem> list = mAIMediaList.getList();
        if (null != list && !list.isEmpty()) {
            int index = Iterables.indexOf(list, e -> isSameItem(currentItem, e));

            Logger.info(TAG, "bindItems " + "index= " + index);
            if (index == -1 || currentItem == null) {
                index = mAIMediaList.getCurrentIndex();
            }

            mAIMediaList.setCurrentIndex(index);
            // Read back through getCurrentIndex, so the item matches whatever index the playlist
            // actually kept.
            mCurrentPlayItem = list.get(mAIMediaList.getCurrentIndex());
            Logger.warn(TAG, String.format("bindItems : currentPlayItem > %s", mCurrentPlayItem));
            mAIAtmosphereContract.notifyItemChanged(mCurrentPlayItem, index);
            updateFavoriteState(mCurrentPlayItem);
            if (null != mAIMainViewModel && mAIMainViewModel.playItemAltLiveData != null)
                mAIMainViewModel.playItemAltLiveData.setValue(mCurrentPlayItem);
            // Every successful bind ends by showing the presenter.
            refreshList();
        }
    }

    /**
     * With pausePlayer true a press pauses a playing item; the local VPA_PLAY broadcast is sent
     * after every press, whatever startPlay did.
     */
    void playCurrent() {
        startPlay(true);
        final Intent intent = new Intent("VPA_PLAY");
        LocalBroadcastManager.getInstance(ExApplication.getInstance()).sendBroadcast(intent);
    }

    /**
     * Skipping needs another item in the list or a network connection to fetch more; a null list
     * always returns false.
     */
    public boolean isDeletingPossible() {
        Logger.info(TAG, "isDeletingPossible() called judge play list size");
        List<PlayItem> mPlayItems = mAIMediaList.getList();
        return mPlayItems != null && (mPlayItems.size() > 1 || mViewModel.checkNetwork());
    }

    /**
     * The statistic is reported on every call, including throttled ones; VPA_NEXT is broadcast
     * only when the presenter accepts the change.
     */
    boolean skipToNext() {
        StatCenter.getInstance().reportNextFromTrigger4();
        if (!ClickThrottle.isRepeatedClick(500L) && isDeletingPossible()) {
            if (requestNext(true)) {
                final Intent intent = new Intent("VPA_NEXT");
                LocalBroadcastManager.getInstance(ExApplication.getInstance()).sendBroadcast(intent);
                return true;
            }
            return false;
        }
        Logger.info(TAG, "doDeleting called but isFastClick or size out");
        return false;
    }

    boolean checkNextItem(boolean isPrevious) {
        return this.mAIMediaList.canSwitch(isPrevious);
    }

    boolean requestNext(boolean isPrevious) {
        return mAIAtmosphereContract.changeItem(isPrevious);
    }

    /**
     * Does nothing without network; with items it reshows the content layer, and with an empty
     * list it asks the view model to load again.
     */
    void refresh() {
        if (mViewModel.checkNetwork()) {
            if (!mAIMediaList.getList().isEmpty()) {
                showListView();
            } else {
                mViewModel.onVisible();
            }
        }
    }

    /**
     * Needs a non-null current item; NEWS items only get a spoken not-supported message, and other
     * modules also require a logged-in music account before the view model toggles.
     */
    void toggleFavorite() {
        if ("NEWS".equalsIgnoreCase(mCurrentPlayItem.getModule())) {
            PlaybackController.getInstance().play(ResourceUtils.getString(R.string.news_favorite_not_support));
            return;
        }
        if (!mQQMusicLoginHelper.ensureLoggedIn()) {
            return;
        }
        mViewModel.toggleFavorite(mCurrentPlayItem);
    }

    /**
     * Playing here means asking the view model to buffer the playlist's current index, not calling
     * the player directly.
     */
    private void playNow() {
        Logger.info(TAG, "togglePlayNow called ");
        if (mViewModel != null) {
            mViewModel.onBufferProgress(mAIMediaList.getCurrentIndex());
        }
    }

    /**
     * Writes the like state from the view model back into the player's current item before
     * refreshing the button.
     */
    private void syncLikeState() {
        final PlayItem currentItem = AiPlayManager.getInstance().getCurrentItem();
        if (currentItem != null) {
            final boolean isLike = mViewModel.isLike(currentItem);
            currentItem.setLike(isLike);
            updateFavoriteView(currentItem);
        }
    }

    /**
     * Updates the button only when the item matches the displayed one, by album id for AUDIO and
     * by item id for MUSIC and RADIO; mCurrentPlayItem must be non-null for these checks.
     */
    private void updateFavoriteView(PlayItem item) {
        switch (item.getModule()) {
            case "AUDIO":
                if (item.getAlbumId().equals(mCurrentPlayItem.getAlbumId())) {
                    favoriteView.setFavorite(item.isLike());
                }
                break;
            case "MUSIC":
            case "RADIO":
                if (item.getId().equals(mCurrentPlayItem.getId())) {
                    favoriteView.setFavorite(item.isLike());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Public entry that reloads through the view model and resyncs the favourite button; does
     * nothing before onCreate has set the view model.
     */
    public void checkAIStatus() {
        Logger.info(TAG, "checkAIStatus called");
        if (mViewModel != null) {
            mViewModel.onVisible();
            syncLikeState();
        }
    }

    /**
     * up moves the buttons to the atmosphere offset and slides and fades the presenter view out;
     * down reverses it, starting the buttons from their current offset rounded to the nearest
     * pixel, so 12.6 becomes 13.
     */
    public AnimatorSet createSwitchAnimator(boolean up) {
        View view = this.mAIAtmosphereContract.getView();
        int startBtnY = up ? 0 : (int) (mViewButtonLayout.getTranslationY() + 0.5f);
        int stopBtnY = up ? mAtmosphereLayoutY : 0;
        int startImgX = up ? 0 : mAtmosphereImgX;
        int stopImgX = up ? mAtmosphereImgX : 0;
        int startImgY = up ? 0 : mAtmosphereImgY;
        int stopImgY = up ? mAtmosphereImgY : 0;
        // Alpha values are integers 1 and 0 widened to float, so the fade is fully opaque to fully
        // transparent.
        int startAlpha = up ? 1 : 0;
        int stopAlpha = up ? 0 : 1;

        AnimatorSet set = new AnimatorSet();
        Animator animator = ObjectAnimator.ofFloat(mViewButtonLayout, "translationY", startBtnY, stopBtnY);
        Animator animator1 = ObjectAnimator.ofFloat(view, "translationX", startImgX, stopImgX);
        Animator animator2 = ObjectAnimator.ofFloat(view, "translationY", startImgY, stopImgY);
        Animator animator3 = ObjectAnimator.ofFloat(view, "alpha", startAlpha, stopAlpha);

        // The returned set is not started here; the caller must start it.
        set.playTogether(animator, animator1, animator2, animator3);
        return set;
    }

}
