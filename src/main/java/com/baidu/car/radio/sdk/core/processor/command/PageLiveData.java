package com.baidu.car.radio.sdk.core.processor.command;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.y;

import com.baidu.car.radio.sdk.core.processor.bean.GotoEpisode;
import com.baidu.car.radio.sdk.core.processor.bean.MusicSetMove;
import com.baidu.car.radio.sdk.core.processor.bean.PlayAudio;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.bean.processor.RequireLogin;

/**
 * Process-wide holders for page and player state. Every holder is static, so INSTANCE carries no
 * state of its own.
 */
public final class PageLiveData {

    /**
     * Only setStatusText is an instance method, so callers reach it through INSTANCE.
     */
    public static final PageLiveData INSTANCE = new PageLiveData();

    private static final y<String> pageTarget = new y<>();
    private static final y<Boolean> busy = new y<>();
    private static final y<String> titleText = new y<>();
    private static final y<String> subtitle = new y<>();
    private static final y<Boolean> dialogShown = new y<>();
    private static final y<String> message = new y<>();
    private static final y<Boolean> ready = new y<>();
    private static final y<Boolean> connected = new y<>();
    private static final y<String> hint = new y<>();
    private static final y<GotoEpisode> episode = new y<>();
    private static final y<String> searchQuery = new y<>();
    private static final y<String> sourceName = new y<>();
    private static final y<String> errorMessage = new y<>();
    private static final y<String> tipText = new y<>();
    private static final y<Boolean> autoPlay = new y<>();
    private static final y<Boolean> resumed = new y<>();
    private static final y<Boolean> stopped = new y<>();
    private static final y<Boolean> finished = new y<>();
    private static final y<String> lastPath = new y<>();
    private static final y<PlayAudio> audio = new y<>();

    /**
     * Written by publishPageTab, which can write null when the command matches no tab.
     */
    private static final y<String> statusText = new y<>();// from CarRadioVtsService publishPageTab

    private static final y<Pair<PlayItem, Boolean>> loginResult = new y<>();

    private static final y<Pair<PlayItem, Boolean>> logoutResult = new y<>();

    private static final y<Pair<PlayItem, Boolean>> orderResult = new y<>();

    private static final y<Pair<PlayItem, Boolean>> favoriteResult = new y<>();

    private static final y<Pair<PlayItem, Boolean>> accountResult = new y<>();

    private static final y<Boolean> collapsed = new y<>();

    private static final y<Boolean> expanded = new y<>();

    private static final y<Boolean> scrolled = new y<>();

    private static final y<Boolean> refreshed = new y<>();

    private static final y<String> coverUrl = new y<>();
    private static final y<String> artistName = new y<>();
    private static final y<String> albumName = new y<>();

    private static final y<Boolean> visible = new y<>();

    private static final y<Integer> position = new y<>();

    /**
     * Written only with a non-empty name, as dispatchCommand returns before this on an empty
     * category.
     */
    private static final y<String> categoryName = new y<>();

    /**
     *  获取登录数据
     * */
    private static final y<RequireLogin> loginRequirement = new y<>();
    /**
     *  获取切歌数据
     * */
    private static final y<MusicSetMove> musicMove = new y<>();

    /**
     * Private so INSTANCE stays the only instance.
     */
    private PageLiveData() {

    }

    /**
     * Receives AI, MUSIC, AUDIO, RADIO, NEWS, or null.
     */
    public final void setStatusText(String targetPage) {
        statusText.a(targetPage);
    }

    public final static  y<String> getPageTarget() {
        return pageTarget;
    }

    public final static  y<Boolean> getBusy() {
        return busy;
    }

    public final static  y<String> getTitleText() {
        return titleText;
    }

    public final static  y<String> getSubtitle() {
        return subtitle;
    }

    public final static  y<Boolean> getDialogShown() {
        return dialogShown;
    }

    public final static  y<String> getMessage() {
        return message;
    }

    public final static  y<Boolean> getReady() {
        return ready;
    }

    public final static  y<Boolean> getConnected() {
        return connected;
    }

    public final static  y<String> getHint() {
        return hint;
    }

    public final static  y<GotoEpisode> getEpisode() {
        return episode;
    }

    public final static  y<String> getSearchQuery() {
        return searchQuery;
    }

    public final static  y<String> getSourceName() {
        return sourceName;
    }

    public final static  y<String> getErrorMessage() {
        return errorMessage;
    }

    public final static  y<String> getTipText() {
        return tipText;
    }

    public final static  y<Boolean> getAutoPlay() {
        return autoPlay;
    }

    public final static  y<Boolean> getResumed() {
        return resumed;
    }

    public final static  y<Boolean> getStopped() {
        return stopped;
    }

    public final static  y<Boolean> getFinished() {
        return finished;
    }

    public final static  y<String> getLastPath() {
        return lastPath;
    }

    public final static  y<PlayAudio> getAudio() {
        return audio;
    }

