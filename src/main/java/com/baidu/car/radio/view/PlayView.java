/*
 * A play/pause button swaps its icon with the playing state, shows a spinner while loading and
 * gives up on loading after a timeout. setPlaying and setLoading store their flag at once and post
 * the visible change to the view's message queue, the loading one after 600 ms. When loading
 * starts, applyLoading runs a 10-second CountDownTimer. When the timer finishes, the view
 * announces a network error if offline, and if it is still loading it resets itself to not loading
 * and not playing. Icons and tint are resolved through the skin library and reapplied in
 * applySkin, and every click is also reported to StatCenter as play or pause.
 */
package com.baidu.car.radio.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.analytics.event.StatCenter;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.utils.LogUtils;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;
import com.baidu.car.radio.vts.widget.PreformClickManager;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * 播放view
 */
public final class PlayView extends FrameLayout implements SkinCompatSupportable {
    public static final Companion Companion = new Companion(null);

    private final ImageView playButton;
    private final ProgressBar loadingIndicator;
    private final long tickIntervalMs = 1000;
    private final long timeoutMs = 10 * 1000;
    /**
     * Ticks every 1000 ms and finishes after 10000 ms. The ticks only mark countingDown.
     */
    private final CountDownTimer loadingTimer;

    private int playIconRes;
    private int pauseIconRes;

    /**
     * Color-state-list resource that tints both the button and the spinner. -1 means none was
     * given, and applyTint then does nothing.
     */
    private int tintRes;
    /**
     * Read from the styleable. 0, the default, gives the play button a borderless ripple
     * background.
     */
    private int rippleType;

    /**
     * Set on the first tick and cleared in onFinish and in setPlaying. A cancelTimer() before the
     * finish leaves it true, and applyLoading then skips starting the timer.
     */
    private boolean countingDown;
    /**
     * Written by the setters and read from posted runnables and timer callbacks, so volatile makes
     * the latest write visible.
     */
    private volatile boolean playing;
    private volatile boolean loading;
    /**
     * True once applyLoading has taken the start path. It blocks further starts until
     * applyPlaying(true) clears it.
     */
    private volatile boolean timerStarted;

