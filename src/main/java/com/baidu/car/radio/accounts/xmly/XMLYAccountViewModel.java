/*
 * Exposes Ximalaya account and VIP pay-pack data to the UI as LiveData. The constructor subscribes
 * to the manager's account observable and onCleared unsubscribes; every change, as well as
 * refreshLoginState, lands in loginState. loadPayPacks hands back a fresh LiveData on each call,
 * filled by a background request, while the shared vipPacksState tracks LOADING, FINISH or ERROR
 * for whichever request reported last. observeAuthState copies the manager's login-state source
 * into a new LiveData.
 */
package com.baidu.car.radio.accounts.xmly;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.common.business.status.ErrorMessages;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.sdk.ximalaya.XimalayaAccount;
import com.baidu.car.radio.sdk.ximalaya.XimalayaManager;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.observable.Observer;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;

/**
 * 喜马拉雅账号 viewmodel
 */
public class XMLYAccountViewModel extends AppViewModel implements Observer<XimalayaAccount> {

    private static final String TAG = XMLYAccountViewModel.class.getSimpleName();
    private final MutableLiveData<XimalayaAccount> loginState = new MutableLiveData<>();
    /**
     * All loadPayPacks calls share this field, so overlapping requests overwrite each other's
     * state.
     */
    private final MutableLiveData<LoadState> vipPacksState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> authorized = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<String> toastMessage = new MutableLiveData<>();

    public XMLYAccountViewModel(Application application) {
        super(application);
        XimalayaManager.getInstance().getAccountObservable()
                .observeForever(this);
    }

    private void loadVipPacks(final MutableLiveData<RenderPayPage> dataLive) {
        CarRadioSdk.getAudioApi().loadVipPacks(new CarRadioDataCallback<RenderPayPage>() {

            @Override
            public void onSuccess(RenderPayPage renderPayPage) {
                // FINISH needs both a page and its pay options; otherwise dataLive never gets a
                // value and only this state reports ERROR.
                if (renderPayPage != null && renderPayPage.getPayOptions() != null) {
                    dataLive.postValue(renderPayPage);
                    vipPacksState.postValue(LoadState.FINISH);
                } else {
                    // Logs true when the whole page is null and false when only its pay options
                    // are missing.
                    Logger.error(TAG, "loadVipPacks success, but data null:" +
                            (renderPayPage == null));
                    vipPacksState.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onStart() {
                vipPacksState.postValue(LoadState.LOADING);
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.error(TAG, "loadVipPacks failed, code=" + code + ", msg= " + message);
                vipPacksState.postValue(LoadState.ERROR);
            }
        }, false);

    }

    private static void postFlag(final MutableLiveData<Boolean> result, Boolean flag) {
        // setValue delivers synchronously and must be called on the main thread.
        result.setValue(flag);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Balances the constructor's observeForever; without it the manager keeps notifying and
        // referencing this view model after it is cleared.
        XimalayaManager.getInstance().getAccountObservable().removeObserver(this);
    }

    /**
     * 更新喜马拉雅的登录状态
     */
    public void onLoginResult(XimalayaAccount account) {
        loginState.postValue(account);
    }

    /**
     * 刷新当前登录状态
     */
    public void refreshLoginState() {
        XimalayaAccount account = XimalayaManager.getInstance().getAccount();
        loginState.postValue(account);
    }

    public LiveData<Boolean> observeAuthState() {
        // Each call makes a new LiveData and registers another forever observer on the login-state
        // source.
        final MutableLiveData<Boolean> result = new MutableLiveData<>();
        XimalayaManager.getInstance().fetchLoginState()
                .observeForever(b -> postFlag(result, b));
        return result;
    }

    /**
     * 加载vip套餐列表
     *
     * @return vip套餐列表数据
     */
    public LiveData<RenderPayPage> loadPayPacks() {
        // 1. 根据网络状态决定是否需要加载
        final MutableLiveData<RenderPayPage> result = new MutableLiveData<>();
        // Offline, no request is made and the returned LiveData stays empty; the network error
        // text goes to toastMessage.
        if (!NetStateManager.getInstance().isConnected()) {
            loading.setValue(true);
            toastMessage.setValue(ErrorMessages.getNetworkErrorMessage());
            return result;
        }

        // loadVipPacks uses postValue, so its callback can deliver from any thread.
        ThreadUtils.runInBackground(() -> loadVipPacks(result));
        return result;
    }

    public LiveData<XimalayaAccount> getLoginState() {
        return loginState;
    }

    public LiveData<LoadState> getVipPacksState() {
        return vipPacksState;
    }

    public LiveData<String> getToastMessage() {
        return toastMessage;
    }

    /**
     * The account observable calls this on each change, and it forwards to onLoginResult, which
     * posts to loginState.
     */
    @Override
    public void onChanged(XimalayaAccount account) {
        onLoginResult(account);
    }
}
