/*
 * Holds the views of one music list row and fills them from a PlayItem. The constructor looks up
 * the views and sets a click listener that forwards the binding position straight to the callback.
 * bind fills the 1-based index, the HTML title, the VIP marker, a quality label and an optional
 * subtitle. It then aligns the item's play status with PlayManager's current item and shows that
 * status through showPlayStatus, which maps it to selection, index visibility and a three-level
 * animation value.
 */
package com.baidu.car.radio.play.list.viewholder;

import androidx.core.text.HtmlCompat;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.car.radio.R;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.PlayingViewUtil;
import kotlin.jvm.functions.Function1;

public final class MusicViewHolder extends RecyclerView.ViewHolder {

    public static final Companion companion = new Companion();
    private final LottieAnimationView icon;
    private final TextView indexView;
    private final TextView titleView;
    private final TextView subtitleView;
    private final View vipView;
    /**
     * Shows the enum name of the source type, only for SQ and HQ.
     */
    private final TextView qualityView;

    /**
     * Each view is cast to the type its field needs, and checkNotNullExpressionValue throws if the
     * layout lacks any of the six ids.
     */
    public MusicViewHolder(View v, final Function1<? super Integer, Unit> onItemClick) {
        super(v);
        Intrinsics.checkNotNullParameter(v, "itemView");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        View icon = v.findViewById(R.id.iv_play);
        Intrinsics.checkNotNullExpressionValue(icon, "itemView.findViewById(R.id.iv_play)");
        this.icon = (LottieAnimationView) icon;
        View indexView = v.findViewById(R.id.tv_index);
        Intrinsics.checkNotNullExpressionValue(indexView, "itemView.findViewById(R.id.tv_index)");
        this.indexView = (TextView) indexView;
        View titleView = v.findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(titleView, "itemView.findViewById(R.id.tv_title)");
        this.titleView = (TextView) titleView;
        View subtitleView = v.findViewById(R.id.tv_subtitle);
        Intrinsics.checkNotNullExpressionValue(subtitleView, "itemView.findViewById(R.id.tv_subtitle)");
        this.subtitleView = (TextView) subtitleView;
        View vipView = v.findViewById(R.id.view_vip);
        Intrinsics.checkNotNullExpressionValue(vipView, "itemView.findViewById(R.id.view_vip)");
        this.vipView = vipView;
        View qualityView = v.findViewById(R.id.tv_quality);
        Intrinsics.checkNotNullExpressionValue(qualityView, "itemView.findViewById(R.id.tv_quality)");
        this.qualityView = (TextView) qualityView;

        // Unlike AudioViewHolder, no bound-item or payment check happens here. The raw position,
        // which may be -1, goes to the callback, and onItemClick filters out negative values.
        v.setOnClickListener(v1 -> onItemClick.invoke(getBindingAdapterPosition()));
    }

    /**
     * Uses the same mapping as the audio row. For example, PAUSE gives level 1, selects the title
     * and subtitle, and hides the index. States outside the three groups are only logged and leave
     * the row unchanged.
     */
    private void showPlayStatus(PlaybackState playbackState) {
        int state = 0;
        switch (playbackState) {
            default:
                Logger.warn("MusicViewHolder", Intrinsics.stringPlus("showPlayStatus: unhanded ", playbackState));
                return;
            case IDLE:
            case FINISH:
                state = 0;
                setSelectedState(false);
                indexView.setVisibility(View.VISIBLE);
                break;
            case PAUSE:
            case PAUSE_BY_EVENT:
            case STOP:
            case FAILED:
                state = 1;
                setSelectedState(true);
                // INVISIBLE, unlike GONE, keeps the index's space in the layout.
                indexView.setVisibility(View.INVISIBLE);
                break;
            case LOADING:
            case BUFFERING:
            case PLAYING:
                state = 2;
                setSelectedState(true);
                indexView.setVisibility(View.INVISIBLE);
                break;
        }
        PlayingViewUtil.setPlayingAnimation(state, icon);
    }

    /**
     * Toggles the title and subtitle rather than the index, so here the index text is never styled
     * as selected.
     */
    private void setSelectedState(boolean selected) {
        titleView.setSelected(selected);
        subtitleView.setSelected(selected);
    }

    /**
     * A null item is logged as an error and skipped, and the row keeps its previous content.
     */
    public final void bind(PlayItem playItem) {
        if (playItem == null) {
            Logger.error("MusicViewHolder", "bind: play item is null.");
            return;
        }
        // The index is 1-based and taken from the binding position at bind time, so position 4
        // shows "5".
        indexView.setText(String.valueOf(getBindingAdapterPosition() + 1));
        String title = playItem.getTitle();
        // The title is rendered as legacy-mode HTML, and a null title clears the text.
        titleView.setText(title != null ? HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY) : null);

        // The marker is shown only when isVip is true and is removed from the layout otherwise.
        vipView.setVisibility(playItem.isVip() ? View.VISIBLE : View.GONE);

        PlayItem.AudioSourceType audioSourceType = playItem.getAudioSourceType();

        // Reference comparison to the enum constants also covers a null source type. Null fails
        // both tests and hides the label, so name() is never called on null.
        if (audioSourceType == PlayItem.AudioSourceType.SQ
                || audioSourceType == PlayItem.AudioSourceType.HQ) {
            qualityView.setText(audioSourceType.name());
            qualityView.setVisibility(View.VISIBLE);
        } else {
            qualityView.setVisibility(View.GONE);
        }

        String subTitle1 = playItem.getSubTitle1();
        // Both null and "" count as empty and hide the subtitle. Its old text is left in place but
        // is not visible.
        boolean empty = subTitle1 == null || subTitle1.length() == 0;
        if (empty) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(playItem.getSubTitle1());
            subtitleView.setVisibility(View.VISIBLE);
        }

        // currentPlayItem may be null. In that case areEqual returns false because playItem is
        // non-null, so the true branch only dereferences a non-null current item.
        PlayItem currentPlayItem = PlayManager.getInstance().getCurrentItem();
        // Get the PlayItem in list firstly, if it does not equal to current playItem,
        // Set it to IDLE state.
        if (Intrinsics.areEqual(playItem, currentPlayItem)) {
            // If the item equals to current playItem, use the current playItem status.
            playItem.setPlayStatus(currentPlayItem.getPlayStatus());
        } else {
            // Writing IDLE into the item clears any status it kept from an earlier bind while it
            // was playing.
            playItem.setPlayStatus(PlaybackState.IDLE);
        }
        // Reads back the status just written, so the row always reflects PlayManager's view at
        // bind time.
        showPlayStatus(playItem.getPlayStatus());

    }

    public static final class Companion {
        private Companion() {
        }
    }
}
