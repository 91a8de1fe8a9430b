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
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

class MusicFavoriteDirectiveHandler implements DirectiveHandler {

    private static void fetchFavoritePage(Uri uri, Header header, ApiCallback callback) {
        // 获取当前请求页码
        int page = Integer.parseInt(Objects.requireNonNull(uri.getQueryParameter("page")));
        IOVResponse<IovMediaBean> respData = new IOVResponse<>();
        // respData is read right after subscribe returns, so this path depends on the subscriber
        // having filled it by then.
        RetrofitFactory
                .createService("iov", IovMusicApi.class)
                .getCollectionList(page, 20)
                .subscribe(new IovResponseSubscriber(respData));
        if (respData.isSucceed()) {
            if (respData.getData() != null) {
                //拿到接口返回的分页信息
                int nextPage = page + 1;
                if (respData.getData().isHasMore()) {
                    respData.getData().setNextPageUrl("localDcs://music_favorite?page=" + nextPage);
                } else {
                    respData.getData().setNextPageUrl("");
                }
                // Page 0 gets REPLACE and an expiry 259200000 ms (259200 s) ahead, in epoch
                // seconds; later pages get APPEND and the current time.
                if (page == 0) {
                    // 首页数据三天后过期
                    respData.getData().setExpireTime("" +
                            (int) ((System.currentTimeMillis() + 259200000L) / 1000L));
                    respData.getData().setBehavior("REPLACE");
                } else {
                    respData.getData().setBehavior("APPEND");
                    respData.getData().setExpireTime("" + (int) (System.currentTimeMillis() / 1000L));
                }
                // currentPage holds the next page number, so a request for page 0 records 1.
                respData.getData().setCurrentPage(nextPage);
                List<IovMediaBean.AudioItems> audioItems = respData.getData().getAudioItems();
                respData.getData().setSize(audioItems == null ? 0 : audioItems.size());

                Map<String, Object> resultData = new HashMap<>();
                resultData.put("header", header);
                resultData.put("payload", respData.getData());
                String jsonDirectiveData = JsonUtils.toJson(resultData);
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
        final Uri uri = Uri.parse(url);

        // onStart is called before the fetch is handed to ThreadUtils.execute, so it comes before
        // any success or failure callback.
        callback.onStart(header);

        ThreadUtils.execute(() -> fetchFavoritePage(uri, header, callback));

        // The return is always true here; outcomes arrive only through the callback.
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
        if (!"music_favorite".equals(action)) {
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
        header.setDialogRequestId("music-favorite-" + UUID.randomUUID().toString());
        header.setRequestStartTime(System.currentTimeMillis());
        return header;
    }
}
