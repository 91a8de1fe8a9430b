/*
 * Connects five views of the row layout to PlayListViewHolder's fields by id, checking each view's
 * type, and sets them all back to null on unbind. Binding fails if any of the five ids is missing
 * from the inflated row.
 */
package com.baidu.car.radio.page.play.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.car.radio.R;
import com.baidu.media.ui.view.PlayStateAnimationView;

/**
 * 播放列表ViewHolderBinding
 */

public class PlayListViewHolder_ViewBinding<T extends PlayListViewHolder> implements Unbinder {
    protected T target;

    public PlayListViewHolder_ViewBinding(T t, View source) {
        this.target = t;

        t.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", PlayStateAnimationView.class);
        t.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
        t.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        t.tvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'tvArtist'", TextView.class);
        t.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", ImageView.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        // target also marks whether the views are still bound: unbind sets it to null last, so a
        // second call reaches this throw.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");

        t.ivPlay = null;
        t.tvIndex = null;
        t.tvTitle = null;
        t.tvArtist = null;
        t.imgLike = null;

        this.target = null;
    }
}
