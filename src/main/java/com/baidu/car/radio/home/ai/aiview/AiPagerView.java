/*
 * Shows the AI scene as a carousel ViewPager2 whose pages come from the shared sAICommon list. A
 * PathAnimView draws playback progress, and two image views take a palette picked from the item's
 * module. The constructor subscribes to play status so the progress drawing starts or pauses with
 * playback, and attach must run before show, updatePlayItem or the first status change, since
 * those use the views and adapter it creates. A switch takes two steps: changeItem asks sAICommon
 * whether the move is allowed and posts the adjacent indexes to the content view model, then
 * updatePlayItem moves the pager and resets progress. The switching and animating flags let the
 * page callback tell these programmatic moves from a user swipe, which starts its own changeItem.
 */
package com.baidu.car.radio.home.ai.aiview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.R;
import com.baidu.car.radio.home.ai.AIAtmosphereContract;
import com.baidu.car.radio.home.ai.adapter.AIContentAdapter;
import com.baidu.car.radio.home.ai.viewmodel.AIContentViewModel;
import com.baidu.car.radio.home.ai.viewmodel.AIMainViewModel;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.AiPlayManager;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;
import com.baidu.car.radio.view.path.PathAnimView;

import java.util.List;

/**
 * ai场景页
 */
public final class AiPagerView implements AIAtmosphereContract {
    /**
     * Companion has only a private constructor, so this single instance carries no state.
     */
    public static final Companion Companion = new Companion();

    private ViewPager2 viewPager;
    private PathAnimView progressView;
    private ImageView paletteBgView;
    private ImageView paletteView;

    private AIContentAdapter pagerAdapter;
    /**
     * Set by updatePlayItem before it moves the pager, and cleared by the next onPageSelected so
     * that selection is not handled as a swipe.
     */
    private boolean animating;
    /**
     * Set when changeItem posts a switch request, and cleared by the next onPageSelected or by
     * notifyItemChanged once the new item is bound, whichever comes first.
     */
    private boolean switching;
    private final AIContentViewModel contentViewModel;

    public AiPagerView(LifecycleOwner owner, AIMainViewModel aiMainViewModel,
                       AIContentViewModel aiContentViewModel) {
        contentViewModel = aiContentViewModel;
        // The observer is tied to owner's lifecycle and goes through the static
        // onPlayStatusChanged to updatePlayStatus, which touches progressView, so attach has to
        // run before the first emission.
        aiMainViewModel.playStatusLiveData.observe(owner, state -> onPlayStatusChanged(this, state));
    }

    @Override
    public void attach(Context context, View view) {
        viewPager = view.findViewById(R.id.ai_view_pager2);
        //进度view
        progressView = view.findViewById(R.id.ai_view_pager2_progress);
        paletteBgView = view.findViewById(R.id.ai_palette_view_bg);
        paletteView = view.findViewById(R.id.ai_palette_view);
        pagerAdapter = new AIContentAdapter(context, contentViewModel);
        viewPager.setPageTransformer(new CarouselPageTransformer());
        viewPager.setAdapter(pagerAdapter);
        setupViewPager2();
    }

    @Override
    public void show() {
        // Pages come straight from the shared list, so pager positions match the index sAICommon
        // keeps, which updatePlayItem and swipe handling both rely on.
        List<PlayItem> mediaList = AIAtmosphereContract.sAICommon.getList();
        pagerAdapter.setItems(mediaList);
    }

    @Override
    public void dismiss() {
        Logger.debug("AIViewPagerView", "resetViews called");
    }

    @Override
    public View getView() {
        Logger.debug("AIViewPagerView", "getLayoutView called");
        return null;
    }

    @Override
    public int getCurrentIndex() {
        return R.layout.ai_content_main_layout_viewpager;
    }

    @Override
    public void updateDuration(long delayMillis) {
        Logger.debug("AIViewPagerView", "showDuration called " + delayMillis);
    }

