/*
 * Stitches the pages of one audio list into a single MediaListEntity; the pages arrive together in
 * a map keyed by page URL. It starts from the page whose behavior is REPLACE, follows
 * previous-page links backward and next-page links forward through the map, and hands the merged
 * entity to each callback. The callback-taking process returns true in every case, whether or not
 * anything was merged or delivered, while the two-argument process returns false. Because the
 * payload is a generic map, its type is supplied through getPayloadType rather than
 * getPayloadClass.
 */
package com.baidu.car.radio.sdk.core.processor;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.functional.Callback;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.OfflineAudioListBean;
import com.baidu.car.radio.sdk.core.mapper.EntityConverter;
import com.baidu.car.radio.sdk.core.processor.base.ExpiringProcessor;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 音频列表分页合并类，负责将多页的音频列表拼接成完整列表
 */
public class OfflineAudioPageMerger extends ExpiringProcessor<Map<String, OfflineAudioListBean>, MediaListEntity> {
    /**
     * 判断{@link OfflineAudioListBean}是否为REPLACE类型
     */
    private static boolean isReplaceBehavior(OfflineAudioListBean bean) {
        // The match is case-sensitive, and a null behavior never matches.
        return "REPLACE".equals(bean.getBehavior());
    }

    @Override
    public boolean process(Header header, Map<String, OfflineAudioListBean> offlineAudioListBeanMap) {
        // Always false, so this processor never claims a message through process(header, payload).
        return false;
    }

    @Override
    public boolean process(Header header, Map<String, OfflineAudioListBean> payload,
            List<Callback<MediaListEntity>> observer) {
        // 检查列表不为空
        if (payload == null || payload.size() == 0) {
            // Returning true here means callbacks are not called for an empty or missing map.
            return true;
        }

        // 找到REPLACE类型的列表，如果不存在，则直接返回
        OfflineAudioListBean preList = Iterables.find(payload.values(), OfflineAudioPageMerger::isReplaceBehavior);
        // If no page has REPLACE behavior, nothing is merged and no callback fires; if several do,
        // whichever one Iterables.find yields is used as the starting page.
        if (preList == null) {
            return true;
        }
        MediaListEntity nowMedia = EntityConverter.toMediaListEntity(preList);
        // 向前拼接上一页
        while (!TextUtils.isEmpty(nowMedia.getPreviousPage())) {
            // The loop re-reads nowMedia's previous-page link on each pass, so it moves backward
            // only as far as prependList changes that link.
            String previousPage = nowMedia.getPreviousPage();
            // A link that has no page in the map ends the walk, so a partial chain still gets
            // delivered with the pages that were found.
            OfflineAudioListBean previousList = payload.get(previousPage);
            if (previousList == null) {
                break;
            }
            MediaListEntity previousMedia = EntityConverter.toMediaListEntity(previousList);
            if (previousMedia == null) {
                break;
            }
            // The page is tagged with the URL key it was found under before it is merged.
            previousMedia.setCurrentUrl(previousPage);
            // If prependList refuses a page, the method returns at once and no callback receives
            // the partial list.
            if (!nowMedia.prependList(previousMedia)) {
                return true;
            }
        }

        // 然后，再向后拼接下一页
        while (!TextUtils.isEmpty(nowMedia.getNextPage())) {
            String nextPage = nowMedia.getNextPage();
            OfflineAudioListBean nextList = payload.get(nextPage);
            if (nextList == null) {
                break;
            }
            // Example: the REPLACE page has next "n1", map["n1"] has next "n2", and "n2" is
            // absent; "n1" is appended, then the walk stops at "n2".
            MediaListEntity nextMedia = EntityConverter.toMediaListEntity(nextList);
            if (nextMedia == null) {
                break;
            }
            nextMedia.setCurrentUrl(nextPage);
            if (!nowMedia.appendList(nextMedia)) {
                return true;
            }
        }

        // 最后，通知所有回调
        if (observer != null) {
            // Every callback receives the same merged instance, and callbacks stay in the list
            // after being called.
            for (Callback<MediaListEntity> onNext : observer) {
                onNext.accept(nowMedia);
            }
        }
        return true;
    }

    @Override
    public Class<Map<String, OfflineAudioListBean>> getPayloadClass() {
        return null;
    }

    @Override
    public Type getPayloadType() {
        // An anonymous TypeToken subclass keeps the Map<String, OfflineAudioListBean> type
        // arguments, which a class literal cannot express.
        return new TypeToken<Map<String, OfflineAudioListBean>>() {
        }.getType();
    }
}
