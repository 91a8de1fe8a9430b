/*
 * Turns a raw category-list payload into a RenderCategoryListEntity and delivers it to the
 * registered callbacks, but only after the entity passes a chain of null checks. The base
 * ExpiringProcessor is typed on both the raw payload and the entity, so callbacks receive the
 * converted entity rather than the payload. Any failed check logs an error and returns false
 * before any callback runs.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.base.functional.Callback;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity;
import com.baidu.car.radio.sdk.core.mapper.EntityConverter;
import com.baidu.car.radio.sdk.core.processor.base.ExpiringProcessor;
import com.baidu.car.radio.sdk.net.bean.processor.RenderCategoryList;
import com.baidu.car.radio.sdk.net.dcs.DcsManager;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

import java.util.Iterator;
import java.util.List;

/**
 * 处理分类列表
 */
public class RenderCategoryListProcessor extends ExpiringProcessor<RenderCategoryList, RenderCategoryListEntity> {
    @Override
    public Class<RenderCategoryList> getPayloadClass() {
        return RenderCategoryList.class;
    }

    @Override
    public boolean process(Header header, RenderCategoryList dcsCategoryListPayload) {
        // Returns false; the work lives in the overload that receives callbacks.
        return false;
    }

    @Override
    public boolean process(Header header, RenderCategoryList dcsCategoryListPayload,
                           List<Callback<RenderCategoryListEntity>> categoryListCallbacks) {
        if (dcsCategoryListPayload == null) {
            Logger.error("RenderCategoryListProcessor", "payload is null.");
            return false;
        }

        // Conversion may yield null, which is checked next.
        RenderCategoryListEntity renderCategoryListEntity = EntityConverter.toRenderCategoryListEntity(dcsCategoryListPayload);
        if (renderCategoryListEntity == null) {
            Logger.error("RenderCategoryListProcessor", "category list is null.");
            return false;
        }

        // Module and list type must both be set; a missing one rejects the whole entity, so
        // callbacks never see a partial result.
        if (renderCategoryListEntity.getModule() == null) {
            Logger.error("RenderCategoryListProcessor", "category module is null.");
            return false;
        }

        if (renderCategoryListEntity.getListType() == null) {
            Logger.error("RenderCategoryListProcessor", "category listType is null.");
            return false;
        }

        if (categoryListCallbacks != null) {
            // Callbacks run in list order and are removed as they run, leaving the list empty. A
            // null list skips delivery but still returns true.
            for (Iterator<Callback<RenderCategoryListEntity>> iterator = categoryListCallbacks.iterator(); iterator.hasNext();) {
                iterator.next().accept(renderCategoryListEntity);
                iterator.remove();
            }
        }

        // Logs milliseconds from the header's request start to now.
        Logger.debug(DcsManager.TAG, "RenderCategoryList total cost time="
            + (System.currentTimeMillis() - header.getRequestStartTime()));
        return true;
    }
}
