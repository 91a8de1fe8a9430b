/*
 * Binds AudioSubActivity's views. The constructor finds seven required views in source, assigns
 * tvMusicTitle, ivPlayStatus and ivPlayStatusLeft on the target, and gives all seven a debouncing
 * click listener that calls onViewClicked. Unlike the AudioActivity binding, iv_play_status is
 * clickable here. unbind clears the fields, detaches each stored view's listener and then drops
 * the target, so it can succeed only once.
 */
package com.baidu.car.radio.page.audio;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.car.radio.R;
import com.baidu.media.ui.view.PlayStateAnimationView;

public class AudioSubActivity_ViewBinding<T extends AudioSubActivity> implements Unbinder {
    protected T target;
    /**
     * Kept for unbind only; each one holds a view whose click listener must be removed there.
     */
    private View viewMusicTitle;
    private View viewPlayStatus;
    private View viewPlayStatusLeft;
    private View viewBack;
    private View viewPlayStatusBar;
    private View viewSearch;
    private View viewPlayingTitle;

    public AudioSubActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing id makes findRequiredView throw, with the description naming the field and
        // method the view was meant for.
        view = Utils.findRequiredView(source, R.id.tv_music_title, "field 'tvMusicTitle' and method 'onViewClicked'");
        target.tvMusicTitle = Utils.castView(view, R.id.tv_music_title, "field 'tvMusicTitle'", TextView.class);
        viewMusicTitle = view;
        // The debouncing listener ignores further clicks until its reset, posted to the main
        // thread, has run, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Both a field and a click source here, which matches the iv_play_status branch in
        // AudioSubActivity.onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_play_status, "field 'ivPlayStatus' and method 'onViewClicked'");
        target.ivPlayStatus = Utils.castView(view, R.id.iv_play_status, "field 'ivPlayStatus'", PlayStateAnimationView.class);
        viewPlayStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play_status_left, "field 'ivPlayStatusLeft' and method 'onViewClicked'");
        target.ivPlayStatusLeft = Utils.castView(view, R.id.iv_play_status_left, "field 'ivPlayStatusLeft'", PlayStateAnimationView.class);
        viewPlayStatusLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining views are bound for clicks only and are not assigned to any field.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_play_status, "method 'onViewClicked'");
        viewPlayStatusBar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_img, "method 'onViewClicked'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_playing_title, "method 'onViewClicked'");
        viewPlayingTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;

        // A second unbind finds the target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the fields stops the activity from holding the views after unbinding.
        target.tvMusicTitle = null;
        target.ivPlayStatus = null;
        target.ivPlayStatusLeft = null;

        // Each listener is removed through its stored view before that reference is dropped, since
        // the stored view is the only handle to it here.
        viewMusicTitle.setOnClickListener(null);
        viewMusicTitle = null;
        viewPlayStatus.setOnClickListener(null);
        viewPlayStatus = null;
        viewPlayStatusLeft.setOnClickListener(null);
        viewPlayStatusLeft = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewPlayStatusBar.setOnClickListener(null);
        viewPlayStatusBar = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewPlayingTitle.setOnClickListener(null);
        viewPlayingTitle = null;

        this.target = null;
    }
}
