/*
 * Base screen that shows items as tabs linked to a ViewPager2; the subclass supplies the page
 * title, each tab's title and fragment, and the loading itself. onCreate inflates the layout and
 * wires retry, back and tab selection. showLoading and showError set the state. setItems marks
 * loading finished and builds the pager adapter and the tab mediator, and retry just calls
 * loadData again.
 */
package com.baidu.car.radio.common;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.baidu.car.radio.R;
import com.baidu.car.radio.databinding.ActivityBaseMenuBinding;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

public abstract class BaseMenuActivity<T> extends SimpleBaseActivity {
    /**
     * Last selected tab index. The tab listener records it, and it is read only in that listener's
     * debug log.
     */
    private int currentPosition;
    private ActivityBaseMenuBinding binding;

    private final ObservableField<LoadState> loadState = new ObservableField<>();

    private void onRetryClicked(View view) {
        loadData();
    }

    private void bindViews(ActivityBaseMenuBinding binding) {
        loadState.set(LoadState.NONE);
        binding.setState(loadState);
        binding.errorLayout.retryButton.setOnClickListener(this::onRetryClicked);
        binding.setTitle(getPageTitle());
        binding.titleBar.backButton.setOnClickListener(this::onBackClicked);
        binding.categoryTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                Logger.debug("BaseMenuActivity", "onTabSelected: position: from " + currentPosition + " to " + position);
                // The pager moves only when it is not already on the tab's page. This avoids a
                // redundant jump when the mediator selects the tab after a swipe.
                if (binding.viewPager.getCurrentItem() != position) {
                    binding.viewPager.setCurrentItem(position, false);
                }
                currentPosition = position;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    protected abstract Fragment createFragment(T t);

    public void selectTab(int position) {
        binding.viewPager.setCurrentItem(position);
    }

    protected void setItems(List<T> items) {
        loadState.set(LoadState.FINISH);
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Each call asks the subclass for a new fragment for the item at this position;
                // nothing is cached here.
                return BaseMenuActivity.this.createFragment(items.get(position));
            }

            @Override
            public int getItemCount() {
                return ListUtils.size(items);
            }
        });
        TabLayoutMediator mediator = new TabLayoutMediator(binding.categoryTabLayout, binding.viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                String title = getTabTitle(items.get(position));
                tab.setText(title);
                // Registers the tab for voice selection with its title and the subtitle from
                // getTabSubtitle. The predicate is true only while the tab's page is not the
                // current one.
                VtsViewUtils.speakTabItemWithTitle(
                        tab, title, getTabSubtitle(), position,
                        vtsNodeInfo -> binding.viewPager.getCurrentItem() != position);
            }
        });
        // attach must follow setting the pager adapter, because the mediator reads that adapter to
        // create one tab per page.
        mediator.attach();
    }

    protected abstract String getTabTitle(T t);

    protected abstract String getPageTitle();

    protected abstract void loadData();

    protected void showLoading() {
        loadState.set(LoadState.LOADING);
    }

    protected void showError() {
        loadState.set(LoadState.ERROR);
    }

    /**
     * Empty by default. Subclasses override it to give voice registration a subtitle for every
     * tab.
     */
    protected String getTabSubtitle() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_base_menu);
        bindViews(binding);
    }
}
