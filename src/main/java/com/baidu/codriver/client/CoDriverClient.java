/*
 * Connects the app process to a remote voice service through a bound Android service and relays
 * traffic both ways. init stores the context, starts a background handler thread and binds. On
 * connection, the code registers two listeners with the remote side, resets the retry scheduler
 * and, on that thread, tells every registered receiver the new state. Data pushed by the remote
 * side is posted to the same thread, offered first to the interaction dispatcher and otherwise to
 * each receiver. Outgoing commands go through sendCommand, which needs a remote binder, and failed
 * or lost bindings are retried by a RetryScheduler that calls back into onRetry.
 */
package com.baidu.codriver.client;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.codriver.client.vts.InteractionDispatcher;
import com.baidu.codriver.client.vts.InteractionListener;
import com.baidu.codriver.client.vts.InteractionManager;
import com.baidu.codriver.client.vts.InteractionUrls;
import com.baidu.codriver.ipc.DcsListener;
import com.baidu.codriver.ipc.DcsService;
import com.baidu.codriver.ipc.DcsTtsListener;
import com.baidu.codriver.log.Logger;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A singleton that implements RetryListener, so its own scheduler can ask it to bind again.
 */
public class CoDriverClient implements RetryListener {

    private static final String tag = CoDriverClient.class.getSimpleName();
    private DcsService remoteService;
    private Context context;
    /**
     * Other threads register receivers while the receiver thread iterates this list, so it needs
     * to be safe for that; registration rejects null and duplicate entries.
     */
    private List<DirectReceiver> receivers = new CopyOnWriteArrayList<DirectReceiver>();
    private List<VtsEventListener> vtsCallbacks = new LinkedList<VtsEventListener>();

    /**
     * Given to the remote service on connect. Each remote TTS callback arrives on a binder thread
     * and is forwarded directly to every entry of vtsCallbacks, without posting to the receiver
     * thread.
     */
    private DcsTtsListener remoteCallback = new DcsTtsListener.Stub() {
        @Override
        public void onStart() throws RemoteException {
            for (VtsEventListener callback : vtsCallbacks) {
                callback.onStart();
            }
        }

        @Override
        public void onFinish() throws RemoteException {
            for (VtsEventListener callback : vtsCallbacks) {
                callback.onCancel();
            }
        }

        @Override
        public void onPause() throws RemoteException {
            for (VtsEventListener callback : vtsCallbacks) {
                callback.onError();
            }
        }

        @Override
        public void onResume() throws RemoteException {
            for (VtsEventListener callback : vtsCallbacks) {
                callback.onFinish();
            }
        }

        @Override
        public void onProgress(long progress, long totalBytes, long duration)
                throws RemoteException {
            for (VtsEventListener callback : vtsCallbacks) {
                callback.onProgress(progress, totalBytes, duration);
            }
        }
    };

    /**
     * Resolved once by getProcessName and sent as this client's identity on every remote call.
     */
    private String processName;
    private boolean initialized = false;
    private RetryScheduler retryScheduler;
    private ContextProvider contextProvider;

    /**
     * The number of activities that have started but not stopped: onActivityStarted adds one and
     * onActivityStopped takes one away.
     */
    private int foregroundCount = 0;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                    foregroundCount++;
                    Logger.d(tag, "activity: " + activity + " mActivityForegroundNumber:" + foregroundCount);
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    foregroundCount--;
                    Logger.d(tag, "activity: " + activity + " mActivityForegroundNumber:" + foregroundCount);
                    // Reaching zero means the last started activity has stopped, so a BACKGROUND
                    // event is pushed; the boolean result is ignored, so a send made while unbound
                    // is simply lost.
                    if (foregroundCount == 0) {
                        notifyAppState(AppState.BACKGROUND);
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            };

    /**
     * Only called from init when the context given there is an Application; otherwise
     * foregroundCount never changes.
     */
    private void registerLifecycleCallbacks(Application app) {
        Logger.d(tag, "registerLifeCycleObserver");
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * The holder class is initialized on the first call, so the instance is created lazily and
     * only once, and the JVM's class initialization makes that thread-safe.
     */
    public static CoDriverClient getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Opens logging at VERBOSE. The scheduler's Handler is created here, so it uses the looper of
     * whichever thread first calls getInstance.
     */
    private CoDriverClient() {
        Logger.openLog(true);
        retryScheduler = new RetryScheduler(this);
    }

    /**
     * Set only by the connection callbacks, and passed to each newly registered receiver as its
     * starting state.
     */
    private boolean serviceBound = false;

    /**
     * Looks for the running-process entry whose pid matches this process; returns null if the list
     * is unavailable or has no match.
     */
    private static String findProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) {
            Log.e(tag, "getProcessName failed");
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        Log.e(tag, "getProcessName error");
        return null;
    }

