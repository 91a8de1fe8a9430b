/*
 * Sends events and link clicks from the app over CoDriverClient and turns the JSON directives that
 * come back into calls on registered DirectiveHandler objects. A link click first goes through an
 * InterceptorChain. If no interceptor dispatches it, a LinkClicked event is sent, and a
 * PendingRequest keyed by dialog request id holds its callbacks and observers. That entry is
 * removed by a matching directive, a failure, or a 15-second timeout posted to a main-thread
 * handler. Incoming directives are parsed on a background thread, deduplicated, processed on the
 * main thread and, for async handlers, cached under the request URL. init must run first, because
 * it installs the interceptors, the register payload and the receiver.
 */
package com.baidu.car.radio.sdk.net.dcs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.car.radio.sdk.base.executor.RepeatingTimer;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.functional.Callback;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.AppUtils;
import com.baidu.car.radio.sdk.base.utils.DeviceInfo;
import com.baidu.car.radio.sdk.base.utils.StringUtils;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.base.utils.observable.Observer;
import com.baidu.car.radio.sdk.cache.CacheManager;
import com.baidu.car.radio.sdk.dcs.DcsRecord;
import com.baidu.car.radio.sdk.dcs.entity.DcsEntity;
import com.baidu.car.radio.sdk.dbcache.DbCacheImpl;
import com.baidu.car.radio.sdk.net.bean.processor.OperateNotice;
import com.baidu.car.radio.sdk.net.bean.processor.RequireLogin;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.net.connectivity.NetworkStateListener;
import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.dcs.bean.DcsRequest;
import com.baidu.car.radio.sdk.net.dcs.bean.DirectiveStructure;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.baidu.car.radio.sdk.net.dcs.bean.LinkClickPayload;
import com.baidu.car.radio.sdk.net.dcs.bean.RegisterStatePayload;
import com.baidu.car.radio.sdk.net.dcs.bean.TTSPayload;
import com.baidu.car.radio.sdk.net.dcs.handler.DirectiveHandler;
import com.baidu.car.radio.sdk.net.dcs.upload.UploadCallback;
import com.baidu.codriver.client.CoDriverClient;
import com.baidu.codriver.client.DirectReceiver;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 随心听dueros 管理类
 */
public final class DcsManager implements NetworkStateListener {

    public static final String TAG = "DcsManager";
    /**
     * Used as the log tag for the numbered "step" trace lines written along the upload, dispatch
     * and process path.
     */
    public static String version = "OpenApiRequest_0.6.156-SNAPSHOT";
    /**
     * Handles only what-code 1111 timeout messages. sendRequest posts them with the dialog request
     * id as obj, and removeRequest cancels them, all on the main looper.
     */
    private final DcsHandler handler = new DcsHandler(Looper.getMainLooper());
    /**
     * HTML escaping is off, so characters such as <, > and & in URLs and payloads are written
     * literally in the outgoing JSON.
     */
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Copy-on-write, so listeners can be added or removed while notifyConnected or
     * notifyDisconnected is iterating.
     */
    private final List<RequestStateListener> connectListeners = new CopyOnWriteArrayList<>();
    /**
     * Keyed by namespace + "_" + name. registerProcessor fills it and getProcessor reads it;
     * registering the same pair again replaces the earlier handler.
     */
    private final Map<String, DirectiveHandler> processors = new ConcurrentHashMap<>();
    /**
     * Maps "dialogRequestId_name_messageId" to the directive name for duplicate detection. Once
     * 100 keys are held the least recently used is evicted, so a repeat arriving after 100 newer
     * keys is processed again.
     */
    private androidx.collection.LruCache<String, String> cacheKeys = new androidx.collection.LruCache<>(100);

    /**
     * Requests still awaiting a directive, keyed by dialog request id. Entries are added by link
     * clicks, button clicks, interceptor onStart and sendRequest, and are dropped only through
     * removeRequest.
     */
    private final Map<String, PendingRequest> pendingRequests = new ConcurrentHashMap<>();
    /**
     * Filled once in init. uploadLinkClick asks it first whether an interceptor will answer a URL
     * before any LinkClicked event is sent.
     */
    private final InterceptorChain requestHandler = new InterceptorChain();

    /**
     * Registered with CoDriverClient in init. It forwards incoming commands to onReceive and link
     * state changes to handleConnectionChanged.
     */
    private final DirectReceiver uploadListener = new DirectReceiver() {
        @Override
        public void onReceived(String pkg, String cmd, String data) {
            onReceive(pkg, cmd, data);
        }

        @Override
        public void onConnectionChanged(boolean connect) {
            handleConnectionChanged(connect);
        }
    };
    /**
     * Built by updateEventList during init and sent by sendRegister. It stays null until init has
     * run.
     */
    private RegisterStatePayload registerState;
    /**
     * Link state with CoDriverClient, written by handleConnectionChanged. sendEvent logs and drops
     * every outgoing command while it is false.
     */
    private boolean connected = false;
    /**
     * Cloud connection flag, set from outside through setCloudConnected. It starts as true.
     */
    private boolean cloudConnected = true;
    /**
     * Runs the repeated connection-state requests while the network is down. onConnected and
     * onDisconnected cancel it before replacing it.
     */
    private RepeatingTimer heartbeatTask;

