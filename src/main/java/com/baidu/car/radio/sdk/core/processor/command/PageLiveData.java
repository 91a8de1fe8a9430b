/*
 * Process-wide store of MutableLiveData holders through which services and pages exchange page
 * state and events. All holders are static and shared by every caller; setters and notify methods
 * publish values, and getters return the mutable holders themselves, so callers may also write
 * them directly. postValue may be called from any thread and delivers on the main thread, while
 * setValue, used by the three metadata setters, delivers at once. Because LiveData keeps its last
 * value, a new observer receives the most recent one, such as the last status text or category
 * name.
 */
package com.baidu.car.radio.sdk.core.processor.command;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.sdk.core.processor.bean.GotoEpisode;
import com.baidu.car.radio.sdk.core.processor.bean.MusicSetMove;
import com.baidu.car.radio.sdk.core.processor.bean.PlayAudio;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.bean.processor.RequireLogin;

public final class PageLiveData {

    /**
     * Needed only to call setStatusText, the one instance method; every other member is static.
     */
    public static final PageLiveData INSTANCE = new PageLiveData();

    /**
     * Each holder starts with no value, so observers are not called until the first post.
     */
    private static final MutableLiveData<String> pageTarget = new MutableLiveData<>();
    private static final MutableLiveData<Boolean> busy = new MutableLiveData<>();
    private static final MutableLiveData<String> titleText = new MutableLiveData<>();
    private static final MutableLiveData<String> subtitle = new MutableLiveData<>();
    private static final MutableLiveData<Boolean> dialogShown = new MutableLiveData<>();
    private static final MutableLiveData<String> message = new MutableLiveData<>();
    private static final MutableLiveData<Boolean> ready = new MutableLiveData<>();
    private static final MutableLiveData<Boolean> connected = new MutableLiveData<>();
    private static final MutableLiveData<String> hint = new MutableLiveData<>();
    private static final MutableLiveData<GotoEpisode> episode = new MutableLiveData<>();
    private static final MutableLiveData<String> searchQuery = new MutableLiveData<>();
    private static final MutableLiveData<String> sourceName = new MutableLiveData<>();
    private static final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private static final MutableLiveData<String> tipText = new MutableLiveData<>();
    private static final MutableLiveData<Boolean> autoPlay = new MutableLiveData<>();
    private static final MutableLiveData<Boolean> resumed = new MutableLiveData<>();
    private static final MutableLiveData<Boolean> stopped = new MutableLiveData<>();
    private static final MutableLiveData<Boolean> finished = new MutableLiveData<>();
    private static final MutableLiveData<String> lastPath = new MutableLiveData<>();
    private static final MutableLiveData<PlayAudio> audio = new MutableLiveData<>();

    /**
     * Receives a tab name (AI, MUSIC, AUDIO, RADIO or NEWS) or null.
     */
    private static final MutableLiveData<String> statusText = new MutableLiveData<>();// from CarRadioVtsService publishPageTab

    /**
     * Each pair couples a PlayItem with a Boolean whose meaning is set by whoever posts it.
     */
    private static final MutableLiveData<Pair<PlayItem, Boolean>> loginResult = new MutableLiveData<>();

    private static final MutableLiveData<Pair<PlayItem, Boolean>> logoutResult = new MutableLiveData<>();

    private static final MutableLiveData<Pair<PlayItem, Boolean>> orderResult = new MutableLiveData<>();

    private static final MutableLiveData<Pair<PlayItem, Boolean>> favoriteResult = new MutableLiveData<>();

    private static final MutableLiveData<Pair<PlayItem, Boolean>> accountResult = new MutableLiveData<>();

    /**
     * These flags are only ever posted true by their notify methods, never false.
     */
    private static final MutableLiveData<Boolean> collapsed = new MutableLiveData<>();

    private static final MutableLiveData<Boolean> expanded = new MutableLiveData<>();

    private static final MutableLiveData<Boolean> scrolled = new MutableLiveData<>();

    private static final MutableLiveData<Boolean> refreshed = new MutableLiveData<>();

    private static final MutableLiveData<String> coverUrl = new MutableLiveData<>();
    private static final MutableLiveData<String> artistName = new MutableLiveData<>();
    private static final MutableLiveData<String> albumName = new MutableLiveData<>();

    private static final MutableLiveData<Boolean> visible = new MutableLiveData<>();

