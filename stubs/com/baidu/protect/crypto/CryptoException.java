// Stand-in for the Baidu protect.crypto SDK (com.baidu.protect.crypto), which no registry serves:
// the error its cipher raises. Only the members the app uses are here.
package com.baidu.protect.crypto;

public class CryptoException extends Exception {

    public CryptoException(String message) {
        super(message);
    }
}
