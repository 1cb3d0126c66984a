/*
 * Renders a focusable tile that shows either the user's point total or an entry to the playback
 * record page, chosen by viewType. Construction loads the "point_record" style, looks up the
 * blocks by ID, switches to point mode when the point system is enabled, registers the view as its
 * own focus listener and binds the chosen mode. In point mode a placeholder appears at once. An
 * account or device points task then runs, and its score is posted through a main-looper Handler
 * to setPointTitle, which shows the number and places the title just after it. Clicks route to the
 * point web page or the record page and send a pingback that includes the card name given by
 * setCardInfoModel.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.vip;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.cloudui.CloudViewGala;
import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.cloudui.block.CuteText;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.HomePingbackType;
import com.norlelor.video.lib.share.integral.provider.IPointTaskCallback;
import com.norlelor.video.lib.share.integral.provider.PointSystemProvider;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.uikit2.action.Action;
import com.norlelor.video.lib.share.uikit2.action.ActionConstant;
import com.norlelor.video.lib.share.uikit2.globallayer.offlight.OffLightListener;
import com.norlelor.video.lib.share.uikit2.globallayer.offlight.data.OffLightViewTag;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/**
 * Focus zoom runs through the listener interface, which initView registers on the view itself.
 */
public class PointRecordItemView extends CloudViewGala implements View.OnFocusChangeListener {
    private static final String TAG = "PointRecordItemView";
    public static final int VIEW_TYPE_POINT = 1;
    public static final int VIEW_TYPE_RECORD = 2;
    /**
     * Created in init on the main looper. The points task callbacks post through it, so
     * setPointTitle updates the blocks on the main thread whatever thread the callback used.
     */
    private Handler mHandler;
    private static final String STYLE_NAME_POINT_RECORD = "point_record";
    private static final String ID_POINT_RECORD_BG = "ID_BG";
    private static final String ID_POINT_RECORD_IMAGE = "ID_IMAGE";
    private static final String ID_POINT_RECORD_COUNT = "ID_COUNT";

    private static final String ID_POINT_RECORD_TITLE = "ID_TITLE";

    private static final String ID_POINT_RECORD_DESC = "ID_DESC";
    /**
     * A score is shown as a number only when it is strictly between MIN_POINT and MAX_POINT, that
     * is 1 to 999999. Any other score shows the placeholder text.
     */
    private static final int MAX_POINT = 1000000;
    private static final int MIN_POINT = 0;
    private int viewType = VIEW_TYPE_RECORD;
    private CuteImage mBg;
    private CuteImage mImage;
    private CuteText mCount;
    private CuteText mTitle;
    private CuteText mDesc;
    /**
     * setDesc cuts the points intro text to this many chars.
     */
    private static final int MAX_LENGTH_DESC = 8;
    private CardInfoModel cardInfoModel;
    /**
     * Set by the one-time margin shift in record mode, so binding record mode again does not move
     * the count block a second time.
     */
    private boolean mCountMarginShifted = false;


