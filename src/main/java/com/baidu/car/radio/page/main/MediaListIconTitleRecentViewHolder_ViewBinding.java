/*
 * Connects MediaListIconTitleRecentViewHolder to its row layout: the constructor looks up six
 * views by id and stores them in the holder's fields. unbind sets them back to null and can run
 * only once.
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

public class MediaListIconTitleRecentViewHolder_ViewBinding<T extends MediaListIconTitleRecentViewHolder> implements Unbinder {
  protected T target;

  public MediaListIconTitleRecentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has the wrong view type, and the message names
    // the field.
    target.ivAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'ivAlbum'", FrameLayout.class);
    target.ivPlayState = Utils.findRequiredViewAsType(source, R.id.iv_play_state, "field 'ivPlayState'", PlayStateAnimationView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivPlayBg = Utils.findRequiredViewAsType(source, R.id.iv_play_bg, "field 'ivPlayBg'", ImageView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    // The ivTypeIcon field is filled from the view with id iv_sub_icon, so the field name and the
    // id name differ.
    target.ivTypeIcon = Utils.findRequiredViewAsType(source, R.id.iv_sub_icon, "field 'ivTypeIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAlbum = null;
    target.ivPlayState = null;
    target.tvTitle = null;
    target.ivPlayBg = null;
    target.tvSubTitle = null;
    target.ivTypeIcon = null;

    // Clearing target marks this binding as used up.
    this.target = null;
  }
}
