/*
 * Static mappers that each take server list items, or album JSON objects, and return new beans,
 * keeping nothing between calls. Pictures come from DcsListFetcher.coverOf or
 * DcsListFetcher.image, and string fields of album JSON come from DcsListFetcher.string. Durations
 * leave in three forms: seconds as a float string for MusicBean, whole seconds for programs, and
 * the unscaled value cast to int for album details and detail songs.
 */
package com.baidu.media.data;

import com.baidu.car.radio.sdk.core.bean.OfflineAudioListBean.AudioItems;
import com.baidu.media.bean.dto.AudioAlbumList;
import com.baidu.media.bean.dto.AudioProgramDetail;
import com.baidu.media.bean.dto.AudioProgramList;
import com.baidu.media.bean.dto.MusicAlbumDetailBean;
import com.baidu.media.bean.dto.MusicBean;
import com.baidu.media.bean.dto.qqmusic.detail.MusicBeanForDetail;
import com.baidu.media.bean.dto.qqmusic.home.RecMusicBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the media server's list items into the beans of the older pages. Songs carry title,
 * artist (first subtext) and album (second subtext); durations arrive in milliseconds.
 */
public final class DcsBeans {
    /**
     * Payment type of a free item. Any other non-null type marks the item VIP, while a null type
     * counts as free.
     */
    static final String PAY_FREE = "NONE";
    /** Play state code of an item that cannot be played. */
    public static final String PLAY_STATE_UNAVAILABLE = "2";

    /**
     * Only static methods are used, so no instance is ever made.
     */
    private DcsBeans() {
    }

    /**
     * Builds one MusicBean for the player, and its lyric id is the source id itself.
     */
    public static MusicBean toMusicBean(AudioItems item) {
        MusicBean bean = new MusicBean();
        bean.setId(item.getSourceId());
        bean.setLyricId(item.getSourceId());
        bean.setTitle(item.getTitle());
        bean.setArtist(item.getTitleSubtext1());
        bean.setAlbum(item.getTitleSubtext2());
        // In seconds: the mappers scale it to milliseconds.
        bean.setDuration(String.valueOf(item.getDuration() / 1000f));
        bean.setPic(DcsListFetcher.coverOf(item));
        // Trial items get a null full URL, which leaves only the trial URL to play.
        bean.setUrl(item.isTryResource() ? null : item.getUrl());
        bean.setTryUrl(item.getTry30sUrl());
        bean.setUrlHq(item.getUrlHq());
        bean.setUrlSq(item.getUrlSq());
        bean.setTryPlayable(item.isTryResource() ? 1 : 0);
        // For example, a payment type of "NONE" or null gives vip 0, and any other value gives 1.
        bean.setVip(item.getPaymentType() != null && !PAY_FREE.equals(item.getPaymentType()) ? 1 : 0);
        bean.setFavorite(item.isFavorited() ? 1 : 0);
        // Available items get code "0" and an empty message; all others get PLAY_STATE_UNAVAILABLE
        // and a fixed message.
        bean.setPlayStateCode(item.isResourceAvailable() ? "0" : PLAY_STATE_UNAVAILABLE);
        bean.setPlayStateMsg(item.isResourceAvailable() ? "" : "暂无版权");
        return bean;
    }

    /**
     * Unlike toMusicBean, this casts the duration straight to int with no scaling, keeps the play
     * URL for trial items too, and sets the flags as booleans. A null list throws
     * NullPointerException at the loop.
     */
    public static List<MusicAlbumDetailBean> toMusicAlbumDetails(List<AudioItems> items) {
        List<MusicAlbumDetailBean> beans = new ArrayList<>();
        for (AudioItems item : items) {
            MusicAlbumDetailBean bean = new MusicAlbumDetailBean();
            bean.setId(item.getSourceId());
            bean.setTitle(item.getTitle());
            bean.setSinger(item.getTitleSubtext1());
            bean.setAlbum(item.getTitleSubtext2());
            bean.setCoverUrl(DcsListFetcher.coverOf(item));
            bean.setDuration((int) item.getDuration());
            bean.setPlayUrl(item.getUrl());
            bean.setPlayable(item.isResourceAvailable());
            bean.setTryPlayable(item.isTryResource());
            bean.setVip(item.getPaymentType() != null && !PAY_FREE.equals(item.getPaymentType()));
            beans.add(bean);
        }
        return beans;
    }

