/*
 * Debug list of UI rendering tests that push canned JSON payloads into DcsManager. Each entry in
 * getItems points at a run method, which calls a loader; the loader reads an asset through
 * readAsset and passes the text to dispatchDcsJson, which invokes a non-public DcsManager handler
 * by reflection. Home-page and search items first ask AppLauncher to navigate, then post the
 * dispatch after a delay. Player-info items send two payloads back to back, and the radio entries
 * only show a placeholder toast.
 */
package com.baidu.car.radio.debug.ui;

import android.widget.Toast;

import com.baidu.car.radio.debug.TestListActivity;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.router.launcher.AppLauncher;
import com.baidu.car.radio.sdk.net.dcs.DcsManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/*
 * 用户界面渲染测试。
 */
public class UiTestActivity extends TestListActivity {

    private Unit runFavoriteAlbumPage() {
        initViewModel();
        return null;
    }

    private Unit runFavoriteSongPage() {
        registerIdleHandler();
        return null;
    }

    private Unit runPlaylistPage() {
        checkRenderEnd();
        return null;
    }

    private Unit runRankPage() {
        loadRankCategory();
        return null;
    }

    private Unit runCategoryPage() {
        loadCategoryList();
        return null;
    }

    /**
     * Placeholder for the radio player-page item: it only shows a short toast whose text means "to
     * be added".
     */
    private Unit showPendingToast() {
        Toast.makeText(this, "待补充", Toast.LENGTH_SHORT).show();
        return null;
    }

    private Unit runAudioPlayerInfo() {
        showAudioPlayerInfo();
        return null;
    }

    private Unit runMusicPlayerInfo() {
        showMusicPlayerInfo();
        return null;
    }

    private Unit runNewsPlayerInfo() {
        showNewsPlayerInfo();
        return null;
    }

    /**
     * Same placeholder toast, used by the radio home-page item.
     */
    private Unit showPendingToastOther() {
        Toast.makeText(this, "待补充", Toast.LENGTH_SHORT).show();
        return null;
    }

    private Unit runAudioHomePage() {
        showAudioHomePage();
        return null;
    }

    private Unit runMusicHomePage() {
        showMusicHomePage();
        return null;
    }

    private Unit runNewsHomePage() {
        showNewsHomePage();
        return null;
    }

    // processDcsData is not public, so it is called through reflection
    private void dispatchDcsJson(String renderPlayerInfo) {
        // Looks up processDcsData2(String, boolean) on the runtime class of the singleton;
        // getDeclaredMethod finds only methods declared on that exact class, not inherited ones.
        DcsManager dispatcher = DcsManager.getInstance();
        Class<? extends DcsManager> dispatcherCls = dispatcher.getClass();
        try {
            Method m = dispatcherCls.getDeclaredMethod("processDcsData2", String.class, boolean.class);
            // Needed because the target method is not accessible from here; without it, invoke
            // throws IllegalAccessException.
            m.setAccessible(true);
            m.invoke(dispatcher, renderPlayerInfo, false);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // Lookup and invocation failures are only printed, so a renamed or changed handler
            // leaves payloads undelivered with no visible error; exceptions thrown inside the
            // handler arrive wrapped in InvocationTargetException.
            e.printStackTrace();
        }
    }

    /**
     * This wrapper and the four below only forward to dispatchDcsJson; they serve as named targets
     * for the delayed lambdas.
     */
    private void dispatchAudioSearchResult(String renderResult) {
        dispatchDcsJson(renderResult);
    }

    private void dispatchMusicSearchResult(String renderResult) {
        dispatchDcsJson(renderResult);
    }

    private void dispatchMusicHomePage(String renderHomePage) {
        dispatchDcsJson(renderHomePage);
    }

    private void dispatchAudioHomePage(String renderHomePage) {
        dispatchDcsJson(renderHomePage);
    }

    private void dispatchNewsHomePage(String renderHomePage) {
        dispatchDcsJson(renderHomePage);
    }

    /**
     * Despite their names, this method and initViewModel, logRenderEnd and checkRenderEnd each
     * just load one render-list asset and dispatch it: favorite songs, favorite albums,
     * self-created playlist and plain playlist respectively.
     */
    private void registerIdleHandler() {
        String result = readAsset("music_RenderAudioList_favoritesong.json");
        dispatchDcsJson(result);
    }

    private void initViewModel() {
        String result = readAsset("music_RenderAudioList_favoriteAlumb.json");
        dispatchDcsJson(result);
    }

    private void logRenderEnd() {
        String result = readAsset("music_RenderAudioList_selfCreate.json");
        dispatchDcsJson(result);
    }

    private void checkRenderEnd() {
        String result = readAsset("music_RenderAudioList.json");
        dispatchDcsJson(result);
    }

    /**
     * Rank variant of the category list; loadCategoryList below sends the plain category list.
     */
    private void loadRankCategory() {
        String result = readAsset("music_RenderCategoryList_rank.json");
        dispatchDcsJson(result);
    }

    private void loadCategoryList() {
        String result = readAsset("music_RenderCategoryList.json");
        dispatchDcsJson(result);
    }

    /**
     * Dispatches the news home payload once before navigating and again 500 ms after the navigate
     * call, so this item sends the same JSON twice; the audio and music variants send it only
     * after the delay.
     */
    private void showNewsHomePage() {
        String json = readAsset("news_RenderHomePage.json");
        dispatchDcsJson(json);
        AppLauncher.getInstance().navigate("news_home");
        ThreadUtils.postDelayed(() -> dispatchNewsHomePage(json), 500L);
    }

