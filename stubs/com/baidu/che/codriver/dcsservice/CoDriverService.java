package com.baidu.che.codriver.dcsservice;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.baidu.codriver.ipc.DcsListener;
import com.baidu.codriver.ipc.DcsService;
import com.baidu.codriver.ipc.DcsTtsListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the DuerOS assistant host service (package com.baidu.che.codriver,
 * com.baidu.che.codriver.dcsservice.CoDriverService) that CoDriverClient binds. The real service is a
 * separate host program that is not available here. This plain stand-in implements the client's
 * DcsService AIDL: it keeps the listeners each client process registers, records the commands pushed
 * to it (events, client contexts, queries), and answers fetch() only with values a test (or the start)
 * gives it through answer(); it sends no directives of its own, only what deliver() hands it.
 * Under Robolectric it is registered for binding with
 * shadowOf(application).setComponentNameAndServiceForBindService(CoDriverService.COMPONENT, binder).
 */
public class CoDriverService extends Service {
    public static final ComponentName COMPONENT = new ComponentName("com.baidu.che.codriver",
            "com.baidu.che.codriver.dcsservice.CoDriverService");

    /** One command pushed by a client: process name, command type, JSON. */
    public static final class Push {
        public final String processName;
        public final String type;
        public final String json;

        Push(String processName, String type, String json) {
            this.processName = processName;
            this.type = type;
            this.json = json;
        }
    }

    private final Map<String, DcsListener> listeners = new HashMap<>();
    private final Map<String, DcsTtsListener> ttsListeners = new HashMap<>();
    private final Map<String, String> answers = new HashMap<>();
    private final List<Push> pushes = new ArrayList<>();

    private final DcsService.Stub binder = new DcsService.Stub() {
        @Override
        public void sendWithListener(String processName, DcsListener listener) {
            synchronized (CoDriverService.this) {
                listeners.put(processName, listener);
            }
        }

        @Override
        public void registerTtsListener(String processName, DcsTtsListener listener) {
            synchronized (CoDriverService.this) {
                ttsListeners.put(processName, listener);
            }
        }

        @Override
        public void push(String processName, String type, String json) {
            synchronized (CoDriverService.this) {
                pushes.add(new Push(processName, type, json));
            }
        }

        @Override
        public String fetch(String processName, String key) {
            synchronized (CoDriverService.this) {
                return answers.get(key);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public IBinder binder() {
        return binder;
    }

    /** Sets the answer fetch(key) returns; null removes it. */
    public synchronized void answer(String key, String value) {
        if (value == null) {
            answers.remove(key);
        } else {
            answers.put(key, value);
        }
    }

    public synchronized List<Push> pushes() {
        return new ArrayList<>(pushes);
    }

    public synchronized boolean isRegistered(String processName) {
        return listeners.containsKey(processName) && ttsListeners.containsKey(processName);
    }

    /**
     * Hands a directive to the listener the client process registered, as the host does with what
     * DuerOS sends; returns the client's reply, or null when that process registered none.
     */
    public String deliver(String processName, String direct, String data) throws RemoteException {
        DcsListener listener;
        synchronized (this) {
            listener = listeners.get(processName);
        }
        return listener == null ? null : listener.send(processName, direct, data);
    }

    /** Asks the client process for its context JSON under the given tag. */
    public String queryClient(String processName, String tag) throws RemoteException {
        DcsListener listener;
        synchronized (this) {
            listener = listeners.get(processName);
        }
        return listener == null ? null : listener.fetch(tag);
    }
}
