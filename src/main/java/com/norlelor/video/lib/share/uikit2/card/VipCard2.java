/*
 * Grid card whose header shows a VIP promotion tip. From construction until onDestroy, an observer
 * is registered on ExtendDataBus for "houyi_person_promotion". Each event sends the card's current
 * model back to the parent through updateCaredModel. setModel computes the tip text, writes it
 * into the model, and then attaches it to the header item as a TextCanvas.
 */
package com.norlelor.video.lib.share.uikit2.card;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.bus.ExtendDataBus;
import com.norlelor.video.lib.share.bus.IDataBus;
import com.norlelor.video.lib.share.bus.util.Logger;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.albumlist.widget.TextCanvas;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class VipCard2 extends GridCard {

    private class VipTextChangedObserver implements IDataBus.Observer<String> {

        @Override
        public void update(String event) {
            Logger.d("VipCard2 " + event);
            // Without a parent there is nothing to refresh, so the event is only logged.
            if(getParent() != null) {
                getParent().updateCaredModel(getModel());
            }
        }
    }

    private VipTextChangedObserver mVipTextChangedObserver;

    public VipCard2() {
        mVipTextChangedObserver = new VipTextChangedObserver();
        ExtendDataBus.getInstance().unRegister("houyi_person_promotion", mVipTextChangedObserver);
        ExtendDataBus.getInstance().register("houyi_person_promotion", mVipTextChangedObserver);
    }

    @Override
    public void setModel(CardInfoModel model) {
        super.setModel(model);
        setTitleTipsForModel();
        // Read after setTitleTipsForModel has written the freshly computed tip into the model.
        String text = model.getTitle_tips();
        if (isHeaderShow() && getHeaderItem() != null) {
            // 设置会员购买文案
            TextCanvas tcVip = new TextCanvas(AppRuntimeEnv.get().getApplicationContext());
            // Height, margins and padding are given as design pixels and converted by
            // ResourceUtil.getPx: height 26, left margin 8, padding 8 on the left and 9 on the
            // right.
            tcVip.setHeight(ResourceUtil.getPx(26));
            tcVip.setBackground(R.drawable.share_top_action_bar_tip_bg);
            tcVip.setMargin(ResourceUtil.getPx(8), 0, 0, 0);
            tcVip.setPadding(ResourceUtil.getPx(8), 0, ResourceUtil.getPx(9), 0);
            tcVip.setText(text);
            getHeaderItem().setTips(tcVip);
        }
    }

    /**
     * 设置VIP标题角标，优先使用动态数据，为空时使用推广文案
     */
    private void setTitleTipsForModel() {
        IDynamicResult dynamicModel = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
        // Stays empty when there is no dynamic model or showMarketInfo is false. The promotion
        // text is a fallback only when market info is shown and the header VIP text is empty.
        String vipText = "";
        if (dynamicModel != null && dynamicModel.showMarketInfo()) {
            vipText = dynamicModel.getHomeHeaderVipText();
            if (StringUtils.isEmpty(vipText)) {
                vipText = GetInterfaceTools.getConfs().getHouyiPeoplePromotionText();
            }
        }

        if (getModel() != null) {
            getModel().setTitle_tips(vipText);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering the observer stops further bus events from refreshing this card after it
        // is destroyed.
        ExtendDataBus.getInstance().unRegister("houyi_person_promotion", mVipTextChangedObserver);
    }
}
