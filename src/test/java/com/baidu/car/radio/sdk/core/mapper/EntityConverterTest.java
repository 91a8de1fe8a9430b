/*
 * Tests two of EntityConverter's static mappings. The first turns an album list, parsed by Gson
 * from a JSON payload, into a RenderAlbumListEntity. The second maps item type strings to an audio
 * type and to a module name.
 */
package com.baidu.car.radio.sdk.core.mapper;

import static org.junit.Assert.assertEquals;

import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.sdk.net.bean.processor.RenderAlbumList;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules the list conversions rest on: albums whose resource is unavailable are dropped, and
 * offline lists file AI audio under AUDIO while directive lists keep it under AI.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EntityConverterTest {

    @Test
    public void unavailableAlbumsAreDroppedAndPagingKept() {
        // The payload has two albums: a1 is available and a2 has isResourceAvailable false. It
        // also carries paging (nextPageUrl) and activity info, so the test can check that each of
        // these survives the conversion.
        RenderAlbumList payload = new Gson().fromJson("{\"token\":\"t\",\"title\":\"热门\","
                + "\"audioItemType\":\"UNICAST\",\"albumListType\":\"hot\",\"nextPageUrl\":\"n1\","
                + "\"activityInfo\":{\"image\":\"banner.png\"},\"albums\":["
                + "{\"audioAlbumId\":\"a1\",\"title\":\"一\",\"isResourceAvailable\":true,"
                + "\"image\":{\"src\":\"a1.png\"},\"payType\":\"VIP\"},"
                + "{\"audioAlbumId\":\"a2\",\"title\":\"二\",\"isResourceAvailable\":false}]}",
                RenderAlbumList.class);

        RenderAlbumListEntity entity = EntityConverter.toRenderAlbumListEntity(payload);

        // An audioItemType of UNICAST gives the module AUDIO.
        assertEquals("AUDIO", entity.getModule());
        // Two albums go in and the unavailable a2 is dropped, so exactly one comes out.
        assertEquals(1, entity.getAlbumList().size());
        assertEquals("a1", entity.getAlbumList().get(0).getId());
        // The cover URL comes from the nested image.src field.
        assertEquals("a1.png", entity.getAlbumList().get(0).getCoverUrl());
        assertEquals("VIP", entity.getAlbumList().get(0).getPayType());
        assertEquals("n1", entity.getNextPageUrl());
        assertEquals("banner.png", entity.getActivityInfoEntity().getImage());
    }

    @Test
    public void aiAudioIsAudioOfflineButAiInDirectives() {
        // The same AI_UNICAST input gives AUDIO through toAudioType and AI through toModuleName.
        assertEquals("AUDIO", EntityConverter.toAudioType("AI_UNICAST"));
        assertEquals("AI", EntityConverter.toModuleName("AI_UNICAST"));
        // A null type falls back to the string UNKNOW instead of throwing.
        assertEquals("UNKNOW", EntityConverter.toAudioType(null));
    }
}
