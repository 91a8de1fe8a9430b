/*
 * Wraps the music account, favorites, history, search and lyric requests as calls that create an
 * empty result holder, subscribe a subscriber that fills it, and hand the holder back. Requests go
 * through RetrofitFactory.createService with a service key and one of MusicApi, IovMusicApi or
 * DcsApi. loadUserInfo instead executes a raw string call and parses the JSON by hand. State
 * shared across calls is the static listener list, which collect and removeFavorite notify on
 * success, and the lyric cache singleton, which getLyric reads before going to the network and
 * fills afterwards.
 */
package com.baidu.car.radio.sdk.net.http.music;

import android.text.TextUtils;

import retrofit2.Response;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.UrlUtils;
import com.baidu.car.radio.sdk.cache.CacheManager;
import com.baidu.car.radio.sdk.net.bean.music.LyricContent;
import com.baidu.car.radio.sdk.net.dcs.DcsManager;
import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.dcs.upload.UploadCallback;
import com.baidu.car.radio.sdk.net.http.DumiResultCallback;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.ParamRegistry;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.bean.DumiResult;
import com.baidu.car.radio.sdk.net.http.bean.IOVOperationResultBean;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.bean.QQMusicLoginQrCodeData;
import com.baidu.car.radio.sdk.net.http.bean.QQMusicLoginResult;
import com.baidu.car.radio.sdk.net.http.bean.QQMusicLoginScanResult;
import com.baidu.car.radio.sdk.net.http.bean.QQMusicUserInfo;
import com.baidu.car.radio.sdk.net.http.dcs.DcsApi;
import com.baidu.car.radio.sdk.net.http.search.SearchHistory;
import com.baidu.car.radio.sdk.net.location.LocationCallback;
import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音乐数据仓库
 */
public final class MusicRepository {
    /**
     * Static, so every instance and the static add/remove methods share one list; copy-on-write
     * lets a callback add or remove listeners while collect or removeFavorite is iterating without
     * a ConcurrentModificationException.
     */
    private static final CopyOnWriteArrayList<LocationCallback> listeners = new CopyOnWriteArrayList<>();
    private final SearchHistory client = new SearchHistory("music");
    /**
     * Singleton cache shared with any other holder of LyricCache.getInstance(); getLyric reads and
     * fills it, and clearLyricCache empties it.
     */
    private final LyricCache lyricCache = LyricCache.getInstance();

    /**
     * add favorite listener
     *
     * @param callback favorite  listener
     */
    public static void addListener(LocationCallback callback) {
        // Duplicates are kept, so a callback added twice is notified twice per change;
        // removeListener removes only one occurrence per call.
        listeners.add(callback);
    }

    public static void removeListener(LocationCallback callback) {
        listeners.remove(callback);
    }

    /**
     * @param sourceId 歌曲ID
     */
    public static IOVResponse addPlayHistory(String sourceId) {
        // The subscriber fills this holder, so the returned object only carries the server outcome
        // if the subscription completes before subscribe returns.
        IOVResponse baseResponse = new IOVResponse();
        // Falls back to an empty string if JSON building fails, and that empty string is still
        // sent as the request body.
        String requestParams = buildHistoryJson(sourceId);
        Logger.debug("MusicRepository", "addPlayHistory: request: " + requestParams);

        RetrofitFactory.createService("", IovMusicApi.class)
                .addHistory(requestParams)
                .subscribe(new IovResponseSubscriber(baseResponse));
        return baseResponse;
    }

    /**
     * 删除最近播放列表
     */
    public static IOVResponse removeRecentPlay(String sourceIds) {
        Logger.debug("MusicRepository",
                "removeRecentPlay() called with: sourceIds = [" + sourceIds + "]");
        IOVResponse baseResponse = new IOVResponse();
        RetrofitFactory.createService("", IovMusicApi.class)
                .deleteHistory(sourceIds)
                .subscribe(new IovResponseSubscriber(baseResponse));
        return baseResponse;
    }

    /**
     * 拼装请求参数
     */
    private static String buildHistoryJson(String sourceId) {
        // Builds a one-element array such as [{"timestamp":1700000000000,"sourceId":"123"}],
        // stamped with the local clock at the moment of the call.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();

        try {
            long timestamp = System.currentTimeMillis();
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("sourceId", sourceId);

            jsonArray.put(jsonObject);
            return jsonArray.toString();
        } catch (JSONException e) {
            // Any JSONException yields an empty string instead of propagating; addPlayHistory does
            // not check for it.
            return "";
        }
    }

