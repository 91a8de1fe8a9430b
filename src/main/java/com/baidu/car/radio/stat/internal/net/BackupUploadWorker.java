/*
 * Runs as WorkManager work that flushes pending stat data through its own DataSenderImpl, created
 * for each worker instance, and then reports back to WorkManager.
 */
package com.baidu.car.radio.stat.internal.net;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.baidu.car.radio.stat.internal.pipeline.DataSender;
import com.baidu.car.radio.stat.internal.impl.DataSenderImpl;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BackupUploadWorker extends Worker {
    /**
     * Unique name and tag of the periodic upload work.
     */
    public static final String TAG = "BackupUploadWorker";
    public static final Companion Companion = new Companion(null);

    private final DataSender statUploader;

    public static final class Companion {

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    public BackupUploadWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.statUploader = new DataSenderImpl();
    }

    @Override
    public ListenableWorker.Result doWork() {

        // Success is returned whenever flush returns without throwing, so this worker never asks
        // WorkManager for a retry itself.
        statUploader.flush();

        return ListenableWorker.Result.success();

    }
}
