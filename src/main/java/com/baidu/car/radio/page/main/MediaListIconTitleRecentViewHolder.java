/*
 * Binds a MediaEntry to a row in the recent list: a cover drawn as a FrameLayout background, a
 * type icon, a play background, a title, a subtitle and a play-state animation. Position 0 is a
 * fixed row with local art. Other rows show news art or load their cover URL. The ivAlbum tag
 * R.id.glide_uri holds the position of the latest URL request, and the success callback compares
 * it, so a late result for a recycled holder is not drawn over the current row. The play state
 * sets the title width and whether ivPlayBg shows, and bindPayloads updates only that.
 */
package com.baidu.car.radio.page.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class MediaListIconTitleRecentViewHolder extends BaseViewHolder<MediaEntry> {
    PlayStateAnimationView ivPlayState;
    FrameLayout ivAlbum;
    /**
     * Visible only while the play state is 1 or 2.
     */
    ImageView ivPlayBg;
    TextView tvTitle;
    TextView tvSubTitle;
    ImageView ivTypeIcon;
    private Context context;

    public MediaListIconTitleRecentViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }


    /**
     * The tag is set before the null check, so even a null URL replaces the position that an
     * earlier request will be compared against.
     */
    private void loadAlbumUrl(final String url, final int position) {
        ivAlbum.setTag(R.id.glide_uri, position);
        // Only null is caught here, and an empty string still goes to Glide.
        if (url == null) {
            ivAlbum.setBackgroundResource(R.mipmap.audio_item_bg);
            return;
        }
        // The transition argument is not used by the target below, which sets the background
        // directly.
        Glide.with(context).load(url).transition(DrawableTransitionOptions.withCrossFade(1000))
                .placeholder(R.mipmap.audio_item_bg).error(R.mipmap.audio_item_bg)
                .transform(new ImageTransformation(context, 3))
                .into(new ViewTarget<View, Drawable>(ivAlbum) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                        // Success is drawn only if the tag is not an Integer or still equals this
                        // request's position. For example, if a holder bound at position 5 is
                        // rebound at 9, the late result for 5 sees tag 9 and is dropped.
                        if (!(ivAlbum.getTag(R.id.glide_uri) instanceof Integer) ||
                                position == (Integer) ivAlbum.getTag(R.id.glide_uri)) {//加载完成后对比键值
                            ivAlbum.setBackground(resource.getCurrent());
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // The failure path applies the error art without comparing the tag.
                        ivAlbum.setBackground(errorDrawable);
                    }
                });
    }

    /**
     * Does not touch the position tag, and sets no error handling, so a failed load leaves the
     * background unchanged.
     */
    private void loadAlbumResource(int resource) {
        Glide.with(context).load(Integer.valueOf(resource)).transform(new ImageTransformation(context, 3))
                .into(new ViewTarget<View, Drawable>(ivAlbum) {
                    @Override
                    public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                        ivAlbum.setBackground((resource.getCurrent()));
                    }
                });
    }


    /**
     * Same widths as the other holders: 168 for state 0 and 131 for states 1 and 2. State 0 also
     * hides ivPlayBg, states 1 and 2 show it, and other values change neither.
     */
    private void updatePlayState(int playState) {
        ViewGroup.LayoutParams params = tvTitle.getLayoutParams();
        switch (playState) {
            case 0:
                ivPlayBg.setVisibility(View.GONE);
                params.width = 168;
                break;
            case 1:
            case 2:
                ivPlayBg.setVisibility(View.VISIBLE);
                params.width = 131;
                break;
            default:
                break;
        }
        // Setting the params back makes the new width take effect in the next layout.
        tvTitle.setLayoutParams(params);
        ivPlayState.setPlayState(playState);
    }

    @Override
    protected void bindData(MediaEntry item, int position) {
        tvSubTitle.setText(item.getSubTitle());
        String url = item.getCoverUrl();
        // Position 0 shows fixed art whatever the entry's cover URL is. The tag is overwritten
        // with a resource id, so it no longer holds an earlier row's position.
        if (position == 0) {
            ivAlbum.setTag(R.id.glide_uri, R.mipmap.ic_listen_music_light);
            ivAlbum.setBackgroundResource(R.mipmap.ic_listen_music_light);
            ivTypeIcon.setBackgroundResource(R.mipmap.icon_qq_music);
        } else {
            // ivTypeIcon is not set on this path, so it keeps whatever a previous bind gave it.
            if (item.isNews()) {
                loadAlbumResource(R.mipmap.news_bg);
            } else {
                ivTypeIcon.setBackgroundResource(R.mipmap.ic_title_audio);
                // The position travels with the request for the stale-result check in
                // onResourceReady.
                loadAlbumUrl(url, position);
            }
        }

        updatePlayState(item.getPlayState());
        tvTitle.setText(item.getTitle());
    }

    @Override
    protected void bindPayloads(List<Object> payloads) {
        super.bindPayloads(payloads);
        // The last Integer payload wins, and with none the state 0 hides ivPlayBg.
        int showPlaying = 0;
        for (Object pay : payloads) {
            if (pay instanceof Integer) {
                showPlaying = (int) pay;
            }
        }
        updatePlayState(showPlaying);
    }
}
