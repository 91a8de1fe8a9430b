package com.baidu.car.radio.common.ui.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Asset reading utils
 *
 */
public class AssetUtils {
    /**
     * Read file data under assets
     *
     * @param context  Context
     * @param filePath File path
     * @return file bytes, or an empty array on failure
     */
    public static byte[] readAssetBytes(Context context, String filePath) {
        // Never returns null: a missing asset or read error gives an empty array,
        // indistinguishable from an empty file.
        AssetManager assetManager = context.getAssets();
        if (assetManager == null) {
            return new byte[0];
        }
        try (InputStream inputStream = assetManager.open(filePath)) {
            return readStreamBytes(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    /**
     * Read all bytes of a stream
     *
     * @param inputStream stream
     * @return stream data
     */
    private static byte[] readStreamBytes(InputStream inputStream) {
        if (inputStream == null) {
            return new byte[0];
        }
        //read buffer
        byte[] buffers = new byte[4096];
        int length = 0;
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            // read returns -1 at end of stream, which ends the loop.
            while ((length = inputStream.read(buffers)) > 0) {
                outputStream.write(buffers, 0, length);
            }
            // If reading fails midway the partial data is dropped and an empty array returned.
            return outputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    /**
     * Read file data under assets
     *
     * @param context  Context
     * @param filePath File path
     * @return data
     */
    public static String readAssetText(Context context, String filePath) {
        // Unlike readAssetBytes, failures here return null rather than an empty value.
        AssetManager assetManager = context.getAssets();
        if (assetManager == null) {
            return null;
        }
        try (InputStream inputStream = assetManager.open(filePath)) {
            return readStreamText(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Read the lines of a stream joined without separators
     *
     * @param inputStream stream
     * @return data
     */
    private static String readStreamText(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        // No charset is given, so the platform default charset decodes the bytes.
        try (InputStreamReader inputStreamReader = new InputStreamReader(inputStream)) {
            try (BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    // Line terminators are dropped, so "a\nb" becomes "ab"; on a read error the
                    // text gathered so far is returned.
                    result.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

}
