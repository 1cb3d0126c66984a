/*
 * Gives wrapper views the presenter their lifecycle calls are forwarded to.
 */
package com.norlelor.video.lib.share.uikit2.abs;

import com.norlelor.video.lib.share.uikit2.contract.StandardItemContract;

public interface StandardItemWrapper {
	StandardItemContract.Presenter getStandardItem();
}
