/*
 * Shows the favorite videos full screen in a swipeable pager inside a dialog, and plays one at a
 * time through the shared ShortVideoPlayer. The list comes from the FavoriteViewModel scoped to
 * the host activity, and the starting page comes from the "position" argument. Selecting a page
 * plays it and writes its index to the view model's message code. When a video ends, the pager
 * moves to the next page, which plays it, unless repeat-one is on. Locking stops the video, may
 * resume audio and freezes swiping.
 */
package com.baidu.car.radio.video.favorite;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.common.ui.utils.ActivityHelper;
import com.baidu.car.radio.databinding.ShortVideoPlayerFragmentBinding;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;
import com.baidu.car.radio.sdk.video.ShortVideo;
import com.baidu.car.radio.video.ShortVideoPlayer;
import com.baidu.car.radio.video.ShortVideoPrefs;
import com.baidu.car.radio.video.player.ShortVideoPlayerFragment;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.List;

public final class FavoritePlayerFragment extends ShortVideoPlayerFragment {

    public static final Factory factory = new Factory();

    public static final class Factory {
        private Factory() {
        }

        public final FavoritePlayerFragment newInstance(int position) {
            FavoritePlayerFragment fragment = new FavoritePlayerFragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            fragment.setArguments(args);
            return fragment;
        }
    }

    private static final String TAG_FAVORITE_PLAYER = "FavoritePlayerFragment";

    /**
     * The callback ignores the index and closes the player.
     */
    private final Lazy adapterLazy = LazyKt.lazy(() -> new ShortVideoPlayerAdapter(index -> {
        dismiss();
        return Unit.INSTANCE;
    }));

    private ShortVideoPlayerFragmentBinding binding;

    /**
     * The start page from the arguments; it stays null when there are no arguments, and later code
     * then uses 0.
     */
    private Integer position;

    /**
     * The page shown when the user last began dragging, null until the first drag; the first-video
     * and last-video checks compare against it.
     */
    private Integer selectedPosition;

    private ShortVideoPlayerAdapter getAdapter() {
        return (ShortVideoPlayerAdapter) adapterLazy.getValue();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View decorView = dialog.getWindow() == null ? null : dialog.getWindow().getDecorView();
        if (decorView != null) {
            int uiOption = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOption);
        }

        if (dialog.getWindow() != null) {
            ActivityHelper.applyImmersiveWindow(dialog.getWindow());
        }

