/*
 * Robolectric tests that bind two home music cards to a real item_home_banner_music binding inside
 * a plain FragmentActivity and then drive them through their views. The free list card is bound
 * with null data, which is enough for the test to wait on its view model's list. The test then
 * clicks play and compares the PlayManager play list with the loaded list by id and order. It also
 * clicks the cover and inspects the Intent the activity recorded. The banner card is bound with
 * the first wrapper MusicItemBuilder builds from the home page that
 * HomeMusicViewModelTest.loadHomePage returns, and its loading flag and loader layer are checked
 * once its list arrives.
 */
package com.baidu.car.radio.home.music.viewholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.R;
import com.baidu.car.radio.databinding.RecommendCardBindingBase;
import com.baidu.car.radio.home.music.HomeMusicViewModelTest;
import com.baidu.car.radio.home.music.MusicItemBuilder;
import com.baidu.car.radio.home.music.detail.MusicDetailActivity;
import com.baidu.car.radio.home.music.viewmodel.MusicFreeListViewModel;
import com.baidu.car.radio.home.music.viewmodel.MusicListLoadViewModel;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.bean.processor.RenderHomePage;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Open or play from a home card, through the free music card: its play button hands the
 * stand-in's free songs to the player, its cover opens MusicDetailActivity with the card's title
 * and the list's link_url.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FreeListCardTest {

    /**
     * Maps PlayItems to their ids in the same order, so two lists compare by id and order without
     * relying on PlayItem equality; an empty input gives an empty list.
     */
    private static List<String> ids(List<PlayItem> items) {
        List<String> ids = new ArrayList<>();
        for (PlayItem item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void playButtonPlaysTheListAndCoverOpensTheDetail() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecommendCardBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.item_home_banner_music, null, false);
        // The view model comes from the activity's ViewModelProvider and is passed into the card,
        // so the test reads the same LiveData the card fills.
        MusicFreeListViewModel viewModel = new ViewModelProvider(activity).get(MusicFreeListViewModel.class);
        FreeListItemViewHolder card = new FreeListItemViewHolder(activity, binding, viewModel, activity);

        // Binding with null data at position 0 starts the free list load; the await waits for the
        // list rather than for a fixed delay.
        card.bindData(null, 0);
        MusicSdkEnv.await(() -> viewModel.getFreeMediaList().getValue() != null);
        MediaListEntity list = viewModel.getFreeMediaList().getValue();
        assertNotNull(list);

        // The wait runs until PlayManager's play list holds the loaded ids in the same order;
        // await can return without its condition holding, as the news test's await(() -> false)
        // shows, so the assertEquals after it is what fails.
        binding.btnPlay.performClick();
        MusicSdkEnv.await(() -> ids(PlayManager.getInstance().getPlayList()).equals(ids(list.getPlayItems())));
        assertEquals(ids(list.getPlayItems()), ids(PlayManager.getInstance().getPlayList()));

        // getNextStartedActivity pops the next start recorded on the activity, so the Intent from
        // the cover click is read once and checked field by field.
        binding.imgCover.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MusicDetailActivity.class.getName(), started.getComponent().getClassName());
        // The title extra is the music_free_list string resource, and link_url is the same
        // MUSIC_RADIO_FREE value that MusicFreeListViewModelTest expects as each item's album id.
        assertEquals(activity.getString(R.string.music_free_list), started.getStringExtra("title"));
        assertEquals("MUSIC_RADIO_FREE", started.getStringExtra("link_url"));
    }

    /** The daily banner card: once its list has loaded, it shows the list, not a spinner or an error. */
    @Test
    public void bannerShowsItsListOnceLoaded() throws Exception {
        RenderHomePage page = HomeMusicViewModelTest.loadHomePage();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecommendCardBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.item_home_banner_music, null, false);
        MusicListLoadViewModel viewModel = new ViewModelProvider(activity).get(MusicListLoadViewModel.class);
        BannerItemViewHolder card = new BannerItemViewHolder(activity, binding, viewModel, activity);

        // The banner card takes the first wrapper built from the home page, at position 0.
        card.bindData(MusicItemBuilder.build(page).get(0), 0);
        MusicSdkEnv.await(() -> viewModel.getMediaList().getValue() != null);

        // loading is compared with Boolean.FALSE rather than asserted false, so a null value also
        // fails; dynamicLoadView at layer 0 is the state the method comment describes as showing
        // the list.
        assertEquals(Boolean.FALSE, viewModel.loading.getValue());
        assertEquals(0, binding.dynamicLoadView.getLayer());
    }
}
