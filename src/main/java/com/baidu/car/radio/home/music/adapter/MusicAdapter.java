/*
 * Shows a list of PlayItem rows in one of three layouts, fixed once from the constructor Bundle: a
 * single-line list (viewType 0), a numbered grid (viewType 1, gridType 0) or a cover grid
 * (viewType 1, gridType 1). createHolder picks the layout and bindItem fills each row, then
 * updateItemLayout rewires the title's ConstraintLayout constraints and the row size. Each
 * MusicViewHolder observes playback and calls refreshPlayStatus or checkAlbumMatch on the adapter.
 * The row last marked as playing is kept in playingPosition and is set back to IDLE through
 * messages posted to a main-thread Handler. Clicks play the MediaListEntity kept by
 * updateMediaList, starting at the clicked row.
 */
package com.baidu.car.radio.home.music.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Observable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.BaseAdapter;
import com.baidu.car.radio.common.business.glide.GlideImageLoader;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.home.base.BaseHomeViewHolder;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.StringUtils;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.MediaUtils;
import com.baidu.car.radio.util.PlaybackBindings;
import com.baidu.car.radio.util.PlayingViewUtil;
import com.baidu.car.radio.util.ViewUtil;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.helper.VtsUtterances;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 音乐播放列表适配器
 */
public class MusicAdapter extends BaseAdapter {
    private static final String TAG = "MusicAdapter";

    /**
     * 0 selects the single-line list and 1 selects a grid; createHolder uses this field, not the
     * per-item view type RecyclerView passes in.
     */
    private final int viewType;

    /**
     * Read only when viewType is 1: 0 gives numbered rows without covers, 1 gives rows with a
     * rounded cover image.
     */
    private final int gridType;

    /**
     * Pixel offsets applied to the row's two guidelines on every bind.
     */
    private final int rightGuideLine;

    private final int midGuideLine;

    /**
     * Row height for the list layout only; the grid layouts take their height from dimension
     * resources in updateItemLayout.
     */
    private final int itemHeight;

    /**
     * Title left margin in the list layout, used only when the playing animation is not visible.
     */
    private final int marginLeft;

    private final float cornerRadius;

    private final boolean subtitleBold;

    /**
     * Adapter index of the row last marked as playing, or -1 for none; resetPlayStatus reads it to
     * find the row to return to IDLE.
     */
    private int playingPosition = -1;

    /**
     * Playlist handed to the SDK when a row is clicked; it is changed only by updateMediaList and
     * is separate from the rows the adapter displays.
     */
    private MediaListEntity mediaList = null;

    /**
     * Shared by the NodeBuilder of every holder, which keys entries by the holder's current
     * PlayItem.
     */
    private final Map<PlayItem, VtsNodeInfo> focusHelperMap = new HashMap<>();

    private LifecycleOwner lifecycleOwner;

    /**
     * A missing Bundle key reads as 0 or false, so an empty Bundle selects the list layout with
     * zero guideline offsets and zero row height.
     */
    public MusicAdapter(Context context, Bundle bundle, LifecycleOwner lifecycleOwner) {
        super(context);
        viewType = bundle.getInt("param_view_type");
        gridType = bundle.getInt("param_grid_type");
        rightGuideLine = bundle.getInt("param_item_right_guide_line");
        midGuideLine = bundle.getInt("param_item_mid_guide_line");
        //图片圆角
        cornerRadius = ResourceUtils.getDimensionPixelSize(R.dimen.home_listen_image_corner);
        itemHeight = bundle.getInt("param_item_height");
        marginLeft = bundle.getInt("param_item_margin_left");
        subtitleBold = bundle.getBoolean("param_item_subtitle_bold");
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        PlayItem playItem = (PlayItem) item;
        bindItem((MusicViewHolder) holder, playItem, position);
    }

