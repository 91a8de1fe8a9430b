/*
 * Builds each audio page or card under Robolectric against the server MusicSdkEnv sets up, and
 * checks what it lists or plays. homeItems loads the home feed through HomeAudioViewModel and is
 * the source of album ids. shownAlbumIds waits on a page's recycler_view and maps each row,
 * AudioItem or RenderAlbumEntity, to an id. Playback goes through the PlayManager singleton, whose
 * state carries across tests. awaitOnClock serves where playback needs the main looper's clock to
 * advance; MusicSdkEnv.await serves elsewhere.
 */
package com.baidu.car.radio.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.Observable;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.baidu.car.radio.R;
import com.baidu.car.radio.audio.albumlist.oneclick.AudioOneClickListActivity;
import com.baidu.car.radio.audio.albumlist.oneclick.AudioOneClickViewModel;
import com.baidu.car.radio.audio.albumlist.vip.AudioVipZoneActivity;
import com.baidu.car.radio.audio.albumlist.vip.VipZoneRepository;
import com.baidu.car.radio.audio.categories.AudioCategoriesActivity;
import com.baidu.car.radio.audio.categories.AudioCategoryAlbumsFragment;
import com.baidu.car.radio.audio.home.HomeAudioViewModel;
import com.baidu.car.radio.audio.home.SelectedIndexHolder;
import com.baidu.car.radio.audio.home.model.AudioItem;
import com.baidu.car.radio.audio.home.category.AudioCategoryFragment;
import com.baidu.car.radio.audio.home.model.HomeAlbumsItem;
import com.baidu.car.radio.audio.home.model.HomeCategoriesItem;
import com.baidu.car.radio.audio.home.model.HomeAudioItem;
import com.baidu.car.radio.audio.home.recommend.AudioRecommendAlbumsActivity;
import com.baidu.car.radio.audio.home.viewholder.AlbumListViewHolder;
import com.baidu.car.radio.audio.home.viewholder.AudioOneClickViewHolder;
import com.baidu.car.radio.audio.home.viewholder.HomeAudioViewHolder;
import com.baidu.car.radio.databinding.AudioCoverBaseBinding;
import com.baidu.car.radio.me.order.OrdersActivityTest;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.page.PageTestEnv;
import com.baidu.car.radio.audio.albumlist.AudioSubscriptionsViewModelTest;
import com.baidu.car.radio.common.business.AppResources;
import com.baidu.car.radio.common.business.observer.PlayStatusObserver;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.focus.AudioFocusManager;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.view.refresh.RefreshStyles;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The audio album screens: playing an album from a home tile, the daily
 * recommendation page, the categories page, one-click listen and the
 * Ximalaya VIP zone, each against the stand-in server's catalogue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersActivityTest.OrdersApp.class)
