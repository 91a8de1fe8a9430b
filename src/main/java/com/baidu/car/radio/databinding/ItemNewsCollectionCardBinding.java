/*
 * Abstract base for news collection card bindings. It holds the cover image, play/pause icon and
 * title views, plus the current-title observable, news item and playing flag. Subclasses such as
 * NewsCardBinding store these inputs through the abstract setters and compare titles to choose the
 * icon.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.home.news.bean.NewsItem;

public abstract class ItemNewsCollectionCardBinding extends ViewDataBinding {

    public final ImageView ivCover;

    public final ImageView ivPlayPause;

    public final TextView tvTitle;
    protected ObservableField<String> title;
    protected NewsItem newsItem;
    protected ObservableBoolean playing;

    protected ItemNewsCollectionCardBinding(Object bindingComponent, View view, int localFieldCount,
                            ImageView ivCover,
                            ImageView ivPlayPause,
                            TextView tvTitle) {
        super(bindingComponent, view, localFieldCount);
        this.ivCover = ivCover;
        this.ivPlayPause = ivPlayPause;
        this.tvTitle = tvTitle;
    }
    public abstract void setTitle(ObservableField<String> Title);
    public abstract void setPlaying(ObservableBoolean Playing);
    public abstract void setItem(NewsItem Newsitem);
}
