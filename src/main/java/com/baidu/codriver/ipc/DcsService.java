/*
 * The Java that the aidl tool generates from DcsService.aidl:
 *
 * package com.baidu.codriver.ipc;
 *
 * interface DcsService {
 *     void sendWithListener(String processName, DcsListener listener);
 *     void registerTtsListener(String processName, DcsTtsListener listener);
 *     void push(String processName, String type, String json);
 *     String fetch(String processName, String key);
 * }
 */
package com.baidu.codriver.ipc;

/**
 * Binder contract with four calls into the service: sendWithListener and registerTtsListener hand
 * over a process name and a callback object, push sends a type and a JSON string and returns
 * nothing, and fetch returns a string for a process name and key. Callbacks travel as binders, so
 * the receiving process gets a proxy and each call on it goes back into the process that passed
 * it.
 */
public interface DcsService extends android.os.IInterface
{
  /** Default implementation for DcsService. */
  public static class Default implements com.baidu.codriver.ipc.DcsService
  {
    /**
     * No-op implementation: the void calls do nothing, fetch returns null and asBinder returns
     * null.
     */
    @Override public void sendWithListener(java.lang.String processName, com.baidu.codriver.ipc.DcsListener listener) throws android.os.RemoteException
    {
    }
    @Override public void registerTtsListener(java.lang.String processName, com.baidu.codriver.ipc.DcsTtsListener listener) throws android.os.RemoteException
    {
    }
    @Override public void push(java.lang.String processName, java.lang.String type, java.lang.String json) throws android.os.RemoteException
    {
    }
    @Override public java.lang.String fetch(java.lang.String processName, java.lang.String key) throws android.os.RemoteException
    {
      return null;
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.baidu.codriver.ipc.DcsService
  {
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering under DESCRIPTOR lets asInterface hand this object straight back to callers in
      // the same process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.baidu.codriver.ipc.DcsService interface,
     * generating a proxy if needed.
     */
    public static com.baidu.codriver.ipc.DcsService asInterface(android.os.IBinder obj)
    {
      // A null binder gives a null service.
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.baidu.codriver.ipc.DcsService))) {
        return ((com.baidu.codriver.ipc.DcsService)iin);
      }
      // Only a binder from another process gets a Proxy; in the same process the Stub itself is
      // returned, so listener arguments are passed by reference with no marshalling.
      return new com.baidu.codriver.ipc.DcsService.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        // Checks the token each Proxy call writes first against DESCRIPTOR and throws
        // SecurityException on a mismatch.
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          // Answers the framework's interface query with the descriptor; this code lies outside
          // the call range, so no token is checked.
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code)
      {
        case TRANSACTION_sendWithListener:
        {
          java.lang.String _arg0;
          _arg0 = data.readString();
          com.baidu.codriver.ipc.DcsListener _arg1;
          // readStrongBinder returns the binder the caller wrote, and asInterface turns it back
          // into a DcsListener: the caller's own object if it lives in this process, or a Proxy
          // whose send and fetch are binder calls back into the caller. A null listener, or a
          // Default one, arrives as null.
          _arg1 = com.baidu.codriver.ipc.DcsListener.Stub.asInterface(data.readStrongBinder());
          this.sendWithListener(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_registerTtsListener:
        {
          java.lang.String _arg0;
          _arg0 = data.readString();
          com.baidu.codriver.ipc.DcsTtsListener _arg1;
          // Same conversion for the second callback type: a DcsTtsListener from another process
          // arrives as a Proxy, and its callbacks run in the process that registered it.
          _arg1 = com.baidu.codriver.ipc.DcsTtsListener.Stub.asInterface(data.readStrongBinder());
          this.registerTtsListener(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_push:
        {
          java.lang.String _arg0;
          // push reads processName, type and json in the order the Proxy writes them.
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          this.push(_arg0, _arg1, _arg2);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_fetch:
        {
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _result = this.fetch(_arg0, _arg1);
          // The no-exception header precedes the fetched string, matching the Proxy's
          // readException then readString.
          reply.writeNoException();
          reply.writeString(_result);
          break;
        }
        default:
        {
          // Unknown codes go to Binder.onTransact, which returns false for codes it does not
          // handle.
          return super.onTransact(code, data, reply, flags);
        }
      }
      return true;
    }
    private static class Proxy implements com.baidu.codriver.ipc.DcsService
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void sendWithListener(java.lang.String processName, com.baidu.codriver.ipc.DcsListener listener) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(processName);
          // writeStrongInterface writes listener.asBinder(): for a Stub that is the object itself,
          // while a null listener or a Default, whose asBinder returns null, is sent as a null
          // binder.
          _data.writeStrongInterface(listener);
          // Flags 0 make the call blocking until sendWithListener has returned in the service
          // process.
          boolean _status = mRemote.transact(Stub.TRANSACTION_sendWithListener, _data, _reply, 0);
          // Rethrows an exception the service wrote into the reply.
          _reply.readException();
        }
        finally {
          // Parcels come from a shared pool; this finally returns both even when transact or
          // readException throws.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void registerTtsListener(java.lang.String processName, com.baidu.codriver.ipc.DcsTtsListener listener) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(processName);
          _data.writeStrongInterface(listener);
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerTtsListener, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void push(java.lang.String processName, java.lang.String type, java.lang.String json) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(processName);
          _data.writeString(type);
          _data.writeString(json);
          // push returns nothing, yet with flags 0 this thread still waits for the reply and its
          // exception header.
          boolean _status = mRemote.transact(Stub.TRANSACTION_push, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public java.lang.String fetch(java.lang.String processName, java.lang.String key) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(processName);
          _data.writeString(key);
          boolean _status = mRemote.transact(Stub.TRANSACTION_fetch, _data, _reply, 0);
          _reply.readException();
          // Read only after readException, since the result follows the header in the reply.
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
    }
    /**
     * Codes are FIRST_CALL_TRANSACTION plus each method's position, 0 to 3 in declaration order;
     * both processes must use the same numbering, or a call lands on the wrong case.
     */
    static final int TRANSACTION_sendWithListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_registerTtsListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_push = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_fetch = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
  }
  /**
   * Token compared by enforceInterface; it must be identical in both processes.
   */
  public static final java.lang.String DESCRIPTOR = "com.baidu.codriver.ipc.DcsService";
  public void sendWithListener(java.lang.String processName, com.baidu.codriver.ipc.DcsListener listener) throws android.os.RemoteException;
  public void registerTtsListener(java.lang.String processName, com.baidu.codriver.ipc.DcsTtsListener listener) throws android.os.RemoteException;
  public void push(java.lang.String processName, java.lang.String type, java.lang.String json) throws android.os.RemoteException;
  public java.lang.String fetch(java.lang.String processName, java.lang.String key) throws android.os.RemoteException;
}
