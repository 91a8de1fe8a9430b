package com.baidu.car.radio.sdk.core.media.mediaurl;

import com.baidu.car.radio.sdk.net.http.mediaurl.MediaUrlBean;

/**
 * Converts between a {@link MediaUrlBean.Image} and the image URL stored in the database.
 */
public class ImageConverter {

    /**
     * Returns a {@link MediaUrlBean.Image} that contains the given URL.
     *
     * @param url the image URL
     */
    public MediaUrlBean.Image toImage(String url) {
        // Never returns null. A null url still yields an Image, so a row read back always carries
        // an Image object.
        MediaUrlBean.Image image = new MediaUrlBean.Image();
        image.setSrc(url);
        return image;
    }

    /**
     * Returns the URL from a given {@link MediaUrlBean.Image}, if any.
     *
     * @param image the image
     */
    public String toUrl(MediaUrlBean.Image image) {
        return (image == null ? null : image.getSrc());
    }
}
