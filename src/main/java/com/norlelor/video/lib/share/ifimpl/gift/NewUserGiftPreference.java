/*
 * Stores flags for the new-user gift activity in one named preference store, with a save and a
 * read method for each flag. Values survive restarts, and each read falls back to a fixed default
 * when nothing has been saved yet.
 */
package com.norlelor.video.lib.share.ifimpl.gift;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.system.preference.AppPreference;

public class NewUserGiftPreference {
    private final static String PREFERENCE_NAME = "new_user_gift_v90";
    private final static String FIRST_DAY_STATUS = "first_day_status";
    private final static String GIFT_EXPIRED = "gift_expired";
    private static final String BIND_WE_CHAT = "bind_we_chat";
    private static final String KEY_IS_LOTTERY_DRAW = "key_is_lottery_draw_";
    private static final String RESOURCES_DOWNLOAD_SUCCESS = "resources_download_success";
    private static final String FREE_AD_TAKEN_STATUS = "free_ad_taken_status";
    private static final String POP_WINDOW_DISPLAY = "pop_window_display";

    /**
     * Opened once, when the class is first used, with the application context, so the runtime
     * environment must already hold a context by then; every method here shares this one store.
     */
    private static AppPreference sAppPreference = AppPreference.get(AppRuntimeEnv.get().getApplicationContext(), PREFERENCE_NAME);

    //首日领取标记
    public static void saveFirstDayStatus(final boolean value) {
        sAppPreference.save(FIRST_DAY_STATUS, value);
    }

    public static boolean getFirstDayStatus() {
        return sAppPreference.getBoolean(FIRST_DAY_STATUS, false);
    }

    public static void saveNewUserActivityExpired(boolean expired) {
        sAppPreference.save(GIFT_EXPIRED, expired);
    }

    public static boolean isNewUserActivityExpired() {
        // Defaults to true, so until a value is saved the activity counts as expired.
        return sAppPreference.getBoolean(GIFT_EXPIRED, true);
    }

    //保存用户绑定微信公众号的标记，默认为0
    public static void saveBindWeChatFlag(final int flag) {
       sAppPreference.save(BIND_WE_CHAT, flag);
    }

    public static int getBindWeChatFlag() {
       return sAppPreference.getInt(BIND_WE_CHAT, 0);
    }

    //保存某个礼品已抽奖
    public static void saveLotteryDraw(final int periodId) {
        // Each period gets its own key by appending the id, e.g. periodId 12 gives
        // key_is_lottery_draw_12; this method only ever writes true.
        sAppPreference.save(KEY_IS_LOTTERY_DRAW + periodId, true);
    }

    public static boolean isLottery(final int periodId) {
        // A period whose key was never saved reports false.
        return sAppPreference.getBoolean(KEY_IS_LOTTERY_DRAW + periodId, false);
    }

    //保存资源图片是否下载成功
    public static void saveResourcesDownloadSuccess(final boolean success) {
        sAppPreference.save(RESOURCES_DOWNLOAD_SUCCESS, success);
    }
    public static boolean isResourcesDownloadSuccess() {
        // Reads false until a result has been saved.
        return sAppPreference.getBoolean(RESOURCES_DOWNLOAD_SUCCESS, false);
    }

    //保存用户是否领取了免广告
    public static void saveFreeAdTakenStatus(final boolean isFreeAdTaken) {
        sAppPreference.save(FREE_AD_TAKEN_STATUS, isFreeAdTaken);
    }
    public static boolean isFreeAdTaken() {
        return sAppPreference.getBoolean(FREE_AD_TAKEN_STATUS, false);
    }

    //保存pop弹窗的显示状态
    public static void savePopWindowDisplayFlag(final boolean isDisplay) {
        sAppPreference.save(POP_WINDOW_DISPLAY, isDisplay);
    }

    public static boolean isPopWindowDisplay() {
        return sAppPreference.getBoolean(POP_WINDOW_DISPLAY, false);
    }
}
