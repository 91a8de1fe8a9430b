/*
 * Shows the news player screen: the current play item fills the title, subtitle, vendor name,
 * cover and vendor logo. The view model's duration, progress, buffered position and playback state
 * drive a seek bar and its time labels. onCreate must set the binding before observers and the
 * seek bar listener are registered, because every update writes into its views. While the user
 * drags, progressChangeCount and progressHistory record each user change. On release
 * updateSeekConsistency turns them into seekConsistent, the seek is reported as forward or
 * backward and then performed, and all three fields are reset.
 */
package com.baidu.car.radio.play.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.annotation.ModuleName;
import com.baidu.car.radio.common.business.annotation.ModuleNameResolver;
import com.baidu.car.radio.common.ui.utils.MathUtils;
import com.baidu.car.radio.databinding.ActivityPlayNewsBinding;
import com.baidu.car.radio.play.AbstractPlayerActivity;
import com.baidu.car.radio.play.PlayerCoverView;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.DateFormatter;
import com.baidu.car.radio.sdk.core.activity.AppActivityManager;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.ViewUtil;
import com.baidu.car.radio.view.FavoriteView;
import com.baidu.car.radio.view.PlayView;
import com.google.android.material.tabs.TabLayout;

@ModuleName("/news/player")
public class NewsPlayActivity extends AbstractPlayerActivity {
    /**
     * Number of user-driven progress changes in the current drag; it is also the next key written
     * into progressHistory, so keys run from 0 to progressChangeCount - 1.
     */
    private int progressChangeCount = 0;
    /**
     * Result of updateSeekConsistency for the drag just released; it is read only in
     * onStopTrackingTouch and set back to false after every release.
     */
    private boolean seekConsistent;
    /**
     * Bar positions of the current drag keyed by change index; cleared on every release, including
     * releases with no current item.
     */
    private final SparseIntArray progressHistory = new SparseIntArray();
    private ActivityPlayNewsBinding binding;

