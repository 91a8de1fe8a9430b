/*
 * Shows the radio category screen: a tab bar over a ViewPager2 whose pages are one
 * RadioCategoryFragment per category fetched from the radio SDK. A view flipper switches between
 * loading (child 0), content (child 1) and error (child 2) as the load callback reports start,
 * success or failure. When data arrives, the adapter replaces its list and attaches a
 * TabLayoutMediator that names the tabs and registers voice handling. Tab selections drive the
 * pager, and selectedPosition remembers the last page so that only moves to a neighbour are
 * animated. The retry button reloads only when the network check passes.
 */
package com.baidu.car.radio.radio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.databinding.ViewFlipperBinding;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * 电台分类二级页面
 */
public final class RadioCategoryActivity extends SimpleBaseActivity {
    private static final String TAG = "RadioCategoryActivity";
    private ViewFlipperBinding binding; // 主布局
    // 二级页面数据适配器
    private CategoryPagerAdapter pagerAdapter;
    // tab滚动状态变量
    private int selectedPosition = 0;
    /**
     * This is the only Launcher instance, since its constructor is private.
     */
    public static final Launcher launcher = new Launcher();

    public static final class Launcher {
        private Launcher() {}

        /**
         * 启动当前页
         */
        public void start(Context context) {
            Intent intent = new Intent(context, RadioCategoryActivity.class);

            if (!(context instanceof Activity)) {
                // 从Application启动Activity，需设置此Flag，否则会报异常
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");

        binding = DataBindingUtil.setContentView(this, R.layout.activity_radio_category);
        // 监听Tab的状态
        binding.tabLayout
                .addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        int position = tab.getPosition();
                        // Only a move to an adjacent tab scrolls smoothly; going from tab 0 to tab
                        // 3 gives a difference of 3, so the pager jumps without animation.
                        boolean smooth = Math.abs(position - selectedPosition) == 1;
                        Logger.debug(TAG, "onTabSelected: position: from " + selectedPosition + " to " + position + " ");
                        // viewPager滚动
                        binding.viewPager.setCurrentItem(position, smooth);
                        // Recorded after the scroll so the next selection is compared against this
                        // page.
                        selectedPosition = position;

                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
        // 监听标题栏
        binding.layoutTitleBar.backButton.setOnClickListener(v -> finish());
        // 初始化PagerAdapter
        pagerAdapter = new CategoryPagerAdapter(this);
        // 设置数据适配器
        binding.viewPager.setAdapter(pagerAdapter);
        // 设置预加载数量
        binding.viewPager.setOffscreenPageLimit(3);
        // 加载数据
        loadCategories();
        // 设置重试按钮的单击事件
        binding.layoutLoadError.retryButton.setOnClickListener(v -> {
            // When the check fails, it has already spoken the network error text and nothing is
            // reloaded.
            if (checkNetwork()) {
                loadCategories();
            }
        });
    }

    // 显示电台分类二级页
    private void loadCategories() {
        // Each call runs the whole flow again: onStart shows the loading child, then success or
        // failure switches to child 1 or child 2.
        CarRadioSdk.getRadioApi().loadRadioAllCategory(new CarRadioDataCallback<RenderCategoryListEntity>() {
                    @Override
                    public void onSuccess(RenderCategoryListEntity data) {
                        Logger.debug(TAG, "onCommandReceived() called");
                        binding.viewFlipper.setDisplayedChild(1);
                        pagerAdapter.updateCategories(data.getCategoryList());
                    }

                    @Override
                    public void onFailed(int errorCode, @NonNull String msg) {
                        Logger.error(TAG, "onFailed() called with: errorCode = [" + errorCode + "], errorMsg = [" + msg + "]");

                        binding.viewFlipper.setDisplayedChild(2);

                    }

                    @Override
                    public void onStart() {
                        Logger.debug(TAG, "onStart() called");
                        binding.viewFlipper.setDisplayedChild(0);
                    }
                },
                false);
    }

    public final boolean checkNetwork() {
        boolean result;
        // The assignment and the test happen in one step; without a connection, the network error
        // string is passed to the playback controller's play method and false is returned.
        if (!(result = NetStateManager.getInstance().isConnected())) {
            PlaybackController.getInstance().play(AppContextHolder.getInstance().getContext().getString(R.string.net_work_error));
        }
        return result;
    }

    /**
     * Holds the category list that backs both the page count and the fragment for each page; it
     * changes only through updateCategories.
     */
    private final class CategoryPagerAdapter extends FragmentStateAdapter {
        // 分类二级页数据
        private final List<RenderCategoryEntity> categories = new ArrayList<RenderCategoryEntity>();

        CategoryPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            Logger.debug(TAG, "createFragment() called with: position = [" + position + "]");
            // Each page gets a new fragment that carries only the category id; the fragment loads
            // its own media list from that id.
            return RadioCategoryFragment.factory.newInstance(categories.get(position).getId());
        }

        // 更新分类数据
        void updateCategories(final List<RenderCategoryEntity> list) {
            // The entries are copied into the adapter's own list, so later changes to the caller's
            // list do not change the page count.
            categories.clear();
            categories.addAll(list);
            TabLayout tabLayout = binding.tabLayout;
            // Attaching links the tab bar to the pager, so the tab count follows the adapter; the
            // tab callback reads titles by position from the passed list, which holds the same
            // entries as categories.
            new TabLayoutMediator(tabLayout, binding.viewPager,
                    (tab, position) -> {
                        // The voice helper gets the title and position, plus a check that is true
                        // only while this tab's page is not the current one.
                        tab.setText(list.get(position).getTitle());
                        // 绘制VTS流程中 需要播报的内容
                        VtsViewUtils.speakTabItemOnClick(tab, list.get(position).getTitle(), position, nodeInfo ->
                                binding.viewPager.getCurrentItem() != position
                        );
                    }).attach();
            // 更新页面
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Zero until the first successful load, so the pager shows no pages before then.
            return categories.size();
        }
    }
}
