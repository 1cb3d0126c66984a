/*
 * Typed parameters for the AI-watch preloader. Int keys 0 to 9 index values in the inherited
 * sparse array, and two enums supply the purchase and request type values. Callers chain add(key,
 * value) on the nested Builder, which keeps returning this Builder through the parent's self-type,
 * and then call build to get this subclass.
 */
package com.norlelor.video.lib.share.sdk.player.params;

public class GalaAIWatchPreloaderParams extends BaseParams {

    public static final int UID = 0;
    public static final int PURCHASETYPE = 1;
    public static final int REQUESTTYPE = 2;
    public static final int SESSIONID = 3;
    public static final int USERACTIONS = 4;
    public static final int CONTEXT = 5;
    public static final int CLEAR = 6;
    public static final int USER_FAVOR_TAG = 7;
    public static final int STATION_ID = 8;
    public static final int USER_ID = 9;

    public enum PurchaseType {
        ALL(0), PAYUSER(1), FREEUSER(2);

        private final int value;

        PurchaseType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum RequestType {
        /**
         * Request codes are strings, unlike the int purchase codes; for example,
         * PRELOAD.getValue() returns "2".
         */
        NORMAL("1"), PRELOAD("2"), SIMILAR_ONE("3");

        private final String mValue;

        RequestType(String value) {
            this.mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * Package-private, so code outside this package gets instances only from Builder.build.
     */
    GalaAIWatchPreloaderParams(Builder builder) {
        super(builder);
    }

    public static class Builder extends BaseParams.Builder<Builder> {

        /**
         * The covariant return type means callers get this subclass and need no cast.
         */
        @Override
        public GalaAIWatchPreloaderParams build() {
            return new GalaAIWatchPreloaderParams(this);
        }

    }

}
