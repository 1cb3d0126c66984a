package com.welrirel.launcher3.widget.iface;

import com.welrirel.launcher3.one.appstore.myapplication.AppAsyncTask;

/**
 * 下载状态回调接口。
 */

public interface AppAsyncTaskListener {
    /**
     * 表示下载前做的动作
     * @param job
     */
    void preDownload(AppAsyncTask job);
    /**
     * 更新下载进度
     * @param job
     */
    void updateProcess(AppAsyncTask job);
    /**
     * 下载出错后执行动作
     * @param job
     * @param ex
     */
    void errorDownload(AppAsyncTask job, Throwable ex);
    /**
     * 下载结束时的动作
     * @param job
     */
    void finishDownload(AppAsyncTask job);
}
