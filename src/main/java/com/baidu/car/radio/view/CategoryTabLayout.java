/*
 * A horizontal row of tab views built by a TabAdapter, with a tinted indicator drawable under the
 * selected tab that follows a ViewPager2. bindViewPager registers a page callback that tracks
 * scroll states and sends each event through onPageScroll and updateIndicator to
 * updateIndicatorPosition. That method computes indicatorX by blending the current and next tab,
 * and draw() paints the indicator there. The adapter must be set before bindViewPager, because
 * onPageScroll reads adapter.getCount(). While attached, the view is a skin observer: updateSkin
 * rebuilds the tabs, and applySkin reloads the indicator color.
 */
package com.baidu.car.radio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.R;
import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;
import skin.support.observe.SkinObservable;
import skin.support.observe.SkinObserver;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;


public class CategoryTabLayout extends LinearLayout implements SkinObserver, SkinCompatSupportable {

    private Drawable indicatorDrawable;
    /**
     * -1 means the drawable's intrinsic width.
     */
    private int indicatorWidth = -1;
    private boolean indicatorVisible = false;
    /**
     * Index of the tab the indicator starts from. During a drag, the indicator is blended toward
     * the next index by positionOffset.
     */
    private int selectedIndex = -1;
    private int indicatorColor;
    /**
     * Left edge of the indicator in this layout's coordinates. It is -1 when the selected tab is
     * missing or not measured yet.
     */
    private int indicatorX;
    private int indicatorTop = -1;
    private float positionOffset;
    /**
     * The current and previous ViewPager2 scroll states. Together they tell a user drag from a
     * programmatic settle.
     */
    private int pageScrollState;
    private int previousPageState;
    private int indicatorColorResId;
    private TabAdapter adapter;

