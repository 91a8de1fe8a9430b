/*
 * Shows search-history keywords and supports a delete mode, which starts when any row is
 * long-pressed. In delete mode each bound row shows its delete button and, after layout, records
 * that button's on-screen rectangle into keywordRects. isTouchingDeleteView tests a raw touch
 * point against those rectangles, so a caller can tell whether a touch landed on a delete button.
 * Row clicks and delete clicks go, with position and keyword, to the SearchActionListener when one
 * is set. exitDeleteMode turns the mode off, drops the rectangles and rebinds every row so the
 * buttons hide again.
 */
package com.baidu.car.radio.video.search;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.sdk.base.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 短视频搜索历史适配器
 */
public final class SearchHistoryAdapter extends ListAdapter {
    public static final Companion Companion;
    
    /**
     * diff callback
     */
    private static final DiffUtil.ItemCallback<String> diffCallback;
    
    /**
     * Read on every bind; setDeleteMode alone does not redraw rows, so showing or hiding the
     * delete buttons needs a rebind.
     */
    private boolean deleteMode;
    
    /**
     * Screen rectangles of delete buttons, in raw screen coordinates. Each bind in delete mode
     * appends one and drops that row's previous one, so the list is cleared before every full rebind.
     */
    private final List<Rect> keywordRects;
    
    /**
     * Null until setUserActionListener is called; while it is null, row and delete clicks do
     * nothing.
     */
    private SearchHistoryAdapter.SearchActionListener userActionListener;
    
    static {
        Companion = new Companion();
        diffCallback = new DiffUtil.ItemCallback<String>() {
            @Override
            public boolean areItemsTheSame(final String oldItem, final String newItem) {
                // Keywords are compared by value, so equal strings count as the same item for both
                // identity and content.
                return Objects.equals(oldItem, newItem);
            }
            
            @Override
            public boolean areContentsTheSame(final String oldItem, final String newItem) {
                return Objects.equals(oldItem, newItem);
            }
        };
    }
    
    public SearchHistoryAdapter() {
        super(SearchHistoryAdapter.diffCallback);
        this.keywordRects = new ArrayList<Rect>();
    }
    
