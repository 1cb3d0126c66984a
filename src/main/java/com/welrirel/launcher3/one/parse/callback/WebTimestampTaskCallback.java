package com.welrirel.launcher3.one.parse.callback;

/**
 * Receives the server time as a boxed Long, so null can reach it.
 */
public interface WebTimestampTaskCallback {

    /**
     * 获取到服务器时间回调
     * @param timestamp 服务器时间
     */
    void toDo(Long timestamp);
}
