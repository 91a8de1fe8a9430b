/*
 * Reads the current time from the Date header of an HTTP response and logs it next to the device
 * clock. syncAsync hands this logging to a throttled executor on the IO pool, built with a 120000
 * ms delay setting. fetchNetTime can also be called directly; it blocks for up to about 10 s to
 * connect plus 10 s to read. If the request fails or returns no Date header, the local clock is
 * used, so both logged times then come from the device.
 */
package com.baidu.car.radio.sdk.net.http;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.executor.ThreadPools;
import com.baidu.car.radio.sdk.base.executor.ThrottledExecutor;

/**
 * Network time request tool
 */
public class NetTimeUtil {
    private final ThrottledExecutor instance;

    public static NetTimeUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private NetTimeUtil() {
        this.instance = new ThrottledExecutor.Builder()
                .setName("NetTimeUtil")
                .setDelayMillis(120000L)
                .setExecutor(ThreadPools.getIoExecutor())
                .build();
    }

    /**
     * The holder class idiom makes the JVM create INSTANCE lazily, once, on the first getInstance
     * call.
     */
    private static class SingletonHolder {
        private static final NetTimeUtil INSTANCE = new NetTimeUtil();
    }

    private String formatNetTime() {
        String netTimeString = "";
        try {
            // fetchNetTime catches its own errors, so this catch mainly guards formatting; on
            // failure an empty string is logged.
            long ld = fetchNetTime();
            SimpleDateFormat formatter;
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Both strings use the same fixed zone, so they can be compared directly whatever the
            // device zone is.
            formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(ld);
            netTimeString = formatter.format(calendar.getTime());
        } catch (Exception ex) {
            Logger.error("NetTimeUtil", "getNetTimeString error, ex=" + ex);
        }
        return netTimeString;
    }

    /**
     * Local time string
     */
    private String formatLocalTime() {
        SimpleDateFormat formatter;
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return formatter.format(new Date(System.currentTimeMillis()));
    }

    private void printTimes() {
        Logger.info("NetTimeUtil", "printNetTime, net time = " + formatNetTime() + ", "
                + "system local time = " + formatLocalTime());
    }

    public void syncAsync() {
        instance.execute(() -> printTimes());
    }

    public long fetchNetTime() {
        URL url;
        long ld = 0L;
        try {
            url = new URL("http://www.baidu.com");
            final URLConnection connection = url.openConnection();
            try {
                connection.setConnectTimeout(10 * 1000);
                connection.setReadTimeout(10 * 1000);
                connection.connect();
                // getDate returns 0 when the Date header is missing, which the check below treats
                // the same as a failure.
                ld = connection.getDate();
            } finally {
                // Disconnecting in finally releases the connection even when connect or getDate
                // throws.
                if (connection instanceof HttpURLConnection) {
                    ((HttpURLConnection) connection).disconnect();
                }
            }
        } catch (Exception ex) {
            Logger.error("NetTimeUtil", "getNetTime error, ex=" + ex);
        }

        if (ld == 0L) {
            ld = System.currentTimeMillis();
            Logger.info("NetTimeUtil", "getNetTime, ld is 0, get local system time=" + ld);
        }
        return ld;
    }
}
