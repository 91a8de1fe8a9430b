/*
 * A single callback, invoked each time a scheduled retry fires.
 */
package com.baidu.codriver.client;

public interface RetryListener {

    public void onRetry();
}