    /**
     * Registers the three tag loggers that mark uploaded client context, sent requests and
     * received responses.
     */
    private DcsManager() {
        Logger.addTagLogger("DcsManager_Upload", "", true);
        Logger.addTagLogger("DcsManager_Request", "", true);
        Logger.addTagLogger("DcsManager_Response", "", true);
    }

    /**
     * 获取单例对象
     */
    public static DcsManager getInstance() {
        // The holder class is initialized on the first call, so exactly one instance is created,
        // on first use.
        return SingletonHolder.instance;
    }

    /**
     * 初始化入口
     *
     * @param context          应用上下文
     * @param eventListBuilder eventlist 参数内容
     */
    public void init(Context context, List<DirectiveStructure> eventListBuilder) {
        Logger.info("DcsManager", "===== 随心听初始化dueros SDK =====");
        // Interceptors are added in this order. Any interceptor change belongs here, because init
        // is the only place the chain is filled.
        requestHandler.addInterceptors(
                new CacheInterceptor(),
                new MusicFavoriteDirectiveHandler(),
                new MusicRecentHandler(),
                new MusicRandomDirectiveHandler(),
                new NetworkRequestInterceptor(),
                new RequestMappingInterceptor());
        // Must come before the receiver is registered: a connection callback calls sendRegister,
        // which sends registerState.
        updateEventList(eventListBuilder);
        CoDriverClient.getInstance().init(context);
        // From here on, commands and connection changes can arrive on the receiver, so the
        // processors they need should already be registered.
        CoDriverClient.getInstance().registerDirectReceiver(uploadListener);
        // 注册网络状态监听
        registerConnectListener();
        // Gives CacheManager its database-backed disk store. saveCache, mergeOfflineList and the
        // cache removals all go through it.
        CacheManager.getInstance().attachDiskCache(new DbCacheImpl());
    }

    /**
     * Sends the request as a ClientContext command, with no pending entry and no timeout. Like
     * every send, it is dropped when the link is down.
     */
    public void uploadClientContext(DcsRequest request) {
        String data = gson.toJson(request);
        sendEvent(CoDriverClient.CommandType.ClientContext, data);
    }

    public void uploadEvent(final DcsRequest dcsRequest, final UploadCallback uploadCallback) {
        // This checks device network state through NetStateManager, which is separate from the
        // CoDriverClient link flag that sendEvent checks.
        boolean isNetConnect = NetStateManager.getInstance().isConnected();
        String requestId = dcsRequest.getHeader().getDialogRequestId();
        // With no network, the callback fails with -1 and any pending entry and timeout for this
        // id are cleared before returning.
        if (!isNetConnect) {
            if (uploadCallback != null) {
                uploadCallback.onFailed(-1, "");
            }
            removeRequest(requestId);
            Logger.warn("DcsManager", "uploadEvent ***** 网络未连接, dcsRequest=" + dcsRequest);
            Logger.info(version,
                    "step 5 -> " + DcsManager.this + "#uploadEvent() called with: dcsRequest = ["
                            + dcsRequest + "], isNetConnect = [" + isNetConnect);
            return;
        }
        // requestId 为空
        if (uploadCallback != null && TextUtils.isEmpty(requestId)) {
            uploadCallback.onFailed(-3, "");
            Logger.error("DcsManager", "uploadEvent ***** requestId is empty, "
                    + "dcsRequest=" + dcsRequest);
            removeRequest(requestId);
            Logger.info(version,
                    "step 5 -> " + DcsManager.this + "#uploadEvent() called with: dcsRequest = ["
                            + dcsRequest);
            return;
        }

        // 开始
        if (uploadCallback != null) {
            uploadCallback.onStart();
            // 请求存入缓存
            RequestCache.getInstance().putRequest(dcsRequest);
        }
        // sendRequest adds the timeout and a pending entry when needed, then serializes and sends.
        sendRequest(dcsRequest, uploadCallback, requestId);
    }

    /**
     * 上传 点击事件
     *
     * @param url 点击路径
     */
    public void uploadLinkClick(final String url) {
        uploadLinkClick(url, null);
    }

    /**
     * 上传 点击事件
     *
     * @param url            点击路径
     * @param uploadCallback 回调
     */
    public void uploadLinkClick(final String url, final UploadCallback uploadCallback) {
        uploadLinkClick(url, uploadCallback, null);
    }

    /**
     * 上传 点击事件
     */
    public void uploadLinkClick(final String url, final UploadCallback uploadCallback,
            final Callback<?> observer) {
        uploadLinkClick(url, uploadCallback, observer, false);
    }

    /**
     * @param url               点击URL
     * @param uploadCallback    回调
     * @param observer          数据分发回调
     * @param isForceNetRequest 数据优先网络请求
     */
    public void uploadLinkClick(final String url, final UploadCallback uploadCallback,
            final Callback<?> observer,
            boolean isForceNetRequest) {
        // The shorter overloads all end here, defaulting to no callback, no observer, no forced
        // network and no refresh on reconnect.
        uploadLinkClick(url, uploadCallback, observer, isForceNetRequest, false);
    }

