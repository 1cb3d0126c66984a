/*
 * Renders one focusable tile of a card that works either as a message entry with an unread-count
 * bubble or as a settings entry, chosen by viewType. Construction loads the "msg_setting" style,
 * looks up the image and text blocks by ID, picks message mode when the build enables the message
 * center, and then binds texts, icon and a click listener for that mode. A focus change runs a
 * zoom animation whose start and end scales are kept in view tags, then notifies the card focus
 * helper and the off-light listener. Callers may switch mode with setViewType, refresh the bubble
 * with notifyMsgCountUpdate, and pass the card model that the click pingbacks use.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.vip;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.cloudui.CloudViewGala;
import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.cloudui.block.CuteText;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.HomePingbackType;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.uikit2.action.Action;
import com.norlelor.video.lib.share.uikit2.action.ActionConstant;
import com.norlelor.video.lib.share.uikit2.globallayer.offlight.OffLightListener;
import com.norlelor.video.lib.share.uikit2.globallayer.offlight.data.OffLightViewTag;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class MsgSettingItemView extends CloudViewGala {

    private static final String TAG = "MsgSettingItemView";
    /**
     * Mode values for viewType; bindData treats any value other than VIEW_TYPE_MSG as settings
     * mode.
     */
    public static final int VIEW_TYPE_MSG = 3;
    public static final int VIEW_TYPE_SETTING = 4;
    /**
     * Starts in settings mode; initView may change it before the first bind, and setViewType may
     * change it later.
     */
    private int viewType = VIEW_TYPE_SETTING;
    private static final String STYLE_NAME_MSG_SETTING = "msg_setting";
    private static final String ID_MSG_SETTING_BG = "ID_BG";
    private static final String ID_MSG_SETTING_IMAGE = "ID_IMAGE";
    private static final String ID_MSG_SETTING_BUBBLE_BG = "ID_BUBBLE_BG";
    private static final String ID_MSG_SETTING_BUBBLE_DESC = "ID_BUBBLE_DESC";
    private static final String ID_MSG_SETTING_TITLE = "ID_TITLE";
    private CuteImage mBg;
    private CuteImage mImage;
    private CuteImage mBubbleBg;
    private CuteText mBubbleDesc;
    private CuteText mTitle;
    /**
     * An unread count above this is shown as the fixed text "9+" in a wider bubble.
     */
    private static final int MAX_NUM_MSG = 9;
    /**
     * Only the click pingbacks read this, and they send an empty block when it was never set.
     */
    private CardInfoModel cardInfoModel;

    /** MsgSettingItemView构造函数 */
    public MsgSettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so each instance is styled and bound once during
        // construction.
        init();
    }

    public MsgSettingItemView(Context context) {
        this(context, null);
    }

    public MsgSettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
            @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // Target scale while focused; losing focus animates from this value back to 1.0.
        float focusScaleInDimen = 1.14f;
        if (gainFocus) {
            Float scaleEnd;
            // The end-scale tag holds the target of the last animation started here. With no tag
            // yet it counts as 1.0, so the first focus always animates.
            if (getTag(R.id.focus_end_scale) != null) {
                scaleEnd = (Float) getTag(R.id.focus_end_scale);
            }
            else {
                scaleEnd = 1.0f;
            }
            // already zoomed in, or the zoom-in animation is running
            if (((focusScaleInDimen == getScaleX()) && (focusScaleInDimen != 1.0) && (scaleEnd != 1.0))
                    || ((focusScaleInDimen == scaleEnd) && AnimationUtil.isZoomStarted(this))) {
                return;
            }
            // Stores the endpoints so the next focus event can tell whether this zoom-in has
            // finished or is still running.
            setTag(R.id.focus_start_scale, 1.0f);
            setTag(R.id.focus_end_scale, focusScaleInDimen);
            AnimationUtil.zoomAnimation(this, gainFocus, focusScaleInDimen,
                    300, false, null);
        }
        else {
            // The zoom-out is shorter, at 200 ms, and always starts, with no check for a running
            // animation.
            setTag(R.id.focus_start_scale, focusScaleInDimen);
            setTag(R.id.focus_end_scale, 1.0f);
            AnimationUtil.zoomAnimation(this, gainFocus, focusScaleInDimen,
                    200, false, null);
        }

        // Reached on every loss of focus and on each gain that starts a zoom.
        CardFocusHelper.triggerFoucs(this, gainFocus);
        OffLightListener.getInstance().onItemFocusChanged(this, gainFocus);
    }

    /**
     * Order matters: the blocks are looked up only after the style is applied, and bindData
     * dereferences the fields that initView fills, so bindData must come last of the three.
     */
    private void init() {
        setLocalStyle();
        initView();
        bindData();
        OffLightViewTag.addOffLightTag(this);
    }

    private void setLocalStyle() {
        setStyleByName(STYLE_NAME_MSG_SETTING);
    }

    private void initView() {
        mBg = getCuteImage(ID_MSG_SETTING_BG);
        mImage = getCuteImage(ID_MSG_SETTING_IMAGE);
        mBubbleBg = getCuteImage(ID_MSG_SETTING_BUBBLE_BG);
        mBubbleDesc = getCuteText(ID_MSG_SETTING_BUBBLE_DESC);
        mTitle = getCuteText(ID_MSG_SETTING_TITLE);
        // The build flag is read only here, so a later setViewType call overrides it.
        if (Project.getInstance().getBuild().isOpenMessageCenter()){
            viewType = VIEW_TYPE_MSG;
        }
    }

    /**
     * Rebinds at once, and the new mode's click listener replaces the previous one.
     */
    public void setViewType(int value) {
        viewType = value;
        bindData();
    }

    private void bindData() {
        LogUtils.d(TAG, "bindData#viewType:", viewType);
        switch (viewType) {
            case VIEW_TYPE_MSG:
                bindMsgData();
                break;
            case VIEW_TYPE_SETTING:
                bindSettingData();
                break;
            default:
                bindSettingData();
                break;
        }
    }

    private void bindSettingData() {
        // Hides the bubble that message mode may have shown, because both modes share these
        // blocks.
        mBubbleDesc.setVisible(0);
        mBubbleBg.setVisible(0);
        mTitle.setText("设置");
        mImage.setResourceId(R.drawable.share_vipinfo_ic_setting);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d(TAG, "goto setting page");
                // The build flag chooses between the system settings helper and the routed
                // settings menu. The pingback and the off-light notice are sent in both cases.
                if (Project.getInstance().getBuild().isGoSystemSetting()) {
                    GetInterfaceTools.getCallSettingHelper().goSystemSetting(getContext());
                } else {
                    ARouter.getInstance().build("/setting/settingMenu").navigation(getContext());
                }
                sendSettingClickPingBack();
                OffLightListener.getInstance().onItemClick();
            }
        });
    }

    private void bindMsgData() {
        // The bubble shows the current count as soon as message mode is bound, not only when
        // notifyMsgCountUpdate is called.
        setBubbleDesc();
        mTitle.setText("消息");
        mImage.setResourceId(R.drawable.share_vipinfo_ic_message);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d(TAG, "goto message page");
                // The bubble is hidden and the latest time saved before the route starts, so the
                // next count only includes messages that arrive after this click.
                hideBubbleView();
                GetInterfaceTools.getIActionRouter().startAction(getContext(),
                        buildMsgRounterAction(), null, null, new Object());
                sendMsgClickPingBack();
                OffLightListener.getInstance().onItemClick();
            }
        });
    }

    private Action buildMsgRounterAction() {
        Action action = new Action();
        action.host = ActionConstant.host;
        action.scheme = ActionConstant.SCHEME_DETAIL;
        action.path = "msg_center";
        return action;
    }

    /**
     * Only message mode refreshes the bubble; in settings mode the call does nothing.
     */
    public void notifyMsgCountUpdate() {
        switch (viewType) {
            case VIEW_TYPE_MSG:
                setBubbleDesc();
                break;
            case VIEW_TYPE_SETTING:
                //donothing
                break;
            default:
                break;
        }
    }

    private void setBubbleDesc() {
        int unreadCount;
        // A non-negative stored latest time means messages after that time are counted. Otherwise
        // the whole unread list is counted.
        if (GetInterfaceTools.getMsgCenter().getLatestTime() >= 0) {
            unreadCount = GetInterfaceTools.getMsgCenter()
                    .getLatestUnreadMsgCount(GetInterfaceTools.getMsgCenter().getLatestTime());
            LogUtils.d(TAG, "getBubbleDesc#getLatestUnreadMsgCount:", unreadCount);
        } else {
            unreadCount = GetInterfaceTools.getMsgCenter().getUnreadIMsgListCount();
            LogUtils.d(TAG, "getBubbleDesc#getUnreadIMsgListCount:", unreadCount);
        }

        //更新消息气泡
        { 
            // Examples: 0 hides the bubble; 5 shows a 20x20 circle with "5"; 12 is above
            // MAX_NUM_MSG and shows a 37x20 bubble with "9+".
            if (unreadCount == 0) {
                mBubbleBg.setVisible(0);
                mBubbleDesc.setVisible(0);
            } else if (unreadCount > MAX_NUM_MSG) {
                mBubbleBg.setVisible(1);
                mBubbleBg.setWidth(ResourceUtil.getDimensionPixelSize(R.dimen.dimen_37dp));
                mBubbleBg.setHeight(ResourceUtil.getDimensionPixelSize(R.dimen.dimen_20dp));
                mBubbleBg.setResourceId(R.drawable.share_msg_count_bubble_bg);
                mBubbleDesc.setVisible(1);
                mBubbleDesc.setText("9+");
            } else {
                mBubbleBg.setVisible(1);
                mBubbleBg.setWidth(ResourceUtil.getDimensionPixelSize(R.dimen.dimen_20dp));
                mBubbleBg.setHeight(ResourceUtil.getDimensionPixelSize(R.dimen.dimen_20dp));
                mBubbleBg.setResourceId(R.drawable.share_msg_count_bubble_circle_bg);
                mBubbleDesc.setVisible(1);
                mBubbleDesc.setText(String.valueOf(unreadCount));
            }
        }
    }

    /**
     * Saving the latest time here is what makes setBubbleDesc count only newer messages afterward.
     */
    private void hideBubbleView() {
        mBubbleBg.setVisible(0);
        mBubbleDesc.setVisible(0);
        GetInterfaceTools.getMsgCenter().saveLatestTime();
    }

    /**
     * Must be called before a click for the card name to appear in the pingback block field.
     */
    public void setCardInfoModel(CardInfoModel cardInfoModel) {
        this.cardInfoModel = cardInfoModel;
    }
    
    /**
     * Sends fixed page, seat and r values. The block is "card_" plus the card name, or empty when
     * no model is set.
     */
    private void sendMsgClickPingBack() {
        LogUtils.d(TAG, "sendMsgClickPingBack");

        String rpage = "tab_我的";
        String block = "";
        if (cardInfoModel != null) {
            block = "card_" + cardInfoModel.getName();
        }
        String rseat = "消息";
        String r = "消息";
        GetInterfaceTools.getIHomePingback()
                .createPingback(HomePingbackType.ClickPingback.ITEM_CLICK_PINGBACK)
                .addItem("rpage",rpage)
                .addItem("block",block)
                .addItem("rseat",rseat)
                .addItem("r",r)
                .setOthersNull()
                .post();
    }
    /**
     * Uses the same fields as the message pingback, with the settings values for seat and r.
     */
    private void sendSettingClickPingBack() {
        LogUtils.d(TAG, "sendSettingClickPingBack");

        String rpage = "tab_我的";
        String block = "";
        if (cardInfoModel != null) {
            block = "card_" + cardInfoModel.getName();
        }
        String rseat = "设置";
        String r = "设置";
        GetInterfaceTools.getIHomePingback()
                .createPingback(HomePingbackType.ClickPingback.ITEM_CLICK_PINGBACK)
                .addItem("rpage",rpage)
                .addItem("block",block)
                .addItem("rseat",rseat)
                .addItem("r",r)
                .setOthersNull()
                .post();
    }
}
