/*
 * Builds the music category card: a horizontal row of category tabs above a ViewPager2 that shows
 * one CategoryFragment per category and cannot be swiped. bindData gives the same category list to
 * the tab adapter and to a new pager adapter, so a tab index and a page index refer to the same
 * entry. A tab click selects that tab and jumps the pager to its page. A click on the cover image
 * opens the full category list on the current page's category. The tab row is measured once after
 * its first layout, and the tab adapter then shows only as many tabs as fit in that width.
 */
package com.baidu.car.radio.home.music.viewholder;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.BaseAdapter;
import com.baidu.car.radio.databinding.CategoryPageBaseBinding;
import com.baidu.car.radio.categorylist.music.MusicCategoryListActivity;
import com.baidu.car.radio.common.business.viewmodel.home.item.HomeItemEntity;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.common.ui.view.recyclerview.EdgeSpacingDecoration;
import com.baidu.car.radio.home.music.MusicItemWrapper;
import com.baidu.car.radio.home.music.category.CategoryFragment;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.util.ViewBindings;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.VtsViewUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * music category card
 */
public class CategoryItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private static final String TAG = "CategoryItemViewHolder";

    /**
     * Rebuilt only when bindData receives a different list instance; its categories field is what
     * that check compares against.
     */
    private CategoryPagerAdapter pagerAdapter;

    private final CategoryPageBaseBinding binding;

    /**
     * Supplies the Lifecycle for every pager adapter created in bindData.
     */
    private final LifecycleOwner lifecycleOwner;

    private CategoryTabAdapter tabAdapter;

    private final FragmentManager fragmentManager;

    private Context context;
    /**
     * Width of the tab row read after its first layout; zero until then.
     */
    private int containerWidth;

    public CategoryItemViewHolder(Context context, FragmentManager manager, CategoryPageBaseBinding binding,
                                  LifecycleOwner lifecycleOwner) {
        super(binding.getRoot());
        this.binding = binding;
        this.lifecycleOwner = lifecycleOwner;
        this.fragmentManager = manager;
        this.context = context;
        binding.coverImage.setOnClickListener(this);
        // The tab row's width is known only after layout, so a one-shot global layout listener
        // reads it and passes it to the tab adapter. tabAdapter is assigned further down in this
        // constructor, which finishes before the first layout callback.
        ViewTreeObserver viewTreeObserver = binding.categoryTabList.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, so later layouts do not re-measure the row and rebind every tab
                // again.
                binding.categoryTabList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int spec1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int spec2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                binding.categoryTabList.measure(spec1, spec2);
                // getWidth returns the laid-out width rather than the measured one, so the
                // UNSPECIFIED measure above does not change the value passed on.
                containerWidth = binding.categoryTabList.getWidth();
                tabAdapter.setContainerWidth(containerWidth);
                // Rebinds every tab so the titles, which bindTab skips while the width is zero,
                // are filled in and the row is cut to the visible count.
                tabAdapter.notifyDataSetChanged();
            }
        });
        // Both spacing values use the same dimension. They feed the item decoration here and the
        // width estimate in computeVisibleCount, so the two must stay in step.
        int tabMargin = ResourceUtils.getDimensionPixelSize(R.dimen.dp_28);
        int tabPadding = ResourceUtils.getDimensionPixelSize(R.dimen.dp_28);
        tabAdapter = new CategoryTabAdapter(context, binding.playListPager, tabMargin, tabPadding);
        ((SimpleItemAnimator) binding.categoryTabList.getItemAnimator()).setSupportsChangeAnimations(false);
        EdgeSpacingDecoration tabSpacing = new EdgeSpacingDecoration(
                tabMargin, 0, tabPadding, 0)
                .setFirstLeft(0);
        binding.categoryTabList.addItemDecoration(tabSpacing);
        binding.categoryTabList.setLayoutManager(new LinearLayoutManager(this.context,
                LinearLayoutManager.HORIZONTAL, false));
        binding.categoryTabList.setAdapter(tabAdapter);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The pager's page index also serves as the tab index, because both adapters are built
        // from the same list in bindData. The category title, not its id, is passed to the list
        // screen under "current_sel_category".
        if (view == binding.coverImage) {
            Bundle bundle = new Bundle();
            int currentItem = binding.playListPager.getCurrentItem();
            final HomeItemEntity item = (HomeItemEntity) tabAdapter.getItem(currentItem);
            bundle.putString("current_sel_category", item.getTitle());
            MusicCategoryListActivity.start(this.context, bundle);
        }
    }


    /**
     * One CategoryFragment per category, created from the entry's id when FragmentStateAdapter
     * first needs that page.
     */
    final class CategoryPagerAdapter extends FragmentStateAdapter {
        private final List<HomeItemEntity> categories;

        public CategoryPagerAdapter(FragmentManager manager,
                                    Lifecycle lifecycle,
                                    List<HomeItemEntity> categories) {
            super(manager, lifecycle);
            this.categories = categories;
        }

        @Override
        public Fragment createFragment(int position) {
            HomeItemEntity wrapper = categories.get(position);
            Logger.info(TAG, TAG + ": url > " + wrapper.getId());
            return CategoryFragment
                            .newInstance(wrapper.getId());
        }

        @Override
        public int getItemCount() {
            // A null list yields no pages instead of failing.
            return categories == null ? 0 : categories.size();
        }
    }

    /**
     * Uses a reference comparison: rebinding with the same list instance keeps the existing pager
     * and its fragments, while any other instance, even one with equal contents, rebuilds both
     * adapters.
     */
    public void bindData(MusicItemWrapper wrapper, int position) {
        // Swiping is off, so pages change only through tab clicks.
        binding.playListPager.setUserInputEnabled(false);
        Logger.debug(TAG, "onBindItemView() called with: wrapper = [" + wrapper + "], position = [" + position + "]");
        List<HomeItemEntity> raw = (List<HomeItemEntity>) wrapper.getRaw();
        if (pagerAdapter == null || pagerAdapter.categories != raw) {
            // Selection is reset to the first tab before the new items are set, and setItems
            // recomputes how many tabs fit. The new pager adapter then starts on page 0 as well.
            tabAdapter
                    .setCurrentTab(0)
                    .setItems(raw);
            pagerAdapter = new CategoryPagerAdapter(fragmentManager, lifecycleOwner.getLifecycle(), raw);
            binding.playListPager.setAdapter(pagerAdapter);
        }
    }

    /**
     * Tab row adapter that tracks the selected index, moves the pager when a tab is selected, and
     * hides tabs that would overflow the row width.
     */
    static class CategoryTabAdapter extends BaseAdapter {
        private final int tabMargin;
        private final int tabPadding;
        /**
         * -1 means not computed yet; getItemCount then reports every item.
         */
        private int visibleCount = -1;
        /**
         * Row width in pixels from setContainerWidth; 0 until the first layout.
         */
        private int visibleWidth;
        /**
         * Index of the highlighted tab, which is also the pager page it selects.
         */
        private int selectedPosition;

        private ViewPager2 viewPager;

        public CategoryTabAdapter(Context context,
                                  ViewPager2 viewPager,
                                  int tabMargin,
                                  int tabPadding) {
            super(context);
            this.viewPager = viewPager;
            this.tabMargin = tabMargin;
            this.tabPadding = tabPadding;
        }


        class TabViewHolder extends RecyclerView.ViewHolder {
            /**
             * Held weakly; a click after the adapter is gone only logs and returns.
             */
            private WeakReference<CategoryTabAdapter> adapterRef;
            private ConstraintLayout tabLayout;
            private TextView titleView;

            public TabViewHolder(View view, CategoryTabAdapter adapter) {
                super(view);
                adapterRef = new WeakReference<>(adapter);
                this.tabLayout = view.findViewById(R.id.cl_tab_category_layout);
                this.titleView = view.findViewById(R.id.tv_category_tab);
                titleView.setOnClickListener(this::onItemClick);
            }

            private void onItemClick(View view) {
                onTabClicked(view);
            }

            private void onTabClicked(View v) {
                CategoryTabAdapter adapter = adapterRef.get();
                if (adapter == null) {
                    Logger.error("CategoryTabAdapter", "onLikeClicked: adapter is null.");
                    return;
                }
                // The position is read at click time, so the selected tab follows the holder's
                // current binding.
                int adapterPosition = getAdapterPosition();
                adapter.selectTab(adapterPosition);
            }
        }

        /**
         * Condition handed to the voice helper. It ignores nodeInfo and is true while this tab's
         * title is not in the selected state.
         */
        private static boolean isTabUnselected(TabViewHolder tab, VtsNodeInfo nodeInfo) {
            return !tab.titleView.isSelected();
        }

        /**
         * Estimates each tab's width by measuring its title in bold at the tab text size and
         * adding padding and margin. It keeps the count of tabs that fit before the running total
         * first exceeds the row width. Example with margin and padding of 28, a width of 300 and
         * titles 80, 90 and 100 wide: the total starts at -28, then becomes 108, 254 and 410 >
         * 300, so 2 tabs show. If every tab fits, the count stays at the full size.
         */
        private void computeVisibleCount() {
            // With no known width, or with no items, the previous visibleCount is kept.
            if (visibleWidth <= 0) {
                return;
            }
            // super is used so the full list is scanned, not the count already capped by the
            // override below.
            int count = super.getItemCount();
            if (count == 0) {
                return;
            }
            TextPaint textPaint = new TextPaint();
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            int textSize = ResourceUtils.getDimensionPixelSize(R.dimen.home_category_tab_text_size);
            textPaint.setTextSize(textSize);
            Rect rect = new Rect();
            // Starts one margin below zero, so n tabs add only n-1 margins.
            int w = 0 - tabMargin; // 总宽度
            for (int i = 0; i < count; i++) {
                HomeItemEntity item = (HomeItemEntity) super.getItem(i);
                String title = item.getTitle();
                textPaint.getTextBounds(title, 0, title.length(), rect);
                w += tabPadding + tabMargin + rect.width();
                if (w > visibleWidth) {
                    count = i;
                    break;
                }
            }
            visibleCount = count;
        }

        /**
         * Redraws the old and the new tab, then jumps the pager without smooth scrolling.
         * Reselecting the current tab still moves the pager and redraws that one tab.
         */
        private void selectTab(int position) {
            int previousPosition = selectedPosition;
            if (previousPosition != position) {
                notifyItemChanged(previousPosition);
            }
            selectedPosition = position;
            viewPager.setCurrentItem(position, false);
            notifyItemChanged(position);
        }

        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return createTabViewHolder(parent, viewType);
        }

        @Override
        protected void bindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
            bindTab((TabViewHolder) holder, (HomeItemEntity) item, position);
        }

        protected void bindTab(TabViewHolder holder, HomeItemEntity item, int position) {
            // The selected state is set on every bind, but the title, bold style and voice hook
            // wait until visibleWidth is known; the layout listener's notifyDataSetChanged binds
            // them again.
            boolean isSelected = position == selectedPosition;
            holder.titleView.setSelected(isSelected);
            if (visibleWidth == 0) {
                return;
            }
            holder.titleView.setText(item.getTitle());
            ViewBindings.setBold(holder.titleView, isSelected);
            // Registers the spoken click for this title and position, with isTabUnselected checked
            // against this holder as the condition.
            VtsViewUtils.speakOnClick(holder.titleView, item.getTitle(), position,
                    nodeInfo -> isTabUnselected(holder, nodeInfo));
        }

        @Override
        public void setItems(List dataSource) {
            // Recomputed here because the visible count depends on the titles.
            super.setItems(dataSource);
            computeVisibleCount();
        }

        protected TabViewHolder createTabViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.fragment_category_tab_item_layout, parent, false);
            return new TabViewHolder(view, this);
        }

        public void setContainerWidth(int containerWidth) {
            // Ignores zero, negative and unchanged widths, so repeated layouts do not redo the
            // text measurement.
            if (containerWidth > 0 && containerWidth != visibleWidth) {
                visibleWidth = containerWidth;
                computeVisibleCount();
            }
        }

        /**
         * Sets the selection without notifying any row and returns this for chaining.
         */
        public CategoryTabAdapter setCurrentTab(int currentTab) {
            this.selectedPosition = currentTab;
            // Moves the pager with the default smooth scroll, unlike selectTab.
            viewPager.setCurrentItem(currentTab);
            return this;
        }

        @Override
        public int getItemCount() {
            // Once the width estimate exists, only the tabs that fit are reported, and the items
            // after them are never bound.
            if (visibleCount >= 0) {
                return visibleCount;
            }
            return super.getItemCount();
        }
    }

}
