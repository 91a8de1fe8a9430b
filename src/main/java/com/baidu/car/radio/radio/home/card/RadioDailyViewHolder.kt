/*
 * Fills a banner card with the daily radio list. bindItem resets the cover and calls requestList
 * with the first category id; the callback shows the list, stores its mappingKey in linkUrl and,
 * for a header tap, plays it. A header tap replays the cached list while the button shows playing
 * and fetches otherwise, a cover tap opens RadioDailyActivity, and refreshPlayingState syncs the
 * play button and cover with the current item.
 */
package com.baidu.car.radio.radio.home.card

import android.content.Context
import android.view.ViewGroup
import com.baidu.car.radio.R
import com.baidu.car.radio.common.business.viewmodel.home.item.HomeItemEntity
import com.baidu.car.radio.common.business.status.LoadState
import com.baidu.car.radio.common.business.report.BuryPointUtil
import com.baidu.car.radio.home.card.BannerViewHolder
import com.baidu.car.radio.home.card.VtsUtils
import com.baidu.car.radio.radio.RadioDailyActivity
import com.baidu.car.radio.radio.RadioPlayHelper
import com.baidu.car.radio.radio.home.RadioItemWrapper
import com.baidu.car.radio.radio.home.RadioListAdapter
import com.baidu.car.radio.sdk.base.log.Logger
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback
import com.baidu.car.radio.sdk.core.api.CarRadioSdk
import com.baidu.car.radio.sdk.core.bean.MediaListEntity
import com.baidu.car.radio.sdk.net.patch.PlayItem
import com.baidu.car.radio.sdk.player.playmanager.PlayManager
import com.baidu.car.radio.vts.helper.VtsViewUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * Home card for the daily radio recommendation. The list URL starts as the first HomeItemEntity's id
 * and is replaced by the loaded entity's mappingKey.
 */
