/*
 * Holds the state for a short-video search screen: a paging flow for the latest keyword, the list
 * of recent keywords read through KeywordDao, and page-number and count values that callers set.
 * The DAO reads and writes run in viewModelScope on the IO dispatcher. Those coroutines publish
 * through postValue, so observers get the values on the main thread. Each search builds a new
 * Pager, caches its flow in viewModelScope and exposes it as currentPagingFlow.
 */
package com.baidu.car.radio.video.search

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.baidu.car.radio.sdk.base.app.AppContextHolder
import com.baidu.car.radio.sdk.base.log.Logger
import com.baidu.car.radio.sdk.video.ShortVideo
import com.baidu.car.radio.video.search.db.Keyword
import com.baidu.car.radio.video.search.db.KeywordDao
import com.baidu.car.radio.video.search.db.KeywordDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import java.util.ArrayList

class ShortVideoSearchViewModel : ViewModel() {
    private val pageNumberData = MutableLiveData<Int>()
    private val pageNumber: LiveData<Int> = pageNumberData
    private var latestPagingFlow: Flow<PagingData<ShortVideo>>? = null
    /**
     * This initializer runs while latestPagingFlow is still null, so the flow stays null until
     * search is first called.
     */
    var currentPagingFlow: Flow<PagingData<ShortVideo>>? = latestPagingFlow
        private set
    private val historyData = MutableLiveData<List<String>>()
    private val history: LiveData<List<String>> = historyData
    private val keywordData = MutableLiveData<String>()
    private val keyword: LiveData<String> = keywordData
    private val countData = MutableLiveData<Int>()

    private val keywordDao: KeywordDao =
        KeywordDatabase.getInstance(AppContextHolder.getInstance().getContext())
            .keywordDao()


    fun getPageNumber(): LiveData<Int> {
        return pageNumber
    }

    fun getHistory(): LiveData<List<String>> {
        return history
    }


    fun search(keyword: String): Flow<PagingData<ShortVideo>> {
        Logger.debug(TAG, "search() called with: keyword = [$keyword]")
        // Each call creates a new Pager that loads pages of 20, with a factory that builds a
        // SearchVideoSource for this keyword. cachedIn keeps the loaded pages in viewModelScope,
        // so a collector that subscribes again reuses them instead of reloading.
        val flow = Pager(
            PagingConfig(
                // Configure how data is loaded by passing additional properties to
                // PagingConfig, such as prefetchDistance.
                pageSize = 20
            )
        ) {
            SearchVideoSource(keyword)
        }.flow.cachedIn(viewModelScope)
        // Both fields end up pointing at the newest flow, so a later read of currentPagingFlow
        // returns the flow from the most recent search.
        latestPagingFlow = flow
        currentPagingFlow = flow
        return flow
    }

    fun getKeyword(): LiveData<String> {
        return keyword
    }

    fun getCount(): LiveData<Int> {
        return countData
    }

    fun loadKeywords() {
        val scope = viewModelScope
        scope.launch (Dispatchers.IO){
            val arrayList = ArrayList<String>()
            // Copies the keyword strings from recentKeywords in the order the DAO returns them.
            // postValue is required because this runs off the main thread.
            keywordDao.recentKeywords.forEach {
                arrayList.add(it.keyword)
            }
            historyData.postValue(arrayList)
        }
    }

    fun setCount(count: Int) {
        countData.postValue(count)
    }

    companion object {
        private const val TAG = "ShortVideoSearchViewModel"
    }


    fun insertKeyword(keyword: String) {
        // A keyword made only of spaces passes this check and is stored as an empty string once
        // trimmed.
        if (TextUtils.isEmpty(keyword)) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // History is not reloaded after the insert, so the new keyword appears only after
            // loadKeywords runs.
            keywordDao.insert(Keyword(keyword.trim(), System.currentTimeMillis()))
        }
    }

    fun clearSearchHistory() {
        viewModelScope.launch(Dispatchers.IO) {
            keywordDao.clearAll()
            // Posts an empty list directly instead of reading the DAO again.
            historyData.postValue(listOf<String>())
        }
    }

    fun deleteKeyword(keyword: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The string is deleted exactly as passed, without the trim that insertKeyword
            // applies. The list is then read again so that history reflects the removal.
            keywordDao.deleteKeyword(keyword)
            val arrayList = ArrayList<String>()
            keywordDao.recentKeywords.forEach {
                arrayList.add(it.keyword)
            }
            historyData.postValue(arrayList)
        }
    }

    fun setPageNumber(pageNumber: Int) {
        // If this is called twice before the main thread runs, observers see only the later value.
        pageNumberData.postValue(pageNumber)
    }
}
