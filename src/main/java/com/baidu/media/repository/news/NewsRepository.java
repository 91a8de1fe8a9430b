package com.baidu.media.repository.news;

import com.baidu.media.base.Result;
import com.baidu.media.bean.dto.NewsBean;
import com.baidu.media.bean.dto.NewsDetailBean;

import java.util.List;

/**
 * News of the older pages; calls block and run off the main thread.
 */
public interface NewsRepository {
    Result<List<NewsBean>> getNewsList();

    Result<NewsDetailBean> getNewsDetail(String id);
}
