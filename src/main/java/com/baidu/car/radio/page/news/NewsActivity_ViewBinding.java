/*
 * Wires NewsActivity's views and click handlers, and undoes that wiring. The title view is bound
 * both as a field and as a click target, and the play animation view only as a field. The back,
 * play-status and search views are only click targets. All four click targets forward to
 * onViewClicked through debouncing listeners. unbind clears every field and listener and can
 * succeed only once.
 */
package com.baidu.car.radio.page.news;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.car.radio.R;
import com.baidu.media.ui.view.PlayStateAnimationView;

/**
 * description: NewsActivity ViewBinding
 */

public class NewsActivity_ViewBinding<T extends NewsActivity> implements Unbinder {

    protected T target;
    private View musicTitleView;
    private View backView;
    private View playStatusView;
    private View searchView;

    public NewsActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // One lookup serves both the field and the click listener; castView then checks that the
        // view is a TextView.
        View view = Utils.findRequiredView(source, R.id.tv_music_title, "field 'tvMusicTitle' and method 'onViewClicked'");
        target.tvMusicTitle = Utils.castView(view, R.id.tv_music_title, "field 'tvMusicTitle'", TextView.class);

        musicTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // iv_play_status is the animated view held as a field, while clicks come from the separate
        // v_play_status view bound below.
        target.ivPlayStatus = Utils.findRequiredViewAsType(source, R.id.iv_play_status, "field 'ivPlayStatus'", PlayStateAnimationView.class);


        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        playStatusView = Utils.findRequiredView(source, R.id.v_play_status, "method 'onViewClicked'");
        playStatusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        searchView = Utils.findRequiredView(source, R.id.search_img, "method 'onViewClicked'");
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means the bindings were already cleared, so this call throws.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tvMusicTitle = null;
        target.ivPlayStatus = null;

        musicTitleView.setOnClickListener(null);
        musicTitleView = null;

        backView.setOnClickListener(null);
        backView = null;

        playStatusView.setOnClickListener(null);
        playStatusView = null;

        searchView.setOnClickListener(null);
        searchView = null;
        // Clearing target makes any later unbind call throw.
        this.target = null;
    }
}
