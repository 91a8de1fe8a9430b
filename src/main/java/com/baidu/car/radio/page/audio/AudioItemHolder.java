/*
 * Binds one audio album to a grid tile and reports taps on its subscribe button to a listener. A
 * full bind redraws the whole tile: text, play state, subscribe state and the cover loaded through
 * Glide. Payload bundles change only the subscribe button and write the new state back into the
 * bound item, so the cover is not loaded again.
 */
package com.baidu.car.radio.page.audio;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.recyclerview.BaseViewHolder;
import com.baidu.android.recyclerview.OnItemClickListener;
import com.baidu.car.radio.R;
import com.baidu.media.bean.dto.AudioAlbumList;
import com.baidu.media.ui.view.PlayStateAnimationView;
import com.baidu.media.util.image.ImageTransformation;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One audio album tile (item_audio_detail_result): cover, name, artist, play state and the
 * subscribe button (selected while subscribed). Partial updates come as a Bundle with
 * "subscribe" or "subscribe_enable" set to "true" or "false".
 */
public class AudioItemHolder extends BaseViewHolder<AudioAlbumList.ListBean> {
    private final Context context;
    private final ImageView ivAlbum;
    private final TextView tvTitle;
    private final TextView tvSubTitle;
    private final PlayStateAnimationView ivPlayState;
    private final ImageView ivSubscribe;
    private OnItemClickListener<AudioAlbumList.ListBean> onSubscribeClickListener;
    /**
     * The item bound last. The click handler and the payload updates both act on it, and it is
     * null until the first bind.
     */
    private AudioAlbumList.ListBean data;

    public AudioItemHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        ivAlbum = itemView.findViewById(R.id.iv_album);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvSubTitle = itemView.findViewById(R.id.tv_sub_title);
        ivPlayState = itemView.findViewById(R.id.iv_play_state);
        ivSubscribe = itemView.findViewById(R.id.iv_subscribe);
        ivSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RecyclerView gives -1 while the holder has no adapter position, for example
                // during a removal, so such taps are dropped.
                int position = getBindingAdapterPosition();
                if (onSubscribeClickListener != null && data != null && position >= 0) {
                    onSubscribeClickListener.onItemClick((ViewGroup) itemView.getParent(), v,
                            position, data);
                }
            }
        });
    }

    /**
     * Returns the holder so the listener can be set in the same expression that creates it.
     */
    public AudioItemHolder setOnSubscribeClickListener(
            OnItemClickListener<AudioAlbumList.ListBean> listener) {
        this.onSubscribeClickListener = listener;
        return this;
    }

    @Override
    protected void bindData(AudioAlbumList.ListBean item, int position) {
        data = item;
        tvTitle.setText(item.getName());
        // TextUtils.isEmpty covers both null and "", so the category is shown whenever the artist
        // is missing.
        tvSubTitle.setText(TextUtils.isEmpty(item.getArtist()) ? item.getCategory() : item.getArtist());
        // Only the value 1 counts as subscribed; any other value shows the button unselected.
        ivSubscribe.setSelected(item.getIsSubscribe() == 1);
        // Re-enabled on every full bind, so a recycled tile does not keep a button that a
        // "subscribe_enable" payload had disabled.
        ivSubscribe.setEnabled(true);
        ivPlayState.setPlayState(item.getPlayStatus());
        Glide.with(context).load(item.getCoverUrl()).placeholder(R.mipmap.audio_item_bg)
                .error(R.mipmap.audio_item_bg).transform(new ImageTransformation(context, 3))
                .into(ivAlbum);
    }

    @Override
    protected void bindPayloads(List<Object> payloads) {
        // Bundles are applied in list order, so a later bundle with the same key overrides an
        // earlier one. Non-Bundle payloads are ignored.
        for (Object payload : payloads) {
            if (!(payload instanceof Bundle)) {
                continue;
            }
            Bundle bundle = (Bundle) payload;
            if (bundle.containsKey("subscribe")) {
                // Any value but exactly "true", including a missing string, means unsubscribed.
                boolean subscribed = "true".equals(bundle.getString("subscribe"));
                if (data != null) {
                    // Kept in the item, so a later full bind shows the same state as the button.
                    data.setIsSubscribe(subscribed ? 1 : 0);
                }
                ivSubscribe.setSelected(subscribed);
            }
            if (bundle.containsKey("subscribe_enable")) {
                ivSubscribe.setEnabled("true".equals(bundle.getString("subscribe_enable")));
            }
        }
    }
}
