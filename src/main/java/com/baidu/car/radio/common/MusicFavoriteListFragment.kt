/*
 * Shows a paged list of favorite music or news items in a two-column grid, with an edit mode that
 * deletes checked rows after a spoken confirmation. onCreate reads the arguments, and
 * onViewCreated builds the views and then the observers, the last of which fires the first request
 * through MusicFavoriteLoader. Each result reaches onDataLoaded, which merges it into two parallel
 * lists: musicItems, the adapter's rows, and mediaListEntity.playItems, the queue handed to
 * playback by row position. After each page it requests the next page's URL, and the entity
 * published on favoriteMedia is kept in pendingEntity so deletions can be topped up from it.
 */
package com.baidu.car.radio.common

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.car.radio.R
import com.baidu.car.radio.adapter.binding.BaseBindingHolder
import com.baidu.car.radio.common.business.status.LoadState
import com.baidu.car.radio.databinding.FragmentMusicListBinding
import com.baidu.car.radio.music.adapter.item.FavoriteItemViewHolder
import com.baidu.car.radio.music.favorite.BaseMyMediaFragment
import com.baidu.car.radio.music.favorite.ItemCountProvider
import com.baidu.car.radio.music.favorite.MusicFavoriteLoader
import com.baidu.car.radio.music.selection.MusicSelectionState
import com.baidu.car.radio.music.selection.SelectionState
import com.baidu.car.radio.news.holder.NewsMusicItemViewHolder
import com.baidu.car.radio.sdk.base.executor.ThreadUtils
import com.baidu.car.radio.sdk.base.log.Logger
import com.baidu.car.radio.sdk.base.app.playback.PlaybackCallback
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback
import com.baidu.car.radio.sdk.core.api.CarRadioSdk
import com.baidu.car.radio.sdk.core.bean.MediaListEntity
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager
import com.baidu.car.radio.sdk.net.patch.PlayItem
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager
import com.baidu.car.radio.view.decoration.SpreadItemDecoration
import com.baidu.car.radio.vts.core.VtsHub
import com.baidu.car.radio.vts.helper.VtsViewUtils
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

//收藏列表页
class MusicFavoriteListFragment : BaseMyMediaFragment() {

    private lateinit var mBinding: FragmentMusicListBinding
    private var adapter: MusicAdapter? = null
    private var mediaListEntity: MediaListEntity? = null
    private var pendingEntity: MediaListEntity? = null

    /**
     * Receives the checked-row count. It gets 0 after a successful deletion and the current count
     * on each item click in edit mode.
     */
    private var deleteButtonListener: OnPositionChangedListener? = null

    fun setDeleteButtonListener(deleteButtonEnabledListener: OnPositionChangedListener) {
        this.deleteButtonListener = deleteButtonEnabledListener
    }

    override fun selectAll() {
        // Takes the rows whose selectable flag is set, which are the checked rows. With none
        // checked it speaks a not-selected prompt; otherwise it shows a confirm dialog that
        // includes the count.
        val deleteItems = musicItems.filter {
            it.selectable
        }
        if (deleteItems.isEmpty()) {
            PlaybackController.getInstance().play(this.getString(R.string.str_not_selected))
        } else {
            PlaybackController.getInstance().showConfirmDialog(
                this.getString(R.string.str_confirm_del, deleteItems.size),
                this.getString(R.string.cancel),
                this.getString(R.string.delete),
                DeleteConfirmCallback(deleteItems, this)
            )
        }
    }

