/*
 * Inflates the home album row through DataBindingUtil, binds an AudioItem that has a title and no
 * subtitle, and checks both text views after executePendingBindings applies it.
 */
package com.baidu.car.radio.databinding;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.baidu.car.radio.R;
import com.baidu.car.radio.audio.home.model.AudioItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A home album row shows its album's title, and its subtitle only when the album has one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BannerBindingTest {

    @Test
    public void anAlbumWithoutSubtitleLeavesTheSubtitleEmpty() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        BannerBaseBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.item_home_audio_album_list_item,
                new FrameLayout(RuntimeEnvironment.getApplication()), false);
        // Only the album id and title are set on the builder, so the item reaches the binding
        // without any subtitle.
        binding.setAudioItem(AudioItem.builder().setAlbumId("a1").setTitle("Three Kingdoms").build(0));
        binding.executePendingBindings();

        assertEquals("Three Kingdoms", binding.title.getText().toString());
        // An absent subtitle must come out as empty text; the view's visibility is not checked.
        assertEquals("", binding.subtitle.getText().toString());
    }
}
