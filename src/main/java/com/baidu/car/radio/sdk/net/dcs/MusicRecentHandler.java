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

/**
 * localDcs://music_recent，以 header、payload 返回历史列表信息
 */
class MusicRecentHandler implements DirectiveHandler {
    /**
     * Reads responseMusic right after subscribe returns, so it relies on the subscriber having
     * filled it by then, the same condition DcsUrlHandler states for requestData.
     */
    private static void buildOfflineList(Header header, ApiCallback callback) {
        IOVResponse<IovMediaBean> responseMusic = new IOVResponse<>();
        IovMusicApi musicApi = RetrofitFactory.createService(
                "iov", IovMusicApi.class);
        musicApi.getHistory()
                .subscribe(new IovResponseSubscriber<>(responseMusic));
        if (responseMusic.isSucceed()) {
            if (responseMusic.getData() != null) {
                // Blank page links and page 1 mark the history as a single page with no
                // neighbours, and behavior is forced to REPLACE.
                responseMusic.getData().setNextPageUrl("");
                responseMusic.getData().setPreviousPageUrl("");
                responseMusic.getData().setBehavior("REPLACE");
                responseMusic.getData().setCurrentPage(1L);
                // The expire time is the current time in whole seconds, narrowed to int and turned
                // into text: 1234567 ms gives "1234".
                responseMusic.getData().setExpireTime("" + (int) (System.currentTimeMillis() / 1000L));

                // The JSON has two keys, header and payload, so receivers get the header both as
                // the callback argument and inside the body.
                Map<String, Object> render = new HashMap<>();
                render.put("header", header);
                render.put("payload", responseMusic.getData());
                callback.onSuccess(header, JsonUtils.toJson(render));
            } else {
                callback.onFailure(header, "data is null error"
                        + " status=" + responseMusic.getStatus()
                        + ", msg=" + responseMusic.getMessage()
                        + ", logId=" + responseMusic.getLogId(), -101);
            }
        } else {
            Throwable throwable = responseMusic.getThrowable();
            callback.onFailure(header, "request error "
                    + "throwableMsg=" + (throwable != null ? throwable.getMessage() : "occur error msg")
                    + "status=" + responseMusic.getStatus()
                    + ", msg=" + responseMusic.getMessage()
                    + ", logId=" + responseMusic.getLogId(), -1);
        }
    }

    @Override
    public boolean dispatch(String url, Header baseHeader,
                            boolean isForceNetRequest,
                            boolean isRefreshWhenNetAvailable,
                            ApiCallback callback) {
        callback.onStart(baseHeader);
        ThreadUtils.execute(() -> buildOfflineList(baseHeader, callback));
        return true;
    }

    @Override
    public boolean handle(String url, boolean isForceNetRequest, boolean isRefreshWhenNetAvailable, ApiCallback callback) {
        Uri uri = Uri.parse(url);
        if (!"localDcs".equals(uri.getScheme())) {
            return false;
        }
        if (!"music_recent".equals(uri.getHost())) {
            return false;
        }
        return dispatch(url, createHeader(url), isForceNetRequest, isRefreshWhenNetAvailable, callback);
    }

    @Override
    public Header createHeader(String url) {
        Header header = new Header("ai.dueros.device_interface.extensions.iov_media_screen", "OfflineAudioList");
        // The id is "music-recent-" plus a random UUID, a different pattern from the decoupling-
        // ids built by DcsUrlHandler.
        header.setDialogRequestId("music-recent-" + UUID.randomUUID().toString());
        header.setRequestStartTime(System.currentTimeMillis());
        return header;
    }
}
