package com.baidu.car.radio.video.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.car.radio.music.MusicSdkEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Video search history: searched keywords become history chips in the Room
 * database, trimmed and newest first; an empty one is not kept; one can be deleted or all cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShortVideoSearchViewModelTest {

    @Test
    public void historyKeepsTrimmedKeywordsNewestFirstAndDeletes() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        ShortVideoSearchViewModel viewModel = new ShortVideoSearchViewModel();
        viewModel.insertKeyword(" 航拍 ");
        Thread.sleep(20);
        viewModel.insertKeyword("自驾");
        Thread.sleep(20);
        viewModel.insertKeyword("");
        // one load at a time, so an older load's answer cannot arrive after a newer one
        for (int i = 0; i < 50 && (viewModel.getHistory().getValue() == null || viewModel.getHistory().getValue().size() != 2); i++) {
            List<String> before = viewModel.getHistory().getValue();
            viewModel.loadKeywords();
            MusicSdkEnv.await(() -> viewModel.getHistory().getValue() != before);
        }
        assertEquals(Arrays.asList("自驾", "航拍"), viewModel.getHistory().getValue());

        viewModel.deleteKeyword("自驾");
        MusicSdkEnv.await(() -> viewModel.getHistory().getValue().size() == 1);
        assertEquals(Collections.singletonList("航拍"), viewModel.getHistory().getValue());

        viewModel.clearSearchHistory();
        MusicSdkEnv.await(() -> viewModel.getHistory().getValue().isEmpty());
        assertTrue(viewModel.getHistory().getValue().isEmpty());
        List<String> cleared = viewModel.getHistory().getValue();
        viewModel.loadKeywords();
        MusicSdkEnv.await(() -> viewModel.getHistory().getValue() != cleared);
        assertFalse(viewModel.getHistory().getValue() == cleared);
        assertTrue(viewModel.getHistory().getValue().isEmpty());
    }
}
