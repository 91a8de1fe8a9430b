// Stand-in for the Baidu protect.crypto SDK (com.baidu.protect.crypto), which no registry serves:
// the white-box cipher ("WBAES") the app keeps its secrets with. Plain stand-in: it accepts the
// keys but encrypts and decrypts nothing, raising CryptoException, unless a test's own call has
// handed it the result for that input (handResult). It holds no algorithm, key or secret.
package com.baidu.protect.crypto;

import java.util.HashMap;
import java.util.Map;

public class CryptoCipher {

    private static final Map<String, CryptoCipher> INSTANCES = new HashMap<>();

    private final String algorithm;
    private final Map<String, String> handedResults = new HashMap<>();
    private boolean initialized;

    private CryptoCipher(String algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * One cipher per algorithm name, so a test can reach the instance the app will use.
     */
    public static synchronized CryptoCipher getInstance(String algorithm, String provider) {
        CryptoCipher cipher = INSTANCES.get(algorithm);
        if (cipher == null) {
            cipher = new CryptoCipher(algorithm);
            INSTANCES.put(algorithm, cipher);
        }
        return cipher;
    }

    public synchronized void init(byte[] encryptKey, byte[] decryptKey) {
        initialized = true;
    }

    public String encrypt(String plainText) throws CryptoException {
        return handedResult(plainText);
    }

    public String decrypt(String cipherText) throws CryptoException {
        return handedResult(cipherText);
    }

    /**
     * A test hands the cipher what encrypt or decrypt of this input shall return.
     */
    public synchronized void handResult(String input, String result) {
        handedResults.put(input, result);
    }

    private synchronized String handedResult(String input) throws CryptoException {
        if (!initialized) {
            throw new CryptoException(algorithm + ": not initialized");
        }
        if (input == null || !handedResults.containsKey(input)) {
            throw new CryptoException(algorithm + ": unavailable in this build");
        }
        return handedResults.get(input);
    }
}
