/*
 * Resolves Item classes by type, checking its own static common table before the instance's
 * special table; ClassResolver instantiates the result.
 */
package com.norlelor.video.lib.share.uikit2.resolver;

import android.util.SparseArray;

import com.norlelor.video.lib.share.uikit2.item.Item;

public class ItemResolver extends ClassResolver<Item> {
    private static SparseArray<Class<? extends Item>> sCommonArray = new SparseArray(32);

    public void registerCommon(int type, Class<? extends Item> clazz) {
        sCommonArray.put(type, clazz);
    }

    /**
     * Counts both tables, so a type registered in each counts twice.
     */
    public int size() {
        return sCommonArray.size() + this.mSpecialArray.size();
    }

    public Class<? extends Item> get(int type) {
        Class<? extends Item> item = sCommonArray.get(type);
        if (item == null) {
            item = (Class) this.mSpecialArray.get(type);
        }
        return item;
    }
}
