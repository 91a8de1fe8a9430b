/*
 * Attaches voice-command nodes to Android views and performs the clicks and scrolls those commands
 * ask for. The click-style helpers funnel into speakOnClickWithCommand or
 * speakTabOnClickWithCommand. These skip a view that VtsTagUtils.matchNode reports as already
 * matching the same priority and text, and otherwise add one tab node through
 * VtsTagUtils.addNodes. For RecyclerViews, speakScrollCommands adds a list node plus a pager node
 * whose listener scrolls by one full view width or height. registerScrollListener asks VtsHub for
 * a new report once scrolling stops. scrollRecyclerBy turns direction and method strings into an
 * edge bounce, a jump to either end, or a three-quarter-view scroll.
 */
package com.baidu.car.radio.vts.helper;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.util.TextViewFinder;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.codriver.client.vts.InteractionListener;

public final class VtsViewUtils {
    /**
     * This single instance is shared by every RecyclerView passed to registerScrollListener. It
     * requests a report only when scrolling reaches the idle state, not while the list is being
     * dragged or is settling.
     */
    private static final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                VtsHub.getInstance().requestReportOnMain();
            }
        }
    };

    private static final Object syncLock = new byte[0];

    /**
     * Sets the selected state right away from the current LiveData value, then keeps it in sync
     * through an observer tied to slo, so updates stop when that lifecycle is destroyed.
     */
    public static void bindSelected(View view, Context context, LifecycleOwner slo) {
        VtsStateViewModel viewModel = ExApplication.createViewModelProvider(context).get(VtsStateViewModel.class);
        view.setSelected(viewModel.getStateLiveData().getValue());
        viewModel.getStateLiveData().observe(slo, value -> setSelectedState(view, value));
    }

    private static void performClickOn(View view, View btn) {
        view.performClick();
    }

    /**
     * With a non-null btn, the node goes on btn and btn's click sound is turned off. btn's click
     * listener is replaced by one that calls view.performClick, so a tap on btn runs view's click
     * handling. With a null btn, the node goes on view itself.
     */
    public static void bindClickUtterance(View view, View btn, String title, String trailer,
                                          int priority, androidx.core.util.Predicate<VtsNodeInfo> filter) {
        if (btn == null) {
            speakTabOnClick(view, title, trailer, priority, filter);
        } else {
            speakTabOnClick(btn, title, trailer, priority, filter);
            btn.setSoundEffectsEnabled(false);
            btn.setOnClickListener((v) -> performClickOn(view, v));
        }
    }

    private static void setSelectedState(View view, Boolean state) {
        view.setSelected(state);
    }

    public static void speakOnClick(View view, String desc, int priority,
                                    androidx.core.util.Predicate<VtsNodeInfo> filter) {
        // An empty trailer means the tab node carries only the title, with no extra phrases.
        speakTabOnClick(view, desc, "", priority, filter);
    }

    public static void speakOnClickWithArgs(View view, String desc, int priority,
                                            androidx.core.util.Predicate<VtsNodeInfo> filter, String... utterances) {
        // No action listener is attached; the node carries desc plus the given extra utterances.
        speakOnClickWithCommand(view, desc, priority, null, filter, utterances);
    }

    public static void speakOnClickWithCommand(View view, String desc, int priority,
                                               InteractionListener listener, androidx.core.util.Predicate<VtsNodeInfo> filter, String... utterances) {
        // The early return keeps a second call with the same priority and description from adding
        // another node to the view.
        if (VtsTagUtils.matchNode(view, priority, desc)) {
            return;
        }
        VtsTagUtils.addNodes(view, new VtsNodeInfo.VtsNodeBuilder[] {VtsNodeInfo.tab(desc, priority)
                .setAction(listener)
                .setFilter(filter)
                .addUtterances(utterances)});
    }

    public static void speakTabOnClick(View view, String title, String trailer,
                                       int priority, androidx.core.util.Predicate<VtsNodeInfo> filter) {
        speakTabOnClickWithCommand(view, title, trailer, priority, null, filter);
    }

    public static void speakTabOnClickWithCommand(View view, String title, String trailer,
                                                  int priority, InteractionListener listener,
                                                  androidx.core.util.Predicate<VtsNodeInfo> filter) {
        if (VtsTagUtils.matchNode(view, priority, title)) {
            return;
        }
        String titleWithTrailer = title + trailer;
        VtsNodeInfo.VtsNodeBuilder builder = VtsNodeInfo.tab(title, priority)
                .setAction(listener)
                .setFilter(filter);
        // Extra phrases are added only for a non-empty trailer. With title "News" and trailer
        // "FM", the node gets "NewsFM" and the tab template filled with "NewsFM". With an empty
        // trailer, only the base tab node for "News" is added.
        if (!TextUtils.isEmpty(trailer)) {
            builder.addUtterances(titleWithTrailer,
                    ResourceUtils.getFormattedString(R.string.vts_common_tab_utter_format_0, titleWithTrailer));
        }
        VtsTagUtils.addNodes(view, new VtsNodeInfo.VtsNodeBuilder[] {builder});
    }

    public static void setupRecyclerVts(RecyclerView view) {
        VtsTagUtils.clearNodes(view);
    }

    public static void speakScrollCommands(RecyclerView view, int orientation) {
        // Any orientation other than HORIZONTAL gets a vertical list node. The pager node is then
        // added for the same orientation.
        if (orientation == RecyclerView.HORIZONTAL) {
            VtsTagUtils.addNodes(view, true, new VtsNodeInfo.VtsNodeBuilder[] {VtsNodeInfo.horizontalList()});
        } else {
            VtsTagUtils.addNodes(view, true, new VtsNodeInfo.VtsNodeBuilder[] {VtsNodeInfo.verticalList()});
        }

        bindScrollByCommand(view, orientation);
    }

    /**
     * Does nothing when there is no adapter. If the list cannot move further in the requested
     * direction, it plays a bounce and stops there. Otherwise, method "to" with index -1 jumps to
     * the first or last item, and any other combination scrolls by three quarters of the view
     * size.
     */
    public static void scrollRecyclerBy(RecyclerView view, String direction, String method, int index) {
        RecyclerView.Adapter adapter = view.getAdapter();
        if (adapter == null) {
            return;
        }
        int itemCount = adapter.getItemCount();

        ObjectAnimator animation = null;
        // There is no default branch, so an unknown direction leaves animation null and reaches
        // the scroll code below, which returns in its own default.
        switch (direction) {
            case "left": {
                // At the start edge the list shifts 200 px away from the edge and back, so the
                // user sees that it can move no further. The right, up and down cases mirror this
                // on their own axis and sign.
                if (!view.canScrollHorizontally(-1)) {
                    animation = ObjectAnimator
                            .ofFloat(view, "translationX", 0, 200, 0);
                }
            }
            break;

            case "right": {
                if (!view.canScrollHorizontally(1)) {
                    animation = ObjectAnimator
                            .ofFloat(view, "translationX", 0, -200, 0);
                }
            }
            break;

            case "up": {
                if (!view.canScrollVertically(-1)) {
                    animation = ObjectAnimator
                            .ofFloat(view, "translationY", 0, 200, 0);
                }
            }
            break;

            case "down": {
                if (!view.canScrollVertically(1)) {
                    animation = ObjectAnimator
                            .ofFloat(view, "translationY", 0, -200, 0);
                }
            }
            break;

        }
        // An edge bounce replaces the scroll completely and runs for 600 ms.
        if (animation != null) {
            animation.setDuration(600)
                    .start();
            return;
        }

        // "left" and "up" jump to position 0, while "right" and "down" jump to itemCount - 1. Any
        // other direction does nothing in this branch.
        if ("to".equals(method) && index == -1) {
            switch (direction) {
                case "left":
                case "up": {
                    view.smoothScrollToPosition(0);
                }
                break;

                case "right":
                case "down": {
                    view.smoothScrollToPosition(itemCount - 1);
                }
                break;
            }
        } else {
            int x = view.getWidth();
            int y = view.getHeight();

            // For example, a 1000 x 400 view gives x = 750 and y = 300, before the direction picks
            // one axis and its sign.
            x = x * 3 / 4;
            y = y * 3 / 4;

            // A zero size on either axis, as before layout, gives no usable distance, so nothing
            // scrolls.
            if (x <= 0 || y <= 0) {
                return;
            }

            switch (direction) {
                case "left": {
                    x = -x;
                    y = 0;
                }
                break;

                case "right": {
                    y = 0;
                }
                break;

                case "up": {
                    x = 0;
                    y = -y;
                }
                break;

                case "down": {
                    x = 0;
                }
                break;

                default:
                    return;
            }
            // Negative values scroll toward the start and positive values toward the end.
            view.smoothScrollBy(x, y);
        }
    }

    public static void speakTabItemOnClick(com.google.android.material.tabs.TabLayout.Tab tab, String title,
                                           int priority, androidx.core.util.Predicate<VtsNodeInfo> filter) {
        // Same as speakTabItemWithTitle with an empty trailer.
        speakTabItemWithTitle(tab, title, "", priority, filter);
    }

    /**
     * The node goes on the text view found in tab when there is one. Otherwise it goes on tab.view
     * itself (see bindClickUtterance).
     */
    public static void speakTabItemWithTitle(com.google.android.material.tabs.TabLayout.Tab tab, String title, String trailer,
                                             int priority, androidx.core.util.Predicate<VtsNodeInfo> filter) {
        View view = tab.view;
        bindClickUtterance(view,
                TextViewFinder.findTextView(tab, null),
                title, trailer, priority, filter);
    }

    public static void registerScrollListener(RecyclerView view) {
        view.addOnScrollListener(scrollListener);
    }

    /**
     * The listener captures view and orientation. Only method "by" with direction -1 or 1, on a
     * HORIZONTAL or VERTICAL list, scrolls the list by one full width or height. Every other
     * combination falls through to the debug log.
     */
    private static void bindScrollByCommand(RecyclerView view, int orientation) {
        VtsTagUtils.addNodes(view, true, new VtsNodeInfo.VtsNodeBuilder[] {VtsNodeInfo.pager().setAction(new InteractionListener() {
            @Override
            public void onPager(String method, int direction) {
                if ("by".equals(method)) {
                    if (direction == -1) {
                        if (orientation == RecyclerView.HORIZONTAL) {
                            view.smoothScrollBy(-view.getWidth(), 0);
                            return;
                        } else if (orientation == RecyclerView.VERTICAL) {
                            view.smoothScrollBy(0, -view.getHeight());
                            return;
                        }
                    } else if (direction == 1) {
                        if (orientation == RecyclerView.HORIZONTAL) {
                            view.smoothScrollBy(view.getWidth(), 0);
                            return;
                        } else if (orientation == RecyclerView.VERTICAL) {
                            view.smoothScrollBy(0, view.getHeight());
                            return;
                        }
                    }
                }
                Logger.debug("VtsViewUtils", "unsupported event and value: " + method + "/" + direction);
            }
        })});
    }
}
