package com.baidu.car.radio.common.ui.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.LruCache;

import java.io.File;

/**
 * Typeface cache utils
 *
 */
public class TypefaceUtils {

    /**
     * sizeOf is not overridden, so each entry counts as one and the least recently used typeface
     * is evicted when a seventeenth one is added.
     */
    private static final LruCache<String, Typeface> typefaceCache = new LruCache<>(16);

    /**
     * Load typeface from assets & files scheme
     *
     * @param context     Context
     * @param typefaceUri file uri
     * @return Typeface
     */
    public static Typeface loadTypeface(Context context, String typefaceUri) {
        // Empty check
        if (TextUtils.isEmpty(typefaceUri)) {
            return null;
        }

        // Load from assets
        if (typefaceUri.startsWith("assets://")) {
            final String path = typefaceUri.substring("assets://".length());
            synchronized (typefaceCache) {
                Typeface typeface = typefaceCache.get(path);
                if (typeface != null) {
                    return typeface;
                }
            }
            // Created outside the lock, so two threads that miss at the same time may each create
            // one, and the later put replaces the earlier.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), path);
            synchronized (typefaceCache) {
                typefaceCache.put(path, typeface);
            }
            return typeface;
        }

        // Load from files
        if (typefaceUri.startsWith("file://")) {
            final String filePath = typefaceUri.substring("file://".length());
            synchronized (typefaceCache) {
                Typeface typeface = typefaceCache.get(filePath);
                if (typeface != null) {
                    return typeface;
                }
            }
            File file = new File(filePath);
            // A file that does not exist falls through to the final null return and nothing is
            // cached.
            if (file.exists()) {
                Typeface typeface = Typeface.createFromFile(filePath);
                synchronized (typefaceCache) {
                    typefaceCache.put(filePath, typeface);
                }
                return typeface;
            }
        }

        // Other schemes are not supported
        return null;
    }

}
