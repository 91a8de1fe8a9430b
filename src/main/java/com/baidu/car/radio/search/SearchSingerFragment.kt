/*
 * Shows singer search results for one keyword as a card list built on CardStyleFragment.
 * newInstance puts the keyword into the arguments, onCreate reads it back, and loadData first
 * observes the view model's music-category result and then calls reload to start searchSinger.
 * onCategoryResult turns each category entity into a MusicSelectionState row in albumItems, either
 * replacing or appending, and records nextPageUrl for refreshData. shouldInterceptPlay takes over
 * every play request on a row and either starts the row's list or toggles play and pause of what
 * is already playing.
 */
package com.baidu.car.radio.search

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.util.Log
import androidx.lifecycle.LiveData
import com.baidu.car.radio.R
import com.baidu.car.radio.adapter.ItemWrapper
import com.baidu.car.radio.music.selection.MusicSelectionState
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback
import com.baidu.car.radio.sdk.core.api.CarRadioSdk
import com.baidu.car.radio.sdk.core.bean.MediaListEntity
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity
import com.baidu.car.radio.sdk.player.playmanager.PlayManager
import com.baidu.car.radio.util.PlaybackBindings

class SearchSingerFragment : CardStyleFragment() {

    companion object {
        /**
         * The keyword is stored under "key", the same key onCreate reads, so the two must stay in
         * step.
         */
        @JvmStatic
        fun newInstance(keyWord: String): SearchSingerFragment {
            val fragment = SearchSingerFragment()
            val args = Bundle()
            args.putString("key", keyWord)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onCreate and sent to searchSinger by reload.
     */
    private var keyword: String = ""

    override fun isIndexVisible(): Boolean {
        return false
    }

    override fun getResult(): LiveData<ItemWrapper<RenderAlbumListEntity>> {
        return viewModel.searchAlbumLiveData
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun getQuery(): String {
        return getString(R.string.str_search_not_result)
    }

    override fun getListType(): Int {
        return 6
    }

    override fun getCoverSize(): Int {
        return R.mipmap.cover_default_music_long
    }

    override fun handleBackPressed(): Boolean {
        return false
    }

    override fun buildSuggestion(src: String): CharSequence {
        return highLightTextHelper.highlight(src)
    }

    override fun onItemClick(bean: MusicSelectionState) {
        SingerActivity.start(context, bean.categoryTitle, bean.id, bean.keyword)
    }

    /**
     * Fetches the page whose URL onCategoryResult saved last.
     */
    override fun refreshData() {
        viewModel.loadMusicCategory(nextPageUrl)
    }

    /**
     * isLoadMoreEnabled returns false, so paging goes only through refreshData.
     */
    override fun loadMoreData() {
    }

    override fun reload() {
        viewModel.searchSinger(keyword)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is missing, toString on the null result gives the text "null", which
        // then becomes the search keyword.
        keyword = arguments?.getString("key").toString()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Any change to the global search cache redraws every row without touching albumItems, and
        // the map passed in is ignored.
        GlobalSearchActivity.getCacheObservable().observe(viewLifecycleOwner, this::onSearchChanged)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun onSearchChanged(map: HashMap<*, *>) {
        getAdapter()?.notifyDataSetChanged()
    }

    private fun onCategoryResult(wrapper: ItemWrapper<*>) {
        // 同一结果只处理一次
        if (wrapper.selected) return
        // LiveData hands its latest value to each new observer, and this mark keeps such a repeat
        // from appending the same rows again.
        wrapper.selected = true
        val result = wrapper.value as RenderCategoryListEntity
        finishRefresh()
        // A null or empty next-page URL ends paging. Otherwise the URL is kept, and refreshData
        // uses it to fetch the following page.
        if (TextUtils.isEmpty(result.getNextPageUrl())) {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            binding.refreshLayout.finishLoadMore()
            nextPageUrl = result.getNextPageUrl()
        }
        val items = ArrayList<MusicSelectionState>()
        for (entity in result.getCategoryList()) {
            val item = MusicSelectionState()
            item.categoryTitle = entity.getTitle()
            // subtitle holds the cover URL and keyword the album id, which onItemClick passes on.
            item.title = entity.getTitle()
            item.id = entity.getId()
            item.subtitle = entity.getCoverUrl()
            item.keyword = entity.getAlbumId() ?: ""
            item.module = result.getModule()
            items.add(item)
        }
        // With "REPLACE", a result of 5 entities leaves exactly 5 rows. Any other behavior appends
        // them, so 10 existing rows become 15.
        if (result.getBehavior() == "REPLACE") {
            albumItems.clear()
        }
        albumItems.addAll(items)
        getAdapter()!!.notifyDataSetChanged()
    }

    /**
     * Every branch returns true, so the caller's own play handling never runs for these rows.
     */
    override fun shouldInterceptPlay(mediaListEntity: MediaListEntity, position: Int): Boolean {
        val count = mediaListEntity.getPlayItems().size
        return when {
            count == 0 -> {
                PlaybackController.getInstance().play("播放列表为空")
                true
            }
            else -> {
                val playing = PlayManager.getInstance().getCurrentItem()
                // position indexes albumItems, and the row's keyword (the album id) picks that
                // album's cached list from the global search results.
                val item = albumItems!![position] as MusicSelectionState
                val list = GlobalSearchActivity.getResultCache()?.get(item.keyword)
                val key = PlaybackBindings.sourceKey.get()
                // A new list starts only when nothing is playing or the module (compared ignoring
                // case) or mapping key differ, and the cached list does not hold the current
                // source key. For example, a playing item with module "music" and key "A" matches
                // an entity with "MUSIC" and "A", so that case goes to the toggle branch instead.
                if ((playing == null || (!mediaListEntity.getModule()
                        .equals(
                            playing.getModule(),
                            ignoreCase = true
                        ) || mediaListEntity.getMappingKey() != playing.getMappingKey())) &&
                    (list == null || !list.contains(key))
                ) { // 需要播放新的列表
                    // Playback starts at index 0 whatever row position was tapped.
                    CarRadioSdk.getMediaHelper()
                        .playMediaList(
                            mediaListEntity, 0, false, true,
                            PlayCallback()
                        )
                } else if (mediaListEntity.getModule()
                        .equals(playing?.getModule(), ignoreCase = true) &&
                    mediaListEntity.getMappingKey() == playing?.getMappingKey() ||
                    list?.contains(key) == true
                ) { // 当前列表已在播放，切换播放与暂停
                    // With nothing playing, or a paused item, this resumes through play().
                    if (playing?.getPlayStatus()?.isPlaying() == true) {
                        CarRadioSdk.getMediaHelper().pause()
                    } else {
                        CarRadioSdk.getMediaHelper().play()
                    }
                }
                true
            }
        }
    }

    override fun loadData() {
        // The observer is registered before reload, so the search result has somewhere to arrive.
        viewModel.getMusicCategoryResult().observe(viewLifecycleOwner, this::onCategoryResult)
        reload()
    }

    /**
     * Passed to playMediaList, where each callback writes a debug log line and nothing more.
     */
    class PlayCallback : CarRadioDataCallback<Any> {
        override fun onFailed(code: Int, msg: String?) {
            Log.d("BaseMediaBinding", "onFailed() called with: code = $code, msg = $msg")
        }
        override fun onStart() {
            Log.d("BaseMediaBinding", "onStart() called")
        }
        override fun onSuccess(data: Any?) {
            Log.d("BaseMediaBinding", "onSuccess() called with: data = $data")
        }
    }
}