    /**
     * The order of steps matters: play state is applied first, then updateItemLayout reads the
     * resulting playingAnim visibility and sets singerText visibility, and the subtitle-or-tags
     * branch then tests singerText. The cover-grid block runs last because updateItemLayout has
     * just hidden pauseImage.
     */
    protected void bindItem(MusicViewHolder holder, PlayItem playItem, int position) {
        Logger.debug(TAG, "bindHolder() called with: position = " +
                position + " src " + playItem.getPlayStatus());
        holder.item = playItem;
        holder.position = position;
        // Syncs playingPosition and the current row with PlayManager's current item before the
        // status below is read, so the styling matches the player.
        refreshPlayStatus(playItem, false);
        // status[0] drives the highlighted styling and status[1] chooses between a running and a
        // paused animation or icon.
        boolean[] status = PlayingViewUtil.getPlayingState(playItem);
        Logger.error(TAG, "bindHolder: status " + status[0] + " status[1] = " + status[1]);
        //设置播放项标题
        holder.nameText.setText(playItem.getTitle());
        // Holders are recycled, so the highlight is cleared on every bind and set again only for
        // the playing row.
        holder.rootLayout.setSelected(false);
        //设置参考线
        holder.rightGuideline.setGuidelineBegin(rightGuideLine);
        holder.midGuideline.setGuidelineBegin(midGuideLine);
        // Numbered grid rows and cover grid rows need different handling of the index, animation
        // and tags below.
        boolean isNormalIndex = viewType == 1 && gridType == 0;
        boolean isGridMusicItem = viewType == 1 && gridType == 1;
        //单行列表样式 和 普通带序号样式
        if (viewType == 0 || isNormalIndex) {
            //正在播放状态
            if (status[0]) {
                //选中状态
                holder.nameText.setSelected(true);
                holder.singerText.setSelected(true);
                if (isNormalIndex) {
                    holder.indexText.setVisibility(View.INVISIBLE);
                    // The animation takes the place of the row number while this row is current.
                    holder.playingAnim.setVisibility(View.VISIBLE);
                    if (!status[1]) {
                        holder.playingAnim.pauseAnimation();
                    } else {
                        holder.playingAnim.playAnimation();
                    }
                } else {//单行列表样式
                    //设置列表项选中状态
                    holder.rootLayout.setSelected(status[0]);
                }
            } else {
                // The playing state is undone field by field because a recycled holder may still
                // show another row's highlight.
                holder.playingAnim.setVisibility(View.GONE);
                holder.nameText.setSelected(false);
                holder.singerText.setSelected(false);
                // In the numbered grid the animation becomes INVISIBLE rather than staying GONE,
                // so the != GONE test in updateItemLayout still anchors the title beside that
                // slot.
                if (isNormalIndex) {
                    //显示index
                    holder.indexText.setVisibility(View.VISIBLE);
                    //隐藏playingAnim
                    holder.playingAnim.setVisibility(View.INVISIBLE);
                } else {
                    holder.playingAnim.setVisibility(View.GONE);
                }
            }
        }
        // Must run after the state block above, because it branches on playingAnim visibility.
        updateItemLayout(holder, position);
        // Only the list layout leaves singerText visible; both grid layouts show tags instead.
        if (holder.singerText.getVisibility() == View.VISIBLE) {
            // Uses subtitle 1, falls back to subtitle 2 and then to the "unknown" string; with an
            // empty subtitle 1 and a subtitle 2 of "Band" the text is "- Band".
            String subTitle = String.format("- %s",
                    StringUtils.defaultIfEmpty(playItem.getSubTitle1(),
                            StringUtils.defaultIfEmpty(playItem.getSubTitle2(),
                                    ResourceUtils.getString(R.string.unknown))));
            holder.nameText.setTypeface(null, Typeface.BOLD);
            holder.singerText.setText(subTitle);
        } else {
            // Cleared first because the holder may be recycled and addDefaultMediaTags adds views,
            // so old tags would pile up.
            holder.tagsLayout.removeAllViews();
            //设置列表项类型标识，等标识
            ViewUtil.addDefaultMediaTags(context, holder.tagsLayout, playItem, isNormalIndex && status[0],
                    isGridMusicItem);
        }
        //网格样式
        if (viewType == 1) {
            //序号
            if (gridType == 0) {
                //做显示的时候从1开始
                holder.indexText.setText(String.valueOf(position + 1));
            } else if (gridType == 1) {
                // updateItemLayout just hid pauseImage and cleared the selection, so these are
                // applied again here for the current row.
                if (status[0]) {
                    holder.pauseImage.setVisibility(View.VISIBLE);
                    // Shows a pause icon while status[1] is true, otherwise a play icon.
                    holder.pauseImage.setImageResource(status[1] ? R.mipmap.ic_pause_small_54
                            : R.mipmap.ic_play_small_54);
                    holder.nameText.setSelected(true);
                    holder.tagsLayout.setSelected(true);
                } else {
                    holder.pauseImage.setVisibility(View.INVISIBLE);
                    holder.nameText.setSelected(false);
                    holder.tagsLayout.setSelected(false);
                }
                //设置播放项封面图
                GlideImageLoader.with(context)
                        .load(playItem.getCoverUrl(PlayItem.CoverSize.SMALL))
                        .placeholder(R.mipmap.cover_default_music_square)
                        .error(R.mipmap.cover_default_music_square)
                        .transform(new Transformation[]{new CenterCrop(),
                                new GranularRoundedCorners(cornerRadius, cornerRadius, cornerRadius, cornerRadius),})
                        .into(holder.srcImage);
            }
        }
    }

