/*
 * Factory that returns a new LogoImageDownloadHelper on each call, exposed only through the helper
 * interface.
 */
package com.norlelor.video.lib.share.ifimpl.img;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.img.ILogoImageDownloadHelper;

public class LogoImageDownloadCreator {
    public static ILogoImageDownloadHelper create() {
        return new LogoImageDownloadHelper();
    }
}
