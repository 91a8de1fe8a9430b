/*
 * Loads the city list through the radio SDK, groups the cities under their index letter and
 * publishes the result through LiveData for a city picker screen. loadCities starts the request.
 * The SDK callback toggles loading, posts errorMessage on failure, and on success passes the data
 * to handleCityListData, which posts indexLetters first and then cityGroups. Every publish uses
 * postValue, so the callbacks may arrive on any thread. isNetworkAvailable is a separate check
 * that announces the network error through playback when the device is offline.
 */
package com.baidu.car.radio.common.business.city;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.common.business.AppResources;
import com.baidu.car.radio.common.business.status.BaseViewModel;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View model of city list.
 */
public class CityListViewModel extends BaseViewModel {

    /**
     * True while a city request is in flight. It is set back to false on both success and failure,
     * before any data is posted.
     */
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    /**
     * Index letters in the same order as the groups in cityGroups, so position i in one matches
     * position i in the other.
     */
    public final MutableLiveData<String[]> indexLetters = new MutableLiveData<>();
    /**
     * Holds one entry per letter. The entry's title is the letter, and its category list holds the
     * cities that share it.
     */
    public final MutableLiveData<List<RenderCategoryEntity>> cityGroups = new MutableLiveData<>();

    /**
     * On null or empty input it logs and returns without posting anything, so observers keep their
     * previous values.
     */
    private void handleCityListData(RenderCategoryListEntity categoryListEntity) {
        if (categoryListEntity == null || ListUtils.isEmpty(categoryListEntity.getCategoryList())) {
            Logger.error("RadioCityListViewModel",
                    "handleCityListData list empty, categoryListEntity=" + categoryListEntity);
            return;
        }
        List<RenderCategoryEntity> categoryListOrig = categoryListEntity.getCategoryList();
        Logger.debug("RadioCityListViewModel",
                "handleCityListData: categoryListOrig: " + categoryListOrig.size());
        List<String> firstLetters = new ArrayList<>();
        List<RenderCategoryEntity> cityGroups = new ArrayList<>();
        // Maps each letter to its group, so a city joins an existing group in one lookup while
        // cityGroups keeps first-seen order. Example: Beijing(B), Shanghai(S), Baoding(B) give the
        // groups B:[Beijing, Baoding] and S:[Shanghai], with the letters ["B","S"].
        Map<String, RenderCategoryEntity> cityGroupMap = new HashMap<>();
        for (RenderCategoryEntity city : categoryListOrig) {
            String firstLetter = city.getTitleSubtext1();
            Logger.info("RadioCityListViewModel",
                    "city:" + city.getTitle() + " firstLetter:" + firstLetter);
            // A city without an index letter is left out of every group and out of the letter
            // index.
            if (TextUtils.isEmpty(firstLetter)) {
                continue;
            }
            RenderCategoryEntity cityGroup = cityGroupMap.get(firstLetter);
            if (cityGroup == null) {
                cityGroup = new RenderCategoryEntity();
                cityGroup.setTitle(firstLetter);
                cityGroup.setCategoryList(new ArrayList<RenderCategoryEntity>());

                cityGroups.add(cityGroup);
                cityGroupMap.put(firstLetter, cityGroup);

                firstLetters.add(firstLetter);
                Logger.info("RadioCityListViewModel", "add firstLetter:" + firstLetter);
            }
            cityGroup.getCategoryList().add(city);
        }
        String[] country = new String[firstLetters.size()];
        firstLetters.toArray(country);
        indexLetters.postValue(country);

        Logger.error("RadioCityListViewModel", "handleCityListData: " + cityGroups.size() + ", " + categoryListOrig.size());
        // The incoming entity is reused. Its flat city list is replaced by the grouped list, so
        // the object no longer holds the original cities at its top level.
        categoryListEntity.setCategoryList(cityGroups);
        this.cityGroups.postValue(categoryListEntity.getCategoryList());
    }

    public void loadCities() {
        CarRadioSdk.getRadioApi().loadCityList(new CarRadioDataCallback<RenderCategoryListEntity>() {

            @Override
            public void onStart() {
                Logger.debug("RadioCityListViewModel", "onStart() called");
                loading.postValue(true);
            }

            @Override
            public void onSuccess(RenderCategoryListEntity renderCategoryListEntity) {
                // Loading is cleared before parsing, so the indicator hides even when the response
                // is empty and nothing else gets posted.
                loading.postValue(false);
                handleCityListData(renderCategoryListEntity);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Logger.debug("RadioCityListViewModel",
                        "onFailed() called with: errorCode = [" + errorCode + "]," +
                                " errorMsg = [" + errorMsg + "]");
                loading.postValue(false);
                // Only the message is published. The error code goes to the log and nowhere else.
                errorMessage.postValue(errorMsg);
            }
        }, false);
    }

    /**
     * Check if network is available, reporting the network error message if not.
     *
     * @return true if network is available, false otherwise
     */
    public boolean isNetworkAvailable() {
        // When disconnected, the localized network error text is passed to PlaybackController.play
        // as a side effect before false is returned. Each call made while offline triggers this
        // again.
        boolean connected = NetStateManager.getInstance().isConnected();
        if (!connected) {
            Context context = AppContextHolder.getInstance().getContext();
            PlaybackController.getInstance().play(
                    context.getString(AppResources.StringResources.net_work_error));
        }
        return connected;
    }
}
