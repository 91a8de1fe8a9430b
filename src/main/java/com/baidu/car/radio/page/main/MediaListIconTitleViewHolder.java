/*
 * Binds a MediaEntry to a row whose cover is a plain ImageView, so Glide loads straight into it
 * without a custom target. bindData tries the sources in order: cover URL, news art, the entry's
 * icon resource, and then the default art. Before any local drawable is set, it clears Glide's
 * request on ivAlbum, so a pending URL load from an earlier bind cannot replace that drawable
 * later. The play state sets the title width and the animation and is logged, and bindPayloads
 * updates only the play state.
 */
package com.baidu.car.radio.page.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.android.recyclerview.BaseViewHolder;
import com.baidu.car.radio.R;
import com.baidu.media.ui.view.PlayStateAnimationView;
import com.baidu.media.util.Logger;
import com.baidu.media.util.ResourceUtils;
import com.baidu.media.util.image.ImageTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

public class MediaListIconTitleViewHolder extends BaseViewHolder<MediaEntry> {
    ImageView ivAlbum;
    TextView tvTitle;
    TextView tvSubTitle;
    PlayStateAnimationView ivPlayState;
    private Context context;

    public MediaListIconTitleViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }


    /**
     * Title width in pixels: 168 for state 0, 131 for states 1 and 2, and any other value keeps
     * the width while the animation still gets the state.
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
        tvTitle.setLayoutParams(params);
        // Logs each applied state under the debugdev tag.
        Logger.log("debugdev","==showPlaying=="+playState);
        ivPlayState.setPlayState(playState);
    }

    @Override
    protected void bindData(MediaEntry item, int position) {
        tvTitle.setText(item.getTitle());
        tvSubTitle.setText(item.getSubTitle());
        String url = item.getCoverUrl();
        if (!TextUtils.isEmpty(url)) {
            // Cross-fades over 1000 ms, and music_bg serves as both placeholder and error image.
            Glide.with(context).load(url).transition(DrawableTransitionOptions.withCrossFade(1000))
                    .placeholder(R.mipmap.music_bg).error(R.mipmap.music_bg).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new ImageTransformation(context, 3)).into(ivAlbum);
        } else if (item.isNews()) {
            Drawable drawable = ResourceUtils.getDrawable(R.mipmap.news_bg);
            // The clear must come before setImageDrawable, or a still-running load could overwrite
            // the news art.
            Glide.with(context).clear(ivAlbum);
            ivAlbum.setImageDrawable(drawable);
        } else if (item.getIconRes() != 0) {
            Glide.with(context).clear(ivAlbum);
            Drawable drawable = ResourceUtils.getDrawable(item.getIconRes());
            ivAlbum.setImageDrawable(drawable);
        } else if (TextUtils.isEmpty(url)) {
            Glide.with(context).clear(ivAlbum);
            ivAlbum.setImageResource(R.mipmap.music_bg);
        }
        updatePlayState(item.getPlayState());
    }

    @Override
    protected void bindPayloads(List<Object> payloads) {
        super.bindPayloads(payloads);
        // The last Integer payload wins, and with none the state resets to 0.
        int playStatus = 0;
        for (Object pay : payloads) {
            if (pay instanceof Integer) {
                playStatus = (int) pay;
            }
        }
        Logger.log("debugdev","==playStatus=="+playStatus);
        updatePlayState(playStatus);
    }
}
