/*
 * Answers the older pages' album calls from the media server through the Ximalaya service that
 * RetrofitFactory builds. Each call turns the server's JSON objects or audio items into the page
 * beans, and copies the fetch's outcome into its own Result, which holds data only on success.
 * Category and album links and program items are looked up through DcsListFetcher, so a category's
 * albums, a program list or a program detail can be answered only when that link or item is known
 * there; an unknown one fails with ERROR_UNKNOWN. Program pages are cut out of the album's full
 * program list here.
 */
package com.baidu.media.repository.album;

import com.baidu.car.radio.sdk.core.bean.OfflineAudioListBean;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.unicast.XimalayaApi;
import com.baidu.media.base.Result;
import com.baidu.media.bean.dto.AudioAlbumList;
import com.baidu.media.bean.dto.AudioCategoryBean;
import com.baidu.media.bean.dto.AudioProgramDetail;
import com.baidu.media.bean.dto.AudioProgramList;
import com.baidu.media.data.DcsBeans;
import com.baidu.media.data.DcsListFetcher;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Audio albums through the media server (Ximalaya): categories, album lists, an album's programs
 * (one server page per page asked for, following the links the server gave) and a program's
 * details from the programs already loaded.
 */
public class AlbumRepositoryImpl implements AlbumRepository {
    /** An album, category or program not among those the server listed. */
    public static final int ERROR_UNKNOWN = 404;

    /**
     * A new service is created on every call; nothing here keeps it.
     */
    private XimalayaApi api() {
        return RetrofitFactory.createService("iov", XimalayaApi.class);
    }

    @Override
    public Result<List<AudioCategoryBean>> getAudioCategories() {
        Result<List<JsonObject>> categories = DcsListFetcher.fetchCategories(api().getCategoryList());
        // The result starts from the fetch's outcome, so a failed fetch returns its failure with
        // no data.
        Result<List<AudioCategoryBean>> result = new Result<List<AudioCategoryBean>>().merge(categories);
        if (!categories.isSucceed()) {
            return result;
        }
        List<AudioCategoryBean> beans = new ArrayList<>();
        for (JsonObject category : categories.getData()) {
            AudioCategoryBean bean = new AudioCategoryBean();
            // Each category object gives its id from "categoryId", its name from "title" and its
            // cover from its image.
            bean.setId(DcsListFetcher.string(category, "categoryId"));
            bean.setCategory(DcsListFetcher.string(category, "title"));
            bean.setCoverUrl(DcsListFetcher.image(category));
            beans.add(bean);
        }
        return result.setData(beans);
    }

    @Override
    public Result<AudioAlbumList> getAudioAlbumList() {
        return albums(DcsListFetcher.fetchAlbums(api().getHistoryList()));
    }

    @Override
    public Result<AudioAlbumList> getRecommendAlbums() {
        return albums(DcsListFetcher.fetchAlbums(api().recommendAlbums()));
    }

    @Override
    public Result<AudioAlbumList> getSubscribedAlbums() {
        return albums(DcsListFetcher.fetchAlbums(api().getSubscribeList()));
    }

    @Override
    public Result<AudioAlbumList> getCategoryAlbums(String categoryId, String categoryName) {
        // The category list is fetched only when the category's link is not known yet. The lookup
        // is then repeated, and a category that still has no link fails with ERROR_UNKNOWN.
        if (DcsListFetcher.findLink(categoryId) == null) {
            Result<List<JsonObject>> categories = DcsListFetcher.fetchCategories(api().getCategoryList());
            if (!categories.isSucceed()) {
                return new Result<AudioAlbumList>().merge(categories);
            }
        }
        String link = DcsListFetcher.findLink(categoryId);
        if (link == null) {
            return Result.failure(ERROR_UNKNOWN, "未找到该分类");
        }
        return albums(DcsListFetcher.fetchAlbums(
                RetrofitFactory.createService("iov", com.baidu.car.radio.sdk.net.http.dcs.DcsApi.class)
                        .getByUrl(link)));
    }

    private static Result<AudioAlbumList> albums(Result<List<JsonObject>> albums) {
        Result<AudioAlbumList> result = new Result<AudioAlbumList>().merge(albums);
        return albums.isSucceed() ? result.setData(DcsBeans.toAudioAlbumList(albums.getData())) : result;
    }

    /**
     * @param page 1 for the first page; the server decides how many programs a page holds
     */
    @Override
    public Result<AudioProgramList> getProgramList(String albumId, int pageSize, int page) {
        String link = DcsListFetcher.findLink(albumId);
        if (link == null) {
            return Result.failure(ERROR_UNKNOWN, "未找到该专辑");
        }
        Result<List<OfflineAudioListBean.AudioItems>> fetched = DcsListFetcher.fetchLink(link);
        Result<AudioProgramList> result = new Result<AudioProgramList>().merge(fetched);
        if (!fetched.isSucceed()) {
            return result;
        }
        List<OfflineAudioListBean.AudioItems> all = fetched.getData();
        int size = Math.max(1, pageSize);
        // The whole album is fetched and then sliced. With pageSize 20, page 3 and 45 programs:
        // size is 20, from is min(45, 40) = 40 and to is min(45, 60) = 45, which gives 5 programs,
        // marked not first and last. A page or size below 1 counts as 1. A page past the end gives
        // from = to = 45, an empty list marked last.
        int from = Math.min(all.size(), (Math.max(1, page) - 1) * size);
        int to = Math.min(all.size(), from + size);
        AudioProgramList programs = new AudioProgramList();
        // from + 1 is the position of the page's first program in the album, counted from 1; it is
        // 41 in the example above.
        programs.setList(DcsBeans.toPrograms(all.subList(from, to), albumId, from + 1));
        programs.setPage(Math.max(1, page));
        programs.setPsize(size);
        programs.setNumber(to - from);
        programs.setTotalTrack(all.size());
        programs.setIsFirstPage(from == 0);
        programs.setIsLastPage(to >= all.size());
        return result.setData(programs);
    }

    /**
     * @param offset the program's position in its album, counted from 1
     */
    @Override
    public Result<AudioProgramDetail> getProgramDetail(String id, String albumId, String offset) {
        OfflineAudioListBean.AudioItems item = DcsListFetcher.findItem(id);
        if (item == null) {
            return Result.failure(ERROR_UNKNOWN, "未找到该节目");
        }
        int episode;
        try {
            episode = Integer.parseInt(offset);
        } catch (NumberFormatException e) {
            // An offset that is not a number gives episode 0; albumId is only passed on.
            episode = 0;
        }
        return Result.success(DcsBeans.toProgramDetail(item, albumId, episode));
    }
}
