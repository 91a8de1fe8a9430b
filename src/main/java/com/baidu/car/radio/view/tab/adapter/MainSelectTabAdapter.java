/*
 * Turns each bound string into one main tab: its icon comes from tabIcons by position, and its
 * selected look follows selectedPosition. A click reads the position stored in the tab layout's
 * tag and passes it to selectTab. selectTab may send a KANKAN guide or refresh the listen sub-tab
 * scroller, and then always forwards the position to mainTab.dispatchTabClick. selectTab never
 * changes selectedPosition. Only setSelectedPosition does, and it rebinds every item so that
 * labels, icons and the per-tab playback animation are redrawn.
 */
package com.baidu.car.radio.view.tab.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.BaseAdapter;
import com.baidu.car.radio.app.AppProvider;
import com.baidu.car.radio.app.panel.PanelConfig;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;
import com.baidu.car.radio.util.VpaGuideUtil;
import com.baidu.car.radio.view.tab.MainSelectTab;
import com.baidu.car.radio.view.tab.SubTabSelectLayout;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.VtsViewUtils;

public class MainSelectTabAdapter extends BaseAdapter {

    private static final String TAG = "MainSelectTabAdapter";

    /**
     * Indexed by bind position, so only positions 0 to 3 are valid; binding a fifth item would
     * throw ArrayIndexOutOfBoundsException in bind.
     */
    private static final int[] tabIcons = new int[]{
            R.drawable.ic_home_main_tab_ai,
            R.drawable.ic_home_main_tab_listen,
            R.drawable.ic_home_main_tab_watch,
            R.drawable.ic_home_main_tab_me
    };

    private MainSelectTab mainTab;
    /**
     * Read once when the adapter is built; later flag changes are not seen here.
     */
    private boolean kankanEnabled = AppProvider.getFeatureFlags().isKankanEnabled();
    /**
     * Stays 0 until setSelectedPosition is called, so tab 0 is drawn as selected at first.
     */
    private int selectedPosition;

    public MainSelectTabAdapter(final Context context, final MainSelectTab mainTab) {
        super(context);
        this.mainTab = mainTab;
    }

    private void onTabClick(final TabViewHolder holder, final View view) {
        // The tag holds the position from the holder's last bind, boxed as an Integer and unboxed
        // by the cast.
        final int position = (int) holder.tabLayout.getTag();
        Logger.info(TAG, "holder.tabLayout onClick position " + position);
        selectTab(position);
    }