    /**
     * @param url                     点击URL
     * @param uploadCallback          回调
     * @param observer                数据分发回调
     * @param isForceNetRequest       数据优先网络请求
     * @param refreshWhenNetAvailable 更新重连
     */
    public <T> void uploadLinkClick(final String url, final UploadCallback uploadCallback,
            final Callback<T> observer,
            boolean isForceNetRequest, boolean refreshWhenNetAvailable) {
        Logger.info(version,
                "step 2 -> " + DcsManager.this + "#uploadLinkClick() called with: url = [" + url
                        + "], "
                        + "uploadCallback = [" + uploadCallback + "], observer = [" + observer + "]"
                        + ", isForceNetRequest = [" + isForceNetRequest + "]"
                        + ", refreshWhenNetAvailable = [" + refreshWhenNetAvailable + "]");
        // intercept returns true when an interceptor takes the URL. Its ApiCallback then replaces
        // the directive path: onStart records the pending request, and onSuccess feeds the output
        // into the same directive processing.
        boolean dispatch = requestHandler.intercept(url, isForceNetRequest,
                refreshWhenNetAvailable,
                new ApiCallback() {
                    @Override
                    public void onStart(Header header) {
                        // 处理后续请求
                        if (header != null) {
                            if (uploadCallback != null) {
                                // ApiCallback methods may run off the main thread, so UI-facing
                                // callbacks are posted back to it.
                                ThreadUtils.runOnMainThread(() -> uploadCallback.onStart());
                            }
                            PendingRequest pendingRequest = new PendingRequest(
                                    header.getDialogRequestId(),
                                    url);
                            if (uploadCallback != null) {
                                pendingRequest.callbacks.add(uploadCallback);
                            }
                            if (observer != null) {
                                pendingRequest.observers.add(observer);
                            }
                            // Recorded before the data is processed, so processDcsData2 can find
                            // these observers and stamp the URL that saveCache uses as the cache
                            // key.
                            pendingRequests.put(header.getDialogRequestId(), pendingRequest);
                        }
                        Logger.debug(version,
                                "dispatch onStart() called with: header = [" + header + "]");
                    }

                    @Override
                    public void onSuccess(Header header, String output) {
                        // Parsing and dispatch run on a background thread; processing later hops
                        // to the main thread inside processData.
                        ThreadUtils.runOnBackground(
                                () -> handleReceived(output, header, url, uploadCallback, observer));
                        Logger.debug(version,
                                "dispatch onReceive() called with: header = [" + header + "], "
                                        + "data = [" + output + "]");
                    }

                    @Override
                    public void onFailure(Header header, String msg, int code) {
                        if (uploadCallback != null) {
                            ThreadUtils.runOnMainThread(
                                    () -> notifyFailed(uploadCallback, code, msg));
                        }
                        // Clears the pending entry and any queued timeout, so the callback is not
                        // also told about a timeout.
                        removeRequest(header.getDialogRequestId());
                        Logger.debug(version,
                                "dispatch onError() called with: header = [" + header + "], msg = ["
                                        + msg + "]");
                    }

                    private void handleReceived(String data, Header header, String url,
                            final UploadCallback uploadCallback, Callback<T> observer) {
                        // header.isCache() marks cached data. processDcsData2 returns null on a
                        // parse failure, a missing processor, a duplicate, or cached data for a
                        // non-async processor. In each of these cases the cached URL entry is
                        // removed and a live LinkClicked request is sent instead.
                        DcsData dcsReceiver = processDcsData2(data, header.isCache());
                        if (dcsReceiver == null) { // 处理失败时清除缓存并重新请求
                            CacheManager.getInstance().remove(url);
                            doRealUploadLinkEvent(url, uploadCallback, observer);
                        }
                    }

                    private void notifyFailed(final UploadCallback uploadCallback, final int code,
                            final String msg) {
                        uploadCallback.onFailed(code, msg);
                    }
                });
        // Once an interceptor has dispatched, no LinkClicked event is sent for this URL.
        if (dispatch) {
            Logger.debug(version, "dispatch success, return url=" + url);
            return;
        }
        // 数据不分发， 尝试使用dcs
        doRealUploadLinkEvent(url, uploadCallback, observer);
    }

    /**
     * 上传 点击事件，操作结果分发给每个 observer
     */
    @SafeVarargs
    public final void request(final String url, final UploadCallback uploadCallback,
            final Callback<OperateNotice>... observers) {
        // With no observers, the plain upload is used, so no fan-out wrapper is built.
        if (observers == null || observers.length == 0) {
            uploadLinkClick(url, uploadCallback);
            return;
        }
        // Wraps every observer in one callback, so the pending request holds a single observer;
        // null entries in the array are skipped.
        uploadLinkClick(url, uploadCallback, (Callback<OperateNotice>) notice -> {
            for (Callback<OperateNotice> observer : observers) {
                if (observer != null) {
                    observer.accept(notice);
                }
            }
        });
    }

    /**
     * 上传 收藏点击事件
     */
    public void uploadFavorite(final String token, final UploadCallback callback,
            @SuppressWarnings("unchecked") Callback<OperateNotice>... observers) {
        sendButtonClicked(token, "FAVORITE", callback, observers);
    }

    public <T, D> void registerProcessor(String namespace, String name,
            DirectiveHandler<T, D> processor) {
        // Key format must match getProcessor. For example, namespace "a" with name "b" is stored
        // under "a_b".
        processors.put(namespace + "_" + name, processor);
    }

