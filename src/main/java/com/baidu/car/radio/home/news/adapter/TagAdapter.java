/*
 * Builds one tag chip view per string for a CategoryTabLayout. It sets the chip's text and, for a
 * few fixed tag names, a color taken from the current skin.
 */
package com.baidu.car.radio.home.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.car.radio.R;
import com.baidu.car.radio.view.CategoryTabLayout;
import com.baidu.car.radio.view.TagView;

import java.util.List;
import skin.support.content.res.SkinCompatResources;

public class TagAdapter extends CategoryTabLayout.TabAdapter {
    private final Context context;
    private final List<String> tags;

    public TagAdapter(Context context, List<String> tags, boolean fromCategoryItem) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    protected int getCount() {
        return tags.size();
    }

    @Override
    protected View createTabView(ViewGroup parent, int index) {
        TagView tagView = (TagView) LayoutInflater.from(context).inflate(R.layout.layout_media_tag, parent, false);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tagView.getLayoutParams();
        // setMarginEnd takes pixels, so the gap is 16 px on every screen density.
        layoutParams.setMarginEnd(16);
        String tag = tags.get(index);
        // A null tag gives a chip with no text and no color change.
        if (tag != null) {
            tagView.setText(tag);
            int nameColor;
            // Matching is exact and case-sensitive. "VIP" gets the highlight color, "SQ" and "HQ"
            // share the hint color, and "vip" falls to the default branch.
            switch (tag) {
                case "VIP":
                    nameColor = SkinCompatResources.getColor(context, R.color.tag_color_highlight);
                    break;
                case "SQ":
                case "HQ":
                    nameColor = SkinCompatResources.getColor(context, R.color.tag_color_hint);
                    break;
                default:
                    // other tags keep the view's default color
                    return tagView;
            }
            tagView.setTagColor(nameColor);
        }
        return tagView;
    }
}
