/*
 * Shows a row of sub-tabs from TabEntry items, with the selected entry's label in bold. Each bind
 * records the selected position, gives TabIndicator a fixed width for that tab and scrolls the
 * indicator to the selection. When the count of binds equals the item count, it also recalculates
 * the total width. A click goes through TabItemHolder, which sends a guide for a newly chosen tab
 * and then calls onItemClicked. onItemClicked stores the position, scrolls the indicator only when
 * FaceOsManager reports hasBduss, and posts the position to presenter.status. refreshSelected
 * resends the guide for the stored selection.
 */
package com.baidu.car.radio.view.tab.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.BaseAdapter;
import com.baidu.car.radio.common.business.home.HomeStatusViewModel;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.util.VpaGuideUtil;
import com.baidu.car.radio.view.tab.SubTabSelectLayout;
import com.baidu.car.radio.view.tab.TabIndicator;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.VtsViewUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

public class TabSelectAdapter extends BaseAdapter {

    private static final String TAG = "TabSelectAdapter";

    private int itemMinWidth;
    private HomeStatusViewModel presenter;
    private TabIndicator indicator;
    /**
     * Counts every bind call and is never reset. With 4 items, the fourth bind triggers
     * recalcTotalWidth. Later rebinds push the count past 4, so the recalculation does not run
     * again unless getItemCount grows to match the count.
     */
    private AtomicInteger boundCount = new AtomicInteger(0);
    /**
     * Written both by bindTab, from the entry's selected flag, and by onItemClicked.
     */
    private int selectPosition;

    public TabSelectAdapter(final Context context, HomeStatusViewModel presenter,
                            TabIndicator indicator) {
        super(context);
        this.presenter = presenter;
        this.indicator = indicator;
        itemMinWidth = ResourceUtils.getDimensionPixelSize(R.dimen.dp_30);
    }

    /**
     * The node info is ignored; the answer comes only from the label's current selected state.
     */
    private static boolean isUnselected(TabItemHolder holder,
                                        final VtsNodeInfo info) {
        return !holder.label.isSelected();
    }

    private void onItemClicked(final int position) {
        Logger.debug(TAG, "onItemClicked() called with: position = [" + position + "]");
        selectPosition = position;
        // The indicator scrolls only when hasBduss is true, but the status value is posted in
        // either case.
        if (FaceOsManager.getInstance().hasBduss()) {
            this.indicator.scrollToTab(position);
        }

        presenter.status.setValue(Integer.valueOf(position));
    }

    private void reportTab(int position) {
        VpaGuideUtil.GuideType guideType = null;
        // Positions 0 to 3 map to MUSIC, AUDIO, RADIO and NEWS; any other position sends no guide.
        switch (position) {
            case 0:
                guideType = VpaGuideUtil.GuideType.MUSIC;
                break;
            case 1:
                guideType = VpaGuideUtil.GuideType.AUDIO;
                break;
            case 2:
                guideType = VpaGuideUtil.GuideType.RADIO;
                break;
            case 3:
                guideType = VpaGuideUtil.GuideType.NEWS;
                break;
            default:
                break;
        }

        if (guideType != null) {
            VpaGuideUtil.sendGuide(guideType);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(final ViewGroup parent, final int type) {
        return createHolder(parent, type);
    }

    @Override
    protected void bindViewHolder(final RecyclerView.ViewHolder holder,
                              final Object data,
                              final int pos) {
        bindTab((TabItemHolder) holder, (SubTabSelectLayout.TabEntry) data, pos);
    }

    protected void bindTab(final TabItemHolder holder,
                                              SubTabSelectLayout.TabEntry tab,
                                              final int pos) {
        TextView label = holder.label;

        // If several entries are flagged as selected, the last one bound sets selectPosition.
        if (tab.selected) {
            selectPosition = pos;
            label.setSelected(true);
            label.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            label.setSelected(false);
            label.setTypeface(Typeface.DEFAULT);
        }

        label.setText(tab.title);
        // The measured text width is only logged. The width given to the indicator is a fixed
        // dimension, stored in tab.order.
        float entranceWidth = label.getPaint().measureText(tab.title);
        Logger.debug(TAG, "bindHolder() called with: entranceWidth = " + (int) entranceWidth);
        tab.order = ResourceUtils.getDimensionPixelSize(R.dimen.home_listen_tab_item_width);
        Logger.debug(TAG, "bindHolder() called with: tab.entranceWidth = " + tab.order);
        this.indicator.setTabWidth(pos, tab.order);

        // Runs on every bind, so the indicator follows whichever selection the binds have recorded
        // so far.
        this.indicator.scrollToTab(selectPosition);

        int count = boundCount.incrementAndGet();

        Logger.info(TAG, "bindHolder: count " + count
                + " getItemCount " + getItemCount()
                + " selectPosition " + selectPosition);

        if (count == getItemCount()) {
            // 当所有Item都绘制了，重新计算TabTotalWidth
            this.indicator.recalcTotalWidth();
        }

        VtsViewUtils.speakOnClick(holder.itemView, tab.title, pos,
                (node) -> isUnselected(holder, node));
    }

    protected TabItemHolder createHolder(final ViewGroup parent, final int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tab_select_item,
                parent, false);
        return new TabItemHolder(view, this);
    }

    /**
     * 手动调用，发送当前选中tab的引导
     */
    public void refreshSelected() {
        reportTab(selectPosition);
    }

    class TabItemHolder extends RecyclerView.ViewHolder {
        /**
         * When the adapter has been collected, handleClick logs and ignores the click.
         */
        private final WeakReference<TabSelectAdapter> adapterRef;
        TextView label;

        public TabItemHolder(final View view, TabSelectAdapter adapter) {
            super(view);

            this.adapterRef = new WeakReference<>(adapter);
            label = view.findViewById(R.id.tab_select_item);

            // Set once per holder; the position is read at click time through getAdapterPosition.
            view.setOnClickListener(this::onViewClick);
        }

        private void handleClick() {
            TabSelectAdapter adapter = adapterRef.get();
            if (adapter == null) {
                Logger.error(TAG, "onLikeClicked: adapter is null.");
                return;
            }

            // Can be -1 while the item is being removed; such clicks are ignored.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // The guide is sent before onItemClicked updates selectPosition. In the other order
            // this comparison would always be equal and no guide would be sent.
            if (selectPosition != adapterPosition) {
                reportTab(adapterPosition);
            }

            adapter.onItemClicked(adapterPosition);
        }

        private void onViewClick(final View view) {
            handleClick();
        }
    }
}
