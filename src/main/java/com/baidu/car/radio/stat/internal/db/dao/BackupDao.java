package com.baidu.car.radio.stat.internal.db.dao;

import a.c.d_2;
import a.m;
import a.w;

import com.baidu.car.radio.stat.internal.db.event.StatEventRecord;

import java.util.List;

/**
 * 数据库访问抽象
 * BackupDao
 */
@m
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
    public abstract Object loadAll(d_2<? super List<StatEventRecord>> $completion);

    /**
     * 插入某一项数据
     *
     * @param record      item
     * @param $completion completion
     * @return value
     */
    public abstract Object insert(
            StatEventRecord record, d_2<? super w> $completion);

    /**
     * 删除数据
     *
     * @param items       items
     * @param $completion completion
     * @return value
     */
    public abstract Object delete(
            List<StatEventRecord> items, d_2<? super w> $completion);
}