    public final static  y<String> getStatusText() {
        return statusText;
    }

    public final static  y<Pair<PlayItem, Boolean>> getLoginResult() {
        return loginResult;
    }

    public final static  y<Pair<PlayItem, Boolean>> getLogoutResult() {
        return logoutResult;
    }

    public final static  y<Pair<PlayItem, Boolean>> getAccountResult() {
        return accountResult;
    }

    public final static  y<Boolean> getCollapsed() {
        return collapsed;
    }

    public final static  y<Boolean> getExpanded() {
        return expanded;
    }

    public final static  y<Boolean> getScrolled() {
        return scrolled;
    }

    public final static  y<Boolean> getRefreshed() {
        return refreshed;
    }

    public final static  y<String> getCoverUrl() {
        return coverUrl;
    }

    public final static  y<String> getArtistName() {
        return artistName;
    }

    public final static  y<String> getAlbumName() {
        return albumName;
    }

    public final static  y<Boolean> getVisible() {
        return visible;
    }

    public final static  y<Integer> getPosition() {
        return position;
    }

    public final static  y<String> getCategoryName() {
        return categoryName;
    }

    /**
     *  获取切歌数据
     * */
    public final static  y<MusicSetMove> getMusicMove() {
        return musicMove;
    }
    /**
     *  设置登录数据
     * */
    public static final  void setLoginRequirement(@NonNull RequireLogin data) {
        loginRequirement.a(data);
    }

    public static final  void setPosition(@NonNull Integer pos) {
        position.a(pos);
    }
    /**
     *  设置切歌数据
     * */
    public static final  void setMusicMove(@NonNull MusicSetMove move) {
        musicMove.a(move);
    }

    /**
     * The notify methods only ever write true, never false.
     */
    public static final  void notifyAutoPlay() {
        autoPlay.a(true);
    }

    public static final  void notifyResumed() {
        resumed.a(true);
    }

    public static final  void notifyStopped() {
        stopped.a(true);
    }

    public static final  void notifyFinished() {
        finished.a(true);
    }

    /**
     * busy is the one flag written both ways: true here and false in clearBusy.
     */
    public static final  void markBusy() {
        busy.a(true);
    }

    public static final  void clearBusy() {
        busy.a(false);
    }

    public static final  void notifyDialogShown() {
        dialogShown.a(true);
    }

    public static final  void notifyReady() {
        ready.a(true);
    }

    public static final  void notifyConnected() {
        connected.a(true);
    }

    public static final void notifyCollapsed() {
        collapsed.a(true);
    }

    public static final void notifyExpanded() {
        expanded.a(true);
    }

    public static final void notifyScrolled() {
        scrolled.a(true);
    }

    public static final void notifyRefreshed() {
        refreshed.a(true);
    }

    public static final void notifyVisible() {
        visible.a(true);
    }

    public static final void setPageTarget(String target) {
        pageTarget.a(target);
    }

    public static final void setTitleText(String text) {
        titleText.a(text);
    }

    public static final void setSubtitle(String text) {
        subtitle.a(text);
    }

    public static final void setMessage(String text) {
        message.a(text);
    }

    /**
     * Writes the same holder as setMessage.
     */
    public static final void showMessage(String text) {
        message.a(text);
    }

    public static final void setHint(String text) {
        hint.a(text);
    }

    public static final void setSearchQuery(String query) {
        searchQuery.a(query);
    }

    public static final void setSourceName(String title) {
        sourceName.a(title);
    }

    public static final void setErrorMessage(String error) {
        errorMessage.a(error);
    }

    public static final void setTipText(String tip) {
        tipText.a(tip);
    }

    /**
     * These three setters call b on their holders; every other setter calls a.
     */
    public static final void setCoverUrl(String strUrl) {
        coverUrl.b(strUrl);
    }

    public static final void setArtistName(String oper) {
        artistName.b(oper);
    }

    public static final void setAlbumName(String rank) {
        albumName.b(rank);
    }

    public static final void setLastPath(String path) {
        lastPath.a(path);
    }

    public static final void setCategoryName(@NonNull String name) {
        categoryName.a(name);
    }

    public static final void setEpisode(@NonNull GotoEpisode episodeBean) {
        episode.a(episodeBean);
    }

    public static final void setAudio(@NonNull PlayAudio playAudio) {
        audio.a(playAudio);
    }

    public static final void setAccountResult(Pair<PlayItem, Boolean> result) {
        accountResult.a(result);
    }

    public static final void setLoginResult(Pair<PlayItem, Boolean> result) {
        loginResult.a(result);
    }

    public static final void setLogoutResult(Pair<PlayItem, Boolean> result) {
        logoutResult.a(result);
    }

    public static final void setOrderResult(Pair<PlayItem, Boolean> result) {
        orderResult.a(result);
    }

    public static final void setFavoriteResult(Pair<PlayItem, Boolean> result) {
        favoriteResult.a(result);
    }
}
