/*
 * Shows a media list in a two-column grid that MusicListViewModel fills page by page, and lets the
 * user select and delete rows in edit mode. newInstance packs the arguments that onCreate reads,
 * and onCreateView inflates the binding. onViewCreated then runs initView, which builds the
 * adapter, before bindViewModel, which attaches the observers and requests the first load. The
 * fragment's items list is the same object the inner MediaListAdapter reads, so each observer
 * edits it in place and then calls notifyDataSetChanged. Refresh and load-more go through
 * loadData, while deletion goes from selectAll through viewModel.removeFavorites to the
 * removeResult observer.
 */
package com.baidu.car.radio.common

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.car.radio.R
import com.baidu.car.radio.adapter.binding.BaseBindingHolder
import com.baidu.car.radio.common.business.status.LoadState
import com.baidu.car.radio.databinding.FragmentMusicListBinding
import com.baidu.car.radio.music.adapter.item.FavoriteItemViewHolder
import com.baidu.car.radio.music.favorite.BaseMyMediaFragment
import com.baidu.car.radio.music.selection.MusicSelectionState
import com.baidu.car.radio.music.selection.SelectionState
import com.baidu.car.radio.music.viewmodel.MusicListViewModel
import com.baidu.car.radio.news.holder.NewsMusicItemViewHolder
import com.baidu.car.radio.sdk.base.executor.ThreadUtils
import com.baidu.car.radio.sdk.base.log.Logger
import com.baidu.car.radio.sdk.base.app.playback.PlaybackCallback
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback
import com.baidu.car.radio.sdk.core.api.CarRadioSdk
import com.baidu.car.radio.sdk.core.bean.MediaListEntity
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager
import com.baidu.car.radio.sdk.net.patch.PlayItem
import com.baidu.car.radio.view.decoration.SpreadItemDecoration
import com.baidu.car.radio.vts.core.VtsHub
import com.baidu.car.radio.vts.helper.VtsViewUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

/**
 * Music list fragment, to list loaded music lists.
 */
class MediaListFragment : BaseMyMediaFragment() {

    /**
     * Set in onCreateView and used by every later step; as a lateinit, touching it before
     * onCreateView throws.
     */
    private lateinit var binding: FragmentMusicListBinding

    /**
     * Scoped to this fragment and built through MusicListViewModel.ViewModelFactory.
     */
    private val viewModel: MusicListViewModel by viewModels {
        MusicListViewModel.ViewModelFactory()
    }

    /**
     * Null until initView runs; calls on it go through ?. and do nothing before then.
     */
    private var adapter: MediaListAdapter? = null
    /**
     * The entity that a row click hands to playMediaList. Only a REPLACE result sets it; APPEND
     * and PREPEND merge into it.
     */
    private var mediaListEntity: MediaListEntity? = null
    private var forceRefresh = false
    /**
     * Rows on screen, passed by reference to the adapter. A row's selectable flag marks it as
     * chosen for deletion.
     */
    private val items = ArrayList<SelectionState>()
    private var type = 1
    private var id: String = ""
    /**
     * Page token that onLoadMore passes to loadData in place of the list id; empty means no
     * further page.
     */
    private var nextPage: String = ""
    private var moduleType = ""
    /**
     * Bound to the layout in initView; the loadState observer only writes it while there are no
     * rows or on FINISH.
     */
    private val loadState = ObservableField<LoadState>(LoadState.NONE)
    /**
     * -1 means no view type was given; bindViewModel then maps it to 1 for non-news rows.
     */
    private var viewType: Int = -1

