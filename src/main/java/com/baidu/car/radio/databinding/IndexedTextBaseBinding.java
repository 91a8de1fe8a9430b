/*
 * Declares four text views plus two binding variables, an observed selected index and this item's
 * own index, whose setters are left abstract for subclasses.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

public abstract class IndexedTextBaseBinding extends ViewDataBinding {

    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    public final TextView fourthText;

    /**
     * Kept protected so a subclass's executeBindings can read both variables directly.
     */
    protected ObservableInt selectedIndex;

    protected int index;

    protected IndexedTextBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                     TextView firstText,
                                     TextView secondText,
                                     TextView thirdText,
                                     TextView fourthText) {
        super(bindingComponent, root, localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    public abstract void setSelectedIndex(ObservableInt selectedIndex);

    public abstract void setIndex(int index);

}
