/*
 * Base binding type for a rank page layout, holding a rank icon and a ViewPager2 as public final
 * fields set once by the subclass constructor. RankPageBinding fills them from slots 1 and 2.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class RankPageBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView rankIcon;
    @NonNull
    public final ViewPager2 rankPager;

    protected RankPageBaseBinding(@Nullable final Object bindingComponent,
            @NonNull final View root, final int localFieldCount, final ImageView rankIcon,
            final ViewPager2 rankPager) {
        super(bindingComponent, root, localFieldCount);
        this.rankIcon = rankIcon;
        this.rankPager = rankPager;
    }
}
