/*
 * Passes each grid item tap or long press, with its entity and index, unchanged to
 * RadioViewModel.handleItemClick.
 */
package com.baidu.car.radio.radio;


import com.baidu.car.radio.sdk.core.bean.MediaListEntity;

/**
 * 将列表项操作转发给 RadioViewModel
 */
public final class FavoriteActionForwarder implements RadioGridAdapter.UserActionListener {
    final RadioViewModel viewModel;

    FavoriteActionForwarder(RadioViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onItemAction(MediaListEntity entity, int index, boolean longClicked) {
        this.viewModel.handleItemClick(entity, index, longClicked);
    }
}