    public void onMediaCenterCommand(String pkg, String cmd, String data) {
        Logger.info("DcsManager", "from MediaCenter cmd > " + cmd + " data " + data);
        onReceive(pkg, cmd, data);
    }

    /**
     * Gathers the cached records for a mapping key and module type into one JsonObject, mapping
     * each entity key to its parsed payload. It then hands that object to the
     * OfflineAudioListMerge handler on the caller's thread, with a null header. An empty list does
     * nothing, null records are skipped, and any record that fails to parse or lacks a header name
     * ends the whole merge without calling the handler.
     */
    public void mergeOfflineList(String mappingKey, String moduleType, Callback<?>... observers) {
        List<DcsRecord<DcsEntity>> dcsRecords = CacheManager.getInstance()
                .getEntriesByMapping(mappingKey, moduleType);
        if (!ListUtils.isEmpty(dcsRecords)) {
            JsonObject jsonObject = new JsonObject();
            for (DcsRecord<DcsEntity> dcsRecord : dcsRecords) {
                DcsData result = null;
                if (dcsRecord != null) {
                    String data = dcsRecord.getEntity().getData();
                    try {
                        result = gson.fromJson(data, DcsData.class);
                    } catch (Exception e) {
                        Logger.error("DcsManager",
                                "processDcsData exp=" + e.getMessage());
                    }
                    if (result == null || result.getHeader() == null || TextUtils
                            .isEmpty(result.getHeader().getName())) {
                        Logger.error("DcsManager", "processDcsData ignore, result=" + result);
                        return;
                    }
                    jsonObject.add(dcsRecord.getEntity().getKey(), result.getPayload());
                }
            }
            // Matches the key registerProcessor builds when both namespace and name are
            // "OfflineAudioListMerge".
            String name = "OfflineAudioListMerge_OfflineAudioListMerge";
            DirectiveHandler processor = processors.get(name);
            if (processor == null) {
                Logger.warn("DcsManager",
                        "there is no matching processor. name=" + name);
                return;
            }

            @SuppressWarnings("unchecked")
            Type payloadType = processor.getPayloadType();
            // With no payload type the merged object cannot be deserialized, so the handler is not
            // called.
            if (payloadType == null) {
                return;
            }
            processor.process(null, gson.fromJson(jsonObject, payloadType),
                    Arrays.asList(observers));
        }
    }

    /**
     * DuerOS 云端网络连接状态（ConnectionState 指令）
     */
    public void setCloudConnected(boolean cloudConnected) {
        // Only stored here.
        this.cloudConnected = cloudConnected;
    }

    public void addDuerOSConnectListener(RequestStateListener listener) {
        connectListeners.add(listener);
    }

    /**
     * 发送连接状态请求
     */
    public void sendConnectionStateRequest() {
        // A fresh UUID is used as the dialog id. Because no callback is passed, uploadEvent
        // records no pending entry and no timeout.
        Header header = new Header("local.ai.dueros.device_interface.dcs_network",
                "ConnectionStateRequested");
        String requestId = UUID.randomUUID().toString();
        header.setDialogRequestId(requestId);
        header.setMessageId("request_dcs_net_state");
        DcsRequest realDcsRequest = new DcsRequest(header, new Object());
        uploadEvent(realDcsRequest, null);
    }

    public void uploadRequest(DcsRequest dcsRequest) {
        uploadEvent(dcsRequest, null);
    }

    /**
     * 消息上传：请求dcs 文本转语音机器人
     */
    public void speakTts(String content) {
        // Appending "" makes a null content log as "null" instead of throwing.
        Logger.info("DcsManager", content + "");
        Header header = new Header();
        // An empty dialog id means uploadEvent sends this untracked, since no callback is given.
        header.setDialogRequestId("");
        header.setMessageId(UUID.randomUUID().toString());
        header.setName("SpeakTts");
        header.setNamespace("local.ai.dueros.device_interface.voice_output");

        // 播发playloads定义
        TTSPayload payload = new TTSPayload();
        TTSPayload.Audio audio = new TTSPayload.Audio();
        audio.setName("SpeakTts");
        audio.setLoopTimes(1);
        payload.setAudio(audio);
        // The payload asks for offline text-to-speech, played once.
        payload.setMode("offline");
        TTSPayload.TTSText text = new TTSPayload.TTSText();
        text.setContent(content);
        payload.setText(text);
        payload.setType("text");

        DcsRequest<TTSPayload> dcsRequest = new DcsRequest<>(header, payload);
        uploadRequest(dcsRequest);
    }

    /**
     * Unlike sendButtonClicked, no pending entry with a URL is made here. If a callback is given,
     * sendRequest creates one with an empty URL.
     */
    public void uploadNextButton(String token, UploadCallback callback) {
        Header header = buildHeader("ai.dueros.device_interface.form",
                "ButtonClicked");
        LinkClickPayload payload = new LinkClickPayload().setToken(token)
                .setName("NEXT");
        uploadEvent(new DcsRequest<LinkClickPayload>(header, payload), callback);
    }

    public String getDialogRequestId() {
        // The id comes from CoDriverClient. When it is empty, the link-click and button paths skip
        // recording a pending request.
        return CoDriverClient.getInstance().createActiveDialogRequestId();
    }

    public void removeCacheByModuleType(String moduleType) {
        CacheManager.getInstance().removeByModuleType(moduleType);
    }

