package com.baidu.car.radio.sdk.core.media.mediaurl;

import com.baidu.car.radio.sdk.net.http.mediaurl.MediaUrlBean;

import java.util.List;

/**
 * DAO interface for {@link MediaUrlBean}.
 */
public interface MediaUrlDao {
    /**
     * Find all media urls in database.
     *
     * @return all media urls in the database, empty list if no value is found
     */
    List<MediaUrlBean> findAll();

    /**
     * Find the media url in database matching the given sourceId and module type.
     *
     * @param sourceId   the sourceId of the media url to find
     * @param sourceName the module type of the media url to find
     * @return the media url or null if not found
     */
    MediaUrlBean findBySourceIdAndModuleType(String sourceId, String sourceName);

    /**
     * Delete all media urls in the database.
     */
    void deleteAll();

    /**
     * Delete the media urls whose module type equals
     * the given sourceName in the database.
     *
     * @param sourceName the module type of the media urls to delete
     */
    void deleteByModuleType(String sourceName);

    /**
     * Delete the media url matching the given sourceId and module type
     * in the database.
     *
     * @param sourceId   the sourceId of the media url to delete
     * @param sourceName the module type of the media url to delete
     */
    void deleteBySourceIdAndModuleType(String sourceId, String sourceName);

    /**
     * Deletes the given {@link MediaUrlBean} instance from db.
     *
     * @param mediaUrl the media url to be deleted
     */
    void delete(MediaUrlBean mediaUrl);

    /**
     * Insert all given {@link MediaUrlBean} instances, replacing existing rows.
     *
     * @param mediaUrls media url list to be inserted.
     */
    void insertAll(List<MediaUrlBean> mediaUrls);

    /**
     * Deletes all {@link MediaUrlBean} instances whose expire time
     * is less than the given value from the database.
     *
     * @param currentTimestamp the value the expire time is compared with
     */
    void deleteExpiredBefore(int currentTimestamp);
}
