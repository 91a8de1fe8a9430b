/*
 * Pages recommended short videos for a PagingSource, using integer page numbers that start at 1.
 * The first request also sends the vids list, later pages are fetched by page number alone on the
 * IO dispatcher, and loading stops once a page comes back empty. Any exception, including a
 * missing response, is logged and turned into LoadResult.Error.
 */
package com.baidu.car.radio.video.home

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.baidu.car.radio.sdk.base.log.Logger
import com.baidu.car.radio.sdk.video.ShortVideo
import com.baidu.car.radio.sdk.video.ShortVideoApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * vids is sent only with the page 1 request; the default empty list adds no extra arguments.
 */
class RecommendVideoSource(
    val vids: List<String> = emptyList()
) : PagingSource<Int, ShortVideo>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ShortVideo> {
        Logger.debug(
            TAG,
            "load() called with: params = $params"
        )

        try {
            return withContext(Dispatchers.IO) {
                // Start refresh at page 1 if undefined.
                val page = params.key ?: 1

                val response = if (page == 1) {
                    // 第一页同时携带vids列表参数
                    ShortVideoApi.getRecommendVideoList(page, *vids.toTypedArray())
                } else {
                    ShortVideoApi.getRecommendVideoList(page)
                }

                // An empty data list ends paging with a null nextKey; a null response or null data
                // does not match isEmpty() == true, so it gets page + 1 and then fails below.
                val nextKey =
                    if (response?.data?.isEmpty() == true) {
                        null
                    } else {
                        page + 1
                    }

                val dataList = response?.data
                Logger.info(
                    TAG,
                    "load:" +
                            "p#$page, " +
                            "size:${dataList?.size}, " +
                            "next:p#$nextKey"
                )
                // If response or data is null, the !! throws, and the catch turns that into
                // LoadResult.Error. prevKey is always null, so the list only pages forward.
                return@withContext LoadResult.Page(
                    data = response?.data!!,
                    prevKey = null,
                    nextKey = nextKey
                )
            }
        } catch (e: Exception) {
            Logger.error(
                TAG,
                "load: $e"
            )
            return LoadResult.Error(e)
        }
    }

    /**
     * Ignores the anchor position, so every refresh reloads from page 1 and again sends vids.
     */
    override fun getRefreshKey(state: PagingState<Int, ShortVideo>): Int? {
        Logger.debug(
            TAG,
            "getRefreshKey() called with: state = $state"
        )
        // Always refresh from the first page.
        return 1
    }

    companion object {
        private const val TAG = "RecommendVideoSource"
    }
}
