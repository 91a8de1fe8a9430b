/*
 * Data access contract for play history: list one module's entries, insert entries, and delete a
 * module's entries.
 */
package com.baidu.car.radio.sdk.player.internal;

import java.util.List;

public interface HistoryDao {
    List<History> getHistoriesByModule(String module);

    void insert(History... histories);

    void deleteByModule(String module);
}
