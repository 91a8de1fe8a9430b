/*
 * Pairs a MediaBean with a play status and a type so a list row can carry both. Identity rests on
 * the bean's id alone: equals and hashCode both read only the id, so changing the status or type
 * never changes how two wrappers compare. Each setter returns the wrapper, so calls can be
 * chained.
 */
package com.baidu.car.radio.page.play.list;

import android.text.TextUtils;

import com.baidu.media.bean.base.MediaBean;

/**
 * 用于包装MediaBean
 */

public class MediaBeanWrapper {
    /**
     * equals and hashCode both call getId on this bean, so it must be non-null whenever the
     * wrapper is compared or hashed.
     */
    private MediaBean mediaBean;
    private int playStatus;
    private int type;

    public MediaBeanWrapper(MediaBean mediaBean, int playStatus) {
        this.mediaBean = mediaBean;
        this.playStatus = playStatus;
    }

    @Override
    public boolean equals(Object o) {
        // Starts as true and is cleared when either id is empty or the ids differ. Two wrappers
        // whose ids are both null or empty are unequal unless they are the same instance, while
        // ids "a" and "a" give true.
        boolean isEqual = true;
        if (this == o) {
            return true;
        }
        if (null == o || this.getClass() != o.getClass()) {
            return false;
        }

        MediaBeanWrapper mediaBeanWrapper = (MediaBeanWrapper) o;
        // 比较Id
        String thisId = this.mediaBean.getId();
        String otherId = mediaBeanWrapper.mediaBean.getId();
        if (TextUtils.isEmpty(thisId) || TextUtils.isEmpty(
                otherId) || !thisId.equals(otherId)) {
            isEqual = false;
        }
        return isEqual;
    }

    public MediaBean getMediaBean() {
        return mediaBean;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0 and any other id uses String.hashCode, so equal ids always give
        // equal hashes.
        return mediaBean.getId() == null ? 0 : mediaBean.getId().hashCode();
    }

    public MediaBeanWrapper setMediaBean(MediaBean mediaBean) {
        this.mediaBean = mediaBean;
        return this;
    }

    public MediaBeanWrapper setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
        return this;
    }

    public MediaBeanWrapper setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        return "\"MediaBeanWrapper\": " + "{" + "\"mediaBean\": \"" + mediaBean + ", " + "\"playStatus\": \""
                + playStatus + ", "
                + "\"type\": \"" + type
                + "}";
    }
}
