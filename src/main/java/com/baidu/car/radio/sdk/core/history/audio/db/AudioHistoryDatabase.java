package com.baidu.car.radio.sdk.core.history.audio.db;

import androidx.room.v;

/**
 * Holds the play_process table, and getHistoryDao gives its only DAO.
 */
public abstract class AudioHistoryDatabase extends v {
    public abstract AudioHistoryDao getHistoryDao();
}
