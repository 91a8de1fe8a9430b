/*
 * Connects MediaListIconTitle2ViewHolder to its row layout in the ButterKnife style: the
 * constructor looks up each view by id and stores it in the holder's field of the same role.
 * unbind later sets those fields back to null and can run only once.
 */
package com.baidu.car.radio.page.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.car.radio.R;
import com.baidu.media.ui.view.PlayStateAnimationView;

public class MediaListIconTitle2ViewHolder_ViewBinding<T extends MediaListIconTitle2ViewHolder> implements Unbinder {
  protected T target;

  public MediaListIconTitle2ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing or the view has another type, and
    // its message names the field.
    target.ivAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'ivAlbum'", FrameLayout.class);
    target.ivPlayState = Utils.findRequiredViewAsType(source, R.id.iv_play_state, "field 'ivPlayState'", PlayStateAnimationView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.ivMic = Utils.findRequiredViewAsType(source, R.id.iv_mic, "field 'ivMic'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAlbum = null;
    target.ivPlayState = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.ivMic = null;

    // Clearing target marks this binding as used up.
    this.target = null;
  }
}
