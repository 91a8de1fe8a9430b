/*
 * Binds one media row: the title, an artist line that is hidden when the bean's fromType is 1, and
 * a 1-based position number padded to two digits.
 */
package com.baidu.car.radio.page.collectrecent;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.android.recyclerview.BaseViewHolder;
import com.baidu.car.radio.page.play.list.MediaBeanWrapper;
import com.baidu.media.bean.base.MediaBean;

public class CollectrecentListViewHolder extends BaseViewHolder<MediaBeanWrapper> {

    TextView tvIndex;

    TextView tvTitle;

    TextView tvArtist;

    public CollectrecentListViewHolder(View itemView) {
        super(itemView);
        // Connects tvIndex, tvTitle and tvArtist through CollectrecentListViewHolder_ViewBinding.
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bindData(MediaBeanWrapper info, int index) {
        MediaBean mediaBean = info.getMediaBean();
        tvTitle.setText(mediaBean.getTitle());
        String artist = mediaBean.getArtist();
        if (mediaBean.getFromType() == 1) {
            tvArtist.setVisibility(View.GONE);
        } else {
            tvArtist.setVisibility(View.VISIBLE);
            tvArtist.setText(artist);
        }
        // The adapter index starts at 0. For example 0 shows "01", 8 shows "09", and 9 shows "10";
        // numbers of 10 and above get no padding.
        index += 1;
        String num = String.valueOf(index);
        if (index < 10) {
            num = "0" + num;
        }
        tvIndex.setText(num);
    }
}
