/*
 * Shows the user's favorites as tabbed pages, one tab per favorite kind from MusicFavoriteLoader,
 * each backed by a BaseMyMediaFragment in a ViewPager2. The kinds come from the loader's cache or,
 * when it has none, from an async load observed on favoriteTypes; setupFavorites then builds tabs
 * and pages once. Select mode lives in selectMode, bound to the layout; manage, cancel, back and
 * page changes enter or leave it on the current page, and pages report through contentListener
 * whether anything can be edited.
 */
package com.baidu.car.radio.music.favorite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.MusicAlbumFragment;
import com.baidu.car.radio.common.MusicFavoriteListFragment;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.databinding.CategoryTabBaseBinding;
import com.baidu.car.radio.databinding.LineItemBinding;
import com.baidu.car.radio.sdk.core.bean.MusicFavoriteBean;
import com.baidu.car.radio.view.CategoryTabLayout;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.helper.VtsNodeRegistry;
import com.baidu.car.radio.vts.helper.VtsViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MyMediaActivity extends SimpleBaseActivity {


    private CategoryTabBaseBinding binding;
    /**
     * Index of the shown page, handed to every tab view together with its own position;
     * setupFavorites resets it to 0 and onPageSelected keeps it in step.
     */
    private final ObservableInt selectedIndex = new ObservableInt(0);
    private final ObservableBoolean selectMode = new ObservableBoolean(false);
    /**
     * Pages in pager order, read live by pagerAdapter and filled only by setupFavorites.
     */
    private final ArrayList<BaseMyMediaFragment> fragments = new ArrayList<>();
    private FragmentStateAdapter pagerAdapter;
    private MusicFavoriteLoader favoriteLoader;
    private MusicAlbumFragment albumFragment;
    private MusicAlbumFragment favoriteAlbumFragment;
    private MusicFavoriteListFragment favoriteListFragment;
    /**
     * Last value any page reported through contentListener, shared by all pages.
     */
    private boolean editEnabled = false;

    //内容变化监听
    private final BaseMyMediaFragment.ContentChangedListener contentListener =
            this::setEditEnabled;

    /**
     * Given to the favorite list page as its delete button listener: an index above 0 marks the
     * delete icon and text selected, while 0 clears them.
     */
    private void updateButtonsForIndex(int index) {
        boolean isSecondFragment = index > 0;
        setButtonsSelected(isSecondFragment);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a context that is not an
     * Activity.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyMediaActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void onSelectAllClicked(View v) {
        fragments.get(binding.viewPager.getCurrentItem()).selectAll();
    }

    private void setupFavorites(List<MusicFavoriteBean> data) {
        binding.categoryTabs.setAdapter(new CategoryTabLayout.TabAdapter() {
            @Override
            protected int getCount() {
                return data.size();
            }

            @Override
            protected View createTabView(ViewGroup parent, int position) {
                LineItemBinding binding = DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.item_music_favorite_tag_view, parent, false);
                binding.setSelectedObservable(selectedIndex);
                binding.titleView.setText(data.get(position).getTitle());
                binding.setSelectedValue(position);
                binding.getRoot().setOnClickListener(v -> {
                    selectTab(position, v);
                });
                VtsViewUtils.bindClickUtterance(binding.getRoot(), binding.titleView,
                        data.get(position).getTitle(), "", position, node -> {
                            // Prevent VTS click for items that are already selected
                            return binding.getSelectedValue() != selectedIndex.get();
                        });
                return binding.getRoot();
            }

            // Jumps without smooth scrolling; the pager's onPageSelected then leaves select mode
            // and updates selectedIndex.
            private void selectTab(int pos, View v) {
                MyMediaActivity.this.binding.viewPager.setCurrentItem(pos, false);
            }
        });
        binding.categoryTabs.bindViewPager(this.binding.viewPager);

        selectedIndex.set(0);
        // Type 1 builds the favorite list page; types 2 and 3 build album pages, created with 2
        // and 1 as first argument. Other types are only logged.
        for (MusicFavoriteBean bean : data) {
            switch (bean.getType()) {
                case 1:
                    favoriteListFragment =
                            MusicFavoriteListFragment.newInstance(bean.getId(),
                                    "MUSIC");
                    favoriteListFragment.setOnContentChangedListener(contentListener);
                    favoriteListFragment.setDeleteButtonListener((this::updateButtonsForIndex));
                    break;
                case 2:
                    albumFragment = MusicAlbumFragment.newInstance(2, bean.getId(), 0);
                    albumFragment.setOnContentChangedListener(contentListener);
                    break;
                case 3:
                    favoriteAlbumFragment = MusicAlbumFragment.newInstance(1, bean.getId(), 0);
                    favoriteAlbumFragment.setOnContentChangedListener(contentListener);
                    break;
                default:
                    Log.e("MyMusicActivity", "favoriteTypes: default >>");
                    break;
            }
        }
        // Pages are added in type order 1, 2, 3 whatever order data has, while tab i shows the
        // title of data.get(i), so tabs and pages line up only when data lists the kinds in that
        // order.
        fragments.add(favoriteListFragment);
        fragments.add(albumFragment);
        fragments.add(favoriteAlbumFragment);
        pagerAdapter.notifyDataSetChanged();
    }

    private void setButtonsSelected(boolean selected) {
        binding.deleteIcon.setSelected(selected);
        binding.deleteText.setSelected(selected);
    }

    private void onCancelClicked(View view) {
        exitSelectMode();
    }

    /**
     * setupFavorites appends pages, so the emptiness check lets only the first emission of
     * favoriteTypes build them.
     */
    private void onFavoritesLoaded(List<MusicFavoriteBean> data) {
        // A later load (a voice command's, say) brings the same kinds again: the pages stay as set up.
        if (fragments.isEmpty()) {
            setupFavorites(data);
        }
    }


    /**
     * When a page reports that nothing can be edited, select mode is left as well.
     */
    private void setEditEnabled(boolean enabled) {
        editEnabled = enabled;
        if (!enabled) {
            exitSelectMode();
        }
    }

    /**
     * Resets the page at the pager's current item and turns its edit mode off, clears the delete
     * buttons, then calls requestReportOnMain. It expects pages to exist: with fragments empty,
     * get throws IndexOutOfBoundsException.
     */
    private void exitSelectMode() {
        selectMode.set(false);
        fragments.get(binding.viewPager.getCurrentItem()).resetEdit();
        fragments.get(binding.viewPager.getCurrentItem()).setEditMode(selectMode.get());
        setButtonsSelected(false);
        VtsHub.getInstance().requestReportOnMain();
    }

    /**
     * Ignored until a page has reported that editing is possible; otherwise it turns on edit mode
     * for the current page only.
     */
    private void onSelectClicked(View view) {
        if (!editEnabled) {
            return;
        }
        selectMode.set(true);
        fragments.get(binding.viewPager.getCurrentItem()).setEditMode(selectMode.get());
        VtsHub.getInstance().requestReportOnMain();
    }


    private void onCloseClicked(View v) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * While in select mode, back leaves select mode instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (selectMode.get()) {
            exitSelectMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VtsNodeRegistry.getInstance().registerLifecycle(this, this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_media);
        binding.setSelectedTab(selectedIndex);
        binding.setEditMode(selectMode);
        // Hands out the prebuilt fragments, so createFragment returns the same instance for a
        // position each time.
        pagerAdapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };
        binding.viewPager.setAdapter(pagerAdapter);
        // Each page change leaves select mode first, then records the new position for the tab
        // views.
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                exitSelectMode();
                selectedIndex.set(position);
            }
        });
        favoriteLoader = MusicFavoriteLoader.getInstance();
        List<MusicFavoriteBean> data = favoriteLoader.getFavoriteTypes();
        // The loader is a singleton, so kinds fetched on an earlier visit are reused. Otherwise
        // pages are built when favoriteTypes emits, which happens only for a non-empty result;
        // with no account or a failed request the screen stays without pages.
        if (data == null || data.isEmpty()) {
            favoriteLoader.loadFavoriteTypesAsync();
            favoriteLoader.favoriteTypes.observe(this, this::onFavoritesLoaded);
        } else {
            setupFavorites(data);
        }

        binding.titleBar.backButton.setOnClickListener(this::onCloseClicked);
        binding.manageContainer.setOnClickListener(this::onSelectClicked);
        binding.editContainer.setOnClickListener(this::onCancelClicked);
        // deleteContainer runs the current page's selectAll, which asks to delete the checked rows.
        binding.deleteContainer.setOnClickListener(this::onSelectAllClicked);
    }
}