        return dialog;
    }

    @Override
    public void setLocked(boolean locked) {
        Logger.debug(TAG_FAVORITE_PLAYER, "handLockState() called with: isLocked = " + locked);
        if (locked) {
            // Whether video was playing is read before stop(), and audio is resumed only in that
            // case and only if the audio player is not idle.
            boolean isRadioPlaying = ShortVideoPlayer.INSTANCE.isPlaying();
            ShortVideoPlayer.INSTANCE.stop();
            if (isRadioPlaying && !AudioPlayerManager.getInstance().isIdle()) {
                AudioPlayerManager.getInstance().startOrContinuePlay();
            }
        }

        binding.viewPager.setUserInputEnabled(!locked);
        // The locked flag is passed as the current page's playing state.
        getAdapter().setPlaying(binding.viewPager.getCurrentItem(), locked);
    }

    @Override
    public boolean isFirstVideo() {
        // This is true only when the pager is on page 0 and the latest drag also began on page 0;
        // before any drag it is false.
        return  binding.viewPager.getCurrentItem() == 0
                && selectedPosition != null && selectedPosition == 0;
    }

    @Override
    public boolean isLastVideo() {
        // The same test at the last page: with 5 items, the current item and the drag start must
        // both be 4.
        return binding.viewPager.getCurrentItem() == getAdapter().getItemCount() - 1
                && selectedPosition != null && selectedPosition == getAdapter().getItemCount() - 1;
    }

    @Override
    public View getControlsView() {
        return binding.viewUserHint;
    }

    @Override
    public ViewPager2 getPager() {
        return binding.viewPager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            position = args.getInt("position", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = ShortVideoPlayerFragmentBinding.inflate(
                getLayoutInflater(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debug(TAG_FAVORITE_PLAYER, "onViewCreated() called with: view = " + view
                + ", savedInstanceState = " + savedInstanceState);

        binding.quitButton.setOnClickListener(v -> dismiss());

        // The view model is scoped to the host activity, so the list and its updates are shared
        // with the activity.
        FavoriteViewModel viewModel = new ViewModelProvider(requireActivity())
        .get(FavoriteViewModel.class);

        viewModel.getVideoList().observe(getViewLifecycleOwner(), videos -> submitVideos(videos));

        // The current value is submitted at once, so the pager has items before setAdapter and the
        // setCurrentItem call below; the observer carries later changes.
        getAdapter().submitList(viewModel.getVideoList().getValue());

        binding.viewPager.setAdapter(getAdapter());

        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                onScrollStateChanged(state);
                // the user started dragging
                if (state == 1) {
                    // State 1 is dragging; this records the page the drag started from, for
                    // isFirstVideo and isLastVideo.
                    selectedPosition = binding.viewPager.getCurrentItem();
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Logger.debug(TAG_FAVORITE_PLAYER, "onPageSelected() called with: position = [" + position + "]");

                play(position);

                // Publishes the page index through the shared view model.
                viewModel.getMessageCode().setValue(position);

                // The head and tail views appear only on the first and last page, where the
                // gesture helper is attached to them.
                binding.viewPagerHead.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                binding.viewPagerTail.setVisibility(position == getAdapter().getItemCount() - 1
                        ? View.VISIBLE : View.GONE);
            }
        });

        binding.viewPager.setCurrentItem(position == null ? 0 : position, false);

        setupPager(binding.viewPager);

        ShortVideoPlayer.INSTANCE.getState().observe(getViewLifecycleOwner(), this::onPlayerStateChanged);

        binding.viewPagerHead.setOnTouchListener(getGestureHelper());

        binding.viewPagerTail.setOnTouchListener(getGestureHelper());

        // After half a second the start page is played explicitly, whether or not a page-selected
        // event has already fired for it.
        view.postDelayed(() -> play(position == null ? 0 : position), 500L);
    }

    private void onPlayerStateChanged(final ShortVideoPlayer.PlaybackState state) {
        switch (state) {
            case ENDED:
                // Under repeat-one the page is left as it is.
                if (ShortVideoPrefs.INSTANCE.isRepeatOne()) {
                    return;
                }

                // Otherwise the pager advances one page unless it is on the last one; the page
                // change plays the next video through onPageSelected.
                if (binding.viewPager.getCurrentItem() < getAdapter().getItemCount() - 1) {
                    binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1);
                }
                break;
            default:
                break;
        }
    }

    private void submitVideos(List<ShortVideo> list) {
        getAdapter().submitList(list);
    }

    private void play(int position) {
        Logger.debug(TAG_FAVORITE_PLAYER, "play() called with: position = [" + position + "]");
        // Positions below zero or above the item count are logged and ignored.
        if (position < 0 || position > getAdapter().getItemCount()) {
            Logger.error(TAG_FAVORITE_PLAYER, "play: invalid position: " + position);
            return;
        }

        // The adapter supplies the page's video and its PlayerView; if there is no video, nothing
        // is played.
        Pair<ShortVideo, PlayerView> _videoPlayerPair = getAdapter().activatePosition(position);
        if (_videoPlayerPair.first == null) {
            return;
        }

        // The repeat-one preference is passed at prepare time, and then playback starts.
        ShortVideoPlayer.INSTANCE
                .prepare(_videoPlayerPair.first.getPlayUrl(), _videoPlayerPair.second,
                        ShortVideoPrefs.INSTANCE.isRepeatOne());
        ShortVideoPlayer.INSTANCE.start();
    }
}
