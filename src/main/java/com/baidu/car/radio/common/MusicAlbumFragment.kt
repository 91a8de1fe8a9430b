/*
 * Shows albums or rank categories as a five-column grid of selectable cards, with empty, loading
 * and error states driven by one observable load state. newInstance stores type, url and index as
 * arguments, onCreate reads them back, and onViewCreated calls bindViews before loadData so the
 * adapter and refresh layout exist before any data arrives. Types 1 and 2 page through
 * MusicListViewModel, whose album list, removal result and load state feed back into albumItems.
 * Other types build cards once from MusicRankViewModel.categories. Edit mode marks items through
 * their selectable flag, and selectAll sends those ids for removal.
 */
package com.baidu.car.radio.common

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.car.radio.R
import com.baidu.car.radio.adapter.ItemWrapper
import com.baidu.car.radio.adapter.binding.BaseBindingHolder
import com.baidu.car.radio.common.business.status.LoadState
import com.baidu.car.radio.databinding.FragmentMusicListBinding
import com.baidu.car.radio.databinding.PlayerControlBinding
import com.baidu.car.radio.databinding.PlayerCoverBinding
import com.baidu.car.radio.music.adapter.item.AlbumItemViewHolder
import com.baidu.car.radio.music.adapter.item.MediaItemViewHolder
import com.baidu.car.radio.music.favorite.BaseMyMediaFragment
import com.baidu.car.radio.music.favorite.ItemCountProvider
import com.baidu.car.radio.music.favorite.PageSelectionListener
import com.baidu.car.radio.music.rank.MusicRankActivity
import com.baidu.car.radio.music.rank.MusicRankViewModel
import com.baidu.car.radio.music.selection.MusicSelectionState
import com.baidu.car.radio.music.selection.SelectionState
import com.baidu.car.radio.music.viewmodel.MusicListViewModel
import com.baidu.car.radio.sdk.base.executor.ThreadUtils
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager
import com.baidu.car.radio.vts.core.VtsHub
import com.baidu.car.radio.vts.helper.VtsViewUtils
import com.baidu.car.radio.common.ui.utils.ResourceUtils

/**
 * Registers itself as an observer of its own lifecycle in onCreate, so checkEditMode runs on every
 * resume.
 */
class MusicAlbumFragment : BaseMyMediaFragment(), LifecycleObserver {

    /**
     * Stays -1 until onCreate reads it. It chooses the loading path and the empty texts, and is
     * passed on to AlbumItemViewHolder and removeAlbums.
     */
    private var type = -1
    private var url: String = ""
    /**
     * Position in MusicRankViewModel.categories; only read on the rank path of loadData.
     */
    private var index: Int = -1

    private var isLocalMode = false

    /**
     * Empty means no further page. It is replaced by each loaded entity and decides both load-more
     * and the no-more-data flag.
     */
    private var nextPageUrl: String = ""
    /**
     * The same list object is handed to AlbumAdapter, so every change here must be followed by
     * notifyDataSetChanged for the grid to match.
     */
    private val albumItems = arrayListOf<SelectionState>()

    private lateinit var binding: FragmentMusicListBinding

    private var adapter: AlbumAdapter? = null

    private val viewModel by viewModels<MusicListViewModel> {
        MusicListViewModel.ViewModelFactory()
    }

    /**
     * Bound to the layout in bindViews; setting it switches between the grid and the loading,
     * empty or error views.
     */
    private val loadState = ObservableField(LoadState.NONE)

    fun bindViews() {
        binding.setLoadState(loadState)
        binding.recyclerView.run {
            //绑定列表
            layoutManager = GridLayoutManager(this@MusicAlbumFragment.context, 5)
            // Built with the no-argument constructor, so the bottom spacing falls back to 80
            // pixels.
            addItemDecoration(GridSpacingDecoration())
            // The adapter keeps this list reference, not a snapshot, so later clear and addAll
            // calls on albumItems are what it shows.
            this@MusicAlbumFragment.adapter = AlbumAdapter(this@MusicAlbumFragment.context, albumItems)
            this.adapter = this@MusicAlbumFragment.adapter
        }
        binding.refreshLayout.run {
            setOnRefreshListener {
                // Type 3 ends the refresh at once without requesting anything.
                if (type == 3) {
                    finishRefresh(3)
                    return@setOnRefreshListener
                }
                loadAlbums(url, true)
            }
            setOnLoadMoreListener {
                // Only asks for another page when the last response gave a next page URL.
                if (nextPageUrl.isNotEmpty()) {
                    loadAlbums(nextPageUrl, false)
                }
            }
            setEnableRefresh(false)
        }
        VtsViewUtils.registerScrollListener(binding.recyclerView)
        VtsViewUtils.speakScrollCommands(binding.recyclerView, 1)
    }

