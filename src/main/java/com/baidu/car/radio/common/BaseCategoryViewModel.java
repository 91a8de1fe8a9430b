/*
 * Holds a screen's load state and its category list as LiveData. Subclasses write them through the
 * protected mutable fields, while observers only get the read-only types. Each subclass implements
 * refresh to reload them.
 */
package com.baidu.car.radio.common;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryEntity;

import java.util.List;

public abstract class BaseCategoryViewModel extends ViewModel {
    protected final MutableLiveData<LoadState> loadStateData = new MutableLiveData<>();
    protected final MutableLiveData<List<RenderCategoryEntity>> categoriesData = new MutableLiveData<>();

    public LiveData<LoadState> getLoadState() {
        return loadStateData;
    }

    public LiveData<List<RenderCategoryEntity>> getCategories() {
        return categoriesData;
    }

    public abstract void refresh();
}
