/*
 * Runs premium account requests through PremiumApi. Each method creates an IOVResponse, subscribes
 * an IovResponseSubscriber that is given that object, and returns it. purchaseProduct chains the
 * calls: an authorization check, then an access token only when the check reports not authorized,
 * then the order fetch. It reads each intermediate response right after subscribing, so it relies
 * on the subscription having filled that object before subscribe returns.
 */
package com.baidu.car.radio.sdk.net.http.vip;

import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;

import kotlin.jvm.internal.Intrinsics;

import rx.Subscriber;

public final class PremiumManager {
    private static final PremiumManager INSTANCE = new PremiumManager();
    public static final PremiumManager.Companion Companion = new PremiumManager.Companion();

    private PremiumManager() {
    }

    public final IOVResponse<PremiumVipData> getVipData() {
        IOVResponse response = new IOVResponse();
        RetrofitFactory
                .createService("iov", PremiumApi.class)
                .getUserRights()
                .subscribe((Subscriber) (new IovResponseSubscriber<>((IOVResponse)response)));
        return (IOVResponse)response;
    }

    public final IOVResponse<PremiumCancelAutoPay> cancelAutoPay(String orderId) {
        // Rejects a null orderId with an exception before any request is made.
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        IOVResponse response = new IOVResponse();
        RetrofitFactory.createService("iov", PremiumApi.class)
                .cancelAutoRenew(orderId)
                .subscribe((Subscriber) (new IovResponseSubscriber<>((IOVResponse)response)));
        return (IOVResponse)response;
    }

    public final IOVResponse<PremiumOrderData> purchaseProduct(String productId) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        IOVResponse response = new IOVResponse();
        IOVResponse checkAuthResult = new IOVResponse();
        IOVResponse token = new IOVResponse();
        RetrofitFactory.createService("iov", PremiumApi.class)
                .checkQingtingAuth()
                .subscribe((Subscriber) (new IovResponseSubscriber<>((IOVResponse) checkAuthResult)));
        IOVResponse failedResponse;
        String logId;
        if (checkAuthResult.isSucceed()) {
            IOVResponse orderResponse;
            // When the check succeeded and its data says authorized, the order is fetched at once
            // and no token is requested.
            if( ((PremiumCancelAutoPay) checkAuthResult.getData()).isSuccess() ){
                orderResponse = response;
                RetrofitFactory.createService("iov", PremiumApi.class)
                        .getOrderDataByUrl(productId)
                        .subscribe((Subscriber) (new IovResponseSubscriber<>((IOVResponse)orderResponse)));
                return orderResponse;
            }
            // Not yet authorized, so an access token is requested under the fixed source name
            // first; only the token call's success flag is used here, not its data.
            RetrofitFactory.createService("iov", PremiumApi.class)
                    .getAccessToken("qingting")
                    .subscribe((Subscriber) (new IovResponseSubscriber<>((IOVResponse)token)));
            if (token.isSucceed()) {
                RetrofitFactory.createService("iov", PremiumApi.class)
                        .getOrderDataByUrl(productId)
                        .subscribe((Subscriber) (new IovResponseSubscriber<>((IOVResponse)response)));
                return response;
            }
            // On token failure the response is marked failed and takes the token call's message,
            // throwable and log id: a message "expired" gives "get token error expired", and a
            // null one gives "get token error null".
            failedResponse = response;
            failedResponse.setSucceed(false);
            IOVResponse tokenResult = token;
            failedResponse.setMessage(Intrinsics.stringPlus("get token error ", tokenResult.getMessage()));
            failedResponse.setThrowable(tokenResult.getThrowable());
            logId = tokenResult.getLogId();
        } else {
            // When the authorization check itself failed, the same pattern applies with the prefix
            // "check auth error "; String.valueOf turns a null message into "null".
            failedResponse = (IOVResponse)response;
            failedResponse.setSucceed(false);
            IOVResponse authResult = (IOVResponse)checkAuthResult;
            failedResponse.setMessage("check auth error ".concat(String.valueOf(authResult.getMessage())));
            failedResponse.setThrowable(authResult.getThrowable());
            logId = authResult.getLogId();
        }
        failedResponse.setLogId(logId);
        return (IOVResponse)response;
    }

    /**
     * Gives static-style access to the one PremiumManager created when the class loads; the
     * private constructors keep both that instance and this Companion single.
     */
    public static final class Companion {

        public final PremiumManager getInstance() {
            return PremiumManager.INSTANCE;
        }

        private Companion() {
        }


    }
}
