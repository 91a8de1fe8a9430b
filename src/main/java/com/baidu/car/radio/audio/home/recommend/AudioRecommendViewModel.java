/*
 * Turns the JSON album list from the intent back into AudioItem objects on a background thread and
 * delivers them through a new LiveData on each call; it also exposes a loading flag.
 */
package com.baidu.car.radio.audio.home.recommend;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.audio.home.model.AudioItem;
import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.utils.JsonUtils;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐专辑
 */

public class AudioRecommendViewModel extends AppViewModel {
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public AudioRecommendViewModel(Application application) {
        super(application);
    }

    private static AudioItem toAlbum(AudioItem.ItemType item) {
        // Each serialized item type gives back its element 0, one album per entry.
        return item.getItem(0);
    }

    private static void fetchAlbums(String json, MutableLiveData<List<AudioItem>> liveData) {
        List<AudioItem.ItemType> data = JsonUtils.fromJsonList(json, AudioItem.ItemType.class);
        List<AudioItem> list = new ArrayList<>();
        Iterables.addAllTransformed(list, data, AudioRecommendViewModel::toAlbum);
        // postValue is used because this runs off the main thread; observers receive the list on
        // the main thread.
        liveData.postValue(list);
    }

    public LiveData<List<AudioItem>> loadAlbums(String json) {
        MutableLiveData<List<AudioItem>> liveData = new MutableLiveData<>();
        ThreadUtils.runInBackground(() -> fetchAlbums(json, liveData));
        return liveData;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }
}
