package com.norlelor.video.lib.share.uikit2.contract;

/**
 * The "change" button of a movie-magic card.
 */
public interface MovieMagicChangeItemContract {
    interface Presenter extends ItemContract.Presenter {
    }
}
