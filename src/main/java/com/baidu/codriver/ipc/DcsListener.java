/*
 * The Java that the aidl tool generates from DcsListener.aidl:
 *
 * package com.baidu.codriver.ipc;
 *
 * interface DcsListener {
 *     String send(String pkg, String direct, String data);
 *     String fetch(String tag);
 * }
 */
package com.baidu.codriver.ipc;

/**
 * Binder contract with two string calls: send passes a package, a direct value and a data string,
 * and fetch passes a tag; each returns a string that may be null. A call from another process goes
 * through a Proxy to the Stub there and can throw RemoteException if that process dies.
 */
public interface DcsListener extends android.os.IInterface
{
  /** Default implementation for DcsListener. */
  public static class Default implements com.baidu.codriver.ipc.DcsListener
  {
    /**
     * No-op implementation: both calls return null and asBinder returns null, so it has no binder
     * to hand to another process.
     */
    @Override public java.lang.String send(java.lang.String pkg, java.lang.String direct, java.lang.String data) throws android.os.RemoteException
    {
      return null;
    }
    @Override public java.lang.String fetch(java.lang.String tag) throws android.os.RemoteException
    {
      return null;
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.baidu.codriver.ipc.DcsListener
  {
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering under DESCRIPTOR lets queryLocalInterface in asInterface return this very
      // object to callers in the same process, so they call it directly without parceling.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.baidu.codriver.ipc.DcsListener interface,
     * generating a proxy if needed.
     */
    public static com.baidu.codriver.ipc.DcsListener asInterface(android.os.IBinder obj)
    {
      // A null binder gives a null listener, as when DcsService.onTransact reads a listener the
      // caller did not pass.
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.baidu.codriver.ipc.DcsListener))) {
        return ((com.baidu.codriver.ipc.DcsListener)iin);
      }
      // The binder belongs to another process, so a Proxy wraps it and marshals every call.
      return new com.baidu.codriver.ipc.DcsListener.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        // The Proxy writes DESCRIPTOR as the first token of every call; enforceInterface reads it
        // back and throws SecurityException on a mismatch, before any argument is read.
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code)
      {
        case TRANSACTION_send:
        {
          java.lang.String _arg0;
          // Arguments are read in the order the Proxy writes them: pkg, direct, data; changing one
          // side alone shifts values into the wrong parameters.
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          java.lang.String _result = this.send(_arg0, _arg1, _arg2);
          // The no-exception header must come before the result, because the Proxy calls
          // readException before readString.
          reply.writeNoException();
          reply.writeString(_result);
          break;
        }
        case TRANSACTION_fetch:
        {
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _result = this.fetch(_arg0);
          reply.writeNoException();
          reply.writeString(_result);
          break;
        }
        default:
        {
          // Codes outside this interface go to Binder.onTransact, which returns false for codes it
          // does not handle.
          return super.onTransact(code, data, reply, flags);
        }
      }
      return true;
    }
    private static class Proxy implements com.baidu.codriver.ipc.DcsListener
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
      @Override public java.lang.String send(java.lang.String pkg, java.lang.String direct, java.lang.String data) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(pkg);
          _data.writeString(direct);
          _data.writeString(data);
          // Flags 0 make the call blocking: this thread waits until send has returned in the other
          // process.
          boolean _status = mRemote.transact(Stub.TRANSACTION_send, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          // Parcels come from a shared pool; this finally returns both even when transact or
          // readException throws.
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public java.lang.String fetch(java.lang.String tag) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(tag);
          boolean _status = mRemote.transact(Stub.TRANSACTION_fetch, _data, _reply, 0);
          _reply.readException();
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
     * Codes are FIRST_CALL_TRANSACTION plus the method's position, send then fetch, and both
     * processes must agree on them.
     */
    static final int TRANSACTION_send = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_fetch = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
  }
  /**
   * The interface token; it must match exactly in both processes, because enforceInterface
   * compares it with the token each call carries.
   */
  public static final java.lang.String DESCRIPTOR = "com.baidu.codriver.ipc.DcsListener";
  public java.lang.String send(java.lang.String pkg, java.lang.String direct, java.lang.String data) throws android.os.RemoteException;
  public java.lang.String fetch(java.lang.String tag) throws android.os.RemoteException;
}
