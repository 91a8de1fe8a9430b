package com.baidu.car.radio.sdk.player.internal;

import androidx.room.v;

/**
 * Room database holding the play history table; the DAO comes from historyDao().
 */
public abstract class HistoryDatabase extends v {
    public abstract HistoryDao historyDao();
}
