/*
 * Resolves view binder instances by type, checking a static common table first and falling back to
 * this instance's special table.
 */
package com.norlelor.video.lib.share.uikit2.resolver;

import android.util.SparseArray;
import android.view.View;

import com.norlelor.video.lib.share.uikit2.core.BaseViewBinder;
import com.norlelor.video.lib.share.uikit2.core.ViewHolderCreator;

public class BaseBinderResolver<C>
        extends ControlBinderResolver<BaseViewBinder<C, ? extends ViewHolderCreator.ViewHolder, ? extends View>> {
    /**
     * Static, so one table serves every BaseBinderResolver subclass and instance: a common binder
     * registered through the card resolver is also found by the item resolver.
     */
    private static SparseArray<BaseViewBinder> sCommonArray = new SparseArray(32);

    public void registerCommon(int type, BaseViewBinder<C, ? extends ViewHolderCreator.ViewHolder, ? extends View> clazz) {
        sCommonArray.put(type, clazz);
    }

    /**
     * A common entry wins over a special one with the same type; null when neither table has it.
     */
    public BaseViewBinder<C, ? extends ViewHolderCreator.ViewHolder, ? extends View> get(int type) {
        BaseViewBinder baseBinder = sCommonArray.get(type);
        if (baseBinder == null) {
            return (BaseViewBinder) this.mSpecialArray.get(type);
        }
        return baseBinder;
    }

    /**
     * A type present in both tables is counted twice.
     */
    public int size() {
        return sCommonArray.size() + this.mSpecialArray.size();
    }
}