    /**
     * Opens the screen only when the app is resumed or params is a Bundle whose "force" entry is
     * true; any other params leaves force false, so from the background nothing starts.
     */
    @Deprecated
    public static void start(final Context context, final Object params) {
        boolean force = false;
        if (params instanceof Bundle) {
            force = ((Bundle) params).getBoolean("force", false);
        }

        final boolean foreground = AppActivityManager.getInstance()
                .isResumed();
        Logger.info("NewsPlayActivity",
                "start, params=" + params + ", foreground=" + foreground + ", force=" + force);
        if (foreground || force) {
            final Intent intent = new Intent(context, NewsPlayActivity.class);
            // A context that is not an Activity has no task to join, and Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Same as the three-argument overload with allowOutspace false, but without its debug log.
     */
    public static void launch(final Context context, final boolean showPlayList) {
        launch(context, NewsPlayActivity.class, showPlayList, false);
    }

    public static void launch(
            final Context context, final boolean showPlayList, final boolean allowOutspace) {
        Logger.debug("NewsPlayActivity", "launch() called with: context = [" + context
                + "], showPlayList = [" + showPlayList + "]");

        launch(context, NewsPlayActivity.class, showPlayList, allowOutspace);
    }

    /**
     * The seek bar max is the rounded duration clamped at 0, so it shares units with the rounded
     * positions passed to updateProgress; a duration of 0 or less shows "--:--".
     */
    private void updateDuration(final long durationInMs) {
        final long durationMs = MathUtils.roundToThousand(durationInMs);
        binding.playerProgressControl.seekBar.setMax(Math.max(0, (int) durationMs));
        final String duration = durationInMs > 0 ?
                DateFormatter.formatTime(durationInMs)
                : "--:--";
        binding.playerProgressControl.tvDuration.setText(duration);
    }

    /**
     * Unlike the duration label, a position of 0 is formatted; only a negative position shows
     * "--:--", and the bar then sits at 0 through the clamp in updateProgress.
     */
    private void updatePosition(final long positionInMs) {
        final String position = positionInMs >= 0 ?
                DateFormatter.formatTime(positionInMs) : "--:--";
        binding.playerProgressControl.tvProgress.setText(position);
        updateProgress(MathUtils.roundToThousand(positionInMs));
    }

    private void setTitle(final String title) {
        binding.tvPlayItemTitle.setText(title);
        binding.tvPlayItemTitle.setSelected(true);
    }

    /**
     * Buffered position drives the secondary progress, clamped at 0 and, unlike the primary
     * progress, not rounded.
     */
    private void updateBuffer(final long positionInMs) {
        binding.playerProgressControl.seekBar.setSecondaryProgress(Math.max(0, (int) positionInMs));
    }

    private void updatePlayState(final PlaybackState playbackState) {
        binding.playView.setLoading(isLoadingState(playbackState));
        binding.playView.setPlaying(isPlayingState(playbackState));
    }

    private void setSubtitle(final String subtitle) {
        binding.tvPlayItemTime.setText(subtitle);
    }

    private void updateProgress(final long position) {
        binding.playerProgressControl.seekBar.setProgress(
                Math.max(0, (int) position));
    }

    private void setVendorName(final String vendorName) {
        binding.tvPlayItemSubtitle.setText(vendorName);
    }

    private void setCoverImage(final String coverImageUrl) {
        binding.playerCoverView.setCoverImageUrl(coverImageUrl);
    }

    private void setVendorLogo(final String vendorLogo) {
        binding.playerCoverView.setVendorLogo(vendorLogo);
    }

    /**
     * Only wires the seek bar listener and the next/previous long-press
     * handling.
     */
    private void setupSeekBarAndSkipButtons() {
        setupSeekBar();
        ViewUtil.bindLongClickAndTouch(binding.ivPlayNext, binding.ivPlayPrevious);
    }

    @SuppressWarnings("unchecked")
    private void observeViewModel() {
        // The list id "NEWS" passed here matches the value getListId returns.
        playerViewModel.init(ModuleNameResolver.getModuleName(this),
                "NEWS");
        playerViewModel.getPlayItem().observe(this, this::handlePlayResponse);
        playerViewModel.getLoading().observe(this, this::showLoading);
        playerViewModel.getToast().observe(this, this::showToast);
        playerViewModel.getDuration().observe(this, value -> updateDuration(value));
        playerViewModel.getProgress().observe(this, value -> updatePosition(value));
        playerViewModel.getBufferedPosition().observe(this, value -> updateBuffer(value));
        playerViewModel.getPlaybackState().observe(this, value -> updatePlayState(value));
    }

    private void setupSeekBar() {
        binding.playerProgressControl.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(
                    final SeekBar seekBar, final int progress, final boolean fromUser) {
                // Only changes with fromUser set are recorded, so progress pushed by
                // updateProgress during playback never enters the drag history.
                if (fromUser) {
                    progressHistory.put(progressChangeCount, progress);
                    progressChangeCount++;
                }
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
                Logger.info("NewsPlayActivity", "onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                Logger.info("NewsPlayActivity", "onStopTrackingTouch");
                // Consistency is computed first, from the history still held for this drag, before
                // either branch below clears it.
                updateSeekConsistency(seekBar.getMax());
                final PlayItem playItem = PlayManager.getInstance().getCurrentItem();
                // With no current item the drag is dropped: state is reset and neither a report
                // nor a seek is made.
                if (playItem == null) {
                    progressChangeCount = 0;
                    progressHistory.clear();
                    seekConsistent = false;
                    return;
                }

                final int progress = seekBar.getProgress();
                // Direction comes from comparing the dropped bar position with the current item's
                // progress; seekConsistent is passed as computed.
                if (progress > playItem.getProgress()) {
                    playerViewModel.reportSeekForward(1, seekConsistent);
                } else {
                    playerViewModel.reportSeekBackward(1, seekConsistent);
                }
                // Resetting here lets the next drag start at index 0 with an empty history.
                progressChangeCount = 0;
                progressHistory.clear();
                seekConsistent = false;
                // The bar's own progress is the seek target, in the same units as the rounded
                // duration set as max; playback is then started or continued.
                playerViewModel.seekTo(progress);
                PlayManager.getInstance().startOrContinuePlay();
            }
        });
    }

    @Override
    protected void handlePlayResponse(final PlayItem playItem) {
        // A null item blanks every text and image field; onPlayItemShown is called in both cases.
        if (playItem != null) {
            setTitle(formatHtml(playItem.getTitle()));
            setSubtitle(playItem.getSubTitle1());
            setCoverImage(playItem.getCoverUrl());
            setVendorLogo(playItem.getVendorLogoUrl());
            setVendorName(playItem.getVendorName());
        } else {
            setTitle("");
            setSubtitle("");
            setCoverImage(null);
            setVendorLogo(null);
            setVendorName("");
        }
        playerViewModel.onPlayItemShown();

    }

    @Override
    protected PlayerCoverView getCoverView() {
        return binding.playerCoverView;
    }

    @Override
    protected ImageView getBgPaletteView() {
        return binding.ivTopPalette;
    }

    @Override
    protected ImageView getPaletteView() {
        return binding.ivBottomPalette;
    }

    @Override
    protected View getPlayListView() {
        return binding.playListContainer;
    }

    @Override
    protected View getPlayListToggle() {
        return binding.ivPlayList;
    }

    @Override
    protected String getListId() {
        return "NEWS";
    }

    @Override
    protected TabLayout getTabLayout() {
        return binding.playListTabLayout;
    }

    @Override
    protected ViewPager2 getViewPager() {
        return binding.playListViewPager;
    }

    @Override
    protected PlayView getPlayView() {
        return binding.playView;
    }

    @Override
    protected FavoriteView getFavoriteView() {
        // Returns null, so this screen gives the base class no favorite view.
        return null;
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
     * Dispatches clicks by view id to the view model or the play list toggle; any other id is only
     * logged.
     */
    public void onClick(final View view) {
        final int id = view.getId();
        if (id == R.id.view_back) {
            finish();
        } else if (id == R.id.iv_play_previous) {
            playerViewModel.playPrevious();
        } else if (id == R.id.playView) {
            playerViewModel.togglePlayPause();
        } else if (id == R.id.iv_play_next) {
            playerViewModel.playNext();
        } else if (id == R.id.iv_play_list) {
            togglePlayList();
        } else {
            Logger.info("NewsPlayActivity", "onClick, do nothing");
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before observeViewModel and setupSeekBarAndSkipButtons, which
        // write to its views and attach listeners to them.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_play_news);
        observeViewModel();
        setupSeekBarAndSkipButtons();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the play view's timer once base teardown has run.
        binding.playView.cancelTimer();
    }

    @Override
    protected boolean hasTwoTabs() {
        // Tells the base class that this play list has no second tab.
        return false;
    }

    /**
     * Short drags of three or fewer user changes keep seekConsistent true. Longer ones compare the
     * first and last recorded positions against maxProgress. With max 600000, a drag from 10000 to
     * 50000 gives 40000/600000 ≈ 0.067 and clears the flag. A drag from 10000 to 30000 gives ≈
     * 0.033 and keeps it.
     */
    private void updateSeekConsistency(final int maxProgress) {
        boolean seekConsistent;
        if (progressChangeCount <= 3) {
            seekConsistent = true;
        } else {
            // Only the first and last positions of the drag count, so a drag from 10000 out to
            // 400000 and back to 12000 gives 2000/600000 ≈ 0.003 and keeps the flag.
            final int firstProgress = progressHistory.get(0);
            final int lastProgress = progressHistory.get(progressChangeCount - 1);
            final double distanceRatio = MathUtils.safeDivide(
                    Math.abs(lastProgress - firstProgress), maxProgress);
            // The flag is cleared once the drag covered more than 5% of the bar.
            seekConsistent = !(distanceRatio > 0.05);
        }
        this.seekConsistent = seekConsistent;
    }
}
