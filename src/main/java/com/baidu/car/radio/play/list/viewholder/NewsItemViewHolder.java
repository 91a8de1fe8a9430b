/*
 * Binds one news entry of a play list to a row that shows its 1-based position, an HTML-formatted
 * title and a Lottie play indicator. The constructor looks up the three child views once and makes
 * a row click report the holder's adapter position to the supplied callback. bind fills in the
 * text, then compares the item with PlayManager's current item to pick its playback state, and
 * passes that state to showPlayStatus. showPlayStatus switches the highlight, the number's
 * visibility and the indicator animation together.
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
 * news viewholder.
 */
public final class NewsItemViewHolder extends RecyclerView.ViewHolder {
    public static final Companion companion = new Companion(null);

    /**
     * These views are resolved once in the constructor and reused on every bind, so the row layout
     * must contain all three ids.
     */
    private final LottieAnimationView playIcon;
    private final TextView indexText;
    private final TextView titleText;

    /**
     * constructor.
     *
     * @param itemView    item view.
     * @param onItemClick on item click.
     */
    public NewsItemViewHolder(final View itemView, final Function1<? super Integer, Unit> onItemClick) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        // findViewById returns null when the id is missing, and the check that follows turns that
        // into an immediate exception instead of a later NullPointerException.
        View playIcon = itemView.findViewById(R.id.iv_play);
        Intrinsics.checkNotNullExpressionValue(playIcon, "itemView.findViewById(R.id.iv_play)");
        this.playIcon = (LottieAnimationView) playIcon;
        View indexText = itemView.findViewById(R.id.tv_index);
        Intrinsics.checkNotNullExpressionValue(indexText, "itemView.findViewById(R.id.tv_index)");
        this.indexText = (TextView) indexText;
        View titleText = itemView.findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(titleText, "itemView.findViewById(R.id.tv_title)");
        this.titleText = (TextView) titleText;
        // The position is read when the click happens, not when the holder is built, so the
        // callback gets the row's current place even after items have moved.
        itemView.setOnClickListener(view -> NewsItemViewHolder.onItemClicked(onItemClick, this, view));
    }

    private static final void onItemClicked(Function1<? super Integer, Unit> onItemClick, NewsItemViewHolder newsItemViewHolder, View view) {
        Intrinsics.checkNotNullParameter(onItemClick, "$onItemClick");
        Intrinsics.checkNotNullParameter(newsItemViewHolder, "this$0");
        // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is not
        // bound to an adapter position, and that value reaches the callback unchanged.
        onItemClick.invoke(Integer.valueOf(newsItemViewHolder.getBindingAdapterPosition()));
    }

    private final void showPlayStatus(PlaybackState playbackState) {
        int animationMode;
        // States fall into three groups: stopped, paused or failed rows are highlighted with
        // animation mode 1; playing, buffering or loading rows are highlighted with mode 2; idle
        // or finished rows are not highlighted, show their number and use mode 0.
        switch (playbackState) {
            case STOP:
            case PAUSE_BY_EVENT:
            case FAILED:
            case PAUSE:
                setHighlighted(true);
                this.indexText.setVisibility(View.INVISIBLE);
                PlayingViewUtil.setPlayingAnimation(1, this.playIcon);
                return;
            case PLAYING:
            case BUFFERING:
            case LOADING:
                setHighlighted(true);
                this.indexText.setVisibility(View.INVISIBLE);
                animationMode = 2;
                break;
            case IDLE:
            case FINISH:
                setHighlighted(false);
                this.indexText.setVisibility(View.VISIBLE);
                animationMode = 0;
                break;
            // Any other state is only logged, and the row keeps whatever highlight and animation
            // it had before.
            default:
                Logger.warn("NewsViewHolder", Intrinsics.stringPlus("showPlayStatus: unhanded ", playbackState));
                return;
        }
        PlayingViewUtil.setPlayingAnimation(animationMode, this.playIcon);
    }

    /**
     * Both text views take the same selected flag, so the index and the title always change look
     * together.
     */
    private final void setHighlighted(boolean isSelected) {
        this.indexText.setSelected(isSelected);
        this.titleText.setSelected(isSelected);
    }

    public final void bind(PlayItem playItem) {
        if (playItem == null) {
            Logger.debug("NewsViewHolder", "bind: play item is null.");
            return;
        }
        // A 0-based adapter position becomes a 1-based label, so position 0 shows "1" and position
        // 4 shows "5".
        this.indexText.setText(String.valueOf(getBindingAdapterPosition() + 1));
        String title = playItem.getTitle();
        this.titleText.setText(title == null ? null : HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY));
        PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        // Only an item equal to the player's current item takes the player's state, and every
        // other item is reset to IDLE, so a recycled row does not keep an old highlight. For
        // example, while item B is PLAYING, binding B gives PLAYING and binding A gives IDLE. When
        // there is no current item, areEqual is false for a non-null item, so the IDLE branch runs
        // and the null is never read.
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