    public void removeCache(String key) {
        CacheManager.getInstance().removeByMappingKey(key);
    }

    public boolean isConnected() {
        return connected;
    }

    public void clearCache() {
        CacheManager.getInstance().clearAll();
    }

    public void deleteCache(String cacheKey) {
        CacheManager.getInstance().remove(cacheKey);
    }

    private Header buildLinkClickedHeader() {
        return buildHeader("ai.dueros.device_interface.screen",
                "LinkClicked");
    }

    /**
     * Each built header gets a new random message id and the active dialog request id from
     * CoDriverClient.
     */
    private Header buildHeader(String namespace, String name) {
        Header header = new Header();
        header.setNamespace(namespace);
        header.setName(name);
        header.setMessageId(UUID.randomUUID().toString());
        header.setDialogRequestId(getDialogRequestId());
        return header;
    }

    /**
     * Records the pending entry with its URL before sending. When uploadEvent reaches sendRequest
     * it finds that entry, keeps it, and only schedules the timeout, so the directive can still be
     * matched back to this URL and observer.
     */
    private void doRealUploadLinkEvent(String url, UploadCallback uploadCallback,
            Callback observer) {
        Header header = buildLinkClickedHeader();

        if (header.getDialogRequestId() != null && !TextUtils.isEmpty(header.getDialogRequestId())) {
            PendingRequest pendingRequest = new PendingRequest(header.getDialogRequestId(), url);
            if (uploadCallback != null) {
                pendingRequest.callbacks.add(uploadCallback);
            }
            if (observer != null) {
                pendingRequest.observers.add(observer);
            }
            pendingRequests.put(header.getDialogRequestId(), pendingRequest);
        }
        LinkClickPayload payload = new LinkClickPayload().setUrl(url);
        DcsRequest dcsRequest = new DcsRequest(header, payload);
        Logger.info(version,
                "step 5 ->" + DcsManager.this
                        + "#doRealUploadLinkEvent() called with: url = [" + url + "], "
                        + "dcsRequest = [" + dcsRequest + "]");
        // Passing the callback means uploadEvent calls onStart, caches the request, and arms the
        // 15-second timeout.
        uploadEvent(dcsRequest, uploadCallback);
    }

    /**
     * Drops null data and any command whose package name, after StringUtils.normalize, differs
     * from this app's package. The "SendResult" substring check only picks the log label; both
     * kinds are processed alike off the main thread.
     */
    private void onReceive(String pkgName, String command, String data) {
        if (data == null) {
            Logger.error("DcsManager_Response", "RECEIVE_ERROR, data is null");
            return;
        }
        // 校验包名
        if (!StringUtils.normalize(pkgName).equals(AppUtils.getPackageName())) {
            Logger.warn("DcsManager_Response",
                    "onReceive pkg=" + pkgName + ", cmd=" + command + ", data=" + data);
            return;
        }
        if (data.contains("SendResult")) {
            Logger.info("DcsManager_Response", "RECEIVE_SEND_RESULT <<<<<< " + data);
        } else {
            Logger.info("DcsManager_Response", "RECEIVE_COMMAND <<<<<< " + data);
        }
        ThreadUtils.runOnBackground(() -> processCommand(data));
    }

    /**
     * Receives link changes from CoDriverClient through the receiver.
     */
    private void handleConnectionChanged(boolean connected) {
        // Set first, because sendRegister and sendConnectionStateRequest reach sendEvent, which
        // drops commands while this flag is false.
        this.connected = connected;
        if (connected) {
            Logger.info("DcsManager", "===== 随心听与Dueros 连接成功 =====");
            // The device id is stored before listeners are notified, so they can read it in
            // start().
            DeviceInfo.getInstance().setDcsDeviceId(
                    CoDriverClient.getInstance().getDcsDeviceId());
            // 通知监听
            notifyConnected();
            // 发送注册事件
            sendRegister();
            // 发送dcs 链接查询事件
            sendConnectionStateRequest();
        } else {
            Logger.info("DcsManager", "===== 随心听与Dueros 连接断开 =====");
            // 通知监听
            notifyDisconnected();
        }
    }

    /**
     * Called from DcsHandler on the main thread 15000 ms after sendRequest, unless removeRequest
     * cancelled the message first. Every callback gets onTimeout(15000L) and is removed.
     * removeRequest then clears the observers and the entry. A null id is ignored.
     */
    private void handleTimeout(String requestId) {
        if (requestId == null) {
            return;
        }
        PendingRequest pendingRequest = pendingRequests.get(requestId);
        if (pendingRequest != null) {
            // The callbacks list is a synchronizedList, so iterating it must hold its lock while
            // other threads add to it.
            synchronized (pendingRequest.callbacks) {
                Iterator<UploadCallback> iterator = pendingRequest.callbacks.iterator();
                while (iterator.hasNext()) {
                    UploadCallback callback = iterator.next();
                    if (callback != null) {
                        callback.onTimeout(15000L);
                    }
                    iterator.remove();
                }
            }
        }
        removeRequest(requestId);
    }

