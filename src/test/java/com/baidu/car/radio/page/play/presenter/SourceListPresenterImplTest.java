/*
 * Shows a page of episodes 3 and 4 through SourceListPresenterImpl, using a view that keeps the
 * rows it is given. It makes that page the singleton's play list at episode 4, then loads a page
 * of episodes 1 and 2. After the main looper is drained, the singleton must still point at the
 * same bean, and the playing mark must have moved with it to row 3.
 */
package com.baidu.car.radio.page.play.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baidu.car.radio.page.play.contract.SourceListContract;
import com.baidu.car.radio.page.play.list.MediaBeanWrapper;
import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.player.PlayStateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The source list keeps the item being played current when a page of lower episodes loads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SourceListPresenterImplTest {
    /**
     * Replaced by setMediaBeans and extended by addMediaBeans, so it holds the list the presenter
     * last sent.
     */
    private List<MediaBeanWrapper> rows = new ArrayList<>();

    @Test
    public void aPagePutBeforeThePlayingItemKeepsItCurrent() {
        SourceListPresenterImpl presenter = new SourceListPresenterImpl();
        presenter.attachView(new SourceListContract.View() {
            public void setMediaBeans(List<MediaBeanWrapper> beans) { rows = beans; }
            public void addMediaBeans(List<MediaBeanWrapper> beans) { rows.addAll(beans); }
            public void showPlayStatus(int position, int playStatus) { }
            public void showTitle(String title) { }
        });
        // Paired with the unsubscribe after the looper is drained, so the update below is handled
        // while subscribed.
        presenter.subscribe();
        MediaList shown = page(3, 4);
        presenter.showList(shown, 0, MediaPlayListType.DEFAULT_UNKNOWN);
        PlayStateManager.getInstance().setPlayList(shown);
        // Position 1 in page(3, 4) is episode 4.
        PlayStateManager.getInstance().setPlayPosition(1);
        MediaBean playing = shown.getList().get(1);
        // Episodes 1 and 2 go ahead of 3 and 4, so the rows read 1, 2, 3, 4 and episode 4 moves
        // from index 1 to index 3.
        presenter.updateMediaList(page(1, 2), 0, MediaPlayListType.DEFAULT_UNKNOWN);
        // Runs the work the update posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        presenter.unsubscribe();
        assertEquals(playing, PlayStateManager.getInstance().getCurrentBean());
        assertEquals(1, rows.get(3).getPlayStatus());
        assertEquals(0, rows.get(1).getPlayStatus());
    }

    /**
     * Each bean gets the id e followed by its episode number, and every page uses the album id
     * album.
     */
    private static MediaList page(int... episodes) {
        List<MediaBean> beans = new ArrayList<>();
        for (int episode : episodes) {
            MediaBean bean = new MediaBean();
            bean.setId("e" + episode);
            bean.setEpisode(episode);
            beans.add(bean);
        }
        MediaList list = new MediaList();
        list.setAlbumId("album");
        list.setList(beans);
        return list;
    }
}
