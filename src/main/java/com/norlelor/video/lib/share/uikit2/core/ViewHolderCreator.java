package com.norlelor.video.lib.share.uikit2.core;

import android.view.View;

/**
 * The holder type a binder may keep beside its view; the engine's binders hold only the view.
 */
public class ViewHolderCreator {
    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