    /**
     * Shared cleanup for success, failure, timeout and no-network paths. Empty ids are ignored.
     */
    private void removeRequest(String dialogRequestId) {
        if (TextUtils.isEmpty(dialogRequestId)) {
            return;
        }
        // 移除后续消息
        handler.removeMessages(1111, dialogRequestId);
        PendingRequest pendingRequest = pendingRequests.get(dialogRequestId);
        if (pendingRequest != null) {
            // Lists are cleared before the entry is removed, so a holder of this PendingRequest
            // sees no callbacks or observers afterwards.
            pendingRequest.callbacks.clear();
            pendingRequest.observers.clear();
        }
        pendingRequests.remove(dialogRequestId);
    }

    /**
     * Sent on every link or network reconnect, with a fresh dialog id, a fixed message id and the
     * event list captured in init.
     */
    private void sendRegister() {
        Header header = new Header("local.ai.dueros.device_interface.directive_register", "Register");
        String requestId = UUID.randomUUID().toString();
        header.setDialogRequestId(requestId);
        header.setMessageId("123456");
        DcsRequest dcsRequest = new DcsRequest(header, registerState);
        uploadEvent(dcsRequest, null);
    }

    private void registerConnectListener() {
        NetStateManager.getInstance().addListener(this);
    }

    /**
     * Tracking happens only when both an id and a callback exist. An existing pending entry is
     * kept (preserving its URL and observers); otherwise one with an empty URL is added. A 1111
     * timeout message is scheduled 15000 ms out on every such call, even when the entry already
     * existed.
     */
    private void sendRequest(DcsRequest dcsRequest, UploadCallback uploadCallback, String requestId) {
        if (!TextUtils.isEmpty(requestId) && uploadCallback != null) {
            if (pendingRequests.get(requestId) == null) {
                PendingRequest pendingRequest = new PendingRequest(requestId, "");
                pendingRequest.callbacks.add(uploadCallback);
                pendingRequests.put(requestId, pendingRequest);
            }
            // 超时检测
            Message message = Message.obtain();
            message.what = 1111;
            message.obj = requestId;
            handler.sendMessageDelayed(message, 15000L);
        }
        // Serialized with the shared Gson, so HTML escaping stays off for events as well.
        String data = gson.toJson(dcsRequest);
        sendEvent(CoDriverClient.CommandType.Event, data);
    }

    /**
     * When the link is down, this only logs and returns. No callback is told, so a tracked request
     * ends through its 15-second timeout.
     */
    private void sendEvent(CoDriverClient.CommandType typeEvent, String data) {
        boolean isConnected = isConnected();
        Logger.info(version,
                "step 5 -> " + DcsManager.this + "#send() called with: typeEvent = ["
                        + typeEvent + "], "
                        + "data = " + data + "]");
        if (!isConnected) {
            Logger.error("DcsManager", "isConnectedDueros is false");
            return;
        }
        CoDriverClient.getInstance().sendCommand(typeEvent, data);
        if (CoDriverClient.CommandType.ClientContext.equals(typeEvent)) {
            Logger.info("DcsManager_Upload", "UPLOAD_CLIENT_CONTEXT" + " >>>>>> " + data);
        } else {
            Logger.info("DcsManager_Request", "SEND_REQUEST" + " >>>>>> " + data);
        }
    }

    /**
     * Live commands are always processed with isCacheData false, so they can be cached by async
     * handlers.
     */
    private void processCommand(String command) {
        processDcsData2(command, false);
    }

    /**
     * Looks up by the same namespace + "_" + name key that registerProcessor stores.
     */
    public DirectiveHandler getProcessor(Header header) {
        String key = header.getNamespace() + "_" + header.getName();
        return processors.get(key);
    }

    /**
     * Returns null when the JSON does not parse or has no header name, when no processor matches,
     * when the directive is a duplicate, or when cached data meets a non-async processor.
     * Otherwise the processor's dispatch starts on the calling thread and the parsed DcsData is
     * returned. Processing and callbacks then follow on the main thread.
     */
    public DcsData processDcsData2(String data, boolean isCacheData) {
        Logger.debug("DcsManager",
                "processDcsData() called with: data=" + data + ",isCacheData=" + isCacheData);
        DcsData result = null;
        try {
            result = gson.fromJson(data, DcsData.class);
        } catch (Exception e) {
            Logger.error("DcsManager",
                    "processDcsData exp=" + e.getMessage());
        }
        if (result == null || result.getHeader() == null || TextUtils
                .isEmpty(result.getHeader().getName())) {
            Logger.error("DcsManager", "processDcsData ignore, result=" + result);
            return null;
        }
        Header header = result.getHeader();

        DirectiveHandler processor = getProcessor(header);
        if (processor == null) {
            Logger.warn("DcsManager", "there is no matching processor. header=" + header);
            return null;
        }

        // 获取对应的类类型
        @SuppressWarnings("unchecked") Type payloadType = processor.getPayloadType();

        // 解析payload    返回的数据有可能是不标准的，校验
        Object payload = null;
        if (payloadType != null) {
            // A payload that fails to parse is only logged; the processor still runs, with a null
            // payload.
            try {
                payload = gson.fromJson(result.getPayload(), payloadType);
                result.setClassPayload(payload);
            } catch (Exception e) {
                Logger.error("DcsManager", "processDcsData, parse, e=" + e);
            }
        }
        String dialogRequestId = header.getDialogRequestId() == null ? "" :
                header.getDialogRequestId();
        Logger.info("DcsManager", "messageId >>>> " + dialogRequestId);
        // 同一指令重复下发时丢弃
        if (!TextUtils.isEmpty(dialogRequestId)) {
            String key = dialogRequestId + "_" + header.getName() + "_" + header.getMessageId();
            String oldCacheName = cacheKeys.get(key);
            if (TextUtils.isEmpty(oldCacheName)) {
                cacheKeys.put(key, header.getName());
            } else if (oldCacheName.equals(header.getName()) && !"DialogState"
                    .equals(header.getName())) {
                Logger.warn("DcsManager", "command already process, current is multi give up "
                        + "command");
                return null;
            }
        }
        PendingRequest pendingRequest = pendingRequests
                .get(dialogRequestId == null ? "" : dialogRequestId);
        List<Callback<?>> observers = null;
        // A matching pending entry supplies its observers and stamps its URL on the header, which
        // handlers and saveCache read.
        if (pendingRequest != null) {
            observers = pendingRequest.observers;
            header.setUrl(pendingRequest.url);
        }
        // Cached data is delivered only to async processors; for others, the caller treats null as
        // a reason to refetch.
        if (isCacheData && !processor.isAsync()) {
            return null;
        }
        header.setCache(isCacheData);
        @SuppressWarnings("unchecked")
        Object preLoad = payload;
        // saveCache runs after process on the main thread and receives its success flag.
        processData(processor, header, payload, observers, (success) -> saveCache(processor,
                isCacheData, dialogRequestId, pendingRequest, data, preLoad, success));
        return result;
    }

