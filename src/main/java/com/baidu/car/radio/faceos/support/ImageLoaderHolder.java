/*
 * Lazily creates one shared GlideImageLoader. The synchronized getter keeps this to a single
 * instance even when several threads call it.
 */
package com.baidu.car.radio.faceos.support;

public class ImageLoaderHolder {
    private static volatile GlideImageLoader instance;

    public static synchronized GlideImageLoader getInstance() {
        if (instance == null) {
            instance = new GlideImageLoader();
        }
        return instance;
    }
}