    companion object {

        /**
         * Stores the four values under the keys that onCreate reads back; onCreate requires "id"
         * to be present.
         */
        @JvmStatic
        fun newInstance(
            id: String,
            moduleType: String,
            forceRefresh: Boolean,
            viewType: Int
        ): MediaListFragment {
            Log.d("MusicListFragment", "newInstance() called with: url = $id, moduleType = $moduleType")
            val fragment = MediaListFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putString("moduleType", moduleType)
            bundle.putBoolean("forceRefresh", forceRefresh)
            bundle.putInt("viewType", viewType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun selectAll() {
        // Only the rows flagged selectable are deleted. With none chosen, a prompt is spoken and
        // no dialog opens.
        val currentItems = items.filter { it.selectable }
        if (currentItems.isEmpty()) {
            PlaybackController.getInstance().play(getString(R.string.str_not_selected))
            return
        }
        // Confirm dialog whose text carries the number of chosen rows, e.g. 3 selected rows give a
        // count of 3.
        PlaybackController.getInstance().showConfirmDialog(
            getString(R.string.str_confirm_del, currentItems.size),
            getString(R.string.cancel),
            getString(R.string.delete),
            object : PlaybackCallback {
                override fun onSuccess() {
                }

                // The removal runs from onError, and onSuccess does nothing. It stops playback and
                // sends the ids of the rows captured when the dialog opened; the outcome arrives
                // in the removeResult observer.
                override fun onError() {
                    PlaybackController.getInstance().stop()
                    val removeIds = ArrayList<String>()
                    currentItems.forEach {
                        removeIds += it.id
                    }
                    viewModel.removeFavorites(removeIds.toTypedArray())
                }
            })
    }

    override fun setEditMode(editMode: Boolean) {
        adapter?.setEditMode(editMode)
    }

    /**
     * Clears only the selection flags; the adapter is not notified here, so rows rebind on the
     * next refresh.
     */
    override fun resetEdit() {
        items.forEach {
            it.selectable = false
        }
    }

    /**
     * Must run before bindViewModel, because the adapter and the refresh listeners are created
     * here.
     */
    fun initView() {
        binding.setLoadState(loadState)
        binding.recyclerView.layoutManager = GridLayoutManager(context, 2)
        adapter = MediaListAdapter(context, items, moduleType)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(SpreadItemDecoration())
        binding.refreshLayout.setEnableRefresh(true)
        // The favorite list gets its own empty-state texts; any other list gets a blank subtitle
        // and a generic title.
        if (id == CarRadioSdk.getMusicApi().myFavoriteMusicId) {
            binding.loadingView.setSubtitle(getString(R.string.str_not_favorite))
            binding.loadingView.setTitle(getString(R.string.str_not_favorite_subtitle))
        } else {
            binding.loadingView.setSubtitle("")
            binding.loadingView.setTitle(getString(R.string.audio_one_click_empty))
        }
        // MUSIC lists get refresh and load-more, NEWS lists only refresh. Any other module type
        // has refresh enabled but no listener set.
        if (moduleType == "MUSIC") {
            binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
            binding.refreshLayout.setOnLoadMoreListener(OnLoadMoreListener { onLoadMore(it) })
        } else if (moduleType == "NEWS") {
            binding.refreshLayout.setOnRefreshListener { onRefreshNews(it) }
        }
        VtsViewUtils.registerScrollListener(binding.recyclerView)
        VtsViewUtils.speakScrollCommands(binding.recyclerView, 1)
    }

    /**
     * Registers three observers tied to viewLifecycleOwner and the retry button, then requests the
     * first load with the forceRefresh flag from the arguments.
     */
    fun bindViewModel() {
        viewModel.mediaList.observe(viewLifecycleOwner, Observer<MediaListEntity> {
            // Both indicators are stopped, whichever gesture started the load.
            binding.refreshLayout.finishLoadMore()
            binding.refreshLayout.finishRefresh()
            nextPage = it.nextPage ?: ""
            // A missing or empty nextPage marks the last page; onLoadMore uses the same check.
            if (nextPage.isEmpty()) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
            // An empty page with no rows yet shows EMPTY after a 100 ms delay and returns, leaving
            // items and mediaListEntity unchanged. If rows already exist, an empty page is
            // processed below with zero new rows.
            if (it.playItems.isNullOrEmpty() && items.isEmpty()) {
                ThreadUtils.postDelayed({
                    loadState.set(LoadState.EMPTY)
                }, 100)
                return@Observer
            }
            val entity = it
            val selectionStates = it.playItems.orEmpty().map {

                // Writes the raw field onto the play item, so it can be -1 here.
                it.viewType = viewType

                // Picks the holder type used by createBindingHolder: NEWS gives 3; otherwise the
                // argument, or 1 when it is -1. For example, MUSIC with viewType -1 gives 1, and
                // with viewType 2 gives 2.
                MusicSelectionState().also { state ->
                    state.viewType = when (moduleType) {
                        "NEWS" -> {
                            3
                        }
                        else -> {
                            viewType.takeIf { viewType != -1 } ?: 1
                        }
                    }
                    state.itemTitle = it.title
                    state.label = it.subTitle1
                    state.title = it.title
                    state.id = it.id
                    state.ids = mutableListOf()
                    state.module = entity.module
                    state.mappingKey = entity.mappingKey
                    // The subtitle slot carries the cover URL.
                    state.subtitle = it.coverUrl
                    // ids collects badge tags: "VIP" when isVip is true, plus the source type name
                    // when it is non-null and not STD. A VIP item of a non-STD type X ends with
                    // ["VIP", "X"]; a plain STD item keeps an empty list.
                    it.isVip.takeIf { it }?.apply {
                        state.ids?.add("VIP")
                    }
                    it.audioSourceType.takeIf { it != null && it != PlayItem.AudioSourceType.STD }?.apply {
                        state.ids?.add(it.audioSourceType.name)
                    }
                }
            }
            // REPLACE resets both the rows and the entity. APPEND and PREPEND merge into the
            // entity and are skipped while no entity exists. An unknown behavior is only logged,
            // and the new states are still added below, in front for PREPEND.
            when (it.behavior) {
                "REPLACE" -> {
                    items.clear()
                    mediaListEntity = it
                }
                "APPEND" -> {
                    mediaListEntity?.appendList(it)
                }
                "PREPEND" -> {
                    mediaListEntity?.prependList(it)
                }
                else -> {
                    Logger.error("MusicListFragment", "receive data but behavior is unknown")
                }
            }
            // PREPEND inserts the new rows at index 0, everything else at the end. After REPLACE
            // has cleared the list, the end is index 0.
            items.addAll(if (entity.behavior == "PREPEND") 0 else items.size, selectionStates)
            adapter?.notifyDataSetChanged()
            // Any processed result turns editing on for the content listener.
            contentListener?.apply {
                editing = true
                contentListener?.isEditEnable(true)//处于编辑模式
            }
        })
        // Handles the outcome of viewModel.removeFavorites; playback control is released first on
        // every delivery.
        viewModel.removeResult.observe(viewLifecycleOwner, Observer {
            PlaybackController.getInstance().release()
            // The selected flag marks a result as handled. LiveData hands its latest value to a
            // newly attached observer, so without this check a recreated view would remove rows
            // again.
            if (it.selected) {
                return@Observer
            }
            // The payload must be a Boolean; any other value makes this cast throw.
            val result = it.value as Boolean
            it.selected = true
            if (result) {
                // Removes every row still flagged selectable, not a stored id list.
                val removeItems = ArrayList<SelectionState>()
                items.forEach {
                    if (it.selectable) {
                        removeItems.add(it)
                    }
                }
                removeItems.forEach { item ->
                    items.remove(item)
                }
                adapter?.notifyDataSetChanged()
                PlaybackController.getInstance().play(getString(R.string.deleting_succeed))
                // When the visible page is emptied and there is no next page, EMPTY shows and
                // editing is turned off. Otherwise the next page is force-loaded to refill the
                // list.
                if (items.isEmpty()) {
                    if (nextPage.isEmpty()) {
                        loadState.set(LoadState.EMPTY)
                        contentListener?.apply {
                            editing = false
                            contentListener?.isEditEnable(false)
                        }

                    } else {
                        loadData(nextPage, true)
                    }
                }
            } else {
                PlaybackController.getInstance().play(getString(R.string.deleting_failed))
            }
        })
        // Mirrors the view model's load state into the bound field and the refresh indicators.
        viewModel.loadState.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // Once rows exist, only FINISH is shown, so a failed or loading page after the
                // first keeps the list visible instead of swapping in the error or loading view.
                if (items.isEmpty() || it == LoadState.FINISH) {
                    loadState.set(it)
                }

                when (it) {
                    LoadState.LOADING -> {
                    }
                    LoadState.ERROR -> {
                        // Passing false ends the indicators in their failed state.
                        binding.refreshLayout.finishLoadMore(false)
                        binding.refreshLayout.finishRefresh(false)
                    }
                    else -> {
                        binding.refreshLayout.finishLoadMore()
                        binding.refreshLayout.finishRefresh()
                    }
                }
                // EMPTY, ERROR and LOADING turn editing off even when rows are still present.
                if (it == LoadState.EMPTY || it == LoadState.ERROR || it == LoadState.LOADING) {
                    contentListener?.apply {
                        editing = false
                        contentListener?.isEditEnable(false)
                    }
                }
            }
            // Runs for every delivery, including a null state.
            VtsHub.getInstance().requestReportOnMain()
        })
        // Retry always reloads the first page by list id, forced.
        binding.loadError.retryButton.setOnClickListener {
            loadData(id, true)
        }
        // Requested after the observers are attached, so the first result reaches them.
        loadData(id, forceRefresh)
    }

