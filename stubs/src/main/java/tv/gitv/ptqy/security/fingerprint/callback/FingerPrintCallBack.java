// Stand-in for the device fingerprint library's callback (tv.gitv.ptqy.security.fingerprint).
package tv.gitv.ptqy.security.fingerprint.callback;

public interface FingerPrintCallBack {
    void onSuccess(String fingerPrint);

    void onFailed(String error);
}
