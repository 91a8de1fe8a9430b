/*
 * Inflates item_single_img_item into a SubtitleNewsBinding and binds one news item together with
 * two observable fields naming the playing source and item. It then checks that the row's
 * container view is selected.
 */
package com.baidu.car.radio.databinding;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.baidu.car.radio.R;
import com.baidu.car.radio.home.news.bean.SingleImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A news row marks itself selected when the playing source key and item id are its list's and its
 * own, as NewsSingleImgCardViewHolder builds the rows and NewsSingleItemViewHolder binds them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SubtitleNewsBindingTest {

    @Test
    public void thePlayingNewsRowIsSelected() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        SubtitleNewsBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_single_img_item,
                new FrameLayout(RuntimeEnvironment.getApplication()), false);
        SingleImageItem item = new SingleImageItem();
        item.title = "Morning headlines";
        item.id = "n1";
        // module then mappingKey make the item's source key: NEWS followed by list1.
        item.module = "NEWS";
        item.mappingKey = "list1";
        binding.setNewsItem(item);
        // The subtitle observable carries the playing source key, NEWSlist1, which joins the
        // module and mappingKey set above.
        binding.setSubtitle(new ObservableField<>("NEWSlist1"));
        // The title observable carries the playing item id, n1, equal to the item's id.
        binding.setTitle(new ObservableField<>("n1"));
        binding.executePendingBindings();

        // Only the container view's selected state is checked; the text views are not read.
        assertTrue(binding.getRoot().findViewById(R.id.container).isSelected());
    }
}
