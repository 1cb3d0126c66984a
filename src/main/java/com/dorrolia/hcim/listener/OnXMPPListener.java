package com.dorrolia.hcim.listener;

/**
 * Called when the connection ends with an error rather than by a normal close.
 */
public interface OnXMPPListener {

    /**
     * 非正常连接中断异常
     *
     * @param e 错误
     */
    void connectionClosedOnError(Exception e);
}
