/*
 * Adds no methods: both interfaces only mark the item kind.
 */
package com.norlelor.video.lib.share.uikit2.contract;

/**
 * The standard poster item.
 */
public interface StandardItemContract {
    interface Presenter extends ItemContract.Presenter {
    }

    interface View {
    }
}
