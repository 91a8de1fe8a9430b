/*
 * Defines the Binder IPC contract an app uses to reach the statistics service: send one event and
 * get an int back, replace the header map, or register a Client callback. On the calling side,
 * asInterface hands out a Proxy that packs arguments into a Parcel and calls transact. On the
 * service side, Stub.onTransact unpacks the same layout and calls the concrete implementation.
 * Both sides must agree on the descriptor, the transaction codes and the field order for calls to
 * decode correctly.
 */
package com.baidu.xiaoduos.statistics;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.baidu.xiaoduos.statistics.analytics.data.BinderTransferBean;

import java.util.HashMap;
import java.util.Map;

public interface AnalyticsManager extends IInterface {
    //通过 AIDL接口 发送一条统计事件，返回 autoEnable 值
    int sendEvent(BinderTransferBean binderTransferBean) throws RemoteException;

    //通过 AIDL接口 更新请求头参数
    void updateHeaders(Map headers) throws android.os.RemoteException;

    //通过 AIDL接口 注册客户端回调
    void registerClient(Client client) throws android.os.RemoteException;

    abstract class Stub extends Binder implements AnalyticsManager {
        /**
         * Proxy writes this same string as the interface token, and onTransact checks it with
         * enforceInterface, so the literal in Proxy and this constant must stay identical.
         */
        private static final String DESCRIPTOR = "com.baidu.xiaoduos.statistics.IAnalyticsManager";
        /**
         * The codes are offsets from FIRST_CALL_TRANSACTION, and the remote peer dispatches on the
         * number alone. Renumbering or reordering them breaks compatibility with an already
         * installed service or client.
         */
        static final int TRANSACTION_sendEvent = (Stub.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_updateHeaders = (Stub.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_registerClient = (Stub.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
        }

        /**
         * Returns null for a null binder. If queryLocalInterface yields an object that implements
         * this interface, it is returned directly and no parceling happens. Otherwise the binder
         * is wrapped in a Proxy that marshals every call.
         */
        public static AnalyticsManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return iin != null && iin instanceof AnalyticsManager ? (AnalyticsManager) iin : new Proxy(obj);
            }
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers the framework's descriptor query without running enforceInterface.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_sendEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    BinderTransferBean _arg0;
                    // A leading int marks whether the bean is present: 0 means null, anything else
                    // means a bean follows. This mirrors Proxy.sendEvent writing 1 or 0.
                    if (0 != data.readInt()) {
                        _arg0 = (BinderTransferBean) BinderTransferBean.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    int _result = this.sendEvent(_arg0);
                    // Writing the no-exception header before the result lets the Proxy call
                    // readException and then readInt in that same order.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_updateHeaders: {
                    data.enforceInterface(DESCRIPTOR);
                    // The map's values are unparceled with this class's class loader.
                    HashMap _arg0 = data.readHashMap(this.getClass().getClassLoader());
                    this.updateHeaders(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerClient: {
                    data.enforceInterface(DESCRIPTOR);
                    // Turns the received binder into a Client. A null binder gives a null Client.
                    Client _arg0 = Client.Stub.asInterface(data.readStrongBinder());
                    this.registerClient(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements AnalyticsManager {
            private IBinder remoteBinder;

            Proxy(IBinder remote) {
                this.remoteBinder = remote;
            }

            public IBinder asBinder() {
                return this.remoteBinder;
            }

            @Override
            public int sendEvent(BinderTransferBean binderTransferBean) throws RemoteException {
                // Both parcels are recycled in the finally block, so they go back to the pool even
                // when transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.baidu.xiaoduos.statistics.IAnalyticsManager");
                    if (binderTransferBean != null) {
                        _data.writeInt(1);
                        binderTransferBean.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Flags 0 make this a synchronous call that blocks until the service replies.
                    this.remoteBinder.transact(AnalyticsManager.Stub.TRANSACTION_sendEvent, _data, _reply, 0);
                    // Rethrows any exception the service wrote into the reply before the int
                    // result is read.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public void updateHeaders(Map headers) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.baidu.xiaoduos.statistics.IAnalyticsManager");
                    _data.writeMap(headers);
                    this.remoteBinder.transact(AnalyticsManager.Stub.TRANSACTION_updateHeaders, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void registerClient(Client client) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.baidu.xiaoduos.statistics.IAnalyticsManager");
                    // A null client is sent as a null binder, which the service side decodes back
                    // to a null Client.
                    _data.writeStrongBinder(client != null ? client.asBinder() : null);
                    this.remoteBinder.transact(AnalyticsManager.Stub.TRANSACTION_registerClient, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}
