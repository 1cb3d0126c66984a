/*
 * A hand-written binder interface with two calls. Stub is the service side: onTransact reads the
 * interface token and arguments from the parcel, then calls the implementation. Proxy is the
 * client side: it writes the token and arguments, makes a synchronous transact and rethrows any
 * remote exception. Both sides must use the same DESCRIPTOR and transaction codes, so a change on
 * one side needs the same change on the other.
 */
package com.welrirel.voice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the voice app's VoiceService (com.welrirel.voice), in the form the AIDL
 * compiler gives: the client sets and clears the voice scene of the screen in front.
 */
public interface IVoiceAidlInterface extends IInterface {

    /**
     * Sends one int as the scene type. The parcel carries no other data.
     */
    void setVoiceScene(int type) throws RemoteException;

    void clearVoiceScene() throws RemoteException;

    abstract class Stub extends Binder implements IVoiceAidlInterface {
        private static final String DESCRIPTOR = "com.welrirel.voice.IVoiceAidlInterface";
        /**
         * Codes are given in declaration order from FIRST_CALL_TRANSACTION. Reordering them breaks
         * any peer built with the old codes.
         */
        static final int TRANSACTION_setVoiceScene = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_clearVoiceScene = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it within
            // the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, a proxy otherwise, or null for
         * a null binder.
         */
        public static IVoiceAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from this process returns the Stub itself, so calls skip parceling. A
            // remote binder returns null here and is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVoiceAidlInterface) {
                return (IVoiceAidlInterface) iin;
            }
            return new Proxy(obj);
        }

        /**
         * On the service side the binder is the Stub itself.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The system's interface query is answered with DESCRIPTOR, so a peer can check
                // which interface it reached.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_setVoiceScene:
                    // Throws SecurityException if the caller's token differs from DESCRIPTOR, so a
                    // mismatched client fails before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    setVoiceScene(data.readInt());
                    // An empty exception header tells the proxy's readException that the call
                    // succeeded.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_clearVoiceScene:
                    data.enforceInterface(DESCRIPTOR);
                    clearVoiceScene();
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder's default handling, which returns false for them.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IVoiceAidlInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void setVoiceScene(int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Must come first: it is the token that the service's enforceInterface checks.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    // Flags 0 makes the call synchronous: the thread waits for the service's
                    // reply.
                    mRemote.transact(TRANSACTION_setVoiceScene, data, reply, 0);
                    // Rethrows an exception the service wrote into the reply, or returns if the
                    // reply reports none.
                    reply.readException();
                } finally {
                    // Both parcels return to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void clearVoiceScene() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_clearVoiceScene, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