    @Override
    public void notifyItemChanged(PlayItem item, int index) {
        Logger.debug("AIViewPagerView", "bindItem called");
        // notifyDataSetChanged rebinds every page, not only the one at index.
        updateMediaPalette(item);
        // Clearing here ends a pending switch even when onPageSelected never fires for it, as
        // happens when the target page is already selected.
        switching = false;
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void updatePlayItem(boolean isNext, PlayItem playItem) {
        // Must be set before setCurrentItem, because the smooth scroll triggers onPageSelected and
        // the callback reads this flag to avoid calling changeItem a second time.
        animating = true;
        AIAtmosphereContract.sAICommon.setSkipModuleCheck(!isNext);
        // Only the second entry becomes the new index; the first is only logged.
        int[] ints = getAdjacentIndexes(isNext);
        Logger.debug("AIViewPagerView", "switchAnimator called " + ints[0] + ", " + ints[1]);
        AIAtmosphereContract.sAICommon.setCurrentIndex(ints[1]);
        // The index is read back from sAICommon rather than taken from ints[1], so the pager lands
        // wherever sAICommon settled.
        viewPager.setCurrentItem(AIAtmosphereContract.sAICommon.getCurrentIndex(), true);
        contentViewModel.favoriteItemEvent.setValue(playItem);
        //animation
        progressView.reset();
    }

    @Override
    public boolean changeItem(boolean isNext) {
        Logger.debug("AIViewPagerView", "switchPlayItem called " + isNext);
        if (AIAtmosphereContract.sAICommon.canSwitch(isNext)) {
            switching = true;
            int[] ints = getAdjacentIndexes(isNext);
            // postValue delivers on the main thread later, so the switch happens asynchronously
            // through whoever observes indexesEvent; returning true only means the request was
            // queued.
            contentViewModel.indexesEvent.postValue(ints);
            return true;
        }
        Logger.debug("AIViewPagerView", "switchPlayItem not allow switch item");
        return false;
    }

    @Override
    public void updateProgress(long delayMillis) {
    }

    private void setupViewPager2() {
        Logger.debug("AIViewPagerView", "setupViewPager() called");
        // One page on each side stays laid out, so neighbours are drawn inside the padded
        // carousel.
        viewPager.setOffscreenPageLimit(1);
        // ViewPager2 holds its pages in an internal RecyclerView as its first child; the
        // instanceof check skips the padding if that child is anything else.
        View pagerChild = viewPager.getChildAt(0);
        if (pagerChild instanceof RecyclerView) {
            // Posted so it runs after the first layout pass; 450 px of padding on each side with
            // clipToPadding off lets the side pages show around the centred one.
            pagerChild.post(() -> {
                RecyclerView mRecyclerView = (RecyclerView) pagerChild;
                Logger.debug("AIViewPagerView", "setupViewPager() isRecyclerView " + mRecyclerView.getMeasuredWidth());
                int paddingWidth = 450;
                pagerChild.setPadding(paddingWidth, 0, paddingWidth, 0);
                mRecyclerView.setClipToPadding(false);
            });
        }
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                Logger.debug("AIViewPagerView", "onPageScrollStateChanged() called with: state = [" + state + "]");
                // Progress is hidden when a drag starts and shown again only when scrolling goes
                // idle; SETTLING leaves it as it is.
                switch (state) {
                    case ViewPager2.SCROLL_STATE_IDLE: {
                        //滑动结束
                        progressView.setVisibility(View.VISIBLE);
                        break;
                    }
                    case ViewPager2.SCROLL_STATE_DRAGGING: {
                        //刚开始滑动
                        progressView.setVisibility(View.GONE);
                    }

                    break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Logger.debug("AIViewPagerView", "onPageSelected called pos:" + position + "  isSwitching:" + switching);
                // Three cases: a pending changeItem switch, a programmatic move from
                // updatePlayItem, or a user swipe, and only the swipe starts a new switch.
                if (switching) {
                    switching = false;
                } else if (animating) {
                    //动画
                    animating = false;
                } else {
                    //手滑
                    final int index = AIAtmosphereContract.sAICommon.getCurrentIndex();
                    boolean isNext = false;
                    if (position > index) {
                        //下一首
                        isNext = true;
                    }
                    changeItem(isNext);
                }
            }
        });
    }

    private static void onPlayStatusChanged(AiPagerView pagerView, PlaybackState it) {
        pagerView.updatePlayStatus(it);
    }

    private void updatePlayStatus(PlaybackState modePlayStatus) {
        Logger.info("AIViewPagerView", "updatePlayStatus > " + modePlayStatus);
        switch (modePlayStatus) {
            case PLAYING: {
                // The player's progress value becomes the animation duration, and when it is
                // negative the current item's duration is used instead.
                long progress = AudioPlayerManager.getInstance().getProgress();
                PlayItem item = AiPlayManager.getInstance().getCurrentItem();
                if (progress < 0) {
                    progress = item.getDuration();
                }
                progressView.setDuration(progress);
                progressView.start();
            }
            break;
            case PAUSE:
            case PAUSE_BY_EVENT: {
                progressView.pause();
                break;
            }
            default:
                break;
        }
    }

    private void updateMediaPalette(PlayItem item) {
        String module = item.getModule();
        if (module != null) {
            // hashCode narrows the case and equals confirms the exact string; a null or unmatched
            // module leaves both palette images unchanged.
            switch (module.hashCode()) {
                case 2392787: {
                    if (module.equals("NEWS")) {
                        paletteView.setImageResource(R.mipmap.ai_palette_news);
                        paletteBgView.setImageResource(R.mipmap.ai_palette_music_bg);
                    }
                    break;
                }
                case 62628790: {
                    if (module.equals("AUDIO")) {
                        paletteView.setImageResource(R.mipmap.ai_palette_audio);
                        paletteBgView.setImageResource(R.mipmap.ai_palette_audio_bg);
                    }
                    break;
                }
                case 73725445: {
                    if (module.equals("MUSIC")) {
                        paletteBgView.setImageResource(R.mipmap.ai_palette_music_bg);
                        paletteView.setImageResource(R.mipmap.ai_palette_music);
                    }
                    break;
                }
                default:
                    return;
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
