/*
 * Renders one category group row: a title plus a nested RecyclerView of clickable sub-category
 * chips laid out by a FlexboxLayoutManager. The outer bind sets the title, stores the selected
 * title and hands the group's category list to the inner adapter. The inner chip holders read that
 * selected title to mark the matching chip. Chip clicks reach the listener set through
 * setOnItemClickListener, which every chip in this row shares, along with the chip's category and
 * position. Each chip's text view also registers a voice node keyed by its current text.
 */
package com.baidu.car.radio.categorylist.music;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ItemClickListener;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryEntity;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.helper.VtsUtterances;
import com.google.android.flexbox.FlexboxItemDecoration;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
    /**
     * Shared by all chips in this row; when it is null, clicks are dropped.
     */
    private ItemClickListener<RenderCategoryEntity> listener;
    private Context context;
    private FlowItemAdapter flowAdapter;
    RecyclerView flowView;
    /**
     * Read by each chip's bind, so it must be assigned before the inner adapter rebinds.
     */
    private String selectedTitle;
    TextView titleView;

    /**
     * Being an inner class, it reads the outer listener and selectedTitle directly; category is
     * the entity last passed to bind and may be null.
     */
    private class FlowItemViewHolder extends RecyclerView.ViewHolder {

        private RenderCategoryEntity category;
        final TextView textView;

        public FlowItemViewHolder(View itemView) {
            super(itemView);
            this.textView = itemView.findViewById(R.id.tv_content);
            itemView.setOnClickListener(view -> {
                onItemClick(view);
            });
            VtsTagUtils.addNodeFinder(this.textView, new NodeBuilder<Object>(null) {
                @Override
                protected int getIndex() {
                    // One-based index: position 0 yields 1, and an unbound holder gives
                    // NO_POSITION, so 0.
                    return FlowItemViewHolder.this.getBindingAdapterPosition() + 1;
                }

                @Override
                protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int index, Object data) {
                    bindAccessibilityText(builder, index, (String) data);
                }

                protected void bindAccessibilityText(VtsNodeInfo.VtsNodeBuilder builder, int index, String data) {
                    builder.setName(data).addUtterances(VtsUtterances.openUtterances(index, data));
                }

                protected String getText() {
                    return FlowItemViewHolder.this.textView.getText().toString();
                }

                @Override
                protected Object getKey() {
                    // Keyed by the displayed text, so the key follows whatever bind last set.
                    return getText();
                }
            });
        }

        private void onItemClick(View view) {
            if (CategoryViewHolder.this.listener != null) {
                // Forwards the bound entity even when it is null, so the receiving listener must
                // handle a null item; the position is the adapter position at click time.
                CategoryViewHolder.this.listener.onItemClick(this.category, getAdapterPosition());
            }
        }

        void bind(RenderCategoryEntity category) {
            this.category = category;
            // A null entry clears the text and returns before the selection check.
            if (category == null) {
                this.textView.setText(null);
                return;
            }
            String title = category.getTitle();
            this.textView.setText(title);
            // highlight the entry whose title matches the selected category
            this.textView.setSelected(TextUtils.equals(CategoryViewHolder.this.selectedTitle, title));
        }
    }

    /**
     * Raw adapter over the category list; setCategories does not notify, so the caller must call
     * notifyDataSetChanged.
     */
    private class FlowItemAdapter extends RecyclerView.Adapter {
        private List<RenderCategoryEntity> categories;

        @Override
        public int getItemCount() {
            return ListUtils.size(this.categories);
        }

        public void setCategories(List<RenderCategoryEntity> categories) {
            this.categories = categories;
        }

        public FlowItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_category_list_flow_item_layout, parent, false);
            return new FlowItemViewHolder(view);
        }

        public void bindItemViewHolder(FlowItemViewHolder holder, int position) {
            holder.bind(ListUtils.getItem(this.categories, position));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            // The cast holds because onCreateViewHolder only ever creates FlowItemViewHolder;
            // viewType is ignored.
            bindItemViewHolder((FlowItemViewHolder) holder, i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createItemViewHolder(viewGroup, i);
        }
    }

    public CategoryViewHolder(Context context, View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.music_category_list_item_title);
        this.flowView = itemView.findViewById(R.id.music_category_list_item_flow_layout);
        this.context = context;
        this.flowAdapter = new FlowItemAdapter();
        this.flowView.setAdapter(this.flowAdapter);
        this.flowView.setLayoutManager(new FlexboxLayoutManager(context, 0));
        // Draws the divider drawable between flex items.
        FlexboxItemDecoration flexboxDecoration = new FlexboxItemDecoration(context);
        flexboxDecoration.setDrawable(context.getDrawable(R.drawable.music_category_list_divider));
        this.flowView.addItemDecoration(flexboxDecoration);
    }

    public void bind(int position, RenderCategoryEntity categoryEntity, String selectedTitle) {
        Logger.debug("MusicCategoryListViewHolder",
                "bind() called with: position = [" + position + "], categoryEntity = [" + categoryEntity + "]");
        // categoryEntity must be non-null, since its title is read first.
        this.titleView.setText(categoryEntity.getTitle());
        // selectedTitle is stored before notifyDataSetChanged so the rebinding chips compare
        // against the new value; every chip is rebound on each call.
        this.selectedTitle = selectedTitle;
        this.flowAdapter.setCategories(categoryEntity.getCategoryList());
        this.flowAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener<RenderCategoryEntity> listener) {
        this.listener = listener;
    }
}
