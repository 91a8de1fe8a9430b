/*
 * Keeps the selected position in step with the cover that comes to rest at the centre. A
 * LinearSnapHelper makes each scroll end with a cover centred; when the scroll state turns idle,
 * settle asks the CoverFlowLayoutManger for the child nearest the centre and select stores its
 * adapter position and tells the listener. The touchScroll flag carries the cause: a drag sets it,
 * the scroll-to methods clear it, and select reads it and then clears it. scrollToPosition selects
 * at once, while smoothScrollToPosition is selected only when its scroll comes to rest.
 */
package com.baidu.android.coverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List of covers laid out by a {@link CoverFlowLayoutManger}: it settles with a cover at the
 * centre, and that cover is the selected one. A selection the user scrolled to is reported as
 * USER_TOUCH, one the page scrolled to as CODE.
 */
public class CoverFlowRecyclerView extends RecyclerView {
    private CoverFlowLayoutManger.OnSelectedListener onItemSelectedListener;
    /**
     * Stays NO_POSITION until a first cover is selected.
     */
    private int selectedPosition = NO_POSITION;
    private boolean touchScroll;

    public CoverFlowRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public CoverFlowRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The snapping makes the idle state a point where a cover sits at the centre for settle to
        // read.
        new LinearSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only a drag marks the scroll as the user's; the flag stays set through the
                // settling that follows until select clears it.
                if (newState == SCROLL_STATE_DRAGGING) {
                    touchScroll = true;
                } else if (newState == SCROLL_STATE_IDLE) {
                    settle();
                }
            }
        });
    }

    public void setOnItemSelectedListener(CoverFlowLayoutManger.OnSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /** The cover at the centre, NO_POSITION before the first one settles. */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void scrollToPosition(int position) {
        // Cleared before scrolling so that the selection this causes is reported as CODE.
        touchScroll = false;
        super.scrollToPosition(position);
        // Selects the asked position directly instead of waiting for the layout to settle; asking
        // for the current selection reports nothing.
        select(position);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        touchScroll = false;
        // No select here: the cover is selected by settle once this scroll comes to rest.
        super.smoothScrollToPosition(position);
    }

    private void settle() {
        LayoutManager manager = getLayoutManager();
        // Under any other layout manager the selection never changes.
        if (!(manager instanceof CoverFlowLayoutManger)) {
            return;
        }
        View center = ((CoverFlowLayoutManger) manager).findCenterView();
        if (center != null) {
            // getChildAdapterPosition gives NO_POSITION for a child with no adapter position, and
            // select drops that.
            select(getChildAdapterPosition(center));
        }
    }

    private void select(int position) {
        // Returning here leaves touchScroll as it was.
        if (position == NO_POSITION || position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(position, touchScroll
                    ? CoverFlowLayoutManger.SelectState.USER_TOUCH
                    : CoverFlowLayoutManger.SelectState.CODE);
        }
        // Cleared after each report so the next change made by the page is not taken for a touch.
        touchScroll = false;
    }
}
