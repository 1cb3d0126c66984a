/*
 * Fetches a gift activity by chaining two asynchronous calls: the sign call first, then the
 * activity detail call only after sign succeeds. The two results are merged into a
 * GiftActivityDetailResult, with server gifts converted and filtered, and passed to the caller's
 * callback. NewUserSignSaver gets the sign status and days on success and false when either call
 * fails. When the GiftDebug switch is on, a static timer pushes a time offset forward, and that
 * offset is added to the timestamp sent with each sign request.
 */
package com.norlelor.video.lib.share.ifimpl.api;

import android.util.Log;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.ActivityDetailResult;
import com.norlelor.tvapi.tv3.result.SignResult;
import com.norlelor.tvapi.tv3.result.model.GiftInfo;
import com.norlelor.video.lib.framework.core.secret.SecretManager;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifimpl.api.model.Gift;
import com.norlelor.video.lib.share.ifimpl.gift.NewUserSignSaver;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.api.ITVApiProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class TVApiProvider extends ITVApiProvider.Wrapper implements ITVApiProvider {

    private static final String TAG = "QGift/TVApiProvider";

    /**
     * Offset in seconds added to the current epoch seconds in the sign request; it stays 0 unless
     * the debug timer runs.
     */
    public static AtomicLong atomicLong = new AtomicLong(0L);

    /**
     * One day in seconds: 24 hours convert to 86400.
     */
    public static long INCREMENT_TIMESTAMP = TimeUnit.SECONDS.convert(24, TimeUnit.HOURS);

    static {
        // Read once, at class initialization, so toggling the switch later has no effect until the
        // process restarts.
        boolean isOpen = SecretManager.getInstance().getPropOnOff("GiftDebug");
        if (isOpen) {
            final Timer timer = new Timer();
            // The first run comes after 120000 ms, then every 120000 ms, so each two minutes moves
            // the offset one day; after three ticks it is 259200, three days ahead.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    long aptTSCurr = atomicLong.get();
                    Log.i(TAG, "Timer:" + aptTSCurr);
                    // Cancels the timer before the next addition could overflow a long.
                    if (aptTSCurr > Long.MAX_VALUE - INCREMENT_TIMESTAMP * 2) {
                        timer.cancel();
                    } else {
                        atomicLong.getAndAdd(INCREMENT_TIMESTAMP);
                    }
                }
            }, 120000, 120000);
        }
    }

    @Override
    public void GiftActivityDetailApi(String displayId, final String current_scene, final String scene, final TVApiProviderCallback callback) {
        // The nested detail call starts only from the sign success handler, so sign always
        // finishes first and its result is captured as signResult.
        ITVApi.signApi().callAsync(new IApiCallback<SignResult>() {
            @Override
            public void onSuccess(final SignResult signResult) {
                ITVApi.activityDetailApi().callAsync(new IApiCallback<ActivityDetailResult>() {
                    @Override
                    public void onSuccess(ActivityDetailResult activityDetailResult) {
                        // Results are built only for callbacks created with
                        // GiftActivityDetailResult.class; any other class gets onFailed even
                        // though both calls succeeded.
                        if (callback.mClass == GiftActivityDetailResult.class) {
                            GiftActivityDetailResult giftActivityDetailResult = new GiftActivityDetailResult();
                            giftActivityDetailResult.code = activityDetailResult.code;
                            giftActivityDetailResult.guideFocusPic = activityDetailResult.guideFocusPic;
                            giftActivityDetailResult.guideNonFocusPic = activityDetailResult.guideNonFocusPic;
                            // Sign status, days and currSignDays are filled only when signResult
                            // is non-null; otherwise status and currSignDays keep their default 0.
                            if (null != signResult) {
                                synchronized (this) {
                                    NewUserSignSaver.setSignStatus(true);
                                    NewUserSignSaver.setSignDays(signResult.currSignDays);
                                }
                                giftActivityDetailResult.status = signResult.status;
                                giftActivityDetailResult.currSignDays = signResult.currSignDays;
                                LogUtils.d(TAG, "currSignDays = ", giftActivityDetailResult.currSignDays);
                            }

                            // A null or empty server list gives an empty list, never null, and
                            // only gifts passing isGiftLegal are kept.
                            List<Gift> giftList = new ArrayList<>();
                            if (!ListUtils.isEmpty(activityDetailResult.giftList)) {
                                for (GiftInfo giftInfo : activityDetailResult.giftList) {
                                    Gift gift = giftInfoToGift(giftInfo);
                                    if (gift.isGiftLegal()) {
                                        giftList.add(gift);
                                    }
                                }
                            }
                            // The single extra gift skips the legality check and stays null when
                            // the server sends none.
                            if (activityDetailResult.giftList_1 != null) {
                                giftActivityDetailResult.giftList_1 = giftInfoToGift(activityDetailResult.giftList_1);
                            }
                            giftActivityDetailResult.giftList = giftList;
                            callback.onSuccess(giftActivityDetailResult);
                        } else {
                            callback.onFailed();
                        }
                    }

                    @Override
                    public void onException(ApiException e) {
                        LogUtils.wWithException(TAG, "activityDetailApi fail, ", e.getException());
                        // Sign succeeded here, but a detail failure still records the sign status
                        // as false.
                        NewUserSignSaver.setSignStatus(false);
                        callback.onFailed();
                    }
                }, GetInterfaceTools.getIGalaAccountManager().getUID(), current_scene, scene);
            }

            @Override
            public void onException(ApiException e) {
                LogUtils.wWithException(TAG, "signApi fail, ", e.getException());
                NewUserSignSaver.setSignStatus(false);
                callback.onFailed();
            }
        }, GetInterfaceTools.getIGalaAccountManager().getAuthCookie()
          , GetInterfaceTools.getIGalaAccountManager().getUID(), displayId, current_scene, scene
          , String.valueOf(System.currentTimeMillis() / 1000 + atomicLong.get()));
    }

    /**
     * Copies every field one to one except giftId and giftRule, which are parsed from strings
     * through StringUtils.parse with 0 as the fallback argument, so "164" becomes 164.
     */
    private Gift giftInfoToGift(GiftInfo giftInfo) {
        Gift gift = new Gift();
        gift.giftId = StringUtils.parse(giftInfo.giftId, 0);
        gift.giftType = giftInfo.giftType;
        gift.signDays = giftInfo.signDays;
        gift.status = giftInfo.status;
        gift.copyWriting = giftInfo.copyWriting;
        gift.exitPic = giftInfo.exitPic;
        gift.promptPic = giftInfo.promptPic;
        gift.exitPicNew = giftInfo.exitPicNew;
        gift.tomorrowPic = giftInfo.tomorrowPic;
        gift.giftKind = giftInfo.giftKind;
        gift.giftRule = StringUtils.parse(giftInfo.giftRule, 0);
        gift.giftRuleMin = giftInfo.giftRuleMin;
        gift.giftRuleMax = giftInfo.giftRuleMax;
        gift.localGiftId = giftInfo.localGiftId;
        gift.raffleCode = giftInfo.raffleCode;
        gift.succPic = giftInfo.succPic;
        gift.showPic = giftInfo.showPic;
        gift.exitDialogPic = giftInfo.exitDialogPic;
        gift.giftTips = giftInfo.giftTips;
        gift.giftPropagatePic1 = giftInfo.giftPropagatePic1;
        gift.giftPropagatePic2 = giftInfo.giftPropagatePic2;
        gift.giftPropagateDesc = giftInfo.giftPropagateDesc;
        gift.giftPicPackage = giftInfo.giftPicPackage;
        gift.giftCopywriting = giftInfo.giftCopywriting;
        return gift;
    }


    /**
     * Builds a fixed sample detail result in memory: a welcome picture, two entries in giftList
     * and one giftList_1 entry, with no network call.
     */
    private ActivityDetailResult createTestData() {
        ActivityDetailResult data = new ActivityDetailResult();
        data.welcomePic = "http://images.example/stv/20180620/25491035/0/s20180126160612.png";

        GiftInfo info1 = new GiftInfo();
        info1.giftRule = "1";
        info1.giftType = 1;
        info1.copyWriting = "1天VIP";
        info1.giftPropagateDesc = "免广告卡";
        info1.exitDialogPic = "http://images.example/stv/20180621/25492876/0/exitpic.png";
        info1.giftKind = 2;
        info1.giftPropagatePic2 = "http://images.example/stv/20180621/25492884/0/secvippic.png";
        info1.giftTips = "http://images.example/stv/20180621/25492876/0/messagepic.png";
        info1.giftPropagatePic1 = "http://images.example/stv/20180621/25492876/0/adpic.png";
        info1.signDays = 2;
        info1.giftId = "164";
        info1.status = 1;
        info1.localGiftId = "1111111111111111";
        info1.raffleCode = "secgift";
        info1.succPic = "http://images.example/stv/20180621/25492875/0/firstdaypic.png";

        GiftInfo info2 = new GiftInfo();
        info2.giftRule = "1";
        info2.giftType = 2;
        info2.copyWriting = "会员折扣大礼包";
        info2.giftPropagateDesc = "免广告卡";
        info2.exitDialogPic = "http://images.example/stv/20180621/25492876/0/exitpic.png";
        info2.giftKind = 2;
        info2.giftPropagatePic2 = "http://images.example/stv/20180621/25492884/0/secvippic.png";
        info2.giftTips = "http://images.example/stv/20180621/25492876/0/messagepic.png";
        info2.giftPropagatePic1 = "http://images.example/stv/20180621/25492876/0/adpic.png";
        info2.signDays = 8;
        info2.giftId = "164";
        info2.status = 1;
        info2.localGiftId = "1111111111111111";
        info2.raffleCode = "secgift";
        info2.succPic = "http://images.example/stv/20180621/25492875/0/firstdaypic.png";


        GiftInfo info3 = new GiftInfo();
        info3.giftRule = "1";
        info3.giftType = 8;
        info3.copyWriting = "会员折扣大礼包";
        info3.giftPropagateDesc = "免广告卡";
        info3.exitDialogPic = "http://images.example/stv/20180621/25492876/0/exitpic.png";
        info3.giftKind = 2;
        info3.giftPropagatePic2 = "http://images.example/stv/20180621/25492884/0/secvippic.png";
        info3.giftTips = "http://images.example/stv/20180621/25492876/0/messagepic.png";
        info3.giftPropagatePic1 = "http://images.example/stv/20180621/25492876/0/adpic.png";
        info3.signDays = 8;
        info3.giftId = "164";
        info3.status = 2;
        info3.localGiftId = "1111111111111111";
        info3.raffleCode = "secgift";
        info3.succPic = "http://images.example/stv/20180621/25492875/0/firstdaypic.png";

        // Holds info1 and info2 in that order; their signDays are 2 and 8.
        List<GiftInfo> giftList = new ArrayList<>();
        giftList.add(info1);
        giftList.add(info2);

        data.giftList = giftList;


        GiftInfo info = new GiftInfo();
        info.giftRule = "1";
        info.giftType = 1;
        info.copyWriting = "VIP体验卡";
        info.giftPropagateDesc = "免广告卡";
        info.exitDialogPic = "http://images.example/stv/20180621/25492876/0/exitpic.png";
        info.giftKind = 2;
        info.giftPropagatePic2 = "http://images.example/stv/20180621/25492876/0/firstvippic.png";
        info.giftTips = "http://images.example/stv/20180621/25492876/0/messagepic.png";
        info.giftPropagatePic1 = "http://images.example/stv/20180621/25492876/0/adpic.png";
        info.signDays = 1;
        info.giftId = "158";
        info.status = 1;
        info.localGiftId = "1111111111111111";
        info.succPic = "http://images.example/stv/20180621/25492875/0/firstdaypic.png";

        data.giftList_1 = info;

        return data;
    }

}
