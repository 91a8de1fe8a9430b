/*
 * Hides the divider view inside each item of the last row of a list or grid and shows it in every
 * other row. Item offsets are never changed, so this method serves only as a per-item hook during
 * layout. The column count is read from the layout manager on the first call and cached, and an
 * item's row is its position divided by that count.
 */
package com.baidu.car.radio.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.sdk.base.log.Logger;

/**
 * DividerItemDecoration：自动隐藏、显示尾行分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 0 means not yet read, -1 means an unsupported layout manager (the decoration then does
     * nothing), otherwise the column count, with 1 for a plain linear list; once set it is not
     * read again.
     */
    private int spanCount;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (spanCount == 0) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            } else if (layoutManager instanceof LinearLayoutManager) {
                spanCount = 1;
            } else {
                spanCount = -1;
                Logger.error("BuildInDividerDecor", "unsupported layoutmanager");
            }
        }
        if (spanCount <= 0) {
            return;
        }
        final RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter or no items there is no last row to compare against, so every divider is
        // left as it is.
        final int itemCount = (adapter == null ? 0 : adapter.getItemCount());
        if (itemCount == 0) {
            return;
        }
        final int itemPosition = parent.getChildLayoutPosition(view);
        // Example: 3 columns and 7 items give a last row of 6 / 3 = 2, so position 5 (row 1) keeps
        // its divider and position 6 (row 2) hides it.
        final boolean visible = (itemPosition / spanCount) != ((itemCount - 1) / spanCount);
        setDividerVisible(view, visible);
    }

    /**
     * Items without a view of id divider are left untouched; being protected, this step can be
     * replaced in a subclass.
     */
    protected void setDividerVisible(View itemView, boolean visible) {
        View divider = itemView.findViewById(R.id.divider);
        if (divider != null) {
            divider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
