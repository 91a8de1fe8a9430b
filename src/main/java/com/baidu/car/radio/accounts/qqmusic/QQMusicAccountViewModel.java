/*
 * Holds the account shown on the account screen and runs the unbind request. For its whole
 * lifetime it subscribes to the QQMusicManager account observable and forwards each change into
 * accountInfo, then unsubscribes in onCleared. bindAccount raises loadingState on the main thread
 * and calls the repository logout on a background thread. It then either clears the local account
 * on the main thread and reports true, or reports false; loadingState is lowered in both cases.
 */
package com.baidu.car.radio.accounts.qqmusic;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicAccount;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.utils.observable.Observer;
import com.baidu.car.radio.sdk.net.http.bean.DumiResult;
import com.baidu.car.radio.sdk.net.http.music.MusicRepository;

public class QQMusicAccountViewModel extends AppViewModel implements Observer {

    private final MutableLiveData<QQMusicAccount> accountInfo = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    public QQMusicAccountViewModel(Application application) {
        super(application);
        // Subscribes with no lifecycle owner, so only the removeObserver call in onCleared stops
        // the manager from holding this model.
        QQMusicManager.getInstance().getAccountObservable().observeForever(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        QQMusicManager.getInstance().getAccountObservable().removeObserver(this);
    }


    /**
     * Runs on the background thread. Success needs a non-null response with isSucceed, and only
     * then is the local logout moved to the main thread. The failure path uses postValue because
     * setValue is not allowed off the main thread.
     */
    private void requestBindingStatus(MutableLiveData result) {
        DumiResult<Object> response = new MusicRepository().logout();
        if (response != null && response.isSucceed()) {
            ThreadUtils.runOnMainThread(() -> unbindAccount(result));
        } else {
            loadingState.postValue(false);
            result.postValue(false);
        }
    }

    private void unbindAccount(MutableLiveData result) {
        QQMusicManager.getInstance().logout();
        // Lowers the loading flag before publishing the result, so the dialog is dismissed before
        // the caller reacts.
        loadingState.setValue(false);
        result.setValue(true);
    }

    public void setAccountInfo(QQMusicAccount qqMusicAccount) {
        accountInfo.postValue(qqMusicAccount);
    }

    public void refreshAccountInfo() {
        accountInfo.postValue(QQMusicManager.getInstance().getAccount());
    }

    /**
     * Must be called on the main thread because it uses setValue on loadingState; each call
     * returns a new one-shot result LiveData.
     */
    public LiveData<Boolean> bindAccount() {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        loadingState.setValue(true);
        ThreadUtils.runInBackground(() -> requestBindingStatus(result));
        return result;
    }

    public LiveData<QQMusicAccount> getAccountInfo() {
        return accountInfo;
    }

    public MutableLiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    @Override
    public void onChanged(Object arg) {
        // Casts whatever the manager emits to QQMusicAccount; a null passes through and clears the
        // shown account.
        setAccountInfo((QQMusicAccount) arg);
    }
}
