package com.norlelor.tvapi.tv3.cache;

/**
 * Values that later requests need from earlier answers.
 */
public final class ApiDataCache {
    private static final RegisterDataCache registerDataCache = new RegisterDataCache();

    private ApiDataCache() {
    }

    public static RegisterDataCache getRegisterDataCache() {
        return registerDataCache;
    }

    /**
     * What the register call answered: the token sent as Authorization by the api items, and
     * whether the device may play DRM streams (1) or not (0).
     */
    public static final class RegisterDataCache {
        private volatile String authorization = "";
        private volatile int drmEnableFlag = 0;

        public String getAuthorization() {
            return authorization;
        }

        public void setAuthorization(String authorization) {
            this.authorization = authorization == null ? "" : authorization;
        }

        public int getDrmEnableFlag() {
            return drmEnableFlag;
        }

        public void setDrmEnableFlag(int drmEnableFlag) {
            this.drmEnableFlag = drmEnableFlag;
        }
    }
}
