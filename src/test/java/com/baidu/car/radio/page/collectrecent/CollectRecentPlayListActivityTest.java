/*
 * Checks the legacy favourites list page. The first test opens it with two songs and checks the
 * title and the count text. It then taps the second row and expects PlayStateManager to hold a
 * LIKE list with album id "favorite" at position 1, with the player started and this page
 * finishing. The second test liking a song sends the opersongtolist request containing that song's
 * id. The first test only re-enables clicks, while the second uses the full PageTestEnv.setUp
 * because it needs the network layer.
 */
package com.baidu.car.radio.page.collectrecent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.page.PageTestEnv;
import com.baidu.car.radio.sdk.net.NetTestEnv;
import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaFromType;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.player.PlayStateManager;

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
 * Legacy collected list: CollectRecentPlayListActivity shows the favourites it is given
 * with their count; a tapped song plays the list as the "favorite" LIKE list from that song and
 * the player opens in its place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CollectRecentPlayListActivityTest {

    @Test
    public void showsTheFavouritesAndPlaysTheTappedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The row click below depends on clicks being enabled, so the debounce flag is reset here
        // without the network setup.
        PageTestEnv.enableClicks();
        List<MediaBean> beans = new ArrayList<>();
        // Builds two songs, with ids song0 and song1, so that tapping position 1 can be told apart
        // from the default position 0.
        for (int i = 0; i < 2; i++) {
            MediaBean bean = new MediaBean();
            bean.setId("song" + i);
            bean.setTitle("歌曲" + i);
            beans.add(bean);
        }
        MediaList favourites = new MediaList();
        favourites.setList(beans);
        // Type 0 selects the favourites mode, whose title is checked below. The MediaList is
        // passed whole as the collectList extra.
        Intent intent = new Intent(app, CollectRecentPlayListActivity.class)
                .putExtra("type", 0).putExtra("collectList", favourites);
        ActivityController<CollectRecentPlayListActivity> controller =
                Robolectric.buildActivity(CollectRecentPlayListActivity.class, intent).setup();
        CollectRecentPlayListActivity activity = controller.get();

        assertEquals("收藏列表", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The count text is derived from the two songs that were passed in.
        assertEquals("(2首)", ((TextView) activity.findViewById(R.id.tv_list_size)).getText().toString());
        RecyclerView rows = activity.findViewById(R.id.rv_list);
        // Laying out the list creates the row holders that findViewHolderForAdapterPosition needs.
        PageTestEnv.layOut(rows);
        assertEquals(2, rows.getAdapter().getItemCount());

        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The condition is already true, so this only runs the main looper once to flush the work
        // the click posted.
        PageTestEnv.await(() -> true);
        assertEquals(MediaPlayListType.LIKE, PlayStateManager.getInstance().getPlayListType());
        assertEquals("favorite", PlayStateManager.getInstance().getPlayList().getAlbumId());
        // A tap at row 1 starts playback at index 1 of the list.
        assertEquals(1, PlayStateManager.getInstance().getPlayPosition());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.baidu.car.radio.page.play.PlayerActivity", started.getComponent().getClassName());
        // The page finishes itself once the player has been started, so the player takes its
        // place.
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    /** Liking a song of the list asks the server to add it to the favourites. */
    @Test
    public void likingASongAddsItToTheFavourites() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PageTestEnv.setUp(app);
        MediaBean song = new MediaBean();
        song.setId("likedSong");
        // The song is marked as MUSIC, the kind whose like goes through the music favourites path
        // checked below.
        song.setFromType(MediaFromType.MUSIC);
        List<MediaBean> beans = new ArrayList<>();
        beans.add(song);
        MediaList favourites = new MediaList();
        favourites.setList(beans);
        Intent intent = new Intent(app, CollectRecentPlayListActivity.class)
                .putExtra("type", 0).putExtra("collectList", favourites);
        ActivityController<CollectRecentPlayListActivity> controller =
                Robolectric.buildActivity(CollectRecentPlayListActivity.class, intent).setup();
        // The play list type is set to LIKE after setup and before the like change, so the
        // callback runs while a favourites list is current.
        PlayStateManager.getInstance().setPlayListType(MediaPlayListType.LIKE);

        // Calls the callback directly, marking position 0, the only song, as liked, rather than
        // tapping a view.
        controller.get().onLikeChanged(true, 0);
        String path = "/bot_iovmusic/api/opersongtolist";
        PageTestEnv.await(() -> NetTestEnv.lastSeen(path) != null);
        assertNotNull(NetTestEnv.lastSeen(path));
        // The request's query must contain the liked song's id, which shows that the right song
        // was sent.
        assertTrue(NetTestEnv.lastSeen(path).uri.getQuery().contains("likedSong"));
        controller.pause().stop().destroy();
    }
}
