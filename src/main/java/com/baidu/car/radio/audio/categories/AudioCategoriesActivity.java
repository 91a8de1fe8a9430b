/*
 * Hosts the audio-category page, a menu activity whose tabs are the categories returned by
 * AudioCategoryViewModel. Each tab is backed by an album-grid fragment for that category's id.
 * onCreate wires the loading, error and message observers, then requests categories without the
 * cache. The base class's loadData hook requests them again from the cache. The loaded list goes
 * to setItems, and getTabTitle and createFragment cast each item from Object back to
 * RenderCategoryEntity.
 */
package com.baidu.car.radio.audio.categories;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.BaseMenuActivity;
import com.baidu.car.radio.common.business.viewmodel.music.audio.AudioCategoryViewModel;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryEntity;

import java.util.List;

/**
 * 电台分类界面入口
 */
public class AudioCategoriesActivity extends BaseMenuActivity {

    private AudioCategoryViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model must exist before observeViewModel and loadCategories run, because both
        // read it.
        viewModel = new ViewModelProvider(this).get(AudioCategoryViewModel.class);
        observeViewModel();
        loadCategories(false);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.audio_categories);
    }

    @Override
    protected void loadData() {
        loadCategories(true);
    }

    @Override
    protected String getTabTitle(Object o) {
        RenderCategoryEntity item = (RenderCategoryEntity) o;
        return toTitle(item);
    }

    @Override
    protected Fragment createFragment(Object o) {
        RenderCategoryEntity item = (RenderCategoryEntity) o;
        return createAlbumsFragment(item);
    }

    /**
     * A null item gives an empty title instead of throwing.
     */
    protected String toTitle(RenderCategoryEntity item) {
        return item == null ? "" : item.getTitle();
    }

    protected Fragment createAlbumsFragment(RenderCategoryEntity item) {
        // Only the category id is passed on; the fragment fetches its own albums with it.
        String categoryId = item.getId();
        Fragment categoryFragment = AudioCategoryAlbumsFragment.newInstance(
                categoryId);
        return categoryFragment;
    }

    private void loadCategories(boolean fromCache) {
        // The observer is bound to this activity's lifecycle, so results arriving after it is
        // destroyed are not delivered.
        viewModel.getCategories(fromCache).observe(this, this::onCategoriesLoaded);
    }


    private void observeViewModel() {
        viewModel.isLoading.observe(this, this::onLoadingChanged);
        viewModel.isError.observe(this, this::onErrorChanged);
        // Error messages are not shown on screen; showToast passes the text to the playback
        // controller's play method.
        viewModel.getErrorMessage().observe(this, AudioCategoriesActivity::showToast);
    }


    /**
     * 打开提醒
     *
     * @param message 消息
     */
    private static void showToast(String message) {
        if (message != null) {
            PlaybackController.getInstance().play(message);
        }
    }

    private void onLoadingChanged(Boolean loading) {
        // Only true acts; false leaves the page as it is until items or an error are shown.
        if (loading) {
            showLoading();
        }
    }

    private void onErrorChanged(Boolean error) {
        if (error) {
            showError();
        }
    }

    private void onCategoriesLoaded(List<RenderCategoryEntity> categories) {
        // A null or empty result is treated as a failure, so the error view is shown instead of a
        // menu with no tabs.
        if (null == categories || categories.size() == 0) {
            showError();
            return;
        }

        setItems(categories);
    }
}
