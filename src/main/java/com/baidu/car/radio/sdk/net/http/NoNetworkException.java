package com.baidu.car.radio.sdk.net.http;

import java.io.IOException;

/**
 * Thrown when there is no network connection
 */
public class NoNetworkException extends IOException {
}