    private fun resetRefreshState() {
        binding.refreshLayout.resetNoMoreData()
    }

    fun loadData() {
        // types 1 (own lists) and 2 (collected lists) are loaded through the view model
        if (type == 1 || type == 2) {
            // Observers are tied to viewLifecycleOwner so they stop with the view; the load is
            // started only after all three are attached.
            viewModel.albumList.observe(viewLifecycleOwner, { loadAlbumFinish(it) })
            viewModel.removeResult.observe(viewLifecycleOwner, { removeAlbumResult(it) })
            viewModel.loadState.observe(viewLifecycleOwner, { loadStateChanged(it) })
            binding.loadError.iconView.setOnClickListener { onRefreshClicked(it) }
            loadAlbums(url, true)
        } else {
            // Inside MusicRankActivity with no cached categories, the activity closes and a new
            // rank activity is started instead of showing an empty grid.
            if (activity is MusicRankActivity) {
                if (MusicRankViewModel.categories.isNullOrEmpty()) {
                    activity?.finish()
                    BaseDetailActivity.startActivity(
                        context,
                        MusicRankActivity::class.java,
                        ResourceUtils.getString(R.string.music_rank),
                    )
                    return
                }
            }
            val entity = MusicRankViewModel.categories
            if (entity.isNullOrEmpty()) {
                loadState.set(LoadState.EMPTY)
                return
            }
            // index must be within categories; it comes unchecked from the arguments.
            val value = entity[index]
            // Shows empty only when the category has no entries and nothing is already displayed.
            if (value?.categoryList.isNullOrEmpty() && albumItems.isEmpty()) {
                loadState.set(LoadState.EMPTY)
                return
            }
            val uis = value?.categoryList.orEmpty().map { category ->
                MusicSelectionState().apply {
                    // Type 4 makes the adapter use the rank-card layout and MediaItemViewHolder.
                    type = 4
                    // The rank card shows subtitle and opens its list with title as the id.
                    title = category.id
                    subtitle = category.title
                    coverUrl = category.coverUrl
                    id = category.id
                    url = category.linkUrl
                    sourceId = category.id
                    label = "MUSIC"
                }
            }
            albumItems.clear()
            albumItems.addAll(uis)
            adapter?.notifyDataSetChanged()
            loadState.set(LoadState.FINISH)
            // The no-more-data flag is reset 100 ms later on the refresh layout's queue, not
            // inline.
            binding.refreshLayout.postDelayed({ resetRefreshState() }, 100)
        }
    }

    /**
     * The wrapper's selected flag marks a result as handled, so a second delivery of the same
     * LiveData value returns at once. On success every item whose selectable flag is true is
     * removed. If that empties the list, edit mode ends when there is no next page; otherwise the
     * next page is loaded as a refresh.
     */
    private fun removeAlbumResult(result: ItemWrapper<*>) {
        if (result.selected) {
            return
        }
        val succeed = result.value as Boolean
        result.selected = true
        // Stops anything already playing before the result string is played.
        PlaybackController.getInstance().release()
        if (succeed) {
            val selectedIds = albumItems.filter { it.selectable }
            //移除已经删除的条目
            selectedIds.forEach {
                albumItems.remove(it)
            }
            adapter?.notifyDataSetChanged()
            PlaybackController.getInstance().play(getString(R.string.deleting_succeed))
            //全部删除
            if (albumItems.isEmpty()) {
                if (nextPageUrl.isEmpty()) {
                    loadState.set(LoadState.EMPTY)
                    editing = false
                    contentListener?.isEditEnable(editing)
                } else {
                    loadAlbums(nextPageUrl, true)
                }
            }
        } else {
            // Failure plays a different string depending on whether the network is connected.
            PlaybackController.getInstance().play(
                getString(if (NetStateManager.getInstance().isConnected) R.string.deleting_failed else R.string.deleting_failed_because_net)
            )
        }
    }

    /**
     * Ends both the refresh and load-more indicators before looking at the data, so they stop even
     * when the page is empty.
     */
    private fun loadAlbumFinish(entity: RenderAlbumListEntity) {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        nextPageUrl = entity.nextPageUrl ?: ""
        binding.refreshLayout.setNoMoreData(nextPageUrl.isEmpty())
        // Empty is shown, after 100 ms, only when the response and the current list are both
        // empty; a later empty page leaves the grid as it is.
        if (entity.albumList.isNullOrEmpty() && albumItems.isEmpty()) {
            ThreadUtils.postDelayed({ showEmpty() }, 100)
            return
        }
        val uis = entity.albumList.orEmpty().map { album ->
            MusicSelectionState().apply {
                type = 2
                title = album.title
                coverUrl = album.coverUrl
                id = album.id
                url = album.url
                sourceId = album.id
                label = entity.module
            }
        }

        // REPLACE drops the old items first; any other behavior appends. With 10 items shown and a
        // 10-album page, REPLACE leaves 10 and anything else leaves 20.
        if (entity.behavior == "REPLACE") {
            albumItems.clear()
        }
        albumItems.addAll(uis)
        adapter?.notifyDataSetChanged()
        // Editing is only offered when a listener is attached and the fragment is visible.
        if (contentListener != null && isVisible) {
            editing = true
            contentListener?.isEditEnable(editing)
        }
    }

