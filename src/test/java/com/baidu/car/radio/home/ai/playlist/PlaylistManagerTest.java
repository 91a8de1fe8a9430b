/*
 * Exercises the shared PlaylistManager singleton on a three-item list: two MUSIC items, then one
 * NEWS item. One test checks canSwitch at indexes 1 and 2; the other checks canMove at both ends
 * and the ids string.
 */
package com.baidu.car.radio.home.ai.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.net.patch.PlayItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The switching rules of the AI page's list: going back is allowed only inside one module, and a
 * move past either end is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlaylistManagerTest {

    /**
     * The field holds a process-wide singleton, so setUp resets its flag and list before each
     * test.
     */
    private final PlaylistManager list = PlaylistManager.getInstance();

    @Before
    public void setUp() {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        // Turns the module check on, which the refused backward switch in the first test depends
        // on.
        list.setSkipModuleCheck(false);
        list.replaceList(Arrays.asList(item("1", "MUSIC"), item("2", "MUSIC"), item("3", "NEWS")));
    }

    @Test
    public void backInsideOneModuleOnly() {
        list.setCurrentIndex(1);
        // At index 1 the item before is also MUSIC, so going back is allowed. At index 2 the
        // current item is NEWS and the one before is MUSIC, so going back is refused while forward
        // is allowed.
        assertTrue(list.canSwitch(false));
        list.setCurrentIndex(2);
        assertFalse(list.canSwitch(false));
        assertTrue(list.canSwitch(true));
    }

    @Test
    public void noMovePastTheEnds() {
        list.setCurrentIndex(2);
        // Index 2 is the last of three, so no forward move. At index 0 only forward is allowed.
        assertFalse(list.canMove(true));
        list.setCurrentIndex(0);
        assertFalse(list.canMove(false));
        assertTrue(list.canMove(true));
        // The ids come joined by commas in list order.
        assertEquals("1,2,3", list.getIdsString());
    }

    private static PlayItem item(String id, String module) {
        PlayItem item = new PlayItem();
        item.setId(id);
        item.setModule(module);
        return item;
    }
}