    /**
     * The deletion work runs from onError; onSuccess does nothing. It holds the fragment strongly
     * until the dialog calls back.
     */
    class DeleteConfirmCallback constructor(
        private val list: List<SelectionState>,
        private val fragment: MusicFavoriteListFragment
    ) : PlaybackCallback {
        override fun onSuccess() {

        }

        override fun onError() {
            PlaybackController.getInstance().stop()

            // Maps the confirmed rows to their ids, e.g. three rows give an array of three ids for
            // one removeFavorites call.
            val idArray = list.flatMap {
                listOf(it.id)
            }.toTypedArray()
            fragment.favoriteManager.removeFavorites(idArray)
                .observe(fragment.viewLifecycleOwner, Observer { event ->
                    // 已处理过的事件不再处理
                    if (event.selected) return@Observer
                    val success = event.value
                    event.selected = true
                    PlaybackController.getInstance().release()
                    if (success) {
                        // The checked rows are filtered again from the current musicItems when the
                        // result arrives, so this list can differ from the one the dialog
                        // confirmed.
                        val list = fragment.musicItems.filter { state ->
                            state.selectable
                        }

                        // Each removed row also drops its play item by id, so a row's index still
                        // matches its index in playItems when playMediaList is called.
                        list.forEach { delBean ->
                            fragment.musicItems.remove(delBean)

                            // VERSION_CODES.M is API 23, so removeIf is used only on API 24 and
                            // above, and the iterator loop covers API 23.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                //removeIf的sdk最低要求为24, 目前最低支持23
                                fragment.mediaListEntity?.playItems?.removeIf {
                                    it.id == delBean.id
                                }
                            } else {
                                val iterator = fragment.mediaListEntity?.playItems?.iterator()
                                while (iterator?.hasNext() == true) {
                                    if (iterator.next().id == delBean.id) {
                                        iterator.remove()
                                        break
                                    }
                                }
                            }
                        }
                        fragment.adapter?.notifyDataSetChanged()

                        PlaybackController.getInstance()
                            .play(fragment.getString(R.string.deleting_succeed))

                        // 删除后加载更多数据
                        if (fragment.musicItems.isEmpty()) {
                            if (fragment.nextPage.isEmpty()) {
                                fragment.loadState.set(LoadState.EMPTY)
                                if (fragment.contentListener != null) {
                                    fragment.editMode = false
                                    fragment.contentListener.isEditEnable(false)
                                }
                            } else {
                                fragment.requestData(fragment.nextPage, true)
                            }
                        } else if (fragment.pendingEntity?.currentUrl == fragment.mediaListEntity?.nextPage
                            && fragment.pendingEntity?.playItems?.isNotEmpty() == true
                        ) {
                            // 用预加载的下一页数据补足被删除的条目
                            val copy = MediaListEntity(fragment.pendingEntity)
                            val newItems = mutableListOf<SelectionState>()
                            repeat(list.size) {
                                if ((copy.playItems?.size ?: 0) > 0) {
                                    val item = copy.playItems?.removeAt(0)
                                    item?.let {
                                        newItems.add(
                                            fragment.createMusicItem(
                                                it,
                                                copy
                                            )
                                        )
                                        fragment.mediaListEntity?.playItems?.add(item)
                                    }
                                }
                            }
                            fragment.musicItems.addAll(newItems)
                            fragment.adapter?.notifyDataSetChanged()
                        }
                        // Tells the delete button that nothing is checked any more.
                        fragment.deleteButtonListener?.onChanged(0)
                    } else {
                        // The failure prompt names the network when NetStateManager reports no
                        // connection.
                        PlaybackController.getInstance()
                            .play(
                                fragment.getString(
                                    if (NetStateManager.getInstance().isConnected
                                    ) R.string.deleting_failed else R.string.deleting_failed_because_net
                                )
                            )
                    }
                })
        }
    }

    override fun setEditMode(value: Boolean) {
        // The adapter keeps its own edit flag and rebinds every row when it changes.
        this.adapter?.setEditMode(value)
    }

    override fun resetEdit() {
        // Only clears the flags; no row is rebound here.
        musicItems.forEach {
            it.selectable = false
        }
    }

    /**
     * The adapter gets this same list in initView, so every change to it is followed by
     * notifyDataSetChanged.
     */
    private val musicItems = ArrayList<SelectionState>()
    /**
     * Read from the "type" argument with a default of 0. newInstance never puts that key.
     */
    private var type = 1


    //listId 可以是收藏歌单id，收藏歌曲id
    private var listId: String = ""
    /**
     * URL of the page after the last loaded one; empty means there are no more pages.
     */
    private var nextPage = ""

    /**
     * Bound to the layout; its value controls the loading, error and empty views.
     */
    private val loadState = ObservableField(LoadState.NONE)

    private val favoriteManager = MusicFavoriteLoader.getInstance()
    /**
     * Last URL passed to viewModel.loadMediaList, so each next page is requested from there only
     * once.
     */
    private var lastPage: String = ""
    private var editMode = false

    private var moduleType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws when arguments is null, and also when "id" is missing. getInt and
        // getString with defaults never return null for a present Bundle.
        type = arguments?.getInt("type", 0)!!
        listId = arguments?.getString("id")!!
        moduleType = arguments?.getString("moduleType", "")!!

        observeViewModels()
    }

    private fun observeViewModels() {
        // Acts only while the current playlist is the music favorite list. A null result is
        // ignored.
        PageLiveData.getLogoutResult().observe(this, Observer {
            if (it == null) {
                return@Observer
            }

            if (CarRadioSdk.getMediaHelper().isCurrentPlayList("MUSIC", "MUSIC_FAVORITE_LIST")) {
                // Uses the index in playItems as the index in musicItems, so the two lists must
                // stay in the same order and length. An item not in playItems removes no row.
                val position = mediaListEntity?.playItems?.indexOf(it.first)
                mediaListEntity?.playItems?.remove(it.first)
                if (position != null && position >= 0) {
                    musicItems.removeAt(position)
                }
                adapter?.notifyDataSetChanged()
            }
        })
        // Reloads this list, with the loading prompt, only when the player's current item belongs
        // to the MUSIC module.
        PageLiveData.getLoginResult().observe(this, Observer {

            val info = AudioPlayerManager.getInstance().currentItem
            if (info != null && "MUSIC" == info.module) {
                //收藏列表
                requestData(listId, true)
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment context instead of the supplied inflater. The binding must
        // exist before onViewCreated uses it.
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.fragment_music_list,
            container,
            false
        )
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        val enable = musicItems.isNotEmpty()
        if (contentListener != null) {
            editMode = enable
            contentListener.isEditEnable(enable)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initView must run first, because initListeners uses the binding's refresh layout and the
        // adapter, and it also starts the first request.
        initView()
        initListeners()
    }


    fun initView() {
        mBinding.setLoadState(loadState)
        mBinding.recyclerView.layoutManager =
            GridLayoutManager(context, 2)
        adapter = MusicAdapter(context, musicItems, moduleType)
        mBinding.recyclerView.adapter = adapter
        mBinding.recyclerView.addItemDecoration(
            SpreadItemDecoration()
        )

        // 处理我的媒体列表空态
        val emptySubMsg: String
        // The empty-state text depends on whether this list is the user's favorite-music list.
        if (listId == CarRadioSdk.getMusicApi().getMyFavoriteMusicId()) {
            // 我收藏的
            mBinding.loadingView.setTitle(
                getString(R.string.str_not_favorite)
            )
            emptySubMsg = getString(R.string.str_not_favorite_subtitle)
        } else {
            mBinding.loadingView.setTitle(
                getString(R.string.audio_one_click_empty)
            )
            emptySubMsg = ""
        }
        mBinding.loadingView.setSubtitle(emptySubMsg)

        if ("MUSIC" == moduleType) {
            // Only the favorite-music list really reloads. Any other MUSIC list just ends the pull
            // gesture after a 3 ms delay.
            mBinding.refreshLayout.setOnRefreshListener(OnRefreshListener { refreshlayout ->
                if (listId == CarRadioSdk.getMusicApi().getMyFavoriteMusicId()) {
                    requestData(listId, true)
                } else {
                    mBinding.refreshLayout.finishRefresh(3)
                }
            })
            // With nextPage empty, setNoMoreData(true) from onDataLoaded already stops load-more
            // from being offered.
            mBinding.refreshLayout.setOnLoadMoreListener(OnLoadMoreListener { refreshlayout ->
                if (nextPage.isNotEmpty()) {
                    requestData(nextPage, true)
                }
            })
        } else if ("NEWS" == moduleType) {
            // 新闻列表
            mBinding.refreshLayout.setOnRefreshListener(OnRefreshListener { refreshlayout ->
                requestData(listId, true)
            })
            // A listener is set for news lists, but pull-to-refresh is then turned off.
            mBinding.refreshLayout.setEnableRefresh(false)
        }

        // Registers the list for voice-driven scrolling.
        VtsViewUtils.registerScrollListener(mBinding.recyclerView)
        VtsViewUtils.speakScrollCommands(mBinding.recyclerView, 1)
    }

    fun initListeners() {
        // Each result is handled once; the selected flag marks it as consumed before onDataLoaded
        // runs.
        favoriteManager.viewModel.mediaResult.observe(viewLifecycleOwner, Observer { event ->
            // 已处理过的事件不再处理
            if (event.selected) return@Observer
            event.selected = true
            onDataLoaded(event.value)
        })

        favoriteManager.viewModel.loadState.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            VtsHub.getInstance().requestReportOnMain()
            // The page state follows the loader only while there are no rows, or on FINISH, and
            // never replaces EMPTY. Example: a LOADING from load-more while rows are shown leaves
            // the list visible.
            if (musicItems.isEmpty() || it == LoadState.FINISH) {
                if (loadState.get() !=LoadState.EMPTY){
                    loadState.set(it)
                }
            }
            // Refresh and load-more spinners are finished on every state except LOADING, and are
            // marked failed on ERROR.
            if (it != LoadState.LOADING) {
                if (it == LoadState.ERROR) {
                    mBinding.refreshLayout.finishLoadMore(false)
                    mBinding.refreshLayout.finishRefresh(false)
                } else {
                    mBinding.refreshLayout.finishLoadMore()
                    mBinding.refreshLayout.finishRefresh()
                }
            }
            // Editing is switched off on EMPTY and ERROR, and on LOADING only when there are no
            // rows yet.
            if (it == LoadState.EMPTY || it == LoadState.ERROR || it == LoadState.LOADING) {
                if (it == LoadState.LOADING) {
                    if (musicItems.isNotEmpty()) return@Observer
                }

                if (contentListener != null) {
                    editMode = false
                    contentListener.isEditEnable(false)
                }
            }
        })

        favoriteManager.viewModel.favoriteMedia.observe(
            viewLifecycleOwner,
            Observer {
                // Keeps the latest entity from favoriteMedia for the top-up step after a deletion.
                pendingEntity = it
            }
        )

        mBinding.loadError.retryButton.setOnClickListener {
            requestData(listId, true)
        }

        // The first load passes showLoading false, which skips the connectivity check in
        // requestData.
        requestData(listId, false)
    }

    private fun onDataLoaded(entity: MediaListEntity) {
        // The loader parses the entity first, then both spinners are finished whatever the
        // behavior.
        favoriteManager.parseMediaList(entity)
        mBinding.refreshLayout.finishLoadMore()
        mBinding.refreshLayout.finishRefresh()

        nextPage = entity.nextPage ?: ""
        // An empty nextPage disables load-more for this list.
        mBinding.refreshLayout.setNoMoreData(nextPage.isEmpty())

        // Only REPLACE clears musicItems. New rows go in front for PREPEND, else at the end.
        // If mediaListEntity is still null, PREPEND and APPEND leave it unchanged.
        when (entity.behavior) {
            "PREPEND" -> mediaListEntity?.prependList(entity)
            "REPLACE" -> {
                musicItems.clear()
                mediaListEntity = entity
            }
            "APPEND" -> mediaListEntity?.appendList(entity)
            else -> Logger.error("MusicListFragment", "receive data but behavior is unknown")
        }

        // Checked after a REPLACE has cleared musicItems. A REPLACE with no items therefore lands
        // in the empty branch, while an empty APPEND keeps the existing rows.
        if ((entity.playItems?.isNotEmpty() == true || musicItems.isNotEmpty())) {
            if (loadState.get() !=LoadState.FINISH){
                // FINISH is set 100 ms later on the ThreadUtils delayed post.
                ThreadUtils.postDelayed({
                    loadState.set(LoadState.FINISH)
                },100)
            }

            val list = ArrayList<SelectionState>()
            entity.playItems.forEach {
                list.add(createMusicItem(it, entity))
            }

            // PREPEND inserts at index 0 and every other behavior inserts at the end, matching
            // where prependList and appendList put the play items.
            musicItems.addAll(if (entity.behavior == "PREPEND") 0 else musicItems.size, list)
            adapter?.notifyDataSetChanged()
            // Requests the next page through the view model only when nextPage has changed. The
            // last page has an empty nextPage, so it requests only if the previous value was not
            // empty.
            if (nextPage != lastPage) {
                lastPage = nextPage
                favoriteManager.viewModel.loadMediaList(lastPage)
            }

            // Editing is enabled only while the fragment is visible; onResume enables it again
            // later.
            if (contentListener != null && isVisible) {
                editMode = true
                contentListener.isEditEnable(true)
            }

        } else {
            // EMPTY is applied 100 ms later, like FINISH above.
            ThreadUtils.postDelayed({
                loadState.set(LoadState.EMPTY)
            },100)
        }
    }

    private fun createMusicItem(
        item: PlayItem,
        entity: MediaListEntity
    ): MusicSelectionState {
        val musicItem = MusicSelectionState()
        // Type 3 for NEWS and 1 otherwise; these are the view types the adapter switches on.
        musicItem.type =
            if ("NEWS" == moduleType) 3 else 1
        musicItem.title = item.title
        musicItem.setLabel(item.subTitle1)
        musicItem.id = item.id
        // ids collects tag strings: "VIP" for VIP items and the enum name of any audio source type
        // other than STD.
        musicItem.ids = ArrayList()
        musicItem.module = entity.module
        musicItem.mappingKey = entity.mappingKey
        musicItem.coverUrl = item.coverUrl
        if (item.isVip) {
            musicItem.ids?.add("VIP")
        }
        if (item.audioSourceType != null &&
            item.audioSourceType != PlayItem.AudioSourceType.STD
        ) {
            musicItem.ids?.add(item.audioSourceType.name)
        }
        return musicItem
    }

    private fun requestData(url: String, showLoading: Boolean) {
        // The connectivity check runs only when the loading prompt is wanted, and speaks a network
        // error instead of requesting.
        if (showLoading && !NetStateManager.getInstance().isConnected) {
            PlaybackController.getInstance().play(getString(R.string.net_work_error))
            return
        }
        // The third argument tells the loader whether listId is the user's favorite-music list.
        favoriteManager.loadMediaList(
            url, showLoading, listId == CarRadioSdk.getMusicApi().getMyFavoriteMusicId(),
            moduleType
        )
    }

    /**
     * Inner class so that click handlers can reach mediaListEntity, deleteButtonListener and
     * viewLifecycleOwner. items is the fragment's musicItems list itself.
     */
    inner class MusicAdapter constructor(
        private val context: Context,
        private val items: List<SelectionState>,
        private val moduleType: String
    ) : RecyclerView.Adapter<BaseBindingHolder<*, *>>() {

        /**
         * Separate from the fragment's editMode field; only setEditMode changes it.
         */
        private var editMode: Boolean = false
        private fun getItem(position: Int) = items[position]

        override fun getItemViewType(position: Int) = getItem(position).type

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): BaseBindingHolder<*, *> {
            return when (viewType) {
                // Music rows get a checked-count provider and a click handler.
                1 -> {
                    FavoriteItemViewHolder(
                        DataBindingUtil.inflate(
                            LayoutInflater.from(context),
                            R.layout.item_music_in_list,
                            parent,
                            false
                        ),
                        viewLifecycleOwner
                    ).apply {
                        setOnGetCheckItemCountListener(object : ItemCountProvider {
                            override fun getItemCount() = items.filter {
                                it.selectable
                            }.size
                        })
                        // In edit mode a click only reports the checked count. Otherwise it plays
                        // mediaListEntity from the clicked position, which assumes row and
                        // play-item positions match.
                        setOnItemClickListener { position, entity ->
                            if (editMode) {
                                val count = items.filter {
                                    it.selectable
                                }.size
                                deleteButtonListener?.onChanged(count)
                            } else {
                                CarRadioSdk.getMediaHelper().playMediaList(mediaListEntity, position, true, true, object : CarRadioDataCallback<Any> {
                                    override fun onFailed(code: Int, msg: String?) {
                                        Log.d("MusicItemViewHolder", "onFailed() called with: code = $code, msg = $msg")
                                    }

                                    override fun onStart() {
                                        Log.d("MusicItemViewHolder", "onStart() called")
                                    }

                                    override fun onSuccess(result: Any?) {
                                        Log.d("MusicItemViewHolder", "onSuccess() called with: data = $result")
                                    }

                                }, true)
                            }
                        }
                    }
                }
                // News rows always start playback on click; they have no edit-mode handling.
                3 ->
                    NewsMusicItemViewHolder(
                        DataBindingUtil.inflate(
                            LayoutInflater.from(context),
                            R.layout.item_news_in_list,
                            parent,
                            false
                        ),
                        viewLifecycleOwner
                    ).apply {
                        setOnItemClickListener { position, entity ->
                            CarRadioSdk.getMediaHelper().playMediaList(mediaListEntity, position, true, true, object : CarRadioDataCallback<Any> {
                                override fun onFailed(code: Int, msg: String?) {
                                    Log.d("MusicItemViewHolder", "onFailed() called with: code = $code, msg = $msg")
                                }

                                override fun onStart() {
                                    Log.d("MusicItemViewHolder", "onStart() called")
                                }

                                override fun onSuccess(result: Any?) {
                                    Log.d("MusicItemViewHolder", "onSuccess() called with: data = $result")
                                }

                            }, true)
                        }
                    }
                else -> FavoriteItemViewHolder(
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

        override fun onBindViewHolder(
            holder: BaseBindingHolder<*, *>,
            position: Int
        ) {
            // Music holders learn the edit mode before binding so the row can show its check
            // state.
            if (holder is FavoriteItemViewHolder) {
                holder.setSelected(editMode)
            }
            holder.bind(getItem(position))
        }

        override fun getItemCount() = items.size

        fun setEditMode(boolean: Boolean) {
            // Rebinds all rows so every holder picks up the new mode.
            this.editMode = boolean
            this.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Puts only "id" and "moduleType", so onCreate reads type as 0.
         */
        @JvmStatic
        fun newInstance(id: String, moduleType: String): MusicFavoriteListFragment {
            Log.d("MusicListFragment", "newInstance() called with: url = $id, moduleType = $moduleType")
            val arguments = Bundle().apply {
                putString("id", id)
                putString("moduleType", moduleType)
            }
            return MusicFavoriteListFragment().apply {
                this.arguments = arguments
            }
        }
    }
}
