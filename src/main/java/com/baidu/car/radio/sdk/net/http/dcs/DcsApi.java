package com.baidu.car.radio.sdk.net.http.dcs;

import c.c.f;
import c.c.y;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.google.gson.JsonElement;

import d.e_2;

import java.util.List;

/**
 * getByUrl carries no path in its annotation, unlike getTtsTemplate, which names a fixed path.
 */
public interface DcsApi {
    @f
    e_2<IOVResponse<List<DcsData>>> getByUrl(@y String str);

    @f(a = "/bot_iovmusic/api/getttstemplate")
    e_2<IOVResponse<JsonElement>> getTtsTemplate();
}
