/*
 * Shows a home card of radio categories as tabs above a ViewPager2 that holds one
 * RadioCategoryListFragment per category. bind gives the category list to the pager adapter and
 * rebuilds the tab mediator, and the tab labels and voice-click handling read from the same list.
 * Selecting a tab moves the pager without animation, and tapping the cover opens
 * RadioCategoryActivity.
 */
package com.baidu.car.radio.radio.home.card

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.baidu.car.radio.R
import com.baidu.car.radio.common.business.viewmodel.home.item.HomeItemEntity
import com.baidu.car.radio.databinding.ItemHomeRadioCategoryBinding
import com.baidu.car.radio.radio.RadioCategoryActivity
import com.baidu.car.radio.radio.home.RadioItemWrapper
import com.baidu.car.radio.radio.home.category.RadioCategoryListFragment
import com.baidu.car.radio.sdk.base.log.Logger
import com.baidu.car.radio.vts.core.VtsNodeInfo
import com.baidu.car.radio.vts.helper.VtsViewUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class RadioCategoryViewHolder(
    val binding: ItemHomeRadioCategoryBinding,
    val activity: FragmentActivity
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Created once per holder with the activity as host, so its fragments live in the activity's
     * FragmentManager rather than in a parent fragment's.
     */
    private val pagerAdapter = CategoryPagerAdapter(activity)

    private var tabMediator: TabLayoutMediator? = null

    init {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A smoothScroll value of false jumps straight to the page instead of scrolling
                // through the pages in between.
                binding.viewPager.setCurrentItem(tab.position, false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        binding.coverImage.setOnClickListener { view -> this.onViewMoreClick(view) }

        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.setPageTransformer(null)
    }

    private fun onViewMoreClick(view: View) {
        RadioCategoryActivity.launcher.start(activity)
    }

    /**
     * raw is cast unchecked to List<HomeItemEntity>, and any other type throws ClassCastException. Each
     * bind detaches the previous TabLayoutMediator and attaches a new one, which rebuilds the tabs.
     */
    fun bind(itemWrapper: RadioItemWrapper) {
        Logger.debug("RadioCategoryViewHolder", "bind() called with: itemWrapper = [$itemWrapper]")
        val list: List<HomeItemEntity> = itemWrapper.raw as List<HomeItemEntity>
        for (homeItemEntity in list) {
            Logger.debug("RadioCategoryViewHolder", "bind: $homeItemEntity")
        }
        // The adapter must hold the new list before attach, because attach creates one tab per
        // adapter item, and that count is capped at six.
        pagerAdapter.setData(list)

        tabMediator?.detach()
        tabMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            bindTab(list, tab, position)
        }.also { it.attach() }
    }

    private fun bindTab(list: List<HomeItemEntity>, tab: TabLayout.Tab, position: Int) {
        // position stays below itemCount, which never exceeds list.size, so indexing list here
        // stays in range.
        tab.text = list[position].title
        // shouldSelectTab is the callback. It ignores node and returns false when the pager
        // already shows this position.
        VtsViewUtils.speakOnClick(tab.view, list[position].title, position ) { node ->
            shouldSelectTab(position, node)
        }
    }

    private fun shouldSelectTab(position: Int, node: VtsNodeInfo): Boolean {
        val currentItem = binding.viewPager.currentItem
        return currentItem != position
    }

    private class CategoryPagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {

        private val items = mutableListOf<HomeItemEntity>()

        fun setData(list: List<HomeItemEntity>?) {
            items.clear()
            if (list != null) items.addAll(list)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            // For example, 9 categories give 6 pages and 6 tabs, while 4 categories give 4 of
            // each.
            return minOf(items.size, 6)
        }

        // A page keeps its fragment only while the same category sits at the same position.
        override fun getItemId(position: Int): Long {
            // Moving a category to a different position changes its id, so ViewPager2 drops the
            // old fragment and creates a new one.
            return "$position/${items[position].id}".hashCode().toLong()
        }

        override fun containsItem(itemId: Long): Boolean {
            // Must agree with getItemId so that FragmentStateAdapter can decide which kept
            // fragments still belong to a page; it scans at most six positions.
            return (0 until itemCount).any { getItemId(it) == itemId }
        }

        override fun createFragment(position: Int): Fragment {
            return RadioCategoryListFragment.newInstance(items[position].id)
        }
    }
}
