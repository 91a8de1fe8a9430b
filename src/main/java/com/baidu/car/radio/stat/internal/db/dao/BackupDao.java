package com.baidu.car.radio.stat.internal.db.dao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import com.baidu.car.radio.stat.internal.db.event.StatEventRecord;

import java.util.List;

/**
 * 数据库访问抽象
 * BackupDao
 */
public abstract interface BackupDao {
    /**
     * 获取行数
     *
     * @return the number of backups
     */
    public abstract int countBackups();

    /**
     * 加载全部数据
     *
     * @param $completion completion
     * @return value
     */
    public abstract Object loadAll(Continuation<? super List<StatEventRecord>> $completion);

    /**
     * 插入某一项数据
     *
     * @param record      item
     * @param $completion completion
     * @return value
     */
    public abstract Object insert(
            StatEventRecord record, Continuation<? super Unit> $completion);

    /**
     * 删除数据
     *
     * @param items       items
     * @param $completion completion
     * @return value
     */
    public abstract Object delete(
            List<StatEventRecord> items, Continuation<? super Unit> $completion);
}
