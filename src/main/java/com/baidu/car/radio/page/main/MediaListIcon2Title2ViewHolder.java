/*
 * Fills one list row from a MediaEntry: icon, sub-icon, title and a play-state animation. bindData
 * does a full bind, and bindPayloads applies updates that carry only a play state; both end in
 * updateTitleWidth. Unlike the date row, this holder sets the icons directly as drawables instead
 * of loading them through Glide.
 */
package com.baidu.car.radio.page.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.android.recyclerview.BaseViewHolder;
import com.baidu.media.ui.view.PlayStateAnimationView;
import com.baidu.media.util.ResourceUtils;

import java.util.List;

/*
 * item 含有图标、副图标、播放状态和标题
 * */
public class MediaListIcon2Title2ViewHolder extends BaseViewHolder<MediaEntry> {
	ImageView ivAlbum;

	PlayStateAnimationView ivPlayState;

	ImageView ivSubIcon;

	TextView tvTitle;

	TextView tvSubTitle;

	private Context context;

	public MediaListIcon2Title2ViewHolder(View itemView, Context context) {
		super(itemView);
		this.context = context;
		ButterKnife.bind(this, itemView);
	}

	@Override
	protected void bindData(MediaEntry mediaEntry, int position) {
		tvTitle.setText(mediaEntry.getTitle());  // 设置标题
		int icon = mediaEntry.getIconRes();
		int subIcon = mediaEntry.getSubIconRes();
		// A zero id means there is no image, and the view keeps whatever it showed before.
		if (icon != 0) {
			ivAlbum.setImageDrawable(ResourceUtils.getDrawable(icon));  // 图片设置到图片img上面
		}
		if (subIcon != 0) {
			ivSubIcon.setImageDrawable(ResourceUtils.getDrawable(subIcon));  // 图片设置到图片img上面
		}
		updateTitleWidth(mediaEntry.getPlayState());
	}

	@Override
	protected void bindPayloads(List<Object> payloads) {
		super.bindPayloads(payloads);
		int status = 0;
		// The last Integer payload decides the state. With none, 0 is used, which restores the
		// 168-pixel title width.
		for (Object payload : payloads) {
			status = payload instanceof Integer ? (int) payload : status;
		}
		updateTitleWidth(status);
	}

	private void updateTitleWidth(int playStateIcon) {
		ViewGroup.LayoutParams layoutParams = tvTitle.getLayoutParams();
		// 0 gives a width of 168 px, and 1 or 2 give 131 px. Other values leave the width
		// unchanged and only update the animation.
		switch (playStateIcon) {
			case 0:
				layoutParams.width = 168;
				break;
			case 1:
			case 2:
				layoutParams.width = 131;
				break;
		}
		tvTitle.setLayoutParams(layoutParams);
		ivPlayState.setPlayState(playStateIcon);
	}
}
