/*
 * Builds the popup that lists the sound qualities of the current play item. create turns each
 * PlayQuality that has a click URL into a QualityEntry, and returns null when there is no current
 * item or nothing is kept. The private constructor copies those entries and inflates a focusable,
 * outside-touchable popup, whose RecyclerView adapter binds one row per entry. Tapping a row
 * passes the row's quality type and click URL to the registered listener and dismisses the popup,
 * and showing the popup asks VtsHub for a voice-node report.
 */
package com.baidu.car.radio.play.music;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.me.settings.PlaySettings;
import com.baidu.car.radio.play.PlayerPopupWindow;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlayQuality;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsTagUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MusicQualityPicker extends PlayerPopupWindow {
    /**
     * Filled once in the constructor; the adapter reads it by row index for both the count and the
     * binding.
     */
    private final List<QualityEntry> qualityEntries = new ArrayList<>();
    private QualityClickListener listener;

    private MusicQualityPicker(Context context, Collection<? extends QualityEntry> collection) {
        super(context);

        qualityEntries.clear();
        qualityEntries.addAll(collection);

        initContentView(context);
    }

    /**
     * Skips any quality with an empty or null click URL. E.g. qualities with click URLs "a", ""
     * and "b" give a picker with two rows, while all-empty URLs give null and a warning log.
     * Callers must check for null.
     */
    public static MusicQualityPicker create(Context context) {
        String info;
        List<QualityEntry> list = new ArrayList<>();
        PlayItem playItem = PlayManager.getInstance().getCurrentItem();

        if (playItem == null) {
            info = "no item being played";
        } else {
            List<PlayQuality> playQualities = playItem.getPlayQualityList();

            if (playQualities != null) {
                for (PlayQuality playQuality : playQualities) {
                    String clickUrl = playQuality.getClickUrl();

                    if (TextUtils.isEmpty(clickUrl)) {
                        continue;
                    }

                    QualityEntry qualityEntry = new QualityEntry();
                    qualityEntry.clickUrl = clickUrl;
                    qualityEntry.qualityType = playQuality.getType();
                    qualityEntry.selected = playQuality.isActive();

                    list.add(qualityEntry);
                }
            }

            if (!list.isEmpty()) {
                return new MusicQualityPicker(context, list);
            }

            info = "no usable quality entry";
        }

        Logger.warn("MusicQualityPicker", info);
        return null;
    }

    /**
     * Does nothing when no listener is set or when the holder has not been bound to an entry yet.
     */
    private void dispatchItemClick(QualityEntry qualityEntry) {
        if (listener != null && qualityEntry != null) {
            listener.onItemClick(qualityEntry.qualityType, qualityEntry.clickUrl);
        }
    }

    private void initContentView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.player_music_quality_picker, null);

        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);

        RecyclerView rvQuality = view.findViewById(R.id.rv_list);
        rvQuality.setAdapter(new QualityAdapter(context));
    }

    public void setOnItemClickListener(QualityClickListener qualityClickListener) {
        this.listener = qualityClickListener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        // The voice-node report is requested only after the popup is on screen, so its rows can be
        // included.
        VtsHub.getInstance().requestReportOnMain();
    }

    class QualityViewHolder extends RecyclerView.ViewHolder {
        private final TextView labelView;
        private final View vipTag;
        private QualityEntry entry;

        public QualityViewHolder(View itemView) {
            super(itemView);

            labelView = itemView.findViewById(R.id.tv_music_quality);
            vipTag = itemView.findViewById(R.id.tv_tag_vip);

            itemView.setOnClickListener(this::onItemClick);
            // Each row's voice node uses a 1-based index taken from its adapter position, the
            // bound entry as its key, and the label's current text as its name, so spoken names
            // match what is shown.
            VtsTagUtils.addNodeFinder(itemView, new NodeBuilder<QualityEntry>(null) {
                @Override
                protected int getIndex() {
                    return getBindingAdapterPosition() + 1;
                }

                @Override
                protected QualityEntry getKey() {
                    return entry;
                }

                @Override
                protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int index, QualityEntry data) {
                    builder.setName(labelView.getText().toString());
                }
            });
        }

        /**
         * The listener runs before dismiss, so the selection is handled while the popup is still
         * open.
         */
        private void onItemClick(View view) {
            dispatchItemClick(entry);
            dismiss();
        }

        /**
         * The label follows the quality type, with any type other than SQ or HQ shown as standard.
         * The row is selected and bold when its type equals the quality saved in PlaySettings, and
         * HQ and SQ rows show the VIP tag.
         */
        protected void bindEntry(QualityEntry qualityEntry, int index) {
            entry = qualityEntry;

            if (PlayQuality.QUALITY_TYPE_SQ == qualityEntry.qualityType) {
                labelView.setText(R.string.music_super_quality);
            } else if (PlayQuality.QUALITY_TYPE_HQ == qualityEntry.qualityType) {
                labelView.setText(R.string.music_high_quality);
            } else {
                labelView.setText(R.string.music_standard_quality);
            }

            boolean isSelected = PlaySettings.getInstance().getQuality() == qualityEntry.qualityType;

            labelView.setSelected(isSelected);
            labelView.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

            if (qualityEntry.qualityType == PlayQuality.QUALITY_TYPE_HQ || qualityEntry.qualityType == PlayQuality.QUALITY_TYPE_SQ) {
                vipTag.setVisibility(View.VISIBLE);
            } else {
                vipTag.setVisibility(View.GONE);
            }
        }
    }

    private static class QualityEntry {
        public int qualityType;
        public String clickUrl;
        public boolean enabled;
        public boolean selected;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("MusicQuality{");
            sb.append("qualityType=").append(qualityType);
            sb.append(", clickUrl='").append(clickUrl).append('\'');
            sb.append(", isEnable=").append(enabled);
            sb.append(", isSelected=").append(selected);
            sb.append('}');
            return sb.toString();
        }
    }

    public interface QualityClickListener {
        void onItemClick(int quality, String clickUrl);
    }

    private class QualityAdapter extends RecyclerView.Adapter {
        private final Context context;

        private QualityAdapter(Context context) {
            this.context = context;
        }

        public QualityViewHolder inflateHolder(ViewGroup viewGroup, int index) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.player_music_quality_item, viewGroup, false);
            return new QualityViewHolder(view);
        }

        public void bindHolder(QualityViewHolder qualityViewHolder, int index) {
            // Rows are bound by position into qualityEntries through ListUtils.get.
            qualityViewHolder.bindEntry(ListUtils.get(qualityEntries, index), index);
        }

        @Override
        public int getItemCount() {
            return ListUtils.size(qualityEntries);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((QualityViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The viewType value is passed on as the index argument; the item layout is inflated
            // against parent without being attached to it.
            return inflateHolder(parent, viewType);
        }
    }
}
