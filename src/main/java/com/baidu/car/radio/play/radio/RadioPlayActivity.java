/*
 * Shows the radio player screen: the view model's play item fills the title, live program, live
 * time, large cover and vendor logo. Its favorite stream sets the favorite control, and the click
 * handler can toggle that favorite. Favorite updates are applied only when they match the item
 * PlayManager is currently playing. An empty live program shows a placeholder and asks PlayManager
 * for program data. Unlike the news screen it has no seek bar, exposes a favorite view and reports
 * two play list tabs to the base class.
 */
package com.baidu.car.radio.play.radio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.annotation.ModuleName;
import com.baidu.car.radio.common.business.annotation.ModuleNameResolver;
import com.baidu.car.radio.databinding.ActivityPlayRadioBinding;
import com.baidu.car.radio.play.AbstractPlayerActivity;
import com.baidu.car.radio.play.PlayerCoverView;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.activity.AppActivityManager;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.view.FavoriteView;
import com.baidu.car.radio.view.PlayView;
import com.google.android.material.tabs.TabLayout;

@ModuleName("/radio/player")
public class RadioPlayActivity extends AbstractPlayerActivity {
    private ActivityPlayRadioBinding binding;

    /**
     * Opens the screen only if the app is resumed or params is a Bundle with a true "force" entry;
     * without a Bundle, force stays false.
     */
    @Deprecated
    public static void start(final Context context, final Object params) {
        boolean force = false;
        if (params instanceof Bundle) {
            force = ((Bundle) params).getBoolean("force", false);
        }

        final boolean foreground = AppActivityManager.getInstance()
                .isResumed();
        Logger.info("RadioPlayActivity",
                "start, params=" + params + ", foreground=" + foreground + ", force=" + force);
        if (foreground || force) {
            final Intent intent = new Intent(context, RadioPlayActivity.class);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void launch(final Context context, final boolean showPlayList,
                              final boolean allowOutspace) {
        Logger.debug("RadioPlayActivity", "launch() called with: context = [" + context
                + "], showPlayList = [" + showPlayList + "]");
        launch(context, RadioPlayActivity.class, showPlayList, allowOutspace);
    }

    /**
     * Delegates with allowOutspace false and skips the debug log.
     */
    public static void launch(final Context context, final boolean showPlayList) {
        launch(context, RadioPlayActivity.class, showPlayList, false);
    }

    /**
     * Drops the update when either item is null or their ids differ, as with a favorite result for
     * a station that is no longer playing; TextUtils.equals treats two null ids as equal.
     */
    private void updateFavorite(final PlayItem playItem) {
        final PlayItem currentPlay = PlayManager.getInstance().getCurrentItem();
        if (playItem == null || currentPlay == null
                || !TextUtils.equals(playItem.getId(), currentPlay.getId())) {
            return;
        }
        binding.favoriteView.setFavorite(playItem.isLike());
    }

    private void setCoverImage(final String coverImageUrl) {
        binding.playerCoverView.setCoverImageUrl(coverImageUrl);
    }

    /**
     * Mirrors the view model's favorite loading flag onto the favorite control.
     */
    private void showFavoriteLoading(final boolean loading) {
        binding.favoriteView.setLoading(loading);
    }

    private void updatePlayState(final PlaybackState playbackState) {
        binding.playView.setPlaying(isPlayingState(playbackState));
        binding.playView.setLoading(isLoadingState(playbackState));
    }

    private void setVendorLogo(final String vendorLogo) {
        binding.playerCoverView.setVendorLogo(vendorLogo);
    }

    private void setTitle(final String title) {
        binding.tvPlayItemTitle.setText(title);
    }

    /**
     * A null or empty program shows the no-program placeholder and asks PlayManager for live
     * program data; a null play item passes "" and so issues that request as well.
     */
    private void setLiveProgram(final String liveProgram) {
        if (TextUtils.isEmpty(liveProgram)) {
            PlayManager.getInstance().requestLiveProgram();
            binding.tvLiveProgram.setText(getString(R.string.radio_tip_no_live_program));
        } else {
            final String liveProgramText = getString(R.string.radio_live_x, liveProgram);
            binding.tvLiveProgram.setText(liveProgramText);
        }
    }

    /**
     * A null or empty time clears the label instead of filling the time template.
     */
    private void setLiveTime(final String liveTime) {
        if (TextUtils.isEmpty(liveTime)) {
            binding.tvLiveTime.setText("");
        } else {
            final String liveTimeText = getString(R.string.radio_live_time_x, liveTime);
            binding.tvLiveTime.setText(liveTimeText);
        }
    }

    /**
     * Initialises the view model for "RADIO" and registers every observer.
     * It relies on binding already being set in onCreate.
     */
    @SuppressWarnings("unchecked")
    private void observeViewModel() {
        playerViewModel.init(ModuleNameResolver.getModuleName(this), "RADIO");
        playerViewModel.getLoading().observe(this, this::showLoading);
        playerViewModel.getToast().observe(this, this::showToast);
        playerViewModel.getPlaybackState().observe(this, value -> updatePlayState(value));
        playerViewModel.getFavoriteItem().observe(this, this::updateFavorite);
        playerViewModel.getPlayItem().observe(this, this::handlePlayResponse);
        playerViewModel.getFavoriteLoading().observe(this, this::showFavoriteLoading);
    }

    @Override
    protected void handlePlayResponse(final PlayItem playItem) {
        Logger.debug("RadioPlayActivity", "showPlayItem() called with: playItem = [" + playItem + "]");
        // Cover and logo start as null, so a null item clears both images after the branch.
        String vendorLogo = null;
        String coverUrl = null;
        if (playItem != null) {
            setTitle(formatHtml(playItem.getTitle()));
            setLiveProgram(playItem.getSubTitle1());
            setLiveTime(playItem.getSubTitle2());
            // Every non-null item returns the play list pager to its first page.
            binding.playListViewPager.setCurrentItem(0);
            // The radio cover uses the LARGE size variant, while the news screen uses the default
            // getCoverUrl.
            coverUrl = playItem.getCoverUrl(PlayItem.CoverSize.LARGE);
            vendorLogo = playItem.getVendorLogoUrl();
        } else {
            setTitle("");
            setLiveProgram("");
            setLiveTime("");
        }
        setCoverImage(coverUrl);
        setVendorLogo(vendorLogo);
        // Reached on both branches, after all views have been updated.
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
        return "RADIO";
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
     * Same dispatch as the news screen plus favoriteView, which toggles the favorite through the
     * view model; any other id is only logged.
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
        } else if (id == R.id.favoriteView) {
            playerViewModel.toggleFavorite();
        } else {
            Logger.info("RadioPlayActivity", "onClick, do nothing");
        }
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be assigned before observeViewModel, whose observers write to its
        // views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_play_radio);
        observeViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the play view's timer once base teardown has run.
        binding.playView.cancelTimer();
    }

    @Override
    protected boolean hasTwoTabs() {
        // Tells the base class that the radio play list has two tabs.
        return true;
    }
}
