/*
 * A StandardItemView subclass that adds no behaviour of its own; its onBind only delegates to the
 * parent.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;

import com.norlelor.video.lib.share.uikit2.contract.StandardItemContract;

public class AILookView extends StandardItemView {
    public AILookView(Context context) {
        super(context);
    }

    @Override
    public void onBind(StandardItemContract.Presenter presenter) {
        super.onBind(presenter);
    }
}