    public PlayView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PlayView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        loadingTimer = new CountDownTimer(timeoutMs, tickIntervalMs) {
            @Override
            public void onFinish() {
                // The network check and error announcement run on every timeout, even if loading
                // has already ended.
                Logger.info("PlayView", "PlayView loading timeout");
                boolean connected = NetStateManager.getInstance().isConnected();
                if (!connected) {
                    PlaybackController.getInstance().play(ResourceUtils.getString(R.string.net_work_error));
                }
                // setPlaying(false) also cancels the timer and clears countingDown, so the line
                // after this block matters only when loading had already ended.
                if (isLoading()) {
                    setLoading(false);
                    setPlaying(false);
                }
                countingDown = false;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                Logger.warn("PlayView", "PlayView loading onTick");
                countingDown = true;
            }
        };
        View view = View.inflate(context, R.layout.play_view, this);
        View imgPlay = view.findViewById(R.id.img_play);
        this.playButton = (ImageView) imgPlay;
        View viewLoading = view.findViewById(R.id.view_loading);
        this.loadingIndicator = (ProgressBar) viewLoading;
        // Indexes follow R.styleable.PlayView: 2 is the play icon, 1 the pause icon, 0 the tint
        // and 3 the ripple type. The mipmap defaults apply when the icon attributes are absent.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.PlayView);
        this.playIconRes = attributes.getResourceId(2, R.mipmap.ic_play_big);
        this.pauseIconRes = attributes.getResourceId(1, R.mipmap.ic_pause_big);
        this.tintRes = attributes.getResourceId(0, -1);
        this.rippleType = attributes.getInteger(3, 0);
        attributes.recycle();
        if (this.rippleType == 0) {
            // Resolves the theme's borderless selectable background as a ripple for the button,
            // and sets the frame itself transparent.
            TypedArray type = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackgroundBorderless});
            Logger.info("PlayView", "rippleType > " + this.rippleType);
            Drawable drawable = type.getDrawable(0);
            Logger.info("PlayView", "rippleBackground > " + drawable);
            this.playButton.setBackground(drawable);
            type.recycle();

            setBackgroundColor(Color.TRANSPARENT);
        }
        // The initial state is not playing, so the play icon is shown first.
        applyPlayIcon();
        applyTint();
        PreformClickManager.setDotTag(this);
    }

    /**
     * Runs 600 ms after setLoading. Visibility follows the loading field at run time (0 is
     * VISIBLE, 8 is GONE), while the timer decision uses the argument captured at call time, and
     * false only hides and never stops a running timer. Example: setLoading(true) then
     * setLoading(false) within 600 ms hides the spinner in both runnables, yet the first one still
     * starts the timer.
     */
    private static final void applyLoading(PlayView playView, boolean loading) {
        playView.loadingIndicator.setVisibility(playView.loading ? 0 : 8);
        if (loading) {
            if (playView.timerStarted) {
                return;
            }
            playView.timerStarted = true;
            // timerStarted is already set when this branch returns, so the skipped start is not
            // retried on the next setLoading(true).
            if (playView.countingDown) {
                return;
            }
            playView.loadingTimer.start();
        }
    }

    /**
     * Clearing timerStarted only when playing turns true lets the next loading round start a fresh
     * timeout.
     */
    private static final void applyPlaying(boolean playing, PlayView playView) {
        if (playing) {
            playView.applyPauseIcon();
            playView.timerStarted = false;
        } else {
            playView.applyPlayIcon();
        }
    }

    /**
     * The id is passed through checkResourceId and stored back. A result of 0 leaves the current image
     * unchanged.
     */
    private final void applyPauseIcon() {
        int resId = SkinCompatHelper.checkResourceId(this.pauseIconRes);
        this.pauseIconRes = resId;
        if (resId != 0) {
            this.playButton.setImageDrawable(SkinCompatResources.getDrawable(getContext(), this.pauseIconRes));
        }
    }

    private final void applyPlayIcon() {
        int resId = SkinCompatHelper.checkResourceId(this.playIconRes);
        this.playIconRes = resId;
        if (resId != 0) {
            this.playButton.setImageDrawable(SkinCompatResources.getDrawable(getContext(), this.playIconRes));
        }
    }

    @Override
    public void applySkin() {
        // Picks the icon by the current playing flag, so a skin change keeps the shown state.
        if (this.playing) {
            applyPauseIcon();
        } else {
            applyPlayIcon();
        }
        applyTint();
    }

    /**
     * The same ColorStateList tints both the button image and the spinner. A null list from the
     * skin library leaves both as they are.
     */
    private final void applyTint() {
        int tint = this.tintRes;
        if (tint != -1) {
            this.tintRes = SkinCompatHelper.checkResourceId(tint);
            if (!(this.tintRes == 0)) {
                ColorStateList colorStateList = SkinCompatResources.getColorStateList(getContext(), this.tintRes);
                if (colorStateList != null) {
                    this.playButton.setImageTintList(colorStateList);
                    this.loadingIndicator.setIndeterminateTintList(colorStateList);
                }
            }
        }
    }

    /**
     * Takes effect at once through applySkin(), but the play icon is shown only while not playing.
     */
    public final void setPlayIcon(int playIconRes) {
        this.playIconRes = playIconRes;
        applySkin();
    }

    /**
     * Shown at once through applySkin() only while playing.
     */
    public final void setPauseIcon(int pauseIconRes) {
        this.pauseIconRes = pauseIconRes;
        applySkin();
    }

    public final boolean isPlaying() {
        return this.playing;
    }

    public final boolean isLoading() {
        return this.loading;
    }

    /**
     * Stops a pending timeout without clearing countingDown or timerStarted.
     */
    public final void cancelTimer() {
        CountDownTimer countDownTimer = this.loadingTimer;
        if (countDownTimer == null) {
            return;
        }
        countDownTimer.cancel();
    }

    /**
     * synchronized with setPlaying, so the bodies of the two setters never run at the same time on
     * one view.
     */
    public final synchronized void setLoading(final boolean loading) {
        Logger.info("PlayView", "PlayView loading..." + loading + ' ' + this.timerStarted);
        this.loading = loading;
        postDelayed(new Runnable() {
            @Override
            public final void run() {
                applyLoading(PlayView.this, loading);
            }
        }, 600);
    }

    /**
     * The timeout is cancelled and countingDown cleared synchronously, before the icon change is
     * posted.
     */
    public final synchronized void setPlaying(final boolean playing) {
        Logger.info("PlayView", "PlayView setPlaying..." + playing);
        this.playing = playing;
        this.loadingTimer.cancel();
        this.countingDown = false;
        post(new Runnable() {
            @Override
            public final void run() {
                applyPlaying(playing, PlayView.this);
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // Every listener, including null, is wrapped so that the click is also reported.
        super.setOnClickListener(new ClickListenerWrapper(onClickListener));
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    private final class ClickListenerWrapper implements OnClickListener {
        private final OnClickListener delegate;

        public ClickListenerWrapper(OnClickListener onClickListener) {
            this.delegate = onClickListener;
        }

        @Override
        public void onClick(View view) {
            // The wrapped listener runs first, so the action reads isPlaying() after it. A
            // listener that calls setPlaying synchronously therefore changes the reported action,
            // because the flag is written at once.
            OnClickListener onClickListener = this.delegate;
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
            StatCenter companion = StatCenter.getSharedInstance();
            String action = PlayView.this.isPlaying() ? "pause" : "play";
            LogUtils logUtils = LogUtils.instance;
            String module = LogUtils.buildTag(AudioPlayerManager.getInstance().getCurrentItem());
            LogUtils logUtils2 = LogUtils.instance;
            String audioSource = LogUtils.sourceNameOf(AudioPlayerManager.getInstance().getCurrentItem());
            // trigger_module is always "4". module and audio_source are derived by LogUtils from
            // the player's current item.
            companion.report(action, MapsKt.mapOf(new Pair<>("trigger_module", "4"), new Pair<>("module",
                    module), new Pair<>("audio_source", audioSource)));
        }
    }
}
