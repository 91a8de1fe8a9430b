/*
 * Looks up the six views of a date row by id, checks each against its expected type and stores it
 * in the matching view-holder field. unbind clears those fields again and may run only once.
 */
package com.baidu.car.radio.page.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.car.radio.R;
import com.baidu.media.ui.view.PlayStateAnimationView;

public class MediaListDateIcon2Title2ViewHolder_ViewBinding<T extends MediaListDateIcon2Title2ViewHolder> implements Unbinder {
    protected T target;
    public MediaListDateIcon2Title2ViewHolder_ViewBinding(T target, View view) {
        this.target = target;
        // findRequiredViewAsType throws if an id is missing from the item layout or the view has
        // another type. Any layout used with this holder must therefore contain all six ids with
        // these widget types.
        target.ivAlbum = Utils.findRequiredViewAsType(view, R.id.iv_album, "field 'ivAlbum'", ImageView.class);
        target.ivPlayState = Utils.findRequiredViewAsType(view, R.id.iv_play_state, "field 'ivPlayState'", PlayStateAnimationView.class);
        target.ivSubIcon = Utils.findRequiredViewAsType(view, R.id.iv_sub_icon, "field 'ivSubIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(view, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        // After an earlier unbind, target is null and this call throws instead of clearing the
        // fields again.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.ivAlbum = null;
        t.ivPlayState = null;
        t.ivSubIcon = null;
        t.tvTitle = null;
        t.tvSubTitle = null;
        t.tvDate = null;
        this.target = null;
    }
}
