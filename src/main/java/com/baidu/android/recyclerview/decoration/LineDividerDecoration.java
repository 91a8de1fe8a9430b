/*
 * getItemOffsets reserves height pixels under each item except the last adapter item, and onDraw
 * fills that gap with a rectangle starting at the child's bottom. Both check for the last item
 * against state.getItemCount, so with 10 items the item at position 9 gets neither gap nor line.
 */
package com.baidu.android.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of the given height (px) and colour under every item but the last, inset by the left
 * and right margins (px).
 */
public class LineDividerDecoration extends RecyclerView.ItemDecoration {
    private final int height;
    private final Paint paint = new Paint();
    /**
     * Both margins are 0 until the chained setters change them.
     */
    private int leftMargin;
    private int rightMargin;

    public LineDividerDecoration(int height, int color) {
        this.height = height;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public LineDividerDecoration leftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
        return this;
    }

    public LineDividerDecoration rightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example: with 10 items, position 9 is last and gets a 0 bottom offset; positions 0 to 8
        // get height.
        boolean last = position == state.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : height);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The line spans the list width inside its padding, narrowed by the margins, the same for
        // every row.
        int left = parent.getPaddingLeft() + leftMargin;
        int right = parent.getWidth() - parent.getPaddingRight() - rightMargin;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Children without an adapter position and the last item get no line.
            if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
                continue;
            }
            int top = child.getBottom();
            // The rectangle covers exactly the gap from getItemOffsets: from the child's bottom
            // down height pixels.
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
