package com.baidu.media.repository.album;

import com.baidu.media.base.Result;
import com.baidu.media.bean.dto.AudioAlbumList;
import com.baidu.media.bean.dto.AudioCategoryBean;
import com.baidu.media.bean.dto.AudioProgramDetail;
import com.baidu.media.bean.dto.AudioProgramList;

import java.util.List;

/**
 * Audio albums of the older pages: categories, the album lists (recently played, recommended,
 * subscribed, of a category), an album's programs and one program; calls block and run off the
 * main thread.
 */
public interface AlbumRepository {
    Result<List<AudioCategoryBean>> getAudioCategories();

    /** The audio albums played recently. */
    Result<AudioAlbumList> getAudioAlbumList();

    Result<AudioAlbumList> getRecommendAlbums();

    Result<AudioAlbumList> getSubscribedAlbums();

    Result<AudioAlbumList> getCategoryAlbums(String categoryId, String categoryName);

    Result<AudioProgramList> getProgramList(String albumId, int pageSize, int page);

    Result<AudioProgramDetail> getProgramDetail(String id, String albumId, String offset);
}
