/*
 * Binds the music page's layout to MusicActivity. It looks up each required view under the given
 * source view, stores seven of them in the activity's fields, and sends clicks on twelve views to
 * onViewClicked through debouncing listeners. Each clickable view is also kept in a private field
 * so that unbind can detach its listener. unbind nulls the activity fields and those views; a
 * second call throws.
 */
package com.baidu.car.radio.page.music;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.car.radio.R;
import com.baidu.media.ui.view.PlayStateAnimationView;

public class MusicActivity_ViewBinding<T extends MusicActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  protected T target;

  private View viewTvMusicTitle;

  private View viewIvAccountLeft;

  private View viewTvAccountLeft;

  private View viewIvBack;

  private View viewClOne;

  private View viewIvPlayStatusLeft;

  private View viewVPlayStatus;

  private View viewSearchImg;

  private View viewIbsvBack;

  private View viewIvAccount;

  private View viewTvPlayingTitle;

  private View viewClTwo;

  /**
   * Utils.findRequiredView throws when an id is missing from source, so the layout must contain
   * every id looked up here.
   */
  public MusicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_music_title, "field 'tvMusicTitle' and method 'onViewClicked'");
    target.tvMusicTitle = Utils.castView(view, R.id.tv_music_title, "field 'tvMusicTitle'", TextView.class);
    viewTvMusicTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_play_status is stored in the activity but gets no click listener.
    target.ivPlayStatus = Utils.findRequiredViewAsType(source, R.id.iv_play_status, "field 'ivPlayStatus'", PlayStateAnimationView.class);
    // The ivAccount field is bound to iv_account_left, not to iv_account, so loadAccountAvatar
    // draws into iv_account_left.
    view = Utils.findRequiredView(source, R.id.iv_account_left, "field 'ivAccount' and method 'onViewClicked'");
    target.ivAccount = Utils.castView(view, R.id.iv_account_left, "field 'ivAccount'", ImageView.class);
    viewIvAccountLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_left, "field 'tvAccount' and method 'onViewClicked'");
    target.tvAccount = Utils.castView(view, R.id.tv_account_left, "field 'tvAccount'", TextView.class);
    viewTvAccountLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // backView is kept as a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backView' and method 'onViewClicked'");
    target.backView = view;
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_one, "field 'clUserCenter' and method 'onViewClicked'");
    target.clUserCenter = Utils.castView(view, R.id.cl_one, "field 'clUserCenter'", ConstraintLayout.class);
    viewClOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_status_left, "field 'ivPlayStatusLeft' and method 'onViewClicked'");
    target.ivPlayStatusLeft = Utils.castView(view, R.id.iv_play_status_left, "field 'ivPlayStatusLeft'", PlayStateAnimationView.class);
    viewIvPlayStatusLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, views are only wired for clicks and are not stored in the activity;
    // onViewClicked tells them apart by their id.
    view = Utils.findRequiredView(source, R.id.v_play_status, "method 'onViewClicked'");
    viewVPlayStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_img, "method 'onViewClicked'");
    viewSearchImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibsv_back, "method 'onViewClicked'");
    viewIbsvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_account, "method 'onViewClicked'");
    viewIvAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_playing_title, "method 'onViewClicked'");
    viewTvPlayingTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_two, "method 'onViewClicked'");
    viewClTwo = view;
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
    // A second call to unbind stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's fields are nulled first; then each listener is removed before its view
    // reference is dropped.
    target.tvMusicTitle = null;
    target.ivPlayStatus = null;
    target.ivAccount = null;
    target.tvAccount = null;
    target.backView = null;
    target.clUserCenter = null;
    target.ivPlayStatusLeft = null;

    viewTvMusicTitle.setOnClickListener(null);
    viewTvMusicTitle = null;
    viewIvAccountLeft.setOnClickListener(null);
    viewIvAccountLeft = null;
    viewTvAccountLeft.setOnClickListener(null);
    viewTvAccountLeft = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewClOne.setOnClickListener(null);
    viewClOne = null;
    viewIvPlayStatusLeft.setOnClickListener(null);
    viewIvPlayStatusLeft = null;
    viewVPlayStatus.setOnClickListener(null);
    viewVPlayStatus = null;
    viewSearchImg.setOnClickListener(null);
    viewSearchImg = null;
    viewIbsvBack.setOnClickListener(null);
    viewIbsvBack = null;
    viewIvAccount.setOnClickListener(null);
    viewIvAccount = null;
    viewTvPlayingTitle.setOnClickListener(null);
    viewTvPlayingTitle = null;
    viewClTwo.setOnClickListener(null);
    viewClTwo = null;

    this.target = null;
  }
}
