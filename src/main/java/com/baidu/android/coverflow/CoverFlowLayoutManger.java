package com.baidu.android.coverflow;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal cover flow: covers are drawn overlapping by the spacing ratio (or apart by a fixed
 * space), shrinking with their distance from the centre; the centre one is in front.
 */
public class CoverFlowLayoutManger extends LinearLayoutManager {
    /** How a cover became the selected one. */
    public enum SelectState {
        /** The user scrolled or flung to it. */
        USER_TOUCH,
        /** The page moved to it. */
        CODE
    }

    /** The cover at the centre changed. */
    public interface OnSelectedListener {
        void onItemSelected(int position, SelectState state);
    }

    private static final float MIN_SCALE = 0.7f;

    private float spacingRatio;
    private int itemSpace;
    private OnScrollStateListener onScrollStateListener;

    public CoverFlowLayoutManger() {
        super(null, HORIZONTAL, false);
    }

    /** Share of a cover's width that its neighbour covers, 0 to 1. */
    public void setSpacingRatio(float spacingRatio) {
        this.spacingRatio = Math.max(0f, Math.min(1f, spacingRatio));
        scaleChildren();
    }

    /** Extra space in pixels between covers when they do not overlap. */
    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        scaleChildren();
    }

    public void setOnScrollStateListener(OnScrollStateListener listener) {
        this.onScrollStateListener = listener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (onScrollStateListener != null) {
            onScrollStateListener.onScrollStateChanged(state);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    /**
     * Distance in pixels between the centre of this list and the centre of the cover nearest to
     * it; 0 when a cover stands exactly at the centre or there are none.
     */
    public int getCenterOffset() {
        View nearest = findCenterView();
        if (nearest == null) {
            return 0;
        }
        return Math.abs(centerOf(nearest) - getWidth() / 2);
    }

    /** The cover nearest to the centre, null when there are none. */
    View findCenterView() {
        View nearest = null;
        int best = Integer.MAX_VALUE;
        int center = getWidth() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(centerOf(child) - center);
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        return nearest;
    }

    private int centerOf(View child) {
        return (getDecoratedLeft(child) + getDecoratedRight(child)) / 2;
    }

    private void scaleChildren() {
        int center = getWidth() / 2;
        if (center == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.min(1f, Math.abs(centerOf(child) - center) / (float) center);
            float scale = 1f - (1f - MIN_SCALE) * distance;
            child.setScaleX(scale);
            child.setScaleY(scale);
            // Covers are drawn pulled towards the centre by the spacing ratio (overlapping), or
            // pushed apart by the item space; layout positions stay those of a plain list.
            int fromCenter = centerOf(child) - center;
            float pull = -fromCenter * spacingRatio;
            float push = Math.signum(fromCenter) * itemSpace;
            child.setTranslationX(spacingRatio > 0 ? pull : push);
            child.setTranslationZ(-Math.abs(fromCenter));
        }
    }
}
