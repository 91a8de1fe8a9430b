/*
 * Lists the play_process operations that AudioHistoryCache uses: insert or replace, lookup by
 * album id, delete by album id, update of source and position, and delete all.
 */
package com.baidu.car.radio.sdk.core.history.audio.db;

import com.baidu.car.radio.sdk.core.history.audio.AudioPlayProcess;

public interface AudioHistoryDao {
    void upsert(AudioPlayProcess process);

    AudioPlayProcess getByAlbumId(String albumId);

    int deleteByAlbumId(String albumId);

    void updatePosition(String albumId, String sourceId, long progress);

    void deleteAll();
}
