/*
 * Shows a home card of local radio stations, fetches the station list, plays it and opens the full
 * local-station screen. bindItem stores the list key from the first raw entity and calls
 * requestRadioList, whose SDK callback fills the shared localList, nextPageKey and mappingKey and
 * then pushes the list into the adapter and the card's load state. Location changes,
 * pull-to-refresh and the play button start a refresh fetch, and scrolling to the end calls
 * loadMore, which follows nextPageKey and appends to localList. The volatile loading flag drops
 * requestRadioList calls while one is running, but loadMore does not check it.
 */
package com.baidu.car.radio.radio.home.card

import android.content.Context
import android.location.Location
import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.baidu.car.radio.R
import com.baidu.car.radio.common.business.viewmodel.home.item.HomeItemEntity
import com.baidu.car.radio.common.business.status.LoadState
import com.baidu.car.radio.common.business.report.BuryPointUtil
import com.baidu.car.radio.common.ui.utils.ResourceUtils
import com.baidu.car.radio.home.card.CoverListViewHolder
import com.baidu.car.radio.home.card.VtsUtils
import com.baidu.car.radio.radio.RadioLocalActivity
import com.baidu.car.radio.radio.RadioPlayHelper
import com.baidu.car.radio.radio.home.RadioItemWrapper
import com.baidu.car.radio.radio.home.RadioListAdapter
import com.baidu.car.radio.sdk.base.log.Logger
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback
import com.baidu.car.radio.sdk.core.api.CarRadioSdk
import com.baidu.car.radio.sdk.core.bean.MediaListEntity
import com.baidu.car.radio.sdk.player.playmanager.PlayManager
import com.baidu.car.radio.util.LocationHelper
import com.baidu.car.radio.vts.helper.VtsViewUtils
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class RadioLocalViewHolder(
        context: Context, parent: ViewGroup
) : CoverListViewHolder<HomeItemEntity>(context, parent, "RADIO"),
    LocationHelper.LocationCallback {
    /**
     * Last list received, which loadMore extends in place and which onCoverClick and playLocalList
     * play.
     */
    @Volatile
    private var localList: MediaListEntity? = null
    /**
     * Set by bindItem and then overwritten by applyList with the response's own key, null when the
     * response is null; while it is null, requestRadioList does nothing.
     */
    @Volatile
    private var mappingKey: String? = null
    @Volatile
    private var nextPageKey: String? = null
    /**
     * Set in onStart and cleared in onSuccess or onFailed; it guards only requestRadioList.
     */
    @Volatile
    private var loading = false
    private val adapter: RadioListAdapter = RadioListAdapter(RadioListAdapter.ListType.LOCAL_STATION)

    init {
        binding.txtTitle.setText(R.string.radio_local_station)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener(OnRefreshListener { requestRadioList(false, true, false) })
        binding.refreshLayout.setOnLoadMoreListener(OnLoadMoreListener { loadMore() })

        VtsUtils.bindVtsLabels(
                "RADIO",
                binding.imgForeground, binding.btnPlay, binding.txtTitle.text.toString())

        VtsViewUtils.registerScrollListener(binding.recyclerView)
        // With no location fix yet, a spoken prompt plays once at construction, and the callback
        // below still lets a later fix trigger a fetch.
        if (LocationHelper.getInstance().lastLocation == null) {
            PlaybackController.getInstance().play(context.getString(R.string.location_unavailable))
        }
        LocationHelper.getInstance().addCallback(this)
    }

    override fun onLocationChanged(location: Location?) {
        // Any location update, including null, refetches with the card's loading state.
        requestRadioList(false, true, true)
    }

    override fun renderItem(data: HomeItemEntity?) {
        // Empty until bindItem has stored a key, or after a response came back without one.
        if (TextUtils.isEmpty(mappingKey)) {
            Logger.error(TAG, "RadioLocalViewHolder: mLinkUrl is empty.")
            return
        }
        BuryPointUtil.reportEvent("MUS10245", 1)
        RadioLocalActivity.start(itemView.context, mappingKey!!)
    }

    fun bindItem(itemWrapper: RadioItemWrapper) {
        @Suppress("UNCHECKED_CAST")
        val raws = itemWrapper.raw as List<HomeItemEntity>
        // Only the first entity's id is used, so an empty raw list throws here.
        mappingKey = raws[0].id
        reload(false)
    }

    override fun onPlayClick() {
        requestRadioList(false, true, true)
    }

    override fun onCoverClick() {
        // When the card already shows playing, the cached list is replayed; otherwise reload(true)
        // fetches first and plays in onSuccess.
        if (binding.btnPlay.isPlaying) {
            RadioPlayHelper.INSTANCE.playEntity(localList)
        } else {
            reload(true)
        }
    }

    /**
     * After onBound runs, location updates no longer trigger fetches from this holder.
     */
    override fun onBound() {
        LocationHelper.getInstance().removeCallback(this)
    }

    fun refreshPlaying() {
        adapter.notifyDataSetChanged()
        // With nothing playing, the button keeps whatever state it had.
        val currentItem = PlayManager.getInstance().currentItem ?: return
        // The button shows playing only for an item from this card's list; a playing station with
        // a different mappingKey turns it off.
        binding.btnPlay.isPlaying = currentItem.mappingKey == mappingKey && currentItem.playStatus.isPlaying
    }

    private fun reload(needPlay: Boolean) {
        requestRadioList(needPlay, false, true)
    }

    /**
     * needPlay starts playback after a successful fetch, isRefresh goes to the SDK, and
     * needLoadingUI chooses the card's loading state when not playing.
     */
    private fun requestRadioList(needPlay: Boolean, isRefresh: Boolean, needLoadingUI: Boolean) {
        if (mappingKey == null) {
            return
        }
        // A call made while a fetch runs is dropped, not queued.
        if (loading) {
            return
        }
        CarRadioSdk.getRadioApi().loadRadioList(mappingKey, object : CarRadioDataCallback<MediaListEntity> {
            override fun onStart() {
                loading = true
                // When playback is wanted, only the play button shows a spinner; the card state
                // stays as it was.
                if (needPlay) {
                    binding.btnPlay.isLoading = true
                } else if (needLoadingUI) {
                    setLoadingState()
                }
            }

            override fun onSuccess(entity: MediaListEntity?) {
                loading = false
                // A null response leaves the old list, state and button spinner untouched but
                // still closes the header and footer.
                if (entity != null) {
                    nextPageKey = entity.nextPage
                    localList = entity
                    applyList(localList)
                    binding.btnPlay.isLoading = false
                    if (needPlay) {
                        playLocalList()
                    }
                }
                binding.refreshLayout.finishLoadMore()
                binding.refreshLayout.finishRefresh()
            }

            override fun onFailed(code: Int, msg: String) {
                Logger.error(TAG, "onFailed() called with: code = [$code], msg = [$msg]")
                setErrorState()
                loading = false
                binding.btnPlay.isLoading = false
                PlaybackController.getInstance().play(ResourceUtils.getString(R.string.net_work_error))
                binding.refreshLayout.finishLoadMore()
                binding.refreshLayout.finishRefresh()
            }
        }, isRefresh, false)
    }

    private fun applyList(entity: MediaListEntity?) {
        // Null or empty shows the error state, and the adapter keeps its previous items.
        if (entity == null || entity.isEmpty) {
            setErrorState()
        } else {
            adapter.setMediaListEntity(entity)
            setFinishState()
        }
        // Replaces the key from bindItem, so a response without a key stops later requestRadioList
        // calls.
        mappingKey = entity?.mappingKey
    }

    private fun setFinishState() {
        mediaItems.set(LoadState.FINISH)
    }

    private fun setLoadingState() {
        mediaItems.set(LoadState.LOADING)
    }

    private fun setErrorState() {
        mediaItems.set(LoadState.ERROR)
    }

    private fun playLocalList() {
        // An empty list is announced by voice instead of played.
        if (localList == null || localList?.isEmpty == true) {
            PlaybackController.getInstance().play(itemView.resources.getString(R.string.radio_local_station_empty))
        } else {
            RadioPlayHelper.INSTANCE.playEntity(localList)
        }
    }

    private fun loadMore() {
        val nextKey = nextPageKey
        Logger.debug(TAG, "loadMore: $nextKey")
        // With no next page, the footer is closed and nothing is requested.
        if (nextKey == null || nextKey.isEmpty()) {
            binding.refreshLayout.closeHeaderOrFooter()
            return
        }
        CarRadioDataCallbackHolder@ CarRadioSdk.getRadioApi().loadRadioList(nextKey, object : CarRadioDataCallback<MediaListEntity> {
            override fun onStart() {

            }

            override fun onSuccess(entity: MediaListEntity?) {
                val local = localList
                // If no first page has arrived yet, this page is dropped and nextPageKey is left
                // as it was.
                local?.run {
                    nextPageKey = entity?.nextPage
                    // The page is appended to localList and the whole accumulated list is
                    // re-applied to the adapter.
                    this.appendList(entity)
                    applyList(local)
                }
                binding.refreshLayout.finishLoadMore()
            }

            override fun onFailed(code: Int, msg: String?) {
                // Any failure marks the footer as having no more data.
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }, false, false)
    }

    companion object {
        private const val TAG = "RadioLocalViewHolder"
    }
}
