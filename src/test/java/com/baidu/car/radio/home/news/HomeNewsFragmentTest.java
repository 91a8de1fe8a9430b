/*
 * Robolectric tests of HomeNewsFragment added to a plain FragmentActivity through showNews, which
 * waits until the card list has items. The first test sets up WorkManager and registers the app
 * routes by reflection. It then follows a tap on the category card's embedded
 * HomeListenCategoryFragment page into PlayManager and a real NewsPlayActivity, and a tap on the
 * card image into NewsCategoryActivity with its tabs and first MediaListFragment list. Other tests
 * tap a tag inside the category card, open the recommend card's full list in PureListActivity, and
 * push REPLACE, PREPEND and APPEND entities straight into a MediaListFragment's LiveData. Views
 * are laid out with PageTestEnv.layOut before their children are read, and list finds page lists
 * through a fragment's child manager or an activity's manager.
 */
package com.baidu.car.radio.home.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.R;
import com.baidu.car.radio.common.MediaListFragment;
import com.baidu.car.radio.common.PureListActivity;
import com.baidu.car.radio.me.order.OrdersActivityTest;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.music.viewmodel.MusicListViewModel;
import com.baidu.car.radio.news.category.NewsCategoryActivity;
import com.baidu.car.radio.page.PageTestEnv;
import com.baidu.car.radio.play.news.NewsPlayActivity;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The news home (Listen sub-tab 3) shows its cards; the category card's embedded page
 * lists its news and a tap plays it and opens the news player (the news_player route) on it; the
 * card's image opens all news categories, a tab each, the first listing its news.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersActivityTest.OrdersApp.class)
public class HomeNewsFragmentTest {

