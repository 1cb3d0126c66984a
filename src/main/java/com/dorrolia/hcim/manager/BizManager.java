/*
 * Reports which product line the SDK is running under. It maps the configured business name to a
 * Business value, reached through a lazily created singleton.
 */
package com.dorrolia.hcim.manager;

import com.dorrolia.hcim.constants.Business;
import com.dorrolia.hcim.core.im.HCSDK;

/**
 *
 * 类描述：当前的产品线
 */

public final class BizManager {

    private static class Singleton {
        private static BizManager INSTANCE = new BizManager();
    }

    private BizManager() {
    }

    public static BizManager getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Reads the config on every call, so both checks below always see the current setting rather
     * than a cached one.
     */
    public Business currentBiz() {
        return Business.nameOf(HCSDK.INSTANCE.getConfig().getBusiness());
    }

    public boolean isHotchat() {
        return Business.HOTCHAT.equals(currentBiz());
    }

    public boolean isPaopao() {
        return Business.PAOPAO.equals(currentBiz());
    }
}