    public CategoryTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        // A LinearLayout skips draw() by default, so without this the indicator override would
        // never run.
        setWillNotDraw(false);
        indicatorDrawable = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.ic_top_menu_indicator, null);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CategoryTabLayout);
        indicatorWidth = styledAttributes.getDimensionPixelSize(2, -1);
        indicatorTop = styledAttributes.getDimensionPixelSize(1, -1);
        styledAttributes.recycle();
        readStyleAttributes(context, attrs);
    }

    private void readStyleAttributes(Context context, AttributeSet attrs) {
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CategoryTabLayout);
        indicatorColorResId = styledAttributes.getResourceId(0, 0);
        styledAttributes.recycle();
        // Loads the initial indicator color through the same path that skin changes use.
        applySkin();
    }

    /**
     * Supplies the tab views. createTabView is called once per index, from 0 to getCount()-1, each
     * time the tabs are rebuilt.
     */
    public abstract static class TabAdapter {
        protected abstract View createTabView(ViewGroup parent, int i);

        protected abstract int getCount();
    }

    /**
     * Throws away the existing tabs, so any state held in the old tab views is lost on every
     * rebuild.
     */
    private void populateTabs() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); ++i) {
            addView(adapter.createTabView(this, i));
        }
    }

    /**
     * Shows the indicator and resets both scroll states to 0, which is ViewPager2's idle state. It
     * fixes a -1 width to the drawable's intrinsic width.
     */
    private void resetIndicator() {
        indicatorVisible = true;
        previousPageState = pageScrollState = 0;
        if (indicatorWidth == -1) {
            indicatorWidth = indicatorDrawable.getIntrinsicWidth();
        }
    }

    private void updateIndicatorPosition() {
        int left = -1, right = -1;
        View selectedView = getChildAt(selectedIndex);
        if (selectedView != null && selectedView.getWidth() > 0) {
            // Centers the indicator in the tab's content area. Example: tab left 100, width 200,
            // paddings 20 and 20, indicator 40 gives 100 + 20 + (160 - 40) / 2 = 180.
            left = selectedView.getLeft() + selectedView.getPaddingLeft() + ((selectedView.getWidth() - selectedView.getPaddingLeft() - selectedView.getPaddingRight() - indicatorWidth) / 2);
            right = selectedView.getRight();
            if (positionOffset > 0f && selectedIndex < getChildCount() - 1) {
                View nextSelectedView = getChildAt(selectedIndex + 1);
                int nextSelectLeft = nextSelectedView.getLeft() + nextSelectedView.getPaddingLeft() + ((nextSelectedView.getWidth() - nextSelectedView.getPaddingLeft() - nextSelectedView.getPaddingRight() - indicatorWidth) / 2);
                int nextSelectedRight = nextSelectedView.getRight();
                // Linear blend toward the next tab. Example: left 180, next left 380, offset 0.25
                // gives 135 + 95 = 230. Only the left edge moves; the width stays indicatorWidth.
                left = (int) (left * (1f - positionOffset) + nextSelectLeft * positionOffset);
            }
        }
        indicatorX = left;
        // Schedules the redraw for the next animation frame, so fast scroll callbacks do not force
        // extra draws.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private void setSelectedTabView(int position) {
    }

    // Reloads the skin-dependent indicator color.
    @Override
    public void applySkin() {
        // If the color resource does not resolve, the previous indicatorColor is kept; 0 means
        // draw untinted.
        int resolvedResId = SkinCompatHelper.checkResourceId(indicatorColorResId);
        if (resolvedResId != 0) {
            indicatorColor = SkinCompatResources.getColor(getContext(), resolvedResId);
        }
    }

    void updateIndicator(int selectedPosition, float positionOffset) {
        selectedIndex = selectedPosition;
        this.positionOffset = positionOffset;
        updateIndicatorPosition();
    }

    public void onPageScroll(int position, float positionOffset, boolean setSelectedTabView, boolean updateIndicator) {
        // The page that is mostly on screen. Example: position 2 with offset 0.6 rounds to 3.
        // Events whose rounded page falls outside the adapter are dropped entirely.
        int roundedPosition = Math.round(position + positionOffset);
        if (roundedPosition < 0 || roundedPosition >= adapter.getCount()) {
            return;
        }

        if (updateIndicator) {
            // The indicator uses the unrounded position plus the offset, so it glides between
            // tabs.
            updateIndicator(position, positionOffset);
        }

        if (setSelectedTabView) {
            setSelectedTabView(roundedPosition);
        }
    }

    /**
     * Requires a non-null adapter. Each call registers one more callback on the pager.
     */
    public void bindViewPager(ViewPager2 viewPager) {
        resetIndicator();
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Keeps the state that came before, so onPageScrolled can tell a drag-then-settle
                // from a settle that began from idle.
                previousPageState = pageScrollState;
                pageScrollState = state;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // setSelectedTabView is false only while settling that did not follow a drag.
                // updateIndicator is false only while settling that started straight from idle, so
                // in that case the indicator does not glide past intermediate tabs.
                boolean setSelectedTabView = pageScrollState != ViewPager2.SCROLL_STATE_SETTLING
                        || previousPageState == ViewPager2.SCROLL_STATE_DRAGGING;
                // 当cursor 已经滑到下个item了，不去更新indicator，直到滑动停止，indicator再一次滑动 ，两个indicator同时滑动的时候很丑
                boolean updateIndicator = pageScrollState != ViewPager2.SCROLL_STATE_SETTLING
                        || previousPageState != ViewPager2.SCROLL_STATE_IDLE;
                onPageScroll(position, positionOffset, setSelectedTabView, updateIndicator);
            }

            @Override
            public void onPageSelected(int position) {
                // Skipped when the page is already selected or lies beyond the adapter's tabs.
                if (selectedIndex != position && position < adapter.getCount()) {
                    // This covers the cases onPageScrolled left alone (idle, or settling straight
                    // from idle). Offset 0 snaps the indicator directly onto the new tab.
                    final boolean updateIndicator = pageScrollState == ViewPager2.SCROLL_STATE_IDLE
                            || (pageScrollState == ViewPager2.SCROLL_STATE_SETTLING && previousPageState == ViewPager2.SCROLL_STATE_IDLE);
                    /*
                     只有在非拖动滑动的情况下，动画才生效
                     */
                    onPageScroll(position, 0, false, updateIndicator);
                }
            }
        });
        // Places the indicator on the pager's current page right away, without waiting for a
        // scroll event.
        onPageScroll(viewPager.getCurrentItem(), 0, true, true);
    }

    // Rebuilds the tabs when notified while shown.
    @Override
    public void updateSkin(SkinObservable observable, Object arg) {
        // Tabs are rebuilt only while visible and when an adapter exists. The adapter is reused as
        // it is.
        if (isShown() && null != adapter) {
            setAdapter(adapter);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (indicatorVisible) {

            // The drawable is wrapped and mutated so the tint applies to this copy and not to
            // other users of the same drawable resource.
            Drawable drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(indicatorDrawable).mutate();
            if (indicatorColor != 0) {
                drawable.setTint(indicatorColor);
            }
            int v = indicatorWidth;
            if (v == -1) {
                v = drawable.getIntrinsicWidth();
            }
            // The indicator is painted after the children, so it sits on top of them. Its height
            // is the drawable's intrinsic height, starting at indicatorTop.
            drawable.setBounds(indicatorX, indicatorTop, v + indicatorX, indicatorTop + drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view observes skin changes only while attached, and it is removed on detach so the
        // manager does not keep a detached view.
        SkinCompatManager.getInstance().addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SkinCompatManager.getInstance().deleteObserver(this);
    }

    public void setAdapter(TabAdapter tabAdapter) {
        adapter = tabAdapter;
        // A null adapter just clears the tabs. After that, onPageScroll must not be reached,
        // because it reads the adapter.
        if (adapter == null) {
            removeAllViews();
        } else {
            populateTabs();
        }
    }

    public void setIndicatorTop(int top) {
        // Takes effect on the next draw; no redraw is requested here.
        indicatorTop = top;
    }

    public void setIndicatorWidth(int w) {
        // Used by the next position update and draw; -1 falls back to the drawable's intrinsic
        // width.
        indicatorWidth = w;
    }
}
