/*
 * Inflates item_music_in_list into a ManageTabBinding and binds one song together with two
 * observable fields that name the playing source and item. It then checks the row's animation and
 * number views. Both fields are set to match the song, which is the playing case.
 */
package com.baidu.car.radio.databinding;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.baidu.car.radio.R;
import com.baidu.car.radio.music.selection.MusicSelectionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A song row marks itself as playing when the playing source key and item id are its list's and
 * its own, as FavoriteItemViewHolder binds them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ManageTabContentBindingTest {

    @Test
    public void thePlayingSongsRowShowsTheAnimationInsteadOfItsNumber() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        ManageTabBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_music_in_list,
                new FrameLayout(RuntimeEnvironment.getApplication()), false);
        MusicSelectionState song = new MusicSelectionState();
        song.setTitle("Rainy Day");
        song.setLabel("Singer");
        song.setId("s1");
        // module and mappingKey together make the song's source key, with module first.
        song.module = "MUSIC";
        song.mappingKey = "list1";
        binding.setSongInfo(song);
        // The title observable holds the playing source key, module then mapping key: MUSIC
        // followed by list1 gives MUSIClist1, matching this song's fields.
        binding.setTitleObservable(new ObservableField<>("MUSIClist1"));
        // The artist observable holds the playing item id, s1, the same value setId gave the song.
        binding.setArtistObservable(new ObservableField<>("s1"));
        binding.executePendingBindings();

        // When both match, the lottie view shows, and the number view is GONE rather than
        // invisible, so it takes no space.
        assertEquals(View.VISIBLE, binding.lottieView.getVisibility());
        assertEquals(View.GONE, binding.numberView.getVisibility());
    }
}
