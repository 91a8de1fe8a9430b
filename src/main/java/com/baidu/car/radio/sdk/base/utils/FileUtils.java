package com.baidu.car.radio.sdk.base.utils;

import android.content.Context;

import com.baidu.car.radio.sdk.base.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads whole text files as UTF-8. A missing or unreadable file reads as null.
 */
public final class FileUtils {
    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    /**
     * @param name the path of a file under the app's assets
     */
    public static String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return readText(in);
        } catch (IOException e) {
            Logger.error(TAG, "readAsset failed: " + name, e);
            return null;
        }
    }

    /**
     * @param name the name of a file in the app's private files directory
     */
    public static String readFile(Context context, String name) {
        try (InputStream in = context.openFileInput(name)) {
            return readText(in);
        } catch (IOException e) {
            Logger.error(TAG, "readFile failed: " + name, e);
            return null;
        }
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
