/*
 * Base activity for player screens. Subclasses supply the views, the list id and the tab count
 * through abstract getters, and this class adds palette tinting, a sliding play-list panel with
 * one or two list pages, voice-control nodes and usage reporting around them. Setup follows the
 * lifecycle: onCreate obtains the PlayerViewModel, onStart subscribes to palette slot 7, and
 * onPostCreate (which runs after both) applies the cached color, builds the list pager and binds
 * voice nodes. The playListShown flag holds the panel state and is written only by setupPlayList,
 * showPlayList and hidePlayList. launch starts a concrete subclass with the show_play_list extra
 * that shouldShowPlayList reads back.
 */
package com.baidu.car.radio.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.report.BuryPointUtil;
import com.baidu.car.radio.common.business.report.EventData;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.faceos.FaceOSLoginChecker;
import com.baidu.car.radio.play.list.PlayListType;
import com.baidu.car.radio.play.list.PlayerListFragment;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.activity.AppActivityManager;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.PaletteColorCache;
import com.baidu.car.radio.util.ToastHelper;
import com.baidu.car.radio.view.FavoriteView;
import com.baidu.car.radio.view.PlayView;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.VtsIndexer;
import com.baidu.car.radio.vts.helper.VtsUtterances;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.baidu.car.radio.vts.widget.PreformClickManager;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放界面基类.
 *
 */
public abstract class AbstractPlayerActivity extends SimpleBaseActivity {
    private static final String TAG = "AbstractPlayerActivity";

    /**
     * Obtained in onCreate; the voice predicates canPlayNext and canPlayPrevious read it, so they
     * must not run before onCreate.
     */
    protected PlayerViewModel playerViewModel;

    /** Player pager adapter. */
    protected final PlayerPagerAdapter pagerAdapter = new PlayerPagerAdapter(this);

    protected volatile transient boolean userSeeking;

    /** Last touch-down time, used to ignore too frequent touches.*/
    private long lastTouchTime;

    /** If play list shown.*/
    private boolean playListShown;

    /** Play list adapter. */
    protected class PlayerPagerAdapter extends FragmentStateAdapter {
        /**
         * Fragments in the order createFragment built them; getVisibleListFragment treats the
         * pager's current item as an index into this list.
         */
        private final List<PlayerListFragment> fragments = new ArrayList<>();

        public PlayerPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        /**
         * Returns null when the panel is hidden, when the subclass has no pager, or when the
         * current item is outside the list, and logs each case; for example, current item 1 with
         * only one fragment built gives index 1, size 1 and null.
         */
        private PlayerListFragment getVisibleListFragment() {
            if (!isPlayListShown()) {
                Logger.warn(TAG, "getVisibleListFragment: play list is not shown, return null..");

                return null;
            }

            ViewPager2 viewPager = getViewPager();
            if (viewPager != null) {
                int index = viewPager.getCurrentItem();
                int size = fragments.size();
                if (index >= 0 && index < size) {
                    return fragments.get(index);

                } else {
                    Logger.error(TAG, "getVisibleListFragment: invalid index: " + index + ", size: " + size);

                }
            } else {
                Logger.error(TAG, "getVisibleListFragment: view pager is null.");
            }

            return null;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Position 0 is the current list and position 1, present only with two tabs, is the
            // last list; both pages use the subclass's list id.
            PlayerListFragment fragment = PlayerListFragment.newInstance(
                    getListId(),
                    (position == 0 ? PlayListType.CURRENT_PLAY_LIST : PlayListType.LAST_PLAY_LIST));

            fragments.add(fragment);

            return fragment;
        }

        /**
         * Only logs when no visible fragment is found; it runs on each page selection.
         */
        public void checkVisibleFragment() {
            PlayerListFragment visibleFragment = getVisibleListFragment();
            if (visibleFragment == null) {
                Logger.error(TAG, "registerList: visible fragment is null, quit.");
            }
        }

        @Override
        public int getItemCount() {
            // The position mapping must agree with configureTab, which labels positions 0 and 1
            // the same way createFragment fills them.
            return (hasTwoTabs() ? 2 : 1);
        }
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Scoped to this activity, so the same model instance comes back across configuration
        // changes.
        playerViewModel = new ViewModelProvider(this).get(PlayerViewModel.class);
    }

    @CallSuper
    @Override
    protected void onStart() {
        super.onStart();

        // Observes the same slot 7 that CoverLoadListener passes to extractColor, with this
        // activity as lifecycle owner.
        PaletteColorCache.getObservable(7)
                .observe(this, this::applyPaletteColor);
    }