    /**
     * id is either the list id or a nextPage token. A forced load needs a network: when offline it
     * only speaks an error and requests nothing. The favorite flag is computed from this.id, not
     * the parameter, so next-page loads of the favorite list are still flagged.
     */
    private fun loadData(id: String, forceRefresh: Boolean) {
        if (forceRefresh && !NetStateManager.getInstance().isConnected) {
            PlaybackController.getInstance().play(getString(R.string.net_work_error))
            return
        }
        viewModel.loadModuleList(id, forceRefresh, this.id == CarRadioSdk.getMusicApi().myFavoriteMusicId, moduleType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! and getString("id")!! throw unless the fragment was built with a bundle like
        // the one newInstance creates.
        type = arguments!!.getInt("type", 0)
        id = arguments!!.getString("id")!!
        moduleType = arguments!!.getString("moduleType", "")!!
        forceRefresh = arguments!!.getBoolean("forceRefresh", false)
        viewType = arguments!!.getInt("viewType", -1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates through LayoutInflater.from(context) instead of the inflater that was passed
        // in.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.fragment_music_list,
            container,
            false
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Asks VtsHub to report again each time the fragment resumes.
        VtsHub.getInstance().requestReportOnMain()
    }

    /**
     * initView must come first because bindViewModel uses the adapter and layout it sets up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        bindViewModel()
    }

    /**
     * Only the favorite list, or a fragment created with forceRefresh, reloads on pull. Any other
     * list sends no request and just closes the refresh indicator after a 1000 ms delay.
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        if (id == CarRadioSdk.getMusicApi().myFavoriteMusicId || forceRefresh) {
            loadData(id, true)
        } else {
            binding.refreshLayout.finishRefresh(1000)
        }
    }

    /**
     * News lists always force a reload of the first page.
     */
    private fun onRefreshNews(refreshLayout: RefreshLayout) {
        loadData(id, true)
    }

    /**
     * With an empty nextPage nothing is requested; otherwise the next page loads with the
     * fragment's forceRefresh flag.
     */
    private fun onLoadMore(refreshLayout: RefreshLayout) {
        if (nextPage.isNotEmpty()) {
            loadData(nextPage, forceRefresh)
        }
    }

    /**
     * As an inner class, it reads the fragment's mediaListEntity and viewLifecycleOwner directly.
     */
    inner class MediaListAdapter(
        private val context: Context,
        private val items: List<SelectionState>,
        private val moduleType: String
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Edit-mode flag pushed into each FavoriteItemViewHolder on bind.
         */
        private var editable: Boolean = false

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * The row's viewType, set in bindViewModel to 1, 2 or 3, selects the holder in
         * createBindingHolder.
         */
        override fun getItemViewType(position: Int): Int {
            val item = getItem(position)
            return item.viewType
        }

        /**
         * Favorite holders receive the edit-mode flag before the row data is bound; news holders
         * get only the data.
         */
        fun bindItem(holder: BaseBindingHolder<*, *>, position: Int) {
            if (holder is FavoriteItemViewHolder) {
                holder.setSelected(editable)
            }
            holder.bind(getItem(position))
        }

        private fun getItem(position: Int) = items[position]

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Every holder made by createBindingHolder is a BaseBindingHolder, so this cast
            // matches what onCreateViewHolder returns.
            bindItem(holder as BaseBindingHolder<*, *>, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder = createBindingHolder(parent, viewType)
            return holder
        }

        /**
         * Types 1 and 2 build the same favorite holder with a selection counter and click
         * playback. Type 3 builds a news holder with click playback only, and any other type
         * builds a favorite holder without listeners.
         */
        fun createBindingHolder(parent: ViewGroup, viewType: Int): BaseBindingHolder<*, *> {
            val holder: BaseBindingHolder<*, *> = when (viewType) {
                1 -> {
                    FavoriteItemViewHolder(
                        DataBindingUtil.inflate(
                            LayoutInflater.from(context),
                            R.layout.item_music_in_list,
                            parent,
                            false
                        ),
                        viewLifecycleOwner
                    ).also {
                        // Reports how many rows in the shared list are currently selected.
                        it.setOnGetCheckItemCountListener {
                            items.filter {
                                it.selectable
                            }.size
                        }
                        // A click plays the current mediaListEntity starting at the reported
                        // position; the callbacks only log.
                        it.setOnItemClickListener { position, _ ->
                            CarRadioSdk.getMediaHelper().playMediaList(
                                mediaListEntity, position, true, true,
                                object : CarRadioDataCallback<Any> {
                                    override fun onFailed(code: Int, msg: String?) {
                                        Log.d("MusicItemViewHolder", "onFailed() called with: code = $code, msg = $msg")
                                    }

                                    override fun onStart() {
                                        Log.d("MusicItemViewHolder", "onStart() called")
                                    }

                                    override fun onSuccess(data: Any?) {
                                        Log.d("MusicItemViewHolder", "onSuccess() called with: data = $data")
                                    }
                                }
                            )
                        }
                    }
                }

                2 -> {
                    FavoriteItemViewHolder(
                        DataBindingUtil.inflate(
                            LayoutInflater.from(context),
                            R.layout.item_music_in_list,
                            parent,
                            false
                        ),
                        viewLifecycleOwner
                    ).also {
                        it.setOnGetCheckItemCountListener {
                            items.filter {
                                it.selectable
                            }.size
                        }
                        it.setOnItemClickListener { position, _ ->
                            CarRadioSdk.getMediaHelper().playMediaList(
                                mediaListEntity, position, true, true,
                                object : CarRadioDataCallback<Any> {
                                    override fun onFailed(code: Int, msg: String?) {
                                        Log.d("MusicItemViewHolder", "onFailed() called with: code = $code, msg = $msg")
                                    }

                                    override fun onStart() {
                                        Log.d("MusicItemViewHolder", "onStart() called")
                                    }

                                    override fun onSuccess(data: Any?) {
                                        Log.d("MusicItemViewHolder", "onSuccess() called with: data = $data")
                                    }
                                }
                            )
                        }
                    }
                }

                3 -> {
                    // News rows use their own layout and get no selection counter.
                    NewsMusicItemViewHolder(
                        DataBindingUtil.inflate(
                            LayoutInflater.from(context),
                            R.layout.item_news_in_list,
                            parent,
                            false
                        ),
                        viewLifecycleOwner
                    ).also {
                        it.setOnItemClickListener { position, _ ->
                            CarRadioSdk.getMediaHelper().playMediaList(
                                mediaListEntity, position, true, true,
                                object : CarRadioDataCallback<Any> {
                                    override fun onFailed(code: Int, msg: String?) {
                                        Log.d("MusicItemViewHolder", "onFailed() called with: code = $code, msg = $msg")
                                    }

                                    override fun onStart() {
                                        Log.d("MusicItemViewHolder", "onStart() called")
                                    }

                                    override fun onSuccess(data: Any?) {
                                        Log.d("MusicItemViewHolder", "onSuccess() called with: data = $data")
                                    }
                                }
                            )
                        }
                    }
                }

                else -> {
                    // Fallback for unknown types: a plain favorite holder with no click or counter
                    // listener.
                    FavoriteItemViewHolder(
                        DataBindingUtil.inflate(
                            LayoutInflater.from(context),
                            R.layout.item_music_in_list,
                            parent,
                            false
                        ),
                        viewLifecycleOwner
                    )
                }
            }
            return holder
        }

        /**
         * Rebinds every row so that each favorite holder picks up the new flag through bindItem.
         */
        fun setEditMode(editMode: Boolean) {
            this.editable = editMode
            notifyDataSetChanged()
        }

    }
}
