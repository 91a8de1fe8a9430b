/*
 * Binds a MediaEntry to a list row that shows a cover image, title, subtitle, mic icon and a
 * play-state animation. The cover is drawn as the background of a FrameLayout, so both image
 * loaders use a custom Glide ViewTarget that sets the background instead of an image source.
 * bindData picks the image source: the two built-in titles show a local icon and hide the subtitle
 * and mic, and every other entry loads its cover URL or falls back to the default art.
 * bindPayloads lets a partial update change only the play state, without reloading the image or
 * the text.
 */
package com.baidu.car.radio.page.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.android.recyclerview.BaseViewHolder;
import com.baidu.car.radio.R;
import com.baidu.media.ui.view.PlayStateAnimationView;
import com.baidu.media.util.image.ImageTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class MediaListIconTitle2ViewHolder extends BaseViewHolder<MediaEntry> {


    PlayStateAnimationView ivPlayState;
    FrameLayout ivAlbum;
    TextView tvTitle;
    TextView tvSubTitle;

    ImageView ivMic;
    /**
     * Kept for the holder's lifetime and used to start each Glide request.
     */
    private Context context;

    public MediaListIconTitle2ViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        // Fills the package-private view fields, so it must run before any bind call or the fields
        // are still null.
        ButterKnife.bind(this, itemView);
    }


    /**
     * The placeholder and the error image are both the default art, and ImageTransformation is
     * applied to the loaded image before it reaches the target.
     */
    private void loadAlbumUrl(final String url) {
        Glide.with(context).load(url).placeholder(R.mipmap.audio_item_bg).error(R.mipmap.audio_item_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL).transform(new ImageTransformation(context, 3))
                .into(new ViewTarget<View, Drawable>(ivAlbum) {
                    @Override
                    public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                        // getCurrent() gives the drawable that is active right now, and that
                        // drawable becomes the FrameLayout background.
                        ivAlbum.setBackground(resource.getCurrent());
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // errorDrawable is the audio_item_bg set by error() above.
                        ivAlbum.setBackground(errorDrawable);
                    }
                });
    }

    /**
     * Sets no placeholder, no error image and no onLoadFailed, so a failed load leaves the current
     * background as it is.
     */
    private void loadAlbumResource(int resource) {
        Glide.with(context).load(Integer.valueOf(resource)).diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new ImageTransformation(context, 3))
                .into(new ViewTarget<View, Drawable>(ivAlbum) {
                    @Override
                    public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                        ivAlbum.setBackground((resource.getCurrent()));
                    }
                });
    }


    /**
     * Title width in pixels: state 0 gives 168, states 1 and 2 give 131 (for example, state 2
     * gives 131), and any other value keeps the current width but is still passed to the
     * animation.
     */
    private void updatePlayState(int playState) {
        ViewGroup.LayoutParams params = tvTitle.getLayoutParams();
        switch (playState) {
            case 0:
                params.width = 168;
                break;
            case 1:
            case 2:
                params.width = 131;
                break;
            default:
                break;
        }
        // Setting the params back makes the changed width take effect in the next layout.
        tvTitle.setLayoutParams(params);
        ivPlayState.setPlayState(playState);
    }

    @Override
    protected void bindData(MediaEntry item, int position) {
        // The text is set even for built-in rows that hide the subtitle below.
        tvSubTitle.setText(item.getSubTitle());
        // Built-in entries hide the subtitle and show a local icon
        if ("为你推荐".equals(item.getTitle()) || "我订阅的".equals(item.getTitle())) {
            // INVISIBLE, unlike GONE, keeps the views' space, so the title stays in place.
            ivMic.setVisibility(View.INVISIBLE);
            tvSubTitle.setVisibility(View.INVISIBLE);
            loadAlbumResource(item.getIconRes());
        } else {
            ivMic.setVisibility(View.VISIBLE);
            tvSubTitle.setVisibility(View.VISIBLE);
            String url = item.getCoverUrl();
            // A null or empty URL falls back to the default art through Glide, so it gets the same
            // transformation.
            if (!TextUtils.isEmpty(url)) {
                loadAlbumUrl(url);
            } else {
                loadAlbumResource(R.mipmap.audio_item_bg);
            }
        }

        updatePlayState(item.getPlayState());
        tvTitle.setText(item.getTitle());
    }

    @Override
    protected void bindPayloads(List<Object> payloads) {
        super.bindPayloads(payloads);
        // The last Integer payload wins, for example [1, "x", 2] gives 2, and with no Integer the
        // state falls back to 0.
        int playState = 0;
        for (Object payload : payloads) {
            if (payload instanceof Integer) {
                playState = (int) payload;
            }
        }
        updatePlayState(playState);
    }
}
