/*
 * Binds HomeActivity's four clickable views so each one calls onViewClicked with the tapped view.
 * Two of them are also stored in the activity's fields. unbind removes every listener and clears
 * those fields.
 */
package com.baidu.car.radio.page.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.car.radio.R;
import com.baidu.media.ui.view.PlayStateAnimationView;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
    protected T target;
    private View viewTvMusic;

    private View viewIvPlayStatus;

    private View viewBgPlaystatusFco;

    private View viewIvBack;

    public HomeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // tv_music is both kept as the activity's tvMusic field and wired for clicks;
        // findRequiredView throws if the id is missing.
        view = Utils.findRequiredView(source, R.id.tv_music, "field 'tvMusic' and method 'onViewClicked'");
        target.tvMusic = view;
        viewTvMusic = view;
        // The clicked view is passed on, because onViewClicked tells the targets apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play_status, "field 'ivPlayStatus' and method 'onViewClicked'");
        // castView throws if iv_play_status is not a PlayStateAnimationView, so the field's type
        // is checked at bind time.
        target.ivPlayStatus = Utils.castView(view, R.id.iv_play_status, "field 'ivPlayStatus'", PlayStateAnimationView.class);
        viewIvPlayStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // bg_playstatus_fco and iv_back are kept only so that unbind can remove their listeners;
        // the activity has no fields for them.
        view = Utils.findRequiredView(source, R.id.bg_playstatus_fco, "method 'onViewClicked'");
        viewBgPlaystatusFco = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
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
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvMusic = null;
        target.ivPlayStatus = null;

        // Removing all four listeners lets the views stop holding a reference to the activity.
        viewTvMusic.setOnClickListener(null);
        viewTvMusic = null;
        viewIvPlayStatus.setOnClickListener(null);
        viewIvPlayStatus = null;
        viewBgPlaystatusFco.setOnClickListener(null);
        viewBgPlaystatusFco = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;

        this.target = null;
    }
}
