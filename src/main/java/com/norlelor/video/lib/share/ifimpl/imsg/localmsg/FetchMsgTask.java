/*
 * Builds the local messages the message center shows: at most one main message (personal,
 * watch-history, related recommendation or hot resource), followed by any gift and point messages.
 * fetchMsg chooses the branch from the RecMsgController gate, notify preferences and the isNextDay
 * flag. The recommendation branch blocks on two monitors: the history callback's own lock, and the
 * shared lock that the constructor's application-complete subscription releases. Results from the
 * remote API callbacks are read from their msgList right after callSync returns, so they exist
 * only if the callback has run by then. Branches that reach onCheckMsg get the gift and point
 * checks appended.
 */
package com.norlelor.video.lib.share.ifimpl.imsg.localmsg;

import android.content.Context;
import android.util.Log;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.RecMessageResult;
import com.norlelor.tvapi.tv3.result.RecommendResult;
import com.norlelor.tvapi.tv3.result.ResourceResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.type.AlbumType;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.bus.HomeObservableManager;
import com.norlelor.video.lib.share.db.process.ProcessDaoHelper;
import com.norlelor.video.lib.share.ifimpl.api.GiftActivityDetailResult;
import com.norlelor.video.lib.share.ifimpl.api.model.Gift;
import com.norlelor.video.lib.share.ifimpl.imsg.utils.MsgBuildTools;
import com.norlelor.video.lib.share.ifimpl.imsg.utils.MsgPreference;
import com.norlelor.video.lib.share.ifimpl.imsg.utils.MsgTimeUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.IHistoryResultCallBack;
import com.norlelor.video.lib.share.utils.TimeUtils;
import com.norlelor.video.pushservice.IMsgContent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FetchMsgTask {
    private static final String TAG = "iMsg/FetchMsgTask";

    private Context mContext;
    /**
     * Guarded by lock. It is set once by the application-complete subscription and read by
     * fetchRecommendMsg to decide whether to wait.
     */
    private boolean applicationCompleted = false;
    private Object lock = new Object();

    public FetchMsgTask(Context context) {
        mContext = context;
        // The subscription is handed to HomeObservableManager so it is disposed with the others.
        // Its notify wakes at most one thread that is in the 10 s wait in fetchRecommendMsg.
        // Setting the flag before notifying lets later callers skip the wait entirely.
        Disposable disposable = HomeObservableManager.getInstance().applicationComplated
                .create()
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        Log.d(TAG, "application complated");
                        try {
                            synchronized (lock) {
                                applicationCompleted = true;
                                lock.notify();
                            }
                        } catch (Exception e) {
                        }
                    }
                }, HomeObservableManager.commonErrorConsumer());
        HomeObservableManager.getInstance().addDisposable(disposable);
    }

    /**
     * The gate comes first: if RecMsgController refuses, for example after a recent cancel or when
     * the never-push sentinel is stored, only the gift and point checks run.
     */
    public List<IMsgContent> fetchMsg(Boolean isNextDay) {
        Log.d(TAG, "start fetch msg");
        IMsgContent msg;
        RecMessageResult recMsg;
        boolean isRecommend;

        if (!GetInterfaceTools.getMsgCenter().getRecMsgController().canSendRecMsg()) {
            Log.d(TAG, "can't send local msg, return");
            return onCheckMsg(null);
        }

        // When a recommendation was already notified, or the app was already started today, no
        // main message is built. Gift and point messages can still be returned.
        isRecommend = MsgPreference.isRecommendNotify(mContext)
                || TimeUtils.isTodayStartApp();
        if (isRecommend) {
            return onCheckMsg(null);
        } else if (ProcessDaoHelper.getInstance().enablePersonal(mContext) && !isNextDay) {
            recMsg = ProcessDaoHelper.getInstance().fetchPersonalMessage(mContext);
            msg = MsgBuildTools.buildPersonalMessage(recMsg);

            return onCheckMsg(msg);
        }else {
            return fetchRecommendMsg();
        }
    }

    /**
     * Blocks the calling thread for up to 20 s waiting for history and up to 10 s more for
     * application start. When the recommend or resource call ends in onException, only gift and
     * point messages are returned.
     */
    private List<IMsgContent> fetchRecommendMsg() {
        List<IMsgContent> msg = null;
        List<Album> albumList;

        HistroyCallback historyCb = new HistroyCallback();
        // The history result arrives through historyCb, which sets albumList and done under
        // historyCb.lock and then notifies.
        GetInterfaceTools.getIHistoryCacheManager().loadHistoryList(1, 100, 1, historyCb);
        try {

            synchronized (historyCb.lock) {
                try {
                    // Checking done before waiting covers a callback that finished before this
                    // thread took the lock; otherwise the notify would be missed and the full 20 s
                    // spent. On timeout, albumList stays null.
                    if (!historyCb.done) {
                        historyCb.lock.wait(20000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            albumList = historyCb.albumList;

            // The wait is bounded: after 10 s the fetch goes ahead even if the
            // application-complete event never came.
            synchronized (lock) {
                try {
                    if (!applicationCompleted) {
                        Log.d(TAG, "wait application");
                        lock.wait(10000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // A null history, whether from a timeout or a null list, falls back to the first album
            // or video of the dynamically configured exit-dialog resource.
            if (albumList == null) {
                LogUtils.d(TAG, "fetch exit dialog res");
                msg = getExitDialogRes();
            } else {
                List<Album> interestList = new ArrayList<>();
                List<Album> intrestKidAlbum = new ArrayList<>();
                // Example: an entry with playTime 900 is skipped and one with 901 is kept. Entries
                // on channel 15 are collected separately and used only when no other entry
                // qualifies.
                for (Album album : albumList) {
                    // only history watched for more than 15 minutes counts as interest
                    if (album == null || album.playTime <= 15 * 60) {
                        continue;
                    }
                    if (album.chnId != 15) {
                        interestList.add(album);
                    } else {
                        intrestKidAlbum.add(album);
                    }
                }
                // fall back to kids channel history
                if (interestList.size() == 0) {
                    interestList = intrestKidAlbum;
                }
                LogUtils.d(TAG, "interest list = ", interestList.size());
                if (interestList.size() == 0) {
                    LogUtils.d(TAG, "fetch exit dialog res");
                    msg = getExitDialogRes();
                } else {
                    // If any interest entry is an album or series, episode logic applies.
                    // Otherwise the first entry with more than 5 minutes left is resumed. In both
                    // cases the related recommendation is based on interestList.get(0), the first
                    // qualifying entry, which need not be the album that isAlbum matched.
                    if (hasAlbum(interestList)) {
                        Album historyAlbum = getNotLastOrder(interestList);
                        if (historyAlbum != null) {
                            LogUtils.d(TAG, "has album history");
                            msg = getAlbumHistory(historyAlbum);
                        } else {
                            LogUtils.d(TAG, "fetch recomend");
                            msg = getRecommend(interestList.get(0));
                        }
                    } else {
                        Album historyVideo = getNotEndAlbum(interestList);
                        if (historyVideo != null) {
                            LogUtils.d(TAG, "has video histroy");
                            msg = getVideoHistory(historyVideo);
                        } else {
                            LogUtils.d(TAG, "fetch recomend");
                            msg = getRecommend(interestList.get(0));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg = getExitDialogRes();
        }
        return msg;
    }

    /**
     * Counts days between the stored new-user timestamp and server time, then looks for the gift
     * whose signDays equals currSignDays plus that count. No message is built when the gift window
     * has timed out or this signDays was already notified. Example: currSignDays 2 and days 1
     * select the gift with signDays 3.
     */
    public IMsgContent checkGiftMsg() {
        IMsgContent msg = null;
        GiftActivityDetailResult result =
                ProcessDaoHelper.getInstance().fetchGiftActivityDetailResult(mContext);
        LogUtils.i(TAG, "checkGiftMsg: onSuccess, result->",result);
        if (result != null) {
            long localTime = ProcessDaoHelper.getInstance().fetchNewUserTimeStamp(mContext);
            long nowTime = DeviceUtils.getServerTimeMillis();
            int days = TimeUtils.getCurrentTimeDays(localTime, nowTime);
            Gift gift = getTargetGift(result, days);
            boolean isTimeOut = MsgTimeUtils.isGiftTimeoutGift(nowTime);
            LogUtils.d(TAG, "checkGiftMsg: days -> ", days, ","
                    + " localTime -> ", localTime, ", nowTime -> ", nowTime,","
                    + " giftTimeoutGift -> ", isTimeOut,","
                    + " gift -> ", gift);
            if (gift != null && !isTimeOut) {
                boolean isGiftNotify = MsgPreference.isGiftNotify(mContext, gift.signDays);
                if (!isGiftNotify) {
                    msg = MsgBuildTools.buildGiftMsg(gift);
                }
            }
        }
        return msg;
    }

    public IMsgContent checkPointMsg() {
        IMsgContent msg = null;
        // Runs only on the new user's next day and only if no point message was shown yet. The
        // stored startTime/endTime strings are parsed as longs.
        if (isNextDay() && !MsgPreference.isPointNotify(mContext)) {
            Map<String, String> resultMap = ProcessDaoHelper.getInstance().fetchPointMessage(mContext);
            if (resultMap != null) {
                long startTime = Long.valueOf(resultMap.get("startTime"));
                long endTime = Long.valueOf(resultMap.get("endTime"));
                String imgResId = resultMap.get("poster");
                long ct = DeviceUtils.getServerTimeMillis();
                LogUtils.d(TAG, "buildPointMsg: time out," +
                        " startTime -> "  + startTime +
                        ", endTime -> " + endTime +
                        ", currentTime -> " + ct);
                // Both ends of the window are inclusive: ct equal to endTime still builds the
                // message.
                if (ct >= startTime && ct <= endTime) {
                    msg = MsgBuildTools.buildPointMsg(imgResId);
                }
            }
        }
        return msg;
    }

    private Gift getTargetGift(GiftActivityDetailResult result, int days) {
        Gift target = null;
        // A days value of -1 from TimeUtils means no gift is chosen.
        if (result != null && days != -1) {
            String code = result.code;
            // A code of "0" or "" is accepted. Gifts with status 3 are skipped, and the first gift
            // with a matching signDays wins.
            if (StringUtils.equals("0", code) || StringUtils.equals("", code)) {
                List<Gift> giftList = result.giftList;
                if (!ListUtils.isEmpty(giftList)) {
                    for (Gift gift : giftList) {
                        if (gift.status != 3
                                && gift.signDays == (result.currSignDays + days)) {
                            target = gift;
                            break;
                        }
                    }
                }
            }
        }
        return target;
    }

    private boolean hasAlbum(List<Album> list) {
        if (list == null || list.size() == 0) {
            return false;
        }
        for (Album album : list) {
            if (isAlbum(album)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An entry counts as an album when it is of album type or a series, and its sourceCode is
     * empty or "0".
     */
    private boolean isAlbum(Album album) {
        return (album.getType() == AlbumType.ALBUM || album.isSeries())
                && (StringUtils.isEmpty(album.sourceCode)
                || album.sourceCode.equals("0")
        );
    }

    /**
     * Only album entries are considered; the first one that still has something to watch is
     * returned. Example: tvCount 20, order 12 is returned at once. With tvCount 20, order 20, len
     * "2700" and playTime 2000, 700 s remain, which is more than 300, so it is returned; with
     * playTime 2500 it is not. An order above tvCount is never returned.
     */
    private Album getNotLastOrder(List<Album> list) {
        if (list != null && list.size() != 0) {
            for (Album album : list) {
                if (isAlbum(album)) {
                    if (album.tvCount > album.order) {
                        // later episodes are still available
                        return album;
                    } else if (album.tvCount == album.order) {
                        // last episode: only if more than 5 minutes are left
                        int len = 99999;
                        try {
                            len = Integer.parseInt(album.len);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if ((len - album.playTime) > 5 * 60) {
                            return album;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Applies the same more-than-5-minutes-left rule as the last-episode case above, but to every
     * entry regardless of type, and returns the first match.
     */
    private Album getNotEndAlbum(List<Album> list) {
        if (list != null && list.size() != 0) {
            for (Album album : list) {
                int len = 99999;
                try {
                    len = Integer.parseInt(album.len);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if ((len - album.playTime) > 5 * 60) {
                    return album;
                }
            }
        }
        return null;
    }

    /**
     * When logged in, uid carries the auth cookie and ppuid the account UID. When logged out, uid
     * is the account UID and ppuid stays empty.
     */
    private List<IMsgContent> getRecommend(final Album album) {
        String area = getArea(album.chnId);
        String sourceCode = "0";
        String ppuid = "";
        String uid = "";
        String authCookie = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();
        boolean isLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(mContext);
        if (isLogin) {
            uid = authCookie;
            ppuid = GetInterfaceTools.getIGalaAccountManager().getUID();
        } else {
            uid = GetInterfaceTools.getIGalaAccountManager().getUID();
        }

        RecommendCallback cb = new RecommendCallback(album.name);
        // The title built by RecommendCallback names this history album, and the result is taken
        // from cb.msgList once callSync returns.
        ITVApi.recommendApi().callSync(cb,album.tvQid, area, "TV_IQIYI", "7",
                String.valueOf(album.chnId), uid, ppuid, sourceCode, "10");
        return cb.msgList;
    }


    /**
     * Channels 5, 7, 8, 10, 13 and 14 map to "t_bee"; every other id, including unknown ones, maps
     * to "t_swan".
     */
    private static String getArea(int chnId) {
        String area = null;
        switch (chnId) {
            case 5:
            case 7:
            case 8:
            case 10:
            case 13:
            case 14:
                area = "t_bee";
                break;
            default:
                area = "t_swan";
                break;
        }
        return area;
    }

    private List<IMsgContent> getExitDialogRes() {
        Log.d(TAG, "start call DynamicQ");
        // The resource id comes from dynamic configuration. callChannelLabel turns the first album
        // or video of that resource into a "hot" message.
        String resId = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getDetailExitDialogResId();
        Log.d(TAG, "DetailExitDialogResId = " + resId);
        return callChannelLabel(resId);
    }

    private List<IMsgContent> callChannelLabel(String resId) {
        ResourceCallback mCallback = new ResourceCallback();
        ITVApi.resourceApi().callSync(mCallback, resId, "0", "60", "");
        return mCallback.msgList;
    }

    private List<IMsgContent> getVideoHistory(Album album) {

        IMsgContent msg = MsgBuildTools.buildMsg(album);
        // The minute figure is playTime / 60 with integer division, so 1830 s shows as 30.
        msg.msg_title = "上次看到" + "《"  + album.name + "》第" + album.playTime / 60 + "分钟，赶紧接着去看吧";
        msg.content = album.name;
        msg.contentType = "continued";
        // msg_type 102 is the value RecMsgController.isRecMsg checks, so dialogs showing these
        // messages drive its cancel, click and next-time bookkeeping.
        msg.msg_type = 102;
        msg.putExtraData("resourcelist", "2");
        return onCheckMsg(msg);
    }

    private List<IMsgContent> getAlbumHistory(Album album) {

        IMsgContent msg = MsgBuildTools.buildMsg(album);
        // For albums the title quotes the episode number from order instead of a minute count.
        msg.msg_title = "上次看到" + "《" + album.name + "》第" + album.order + "集，赶紧接着去看吧";
        msg.content = album.name;
        msg.contentType = "continued";
        msg.msg_type = 102;
        msg.putExtraData("resourcelist", "2");
        return onCheckMsg(msg);
    }

    private boolean isNextDay() {
        return MsgTimeUtils.isNewUserNextDay();
    }

    /**
     * msgList stays null until a subclass callback assigns it.
     */
    protected class MsgApiCallback {
        public List<IMsgContent> msgList;
    }

    private class ResourceCallback extends MsgApiCallback implements IApiCallback<ResourceResult> {

        @Override
        public void onSuccess(ResourceResult result) {
            IMsgContent msg = null;
            List<EPGData> data = result.epg;
            // Only the first ALBUM or VIDEO entry is used. If none exists, msg stays null and only
            // the gift and point checks contribute.
            for (EPGData epgData : data) {
                // take the first album or video
                EPGData.ResourceType type = epgData.getType();
                if (type == EPGData.ResourceType.ALBUM || type == EPGData.ResourceType.VIDEO) {
                    LogUtils.d(TAG, ">>onSuccess, data = ", epgData);
                    msg = MsgBuildTools.buildMsg(epgData.toAlbum());
                    msg.msg_title = "《" + epgData.name + "》正在热播，快来看看吧。";
                    msg.content = epgData.name;
                    msg.contentType = "hot";
                    msg.msg_type = 102;
                    msg.putExtraData("resourcelist", "2");
                    break;
                }
            }
            msgList = onCheckMsg(msg);
        }

        @Override
        public void onException(ApiException e) {
            // On a failed resource call only gift and point messages are returned.
            msgList = onCheckMsg(null);
        }
    }

    private class HistroyCallback implements IHistoryResultCallBack {

        public List<Album> albumList;
        /**
         * done lets the waiting thread tell whether it was notified or timed out, and covers a
         * callback that runs before the wait starts. Both done and albumList are written under
         * lock.
         */
        public boolean done;
        public final Object lock = new Object();

        @Override
        public void onSuccess(List<Album> list, int total) {
            synchronized (lock) {
                albumList = list;
                done = true;
                lock.notifyAll();
            }
        }
    }

    private class RecommendCallback extends MsgApiCallback implements IApiCallback<RecommendResult> {

        private String albumName;

        public RecommendCallback(String name) {
            super();
            this.albumName = name;
        }

        @Override
        public void onSuccess(RecommendResult result) {
            Album recAlbum = null;
            List<EPGData> epgData = result.epg;
            IMsgContent msg = null;
            if (!ListUtils.isEmpty(epgData)) {
                // Only the first recommended entry is turned into a "related" message. An empty
                // epg list or a null album leaves msg null.
                recAlbum = epgData.get(0).toAlbum();
                if (recAlbum != null) {
                    msg = MsgBuildTools.buildMsg(recAlbum);
                    msg.msg_title =
                            "喜欢看《" + albumName + "》的人都在看《" + recAlbum.name
                                    + "" + "》，快来试试吧。";
                    msg.content = recAlbum.name;
                    msg.contentType = "related";
                    msg.msg_type = 102;
                    msg.putExtraData("resourcelist", "2");
                }
            }
            msgList = onCheckMsg(msg);
        }

        @Override
        public void onException(ApiException e) {
            LogUtils.d(TAG, "onException: code=", e.getCode(), ", msg=", e);
            msgList = onCheckMsg(null);
        }
    }

    /**
     * The order is fixed: main message first, then gift, then point. Each check reads preferences
     * and the process database on this thread. The list is empty when none applies.
     */
    private List<IMsgContent> onCheckMsg(IMsgContent msg) {
        List<IMsgContent> list = new ArrayList<IMsgContent>();
        if (msg != null) {
            list.add(msg);
        }
        IMsgContent giftMsg = checkGiftMsg();
        if (giftMsg != null) {
            list.add(giftMsg);
        }
        IMsgContent pointMsg = checkPointMsg();
        if (pointMsg != null) {
            list.add(pointMsg);
        }
        return list;
    }

}