    /**
     * 从服务器注销
     *
     * @return 由服务器返回的数据表示操作结果
     */
    public DumiResult<Object> logout() {
        // The token is the cuid value immediately followed by the appid value, URL-encoded before
        // being passed as the token query parameter.
        String token = ParamRegistry.getParamValue("cuid") + ParamRegistry.getParamValue("appid") + "";
        token = UrlUtils.encode(token);

        DumiResult<Object> dumiResult = new DumiResult<>();
        RetrofitFactory.createService("dumi", MusicApi.class)
                .logout(token)
                .subscribe(new DumiResultCallback(dumiResult));

        return dumiResult;
    }

    /**
     * 获取歌词
     *
     * @param lyricUrl 歌词url
     * @return 歌词
     */
    public DumiResult<LyricContent> fetchLyricByUrl(String lyricUrl) {
        DumiResult<LyricContent> dumiResult = new DumiResult<>();
        // Uses the "cache_dumi" service key, unlike the other MusicApi calls here; the full URL
        // given overrides the path because MusicApi marks the parameter with @Url.
        RetrofitFactory.createService("cache_dumi", MusicApi.class)
                .fetchLyricByUrl(lyricUrl)
                .subscribe(new DumiResultCallback(dumiResult));
        return dumiResult;
    }

    /**
     * 登录
     *
     * @param type 平台信息
     * @param text 登录参数信息
     * @return 登录之后的授权信息
     */
    public DumiResult<QQMusicLoginResult> login(String type, String text) {
        DumiResult<QQMusicLoginResult> dumiResult = new DumiResult<>();
        RetrofitFactory.createService("dumi", MusicApi.class)
                .login(type, text)
                .subscribe(new DumiResultCallback(dumiResult));

        return dumiResult;
    }

    /**
     * 刷新所有歌单
     *
     * @param type         平台
     * @param listId       歌单类型
     * @param operateSheet 操作标识
     * @return 返回结果
     */
    public IOVResponse<Map<String, List<DcsData>>> loadMusicSheets(String type, String listId, String operateSheet) {
        IOVResponse<Map<String, List<DcsData>>> baseResponse = new IOVResponse<>();
        RetrofitFactory.createService("", IovMusicApi.class)
                .reloadList(type, listId, operateSheet)
                .subscribe(new IovResponseSubscriber(baseResponse));
        return baseResponse;
    }

    public void voiceSearch(String query, UploadCallback callback) {
        // The query is appended to the link as given, and the outcome arrives through the callback
        // rather than a return value.
        DcsManager.getInstance().uploadLinkClick("dueros://audio_music/iov/searchv2?query=" + query, callback);
    }

