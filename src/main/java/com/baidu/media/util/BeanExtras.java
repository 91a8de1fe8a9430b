package com.baidu.media.util;

import com.baidu.media.bean.base.MediaBean;

/**
 * Named strings kept on a MediaBean beside its fields ("message_id", "unplayable_msg").
 */
public final class BeanExtras {
    private BeanExtras() {
    }

    /** A null value removes the key. */
    public static void putExtra(MediaBean bean, String key, String value) {
        if (bean == null) {
            return;
        }
        if (value == null) {
            bean.getExtras().remove(key);
        } else {
            bean.getExtras().put(key, value);
        }
    }

    public static String getExtra(MediaBean bean, String key) {
        return bean == null ? null : bean.getExtras().get(key);
    }
}
