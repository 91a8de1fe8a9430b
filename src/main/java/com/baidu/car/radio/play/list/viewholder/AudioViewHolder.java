/*
 * Holds the views of one audio list row and fills them from a PlayItem. The constructor looks up
 * the views and sets a click listener. The listener forwards the binding position to the given
 * callback only after a row has been bound and the payment check allows playback. bind writes the
 * 1-based index, the HTML-rendered title and the trial and lock markers. It then aligns the item's
 * play status with PlayManager's current item and shows that status through showPlayStatus, which
 * maps it to selection, index visibility and a three-level animation value.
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
import com.baidu.car.radio.payment.audio.AudioPaymentPromptHelper;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.PlayingViewUtil;
import kotlin.jvm.functions.Function1;

public final class AudioViewHolder extends RecyclerView.ViewHolder {

    public static final Companion companion = new Companion();
    private final LottieAnimationView icon;
    private final TextView indexView;
    private final TextView titleView;
    private final View trialView;
    private final View lockView;
    /**
     * The last non-null item passed to bind. Clicks are ignored while it is null, and a later
     * bind(null) leaves the previous value in place.
     */
    private PlayItem currentItem;

    /**
     * Each view is cast to the type its field needs, and checkNotNullExpressionValue throws if the
     * layout lacks any of the five ids.
     */
    public AudioViewHolder(View v, final Function1<? super Integer, Unit> onItemClick) {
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
        View trialView = v.findViewById(R.id.view_trial);
        Intrinsics.checkNotNullExpressionValue(trialView, "itemView.findViewById(R.id.view_trial)");
        this.trialView = trialView;
        View lockView = v.findViewById(R.id.view_lock);
        Intrinsics.checkNotNullExpressionValue(lockView, "itemView.findViewById(R.id.view_lock)");
        this.lockView = lockView;


        v.setOnClickListener(v1 -> {
            if (currentItem == null) {
                return;
            }
            // The check receives null as its first argument and the bound item as its second; a
            // false result drops the click.
            if (!AudioPaymentPromptHelper.shouldAllowPlayback(null, currentItem)) {
                // 付费逻辑
                return;
            }
            // The position may be -1 if the holder was unbound before the click. onItemClick
            // rejects that value.
            onItemClick.invoke(getBindingAdapterPosition());
        });

    }

    /**
     * Maps playback states to animation level 0, 1 or 2. IDLE and FINISH give 0, unselected, with
     * the index shown. The paused, stopped and failed states give 1, and the loading, buffering
     * and playing states give 2, both selected with the index hidden. Any other state is only
     * logged, leaving the animation and selection as they were.
     */
    private void showPlayStatus(PlaybackState playbackState) {
        int state = 0;
        switch (playbackState) {
            default:
                Logger.warn("AudioViewHolder", Intrinsics.stringPlus("showPlayStatus: unhanded ", playbackState));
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
     * Toggles the selected flag on the index and title, so any selector-based styling switches
     * with the play state.
     */
    private void setSelectedState(boolean selected) {
        indexView.setSelected(selected);
        titleView.setSelected(selected);
    }

    /**
     * A null item is logged and skipped, and the row keeps whatever it showed before.
     */
    public final void bind(PlayItem item) {
        if (item == null) {
            Logger.debug("AudioViewHolder", "bind: play item is null.");
            return;
        }
        // Position 0 is displayed as "1".
        indexView.setText(String.valueOf(getBindingAdapterPosition() + 1));
        String title = item.getTitle();
        // The title is rendered as legacy-mode HTML, and a null title clears the text.
        titleView.setText(title != null ? HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY) : null);

        trialView.setVisibility(
                item.isTrialResource() ? View.VISIBLE : View.GONE);
        lockView.setVisibility(
                item.isPaymentRequired() ? View.VISIBLE : View.GONE);

        // currentPlayItem may be null. In that case areEqual(item, null) is false because item is
        // non-null, so the row goes to IDLE, and getPlayStatus is only called on a non-null
        // current item.
        PlayItem currentPlayItem = PlayManager.getInstance().getCurrentItem();
        // Get the PlayItem in list firstly, if it does not equal to current playItem,
        // Set it to IDLE state.
        if (Intrinsics.areEqual(item, currentPlayItem)) {
            // If the item equals to current playItem, use the current playItem status.
            item.setPlayStatus(currentPlayItem.getPlayStatus());
        } else {
            // Writing IDLE into the item clears any status it kept from an earlier bind while it
            // was playing.
            item.setPlayStatus(PlaybackState.IDLE);
        }
        showPlayStatus(item.getPlayStatus());

        // Stored last, so clicks act on the item whose state was just shown.
        currentItem = item;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
