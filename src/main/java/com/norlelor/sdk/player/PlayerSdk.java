/*
 * Process-wide entry point held in one static instance. initialize stores the application context
 * and the settings, then on the main thread makes sure a device id exists and marks the SDK ready.
 * createPlayer refuses to build players until that step has run, and every player it builds shares
 * the SDK's one AccountManager. getConfigProvider exposes the settings given on initialize as
 * text.
 */
package com.norlelor.sdk.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.UUID;

/**
 * Entry of the player SDK: initialize it once, then create video overlays and players.
 */
public class PlayerSdk {
    public static final String VERSION = "1.0.0";
    public static final int ERROR_NOT_INITIALIZED = 1;

    public interface OnInitializedListener {
        void onSuccess();

        void onFailed(ISdkError error);
    }

    private static final PlayerSdk instance = new PlayerSdk();

    private final AccountManager accountManager = new AccountManager();
    private final DataManager dataManager = new DataManager();
    /**
     * Written on the main thread when the posted initialization runs and read by createPlayer from
     * any thread; it is volatile so that such a read sees the written value.
     */
    private volatile boolean initialized;
    private Context context;
    private Parameter parameter = Parameter.createInstance();
    private int logLevel;
    private IMediaPlayer currentPlayer;

    public static PlayerSdk getInstance() {
        return instance;
    }

    /**
     * Initializes the SDK with its settings; the listener hears the result on the main thread.
     */
    public void initialize(Context context, Parameter parameter, final OnInitializedListener listener) {
        // Only the application context is kept. A null context makes the posted step fail with
        // ERROR_NOT_INITIALIZED.
        this.context = context == null ? null : context.getApplicationContext();
        if (parameter != null) {
            this.parameter = parameter;
        }
        // The result always arrives later on the main thread, even when initialize is called
        // there, so a createPlayer call made right after initialize still returns null.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (PlayerSdk.this.context == null) {
                    if (listener != null) {
                        listener.onFailed(new SdkError(ISdkError.MODULE_SDK, ERROR_NOT_INITIALIZED, 0, "", "no context"));
                    }
                    return;
                }
                // The SDK's device id, kept where the push start (MsgCenter) reads it.
                SharedPreferences sp = PlayerSdk.this.context.getSharedPreferences("uniplayer_sdk", Context.MODE_PRIVATE);
                if (sp.getString("UNIPLAYER_DEVICEID", "").isEmpty()) {
                    // Runs only when no id is stored yet, so the id, a random UUID without its
                    // dashes (32 hex characters), stays the same across later initializations.
                    sp.edit().putString("UNIPLAYER_DEVICEID", UUID.randomUUID().toString().replace("-", "")).apply();
                }
                initialized = true;
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }

    public Context getContext() {
        return context;
    }

    public IVideoOverlay createVideoOverlay(ViewGroup parent) {
        return new VideoOverlay(parent);
    }

    /**
     * @return a new player, or null before the SDK is initialized
     */
    public IMediaPlayer createPlayer(Parameter parameter) {
        if (!initialized) {
            return null;
        }
        // Each call replaces the player that getCurrentPlayer returns, and a null parameter
        // becomes an empty one.
        currentPlayer = new SdkMediaPlayer(parameter == null ? Parameter.createInstance() : parameter, accountManager);
        return currentPlayer;
    }

    /** The player created last. */
    public IMediaPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    /** Reads the settings given on initialize (type 1), as text. */
    public IConfigProvider getConfigProvider() {
        return new IConfigProvider() {
            @Override
            public String getPlayerExtraInfo(int type, String key) {
                // Reads the parameter field on each call, so settings from a later initialize are
                // seen; any type other than 1 gives null.
                return type == TYPE_SDK_PARAMETER ? parameter.getText(key) : null;
            }
        };
    }

    public AccountManager getAccountManager() {
        return accountManager;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public String getVersion() {
        return VERSION;
    }
}
