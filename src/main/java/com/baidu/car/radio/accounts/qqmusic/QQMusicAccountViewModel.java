package com.baidu.car.radio.accounts.qqmusic;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.y;

import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicAccount;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.utils.observable.Observer;
import com.baidu.car.radio.sdk.net.http.bean.DumiResult;
import com.baidu.car.radio.sdk.net.http.music.MusicRepository;

public class QQMusicAccountViewModel extends AppViewModel implements Observer {

    private final y<QQMusicAccount> accountInfo = new y<>();
    public final y<Boolean> loadingState = new y<>();

    public QQMusicAccountViewModel(Application application) {
        super(application);
        QQMusicManager.getInstance().getAccountObservable().addObserver(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        QQMusicManager.getInstance().getAccountObservable().removeObserver(this);
    }


    private void requestBindingStatus(y result) {
        DumiResult<Object> response = new MusicRepository().logout();
        if (response != null && response.isSucceed()) {
            ThreadUtils.runOnMainThread(() -> unbindAccount(result));
        } else {
            loadingState.a(false);
            result.a(false);
        }
    }

    private void unbindAccount(y result) {
        QQMusicManager.getInstance().logout();
        loadingState.b(false);
        result.b(true);
    }

    public void setAccountInfo(QQMusicAccount qqMusicAccount) {
        accountInfo.a(qqMusicAccount);
    }

    public void refreshAccountInfo() {
        accountInfo.a(QQMusicManager.getInstance().getAccount());
    }

    public LiveData<Boolean> bindAccount() {
        y<Boolean> result = new y<>();
        loadingState.b(true);
        ThreadUtils.runInBackground(() -> requestBindingStatus(result));
        return result;
    }

    public LiveData<QQMusicAccount> getAccountInfo() {
        return accountInfo;
    }

    public y<Boolean> getLoadingState() {
        return loadingState;
    }

    @Override
    public void onChanged(Object arg) {
        setAccountInfo((QQMusicAccount) arg);
    }
}
