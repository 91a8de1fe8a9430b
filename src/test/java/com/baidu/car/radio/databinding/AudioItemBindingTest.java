/*
 * Inflates the one-click album row layout into its AlbumInfoBinding, sets a RenderAlbumEntity as
 * the album variable and reads the title and subtitle views back. Each test binds a new entity, so
 * one test's values never reach the other.
 */
package com.baidu.car.radio.databinding;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.baidu.car.radio.R;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A one-click album row shows its album's title and subtitle in their own views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioItemBindingTest {

    private AlbumInfoBinding inflate() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // The FrameLayout parent with attachToRoot false gives the root its layout params without
        // adding it to a view tree.
        return DataBindingUtil.inflate(inflater, R.layout.item_audio_oneclick_album_list_item,
                new FrameLayout(RuntimeEnvironment.getApplication()), false);
    }

    @Test
    public void theAlbumTitleAndSubtitleGoToTheirViews() {
        AlbumInfoBinding binding = inflate();
        RenderAlbumEntity album = new RenderAlbumEntity();
        album.setTitle("Three Kingdoms");
        album.setSubTitle("Episode 1");
        binding.setAlbum(album);
        // executePendingBindings applies the album at once instead of on the next frame, so the
        // views can be read right after.
        binding.executePendingBindings();

        assertEquals("Three Kingdoms", binding.titleView.getText().toString());
        assertEquals("Episode 1", binding.subtitleView.getText().toString());
    }

    @Test
    public void anAlbumWithoutSubtitleLeavesTheSubtitleEmpty() {
        AlbumInfoBinding binding = inflate();
        RenderAlbumEntity album = new RenderAlbumEntity();
        album.setTitle("Three Kingdoms");
        binding.setAlbum(album);
        binding.executePendingBindings();

        // setSubTitle is never called, so whatever the entity holds by default must come out as
        // empty text.
        assertEquals("", binding.subtitleView.getText().toString());
    }
}
