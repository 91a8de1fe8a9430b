/*
 * An AndroidViewModel base that only passes the Application to its superclass.
 */
package com.baidu.car.radio.common.business.status;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class AppViewModel extends AndroidViewModel {

    public AppViewModel(Application application) {
        super(application);
    }
}
