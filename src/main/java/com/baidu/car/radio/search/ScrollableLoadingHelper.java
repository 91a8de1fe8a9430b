/*
 * Keeps a fragment's loading, load-error and no-data views vertically centered within a reported
 * area and shifts them as content scrolls. onRectChanged() measures each view against the rect
 * height and stores a centering translation per view. onScrolled() then sets each view's
 * translation to that base minus half the scroll offset, and also subtracts half the app bar
 * height when the parent fragment was not ready. A rect reported before a binding exists is kept
 * in mLayoutRect. bind() replays it only when the fragment is a BackHandler whose
 * handleBackPressed() returns true, while both callbacks return early when that call returns
 * false.
 */
package com.baidu.car.radio.search;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.baidu.car.radio.databinding.IconTextBinding;
import com.baidu.car.radio.databinding.LoadingRecyclerBindingBase;
import com.baidu.car.radio.databinding.LoadErrorBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 使加载中、加载失败和无数据视图在可见区域内居中，并随滚动按一半的距离平移.
 */
public final class ScrollableLoadingHelper implements ScrollListener, RectListener {
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);
    /**
     * Set only when the fragment passed in is a BackHandler. When it is null, the
     * handleBackPressed() checks in onScrolled() and onRectChanged() let the work go ahead, and
     * bind() skips its layout setup.
     */
    private BackHandler fragmentSource;
    /**
     * Set only when the parent fragment is a Readiness; otherwise parentScrollable keeps its last
     * value, false at start.
     */
    private Readiness parentSource;
    /**
     * Set after the first isReady() read so later scrolls reuse the result; cleared at the end of
     * each onRectChanged() so the next scroll reads it again.
     */
    private boolean parentChecked;
    /**
     * When false, onScrolled() adds appbarHeight to the offset before halving it.
     */
    private boolean parentScrollable;
    private final String mName;
    /**
     * Centering offsets for the loading, error and no-data views, computed in onRectChanged() as
     * half the space left below each view; onScrolled() subtracts from them. Each stays 0 until a
     * rect taller than its view arrives.
     */
    private float loadingTranslationY;
    private float secondTranslationY;
    private float thirdTranslationY;
    /**
     * Copy of the last rect reported while no binding was set; bind() replays it.
     */
    private Rect mLayoutRect;
    private LoadingRecyclerBindingBase binding;

    /**
     * fragment must be non-null, since its parent is read here; both roles are fixed at
     * construction.
     */
    public ScrollableLoadingHelper(String name, Fragment fragment) {
        mName = name;
        mLayoutRect = new Rect();
        if (fragment instanceof BackHandler) {
            fragmentSource = (BackHandler) fragment;
        }
        Fragment parentFragment = fragment.getParentFragment();
        if (parentFragment instanceof Readiness) {
            parentSource = (Readiness) parentFragment;
        }
    }

    @Override
    public void onScrolled(int appbarHeight, int offset) {
        Readiness readiness;
        BackHandler backHandler = fragmentSource;
        // Skips the scroll when the fragment is a BackHandler and handleBackPressed() returns
        // false; with no BackHandler the comparison against true fails and the work goes ahead.
        if (Intrinsics.areEqual(backHandler == null ? null : Boolean.valueOf(!backHandler.handleBackPressed()), true)) {
            return;
        }
        // Reads readiness once per rect change; with no Readiness parent the flag is left
        // untouched.
        if (!parentChecked && (readiness = parentSource) != null) {
            parentScrollable = Intrinsics.areEqual(readiness == null ? null : Boolean.valueOf(readiness.isReady()), true);
            parentChecked = true;
        }
        Log.d("ScrollableLoading", "onMove() called with: appbarHeight = [" + appbarHeight + "], offset = [" + offset + ']');
        // Each view moves by half the scroll offset, for example a base of 200 with offset 100
        // gives 150.
        float halfOffset = ((float) offset) / ((float) 2);
        float loadingY = this.loadingTranslationY - halfOffset;
        float errorY = this.secondTranslationY - halfOffset;
        float noDataY = thirdTranslationY - halfOffset;
        if (parentScrollable) {
            noDataY = thirdTranslationY - halfOffset;
        } else {
            // 父页面不可滚动时，AppBar 高度也计入偏移
            float halfScroll = ((float) (offset + appbarHeight)) / ((float) 2);
            loadingY = this.loadingTranslationY - halfScroll;
            errorY = this.secondTranslationY - halfScroll;
            noDataY = thirdTranslationY - halfScroll;
        }
        LoadingRecyclerBindingBase bindingForLoading = binding;
        View view = null;
        // Each view is updated only if the binding and that view are present; a missing one is
        // skipped without error.
        View loadingView = bindingForLoading == null ? null : bindingForLoading.loadingView;
        if (loadingView != null) {
            loadingView.setTranslationY(loadingY);
        }
        LoadingRecyclerBindingBase bindingForError = binding;
        LoadErrorBinding loadErrorBinding;
        View errorRoot = (bindingForError == null || (loadErrorBinding = bindingForError.loadErrorBinding) == null) ? null : loadErrorBinding.getRoot();
        if (errorRoot != null) {
            errorRoot.setTranslationY(errorY);
        }
        LoadingRecyclerBindingBase bindingForNoData = binding;
        IconTextBinding iconTextBinding;
        if (!(bindingForNoData == null || (iconTextBinding = bindingForNoData.noDataBinding) == null)) {
            view = iconTextBinding.getRoot();
        }
        if (view != null) {
            view.setTranslationY(noDataY);
        }
    }

    @Override
    public void onRectChanged(Rect rect) {
        // Before bind() only the rect is remembered; set() copies its values, so later changes to
        // the caller's Rect do not reach mLayoutRect.
        if (binding == null) {
            mLayoutRect.set(rect);
            return;
        }
        BackHandler backHandler = fragmentSource;
        if (Intrinsics.areEqual(backHandler == null ? null : Boolean.valueOf(!backHandler.handleBackPressed()), true)) {
            return;
        }
        LoadingRecyclerBindingBase measureBinding = binding;
        View measureView = measureBinding == null ? null : measureBinding.loadingView;
        if (measureView != null) {
            // Integer.MIN_VALUE is the AT_MOST mode, so the loading view is measured at its own
            // preferred size under a very large bound, and getMeasuredHeight() below reflects its
            // content.
            measureView.measure(View.MeasureSpec.makeMeasureSpec(1073741823, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(1073741823, Integer.MIN_VALUE));
        }
        LoadingRecyclerBindingBase heightBinding = binding;
        View heightView = heightBinding == null ? null : heightBinding.loadingView;
        Integer measuredHeight = heightView == null ? null : Integer.valueOf(heightView.getMeasuredHeight());
        Log.d("ScrollableLoading", Intrinsics.stringPlus("onChanged: height=", measuredHeight));
        Log.d("ScrollableLoading", "onChanged() called with: rect = [" + rect + ']');
        // Throws NullPointerException when the binding has no loading view; the error and no-data
        // checks below do the same for their views.
        Intrinsics.checkNotNull(measuredHeight);
        // Centers only when the rect is taller than the view; otherwise the previous translation
        // stays. Example: rect height 600 and view height 200 give (600 - 200) / 2 = 200.
        if (rect.height() > measuredHeight.intValue()) {
            this.loadingTranslationY = ((float) (rect.height() - measuredHeight.intValue())) / ((float) 2);
            Log.d("ScrollableLoading", "onChanged in " + this.mName + ": mLastLoadingTranslationY=" + this.loadingTranslationY);
            LoadingRecyclerBindingBase loadingBinding = binding;
            View loadingView = loadingBinding == null ? null : loadingBinding.loadingView;
            if (loadingView != null) {
                loadingView.setTranslationY(this.loadingTranslationY);
            }
        }
        LoadingRecyclerBindingBase errorBinding = binding;
        LoadErrorBinding loadErrorBinding = errorBinding == null ? null : errorBinding.loadErrorBinding;
        View errorRoot = loadErrorBinding == null ? null : loadErrorBinding.getRoot();
        // Unlike the loading view, the error and no-data views use their laid-out height, which is
        // 0 if they have not been laid out yet.
        Integer errorHeight = errorRoot == null ? null : Integer.valueOf(errorRoot.getHeight());
        Intrinsics.checkNotNull(errorHeight);
        if (rect.height() > errorHeight.intValue()) {
            this.secondTranslationY = ((float) (rect.height() - errorHeight.intValue())) / 2.0f;
            LoadingRecyclerBindingBase errorTargetBinding = binding;
            LoadErrorBinding errorTarget;
            View errorTargetRoot = (errorTargetBinding == null || (errorTarget = errorTargetBinding.loadErrorBinding) == null) ? null : errorTarget.getRoot();
            if (errorTargetRoot != null) {
                errorTargetRoot.setTranslationY(this.secondTranslationY);
            }
        }
        LoadingRecyclerBindingBase noDataBinding = binding;
        IconTextBinding iconTextBinding = noDataBinding == null ? null : noDataBinding.noDataBinding;
        Integer noDataHeight = null;
        View noDataRoot = iconTextBinding == null ? null : iconTextBinding.getRoot();
        if (noDataRoot != null) {
            noDataHeight = Integer.valueOf(noDataRoot.getHeight());
        }
        Intrinsics.checkNotNull(noDataHeight);
        if (rect.height() > noDataHeight.intValue()) {
            thirdTranslationY = ((float) (rect.height() - noDataHeight.intValue())) / ((float) 2);
            LoadingRecyclerBindingBase noDataTargetBinding = binding;
            IconTextBinding noDataTarget;
            View noDataTargetRoot = (noDataTargetBinding == null || (noDataTarget = noDataTargetBinding.noDataBinding) == null) ? null : noDataTarget.getRoot();
            if (noDataTargetRoot != null) {
                noDataTargetRoot.setTranslationY(thirdTranslationY);
            }
        }
        LoadingRecyclerBindingBase finalBinding = binding;
        View finalView = finalBinding == null ? null : finalBinding.loadingView;
        Intrinsics.checkNotNull(finalView);
        // Requests a redraw on the next animation frame after the translations change.
        ViewCompat.postInvalidateOnAnimation(finalView);
        // Forces the next onScrolled() to re-read the parent's readiness for the new layout.
        parentChecked = false;
    }

    /**
     * Stores the binding first so the replayed onRectChanged() below works on the views instead of
     * only caching the rect.
     */
    public final void bind(LoadingRecyclerBindingBase bindingBase) {
        LinearLayout linearLayout;
        LoadErrorBinding titleIconTipBinding;
        binding = bindingBase;
        BackHandler backHandler = fragmentSource;
        Boolean handled = backHandler == null ? null : Boolean.valueOf(backHandler.handleBackPressed());
        ImageView imageView = null;
        // Layout setup and replay run only when the fragment is a BackHandler and
        // handleBackPressed() returns true.
        if (Intrinsics.areEqual(handled, true)) {
            LoadingRecyclerBindingBase layoutBinding = binding;
            if (!(layoutBinding == null || (linearLayout = layoutBinding.contentLayout) == null)) {
                // 1 is Gravity.CENTER_HORIZONTAL; the 8 below is View.GONE, hiding the error
                // view's icon.
                linearLayout.setGravity(1);
            }
            LoadingRecyclerBindingBase iconBinding = binding;
            if (!(iconBinding == null || (titleIconTipBinding = iconBinding.loadErrorBinding) == null)) {
                imageView = titleIconTipBinding.iconView;
            }
            if (imageView != null) {
                imageView.setVisibility(8);
            }
            // Replays the rect cached before binding. If none was reported the rect is empty, so
            // no height test passes and only the redraw and readiness reset happen. As a full
            // onRectChanged() it still needs the loading, error and no-data views to exist.
            onRectChanged(mLayoutRect);
        }
    }
}
