/*
 * Defines the reverse Binder channel through which the statistics service pushes a new autoEnable
 * value to the app. The app subclasses Stub and passes it to AnalyticsManager.registerClient. The
 * service receives a Proxy and calls onAutoEnableChanged, which reaches the app's override via
 * onTransact.
 */
package com.baidu.xiaoduos.statistics;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Client extends IInterface {
    void onAutoEnableChanged(int autoEnable) throws RemoteException;

    abstract class Stub extends Binder implements Client {
        /**
         * Proxy and onTransact share this single code.
         */
        static final int TRANSACTION_onAutoEnableChanged = (Binder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            // attachInterface registers the object under the descriptor, so asInterface in the
            // same process returns the object itself instead of a Proxy.
            this.attachInterface(this, "com.baidu.xiaoduos.statistics.IClient");
        }

        public static Client asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.baidu.xiaoduos.statistics.IClient");
                // Same selection rule as AnalyticsManager.Stub.asInterface: null for null, the
                // local object if it exists, otherwise a Proxy.
                return iin != null && iin instanceof Client ? (Client) iin : new Client.Stub.Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.baidu.xiaoduos.statistics.IClient");
                    return true;
                }
                case TRANSACTION_onAutoEnableChanged: {
                    data.enforceInterface("com.baidu.xiaoduos.statistics.IClient");
                    // The single int is read from the position where Proxy wrote it, right after
                    // the interface token.
                    int _arg0 = data.readInt();
                    this.onAutoEnableChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements Client {
            private IBinder remoteBinder;

            Proxy(IBinder remote) {
                this.remoteBinder = remote;
            }

            public IBinder asBinder() {
                return this.remoteBinder;
            }

            public void onAutoEnableChanged(int autoEnable) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.baidu.xiaoduos.statistics.IClient");
                    _data.writeInt(autoEnable);
                    // The call is synchronous, so the service's calling thread waits until the
                    // app's onAutoEnableChanged returns.
                    this.remoteBinder.transact(Stub.TRANSACTION_onAutoEnableChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}
