/*
 * Binds the activity's title text and play-state view and routes clicks on the title, back button,
 * play-status area and search button to onViewClicked. Each clickable view is kept in a field so
 * unbind can remove its listener. unbind then drops every reference, so a second call throws.
 */
package com.baidu.car.radio.page.audiosublist;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.car.radio.R;
import com.baidu.media.ui.view.PlayStateAnimationView;

public class AudioSubListActivity_ViewBinding<T extends AudioSubListActivity> implements Unbinder {
    protected T target;

    private View titleView;
    private View backView;
    private View playStatusView;
    private View searchView;

    public AudioSubListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The title is both a bound field and a click target, so one lookup serves both, and the
        // error message names both uses.
        view = Utils.findRequiredView(source, R.id.tv_music_title, "field 'tvMusicTitle' and method 'onViewClicked'");
        target.tvMusicTitle = Utils.castView(view, R.id.tv_music_title, "field 'tvMusicTitle'", TextView.class);
        titleView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
        // main-thread pass, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivPlayStatus = Utils.findRequiredViewAsType(source, R.id.iv_play_status, "field 'ivPlayStatus'",
                PlayStateAnimationView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // v_play_status is the click area; the animated view bound above uses the separate id
        // iv_play_status.
        view = Utils.findRequiredView(source, R.id.v_play_status, "method 'onViewClicked'");
        playStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_img, "method 'onViewClicked'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvMusicTitle = null;
        target.ivPlayStatus = null;

        // Listeners are removed before the fields are nulled, so the views no longer call back
        // into the activity.
        titleView.setOnClickListener(null);
        titleView = null;
        backView.setOnClickListener(null);
        backView = null;
        playStatusView.setOnClickListener(null);
        playStatusView = null;
        searchView.setOnClickListener(null);
        searchView = null;

        this.target = null;
    }

}
