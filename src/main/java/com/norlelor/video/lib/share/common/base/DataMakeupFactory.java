/*
 * Turns a list of item models into a list of IData, leaving the actual per-item conversion to
 * subclasses through dataMakeup.
 */
package com.norlelor.video.lib.share.common.base;

import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IData;

import java.util.ArrayList;
import java.util.List;

/**
 * For handler <code>Model</code> data.
 *
 * @param <T> item model
 */
public abstract class DataMakeupFactory<T> {
    //Translation.
    protected abstract IData dataMakeup(T t, QLayoutKind kind, int location, Object extra);
    
    /**
     * If the first element is already IData, the input list itself is returned, and only that
     * element is checked. Otherwise each item is converted and numbered from 1, so three items get
     * indexes 1, 2 and 3. Empty input gives a new empty list.
     */
    @SuppressWarnings("unchecked")
    public List dataListMakeup(List<T> itemList, QLayoutKind kind, int location,
            Object extra) {
    	List<IData> dataList = new ArrayList<IData>();
        if (!ListUtils.isEmpty(itemList)) {
            if (itemList.get(0) instanceof IData) {
                dataList = (List<IData>) itemList;
            } else {
                for (int i = 0, count = ListUtils.getCount(itemList); i < count; i++) {
                    T t = itemList.get(i);
                    IData item = dataMakeup(t, kind, location, extra);
                    item.setIndexOfCurPage(i + 1);
                    dataList.add(item);
                }
            }
        }
        return dataList;
    }
}
