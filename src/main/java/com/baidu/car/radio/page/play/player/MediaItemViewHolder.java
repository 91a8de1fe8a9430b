/*
 * Shows a MediaBean's cover as a round icon in a recycler list. Both a full bind and a payload
 * bind route the bean to renderIcon. renderIcon either clears any pending Glide load and shows the
 * music icon when the cover is empty, or starts a Glide load that cuts the cover into a circle.
 * The loaded image is set as the FrameLayout's background rather than as an image source. A Glide
 * call is made only when the context is non-null and, if it is an Activity, not destroyed.
 */
package com.baidu.car.radio.page.play.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.baidu.android.recyclerview.BaseViewHolder;
import com.baidu.car.radio.R;
import com.baidu.media.base.glide.GlideCircleTransform;
import com.baidu.media.bean.base.MediaBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

/**
 * 文 件 名: MediaItemViewHolder
 */
public class MediaItemViewHolder extends BaseViewHolder<MediaBean> {

    /**
     * A FrameLayout rather than an ImageView, so every image shown here is applied with
     * setBackground or setBackgroundResource.
     */
    FrameLayout ivIcon;

    private Context context;

    /**
     * Built once per holder and reused for every load this holder starts.
     */
    private final GlideCircleTransform circleTransform;

    MediaItemViewHolder(View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        circleTransform = new GlideCircleTransform(context);
    }

    private void renderIcon(final MediaBean mediaBean) {
        String cover = mediaBean.getCover();
        // The switch has only a default branch, so every from type takes the same path.
        switch (mediaBean.getFromType()) {
            default:
                if (TextUtils.isEmpty(cover)) {
                    // A null or empty cover shows the music icon without starting a Glide request;
                    // a pending load from an earlier bind is cleared first.
                    if (context != null
                            && (!(context instanceof Activity) || !((Activity) context).isDestroyed())) {
                        // Clearing cancels a load started by an earlier bind of this recycled
                        // holder, so a late result cannot overwrite the music icon set next.
                        Glide.with(context).clear(ivIcon);
                    }
                    ivIcon.setBackgroundResource(R.mipmap.icon_play_music);
                } else {
                    if (context != null) {
                        // Glide refuses to start a load for a destroyed Activity, so the load is
                        // skipped then and the icon keeps its previous background.
                        if (!(context instanceof Activity) || !((Activity) context).isDestroyed()) {
                            Glide.with(context).load(cover)
                                    .placeholder(R.mipmap.icon_play_music)
                                    .error(R.mipmap.icon_play_music)
                                    .transform(circleTransform)
                                    .into(new ViewTarget<View, Drawable>(ivIcon) {
                                        @Override
                                        public void onResourceReady(Drawable resource,
                                                             Transition<? super Drawable> transition) {
                                            // getCurrent unwraps container drawables to the one
                                            // currently shown, and that drawable becomes the
                                            // FrameLayout's background.
                                            ivIcon.setBackground(resource.getCurrent());
                                        }

                                        @Override
                                        public void onLoadFailed(Drawable errorDrawable) {
                                            // errorDrawable is the music icon given to error
                                            // above, so a failed load ends with the same image as
                                            // an empty cover.
                                            ivIcon.setBackground(errorDrawable);
                                        }
                                    });
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void bindData(MediaBean itemData, int position) {
        // A full bind always re-renders the icon from the bean's cover.
        renderIcon(itemData);
    }

    @Override
    protected void bindPayloads(List<Object> itemData) {
        super.bindPayloads(itemData);
        // Only MediaBean payloads re-render the icon. Other payload types are left to the super
        // call. If several MediaBeans are present, each one starts a render and the last one wins.
        for (Object data : itemData) {
            if (data instanceof MediaBean) {
                renderIcon((MediaBean) data);
            }
        }
    }
}
