/*
 * Presenter for a VIP information card whose view holds several clickable sub-views; a click opens
 * an account, web or tag screen chosen by index, then sends a click pingback. The view reference
 * is set by initUI or updateUI and must exist before any click, because navigation and pingback
 * both read its context. Pingback position and seat come from the layout for sub-view 0 and are
 * fixed for sub-views 1 to 3.
 */
package com.norlelor.video.lib.share.uikit2.item;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.PingbackPage;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.data.ComposePingbackData;
import com.norlelor.video.lib.share.pingback.PingBackCollectionFieldUtils;
import com.norlelor.video.lib.share.pingback.PingbackUtils;
import com.norlelor.video.lib.share.pingback2.PingbackUtils2;
import com.norlelor.video.lib.share.uikit2.action.Action;
import com.norlelor.video.lib.share.uikit2.action.ActionFactory;
import com.norlelor.video.lib.share.uikit2.contract.VipInfoContract;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;
import com.norlelor.video.lib.share.uikit2.view.widget.userinfo.VipInfoItemView;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class VipInfoItem extends Item implements VipInfoContract.Presenter {
    private static final String LOG_TAG = "VipInfoItem";
    private ComposePingbackData mHistoryPingbackData;
    private VipInfoItemView mVipInfoItemView;

    public int getType() {
        return UIKitConfig.ITEM_TYPE_VIP_INFO;
    }

    public void initUI(VipInfoItemView vipInfoItemView) {
        this.mVipInfoItemView = vipInfoItemView;
        this.mVipInfoItemView.addViews();
    }

    /**
     * Adopts the passed view only when none is held, so a view set earlier by initUI stays in use.
     */
    public void updateUI(VipInfoItemView vipInfoItemView) {
        if (this.mVipInfoItemView == null) {
            this.mVipInfoItemView = vipInfoItemView;
        }
        this.mVipInfoItemView.updateUI();
    }

    public void onClick(int subViewIndex) {
        onSubViewClick(subViewIndex);
    }

    /**
     * Index 0 opens the mine tab when logged in, the login screen otherwise; 1 and 2 open web
     * pages of type 1 and 8, index 1 sending enter type 34 for VIP users and 33 otherwise; 3
     * starts a tag action with fixed channel data. Any other index navigates nowhere but still
     * sends the pingback.
     */
    private void onSubViewClick(int subViewIndex) {
        if (subViewIndex == 0) {
            if (GetInterfaceTools.getIGalaAccountManager().isLogin(this.mVipInfoItemView.getContext())) {
                GetInterfaceTools.getLoginProvider().startMineTab(this.mVipInfoItemView.getContext());
            } else {
                GetInterfaceTools.getLoginProvider().startLoginActivity(this.mVipInfoItemView.getContext(), "viptab", 2);
            }
        } else if (subViewIndex == 1) {
            ARouter.getInstance().build("/web/common").withInt("currentPageType", 1).withBoolean("purchaseCheckOperatorVersion", false).withInt("enterType", GetInterfaceTools.getIGalaAccountManager().isVip() ? 34 : 33).navigation(this.mVipInfoItemView.getContext());
        } else if (subViewIndex == 2) {
            ARouter.getInstance().build("/web/common").withInt("currentPageType", 8).navigation(this.mVipInfoItemView.getContext());
        } else if (subViewIndex == 3) {
            Action action = ActionFactory.createTagTvAction();
            JSONObject obj = new JSONObject();
            obj.put("jump", "1");
            obj.put("chnName", "VIP会员");
            obj.put("chnId", Integer.valueOf(1000002));
            obj.put("tagId", "222141712");
            GetInterfaceTools.getIActionRouter().startAction(this.mVipInfoItemView.getContext(), action, obj, null);
        }
        sendClickPingback(subViewIndex);
    }

    void sendClickPingback(int subViewIndex) {
        String rseat = "1";
        ComposePingbackData pingbackData = new ComposePingbackData();
        // One-based position inside the block: a view at root position 7 in a block starting at 5
        // gives 7 - 5 + 1 = 3. The getParent chain requires the item to be attached up to the
        // root.
        int pos = (getParent().getParent().getRoot().getViewPosition(this.mVipInfoItemView) - getParent().getBlockLayout().getFirstPosition()) + 1;
        int line = PingbackUtils2.getLine(getParent().getParent(), getParent(), this) + 1;
        // Sub-views 1 to 3 replace seat and position with fixed values 2 to 4; sub-view 0 keeps
        // seat 1 and the computed position.
        if (subViewIndex == 1) {
            rseat = "2";
            pos = 2;
        } else if (subViewIndex == 2) {
            rseat = "3";
            pos = 3;
        } else if (subViewIndex == 3) {
            rseat = "4";
            pos = 4;
        }
        if (PingbackUtils.getPingbackPage(this.mVipInfoItemView.getContext()) == PingbackPage.HomePage) {
            PingBackCollectionFieldUtils.setCardIndex("" + line);
            PingBackCollectionFieldUtils.setItemIndex("" + pos);
            PingBackCollectionFieldUtils.setIncomeSrc(PingBackCollectionFieldUtils.getTabName() + "_" + PingBackCollectionFieldUtils.getTabIndex() + "_c_" + line + "_item_" + pos);
            LogUtils.d(LOG_TAG, new Object[]{"incomesrc = ", PingBackCollectionFieldUtils.getIncomeSrc()});
        }
        pingbackData.setPos(pos);
        pingbackData.setCardLine("1");
        pingbackData.setAllline("1");
        pingbackData.setLine("" + line);
        pingbackData.setCardId("" + getParent().getId());
        // The view maps the click index to its own sub-view index, reported one-based.
        pingbackData.setClickedSubViewPosition(this.mVipInfoItemView.getSubviewIndex(subViewIndex) + 1);
        pingbackData.setComposeType(3);
        try {
            // Failures here are caught and logged, so a failed pingback does not escape onClick
            // after navigation has started.
            GetInterfaceTools.getIClickPingbackUtils2().vipInfoClickForPingbackPost(this.mVipInfoItemView.getContext(), pingbackData, this, rseat, "" + pos);
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, new Object[]{"sendClickPingback Exception e.getMessage() = ", e.getMessage()});
            e.printStackTrace();
        }
    }

    public int getWidth() {
        return -2;
    }

    public int getHeight() {
        return ResourceUtil.getPx(168);
    }
}