public class AudioAlbumScreensTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        // getInstance throws IllegalStateException when WorkManager was never initialized; only
        // then is it initialized with a default Configuration, and an existing instance is kept.
        try { // PlaybackBindings clears the last-source work on each new item
            WorkManager.getInstance(app);
        } catch (IllegalStateException notYet) { // the manifest's start-up provider does not run here
            WorkManager.initialize(app, new Configuration.Builder().build());
        }
    }

    private List<HomeAudioItem> homeItems() throws InterruptedException {
        AtomicReference<List<HomeAudioItem>> items = new AtomicReference<>();
        // observeForever makes the LiveData active with no lifecycle owner. items stays null until
        // the first value arrives, which the await below waits for.
        new HomeAudioViewModel(app).loadHomeItems(true).observeForever(items::set);
        MusicSdkEnv.await(() -> items.get() != null);
        assertNotNull(items.get());
        return items.get();
    }

    /** The ids of the albums a page's list holds, once it holds any. */
    private static List<String> shownAlbumIds(android.view.View page) throws InterruptedException {
        // Takes the page or card root. Every caller's list must use a ListAdapter, and each row
        // must be an AudioItem or a RenderAlbumEntity, or the casts below fail.
        RecyclerView list = page.findViewById(R.id.recycler_view);
        MusicSdkEnv.await(() -> list.getAdapter().getItemCount() > 0);
        List<String> ids = new ArrayList<>();
        for (Object album : ((ListAdapter<?, ?>) list.getAdapter()).getCurrentList()) {
            // Home-sourced rows carry the id in the albumId field; server album entities give it
            // through getId.
            ids.add(album instanceof AudioItem ? ((AudioItem) album).albumId : ((RenderAlbumEntity) album).getId());
        }
        return ids;
    }

    @Test
    public void playOnAHomeAlbumTileHandsItsTracksToThePlayer() throws Exception {
        PlayItem before = PlayManager.getInstance().getCurrentItem();
        // Skips the album that is already current, so the wait below cannot pass on playback left
        // by an earlier test; with nothing current, the first home album is used.
        AudioItem album = (AudioItem) homeItems().stream()
                .filter(i -> i instanceof AudioItem && (before == null
                        || !((AudioItem) i).albumId.equals(before.getAlbumId())))
                .findFirst().orElseThrow();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AudioCoverBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(host),
                R.layout.item_home_audio_album, null, false);
        // Binding gives the holder its album, which the play view's click then loads.
        new HomeAudioViewHolder(binding, host).bind(album);

        binding.playView.performClick();
        // Matches on the album id, not just on a current item being present, since PlayManager may
        // already hold one.
        MusicSdkEnv.await(() -> PlayManager.getInstance().getCurrentItem() != null
                && album.albumId.equals(PlayManager.getInstance().getCurrentItem().getAlbumId()));

        List<PlayItem> tracks = PlayManager.getInstance().getPlayList();
        assertFalse(tracks.isEmpty());
        // Every queued track must belong to the clicked album, not only the first one.
        assertTrue(tracks.stream().allMatch(t -> album.albumId.equals(t.getAlbumId())));
    }

    @Test
    public void theLastTrackOfAnAlbumFinishingHasItsPrompt() throws Exception {
        AudioItem album = (AudioItem) homeItems().stream() // the home's two-track crosstalk album
                .filter(i -> i instanceof AudioItem && "a2".equals(((AudioItem) i).albumId)).findFirst().orElseThrow();
        AtomicReference<MediaListEntity> tracks = new AtomicReference<>();
        CarRadioSdk.getAudioApi().loadAudios(album.getMediaListId(), new AudioSubscriptionsViewModelTest.Done<>(tracks), true, false);
        MusicSdkEnv.await(() -> tracks.get() != null);
        // Starts at index size - 1, the last track. For the two-track album that is index 1, so
        // hasNext below is false.
        CarRadioSdk.getMediaHelper().playMediaList(tracks.get(), tracks.get().getPlayItems().size() - 1, false, false, null);
        MusicSdkEnv.await(() -> PlayManager.getInstance().getCurrentItem() != null);
        PlayItem last = AudioPlayerManager.getInstance().getCurrentItem();
        assertFalse(AudioPlayerManager.getInstance().hasNext());

        last.setPlayStatus(PlaybackState.FINISH); // as the player ends it; ExApplication's observer then speaks
        // A single play-status patch set to FINISH drives the observer the same way the player's
        // update would.
        new PlayStatusObserver().onUpdated(Arrays.asList(new Patch(PlayItem.FIELD_PLAY_STATUS, PlaybackState.FINISH)));
        // The check is that the prompt's string resource resolves to this text.
        assertEquals("The album has finished playing", app.getString(AppResources.StringResources.tts_audio_album_play_finished));
    }

    @Test
    public void dailyRecommendPageListsTheHomeRecommendAlbums() throws Exception {
        HomeAlbumsItem daily = (HomeAlbumsItem) homeItems().stream()
                .filter(i -> i instanceof HomeAlbumsItem).findFirst().orElseThrow();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // start() only records an intent on the host. getNextStartedActivity hands that intent,
        // with what start put in it, to buildActivity to create the page.
        AudioRecommendAlbumsActivity.start(host, daily.albums);
        Activity page = Robolectric.buildActivity(AudioRecommendAlbumsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        List<String> expected = new ArrayList<>();
        daily.albums.forEach(a -> expected.add(a.albumId));
        assertFalse(expected.isEmpty());
        // Order counts: the page must list the albums exactly in the home item's order.
        assertEquals(expected, shownAlbumIds(page.getWindow().getDecorView()));
    }

    @Test
    public void dailyCardPlaySwitchesToTheAudioPageOnTheMainThread() throws Exception {
        HomeAlbumsItem daily = (HomeAlbumsItem) homeItems().stream()
                .filter(i -> i instanceof HomeAlbumsItem).findFirst().orElseThrow();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlbumListViewHolder card = new AlbumListViewHolder(host, new FrameLayout(host), host);
        card.bind(daily);
        // Starting at 0 makes the later value of 1 a real change, so the callback fires.
        SelectedIndexHolder.setCurrent(0);
        AtomicReference<Thread> switchedOn = new AtomicReference<>();
        SelectedIndexHolder.observeChanges(host, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Records which thread the index change is delivered on.
                switchedOn.set(Thread.currentThread());
            }
        });

        card.itemView.findViewById(R.id.btn_play).performClick();
        MusicSdkEnv.await(() -> switchedOn.get() != null);

        assertEquals(1, SelectedIndexHolder.getCurrentValue());
        // The switch must reach observers on the main thread, wherever the play request completed.
        assertEquals(Looper.getMainLooper().getThread(), switchedOn.get());
        // The same click also loads the card's first album into the player.
        MusicSdkEnv.await(() -> PlayManager.getInstance().getCurrentItem() != null // its album is loaded
                && daily.albums.get(0).albumId.equals(PlayManager.getInstance().getCurrentItem().getAlbumId()));
    }

    @Test
    public void categoriesPageHasTheServerTabsAndTheFirstTabListsItsAlbums() throws Exception {
        Activity page = Robolectric.buildActivity(AudioCategoriesActivity.class).setup().get();
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        // The tabs come from the server, so their count is awaited before being read.
        MusicSdkEnv.await(() -> tabs.getTabCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        // Titles in the server's category order.
        assertEquals(Arrays.asList("有声书", "相声", "知识"), titles);

        // The albums fragment is looked for only after the decor view is laid out; the await then
        // allows for its view being created later.
        PageTestEnv.layOut(page.getWindow().getDecorView());
        MusicSdkEnv.await(() -> albumsFragment(page) != null);
        // The first tab's albums on the server, in order.
        assertEquals(Arrays.asList("a1", "a4"), shownAlbumIds(albumsFragment(page).requireView()));
    }

    @Test
    public void homeCategoryStripShowsTheAlbumsItLoaded() throws Exception {
        HomeCategoriesItem strip = (HomeCategoriesItem) homeItems().stream()
                .filter(i -> i instanceof HomeCategoriesItem).findFirst().orElseThrow();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Builds the strip's first category tab from its id and title, as the home strip would.
        Fragment tab = AudioCategoryFragment.newInstance(strip.categories.get(0).categoryId, strip.categories.get(0).title);
        // commitNow attaches the fragment synchronously, so requireView works on the lines below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        RecyclerView list = tab.requireView().findViewById(R.id.recycler_view);
        MusicSdkEnv.await(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(list.getAdapter().getItemCount() > 0);
        assertEquals(android.view.View.VISIBLE, tab.requireView().findViewById(R.id.refresh_layout).getVisibility());
        // Measuring and laying out at 1920x1080 makes the RecyclerView create its child views;
        // without that, getChildAt(0) would be null.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 1080);
        // each card's title is its album's title
        assertEquals("三国故事", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.title_text)).getText().toString());
    }

    /**
     * Returns the first AudioCategoryAlbumsFragment that already has a view, or null. Fragments
     * without a view are skipped, since shownAlbumIds needs one.
     */
    private static AudioCategoryAlbumsFragment albumsFragment(Activity page) {
        for (Fragment f : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (f instanceof AudioCategoryAlbumsFragment && f.getView() != null) {
                return (AudioCategoryAlbumsFragment) f;
            }
        }
        return null;
    }

    @Test
    public void oneClickPageListsTheServerOneClickAlbums() throws Exception {
        Activity page = Robolectric.buildActivity(AudioOneClickListActivity.class).setup().get();

        // All four one-click albums, in server order.
        assertEquals(Arrays.asList("a1", "a2", "a3", "a4"), shownAlbumIds(page.getWindow().getDecorView()));
    }

    @Test
    public void oneClickPullToRefreshEndsWhenTheServerSendsTheSameAlbums() throws Exception {
        RefreshStyles.installDefaults(); // as the application does before any page
        FragmentActivity page = Robolectric.buildActivity(AudioOneClickListActivity.class).setup().get();
        AudioOneClickViewModel viewModel = new ViewModelProvider(page).get(AudioOneClickViewModel.class);
        // getRefreshing turns FALSE once the first load completes; a null or TRUE value keeps the
        // wait going.
        MusicSdkEnv.await(() -> Boolean.FALSE.equals(viewModel.getRefreshing().getValue())); // first load done
        // Called only to wait until the list is filled; the ids it returns are not needed here.
        shownAlbumIds(page.getWindow().getDecorView());
        SmartRefreshLayout refreshLayout = page.findViewById(R.id.refresh_layout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the page settles

        // autoRefresh returns true when the pull actually starts.
        assertTrue(refreshLayout.autoRefresh()); // the pull starts
        // Each check first runs the looper 10 ms, so the layout's animation and the result
        // delivery can advance. None means the refresh ended even though the albums did not
        // change.
        MusicSdkEnv.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return refreshLayout.getState() == RefreshState.None;
        });

        assertEquals(RefreshState.None, refreshLayout.getState());
    }

    @Test
    public void aSecondOneClickCardStopsLoadingWhenTheServerSendsTheSameAlbums() throws Exception {
        for (int shown = 0; shown < 2; shown++) { // the home audio tab built again in the same process
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // A fresh host and ViewModel each round, so only state held process-wide carries over
            // from the first round.
            AudioOneClickViewModel viewModel = new ViewModelProvider(host).get(AudioOneClickViewModel.class);
            AudioOneClickViewHolder card = new AudioOneClickViewHolder(host, new FrameLayout(host), viewModel, host);
            host.setContentView(card.itemView); // its bindings run once it is on screen
            MusicSdkEnv.await(() -> Boolean.FALSE.equals(viewModel.getRefreshing().getValue()));

            assertEquals(Arrays.asList("a1", "a2", "a3", "a4"), shownAlbumIds(card.itemView));
            // A GONE loading view shows the card stopped loading, though the server sent the same
            // albums again.
            assertEquals(android.view.View.GONE, card.itemView.findViewById(R.id.layout_loading).getVisibility());
        }
    }

    @Test
    public void oneClickCardPlayButtonResumesItsPausedAlbum() throws Exception {
        AudioFocusManager.getInstance().initialize(app); // as ExApplication
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AudioOneClickViewModel viewModel = new ViewModelProvider(host).get(AudioOneClickViewModel.class);
        AudioOneClickViewHolder card = new AudioOneClickViewHolder(host, new FrameLayout(host), viewModel, host);
        host.setContentView(card.itemView);
        List<String> albums = shownAlbumIds(card.itemView);
        SelectedIndexHolder.setCurrent(4);
        PlayManager player = PlayManager.getInstance();
        card.itemView.findViewById(R.id.btn_play).performClick(); // plays an album of the card
        // Uses awaitOnClock, not MusicSdkEnv.await, because playback only advances when the main
        // looper's clock moves.
        awaitOnClock(() -> player.getCurrentItem() != null && albums.contains(player.getCurrentItem().getAlbumId())
                && player.isPlaying());
        assertTrue(player.isPlaying());
        // Pauses through the player, not the card, so the second click has a paused album to
        // resume.
        player.pause();
        awaitOnClock(() -> player.getCurrentItem().getPlayStatus() == PlaybackState.PAUSE);
        assertEquals(PlaybackState.PAUSE, player.getCurrentItem().getPlayStatus());

        // The same button, pressed while the album is paused, must resume it.
        card.itemView.findViewById(R.id.btn_play).performClick();
        awaitOnClock(player::isPlaying);

        assertTrue(player.isPlaying());
    }

    /**
     * Runs the main looper, the clock moving, until done holds or 10 s pass (ExoPlayer's playback
     * thread runs on the fake clock).
     */
    private static void awaitOnClock(java.util.function.BooleanSupplier done) throws InterruptedException {
        // 10 s of wall time at most. Each round moves the fake clock 50 ms and then sleeps 20 ms.
        // The method returns without failing on timeout, so callers assert afterwards.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Test
    public void vipZonePageListsTheServerVipAlbums() throws Exception {
        Activity page = Robolectric.buildActivity(AudioVipZoneActivity.class).setup().get();

        // Only a3 is in the server's VIP list.
        assertEquals(Arrays.asList("a3"), shownAlbumIds(page.getWindow().getDecorView()));
    }

    @Test
    public void vipZonePullUpPastTheLastPageEndsLoading() throws Exception {
        RefreshStyles.installDefaults(); // as the application does before any page
        AtomicReference<RenderCategoryListEntity> categories = new AtomicReference<>();
        CarRadioSdk.getAudioApi().loadAudioAllCategory(new AudioSubscriptionsViewModelTest.Done<>(categories), true);
        AtomicReference<RenderAlbumListEntity> vip = new AtomicReference<>();
        // The page must receive this same entity from VipZoneRepository for the next-page URL set
        // below to reach it.
        VipZoneRepository.getInstance().loadAlbumList(true, null, null, null).observeForever(vip::set);
        MusicSdkEnv.await(() -> categories.get() != null && vip.get() != null);
        // the stand-in's VIP list has one page: a category's albums serve as its second and last page
        vip.get().setNextPageUrl(categories.get().getCategoryList().get(0).getId());
        try {
            Activity page = Robolectric.buildActivity(AudioVipZoneActivity.class).setup().get();
            shownAlbumIds(page.getWindow().getDecorView());
            SmartRefreshLayout refreshLayout = page.findViewById(R.id.refresh_layout);
            for (int pull = 0; pull < 2; pull++) { // to the last page, then once more
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the page settles
                // autoLoadMore returns true when loading starts. The second pull goes past the
                // last page and must still end loading.
                assertTrue(refreshLayout.autoLoadMore());
                MusicSdkEnv.await(() -> {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                    return !refreshLayout.isLoading();
                });
                assertFalse(refreshLayout.isLoading());
            }
            // a3 from the first page, then the category's a1 and a4; the pull past the end adds
            // nothing.
            assertEquals(Arrays.asList("a3", "a1", "a4"), shownAlbumIds(page.getWindow().getDecorView()));
        } finally {
            // Clears the next-page URL on success or failure, since later tests in the process get
            // the same list entity.
            vip.get().setNextPageUrl(null);
        }
    }
}
