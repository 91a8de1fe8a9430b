/*
 * Drives QR-code login. loadQrCode asks the account service for a QR image and loads its URL
 * through the image loader from FaceOsServices. When the bitmap arrives, it starts a login status
 * check tied to the code's channelId. Progress goes out as integer codes on statusLiveData: 0 when
 * a load starts, 1 when the image is set, 2 when the request or the image load fails, and 3 when
 * the service reports the code as scanned. The two login outcome LiveData only ever receive true.
 */
package com.baidu.car.radio.faceos.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.faceos.FaceOsAccountManager;
import com.baidu.car.radio.faceos.support.FaceOsServices;
import com.baidu.car.radio.faceos.support.ImageLoader;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.QrLoginStatusCheckCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.dto.GetQrCodeImageDTO;
import com.baidu.sapi2.dto.QrLoginStstusCheckDTO;
import com.baidu.sapi2.result.GetQrCodeImageResult;
import com.baidu.sapi2.result.QrLoginStatusCheckResult;

public class QrLoginViewModel extends ViewModel {

    private final MutableLiveData<Integer> statusLiveData = new MutableLiveData<>();
    private final MutableLiveData<Bitmap> qrImageLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loginSuccessLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loginFailureLiveData = new MutableLiveData<>();
    /**
     * Starts true and is cleared only in onCleared. After that, no new status check starts and no
     * success is reported.
     */
    private boolean polling = true;

    @Override
    protected void onCleared() {
        super.onCleared();
        // The flag is cleared before the check is stopped, so a success callback arriving in
        // between cannot refresh the session or post success.
        polling = false;
        stopPolling();
    }

    private void pollLoginStatus(String channelId) {
        QrLoginStstusCheckDTO checkDTO = new QrLoginStstusCheckDTO();
        checkDTO.channelId = channelId;

        QrLoginStatusCheckCallback callback = new QrLoginStatusCheckCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(QrLoginStatusCheckResult qrLoginStatusCheckResult) {
                handleSuccess(qrLoginStatusCheckResult);
            }

            public void handleSuccess(QrLoginStatusCheckResult result) {
                // The session refresh is started before success is posted, so it is already under
                // way when the activity reacts by closing.
                if (polling) {
                    FaceOsAccountManager.getInstance().refreshSession();
                    // postValue works from any thread, so these service callbacks do not depend on
                    // which thread invokes them.
                    loginSuccessLiveData.postValue(true);
                }
            }

            @Override
            public void onFailure(QrLoginStatusCheckResult result) {
                handleFailure(result);
            }

            public void handleFailure(QrLoginStatusCheckResult result) {
                // Failure is posted even after onCleared, because this path does not check
                // polling.
                loginFailureLiveData.postValue(true);
            }

            @Override
            public void onScanQrCodeDone(QrLoginStatusCheckResult result) {
                statusLiveData.postValue(3);
            }
        };

        SapiAccountManager.getInstance().getAccountService().qrLoginStatusCheck(callback,
                checkDTO);
    }

    private void stopPolling() {
        SapiAccountManager.getInstance().getAccountService().stopQrLoginStatusCheck();
    }

    public void loadQrCode(Context context) {
        // setValue must run on the main thread, so loadQrCode has to be called from there.
        statusLiveData.setValue(0);

        SapiCallback qrCodeLoginCallBack = new SapiCallback<GetQrCodeImageResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(GetQrCodeImageResult getQrCodeImageResult) {
                handleQrCodeImage(getQrCodeImageResult);
            }

            public void handleQrCodeImage(GetQrCodeImageResult qrCodeImageResult) {
                String imageUrl = qrCodeImageResult.imageUrl;
                // An empty URL ends the flow silently: the status stays 0, no image is set and no
                // polling starts.
                if (!TextUtils.isEmpty(imageUrl)) {
                    FaceOsServices.getImageLoader()
                            .load(context, imageUrl,
                                    new ImageLoader.ImageLoadCallback() {
                                        @Override
                                        public void onSuccess(Bitmap bitmap) {
                                            // setValue is valid here because GlideImageLoader
                                            // delivers its callbacks on the main thread. A null
                                            // bitmap from a load cleared early still sets status
                                            // 1, publishes null and starts polling.
                                            statusLiveData.setValue(1);
                                            qrImageLiveData.setValue(bitmap);
                                            if (polling) {
                                                // Each successful image load polls its own
                                                // channelId. For example, a refresh after a failed
                                                // login calls loadQrCode again and then checks the
                                                // new code's channel.
                                                pollLoginStatus(qrCodeImageResult.channelId);
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            statusLiveData.setValue(2);
                                        }

                                    });
                }
            }

            @Override
            public void onFailure(GetQrCodeImageResult getQrCodeImageResult) {
                handleQrCodeFailure(getQrCodeImageResult);
            }

            public void handleQrCodeFailure(GetQrCodeImageResult qrCodeImageResult) {
                // This handles failure of the QR image request itself, as opposed to the image
                // load. It posts the same code 2.
                statusLiveData.postValue(2);
            }
        };

        SapiAccountManager.getInstance().getAccountService()
                .getQrCodeImage(qrCodeLoginCallBack,
                        new GetQrCodeImageDTO());
    }

    public LiveData<Integer> getStatusLiveData() {
        return statusLiveData;
    }

    public LiveData<Bitmap> getQrImageLiveData() {
        return qrImageLiveData;
    }

    public LiveData<Boolean> getLoginSuccessLiveData() {
        return loginSuccessLiveData;
    }

    public LiveData<Boolean> getLoginFailureLiveData() {
        return loginFailureLiveData;
    }
}
