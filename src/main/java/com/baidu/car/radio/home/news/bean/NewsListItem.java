package com.baidu.car.radio.home.news.bean;

import androidx.annotation.Nullable;

import com.baidu.car.radio.vts.key.VtsKeyed;

import java.util.List;
import java.util.Objects;

/**
 * Equality and hashCode use id, subKey and module, but getKey() uses only id. Two items with the
 * same id can therefore be unequal.
 */
public class NewsListItem implements VtsKeyed {
    public String title;
    public String subTitle;
    public String id = "";
    public String cover = "";
    public String source = "";
    public int viewType = 0;
    public List<String> tags;
    public String mappingKey = "";
    public String module;
    public String subKey = "";

    /**
     * Same form as PlaybackBindings.sourceKey: module "news" with mappingKey "a1" gives "newsa1". A
     * null module gives a "null" prefix.
     */
    public String getCompositeKey() {
        return module + mappingKey;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        NewsListItem networkModuleItem = (NewsListItem) obj;

        // module has no default, so it is compared in a null-safe way.
        return id.equals(networkModuleItem.id) &&
                subKey.equals(networkModuleItem.subKey) &&
                Objects.equals(module, networkModuleItem.module);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, subKey, module);
    }

    @Override
    public String getKey() {
        return id;
    }
}
