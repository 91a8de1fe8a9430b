/*
 * Shows a small drop-down menu with three loop choices for short videos (refresh, repeat one, auto
 * next) and passes the chosen one to a callback from the caller. The constructor inflates the
 * layout and sets the two checkable options from the stored repeat-one preference. It also wires
 * click handlers and voice (VTS) nodes, and posts an enter animation to run once the view is laid
 * out. Every click goes through selectMode, which calls the callback and then dismisses the popup.
 * showAsDropDown marks the anchor selected while the popup is open, the dismiss listener clears it
 * again, and both steps ask VtsHub to report the voice nodes again.
 */
package com.baidu.car.radio.video.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.dialog.CommonPopupWindow;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.databinding.PlaybackOptionsBaseBinding;
import com.baidu.car.radio.video.ShortVideoPrefs;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.VtsIndexer;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.codriver.client.vts.InteractionListener;

public final class ShortVideoPopupMenu extends CommonPopupWindow {
    public static final Companion Companion = new Companion();
    private final Context context;
    /**
     * Called with the selected mode just before the popup dismisses itself. Nothing in this class
     * writes the choice back to ShortVideoPrefs.
     */
    private final Function1<LoopMode, Unit> listener;
    /**
     * Kept after construction because the voice callbacks read the options' checked state from it.
     */
    private PlaybackOptionsBaseBinding binding;

    public enum LoopMode {
        REFRESH,
        REPEAT_ONE,
        AUTO_NEXT;
    }

    public ShortVideoPopupMenu(Context context, Function1<? super LoopMode, Unit> listener) {
        super(context);

        this.context = context;
        // The unchecked cast holds because this class only ever passes LoopMode values, which any
        // Function1 accepting a supertype of LoopMode also accepts.
        this.listener = (Function1<LoopMode, Unit>) listener;
        binding = (PlaybackOptionsBaseBinding) DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.short_video_popup_menu, null, false);
        setContentView(binding.getRoot());
        // Transparent so only the inflated layout's own background is visible. Together with
        // setOutsideTouchable it lets a touch outside the menu close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);

        // The two options are exclusive, so exactly one starts checked. For example, a stored
        // repeat-one value of false checks only auto-next.
        boolean repeatOne = ShortVideoPrefs.INSTANCE.isRepeatOne();
        binding.repeatOne.setChecked(repeatOne);
        binding.autoPlayNext.setChecked(!repeatOne);

        binding.refreshView.setOnClickListener(view -> onRefreshClick(this, view));
        binding.repeatOne.setOnClickListener(view -> onRepeatOneClick(this, view));
        binding.autoPlayNext.setOnClickListener(view -> onAutoNextClick(this, view));

        // The pivot at the top-left corner anchors any scale or rotation in the enter animation to
        // that corner.
        View contentView = getContentView();
        contentView.setPivotX(0);
        contentView.setPivotY(0);
        // Posted so the animation starts after the content view is attached and laid out, not
        // during construction.
        contentView.post(() -> startEnterAnimation(contentView, ShortVideoPopupMenu.this));
        setupAccessibility();

    }

    /**
     * Registers the menu items as voice nodes under the video scope. The repeat-one and auto-next
     * nodes get callbacks that return true only while their option is unchecked. A back list item
     * dismisses the popup when selected.
     */
    private void setupAccessibility() {
        // VTS support
        String scope = ResourceUtils.getString(R.string.vts_scope_video);
        VtsIndexer.bindTextViewNodeByName(binding.refreshView, scope);
        VtsIndexer.bindResolvedNodeWithCallback(binding.repeatOne, scope, R.string.vts_video_loop_single,
                R.array.vts_video_loop_single_utters,
                node -> shouldSpeakRepeatOne(this, node));
        VtsIndexer.bindResolvedNodeWithCallback(binding.autoPlayNext, scope, R.string.vts_video_loop_sequence,
                R.array.vts_video_loop_sequence_utters,
                node -> shouldSpeakAutoNext(this, node));
        VtsTagUtils.addNodes(binding.getRoot(), new VtsNodeInfo.VtsNodeBuilder[]{
                VtsNodeInfo.listItemRes(R.string.back, -2)
                        .addUtteranceRes(R.array.vts_video_more_dismiss_utters)
                        .setAction(new InteractionListener() {
                            @Override
                            public void onListSelect(String action, int position) {
                                dismiss();
                            }
                        })});
    }

    /**
     * Only an AnimatorSet is targeted and started. If the animator resource inflates to another
     * Animator type, the menu simply appears without animation.
     */
    private static void startEnterAnimation(View contentView, ShortVideoPopupMenu popupMenu) {
        Animator animator = AnimatorInflater.loadAnimator(contentView.getContext(),
                R.animator.short_video_menu_enter);
        AnimatorSet animatorSet = (animator instanceof AnimatorSet) ? (AnimatorSet) animator : null;
        if (animatorSet != null) {
            animatorSet.setTarget(popupMenu.getContentView());
        }
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    /**
     * Dismissing after the callback also fires the dismiss listener installed by showAsDropDown,
     * which clears the anchor's selected state.
     */
    private void selectMode(LoopMode mode) {
        switch (mode) {
            case REFRESH:
                listener.invoke(LoopMode.REFRESH);
                break;
            case REPEAT_ONE:
                listener.invoke(LoopMode.REPEAT_ONE);
                break;
            case AUTO_NEXT:
                listener.invoke(LoopMode.AUTO_NEXT);
                break;
            default:
                break;
        }
        dismiss();
    }

    /**
     * Runs on every dismissal. The null check matches showAsDropDown, which accepts a null anchor.
     */
    private static void deselectAnchor(View anchorView) {
        if (anchorView != null) {
            anchorView.setSelected(false);
        }
        VtsHub.getInstance().requestReportOnMain();
    }

    /**
     * The dismiss listener is replaced on each call and captures this call's anchor, so the view
     * that was selected is the one deselected.
     */
    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        if (anchor != null) {
            anchor.setSelected(true);
        }
        setOnDismissListener(() -> deselectAnchor(anchor));
        VtsHub.getInstance().requestReportOnMain();
    }

    private static void onRefreshClick(
            ShortVideoPopupMenu popupMenu, View view) {
        popupMenu.selectMode(LoopMode.REFRESH);
    }

    private static boolean shouldSpeakRepeatOne(
            ShortVideoPopupMenu popupMenu, VtsNodeInfo info) {

        // True while repeat-one is unchecked. For example, after opening with repeat-one stored as
        // true it returns false.
        return !popupMenu.binding.repeatOne.isChecked();
    }

    private static void onRepeatOneClick(
            ShortVideoPopupMenu popupMenu, View view) {

        popupMenu.selectMode(LoopMode.REPEAT_ONE);
    }

    private static boolean shouldSpeakAutoNext(
            ShortVideoPopupMenu popupMenu, VtsNodeInfo info) {

        // True while auto-next is unchecked, mirroring the repeat-one check.
        return !popupMenu.binding.autoPlayNext.isChecked();
    }

    private static void onAutoNextClick(
            ShortVideoPopupMenu popupMenu, View view) {

        popupMenu.selectMode(LoopMode.AUTO_NEXT);
    }

    public static final class Companion {
        private Companion() {}
    }
}
