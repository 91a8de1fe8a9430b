/*
 * Binds one AI play item to a page: title, tags, a seek bar with elapsed and total times, and a
 * clock text shown only in atmosphere mode. Times arrive in milliseconds and are passed through
 * MathUtils.roundToThousand before they reach the seek bar. A user drag is written back to
 * AiPlayManager when the finger lifts, and dragging to the very end seeks to 0 and asks the
 * listener to fling to the next item. The progress area's bounds are published to ViewUtil once,
 * after the first layout that finds none stored.
 */
package com.baidu.car.radio.home.ai.holder;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.utils.MathUtils;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.DateFormatter;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.AiPlayManager;
import com.baidu.car.radio.util.ViewUtil;
import com.baidu.car.radio.view.AIViewContainer;

/**
 * 通用viewholder
 */
public class AiViewHolder {
    protected ConstraintLayout progressArea;
    protected SeekBar progressBar;
    protected TextView progressText;
    protected TextView totalText;
    protected ImageView playButton;
    protected Group normalGroup;
    protected TextView titleView;
    protected LinearLayout tagsContainer;
    //用于显示时间(只会在沉浸式场景中显示)
    protected TextView timeText;
    protected FrameLayout imageContainer;
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch.
     */
    protected transient volatile boolean tracking;
    protected boolean atmosphereMode;
    /**
     * Read once from resources and reused as the tag size on every bind.
     */
    protected final int tagSize;
    protected Context context;
    /**
     * May be null (ClockViewHolder passes null); it is checked before use and only told when a
     * drag ends at the bar's max.
     */
    private AIViewContainer.ScrollerListener listener;
    /**
     * Counts user-driven changes in the current drag and gives the next key in progressHistory;
     * both are reset when the drag ends.
     */
    private int seekCount = 0;
    private final SparseIntArray progressHistory = new SparseIntArray();

    public AiViewHolder(Context context, View view, AIViewContainer.ScrollerListener listener) {
        this.context = context;
        tagSize = ResourceUtils.getInteger(R.integer.ai_tags_singer_size);
        this.listener = listener;
        bindViews(view);
    }

