/*
 * Abstract binding holder for a layout with a title and a subtitle text view. It carries an album
 * entity, a playing flag, a count and a subtitle observable as bound inputs, and leaves the
 * setters and the binding pass to a concrete subclass.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;

public abstract class AlbumInfoBinding extends ViewDataBinding {

    public final TextView titleView;
    public final TextView subtitleView;

    protected RenderAlbumEntity mAlbum;
    protected ObservableBoolean mIsPlaying;
    protected ObservableInt mCount;
    protected androidx.databinding.ObservableField<String> mSubTitle;

    protected AlbumInfoBinding(Object parentbindingComponent, View root, int len,
            TextView titleView,
            TextView subtitleView) {
        // len is passed to ViewDataBinding as the number of observable slots a subclass may
        // register.
        super(parentbindingComponent, root, len);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setAlbum(RenderAlbumEntity album);

    public abstract void setIsPlaying(ObservableBoolean isPlaying);

    public abstract void setCount(ObservableInt count);

    public abstract void setSubTitle(androidx.databinding.ObservableField<String> subTitle);

}
