/*
 * Drives the Ximalaya bind screen's two paths, phone-number auto-binding and QR-code login,
 * through LiveData fields the UI observes. loadPhoneNumber fetches a masked phone number and marks
 * the phone path unavailable when it comes back empty. qrFilter reads that flag to decide whether
 * QR nodes are enabled. loadBindQrCode decodes the server's QR image into qrCodeInfo, whose auth
 * code pollAuthStatus later checks in the background. autoBindAccount reports progress in
 * autoBinding and the outcome in autoBindSuccess, and callback results applied with setValue are
 * moved to the main thread with runOnMainThread.
 */
package com.baidu.car.radio.accounts.xmly;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.util.Predicate;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.common.business.status.ErrorMessages;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.net.http.bean.XMLYQRCodeData;
import com.baidu.car.radio.vts.core.VtsNodeInfo;

/**
 * 喜马拉雅账号绑定 viewmodel
 */
public class XMLYQRLoginViewModel extends AppViewModel {

    private final MutableLiveData<LoadState> loadState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> phoneUnavailable = new MutableLiveData<>(false);
    /**
     * Starts as the inverse of phoneUnavailable. applyPhoneNumber flips both together, while
     * markPhoneUnavailable and autoBindAccount change only phoneUnavailable.
     */
    private final MutableLiveData<Boolean> phoneAvailable = new MutableLiveData<>(true);
    private final MutableLiveData<String> phoneNumber = new MutableLiveData<>("");
    private final MutableLiveData<Boolean> qrCodeError = new MutableLiveData<>();
    private final MutableLiveData<Boolean> qrLoading = new MutableLiveData<>();
    private final MutableLiveData<Boolean> qrCodeRequesting = new MutableLiveData<>();
    private final MutableLiveData<QrCodeInfo> qrCodeInfo = new MutableLiveData<>();
    /**
     * Built in the constructor as a method reference because it calls this instance's isQrEnabled;
     * it is true while phoneUnavailable is false.
     */
    public final Predicate<VtsNodeInfo> qrFilter;
    private final MutableLiveData<Boolean> autoBinding = new MutableLiveData<>();
    private final MutableLiveData<Boolean> autoBindSuccess = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public XMLYQRLoginViewModel(Application application) {
        super(application);
        qrFilter = this::isQrEnabled;
    }