    public KeywordViewHolder createKeywordHolder(final ViewGroup parent, final int n) {
        final View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.short_video_search_keyword, parent, false);
        return new KeywordViewHolder(inflate);
    }
    
    public void bindKeywordHolder(final KeywordViewHolder holder, final int n) {
        final Object item = this.getItem(n);
        holder.bind((String)item);
    }
    
    public final void setDeleteMode(final boolean deleteMode) {
        this.deleteMode = deleteMode;
    }
    
    /**
     * 判断触摸点是否落在删除按钮区域内
     */
    public final boolean isTouchingDeleteView(final MotionEvent event) {
        // The raw coordinates are gathered only for the log line; a null event logs null for both.
        Object o = null;
        Object value;
        if (event == null) {
            value = null;
        }
        else {
            value = event.getRawX();
        }
        if (event == null) {
            o = null;
        }
        else {
            o = event.getRawY();
        }
        Logger.debug("SearchHistoryAdapter", "isTouchingDeleteView: " + value + ", " + o);
        // Outside delete mode no rectangle is tested, even if some are still recorded.
        if (!this.isDeleteMode()) {
            return false;
        }
        if (event == null) {
            return false;
        }
        for (int size = this.keywordRects.size(), i = 0; i < size; ++i) {
            // Raw coordinates are screen coordinates, the same space as getLocationOnScreen, and
            // they are truncated to whole pixels. Example: a 48 px button at (600, 200) gives
            // Rect(600, 200, 648, 248). A touch at raw (647.9, 210) becomes (647, 210) and hits,
            // while (648, 210) misses because Rect excludes its right edge.
            if (this.keywordRects.get(i).contains((int)event.getRawX(), (int)event.getRawY())) {
                return true;
            }
        }
        return false;
    }
    
    public final boolean isDeleteMode() {
        return this.deleteMode;
    }
    
    /**
     * The full rebind triggered by clearKeywordRects sees deleteMode false, so every delete button
     * becomes GONE and no new rectangle is recorded.
     */
    public final void exitDeleteMode() {
        this.deleteMode = false;
        this.clearKeywordRects();
    }
    
    public final void clearKeywordRects() {
        // Each rebind only removes its own row's previous rectangle, so clearing here first stops
        // rectangles of rows that are no longer shown from staying hit-testable.
        this.keywordRects.clear();
        this.notifyDataSetChanged();
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder w, final int i) {
        this.bindKeywordHolder((KeywordViewHolder)w, i);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        return this.createKeywordHolder(viewGroup, i);
    }
    
    public final void setUserActionListener(final SearchActionListener userActionListener) {
        this.userActionListener = userActionListener;
    }
    
    public interface SearchActionListener {
        void onKeywordClicked(final int position, final String keyword);
        
        void onKeywordDeleted(final int position, final String keyword);
    }
    
    public final class KeywordViewHolder extends RecyclerView.ViewHolder
    {
        private final View deleteView;
        
        private final TextView keywordView;
        
        private Rect deleteRect;

        public KeywordViewHolder(final View itemView) {
            super(itemView);
            this.keywordView = itemView.findViewById(R.id.tvKeyword);
            this.deleteView = itemView.findViewById(R.id.viewDelete);
            itemView.setOnClickListener(view -> handleItemClick(this, SearchHistoryAdapter.this, view));
            this.deleteView.setOnClickListener(view -> handleDeleteClick(this, SearchHistoryAdapter.this, view));
            itemView.setOnLongClickListener(view -> clearHistory(SearchHistoryAdapter.this, view));
        }
        
        private final void handleDeleteClick(final KeywordViewHolder keywordViewHolder, final SearchHistoryAdapter searchHistoryAdapter, final View view) {
            final int position = keywordViewHolder.getBindingAdapterPosition();
            final SearchActionListener listener = searchHistoryAdapter.userActionListener;
            // Deletion is skipped when the row has no adapter position, for example during its
            // removal animation, so getItem never receives -1.
            if (listener != null && position != RecyclerView.NO_POSITION) {
                final String itemAt = (String)searchHistoryAdapter.getItem(position);
                listener.onKeywordDeleted(position, itemAt);
            }
        }
        
        private final void handleItemClick(final KeywordViewHolder keywordViewHolder, final SearchHistoryAdapter searchHistoryAdapter, final View view) {
            final int position = keywordViewHolder.getBindingAdapterPosition();
            final SearchActionListener listener = searchHistoryAdapter.userActionListener;
            if (listener != null) {
                final String itemAt = (String)searchHistoryAdapter.getItem(position);
                listener.onKeywordClicked(position, itemAt);
            }
        }
        
        /**
         * Entered on a long press of any row: the old rectangles are cleared first, then the full
         * rebind shows the delete buttons and records fresh rectangles. Returning true consumes
         * the long press, so no click follows it.
         */
        private final boolean clearHistory(final SearchHistoryAdapter searchHistoryAdapter, final View view) {
            searchHistoryAdapter.keywordRects.clear();
            searchHistoryAdapter.setDeleteMode(true);
            searchHistoryAdapter.notifyDataSetChanged();
            return true;
        }
        
        private final void recordKeywordRect(final KeywordViewHolder keywordViewHolder, final String keyword, final SearchHistoryAdapter searchHistoryAdapter) {
            final int[] array = new int[2];
            // Screen coordinates put the rectangle in the same space as MotionEvent raw
            // coordinates, which isTouchingDeleteView uses.
            keywordViewHolder.deleteView.getLocationOnScreen(array);
            final int n = array[0];
            final int n2 = array[1];
            final Rect rect = new Rect(n, n2, keywordViewHolder.deleteView.getWidth() + n, keywordViewHolder.deleteView.getHeight() + n2);
            Logger.debug("SearchHistoryAdapter", "bind: " + rect + ", " + keyword);
            // Removing this holder's previous rectangle first keeps one entry per holder after it
            // is recycled. Rect.equals compares bounds, and nothing is removed while deleteRect is
            // still null.
            searchHistoryAdapter.keywordRects.remove(keywordViewHolder.deleteRect);
            keywordViewHolder.deleteRect = rect;
            searchHistoryAdapter.keywordRects.add(rect);
        }
        
        public final void bind(final String keyword) {
            this.keywordView.setText(keyword);
            // 0 is VISIBLE and 8 is GONE, so the delete button takes no space outside delete mode.
            this.deleteView.setVisibility(SearchHistoryAdapter.this.isDeleteMode() ? 0 : 8);
            if (SearchHistoryAdapter.this.isDeleteMode()) {
                // Posting defers the measurement until after layout, when the button's screen
                // location and size reflect this bind.
                this.deleteView.post(() -> recordKeywordRect(this, keyword, SearchHistoryAdapter.this));
            }
        }
    }
    
    public static final class Companion {
        private Companion() {
        }
    }
}
