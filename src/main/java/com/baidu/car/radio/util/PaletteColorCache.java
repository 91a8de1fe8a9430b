/*
 * Extracts a readable accent color from a bitmap and publishes it on one of seven observables
 * keyed by type 1 to 7, and to an optional callback. Results are cached by a string key, so a
 * later call with the same key posts the cached color without running Palette. Extraction runs
 * through Palette's asynchronous generate. A transparent result is neither cached nor published.
 */
package com.baidu.car.radio.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.palette.graphics.Palette;

import com.baidu.car.radio.sdk.base.utils.observable.AutoFreeObservable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 抽取Palette颜色
 */
public class PaletteColorCache {

    /**
     * Filled once in the static block. A type outside 1 to 7 gives null from getObservable, and
     * extractColor then skips posting.
     */
    private static final Map<Integer, AutoFreeObservable<Integer>> observableByType =
            new ConcurrentHashMap<>();

    private static final AutoFreeObservable<Integer> colorObservable1 = new AutoFreeObservable<>();

    private static final AutoFreeObservable<Integer> colorObservable2 = new AutoFreeObservable<>();

    private static final AutoFreeObservable<Integer> colorObservable3 = new AutoFreeObservable<>();

    private static final AutoFreeObservable<Integer> colorObservable4 = new AutoFreeObservable<>();

    private static final AutoFreeObservable<Integer> colorObservable5 = new AutoFreeObservable<>();

    private static final AutoFreeObservable<Integer> colorObservable6 = new AutoFreeObservable<>();

    private static final AutoFreeObservable<Integer> colorObservable7 = new AutoFreeObservable<>();

    /**
     * Plain HashMap, written from the Palette result listener and read in extractColor; nothing
     * here removes entries.
     */
    private static final Map<String, Integer> colorCacheByKey = new HashMap<>();

    public static AutoFreeObservable<Integer> getObservable(int type) {
        return observableByType.get(type);
    }

    static {
        observableByType.put(1, colorObservable1);
        observableByType.put(2, colorObservable2);
        observableByType.put(3, colorObservable3);
        observableByType.put(4, colorObservable4);
        observableByType.put(5, colorObservable5);
        observableByType.put(6, colorObservable6);
        observableByType.put(7, colorObservable7);
    }

    public static void extractColor(String key, Bitmap bitmap, int type) {
        extractColor(key, bitmap, type, null);
    }

    public static void extractColor(String key, Bitmap bitmap, int type, PaletteCallback callback) {
        final AutoFreeObservable<Integer> observable = observableByType.get(type);
        // Example: a call with key album42 after an earlier success posts the cached color at
        // once. A null or empty key always runs extraction again and is never cached.
        if (!TextUtils.isEmpty(key)) {
            final Integer color = colorCacheByKey.get(key);
            if (color != null) {
                if (observable != null) {
                    observable.postValue(color);
                }
                if (callback != null) {
                    callback.onColorExtracted(color);
                }
                return;
            }
        }

        // The bitmap is only read when the key misses the cache.
        Palette.from(bitmap)
                .generate(palette -> handlePaletteResult(key, observable, callback, palette));
    }

    private static void handlePaletteResult(String key, AutoFreeObservable<Integer> observable,
                                            PaletteCallback callback, Palette palette) {
        // A TRANSPARENT pick counts as no result, so nothing is cached, posted or called back.
        int res = ColorUtils.pickReadableColor(palette);
        if (res != Color.TRANSPARENT) {
            if (!TextUtils.isEmpty(key)) {
                colorCacheByKey.put(key, res);
            }

            if (observable != null) {
                observable.postValue(res);
            }

            if (callback != null) {
                callback.onColorExtracted(res);
            }
        }
    }

    public interface PaletteCallback {
        void onColorExtracted(int color);
    }
}
