/*
 * Holds the voice-reply texts used for spoken replies and sends the chosen text to the DCS
 * connection for speech. init() reads the bundled tts.json on a worker thread, parses it with Gson
 * and keeps the result as both the default and the current content. It then enqueues a one-off
 * background job that needs a network, tagged offline_tts, and observes that tag's results on the
 * main thread. Each time a job reports a "value" string, that JSON is parsed on a worker thread
 * and, if valid, replaces the current content with the bundled content attached as its fallback.
 */
package com.baidu.car.radio.sdk.core.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.tts.OfflineTTSWorker;
import com.baidu.car.radio.sdk.net.dcs.DcsManager;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * TTS 工具类.
 */
public class TTSUtil {

    private static final String TAG = "TTSUtil";
    /**
     * Shared by addTag and getWorkInfosByTagLiveData, so the observer receives the status of the
     * work enqueued here under the same tag.
     */
    private static final String WORK_MANAGER_TAG = "offline_tts";

    /**
     * Volatile because it is written on worker threads and read by getTtsContent and
     * playRandomPositiveReply on any thread; it is only ever replaced as a whole reference.
     */
    private static volatile TTSContent currentTts;
    /**
     * Bundled content from assets, set once during loadAssetsAndScheduleWork; it stays null if the
     * asset cannot be read or parsed.
     */
    private static volatile TTSContent defaultTts;
    private static Random random = new Random();


    /**
     * 初始化.
     */
    public static void init() {
        // Reading the asset and setting up WorkManager both do I/O, so they run off the caller's
        // thread.
        ThreadUtils.execute(() -> {
            loadAssetsAndScheduleWork();
        });
    }

    /**
     * A single shared instance, so observeWork can tell whether it is already attached; it
     * receives every state change of every work carrying the tag.
     */
    private static final Observer<List<WorkInfo>> workInfoObserver = works -> {
        handleWorkOutputs(works);
    };

    /**
     * 监听后台work变化.
     * @param workLiveData  work
     */
    private static void observeWork(LiveData workLiveData) {
        // Keeps a repeated init() from attaching a second forever-observer; observeForever is not
        // bound to a lifecycle and is never removed here.
        if (!workLiveData.hasObservers()) {
            workLiveData.observeForever(workInfoObserver);
        }
    }

    /**
     * 播放tts 文本.
     */
    public static void play(String text) {
        // step 1. 防异常.
        if (TextUtils.isEmpty(text) || !DcsManager.getInstance().isConnected()) {
            // Reached for empty text and also when the DCS link is down; the text is dropped, not
            // queued for later.
            Logger.error(TAG, "playTTS() text == null");
            return;
        }

        // step 2. 播放.
        DcsManager.getInstance().speakTts(text);
    }

    /**
     * 处理workmanager通知.
     *
     * @param workInfos works
     */
    private static void handleWorkOutputs(List<WorkInfo> workInfos) {
        // Every update lists all tagged works, including running ones with empty output, so only
        // entries carrying a "value" string trigger a load; a finished work seen again on a later
        // update is loaded again.
        for (WorkInfo workInfo : workInfos) {
            String ttsJSONString = workInfo.getOutputData().getString("value");
            if (ttsJSONString != null) {
                // LiveData delivers on the main thread, so parsing is moved to a worker thread.
                ThreadUtils.execute(() -> loadTtsContent(ttsJSONString));
            }
        }
    }

    public static TTSContent getTtsContent() {
        return currentTts;
    }

    /**
     * 解析tts jsong数据.
     *
     * @param json tts.json 字符串或者workmanager传递过来的tts
     */
    private static synchronized TTSContent parseTtsContent(String json) {
        Logger.info(TAG, "parseLocalTTS called s=" + json);
        TTSContent result = null;
        try {
            // Synchronized, so the asset parse and parses of work outputs run one at a time; Gson
            // returns null for empty input and throws on malformed JSON, and both cases end as a
            // null result.
            result = new Gson().fromJson(json, TTSContent.class);
        } catch (Exception e) {
            Logger.error(TAG, "parseLocalTTS() error" + " e=" + e.getMessage());
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 播放随机positive回复.
     */
    public static void playRandomPositiveReply() {
        List<String> positiveReplies = null;
        if (currentTts != null) {
            positiveReplies = currentTts.getCommonPositiveReplies();
        }

        // Covers both a null currentTts and a missing or empty reply list.
        if (ListUtils.isEmpty(positiveReplies)) {
            Logger.error(TAG, "playRandomPositiveReply: tts not initialized");
            return;
        }

        // nextInt(size) yields 0 to size-1; with 3 replies, i is 0, 1 or 2.
        int i = random == null ? 0 : random.nextInt(positiveReplies.size());
        String positiveReply = ListUtils.getItem(positiveReplies, i);
        // Empty reply entries are skipped silently.
        if (!TextUtils.isEmpty(positiveReply)) {
            play(positiveReply);
        }
    }

    /**
     * 加载tts.
     */
    private static void loadTtsContent(String json) {
        TTSContent ttsContent = parseTtsContent(json);
        // 解析失败时保留当前内容.
        if (ttsContent == null) {
            return;
        }
        // defaultTts may be null here if the bundled asset failed to load.
        ttsContent.setFallbackContent(defaultTts);

        // Fallback is set before this single write, so readers never see the new content without
        // it.
        TTSUtil.currentTts = ttsContent;
    }

    /**
     * 读取tts.json数据.
     */
    private static void loadAssetsAndScheduleWork() {

        // step 1. 读取 assets/tts.json
        Context context = AppContextHolder.getInstance().getContext();
        // Lines are joined without separators, which keeps the JSON valid because newlines are
        // only whitespace there.
        StringBuilder localTts = new StringBuilder();
        try (InputStream inputStream = context.getAssets().open("tts.json");
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                localTts.append(line);
            }

            // Both fields point to the same object; a parse failure leaves both null, and step 2
            // still runs after a read failure.
            defaultTts = TTSUtil.currentTts = parseTtsContent(localTts.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // step 2. 启动workmanager
        try {
            // The job waits until a connected network is available.
            androidx.work.Constraints constraints = new androidx.work.Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();

            // When the worker asks for a retry, the delay grows linearly from 5 s: 5 s, 10 s, 15 s
            // for attempts 1, 2 and 3.
            OneTimeWorkRequest workRequest =
                    new OneTimeWorkRequest.Builder(OfflineTTSWorker.class)
                            .setConstraints(constraints)
                            .setBackoffCriteria(androidx.work.BackoffPolicy.LINEAR, 5, TimeUnit.SECONDS)
                            .addTag(WORK_MANAGER_TAG)
                            .build();

            WorkManager workManager = WorkManager.getInstance(context.getApplicationContext());
            // Deletes records of finished work, so the observer is not handed outputs left over
            // from earlier runs.
            workManager.pruneWork();
            workManager.enqueue(workRequest);

            LiveData workLiveData = WorkManager.getInstance(context.getApplicationContext())
                    .getWorkInfosByTagLiveData(WORK_MANAGER_TAG);
            // observeForever must be called on the main thread.
            ThreadUtils.runOnMainThread(() -> observeWork(workLiveData));
        } catch (Exception e) {
            // Only logged; the bundled content, if loaded, stays in use.
            Logger.error(TAG, "start work manager failed" + " exception=" + e.getMessage());
            e.printStackTrace();
        }

    }
}
