/*
 * Drives the music player screen: onCreate inflates the bound layout, creates the login guard and
 * the lyric view model, then subscribes to the inherited playerViewModel so each change of item,
 * duration, progress, buffer, playback state, play mode, favorite or sound quality redraws the
 * matching views. User actions go back the other way, through onClick and the seek bar listener,
 * into playerViewModel and PlayManager. During one drag the seek listener shares seekIndex,
 * seekPoints and seekConsistent, and it resets them when the drag ends; meanwhile userSeeking
 * stops incoming progress from moving the bar. A sound quality is picked through
 * MusicQualityPicker, and the choice is saved in PlaySettings and passed on to PlayManager.
 */
package com.baidu.car.radio.play.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.R;
import com.baidu.car.radio.accounts.qqmusic.QQMusicLoginGuard;
import com.baidu.car.radio.accounts.qqmusic.QQMusicPriority;
import com.baidu.car.radio.common.business.annotation.ModuleName;
import com.baidu.car.radio.common.business.annotation.ModuleNameResolver;
import com.baidu.car.radio.common.ui.utils.MathUtils;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.databinding.PlayMusicBinding;
import com.baidu.car.radio.me.settings.PlaySettings;
import com.baidu.car.radio.play.AbstractPlayerActivity;
import com.baidu.car.radio.play.PlayerCoverView;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.DateFormatter;
import com.baidu.car.radio.sdk.core.activity.AppActivityManager;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlayMode;
import com.baidu.car.radio.sdk.net.patch.PlayQuality;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.ToastHelper;
import com.baidu.car.radio.util.ViewUtil;
import com.baidu.car.radio.view.FavoriteView;
import com.baidu.car.radio.view.PlayView;
import com.baidu.car.radio.vts.helper.VtsIndexer;
import com.baidu.car.radio.vts.widget.PreformClickManager;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * qq music player activity
 */
@QQMusicPriority
@ModuleName(value = "/music/player")
public class MusicPlayActivity extends AbstractPlayerActivity {
    /**
     * Created in onCreate; onClick calls its ensureLoggedIn before the favorite and quality
     * actions and goes ahead only when it returns true.
     */
    private QQMusicLoginGuard qqMusicHelper;
    private PlayMusicBinding binding;
    private MusicLyricViewModel viewModel;

    /**
     * Number of user-driven progress events in the current drag, and also the next free key in
     * seekPoints; it goes back to 0 when the drag ends.
     */
    private int seekIndex = 0;
    /**
     * Maps each event index to its bar progress, so key 0 holds the drag's first position and key
     * seekIndex - 1 its last.
     */
    private final SparseIntArray seekPoints = new SparseIntArray();

    /**
     * 用于统计
     */
    private boolean seekConsistent;

