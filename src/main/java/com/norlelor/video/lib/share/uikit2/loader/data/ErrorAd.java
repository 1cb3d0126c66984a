/*
 * Plain public-field data holder with no behavior of its own.
 */
package com.norlelor.video.lib.share.uikit2.loader.data;

public class ErrorAd {
    public int index;
    public String azt;
    public int resultId;
    public long cardId;
}
