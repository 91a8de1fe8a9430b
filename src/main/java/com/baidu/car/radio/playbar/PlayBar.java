/*
 * A playback bar view that shows the current item's title, source, progress, play state and
 * favorite state, and lets the user skip, play or pause, toggle the favorite or open the full play
 * page. Display data comes from a PlayBarViewModel: its LiveData fields feed the observer fields
 * at the bottom, which call showPlayItem, showPlayStatus, updateDuration, updateProgress and
 * showLike. User actions go the other way. Each handler reads the current item from the
 * PlayManager singleton, reports an error through the view model's title data when nothing is
 * loaded, and otherwise calls the view model or PlayManager. Until bindViewModel is called,
 * handlers that need mViewModel do nothing.
 */
package com.baidu.car.radio.playbar;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.car.radio.R;
import com.baidu.car.radio.accounts.qqmusic.QQMusicLoginGuard;
import com.baidu.car.radio.common.business.analytics.event.StatCenter;
import com.baidu.car.radio.common.business.annotation.ModuleName;
import com.baidu.car.radio.common.business.annotation.ModuleNameResolver;
import com.baidu.car.radio.common.business.report.PlayEventTracker;
import com.baidu.car.radio.common.ui.utils.ClickThrottle;
import com.baidu.car.radio.common.ui.utils.MathUtils;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.payment.audio.AudioPaymentPromptHelper;
import com.baidu.car.radio.play.audio.AudioPlayActivity;
import com.baidu.car.radio.play.music.MusicPlayActivity;
import com.baidu.car.radio.play.news.NewsPlayActivity;
import com.baidu.car.radio.play.radio.RadioPlayActivity;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.StringUtils;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.skin.helper.SkinColorResolver;
import com.baidu.car.radio.util.ToastHelper;
import com.baidu.car.radio.util.ViewUtil;
import com.baidu.car.radio.view.FavoriteView;
import com.baidu.car.radio.view.PlayView;
import skin.support.widget.SkinCompatSupportable;


/**
 * 播放控制栏
 */
@ModuleName("/playbar")
public class PlayBar extends LinearLayout implements SkinCompatSupportable {
    private static final String TAG = "PlayBar";

    private TextView mTitleView;
    private TextView mVendorView;
    private ProgressBar mProgressBar;
    /**
     * Package-private rather than private, so other classes in this package can reach these views.
     */
    PlayView mPlayView;
    FavoriteView mFavoriteView;
    View mPreviousButton;
    View mNextButton;
    // 播放列表按钮，点击会打开PlayActivity并显示播放列表
    View mPlayListButton;
    /**
     * Set by bindViewModel and never cleared. Every method that reads it checks for null first, so
     * before binding, error titles, favorite toggles and previous/next are dropped.
     */
    private PlayBarViewModel mViewModel;
    // QQ音乐登录检查，用于"我喜欢"操作
    private final QQMusicLoginGuard mQQMusicAccountHelper;

    public PlayBar(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0, meaning no default style attribute is applied.
        this(context, attrs, 0);
    }