    /**
     * Builds the text with single quotes so the format string needs no escaping, then turns them
     * into double quotes; "background" gives
     * {"header":{"namespace":"vr.local.app.state","name":"background" },"body":{}}.
     */
    private static String buildAppStateJson(String state) {
        String json = String.format("{'header':{'namespace':'vr.local.app.state','name':'%s' },'body':{}}", state);
        json = json.replaceAll("'", "\"");
        return json;
    }

    /**
     * Resolved on first use and then cached, because the package-name fallback is never empty. It
     * reads context, so it is only valid after init.
     */
    private String getProcessName() {
        if (TextUtils.isEmpty(this.processName)) {
            // Fall back to the package name when the running process cannot be found.
            this.processName = findProcessName(context);
            if (TextUtils.isEmpty(this.processName)) {
                this.processName = context.getPackageName();
            }
        }
        Log.d(tag, "getProcessName:" + this.processName);
        return processName;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceBound = true;
            remoteService = DcsService.Stub.asInterface(service);
            Log.d(tag, "onServiceConnected mRemoteService:" + remoteService + " mReceivers.size:" + receivers.size());
            try {
                // Registers this process's data listener and TTS listener. The scheduler is reset
                // only if both calls succeed, so if either throws, the retry timer started by
                // bindRemoteService keeps running.
                remoteService.sendWithListener(getProcessName(), dataCallback);
                remoteService.registerTtsListener(getProcessName(), remoteCallback);
                retryScheduler.reset();
            } catch (Throwable e) {
                Log.e(tag, "onServiceConnected exception. " + e);
                e.printStackTrace();
            }
            // Receivers are told on the receiver thread in registration order. Because the try
            // wraps the whole loop, a throw from one receiver skips the rest for this event.
            receiverHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (DirectReceiver lazyReceiver : receivers) {
                            if (lazyReceiver != null) {
                                lazyReceiver.onConnectionChanged(true);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        Log.e(tag, "onServiceConnected exception. " + e);
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(tag, "onService disconnected");
            serviceBound = false;
            // Each retry calls bindRemoteService again, until a later successful connection resets
            // the scheduler.
            retryScheduler.start();
            receiverHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (DirectReceiver lazyReceiver : receivers) {
                            if (lazyReceiver != null) {
                                lazyReceiver.onConnectionChanged(false);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        Log.d(tag, "onServiceDisconnected " + e);
                    }
                }
            });
        }
    };
    /**
     * Sees each incoming payload before the direct receivers; when dispatch returns true the
     * payload counts as consumed.
     */
    private InteractionDispatcher dedupFilter = new InteractionDispatcher();
    private List<InteractionListener> vtsListeners = new CopyOnWriteArrayList<InteractionListener>();

    private DcsListener dataCallback = new DcsListener.Stub() {
        @Override
        public String send(String pkg, String direct, String data) throws RemoteException {
            Log.d(tag, "onReceived pkg:" + pkg + " direct:" + direct + " data:" + data + " mReceivers.size:" + receivers.size());
            // send runs on a binder thread, so the payload is posted to the receiver thread and an
            // empty string is returned at once; receivers can never send a reply back.
            receiverHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.d(tag, "onReceived post mReceivers.size:" + receivers.size());
                        // Interaction listeners come first: if the dispatcher handles the data, no
                        // DirectReceiver sees it.
                        if (dedupFilter.dispatch(data, vtsListeners)) {
                            return;
                        }
                        for (DirectReceiver receiver : receivers) {
                            if (receiver == null)
                                continue;
                            receiver.onReceived(pkg, direct, data);
                        }
                        Log.d(tag, "onReceived post finish");
                    } catch (Throwable e) {
                        e.printStackTrace();
                        Log.e(tag, "App has something wrong");
                    }
                }
            });
            return "";
        }

        @Override
        public String fetch(String tag) throws RemoteException {
            if (contextProvider != null) {
                Log.d(CoDriverClient.tag, "getClientContextJson " + tag);
                return contextProvider.getContextJson(tag);
            }
            return null;
        }
    };
    /**
     * Created in init, so every receiver callback runs on this one thread and callbacks never
     * overlap.
     */
    private HandlerThread receiverThread;
    private Handler receiverHandler;

    /**
     * Binds by explicit component, then always starts the retry scheduler, whether bindService
     * returned true, returned false or threw. start does nothing until the scheduler is reset, and
     * that reset only happens in onServiceConnected.
     */
    private void bindRemoteService() {
        boolean result = false;
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    "com.baidu.che.codriver",
                    "com.baidu.che.codriver.dcsservice.CoDriverService"));
            result = context.bindService(intent, serviceConnection,
                    Integer.MIN_VALUE);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.d(tag, "bind exception");
        }
        retryScheduler.start();
        Log.d(tag, "bind result = " + result);
    }

    @Deprecated
    public String queryRemote(String key) {
        Log.d(tag, "fetch mRemoteService:" + remoteService + " name:" + key);
        DcsService service = remoteService;
        if (service != null) {
            try {
                return service.fetch(getProcessName(), key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Only the first call has any effect; later calls return at once, even with a different
     * context. init must run before registerDirectReceiver and any remote call, because it sets
     * the context and creates receiverHandler.
     */
    public synchronized void init(Context context) {
        Log.d(tag, "init version_name:4.2.8 build_time:202105242001 mIsInit:" + initialized);
        if (initialized) {
            return;
        }
        this.context = context;

        if (context instanceof Application) {
            Application app = (Application) context;
            registerLifecycleCallbacks(app);
        }

        initialized = true;

        // Forces the process name to be resolved now, before any binding takes place.
        InteractionUrls.setPrefix(getProcessName());

        receiverThread = new HandlerThread("receiver-thread");
        receiverThread.start();
        receiverHandler = new Handler(receiverThread.getLooper());

        bindRemoteService();
    }

    /**
     * Ignores null and duplicate listeners; the list stays safe to extend while the receiver
     * thread is iterating it.
     */
    public void addVtsEventListener(InteractionListener listener) {
        if (listener == null)
            return;
        if (!vtsListeners.contains(listener)) {
            vtsListeners.add(listener);
        }
        Logger.d(tag, "addVtsEventListener:" + listener + " total size:" + vtsListeners.size());
    }

    /**
     * Each new receiver is told the current bound flag on the receiver thread, so it learns the
     * state even if the connection came up earlier. Uses receiverHandler, so init must be called
     * first.
     */
    public void registerDirectReceiver(final DirectReceiver receiver) {
        if (receiver == null || receivers.contains(receiver)) {
            Log.d(tag, "registerDirectReceiver err:" + receiver);
            return;
        }
        receivers.add(receiver);
        Log.d(tag, "registerDirectReceiver ");
        receiverHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    receiver.onConnectionChanged(serviceBound);
                } catch (Throwable e) {
                    e.printStackTrace();
                    Log.e(tag, "registerDirectReceiver error");
                }
            }
        });
    }

    /**
     * Sends the state as an Event command; returns false for a null state or whenever sendCommand
     * returns false.
     */
    public boolean notifyAppState(AppState state) {
        if (state == null) {
            Logger.e(tag, "illegal app state");
            return false;
        }
        String json = buildAppStateJson(state.getValue());
        return sendCommand(CommandType.Event, json);
    }

    /**
     * 客户端调用此方法请求发送指令
     */
    public boolean sendCommand(CommandType type, String commandJson) {
        // Returns true only when the push reaches the remote binder without a RemoteException;
        // returns false when type is null, when there is no binder, or when the call throws.
        Log.d(tag, "sendCommand :" + type);
        if (type == null) {
            return false;
        }
        if (remoteService != null) {
            try {
                Log.d(tag, "do sendCommand");
                remoteService.push(getProcessName(), type.getValue(), commandJson);
                return true;
            } catch (RemoteException e) {
                e.fillInStackTrace();
                Log.d(tag, "send command exception : " + e);
            }
        }
        return false;
    }

    public boolean sendClientContext(InteractionManager manager) {
        return sendCommand(CommandType.ClientContext, manager.buildInteractionState());
    }

    @Override
    @Deprecated
    public void onRetry() {
        Log.d(tag, "retry bindService");
        bindRemoteService();
    }

    @Deprecated
    public String createActiveDialogRequestId() {
        Log.d(tag, "createDcsActiveDialogRequestId");
        return queryRemote("dcs_create_active_dialog_request_id");
    }

    @Deprecated
    public String getDcsDeviceId() {
        Log.d(tag, "getDcsDeviceId");
        return queryRemote("dcs_device_id");
    }

    /**
     * Uses a fresh InteractionManager, so the state sent is whatever an untouched manager builds.
     */
    public boolean sendEmptyClientContext() {
        return sendCommand(CommandType.ClientContext, new InteractionManager().buildInteractionState());
    }

    /**
     * Each value is the lowercase name written into the event JSON's name field.
     */
    public enum AppState {
        STARTED("started"),
        STOPPED("stopped"),
        BACKGROUND("background"),
        FOREGROUND("foreground");

        String value;

        AppState(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private static class SingletonHolder {
        private static CoDriverClient instance = new CoDriverClient();
    }

    /**
     * Each value is the type string passed to the remote push call.
     */
    public enum CommandType {
        Directive("dcs_directive"),
        Event("dcs_event"),
        Query("query"),
        ClientContext("dcs_client_context");

        private String mValue;

        CommandType(String type) {
            this.mValue = type;
        }

        public String getValue() {
            return this.mValue;
        }
    }
}
