/*
 * Binds to a voice service over AIDL and forwards scene changes to it. initVoiceService binds
 * through a reflective bindServiceAsUser call. The mConn callbacks then store the binder proxy in
 * mVoiceService and notify mCallback. setVoiceScene and clearVoiceScene do nothing until that
 * proxy exists. deInitVoiceService unbinds and resets all state. setVoiceServiceListener must be
 * called before the connection completes, or the prepared notification only produces a warning.
 */
package com.welrirel.platform.impl.voice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.UserHandle;

import com.welrirel.develop.SLog;
import com.welrirel.develop.voice.IVoiceCallBack;
import com.welrirel.develop.voice.VoiceControl;
import com.welrirel.platform.system.Framework;
import com.welrirel.voice.IVoiceAidlInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HisiImplVoiceControl implements VoiceControl {

    private static final String TAG = "HisiImplVoiceControl";
    /**
     * These scene types are passed as ints to setVoiceScene(int); nothing in this class checks the
     * value.
     */
    public static final int VOICE_CONTROL_SCENE_TYPE = 0;
    public static final int TV_SCENE_TYPE = 1;
    public static final int MUSIC_SCENE_TYPE = 2;
    public static final int VIDEO_SCENE_TYPE = 3;

    private IVoiceCallBack mCallback;
    private IVoiceAidlInterface mVoiceService;
    /**
     * Set to true once a bind has been attempted, even if the reflective call threw, so later init
     * calls return early until deInitVoiceService clears it.
     */
    private boolean isInit = false;

    /**
     * This overload does nothing here; scenes reach the service only through the int overload.
     */
    @Override
    public void setVoiceScene(Context context, String pkg) {
    }

    @Override
    public void setVoiceScene(int type) {
        SLog.d(TAG, "setVoiceScene - " + type);
        try {
            // Calls made before onServiceConnected or after a disconnect are dropped silently
            // because mVoiceService is null.
            if (mVoiceService != null) {
                mVoiceService.setVoiceScene(type);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearVoiceScene() {
        SLog.d(TAG, "clearVoiceScene");
        try {
            if (mVoiceService != null) {
                mVoiceService.clearVoiceScene();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initVoiceService(Context context, String pkg) {
        SLog.d(TAG, "initVoiceService, pkg - " + pkg);
        // An already initialized instance returns here, which prevents binding the same connection
        // twice.
        if (mConn == null || isInit) {
            return;
        }

        Intent service = new Intent();
        // The component names the service explicitly; pkg is also set as the intent's package.
        service.setComponent(new ComponentName("com.welrirel.voice", "com.welrirel.voice.VoiceService"));
        service.setPackage(pkg);
        try {
            // bindServiceAsUser is a hidden framework method, so it is looked up by reflection;
            // Framework.getUserHandler supplies the UserHandle argument.
            Method method = Context.class.getMethod("bindServiceAsUser", Intent.class, ServiceConnection.class, int.class, UserHandle.class);
            // BIND_AUTO_CREATE starts the service if it is not running; the boolean result of the
            // bind is discarded.
            method.invoke(context, service, mConn, Context.BIND_AUTO_CREATE, Framework.getUserHandler());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        isInit = true;
    }

    @Override
    public void deInitVoiceService(Context context) {
        SLog.d(TAG, "deInitVoiceService");
        if (isInit) {
            try {
                // unbindService throws IllegalArgumentException if the connection was never
                // registered, for example after a failed bind; catching it lets the reset below
                // still run.
                context.unbindService(mConn);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            if (mVoiceService != null) {
                // onVoiceServiceEnd is sent only if the service had connected and a listener is
                // set.
                if (mCallback != null) {
                    mCallback.onVoiceServiceEnd();
                } else {
                    SLog.w(TAG, "mCallback is null");
                }
            } else {
                SLog.w(TAG, "mVoiceService is null");
            }
            // All three fields are cleared, so a later initVoiceService binds afresh and a new
            // listener must be registered.
            mCallback = null;
            mVoiceService = null;
            isInit = false;
        }
    }

    @Override
    public void setVoiceServiceListener(IVoiceCallBack callback) {
        SLog.d(TAG, "setVoiceServiceListener");
        mCallback = callback;
    }

    private ServiceConnection mConn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            SLog.d(TAG, "onServiceConnected");
            // asInterface returns null for a null binder, which leads to onError rather than
            // onVoiceServicePrepared.
            mVoiceService = IVoiceAidlInterface.Stub.asInterface(service);
            if (mVoiceService != null) {
                if (mCallback != null) {
                    mCallback.onVoiceServicePrepared();
                } else {
                    SLog.w(TAG, "please call setVoiceServiceListener first");
                }
            } else {
                if (mCallback != null) {
                    mCallback.onError();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            SLog.d(TAG, "onServiceDisconnected");
            // The scene is cleared while mVoiceService is still set, so the remote call is
            // attempted and any RemoteException is caught inside clearVoiceScene. isInit stays
            // true, so only deInitVoiceService allows a fresh bind.
            clearVoiceScene();
            mVoiceService = null;
        }
    };

}