    /**
     * 获取当前用户的信息
     *
     * @return 当前用户的信息
     */
    public DumiResult<QQMusicUserInfo> loadUserInfo() {
        DumiResult<QQMusicUserInfo> dumiResult = new DumiResult<>();

        try {
            // Blocks the calling thread on execute(), so this must not run on the main thread; any
            // IOException falls to the outer catch.
            Response<String> response = RetrofitFactory.createService("dumi", MusicApi.class)
                    .fetchUserInfo()
                    .execute();
            // A missing response or body is reported as a failure with status -1 and an empty
            // code.
            if (response == null || response.body() == null) {
                dumiResult.setSucceed(false);
                dumiResult.setCode("");
                dumiResult.setStatus(-1);
                dumiResult.setMessage("网络请求出错");
                dumiResult.setData(null);
                return dumiResult;
            }

            String body = response.body();
            Logger.info("MusicRepository", "loadUserInfo, body=" + body);

            JSONObject jsonObject = new JSONObject(body);
            // A missing status reads as -1, which lands in the failure branch at the bottom.
            int status = jsonObject.optInt("status", -1);
            if (status == 0) {
                String code = jsonObject.optString("code", null);
                // Example: {"status":0,"code":"1"} counts as a success with code "1" and no data;
                // only code "0" goes on to parse the user info.
                if (!"0".equals(code)) {
                    dumiResult.setSucceed(true);
                    dumiResult.setCode(code);
                    dumiResult.setStatus(status);
                    dumiResult.setMessage("");
                    dumiResult.setData(null);
                    return dumiResult;
                }
                String message = jsonObject.optString("message");

                dumiResult.setStatus(status);
                dumiResult.setMessage(message);
                dumiResult.setCode(code);

                // getJSONObject throws when "data" or, below, "user_info" is absent; the outer
                // catch then logs it and returns the holder with only status, message and code
                // set.
                JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                QQMusicUserInfo qqMusicUserInfo = new QQMusicUserInfo();
                String type = dataJsonObject.optString("type", null);
                qqMusicUserInfo.setExpiredTime(dataJsonObject.optLong("expired_time", 0L));
                qqMusicUserInfo.setLoginType(type);

                JSONObject userInfoJsonObject = dataJsonObject.getJSONObject("user_info");
                QQMusicUserInfo.UserInfo userInfo = new QQMusicUserInfo.UserInfo();
                String nickName = userInfoJsonObject.optString("nickname", null);
                String headImg = userInfoJsonObject.optString("headimgurl", null);
                String subtitle = userInfoJsonObject.optString("subtitle", null);
                userInfo.setNickname(nickName);
                userInfo.setHeadImg(headImg);
                userInfo.setSubtitle(subtitle);
                // 昵称和头像都为空时，不返回用户信息
                if (TextUtils.isEmpty(nickName) && TextUtils.isEmpty(headImg)) {
                    dumiResult.setSucceed(true);
                    dumiResult.setCode(code);
                    dumiResult.setStatus(status);
                    dumiResult.setMessage("");
                    dumiResult.setData(null);
                    return dumiResult;
                }

                // VIP details are optional: a missing "vip" object or "tag" is logged and the user
                // info is returned without a Vip; missing times read as 0.
                try {
                    JSONObject vipJsonObject = userInfoJsonObject.getJSONObject("vip");
                    QQMusicUserInfo.UserInfo.Vip vip = new QQMusicUserInfo.UserInfo.Vip();
                    int tag = vipJsonObject.getInt("tag");
                    long updateTime = vipJsonObject.optLong("update_time");
                    long vipEndTime = vipJsonObject.optLong("vip_end_time");
                    vip.setTag(tag);
                    vip.setUpdateTime(updateTime);
                    vip.setVipEndTime(vipEndTime);
                    userInfo.setVip(vip);
                } catch (Exception e) {
                    Logger.info("MusicRepository", "loadUserInfo, parse vip info error, ex=" + e);
                }

                qqMusicUserInfo.setUserInfo(userInfo);
                dumiResult.setSucceed(true);
                dumiResult.setCode(code);
                dumiResult.setStatus(status);
                dumiResult.setMessage(message);
                dumiResult.setData(qqMusicUserInfo);
            } else {
                // Any non-zero status is a failure with the server status kept but the code
                // emptied.
                dumiResult.setSucceed(false);
                dumiResult.setCode("");
                dumiResult.setStatus(status);
                dumiResult.setMessage("网络请求出错");
                dumiResult.setData(null);
            }
        } catch (Exception ex) {
            // Parse or network errors are swallowed here; callers see whatever fields had been set
            // before the exception.
            Logger.error("MusicRepository", "loadUserInfo, ex=" + ex);
        }

        return dumiResult;
    }

    public DumiResult<QQMusicLoginQrCodeData> getLoginQrCode(String type) {
        DumiResult<QQMusicLoginQrCodeData> dumiResult = new DumiResult<>();
        RetrofitFactory.createService("dumi", MusicApi.class)
                .fetchLoginQrCode(type)
                .subscribe(new DumiResultCallback(dumiResult));

        return dumiResult;
    }

    /**
     * 查询收藏状态
     *
     * @param type   音乐平台
     * @param listId 音乐id 如果多个以逗号分隔
     * @return 结果信息
     */
    public IOVResponse<Map<String, Boolean>> queryCollectStatus(String type, String listId) {
        IOVResponse<Map<String, Boolean>> baseResponse = new IOVResponse<>();
        RetrofitFactory.createService("", IovMusicApi.class)
                .getFavoriteStatus(type, listId)
                .subscribe(new IovResponseSubscriber(baseResponse));
        return baseResponse;
    }

    /**
     * Each call sends one poll for the given auth code; repeating until the scan finishes is up to
     * the caller.
     */
    public DumiResult<QQMusicLoginScanResult> pollLoginScan(String authCode) {
        DumiResult<QQMusicLoginScanResult> dumiResult = new DumiResult<>();
        RetrofitFactory.createService("dumi", MusicApi.class)
                .pollLoginScan(authCode)
                .subscribe(new DumiResultCallback(dumiResult));

        return dumiResult;
    }

