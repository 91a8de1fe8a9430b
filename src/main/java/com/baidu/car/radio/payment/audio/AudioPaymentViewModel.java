/*
 * Wraps PayPageRepository loads for the payment prompt. Each load returns its own page result,
 * while a shared loading flag and a payment-required flag serve all loads. The repository's start,
 * finish and trial-finished callbacks post to these flags. A failed load posts true to the payment
 * flag instead of delivering a page.
 */
package com.baidu.car.radio.payment.audio;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage;
import com.baidu.car.radio.sdk.net.patch.PlayItem;

/**
 * 音频资源付费检查 ViewModel
 */
public class AudioPaymentViewModel extends AppViewModel {

    /**
     * Both flags are set with postValue, so the repository callbacks may run on any thread.
     * Neither flag holds a value until the first post.
     */
    private MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private MutableLiveData<Boolean> paymentRequired = new MutableLiveData<>();

    public AudioPaymentViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * @see #loadPayPage(String, String)
     */
    public LiveData<RenderPayPage> getPayPage(PlayItem item) {
        // Items that are neither paid nor trial get LiveData already holding null, and no load is
        // started.
        if (!item.isPaymentRequired() && !item.isTrialResource()) {
            MediatorLiveData<RenderPayPage> payOptionResult = new MediatorLiveData<>();
            payOptionResult.setValue(null);
            return payOptionResult;
        } else {
            return loadPayPage(item.getSourceName(), item.getAlbumId());
        }
    }

    public LiveData<RenderPayPage> loadPayPage(String sourceName, String audioAlbumId) {
        MediatorLiveData<RenderPayPage> payOptionsResult = new MediatorLiveData<>();
        final LiveData<RenderPayPage> renderPayPage = PayPageRepository.getInstance()
                .loadPage(sourceName,
                        audioAlbumId,
                        this::onLoadingStarted,
                        this::onLoadingFinished,
                        this::onTrialFinished);
        // The mediator forwards the repository result only through onPayPageLoaded, which detaches
        // it after the first emission.
        payOptionsResult.addSource(renderPayPage, (page) -> {
            onPayPageLoaded(payOptionsResult, renderPayPage, page);
        });
        return payOptionsResult;
    }

    private void onPayPageLoaded(MediatorLiveData<RenderPayPage> mediatorPayPage,
            LiveData<RenderPayPage> payPage, RenderPayPage page) {
        // Removing the source first means later repository emissions are ignored, so at most one
        // page is delivered per call.
        mediatorPayPage.removeSource(payPage);
        if (page == null) {
            // 接口加载需付费专辑信息出错
            paymentRequired.postValue(true);
        } else {
            mediatorPayPage.postValue(page);
        }
    }

    /**
     * A finished trial both ends the loading state and raises the payment flag.
     */
    private void onTrialFinished() {
        loadingState.postValue(false);
        paymentRequired.postValue(true);
    }

    private void onLoadingFinished() {
        loadingState.postValue(false);
    }

    private void onLoadingStarted() {
        loadingState.postValue(true);
    }

    public LiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public LiveData<Boolean> getPaymentRequired() {
        return paymentRequired;
    }
}