    /**
     * First-page refreshes and later pages both go through loadFavoriteAlbum; refresh is true for
     * the first.
     */
    private fun loadAlbums(url: String, refresh: Boolean) {
        viewModel.loadFavoriteAlbum(url, refresh)
    }

    private fun showEmpty() {
        loadState.set(LoadState.EMPTY)
    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int, url: String, index: Int): MusicAlbumFragment {
            val arguments = Bundle()
            arguments.putInt("type", type)
            arguments.putString("url", url)
            arguments.putInt("index", index)
            val fragment = MusicAlbumFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    private fun loadStateChanged(state: LoadState) {
        // While items are shown, only FINISH updates the view, so LOADING or EMPTY for a later
        // page does not hide the grid.
        if (albumItems.isEmpty() || state == LoadState.FINISH) {
            loadState.set(state)
        }
        if (state != LoadState.LOADING) {
            // ERROR ends the indicators as failed and is always shown, even over existing items.
            if (state == LoadState.ERROR) {
                binding.refreshLayout.finishRefresh(false)
                binding.refreshLayout.finishLoadMore(false)
                loadState.set(state)
            } else {
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
            }
        }
        if (state == LoadState.EMPTY || state == LoadState.ERROR || state == LoadState.LOADING) {
            // LOADING with items already shown returns here, keeping edit mode and skipping the
            // report below.
            if (state == LoadState.LOADING && albumItems.isNotEmpty()) {
                return
            }
            editing = false
        }
        VtsHub.getInstance().requestReportOnMain()
    }

    /**
     * Removes the checked items rather than selecting them. With none checked it only plays the
     * not-selected string.
     */
    override fun selectAll() {
        PlaybackController.getInstance().release()
        val selectedIds = albumItems.filter { it.selectable }
        if (selectedIds.isEmpty()) {
            PlaybackController.getInstance().play(getString(R.string.str_not_selected))
        } else {
            PlaybackController.getInstance().stop()
            // flatMap over one-element lists gives the plain list of ids, in list order.
            val collectedIds = selectedIds.flatMap { flatItem -> listOf(flatItem.id) }
            viewModel.removeAlbums(type, collectedIds.toTypedArray())
        }
    }


    override fun setEditMode(enable: Boolean) {
        adapter?.setEditMode(enable)
    }

    /**
     * Clears every checked flag but does not notify the adapter, so cards refresh on their next
     * bind.
     */
    override fun resetEdit() {
        albumItems.forEach {
            it.selectable = false
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun checkEditMode() {
        contentListener?.isEditEnable(editing)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null assertions require the fragment to be created through newInstance or with
        // the same arguments.
        type = arguments?.getInt("type", -1)!!
        index = arguments?.getInt("index", -1)!!
        url = arguments?.getString("url", "")!!
        lifecycle.addObserver(this)
        isLocalMode = (type == 1)
                || (type == 2)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(
                context
            ), R.layout.fragment_music_list, container, false
        )
        // Empty-state texts depend on type; any type other than 1 or 2 gets one message with a
        // blank subtitle.
        when (type) {
            2 -> {
                binding.loadingView.setSubtitle(getString(R.string.music_collect_list_empty))
                binding.loadingView.setTitle(getString(R.string.music_collect_list_empty_subtitle))
            }
            1 -> {
                binding.loadingView.setSubtitle(getString(R.string.music_self_list_empty))
                binding.loadingView.setTitle(getString(R.string.music_self_list_empty_subtitle))
            }
            else -> {
                binding.loadingView.setSubtitle("")
                binding.loadingView.setTitle(getString(R.string.audio_one_click_empty))
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Editing is offered on resume only when there are items and a content listener exists.
        val enable = albumItems.isNotEmpty()
        if (contentListener != null) {
            editing = enable
            contentListener?.isEditEnable(editing)
        }
        VtsViewUtils.speakScrollCommands(binding.recyclerView, 1)
        VtsHub.getInstance().requestReportOnMain()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // bindViews must come first: loadData uses the adapter and refresh layout it sets up.
        bindViews()
        loadData()
    }

    /**
     * Inner so it can use the fragment's type, viewLifecycleOwner and selectAll.
     */
    inner class AlbumAdapter(
        private val context: Context,
        private val items: List<SelectionState>
    ) : RecyclerView.Adapter<BaseBindingHolder<*, *>>() {

        private var editMode = false

        override fun getItemViewType(position: Int): Int {
            // The item's own type is the view type: 4 for rank cards, 2 for albums.
            return getItem(position).type
        }

        private fun getItem(position: Int) = items[position]

        fun createItemHolder(parent: ViewGroup, viewType: Int): BaseBindingHolder<*, *> {
            // View type 4 gets the rank-card layout; every other value gets the album card with
            // click, count and remove callbacks.
            if (viewType == 4) {
                val binding: PlayerCoverBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.item_music_rank_card,
                    parent,
                    false
                )
                return MediaItemViewHolder(binding, viewLifecycleOwner)
            } else {
                val binding: PlayerControlBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.item_news_album_card,
                    parent,
                    false
                )
                val holder = AlbumItemViewHolder(
                    binding,
                    type,
                    viewLifecycleOwner
                )
                holder.run {
                    setOnItemClickListener { position, data ->
                        onItemClick(this@MusicAlbumFragment.type, position, data)
                    }
                    holder.setOnGetCheckItemCountListener(object : ItemCountProvider {
                        // Counts checked items again on each call, so the number tracks the
                        // current list.
                        override fun getItemCount() = items.filter { it.selectable }.size
                    })
                    holder.setOnRemoveClickListener(object : PageSelectionListener {
                        // Pressing remove on any card deletes all checked items, not just that
                        // card.
                        override fun onPageSelected(position: Int) {
                            this@MusicAlbumFragment.selectAll()
                        }
                    })
                    return this
                }
            }
        }

        private fun onItemClick(type: Int, position: Int, data: MusicSelectionState?) {
            // data must be non-null, as its type is asserted. The final flag is true only for type
            // 1.
            PureListActivity.startWithOptions(
                context, data?.label, data?.title, data?.id,
                data?.type!!, (type == 1)
            )
        }

        override fun getItemCount() = items.size

        fun bindItemHolder(holder: BaseBindingHolder<*, *>, position: Int) {
            if (holder is AlbumItemViewHolder) {
                // Edit mode is pushed into each album holder before binding, so rebinding
                // everything is what shows or hides the selection state.
                holder.setSelected(editMode)
            }
            holder.bind(getItem(position))
        }

        // RecyclerView
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingHolder<*, *> {
            return createItemHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: BaseBindingHolder<*, *>, position: Int) {
            bindItemHolder(holder, position)
        }

        fun setEditMode(editMode: Boolean) {
            this.editMode = editMode
            // Rebinds every item so bindItemHolder applies the new mode.
            notifyDataSetChanged()
        }
    }

    private fun onRefreshClicked(v: View) {
        // When offline, plays the network-error string and skips the reload.
        if (!NetStateManager.getInstance().isConnected) {
            PlaybackController.getInstance().play(getString(R.string.net_work_error))
            return
        }
        loadAlbums(url, true)
    }

    /**
     * Sets only a bottom gap, and only for items narrower than a full row; left, right and top
     * stay 0. In a five-span grid each one-span album gets a bottom gap of 80 pixels.
     */
    class GridSpacingDecoration : RecyclerView.ItemDecoration {
        private var spacing = -1

        constructor() : super()

        constructor(spacing: Int) : this() {
            this.spacing = spacing
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val itemPosition = parent.getChildAdapterPosition(view)
            // Holds the last adapter position, not the count, for the row comparison.
            val itemCount = parent.adapter!!.itemCount - 1
            val layoutManager = parent.layoutManager
            if (layoutManager is GridLayoutManager) {
                val spanSizeLookup = layoutManager.spanSizeLookup
                val spanCount = layoutManager.spanCount
                val spanSize = spanSizeLookup.getSpanSize(itemPosition)
                val spanIndex = spanSizeLookup.getSpanIndex(itemPosition, spanCount)
                val isLastRow = spanSizeLookup.getSpanGroupIndex(itemCount, spanCount) ==
                        spanSizeLookup.getSpanGroupIndex(itemPosition, spanCount)
                val positionIndex = spanIndex % 5
                outRect.left = 0
                outRect.right = 0
                // -1 marks an unset spacing; the default is filled in on the first call and kept
                // afterwards.
                if (this.spacing == -1) {
                    this.spacing = 80
                }
                // only items narrower than a full row get the bottom spacing
                if (spanSize < spanCount) {
                    outRect.top = 0
                    outRect.bottom = spacing
                } else {
                    outRect.top = 0
                    outRect.bottom = 0
                }
            }
        }
    }

}
