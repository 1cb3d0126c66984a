package com.norlelor.video.lib.share.uikit2.core;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.lib.share.uikit2.protocol.ControlBinder;

import java.lang.reflect.Constructor;

/**
 * Creates the view registered for one type and passes the data to it through MVHelper. A view
 * registered as a special view for the type is used as it is instead of a new one.
 */
public class BaseViewBinder<C, T extends ViewHolderCreator.ViewHolder, V extends View> implements ControlBinder<C, V> {
    private final int mType;
    private final Class<V> mViewClz;
    private final SparseArray<View> mViewArray;

    public BaseViewBinder(int type, Class<V> viewClz, SparseArray<View> viewArray) {
        mType = type;
        mViewClz = viewClz;
        mViewArray = viewArray;
    }

    @SuppressWarnings("unchecked")
    @Override
    public V createView(Context context, ViewGroup parent) {
        if (mViewArray != null) {
            View view = mViewArray.get(mType);
            if (view != null) {
                return (V) view;
            }
        }
        try {
            Constructor<V> constructor = mViewClz.getConstructor(Context.class);
            return constructor.newInstance(context);
        } catch (Exception e) {
            throw new RuntimeException("createView failed, type=" + mType + ", view=" + mViewClz, e);
        }
    }

    @Override
    public void bindView(C data, V view) {
        MVHelper.bindView(data, view);
    }

    @Override
    public void unbindView(C data, V view) {
        MVHelper.unbindView(data, view);
    }

    @Override
    public void showView(C data, V view) {
        MVHelper.showView(data, view);
    }

    @Override
    public void hideView(C data, V view) {
        MVHelper.hideView(data, view);
    }
}