    private void showAudioHomePage() {
        String json = readAsset("audio_RenderHomePage.json");
        AppLauncher.getInstance().navigate("audio_home");
        ThreadUtils.postDelayed(() -> dispatchAudioHomePage(json), 500L);
    }

    private void showMusicHomePage() {
        String json = readAsset("music_RenderHomePage.json");
        AppLauncher.getInstance().navigate("music_home");
        ThreadUtils.postDelayed(() -> dispatchMusicHomePage(json), 500L);
    }

    /**
     * Both assets are read before either is dispatched, and the player-info render payload always
     * goes before the pay payload; the music and audio variants keep the same order, with a play
     * payload second.
     */
    private void showNewsPlayerInfo() {
        String renderPlayerInfo = readAsset("news_RenderPlayerInfo.json");
        String pay = readAsset("news_Pay.json");
        dispatchDcsJson(renderPlayerInfo);
        dispatchDcsJson(pay);
    }

    private void showMusicPlayerInfo() {
        String renderPlayerInfo = readAsset("music_RenderPlayerInfo.json");
        String play = readAsset("music_Play.json");
        dispatchDcsJson(renderPlayerInfo);
        dispatchDcsJson(play);
    }

    private void showAudioPlayerInfo() {
        String renderPlayerInfo = readAsset("audio_RenderPlayerInfo.json");
        String play = readAsset("audio_Play.json");
        dispatchDcsJson(renderPlayerInfo);
        dispatchDcsJson(play);
    }

    /**
     * Search items wait 1500 ms after the navigate call, rather than the 500 ms used for home
     * pages, before sending the result payload.
     */
    private void showMusicSearchResult() {
        String json = readAsset("music_search_result.json");
        AppLauncher.getInstance().navigate("music_search");
        ThreadUtils.postDelayed(() -> dispatchMusicSearchResult(json), 1500L);
    }

    private void showAudioSearchResult() {
        String json = readAsset("audio_search_result.json");
        AppLauncher.getInstance().navigate("audio_search");
        ThreadUtils.postDelayed(() -> dispatchAudioSearchResult(json), 1500L);
    }

    /**
     * Dispatches the member-info asset directly, with no navigation before it.
     */
    private void loadMemberInfo() {
        String result = readAsset("audio_RenderMemberInfo.json");
        dispatchDcsJson(result);
    }

    private Unit runMemberInfo() {
        loadMemberInfo();
        return null;
    }

    private Unit runAudioSearchPage() {
        showAudioSearchResult();
        return null;
    }

    private Unit runMusicSearchPage() {
        showMusicSearchResult();
        return null;
    }

    private Unit runSelfCreatedPlaylistPage() {
        logRenderEnd();
        return null;
    }

    /**
     * Reads a whole asset as one string; if opening or reading fails it returns an empty string,
     * which callers still dispatch.
     */
    public String readAsset(String fileName) {
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        String result;
        try {
            inputStreamReader = new InputStreamReader(getResources().getAssets().open(fileName));
            reader = new BufferedReader(inputStreamReader);
            StringBuilder builder = new StringBuilder();
            // The loop first appends the initial empty string and then each line without its line
            // break, so lines are joined directly; a file with lines "{" and "\"a\":1}" yields
            // "{\"a\":1}". The loop stops when readLine returns null at end of stream.
            for (String line = ""; line != null; line = reader.readLine()) {
                builder.append(line);
            }
            result = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        } finally {
            // The null checks cover an open that threw before a reader existed. Closing the
            // BufferedReader also closes the wrapped InputStreamReader, and closing an already
            // closed reader has no effect.
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public List<TestItem> getItems() {
        // A fresh list is built on every call, with entries in the order added; each callback is a
        // method reference bound to this activity instance.
        List<TestItem> items = new ArrayList<>();
        items.add(new TestItem("主页——新闻", this::runNewsHomePage));
        items.add(new TestItem("主页——音乐", this::runMusicHomePage));
        items.add(new TestItem("主页——有声", this::runAudioHomePage));
        items.add(new TestItem("主页——电台", this::showPendingToastOther));
        items.add(new TestItem("播放页——新闻", this::runNewsPlayerInfo));
        items.add(new TestItem("播放页——音乐", this::runMusicPlayerInfo));
        items.add(new TestItem("播放页——有声", this::runAudioPlayerInfo));
        items.add(new TestItem("播放页——电台", this::showPendingToast));
        items.add(new TestItem("QQ音乐——分类页面", this::runCategoryPage));
        items.add(new TestItem("QQ音乐——榜单页", this::runRankPage));
        items.add(new TestItem("QQ音乐——播放列表", this::runPlaylistPage));
        items.add(new TestItem("QQ音乐——收藏歌曲页面", this::runFavoriteSongPage));
        items.add(new TestItem("QQ音乐——收藏歌单页面", this::runFavoriteAlbumPage));
        items.add(new TestItem("QQ音乐——自建歌单页面", this::runSelfCreatedPlaylistPage));
        items.add(new TestItem("QQ音乐——搜索结果页面", this::runMusicSearchPage));
        items.add(new TestItem("有声读物——搜索结果页面", this::runAudioSearchPage));
        items.add(new TestItem("有声——获取用户信息", this::runMemberInfo));
        return items;
    }

}
