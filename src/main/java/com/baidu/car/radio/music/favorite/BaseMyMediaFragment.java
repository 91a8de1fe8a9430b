/*
 * Base class for the pages of the my-media screen. Subclasses supply select-all, edit-mode
 * switching and edit reset, and report through the stored listener whether editing is currently
 * possible.
 */
package com.baidu.car.radio.music.favorite;

import com.baidu.car.radio.common.ui.base.BaseFragment;

public abstract class BaseMyMediaFragment extends BaseFragment {

    protected ContentChangedListener contentListener;

    protected boolean editing = false;

    public abstract void selectAll();

    public abstract void setEditMode(boolean b);

    public abstract void resetEdit();

    public interface ContentChangedListener {
        void isEditEnable(boolean enable);
    }

    public void setOnContentChangedListener(ContentChangedListener listener) {
        contentListener = listener;
    }
}
