/*
 * A listener interface with no methods, so implementing it adds nothing.
 */
package com.norlelor.sdk.player.interact;

public interface OnInsertGasketPlayListener {
}
