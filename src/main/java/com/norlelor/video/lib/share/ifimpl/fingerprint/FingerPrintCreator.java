/*
 * Supplies the fingerprint helper as an IFingerPrintHelper, always as a new FingerPrintHelper
 * instance.
 */
package com.norlelor.video.lib.share.ifimpl.fingerprint;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.fingerPrint.IFingerPrintHelper;

public class FingerPrintCreator {
    public static IFingerPrintHelper create() {
        return new FingerPrintHelper();
    }
}
