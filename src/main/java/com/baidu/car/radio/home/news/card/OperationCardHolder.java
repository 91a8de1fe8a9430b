/*
 * Shows an OperationEntity banner: its title and a cover loaded from url as a bitmap. The cover is
 * center-cropped and then passed through BlurTransformation over a rectangle sized by two
 * dimension resources. When the bitmap arrives it is also handed to the blur mask view. isDisabled
 * opens the entity's link in a web view on each call and returns false, and voice labels are bound
 * under "NEWS" with the title.
 */
package com.baidu.car.radio.home.news.card;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.binding.BaseMediaBinding;
import com.baidu.car.radio.home.card.VtsUtils;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.databinding.PlayingCardBinding;
import com.baidu.car.radio.home.news.bean.OperationEntity;
import com.baidu.car.radio.util.BlurTransformation;
import com.baidu.car.radio.webview.WebViewActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class OperationCardHolder extends BaseMediaBinding<PlayingCardBinding, OperationEntity> {
    public OperationCardHolder(PlayingCardBinding binding) {
        super(binding);
    }

    @Override
    protected boolean isDisabled() {
        WebViewActivity.startWithUrl(getBinding().getRoot().getContext(), getData().link);
        return false;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void bindItem() {
        getBinding().title.setText(getData().title);
        // The placeholder and error images share one square default. asBitmap is needed because
        // the listener and the blur mask both work with a Bitmap.
        Glide.with(getBinding().getRoot().getContext())
                .asBitmap()
                .load(getData().url)
                .placeholder(R.mipmap.cover_default_news_square)
                .error(R.mipmap.cover_default_news_square)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
                                                boolean isFirstResource) {
                        // Returning false lets Glide show the error image itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        // The mask takes the delivered bitmap as its source, and returning false
                        // lets Glide still place that bitmap in the cover view.
                        getBinding().blurMask.setOriginBitmap(resource);
                        return false;
                    }
                })
                .transform(new Transformation[]{new CenterCrop(), new BlurTransformation(
                        getBinding().cover.getContext(), new Rect(0, 0,
                        ResourceUtils.getDimensionPixelSize(R.dimen.home_listen_music_album_item_width),
                        ResourceUtils.getDimensionPixelSize(R.dimen.home_listen_music_album_blur_height)))})
                .into(getBinding().cover);
        // Runs on every bind, so the labels follow the title of the item currently bound.
        VtsUtils.bindVtsLabels(
                "NEWS",
                getBinding().getRoot(),
                null,
                getData().title
        );
    }
}
