package com.baidu.car.radio.sdk.core.api.internal;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.functional.Callback;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.lyric.Lyric;
import com.baidu.car.radio.sdk.base.utils.UrlUtils;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioErrorCode;
import com.baidu.car.radio.sdk.core.api.IMusicApi;
import com.baidu.car.radio.sdk.core.api.internal.ApiRequest.ApiRequestBuilder;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.MusicFavoriteBean;
import com.baidu.car.radio.sdk.core.bean.OfflineAudioListBean;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity;
import com.baidu.car.radio.sdk.core.bean.SingerFilter;
import com.baidu.car.radio.sdk.core.favorite.FavoriteManager;
import com.baidu.car.radio.sdk.core.mapper.EntityConverter;
import com.baidu.car.radio.sdk.net.bean.music.LyricContent;
import com.baidu.car.radio.sdk.net.bean.processor.Category;
import com.baidu.car.radio.sdk.net.bean.processor.HomeItem;
import com.baidu.car.radio.sdk.net.bean.processor.HomePageAlbumList;
import com.baidu.car.radio.sdk.net.bean.processor.OperateNotice;
import com.baidu.car.radio.sdk.net.bean.processor.RenderAlbumList;
import com.baidu.car.radio.sdk.net.bean.processor.RenderHomePage;
import com.baidu.car.radio.sdk.net.dcs.DcsManager;
import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.baidu.car.radio.sdk.net.dcs.handler.DirectiveHandler;
import com.baidu.car.radio.sdk.net.dcs.upload.UploadCallback;
import com.baidu.car.radio.sdk.net.http.bean.DumiResult;
import com.baidu.car.radio.sdk.net.http.bean.IOVOperationResultBean;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.music.MusicRepository;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MusicApiImpl extends BaseApiImpl implements IMusicApi, PersistenceRestorer {
    /**
     * Synchronous client used for lyrics, favorite status, favorites, sheet deletion and list
     * refresh. Its methods return results directly, and every use of this field here runs inside a
     * ThreadUtils background task.
     */
    private final MusicRepository httpClient = new MusicRepository();
    /**
     * Used only to parse directive payloads in processDcsDirectives. disableHtmlEscaping affects
     * serialization only, so it has no effect on that parsing.
     */
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public MusicApiImpl() {
        super();
        // The key is the id form of the dueros URL, the same value that getGuessLikeId and
        // loadMusicGuessLike compute, so the lookup succeeds in both modes.
        put(UrlUtils.toId("dueros://YOUR_BOT_ID/vehicle/recommendDetail"), connected ? "localDcs://music_guess_like" : "dueros://YOUR_BOT_ID/vehicle/recommendDetail");
        put("MUSIC_HISTORY_LIST", "localDcs://music_recent_decoupling");
        String favoriteSheetUrl = UrlUtils.toId("dueros://YOUR_BOT_ID/vehicle/favoriteSheetList");
        String selfSheetUrl = UrlUtils.toId("dueros://YOUR_BOT_ID/vehicle/selfSheetList");
        // Plain-string keys such as this one are returned unchanged by getMyFavoriteMusicId and
        // getRecentPlayId. They always map to decoupled localDcs commands, whatever connected is.
        put("MUSIC_FAVORITE_LIST", "localDcs://music_favorite_decoupling");
        put(favoriteSheetUrl, connected ? "localDcs://music_favorite_album" : "dueros://YOUR_BOT_ID/vehicle/favoriteSheetList");
        put(selfSheetUrl, connected ? "localDcs://music_self_list" : "dueros://YOUR_BOT_ID/vehicle/selfSheetList");
        put("MUSIC_RADIO_FREE", "localDcs://music_random_decoupling");
        // The template maps to itself. changeVehicleMode fetches it by its id and fills the two %s
        // placeholders with String.format.
        put(UrlUtils.toId("dueros://YOUR_BOT_ID/getMetaFeed?scenes=%s&is_ai_feed=%s"), "dueros://YOUR_BOT_ID/getMetaFeed?scenes=%s&is_ai_feed=%s");
    }

    /**
     * 解析歌词内容
     *
     * @param lyricContent 原始歌词数据对象
     * @return 歌词实体对象
     */
    private Lyric parseLyric(LyricContent lyricContent) {
        // Callers treat a null return as failure. A null input and an empty lyric text both end
        // here, each with its own log line.
        if (lyricContent == null) {
            Logger.error("MusicApiImpl", "parsing Lyric: input is null");
            return null;
        }

        String lyricText = lyricContent.getLycContent();
        if (TextUtils.isEmpty(lyricText)) {
            Logger.error("MusicApiImpl", "parsing lyric: lyric content is empty");
            return null;
        }

        // The source name alone picks the parser: KW_MUSIC text goes to parseKuwo, and every other
        // source, including a null name, goes to parseLrc.
        if ("KW_MUSIC".equals(lyricContent.getSourceName())) {
            Logger.info("MusicApiImpl", "parsing lyric: kuwo lyric");
            return Lyric.parseKuwo(lyricText);
        }
        return Lyric.parseLrc(lyricText);
    }

    /**
     * 音乐标准接口返回的下一页可能是URL，判断并处理一下
     */
    private MediaListEntity resolveOfflineList(OfflineAudioListBean data) {
        // Converts first, then rewrites the paging fields on the entity. A non-empty previous or
        // next page URL is stored under the id UrlUtils.toId gives for it and is replaced by that
        // id, so a later get(id) finds the URL. Null or empty page fields are left as they are.
        MediaListEntity entity = EntityConverter.toMediaListEntity(data);
        String previousPageUrl = entity.getPreviousPage();
        String nextPageUrl = entity.getNextPage();
        if (!TextUtils.isEmpty(previousPageUrl)) {
            String id = UrlUtils.toId(previousPageUrl);
            put(id, previousPageUrl);
            entity.setPreviousPage(id);
        }

        if (!TextUtils.isEmpty(nextPageUrl)) {
            String id = UrlUtils.toId(nextPageUrl);
            put(id, nextPageUrl);
            entity.setNextPage(id);
        }

        return entity;
    }

    /**
     * Rewrites the raw list in place before conversion: each album URL is filed under the album's
     * audioAlbumId and blanked, and the paging URLs become ids. The entity handed to callers
     * therefore carries ids instead of URLs. getAlbums is iterated directly, so it must not be
     * null.
     */
    private RenderAlbumListEntity resolveAlbumList(RenderAlbumList data) {
        // 处理单个专辑
        for (RenderAlbumList.AlbumsBean album : data.getAlbums()) {
            put(album.getAudioAlbumId(), album.getUrl());
            album.setUrl("");
        }

        // 处理上一页，下一页
        String previousPageUrl = data.getPreviousPageUrl();
        String nextPageUrl = data.getNextPageUrl();
        if (!TextUtils.isEmpty(previousPageUrl)) {
            String id = UrlUtils.toId(previousPageUrl);
            put(id, previousPageUrl);
            data.setPreviousPageUrl(id);
        }

        if (!TextUtils.isEmpty(nextPageUrl)) {
            String id = UrlUtils.toId(nextPageUrl);
            put(id, nextPageUrl);
            data.setNextPageUrl(id);
        }
        return EntityConverter.toRenderAlbumListEntity(data);
    }

    /**
     * Converter for loadSingerList. Each category's linkUrl is filed under its id and blanked. A
     * non-empty albumUrl is filed under its own derived id, which is written into albumId while
     * albumUrl itself stays in place. Paging URLs are then rewritten the same way as in the album
     * converters.
     */
    private RenderCategoryListEntity resolveCategoryList(RenderCategoryListEntity entity) {
        // 处理单个分类
        List<RenderCategoryEntity> categoryList = entity.getCategoryList();
        for (RenderCategoryEntity category : categoryList) {
            put(category.getId(), category.getLinkUrl());
            category.setLinkUrl("");

            String id;
            String albumUrl = category.getAlbumUrl();
            if (!TextUtils.isEmpty(albumUrl)) {
                id = UrlUtils.toId(albumUrl);
                put(id, albumUrl);
                category.setAlbumId(id);
            }
        }

        // 处理上一页，下一页
        String previousPageUrl = entity.getPreviousPageUrl();
        String nextPageUrl = entity.getNextPageUrl();
        if (!TextUtils.isEmpty(previousPageUrl)) {
            String id = UrlUtils.toId(previousPageUrl);
            put(id, previousPageUrl);
            entity.setPreviousPageUrl(id);
        }

        if (!TextUtils.isEmpty(nextPageUrl)) {
            String id = UrlUtils.toId(nextPageUrl);
            put(id, nextPageUrl);
            entity.setNextPageUrl(id);
        }
        return entity;
    }

    /**
     * 处理首页的URL, 处理成对应的ID
     *
     * @param data 数据
     */
    private RenderHomePage resolveHomePageUrls(RenderHomePage data) {
        // 处理专辑list里的URL
        List<HomeItem<HomePageAlbumList>> albums = data.getItems().getAlbums();
        // Only entries with a non-empty URL are touched. Their URL is stored under audioAlbumId,
        // and both url and albumPlayUrl are blanked, so the page handed to the caller carries the
        // album id as the way back to that URL.
        for (HomeItem<HomePageAlbumList> item : albums) {
            List<HomePageAlbumList> list = item.getItem();
            for (HomePageAlbumList homePageAlbumList : list) {
                String url = homePageAlbumList.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    put(homePageAlbumList.getAudioAlbumId(), url);
                    homePageAlbumList.setAlbumPlayUrl("");
                    homePageAlbumList.setUrl("");
                }
            }
        }

        // 处理分类list里的URL
        List<HomeItem<Category>> categories = data.getItems().getCategorys();
        // Categories follow the same rule, keyed by categoryId. This response has no paging
        // fields, and items, albums and categorys are read without null checks.
        for (HomeItem<Category> item : categories) {
            List<Category> list = item.getItem();
            for (Category category : list) {
                String url = category.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    put(category.getCategoryId(), url);
                    category.setUrl("");
                }
            }
        }
        return data;
    }

    /**
     * Runs on the background thread started by loadLyric, so dispatchStart is also called from
     * there. A null result becomes a null input for parseLyric, so a missing result, a missing
     * body and empty lyric text all end in code -101.
     */
    private void fetchLyric(CarRadioDataCallback<Lyric> callback, String url) {
        CallbackDispatcher.dispatchStart(callback);

        DumiResult<LyricContent> lyricResult = httpClient.getLyric(url);
        Lyric lyric = parseLyric(lyricResult == null ? null : lyricResult.getData());
        if (lyric == null) {
            CallbackDispatcher.dispatchFailed(callback, -101, "load lyric failed");
        } else {
            CallbackDispatcher.dispatchSuccess(callback, lyric);
        }
    }

    /**
     * Shared path for every call whose response is an OfflineAudioListBean. The converter turns
     * paging URLs into ids before the callback sees the entity, and isSafe and useCache go
     * straight to DcsRequestHelper.
     */
    private void requestMediaList(CarRadioDataCallback<MediaListEntity> callback, boolean isSafe, boolean useCache, String url) {
        ApiRequest<OfflineAudioListBean, MediaListEntity> mediaRequest = new ApiRequestBuilder<OfflineAudioListBean, MediaListEntity>(url)
                .setCallback(callback)
                .setConverter(data -> resolveRequestedMediaList(data))
                .build();
        DcsRequestHelper.getInstance().startRequest(mediaRequest, isSafe, useCache);
    }

    /**
     * Refreshes a list by sending its item ids to loadMusicSheets and running the first returned
     * directive through the matching DCS handler. It needs at least one play item, which
     * refreshList checks before scheduling it, because get(0) and substring(1) below would throw
     * on an empty list.
     */
    private void processDcsDirectives(MediaListEntity entity, CarRadioDataCallback<MediaListEntity> callback) {
        StringBuilder idsBuilder = new StringBuilder();
        for (PlayItem item : entity.getPlayItems()) {
            idsBuilder.append(",").append(item.getId());
        }
        // Each id is appended after a comma, so substring(1) drops only the leading one: ids 11
        // and 12 build ",11,12" and then "11,12".
        String ids = idsBuilder.substring(1);

        // The first item's source name is sent for the whole batch.
        String sourceName = entity.getPlayItems().get(0).getSourceName();
        IOVResponse<Map<String, List<DcsData>>> response
                = httpClient.loadMusicSheets(ids, sourceName, entity.getMappingKey());

        // onFailed is called without a null check, so a callback is required here, as it is in
        // refreshList, which already calls onStart on it.
        if (!response.isSucceed() || response.getData() == null) {
            callback.onFailed(response.getStatus(), response.getMessage());
        } else {
            List<DcsData> data = response.getData().get("directives");
            // Only the first directive is handled. An empty or missing list reaches neither branch
            // below.
            if (!ListUtils.isEmpty(data)) {
                DcsData dcsData = data.get(0);
                DirectiveHandler handler = DcsManager.getInstance().getProcessor(dcsData.getHeader());
                Object payload = null;
                // 解析payload
                Type type = handler.getPayloadType();
                if (type != null) {
                    try {
                        payload = gson.fromJson(dcsData.getPayload(), type);
                        dcsData.setClassPayload(payload);
                    } catch (Exception e) {
                        Logger.error("MusicApiImpl", "processDcsData, parse, e=" + e);
                    }
                }
                List<Callback> callbacks
                        = new ArrayList<>();
                // When the handler invokes this callback with an OfflineAudioListBean, the bean is
                // converted to a MediaListEntity and reported as success.
                callbacks.add(new Callback<OfflineAudioListBean>() {
                    @Override
                    public void accept(OfflineAudioListBean audioList) {
                        callback.onSuccess(EntityConverter.toMediaListEntity(audioList));
                    }
                });
                handler.dispatch(dcsData.getHeader(), payload, callbacks);

                // 处理
                boolean result = handler.process(dcsData.getHeader(), payload, callbacks);
                // 不匹配
                if (!result) {
                    // process returning false is reported as CODE_NOT_EXPECTED_TYPE. A true result
                    // leaves reporting to the callbacks handed to the handler.
                    callback.onFailed(CarRadioErrorCode.CODE_NOT_EXPECTED_TYPE, "NOT_EXPECTED_TYPE");
                }
            }
        }
    }

    private void uploadFavoriteStatus(PlayItem playItem, CarRadioDataCallback<Boolean> callback) {
        String command = String.format("localDcs://ai_favorite_decoupling?sourceId=%s&sourceName=%s", playItem.getId(),
                playItem.getSourceName());
        DcsManager.getInstance().uploadLinkClick(command, new UploadCallback<OperateNotice>() {
            @Override
            public void onTimeout(long id) {
            }

            @Override
            public void onFailed(int error, String message) {
                if (callback != null) {
                    callback.onFailed(error, message);
                }
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onCommandReceived(Header header, OperateNotice operateNotice) {
                // A null notice, or one whose isSuccess is false, is reported as -102.
                if (operateNotice == null || !operateNotice.isSuccess()) {
                    if (callback != null) {
                        callback.onFailed(-102, "server feedback error");
                    }
                    return;
                }

                // The server's latest status is written to FavoriteManager before the callback
                // runs. isFavorite(id) therefore already returns the new value when onSuccess
                // arrives.
                boolean fav = operateNotice.getLatestStatus();
                FavoriteManager.getInstance().setFavorite(playItem.getId(), fav,
                        "MUSIC");
                if (callback != null) {
                    callback.onSuccess(fav);
                }
            }
        });
    }

    private void loadCategoryMusicList(String label, CarRadioDataCallback<MediaListEntity> callback) {
        String url = "localDcs://music_category_music_list?name=" + label +
                "&needDisplay=true";
        ApiRequest<OfflineAudioListBean, MediaListEntity> apiRequest = new ApiRequestBuilder<OfflineAudioListBean, MediaListEntity>(
                url).setCallback(new CarRadioDataCallback<MediaListEntity>() {
            @Override
            public void onFailed(int code, String extra) {
                if (callback != null) {
                    callback.onFailed(code, extra);
                }
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(MediaListEntity data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
        }).setConverter(data -> resolveOfflineList(data)).build();

        // Always sent with isSafe true and useCache false. resolveOfflineList turns the paging
        // URLs into ids.
        DcsRequestHelper.getInstance().startRequest(apiRequest, true, false);
    }

    /**
     * Each returned id→status pair is written into FavoriteManager under MUSIC before onSuccess,
     * so later isFavorite calls agree with the map the caller receives. A failed status or a null
     * map reports the response's own status and message.
     */
    private void fetchFavoriteStatuses(String sourceId, String sourceName, CarRadioDataCallback<Map<String, Boolean>> callback) {
        IOVResponse<Map<String, Boolean>> result =
                httpClient.queryCollectStatus(sourceId, sourceName);
        Map<String, Boolean> isCollect = result.getData();

        if (!result.isSucceed() || isCollect == null) {
            callback.onFailed(result.getStatus(), result.getMessage());
        } else {
            for (Map.Entry<String, Boolean> info : isCollect.entrySet()) {
                FavoriteManager.getInstance().setFavorite(info.getKey(), info.getValue(),
                        "MUSIC");
            }
            callback.onSuccess(isCollect);
        }
    }

    /**
     * Deletes history entries. When the deleted ids include the song now playing in the MUSIC
     * module, it adds that song back to play history after the delete succeeds. With ids {"a","b"}
     * while "b" plays, removeRecentPlay gets "a,b" and then addPlayHistory("b") runs. ids must
     * hold at least one entry, since substring(1) on an empty builder throws.
     */
    private static void removeRecentPlayItems(String[] ids, CarRadioDataCallback<Boolean> callback) {
        PlayItem item = PlayManager.getInstance().getCurrentItem();
        String sid = item == null ? null : item.getId();
        String module = item == null ? null : item.getModule();
        // 用户当前是否在播放待删除的歌曲
        boolean removePlaying = false;
        StringBuilder idsBuilder = new StringBuilder();
        for (String id : ids) {
            idsBuilder.append(",").append(id);
            // id.equals(sid) is false when sid is null, so with nothing playing removePlaying
            // stays false.
            if (id.equals(sid)) {
                removePlaying = true;
            }
        }
        IOVResponse<?> response = MusicRepository.removeRecentPlay(idsBuilder.substring(1));
        if (response.isSucceed()) {
            if (callback != null) {
                // Success is reported before the playing song is written back to history.
                callback.onSuccess(true);
            }
            if (removePlaying && "MUSIC".equals(module)) {
                MusicRepository.addPlayHistory(sid);
            }
        } else if (callback != null) {
            callback.onFailed(response.getStatus(), response.getMessage());
        }
    }

    /**
     * Converter for loadMusicRecentPlay. Paging URLs become ids as in resolveOfflineList, so a
     * history page can later be looked up by id through get.
     */
    private MediaListEntity resolveRecentPlayList(OfflineAudioListBean data) {
        MediaListEntity entity = EntityConverter.toMediaListEntity(data);
        String previousPageUrl = entity.getPreviousPage();
        String nextPageUrl = entity.getNextPage();
        if (!TextUtils.isEmpty(previousPageUrl)) {
            String id = UrlUtils.toId(previousPageUrl);
            put(id, previousPageUrl);
            entity.setPreviousPage(id);
        }

        if (!TextUtils.isEmpty(nextPageUrl)) {
            String id = UrlUtils.toId(nextPageUrl);
            put(id, nextPageUrl);
            entity.setNextPage(id);
        }

        return entity;
    }

    /**
     * Converter for searchMusicList. Album URLs are filed under audioAlbumId and blanked, then
     * paging URLs become ids, before conversion to RenderAlbumListEntity.
     */
    private RenderAlbumListEntity resolveSearchedMusicList(RenderAlbumList data) {
        // 处理单个专辑
        for (RenderAlbumList.AlbumsBean album : data.getAlbums()) {
            put(album.getAudioAlbumId(), album.getUrl());
            album.setUrl("");
        }

        // 处理上一页，下一页
        String previousPageUrl = data.getPreviousPageUrl();
        String nextPageUrl = data.getNextPageUrl();
        if (!TextUtils.isEmpty(previousPageUrl)) {
            String id = UrlUtils.toId(previousPageUrl);
            put(id, previousPageUrl);
            data.setPreviousPageUrl(id);
        }

        if (!TextUtils.isEmpty(nextPageUrl)) {
            String id = UrlUtils.toId(nextPageUrl);
            put(id, nextPageUrl);
            data.setNextPageUrl(id);
        }
        return EntityConverter.toRenderAlbumListEntity(data);
    }

    /**
     * Handles the two-level tree from loadMusicAllCategory. Only second-level entries have their
     * linkUrl filed under their id and blanked, while first-level entries and paging fields are
     * left as they are. Each first-level entry's child list is iterated directly.
     */
    private RenderCategoryListEntity resolveNestedCategories(RenderCategoryListEntity entity) {
        // 处理单个分类
        List<RenderCategoryEntity> categoryList = entity.getCategoryList();
        for (RenderCategoryEntity fst : categoryList) {
            List<RenderCategoryEntity> sndList = fst.getCategoryList();
            for (RenderCategoryEntity category : sndList) {
                put(category.getId(), category.getLinkUrl());
                category.setLinkUrl("");
            }
        }

        return entity;
    }

    /**
     * Returns the raw lyric text without parsing it, unlike loadLyric, and it does check the
     * result's success flag. The method is static, so it builds its own MusicRepository instead of
     * using httpClient.
     */
    private static void fetchMusicLyric(CarRadioDataCallback<String> callback, String url) {
        if (callback != null) {
            callback.onStart();
        }
        MusicRepository repository = new MusicRepository();
        DumiResult<LyricContent> result = repository.getLyric(url);
        // A null result, a failed status and a missing body all give -101.
        if (result == null || !result.isSucceed() || result.getData() == null) {
            if (callback != null) {
                callback.onFailed(-101, "obtain music lyric fail");
            }
            return;
        }

        if (callback != null) {
            // Any non-null body counts as success, even when its lyric text is empty.
            callback.onSuccess(result.getData().getLycContent());
        }
    }

    /**
     * Deletes self-built sheets by comma-joined id, so {"s1","s2"} becomes "s1,s2". At least one
     * id is needed for substring(1). Only the response's success flag is read, and callback may be
     * null.
     */
    private void removeMyselfAlbumItems(String[] ids, CarRadioDataCallback<Boolean> callback) {
        StringBuilder idsBuilder = new StringBuilder();
        for (String id : ids) {
            idsBuilder.append(",").append(id);
        }
        IOVResponse<IOVOperationResultBean> response = httpClient.deleteSheet(idsBuilder.substring(1));
        if (response.isSucceed()) {
            if (callback != null) {
                callback.onSuccess(true);
            }
        } else if (callback != null) {
            callback.onFailed(response.getStatus(), response.getMessage());
        }
    }

    /**
     * Converter used by requestMediaList. It converts first, then stores each non-empty page URL
     * under its id, so the callback receives page ids only.
     */
    private MediaListEntity resolveRequestedMediaList(OfflineAudioListBean data) {
        MediaListEntity entity = EntityConverter.toMediaListEntity(data);
        String previousPageUrl = entity.getPreviousPage();
        String nextPageUrl = entity.getNextPage();
        if (!TextUtils.isEmpty(previousPageUrl)) {
            String id = UrlUtils.toId(previousPageUrl);
            put(id, previousPageUrl);
            entity.setPreviousPage(id);
        }

        if (!TextUtils.isEmpty(nextPageUrl)) {
            String id = UrlUtils.toId(nextPageUrl);
            put(id, nextPageUrl);
            entity.setNextPage(id);
        }

        return entity;
    }

    /**
     * Converter for searchAlbum. It applies the same album and paging rewrite as resolveAlbumList.
     */
    private RenderAlbumListEntity resolveSearchedAlbumList(RenderAlbumList data) {
        // 处理单个专辑
        for (RenderAlbumList.AlbumsBean album : data.getAlbums()) {
            put(album.getAudioAlbumId(), album.getUrl());
            album.setUrl("");
        }

        // 处理上一页，下一页
        String previousPageUrl = data.getPreviousPageUrl();
        String nextPageUrl = data.getNextPageUrl();
        if (!TextUtils.isEmpty(previousPageUrl)) {
            String id = UrlUtils.toId(previousPageUrl);
            put(id, previousPageUrl);
            data.setPreviousPageUrl(id);
        }

        if (!TextUtils.isEmpty(nextPageUrl)) {
            String id = UrlUtils.toId(nextPageUrl);
            put(id, nextPageUrl);
            data.setNextPageUrl(id);
        }
        return EntityConverter.toRenderAlbumListEntity(data);
    }

    /**
     * Converter for loadMusicCategory. A category opened by id yields children whose link and
     * album URLs are stored as ids again, so the caller can keep drilling down by id.
     */
    private RenderCategoryListEntity resolveMusicCategoryList(RenderCategoryListEntity entity) {
        // 处理单个分类
        List<RenderCategoryEntity> categoryList = entity.getCategoryList();
        for (RenderCategoryEntity category : categoryList) {
            put(category.getId(), category.getLinkUrl());
            category.setLinkUrl("");

            String id;
            String albumUrl = category.getAlbumUrl();
            if (!TextUtils.isEmpty(albumUrl)) {
                id = UrlUtils.toId(albumUrl);
                put(id, albumUrl);
                category.setAlbumId(id);
            }
        }

        // 处理上一页，下一页
        String previousPageUrl = entity.getPreviousPageUrl();
        String nextPageUrl = entity.getNextPageUrl();
        if (!TextUtils.isEmpty(previousPageUrl)) {
            String id = UrlUtils.toId(previousPageUrl);
            put(id, previousPageUrl);
            entity.setPreviousPageUrl(id);
        }

        if (!TextUtils.isEmpty(nextPageUrl)) {
            String id = UrlUtils.toId(nextPageUrl);
            put(id, nextPageUrl);
            entity.setNextPageUrl(id);
        }
        return entity;
    }

    /**
     * Calls unCollect with the comma-joined ids and reports true or the response's status and
     * message. It needs at least one id, and callback may be null.
     */
    private void removeMyFavoriteAlbumItems(String[] ids, CarRadioDataCallback<Boolean> callback) {
        StringBuilder idsBuilder = new StringBuilder();
        for (String id : ids) {
            idsBuilder.append(",").append(id);
        }
        IOVResponse<IOVOperationResultBean> response = httpClient
                .unCollect(idsBuilder.substring(1));
        if (response.isSucceed()) {
            if (callback != null) {
                callback.onSuccess(true);
            }
        } else if (callback != null) {
            callback.onFailed(response.getStatus(), response.getMessage());
        }
    }

    /**
     * Converter for loadMusicFavoriteAlbum. Album URLs are filed under audioAlbumId and blanked,
     * and paging URLs are swapped for ids.
     */
    private RenderAlbumListEntity resolveFavoriteAlbumList(RenderAlbumList data) {
        // 处理单个专辑
        for (RenderAlbumList.AlbumsBean album : data.getAlbums()) {
            put(album.getAudioAlbumId(), album.getUrl());
            album.setUrl("");
        }

        // 处理上一页，下一页
        String previousPageUrl = data.getPreviousPageUrl();
        String nextPageUrl = data.getNextPageUrl();
        if (!TextUtils.isEmpty(previousPageUrl)) {
            String id = UrlUtils.toId(previousPageUrl);
            put(id, previousPageUrl);
            data.setPreviousPageUrl(id);
        }

        if (!TextUtils.isEmpty(nextPageUrl)) {
            String id = UrlUtils.toId(nextPageUrl);
            put(id, nextPageUrl);
            data.setNextPageUrl(id);
        }
        return EntityConverter.toRenderAlbumListEntity(data);
    }

    /**
     * Converter for searchSinger. Each linkUrl is filed under its category id, albumUrl under its
     * derived id (which is placed in albumId), and paging URLs become ids.
     */
    private RenderCategoryListEntity resolveSearchedSingerList(RenderCategoryListEntity entity) {
        // 处理单个分类
        List<RenderCategoryEntity> categoryList = entity.getCategoryList();
        for (RenderCategoryEntity category : categoryList) {
            put(category.getId(), category.getLinkUrl());
            category.setLinkUrl("");

            String id;
            String albumUrl = category.getAlbumUrl();
            if (!TextUtils.isEmpty(albumUrl)) {
                id = UrlUtils.toId(albumUrl);
                put(id, albumUrl);
                category.setAlbumId(id);
            }
        }

        // 处理上一页，下一页
        String previousPageUrl = entity.getPreviousPageUrl();
        String nextPageUrl = entity.getNextPageUrl();
        if (!TextUtils.isEmpty(previousPageUrl)) {
            String id = UrlUtils.toId(previousPageUrl);
            put(id, previousPageUrl);
            entity.setPreviousPageUrl(id);
        }

        if (!TextUtils.isEmpty(nextPageUrl)) {
            String id = UrlUtils.toId(nextPageUrl);
            put(id, nextPageUrl);
            entity.setNextPageUrl(id);
        }
        return entity;
    }

    /**
     * Removes favorite songs with the comma-joined ids. A single id such as {"7"} gives ",7" and
     * then "7".
     */
    private void removeMyFavoriteMusicItems(String[] ids, CarRadioDataCallback<Boolean> callback) {
        StringBuilder idsBuilder = new StringBuilder();
        for (String id : ids) {
            idsBuilder.append(",").append(id);
        }
        IOVResponse<IOVOperationResultBean> response = httpClient
                .removeFavorite(idsBuilder.substring(1));
        if (response.isSucceed()) {
            if (callback != null) {
                callback.onSuccess(true);
            }
        } else if (callback != null) {
            callback.onFailed(response.getStatus(), response.getMessage());
        }
    }

    /**
     * Converter for loadMusicRankList. Rank lists arrive as a two-level tree, and only
     * second-level link URLs are filed under their ids and blanked.
     */
    private RenderCategoryListEntity resolveRankCategories(RenderCategoryListEntity entity) {
        // 处理单个分类
        List<RenderCategoryEntity> categoryList = entity.getCategoryList();
        for (RenderCategoryEntity fst : categoryList) {
            List<RenderCategoryEntity> sndList = fst.getCategoryList();
            for (RenderCategoryEntity category : sndList) {
                put(category.getId(), category.getLinkUrl());
                category.setLinkUrl("");
            }
        }

        return entity;
    }

    /**
     * Adds songs to favorites with the comma-joined ids. It reports true on success, or the
     * response's status and message otherwise, and callback may be null.
     */
    private void addMyFavoriteMusicItems(String[] ids, CarRadioDataCallback<Boolean> callback) {
        StringBuilder idsBuilder = new StringBuilder();
        for (String id : ids) {
            idsBuilder.append(",").append(id);
        }
        IOVResponse<IOVOperationResultBean> response = httpClient
                .collect(idsBuilder.substring(1));
        if (response.isSucceed()) {
            if (callback != null) {
                callback.onSuccess(true);
            }
        } else if (callback != null) {
            callback.onFailed(response.getStatus(), response.getMessage());
        }
    }

    /**
     * Keys get the MUSIC suffix so this module's entries stay apart in the shared cache. get and
     * put must append the same suffix, e.g. "MUSIC_HISTORY_LIST" is stored as
     * "MUSIC_HISTORY_LISTMUSIC".
     */
    @Override
    protected String get(String key) {
        return super.get(key + "MUSIC");
    }

    @Override
    public void restoreState(Restorable restorable) {
        restorable.restore(memoryCache);
    }

    @Override
    protected void put(String key, String url) {
        // Every put in this class, from the constructor and from the resolve* converters, reaches
        // the base cache through this override.
        super.put(key + "MUSIC", url);
    }

    @Override
    public void addMyFavoriteMusic(CarRadioDataCallback<Boolean> callback, String... ids) {
        // onStart fires on the caller's thread before the background task is queued, so the caller
        // sees the start before any result.
        if (callback != null) {
            callback.onStart();
        }
        ThreadUtils.runOnBackground(() -> addMyFavoriteMusicItems(ids, callback));
    }

    @Override
    public void changeVehicleMode(String scenes, boolean isAIFeed, CarRadioDataCallback<MediaListEntity> callback) {
        // Reads the template seeded by the constructor and fills it. Scenes "drive" with isAIFeed
        // true gives ...getMetaFeed?scenes=drive&is_ai_feed=YES. The template maps to the same URL
        // whether or not the instance is connected.
        String url = get(UrlUtils.toId("dueros://YOUR_BOT_ID/getMetaFeed?scenes=%s&is_ai_feed=%s"));
        url = String.format(url, scenes, isAIFeed ? "YES" : "NO");
        Log.d("SCENES_MODE", "url >> " + url);
        requestMediaList(callback, true, false, url);
    }

    @Override
    public void fetchFavoriteStatus(String sourceId, String sourceName,
                                    CarRadioDataCallback<Map<String, Boolean>> callback) {
        // callback must be non-null, because onStart is called on it directly on the caller's
        // thread.
        callback.onStart();
        ThreadUtils.runOnBackground(() -> {
            fetchFavoriteStatuses(sourceId, sourceName, callback);
        });
    }

    @Override
    public String getGuessLikeId() {
        // This is the id the constructor seeded, so loadMusicList with it resolves without any
        // earlier response.
        return UrlUtils.toId("dueros://YOUR_BOT_ID/vehicle/recommendDetail");
    }

    @Override
    public String getMyFavoriteAlbumId() {
        return UrlUtils.toId("dueros://YOUR_BOT_ID/vehicle/favoriteSheetList");
    }

    @Override
    public String getMyFavoriteMusicId() {
        // A plain key rather than a URL-derived id. The constructor maps it to the decoupled
        // favorite command.
        return "MUSIC_FAVORITE_LIST";
    }

    @Override
    public String getMyselfAlbumId() {
        return UrlUtils.toId("dueros://YOUR_BOT_ID/vehicle/selfSheetList");
    }

    @Override
    public String getRecentPlayId() {
        // A plain key that the constructor maps to the decoupled recent-play command.
        return "MUSIC_HISTORY_LIST";
    }

    @Override
    public boolean isFavorite(String id) {
        // Reads the cache that fetchFavoriteStatus and toggleFavorite write under the MUSIC
        // module.
        return FavoriteManager.getInstance()
                .isFavorite(id, "MUSIC");
    }

    @Override
    public void loadHotMusic(CarRadioDataCallback<MediaListEntity> callback) {
        // connected is read at call time here, unlike the keys seeded in the constructor.
        requestMediaList(callback, true, false, connected ? "localDcs://hot_music" : "dueros://YOUR_BOT_ID/search?type=hot_music");
    }

    @Override
    public void loadLyric(String url, CarRadioDataCallback<Lyric> callback) {
        ThreadUtils.runOnBackground(() -> fetchLyric(callback, url));
    }

    @Override
    public void loadMusicAlbum(String id, CarRadioDataCallback<RenderAlbumListEntity> callback, boolean isSafe) {
        // The id must have been stored earlier, by the constructor or by a converter's put. An
        // unknown id fails at once with CODE_URL_NOT_FOUND, and no request is sent.
        String url = get(id);
        if (TextUtils.isEmpty(url)) {
            String tips = "ID=" + id + ", URL IS EMPTY";
            Logger.error("MusicApiImpl", tips);
            if (callback != null) {
                callback.onFailed(CarRadioErrorCode.CODE_URL_NOT_FOUND, tips);
            }
            return;
        }

        ApiRequest<RenderAlbumList, RenderAlbumListEntity> albumRequest = new ApiRequestBuilder<RenderAlbumList, RenderAlbumListEntity>(
                url).setCallback(callback).setConverter(data -> resolveAlbumList(data)).build();
        DcsRequestHelper.getInstance().startRequest(albumRequest, isSafe, false);
    }

    @Override
    public void loadMusicAllCategory(CarRadioDataCallback<RenderCategoryListEntity> callback,
                                     boolean isSafe) {
        // The target is chosen by connected at call time, and the reply is treated as a two-level
        // tree by resolveNestedCategories.
        ApiRequest<RenderCategoryListEntity, RenderCategoryListEntity> categoryRequest = new ApiRequestBuilder<RenderCategoryListEntity, RenderCategoryListEntity>(
                connected ? "localDcs://music_all_category" : "dueros://YOUR_BOT_ID/vehicle/categorylist").setCallback(callback)
                .setConverter(data -> resolveNestedCategories(data)).build();

        DcsRequestHelper.getInstance().startRequest(categoryRequest, isSafe, false);
    }

    @Override
    public void loadMusicCategory(String id, CarRadioDataCallback<RenderCategoryListEntity> callback,
                                  boolean isSafe) {
        // Same lookup rule as loadMusicAlbum: an unknown id fails with CODE_URL_NOT_FOUND before
        // any request is made.
        String url = get(id);
        if (TextUtils.isEmpty(url)) {
            String tips = "ID=" + id + ", URL IS EMPTY";
            Logger.error("MusicApiImpl", tips);
            if (callback != null) {
                callback.onFailed(CarRadioErrorCode.CODE_URL_NOT_FOUND, tips);
            }
            return;
        }

        ApiRequest<RenderCategoryListEntity, RenderCategoryListEntity> categoryRequest = new ApiRequestBuilder<RenderCategoryListEntity, RenderCategoryListEntity>(
                url).setCallback(callback).setConverter(data -> resolveMusicCategoryList(data)).build();
        DcsRequestHelper.getInstance().startRequest(categoryRequest, isSafe, false);
    }

    @Override
    public void loadMusicFavorite(CarRadioDataCallback<List<MusicFavoriteBean>> callback) {
        // Builds the three favorite entry points locally without any request. Each id is a key the
        // constructor seeded, so it resolves through get. A null callback means nothing happens at
        // all.
        if (callback != null) {
            callback.onStart();
            String favoriteSheetUrl = UrlUtils.toId("dueros://YOUR_BOT_ID/vehicle/favoriteSheetList");
            String selfSheetUrl = UrlUtils.toId("dueros://YOUR_BOT_ID/vehicle/selfSheetList");
            MusicFavoriteBean fav = new MusicFavoriteBean(1, "单曲收藏", "MUSIC_FAVORITE_LIST");
            MusicFavoriteBean singer = new MusicFavoriteBean(2, "歌单收藏", favoriteSheetUrl);
            MusicFavoriteBean deduction = new MusicFavoriteBean(3, "自建歌单", selfSheetUrl);
            List<MusicFavoriteBean> beanList = new ArrayList<>();
            beanList.add(fav);
            beanList.add(singer);
            beanList.add(deduction);
            callback.onSuccess(beanList);
        }
    }

    @Override
    public void loadMusicFavoriteAlbum(String id,
                                       CarRadioDataCallback<RenderAlbumListEntity> callback, boolean isSafe) {
        // The favorite-sheet id from loadMusicFavorite resolves here, and the response goes
        // through resolveFavoriteAlbumList.
        String url = get(id);
        if (TextUtils.isEmpty(url)) {
            String tips = "ID=" + id + ", URL IS EMPTY";
            Logger.error("MusicApiImpl", tips);
            if (callback != null) {
                callback.onFailed(CarRadioErrorCode.CODE_URL_NOT_FOUND, tips);
            }
            return;
        }
        ApiRequest<RenderAlbumList, RenderAlbumListEntity> albumRequest = new ApiRequestBuilder<RenderAlbumList, RenderAlbumListEntity>(
                url).setCallback(callback).setConverter(data -> resolveFavoriteAlbumList(data)).build();
        DcsRequestHelper.getInstance().startRequest(albumRequest, isSafe, false);
    }

    @Override
    public void loadMusicFreeList(CarRadioDataCallback<MediaListEntity> callback) {
        // Defaults isSafe to true.
        loadMusicFreeList(callback, true);
    }

    @Override
    public void loadMusicFreeList(CarRadioDataCallback<MediaListEntity> callback, boolean isSafe) {
        // Goes through the seeded MUSIC_RADIO_FREE key and never uses the cache.
        loadMusicList("MUSIC_RADIO_FREE", callback, isSafe, false);
    }

    @Override
    public void loadMusicGuessLike(CarRadioDataCallback<MediaListEntity> callback, boolean isSafe, boolean useCache) {
        // Recomputes the same id the constructor used as a key, so the guess-like list always
        // resolves.
        loadMusicList(UrlUtils.toId("dueros://YOUR_BOT_ID/vehicle/recommendDetail"), callback, isSafe, useCache);
    }

    @Override
    public void loadMusicHomePage(CarRadioDataCallback<RenderHomePage> callback, boolean isSafe) {
        // The home page target is chosen by connected at call time.
        ApiRequest<RenderHomePage, RenderHomePage> homePageRequest = new ApiRequestBuilder<RenderHomePage, RenderHomePage>(
                connected ? "localDcs://music_homepage" : "dueros://YOUR_BOT_ID/vehicle/homepage").setCallback(callback).setConverter(data -> resolveHomePageUrls(data))
                .build();
        DcsRequestHelper.getInstance().startRequest(homePageRequest, isSafe, false);
    }

    @Override
    public void loadMusicList(String id, CarRadioDataCallback<MediaListEntity> callback, boolean isSafe, boolean useCache) {
        // Unlike the album and category loaders, this failure path neither logs nor checks
        // callback for null, so callback must be non-null.
        String url = get(id);
        if (TextUtils.isEmpty(url)) {
            String tips = "ID=" + id + ", URL IS EMPTY";
            callback.onFailed(CarRadioErrorCode.CODE_URL_NOT_FOUND, tips);
            return;
        }

        requestMediaList(callback, isSafe, useCache, url);
    }

    @Override
    public void loadMusicLyric(String url, CarRadioDataCallback<String> callback) {
        // Returns the raw lyric text. The fetch runs entirely on a background thread.
        ThreadUtils.runOnBackground(() -> fetchMusicLyric(callback, url));
    }

    @Override
    public void loadMusicRankList(CarRadioDataCallback<RenderCategoryListEntity> callback, boolean isSafe) {
        ApiRequest<RenderCategoryListEntity, RenderCategoryListEntity> categoryRequest = new ApiRequestBuilder<RenderCategoryListEntity, RenderCategoryListEntity>(
                connected ? "localDcs://music_all_rank" : "dueros://YOUR_BOT_ID/vehicle/toplist").setCallback(callback)
                .setConverter(data -> resolveRankCategories(data)).build();
        DcsRequestHelper.getInstance().startRequest(categoryRequest, isSafe, false);
    }

    @Override
    public void loadMusicRecentPlay(CarRadioDataCallback<MediaListEntity> callback) {
        // Defaults to the fallback path being enabled.
        loadMusicRecentPlay(callback, true);
    }

    @Override
    public void loadMusicRecentPlay(CarRadioDataCallback<MediaListEntity> callback, boolean onBackground) {
        // Requests the decoupled recent-play command. A failure can fall back to the items
        // PlayManager holds for the MUSIC module.
        ApiRequest<OfflineAudioListBean, MediaListEntity> recentPlayRequest = new ApiRequestBuilder<OfflineAudioListBean, MediaListEntity>(
                "localDcs://music_recent_decoupling")
                .setCallback(new CarRadioDataCallback<MediaListEntity>() {
                    // Builds a local list from PlayManager's MUSIC items with mapping key
                    // RADIO_RECENT_LIST and behavior REPLACE, so three held items give a list of
                    // size 3 reported as success. With no items, the original code and message are
                    // passed on unchanged.
                    private void notifyRecent(CarRadioDataCallback<MediaListEntity> callback, int code, String extra) {
                        List<PlayItem> items = PlayManager.getInstance()
                                .getPlayItems("MUSIC");
                        if (items == null || items.isEmpty()) {
                            if (callback != null) {
                                callback.onFailed(code, extra);
                            }
                        } else {
                            MediaListEntity local = new MediaListEntity();
                            local.setModule("MUSIC");
                            local.setPlayItems(items);
                            local.setMappingKey("RADIO_RECENT_LIST");
                            local.setSize(items.size());
                            local.setBehavior("REPLACE");
                            if (callback != null) {
                                callback.onSuccess(local);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String extra) {
                        // Only failures are redirected. With onBackground true the fallback runs
                        // on a background thread, and with it false the failure is passed on as
                        // is.
                        if (onBackground) {
                            ThreadUtils.runOnBackground(() -> notifyRecent(callback, code, extra));
                        } else if (callback != null) {
                            callback.onFailed(code, extra);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(MediaListEntity data) {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }
                }).setConverter(data -> resolveRecentPlayList(data))
                .build();
        DcsRequestHelper.getInstance().startRequest(recentPlayRequest, true, false);
    }

    @Override
    public void loadSingerList(CarRadioDataCallback<RenderCategoryListEntity> callback,
                               SingerFilter.AREA area, SingerFilter.TYPE type, SingerFilter.GENRE genre,
                               boolean isSafe) {
        String url = (connected ? "localDcs://music_singer_list" : "dueros://YOUR_BOT_ID/vehicle/singerList") + "?area="
                + area.getArea() + "&type=" + type.getType() + "&genre="
                + genre.getGenre();

        ApiRequest<RenderCategoryListEntity, RenderCategoryListEntity> categoryRequest = new ApiRequestBuilder<RenderCategoryListEntity, RenderCategoryListEntity>(
                url).setCallback(callback).setConverter(data -> resolveCategoryList(data)).build();

        DcsRequestHelper.getInstance().startRequest(categoryRequest, isSafe, false);
    }

    @Override
    public void refreshList(CarRadioDataCallback<MediaListEntity> callback, MediaListEntity mediaList) {
        // callback must be non-null. The empty check runs on the caller's thread and guards
        // processDcsDirectives, which reads the first item and strips a leading comma.
        callback.onStart();
        if (ListUtils.isEmpty(mediaList.getPlayItems())) {
            callback.onFailed(CarRadioErrorCode.CODE_PLAY_PLAY_ITEM_LIST_IS_NULL, "playItems is null or empty");
            return;
        }
        ThreadUtils.runOnBackground(() -> processDcsDirectives(mediaList, callback));
    }

    @Override
    public void removeMyFavoriteAlbum(CarRadioDataCallback<Boolean> callback, String... ids) {
        // Unlike its siblings, this calls onStart without a null check, so a callback is required
        // here.
        callback.onStart();
        ThreadUtils.runOnBackground(() -> removeMyFavoriteAlbumItems(ids, callback));
    }

    @Override
    public void removeMyFavoriteMusic(CarRadioDataCallback<Boolean> callback, String... ids) {
        if (callback != null) {
            callback.onStart();
        }
        ThreadUtils.runOnBackground(() -> removeMyFavoriteMusicItems(ids, callback));
    }

    @Override
    public void removeMyselfAlbum(CarRadioDataCallback<Boolean> callback, String... ids) {
        if (callback != null) {
            callback.onStart();
        }
        ThreadUtils.runOnBackground(() -> removeMyselfAlbumItems(ids, callback));
    }

    @Override
    public void removeRecentPlay(CarRadioDataCallback<Boolean> callback, String... ids) {
        if (callback != null) {
            callback.onStart();
        }
        ThreadUtils.runOnBackground(() -> removeRecentPlayItems(ids, callback));
    }

    @Override
    public void requestMusicFeedByCategory(CarRadioDataCallback<MediaListEntity> callback,
                                           String label) {
        // This method sends no onStart itself. The wrapper in loadCategoryMusicList forwards
        // whatever the request reports.
        ThreadUtils.runOnBackground(() -> loadCategoryMusicList(label, callback));
    }

    @Override
    public void searchAlbum(CarRadioDataCallback<RenderAlbumListEntity> callback, String keyword) {
        String url = new StringBuilder()
                .append(connected ? "localDcs://search_album#" : "dueros://YOUR_BOT_ID/search?type=album_list&query=")
                .append(keyword).toString();
        ApiRequest<RenderAlbumList, RenderAlbumListEntity> music3Request = new ApiRequestBuilder<RenderAlbumList, RenderAlbumListEntity>(
                url).setCallback(callback).setConverter(data -> resolveSearchedAlbumList(data)).build();
        DcsRequestHelper.getInstance().startRequest(music3Request, true, false);
    }

    @Override
    public void searchMusic(CarRadioDataCallback<MediaListEntity> callback, String keyword) {
        String url = new StringBuilder()
                .append(connected ? "localDcs://search_song#" : "dueros://YOUR_BOT_ID/search?type=song_list&query=")
                .append(keyword).toString();
        // Song results come back as an OfflineAudioListBean and share the media-list path, so
        // their paging URLs become ids.
        requestMediaList(callback, true, false, url);
    }

    @Override
    public void searchMusicList(CarRadioDataCallback<RenderAlbumListEntity> callback, String keyword) {
        String url = new StringBuilder()
                .append(connected ? "localDcs://search_music_list#" : "dueros://YOUR_BOT_ID/search?type=sheet_list&query=")
                .append(keyword).toString();
        // Sheet search results are album-shaped and go through resolveSearchedMusicList.
        ApiRequest<RenderAlbumList, RenderAlbumListEntity> albumRequest = new ApiRequestBuilder<RenderAlbumList, RenderAlbumListEntity>(
                url).setCallback(callback).setConverter(data -> resolveSearchedMusicList(data)).build();
        DcsRequestHelper.getInstance().startRequest(albumRequest, true, false);
    }

    @Override
    public void searchSinger(CarRadioDataCallback<RenderCategoryListEntity> callback,
                             String keyword) {
        String url = new StringBuilder()
                .append(connected ? "localDcs://search_singer#" : "dueros://YOUR_BOT_ID/search?type=singer_list&query=")
                .append(keyword).toString();
        // Singer search results are category-shaped and go through resolveSearchedSingerList.
        ApiRequest<RenderCategoryListEntity, RenderCategoryListEntity> categoryRequest = new ApiRequestBuilder<RenderCategoryListEntity, RenderCategoryListEntity>(
                url).setCallback(callback).setConverter(data -> resolveSearchedSingerList(data)).build();
        DcsRequestHelper.getInstance().startRequest(categoryRequest, true, false);
    }

    @Override
    public void toggleFavorite(CarRadioDataCallback<Boolean> callback, PlayItem playItem) {
        // The whole upload is started from a background thread. onStart reaches the caller only
        // through the upload callback's onStart.
        ThreadUtils.runOnBackground(() -> uploadFavoriteStatus(playItem, callback));
    }
}