    public PlayBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this view attaches the layout's children to the bar, and initViews then
        // finds them by id. This must run first or every lookup returns null.
        inflate(context, R.layout.play_bar, this);
        initViews();
        // Assigned after initViews, so it is still unset while initViews runs, including during
        // voice command registration.
        mQQMusicAccountHelper = new QQMusicLoginGuard(context);
    }

    /**
     * 点击了播放列表入口
     */
    private void onPlayListClicked(View view) {
        openVoicePlayPage();
    }

    /**
     * 点击了播放列表入口
     */
    private void openVoicePlayPage() {
        // Passes true so the play page opens with its playlist shown; openPlayPage passes false.
        openPlayActivity(true);
    }

    /**
     * 点击了喜欢的图标
     */
    public void onLikeClicked() {
        // Public, so the favorite toggle can also be started from outside the view. The checks run
        // in order: an 800 ms repeat-click throttle, a current item, the network, and for MUSIC
        // items two logins. Any failure returns without toggling.
        Logger.debug(TAG, "onLikeClicked() called");
        // 快速点击
        if (ClickThrottle.isRepeatedClick(800L)) {
            return;
        }

        PlayItem mPlayItem = PlayManager.getInstance().getCurrentItem();
        if (mPlayItem == null) {
            Logger.error(TAG, "onLikeClicked: play item is null.");
            // The error goes through the view model's title data, so it is lost if no view model
            // is bound.
            showErrorMessage(R.string.no_play_list);
            return;
        }

        // checkNetwork already speaks the network error when offline, so this only returns.
        if (!PlayBarViewModel.checkNetwork()) {
            return;
        }

        // Null becomes empty and the text is upper-cased, so "music" becomes "MUSIC" and passes
        // the login checks. A null module becomes "" and skips them.
        String module = StringUtils.nullToEmpty(mPlayItem.getModule()).toUpperCase();
        if ("MUSIC".equals(module)) {
            // 百度账号未登录，提示用户登录后使用
            if (!FaceOsManager.getInstance().hasBduss()) {
                ToastHelper.showToast(ResourceUtils.getString(R.string.please_login_baidu_account));
                return;
            }
            // QQ音乐账号登录检查
            if (!mQQMusicAccountHelper.ensureLoggedIn()) {
                return;
            }
        }
        if (mViewModel != null) {
            // The module-specific toggle and its statistics happen in the view model.
            mViewModel.onLikeClicked(mPlayItem);
        }
    }

    /**
     * 上一首按钮被点击
     */
    private void onPreviousClicked(View view) {
        // Statistics are reported before the throttle check, so a click that is ignored as a
        // repeat is still counted.
        StatCenter.getInstance().reportPreviousFromTrigger3();
        PlayEventTracker.getInstance().reportPageAction(1, 1);
        if (ClickThrottle.isRepeatedClick()) {
            Logger.info(TAG, "is fast click previous, ignore");
            return;
        }
        playPrevious();
    }

    /**
     * 上一首，调用播放界面当前播放的实体
     */
    private void playPrevious() {
        PlayItem playItem = PlayManager.getInstance().getCurrentItem();
        if (playItem == null) {
            showErrorMessage(R.string.no_play_list);
            return;
        }
        if (mViewModel != null) {
            // The broadcast is sent only when a view model is bound. It is sent even if
            // playPrevious finds no previous item and returns without skipping.
            mViewModel.playPrevious(playItem);
            //VPA: TTS,切歌
            Intent intent = new Intent("VPA_PREVIOUS");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }

    /**
     * 点击了下一首按钮
     */
    private void onNextClicked(View view) {
        // Same order as the previous handler: report first, then throttle, then skip.
        StatCenter.getInstance().reportNextFromTrigger3();
        PlayEventTracker.getInstance().reportPlayPage(1, 1);
        if (ClickThrottle.isRepeatedClick()) {
            Logger.info(TAG, "is fast click next, ignore");
            return;
        }
        playNext();
    }

    /**
     * 下一首，调用播放界面当前播放的实体
     */
    private void playNext() {
        PlayItem playItem = PlayManager.getInstance().getCurrentItem();
        if (playItem == null) {
            showErrorMessage(R.string.no_play_list);
            return;
        }
        if (mViewModel != null) {
            // As with previous, the broadcast goes out whether or not a next item existed.
            mViewModel.playNext(playItem);
            //VPA: TTS,切歌
            Intent intent = new Intent("VPA_NEXT");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }

    /**
     * 点击了播放暂停按钮
     */
    private void onPlayPauseClicked(View view) {
        togglePlayPause();
    }

    /**
     * 播放或者暂停；播放启用的播放界面的当前的播放；暂停的时候直接调用播放管理暂停
     */
    private void togglePlayPause() {
        //播放暂停
        PlayItem mPlayItem = PlayManager.getInstance().getCurrentItem();
        if (mPlayItem == null) {
            showErrorMessage(R.string.no_play_list);
            return;
        }
        // Payment gate. When it returns false, nothing is paused or started and no broadcast is
        // sent. null is passed as its first argument.
        if (!AudioPaymentPromptHelper.shouldAllowPlayback(null, mPlayItem)) {
            return;
        }
        PlayManager playManager = PlayManager.getInstance();
        String module = mPlayItem.getModule();
        // Re-applies the module's stored play mode to PlayManager before the toggle. The mode
        // value itself is read back unchanged.
        playManager.setPlayMode(module, playManager.getPlayMode(module));
        // Decides from the item's own status rather than the view model's playStatusLiveData. Any
        // status whose isPlaying() is false leads to setPlayItem followed by startOrContinuePlay.
        if (mPlayItem.getPlayStatus().isPlaying()) {
            // 暂停
            PlayManager.getInstance().pause();
        } else {
            // 播放
            PlayManager.getInstance().setPlayItem(mPlayItem, true);
            PlayManager.getInstance().startOrContinuePlay();
        }
        //VPA: TTS,播放
        Intent intent = new Intent("VPA_PLAY");
        // The same action is sent for both pause and play.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    private void onBarClicked(View view) {
        openPlayPage();
    }

    /**
     * 将提示信息交给标题数据
     */
    private void setPlayBarSource(String source) {
        if (mViewModel == null) {
            return;
        }
        // Forwards a message from toastLiveData, such as a failed favorite request's text, into
        // titleLiveData.
        mViewModel.titleLiveData.setValue(source);
    }

    /**
     * 刷新显示
     */
    @Override
    public void applySkin() {
        // Rebuilds the title after a skin change, because the title spans hold text-appearance
        // styles resolved from the skin when the title was built. Without a bound view model,
        // nothing is refreshed.
        if (mViewModel == null) {
            return;
        }
        // Reads the view model's cached item, not PlayManager. A null item falls back to the
        // default title with an empty subtitle.
        PlayItem currentItem = mViewModel.playItemLiveData.getValue();
        if (currentItem == null) {
            showTitle(getResources().getString(R.string.play_bar_default_title), "");
        } else {
            showTitle(currentItem.getTitle(), currentItem.getSubTitle1());
        }
    }

    /**
     * Must run after inflation. Each button gets its own handler. ViewUtil.bindLongClickAndTouch
     * is applied to next and previous, and voice commands for this bar are registered here.
     */
    @SuppressWarnings("PMD.UnusedPrivateMethod")
    private void initViews() {
        mPlayView = findViewById(R.id.play_view);
        mPreviousButton = findViewById(R.id.iv_play_previous);
        mNextButton = findViewById(R.id.iv_play_next);
        mTitleView = findViewById(R.id.tv_title);
        mPlayListButton = findViewById(R.id.iv_play_list);
        View contentView = findViewById(R.id.cl_content);
        mVendorView = findViewById(R.id.tv_vendor);
        mProgressBar = findViewById(R.id.pb_progress);
        mFavoriteView = findViewById(R.id.favoriteView);

        // The content area and the bar itself both open the play page without the playlist.
        // Children with their own click listeners consume their clicks, so the bar-level listener
        // only handles the remaining area.
        contentView.setOnClickListener(this::onContentClicked);
        mFavoriteView.setOnClickListener(this::onLikeViewClicked);
        setOnClickListener(this::onBarClicked);
        mNextButton.setOnClickListener(this::onNextClicked);
        mPreviousButton.setOnClickListener(this::onPreviousClicked);
        mPlayView.setOnClickListener(this::onPlayPauseClicked);
        mPlayListButton.setOnClickListener(this::onPlayListClicked);

        ViewUtil.bindLongClickAndTouch(mNextButton, mPreviousButton);
        // Runs during construction, before mQQMusicAccountHelper is assigned and before any view
        // model is bound.
        new PlayBarVoiceCommands(this).registerCommands();
    }

    /**
     * 喜欢按钮被点击，转换相应UI状态
     */
    private void onLikeViewClicked(View view) {
        onLikeClicked();
    }

    /**
     * 添加播放栏事件各个回调
     */
    public void bindViewModel(PlayBarViewModel viewModel, Lifecycle lifecycle) {
        // Every LiveData below is observed with observeForever, which is not tied to a lifecycle.
        // This observer removes them all at ON_DESTROY and then unregisters itself; without it the
        // LiveData would keep this view referenced after the lifecycle ends.
        lifecycle.addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                unbindViewModel();
                lifecycle.removeObserver(this);
            }
        });
        mViewModel = viewModel;
        // initWithSource registers the view model's PlayManager and favorite listeners. The source
        // id comes from ModuleNameResolver for this view, whose class carries
        // @ModuleName("/playbar").
        viewModel.initWithSource(ModuleNameResolver.getModuleName(this));
        // observeForever delivers the current value at once if one is set, so an item already
        // published is rendered immediately.
        viewModel.playItemLiveData.observeForever(playItemObserver);
        viewModel.playStatusLiveData.observeForever(playStatusObserver);
        viewModel.durationLiveData.observeForever(durationObserver);
        viewModel.progressLiveData.observeForever(progressObserver);
        viewModel.likeLiveData.observeForever(likeObserver);
        viewModel.loadingLiveData.observeForever(loadingObserver);
        // Toast messages are not shown directly. They go through titleObserver into titleLiveData.
        viewModel.toastLiveData.observeForever(titleObserver);
        viewModel.getFavoriteLoading().observeForever(favoriteLoadingObserver);
    }

    /**
     * 移除播放栏事件各个回调
     */
    private void unbindViewModel() {
        // Must mirror every observeForever call in bindViewModel. Any observer left out here would
        // keep this view referenced by the view model's LiveData.
        mViewModel.playItemLiveData.removeObserver(playItemObserver);
        mViewModel.playStatusLiveData.removeObserver(playStatusObserver);
        mViewModel.durationLiveData.removeObserver(durationObserver);
        mViewModel.progressLiveData.removeObserver(progressObserver);
        mViewModel.likeLiveData.removeObserver(likeObserver);
        mViewModel.loadingLiveData.removeObserver(loadingObserver);
        mViewModel.toastLiveData.removeObserver(titleObserver);
        mViewModel.getFavoriteLoading().removeObserver(favoriteLoadingObserver);
    }

    /**
     * 打开PlayActivity
     */
    public void openPlayPage() {
        openPlayActivity(false);
    }

    /**
     * 播放栏内容被点击
     *
     * @param view 被点击的视图
     */
    private void onContentClicked(View view) {
        openPlayPage();
    }

    /**
     * 启动相应的播放界面
     */
    @SuppressWarnings("PMD")
    private void openPlayActivity(boolean showPlayList) {
        // The activity is chosen by exact, case-sensitive matches on the item's module. Any other
        // value, including null, launches nothing and shows no error.
        PlayItem playItem = PlayManager.getInstance().getCurrentItem();
        if (playItem == null) {
            showErrorMessage(R.string.no_play_list);
            return;
        }

        String module = playItem.getModule();
        if ("MUSIC".equals(module)) {
            MusicPlayActivity.launch(getContext(), showPlayList);
        } else if ("AUDIO".equals(module)) {
            AudioPlayActivity.launch(getContext(), showPlayList);
        } else if ("NEWS".equals(module)) {
            NewsPlayActivity.launch(getContext(), showPlayList);
        } else if ("RADIO".equals(module)) {
            RadioPlayActivity.launch(getContext(), showPlayList);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Re-reads the favorite state from the SDK each time the bar becomes visible. A null
        // current item gives false.
        if (visibility == VISIBLE) {
            // 可见时刷新喜欢状态
            showLike(PlayBarViewModel.isFavorite(PlayManager.getInstance().getCurrentItem()));
        }
    }

    /**
     * 显示错误提示信息
     *
     * @param resId 错误字符串的id
     */
    private void showErrorMessage(int resId) {
        if (mViewModel == null) {
            return;
        }
        // Errors go to titleLiveData rather than straight to a view.
        mViewModel.titleLiveData.setValue(ResourceUtils.getString(resId));
    }

    /**
     * 显示播放对象
     */
    private void showPlayItem(PlayItem item) {
        // Null means there is nothing to show, so the whole bar is reset through showDefaultState.
        if (item == null) {
            showDefaultState();
        } else {
            showPlayStatus(item.getPlayStatus());
            String module = item.getModule();
            // The favorite button is shown for MUSIC, AUDIO and RADIO and hidden for NEWS. For any
            // other module it keeps whatever visibility it had before.
            if ("MUSIC".equals(module) || "AUDIO".equals(module)) {
                mFavoriteView.setVisibility(VISIBLE);
            } else if ("NEWS".equals(module)) {
                mFavoriteView.setVisibility(GONE);
            } else if ("RADIO".equals(module)) {
                mFavoriteView.setVisibility(VISIBLE);
            }
            showTitle(item.getTitle(), item.getSubTitle1());
            showVendorName(StringUtils.nullToDefault(item.getVendorName(), ""));
            // Only RADIO hides the progress bar, matching updateProgress, which ignores progress
            // while the current item is RADIO.
            mProgressBar.setVisibility("RADIO".equals(module) ? GONE : VISIBLE);
            // Duration is set before progress so setMax applies before setProgress, because
            // ProgressBar clamps progress to the current maximum.
            updateDuration(item.getDuration());
            updateProgress(item.getProgress());
            // The like icon is read from the SDK here rather than taken from likeLiveData.
            showLike(PlayBarViewModel.isFavorite(item));
        }
    }

    /**
     * 初始化播放栏视图
     */
    private void showDefaultState() {
        showTitle(getResources().getString(R.string.play_bar_default_title), "");
        showPlayStatus(PlaybackState.IDLE);
        showVendorName("");
        // The progress bar stays hidden until an item without the RADIO module is shown.
        mProgressBar.setVisibility(GONE);
        showLike(false);
    }

    /**
     * 刷新播放状态
     */
    private void onPlayStatusChanged(PlaybackState status) {
        // A null status is ignored, and so is a status patch that arrives while PlayManager has no
        // current item. In both cases the play button keeps its last state.
        if (status == null) {
            return;
        }
        PlayItem playItem = PlayManager.getInstance().getCurrentItem();
        if (playItem == null) {
            return;
        }
        showPlayStatus(status);
    }

    /**
     * 更新播放状态，刷新播放/暂停按钮，显示控制按钮等
     *
     * @param status 播放状态信息
     */
    private void showPlayStatus(PlaybackState status) {
        Logger.debug(TAG, "showPlayStatus() called with: status = [" + status + "]");
        // PLAYING shows the playing icon, and LOADING or BUFFERING shows the loading state. Any
        // other status, including IDLE and null, sets both to false.
        mPlayView.setPlaying(isPlayingStatus(status));
        mPlayView.setLoading(isLoadingStatus(status));
    }

    /**
     * 过滤播放状态
     *
     * @param status 播放状态
     * @return 是否正在播放
     */
    private boolean isPlayingStatus(PlaybackState status) {
        return PlaybackState.PLAYING.equals(status);
    }

    /**
     * 过滤加载状态
     *
     * @param status 播放状态
     * @return 是否正在加载或缓冲
     */
    private boolean isLoadingStatus(PlaybackState status) {
        return PlaybackState.LOADING.equals(status) || PlaybackState.BUFFERING.equals(status);
    }

    /**
     * 更新播放进度条
     */
    private void updateProgress(long progress) {
        // 电台不会有进度
        PlayItem item = PlayManager.getInstance().getCurrentItem();
        // RADIO is checked against PlayManager's current item, not the item last rendered from
        // playItemLiveData.
        if (item != null && "RADIO".equals(item.getModule())) {
            return;
        }
        // The same rounding is applied to duration in updateDuration, so progress and maximum stay
        // on one scale. After the cast to int, negative values are clamped to 0, and a value
        // beyond int range wraps on the cast.
        long newProgress = MathUtils.roundToThousand(progress);
        // The animated setProgress overload exists only from API 24 (N). Older versions set the
        // value without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mProgressBar.setProgress(Math.max(0, (int) newProgress), true);
        } else {
            mProgressBar.setProgress(Math.max(0, (int) newProgress));
        }
    }

    /**
     * 更新歌曲长度信息
     */
    private void updateDuration(long duration) {
        //进度
        long newDuration = MathUtils.roundToThousand(duration);
        // Clamped at 0 like progress, so a negative duration gives an empty bar rather than a
        // negative maximum.
        mProgressBar.setMax(Math.max(0, (int) newDuration));
    }

    /**
     * 显示播放来源名称
     */
    @SuppressWarnings("ConstantConditions")
    private void showVendorName(String vendor) {
        mVendorView.setText(vendor);
    }

    /**
     * 显示标题名称和专辑名称
     */
    private void showTitle(String title, String subTitle) {
        // Example: title "Song" and subtitle "Album" give "Song - Album", with the title style on
        // characters 0 to 4 and the subtitle style on " - Album". With only a subtitle the text
        // starts with " - ". With both empty or null the text is cleared.
        boolean titleNotEmpty = !TextUtils.isEmpty(title);
        boolean subTitleNotEmpty = !TextUtils.isEmpty(subTitle);
        if (subTitleNotEmpty || titleNotEmpty) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (titleNotEmpty) {
                SpannableString spannableString = new SpannableString(title);
                // The resolved id is used as a text-appearance style resource for the span, so
                // colour and the other text attributes follow the current skin.
                int colorId = SkinColorResolver.resolveColor(getContext(), R.style.PlayBarTitleTextAppearance);
                TextAppearanceSpan span = new TextAppearanceSpan(getContext(), colorId);
                spannableString.setSpan(span, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spannableString);
            }
            if (subTitleNotEmpty) {
                String realSubTitle = " - " + subTitle;
                SpannableString spannableString = new SpannableString(realSubTitle);
                int colorId = SkinColorResolver.resolveColor(getContext(), R.style.PlayBarSubTitleTextAppearance);
                TextAppearanceSpan span = new TextAppearanceSpan(getContext(), colorId);
                spannableString.setSpan(span, 0, realSubTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spannableString);
            }
            mTitleView.setText(builder);
            //实现跑马灯
            mTitleView.setSelected(true);
        } else {
            mTitleView.setText(null);
        }
    }

    // 喜欢，点击更新UI状态
    private void showLike(boolean isLiked) {
        Logger.debug(TAG, "showLike() called with: isLiked = [" + isLiked + "]");
        mFavoriteView.setFavorite(isLiked);

    }

    /**
     * Only logs. The play button's loading state is driven by showPlayStatus instead.
     */
    private void showLoading(boolean loading) {
        Logger.debug(TAG, "showLoading() called with: loading = [" + loading + "]");
    }

    private void showFavoriteLoading(boolean loading) {
        Logger.debug(TAG, "showFavoriteLoading() called with: loading = [" + loading + "]");
        // Drives the favorite view's own loading state during a toggle request.
        mFavoriteView.setLoading(loading);
    }

    /**
     * Each observer is kept in a field so bindViewModel and unbindViewModel pass the same
     * instance. A fresh method reference in each call would create a new object that
     * removeObserver would not match. These initializers run before the constructor body, so all
     * observers exist before binding.
     */
    private final Observer<PlayItem> playItemObserver = this::showPlayItem;

    private final Observer<PlaybackState> playStatusObserver = this::onPlayStatusChanged;

    private final Observer<Long> durationObserver = this::updateDuration;

    private final Observer<Long> progressObserver = this::updateProgress;

    private final Observer<Boolean> likeObserver = this::showLike;

    private final Observer<Boolean> loadingObserver = this::showLoading;

    private final Observer<String> titleObserver = this::setPlayBarSource;

    private final Observer<Boolean> favoriteLoadingObserver = this::showFavoriteLoading;
}
