/*
 * Shows the premium VIP area as a tab strip over a ViewPager2 with one page per category. The view
 * model supplies two streams: a load state, which is copied into an observable field bound to the
 * layout, and a category list, which rebuilds the pager adapter and tab titles. The first load
 * starts once both observers are registered. The retry button starts a new load only when the
 * network is connected.
 */
package com.baidu.car.radio.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.baidu.car.radio.R
import com.baidu.car.radio.common.business.status.LoadState
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity
import com.baidu.car.radio.databinding.TabLayoutBinding
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController
import com.baidu.car.radio.sdk.core.bean.RenderCategoryEntity
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager
import com.baidu.car.radio.vip.viewmodel.PremiumVipZoneViewModel
import com.baidu.car.radio.vts.core.VtsNodeInfo
import com.baidu.car.radio.vts.helper.VtsViewUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class PremiumVipZoneActivity : SimpleBaseActivity() {
    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, PremiumVipZoneActivity::class.java))
        }
    }

    /**
     * Builds one page per category, in list order; ViewPager2 asks for each fragment by position
     * when it needs it.
     */
    class CategoryPagerAdapter(activity: FragmentActivity, private val list: List<RenderCategoryEntity>) :
        FragmentStateAdapter(activity) {

        override fun getItemCount(): Int = list.size

        override fun createFragment(position: Int): Fragment {
            // The special category gets its own fragment type.
            return if (list[position].id == "MALL_CATEGORY_ID_99002") {
                // A category whose id matches this literal gets the special fragment; every other
                // id gets the regular category fragment, with the id passed along in both cases.
                PremiumVipSpecialFragment.create(list[position].id)
            } else {
                PremiumVipCategoryFragment.newInstance(list[position].id)
            }
        }
    }

    private val viewModel: PremiumVipZoneViewModel by viewModels()

    /**
     * Holds the latest load state from the view model, so the layout bound through setLoadStates
     * can switch between its content and error views.
     */
    private val vipState = ObservableField<LoadState>()

    private lateinit var mBinding: TabLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_premium_vip_zone)
        bindViews()

        observeViewModel()
    }

    private fun loadCategories() {
        // Runs the suspending load in the activity's lifecycle scope, so it is cancelled when the
        // activity is destroyed.
        lifecycleScope.launchWhenCreated {
            viewModel.loadCategories()
        }
    }

    private fun bindViews() {

        mBinding.layoutTitleBar.setTitle(getString(R.string.audio_vip_area))
        mBinding.layoutTitleBar.backButton.setOnClickListener(::onBackClicked)

        mBinding.setLoadStates(vipState)

        mBinding.layoutLoadError.retryButton.setOnClickListener(::onRetryClicked)
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onRetryClicked(view: View) {
        // When offline, the network-error text is handed to the playback controller and no load is
        // started.
        if (!NetStateManager.getInstance().isConnected()) {
            PlaybackController.getInstance().play(getString(R.string.net_work_error))
            return
        }
        loadCategories()
    }

    private fun observeViewModel() {

        // Observing with the activity as owner limits updates to its lifecycle.
        viewModel.getLoadState().observe(this) {
            updateVipState(it)
        }

        viewModel.getCategoryList().observe(this) {

            bindCategories(it)
        }

        // Called after both observers exist, so the results of the first load reach the UI.
        loadCategories()
    }

    private fun updateVipState(it: LoadState) {
        vipState.set(it)
    }

    private fun bindCategories(list: RenderCategoryListEntity) {
        mBinding.viewPager.run {
            // Each new category list replaces the adapter, which rebuilds every page.
            adapter = CategoryPagerAdapter(this@PremiumVipZoneActivity, list.categoryList!!)
        }

        // The mediator calls this once per position, so each tab's title comes from the category
        // at the same index; a missing title becomes an empty string for the voice label.
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager) { tab: TabLayout.Tab, position: Int ->
            tab.setText(list.categoryList?.get(position)?.title)
            // A tap jumps straight to the page without a smooth-scroll animation.
            tab.view.setOnClickListener { selectTab(position, it) }
            VtsViewUtils.speakTabItemOnClick(tab, list.categoryList?.get(position)?.title ?: "",
                position) { shouldSelectTab(position, it) }
        }.attach()
    }

    private fun selectTab(index: Int, view: View) {
        mBinding.viewPager.setCurrentItem(index, false)
    }

    private fun shouldSelectTab(index: Int, nodeInfo: VtsNodeInfo): Boolean {
        // A voice command selects the tab only if it is not already showing; for example, with
        // page 2 current, a command for tab 2 returns false.
        return mBinding.viewPager.currentItem != index
    }

}
