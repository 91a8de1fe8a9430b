/*
 * Clears cached DCS data through DcsManager: everything at once, one home page by scene name, one
 * mapping key, or one module type. clearAll also wipes the music play history kept by PlayManager.
 */
package com.baidu.car.radio.sdk.core.api.internal;

import com.baidu.car.radio.sdk.core.api.ICacheApi;
import com.baidu.car.radio.sdk.net.dcs.DcsManager;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

/**
 * 清除缓存API的实现类。
 *
 */

public class CacheApiImpl implements ICacheApi {

    @Override
    public void clearAll() {
        DcsManager.getInstance().clearCache();
        PlayManager.getInstance().clearPlayHistory("MUSIC");
    }

    @Override
    public void clearHomePage(String scene) {
        // This early return is required: a switch on a null String throws NullPointerException.
        if (scene == null) {
            return;
        }
        String url = null;
        String token = null;
        switch (scene) {
            case "MUSIC":
                url = "";
                token = "localDcs://music_homepage";
                break;
            case "NEWS":
                url = "";
                token = "localDcs://news_homepage";
                break;
            case "RADIO":
                url = "dueros://audio_live/vehicle/homepage";
                token = "localDcs://radio_homepage";
                break;
            case "AUDIO":
                url = "dueros://8ac66e70-d3dd-2aef-6fb9-f86bf2be0085/homepage?source_name=ximalaya";
                token = "localDcs://audio_homepage";
                break;
            default:
                break;
        }
        if (url != null) {
            DcsManager.getInstance().deleteCache(url);
        }

        if (token != null) {
            DcsManager.getInstance().deleteCache(token);
        }
    }

    @Override
    public void clearWithMappingKey(String contents) {
        DcsManager.getInstance().removeCache(contents);
    }

    @Override
    public void clearWithType(String type) {
        DcsManager.getInstance().removeCacheByModuleType(type);
    }
}
