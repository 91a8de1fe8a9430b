package com.baidu.car.radio.sdk.net.dcs;

import android.net.Uri;

import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.utils.JsonUtils;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.bean.IovMediaBean;
import com.baidu.car.radio.sdk.net.http.music.IovMusicApi;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class MusicRandomDirectiveHandler implements DirectiveHandler {

    /**
     * Puts the header and the reply's data object under header and payload keys, then serializes
     * the map with JsonUtils.
     */
    private String serialize(Header header, IOVResponse<IovMediaBean> iovResponse) {
        Map<String, Object> resultData = new HashMap<>();
        resultData.put("header", header);
        resultData.put("payload", iovResponse.getData());
        return JsonUtils.toJson(resultData);
    }

    private void fetchRandomSong(ApiCallback callback, Header header) {
        IOVResponse<IovMediaBean> respData = new IOVResponse<>();
        // respData is checked as soon as subscribe returns, so the result must already be filled
        // in by then.
        RetrofitFactory.createService("iov", IovMusicApi.class)
                .getRadioFree()
                .subscribe(new IovResponseSubscriber(respData));
        if (respData.isSucceed()) {
            if (respData.getData() != null) {
                // 数据一小时后过期
                respData.getData().setExpireTime("" +
                        (int) ((System.currentTimeMillis() + 3600000L) / 1000L));
                // There is no paging here, so every reply uses REPLACE.
                respData.getData().setBehavior("REPLACE");

                String jsonDirectiveData = serialize(header, respData);
                callback.onSuccess(header, jsonDirectiveData);
            } else {
                callback.onFailure(header, "data is null error " +
                        "status=" + respData.getStatus() +
                        ", msg=" + respData.getMessage() +
                        ", logId=" + respData.getLogId(), -101);
            }
        } else {
            Throwable throwable = respData.getThrowable();
            callback.onFailure(header, "request error throwableMsg="
                    + (throwable != null ? throwable.getMessage() : "occur error msg") +
                    "status=" + respData.getStatus() +
                    ", msg=" + respData.getMessage() +
                    ", logId=" + respData.getLogId(), -1);
        }
    }

    @Override
    public boolean dispatch(String url, Header header, boolean navigate, boolean withToken, ApiCallback callback) {
        // onStart is called before the task is handed off, so it precedes any result callback; the
        // return is always true.
        callback.onStart(header);

        ThreadUtils.execute(() -> fetchRandomSong(callback, header));

        return true;
    }

    @Override
    public boolean handle(String url, boolean navigate, boolean withToken, ApiCallback callback) {
        final Uri uri = Uri.parse(url);
        final String dataScheme = "localDcs";
        if (!dataScheme.equals(uri.getScheme())) {
            return false;
        }

        final String action = uri.getHost();
        if (!"music_random".equals(action)) {
            return false;
        }

        final Header header = createHeader(url);

        return dispatch(url, header, navigate, withToken, callback);
    }

    @Override
    public Header createHeader(String url) {
        final Header header = new Header(
                "ai.dueros.device_interface.extensions.iov_media_screen",
                "OfflineAudioList"
        );
        // The music-free- prefix plus a random UUID gives each request its own dialog id.
        header.setDialogRequestId("music-free-" + UUID.randomUUID().toString());
        header.setRequestStartTime(System.currentTimeMillis());
        return header;
    }
}
