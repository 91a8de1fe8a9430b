/*
 * Loads the lyric of the current play item and exposes it to observers as LiveData, along with a
 * load state and a playback position. loadLyric checks connectivity and the current item, sets
 * chorusOffset, posts LOADING and then fetches on the IO dispatcher. parseLyric turns the response
 * into a Lyric or null, and the coroutine drops the result if another item has become current in
 * the meantime. chorusOffset is a plain property that is read directly rather than observed, while
 * reportPosition only relays the offsets its callers post.
 */
package com.baidu.car.radio.play.music

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager
import com.baidu.car.radio.sdk.base.log.Logger
import com.baidu.car.radio.sdk.base.lyric.Lyric
import com.baidu.car.radio.sdk.net.bean.music.LyricContent
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager
import com.baidu.car.radio.sdk.net.http.bean.DumiResult
import com.baidu.car.radio.sdk.net.http.music.MusicRepository
import com.baidu.car.radio.sdk.player.playmanager.PlayManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MusicLyricViewModel : ViewModel() {
    private val repository = MusicRepository()

    private val mutableLyricState = MutableLiveData<LyricLoadState>()
    val lyricState: LiveData<LyricLoadState>
        get() = mutableLyricState

    private val mutableLyricData = MutableLiveData<Lyric?>()
    val lyricData: LiveData<Lyric?>
        get() = mutableLyricData

    private val mutableOffset = MutableLiveData<Long>()
    val offset: LiveData<Long>
        get() = mutableOffset

    /**
     * Set on the calling thread inside loadLyric before any fetch starts, and reset to 0 on each
     * early exit, so it already matches the item once loadLyric returns.
     */
    var chorusOffset = 0L
        private set

    // The lyric belongs to a song that is no longer the current play item
    private fun isOutdated(sourceId: String): Boolean {
        // When nothing is current, the item counts as outdated, so a response that arrives after
        // playback has stopped is discarded.
        val currentItem = PlayManager.getInstance().currentItem ?: return true
        return sourceId != currentItem.id
    }

    fun reportPosition(offset: Long) {
        // postValue lets callers report from any thread, but several posts made before the main
        // thread runs collapse into the last one.
        mutableOffset.postValue(offset)
    }


    fun loadLyric() {
        // When offline, the code reports ERROR rather than EMPTY, so the UI can tell a network
        // failure apart from a song that has no lyric.
        if (!NetStateManager.getInstance().isConnected) {
            mutableLyricData.postValue(null)
            mutableLyricState.postValue(LyricLoadState.ERROR)
            chorusOffset = 0
            return
        }
        val playItem = PlayManager.getInstance().currentItem
        Logger.debug("MusicLyricViewModel", "loadLyric playItem=$playItem")
        if (playItem == null) {
            Logger.error("MusicLyricViewModel", "loadLyric: current play item is null.")
            mutableLyricData.postValue(null)
            mutableLyricState.postValue(LyricLoadState.EMPTY)
            chorusOffset = 0
            return
        }
        val isTryPlay = playItem.isTrialResource()
        // Trial resources played without VIP start at the chorus
        this.chorusOffset = if (isTryPlay && !QQMusicManager.getInstance().isVip) playItem.chorusOffset else 0L
        Logger.debug("MusicLyricViewModel", "loadLyric chorusOffset: $chorusOffset")
        val id = playItem.id
        if (id.isNullOrEmpty()) {
            Logger.debug("MusicLyricViewModel", "loadLyric id is empty, lyricId: $id")
            mutableLyricData.postValue(null)
            mutableLyricState.postValue(LyricLoadState.EMPTY)
            chorusOffset = 0
            return
        }
        // LOADING is posted before the launch; because postValue keeps only the latest pending
        // value, a very fast response can replace it before any observer sees it.
        mutableLyricState.postValue(LyricLoadState.LOADING)
        viewModelScope.launch(Dispatchers.IO) {
            val lyricContent: DumiResult<LyricContent>? = repository.getLyric(id)
            Logger.debug("MusicLyricViewModel", "loadLyric lyricId = $id")
            val sourceId = lyricContent?.data?.sourceId
            val lyric: Lyric? = parseLyric(lyricContent)
            // The staleness check uses the sourceId from the response, not the requested id. When
            // the request fails or data is missing, sourceId is null, the check is skipped and
            // EMPTY is always posted.
            if (sourceId != null && isOutdated(sourceId)) {
                Logger.warn("MusicLyricViewModel", "loadLyric: $sourceId is out of date, ignore it.")
                return@launch
            }
            mutableLyricState.postValue(if (lyric == null) { LyricLoadState.EMPTY } else { LyricLoadState.LOADED  })
            mutableLyricData.postValue(lyric)
        }
    }

    companion object {
        /**
         * Each failure stage (a null or unsuccessful result, missing data, empty lycContent) logs
         * one error and returns null. Content whose sourceName is "KW_MUSIC" goes through
         * parseKuwo and everything else goes through parseLrc. An empty title only logs a warning,
         * and the parsed lyric is still returned.
         */
        private fun parseLyric(result: DumiResult<LyricContent>?): Lyric? {
            val msg: String
            if (result == null || !result.isSucceed()) {
                msg = "loadLyric error, result = $result"
            } else  {
                val data: LyricContent? = result.data
                if (data == null)  {
                    msg = "loadLyric error, data is empty"
                } else {
                    val lycContent = data.lycContent
                    if (lycContent.isNullOrEmpty())  {
                        msg = "loadLyric error, lycContent is empty"
                    } else {
                        val lyric = if (data.sourceName == "KW_MUSIC") {
                            Lyric.parseKuwo(lycContent)
                        } else {
                            Lyric.parseLrc(lycContent)
                        }
                        if (TextUtils.isEmpty(lyric.title)) {
                            Logger.warn("MusicLyricViewModel", "loadLyric, title is empty $lyric")
                        } else {
                            Logger.info("MusicLyricViewModel", "loadLyric success")
                        }
                        return lyric
                    }
                }
            }
            Logger.error("MusicLyricViewModel", msg)
            return null
        }
    }
}
