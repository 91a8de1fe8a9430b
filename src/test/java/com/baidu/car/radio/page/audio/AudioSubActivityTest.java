/*
 * Checks the legacy album grid for the recommended albums. The activity is opened with category
 * extras, and the grid of its first fragment is awaited and laid out. The test then taps the first
 * tile's subscribe button and confirms three things: the favourite request reached the server, one
 * subscribe-change event was sent, and its state is the opposite of the button's earlier state.
 * The listener is registered only around the click so that it records just that event.
 */
package com.baidu.car.radio.page.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.page.PageTestEnv;
import com.baidu.car.radio.sdk.net.NetTestEnv;
import com.baidu.media.bean.dto.AudioAlbumList;
import com.baidu.media.observer.audio.subscribe.OnSubscribeChangeListener;
import com.baidu.media.observer.audio.subscribe.SubscribeChangeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Legacy audio albums: AudioSubActivity for the recommended albums shows the stand-in's
 * albums; a tile's subscribe button subscribes its album on the server and every album page is
 * told, by album id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioSubActivityTest {

    @Before
    public void setUp() throws Exception {
        PageTestEnv.setUp(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTheRecommendedAlbumsAndSubscribesOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The category name, category id and type extras together select the recommended albums
        // request checked below.
        Intent intent = new Intent(app, AudioSubActivity.class).putExtra("param_category", "为你推荐")
                .putExtra("param_category_id", "audio_recal").putExtra("param_type", "audio_recal");
        ActivityController<AudioSubActivity> controller =
                Robolectric.buildActivity(AudioSubActivity.class, intent).setup();
        AudioSubActivity activity = controller.get();
        // Assumes the activity's first fragment is the AudioSubFragment that holds the grid.
        AudioSubFragment fragment = (AudioSubFragment) activity.getSupportFragmentManager().getFragments().get(0);
        final RecyclerView grid = fragment.getView().findViewById(R.id.rv_list);
        PageTestEnv.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        assertNotNull(NetTestEnv.lastSeen("/bot_iovunicast/ximalaya/recommendalbums"));
        // Without a measure and layout pass, findViewHolderForAdapterPosition returns null,
        // because no rows have been bound.
        PageTestEnv.layOut(grid);

        final List<String> told = new ArrayList<>();
        // Each event is stored as "subscribed:albumId", so the subscribed flag can be read back
        // from the text before the colon.
        OnSubscribeChangeListener listener = (subscribed, albumId) -> told.add(subscribed + ":" + albumId);
        SubscribeChangeManager.getInstance().register(listener);
        AudioItemHolder first = (AudioItemHolder) grid.findViewHolderForAdapterPosition(0);
        // The button's state is saved before the click because the event should report the toggled
        // state.
        boolean wasSubscribed = first.itemView.findViewById(R.id.iv_subscribe).isSelected();
        first.itemView.findViewById(R.id.iv_subscribe).performClick();
        PageTestEnv.await(() -> !told.isEmpty());
        // Unregistering right after the first event stops later events from growing the list.
        SubscribeChangeManager.getInstance().unregister(listener);

        assertNotNull(NetTestEnv.lastSeen("/bot_iovunicast/audio/favorite"));
        assertEquals(1, told.size());
        // Example: if the button was not selected, an event text of "true:" followed by the album
        // id is cut after its colon to "true:", which matches the expected "true:".
        assertEquals(!wasSubscribed + ":", told.get(0).substring(0, told.get(0).indexOf(':') + 1));
        controller.pause().stop().destroy();
    }
}
