/*
 * Contract for the limited-free ad state: whether it is active, day counts, new-user age, an
 * asynchronous gift claim, and the top bar text with the page it opens. Wrapper supplies
 * getInterface as the object itself plus a checked cast for implementations.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.freead;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public interface IFreeAdManager extends IInterfaceWrapper {

    /**
     * 是否是限免状态
     * @return true 为限免状态
     */
    public boolean isFreeAd();

    /**
     * 限免期内剩余天数
     * @return 剩余天数
     */
    public int getFreeAdDays();

    public int getTotalFreeAdDays();

    /**
     * 成为新用户的天数
     *
     * @return
     */
    public int daysBeNewUser();

    /**
     * 申请限免礼包
     */
    public void takeGift(GiftTakenCallBack giftTakenCallBack, long timeout);

    /**
     * 获取topbar 限免文案
     *
     * @return
     */
    public String getTopBarText();

    /**
     * 获取topbar 点击进入的pageId
     *
     * @return
     */
    public String getNewUserPageId();

    public static abstract class Wrapper implements IFreeAdManager {

        @Override
        public Object getInterface() {
            return this;
        }

        /**
         * Returns null instead of throwing when source is null or does not implement
         * IFreeAdManager.
         */
        public static IFreeAdManager asInterface(Object source) {
            if(source != null && source instanceof IFreeAdManager){
                return (IFreeAdManager) source;
            } else {
                return null;
            }
        }
    }

    /**
     * Result callback for takeGift; a failure carries an error code string.
     */
    public static interface GiftTakenCallBack{
        void onSuccess();
        void onFailed(String errorCode);
    }

}
