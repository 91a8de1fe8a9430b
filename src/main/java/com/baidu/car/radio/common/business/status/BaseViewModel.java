/*
 * An empty ViewModel base, extended by MusicCategoryListViewModel.
 */
package com.baidu.car.radio.common.business.status;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
}