    @SuppressWarnings("unchecked")
    private static void saveCache(DirectiveHandler processor, boolean isCacheData,
            String dialogRequestId, PendingRequest pendingRequest, String data, Object payload,
            Boolean success) {
        // Writes to the cache only after a successful, live, async directive that has a non-empty
        // dialog id and a pending entry. The entry's URL is the key, with timestamp, name and
        // namespace taken from the handler.
        if (success && processor.isAsync() && !isCacheData && !TextUtils
                .isEmpty(dialogRequestId) && pendingRequest != null) {
            // 保存缓存, 创建缓存
            String cacheKey = pendingRequest.url;
            if (cacheKey != null) {
                CacheManager.getInstance().put(cacheKey, data,
                        processor.getTimestamp(payload), processor.getName(payload),
                        processor.getNamespace(payload));
                Logger.debug("DcsManager", "dcs save cache cacheKey=" + cacheKey);
            }
        }
    }

    /**
     * dispatch runs on the calling thread, which is the background thread for received data.
     * process is posted to the main thread afterwards.
     */
    private void processData(DirectiveHandler processor, Header header, Object payload,
            List<Callback<?>> observers, Observer<Boolean> observer) {
        processor.dispatch(header, payload, observers);
        ThreadUtils.runOnMainThread(
                () -> doProcess(processor, header, payload, observers, observer));
    }

