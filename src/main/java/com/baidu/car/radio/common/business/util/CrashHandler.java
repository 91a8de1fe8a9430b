/*
 * Installs itself as the process-wide default uncaught exception handler, writes a crash report to
 * a daily log file in the app cache, then kills the process. init must run first: it keeps the
 * application context for the crash directory and remembers the previous default handler. On a
 * crash, uncaughtException calls handleException, which builds the report (time, extra key/value
 * entries, stack traces of the cause chain, open activity names) and passes it to writeLogFile.
 */
package com.baidu.car.radio.common.business.util;

import android.app.Application;
import android.content.Context;
import android.os.DeadSystemException;
import android.os.SystemClock;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.activity.AppActivityManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * An util to set custom crash log in the crash file.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Eagerly created single instance returned by getInstance.
     */
    private static CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context appContext;
    private Map<String, String> extraInfo = new HashMap<>();
    /**
     * Day-only pattern, so every crash on the same calendar day maps to one file name.
     */
    private DateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    private String writeLogFile(String log) {
        String logName = "carRadio-crash-" + dateFormat.format(new Date()) + ".log";
        String crashDir = getCrashDir();
        File dir = new File(crashDir);
        // Missing parent folders are created first; any later failure to create or write the file
        // is only logged.
        if (!dir.exists()) dir.mkdirs();
        String logPath = crashDir + logName;
        File logFile = new File(logPath);
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                Logger.error("CrashHandler", e);
            }
        }

        // Append mode keeps earlier reports from the same day; try-with-resources closes the
        // stream even when writing fails.
        try (FileOutputStream outputStream = new FileOutputStream(logFile, true)) {
            outputStream.write(log.getBytes());
            outputStream.flush();
        } catch (Exception e) {
            Logger.error("CrashHandler", e);
        }

        return logName;
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }

        // 死机异常不处理
        if (ex instanceof DeadSystemException) {
            // Returning false hands this case to the previous default handler when one exists.
            return false;
        }

        try {
            buildCrashReport(ex);
            // Together with the one-second sleep in uncaughtException, about four seconds pass
            // after the report before the process is killed.
            SystemClock.sleep(3000);
        } catch (Exception e) {
            Logger.error("CrashHandler", e);
        }

        // True even when building the report threw, so the process is still killed rather than
        // delegated.
        return true;
    }

    private String buildCrashReport(Throwable ex) {
        StringBuilder outputString = new StringBuilder();
        try {
            String timeText = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            outputString.append("\r\n" + timeText + "\n");
            for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
                outputString.append(entry.getKey() + "=" + entry.getValue() + "\n");
            }
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            Throwable cause = ex;
            // Walks the cause chain, printing each throwable's trace in turn into one string.
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.flush();
            printWriter.close();
            outputString.append(stringWriter.toString());

            // Current running activities report
            outputString.append("activities :");
            for (String activityName : AppActivityManager.getInstance().getActivityNames()) {
                outputString.append('\n').append(activityName);
            }

            return writeLogFile(outputString.toString());
        } catch (Exception e) {
            Logger.error("CrashHandler", e);
            // On failure whatever was collected so far is still written, with a marker line, and
            // null is returned instead of the file name.
            writeLogFile(outputString.append("an error occured while writing file...\r\n").toString());
            return null;
        }
    }

    public void init(Application application) {
        appContext = application;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The old handler is saved before being replaced so declined exceptions can be forwarded
        // to it.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public String getCrashDir() {
        // Yields the cache directory followed by crash and a trailing separator, so writeLogFile
        // can append the file name directly.
        String s = appContext.getCacheDir() + File.separator + "crash" + File.separator;
        return s;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        boolean handled = handleException(ex);
        // Delegates only when handling declined and a previous handler exists; a declined
        // exception with no previous handler also reaches the kill branch.
        if (!handled && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            SystemClock.sleep(1000);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
