/*
 * Loads search results for one keyword from ShortVideoApi as a paging source keyed by page number,
 * starting at page 1. Each load runs on the IO dispatcher, and any exception becomes an error
 * result.
 */
package com.baidu.car.radio.video.search

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.baidu.car.radio.sdk.base.log.Logger
import com.baidu.car.radio.sdk.video.ShortVideo
import com.baidu.car.radio.sdk.video.ShortVideoApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchVideoSource(private val keyword: String) : PagingSource<Int, ShortVideo>() {

    override fun getRefreshKey(state: PagingState<Int, ShortVideo>): Int? {
        // Takes the page nearest the anchor and derives its key from a neighbour. A prevKey of 2
        // gives 3; with no prevKey, a nextKey of 4 gives 3.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let {
                it.prevKey?.plus(1) ?: it.nextKey?.minus(1)
            }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ShortVideo> {
        // Start refresh at page 1 if undefined.
        return try {

            withContext(Dispatchers.IO) {
                val p = params.key ?: 1
                val result = ShortVideoApi.search(keyword, p)
                // An empty page ends paging. A null result or null data instead throws at the
                // assertion below, and the catch turns that into LoadResult.Error.
                val nextKey = if (result?.data?.isEmpty() == true) {
                    null
                } else {
                    p + 1
                }
                Logger.info(TAG, "load:p#$p, size:${result?.data?.size}, next:p#$nextKey")
                LoadResult.Page(result?.data!!, null, nextKey)
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    companion object {
        private const val TAG = "SearchVideoSource"

    }
}