    /**
     * 选中position位置的Tab
     *
     * @param position 要选中的Tab位置
     */
    private void selectTab(final int position) {
        // Compared against the last value given to setSelectedPosition. Clicking the tab that is
        // already selected skips both branches but still reaches dispatchTabClick.
        if (this.selectedPosition != position) {
            // 避免重复点击第3个tab时，VPA发重复引导
            if (kankanEnabled && (position == 2)) {
                VpaGuideUtil.sendGuide(VpaGuideUtil.GuideType.KANKAN);
            } else if (position == 1 && context instanceof Activity) {
                final SubTabSelectLayout selectLayout =
                                                ((Activity) context).findViewById(R.id.listen_tab_select_layout);
                if (selectLayout != null) {
                    selectLayout.refreshScroller();
                }
            }
        }

        mainTab.dispatchTabClick(position);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(final ViewGroup parent, final int type) {
        return createHolder(parent, type);
    }

    @Override
    protected void bindViewHolder(final RecyclerView.ViewHolder holder,
                              final Object data,
                              final int pos) {
        bindTab((TabViewHolder) holder, (String) data, pos);
    }

    protected void bindTab(final TabViewHolder holder, String tab, int position) {
        holder.bind(position, tab);

        // The listener is replaced on every bind. The position it uses comes from the tag at click
        // time, not from this bind's argument.
        holder.tabLayout.setOnClickListener((view)-> {
            onTabClick(holder, view);
        });
    }

    protected TabViewHolder createHolder(final ViewGroup parent, final int type) {
        View view;
        // Both layouts must hold the four view ids that TabViewHolder looks up, or its fields stay
        // null.
        if (AppProvider.getPanelConfig().getOrientation().equals(PanelConfig.Orientation.VERTICAL)) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_main_vtab_select_item,
                    parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.layout_main_tab_select_item,
                    parent, false);
        }
        return new TabViewHolder(view);
    }

    /**
     * 设置当前选中的位置
     *
     * @param position tab位置
     */
    public void setSelectedPosition(final int position) {
        this.selectedPosition = position;
        // A full rebind is needed because the selected look, the icon state and isNotSelected all
        // read selectedPosition.
        notifyDataSetChanged();
    }

    class TabViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        LottieAnimationView lottieView;
        TextView label;
        ConstraintLayout tabLayout;
        /**
         * Position from the last bind, read later by updateIcon and isNotSelected.
         */
        int position;

        public TabViewHolder(final View itemView) {
            super(itemView);

            tabLayout = itemView.findViewById(R.id.main_tab_layout);
            icon = itemView.findViewById(R.id.tab_select_icon);
            lottieView = itemView.findViewById(R.id.tab_select_lottie);
            label = itemView.findViewById(R.id.tab_select_item);
        }

        private void updateIcon() {
            Logger.debug(TAG, "updateIcon, pos = " + position);

            // Only tabs 0 and 1 can show the animation. A current item whose mapping key starts
            // with "AI" gives aiTab 0, so tab 0 shows the animation and tab 1 shows its icon. Any
            // other item gives aiTab 1. With no current item, aiTab is -1 and neither tab matches.
            if (position == 0 || position == 1) {
                PlayItem currentItem = AudioPlayerManager.getInstance().getCurrentItem();
                int aiTab = -1; // no current item
                if (currentItem != null) {
                    aiTab = isAiMapping(currentItem) ? 0 : 1;
                }
                if (position == aiTab) {
                    Logger.debug(TAG, "show lottie");
                    icon.setVisibility(View.INVISIBLE);
                    lottieView.setVisibility(View.VISIBLE);
                    // The animation stays visible when paused, so the playing tab is marked even
                    // while playback is stopped.
                    if (currentItem != null && currentItem.getPlayStatus().isPlaying()) {
                        Logger.debug(TAG, "playing, play animation");
                        lottieView.playAnimation();
                    } else {
                        Logger.debug(TAG, "not playing, pause animation");
                        lottieView.pauseAnimation();
                    }
                } else {
                    Logger.debug(TAG, "show icon");
                    icon.setVisibility(View.VISIBLE);
                    lottieView.setVisibility(View.INVISIBLE);
                }
            } else {
                Logger.debug(TAG, "not AI/listen, show icon");
                icon.setVisibility(View.VISIBLE);
                lottieView.setVisibility(View.INVISIBLE);
                // Pausing here stops an animation left running on a holder that was recycled from
                // position 0 or 1.
                lottieView.pauseAnimation();
            }
        }

        /**
         * A null key counts as not AI, which sends the item to tab 1. The prefix check is
         * case-sensitive.
         */
        private boolean isAiMapping(PlayItem playItem) {
            String mappingKey = playItem.getMappingKey();
            if (mappingKey == null) {
                return false;
            }
            return mappingKey.startsWith("AI");
        }

        void bind(final int position, final String data) {
            label.setText(data);
            icon.setImageResource(tabIcons[position]);
            final boolean isSelected = (position == selectedPosition);
            label.setSelected(isSelected);
            icon.setSelected(isSelected);

            this.position = position;
            tabLayout.setTag(position);
            updateIcon();

            // The predicate is evaluated later, so it reflects selectedPosition at that time
            // rather than at bind time.
            VtsViewUtils.speakOnClick(itemView, data, position, this::isNotSelected);
        }

        private boolean isNotSelected(final VtsNodeInfo node) {
            return selectedPosition != position;
        }

    }
}
