package com.norlelor.video.lib.share.uikit2.core;

import android.view.View;

import com.norlelor.video.lib.share.uikit2.view.IViewLifecycle;

/**
 * Controller and View binder
 */
public class MVHelper {
    protected static final String TAG = "Tangram-MVHelper";

    /**
     * bind model to view
     *
     * @param model a data
     * @param view  the view bound with model
     * @param <T>   data generic
     */
    public static <T> void bindView(T model, View view) {
        // Every view passed to these helpers must implement IViewLifecycle. Otherwise each helper
        // throws a RuntimeException naming the view class instead of skipping it.
        if (view instanceof IViewLifecycle) {
            IViewLifecycle lifecycle = (IViewLifecycle) view;
            lifecycle.onBind(model);
        } else {
            // A null view also reaches this branch, because instanceof is false for null. getClass
            // then throws a NullPointerException instead.
            throw new RuntimeException("bindView, view is not implement IViewLifecycle " + view.getClass().getSimpleName());
        }
    }

    /**
     * for data unbinding from view
     *
     * @param model a data bound to view
     * @param view  view will be unbound
     * @param <T>   data type
     */
    public static <T> void unbindView(T model, View view) {
        if (view instanceof IViewLifecycle) {
            IViewLifecycle lifecycle = (IViewLifecycle) view;
            lifecycle.onUnbind(model);
        } else {
            throw new RuntimeException("unbindView, view is not implement IViewLifecycle " + view.getClass().getSimpleName());
        }
    }

    /**
     * for data shown in view
     *
     * @param model a data bound to view
     * @param view  view will be shown
     * @param <T>   data generic
     */
    public static <T> void showView(T model, View view) {
        // The model is forwarded unchanged. A null model is not checked here and reaches the view
        // as is.
        if (view instanceof IViewLifecycle) {
            IViewLifecycle lifecycle = (IViewLifecycle) view;
            lifecycle.onShow(model);
        } else {
            throw new RuntimeException("showView, view is not implement IViewLifecycle " + view.getClass().getSimpleName());
        }
    }

    /**
     * for data hidden in view
     *
     * @param model a data bound to view
     * @param view  view will be hidden
     * @param <T>   data type
     */
    public static <T> void hideView(T model, View view) {
        if (view instanceof IViewLifecycle) {
            IViewLifecycle lifecycle = (IViewLifecycle) view;
            lifecycle.onHide(model);
        } else {
            throw new RuntimeException("hideView, view is not implement IViewLifecycle " + view.getClass().getSimpleName());
        }
    }
}