    private static final MutableLiveData<Integer> position = new MutableLiveData<>();

    /**
     * Receives the category name of a music/category/play command through setCategoryName.
     */
    private static final MutableLiveData<String> categoryName = new MutableLiveData<>();

    /**
     *  获取登录数据
     * */
    private static final MutableLiveData<RequireLogin> loginRequirement = new MutableLiveData<>();
    /**
     *  获取切歌数据
     * */
    private static final MutableLiveData<MusicSetMove> musicMove = new MutableLiveData<>();

    /**
     * Private so INSTANCE is the only object of this class.
     */
    private PageLiveData() {

    }

    /**
     * postValue allows a call from any thread; if several posts arrive before the main thread
     * runs, observers see only the last one. A null tab from publishPageTab is posted like any
     * other value and replaces the previous one.
     */
    public final void setStatusText(String targetPage) {
        statusText.postValue(targetPage);
    }

    /**
     * Getters return the shared mutable holder, not a copy; writing to it changes what every
     * observer of that holder sees.
     */
    public final static  MutableLiveData<String> getPageTarget() {
        return pageTarget;
    }

    public final static  MutableLiveData<Boolean> getBusy() {
        return busy;
    }

    public final static  MutableLiveData<String> getTitleText() {
        return titleText;
    }

    public final static  MutableLiveData<String> getSubtitle() {
        return subtitle;
    }

    public final static  MutableLiveData<Boolean> getDialogShown() {
        return dialogShown;
    }

    public final static  MutableLiveData<String> getMessage() {
        return message;
    }

    public final static  MutableLiveData<Boolean> getReady() {
        return ready;
    }

    public final static  MutableLiveData<Boolean> getConnected() {
        return connected;
    }

    public final static  MutableLiveData<String> getHint() {
        return hint;
    }

    public final static  MutableLiveData<GotoEpisode> getEpisode() {
        return episode;
    }

    public final static  MutableLiveData<String> getSearchQuery() {
        return searchQuery;
    }

    public final static  MutableLiveData<String> getSourceName() {
        return sourceName;
    }

    public final static  MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public final static  MutableLiveData<String> getTipText() {
        return tipText;
    }

    public final static  MutableLiveData<Boolean> getAutoPlay() {
        return autoPlay;
    }

    public final static  MutableLiveData<Boolean> getResumed() {
        return resumed;
    }

    public final static  MutableLiveData<Boolean> getStopped() {
        return stopped;
    }

    public final static  MutableLiveData<Boolean> getFinished() {
        return finished;
    }

    public final static  MutableLiveData<String> getLastPath() {
        return lastPath;
    }

    public final static  MutableLiveData<PlayAudio> getAudio() {
        return audio;
    }

    /**
     * Observers attached later still receive the last posted tab, including a null.
     */
    public final static  MutableLiveData<String> getStatusText() {
        return statusText;
    }

    public final static  MutableLiveData<Pair<PlayItem, Boolean>> getLoginResult() {
        return loginResult;
    }

    public final static  MutableLiveData<Pair<PlayItem, Boolean>> getLogoutResult() {
        return logoutResult;
    }

    public final static  MutableLiveData<Pair<PlayItem, Boolean>> getAccountResult() {
        return accountResult;
    }

    public final static  MutableLiveData<Boolean> getCollapsed() {
        return collapsed;
    }

    public final static  MutableLiveData<Boolean> getExpanded() {
        return expanded;
    }

    public final static  MutableLiveData<Boolean> getScrolled() {
        return scrolled;
    }

    public final static  MutableLiveData<Boolean> getRefreshed() {
        return refreshed;
    }

    public final static  MutableLiveData<String> getCoverUrl() {
        return coverUrl;
    }

    public final static  MutableLiveData<String> getArtistName() {
        return artistName;
    }

    public final static  MutableLiveData<String> getAlbumName() {
        return albumName;
    }

    public final static  MutableLiveData<Boolean> getVisible() {
        return visible;
    }

    public final static  MutableLiveData<Integer> getPosition() {
        return position;
    }

    /**
     * Holds the last category name, which a new observer receives on subscribing.
     */
    public final static  MutableLiveData<String> getCategoryName() {
        return categoryName;
    }

