package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * This is the base for a seek bar layout with progress and duration texts. The subclass passes
 * them from its mapped view array.
 */
public abstract class SeekBarBinding extends ViewDataBinding {

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView progressText;

    protected SeekBarBinding(Object bindingComponent, View root, int localFieldCount
        , SeekBar seekBar
        , TextView durationText
        , TextView progressText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.seekBar = seekBar;
        this.durationText = durationText;
        this.progressText = progressText;
    }
}
