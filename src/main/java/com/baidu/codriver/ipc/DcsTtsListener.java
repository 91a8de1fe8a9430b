/*
 * The Java that the aidl tool generates from DcsTtsListener.aidl:
 *
 * package com.baidu.codriver.ipc;
 *
 * interface DcsTtsListener {
 *     void onStart();
 *     void onFinish();
 *     void onPause();
 *     void onResume();
 *     void onProgress(long progress, long totalBytes, long duration);
 * }
 */
package com.baidu.codriver.ipc;

/**
 * Binder callback contract with five void events: onStart, onFinish, onPause and onResume carry no
 * arguments, and onProgress carries three longs named progress, totalBytes and duration. None
 * returns a value, but each Proxy call still waits for the listener's process to reply, so a slow
 * listener holds up the caller.
 */
public interface DcsTtsListener extends android.os.IInterface
{
  /** Default implementation for DcsTtsListener. */
  public static class Default implements com.baidu.codriver.ipc.DcsTtsListener
  {
    /**
     * No-op implementation: every callback does nothing and asBinder returns null, so when sent
     * through writeStrongInterface it arrives as null.
     */
    @Override public void onStart() throws android.os.RemoteException
    {
    }
    @Override public void onFinish() throws android.os.RemoteException
    {
    }
    @Override public void onPause() throws android.os.RemoteException
    {
    }
    @Override public void onResume() throws android.os.RemoteException
    {
    }
    @Override public void onProgress(long progress, long totalBytes, long duration) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.baidu.codriver.ipc.DcsTtsListener
  {
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering under DESCRIPTOR lets asInterface return this object itself to callers in the
      // same process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.baidu.codriver.ipc.DcsTtsListener interface,
     * generating a proxy if needed.
     */
    public static com.baidu.codriver.ipc.DcsTtsListener asInterface(android.os.IBinder obj)
    {
      // A null binder gives a null listener.
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.baidu.codriver.ipc.DcsTtsListener))) {
        return ((com.baidu.codriver.ipc.DcsTtsListener)iin);
      }
      // Only a binder from another process is wrapped in a Proxy; a same-process listener is
      // called directly, on the caller's own thread.
      return new com.baidu.codriver.ipc.DcsTtsListener.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    /**
     * Calls from another process arrive here on a binder thread of this process, so the callbacks
     * it dispatches must not assume they run on the main thread.
     */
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
          // Answers the framework's interface query with the descriptor, without a token check,
          // since this code lies outside the call range.
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code)
      {
        case TRANSACTION_onStart:
        {
          // The four no-argument events carry only the token, so after enforceInterface the call
          // goes straight to the method.
          this.onStart();
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onFinish:
        {
          this.onFinish();
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onPause:
        {
          this.onPause();
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onResume:
        {
          this.onResume();
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onProgress:
        {
          long _arg0;
          // Read as progress, totalBytes, duration, the order the Proxy writes them; all three are
          // longs, so a swap on one side would pass wrong values without any error.
          _arg0 = data.readLong();
          long _arg1;
          _arg1 = data.readLong();
          long _arg2;
          _arg2 = data.readLong();
          this.onProgress(_arg0, _arg1, _arg2);
          reply.writeNoException();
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
    private static class Proxy implements com.baidu.codriver.ipc.DcsTtsListener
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
      @Override public void onStart() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Flags 0 make even this void call blocking until onStart has returned in the listener's
          // process.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onStart, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          // Parcels come from a shared pool; this finally returns both even when transact or
          // readException throws.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onFinish() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onFinish, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onPause() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onPause, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onResume() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onResume, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onProgress(long progress, long totalBytes, long duration) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Written in the order onTransact reads them: progress, totalBytes, duration.
          _data.writeLong(progress);
          _data.writeLong(totalBytes);
          _data.writeLong(duration);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onProgress, _data, _reply, 0);
          // Rethrows an exception the listener's side wrote into the reply.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Codes are FIRST_CALL_TRANSACTION plus each method's position, 0 to 4 in declaration order;
     * both processes must use the same numbering, or an event runs the wrong callback.
     */
    static final int TRANSACTION_onStart = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onFinish = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onPause = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_onResume = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_onProgress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
  }
  /**
   * Token compared by enforceInterface; it must be identical in both processes.
   */
  public static final java.lang.String DESCRIPTOR = "com.baidu.codriver.ipc.DcsTtsListener";
  public void onStart() throws android.os.RemoteException;
  public void onFinish() throws android.os.RemoteException;
  public void onPause() throws android.os.RemoteException;
  public void onResume() throws android.os.RemoteException;
  public void onProgress(long progress, long totalBytes, long duration) throws android.os.RemoteException;
}