    @CallSuper
    @Override
    protected void onPause() {
        super.onPause();

        // Reports the same event id as onResume, with event_state 2 here and 1 on resume, so the
        // pair marks the screen entering and leaving the foreground.
        BuryPointUtil.reportData(EventData.builder()
                .setEventId("MUS30130")
                .setEvent(-1)
                .putIntParam("event_state", 2)
                .build());
    }

    @CallSuper
    @Override
    protected void onResume() {
        super.onResume();

        // When the base class reports FaceOS as enabled, login is required again on every resume.
        if (isFaceOsEnabled()) {
            FaceOSLoginChecker.getInstance().requireLogin();
        }

        BuryPointUtil.reportData(EventData.builder()
                .setEventId("MUS30130")
                .setEvent(-1)
                .putIntParam("event_state", 1)
                .build());
    }

    @CallSuper
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Update the last used palette color (the player's cache slot 7; none before a cover was
        // extracted, and the observable does not replay it to new observers)
        Integer lastPaletteColor = PaletteColorCache.getObservable(7).getValue();
        if (lastPaletteColor != null) {
            applyPaletteColor(lastPaletteColor);
        }

        // Setup play list related objects.
        setupPlayList();

        // Voice access
        setupVoiceAccess();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is throttled. Example: a down at 1000 ms is accepted, one at 1200 ms is
        // dropped (200 < 300), and one at 1350 ms passes because it is measured from 1000 (350 >=
        // 300).
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long now = SystemClock.uptimeMillis();
            if (Math.abs(now - lastTouchTime) < 300L) {
                Logger.warn(TAG, "dispatchTouchEvent: too often, ignore.");

                // Returning true consumes the down, so no view sees this gesture start;
                // lastTouchTime is left unchanged so the window still counts from the last
                // accepted touch.
                return true;
            }

            lastTouchTime = now;
        }