    @SuppressWarnings("unchecked")
    private void doProcess(DirectiveHandler processor, Header header, Object payload,
            List observers, Observer observer) {
        // 主线程解析
        boolean success = processor.process(header, payload, observers);
        Logger.info(version,
                "step 6 -> " + processor + "#process() called with: url = [" + header.getUrl() + "]"
                        + ", header = [" + header + "], data = [" + payload + "], observers = ["
                        + observers + "]" + ", success = [" + success + "]");
        // Callbacks are notified after process. The completion observer runs last, so any cache
        // write follows both.
        dispatchCallbacks(header, payload, success, processor);
        observer.onChanged(success);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void dispatchCallbacks(Header header, Object payload, boolean success,
            DirectiveHandler processor) {
        // These two replies are not treated as completing a request; their pending entry, if any,
        // stays in place.
        String command = header.getName();
        if ("SendResult".equals(command) || "ConnectionStateRequested"
                .equals(command)) {
            // 发送结果与连接状态消息这里不处理
            return;
        }
        String dialogRequestId = header.getDialogRequestId();
        if (TextUtils.isEmpty(dialogRequestId)) {
            return;
        }
        PendingRequest pendingRequest = pendingRequests.get(dialogRequestId);
        // request 完成 移除
        if (pendingRequest != null) {
            synchronized (pendingRequest.callbacks) {
                Iterator<UploadCallback> iterator = pendingRequest.callbacks.iterator();
                while (iterator.hasNext()) {
                    UploadCallback callback = iterator.next();
                    if (callback != null) {
                        // On success each callback gets the header and payload. On failure, a
                        // RequireLogin payload yields a mapped login code and also triggers the
                        // two-argument process overload on the handler. Any other failure gives
                        // -105.
                        if (success) {
                            callback.onCommandReceived(header, payload);
                        } else {
                            if (payload instanceof RequireLogin) {
                                RequireLogin loginRequired = (RequireLogin) payload;
                                // 需要验证登录
                                Pair<Integer, String> result = mapLoginError(loginRequired);
                                callback.onFailed(result.first, result.second);
                                if (processor != null) {
                                    processor.process(header, payload);
                                }
                            } else {
                                callback.onFailed(-105, "NOT EXPECTED "
                                        + "TYPE "
                                        + "ERROR");
                            }
                        }
                    }
                    // Each callback is removed as it is served, inside the list lock.
                    iterator.remove();
                }
            }
            Logger.debug(version, "on callback totalCost=" + (System.currentTimeMillis()
                    - pendingRequest.createTime) + "; header=" + header);

        }
        // Done even without a pending entry, to cancel any queued timeout for this id.
        removeRequest(dialogRequestId);
    }

    private void sendButtonClicked(String token, String buttonName, UploadCallback uploadCallback,
            Callback<?>[] observers) {
        Header header = buildHeader("ai.dueros.device_interface.form",
                "ButtonClicked");
        if (!TextUtils.isEmpty(header.getDialogRequestId())) {
            PendingRequest pendingRequest = new PendingRequest(header.getDialogRequestId(),
                    buildUrl(buttonName, token));
            if (uploadCallback != null) {
                pendingRequest.callbacks.add(uploadCallback);
            }
            if (observers != null && observers.length > 0) {
                pendingRequest.observers.addAll(Arrays.asList(observers));
            }
            pendingRequests.put(header.getDialogRequestId(), pendingRequest);
        }
        LinkClickPayload payload = new LinkClickPayload().setToken(token).setName(buttonName);
        // uploadEvent then keeps this entry and adds the 15-second timeout when a callback is
        // given.
        uploadEvent(new DcsRequest<LinkClickPayload>(header, payload), uploadCallback);
    }

    /**
     * Each structure is deep-cloned, so later changes to the caller's list do not alter the
     * registered events. A null or empty list gives an empty event list.
     */
    private void updateEventList(List<DirectiveStructure> eventListBuilder) {
        registerState = new RegisterStatePayload();
        registerState.eventList = new ArrayList<>();
        if (eventListBuilder != null && eventListBuilder.size() != 0) {
            eventListBuilder.forEach(eventStructure -> registerState.eventList
                    .add(eventStructure.deepClone()));
        }
    }

    private static String buildUrl(String buttonName, String token) {
        return buttonName + "://" + token;
    }

    private void notifyConnected() {
        for (RequestStateListener listener : connectListeners) {
            listener.start();
        }
    }

    private void notifyDisconnected() {
        for (RequestStateListener listener : connectListeners) {
            listener.finish();
        }
    }

    /**
     * An empty provider gives -105 with the "NOT EXPECTED TYPE ERROR" message. Four known provider
     * strings map to -106 through -109 with an empty message, and any other value falls back to
     * -105.
     */
    private Pair<Integer, String> mapLoginError(RequireLogin requireLogin) {
        String serviceProvider = requireLogin.getServiceProvider();
        Logger.info("DcsManager", "requireLoginChecker serviceProvider=" + serviceProvider);
        if (TextUtils.isEmpty(serviceProvider)) {
            return new Pair<>(-105, "NOT EXPECTED TYPE ERROR");
        }
        switch (serviceProvider) {
            case "BAIDU":
                return new Pair<>(-106, "");
            case "QQ":
                return new Pair<>(-107, "");
            case "VEHICLE_XIMALAYA":
                return new Pair<>(-108, "");
            case "KW_MUSIC":
                return new Pair<>(-109, "");
            default:
                return new Pair<>(-105, "NOT EXPECTED TYPE ERROR");
        }
    }

    /**
     * Network came back: the connection-state timer is stopped, and register plus a
     * connection-state request are sent. Both still depend on the CoDriverClient link flag in
     * sendEvent.
     */
    @Override
    public void onConnected() {
        RepeatingTimer.cancel(heartbeatTask);
        heartbeatTask = null;
        // 发送注册事件
        sendRegister();
        // 发送dcs 链接查询事件
        sendConnectionStateRequest();
    }

    @Override
    public void onDisconnected() {
        // Any earlier timer is cancelled first, so only one runs. It repeatedly calls
        // sendConnectionStateRequest with arguments 0, 2000 and -1; while there is no network,
        // each call returns early inside uploadEvent.
        RepeatingTimer.cancel(heartbeatTask);
        heartbeatTask = RepeatingTimer.schedule(0L, 2000L, -1,
                this::sendConnectionStateRequest);
    }

    public void removeDuerOSConnectListener(RequestStateListener listener) {
        connectListeners.remove(listener);
    }

    /**
     * observers is a plain list, while callbacks is synchronized because timeouts and dispatches
     * iterate it under its lock on the main thread as other paths add to it.
     */
    private static final class PendingRequest {

        private final String url;
        /**
         * Only used to log the total time from request to callback.
         */
        private final long createTime;
        private final List<Callback<?>> observers = new ArrayList<>();
        private final List<UploadCallback> callbacks = Collections
                .synchronizedList(new ArrayList<UploadCallback>());
        @SuppressWarnings("unused")
        private final String dialogRequestId;

        public PendingRequest(String dialogRequestId, String url) {
            this.createTime = System.currentTimeMillis();
            this.dialogRequestId = dialogRequestId;
            this.url = url;
        }
    }

    private static class SingletonHolder {

        private static final DcsManager instance = new DcsManager();
    }

    /**
     * Bound to the main looper, so handleTimeout and the callbacks it fires run on the main
     * thread.
     */
    private static final class DcsHandler extends Handler {

        public DcsHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1111) {
                String dialogRequestId = (String) msg.obj;
                DcsManager.getInstance().handleTimeout(dialogRequestId);
            }
        }
    }

}
