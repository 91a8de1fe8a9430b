/*
 * Fills one list row from a MediaEntry: image, sub-icon, title, subtitle, date and a play-state
 * animation. bindData does a full bind, and bindPayloads handles partial updates that carry only a
 * new play state. Both end in updateTitleWidth, which resizes the title and sets the animation
 * state.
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
import com.baidu.media.util.image.ImageTransformation;
import com.bumptech.glide.Glide;

import java.util.List;

/*
 * item 含有图标、播放状态、标题、副标题和日期
 * */
public class MediaListDateIcon2Title2ViewHolder extends BaseViewHolder<MediaEntry> {
	ImageView ivAlbum;

	PlayStateAnimationView ivPlayState;

	ImageView ivSubIcon;

	TextView tvTitle;

	TextView tvSubTitle;

	TextView tvDate;

	private Context context;

	public MediaListDateIcon2Title2ViewHolder(View itemView, Context context) {
		super(itemView);
		this.context = context;
		ButterKnife.bind(this, itemView);
	}

	@Override
	protected void bindData(MediaEntry mediaEntry, int position) {
		tvTitle.setText(mediaEntry.getTitle());
		tvSubTitle.setText(mediaEntry.getSubTitle());
		tvDate.setText(mediaEntry.getDate());
		int icon = mediaEntry.getIconRes();
		int subIcon = mediaEntry.getSubIconRes();
		// A zero resource id means there is no icon, and the view is left as it is. Otherwise
		// Glide loads the image asynchronously with the transformation applied.
		if (icon != 0) {
			loadIcon(icon);
		}
		if (subIcon != 0) {
			ivSubIcon.setImageResource(subIcon);
		}
		updateTitleWidth(mediaEntry.getPlayState());
	}

	@Override
	protected void bindPayloads(List<Object> payloads) {
		super.bindPayloads(payloads);
		int status = 0;
		// The last Integer payload wins and other payload types are ignored. For payloads [1, "x",
		// 2] the status ends at 2; with no Integer it stays 0.
		for (Object payload : payloads) {
			status = payload instanceof Integer ? (int) payload : status;
		}
		updateTitleWidth(status);
	}

	private void loadIcon(int resId) {
		Glide.with(context)
				.load(Integer.valueOf(resId))
				.transform(new ImageTransformation(context, 3))
				.into(ivAlbum);
	}

	private void updateTitleWidth(int playStateIcon) {
		ViewGroup.LayoutParams layoutParams = tvTitle.getLayoutParams();
		// Widths are in pixels: 0 gives 168, and 1 or 2 give 131. Any other value keeps the
		// current width but still reaches the animation view.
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