    /**
     * Starts the screen only when the app's activity is resumed or when param is a Bundle whose
     * "force" is true; any param that is not a Bundle leaves force false.
     */
    @Deprecated
    public static void startIfForeground(Context context, Object param) {
        boolean force = false;

        if (param instanceof Bundle) {
            force = ((Bundle) param).getBoolean("force", false);
        }

        boolean foreground = AppActivityManager.getInstance().isResumed();
        Logger.info("MusicPlayActivity", "start, params=" + param + ", foreground=" + foreground + ", force=" + force);
        if (foreground || force) {
            Intent i = new Intent(context, MusicPlayActivity.class);
            // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
            // is not an Activity, such as a service or the application.
            if (!(context instanceof Activity)) {
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(i);
        }
    }

    /**
     * Same as the three-argument launch with forceShow fixed to false.
     */
    public static void launch(Context context, boolean showPlayList) {
        Logger.debug("MusicPlayActivity", "launch() called with: context = [" + context + "], showPlayList = [" + showPlayList + "]");
        launch(context, MusicPlayActivity.class, showPlayList, false);
    }

    /**
     * Passes showPlayList and forceShow unchanged to the inherited launch, with this class as the
     * target.
     */
    public static void launch(Context context, boolean showPlayList, boolean forceShow) {
        Logger.debug("MusicPlayActivity", "launch() called with: context = [" + context + "], showPlayList = [" + showPlayList + "]");
        launch(context, MusicPlayActivity.class, showPlayList, forceShow);
    }

    /**
     * Saves the quality in PlaySettings, hands the same int to PlayManager.setPlayModeIndex,
     * refreshes the label and closes the picker, and only then asks playerViewModel to switch
     * streams with the chosen click URL.
     */
    private void onQualitySelected(MusicQualityPicker qualityPicker, int quality, String clickUrl) {
        PlaySettings.getInstance().setQuality(quality);
        PlayManager.getInstance().setPlayModeIndex(quality);
        showSoundQuality(quality);
        qualityPicker.dismiss();
        playerViewModel.changeSoundQuality(clickUrl);
    }

    private void updateLoopModeIcon(PlayMode playMode) {
        // A null mode, and any mode other than RANDOM_PLAY or SINGLE_LOOP, shows the recycle icon.
        if (playMode == null) {
            binding.ivPlayMode.setImageResource(R.drawable.ic_play_page_recycle);
            return;
        }

        switch (playMode) {
            case RANDOM_PLAY:
                binding.ivPlayMode.setImageResource(R.drawable.ic_play_page_random);
            break;
            case SINGLE_LOOP:
                binding.ivPlayMode.setImageResource(R.drawable.ic_play_page_cycle);
            break;
            default:
                binding.ivPlayMode.setImageResource(R.drawable.ic_play_page_recycle);
            break;
        }
    }

    /**
     * Decides the seekConsistent flag for one drag from the positions recorded in seekPoints.
     * With three or fewer points it is always true. Otherwise it is true only when first and last
     * points differ by at most 5% of max. E.g. max 300: 10 to 20 (about 0.03) gives true; 10 to 40
     * (0.1) gives false.
     */
    private void updateSeekConsistency(int max) {
        if (seekIndex > 3) {
            int start = seekPoints.get(0);
            int end = seekPoints.get(seekIndex - 1);
            int diff = Math.abs(end - start);
            seekConsistent = !(MathUtils.safeDivide(diff, max) > .05);
        } else {
            seekConsistent = true;
        }
    }

    /**
     * Updates the heart only when the reported item has the same id as PlayManager's current item,
     * so a result that arrives for a different item is ignored.
     */
    private void updateFavorite(PlayItem playItem) {
        PlayItem curItem = PlayManager.getInstance().getCurrentItem();
        if (playItem == null || curItem == null) {
            return;
        }
        if (TextUtils.equals(playItem.getId(), curItem.getId())) {
            binding.favoriteView.setFavorite(playItem.isLike());
        }
    }

    private void showCoverIcon(String coverUrl) {
        Logger.debug("MusicPlayActivity", "showCoverIcon() called with: coverUrl = [" + coverUrl + "]");
        binding.coverView.setCoverImageUrl(coverUrl);
    }

    private void showFavoriteLoading(boolean visible) {
    binding.favoriteView.setLoading(visible);
    }

    /**
     * Shows the best quality the current item offers that is no higher than the one asked for. SQ
     * falls back to HQ and then to standard, HQ falls back to standard, and any other value shows
     * standard. E.g. SQ asked for on an item with only HQ and standard entries shows the HQ label.
     */
    private void showSoundQuality(int quality) {
        Logger.debug("MusicPlayActivity", "showSoundQuality() called with: quality = [" + quality + "]");
        PlayItem playItem = PlayManager.getInstance().getCurrentItem();

        if (playItem == null) {
            Logger.debug("MusicPlayActivity", "showQuality() play item is null.");
            return;
        }

        List<PlayQuality> playQualityList = playItem.getPlayQualityList();
        Set<Integer> availableTypeSet = new HashSet<>();

        for (PlayQuality playQuality : playQualityList) {
            availableTypeSet.add(playQuality.getType());
        }

        TextView tvQuality = binding.tvQuality;

        // The requested value itself is not changed here; only the label reflects what the item
        // actually offers.
        switch (quality) {
            case PlayQuality.QUALITY_TYPE_SQ:
                if (availableTypeSet.contains(quality)) {
                    tvQuality.setText(R.string.music_sq);
                } else if (availableTypeSet.contains(PlayQuality.QUALITY_TYPE_HQ)) {
                    tvQuality.setText(R.string.music_hq);
                } else {
                    tvQuality.setText(R.string.music_std);
                }
            break;
            case PlayQuality.QUALITY_TYPE_HQ:
                if (availableTypeSet.contains(quality)) {
                    tvQuality.setText(R.string.music_hq);
                } else {
                    tvQuality.setText(R.string.music_std);
                }
            break;
            default:
                tvQuality.setText(R.string.music_std);
            break;
        }
    }


    /**
     * The bar maximum is MathUtils.roundToThousand(duration) clamped at 0, the same scaling
     * showProgress uses for the bar position; the text shows --:-- when duration is 0 or less.
     */
    private void showDuration(long duration) {
        long secondDuration = MathUtils.roundToThousand(duration);
        int maxProgress = Math.max(0, (int) secondDuration);

        binding.layoutProgress.seekBar.setMax(maxProgress);
        binding.layoutProgress.tvDuration.setText(duration > 0 ? DateFormatter.format(duration) : "--:--");
    }

    private void updatePlayState(PlaybackState state) {
        binding.playView.setLoading(isLoadingState(state));
        binding.playView.setPlaying(isPlayingState(state));
    }

    private void showVendorLogo(String logoUrl) {
        binding.coverView.setVendorLogo(logoUrl);
    }

    private void showVipTag(boolean isVipCover) {
        binding.tvVipTag.setVisibility(isVipCover ? View.VISIBLE : View.GONE);
        // The subtitle gets 24 ems while the VIP tag is visible and 26 when it is gone, leaving
        // room for the tag on the same line.
        int maxEms = binding.tvVipTag.getVisibility() == View.VISIBLE ? 24 : 26;
        binding.tvSubtitle.setMaxEms(maxEms);
    }

    private void setupSeekBarAndSkipButtons() {
        setupSeekBarListener();
        ViewUtil.bindLongClickAndTouch(binding.ivPlayNext, binding.ivPlayPrevious);
    }

    /**
     * 设置 ViewModel 数据的监听
     */
    private void observeViewModel() {
        // playerViewModel is initialized with this activity's module name and the "MUSIC" list id
        // before any of its LiveData are observed.
        playerViewModel.init(ModuleNameResolver.getModuleName(this), "MUSIC");
        playerViewModel.getLoading().observe(this, this::showLoading);
        playerViewModel.getToast().observe(this, this::showToast);
        playerViewModel.getDuration().observe(this, this::showDuration);
        playerViewModel.getPlayItem().observe(this, this::handlePlayResponse);
        playerViewModel.getBufferedPosition().observe(this, this::showBufferProgress);
        playerViewModel.getPlaybackState().observe(this, this::updatePlayState);
        playerViewModel.getPlayMode().observe(this, this::updateLoopModeIcon);
        playerViewModel.getFavoriteItem().observe(this, this::updateFavorite);
        playerViewModel.getSoundQuality().observe(this, this::showSoundQuality);
        playerViewModel.getFavoriteLoading().observe(this, this::showFavoriteLoading);
        playerViewModel.getProgress().observe(this, this::showProgress);
    }

    /**
     * seek watcher
     */
    private void setupSeekBarListener() {
        binding.layoutProgress.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are recorded; the bar updates made by showProgress come in with
                // fromUser false.
                if (fromUser) {
                    seekPoints.put(seekIndex, progress);
                    seekIndex++;
                    // While userSeeking is true, showProgress only refreshes the time text, so the
                    // dragged thumb is not pulled back.
                    showProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Logger.info("MusicPlayActivity", "onStartTrackingTouch");
                userSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Logger.info("MusicPlayActivity", "onStopTrackingTouch");
                userSeeking = false;

                // Consistency must be worked out before the recorded points are cleared below.
                updateSeekConsistency(seekBar.getMax());

                PlayItem currentPlayItem = PlayManager.getInstance().getCurrentItem();
                // With no current item the drag is dropped: the points are reset, and no report,
                // seek or play follows.
                if (currentPlayItem == null) {
                    seekIndex = 0;
                    seekPoints.clear();
                    return;
                }

                int target = seekBar.getProgress();
                // The target is compared with the item's stored progress to choose the report; a
                // target equal to the stored progress counts as backward.
                if (target > currentPlayItem.getProgress()) {
                    playerViewModel.reportSeekForward(1, seekConsistent);
                } else {
                    playerViewModel.reportSeekBackward(1, seekConsistent);
                }

                // State is reset before seeking so the next drag starts recording at key 0 with
                // seekConsistent back to false.
                seekIndex = 0;
                seekPoints.clear();
                seekConsistent = false;
                // seekTo is followed by starting or continuing playback, as in the other players.
                playerViewModel.seekTo(target);
                PlayManager.getInstance().startOrContinuePlay();
            }
        });
    }

    /**
     * Non-VIP users only get a toast. create returns null when there is no current item or no
     * quality has a click URL, and then nothing is shown. Otherwise the popup is anchored at
     * tvQuality with dimension offsets and right gravity, and tvQuality stays selected until
     * onQualityPickerDismissed clears it.
     */
    private void showQualityPicker() {
        if (!QQMusicManager.getInstance().isVip()) {
            showToast(R.string.music_quality_not_vip);
            return;
        }

        MusicQualityPicker musicQualityPicker = MusicQualityPicker.create(this);
        if (musicQualityPicker == null) {
            return;
        }

        musicQualityPicker.setOnItemClickListener((quality, clickUrl) -> onQualitySelected(musicQualityPicker, quality, clickUrl));
        musicQualityPicker.setOnDismissListener(this::onQualityPickerDismissed);

        Resources resources = getResources();

        int xoff = resources.getDimensionPixelSize(R.dimen.player_popup_offset_x);
        int yoff = resources.getDimensionPixelSize(R.dimen.player_popup_offset_y);

        ViewUtil.showPopupAtAnchor(this, musicQualityPicker, binding.tvQuality, xoff, yoff, Gravity.RIGHT);

        binding.tvQuality.setSelected(true);
    }

    private void onQualityPickerDismissed() {
        binding.tvQuality.setSelected(false);
    }

    /**
     * The time text is always updated, showing --:-- for negative values. The bar position and the
     * lyric position are updated only while the user is not dragging, so an ongoing drag is not
     * overwritten.
     */
    protected void showProgress(long progress) {
        Logger.debug("MusicPlayActivity", "showProgress() called with: progress = [" + progress + "]");
        binding.layoutProgress.tvProgress.setText(progress >= 0 ? DateFormatter.format(progress) : "--:--");

        if (!userSeeking) {
            long secondProgress = MathUtils.roundToThousand(progress);
            int barProgress = Math.max(0, (int) secondProgress);
            binding.layoutProgress.seekBar.setProgress(barProgress);
            viewModel.reportPosition(progress);
        }
    }

    /**
     * A null item clears the title, subtitle, VIP tag and cover. A MUSIC item reloads lyrics,
     * returns the pager to its first page, fills in text, cover and vendor logo, and reapplies the
     * saved quality. onPlayItemShown runs in both of these cases.
     */
    @Override
    protected void handlePlayResponse(PlayItem playItem) {
        Logger.debug("MusicPlayActivity", "showPlayItem() called with: playItem = [" + playItem + "]");

        if (playItem != null) {

            // Items of other modules are dropped here, which also skips onPlayItemShown.
            if (!Objects.equals("MUSIC", playItem.getModule())) {
                return;
            }

            viewModel.loadLyric();

            binding.tvTitle.setText(formatHtml(playItem.getTitle()));
            // Page 0 is shown for every new item, whichever page was open for the previous one.
            binding.viewPager.setCurrentItem(0);
            binding.tvSubtitle.setText(playItem.getSubTitle1());

            showVipTag(playItem.isVip());
            showCoverIcon(playItem.getCoverUrl(PlayItem.CoverSize.LARGE));
            showVendorLogo(playItem.getVendorLogoUrl());

            // The saved setting is reapplied here rather than taken from the item;
            // showSoundQuality then adjusts only the label to what this item offers.
            int soundQuality = PlaySettings.getInstance().getQuality();
            showSoundQuality(soundQuality);
            PlayManager.getInstance().setPlayModeIndex(soundQuality);
        } else {
            binding.tvTitle.setText("");
            binding.tvSubtitle.setText("");
            showVipTag(false);
            showCoverIcon(null);
        }

        playerViewModel.onPlayItemShown();
    }

    protected void showBufferProgress(long bufferedPosition) {
        // Clamped at 0 and set as the secondary progress as it arrives.
        int secondProgress = Math.max(0, (int) bufferedPosition);
        binding.layoutProgress.seekBar.setSecondaryProgress(secondProgress);
    }

    @Override
    protected boolean isFaceOsEnabled() {
        return false;
    }

    @Override
    protected boolean hasTwoTabs() {
        return true;
    }

    @Override
    protected PlayerCoverView getCoverView() {
        return binding.coverView;
    }

    @Override
    protected ImageView getBgPaletteView() {
        return binding.ivBgPalette;
    }

    @Override
    protected ImageView getPaletteView() {
        return binding.ivPalette;
    }

    @Override
    protected View getPlayListView() {
        return binding.playListContainer;
    }

    @Override
    protected View getPlayListToggle() {
        return binding.ivPlayList;
    }

    /**
     * Must stay equal to the module string used in observeViewModel and handlePlayResponse.
     */
    @Override
    protected String getListId() {
        return "MUSIC";
    }

    @Override
    protected com.google.android.material.tabs.TabLayout getTabLayout() {
        return binding.tabLayout;
    }

    @Override
    public ViewPager2 getViewPager() {
        return binding.viewPager;
    }

    @Override
    protected PlayView getPlayView() {
        return binding.playView;
    }

    @Override
    protected FavoriteView getFavoriteView() {
        return binding.favoriteView;
    }

    @Override
    protected View getPrevButton() {
        return binding.ivPlayPrevious;
    }

    @Override
    protected View getNextButton() {
        return binding.ivPlayNext;
    }

    /**
     * After the base registration, adds the loop-mode button and the quality selector as voice
     * nodes under the player scope, each with its own utterance array, and then sets their dot
     * tags.
     */
    @Override
    protected void setupVoiceAccess() {
        super.setupVoiceAccess();

        String scope = getString(R.string.vts_scope_player);
        VtsIndexer.bindResolvedNode(binding.ivPlayMode, scope,
                R.string.vts_player_loop_mode, R.array.vts_player_loop_mode_utters);

        VtsIndexer.bindResolvedNode(binding.tvQuality, scope,
                R.string.vts_player_quality_selector, R.array.vts_player_quality_selector_utters);

        PreformClickManager.setDotTag(binding.ivPlayMode, binding.tvQuality);
    }

    /**
     * The favorite and quality actions first need hasBduss, otherwise a toast asks for account
     * login, and then qqMusicHelper.ensureLoggedIn; the action runs only when both pass. Both
     * quality view ids open the picker.
     */
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.view_back) {
            MusicPlayActivity.this.finish();
        } else if (id == R.id.iv_play_previous) {
            playerViewModel.playPrevious();
        } else if (id == R.id.playView) {
            playerViewModel.togglePlayPause();
        } else if (id == R.id.iv_play_next) {
            playerViewModel.playNext();
        } else if (id == R.id.favoriteView) {
            if (FaceOsManager.getInstance().hasBduss()) {
                if (qqMusicHelper.ensureLoggedIn()) {
                    playerViewModel.toggleFavorite();
                }
            } else {
                ToastHelper.showToast(ResourceUtils.getString(R.string.please_login_baidu_account));
            }
        } else if (id == R.id.iv_play_mode) {
            playerViewModel.togglePlayMode();
        } else if (id == R.id.iv_play_list) {
            togglePlayList();
        } else if (id == R.id.tv_quality_parent || id == R.id.tv_quality) {
            if (FaceOsManager.getInstance().hasBduss()) {
                if (qqMusicHelper.ensureLoggedIn()) {
                    showQualityPicker();
                }
            } else {
                ToastHelper.showToast(ResourceUtils.getString(R.string.please_login_baidu_account));
            }
        } else {
            Logger.info("MusicPlayActivity", "onClick, do nothing for " + view);
        }
    }

    /**
     * binding, qqMusicHelper and viewModel are all created before observeViewModel, because the
     * observer callbacks write to binding and showProgress calls viewModel.reportPosition.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_play_music);
        qqMusicHelper = new QQMusicLoginGuard(this);
        viewModel = new ViewModelProvider(this)
                .get(MusicLyricViewModel.class);
        observeViewModel();
        setupSeekBarAndSkipButtons();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels playView's timer after the base class has been torn down.
        binding.playView.cancelTimer();
    }
}
