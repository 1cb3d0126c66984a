package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.window.interf;

/**
 * Values match WebWindow.BIND_FINISH_EXIT_WINDOW (0) and BIND_FINISH_SUCCESS (1).
 */
public interface BindDeviceIdWindowListener {

    /**
     * On bind device id finished.
     * <p> onBindFinished ： 0表示退出绑定  1表示绑定成功</p>
     *
     * @param onBindFinished the on bind finished
     */
    public void onBindDeviceIdFinished(int onBindFinished);
}
