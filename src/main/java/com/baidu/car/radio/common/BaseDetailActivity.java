/*
 * Base screen that shows categories as tabs above a ViewPager2 of fragments; the subclass picks
 * the view model class and the fragment for each position. onCreate reads the title extra,
 * inflates the layout, gets the view model, wires the toolbar and attaches both observers before
 * calling refresh. Each category list the view model emits rebuilds the tab adapter and the page
 * adapter from the shared categories list. The selected index lives in currentPosition: page
 * changes write it, and tab views read it to draw their selected state.
 */
package com.baidu.car.radio.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.R;
import com.baidu.car.radio.databinding.CategoryTabsBinding;
import com.baidu.car.radio.databinding.LineItemBinding;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.music.favorite.BaseMyMediaFragment;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryEntity;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.view.CategoryTabLayout;
import com.baidu.car.radio.vts.helper.VtsNodeRegistry;
import com.baidu.car.radio.vts.helper.VtsViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseDetailActivity extends SimpleBaseActivity {

    /**
     * Index of the selected tab. It starts at -1 so no tab looks selected before categories
     * arrive; bindCategories resets it to 0, and the page callback keeps it in step with the
     * pager.
     */
    private final ObservableInt currentPosition = new ObservableInt(-1);
    private String title;
    /**
     * Fragments already built, keyed by page position, so a repeated request for a position
     * returns the same instance. Nothing in this class removes entries, even when categories are
     * rebound.
     */
    private final Map<Integer, BaseMyMediaFragment> fragmentCache = new HashMap<>();
    protected CategoryTabsBinding binding;
    protected final List<RenderCategoryEntity> categories = new ArrayList<>();
    private final ObservableField<LoadState> loadState = new ObservableField<>(LoadState.NONE);
    protected BaseCategoryViewModel viewModel;
    protected abstract <T extends BaseCategoryViewModel> Class<T> getViewModelClass();

    protected abstract BaseMyMediaFragment createFragment(int position);

    public static void startActivity(Context context, Class<?> activityClass, String title) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onRetryClicked(View view) {
        // With no network connection the retry does not reload. It passes the network error string
        // to the playback controller's play and returns.
        if (!NetStateManager.getInstance().isConnected()) {
            PlaybackController.getInstance()
                    .play(getString(R.string.net_work_error));
            return;
        }
        viewModel.refresh();
    }

    protected void setupToolbar() {
        binding.titleBar.setTitle(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY));
        binding.titleBar.backButton.setOnClickListener(this::onBackClicked);
        binding.viewPager.setVisibility(View.VISIBLE);
        binding.tabContainer.setVisibility(View.GONE);
        binding.loadErrorLarge.retryButton.setOnClickListener(this::onRetryClicked);
    }

    protected void observeLoadState() {
        viewModel.getLoadState().observe(this, this::onLoadStateChanged);
    }

    protected void observeCategories() {
        viewModel.getCategories().observe(this, this::bindCategories);
    }

    private void onLoadStateChanged(LoadState loadState2) {
        if (loadState2 != null) {
            loadState.set(loadState2);
        }
    }

    private void bindCategories(List<RenderCategoryEntity> categories) {
        this.categories.clear();
        // The incoming list is copied into the shared categories field, which the tab and page
        // adapters below read by position.
        this.categories.addAll(categories);
        // Crowded tab rows get tighter spacing. With more than three categories each tab gets
        // margin end 32 and indicator width 70, otherwise 48 and 110. For example, four categories
        // give 32 and 70, and three give 48 and 110.
        int margin = this.categories.size() > 3 ? 32 : 48;
        int indicatorWidth = this.categories.size() > 3 ? 70 : 110;
        binding.tabLayout.setIndicatorWidth(indicatorWidth);
        binding.tabLayout.setAdapter(new CategoryTabLayout.TabAdapter() {
            @Override
            protected int getCount() {
                return BaseDetailActivity.this.categories.size();
            }

            @Override
            protected View createTabView(ViewGroup parent, int position) {
                LineItemBinding tabBinding = DataBindingUtil.inflate(LayoutInflater.from(
                        BaseDetailActivity.this.context), R.layout.item_music_favorite_tag_view, parent, false);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabBinding.getRoot().getLayoutParams();
                tabBinding.lineImage.getLayoutParams().width = indicatorWidth;
                layoutParams.setMarginEnd(margin);
                tabBinding.setSelectedObservable(currentPosition);
                tabBinding.titleView.setText(BaseDetailActivity.this.categories.get(position).getTitle());
                tabBinding.setSelectedValue(position);
                tabBinding.getRoot().setOnClickListener(v -> onTabClick(position, v));
                // Registers the tab for a voice click utterance using its title and position. The
                // final predicate is true only when this tab is not the selected one.
                VtsViewUtils.bindClickUtterance(
                        tabBinding.getRoot(),
                        tabBinding.titleView,
                        BaseDetailActivity.this.categories.get(position).getTitle(),
                        "",
                        position,
                        vtsNodeInfo -> tabBinding.getSelectedValue() != currentPosition.get());
                return tabBinding.getRoot();
            }
        });
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the cached fragment for this position if there is one. Otherwise it asks
                // the subclass to build one and caches it.
                BaseMyMediaFragment fragment = fragmentCache.get(position);
                if (fragment == null) {
                    fragment = BaseDetailActivity.this.createFragment(position);
                    fragmentCache.put(position, fragment);
                }
                return fragment;
            }

            @Override
            public int getItemCount() {
                return BaseDetailActivity.this.categories.size();
            }
        });
        // The tabs are linked to the pager only after both adapters are set, and then the
        // selection is reset to the first tab.
        binding.tabLayout.bindViewPager(binding.viewPager);
        currentPosition.set(0);
    }

    private void onTabClick(int position, View v) {
        // Jumps without smooth scrolling. currentPosition is updated afterwards by the page change
        // callback registered in onCreate, not here.
        binding.viewPager.setCurrentItem(position, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VtsNodeRegistry.getInstance().registerLifecycle(this, this);
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_base_detail);
        binding.setTabs(loadState);
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
        setupToolbar();
        observeLoadState();
        observeCategories();
        viewModel.refresh();
        // Registered after refresh. It keeps currentPosition equal to the shown page, which drives
        // the tab highlight and the voice predicate.
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                currentPosition.set(position);
            }
        });
    }

}