class RadioDailyViewHolder(context: Context, parent: ViewGroup) :
    BannerViewHolder<RadioItemWrapper>(context, parent, "RADIO") {

    private val adapter = RadioListAdapter(RadioListAdapter.ListType.DAILY_RECOMMEND)
    private var linkUrl: String? = null
    /**
     * Holds the last loaded entity even when it is empty; playAll and header taps read it.
     */
    private var playList: MediaListEntity? = null

    /**
     * Only onStart sets this to true, and both outcomes clear it, so requestList skips new calls
     * from the time the SDK reports a start until it reports a result.
     */
    @Volatile
    private var isLoading = false

    init {
        binding2.recyclerView.adapter = adapter
        VtsViewUtils.registerScrollListener(binding2.recyclerView)
    }

    private fun requestList(url: String, trigger: Boolean) {
        if (isLoading) {
            return
        }

        // A true trigger means the request came from a header tap: it drives the button spinner
        // instead of the card's loading state and plays the list on success.
        CarRadioSdk.getRadioApi().loadRadioList(url, object : CarRadioDataCallback<MediaListEntity> {
            override fun onSuccess(data: MediaListEntity) {
                Logger.debug(TAG, "onSuccess() called with: data = [$data]")
                isLoading = false
                showPlayList(data)
                if (trigger) {
                    binding2.btnPlay.setLoading(false)
                    playAll()
                }
            }

            override fun onFailed(code: Int, msg: String) {
                Logger.error(TAG, "onFailed() called with: code = [$code], msg = [$msg]")
                isLoading = false
                setErrorState()
                if (trigger) {
                    binding2.btnPlay.setLoading(false)
                }
            }

            override fun onStart() {
                isLoading = true
                if (trigger) {
                    binding2.btnPlay.setLoading(true)
                } else {
                    setLoadingState()
                }
            }
        }, false, false)
    }

    private fun loadCover(items: List<PlayItem>?) {
        // The cover comes from the first item's coverUrl; an empty list or an empty URL keeps the
        // default cover set in bindItem.
        if (items == null || items.isEmpty()) {
            return
        }

        val coverUrl = items[0].coverUrl
        if (coverUrl.isNullOrEmpty()) {
            return
        }
        loadCoverImage(coverUrl)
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

    private fun showPlayList(entity: MediaListEntity) {
        playList = entity
        if (!entity.isEmpty) {
            adapter.setMediaListEntity(entity)
            Logger.debug(TAG, "show: " + adapter.itemCount)
            setFinishState()
            // The adapter already holds the entity, and the full redraw runs 300 ms later through
            // notifyAdapter.
            itemView.postDelayed({ this.notifyAdapter() }, 300)
            loadCover(entity.playItems)
        } else {
            setErrorState()
        }

        // linkUrl takes the mappingKey even when the entity is empty, so later header taps, cover
        // taps and network retries use it instead of the category id.
        this.linkUrl = entity.mappingKey
    }

    private fun notifyAdapter() {
        adapter.notifyDataSetChanged()
    }

    /**
     * Both refresh callbacks finish at once, because this card has no paging or pull-to-refresh of
     * its own.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        refreshLayout.finishLoadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshLayout.finishRefresh()
    }

    override fun formatTitle(item: RadioItemWrapper?): String {
        return itemView.resources.getString(R.string.radio_daily_recommend)
    }

    override fun bindItem() {
        super.bindItem()
        // Runs after super.bindItem, so it reads the title text as it stands at that point.
        VtsUtils.bindVtsLabels("RADIO", binding2.imgCover, binding2.btnPlay, binding2.txtTitle.text.toString())

        Logger.debug(TAG, "bind() called with: itemWrapper = [$data]")
        val item = data?.raw
        // raw must be a non-empty List<HomeItemEntity>. Otherwise this throws ClassCastException or
        // IndexOutOfBoundsException.
        val itemX = item as List<HomeItemEntity>
        val itemXX: HomeItemEntity = itemX[0]
        // The default cover shows until loadCover replaces it from the loaded list.
        binding2.imgCover.setImageResource(R.mipmap.cover_default_radio_square)

        val url = itemXX.id
        this.linkUrl = url
        // Each bind fetches the list again unless a load is already in flight.
        requestList(url, false)
    }

    private fun playAll() {
        if (playList == null || playList!!.isEmpty) {
            // With no list or an empty one, the card speaks the empty-list string instead of
            // playing.
            PlaybackController.getInstance().play(itemView.resources.getString(R.string.radio_daily_recommend_empty))
            return
        }

        RadioPlayHelper.INSTANCE.playEntity(playList)
    }

    override fun onHeaderTapped() {
        val url = linkUrl
        if (url.isNullOrEmpty()) {
            // Without a URL, tapping speaks the network error string instead of loading.
            PlaybackController.getInstance().play(itemView.resources.getString(R.string.net_work_error))
            return
        }

        // When the button already shows playing, the cached list is replayed without a fetch.
        if(binding2.btnPlay.isPlaying()) {
            RadioPlayHelper.INSTANCE.playEntity(playList)
            return
        }

        // Otherwise the card fetches a fresh list, and onSuccess plays it because trigger is true.
        requestList(url, true)
    }

    override fun onCoverTapped() {
        if (linkUrl.isNullOrEmpty()) {
            Logger.error("RadioDailyViewHolder", "RadioDailyViewHolder: mLinkUrl is empty.")
            return
        }

        BuryPointUtil.reportEvent("MUS10244",1)
        // The !! holds because linkUrl was checked as non-empty above.
        RadioDailyActivity.starter.start(itemView.context, linkUrl!!)
    }

    override fun onNetworkReady() {
        val url = linkUrl
        // Retries with the last known URL, which is the mappingKey of the loaded list or, before
        // any success, the category id.
        if (url != null) {
            requestList(url, false)
        }
    }

    fun refreshPlayingState() {
        adapter.notifyDataSetChanged()

        val item = PlayManager.getInstance().currentItem ?: return
        Logger.debug(TAG, "refresh: cover url: ${item.coverUrl}")
        // For example, after a load sets linkUrl to the list's mappingKey, a playing item from
        // that list marks the button as playing and shows that item's cover; any other item clears
        // the playing mark.
        if (item.mappingKey == linkUrl && item.playStatus.isPlaying()) {
            binding2.btnPlay.setPlaying(true)
            loadCoverImage(item.coverUrl)
        } else {
            binding2.btnPlay.setPlaying(false)
        }
    }

    companion object {
        private const val TAG = "RadioDailyViewHolder"
    }
}
