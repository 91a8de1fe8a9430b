/*
 * Shows one playlist in a refreshable list: either the list now playing or the module's last
 * played list, fetched on the IO dispatcher and reloaded whenever PlayManager reports a playlist
 * change. Observers registered in onStart and removed in onStop drive updates: item changes clear
 * a stale list, repaint and scroll to the current item, while playlist changes end a pending
 * load-more and reload. The loading and loadingMore flags are shared between view callbacks,
 * observers and coroutines. Arguments must come from newInstance before onCreate reads them.
 */
package com.baidu.car.radio.play.list

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.baidu.car.radio.R
import com.baidu.car.radio.audio.home.SelectedIndexHolder
import com.baidu.car.radio.databinding.RefreshRecyclerBinding
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController
import com.baidu.car.radio.sdk.base.log.Logger
import com.baidu.car.radio.sdk.core.api.CarRadioSdk
import com.baidu.car.radio.sdk.core.api.LoadState
import com.baidu.car.radio.sdk.core.bean.MediaListEntity
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager
import com.baidu.car.radio.sdk.net.patch.Patch
import com.baidu.car.radio.sdk.net.patch.PlayItem
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener
import com.baidu.car.radio.sdk.player.playmanager.PlayListObserver
import com.baidu.car.radio.sdk.player.playmanager.PlayManager
import com.baidu.car.radio.vts.helper.VtsViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fragment showing a play list.
 */
class PlayerListFragment : Fragment() {

