package com.baidu.media.bean.dto.qqmusic.home;

import java.io.Serializable;

/**
 * One banner of a {@link BannerBean}; nothing reads its content yet.
 */
public class BannerDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
