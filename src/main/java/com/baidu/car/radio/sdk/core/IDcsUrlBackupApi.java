/*
 * Defines a Binder IPC contract that stores a URL under a string key and looks it up again, in the
 * standard AIDL shape. The serving process subclasses Stub, which unpacks incoming transactions
 * and dispatches them to putUrl or getBackupUrl. Proxy packs the same calls into Parcels and sends
 * them to a remote IBinder. Both sides must agree on DESCRIPTOR and on the two transaction codes,
 * and must write and read arguments in the same order: key, then url.
 */
package com.baidu.car.radio.sdk.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDcsUrlBackupApi extends IInterface {

    String getBackupUrl(String key) throws RemoteException;

    void putUrl(String key, String url) throws RemoteException;


    abstract class Stub extends Binder implements IDcsUrlBackupApi {

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDcsUrlBackupApi getDefaultImpl() {
            return Stub.Proxy.defaultImpl;
        }

        /**
         * A null binder gives null. A binder that lives in this process returns the local object
         * itself, so no parceling happens; any other binder is wrapped in a Proxy.
         */
        public static IDcsUrlBackupApi asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return iin != null && iin instanceof IDcsUrlBackupApi ? (IDcsUrlBackupApi) iin : new Stub.Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * enforceInterface rejects a call whose interface token does not match DESCRIPTOR. Unknown
         * codes go to Binder's default handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_putUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    String _key = data.readString();
                    String _url = data.readString();
                    this.putUrl(_key, _url);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_getBackupUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    String _key = data.readString();
                    String _result = this.getBackupUrl(_key);
                    reply.writeNoException();
                    // The result is written after the no-exception marker, matching the proxy's
                    // readException followed by readString.
                    reply.writeString(_result);
                    return true;
                }

                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDcsUrlBackupApi {
            private IBinder remote;

            /**
             * Fallback implementation that the proxy uses only when transact returns false.
             */
            public static IDcsUrlBackupApi defaultImpl;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void putUrl(String key, String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeString(url);
                    // When transact succeeds, or when no fallback is set, the reply is checked for
                    // a remote exception. Only a false transact with a fallback set delegates the
                    // call to defaultImpl.
                    if (this.remote.transact(Stub.TRANSACTION_putUrl, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().putUrl(key, url);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getBackupUrl(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    if (this.remote.transact(Stub.TRANSACTION_getBackupUrl, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readString();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().getBackupUrl(key);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

        }

        /**
         * The codes are offsets from FIRST_CALL_TRANSACTION. Stub and Proxy must use the same
         * values, or calls reach the wrong case or fall to the default.
         */
        static final int TRANSACTION_putUrl = FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getBackupUrl = FIRST_CALL_TRANSACTION + 1;
    }

    final static String DESCRIPTOR = "com.baidu.car.radio.sdk.core.IDcsUrlBackupApi";
}
