/*
 * Holds the views shared by playback option layouts: two CheckedTextView toggles for auto play
 * next and repeat one, and a TextView stored as refreshView. There is no bindable variable, so
 * subclasses only locate these views and pass them in.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PlaybackOptionsBaseBinding extends ViewDataBinding {
    @NonNull
    public final CheckedTextView autoPlayNext;
    @NonNull
    public final CheckedTextView repeatOne;
    @NonNull
    public final TextView refreshView;

    protected PlaybackOptionsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         CheckedTextView autoPlayNext, CheckedTextView repeatOne, TextView viewRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autoPlayNext = autoPlayNext;
        this.repeatOne = repeatOne;
        this.refreshView = viewRefresh;
    }
}
