/*
 * Declares the album tile's view fields and the playback helper that MusicAlbumBinding reads.
 * setPlaybackHelper is abstract so the subclass can mark the binding dirty when the helper
 * changes.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.vts.helper.VtsStateViewModel;
import com.baidu.car.radio.view.BlurView;
import com.baidu.car.radio.view.PlayView;

/**
 * Music album databinding.
 */
public abstract class MusicAlbumBindingBase extends ViewDataBinding {

    /**
     * Null until setPlaybackHelper is called; a null helper leaves the blur view unselected.
     */
    protected VtsStateViewModel playbackHelper;

    public final ImageView albumImage;
    public final BlurView blurView;
    public final View maskView;
    public final PlayView playView;
    public final TextView titleView;
    public final ConstraintLayout rootLayout;

    /**
     * rootLayout comes last here, although the subclass takes it from slot 0 of the bindings
     * array.
     */
    protected MusicAlbumBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView albumImage
                , BlurView blurView, View maskView, PlayView playView, TextView titleView, ConstraintLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.albumImage = albumImage;
        this.blurView = blurView;
        this.maskView = maskView;
        this.playView = playView;
        this.titleView = titleView;
        this.rootLayout = rootLayout;
    }

    public abstract void setPlaybackHelper(VtsStateViewModel playbackHelper);
}
