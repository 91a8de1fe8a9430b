/*
 * Declares the abstract binding for a news row with a title and a subtitle. Two observable string
 * sources and a NewsListItem are set through abstract setters. The title and subtitle text views
 * are exposed as final fields set once by the constructor.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.home.news.bean.NewsListItem;

public abstract class SubtitleNewsBinding extends ViewDataBinding {
    // variables
    protected ObservableField<String> subtitleSource;
    protected NewsListItem newsItem;
    protected ObservableField<String> titleSource;
    // views
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;

    /**
     * In SubtitleNewsBindingImpl, setSubtitle and setTitle store their argument into
     * subtitleSource and titleSource.
     */
    public abstract void setSubtitle(@Nullable ObservableField<String> Subtitle);
    public abstract void setNewsItem(@Nullable NewsListItem newsItem);
    public abstract void setTitle(@Nullable ObservableField<String> Title);


    protected SubtitleNewsBinding(Object bindingComponent, View root, int localFieldCount
        , TextView subtitleView
        , TextView titleView
          ) {
        super(bindingComponent, root, localFieldCount);
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }
}
