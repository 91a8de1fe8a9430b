/*
 * Shows one singer's songs as a column-style page with no covers and no load-more. newInstance
 * puts the singer id into the fragment's arguments, and onCreate reads it back and creates
 * MusicListViewModel. reload asks the view model for that singer's "MUSIC" list. getResult wraps
 * the view model's mediaList in a MediatorLiveData for the base class. Load states from the view
 * model go through handleState. onCreate must run before getResult, which reads viewModel3 with
 * !!.
 */
package com.baidu.car.radio.search

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModelProvider
import com.baidu.car.radio.R
import com.baidu.car.radio.adapter.ItemWrapper
import com.baidu.car.radio.common.business.status.LoadState
import com.baidu.car.radio.common.ui.utils.ResourceUtils
import com.baidu.car.radio.databinding.CategoryPageBindingBase
import com.baidu.car.radio.music.viewmodel.MusicListViewModel
import com.baidu.car.radio.sdk.core.bean.MediaListEntity
import com.baidu.car.radio.vts.core.VtsHub

/**
 * 歌手歌曲列表页
 */
class SingerSongFragment : ColumnStyleFragment() {

    /**
     * Set from the "id" argument in onCreate and passed to loadModuleList by reload.
     */
    private var singerId = ""
    /**
     * Created in onCreate; before then the safe calls do nothing, but getResult throws.
     */
    private var viewModel3: MusicListViewModel? = null

    /**
     * The suggestion text is returned as given, with no styling added.
     */
    override fun buildSuggestion(src: String): CharSequence = src

    companion object {

        /**
         * JvmStatic lets Java callers write SingerSongFragment.newInstance(...).
         */
        @JvmStatic
        fun newInstance(singerId: String?): SingerSongFragment {
            return SingerSongFragment().apply {
                arguments = Bundle().apply {
                    // Stored under "id", the same key onCreate reads back.
                    putString("id", singerId)
                }
            }
        }

        private fun handleState(fragment: SingerSongFragment, state: LoadState) {
            // 如果页面上已经有内容, 则不会显示任何其他的状态(除了FINISH状态)
            if (fragment.albumItems.isEmpty() || state == LoadState.FINISH) {
                fragment.loadState.set(state)
            }
            // The report is requested for every state, whether or not loadState changed.
            VtsHub.getInstance().requestReportOnMain()
        }

        private fun handleMediaList(
            fragment: SingerSongFragment,
            mediatorLiveData: MediatorLiveData<ItemWrapper<MediaListEntity>>,
            mediaListEntity: MediaListEntity
        ) {
            // A null or empty playItems sets EMPTY and publishes nothing, so the mediator keeps
            // its previous value.
            if (mediaListEntity.playItems.isNullOrEmpty()) {
                fragment.loadState.set(LoadState.EMPTY)
                return
            }
            mediatorLiveData.value = ItemWrapper(mediaListEntity)
        }
    }

    /**
     * The casts throw ClassCastException if either layout's parent does not supply
     * MarginLayoutParams; the integer resources are assigned directly as pixel values.
     */
    override fun onBindingReady(binding: CategoryPageBindingBase) {
        (binding.rootLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
            height = ResourceUtils.getInteger(R.integer.singer_song_clRoot_height)
            width = ResourceUtils.getInteger(R.integer.singer_song_clRoot_width)
            rightMargin = ResourceUtils.getInteger(R.integer.singer_song_clRoot_margin_right)
        }
        (binding.headerLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
            rightMargin =
                ResourceUtils.getInteger(R.integer.singer_song_llTitle_margin_right)
        }
    }

    override fun showCover(): Boolean {
        return false
    }

    override fun getListType(): Int {
        return -1
    }

    override fun refreshData() {
        // Results reach the page through viewModel3.mediaList, which the mediator from getResult
        // observes.
        viewModel3?.loadModuleList(nextPageUrl, false, false, "MUSIC")
    }

    override fun loadMoreData() {
        // 不需要加载更多
    }

    override fun reload() {
        // Uses the same flags and "MUSIC" type as refreshData, but keyed by singerId.
        viewModel3?.loadModuleList(singerId, false, false, "MUSIC")
    }

    override fun getResult(): LiveData<ItemWrapper<MediaListEntity>>? {
        // Each call builds a new mediator with its own source on mediaList.
        val mediatorLiveData = MediatorLiveData<ItemWrapper<MediaListEntity>>().apply {
            addSource(
                viewModel3!!.mediaList
            ) { mediaListEntity -> handleMediaList(this@SingerSongFragment, this, mediaListEntity) }
        }
        return mediatorLiveData
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun getQuery(): String {
        // This is the same string that onViewCreated puts into the no-data view.
        return getString(R.string.audio_one_click_empty)
    }

    override fun handleBackPressed(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        singerId = arguments?.getString("id").toString()
        // The view model is scoped to this fragment, so a fragment recreated after a configuration
        // change gets the same instance.
        viewModel3 =
            ViewModelProvider(this, MusicListViewModel.ViewModelFactory()).get(
                MusicListViewModel::class.java
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading more is off, to match isLoadMoreEnabled returning false.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.noDataBinding.setMessage(getString(R.string.audio_one_click_empty))
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed.
        viewModel3?.loadState?.apply {
            observe(viewLifecycleOwner) {
                handleState(this@SingerSongFragment, it)
            }
        }
        // Padding values are integer resources used as raw pixels.
        binding.root.setPadding(
            ResourceUtils.getInteger(R.integer.singer_song_root_padding_left),
            ResourceUtils.getInteger(R.integer.singer_song_root_padding_top),
            ResourceUtils.getInteger(R.integer.singer_song_root_padding_right),
            ResourceUtils.getInteger(R.integer.singer_song_root_padding_bottom)
        )
    }
}
