/*
 * Ad constants; each AdClickType carries a string equal to its own name, returned by getValue.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.ads;

public class AdsConstants {
    /** What a click on an ad does. */
    public enum AdClickType {
        NONE("NONE"), H5("H5"), VIDEO("VIDEO"), IMAGE("IMAGE"), CAROUSEL("CAROUSEL");

        private final String mValue;

        AdClickType(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }
}
