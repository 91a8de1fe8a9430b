/*
 * Computes MD5 digests and renders them as lowercase hex. md5Hex encodes text as UTF-8, digests it
 * and converts each byte to two hex characters, giving 32 characters. A null input yields null at
 * every step.
 */
package com.baidu.car.radio.stat.internal.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    
    public static String md5Hex(String data) {
        if (data == null) {
            return null;
        } else {
            return toHexMd5(data.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] digest(String algorithm, byte[] data) {
        return getDigest(algorithm).digest(data);
    }

    public static byte[] md5Bytes(byte[] data) {
        if (data == null) {
            return null;
        } else {
            return digest("md5", data);
        }
    }

    public static String toHexMd5(byte[] data) {
        return toHex(md5Bytes(data));
    }
    
    /**
     * A new MessageDigest is obtained on each call, so no digest state is shared between callers.
     */
    private static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // An unsupported algorithm name surfaces as an unchecked IllegalArgumentException
            // wrapping the original.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * 转换为字符串
     */
    private static String toHex(byte[] data) {
        if (data == null) {
            return null;
        }
        StringBuilder ret = new StringBuilder();
        for (byte b : data) {
            // Masking makes the byte unsigned: byte -1 becomes 255, giving "ff", while byte 10
            // gives "a" and is padded to "0a", keeping two characters per byte.
            int i = b & 0xFF;
            String s = Integer.toHexString(i);
            if (s.length() == 1) {
                ret.append("0");
            }
            ret.append(s);
        }
        return ret.toString();
    }
    
}
