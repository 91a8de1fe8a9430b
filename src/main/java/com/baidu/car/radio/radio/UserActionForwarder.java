/*
 * Acts as the adapter's user-action listener and passes each item action, with its list, index and
 * favourite flag, straight to the view model's handleItemClick.
 */
package com.baidu.car.radio.radio;

import com.baidu.car.radio.sdk.core.bean.MediaListEntity;

/**
 * 将UserActionListener的监听回调转发给ViewModel
 */
public final class UserActionForwarder implements RadioGridAdapter.UserActionListener {
    final RadioViewModel viewModel;

    UserActionForwarder(RadioViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onItemAction(MediaListEntity mediaListEntity, int index, boolean isAddToFavorite) {
        viewModel.handleItemClick(mediaListEntity, index, isAddToFavorite);
    }
}
