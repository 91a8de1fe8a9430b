/*
 * A favorite toggle built from an image, whose selected state marks the favorite, and a shimmer
 * layer shown while a change is pending. Every public setter posts its work to the view's message
 * queue, so the change takes effect later on the UI thread. Because of this, isFavorite can lag a
 * setFavorite call until the posted task runs. Applying a selected or enabled state hides the
 * shimmer, so a loading indicator ends once the result is applied.
 */
package com.baidu.car.radio.view;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.vts.widget.PreformClickManager;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class FavoriteView extends FrameLayout {

    public static final class Companion {
        private Companion() {

        }
    }

    public static final Companion Companion = new Companion();
    private final ShimmerFrameLayout shimmerLayout;
    private final ImageView favoriteImage;

    public FavoriteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflates favorite_view into this frame; the null checks fail at once if either child id
        // is missing.
        final View view = inflate(context, R.layout.favorite_view, this);
        View findViewById = view.findViewById(R.id.shimmerFrameLayout);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.shimmerFrameLayout)");
        shimmerLayout = (ShimmerFrameLayout) findViewById;
        View findViewById2 = view.findViewById(R.id.favoriteImageView);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.favoriteImageView)");
        favoriteImage = (ImageView) findViewById2;
        PreformClickManager.setDotTag(this);
    }

    public FavoriteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Bit 2 of defaultsMask drops attrs to null and bit 4 forces defStyleAttr to 0. For example,
     * defaultsMask = 6 applies both.
     */
    public FavoriteView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    private static final void applyEnabled(FavoriteView favoriteView, boolean enabled) {
        Intrinsics.checkNotNullParameter(favoriteView, "this$0");
        favoriteView.favoriteImage.setEnabled(enabled);
        favoriteView.shimmerLayout.hideShimmer();
    }

    private static final void applyTint(Integer color, FavoriteView favoriteView) {
        Intrinsics.checkNotNullParameter(favoriteView, "this$0");
        // A null color removes any tint instead of applying one.
        if (color == null) {
            favoriteView.favoriteImage.clearColorFilter();
        } else {
            favoriteView.favoriteImage.setColorFilter(color.intValue());
        }
    }

    private static final void applyLoading(boolean loading, FavoriteView favoriteView) {
        Intrinsics.checkNotNullParameter(favoriteView, "this$0");
        // If the shimmer is already visible, only its animation is started; otherwise it is shown
        // and started together.
        if (loading) {
            if (favoriteView.shimmerLayout.isShimmerVisible()) {
                favoriteView.shimmerLayout.startShimmer();
            } else {
                favoriteView.shimmerLayout.showShimmer(true);
            }
        } else {
            favoriteView.shimmerLayout.hideShimmer();
        }
    }

    private static final void applySelected(FavoriteView favoriteView, boolean selected) {
        Intrinsics.checkNotNullParameter(favoriteView, "this$0");
        favoriteView.favoriteImage.setSelected(selected);
        favoriteView.shimmerLayout.hideShimmer();
    }

    public final void setTint(Integer color) {
        post(() -> applyTint(color, this));
    }

    /**
     * Reads the image's current state, which does not yet reflect setFavorite calls whose posted
     * task has not run.
     */
    public final boolean isFavorite() {
        return favoriteImage.isSelected();
    }

    @Override
    public void setEnabled(boolean enabled) {
        post(() -> applyEnabled(this, enabled));
    }

    public final void setFavorite(boolean isFavorite) {
        Logger.debug("FavoriteView", Intrinsics.stringPlus("setFavorite() called with: isFavorite = ", Boolean.valueOf(isFavorite)));
        post(() -> applySelected(this, isFavorite));
    }

    public final void setLoading(boolean isLoading) {
        Logger.debug("FavoriteView", Intrinsics.stringPlus("setLoading() called with: isLoading = ", Boolean.valueOf(isLoading)));
        post(() -> applyLoading(isLoading, this));
    }

    @Override
    public void setSelected(boolean selected) {
        // Keeps the frame's selected state and the favorite image in step, so selecting the view
        // from outside also marks it as a favorite.
        super.setSelected(selected);
        setFavorite(selected);
    }
}
