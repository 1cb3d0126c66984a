package com.norlelor.sdk.player;

/**
 * An error of the SDK: the module that failed, its code, the HTTP and server codes of a failed
 * request, and extra details (extra2 is JSON, e.g. {"TIPTYPE":"1"}).
 */
public interface ISdkError {
    int MODULE_SDK = 1;
    int MODULE_PLAYER = 2;
    int MODULE_SERVER = 3;

    int getModule();

    int getCode();

    int getHttpCode();

    String getServerCode();

    String getMessage();

    String getErrorInfo();

    String getExtra1();

    String getExtra2();
}
