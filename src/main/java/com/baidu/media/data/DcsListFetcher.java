package com.baidu.media.data;

import com.baidu.car.radio.sdk.core.bean.OfflineAudioListBean;
import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.dcs.DcsApi;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.media.base.Result;
import com.baidu.media.util.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Runs one of the app's media-server list requests to its end (blocking, off the main thread)
 * and gathers the items of the lists it answers with: how the older repositories read the
 * server through the app's network layer.
 */
public final class DcsListFetcher {
    /** The request failed before an answer came (network, parsing). */
    public static final int ERROR_REQUEST = -1;
    static final String OFFLINE_AUDIO_LIST = "OfflineAudioList";
    private static final String TAG = "DcsListFetcher";
    static final String RENDER_ALBUM_LIST = "RenderAlbumList";
    static final String RENDER_CATEGORY_LIST = "RenderCategoryList";
    private static final Gson GSON = new Gson();
    /** Every item seen in a list, by source id, so details can be answered later. */
    private static final Map<String, OfflineAudioListBean.AudioItems> ITEMS = new HashMap<>();
    /** The list link of every album, sheet or category seen, by its id. */
    private static final Map<String, String> LINKS = new HashMap<>();

    private DcsListFetcher() {
    }

    /** The payloads of the directives of this name in the answer. */
    public static Result<List<JsonObject>> fetchPayloads(
            Observable<IOVResponse<List<DcsData>>> request, String name) {
        IOVResponse<List<DcsData>> response;
        try {
            response = request.toBlocking().first();
        } catch (RuntimeException e) {
            Logger.e(TAG, "request failed: " + e);
            return Result.<List<JsonObject>>failure(ERROR_REQUEST, e.getMessage()).setThrowable(e);
        }
        if (response == null || response.getStatus() != 0) {
            return Result.failure(response == null ? ERROR_REQUEST : response.getStatus(),
                    response == null ? null : response.getMessage());
        }
        List<JsonObject> payloads = new ArrayList<>();
        if (response.getData() != null) {
            for (DcsData data : response.getData()) {
                if (data.getHeader() != null && data.getPayload() != null
                        && data.getPayload().isJsonObject() && name.equals(data.getHeader().getName())) {
                    payloads.add(data.getPayload().getAsJsonObject());
                }
            }
        }
        return Result.success(payloads);
    }

    /** The playable items of the lists in the answer. */
    public static Result<List<OfflineAudioListBean.AudioItems>> fetch(
            Observable<IOVResponse<List<DcsData>>> request) {
        Result<List<JsonObject>> payloads = fetchPayloads(request, OFFLINE_AUDIO_LIST);
        Result<List<OfflineAudioListBean.AudioItems>> result =
                new Result<List<OfflineAudioListBean.AudioItems>>().merge(payloads);
        if (!payloads.isSucceed()) {
            return result;
        }
        List<OfflineAudioListBean.AudioItems> items = new ArrayList<>();
        for (JsonObject payload : payloads.getData()) {
            OfflineAudioListBean list = GSON.fromJson(payload, OfflineAudioListBean.class);
            if (list != null && list.getAudioItems() != null) {
                items.addAll(list.getAudioItems());
            }
        }
        synchronized (ITEMS) {
            for (OfflineAudioListBean.AudioItems item : items) {
                ITEMS.put(item.getSourceId(), item);
            }
        }
        return result.setData(items);
    }

    /** The items of the list behind a link given by the server. */
    public static Result<List<OfflineAudioListBean.AudioItems>> fetchLink(String url) {
        return fetch(RetrofitFactory.createService("iov", DcsApi.class).getByUrl(url));
    }

    /** An item seen in an earlier list, null when none was. */
    public static OfflineAudioListBean.AudioItems findItem(String sourceId) {
        synchronized (ITEMS) {
            return ITEMS.get(sourceId);
        }
    }

    /** The albums (or song sheets) of the album lists in the answer; their links are kept. */
    public static Result<List<JsonObject>> fetchAlbums(Observable<IOVResponse<List<DcsData>>> request) {
        return collect(fetchPayloads(request, RENDER_ALBUM_LIST), "albums", "audioAlbumId");
    }

    /** The categories of the category lists in the answer; their links are kept. */
    public static Result<List<JsonObject>> fetchCategories(Observable<IOVResponse<List<DcsData>>> request) {
        return collect(fetchPayloads(request, RENDER_CATEGORY_LIST), "categories", "categoryId");
    }

    private static Result<List<JsonObject>> collect(Result<List<JsonObject>> payloads, String arrayName,
            String idName) {
        Result<List<JsonObject>> result = new Result<List<JsonObject>>().merge(payloads);
        if (!payloads.isSucceed()) {
            return result;
        }
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject payload : payloads.getData()) {
            JsonElement array = payload.get(arrayName);
            if (array == null || !array.isJsonArray()) {
                continue;
            }
            JsonArray flat = new JsonArray(); // a first-level group (chart group) stands for its children
            for (JsonElement element : (JsonArray) array) {
                JsonElement children = element.isJsonObject() ? element.getAsJsonObject().get(arrayName) : null;
                if (children != null && children.isJsonArray() && children.getAsJsonArray().size() > 0) {
                    flat.addAll(children.getAsJsonArray());
                } else {
                    flat.add(element);
                }
            }
            for (JsonElement element : flat) {
                if (element.isJsonObject()) {
                    JsonObject entry = element.getAsJsonObject();
                    String id = string(entry, idName);
                    String url = string(entry, "albumUrl") != null && "categoryId".equals(idName)
                            ? string(entry, "albumUrl") : string(entry, "url");
                    if (id != null && url != null) {
                        synchronized (LINKS) {
                            LINKS.put(id, url);
                        }
                    }
                    entries.add(entry);
                }
            }
        }
        return result.setData(entries);
    }

    /** The list link of an album, sheet or category seen earlier, null when none was. */
    public static String findLink(String id) {
        synchronized (LINKS) {
            return LINKS.get(id);
        }
    }

    /** A string field of a list entry, null when absent. */
    public static String string(JsonObject entry, String name) {
        JsonElement value = entry.get(name);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    /** The picture of a list entry. */
    public static String image(JsonObject entry) {
        JsonElement image = entry.get("image");
        if (image == null || image.isJsonNull()) {
            return null;
        }
        if (image.isJsonPrimitive()) {
            return image.getAsString();
        }
        return image.isJsonObject() ? string(image.getAsJsonObject(), "src") : null;
    }

    /** The item's picture, the largest given. */
    public static String coverOf(OfflineAudioListBean.AudioItems item) {
        OfflineAudioListBean.AudioItems.Image image = item.getImage();
        if (image == null) {
            return null;
        }
        if (image.getSrc500() != null) {
            return image.getSrc500();
        }
        return image.getSrc300() != null ? image.getSrc300() : image.getSrc();
    }
}
