/*
 * Runs as a WorkManager job that fetches the home page through MusicRepository and hands the
 * response body back as output data. WorkManager runs doWork off the main thread, so the
 * synchronous loadHomepage call is made directly.
 */
package com.baidu.car.radio.sdk.core.tts;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.music.MusicRepository;
import com.google.gson.JsonElement;

public final class OfflineTTSWorker extends Worker {
    private final MusicRepository httpClient;

    public OfflineTTSWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.httpClient = new MusicRepository();
    }

    @Override
    public ListenableWorker.Result doWork() {
        IOVResponse<JsonElement> result = httpClient.loadHomepage();
        // On success, the JSON is stored as a string under the key value. Any unsuccessful
        // response ends the work as failure, not retry.
        if (result.isSucceed()) {
            return ListenableWorker.Result.success(
                    new Data.Builder()
                            .putString("value", result.getData().toString())
                            .build());
        }
        return ListenableWorker.Result.failure();
    }
}
