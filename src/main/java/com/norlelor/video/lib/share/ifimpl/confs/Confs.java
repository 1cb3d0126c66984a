/*
 * Keeps one shared IConfs instance that saves and reads a single promotion text under one key in
 * the "tv_confs" preference store, using the application context from AppRuntimeEnv.
 */
package com.norlelor.video.lib.share.ifimpl.confs;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.confs.IConfs;
import com.norlelor.video.lib.share.system.preference.AppPreference;

class Confs extends IConfs.Wrapper {
    private static final String CONFS_DB_NAME = "tv_confs";
    private static final String HOUYI_PEOPLE_PROMOTION_KEY = "houyi_people_promotion_key";
    private static int index = 0;
    /**
     * Created eagerly at class load, and the private constructor stops any other instance from
     * being made.
     */
    private static final IConfs sConfs = new Confs();

    private Confs() {
    }

    public static IConfs get() {
        return sConfs;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.confs.IConfs
    public void setHouyiPeoplePromotionText(String text) {
        AppPreference.save(AppRuntimeEnv.get().getApplicationContext(), CONFS_DB_NAME, HOUYI_PEOPLE_PROMOTION_KEY, text);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.confs.IConfs
    public String getHouyiPeoplePromotionText() {
        // Reads the same store name and key that the setter writes, so it returns the last saved
        // text.
        return AppPreference.get(AppRuntimeEnv.get().getApplicationContext(), CONFS_DB_NAME, HOUYI_PEOPLE_PROMOTION_KEY);
    }
}
