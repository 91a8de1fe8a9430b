/*
 * Base dialog fragment for a full-screen short-video player. Subclasses supply the pager, the
 * controls view, the first and last checks, and how the lock is shown; this class handles paging,
 * voice commands, the controls timeout and the window look. Paging requests from swipes, voice
 * commands and player actions all go through onPrevious and onNext. Both refuse while the lock
 * tracker reports locked and announce the first or last video at the ends. Lifecycle order
 * matters: onViewCreated installs this fragment as the ShortVideoPlayer callback, onResume and
 * onPause add and remove the playback observer and set the foreground flag, onDismiss stops
 * playback, and onDestroy clears the callback before releasing the player.
 */
package com.baidu.car.radio.video.player;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.base.BaseDialogFragment;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.video.ShortVideoLockTracker;
import com.baidu.car.radio.video.ShortVideoPlayer;
import com.baidu.car.radio.video.ShortVideoPrefs;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.codriver.client.vts.InteractionListener;
import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;

public abstract class ShortVideoPlayerFragment extends BaseDialogFragment
        implements ShortVideoPlayer.PlayerActions {

    public static final Companion Companion = new Companion();
    /**
     * Static, so one value is shared by all instances. The controls view hides this long after
     * being shown (5 s).
     */
    private static long hideDelayMillis = 5000L;
    /**
     * Static, and reloaded from the show-favor-guide preference on every resume.
     */
    private static boolean autoShowMenu = true;

    /**
     * If it is first read before the fragment has a context, the factory returns null, and the
     * lazy caches that null for all later reads.
     */
    private final Lazy<VideoGestureListener> gestureHelper;
    private final PlaybackObserver playbackListener;

    public ShortVideoPlayerFragment() {
        gestureHelper = LazyKt.lazy((Function0) new GestureHelperFactory());
        playbackListener = new PlaybackObserver();
    }


    protected final VideoGestureListener getGestureHelper() {
        return gestureHelper.getValue();
    }

    public abstract View getControlsView();

    public abstract ViewPager2 getPager();

    public abstract boolean isFirstVideo();

    public abstract boolean isLastVideo();

    public abstract void setLocked(boolean locked);

    /**
     * Keeps one page alive on each side of the current one. It pads ViewPager2's internal
     * RecyclerView (its child at index 0) on the left and right by the item padding dimension; if
     * that child is not a RecyclerView, nothing is padded.
     */
    protected final void setupPager(ViewPager2 viewPager) {
        viewPager.setOffscreenPageLimit(1);
        View view = viewPager.getChildAt(0);
        if (view instanceof RecyclerView) {
            int offset = getResources().getDimensionPixelSize(R.dimen.short_video_player_item_padding);
            view.setPadding(offset, 0, offset, 0);
        }
    }


    private static final void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Also stores the requested state as the show-favor-guide preference, so the next resume or
     * unhide restores it. The delayed hide does not touch the preference, which stays true after
     * the view hides itself. Hides queued by earlier shows remain pending.
     */
    private final void updateControlsVisibility(boolean show) {
        View it = getControlsView();
        ShortVideoPrefs.INSTANCE.setShowFavorGuide(show);
        if (show) {
            it.setVisibility(View.VISIBLE);
            it.postDelayed(() -> hideView(it), hideDelayMillis);
        } else {
            it.setVisibility(View.GONE);
        }
    }

    /**
     * When the pager settles, the last-video check runs first, so a one-item list announces "last"
     * rather than "first". Dragging pauses the video and hides the controls, which also clears the
     * guide preference.
     */
    protected final void onScrollStateChanged(int state) {
        Logger.debug("ShortVideoPlayerFragment", "handleScrollStateChanged() called with: state = " + state);
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            if (isLastVideo()) {
                PlaybackController.getInstance().play(getString(R.string.short_video_is_last_video));
            } else if (isFirstVideo()) {
                PlaybackController.getInstance().play(getString(R.string.short_video_is_first_video));
            }
        } else if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            ShortVideoPlayer.INSTANCE.pause();
            updateControlsVisibility(false);
        }
    }

    @Override
    public void onPrevious() {
        // The interface default runs before the lock check, so it runs even when the move is
        // refused.
        ShortVideoPlayer.PlayerActions.DefaultImpls.onPrevious(this);
        if (checkLocked()) {
            return;
        }
        ViewPager2 pager = getPager();
        // At index 0 there is nowhere to go, so the first-video message is announced instead.
        if (pager.getCurrentItem() <= 0) {
            PlaybackController.getInstance().play(getString(R.string.short_video_is_first_video));
        } else {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }

    @Override
    public void onNext() {
        ShortVideoPlayer.PlayerActions.DefaultImpls.onNext(this);
        if (checkLocked()) {
            return;
        }
        ViewPager2 pager = getPager();
        RecyclerView.Adapter adapter = pager.getAdapter();
        // With five items lastIndex is 4. With no adapter it is -1, so any current item counts as
        // past the end and the last-video message is announced.
        int lastIndex = (adapter == null ? 0 : adapter.getItemCount()) - 1;
        if (pager.getCurrentItem() >= lastIndex) {
            PlaybackController.getInstance().play(getString(R.string.short_video_is_last_video));
        } else {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

    @Override
    public void onRetry() {
        ShortVideoPlayer.PlayerActions.DefaultImpls.onRetry(this);
    }

    @Override
    public void onFavor() {
        ShortVideoPlayer.PlayerActions.DefaultImpls.onFavor(this);
    }

    @Override
    public void onEnd() {
        ShortVideoPlayer.PlayerActions.DefaultImpls.onEnd(this);
    }


    /**
     * Announces the locked message as a side effect, so callers only need to return when it
     * reports true.
     */
    private boolean checkLocked() {
        if (ShortVideoLockTracker.INSTANCE.isLocked()) {
            PlaybackController.getInstance().play(getString(R.string.short_video_is_locked));
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("ShortVideoPlayerFragment", "onDestroy() called");
        // Clears the callback set in onViewCreated before release.
        ShortVideoPlayer.INSTANCE.setCallback(null);
        ShortVideoPlayer.INSTANCE.release();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Logger.debug("ShortVideoPlayerFragment",
                "onDismiss() called with: dialog = " + dialog);
        // Stopping on dismiss ends playback even if the fragment object is kept, and the
        // foreground flag is cleared with it.
        ShortVideoPlayer.INSTANCE.stop();
        ShortVideoPlayer.INSTANCE.setForeground(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses the shared PlayManager, not the short-video player itself. Unhiding shows
        // the controls again only if the guide preference is still set.
        if (hidden) {
            PlayManager.getInstance().pausePlayback();
        } else {
            if (ShortVideoPrefs.INSTANCE.isShowFavorGuide()) {
                updateControlsVisibility(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("ShortVideoPlayerFragment", "onPause() called");
        ShortVideoPlayer.INSTANCE.pause();
        // Removing the observer here means the observer can only stop the video while this
        // fragment is resumed.
        PlayManager.getInstance().removePlaybackObserver(playbackListener);
        ShortVideoPlayer.INSTANCE.setForeground(false);
        VtsHub.getInstance().requestReportOnMain();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("ShortVideoPlayerFragment", "onResume() called");
        // The preference decides whether controls reappear on resume. Either branch writes the
        // same value back through updateControlsVisibility.
        autoShowMenu = ShortVideoPrefs.INSTANCE.isShowFavorGuide();
        if (autoShowMenu) {
            updateControlsVisibility(true);
        } else {
            updateControlsVisibility(false);
        }
        PlayManager.getInstance().addPlaybackObserver(playbackListener);
        ShortVideoPlayer.INSTANCE.setForeground(true);
        VtsHub.getInstance().requestReportOnMain();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the dialog window full screen. If the skin has a general background, it is wrapped
        // and mutated so the alpha of 0x7F (about half of 255) affects only this copy; otherwise
        // the window is transparent with a 0.95 dim.
        Dialog dlg = getDialog();
        Window wnd = dlg != null ? dlg.getWindow() : null;
        if (wnd != null) {
            wnd.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            int bgId = SkinCompatHelper.checkResourceId(R.drawable.bg_general);
            if (bgId != 0) {
                Drawable bg = DrawableCompat.wrap(
                        SkinCompatResources.getDrawable(wnd.getContext(), bgId)).mutate();
                bg.setAlpha(0x7F);
                wnd.setBackgroundDrawable(bg);
            } else {
                wnd.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                wnd.setDimAmount(0.95f);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A tap on the root view outside the child views dismisses the player.
        view.setOnClickListener(v -> dismiss());
        // Bound to the view lifecycle, so lock updates stop reaching setLocked once the view is
        // destroyed.
        ShortVideoLockTracker.INSTANCE.getLiveData().observe(getViewLifecycleOwner(),
                locked -> setLocked(locked));

        ShortVideoPlayer.INSTANCE.setCallback(this);
        setupVtsCommands();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dlg = super.onCreateDialog(savedInstanceState);
        Window wnd = dlg.getWindow();
        if (wnd != null) {
            // Window features must be requested before content is set, which is why this happens
            // when the dialog is created rather than in onStart.
            wnd.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dlg;
    }

    /**
     * Attaches a list-control voice node to the pager. "next" and "change" both move forward,
     * "prev" moves back, and null or unknown actions are ignored. All of them pass through the
     * same lock check as touch paging.
     */
    private void setupVtsCommands() {
        VtsTagUtils.addNodes(getPager(), new VtsNodeInfo.VtsNodeBuilder[]{
                VtsNodeInfo.listControl()
                        .setAction(new InteractionListener() {
                            @Override
                            public void onListCtrl(String action) {
                                if (null == action) {
                                    return;
                                }
                                switch (action) {
                                    case "next":
                                    case "change":
                                        onNext();
                                        break;
                                    case "prev":
                                        onPrevious();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        })});
    }

    public static final class Companion {
        private Companion() {

        }
    }

    // Lazily creates the gesture listener once a context is available
    private final class GestureHelperFactory extends Lambda<VideoGestureListener>
            implements Function0<VideoGestureListener> {

        GestureHelperFactory() {
            super(0);
        }

        @Override
        public final VideoGestureListener invoke() {
            // Returns null when there is no context yet. Swipes map to onPrevious and onNext, and
            // a single tap dismisses the dialog.
            Context context = ShortVideoPlayerFragment.this.getContext();
            return null != context ? new VideoGestureListener(context) {
                @Override
                public void onSwipeToPrevious() {
                    ShortVideoPlayerFragment.this.onPrevious();
                }

            @Override
            public void onSwipeToNext() {
                ShortVideoPlayerFragment.this.onNext();
            }

            @Override
            public void onSingleTap() {
                ShortVideoPlayerFragment.this.dismiss();
            }
            } : null;
        }
    }
}
