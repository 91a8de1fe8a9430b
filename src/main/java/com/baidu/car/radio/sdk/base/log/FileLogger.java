/*
 * Writes log lines to rotating files, one logger per name. println, callable from any thread,
 * packs each line into a pooled LogEntry and puts it on the logger's unbounded pending queue; a
 * dedicated writer thread takes entries in order, formats them and appends them to a file under
 * the app's files directory. The writer opens a new timestamp-named file whenever the current one
 * passes 5 MiB and deletes the oldest files beyond the limit. init must run before the first line
 * reaches the writer, or the writer stops.
 */
package com.baidu.car.radio.sdk.base.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.car.radio.sdk.base.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

final class FileLogger implements LogSink {

    private static final String TAG = FileLogger.class.getSimpleName();

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; checked after each line, so a file can end slightly
     * larger.
     */
    private static final long MAX_FILE_SIZE = 5 * 1024 * 1024;
    /**
     * At most this many older files remain in the list when a new file is started.
     */
    private static final int MAX_FILE_COUNT = 4;

    private static String logDir;
    private static String processSuffix;

    private final static Map<String, FileLogger> loggers = new HashMap<>();
    /**
     * Spare entries shared by all loggers; offer drops entries once ten are held, and poll/offer
     * are safe across the caller and writer threads.
     */
    private final static BlockingQueue<LogEntry> entryPool = new ArrayBlockingQueue<>(10);
    private final BlockingQueue<LogEntry> pending = new LinkedBlockingQueue<>();

    private final String name;
    private final WriterThread writer;

    /**
     * Use single instance with a specified name instead.
     */
    private FileLogger(String name) {
        this.name = name;
        this.writer = new WriterThread("logger-" + name);
    }

    /**
     * Synchronized so one name maps to one logger and one writer thread; a repeat call returns the
     * existing instance after a warning.
     */
    static synchronized FileLogger getInstance(String name) {
        FileLogger instance = loggers.get(name);
        if (instance == null) {
            instance = new FileLogger(name);
            instance.start();
            loggers.put(name, instance);
        } else {
            Log.w(TAG, "obtained file logger with the same name for more than once, please" +
                        "make sure that is what you really want.");
        }
        return instance;
    }

    /**
     * Sets the directory only; writer threads read logDir when their first entry arrives, so a
     * logger created earlier still works if this runs before any line is logged.
     */
    static void init(@NonNull Context context) {
        logDir = context.getFilesDir().getAbsolutePath() + "/logs";

        String suffix = AppUtils.getLogDirSuffix(context);
        processSuffix = TextUtils.isEmpty(suffix) ? "" : "-" + suffix;
    }

    /**
     * Reuses a pooled entry when one is free, else allocates; the entry belongs to the writer once
     * queued.
     */
    private static LogEntry obtainEntry(long timestamp, int level, String tag, String message) {
        LogEntry entry = entryPool.poll();
        if (entry == null) {
            entry = new LogEntry();
        }
        entry.timestamp = timestamp;
        entry.level = level;
        entry.tag = tag;
        entry.message = message;

        return entry;
    }

    private static void recycle(LogEntry entry) {
        entry.timestamp = 0;
        entry.level = 0;
        entry.message = null;
        entry.tag = null;

        entryPool.offer(entry);
    }

    private void start() {
        Log.i(TAG, "File logger " + name + " opened!");
        writer.running = true;
        writer.start();
    }

    @Override
    public void println(int level, @NonNull String tag, @NonNull String msg) {
        // running is set before the writer starts, so lines are dropped only after it has
        // stopped.
        if (!writer.running) {
            Log.w(TAG, "FileLogger instance is closed, nothing is written");
            return;
        }

        long timestamp = System.currentTimeMillis();
        LogEntry entry = obtainEntry(timestamp, level, tag, msg);
        pending.offer(entry);
    }

    private class WriterThread extends Thread {
        private volatile boolean running;

        public WriterThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            running = true;

            LogEntry entry = null;
            // Blocks until the first line arrives, so no directory or file is created for a logger
            // that never logs; an interrupt retries while running stays true.
            while (running) {
                try {
                    entry = pending.take();
                    break;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (entry == null) {
                return;
            }

            if (logDir == null) {
                Log.e(TAG, "FileLogger NOT INITIALIZED!!! Please ensure Logger.init() is called");
                running = false;
                return;
            }

            String targetLogDir = logDir + "/" + name + processSuffix;
            File logDirFile = new File(targetLogDir);
            if (!logDirFile.exists() && !logDirFile.mkdirs()) {
                Log.e(TAG, "cannot create directory: " + targetLogDir);
                running = false;
                return;
            }

            List<String> logFiles = new ArrayList<>();
            // Existing .log files are sorted by name, which with the yyyyMMdd_HHmmss pattern is
            // oldest first, so removing index 0 deletes the oldest.
            String[] logFileNames = logDirFile.list(this::isLogFile);
            if (logFileNames != null && logFileNames.length > 0) {
                Arrays.sort(logFileNames);
                Collections.addAll(logFiles, logFileNames);
            }

            SimpleDateFormat logNameDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss",
                    Locale.getDefault());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",
                    Locale.getDefault());
            Date date = new Date();

            while (running) {
                // Trims the list to four before adding the new file; e.g. six old files lose their
                // two oldest.
                while (logFiles.size() > MAX_FILE_COUNT) {
                    String staleFile = logFiles.remove(0);
                    if (!new File(logDirFile, staleFile).delete()) {
                        Log.w(TAG, "delete log failed!!!");
                    }
                }

                String currentFileName = logNameDateFormat.format(new Date()) + ".log";
                logFiles.add(currentFileName);

                long totalCount = 0;
                // Closing this stream at the size limit ends one file; the outer loop then opens
                // the next one.
                try (FileOutputStream outputStream = new FileOutputStream(
                        new File(logDirFile, currentFileName))) {
                    do {
                        date.setTime(entry.timestamp);
                        String logMsg = dateFormat.format(date) + " " +
                                LogLevel.levelChar(entry.level) +
                                "/" + entry.tag + ": " + entry.message;
                        byte[] bytes = logMsg.getBytes();
                        outputStream.write(bytes);
                        outputStream.write('\n');
                        // Counts encoded bytes plus the newline: a message of 99 bytes adds 100.
                        totalCount += bytes.length + 1;

                        // recycle the entry
                        recycle(entry);
                        try {
                            // Once this file has reached the limit, the entry taken here is
                            // written first into the next file.
                            entry = pending.take();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } while (totalCount < MAX_FILE_SIZE && running);
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "cannot write log file: " + currentFileName);
                    running = false;
                }
            }
        }

        private boolean isLogFile(File dir, String name) {
            return name.endsWith(".log");
        }
    }

    private static class LogEntry {
        long timestamp;
        int level;
        String tag;
        String message;
    }

}