        return super.dispatchTouchEvent(event);
    }

    protected boolean isLoadingState(PlaybackState state) {
        // Loading and buffering both count as loading.
        return PlaybackState.LOADING.equals(state)
                || PlaybackState.BUFFERING.equals(state);
    }

    protected boolean isPlayingState(PlaybackState state) {
        return PlaybackState.PLAYING.equals(state);
    }

    /**
     * 将部分资源中保存的html进行转换.
     *
     * @param html 待转换的字符串
     * @return 格式化后的字符串
     */
    protected String formatHtml(final String html) {
        // Null or empty input gives "" without calling HtmlCompat.
        if (TextUtils.isEmpty(html)) {
            return "";
        }

        // Legacy mode parses the markup, and toString drops the spans, leaving plain text with
        // entities resolved.
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
    }

    /**
     * 显示toast.
     *
     * @param stringId 字符串ID
     */
    protected void showToast(@StringRes int stringId) {
        ToastHelper.showToast(getString(stringId));
    }

    @Override
    protected boolean isPaddingHandled() {
        return true;
    }

    protected void showLoading(boolean isLoading) {
        Logger.debug(TAG, "showLoading() called with: isLoading = [" + isLoading + "]");

        if (isLoading) {
            PlaybackController.getInstance().stop();

        } else {
            PlaybackController.getInstance().release();
        }
    }

    protected abstract void handlePlayResponse(PlayItem playItem);

    /**
     * Cover, both palette views, play-list view, toggle, pager and tab layout may be null; every
     * caller in this class checks them before use.
     */
    protected abstract PlayerCoverView getCoverView();

    protected abstract ImageView getBgPaletteView();

    protected abstract ImageView getPaletteView();

    protected abstract View getPlayListView();

    protected abstract View getPlayListToggle();

    protected abstract ViewPager2 getViewPager();

    protected abstract String getListId();

    protected abstract TabLayout getTabLayout();

    /**
     * Sets both the adapter's page count (2 or 1) and whether setupPlayList hides the tab
     * indicator.
     */
    protected abstract boolean hasTwoTabs();

    /**
     * 初始化语音无障碍.
     */
    protected void setupVoiceAccess() {
        // Every player node below is bound in this one scope.
        final String vts_scope_player = getString(R.string.vts_scope_player);

        // The back view is optional and found by id in the subclass layout.
        View back = findViewById(R.id.view_back);
        if (back != null) {
            VtsIndexer.bindTextNodeWithTexts(back, -8,
                    getString(R.string.vts_common_quit), VtsUtterances.quitUtterances(
                            R.string.vts_player_title, R.array.vts_player_title_alias));
            PreformClickManager.setDotTag(back);
        }

        // play & pause
        PlayView playButton = getPlayView();
        // Play and pause are two nodes on the same button with complementary predicates: isPaused
        // is !loading && !playing and isPlayActive is playing || loading, so for any button state
        // exactly one of them returns true.
        VtsIndexer.bindResolvedNodeWithCallback(playButton, vts_scope_player,
                R.string.vts_player_play, R.array.vts_player_resume_utters, node -> isPaused(playButton, node));
        VtsIndexer.bindNewNode(playButton, vts_scope_player,
                R.string.vts_player_pause, R.array.vts_player_pause_utters,
                null, node -> isPlayActive(playButton, node));

        // like / dislike
        FavoriteView favoriteView = getFavoriteView();
        if (favoriteView != null) {
            // Like and dislike split the same way on isFavorite, so exactly one holds; the
            // favorite view is optional.
            VtsIndexer.bindResolvedNodeWithCallback(favoriteView, vts_scope_player,
                    R.string.vts_player_like, R.array.vts_player_like_utters,
                    node -> isNotFavorite(favoriteView, node));
            VtsIndexer.bindNewNode(favoriteView, vts_scope_player,
                    R.string.vts_player_dislike, 0, null,
                    node -> isFavorite(favoriteView, node));
        }

        // prev
        View prevButton = getPrevButton();
        // Prev and next are gated by the view model rather than by button state.
        VtsIndexer.bindResolvedNodeWithCallback(prevButton, vts_scope_player,
                R.string.vts_player_prev, R.array.vts_player_prev_utters, this::canPlayPrevious);

        // next
        View nextButton = getNextButton();
        VtsIndexer.bindResolvedNodeWithCallback(nextButton, vts_scope_player,
                R.string.vts_player_next, R.array.vts_player_next_utters, this::canPlayNext);

        PreformClickManager.setDotTag(prevButton, nextButton);

        // list, list-close
        View playListToggle = getPlayListToggle();
        if (playListToggle != null) {
            // The open node has no predicate, while the close node holds only while the toggle is
            // selected, which showPlayList, hidePlayList and setupPlayList keep in step with
            // playListShown.
            VtsIndexer.bindResolvedNode(playListToggle, vts_scope_player,
                    R.string.vts_player_list, R.array.vts_player_list_utters);
            VtsIndexer.bindNewNode(playListToggle, vts_scope_player, R.string.vts_player_list_close,
                    0, null, node -> isViewSelected(playListToggle, node));
            PreformClickManager.setDotTag(playListToggle);
        }
    }

    /**
     * These predicates ignore the node argument; they take it only so the node lambdas can call
     * them.
     */
    private static boolean isFavorite(FavoriteView favoriteView, VtsNodeInfo node) {
        return favoriteView.isFavorite();
    }

    private static boolean isNotFavorite(FavoriteView favoriteView, VtsNodeInfo node) {
        return !favoriteView.isFavorite();
    }

    private static boolean isPlayActive(PlayView playButton, VtsNodeInfo node) {
        return playButton.isPlaying() || playButton.isLoading();
    }

    private static boolean isPaused(PlayView playButton, VtsNodeInfo node) {
        return !playButton.isLoading() && !playButton.isPlaying();
    }

    private static boolean isViewSelected(View view, VtsNodeInfo node) {
        return view.isSelected();
    }

    private boolean canPlayNext(VtsNodeInfo node) {
        return playerViewModel.canPlayNext();
    }

    private boolean canPlayPrevious(VtsNodeInfo node) {
        return playerViewModel.canPlayPrevious();
    }

    /**
     * The results of getPlayView, getPrevButton and getNextButton are used in setupVoiceAccess
     * without a null check, unlike getFavoriteView and getPlayListToggle.
     */
    protected abstract PlayView getPlayView();

    protected abstract FavoriteView getFavoriteView();

    protected abstract View getPrevButton();

    protected abstract View getNextButton();

    private void setupPlayList() {
        TabLayout tabLayout = getTabLayout();
        if (tabLayout != null) {
            if (!hasTwoTabs()) {
                // hide tab underline, since only one tab available.
                tabLayout.setSelectedTabIndicator(null);
            }
        }

        ViewPager2 viewPager = getViewPager();

        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
            // Each page selection re-checks the visible fragment, which only logs when none is
            // found.
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);

                    Logger.debug(TAG, "onPageSelected() called with: position = [" + position + "]");
                    pagerAdapter.checkVisibleFragment();
                }
            });
        }

        // set up tab layout & view pager
        if (tabLayout != null && viewPager != null) {
            // Needs both the tab layout and the pager; configureTab runs once for each tab as the
            // mediator creates it.
            new TabLayoutMediator(tabLayout, viewPager,
                    (tab, position) -> configureTab(viewPager, tab, position)).attach();
        }

        final boolean shouldShowPlayList = shouldShowPlayList();
        Logger.debug(TAG, "setupPlayList() shouldShowPlayList: " + shouldShowPlayList);

        // With the launch extra set, the panel is shown at once without the slide animation, and
        // the pager page is left as it is, unlike in showPlayList.
        if (shouldShowPlayList) {
            View playListView = getPlayListView();
            if (playListView != null) {
                playListView.setVisibility(View.VISIBLE);
                // TranslationX 0 is the on-screen position that slideInView also animates to.
                playListView.setTranslationX(0);
            }

            View playListToggle = getPlayListToggle();
            if (playListToggle != null) {
                playListToggle.setSelected(true);
            }

            this.playListShown = true;
        }
    }

    /**
     * Predicate for speakTabItemOnClick; it is true while the tab at this position is not the
     * pager's current page.
     */
    private static boolean pager2IsNotCurrent(ViewPager2 viewPager, int position, VtsNodeInfo node) {
        return viewPager.getCurrentItem() != position;
    }

    private static void configureTab(ViewPager2 viewPager, TabLayout.Tab tab, int position) {
        // Position 0 is labelled as the current list and any other position as the last list,
        // matching createFragment.
        tab.setText(position == 0 ? R.string.player_current_play_list : R.string.player_last_play_list);
        VtsViewUtils.speakTabItemOnClick(tab, tab.getText().toString(), position, node -> pager2IsNotCurrent(viewPager, position, node));
    }

    private static void slideInView(View view) {
        view.setVisibility(View.VISIBLE);
        // Animates from wherever the panel sits, such as its width after a slide-out, back to 0.
        view.animate()
                .translationX(0)
                .setInterpolator(new AccelerateInterpolator())
                .start();
    }

    private void applyPaletteColor(Integer color) {
        PlayerCoverView playerCoverView = getCoverView();
        if (playerCoverView != null) {
            playerCoverView.setPaletteColor(color);
        }

        ImageView bgPaletteView = getBgPaletteView();
        if (bgPaletteView != null) {
            // SRC_ATOP tints only the drawable's non-transparent pixels, so its shape is kept.
            bgPaletteView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }

        ImageView paletteView = getPaletteView();
        if (paletteView != null) {
            paletteView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    private static void slideOutAndHide(View view) {
        // The width is read when the posted runnable runs, and the panel becomes GONE only in the
        // end action, so it stays visible while it slides out.
        int width = view.getWidth();
        view.animate().translationX(width)
                .withEndAction(() -> {
                    hideView(view);
                })
                .start();
    }

    private void showWithSlideIn(View view) {
        // Post defers the animation to the view's message queue instead of starting it inside the
        // caller.
        view.post(() -> slideInView(view));
    }

    private void hideWithSlideOut(View view) {
        view.post(() -> slideOutAndHide(view));
    }

    private static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    private boolean shouldShowPlayList() {
        Intent intent = getIntent();
        // A missing intent, missing extras or an absent flag all give false.
        if (intent == null) {
            return false;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return false;
        }

        // Reads the same key that launch writes.
        return bundle.getBoolean("show_play_list", false);
    }

    public final void togglePlayList() {
        // Decides from the flag rather than the view's visibility; the flag flips at once even
        // though the animation is posted.
        if (this.playListShown) {
            hidePlayList();

        } else {
            showPlayList();
        }
    }

    public final void showPlayList() {
        View playListToggle = getPlayListToggle();
        if (playListToggle != null) {
            playListToggle.setSelected(true);
        }

        View playListView = getPlayListView();
        if (playListView != null) {
            showWithSlideIn(playListView);
        }

        ViewPager2 viewPager = getViewPager();
        if (viewPager != null) {
            // Opening the panel always returns to the current-list page.
            viewPager.setCurrentItem(0);
        }

        this.playListShown = true;
    }

    public final void hidePlayList() {
        View playListToggle = getPlayListToggle();
        if (playListToggle != null) {
            playListToggle.setSelected(false);
        }

        View playListView = getPlayListView();
        if (playListView != null) {
            hideWithSlideOut(playListView);
        }

        this.playListShown = false;
    }

    public final boolean isPlayListShown() {
        return this.playListShown;
    }

    protected static void launch(Context context, Class<? extends AbstractPlayerActivity> playerClass,
                                 boolean shouldShowPlayList, boolean allowOutspace) {
        // When the app is not resumed and allowOutspace is false, no activity is started.
        if (!AppActivityManager.getInstance().isResumed() && !allowOutspace) {
            Logger.warn(TAG, "launch: is in background, quit launching.");

            return;
        }

        Intent intent = new Intent(context, playerClass);
        intent.putExtra("show_play_list", shouldShowPlayList);

        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }
}