    /**
     * 记录进度区域的坐标
     */
    private void reportProgressArea() {
        // Registers only while ViewUtil holds no area; since bindItem calls this again, each bind
        // adds a listener until one layout has stored the bounds.
        if (ViewUtil.getProgressArea().isEmpty()) {
            progressArea.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removed at once so the bounds come from the first layout only.
                            progressArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int widthSpec = View.MeasureSpec.makeMeasureSpec(
                                    0,
                                    View.MeasureSpec.UNSPECIFIED);
                            int heightSpec = View.MeasureSpec.makeMeasureSpec(
                                    0,
                                    View.MeasureSpec.UNSPECIFIED);
                            // Measuring with UNSPECIFIED specs gives the content height. Width
                            // comes from the laid-out view, and the bounds are relative to the
                            // parent: left 40, top 600, width 800 and measured height 60 give (40,
                            // 600, 840, 660).
                            progressArea.measure(widthSpec, heightSpec);
                            int l = progressArea.getLeft();
                            int t = progressArea.getTop();
                            int r = l + progressArea.getWidth();
                            int b = t + progressArea.getMeasuredHeight();
                            Logger.debug("AIViewHolder", "progressViewArea onGlobalLayout() l: " + l + " t " + t
                                    + " r " + r + " b " + b);
                            ViewUtil.setProgressArea(l, t, r, b);
                        }
                    });
        }
    }

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.ai_switch_mode_title);
        tagsContainer = view.findViewById(R.id.ai_switch_mode_tags);
        progressArea = view.findViewById(R.id.ai_progress_control_area);
        progressText = view.findViewById(R.id.tv_progress);
        totalText = view.findViewById(R.id.tv_progress_total);
        timeText = view.findViewById(R.id.ai_atmosphere_time);
        progressBar = view.findViewById(R.id.sb_progress);
        playButton = view.findViewById(R.id.ai_atmosphere_play);
        normalGroup = view.findViewById(R.id.ai_normal_group);
        imageContainer = view.findViewById(R.id.ai_img_parent_layout);
        // Forced visible at bind time; ClockViewHolder hides it again in atmosphere mode.
        progressArea.setVisibility(View.VISIBLE);
        progressArea.requestFocusFromTouch();
        setupSeekBar();
        reportProgressArea();
    }

    private void setupSeekBar() {
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are recorded: setProgress calls from showProgress arrive with
                // fromUser false, so they add no history and do not re-enter showProgress.
                if (fromUser) {
                    // Keys run 0, 1, 2 and onward in drag order.
                    progressHistory.put(seekCount, progress);
                    seekCount++;
                    showProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Logger.info("AIViewHolder", "onStartTrackingTouch");
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Logger.info("AIViewHolder", "onStopTrackingTouch " + seekBar.getProgress());
                tracking = false;
                final long max = seekBar.getMax();
                final long progress = seekBar.getProgress();
                // Runs before the history is cleared because it reads the first and last entries.
                reportSeekSpeed(max);
                seekCount = 0;
                progressHistory.clear();
                // 判断是否到达末尾
                if (progress >= max) {
                    Logger.info("AIViewHolder", "trackSeekBar switchNext");
                    seekWithRetry(0);
                    if (listener != null) {
                        listener.onFlingSwitch(true);
                    }
                } else {
                    seekWithRetry(progress);
                }
            }
        });
    }

    private void reportSeekSpeed(long max) {
        // 计算拖拽速度
        if (seekCount > 3) {
            final int pos0 = progressHistory.get(0);
            final int posn = progressHistory.get(seekCount - 1);
            MathUtils.safeDivide(Math.abs(posn - pos0), max);
        }
    }

    /**
     * seek下，对于出有错误/暂停的情况重新play下，然后再seek
     *
     * @param progress 进度值
     */
    private void seekWithRetry(long progress) {
        final PlayItem playItem = AiPlayManager.getInstance().getCurrentItem();
        // Playback is started or resumed before any seek, even when there is no current item.
        AiPlayManager.getInstance().startOrContinuePlay();
        if (playItem == null) {
            return;
        }
        // 出错的情况再play一次
        if (playItem.getPlayStatus() == PlaybackState.FAILED) {
            AiPlayManager.getInstance().startOrContinuePlay();
            // 播放延迟执行seek
            ThreadUtils.postDelayed(() -> seekDelayed(progress), 300L);
        } else {
            // 其他情况直接seek就可以了。
            AiPlayManager.getInstance().seekTo(progress);
        }
    }

    private void seekTo(long progress) {
        AiPlayManager.getInstance().seekTo(progress);
    }

    private void setSeekBarProgress(long progress) {
        // Negative values are clamped to 0 before the bar sees them.
        final int pos = Math.max(0, (int) progress);
        progressBar.setProgress(pos);
    }

    private static void seekDelayed(long progress) {
        AiPlayManager.getInstance().seekTo(progress);
    }

    public void setDuration(long duration) {
        Logger.info("AIViewHolder", "showDuration duration=" + duration);
        // A negative duration is ignored, so the bar max and total text keep their last values;
        // zero sets max 0 and shows "--:--".
        if (duration < 0) {
            return;
        }
        // The bar max uses the same rounding that showProgress applies to the bar position, so a
        // progress equal to the duration maps to the same bar value.
        final long newDuration = MathUtils.roundToThousand(duration);
        final int mx = Math.max(0, (int) newDuration);
        progressBar.setMax(mx);
        totalText.setText(duration > 0 ? DateFormatter.formatDuration(newDuration) : "--:--");
    }

    protected void showTags(PlayItem playItem) {
        // Old tags are always removed first, so a null item leaves the container empty.
        tagsContainer.removeAllViews();
        if (playItem != null) {
            final int tagHeight = ResourceUtils.getDimensionPixelSize(R.dimen.ai_tags_height);
            ViewUtil.addMediaTags(context, tagsContainer, playItem, false, tagHeight, tagSize, false);
        }
    }

    public void bindItem(PlayItem currentPlayItem, int pos) {
        // Re-armed on each bind in case no area has been stored yet.
        reportProgressArea();
        // Callers must pass a non-null item, since it is read here and in the fallbacks below.
        titleView.setText(currentPlayItem.getTitle());
        //是沉浸式模式
        normalGroup.setVisibility(atmosphereMode ? View.GONE : View.VISIBLE);
        long duration = 0;
        long progress = 0;
        // 获取当前播放的进度与长度。
        if (currentPlayItem != null && currentPlayItem.equals(AiPlayManager.getInstance().getCurrentItem())) {
            duration = AiPlayManager.getInstance().getDuration();
            progress = AiPlayManager.getInstance().getProgress();
            Logger.info("AIViewHolder", "onBindItemView, use progress/duration from player " + progress + "/" + duration);
        }
        // A trial resource gets its trial window as its duration, for example tryEnd 30000 and
        // tryBegin 0 give 30000; other items use their own duration.
        if (duration <= 0) {
            if (currentPlayItem.isTrialResource()) {
                duration = currentPlayItem.getTryEnd() - currentPlayItem.getTryBegin();
                Logger.info("AIViewHolder", "onBindItemView, trial resource, duration = " + duration);
            } else {
                duration = currentPlayItem.getDuration();
                Logger.info("AIViewHolder", "onBindItemView, normal resource, duration = " + duration);
            }
        }
        // A player progress of 0 at the very start also falls back to the progress stored in the
        // item.
        if (progress <= 0) {
            progress = currentPlayItem.getProgress();
            Logger.info("AIViewHolder", "onBindItemView, use progress in item " + progress);
        }
        showProgress(progress);
        setDuration(duration);
        //显示歌手等信息
        showTags(currentPlayItem);
    }

    /**
     * 设置为沉浸式模式
     *
     * @param isAtmosphere bool
     */
    public void setAtmosphereMode(boolean isAtmosphere) {
        atmosphereMode = isAtmosphere;
        // The play button and normal group are hidden in both modes; bindItem shows the normal
        // group again outside atmosphere mode.
        playButton.setVisibility(View.GONE);
        normalGroup.setVisibility(View.GONE);
        timeText.setVisibility(atmosphereMode ? View.VISIBLE : View.GONE);
    }

    public void showProgress(long progress) {
        Logger.info("AIViewHolder", "showProgress progress= " + progress);
        if (progress < 0) {
            return;
        }
        progressText.setText(progress >= 0 ? DateFormatter.formatDuration(progress) : "--:--");
        // The bar position is rounded like the bar max in setDuration, while the label shows the
        // exact value.
        setSeekBarProgress(MathUtils.roundToThousand(progress));
    }
}