    /**
     * 清除收藏列表的缓存
     */
    public void openFavoriteMusic() {
        String url = "localDcs://music_favorite?page=0";
        CacheManager cacheManager = CacheManager.getInstance();
        // Drops the cached entry for the first favorites page, so the next lookup under that key
        // finds nothing cached; removeFavorite calls this after a successful delete.
        cacheManager.remove(url);
    }

    /**
     * 查询音乐的歌词
     *
     * @param type 歌曲ID
     * @return 结果信息
     */
    public DumiResult<LyricContent> getLyric(String type) {
        DumiResult<LyricContent> dumiResult = new DumiResult<>();
        // A cache hit returns succeed true with only the data set; code, status and message stay
        // at their defaults.
        LyricContent cachedContent = lyricCache.getLyric(type);
        if (cachedContent != null) {
            dumiResult.setSucceed(true);
            dumiResult.setData(cachedContent);
            return dumiResult;
        }

        // Uses the "" service key, not "dumi", for the lyric lookup.
        RetrofitFactory.createService("", MusicApi.class)
                .fetchSongLyric(type)
                .subscribe(new DumiResultCallback(dumiResult));

        LyricContent content = dumiResult.getData();
        // Only caches a lyric whose sourceId matches the requested value and whose lyric text is
        // present, so a response for another song or an empty lyric is never stored under this
        // request.
        if (content != null && TextUtils.equals(content.getSourceId(), type) && null != content.getLycContent()) {
            lyricCache.saveLyric(content);
        }

        return dumiResult;
    }

    public IOVResponse<JsonElement> loadHomepage() {
        IOVResponse<JsonElement> baseResponse = new IOVResponse<>();
        // Despite the method name, the call made is DcsApi.getTtsTemplate, and the raw JsonElement
        // is returned without parsing.
        RetrofitFactory.createService("", DcsApi.class)
                .getTtsTemplate()
                .subscribe(new IovResponseSubscriber(baseResponse));

        return baseResponse;
    }

    /**
     * 清空歌词缓存数据
     */
    public void clearLyricCache() {
        lyricCache.clear();
    }

    /**
     * 添加收藏
     *
     * @param id list/song/sheet
     */

    public IOVResponse<IOVOperationResultBean> collect(String id) {
        IOVResponse<IOVOperationResultBean> baseResponse = new IOVResponse<>();
        // collect and removeFavorite differ only in the first argument to operateSongToList, 1
        // here and 2 there.
        RetrofitFactory.createService("", IovMusicApi.class)
                .operateSongToList(1, id)
                .subscribe(new IovResponseSubscriber(baseResponse));

        // This check only sees a success filled in during the subscribe call; listeners get (id,
        // true) only then.
        if (baseResponse.isSucceed()) {
            for (LocationCallback locationCallback : listeners) {
                locationCallback.onResult(id, true);
            }
        }
        return baseResponse;
    }

    /**
     * @param id 删除收藏
     */

    public IOVResponse<IOVOperationResultBean> removeFavorite(String id) {
        IOVResponse<IOVOperationResultBean> baseResponse = new IOVResponse<>();
        RetrofitFactory.createService("", IovMusicApi.class)
                .operateSongToList(2, id)
                .subscribe(new IovResponseSubscriber(baseResponse));
        if (baseResponse.isSucceed()) {
            // The favorites cache is cleared before listeners are told (id, false), so a listener
            // that reloads favorites does not get the cached first page.
            openFavoriteMusic();
            for (LocationCallback locationCallback : listeners) {
                locationCallback.onResult(id, false);
            }
        }
        return baseResponse;
    }

    public IOVResponse<IOVOperationResultBean> unCollect(String id) {
        IOVResponse<IOVOperationResultBean> baseResponse = new IOVResponse<>();
        // Unlike removeFavorite, neither unCollect nor deleteSheet clears the favorites cache or
        // notifies listeners.
        RetrofitFactory.createService("", IovMusicApi.class)
                .handleSheet("un_collection", id)
                .subscribe(new IovResponseSubscriber(baseResponse));
        return baseResponse;
    }

    public IOVResponse<IOVOperationResultBean> deleteSheet(String id) {
        IOVResponse<IOVOperationResultBean> baseResponse = new IOVResponse<>();
        RetrofitFactory.createService("", IovMusicApi.class)
                .handleSheet("del_sheet", id)
                .subscribe(new IovResponseSubscriber(baseResponse));
        return baseResponse;
    }
}
