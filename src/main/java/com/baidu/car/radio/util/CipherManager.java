/*
 * Holds one CryptoCipher per process and exposes string encryption and decryption through it.
 * init(Context) must run before encrypt or decrypt, which throw IllegalStateException until then.
 * It builds the cipher once, from two key files read from the app's assets, and later calls leave
 * it unchanged. Errors raised by the cipher are printed and come back as a null result.
 */
package com.baidu.car.radio.util;

import android.content.Context;

import com.baidu.car.radio.common.ui.utils.AssetUtils;
import com.baidu.protect.crypto.CryptoCipher;
import com.baidu.protect.crypto.CryptoException;

/**
 * <p>CipherManager类
 */
public class CipherManager {

    /**
     * Double-checked locking in getInstance relies on this field being volatile, so other threads
     * see a fully built instance.
     */
    private static volatile CipherManager instance;

    private volatile CryptoCipher cipher;

    private CipherManager() {
    }

    public static CipherManager getInstance() {
        if (CipherManager.instance == null) {
            synchronized (CipherManager.class) {
                if (CipherManager.instance == null) {
                    CipherManager.instance = new CipherManager();
                }
            }
        }
        return CipherManager.instance;
    }

    /**
     * The cipher is fully initialized before it is assigned to the volatile field, so encrypt and
     * decrypt never see one that is half set up.
     */
    private void initCipher(final Context context) {
        final CryptoCipher newCipher = CryptoCipher.getInstance("WBAES", null);
        final byte[] encryptKey = AssetUtils.readAssetBytes(context, "encrypt.key");
        final byte[] decryptKey = AssetUtils.readAssetBytes(context, "decrypt.key");
        newCipher.init(encryptKey, decryptKey);
        cipher = newCipher;
    }

    /**
     * Returns null rather than throwing when the cipher raises CryptoException, so callers must
     * check for null.
     */
    public String encrypt(final String plainRequest) {
        if (cipher == null) {
            throw new IllegalStateException("CipherManager not initialized");
        }
        try {
            return cipher.encrypt(plainRequest);
        } catch (final CryptoException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The counterpart of encrypt: throws IllegalStateException until init() has run and returns
     * null when the cipher raises CryptoException.
     */
    public String decrypt(final String cipherText) {
        if (cipher == null) {
            throw new IllegalStateException("CipherManager not initialized");
        }
        try {
            return cipher.decrypt(cipherText);
        } catch (final CryptoException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Synchronized so concurrent first calls create the cipher once. After that, every call
     * returns without work, even when it passes a different Context.
     */
    public synchronized void init(Context context) {
        if (cipher == null) {
            initCipher(context);
        }
    }
}
