package com.baidu.media.data.loader;

import com.baidu.media.base.Result;
import com.baidu.media.bean.LoadMoreResultBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.bean.dto.AudioProgramList;
import com.baidu.media.bean.mapper.AudioBeanMapper;
import com.baidu.media.repository.album.AlbumRepository;
import com.baidu.media.repository.album.AlbumRepositoryImpl;

/**
 * Loads the page before or after a page of an audio album, for the "load more" edges of the
 * list pages. Only audio albums have pages; other lists are complete.
 */
class AudioPageLoader {
    static final String MSG_NO_MORE = "没有更多内容了";
    static final int DEFAULT_PAGE_SIZE = 20;

    private final AlbumRepository repository = new AlbumRepositoryImpl();

    /**
     * @param previous true for the page before, false for the page after
     * @return on success the page's items as a list of this type, numbered as its page
     */
    LoadMoreResultBean load(MediaPlayListType type, String albumId, int page, int pageSize,
            boolean lastPage, boolean previous) {
        LoadMoreResultBean bean = new LoadMoreResultBean();
        int target = previous ? page - 1 : page + 1;
        if (!MediaPlayListType.isAudio(type) || albumId == null || target < 1 || (!previous && lastPage)) {
            bean.setSuccess(false);
            bean.setResultMsg(MSG_NO_MORE);
            return bean;
        }
        int size = pageSize > 0 ? pageSize : DEFAULT_PAGE_SIZE;
        Result<AudioProgramList> result = repository.getProgramList(albumId, size, target);
        if (!result.isSucceed() || result.getData() == null) {
            bean.setSuccess(false);
            bean.setResultMsg(result.getErrorMsg() == null ? "加载失败" : result.getErrorMsg());
            return bean;
        }
        MediaList list = AudioBeanMapper.transform(result.getData().getList(), target, type);
        if (list == null || list.getList().isEmpty()) {
            bean.setSuccess(false);
            bean.setResultMsg(MSG_NO_MORE);
            return bean;
        }
        list.setAlbumId(albumId);
        list.setThisPage(target);
        list.setPerPageSize(size);
        list.setFirstPage(result.getData().isIsFirstPage());
        list.setLastPage(result.getData().isIsLastPage());
        bean.setSuccess(true);
        bean.setResultMsg("加载成功");
        bean.setList(list);
        return bean;
    }
}
