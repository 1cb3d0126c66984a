/*
 * Wraps one view and its ControlBinder as a list view holder. It forwards bind, unbind, show and
 * hide to the controller and remembers the bound cell.
 */
package com.norlelor.video.lib.share.uikit2.core;

import android.view.View;

import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.lib.share.uikit2.protocol.ControlBinder;

public class BinderViewHolder<C, V extends View> extends BlocksView.ViewHolder {
    public C data;
    public V itemView;
    public ControlBinder<C, V> controller;

    public BinderViewHolder(V view, ControlBinder<C, V> controller) {
        super(view);
        itemView = view;
        this.controller = controller;
    }

    /**
     * Binds before storing the cell, so data changes only if bindView returns normally.
     */
    public void bind(C cell) {
        controller.bindView(cell, itemView);
        data = cell;
    }

    /**
     * Does nothing when no cell is bound, and clears data afterwards, so a repeated unbind is a
     * no-op.
     */
    public void unbind() {
        if (data != null) {
            controller.unbindView(data, itemView);
            data = null;
        }
    }

    /**
     * Like hide, this is skipped while no cell is bound.
     */
    public void show() {
        if (data != null) {
            controller.showView(data, itemView);
        }
    }

    public void hide() {
        if (data != null) {
            controller.hideView(data, itemView);
        }
    }
}
