/*
 * Declares a title and a subtitle view plus three binding variables, a news list item and two
 * observable strings, whose setters are left abstract for subclasses.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.home.news.bean.NewsListItem;

public abstract class NewsItemBaseBinding extends ViewDataBinding {


    public final TextView titleView;

    public final TextView subtitleView;

    protected NewsListItem newsItem;

    /**
     * An ObservableField lets the text change after the setter runs without replacing the field
     * itself.
     */
    protected androidx.databinding.ObservableField<String> firstText;

    protected androidx.databinding.ObservableField<String> secondText;

    protected NewsItemBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView, TextView subtitleView) {

        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setNewsItem(NewsListItem newsItem);

    public abstract void setFirstText(androidx.databinding.ObservableField<String> firstText);

    public abstract void setSecondText(androidx.databinding.ObservableField<String> secondText);

}
