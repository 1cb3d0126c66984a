package com.welrirel.launcher3.widget.iface;

/**
 * 定义加载下一页接口
 */

public interface OnLoadNextPageDataListener {
    /**
     * 加载下一页数据
     */
    public void loadNext();
    /**
     * 加载上一页数据
     */
    public void loadPre();
}
