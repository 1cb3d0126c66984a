/*
 * Callback interface of nine void methods, where only onFailed carries data, an int error code.
 */
package com.welrirel.launcher3.one.sdk.core.listener;

public interface IfaceAfterSdkInitialized {
    void onStarting();
    void onSuccess();
    void onFailed(int errorCode);
    void onNullPointRetry();
    void onSdkLoginChecking();
    void onSdkLoginChecked();
    void onLoginChecking();
    void onLoginChecked();
    void onSdkNull();
}