    public PointRecordItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so each instance is styled and bound during construction.
        init();
    }

    public PointRecordItemView(Context context) {
        this(context, null);
    }

    public PointRecordItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Zooms to 1.14 when focused, over 300 ms in and 200 ms out, and keeps the endpoints in
        // the scale tags for the next event.
        float focusScaleInDimen = 1.14f;
        if (hasFocus) {
            Float scaleEnd;
            // With no end-scale tag yet the value counts as 1.0, so the first focus always starts
            // a zoom.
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
            setTag(R.id.focus_start_scale, 1.0f);
            setTag(R.id.focus_end_scale, focusScaleInDimen);
            AnimationUtil.zoomAnimation(this, hasFocus, focusScaleInDimen,
                    300, false, null);
        }
        else {

            setTag(R.id.focus_start_scale, focusScaleInDimen);
            setTag(R.id.focus_end_scale, 1.0f);
            AnimationUtil.zoomAnimation(this, hasFocus, focusScaleInDimen,
                    200, false, null);
        }
        // Not reached when the guard above returns early.
        CardFocusHelper.triggerFoucs(this, hasFocus);
        OffLightListener.getInstance().onItemFocusChanged(this, hasFocus);
    }

    private void init() {
        // Created before bindData, because point mode starts the async task at once. Its callbacks
        // drop the score when this handler is null.
        mHandler = new Handler(Looper.getMainLooper());
        setLocalStyle();
        initView();
        bindData();
        OffLightViewTag.addOffLightTag(this);
    }

    private void setLocalStyle() {
        setStyleByName(STYLE_NAME_POINT_RECORD);
    }

    private void initView() {
        mBg = getCuteImage(ID_POINT_RECORD_BG);
        mImage = getCuteImage(ID_POINT_RECORD_IMAGE);
        mCount = getCuteText(ID_POINT_RECORD_COUNT);
        mTitle = getCuteText(ID_POINT_RECORD_TITLE);
        mDesc = getCuteText(ID_POINT_RECORD_DESC);
        // The provider is checked only here; setViewType can override the result later.
        if (PointSystemProvider.getInstance().enablePoint()) {
            viewType = VIEW_TYPE_POINT;
        }
        this.setOnFocusChangeListener(this);
    }

    public void setViewType(int value) {
        viewType = value;
        bindData();
    }

    /**
     * Any value other than VIEW_TYPE_POINT binds record mode.
     */
    private void bindData() {
        LogUtils.d(TAG, "bindData#viewType:", viewType);
        switch (viewType) {
            case VIEW_TYPE_POINT:
                bindPointData();
                break;
            case VIEW_TYPE_RECORD:
                bindRecordData();
                break;
            default:
                bindRecordData();
                break;
        }
    }

    private void bindRecordData() {
        LogUtils.d(TAG, "bindRecordData");
        // The title block is only used in point mode, so it is hidden here.
        mTitle.setVisible(0);
        mImage.setResourceId(R.drawable.share_vipinfo_ic_record);
        // On operator-project builds the count gets font 0 and moves up by 3dp, only once.
        // Example: if 3dp resolves to 3px, a 20px top margin becomes 17px, and the flag stops a
        // second record bind from making it 14px.
        if (Project.getInstance().getBuild().isOprProject() && !mCountMarginShifted) {
            mCountMarginShifted = true;
            mCount.setFont(0);
            int lDimenValue = mCount.getMarginTop();
            int targetPixel = ResourceUtil.getDimen(R.dimen.dimen_3dp);
            lDimenValue -= targetPixel;
            mCount.setMarginTop(lDimenValue);
        }
        mCount.setFontSize(ResourceUtil.getDimensionPixelSize(R.dimen.dimen_27dp));
        mCount.setText("记录");
        mDesc.setText("查看播放记录");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record page opens only when the build is not an operator version or the
                // login check passes. Otherwise the click does nothing and sends no pingback.
                if (!Project.getInstance().getBuild().isOperatorVersion() || CreateInterfaceTools
                        .createOpenApkManager().checkLogin()) {
                    LogUtils.d(TAG, "goto record page");
                    GetInterfaceTools.getIActionRouter().startAction(getContext(),
                            buildRecordRounterAction(), null, null, new Object());
                    sendRecordClickPingBack();
                    OffLightListener.getInstance().onItemClick();
                }
            }
        });
    }

    private Action buildRecordRounterAction() {
        Action action = new Action();
        action.host = ActionConstant.host;
        action.scheme = ActionConstant.SCHEME_DETAIL;
        action.path = "record_favourite/record";
        return action;
    }

    private void bindPointData() {
        LogUtils.d(TAG, "bindPointData");
        // The count block first shows the placeholder text with the title hidden; updatePointValue
        // replaces it later, once a score arrives.
        mImage.setResourceId(R.drawable.share_vipinfo_ic_point);
        mCount.setText("我的积分");
        mCount.setFontSize(ResourceUtil.getDimensionPixelSize(R.dimen.dimen_27dp));
        mCount.setVisible(1);
        mTitle.setVisible(0);
        // The title text is set while hidden; setPointTitle shows it only for a score in range.
        mTitle.setText("积分");
        updatePointValue();
        setDesc();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d(TAG, "goto point page");
                // Routes to the common web page with page type 9, then sends the point pingback.
                ARouter.getInstance().build("/web/common")
                        .withInt("currentPageType", 9)
                        .navigation(getContext());
                sendPointClickPingBack();
                OffLightListener.getInstance().onItemClick();
            }
        });
    }

    private void setPointTitle(int score) {
        LogUtils.d(TAG, "setPointTitle, score: ", score);

        // A score can arrive after setViewType has switched to record mode. The viewType check
        // drops such late scores so they don't overwrite the record text.
        if (mTitle == null || mCount == null || viewType != VIEW_TYPE_POINT) {
            return;
        }

        // Examples: 0 or 1000000 show the placeholder at 27dp with no title; 2500 shows "2500" at
        // 33dp with the title placed after it.
        if (score <= MIN_POINT || score >= MAX_POINT) {
            mCount.setFontSize(ResourceUtil.getDimensionPixelSize(R.dimen.dimen_27dp));
            mTitle.setVisible(0);
            mCount.setText("我的积分");
        } else {
            mTitle.setVisible(1);
            mCount.setText(String.valueOf(score));
            mCount.setFontSize(ResourceUtil.getDimensionPixelSize(R.dimen.dimen_33dp));
            adjustTitleMargin(score);
        }
    }

    private void adjustTitleMargin(int actualPoint) {

        String strPoint = String.valueOf(actualPoint);
        // Example: with a count left margin of 10px, a text width of 60px and 5dp at 5px, the
        // title margin becomes 75px.
        float actualWidth = mCount.getPaint().measureText(strPoint);

        // place the title right after the point text
        float leftMargin = mCount.getMarginLeft() + actualWidth + ResourceUtil.getDimen(R.dimen.dimen_5dp);
        // The float sum is cut to int when set, and the margin is only written when it differs
        // from the current one.
        if (leftMargin != mTitle.getMarginLeft()) {
            mTitle.setMarginLeft((int) leftMargin);
        }
    }

    private void setDesc() {
        String desc = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel()
                .getPointIntroDesc();
        // Null or empty text goes to setText unchanged. Longer text keeps its first 8 chars, so a
        // 12-char intro shows chars 0 to 7.
        if (!TextUtils.isEmpty(desc) && desc.length() > MAX_LENGTH_DESC) {
            desc = desc.substring(0, MAX_LENGTH_DESC);
        }
        mDesc.setText(desc);
    }

    /**
     * Only point mode fetches the score again; record mode ignores the call.
     */
    public void notifyPointValueUpdate() {
        switch (viewType) {
            case VIEW_TYPE_POINT:
                updatePointValue();
                break;
            case VIEW_TYPE_RECORD:
                //donothing
                break;
            default:
                break;
        }
    }

    private void updatePointValue() {
        // 登陆用户显示账号总积分，未登陆显示设备总积分

        boolean isLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(getContext());
        LogUtils.d(TAG, "updatePointValue, isLogin: ", isLogin);

        if (isLogin) { // 登陆用户总积分
            // Both branches use the same callback shape, and only the score is used, posted to the
            // main thread.
            PointSystemProvider.getInstance().executeTotalAccountPointsTask(new IPointTaskCallback() {
                @Override
                public void onSuccess(int eventType, boolean isExecuteSuccess, boolean isNeedShowDialog, final int score, int unusedScore) {
                    if (mHandler != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                setPointTitle(score);
                            }
                        });
                    }
                }

                @Override
                public void onFailed() {
                    // A failed task only logs, so the count block keeps what it showed before,
                    // which is the placeholder after the first bind.
                    LogUtils.e(TAG, "executeTotalAccountPointsTask failed");
                }
            });
        } else { // 未登陆设备总积分
            PointSystemProvider.getInstance().executeTotalDevicePointsTask(new IPointTaskCallback() {
                @Override
                public void onSuccess(int eventType, boolean isExecuteSuccess, boolean isNeedShowDialog, final int score, int unusedScore) {
                    if (mHandler != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                setPointTitle(score);
                            }
                        });
                    }
                }

                @Override
                public void onFailed() {
                    // Same as the account branch: the earlier text stays.
                    LogUtils.e(TAG, "executeTotalDevicePointsTask failed");
                }
            });
        }
    }

    /**
     * Must be called before a click for the card name to appear in the pingback block field.
     */
    public void setCardInfoModel(CardInfoModel cardInfoModel) {
        this.cardInfoModel = cardInfoModel;
    }
    /**
     * Here the r value differs from rseat, unlike in the record pingback. The block is empty when
     * no card model is set.
     */
    private void sendPointClickPingBack() {
        LogUtils.d(TAG, "sendPointClickPingBack");

        String rpage = "tab_我的";
        String block = "";
        if (cardInfoModel != null) {
            block = "card_" + cardInfoModel.getName();
        }
        String rseat = "积分";
        String r = "H5_积分";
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
     * Sends the same fixed page as the point pingback, with the record values for seat and r.
     */
    private void sendRecordClickPingBack() {
        LogUtils.d(TAG, "sendRecordClickPingBack");

        String rpage = "tab_我的";
        String block = "";
        if (cardInfoModel != null) {
            block = "card_" + cardInfoModel.getName();
        }
        String rseat = "记录";
        String r = "记录";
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
     * True when the char encodes to one byte in the platform default charset, as an ASCII letter
     * does. subText counts such a char as half width.
     */
    private boolean isHalf(char b) {
        byte[] ar = String.valueOf(b).getBytes();
        return ar.length == 1;
    }

    /**
     * Counts half-width chars as 0.5 and others as 1, and cuts where the total reaches
     * limitlength, leaving out the char that reaches it. Examples with a limit of 2: "abc" totals
     * 1.5 and comes back whole, "abcd" reaches 2 at index 3 and gives "abc", and "ab中" reaches 2
     * at the third char and gives "ab".
     */
    private String subText(String string, int limitlength) {
        float fakeNum = 0;
        int realNum = 0;
        for (; realNum < string.length(); realNum++) {
            if (isHalf(string.charAt(realNum))) {
                fakeNum += 0.5;
            } else {
                fakeNum += 1;
            }

            if (fakeNum >= limitlength) {
                break;
            }

        }

        // An empty string skips the loop, so with a positive limit it is returned as is.
        if (fakeNum < limitlength) {
            return string;
        } else {
            return string.substring(0, realNum);
        }
    }
}
