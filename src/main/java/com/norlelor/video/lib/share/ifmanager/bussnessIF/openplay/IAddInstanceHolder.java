/*
 * Declares an empty class with no fields or methods.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.openplay;

public class IAddInstanceHolder {
}
