/*
 * Abstract base for the cover image bindings: it holds three image views and the cover URL and
 * position variables, which subclasses store through setCoverUrl and setPosition and read when
 * binding.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class CoverImageBinding extends ViewDataBinding {

    protected String mCoverUrl;
    protected int mPosition;

    public final ImageView colorfulImage;

    public final ImageView coverImage;

    public final ImageView backgroundImage;

    protected CoverImageBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView colorfulImage
        , ImageView coverImage
        , ImageView backgroundImage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.colorfulImage = colorfulImage;
        this.coverImage = coverImage;
        this.backgroundImage = backgroundImage;
    }

    /**
     * In ColorfulCoverBinding this stores the URL and marks bit 0 dirty.
     */
    public abstract void setCoverUrl(String coverUrl);

    public abstract void setPosition(int position);

}
