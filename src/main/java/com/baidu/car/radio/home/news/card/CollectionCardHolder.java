/*
 * Shows a CollectionEntity card whose link decides how it behaves. If the link starts with the
 * lowercase http or https scheme, the play button is hidden and isDisabled opens a web view. Any
 * other link shows the button and fetches the list for mappingKey from the news API. Once the list
 * loads, the returned module and mappingKey are written back into the entity and the button is
 * wired to play it, and isDisabled then opens PureListActivity with those values.
 */
package com.baidu.car.radio.home.news.card;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.binding.BaseMediaBinding;
import com.baidu.car.radio.common.PureListActivity;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.databinding.ItemNewsCollectionCardBinding;
import com.baidu.car.radio.home.news.bean.CollectionEntity;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.util.PlaybackBindings;
import com.baidu.car.radio.util.ViewUtil;
import com.baidu.car.radio.webview.WebViewActivity;
import com.bumptech.glide.Glide;

//合集
public class CollectionCardHolder extends BaseMediaBinding<ItemNewsCollectionCardBinding, CollectionEntity> {

    public CollectionCardHolder(ItemNewsCollectionCardBinding binding) {
        super(binding);
        // Enlarges the play button's touch area inside the card root by the
        // play_button_touch_expand dimension.
        ViewUtil.expandTouchArea((ViewGroup) binding.getRoot(), binding.ivPlayPause, ResourceUtils.getDimensionPixelSize(R.dimen.play_button_touch_expand));
    }

    @Override
    protected boolean isDisabled() {
        // startsWith is case-sensitive, so a link whose scheme is written in uppercase takes the
        // list branch.
        if (getData().link.startsWith("http://".toLowerCase()) || getData().link.startsWith("https://".toLowerCase())) {
            WebViewActivity.startWithUrl(getBinding().getRoot().getContext(), getData().link);
        } else {
            PureListActivity.start(
                    getBinding().getRoot().getContext(),
                    getData().module,
                    getData().title,
                    getData().mappingKey);
        }
        return false;
    }

    @Override
    protected void bindItem() {
        getBinding().tvTitle.setText(getData().title);
        Glide.with(getBinding().getRoot().getContext())
                .load(getData().imageUrl)
                .placeholder(R.mipmap.cover_default_news_square)
                .error(R.mipmap.cover_default_news_square)
                .into(getBinding().ivCover);
        if (getData().link.startsWith("http://".toLowerCase()) || getData().link.startsWith("https://".toLowerCase())) {
            getBinding().ivPlayPause.setVisibility(View.GONE);
        } else {
            getBinding().ivPlayPause.setVisibility(View.VISIBLE);
            // Clears the listener left by a previous bind. The button stays visible but does
            // nothing until the load succeeds, and it stays that way if the load fails.
            getBinding().ivPlayPause.setOnClickListener(null);
            // Captured so that a late callback can tell whether the holder still shows the same
            // entity.
            final CollectionEntity bound = getData();
            CarRadioSdk.getNewsApi().loadNewsList(getData().mappingKey, new CarRadioDataCallback<MediaListEntity>() {
                @Override
                public void onSuccess(MediaListEntity data) {
                    bindMedia(data);
                }

                private void onPlayClicked(MediaListEntity entity, View v) {
                    playMedia(entity);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                }

                @Override
                public void onStart() {
                }

                public void bindMedia(MediaListEntity entity) {
                    // If the holder was rebound while loading, the result belongs to an older item
                    // and is dropped.
                    if (getData() != bound) {
                        return;
                    }
                    // Overwriting these fields on the entity means isDisabled later starts
                    // PureListActivity with the values the API returned.
                    getData().module = entity.getModule();
                    getData().mappingKey = entity.getMappingKey();
                    getBinding().setItem(getData());
                    getBinding().setTitle(PlaybackBindings.sourceKey);
                    getBinding().setPlaying(PlaybackBindings.isPlaying);
                    getBinding().ivPlayPause.setOnClickListener(v -> onPlayClicked(entity, v));
                }
            }, false, false);
        }
    }
}
