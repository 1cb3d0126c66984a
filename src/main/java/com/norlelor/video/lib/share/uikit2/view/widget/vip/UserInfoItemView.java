/*
 * Inflates the left panel of the VIP card and forwards refresh and lifecycle calls to its three
 * child item views: login, points/record and message/setting. Binding pushes the card model to
 * each child, refreshes all three and registers a push-message listener, so any incoming message
 * refreshes the unread count. The registration is undone only in onUnbind. Of the lifecycle
 * callbacks, only the login child receives them.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.vip;

import android.content.Context;
import android.support.annotation.IntRange;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.widget.actionbar.MessagePromptDispatcher;
import com.norlelor.video.lib.share.uikit2.contract.NewVipItemContract;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.view.IViewLifecycle;
import com.norlelor.video.pushservice.IMsgContent;

public class UserInfoItemView extends RelativeLayout implements IViewLifecycle<NewVipItemContract.Presenter> {
    private static final String TAG = "UserInfoItemView";

    private LoginItemView loginItemView;
    private MsgSettingItemView msgSettingItemView;
    private PointRecordItemView pointRecordItemView;
    private CardInfoModel cardInfoModel;
    /**
     * Kept in a field so the same instance is passed to register and unregister; the message
     * content is only logged, and any message triggers a full unread-count refresh.
     */
    private MessagePromptDispatcher.IMessageNotification mMessageReceiver = new MessagePromptDispatcher.IMessageNotification() {
        @Override
        public void onMessageReceive(IMsgContent content) {
            LogUtils.d(TAG, "onMessageReceive", (content == null ? "content is null" : content.toString()));
            updateUnreadMsgCount();
        }
    };

    public UserInfoItemView(Context context) {
        this(context, null);
    }

    public UserInfoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Lets child views draw beyond this layout's bounds.
        setClipChildren(false);
        // With attachToRoot true, the inflated views are added to this layout and inflate returns
        // this root, so the lookups below search this view's own children.
        View leftParent = LayoutInflater.from(getContext()).inflate(R.layout.share_layout_new_vip_left, this, true);
        // A missing id yields null, which the null checks in the update and lifecycle methods
        // tolerate.
        loginItemView = (LoginItemView) leftParent.findViewById(R.id.epg_vip_login);
        pointRecordItemView = (PointRecordItemView) leftParent.findViewById(R.id.epg_vip_point_record);
        msgSettingItemView = (MsgSettingItemView) leftParent.findViewById(R.id.epg_vip_msg_setting);
    }

    /**
     * Refreshes login state, then points, then the unread count, each through the matching child.
     */
    public void updateUserInfo() {
        updateLoginStatus();
        updatePointValue();
        updateUnreadMsgCount();
    }

    public void updateLoginStatus() {
        if (loginItemView != null) loginItemView.notifyLoginStatusChange();
    }

    public void updatePointValue() {
        if (pointRecordItemView != null) pointRecordItemView.notifyPointValueUpdate();
    }

    public void updateUnreadMsgCount() {
        if (msgSettingItemView != null) msgSettingItemView.notifyMsgCountUpdate();
    }

    /**
     * The model is stored here and also handed to each child that exists.
     */
    public void setCardInfoModel(CardInfoModel cardInfoModel) {
        this.cardInfoModel = cardInfoModel;
        if (loginItemView != null) loginItemView.setCardInfoModel(cardInfoModel);
        if (msgSettingItemView != null) msgSettingItemView.setCardInfoModel(cardInfoModel);
        if (pointRecordItemView != null) pointRecordItemView.setCardInfoModel(cardInfoModel);
    }

    /**
     * Point and record types go to the point/record child, message and setting types go to the
     * message/setting child, and any value matching none of the four constants is only logged.
     */
    public void setViewType(@IntRange(from = 1, to = 4) int viewType) {
        switch(viewType) {
            case PointRecordItemView.VIEW_TYPE_POINT:
            case PointRecordItemView.VIEW_TYPE_RECORD:
                pointRecordItemView.setViewType(viewType);
                break;
            case MsgSettingItemView.VIEW_TYPE_MSG:
            case MsgSettingItemView.VIEW_TYPE_SETTING:
                msgSettingItemView.setViewType(viewType);
                break;
            default:
                LogUtils.e(TAG, "invalid viewType:", viewType);
                break;
        }
    }

    @Override
    public void onBind(NewVipItemContract.Presenter item) {
        // A null presenter skips the model update, but the refresh and listener registration still
        // run.
        if (item != null) {
            setCardInfoModel(item.getCardInfoModel());
        }
        updateUserInfo();
        MessagePromptDispatcher.get().register(mMessageReceiver);
        if (loginItemView != null) loginItemView.onBind(item);
    }

    @Override
    public void onUnbind(NewVipItemContract.Presenter item) {
        MessagePromptDispatcher.get().unregister(mMessageReceiver);
        if (loginItemView != null) loginItemView.onUnbind(item);
    }

    @Override
    public void onShow(NewVipItemContract.Presenter item) {
        // Data is refreshed every time the view is shown, not only on bind.
        updateUserInfo();
        if (loginItemView != null) loginItemView.onShow(item);
    }

    @Override
    public void onHide(NewVipItemContract.Presenter item) {
        if (loginItemView != null) loginItemView.onHide(item);
    }
}
