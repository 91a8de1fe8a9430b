/*
 * Checks PlayStateManager's index rules on a three-item list. The manager and PlayCallbackRegistry
 * are singletons shared across tests, so setUp puts back the list s0 to s2 in list-loop mode and
 * registers a callback that records each announced index, and tearDown unregisters it. Tests move
 * with setPlayPosition and read getNextIndex and getPreviousIndex; announcements are posted to the
 * main looper, so the test runs it before reading the record.
 */
package com.baidu.media.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baidu.media.base.SimpleOnPlayInfoCallback;
import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.playback.PlayMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The older player's list rules the player pages rest on: the next and previous item in each play
 * mode, a position outside the list making nothing current, and the change reaching the
 * registered callbacks on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayStateManagerTest {
    /**
     * A singleton: anything setUp does not overwrite carries over from earlier tests.
     */
    private final PlayStateManager state = PlayStateManager.getInstance();
    private final List<Integer> announced = new ArrayList<>();
    private final SimpleOnPlayInfoCallback callback = new SimpleOnPlayInfoCallback() {
        @Override
        public void onPlayBeanChanged(int index, MediaBean bean) {
            announced.add(index);
        }
    };

    @Before
    public void setUp() {
        List<MediaBean> beans = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            MediaBean bean = new MediaBean();
            bean.setId("s" + i);
            beans.add(bean);
        }
        MediaList list = new MediaList();
        list.setList(beans);
        state.setPlayList(list);
        state.setPlayMode(PlayMode.MODE_LIST_LOOP);
        PlayCallbackRegistry.getInstance().register(callback);
    }

    @After
    public void tearDown() {
        // Unregisters so callbacks from earlier tests do not pile up in the shared registry and
        // add to the count.
        PlayCallbackRegistry.getInstance().unregister(callback);
    }

    @Test
    public void listLoopWrapsAtBothEnds() {
        // With 3 items: from 2, next wraps to 0; from 0, previous wraps to 2 and next is 1.
        state.setPlayPosition(2);
        assertEquals(0, state.getNextIndex());
        state.setPlayPosition(0);
        assertEquals(2, state.getPreviousIndex());
        assertEquals(1, state.getNextIndex());
    }

    @Test
    public void singleRepeatsAndRandomStaysInTheList() {
        state.setPlayPosition(1);
        // In single mode both directions stay on position 1.
        state.setPlayMode(PlayMode.MODE_SINGLE);
        assertEquals(1, state.getNextIndex());
        assertEquals(1, state.getPreviousIndex());
        state.setPlayMode(PlayMode.MODE_RANDOM);
        // Random gives no fixed index, so 20 draws are checked only to fall in 0 to 2.
        for (int i = 0; i < 20; i++) {
            int next = state.getNextIndex();
            assertTrue(next >= 0 && next < 3);
        }
    }

    @Test
    public void aPositionOutsideTheListMakesNothingCurrentAndIsAnnounced() {
        state.setPlayPosition(1);
        // 7 is past the last index 2, so the position becomes -1 and there is no current bean.
        state.setPlayPosition(7);
        assertEquals(-1, state.getPlayPosition());
        assertNull(state.getCurrentBean());
        // Runs the posted announcements: one for position 1, then one for -1, in that order.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, announced.size());
        assertEquals(Integer.valueOf(1), announced.get(0));
        assertEquals(Integer.valueOf(-1), announced.get(1));
    }
}
