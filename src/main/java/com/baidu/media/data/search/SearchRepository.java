package com.baidu.media.data.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.core.bean.OfflineAudioListBean;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.search.SearchService;
import com.baidu.media.base.Result;
import com.baidu.media.bean.dto.AudioSearchBean;
import com.baidu.media.bean.dto.SearchSugResult;
import com.baidu.media.bean.search.SugMusicEntity;
import com.baidu.media.data.DcsListFetcher;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Search of the older search pages: the search history, kept on the device, and the songs or
 * audio found for a keyword by the media server's search. Calls block and run off the main
 * thread.
 */
public class SearchRepository {
    public static final String TYPE_SONG = "song";
    public static final String TYPE_AUDIO = "audio";
    private static final String PREFS = "media_search";
    private static final String KEY_HISTORY = "history";
    private static final Gson GSON = new Gson();

    private SharedPreferences prefs() {
        return AppContextHolder.getInstance().getContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The keywords searched, newest first; empty before the first search. */
    public Result<List<String>> getSearchHistory() {
        String json = prefs().getString(KEY_HISTORY, null);
        List<String> history = json == null ? null
                : GSON.<List<String>>fromJson(json, new TypeToken<List<String>>() { }.getType());
        return Result.success(history == null ? new ArrayList<String>() : history);
    }

    public Result<Object> updateSearchHistory(List<String> keys) {
        prefs().edit().putString(KEY_HISTORY,
                GSON.toJson(keys == null ? new ArrayList<String>() : keys)).apply();
        return Result.success(null);
    }

    /**
     * @param query the keyword searched for
     * @param display the keyword as shown (the server searches by query)
     * @param type {@link #TYPE_SONG} for songs, {@link #TYPE_AUDIO} for audio albums, each
     *             carrying its first programme to play
     */
    public Result<SearchSugResult> getSuggestions(String query, String display, String type) {
        SearchService service = RetrofitFactory.createService("iov", SearchService.class);
        SearchSugResult suggestions = new SearchSugResult();
        if (TYPE_AUDIO.equals(type)) {
            // The audio search answers with album cards (RenderAlbumList).
            Result<List<JsonObject>> albums = DcsListFetcher.fetchAlbums(service.searchUnicasts(query));
            Result<SearchSugResult> result = new Result<SearchSugResult>().merge(albums);
            if (!albums.isSucceed()) {
                return result;
            }
            List<AudioSearchBean> audios = new ArrayList<>();
            for (JsonObject album : albums.getData()) {
                AudioSearchBean bean = new AudioSearchBean();
                bean.setId(DcsListFetcher.string(album, "audioAlbumId"));
                bean.setAlbumId(bean.getId());
                bean.setTitle(DcsListFetcher.string(album, "title"));
                bean.setName(bean.getTitle());
                bean.setAlbum(bean.getTitle());
                bean.setArtist(DcsListFetcher.string(album, "titleSubtext1"));
                bean.setCoverUrl(DcsListFetcher.image(album));
                // The search page plays a result as one programme: the album's first.
                Result<List<OfflineAudioListBean.AudioItems>> programs =
                        DcsListFetcher.fetchLink(DcsListFetcher.string(album, "url"));
                if (programs.isSucceed() && !programs.getData().isEmpty()) {
                    OfflineAudioListBean.AudioItems first = programs.getData().get(0);
                    bean.setId(first.getSourceId());
                    bean.setName(first.getTitle());
                    bean.setUrl(first.getUrl());
                }
                audios.add(bean);
            }
            suggestions.setAudio(audios);
            return result.setData(suggestions);
        }
        Result<List<OfflineAudioListBean.AudioItems>> fetched = DcsListFetcher.fetch(service.searchSongs(query));
        Result<SearchSugResult> result = new Result<SearchSugResult>().merge(fetched);
        if (!fetched.isSucceed()) {
            return result;
        }
        List<SugMusicEntity> songs = new ArrayList<>();
        for (OfflineAudioListBean.AudioItems item : fetched.getData()) {
            SugMusicEntity song = new SugMusicEntity();
            song.setId(item.getSourceId());
            song.setTitle(item.getTitle());
            song.setSinger(item.getTitleSubtext1());
            song.setAlbumName(item.getTitleSubtext2());
            song.setCoverUrl(DcsListFetcher.coverOf(item));
            songs.add(song);
        }
        suggestions.setSong(songs);
        return result.setData(suggestions);
    }
}