    /**
     * Keeps only the id, the lyric id (the source id), title, singer and album, with no cover,
     * duration or URL.
     */
    public static List<RecMusicBean> toRecMusicBeans(List<AudioItems> items) {
        List<RecMusicBean> beans = new ArrayList<>();
        for (AudioItems item : items) {
            RecMusicBean bean = new RecMusicBean();
            bean.setId(item.getSourceId());
            bean.setLyricId(item.getSourceId());
            bean.setTitle(item.getTitle());
            bean.setSinger(item.getTitleSubtext1());
            bean.setAlbum(item.getTitleSubtext2());
            beans.add(bean);
        }
        return beans;
    }

    public static List<MusicBeanForDetail> toMusicBeansForDetail(List<AudioItems> items) {
        List<MusicBeanForDetail> beans = new ArrayList<>();
        for (AudioItems item : items) {
            MusicBeanForDetail bean = new MusicBeanForDetail();
            bean.setId(item.getSourceId());
            bean.setTitle(item.getTitle());
            // Both title and name take the item's title.
            bean.setName(item.getTitle());
            bean.setArtistName(item.getTitleSubtext1());
            bean.setAlbum(item.getTitleSubtext2());
            bean.setCoverUrl(DcsListFetcher.coverOf(item));
            // Cast to int without scaling, as in toMusicAlbumDetails.
            bean.setDuration((int) item.getDuration());
            beans.add(bean);
        }
        return beans;
    }

    /** Albums of an album list; the subscribe flag is the album's favourite state. */
    public static AudioAlbumList toAudioAlbumList(List<JsonObject> albums) {
        List<AudioAlbumList.ListBean> beans = new ArrayList<>();
        for (JsonObject album : albums) {
            AudioAlbumList.ListBean bean = new AudioAlbumList.ListBean();
            bean.setAlbumId(DcsListFetcher.string(album, "audioAlbumId"));
            bean.setName(DcsListFetcher.string(album, "title"));
            bean.setArtist(DcsListFetcher.string(album, "titleSubtext1"));
            bean.setCategory(DcsListFetcher.string(album, "titleSubtext2"));
            bean.setCoverUrl(DcsListFetcher.image(album));
            // Subscribed only when isFavorited is present, a JSON primitive and true; a missing
            // key or a JSON null gives 0.
            JsonElement favorited = album.get("isFavorited");
            bean.setIsSubscribe(favorited != null && favorited.isJsonPrimitive() && favorited.getAsBoolean() ? 1 : 0);
            beans.add(bean);
        }
        // The whole list is returned as one page, so 12 albums give number 12, psize 12 and page
        // 1.
        AudioAlbumList list = new AudioAlbumList();
        list.setList(beans);
        list.setNumber(beans.size());
        list.setPage(1);
        list.setPsize(beans.size());
        return list;
    }

    /** The programs of an album, numbered from the first one given. */
    public static List<AudioProgramList.ListBean> toPrograms(List<AudioItems> items, String albumId,
            int firstEpisode) {
        List<AudioProgramList.ListBean> beans = new ArrayList<>();
        for (AudioItems item : items) {
            AudioProgramList.ListBean bean = new AudioProgramList.ListBean();
            bean.setId(item.getSourceId());
            bean.setName(item.getTitle());
            bean.setArtist(item.getTitleSubtext1());
            bean.setAlbum(item.getTitleSubtext2());
            bean.setAlbumId(albumId);
            bean.setCoverUrl(DcsListFetcher.coverOf(item));
            // Scaled to whole seconds with the fraction dropped, so 90500 ms becomes 90.
            bean.setDuration((int) (item.getDuration() / 1000));
            // beans.size() is read before the add, so firstEpisode 21 with three items numbers
            // them 21, 22 and 23.
            bean.setEpisode(firstEpisode + beans.size());
            beans.add(bean);
        }
        return beans;
    }

    /**
     * The episode comes from the caller, not from the item, and the album name is the second
     * subtext.
     */
    public static AudioProgramDetail toProgramDetail(AudioItems item, String albumId, int episode) {
        AudioProgramDetail detail = new AudioProgramDetail();
        detail.setId(item.getSourceId());
        detail.setAlbumId(albumId);
        detail.setAlbumName(item.getTitleSubtext2());
        detail.setCoverUrl(DcsListFetcher.coverOf(item));
        detail.setUrl(item.getUrl());
        detail.setEpisode(episode);
        return detail;
    }
}
