/*
 * Callbacks for the start, progress, finish, error and cancel events of speech playback.
 */
package com.baidu.codriver.client;

@Deprecated
public interface VtsEventListener {
    void onStart();

    void onProgress(long progress, long totalBytes, long duration);

    void onFinish();

    void onError();

    void onCancel();
}
