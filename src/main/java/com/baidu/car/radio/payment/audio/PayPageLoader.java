/*
 * Blocking task that asks the SDK for a pay page. For mall sources it loads the product list, and
 * for other sources it loads pay options. Each callback posts its result back to this loader.
 */
package com.baidu.car.radio.payment.audio;

import com.baidu.car.radio.common.business.util.BlockingTask;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.utils.MallSourceUtils;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage;

/**
 * 支付页面加载器（自定义阻塞任务）
 */
class PayPageLoader extends BlockingTask<RenderPayPage> {
    final PayPageRepository repository;
    final String source;
    final String sourceValue;

    PayPageLoader(PayPageRepository repository, String source, String sourceValue) {
        this.repository = repository;
        this.source = source;
        this.sourceValue = sourceValue;
    }

    @Override
    public void run() {
        // Mall sources ignore sourceValue in this request. This matches buildCacheKey, which also
        // leaves sourceValue out of the key for mall sources.
        if (MallSourceUtils.isMallSource(source)) {
            CarRadioSdk.getPremiumVipApi().loadAllProduct(new ProductListCallback(this));
        } else {
            CarRadioSdk.getAudioApi().loadPayOptions(
                    new PayOptionsCallback(this), this.source, this.sourceValue);
        }
    }
}