    /**
     *  获取切歌数据
     * */
    public final static  MutableLiveData<MusicSetMove> getMusicMove() {
        return musicMove;
    }
    /**
     *  设置登录数据
     * */
    public static final  void setLoginRequirement(@NonNull RequireLogin data) {
        loginRequirement.postValue(data);
    }

    public static final  void setPosition(@NonNull Integer pos) {
        position.postValue(pos);
    }
    /**
     *  设置切歌数据
     * */
    public static final  void setMusicMove(@NonNull MusicSetMove move) {
        musicMove.postValue(move);
    }

    /**
     * Posts true every time; two notifies before the main thread runs reach observers only once,
     * since postValue keeps only the latest pending value.
     */
    public static final  void notifyAutoPlay() {
        autoPlay.postValue(true);
    }

    public static final  void notifyResumed() {
        resumed.postValue(true);
    }

    public static final  void notifyStopped() {
        stopped.postValue(true);
    }

    public static final  void notifyFinished() {
        finished.postValue(true);
    }

    /**
     * busy is the only flag set both ways, true here and false in clearBusy. Both use postValue,
     * so a markBusy followed at once by clearBusy may reach observers only as false.
     */
    public static final  void markBusy() {
        busy.postValue(true);
    }

    public static final  void clearBusy() {
        busy.postValue(false);
    }

    public static final  void notifyDialogShown() {
        dialogShown.postValue(true);
    }

    public static final  void notifyReady() {
        ready.postValue(true);
    }

    public static final  void notifyConnected() {
        connected.postValue(true);
    }

    public static final void notifyCollapsed() {
        collapsed.postValue(true);
    }

    public static final void notifyExpanded() {
        expanded.postValue(true);
    }

    public static final void notifyScrolled() {
        scrolled.postValue(true);
    }

    public static final void notifyRefreshed() {
        refreshed.postValue(true);
    }

    public static final void notifyVisible() {
        visible.postValue(true);
    }

    public static final void setPageTarget(String target) {
        pageTarget.postValue(target);
    }

    public static final void setTitleText(String text) {
        titleText.postValue(text);
    }

    public static final void setSubtitle(String text) {
        subtitle.postValue(text);
    }

    /**
     * setMessage and showMessage both post to the same message holder, so observers cannot tell
     * which one was called.
     */
    public static final void setMessage(String text) {
        message.postValue(text);
    }

    public static final void showMessage(String text) {
        message.postValue(text);
    }

    public static final void setHint(String text) {
        hint.postValue(text);
    }

    public static final void setSearchQuery(String query) {
        searchQuery.postValue(query);
    }

    public static final void setSourceName(String title) {
        sourceName.postValue(title);
    }

    public static final void setErrorMessage(String error) {
        errorMessage.postValue(error);
    }

    public static final void setTipText(String tip) {
        tipText.postValue(tip);
    }

    /**
     * These three setters call setValue on their holders; every other setter calls postValue.
     */
    public static final void setCoverUrl(String strUrl) {
        // setValue must run on the main thread, where LiveData otherwise throws, and it notifies
        // observers before returning.
        coverUrl.setValue(strUrl);
    }

    public static final void setArtistName(String oper) {
        artistName.setValue(oper);
    }

    public static final void setAlbumName(String rank) {
        albumName.setValue(rank);
    }

    public static final void setLastPath(String path) {
        lastPath.postValue(path);
    }

    public static final void setCategoryName(@NonNull String name) {
        categoryName.postValue(name);
    }

    public static final void setEpisode(@NonNull GotoEpisode episodeBean) {
        episode.postValue(episodeBean);
    }

    public static final void setAudio(@NonNull PlayAudio playAudio) {
        audio.postValue(playAudio);
    }

    /**
     * Each result setter posts the pair it is given, a null pair included.
     */
    public static final void setAccountResult(Pair<PlayItem, Boolean> result) {
        accountResult.postValue(result);
    }

    public static final void setLoginResult(Pair<PlayItem, Boolean> result) {
        loginResult.postValue(result);
    }

    public static final void setLogoutResult(Pair<PlayItem, Boolean> result) {
        logoutResult.postValue(result);
    }

    public static final void setOrderResult(Pair<PlayItem, Boolean> result) {
        orderResult.postValue(result);
    }

    public static final void setFavoriteResult(Pair<PlayItem, Boolean> result) {
        favoriteResult.postValue(result);
    }
}
