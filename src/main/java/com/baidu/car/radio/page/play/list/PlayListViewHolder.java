/*
 * Binds one MediaBeanWrapper row: title, artist, a two-digit index and a play-state animation, and
 * colors the row when it is the playing entry. Full binds go through bindData. Status-only changes
 * arrive as Integer payloads in bindPayloads and reuse updatePlayStatus.
 */
package com.baidu.car.radio.page.play.list;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.android.recyclerview.BaseViewHolder;
import com.baidu.car.radio.R;
import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.player.PlayStateManager;
import com.baidu.media.util.ScreenUtils;
import com.baidu.media.ui.view.PlayStateAnimationView;

import java.util.List;

/**
 * 播放列表Holder
 */
public class PlayListViewHolder extends BaseViewHolder<MediaBeanWrapper> {
    /**
     * These view fields are filled by PlayListViewHolder_ViewBinding through ButterKnife.bind in
     * the constructor.
     */
    PlayStateAnimationView ivPlay;
    TextView tvIndex;
    TextView tvTitle;
    TextView tvArtist;
    ImageView imgLike;
    private Context context;

    public PlayListViewHolder(View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    /**
     * 设置播放风格
     */
    private void setSelectedStyle(boolean isPlaying) {
        if (isPlaying) {
            tvTitle.setTextColor(Color.parseColor("#00E7C0"));
            tvArtist.setTextColor(Color.parseColor("#0C7F6B"));

        } else {
            tvTitle.setTextColor(Color.WHITE);
            tvArtist.setTextColor(0x99FFFFFF);
        }
    }

    /**
     * Changes the index and the animation only while the player reports that it is playing;
     * otherwise only the unselected colors are applied. Status 0 shows the index, while 1 and 2
     * hide it so the animation takes its place. Any other value leaves the index visibility
     * unchanged. The selected style needs both playback and a non-zero status.
     */
    private void updatePlayStatus(int playStatus) {
        if (PlayStateManager.getInstance().isPlaying()) {
            switch (playStatus) {
                case 0:
                    tvIndex.setVisibility(View.VISIBLE);
                    break;
                case 1:
                case 2:
                    tvIndex.setVisibility(View.GONE);
                    break;
            }
            this.ivPlay.setPlayState(playStatus);
        }
        setSelectedStyle(PlayStateManager.getInstance().isPlaying() && playStatus != 0);
    }

    @Override
    protected void bindData(MediaBeanWrapper item, int position) {
        MediaBean mediaBean = item.getMediaBean();

        tvTitle.setText(mediaBean.getTitle());
        String artist = mediaBean.getArtist();
        int fromType = mediaBean.getFromType();

        // fromType values 1 and 2 both hide the artist. INVISIBLE keeps the artist's layout space,
        // so the title does not shift.
        if (fromType == 2) {
            tvArtist.setVisibility(View.INVISIBLE);
        } else if (fromType == 1) {
            tvArtist.setVisibility(View.INVISIBLE);
        } else {
            // 标题过长时隐藏歌手
            int screenWidth = ScreenUtils.dpToPx(context, 750.0F);
            // Measures the title at its unconstrained width and hides the artist when that width
            // is more than 750dp converted to pixels.
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            tvTitle.measure(unspecified, unspecified);
            int titleWidth = tvTitle.getMeasuredWidth();
            if (titleWidth > screenWidth) {
                tvArtist.setVisibility(View.INVISIBLE);
            } else {
                tvArtist.setVisibility(View.VISIBLE);
                tvArtist.setText(artist);
            }
        }

        // The index is 1-based and zero-padded below 10: position 0 shows "01" and position 9
        // shows "10".
        int number = position + 1;
        String index = String.valueOf(number);
        if (number < 10) {
            index = "0" + index;
        }
        tvIndex.setText(index);
        updatePlayStatus(item.getPlayStatus());
    }

    @Override
    protected void bindPayloads(List<Object> payloads) {
        super.bindPayloads(payloads);
        // Non-Integer payloads are skipped. Several Integers are applied in order, so the last one
        // decides the final state.
        for (Object object : payloads) {
            if (object instanceof Integer) {
                updatePlayStatus((Integer) object);
            }
        }
    }

}
