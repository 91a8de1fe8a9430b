/*
 * Exposes the media helper's current playing list and a loading flag as LiveData. loadData posts
 * true, reads playingList on the IO dispatcher, and then posts the list followed by false, so
 * observers see the list before loading ends.
 */
package com.baidu.car.radio.playlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.baidu.car.radio.sdk.core.api.CarRadioSdk
import com.baidu.car.radio.sdk.core.bean.MediaListEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayListViewModel : ViewModel() {
    private val loadingState = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean>
        get() = loadingState

    private val playListData = MutableLiveData<MediaListEntity>()
    val playListLiveData: LiveData<MediaListEntity>
        get() = playListData

    fun loadData() {
        loadingState.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            playListData.postValue(CarRadioSdk.getMediaHelper().playingList)
            loadingState.postValue(false)
        }
    }
}