    /**
     * Edits the existing layout params of the title and the animation in place and sets them back
     * at the end, so constraints from an earlier bind remain unless overwritten here.
     */
    private void updateItemLayout(MusicViewHolder holder, int position) {
        ConstraintLayout.LayoutParams itemTextView =
                (ConstraintLayout.LayoutParams) holder.nameText
                        .getLayoutParams();
        ConstraintLayout.LayoutParams indexParams =
                (ConstraintLayout.LayoutParams) holder.playingAnim
                        .getLayoutParams();
        ViewGroup.LayoutParams itemParams;
        if (viewType == 0) {
            //列表样式
            holder.srcImage.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);
            holder.tagsLayout.setVisibility(View.GONE);
            holder.singerText.setVisibility(View.VISIBLE);
            holder.listGroup.setVisibility(View.VISIBLE);
            // 0 is ConstraintLayout's PARENT_ID, so the title is centred vertically in the row; -1
            // used below is UNSET and removes a constraint.
            itemTextView.topToTop = 0;
            itemTextView.bottomToBottom = 0;
            holder.nameText.setMaxLines(1);
            if (holder.playingAnim.getVisibility() == View.VISIBLE) {
                // Moves the title's left edge from the parent to the right of the playing
                // animation.
                itemTextView.leftToLeft = -1;
                itemTextView.leftToRight = R.id.home_music_item_of_list_playing;
                itemTextView.leftMargin = ResourceUtils.getDimensionPixelSize(R.dimen.dp_10);
                indexParams.leftMargin = ResourceUtils.getDimensionPixelSize(R.dimen.dp_23);
            } else {
                itemTextView.leftToLeft = 0;
                itemTextView.leftMargin = marginLeft;
            }
            if (subtitleBold) {
                holder.singerText.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                holder.singerText.setTypeface(Typeface.DEFAULT);
            }
            itemTextView.rightMargin = ResourceUtils.getDimensionPixelSize(R.dimen.dp_30);
            // The list row fills the width and uses the height from the Bundle.
            itemParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    itemHeight);
        } else {
            int itemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            // This local value shadows the itemHeight field, so the Bundle height is never used
            // for grid rows.
            int itemHeight = ResourceUtils.getDimensionPixelSize(R.dimen.category_item_h);
            holder.nameText.setMaxLines(2);
            holder.nameText.setEllipsize(TextUtils.TruncateAt.END);
            holder.tagsLayout.setVisibility(View.VISIBLE);
            //网格样式
            if (gridType == 0) {
                itemWidth = holder.context.getResources()
                        .getDimensionPixelSize(R.dimen.subpage_media_list_item_width);
                itemHeight = ResourceUtils
                        .getDimensionPixelSize(R.dimen.subpage_media_list_item_height);
                holder.nameText.setMaxLines(1);
                holder.srcImage.setVisibility(View.GONE);
                holder.singerText.setVisibility(View.GONE);
                holder.listGroup.setVisibility(View.GONE);
                holder.dividerView.setVisibility(View.VISIBLE);
                // True for both VISIBLE and INVISIBLE, so in practice every numbered row takes
                // this branch.
                if (holder.playingAnim.getVisibility() != View.GONE) {
                    itemTextView.leftToLeft = -1;
                    itemTextView.rightToRight = 0;
                    // Three-digit numbers are wider than the animation, so the title is anchored
                    // to the index text from row 100 on; position 98 shows "99" and anchors to the
                    // animation, while position 99 shows "100" and anchors to the index.
                    itemTextView.leftToRight = position + 1 < 100 ?
                            R.id.home_music_item_of_list_playing : R.id.home_music_item_of_list_index;
                    itemTextView.leftMargin = ResourceUtils.getDimensionPixelSize(R.dimen.dp_24);
                    itemTextView.rightMargin = ResourceUtils.getDimensionPixelSize(R.dimen.dp_10);
                }
            } else {
                holder.singerText.setVisibility(View.GONE);
                holder.srcImage.setVisibility(View.VISIBLE);
                holder.dividerView.setVisibility(View.VISIBLE);
                holder.pauseImage.setVisibility(View.GONE);
                holder.nameText.setSelected(false);
                holder.tagsLayout.setSelected(false);
                // Width 0 means match constraints, so the title stretches from the cover's right
                // edge to the parent's right edge.
                itemTextView.width = 0;
                itemTextView.topToTop = R.id.home_music_item_of_list_src;
                itemTextView.leftMargin = ResourceUtils.getDimensionPixelSize(R.dimen.dp_24);
                itemTextView.leftToLeft = -1;
                itemTextView.leftToRight = R.id.home_music_item_of_list_src;
                itemTextView.rightToRight = 0;
            }
            itemParams = new ViewGroup.LayoutParams(itemWidth, itemHeight);
        }
        // Setting the params again makes the views request a new layout with the edited
        // constraints.
        holder.playingAnim.setLayoutParams(indexParams);
        holder.nameText.setLayoutParams(itemTextView);
        holder.rootLayout.setLayoutParams(itemParams);
    }

    /**
     * Runs on the main thread, so resetting a row never happens during a bind already in progress;
     * arg1 holds an adapter index that was valid when the message was sent.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 0 is ever sent, from resetPlayStatus, with the row to reset in arg1.
            if (msg.what == 0) {
                int lastPosition = msg.arg1;
                List<PlayItem> playItemList = getItems();
                Logger.debug(TAG, "handleMessage() lastPosition > "
                        + lastPosition + " playItemList.size => "
                        + playItemList.size());
                // The list may have shrunk between sending and handling, so an out-of-range index
                // is ignored rather than read.
                if (lastPosition < playItemList.size()) {
                    PlayItem lastItem = playItemList.get(lastPosition);
                    lastItem.setPlayStatus(PlaybackState.IDLE);
                    Logger.debug(TAG, "handleMessage() called reset lastItem " + lastItem);
                    playItemList.set(lastPosition, lastItem);
                    notifyItemChanged(lastPosition);
                }
            }
        }
    };

    /**
     * Entry point for playback callbacks; unlike bindItem it asks for the changed row to be
     * redrawn.
     */
    private void updatePlayStatus(PlayItem currentPlayItem) {
        refreshPlayStatus(currentPlayItem, true);
    }

    /**
     * 刷新播放状态
     */
    private void refreshPlayStatus(PlayItem currentPlayItem, boolean refresh) {
        // The player's current item decides the playing row; the argument only receives its status
        // when the two are equal.
        PlayItem curPlayItem = PlayManager.getInstance().getCurrentItem();
        // isCurrentAlbum also returns false for a null item, so curPlayItem is not null past this
        // point.
        if (!isCurrentAlbum(curPlayItem)) {
            return;
        }
        if (curPlayItem.equals(currentPlayItem)) {
            currentPlayItem.setPlayStatus(curPlayItem.getPlayStatus());
        }
        Logger.error(TAG,
                "updatePlayStatus() called currentPlayItem = " + curPlayItem +
                        "\n" + "position " + indexOf(curPlayItem));
        List<PlayItem> playItemList = getItems();
        // This local value shadows the field, which is updated only once the item is found in the
        // list.
        int playingPosition = indexOf(curPlayItem);
        if (playingPosition != -1) {
            //每次播放之前重置上一次播放项的播放状态
            resetPlayStatus(playingPosition);
            //设置新的播放条目
            playItemList.set(playingPosition, curPlayItem);
            this.playingPosition = playingPosition;
            // bindItem passes false, so binding a row never asks the adapter to rebind a row from
            // inside onBind. Only playback callbacks (updatePlayStatus) pass true.
            if (refresh) {
                notifyItemChanged(playingPosition);
            }
        }
    }

    /**
     * 点击事件回调的播放事件
     *
     * @param holder   holder
     * @param position position
     */
    private void onItemClick(MusicViewHolder holder, int position) {
        // Position comes from getBindingAdapterPosition at click time, so it reflects the row's
        // current place in the adapter.
        Logger.info(TAG, "onItemClick() called with: position=" + position
                + ",mTotalData=" + mediaList);
        //开始播放列表内容
        CarRadioSdk.getMediaHelper()
                .playMediaList(mediaList, position, true, true,
                        new CarRadioDataCallback<Object>() {
                            @Override
                            public void onFailed(int errorCode, String errorMsg) {
                                Logger.debug(TAG, "onFailed() called with: code="
                                        + errorCode + ",msg=" + errorMsg);
                            }

                            @Override
                            public void onStart() {
                                Logger.info(TAG, "onItemClick onStart called");
                            }

                            @Override
                            public void onSuccess(Object object) {
                                Logger.debug(TAG, "onSuccess() called");
                                // Runs only after the SDK accepted the request; handleItemClick
                                // gets the displayed items rather than mediaList.
                                holder.handleItemClick(getItems(), position);
                            }
                        });
    }

    /**
     * 判断当前专辑是否一致
     */
    private boolean isCurrentAlbum(PlayItem playItem) {
        //两者的专辑Id是否一致
        return !(null == playItem
                || TextUtils.isEmpty(playItem.getAlbumId()))
                && playItem.getAlbumId().equals(BaseHomeViewHolder.getCurrentAlbumId());
    }

    /**
     * 校验当前播放项与列表首项是否相同
     *
     * @param playItem playItem
     */
    private void checkAlbumMatch(PlayItem playItem) {
        // safeGet covers an empty list; the first row stands for the whole album shown by this
        // adapter.
        boolean equals = MediaUtils.isSameItem(playItem, (PlayItem) ListUtils.safeGet(getItems(), 0));
        Logger.info(TAG, "albumId equals >> " + equals);
        //专辑播放Id不一致，则关闭之前播放项状态
        if (!equals) {
            // A negative position always resets and also clears playingPosition, so later calls do
            // nothing until a row is marked as playing again.
            resetPlayStatus(-2);
        }
    }

    /**
     * A null behavior is treated like REPLACE; APPEND and PREPEND merge into the stored list and
     * need one to have been set before.
     */
    public void updateMediaList(MediaListEntity mediaList) {
        if (mediaList.getBehavior() == null) {
            this.mediaList = mediaList;
            return;
        }
        switch (mediaList.getBehavior()) {
            case "REPLACE":
                this.mediaList = mediaList;
                break;
            case "APPEND":
                this.mediaList.appendList(mediaList);
                break;
            case "PREPEND":
                this.mediaList.prependList(mediaList);
                break;
            default:
                // An unknown behavior leaves the stored list unchanged.
                Logger.error(TAG, "receive data but behavior is unknown");
        }
    }

    protected MusicViewHolder createHolder(ViewGroup parent, int viewType) {
        // Chooses from the adapter's own viewType and gridType, so every holder in one adapter
        // uses the same layout.
        int resId = this.viewType == 1 ?
                (gridType == 1 ?
                        R.layout.fragment_music_play_grid_item
                        : R.layout.fragment_music_play_grid_index_item)
                : R.layout.fragment_music_play_list_item;
        View itemView = LayoutInflater.from(context).inflate(resId, parent, false);
        MusicViewHolder musicViewHolder = new MusicViewHolder(context, itemView, this, lifecycleOwner);
        if (this.viewType == 1 && gridType == 1) {
            // Cover grid titles are always bold; bindItem may also make titles bold when a
            // subtitle is shown.
            musicViewHolder.nameText.setTypeface(Typeface.DEFAULT_BOLD);
        }
        //无障碍
        VtsViewUtils.bindSelected(musicViewHolder.indexText, context, lifecycleOwner);
        return musicViewHolder;
    }

    public MediaListEntity getMediaList() {
        return this.mediaList;
    }

    /**
     * 重置播放状态
     *
     * @param position position
     */
    public void resetPlayStatus(int position) {
        // Example: with playingPosition 3, a call with 5 resets row 3 and leaves the field for the
        // caller to update; a call with 3 does nothing; a call with -2 resets row 3 and sets the
        // field to -1.
        Logger.debug(TAG, "resetPlayStatus() lastPosition = " + playingPosition
                + " position = " + position);
        //每次播放之前重置上一次播放项的播放状态
        if (playingPosition != -1
                && (playingPosition != position || position < 0)) {
            Message message = messageHandler.obtainMessage();
            message.what = 0;
            // The old index is copied into the message now, because refreshPlayStatus overwrites
            // playingPosition right after this call returns.
            message.arg1 = playingPosition;
            // Sent to the front of the queue so the old row is reset before other pending work on
            // the main thread, such as later play-state updates.
            messageHandler.sendMessageAtFrontOfQueue(message);
            //重置到最初状态
            if (position < 0) {
                playingPosition = -1;
            }
        }
    }

    /**
     * Each holder registers its own playback observers for lifecycleOwner, so every holder may
     * call back into the adapter for the same player change.
     */
    class MusicViewHolder
            extends BaseHomeViewHolder<PlayItem>
            implements View.OnClickListener {
        ConstraintLayout rootLayout;

        ImageView srcImage;

        ImageView pauseImage;

        LottieAnimationView playingAnim;

        TextView indexText;

        TextView nameText;

        TextView singerText;

        Group listGroup;

        Guideline rightGuideline;

        Guideline midGuideline;

        LinearLayout tagsLayout;

        View dividerView;

        MusicAdapter adapter;

        /**
         * Set on every bind; the node finder and the spoken index read it rather than the binding
         * adapter position.
         */
        int position;

        /**
         * The row's current item, used as the key into focusHelperMap.
         */
        PlayItem item;

        public MusicViewHolder(Context context, View itemView, MusicAdapter adapter, LifecycleOwner lifecycleOwner) {
            super(context, itemView, lifecycleOwner);
            this.adapter = adapter;
            rootLayout = itemView.findViewById(R.id.play_list_item_root);
            srcImage = itemView.findViewById(R.id.home_music_item_of_list_src);
            pauseImage = itemView.findViewById(R.id.home_music_grid_pause);
            playingAnim = itemView.findViewById(R.id.home_music_item_of_list_playing);
            indexText = itemView.findViewById(R.id.home_music_item_of_list_index);
            nameText = itemView.findViewById(R.id.home_music_item_of_list_name);
            singerText = itemView.findViewById(R.id.home_music_item_of_list_singer);
            listGroup = itemView.findViewById(R.id.home_music_item_of_list_group);
            rightGuideline = itemView.findViewById(R.id.banner_right_guide_line);
            midGuideline = itemView.findViewById(R.id.banner_mid_guide_line);
            tagsLayout = itemView.findViewById(R.id.home_music_item_of_tags_layout);
            dividerView = itemView.findViewById(R.id.home_music_item_of_list_divider);
            itemView.setOnClickListener(this);
            // Each holder calls checkAlbumMatch on album changes; after the first reset sets
            // playingPosition to -1, calls from the other holders find nothing to reset.
            playItemLiveData.observe(lifecycleOwner, this::onPlayAlbumChanged);
            // Only starts or pauses the animation while it is visible, so rows that are not
            // playing stay static.
            PlaybackBindings.bindPlaying(lifecycleOwner, new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (playingAnim != null &&
                            playingAnim.getVisibility() == View.VISIBLE) {
                        if (PlayManager.getInstance().isPlaying()) {
                            playingAnim.playAnimation();
                        } else {
                            playingAnim.pauseAnimation();
                        }
                    }
                }
            });
            VtsTagUtils.addNodeFinder(itemView, new NodeBuilder<PlayItem>(focusHelperMap) {
                @Override
                protected int getIndex() {
                    // One-based so it matches the number shown in the numbered grid.
                    return MusicViewHolder.this.position + 1;
                }

                @Override
                protected void configure(VtsNodeInfo.VtsNodeBuilder vtsNode, int index,
                                         PlayItem playItem) {
                    String title = playItem.getTitle();
                    vtsNode.setName(title);
                    // Only the numbered grid adds utterances that include the row number, since
                    // only that layout shows it.
                    if (viewType == 1 && gridType == 0) {
                        vtsNode.addUtterances(VtsUtterances
                                .playTitleAndIndexUtterances(index, title));
                    } else {
                        vtsNode.addUtterances(VtsUtterances
                                .playTitleUtterances(title));
                    }
                }

                @Override
                protected PlayItem getKey() {
                    return MusicViewHolder.this.item;
                }
            });
        }

        /**
         * 处理条目点击
         */
        private void onItemClicked() {
            if (adapter != null) {
                int position = getBindingAdapterPosition();
                Logger.info(TAG, "itemClick called position="
                        + position);
                adapter.onItemClick(this, position);
            }
        }

        @Override
        public void bindPlayItem(PlayItem playItem) {
            if (adapter != null) {
                Logger.info(TAG, "onPlayItemChanged called playItem="
                        + playItem);
                // Goes through refreshPlayStatus with refresh set to true, so the playing row is
                // redrawn.
                adapter.updatePlayStatus(playItem);
            }
        }

        public void onPlayAlbumChanged(PlayItem playItem) {
            if (adapter != null) {
                Logger.info(TAG, "onPlayAlbumChanged called playItem="
                        + playItem);
                adapter.checkAlbumMatch(playItem);
            }
        }

        @Override
        public void onClick(View v) {
            onItemClicked();
        }
    }
}
