package com.baidu.car.radio.common.business.home;

import androidx.lifecycle.y;

import com.baidu.car.radio.common.business.status.BaseViewModel;

/**
 * Carries a single Integer status field and adds no other behavior.
 */
public class HomeStatusViewModel extends BaseViewModel {

    public final y<Integer> status = new y<>();
}