    @Test
    public void newsHomeCategoryPagePlaysIntoThePlayerAndOpensAllCategories() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        // getInstance is tried first so that a WorkManager already initialized in this process is
        // reused, since WorkManager.initialize throws when called a second time.
        try { // PlaybackBindings clears the last-source work on each new item
            WorkManager.getInstance(app);
        } catch (IllegalStateException notYet) { // the manifest's start-up provider does not run here
            WorkManager.initialize(app, new Configuration.Builder().build());
        }
        // registerRoutes is private, so it is reached with getDeclaredMethod and setAccessible;
        // the routes are registered before any tap, because the player opens through the
        // news_player route.
        Method routes = ExApplication.class.getDeclaredMethod("registerRoutes", Context.class);
        routes.setAccessible(true);
        routes.invoke(app, app); // as ExApplication's start does

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeNewsFragment news = showNews(host);
        RecyclerView cards = news.requireView().findViewById(R.id.news_list);
        // Collects the view type of every card in adapter order, so the expected list fixes both
        // the count, three, and the order.
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            types.add(cards.getAdapter().getItemViewType(i));
        }
        assertEquals(Arrays.asList(1, 5, 2), types); // recommend, module, category strip

        // scrollToPosition only requests the scroll; the layOut after it is what builds the
        // category card at position 2 and its embedded page fragment.
        cards.scrollToPosition(2);
        PageTestEnv.layOut(host.getWindow().getDecorView());
        // The category page is a child fragment of the news fragment, so list searches news's
        // child manager; the wait covers both a page with no view yet and an empty adapter.
        MusicSdkEnv.await(() -> list(news, HomeListenCategoryFragment.class) != null
                && list(news, HomeListenCategoryFragment.class).getAdapter().getItemCount() > 0);
        RecyclerView page = list(news, HomeListenCategoryFragment.class);
        assertEquals(2, page.getAdapter().getItemCount()); // 财经: n1, n6
        // A second layOut makes the loaded rows children of the list, so getChildAt(1), the second
        // of the two rows, is not null when clicked.
        PageTestEnv.layOut(host.getWindow().getDecorView());
        page.getChildAt(1).performClick();
        MusicSdkEnv.await(() -> PlayManager.getInstance().getCurrentItem() != null
                && "n6".equals(PlayManager.getInstance().getCurrentItem().getId()));
        assertEquals("n6", PlayManager.getInstance().getCurrentItem().getId());
        // The player start is read from the application's shadow, not from the host's as the
        // category start below is.
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsPlayActivity.class.getName(), player.getComponent().getClassName());
        // The recorded Intent is replayed into a real NewsPlayActivity; its title fills later than
        // setup, so the test waits for non-empty text before comparing.
        NewsPlayActivity playerPage = Robolectric.buildActivity(NewsPlayActivity.class, player).setup().get();
        TextView title = playerPage.findViewById(R.id.tv_play_item_title);
        MusicSdkEnv.await(() -> title.getText().length() > 0);
        assertEquals("央行公布最新利率", title.getText().toString());

        // findViewHolderForAdapterPosition(2) relies on the category card still being laid out
        // from the earlier scroll, and would return null otherwise.
        cards.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_image).performClick();
        Intent all = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsCategoryActivity.class.getName(), all.getComponent().getClassName());
        // NewsCategoryActivity is built from the started Intent; its tabs fill later, so the test
        // waits for at least one tab.
        FragmentActivity categories = Robolectric.buildActivity(NewsCategoryActivity.class, all).setup().get();
        ViewGroup tabs = categories.findViewById(R.id.category_tab);
        MusicSdkEnv.await(() -> tabs.getChildCount() > 0);
        List<String> titles = new ArrayList<>();
        // Reads the title_view of every tab in order; three titles are expected, and list then
        // searches the activity's own fragment manager for the first shown MediaListFragment.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i).findViewById(R.id.title_view)).getText().toString());
        }
        assertEquals(Arrays.asList("财经", "国内", "科技"), titles);
        PageTestEnv.layOut(categories.getWindow().getDecorView());
        MusicSdkEnv.await(() -> list(categories, MediaListFragment.class) != null
                && list(categories, MediaListFragment.class).getAdapter().getItemCount() > 0);
        assertEquals(2, list(categories, MediaListFragment.class).getAdapter().getItemCount());
        // The layOut makes the rows children before getChildAt(0) is read for the first headline.
        PageTestEnv.layOut(categories.getWindow().getDecorView());
        TextView headline = list(categories, MediaListFragment.class).getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("新能源汽车销量再创新高", headline.getText().toString());
    }

    @Test
    public void cardTagTapShowsThatTagsNews() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeNewsFragment news = showNews(host);
        RecyclerView cards = news.requireView().findViewById(R.id.news_list);
        // The same scroll and layout as the first test create the category card and its tag strip
        // at position 2.
        cards.scrollToPosition(2);
        PageTestEnv.layOut(host.getWindow().getDecorView());
        ViewGroup card = (ViewGroup) cards.findViewHolderForAdapterPosition(2).itemView;
        ((ViewGroup) card.findViewById(R.id.category_tab)).getChildAt(1).performClick(); // 国内
        // pages is the first child of view_pager, whose own first child is taken below as the
        // shown page.
        ViewGroup pages = (ViewGroup) ((ViewGroup) card.findViewById(R.id.view_pager)).getChildAt(0);
        MusicSdkEnv.await(() -> false); // the window's own layout passes
        PageTestEnv.layOut(host.getWindow().getDecorView());
        // The shown page's list is read only after the tag tap and the layout passes that follow
        // it.
        RecyclerView shown = pages.getChildAt(0).findViewById(R.id.recycler_view);
        MusicSdkEnv.await(() -> shown.getAdapter().getItemCount() > 0);
        // A last layOut turns the loaded rows into children before the first row's title is
        // compared.
        PageTestEnv.layOut(host.getWindow().getDecorView());
        assertEquals("多地发布高速出行提示", ((TextView) shown.getChildAt(0).findViewById(R.id.title_view)).getText().toString());
    }

    /** The recommend card's cover opens its whole list under the card's title. */
    @Test
    public void recommendCoverOpensItsListUnderItsTitle() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeNewsFragment news = showNews(host);
        RecyclerView cards = news.requireView().findViewById(R.id.news_list);
        // No scroll is needed here, since the recommend card is at position 0, the first of the
        // three types checked in the first test.
        PageTestEnv.layOut(host.getWindow().getDecorView());
        View card = cards.findViewHolderForAdapterPosition(0).itemView;
        RecyclerView rows = card.findViewById(R.id.recycler_view);
        // Waits until the card's rows have loaded before its cover is tapped.
        MusicSdkEnv.await(() -> rows.getAdapter().getItemCount() > 0);
        card.findViewById(R.id.img_cover).performClick();
        // The Intent recorded on the host is replayed into PureListActivity, whose
        // MediaListFragment is found through the activity's fragment manager.
        FragmentActivity more = Robolectric.buildActivity(PureListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        MusicSdkEnv.await(() -> list(more, MediaListFragment.class) != null
                && list(more, MediaListFragment.class).getAdapter().getItemCount() > 0);
        assertEquals("为你推荐", ((TextView) more.findViewById(R.id.title_view)).getText().toString());
        assertEquals(6, list(more, MediaListFragment.class).getAdapter().getItemCount());
    }

    /** A page put before the rows lists its items first, as the entity that taps play holds them. */
    @Test
    public void prependedPageIsListedFirstAndAnEmptyLaterPageKeepsTheRows() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MediaListFragment page = MediaListFragment.newInstance("x", "", false, -1); // sends no request
        // commitNow adds the page synchronously, so its view exists for requireView below and its
        // LiveData observer is registered before the values are pushed.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The page's MusicListViewModel is looked up with the fragment as owner; the cast to
        // MutableLiveData lets the test push entities directly.
        MutableLiveData<MediaListEntity> pages = (MutableLiveData<MediaListEntity>) new ViewModelProvider(page,
                new MusicListViewModel.ViewModelFactory()).get(MusicListViewModel.class).getMediaList();
        // With the page resumed, each setValue reaches the observer at once and in order: REPLACE
        // gives [a], PREPEND puts b before it, and the empty APPEND must neither clear nor add
        // rows, leaving [b, a].
        pages.setValue(entity("REPLACE", "a"));
        pages.setValue(entity("PREPEND", "b"));
        pages.setValue(entity("APPEND", null)); // a later page without items
        RecyclerView rows = page.requireView().findViewById(R.id.recycler_view);
        PageTestEnv.layOut(host.getWindow().getDecorView());
        assertEquals(2, rows.getAdapter().getItemCount());
        // In this row layout the item's title "b" is read from subtitle_view, which shows that the
        // prepended item is the first row.
        assertEquals("b", ((TextView) rows.getChildAt(0).findViewById(R.id.subtitle_view)).getText().toString());
    }

    /**
     * Builds a MediaListEntity with the given behavior; a null title leaves its play items unset,
     * not an empty list, and otherwise one item gets the title as both id and title, with subtitle
     * and cover set to empty strings.
     */
    private static MediaListEntity entity(String behavior, String title) {
        MediaListEntity entity = new MediaListEntity();
        entity.setBehavior(behavior);
        if (title != null) {
            PlayItem item = new PlayItem();
            item.setId(title);
            item.setTitle(title);
            item.setSubTitle1("");
            item.setCoverUrl("");
            entity.setPlayItems(new ArrayList<>(Arrays.asList(item)));
        }
        return entity;
    }

    /** The news home in a plain host, once its cards have loaded. */
    private static HomeNewsFragment showNews(FragmentActivity host) throws Exception {
        // commitNow attaches the fragment synchronously, so requireView works straight away; the
        // wait is only for the card adapter to have items, not for each card's own content.
        HomeNewsFragment news = HomeNewsFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        RecyclerView cards = news.requireView().findViewById(R.id.news_list);
        MusicSdkEnv.await(() -> cards.getAdapter().getItemCount() > 0);
        return news;
    }

    /** The list of the first shown page fragment of this type. */
    private static RecyclerView list(Object owner, Class<? extends Fragment> type) {
        // A Fragment owner is searched through its child manager, and anything else is cast to
        // FragmentActivity, so another type throws ClassCastException; null is returned when no
        // matching fragment has a view yet, which the await conditions treat as not ready.
        List<Fragment> fragments = owner instanceof Fragment
                ? ((Fragment) owner).getChildFragmentManager().getFragments()
                : ((FragmentActivity) owner).getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        return null;
    }
}
