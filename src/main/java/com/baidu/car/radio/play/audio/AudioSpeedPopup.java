/*
 * Shows a list of speed choices in a popup and passes the tapped one to a listener. Entries are
 * rendered exactly as the caller built them, and the `selected` flag controls both the selected
 * state and the bold typeface. Each tap first notifies the listener and then dismisses the popup.
 */
package com.baidu.car.radio.play.audio;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.play.PlayerPopupWindow;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;

import java.util.List;

/**
 * 音频播放倍率选择器。
 */
public class AudioSpeedPopup extends PlayerPopupWindow {
    /**
     * Holds the caller's list reference as passed; the adapter reads its size and items from it.
     */
    private final List<AudioSpeedPopup.SpeedItem> speeds;

    private View contentView;
    private RecyclerView speedList;
    private AudioSpeedPopup.SpeedAdapter adapter;
    private AudioSpeedPopup.OnSpeedItemClickListener speedListener;

    public AudioSpeedPopup(Context context, List<AudioSpeedPopup.SpeedItem> data) {
        super(context);
        this.speeds = data;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.player_audio_speed_pop, null);
        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with focusability, lets a touch outside the popup dismiss it.
        setOutsideTouchable(true);
        setFocusable(true);

        speedList = contentView.findViewById(R.id.rv_list);
        speedList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AudioSpeedPopup.SpeedAdapter(context);
        speedList.setAdapter(adapter);
    }

    /**
     * With no listener set, a tap only dismisses the popup.
     */
    private void onSpeedItemSelected(AudioSpeedPopup.SpeedItem item) {
        if (speedListener != null) {
            speedListener.onAudioSpeedItemClick(item);
        }
    }

    public void setOnAudioSpeedItemClickListener(
            AudioSpeedPopup.OnSpeedItemClickListener listener) {
        this.speedListener = listener;
    }

    /**
     * `speedValue` is the value applied on selection; `label` is the text shown; `selected` marks
     * the current speed.
     */
    public static class SpeedItem {
        public float speedValue;
        public String label;
        public boolean selected;
    }

    /** Speed ViewHolder. */
    class SpeedViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        private AudioSpeedPopup.SpeedItem speed;

        public SpeedViewHolder(View itemView) {
            super(itemView);
            // The cast requires the root view of the item layout to be a `TextView`.
            textView = (TextView) itemView;
            itemView.setOnClickListener(v -> SpeedViewHolder.this.onItemClick(v));
        }

        /**
         * The listener runs before `dismiss`, so the selection is applied before any dismiss
         * listener fires.
         */
        private void onItemClick(View v) {
            onSpeedItemSelected(speed);
            dismiss();
        }

        protected void bind(AudioSpeedPopup.SpeedItem item, int index) {
            // Kept so the click handler reports the item this row is showing now, even after the
            // row has been recycled.
            speed = item;
            textView.setText(item.label);
            textView.setSelected(item.selected);
            textView.setTypeface(item.selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    private class SpeedAdapter extends RecyclerView.Adapter<AudioSpeedPopup.SpeedViewHolder> {
        private final Context context;

        private SpeedAdapter(Context context) {
            this.context = context;
        }

        public AudioSpeedPopup.SpeedViewHolder createHolder(ViewGroup parent, int viewType) {
            final View rootView = LayoutInflater.from(context)
                    .inflate(R.layout.item_play_audio_menu_speed, parent, false);
            return new AudioSpeedPopup.SpeedViewHolder(rootView);
        }

        public void bindHolder(AudioSpeedPopup.SpeedViewHolder speedViewHolder, int position) {
            speedViewHolder.bind(ListUtils.get(speeds, position), position);
        }

        @Override
        public int getItemCount() {
            return ListUtils.size(speeds);
        }

        @Override
        public void onBindViewHolder(AudioSpeedPopup.SpeedViewHolder speedViewHolder,
                int position) {
            bindHolder(speedViewHolder, position);
        }

        @Override
        public AudioSpeedPopup.SpeedViewHolder onCreateViewHolder(
                ViewGroup viewGroup, int viewType) {
            return createHolder(viewGroup, viewType);
        }
    }

    /** Audio speed item click handler. */
    public interface OnSpeedItemClickListener {
        void onAudioSpeedItemClick(AudioSpeedPopup.SpeedItem item);
    }
}
