/*
 * Connects RecentPlayActivity's views to its fields and click handler, in the form ButterKnife
 * bindings take. The constructor finds each required view inside the source view, stores four of
 * them in the activity's fields and sends clicks on six views to onViewClicked through debouncing
 * listeners. Each clicked view is also kept in a field of its own so that unbind can remove its
 * listener. unbind clears the fields and listeners and may succeed only once.
 */
package com.baidu.car.radio.page.recent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.car.radio.R;
import com.baidu.media.ui.view.PlayStateAnimationView;

public class RecentPlayActivity_ViewBinding<T extends RecentPlayActivity> implements Unbinder {
    /**
     * Set to null by unbind; a second unbind detects this and throws.
     */
    protected T target;

    private View viewIvBack;

    private View viewTvPlayingTitle;

    private View viewTvMusicTitle;

    private View viewIvPlayStatusLeft;

    private View viewVPlayStatus;

    private View viewSearchImg;

    public RecentPlayActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_music_title, "field 'tvMusicTitle' and method 'onViewClicked'");
        target.tvMusicTitle = Utils.castView(view, R.id.tv_music_title, "field 'tvMusicTitle'", TextView.class);
        viewTvMusicTitle = view;
        // DebouncingOnClickListener ignores further clicks on any of its instances until the next
        // frame after a handled click, so a double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_img, "field 'ivSearch' and method 'onViewClicked'");
        target.ivSearch = Utils.castView(view, R.id.search_img, "field 'ivSearch'", ImageView.class);
        viewSearchImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_play_status is stored in a field but gets no click listener.
        target.ivPlayStatus = Utils.findRequiredViewAsType(source, R.id.iv_play_status, "field 'ivPlayStatus'", PlayStateAnimationView.class);
        view = Utils.findRequiredView(source, R.id.iv_play_status_left, "field 'ivPlayStatusLeft' and method 'onViewClicked'");
        target.ivPlayStatusLeft = Utils.castView(view, R.id.iv_play_status_left, "field 'ivPlayStatusLeft'", PlayStateAnimationView.class);
        viewIvPlayStatusLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This view and the next two have no field on the activity; only their click listeners are
        // set.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_play_status, "method 'onViewClicked'");
        viewVPlayStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_playing_title, "method 'onViewClicked'");
        viewTvPlayingTitle = view;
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
        // Checking the local copy makes a repeated unbind fail with IllegalStateException instead
        // of calling into views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvMusicTitle = null;
        target.ivSearch = null;
        target.ivPlayStatus = null;
        target.ivPlayStatusLeft = null;

        // Removing the listeners means these views no longer hold listeners that reference the
        // activity through target.
        viewTvMusicTitle.setOnClickListener(null);
        viewTvMusicTitle = null;
        viewSearchImg.setOnClickListener(null);
        viewSearchImg = null;
        viewIvPlayStatusLeft.setOnClickListener(null);
        viewIvPlayStatusLeft = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewVPlayStatus.setOnClickListener(null);
        viewVPlayStatus = null;
        viewTvPlayingTitle.setOnClickListener(null);
        viewTvPlayingTitle = null;

        this.target = null;
    }
}
