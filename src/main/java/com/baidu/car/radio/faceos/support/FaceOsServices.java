/*
 * Gives static access to the passport parameters and the shared image loader, fetching each from
 * its holder on every call. Both getters throw a RuntimeException when the holder yields null, so
 * a caller either gets a usable object or an exception.
 */
package com.baidu.car.radio.faceos.support;

public class FaceOsServices {
    public static PassportParams getPassportParams() {
        PassportParams params = findPassportParams();
        if (params == null) {
            throw new RuntimeException(
                    "an implementation of IPassportParamsProvider must be defined");
        }
        return params;
    }

    public static ImageLoader getImageLoader() {
        ImageLoader loader = findImageLoader();
        if (loader == null) {
            throw new RuntimeException("an implementation of IImageLoader must be defined");
        }
        return loader;
    }

    private static PassportParams findPassportParams() {
        return PassportParamsHolder.get();
    }

    private static ImageLoader findImageLoader() {
        return ImageLoaderHolder.getInstance();
    }
}
