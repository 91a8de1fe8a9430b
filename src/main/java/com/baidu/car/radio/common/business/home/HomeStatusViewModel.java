/*
 * Holds a single integer status as LiveData for observers of the home screen.
 */
package com.baidu.car.radio.common.business.home;

import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.common.business.status.BaseViewModel;

public class HomeStatusViewModel extends BaseViewModel {

    public final MutableLiveData<Integer> status = new MutableLiveData<>();
}
