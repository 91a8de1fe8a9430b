/*
 * Binds one radio entry of a play list to a row showing its 1-based position, an HTML-formatted
 * title, an optional live subtitle and a Lottie play indicator. The constructor looks up the four
 * child views once and wires a row click to send the holder's adapter position to the supplied
 * callback. bind fills the texts, hides the subtitle when there is nothing to show, and takes the
 * playback state from PlayManager only when this item is the current one. showPlayStatus then sets
 * the highlight, the number's visibility and the indicator animation for that state.
 */
package com.baidu.car.radio.play.list.viewholder;

import androidx.core.text.HtmlCompat;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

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

/**
 * radio play list item viewholder.
 */
public final class RadioItemViewHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion(null);

    /**
     * These views are looked up once and reused on each bind, so the inflated layout must contain
     * all four ids.
     */
    private final LottieAnimationView playIcon;
    private final TextView indexText;
    private final TextView subtitleText;
    private final TextView titleText;

    /**
     * constructor.
     */
    public RadioItemViewHolder(final View itemView, final Function1<? super Integer, Unit> onItemClick) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        // A missing id makes findViewById return null, and the check on the next line fails at
        // once.
        View playIcon = itemView.findViewById(R.id.iv_play);
        Intrinsics.checkNotNullExpressionValue(playIcon, "itemView.findViewById(R.id.iv_play)");
        this.playIcon = (LottieAnimationView) playIcon;
        View indexText = itemView.findViewById(R.id.tv_index);
        Intrinsics.checkNotNullExpressionValue(indexText, "itemView.findViewById(R.id.tv_index)");
        this.indexText = (TextView) indexText;
        View titleText = itemView.findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(titleText, "itemView.findViewById(R.id.tv_title)");
        this.titleText = (TextView) titleText;
        View subtitleText = itemView.findViewById(R.id.tv_subtitle);
        Intrinsics.checkNotNullExpressionValue(subtitleText, "itemView.findViewById(R.id.tv_subtitle)");
        this.subtitleText = (TextView) subtitleText;
        // The listener reads the position at click time, so it stays correct after items are
        // inserted, removed or moved.
        itemView.setOnClickListener(view -> RadioItemViewHolder.onItemClicked(onItemClick, this, view));
    }

    private static final void onItemClicked(Function1<? super Integer, Unit> onItemClick, RadioItemViewHolder radioItemViewHolder, View view) {
        Intrinsics.checkNotNullParameter(onItemClick, "$onItemClick");
        Intrinsics.checkNotNullParameter(radioItemViewHolder, "this$0");
        // The value is -1 (RecyclerView.NO_POSITION) while the holder has no adapter position, so
        // the callback has to accept that.
        onItemClick.invoke(Integer.valueOf(radioItemViewHolder.getBindingAdapterPosition()));
    }

    private final void showPlayStatus(PlaybackState playbackState) {
        // Every state change is logged at debug level before it is applied.
        Logger.debug("RadioViewHolder", Intrinsics.stringPlus("showPlayStatus() called with: playStatus = ", playbackState));
        // Each branch sets the highlight, the number's visibility and the animation mode (0, 1 or
        // 2) itself and returns. Idle or finished rows are plain with their number shown, and all
        // paused, failed, stopped or active rows are highlighted with the number hidden.
        switch (playbackState) {
            case FINISH:
            case IDLE:
                setHighlighted(false);
                this.indexText.setVisibility(View.VISIBLE);
                PlayingViewUtil.setPlayingAnimation(0, this.playIcon);
                return;
            case PAUSE:
            case PAUSE_BY_EVENT:
            case FAILED:
            case STOP:
                setHighlighted(true);
                this.indexText.setVisibility(View.INVISIBLE);
                PlayingViewUtil.setPlayingAnimation(1, this.playIcon);
                return;
            case BUFFERING:
            case LOADING:
            case PLAYING:
                setHighlighted(true);
                this.indexText.setVisibility(View.INVISIBLE);
                PlayingViewUtil.setPlayingAnimation(2, this.playIcon);
                return;
            // A state outside these groups is only logged, and the row keeps its previous look.
            default:
                Logger.warn("RadioViewHolder", Intrinsics.stringPlus("showPlayStatus: unhanded ", playbackState));
                return;
        }
    }

    /**
     * The selected flag goes to all three text views, so the subtitle is highlighted along with
     * the index and the title.
     */
    private final void setHighlighted(boolean isSelected) {
        this.indexText.setSelected(isSelected);
        this.titleText.setSelected(isSelected);
        this.subtitleText.setSelected(isSelected);
    }

    public final void bind(PlayItem playItem) {
        if (playItem == null) {
            Logger.debug("RadioViewHolder", "bind: play item is null.");
            return;
        }
        // The label is 1-based: adapter position 2 is shown as "3".
        this.indexText.setText(String.valueOf(getBindingAdapterPosition() + 1));
        String title = playItem.getTitle();
        // The title may contain HTML markup, and a null title clears the text view.
        this.titleText.setText(title == null ? null : HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY));
        CharSequence subTitle1 = playItem.getSubTitle1();
        // The subtitle counts as empty when it is null or has length 0, so an empty string hides
        // the view the same way null does.
        boolean isEmpty = true;
        if (!(subTitle1 == null || subTitle1.length() == 0)) {
            isEmpty = false;
        }
        if (isEmpty) {
            // GONE also gives up the view's layout space, unlike the INVISIBLE used for the
            // number.
            this.subtitleText.setVisibility(View.GONE);
        } else {
            // The subtitle is placed into the radio_live_x string as its format argument. The view
            // is made VISIBLE again because a recycled row may have been set to GONE by an earlier
            // item.
            this.subtitleText.setText(this.subtitleText.getContext().getString(R.string.radio_live_x, playItem.getSubTitle1()));
            this.subtitleText.setVisibility(View.VISIBLE);
        }
        PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        // Only the item equal to PlayManager's current item keeps the player's state, and all
        // others are forced to IDLE. The new state is written into the PlayItem itself before it
        // is read back and shown.
        playItem.setPlayStatus(Intrinsics.areEqual(playItem, currentItem) ? currentItem.getPlayStatus() : PlaybackState.IDLE);
        PlaybackState playStatus = playItem.getPlayStatus();
        Intrinsics.checkNotNullExpressionValue(playStatus, "playItem.playStatus");
        showPlayStatus(playStatus);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
