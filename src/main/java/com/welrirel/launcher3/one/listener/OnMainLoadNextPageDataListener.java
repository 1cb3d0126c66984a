/*
 * Extends the next-page loading callback with accessors for a page index position, a page index
 * and a flag, plus data initialisation.
 */
package com.welrirel.launcher3.one.listener;

import com.zentaria.lib.widget.iface.OnLoadNextPageDataListener;

public interface OnMainLoadNextPageDataListener extends OnLoadNextPageDataListener {
    int getPageIndexPosition();

    void setPageIndexPosition(int position);

    void setFlag(boolean flag);

    void setPageIndex(int pageIndex);

    void initData();
}