    /**
     * Returns null for null data, an empty auth code or image string, or bytes that do not decode
     * as a bitmap. It runs inside onSuccess before the move to the main thread, so decoding
     * happens on the callback's thread.
     */
    private QrCodeInfo buildQrCodeInfo(XMLYQRCodeData qrCodeData) {
        if (qrCodeData == null) {
            return null;
        }

        // 1. 取出二维码数据和授权码
        String encodedUrlStr = qrCodeData.getQrCode();
        String authCode = qrCodeData.getAuthCode();
        if (TextUtils.isEmpty(authCode) || TextUtils.isEmpty(encodedUrlStr)) {
            return null;
        }

        // 2. 解码逗号后的 base64 图片数据
        String[] segments = encodedUrlStr.split(",");
        // The image string must contain a comma. The text after the first comma, up to any second
        // one, is taken as base64, and with no comma segments[1] throws.
        String content = segments[1];
        byte[] bytes = Base64.decode(content, Base64.DEFAULT);

        // 3. decode bitmap
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            return null;
        }
        return new QrCodeInfo(authCode, bitmap);
    }

    private static void postPollResult(final MutableLiveData<Boolean> result, QrCodeInfo info) {
        // pollAuthResult returns its answer directly, so this runs through runInBackground and
        // posts the result.
        boolean pollResult = CarRadioSdk.getXimalayaApi().pollAuthResult(info.authCode);
        result.postValue(pollResult);
    }

    /**
     * 展示条件
     */
    private boolean isQrEnabled(VtsNodeInfo nodeInfo) {
        // getValue is never null here, because the field starts at false and is only ever set to
        // true or false.
        return !phoneUnavailable.getValue();
    }

    /**
     * 加载手机号
     *
     * @param showError 是否显示错误信息
     */
    public void loadPhoneNumber(boolean showError) {
        // Offline, no request is made; loadState becomes ERROR, and the message is shown only when
        // showError is true.
        if (!NetStateManager.getInstance().isConnected()) {
            loadState.setValue(LoadState.ERROR);
            if (showError) {
                errorMessage.setValue(ErrorMessages.getNetworkErrorMessage());
            }
            return;
        }

        CarRadioSdk.getXimalayaApi().loadDesensitizedPhone(new CarRadioDataCallback<String>() {

            // 处理加载到的手机号
            private void applyPhoneNumber(String phone) {
                phoneNumber.setValue(phone);
                loadState.setValue(LoadState.FINISH);
                // An empty or null phone marks the phone path unavailable: phoneAvailable becomes
                // false, phoneUnavailable becomes true and an error message is posted. A non-empty
                // phone leaves both flags as they were.
                if (TextUtils.isEmpty(phone)) {
                    phoneAvailable.setValue(false);
                    phoneUnavailable.setValue(true);
                    errorMessage.postValue(ResourceUtils.getString(R.string.login_xmly_phone_number_unavailable));
                }
            }

            @Override
            public void onSuccess(String s) {
                // Moved to the main thread because applyPhoneNumber uses setValue.
                ThreadUtils.runOnMainThread(() -> applyPhoneNumber(s));
            }

            @Override
            public void onStart() {
                loadState.postValue(LoadState.LOADING);
            }

            @Override
            public void onFailed(int code, String message) {
                loadState.postValue(LoadState.ERROR);
            }
        });
    }

    public LiveData<LoadState> getLoadState() {
        return loadState;
    }

    public LiveData<Boolean> getPhoneUnavailable() {
        return phoneUnavailable;
    }

    public LiveData<Boolean> getPhoneAvailable() {
        return phoneAvailable;
    }

    public LiveData<Boolean> getAutoBinding() {
        return autoBinding;
    }

    public LiveData<Boolean> getAutoBindSuccess() {
        return autoBindSuccess;
    }

    public LiveData<Boolean> getQrCodeError() {
        return qrCodeError;
    }

    public LiveData<Boolean> getQrLoading() {
        return qrLoading;
    }

    public LiveData<Boolean> getQrCodeRequesting() {
        return qrCodeRequesting;
    }

    public LiveData<String> getPhoneNumber() {
        return phoneNumber;
    }

    public LiveData<QrCodeInfo> getQrCodeInfo() {
        return qrCodeInfo;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    /**
     * 标记手机号不可用
     */
    public void markPhoneUnavailable() {
        // Sets the flag only when it changes from false, so observers are not notified again with
        // the same value.
        if (!phoneUnavailable.getValue()) {
            phoneUnavailable.setValue(true);
        }
    }

    /**
     * 加载二维码数据
     */
    public void loadBindQrCode() {
        // postValue lets this start from any thread; both callback outcomes reset it to false on
        // the main thread.
        qrCodeRequesting.postValue(true);
        CarRadioSdk.getXimalayaApi().loadBindQRCode(new CarRadioDataCallback<XMLYQRCodeData>() {

            private void showQrError() {
                qrCodeRequesting.setValue(false);
                qrCodeError.setValue(true);
                qrLoading.setValue(false);
            }

            private void onQrInfoLoaded(QrCodeInfo info) {
                qrCodeRequesting.setValue(false);
                // A null result, from buildQrCodeInfo rejecting the data, is shown as an error and
                // clears any earlier QR code.
                if (info == null) {
                    qrCodeError.setValue(true);
                    qrLoading.setValue(false);
                    qrCodeInfo.setValue(null);
                } else {
                    qrCodeError.setValue(false);
                    qrLoading.setValue(false);
                    qrCodeInfo.setValue(info);
                }
            }

            @Override
            public void onSuccess(XMLYQRCodeData qrCodeData) {
                QrCodeInfo qrInfo = buildQrCodeInfo(qrCodeData);
                ThreadUtils.runOnMainThread(() -> onQrInfoLoaded(qrInfo));
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailed(int code, String message) {
                ThreadUtils.runOnMainThread(this::showQrError);
            }
        });
    }

    /**
     * Package-private. With no QR code loaded it answers false at once with setValue; otherwise
     * the result arrives later from the background poll.
     */
    LiveData<Boolean> pollAuthStatus() {
        final MutableLiveData<Boolean> pollResult = new MutableLiveData<>();

        QrCodeInfo info = qrCodeInfo.getValue();
        if (info == null) {
            pollResult.setValue(false);
            return pollResult;
        }

        ThreadUtils.runInBackground(() -> postPollResult(pollResult, info));
        return pollResult;
    }

    public void showQrLoading() {
        // Only sets the flag; both outcomes of loadBindQrCode clear it.
        qrLoading.setValue(true);
    }

    public void autoBindAccount() {
        final MutableLiveData<Boolean> result = new MutableLiveData<>();
        // Before binding, the phone path is marked available again and any shown QR code is
        // dropped. qrFilter then enables QR nodes again, and pollAuthStatus answers false until a
        // new QR code loads.
        phoneUnavailable.setValue(false);
        qrCodeInfo.setValue(null);
        autoBinding.setValue(true);
        CarRadioSdk.getXimalayaApi().autoBind(new CarRadioDataCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean isSuccess) {
                // autoBinding is cleared on both outcomes. autoBindSuccess carries the result
                // reported to onSuccess and is false on onFailed.
                autoBinding.postValue(false);
                autoBindSuccess.postValue(isSuccess);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(int code, String message) {
                autoBinding.postValue(false);
                autoBindSuccess.postValue(false);
            }
        });
    }

    /**
     * Pairs the auth code checked by pollAuthStatus with the decoded QR bitmap shown to the user.
     */
    public static class QrCodeInfo {
        public final String authCode;
        public final Bitmap qrBitmap;

        public QrCodeInfo(String authCode, Bitmap qrBitmap) {
            this.authCode = authCode;
            this.qrBitmap = qrBitmap;
        }
    }

}
