/*
 * Shows empty placeholder items in a RecyclerView: two when the panel is configured vertical, one
 * otherwise, each inflated from the same layout and never bound to data.
 */
package com.baidu.car.radio.video.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.app.AppProvider;
import com.baidu.car.radio.app.panel.PanelConfig;

public final class PlaceholderAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public int getItemCount() {
        // The orientation is read on every count request, and any orientation other than vertical
        // yields a single item.
        if (AppProvider.getPanelConfig().getOrientation().equals(PanelConfig.Orientation.VERTICAL)) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Placeholder items have nothing to bind.
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves adding the view to the RecyclerView, which
        // requires it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.short_video_place_holder, parent, false);
        return new PlaceholderViewHolder(view);
    }

    public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View view) {
            super(view);
        }
    }
}
