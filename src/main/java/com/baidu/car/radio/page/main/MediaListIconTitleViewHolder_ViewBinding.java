/*
 * Connects MediaListIconTitleViewHolder to its row layout: the constructor looks up four views by
 * id and stores them in the holder's fields. unbind sets them back to null and can run only once.
 */
package com.baidu.car.radio.page.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.car.radio.R;
import com.baidu.media.ui.view.PlayStateAnimationView;

public class MediaListIconTitleViewHolder_ViewBinding<T extends MediaListIconTitleViewHolder> implements Unbinder {
  protected T target;

  public MediaListIconTitleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has another view type, and the message names the
    // field.
    target.ivAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'ivAlbum'", ImageView.class);
    target.ivPlayState = Utils.findRequiredViewAsType(source, R.id.iv_play_state, "field 'ivPlayState'", PlayStateAnimationView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAlbum = null;
    target.ivPlayState = null;
    target.tvTitle = null;
    target.tvSubTitle = null;

    // Clearing target marks this binding as used up.
    this.target = null;
  }
}
