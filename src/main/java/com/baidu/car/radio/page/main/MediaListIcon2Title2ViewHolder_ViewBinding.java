/*
 * Looks up the five views of an icon row by id, checks their types and assigns them to the
 * holder's fields. unbind clears them again and guards against being run twice.
 */
package com.baidu.car.radio.page.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.car.radio.R;
import com.baidu.media.ui.view.PlayStateAnimationView;

public class MediaListIcon2Title2ViewHolder_ViewBinding<T extends MediaListIcon2Title2ViewHolder> implements Unbinder {
  protected T target;

  public MediaListIcon2Title2ViewHolder_ViewBinding(T target, View view) {
    this.target = target;
    // A missing id or a view of a different type throws at construction. Every layout given to
    // this holder must therefore contain all five ids.
    target.ivAlbum = Utils.findRequiredViewAsType(view, R.id.iv_album, "field 'ivAlbum'", ImageView.class);
    target.ivPlayState = Utils.findRequiredViewAsType(view, R.id.iv_play_state, "field 'ivPlayState'", PlayStateAnimationView.class);
    target.ivSubIcon = Utils.findRequiredViewAsType(view, R.id.iv_sub_icon, "field 'ivSubIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(view, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T t = this.target;
    // target is null only after an earlier unbind, so a repeated call stops here.
    if (t == null) throw new IllegalStateException("Bindings already cleared.");

    t.ivAlbum = null;
    t.ivPlayState = null;
    t.ivSubIcon = null;
    t.tvTitle = null;
    t.tvSubTitle = null;

    this.target = null;
  }
}
