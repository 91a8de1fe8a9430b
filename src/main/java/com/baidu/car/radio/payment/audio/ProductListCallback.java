/*
 * SDK callback for the mall product list that passes a loaded page or a failure to the waiting
 * PayPageLoader, in the same way PayOptionsCallback does for pay options.
 */
package com.baidu.car.radio.payment.audio;

import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage;

/**
 * 商品列表回调
 */
class ProductListCallback implements CarRadioDataCallback<RenderPayPage> {
    final PayPageLoader loader;

    ProductListCallback(PayPageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(RenderPayPage data) {
        onPageLoaded(data);
    }

    /**
     * Start is ignored. The repository's own startRunnable covers the start of a load.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onFailed(int errNo, String errMsg) {
        // PayPageRepository.requestPage treats any non-zero errorCode from the loader's await() as
        // no page, so nothing is cached.
        loader.postError(errNo, errMsg);
    }

    public void onPageLoaded(RenderPayPage page) {
        loader.postResult(page);
    }
}
