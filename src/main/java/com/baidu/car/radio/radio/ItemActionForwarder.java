/*
 * Forwards each grid item action, clicks and long clicks alike, unchanged to
 * RadioViewModel.handleItemClick.
 */
package com.baidu.car.radio.radio;

import com.baidu.car.radio.sdk.core.bean.MediaListEntity;

public final class ItemActionForwarder implements RadioGridAdapter.UserActionListener {
    final RadioViewModel viewModel;

    ItemActionForwarder(RadioViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onItemAction(MediaListEntity list, int position, boolean longClicked) {
        viewModel.handleItemClick(list, position, longClicked);
    }
}
