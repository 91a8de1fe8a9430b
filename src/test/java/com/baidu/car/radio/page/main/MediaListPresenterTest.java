/*
 * Drives MediaListPresenter with a recording view: each view call appends a tag to shown or a
 * position and play-state pair to changed. The tests compare those records. load builds a
 * presenter whose source returns a fixed Result, attaches the view, starts a load, and waits until
 * a second tag follows loading. Both records are instance fields, so each test starts with them
 * empty.
 */
package com.baidu.car.radio.page.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.car.radio.page.PageTestEnv;
import com.baidu.media.base.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The list pages' presenter: a failed load shows the error, an empty one the blank page, and the
 * album being played is marked (1 while paused) with only the changed tiles redrawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaListPresenterTest {
    private final List<String> shown = new ArrayList<>();
    private final List<int[]> changed = new ArrayList<>();

    /**
     * hideLoading and showToast record nothing, so the expected sequences list only loading and
     * the outcome of the load.
     */
    private final MediaListContract.MediaListView view = new MediaListContract.MediaListView() {
        @Override public void showLoading() { shown.add("loading"); }
        @Override public void hideLoading() { }
        @Override public void showItems(List<MediaEntry> entries) { shown.add("items:" + entries.size()); }
        @Override public void showError() { shown.add("error"); }
        @Override public void showBlank() { shown.add("blank"); }
        @Override public void showEmpty(String remind) { shown.add("empty"); }
        @Override public void notifyItemChanged(int position, int playState) { changed.add(new int[]{position, playState}); }
        @Override public void showToast(String msg) { }
    };

    /**
     * The lambda is the presenter's data source and hands back the same result on every call.
     */
    private MediaListPresenter load(final Result<List<MediaEntry>> result) throws Exception {
        MediaListPresenter presenter = new MediaListPresenter(() -> result);
        presenter.attachView(view);
        presenter.loadMediaList();
        // Waits for more than one tag: the first is always loading, so the second is the outcome
        // of the load.
        PageTestEnv.await(() -> shown.size() > 1);
        return presenter;
    }

    @Test
    public void failedAndEmptyLoadsShowTheirPages() throws Exception {
        load(Result.<List<MediaEntry>>failure(1, "x"));
        assertEquals(Arrays.asList("loading", "error"), shown);
        // Cleared so the second load's record again starts at loading.
        shown.clear();
        load(Result.<List<MediaEntry>>success(new ArrayList<MediaEntry>()));
        // An empty but successful list goes to showBlank, not showEmpty.
        assertEquals(Arrays.asList("loading", "blank"), shown);
    }

    @Test
    public void marksTheTilesOfThePlayingAlbum() throws Exception {
        List<MediaEntry> entries = Arrays.asList(new MediaEntry().setAlbumId("a"),
                new MediaEntry().setAlbumId("b"), new MediaEntry().setAlbumId("a"));
        MediaListPresenter presenter = load(Result.success(entries));
        assertTrue(shown.contains("items:3"));

        // Entries 0 and 2 share album a, so two tiles change and entry 1 stays at 0.
        presenter.setPlayingAlbumId("a");
        assertEquals(2, changed.size());
        assertEquals(1, entries.get(0).getPlayState());
        assertEquals(0, entries.get(1).getPlayState());
        changed.clear();
        // Moving to b clears both a tiles and marks the b tile, which makes three changes; entry 1
        // then holds 1 and entry 2 is back to 0.
        presenter.setPlayingAlbumId("b");
        assertEquals(3, changed.size());
        assertEquals(1, entries.get(1).getPlayState());
        assertEquals(0, entries.get(2).getPlayState());
    }
}
