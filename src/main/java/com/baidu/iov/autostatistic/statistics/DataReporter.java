package com.baidu.iov.autostatistic.statistics;

/**
 * 数据上报入口：切面生成的 ReportData 经这里交给宿主设置的写入器
 * Reporting is open only while a writer is set and that writer says it is enabled.
 */
public class DataReporter {

    private volatile IWriter writer;

    private DataReporter() {
    }

    private static class InstanceHolder {
        private static final DataReporter INSTANCE = new DataReporter();
    }

    public static DataReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 设置数据写入器，null 表示关闭上报
     */
    public void setIWriter(IWriter writer) {
        this.writer = writer;
    }

    /**
     * 是否在上报中
     */
    public boolean isOpen() {
        IWriter current = writer;
        return current != null && current.isEnabled();
    }

    /**
     * A null record, or a record written while reporting is closed, is dropped.
     */
    public void write(ReportData reportData) {
        IWriter current = writer;
        if (reportData != null && current != null && current.isEnabled()) {
            current.write(reportData);
        }
    }

    /**
     * 数据写入器，由宿主实现
     */
    public interface IWriter {
        void write(ReportData reportData);

        boolean isEnabled();
    }
}
