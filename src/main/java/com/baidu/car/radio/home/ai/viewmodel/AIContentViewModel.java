/*
 * Drives the AI playlist screen. It asks the AI service for a list, receives the answer through a
 * global observer and merges it into the shared PlaylistManager and the AiPlayManager queue
 * according to the list's behavior. It exposes progress through ViewState LiveData, where a 10 s
 * timer turns a pending LOADING into ERROR. It also reacts to QQ Music login changes,
 * message-center pushes and vehicle-mode commands carried in a Bundle, and reports playback state
 * from a background HandlerThread. Callers must keep one order: playTts creates the latch before
 * playAfterLatch waits on it. The handleOpenAI worker may block on the login lock until the login
 * observer signals.
 */
package com.baidu.car.radio.home.ai.viewmodel;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.dialog.CommonDialog;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.home.ai.playlist.PlaylistManager;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicAccount;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.core.activity.AppActivityManager;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.mapper.EntityConverter;
import com.baidu.car.radio.sdk.core.tts.TTSBean;
import com.baidu.car.radio.sdk.core.utils.TTSUtil;
import com.baidu.car.radio.sdk.net.bean.processor.OperateNotice;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.net.dcs.DcsManager;
import com.baidu.car.radio.sdk.net.http.bean.IMPushMsgText;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.msg.MsgCenterManager;
import com.baidu.car.radio.sdk.player.playmanager.AiPlayManager;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;
import com.baidu.car.radio.util.ToastHelper;
import com.google.gson.JsonArray;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class AIContentViewModel extends ViewModel implements MsgCenterManager.MessageListener {
    private static final String TAG = "AIContentViewModel";

    /**
     * Shared singleton playlist: this class mutates it from worker threads and main-thread posts,
     * and the player reads it back through setPlayList and playItemAt.
     */
    private PlaylistManager repository;

    /**
     * Static, so every instance shares it. toggleAILastSource sets it when it requests a list, and
     * the next non-empty list that handleEntity receives auto-plays index 0 and clears it.
     */
    public static boolean needFetchAfterLogin = false;
    /**
     * Holds the last list's behavior, which is "REPLACE" when the server sends none; onVisible
     * overwrites it with "APPEND" whenever a list is already present.
     */
    private String behavior; //事件类型
    /**
     * The timer and onVisible write this with setValue, so they run on the main thread; callbacks
     * and worker paths use postValue instead.
     */
    public MutableLiveData<ViewState> stateLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> favoriteLoading = new MutableLiveData<>();
    public MutableLiveData<PlayItem> favoriteChanged = new MutableLiveData<>();
    public MutableLiveData<Boolean> playNextEvent = new MutableLiveData<>();
    public MutableLiveData<Boolean> pendingEvent = new MutableLiveData<>();
    public MutableLiveData<Boolean> resetEvent = new MutableLiveData<>();
    public MutableLiveData<Boolean> clearEvent = new MutableLiveData<>();
    public MutableLiveData<PlayItem> favoriteItemEvent = new MutableLiveData<>();
    public MutableLiveData<int[]> indexesEvent = new MutableLiveData<>();
    /**
     * Set to true by onLoginRefresh after the playlist has been reset and reloaded.
     */
    public MutableLiveData<Boolean> refreshEvent = new MutableLiveData<>();

    /**
     * The lock and condition let the handleOpenAI worker sleep in waitForQQLogin until
     * onLoginChanged calls unlockLogin; waitingForLogin is read under this lock there.
     */
    private final ReentrantLock loginLock = new ReentrantLock();
    private final Condition loginCondition = loginLock.newCondition();
    private boolean waitingForLogin = false; //是否正在等待登陆

    private CountDownLatch ttsLatch; //保证tts播报完成后再播放内容
    private CommonDialog confirmDialog;
    /**
     * changeVehicleMode sets this to true after issuing its request, so the next requestAIList
     * call is skipped once and clears it. It is volatile because executor threads and main-thread
     * posts both touch it.
     */
    private volatile boolean goonRequest = false; //用来控制请求ai音乐数据的频率

    /**
     * Messages run onReportTick on reportThread: what 0 comes from scheduleReport, and what 1 is
     * the 10 s progress tick rescheduled while playing.
     */
    private Handler reportHandler;
    private HandlerThread reportThread;

    /**
     * Records account presence at construction; onLoginChanged compares against it to skip a
     * second reload when the login state matches the start state.
     */
    private boolean initLogin = false;
    /**
     * Pair of (item id, last reported event) used to send each Started/Finished/Stopped event once
     * per change.
     */
    private Pair<String, String> lastReport;
    private boolean timedOut = false;
    /**
     * Counts 10 s with unused 1 s ticks; onFinish calls setValue, which LiveData accepts only on
     * the main thread.
     */
    private CountDownTimer timeoutTimer = new CountDownTimer(10 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            timedOut = true;
            stateLiveData.setValue(ViewState.ERROR);
        }
    };


    /**
     * Registers with the message center, which onCleared undoes. It starts the report thread,
     * records the initial login state and subscribes to login and AI-list updates without a
     * lifecycle owner.
     */
    public AIContentViewModel() {
        repository = PlaylistManager.getInstance();
        //注册消息中心监听器
        MsgCenterManager.getInstance().addListener(this);
        if (reportThread == null) {
            reportThread = new HandlerThread("AI_LUXURY_REPORT");
            reportThread.start();
            // Binding the handler to reportThread's looper keeps reportPlayback network calls off
            // the main thread; onCleared ends the thread with quitSafely.
            reportHandler = new Handler(reportThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    onReportTick(msg);
                }
            };
        }

        initLogin = QQMusicManager.getInstance().hasAccount();
        Logger.info(TAG, "constructor initLogin " + initLogin);
        //全局注册ai音乐数据监听
        observeAIData(null);
    }

    /**
     * 上报当前播放状态变化，播放中每10秒上报一次进度
     *
     * @param msg Message
     */
    private void onReportTick(Message msg) {
        // This default event name is sent only when a what==1 tick finds no state transition to
        // report.
        String event = "ProgressReportIntervalElapsed";
        Pair<String, String> report = null;
        PlayItem playItem = AiPlayManager.getInstance().getCurrentItem();
        if (playItem == null) {
            return;
        }
        // Each branch compares only the event name with lastReport, so the item id is checked
        // below. PLAYING also removes any queued tick and queues a new one, so at most one what==1
        // message is pending. Statuses not listed leave report null.
        switch (playItem.getPlayStatus()) {
            case PLAYING:
                if (lastReport == null || !lastReport.second.equals("PlaybackStarted")) {
                    report = Pair.create(playItem.getId(), "PlaybackStarted");
                    event = "PlaybackStarted";
                    reportPlayback(playItem.getToken(), event, playItem.getProgress());
                }
                reportHandler.removeMessages(1);
                reportHandler.sendEmptyMessageDelayed(1, 10000);
                break;
            case FINISH:
                if (lastReport == null || !lastReport.second.equals("PlaybackFinished")) {
                    event = "PlaybackFinished";
                    report = Pair.create(playItem.getId(), "PlaybackFinished");
                    reportPlayback(playItem.getToken(), event, playItem.getProgress());
                }
                break;
            case PAUSE:
                if (lastReport == null || !lastReport.second.equals("PlaybackStopped")) {
                    event = "PlaybackStopped";
                    report = Pair.create(playItem.getId(), "PlaybackStopped");
                    reportPlayback(playItem.getToken(), event, playItem.getProgress());
                }
                break;
        }
        // Example: item A playing with lastReport null reports PlaybackStarted and stores (A,
        // Started). A later tick for A changes nothing here and sends
        // ProgressReportIntervalElapsed below. A pause then reports PlaybackStopped, clears queued
        // messages and stores (A, Stopped). An item-id change with no new event stores null.
        if (lastReport == null || !playItem.getId().equalsIgnoreCase(lastReport.first) || report != null && !lastReport.second.equalsIgnoreCase(report.second)) {
            reportHandler.removeCallbacksAndMessages(null);
            lastReport = report;
        }
        if (msg.what == 1 && report == null) {
            reportPlayback(playItem.getToken(), event, playItem.getProgress());
        }
    }

    /**
     * 是否有必要，在登陆状态修改后，再修改一次模式
     */
    private void onLoginChanged(QQMusicAccount acc) {
        Logger.info(TAG, "registerQQLoginObserver called " + acc);
        //解锁，防止开启车机模式的时阻塞操作等待登陆
        unlockLogin();
        // onLoginRefresh stops playback, resets the playlist and calls onVisible, which requests a
        // new list when the list is empty.
        onLoginRefresh();
        // On logout the list is emptied and, if the AI source is playing, the player skips ahead.
        if (acc == null) {
            //未登录状态
            repository.getList().clear();
            if (AudioPlayerManager.getInstance().isAiPlaying()) {
                AudioPlayerManager.getInstance().next();
            }
        } else {
            boolean isMusicLogin = QQMusicManager.getInstance().hasAccount();
            Logger.info(TAG, "constructor initLogin " + initLogin + ", isMusicLogin " + isMusicLogin);
            // initLogin is written only in the constructor, so after the login state first differs
            // from it, every later non-null account update runs onVisible again.
            if (initLogin == isMusicLogin) {
                return;
            }
            repository.getList().clear();
            onVisible();
        }
    }

    private void parseMediaList(MediaListEntity entity) {
        // Data arriving after the 10 s timeout fired is dropped and ERROR is kept; timedOut is
        // cleared in onVisible and when a new list request starts.
        if (entity == null || entity.getPlayItems() == null || timedOut) {
            stateLiveData.postValue(ViewState.ERROR);
            Logger.info(TAG, "parse MediaListEntity error return data is Empty ^~^");
            return;
        }
        // Valid data stops the timer so it cannot flip the state to ERROR afterwards; for an
        // unknown behavior the timer is still stopped but the state is left unchanged.
        timeoutTimer.cancel();
        Logger.logCallStack(TAG, 9);
        behavior = entity.getBehavior();
        if (TextUtils.isEmpty(behavior)) {
            behavior = "REPLACE";
        }
        switch (behavior) {
            case "REPLACE"://替换数据源
                Logger.error(TAG, "replace data > " + entity.getPlayItems().size());
                repository.replaceList(entity.getPlayItems());
                // The repository is replaced at once, and the posted setPlayList copies it into
                // the player on the main thread.
                ThreadUtils.post(this::setPlayList);
                stateLiveData.postValue(ViewState.LIST);
                break;
            case "APPEND":
                Logger.error(TAG, "append data > " + entity.getPlayItems().size());
                List<PlayItem> appendList = entity.getPlayItems();
                // The player append is posted to the main thread while the repository append
                // happens here, so both receive the same items in the same order.
                ThreadUtils.post(() -> appendItems(appendList));
                repository.appendList(appendList);
                stateLiveData.postValue(ViewState.DATA_CHANGED);
                break;
            case "PREPEND":
                Logger.error(TAG, "pre-append data > " + entity.getPlayItems().size());
                List<PlayItem> preAppendList = entity.getPlayItems();
                // Only the repository is updated here; no player queue change is posted for
                // PREPEND.
                repository.prependList(preAppendList);
                stateLiveData.postValue(ViewState.DATA_CHANGED);
                break;
            case "INSERT":
                Logger.error(TAG, "parseMediaListEntity: insert data >> " + entity.getPlayItems().size());
                List<PlayItem> insertList = entity.getPlayItems();
                // The index is captured before the repository insert moves it, so the player
                // inserts at the same slot. For example, current index 3 gives a player insert at
                // 4, matching insertAfterCurrent.
                int playIndexBeforeInsert = repository.getCurrentIndex();
                ThreadUtils.post(() -> insertItemsAt(playIndexBeforeInsert, insertList));
                repository.insertAfterCurrent(insertList);
                stateLiveData.postValue(ViewState.DATA_CHANGED);
                break;
            default:
                Logger.error(TAG, "parseMediaListEntity: default >>");
        }
    }

    /**
     * tts播报完成
     */
    private void onTtsFinished(TTSBean ttsBean, final long itemId) {
        //TTS 请求完毕，异步继续加载音乐
        ttsBean.isAlreadyPlayFinish = true;
        //itemId 从 0 开始
        if (itemId < EntityConverter.ttsBeans.size() && itemId >= 0) {
            // The range check only guards this log lookup; marking the bean and counting down
            // happen either way.
            Logger.info(TAG, "ttsBean > " + EntityConverter.ttsBeans.get(itemId));
        }
        ttsLatch.countDown();
    }

    /**
     * confirm dialog
     */
    private void showConfirmPopup(final IMPushMsgText.PushMsgContent.PushConfirmDlg dlg) {
        Logger.info(TAG, "handleConfirmPopup > " + dlg);
        // Only one confirm dialog shows at a time; a push arriving while one is visible is
        // dropped.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            Logger.info(TAG, "handleConfirmPopup > repeat show dialog, ignore ^_^");
            return;
        }
        // A dialog needs a live top activity; without one the push is ignored and playback is not
        // paused.
        Activity activity = AppActivityManager.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        //先暂停，获取到dialog选择后处理
        AiPlayManager.getInstance().pausePlayback();
        // Playback is paused before the title is spoken, and the TTS completion is a no-op since
        // the dialog buttons decide what resumes.
        AiPlayManager.getInstance().playTts(dlg.title, dlg.ttsUrl, AIContentViewModel::doNothing);
        // The item is captured now so both buttons send the token of the item that was current
        // when the dialog opened.
        final PlayItem playItem = AiPlayManager.getInstance().getCurrentItem();

        // The URLs are expected to already carry a query string, because the token is joined with
        // "&". For example, "u?a=1" with token "t" becomes "u?a=1&token=t".
        confirmDialog = new CommonDialog(activity).setCountDown(false, dlg.tipsTime).setDialogType(CommonDialog.DialogType.DIALOG_WITH_CONFIRM_COUNT_DOWN).setMessage(dlg.title)
                .setNegativeButtonText(R.string.cancel).setPositiveButtonText(R.string.confirm).setClickListener(new CommonDialog.DialogClickListener() {
                    @Override
                    public void onCancel() {
                        final String cancelUrl = dlg.confirmOption.cancelUrl;
                        Logger.info(TAG, "cancel btn called cancelUrl=" + cancelUrl);
                        // Both flags are read before the cancel request: playback resumes only
                        // when the AI source is active but currently paused.
                        final boolean y1 = AudioPlayerManager.getInstance().isAiPlaying();
                        final boolean p1 = AudioPlayerManager.getInstance().isPlaying();
                        if (!TextUtils.isEmpty(cancelUrl)) {
                            String reqUrl = String.format("%s&token=%s", cancelUrl, playItem.getToken());
                            // ignoreHttpStatus is true, so a cancel request never moves the view
                            // to LOADING or ERROR.
                            requestUrl(reqUrl, true);
                        }
                        if (!p1 && y1) {
                            AiPlayManager.getInstance().startOrContinuePlay();
                        }
                        // Clearing the field lets the next confirm push show a new dialog.
                        confirmDialog = null;
                    }

                    @Override
                    public void onConfirm() {
                        final String confirmUrl = dlg.confirmOption.confirmUrl;
                        Logger.info(TAG, "confirm btn called confirmUrl=" + confirmUrl);
                        if (!TextUtils.isEmpty(confirmUrl)) {
                            String reqUrl = String.format("%s&token=%s", confirmUrl, playItem.getToken());
                            handleReqType(reqUrl);
                        }
                        confirmDialog = null;
                    }
                });

        confirmDialog.show();
    }

    /**
     * push speech
     */
    private void pushSpeech(final IMPushMsgText.PushMsgContent.PushSpeech speech) {
        Logger.info(TAG, "pushSpeech > " + speech);
    }

    /**
     * Each array element is passed in order, as its JSON string, to the DCS processor; an empty
     * array does nothing.
     */
    private void handleNormalType(final JsonArray offlineList) {
        final int len = offlineList.size();
        for (int i = 0; i < len; i++) {
            Logger.info(TAG, "handleNormalType >> " + offlineList.get(i).toString());
            //播放请求 query data的消息
            DcsManager.getInstance().processDcsData2(offlineList.get(i).toString(), false);
        }
    }

    private void handleReqType(String url) {
        Logger.info(TAG, "handleReqType called");
        requestUrl(url, false);
    }

    /**
     * Every report carries the comma-joined ids of the whole current repository list together with
     * the item's token, state and progress in milliseconds as text.
     */
    private void reportPlayback(String token, String playbackState, long progress) {
        final String sourceIds = repository.getIdsString();
        final String audioProgress = String.valueOf(progress);
        Logger.info(TAG, "reportMsg >>>>> " + playbackState);
        Logger.info(TAG, "progress " + progress + "\n sourceIds " + sourceIds + "\n token " + token + "\n playbackState " + playbackState + "\n audioProgress " + audioProgress);
        CarRadioSdk.getAIApi().toggleAIPlaybackState(token, playbackState, audioProgress, sourceIds);
    }

    private void requestUrl(String url, final boolean ignoreHttpStatus) {
        // checkNetwork is evaluated first, so its toast appears even for ignoreHttpStatus
        // requests, which are then sent anyway.
        if (!checkNetwork() && !ignoreHttpStatus) {
            Logger.info(TAG, "handleReqType called no network ");
            stateLiveData.postValue(ViewState.ERROR);
            return;
        }
        Logger.info(TAG, "url > " + url + ",ignoreHttpStatus=" + ignoreHttpStatus);
        CarRadioSdk.getAIApi().toggleRequest(url, new CarRadioDataCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast to JsonArray, so any other type throws ClassCastException in
                // this callback.
                handleArray((JsonArray) result);
            }

            @Override
            public void onStart() {
                if (!ignoreHttpStatus) {
                    stateLiveData.postValue(ViewState.LOADING);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                Logger.info(TAG, "handleReqType code=" + code + ",msg=" + msg);
                if (!ignoreHttpStatus) {
                    stateLiveData.postValue(ViewState.ERROR);
                }
            }

            public void handleArray(JsonArray data) {
                Logger.info(TAG, "onSuccess data >>> " + data);
                handleNormalType(data);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        MsgCenterManager.getInstance().removeListener(this);
        timeoutTimer.cancel();
        // quitSafely lets already-due report messages run and drops delayed ones such as the
        // pending 10 s tick.
        reportThread.quitSafely();
    }

    /**
     * 缓存进度上报
     * <p>
     * 根据AIModel的缓存进度回调值和duration,currentProgress 判断是否需要播报tts
     */
    public void onBufferProgress(int bufferingProgress) {
        // bufferingProgress is used as the playlist index that playItemAt will play, as
        // autoPlayLastSource passes it.
        Logger.logCallStack(TAG, 5);
        boolean bufferFinished = false;
        long bufferProgress = AiPlayManager.getInstance().getBufferedPosition();
        long duration = AiPlayManager.getInstance().getDuration();
        long currentProgress = AiPlayManager.getInstance().getProgress();
        // Integer division equals 1 when buffered is at least the duration but less than twice it,
        // e.g. 180000/180000. A duration of 0 skips the division, and 90000 buffered with progress
        // 30000 counts as finished through the second check.
        if (duration != 0 && bufferProgress / duration == 1) {
            bufferFinished = true;
        } else {
            //缓冲到当前进度
            if (currentProgress < bufferProgress) {
                bufferFinished = true;
            }
        }
        Logger.info(TAG, "bufferProgress " + bufferProgress + " " + duration + " " + bufferFinished);
        // Without enough buffer and without network, nothing is played and no TTS starts.
        if (!bufferFinished && !checkNetwork()) {
            return;
        }
        final PlayItem playItem = AiPlayManager.getInstance().getCurrentItem();
        if (playItem == null) {
            return;
        }
        // playTts must run first because it creates the latch that playAfterLatch awaits on the
        // executor thread.
        boolean ttsPlay = playTts(playItem);
        ThreadUtils.execute(() -> playAfterLatch(ttsPlay, bufferingProgress));

    }

    /**
     * 登陆回调
     *
     * @param result  result
     * @param message err content
     */
    @Override
    public void onLogin(int result, String message) {
        Logger.info(TAG, "IMSDK login success");
    }

    /**
     * 退出登陆回调
     *
     * @param result    result
     * @param message   err content
     * @param errorCode err code
     */
    @Override
    public void onLogout(int result, String message, int errorCode) {
        Logger.info(TAG, "IMSDK logout success");
    }

    /**
     * 首页点击ai
     */
    public void onOpenAIReceived(final Bundle bundle, final boolean isCache) {
        //修改全量所需数据
        ThreadUtils.execute(() -> handleOpenAI(bundle, isCache));
    }

    public void observeAIData(final LifecycleOwner owner) {
        // Login observation is registered together with the AI-list observer, so both share the
        // same owner.
        observeLogin(owner);
        CarRadioSdk.getAIApi().registerAIGlobalObservable(owner, new CarRadioDataCallback<MediaListEntity>() {
            @Override
            public void onSuccess(MediaListEntity data) {
                postEntity(data);
            }

            public void postEntity(MediaListEntity data) {
                // Parsing runs on an executor thread, so parseMediaList posts its LiveData
                // updates.
                ThreadUtils.execute(() -> handleEntity(data));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(int code, String msg) {
                Logger.warn(TAG, "onFailed: obtainAIData fail msg > " + msg);
            }

            private void handleEntity(MediaListEntity data) {
                // Null or empty lists are dropped here without any state change, so a pending
                // timer can still fire ERROR.
                if (data != null && data.getPlayItems() != null && !data.getPlayItems().isEmpty()) {
                    Logger.warn(TAG, "onSuccess: obtainAIData success " + data.getPlayItems().get(0)) ;
                    parseMediaList(data);

                    if (needFetchAfterLogin) {
                        needFetchAfterLogin = false;
                        // The list has already been parsed when the auto-play of index 0 is
                        // posted, and the posted runnable reads the repository on the main thread.
                        ThreadUtils.post(this::autoPlayFirst);
                    }
                }
            }

            private void autoPlayFirst() {
                autoPlayLastSource(0);
            }
        });
    }

    /**
     * qx网络推送
     */
    @Override
    public void onPush(IMPushMsgText.PushData data) {
        Logger.info(TAG, "sendMsgCenter callback pushData >> " + data);
        if (data == null) {
            return;
        }
        // The message type selects the handler; image and unknown types are ignored, and
        // pushMsgContent is dereferenced without a null check.
        switch (data.messageType) {
            case "NORMAL_RESOURCE_TYPE":// 普通反馈
                Logger.info(TAG, "push handle normal type of OfflineAudioList");
                handleNormalType(data.pushMsgContent.offlineAudioList);
                break;
            case "REQUEST_RESOURCE_TYPE":// HTTP请求
                Logger.info(TAG, "push handle http request");
                handleReqType(data.pushMsgContent.pushReqUrl);
                break;
            case "SPEECH_RESOURCE_TYPE":// 语音播报
                pushSpeech(data.pushMsgContent.pushSpeech);
                break;
            case "CONFIRM_POPUPS_RESOURCE_TYPE":// 确定对话框
                Logger.info(TAG, "push handle confirm dlg");
                // The dialog is built on the main thread, so the confirm push is posted there.
                ThreadUtils.post(() -> handleConfirmPush(data));
                break;
            case "IMAGE_RESOURCE_TYPE":// 图片展示类型
                break;
            default:
        }
    }

    /**
     * 最近收听
     *
     * @param isVisible true
     */
    public void toggleAILastSource(boolean isVisible) {
        Logger.info(TAG, "toggleAILastSource called aiLastSource " + isVisible);
        // A hidden page with cached items resumes playback locally. It plays the current item's
        // index, or 0 when nothing is current, and autoPlayLastSource ignores any index outside
        // the list.
        if (!repository.getList().isEmpty() && !isVisible) {
            needFetchAfterLogin = false;
            int index = 0;
            PlayItem item = AiPlayManager.getInstance().getCurrentItem();
            Logger.info(TAG, "toggleAILastSource called have data invokeAutoPlay " + item);
            if (item != null) {
                index = Iterables.indexOf(repository.getList(), audioItem -> isSameItem(item, audioItem));
                Logger.info(TAG, "toggleAILastSource called have data invokePlay index=" + index);
            }
            autoPlayLastSource(index);
        } else {
            Logger.info(TAG, "toggleAILastSource called request aiLastSource ");
            // Otherwise a fresh list with an empty token is requested, and the flag makes its
            // arrival auto-play index 0.
            needFetchAfterLogin = true;
            requestAIList("");
        }
    }

    /**
     * 收藏 item
     */
    public boolean isLike(PlayItem playItem) {
        final String module = playItem.getModule();
        final String id = playItem.getId();
        // Items without a module are never liked.
        if (module == null) {
            return false;
        }
        final PlayItem currentPlayItem = AiPlayManager.getInstance().getCurrentItem();
        Logger.info(TAG, "isLike called currentPlayItem=" + currentPlayItem);
        // Only the current item, or any item when nothing is current, is looked up; a different
        // item reports false even if it is favorited.
        if (!playItem.equals(currentPlayItem) && currentPlayItem != null) {
            Logger.info(TAG, "isLike called favorite playItem is different with currentPlayItem");
            return false;
        }
        Logger.info(TAG, "isLike called favorite playItem same with currentPlayItem");
        // MUSIC and RADIO are checked by item id and AUDIO by album id; any other module gives
        // false.
        switch (module) {
            case "MUSIC":
                return CarRadioSdk.getMusicApi().isFavorite(id);
            case "AUDIO":
                return CarRadioSdk.getAudioApi().isFavorite(playItem.getAlbumId());
            case "RADIO":
                return CarRadioSdk.getRadioApi().isFavorite(id);
        }
        return false;
    }

    public void onVisible() {
        Logger.info(TAG, "onVisible called");
        //网络断开提示网络断开
        if (!checkNetwork()) {
            // setValue is used here, so onVisible and its callers must run on the main thread.
            stateLiveData.setValue(ViewState.ERROR);
            return;
        }
        // Clearing timedOut lets a list that arrives after an earlier timeout be accepted again.
        timedOut = false;
        List<PlayItem> list = repository.getList();
        if (!list.isEmpty()) {
            behavior = "APPEND";
            stateLiveData.setValue(ViewState.LIST);
        }
        if (list.isEmpty()) {
            // An empty list triggers a request; loadAudioList skips it while a request is already
            // LOADING.
            loadAudioList(repository.getList().isEmpty());
        } else {
            stateLiveData.setValue(ViewState.LIST);
        }
    }

    /**
     * has data,use play model to make favorite
     */
    public void toggleFavorite(final PlayItem playItem) {
        Logger.info(TAG, "toggleFavorite called playItem = " + playItem);
        if (!checkNetwork()) {
            return;
        }
        if (playItem == null) {
            return;
        }
        Logger.info(TAG, "id=" + playItem.getId() + ", sourceName=" + playItem.getSourceName());
        CarRadioSdk.getAIApi().toggleFavorite(new CarRadioDataCallback<OperateNotice>() {
            @Override
            public void onSuccess(OperateNotice data) {
                handleFavoriteSuccess(data);
            }

            @Override
            public void onStart() {
                // favoriteLoading is true from request start until success or failure posts false.
                favoriteLoading.postValue(Boolean.valueOf(true));
            }

            @Override
            public void onFailed(int code, String msg) {
                Logger.info(TAG, "toggleFavorite onFailed code=" + code + ",msg=" + msg);
                favoriteLoading.postValue(Boolean.valueOf(false));
            }

            private void handleFavoriteSuccess(OperateNotice data) {
                Logger.info(TAG, "toggleFavorite onSuccess data " + data);
                favoriteLoading.postValue(Boolean.valueOf(false));
                // isLike is re-read after the toggle, so an item that is no longer current is
                // stored as not liked.
                playItem.setLike(isLike(playItem));
                favoriteChanged.postValue(playItem);
            }
        }, playItem);
    }

    /**
     * 登陆状态变化后调用，重置列表并刷新页面
     */
    public void onLoginRefresh() {
        // Playback stops and the playlist resets before onVisible, so onVisible sees an empty list
        // and requests a new one.
        AudioPlayerManager.getInstance().stop();
        PlaylistManager.getInstance().reset();
        onVisible();
        refreshEvent.postValue(Boolean.valueOf(true));
    }

    public boolean checkNetwork() {
        boolean connected = NetStateManager.getInstance().isConnected();
        // Each caller that finds the network down also shows a toast, so the check has a visible
        // side effect.
        if (!connected) {
            ToastHelper.showToast(ResourceUtils.getString(R.string.net_work_error));
        }
        return connected;
    }

    public String getBehavior() {
        return behavior;
    }


    private static void insertItemsAt(int beforeAddIndex, List<PlayItem> list) {
        // The +1 places new items right after the item that was current before the insert.
        AiPlayManager.getInstance().insertPlayList(beforeAddIndex + 1, list);
    }

    public void scheduleReport() {
        // Message 0 reports only state transitions; the interval progress event is sent for what 1
        // alone.
        reportHandler.sendEmptyMessage(0);
    }

    //VM、V交互使用
    public enum ViewState {
        ERROR, LOADING, LIST, DATA_CHANGED
    }

    private static void appendItems(List<PlayItem> list) {
        AiPlayManager.getInstance().appendPlayList(list);
    }

    private void playAfterLatch(boolean ttsPlay, int index) {
        // The wait happens only when TTS actually started; it has no timeout and blocks this
        // executor thread until the TTS callback counts down. An interrupt is logged and playback
        // proceeds.
        if (ttsPlay) {
            try {
                Logger.info(TAG, "invoke countdownLatch logic await until countdown");
                ttsLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // playItemAt runs on the main thread and re-checks the index against the list as it stands
        // then.
        ThreadUtils.post(() -> playItemAt(index));
    }

    private static boolean isSameItem(PlayItem currentItem, PlayItem audioItem) {
        return audioItem.equals(currentItem);
    }

    private void showVehicleModeToast(int modeType) {
        // Any non-zero modeType picks the first message and 0 picks the second; the text is both
        // spoken and shown.
        final String toastMsg = ResourceUtils.getString(modeType != 0 ? R.string.ai_login_qq_music_vehicle_child : R.string.ai_login_qq_music_vehicle_crazy);
        TTSUtil.play(toastMsg);
        ToastHelper.showToast(toastMsg);
    }

    private void handleOpenAI(final Bundle bundle, final boolean isCache) {
        // getInt returns 0 for a missing key, so an empty Bundle is handled as openAIType 0 and
        // modeOpera 0, which turns the vehicle mode on with modeType 0.
        final int openAIType = bundle.getInt("openAIType");
        Logger.info(TAG, "openAIType > " + openAIType);
        if (openAIType != 1) {
            final int modeType = bundle.getInt("vehicleScenesMode");
            final int modeOpera = bundle.getInt("vehicleScenesModeOpera");
            // The cached list is emptied for every vehicle-mode operation, before the login check.
            repository.getList().clear();
            final boolean isQQLogin = QQMusicManager.getInstance().hasAccount();

            //开启车机模式
            if (modeOpera == 0) {
                Logger.info(TAG, "onReceive: 开启车机模式 " + modeType);
                if (!isQQLogin) {
                    showVehicleModeToast(modeType);
                    // Unless the account is already present, blocks this executor thread (see
                    // onOpenAIReceived) until unlockLogin signals on a login change; there is no timeout.
                    waitForQQLogin(); //未登录QQ音乐时进行等待QQ登录
                }
                Logger.info(TAG, "onReceive: 请求对应的氛围模式数据 " + modeType);
                // After a wait for login, a skip flag left over is cleared, so the requestAIList
                // call inside changeVehicleMode sends this mode's request; changeVehicleMode then
                // sets the flag.
                if (waitingForLogin) {
                    goonRequest = false;
                    waitingForLogin = false;
                }
                changeVehicleMode(modeType);
            } else if (modeOpera == 1) { // 关闭车机模式
                Logger.info(TAG, "onReceive: 关闭车机模式 cache :" + isCache);
                // Without a QQ account, closing the mode stops here, after the list has already
                // been emptied.
                if (!isQQLogin) {
                    return;
                }
                // Clearing the flag ensures the reload requested below is not skipped.
                goonRequest = false;
                if (isCache) {// 如果存在缓存，清空列表
                    Logger.info(TAG, "close vehicle scenes save scenesMode");
                    repository.getList().clear();
                } else {
                    // loadAudioList reads and writes LiveData state, so the reload is posted to
                    // the main thread.
                    ThreadUtils.post(this::reloadAudioList);
                }
            } else if (modeOpera == 2) { //直接播放下一首
                Logger.info(TAG, "onReceive: 播放下一首");
                // The view observes this event to advance playback itself.
                playNextEvent.postValue(Boolean.valueOf(true));
            }
        }
    }

    private void observeLogin(final LifecycleOwner owner) {
        QQMusicManager.getInstance().getAccountObservable().observe(owner, this::onLoginChanged);
    }

    private void handleConfirmPush(IMPushMsgText.PushData data) {
        showConfirmPopup(data.pushMsgContent.pushConfirmDlg);
    }

    /**
     * Load AI List when requested and not already loading.
     */
    private void loadAudioList(final boolean shouldLoad) {
        Logger.info(TAG, "loadAIAudioList called forceRequest " + shouldLoad);
        Logger.info(TAG, "loadAIAudioList aiVisibleState=" + stateLiveData.getValue());
        if (shouldLoad) {
            // The LOADING check stops overlapping requests; that state lasts until data arrives, a
            // failure occurs or the timer fires.
            if (stateLiveData.getValue() == ViewState.LOADING) {
                return;
            }
            if (!checkNetwork()) {
                stateLiveData.postValue(ViewState.ERROR);
                return;
            }
            requestAIList("");
        }
    }

    /**
     * 请求氛围源
     */
    private void changeVehicleMode(int modeType) {
        Logger.info(TAG, "changeVehicleMode called modeType " + modeType);
        if (!checkNetwork()) {
            return;
        }
        // Example: mode 1 sends token "0003", then the flag is set, so a following
        // requestAIList("") from onVisible only clears the flag. The flag is set even when this
        // request itself was skipped.
        requestAIList(vehicleModeToken(modeType));
        goonRequest = true;

    }

    /**
     * 根据 goonRequest 标志位 以及 token 请求ai数据
     *
     * @param token token
     */
    private void requestAIList(final String token) {
        Logger.info(TAG, "toggleAIPush scenesId " + token + ",isGoon=" + goonRequest);
        // The flag is consumed here whether or not the skipped request would have succeeded.
        if (goonRequest) {//是否请求，请求一次后不在请求
            Logger.warn(TAG, "loadAIList() called goon request vehicle scenes so exit");
            goonRequest = false;
            return;
        }
        if (!checkNetwork()) {
            return;
        }
        // Order matters: timedOut is cleared before the timer starts, so late data from an earlier
        // timeout does not block this request's answer.
        timedOut = false;
        stateLiveData.postValue(ViewState.LOADING);
        timeoutTimer.start();
        CarRadioSdk.getAIApi().toggleAIPush(token, new CarRadioDataCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The list does not come from this callback; it reaches parseMediaList through the
                // observer registered in observeAIData.
                Logger.info(TAG, "toggleAIPush onSuccess data=" + o);
            }

            @Override
            public void onFailed(int code, String msg) {
                Logger.info(TAG, "toggleAIPush onFail code=" + code + ",msg=" + msg);
                stateLiveData.postValue(ViewState.ERROR);
            }

            @Override
            public void onStart() {
                Logger.info(TAG, "toggleAIPush onStart called ");
            }
        });
    }

    /**
     * @param data PlayItem 由外部进行操作
     * @return 是否开始播放tts
     */
    private boolean playTts(final PlayItem data) {
        //加载音乐前先播报 tts
        Logger.info(TAG, "playTTS playItem " + data);
        // A fresh latch with count 1 is made per call. onTtsFinished counts down whichever latch
        // the field holds when the TTS ends, and the latch made by this call is counted down too.
        // When false is returned, playAfterLatch does not wait.
        ttsLatch = new CountDownLatch(1);
        final CountDownLatch latch = ttsLatch;
        final long itemId = data.getSequence();
        Logger.info(TAG, "ttsMap.size=" + EntityConverter.ttsBeans.size());
        // getSequence is 1-based while ttsMap keys start at 0, so sequence 1 maps to key 0. A key
        // missing from the map, or below 0, counts as no TTS. The check does not assume keys run
        // densely from 0.
        if (EntityConverter.ttsBeans.size() <= 0 || itemId - 1 < 0 || !EntityConverter.ttsBeans.containsKey(itemId - 1)) {
            return false;
        }
        Map<Long, TTSBean> map = EntityConverter.ttsBeans;
        TTSBean ttsBean = map.get(itemId - 1);
        Logger.info(TAG, "playTTS " + ttsBean);
        // For an unplayed bean, playback pauses and the TTS starts; the entry is then removed so
        // the same sequence is not spoken again. Example: sequence 3 reads key 2. The return value
        // is whether the TTS started.
        if (ttsBean != null && !ttsBean.isAlreadyPlayFinish) {
            AudioPlayerManager.getInstance().pausePlayback();
            boolean isSucc = AiPlayManager.getInstance().playTts(ttsBean.title, ttsBean.playUrl, () -> {
                onTtsFinished(ttsBean, itemId - 1);
                latch.countDown();
            });
            map.remove(itemId - 1);
            return isSucc;
        } else {//无tts或tts 已播放完成直接countdownLatch
            // With no bean or one already played, the latch is released at once and false means no
            // wait.
            ttsLatch.countDown();
            return false;
        }
    }

    private static String vehicleModeToken(int modeType) {
        Logger.info(TAG, "getVehicleMode >> " + modeType);
        // Modes 0 and 1 map to fixed scene tokens; any other value, including negatives, gets the
        // default token.
        switch (modeType) {
            case 0:
                return "0004";
            case 1:
                return "0003";
            default:
                return "lang_man";
        }
    }

    private void autoPlayLastSource(int index) {
        Logger.info(TAG, "autoAILastSourcePlay called " + index);
        List<PlayItem> list = repository.getList();
        // An empty list or an index outside the list does nothing; otherwise the item is selected
        // and onBufferProgress later posts its actual start.
        if (list != null && !list.isEmpty() && index >= 0 && index < list.size()) {
            PlayItem curPlayItem = repository.getList().get(index);
            AiPlayManager.getInstance().playItem(curPlayItem);
            onBufferProgress(index);
        }
    }

    private void playItemAt(int index) {
        final List<PlayItem> list = repository.getList();
        // The list may have changed since the index was chosen, so an out-of-range index is
        // ignored.
        if (index >= 0 && index < list.size()) {
            final PlayItem curPlayItem = list.get(index);
            Logger.info(TAG, "UI invoke playItem logic " + index + "\n" + "curPlayItem=" + curPlayItem);
            AiPlayManager.getInstance().playItem(curPlayItem);
            AiPlayManager.getInstance().startOrContinuePlay();
        }
    }

    private void waitForQQLogin() {
        try {
            //锁定线程，直到登陆后释放线程开始车机模式
            Logger.info(TAG, "QQ login lock until QQ account login");
            loginLock.lock();
            waitingForLogin = true;
            // The account is re-checked under the lock, and unlockLogin takes the same lock, so a
            // login cannot signal between this check and the await. One await with no loop means
            // any signal ends the wait.
            if (!QQMusicManager.getInstance().hasAccount()) {
                loginCondition.await();
            }
        } catch (InterruptedException e) {
            // An interrupt ends the wait; handleOpenAI then continues to the mode request.
            e.printStackTrace();
        } finally {
            loginLock.unlock();
        }
    }

    private void unlockLogin() {
        loginLock.lock();
        try {
            // signalAll is sent only while a waiter has flagged itself, and it wakes every thread
            // waiting for login.
            if (waitingForLogin) {
                Logger.debug(TAG, "unlockCondition unlock");
                loginCondition.signalAll();
            }
        } finally {
            loginLock.unlock();
        }
    }

    private void reloadAudioList() {
        // Forcing shouldLoad makes the request go out unless a load is already in progress.
        loadAudioList(true);
    }


    private void setPlayList() {
        // The player queue is replaced with the repository's current list.
        AiPlayManager.getInstance().replacePlayList(repository.getList());
    }

    /**
     * Completion callback for the confirm-dialog TTS, where nothing should follow the speech.
     */
    private static void doNothing() {
    }

}