    companion object {
        private const val TAG = "PlayerListFragment"

        @JvmStatic
        fun newInstance(module: String, listType: PlayListType): PlayerListFragment {
            val fragment = PlayerListFragment()
            val bundle = Bundle()
            bundle.putString("module", module)
            bundle.putSerializable("type", listType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var listType: PlayListType? = null
    private var module: String = ""

    /**
     * Built on first use, after onCreate has set module; viewLifecycleOwner needs an existing
     * view, and onViewCreated makes the first access.
     */
    private val adapter: Lazy<PlayerListAdapter> = lazy {
        PlayerListAdapter(module, viewLifecycleOwner)
    }

    /**
     * Written by setLoading before and after each load and read later by its posted runnable.
     */
    @Volatile
    private var loading = false
    /**
     * Set when a next page starts loading, cleared by the playlist observer or a failed start, and
     * checked by the 5-second timeout coroutine.
     */
    @Volatile
    private var loadingMore = false

    private lateinit var binding: RefreshRecyclerBinding

    /**
     * Called from onViewCreated, once binding and the adapter are attached.
     */
    fun setupRecyclerView() {
        VtsViewUtils.speakScrollCommands(binding.recyclerView, 1)
        VtsViewUtils.registerScrollListener(binding.recyclerView)
    }

    /**
     * Observer listening to playItem change.
     */
    private val playItemObserver = object : PlayItemListener {
        // Null items are only logged. The list is cleared only in current-list mode, when the
        // adapter holds items and none matches; the scroll then uses PlayManager's current item,
        // and scrollTo does nothing if it has no index.
        override fun onChanged(item: PlayItem?) {
            if (item == null) {
                Logger.error(TAG, "onChanged: item is null.")
                return
            }

            // check if current item is missing from list, and clean playlist.
            if (isItemMissing(item)) {
                // empty playlist
                adapter.value.setMediaListEntity(null)

                // if current item is not in playlist, restore the previous selected index.
                if (TextUtils.equals("AUDIO", item.module)) {
                    val previous = SelectedIndexHolder.getPrevious();
                    // -1 means there is no previous index.
                    if (previous != -1) {
                        SelectedIndexHolder.setCurrent(previous)
                    }
                }
            }

            // refresh the list items.
            adapter.value.notifyDataSetChanged()

            val playItem = PlayManager.getInstance().getCurrentItem()
            scrollTo(playItem)
        }

        // Only patches on the "PlayItem#playStatus" field trigger a repaint, once per matching
        // patch; all other patches are ignored.
        override fun onUpdated(list: MutableList<Patch?>?) {
            super.onUpdated(list)
            if (list != null) {
                for (p in list) {
                    if ("PlayItem#playStatus" == p?.fieldName) {
                        adapter.value.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Observe playlist changes.
     */
    private val playListObserver = PlayListObserver {
        Logger.debug(TAG, "onChanged() called, list changed.")
        // Clearing the flag first stops the pending timeout from also ending the load-more as
        // failed.
        if (loadingMore) {
            loadingMore = false
            binding.refreshLayout.finishLoadMore()
        }
        showPlayList()
    }

    /**
     * This runs before onCreate, so it always logs the default empty module and a null type.
     */
    init {
        Logger.debug(TAG, "init() called $module, $listType")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "type" argument makes this cast throw.
        listType = arguments?.getSerializable("type") as PlayListType
        module = arguments?.getString("module") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // binding is lateinit; the observers, setLoading and scrollTo all rely on it being
        // assigned here first.
        binding = DataBindingUtil.inflate(inflater, R.layout.player_play_list, container, false)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.debug(TAG, "onHiddenChanged() called with: hidden = $hidden")
    }

    override fun onResume() {
        super.onResume()

        Logger.debug(TAG, "onResume() called")

        // The list is reloaded on every resume, not only the first.
        showPlayList()

        // If the item is not yet in the adapter after 300 ms, scrollTo finds index -1 and does
        // nothing.
        lifecycleScope.launch {
            delay(300)
            val playItem = PlayManager.getInstance().getCurrentItem()
            scrollTo(playItem)
        }
    }

    override fun onStart() {
        super.onStart()

        // Registered only between onStart and onStop, so the callbacks run while the view and
        // binding exist.
        PlayManager.getInstance().run {
            addPlaybackObserver(playItemObserver)
            setPlaylistObserver(playListObserver)
        }

        Logger.debug(TAG, "onStart() called")
    }

    override fun onStop() {
        super.onStop()

        PlayManager.getInstance().run {
            removePlaybackObserver(playItemObserver)
            removePlayListObserver(playListObserver)
        }

        Logger.debug(TAG, "onStop() called")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.adapter = adapter.value
        // Only the current list pages. START leaves the footer spinning until the playlist
        // observer or the timeout ends it; NO_MORE falls through to a successful finish; any other
        // state finishes as failed. Other list types never page, and they announce a network error
        // first when offline.
        binding.refreshLayout.setOnLoadMoreListener {
            if (listType == PlayListType.CURRENT_PLAY_LIST) {
                val state = CarRadioSdk.getMediaHelper().nextPage()
                if (state == LoadState.START) {
                    loadingMore = true
                    lifecycleScope.launch {
                        // Example: nextPage returns START at 0 s; if the playlist observer fires
                        // at 2 s, loadingMore is false here and nothing happens; otherwise the
                        // load-more ends as failed at 5 s.
                        delay(5000)
                        if (loadingMore) {
                            Logger.warn(TAG, "stop loading more due to timeout")
                            binding.refreshLayout.finishLoadMore(false)
                        }
                    }
                    return@setOnLoadMoreListener
                } else {
                    loadingMore = false
                    if (state != LoadState.NO_MORE) {
                        binding.refreshLayout.finishLoadMore(false)
                        Logger.debug(TAG, "load more state: $state")
                        return@setOnLoadMoreListener
                    }
                }
            } else {
                // network not available, report the network error.
                if (!NetStateManager.getInstance().isConnected()) {
                    PlaybackController.getInstance().play(getString(R.string.net_work_error))
                }
            }

            binding.refreshLayout.finishLoadMore()
        }

        setupRecyclerView()
    }

    /**
     * load playlist info on the IO dispatcher.
     */
    private suspend fun loadPlayList(): MediaListEntity? {
        // setLoading runs on the caller's thread both before and after the IO switch.
        setLoading(true)
        try {
            return withContext(Dispatchers.IO) {
                // Other list types fetch both the playing list and the module's last list; equal
                // mappingKeys throw, so null is returned and the empty view shows. Both lists
                // being null also count as equal, since null == null.
                return@withContext if (listType == PlayListType.CURRENT_PLAY_LIST) {
                    CarRadioSdk.getMediaHelper().getPlayingList()
                } else {
                    val currentList = CarRadioSdk.getMediaHelper().getPlayingList()
                    val result = CarRadioSdk.getMediaHelper().getLastPlayingListWithType(module)

                    if (currentList?.mappingKey == result?.mappingKey) {
                        throw IllegalStateException("duplicate")
                    }

                    result
                }
            }
        } catch (e: Exception) {
            // Any exception, including the duplicate case, yields null.
            Logger.error(TAG, "loadPLayList: $e")
            return null
        } finally {
            setLoading(false)
        }
    }

    /**
     * load playlist info and show it.
     */
    private fun showPlayList() {
        // Runs in the fragment's lifecycleScope. A null or empty result only shows the empty text,
        // and the adapter keeps its earlier entries. The refresh header is finished in every case.
        lifecycleScope.launch {
            val list = loadPlayList()
            Logger.debug(TAG, "showPlayList: " + list?.size)

            if (list == null || list.isEmpty()) {
                // show empty view
                binding.emptyText.visibility = View.VISIBLE
            } else {
                // apply play list
                binding.emptyText.visibility = View.GONE

                adapter.value.setMediaListEntity(list)
            }

            // finish refreshing
            binding.refreshLayout.finishRefresh()
        }
    }

    /**
     * The flag changes at once, but visibility is applied 300 ms later from the flag's value at
     * that moment. Example: true at 0 ms and false at 120 ms, so both runnables (at 300 and 420
     * ms) read false and the spinner never appears.
     */
    private fun setLoading(loading: Boolean) {
        this@PlayerListFragment.loading = loading
        binding.loadingView.postDelayed({
            binding.loadingView.visibility = if (this@PlayerListFragment.loading) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }, 300)
    }

    /**
     * check if item is out of current play list.
     */
    private fun isItemMissing(item: PlayItem?): Boolean {
        if (item == null) {
            return false
        }

        if (listType != PlayListType.CURRENT_PLAY_LIST) {
            return false
        }

        // An empty adapter never counts as missing, so a list that is already cleared is not
        // cleared again.
        return adapter.value.getItemCount() > 0 && adapter.value.indexOf(item) == -1
    }

    /**
     * Scroll to the position of given item.
     */
    private fun scrollTo(item: PlayItem?) {
        Logger.debug(TAG, "scrollTo() called with: playItem = $item")

        // A null item or one not in the adapter gives a negative index and no scroll.
        val idx = adapter.value.indexOf(item)
        Logger.debug(TAG, "scrollTo: position: $idx")
        if (idx < 0) {
            return
        }

        // Posting defers the scroll until after the work already queued on the view, such as the
        // layout requested by notifyDataSetChanged.
        binding.recyclerView.post {
            binding.recyclerView.scrollToPosition(idx)
        }
    }
}
