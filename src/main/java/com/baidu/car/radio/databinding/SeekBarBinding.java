/*
 * Base binding holding a SeekBar and two TextViews, tvDuration and tvProgress. A subclass passes
 * all three in once from its mapped views.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SeekBarBinding extends ViewDataBinding {

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvProgress;

    protected SeekBarBinding(Object bindingComponent, View root, int localFieldCount
        , SeekBar seekBar
        , TextView tvDuration
        , TextView tvProgress
    ) {
        super(bindingComponent, root, localFieldCount);
        this.seekBar = seekBar;
        this.tvDuration = tvDuration;
        this.tvProgress = tvProgress;
    }
}
