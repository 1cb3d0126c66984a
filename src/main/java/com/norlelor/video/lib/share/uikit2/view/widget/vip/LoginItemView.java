/*
 * Shows an account card that switches between a signed-in look (avatar, name, membership status
 * and badge) and a signed-out look (login button with tip text), chosen by the login flag cached
 * in isLogin. The constructor inflates the layout and binds once. notifyLoginStatusChange rebinds
 * and replays the focus handling so the focus styling fits the new state. Focus zooms the whole
 * card when signed in, or zooms the login button and runs a flash sweep when signed out. Scale
 * targets are kept in view tags so a zoom already heading to the same scale is not restarted. The
 * lifecycle callbacks start and stop the firework and flash animations, and on operator builds the
 * firework view is never looked up, so every firework call does nothing.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.vip;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.widget.VerticalMarqueeView;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.HomePingbackType;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.view.IViewLifecycle;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.Arrays;

/**
 * Vip页面的登录
 */

public class LoginItemView extends FrameLayout implements View.OnFocusChangeListener, IViewLifecycle {

    private static final String TAG = "LoginItemView";
    ImageView ivAvatar;
    TextView  tvName;
    TextView  tvTip;
    TextView  tvVipStatus;
    TextView  btnLogin;
    ImageView ivVipStatus;
    View layoutName;
    FlashView mFlashView;
    VerticalMarqueeView marqueeView;
    ViewStub statusViewStub;
    ImageView focusShadow;
    FireWorkView fireWorkView;
    /**
     * Cached login flag, written by bindData and onBind. Focus handling, the left-key shake,
     * onShow and the firework end listener read it instead of asking the account manager again.
     */
    private volatile boolean isLogin = false;

    /**
     * Used only to build the block field of the two click pingbacks. When it is null, block stays
     * an empty string.
     */
    private CardInfoModel cardInfoModel;

    public void setCardInfoModel(CardInfoModel cardInfoModel) {
        this.cardInfoModel = cardInfoModel;
    }

    public LoginItemView(Context context) {
        this(context, null);
    }

    public LoginItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must run first, because bindData writes to the child views that init looks up.
        init();
        bindData();
    }

    private void init() {
        setFocusable(true);
        // Operator builds undo the focusability set just above, so the card cannot take focus
        // there.
        if(Project.getInstance().getBuild().isOperatorVersion()) {
            setFocusable(false);
        }
        setClipChildren(false);
        setClipToPadding(false);
        setOnFocusChangeListener(this);
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the inflated children.
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(),this,true);
        ivAvatar = view.findViewById(R.id.share_iv_new_vip_left_login_avatar);
        btnLogin = view.findViewById(R.id.share_btn_new_vip_left_login);
        tvTip = view.findViewById(R.id.share_tv_new_vip_left_login_tip);
        tvName = view.findViewById(R.id.share_tv_new_vip_left_login_name);
        layoutName = view.findViewById(R.id.share_ll_new_vip_left_login_name);
        ivVipStatus = view.findViewById(R.id.share_iv_new_vip_left_login_status);
        tvVipStatus = view.findViewById(R.id.share_tv_new_vip_left_login_status);
        mFlashView = view.findViewById(R.id.share_btn_new_vip_left_flash);
        focusShadow = view.findViewById(R.id.share_iv_new_vip_left_login_shadow);
        statusViewStub = view.findViewById(R.id.share_vip_status_layout_viewstub);
        // Only the non-operator layout is used here, and fireWorkView is looked up only in that
        // layout, so it stays null on operator builds and each firework helper checks for null.
        if(!Project.getInstance().getBuild().isOperatorVersion()) {
            fireWorkView = findViewById(R.id.share_view_new_vip_left_login_firework);
            fireWorkView.bindBounceTarget(btnLogin);
            fireWorkView.setOnFireWorkAnimListener(new FireWorkView.OnAnimStateListener() {
                @Override
                public void onStart() {
                    LogUtils.d(TAG, "onFireWorkAnim start");
                    // While the firework runs, onFocusChange only swaps the button background, so
                    // a focused card needs the focused background here as well.
                    if (hasFocus() && btnLogin != null) {
                        btnLogin.setBackgroundResource(R.drawable.share_btn_corner_focus_bg);
                    }
                }

                @Override
                public void onEnd() {
                    LogUtils.d(TAG, "onFireWorkAnim end");
                    // Applies the button zoom and flash that onFocusChange held back while the
                    // firework ran. It is skipped if the card lost focus or the user signed in
                    // during the animation.
                    if (hasFocus() && !isLogin) {
                        changeLoginButtonFocusState(true);
                        startFlashAnimation();
                    }
                }
            });
        }
    }

    private int getLayoutId() {
        int layoutId = R.layout.share_layout_new_vip_left_login;
        if (Project.getInstance().getBuild().isOperatorVersion()) {
            layoutId = R.layout.share_layout_new_vip_left_login_openapk;
        }

        return layoutId;
    }

    /**
     * bindData sets only the resting look. When the card holds focus, calling onFocusChange again
     * applies the focused colors, zoom or flash for the new login state.
     */
    public void notifyLoginStatusChange() {
        LogUtils.d(TAG, "notifyLoginStatusChange, hasFocus: ", hasFocus());
        bindData();
        if (hasFocus()) {
            onFocusChange(this, hasFocus());
        }
    }

    private void bindData() {
        // The flag is read fresh on every bind, and the branch below picks one of the two looks
        // from it.
        isLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(getContext());
        LogUtils.d(TAG, "bindData, isLogin = ", isLogin);
        if (isLogin) {
            // The firework belongs to the signed-out look, so it is stopped as soon as a signed-in
            // state is bound.
            stopFireWorkAnim();
            /** 已登录 */
            boolean isVip = GetInterfaceTools.getIGalaAccountManager().isVip();
            boolean isNormalVip = GetInterfaceTools.getIGalaAccountManager().isTennisVip();

            setBackgroundColor(ResourceUtil.getColor(R.color.white_optical_10));
            btnLogin.setVisibility(GONE);
            tvTip.setVisibility(GONE);
            layoutName.setVisibility(VISIBLE);
            tvName.setVisibility(VISIBLE);
            tvVipStatus.setVisibility(VISIBLE);

            // Badge order: isVip shows the crown; otherwise isTennisVip hides the badge; otherwise
            // an overdue membership shows the overdue icon; any other case hides it. For example,
            // isVip false, isTennisVip false and isVipOverDue true gives the overdue icon.
            if (isVip) {
                ivVipStatus.setVisibility(View.VISIBLE);
                ivVipStatus.setImageResource(R.drawable.share_ic_vip_crown);
            } else if(isNormalVip){
                ivVipStatus.setVisibility(GONE);
            } else {
                if (UserInfoHelper.isVipOverDue()) {
                    ivVipStatus.setVisibility(View.VISIBLE);
                    ivVipStatus.setImageResource(R.drawable.share_ic_vip_overdue_normal);
                } else if(UserInfoHelper.isTennisVipOverDue()){
                    ivVipStatus.setVisibility(GONE);
                }else {
                    ivVipStatus.setVisibility(View.GONE);
                }
            }
            tvVipStatus.setText(UserInfoHelper.getStatus());

            // Only a user with neither membership flag gets the plain head; either flag gives the
            // member head.
            ivAvatar.setImageResource(!(isVip || isNormalVip)
                ? R.drawable.share_vipinfo_ic_head_normal
                : R.drawable.share_vipinfo_ic_head_vip);
            tvName.setText(UserInfoHelper.getUserName());

            // The click listener is replaced on each bind so a click follows the current state.
            // When signed in, it routes to "/web/common" with page type 12 and a page URL, then
            // sends the matching pingback.
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.d(TAG, "goto wechat bind page");
                    String pageUrl = "http://cms.example/common/tv/account/wechat-attention.html?s1=setting";
                    ARouter.getInstance().build("/web/common")
                            .withInt("currentPageType", 12)
                            .withString("pageUrl", pageUrl)
                            .navigation(getContext());
                    sendUserInfoClickPingBack();
                }
            });
        } else {
            /** 未登录 */
            if (Project.getInstance().getBuild().isOperatorVersion()) {
                ivAvatar.setImageResource(R.drawable.share_vipinfo_ic_head_normal);
            } else {
                setBackgroundColor(Color.TRANSPARENT);
                btnLogin.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.VISIBLE);
                layoutName.setVisibility(View.GONE);
                tvVipStatus.setVisibility(View.GONE);
                // The marquee exists only after setOprVipStatus has inflated it, so it is hidden
                // only when present.
                if (marqueeView != null) {
                    marqueeView.setVisibility(GONE);
                }
                btnLogin.setText("立即登录");
                // The tip text comes from the dynamic data model at bind time.
                String tips = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getLoginIntroDesc();
                tvTip.setText(tips);
                ivAvatar.setImageResource(R.drawable.share_vipinfo_ic_head_normal);
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.d(TAG, "goto login page");
                        String pageType = "tab_mine";
                        // The gift flag is read when the click happens, not when the view is
                        // bound, so the latest dynamic data is passed to the login screen.
                        IDynamicResult model = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
                        boolean isLoginMineGift = model.getLoginGiftMine();
                        GetInterfaceTools.getLoginProvider().startLoginActivity(getContext(), pageType, 2, isLoginMineGift);
                        sendLoginClickPingBack();
                    }
                });
            }

        }
    }

    /**
     * Splits the status on a literal pipe; the character is escaped because split takes a regex.
     * One part shows plain text, two parts show a marquee that cycles through both, and any other
     * count changes nothing. Trailing empty parts are dropped, so "a|" yields one part and shows
     * "a".
     */
    private void setOprVipStatus() {
       String status = UserInfoHelper.getOprStatus();
       String[] split =status.split("\\|");
        if (1 == split.length) {
            tvVipStatus.setVisibility(View.VISIBLE);
            tvVipStatus.setText(split[0]);
            if (marqueeView != null) {
                marqueeView.setVisibility(GONE);
            }
        } else if (2 == split.length) {
            tvVipStatus.setVisibility(GONE);
            if (marqueeView == null) {
                // A ViewStub can be inflated only once, so the marquee it returns is kept and
                // reused on later calls.
                marqueeView = ( VerticalMarqueeView) statusViewStub.inflate();
            }
            marqueeView.setVisibility(VISIBLE);
            marqueeView.startWithList(Arrays.asList(split));
        }
    }

    /**
     * When signed in, focus zooms the whole card to 1.1 and switches colors, avatar and badge.
     * When signed out, it drives the login button instead, unless a firework is running.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogUtils.d(TAG, "onFocusChange, isLogin = ", isLogin, ", hasFocus = ", hasFocus);
        if (isLogin) {
            changeLoginButtonFocusState(false);
            float endScale = 1.1f;
            boolean isVip = GetInterfaceTools.getIGalaAccountManager().isVip();
            boolean isNormalVip = GetInterfaceTools.getIGalaAccountManager().isTennisVip();
            if (hasFocus) {
                focusShadow.setVisibility(View.VISIBLE);
                ivAvatar.setImageResource(!(isVip || isNormalVip)
                    ? R.drawable.share_vipinfo_ic_head_focused
                    : R.drawable.share_vipinfo_ic_head_vip_focused);
                tvVipStatus.setTextColor(ResourceUtil.getColor(R.color.color_f8f8f8));
                if (marqueeView != null) {
                    marqueeView.setTextColor(ResourceUtil.getColor(R.color.color_f8f8f8));
                }
                // The badge swaps to the focused icon for members and for overdue memberships. The
                // unfocused branch restores the crown or the overdue icon.
                if(isVip||UserInfoHelper.isVipOverDue()){
                    ivVipStatus.setImageResource(R.drawable.share_ic_vip_overdue_focus);
                }
                setBackgroundColor(ResourceUtil.getColor(R.color.color_37b133));
                // startScale is the end target stored by the previous call, or 1 if there is none.
                // If focus arrives twice, the first call stores 1.1 and starts the zoom. The
                // second call sees 1.1 == endScale while the zoom is running and returns, so the
                // colors are set again but the zoom is not restarted.
                float startScale = (float) (getTag(R.id.focus_end_scale) != null ?
                        getTag(R.id.focus_end_scale) : 1f);
                if ((endScale == getScaleX() && endScale != 1f && startScale != 1f) ||
                        (startScale == endScale && AnimationUtil.isZoomStarted(this))) {
                    return;
                }
                setTag(R.id.focus_start_scale, 1f);
                setTag(R.id.focus_end_scale, endScale);
            } else {
                focusShadow.setVisibility(View.INVISIBLE);
                ivAvatar.setImageResource(!(isVip || isNormalVip)
                    ? R.drawable.share_vipinfo_ic_head_normal
                    : R.drawable.share_vipinfo_ic_head_vip);
                tvVipStatus.setTextColor(ResourceUtil.getColor(R.color.color_b2b2b2));
                if (marqueeView != null) {
                    marqueeView.setTextColor(ResourceUtil.getColor(R.color.color_b2b2b2));
                }
                if(isVip){
                    ivVipStatus.setImageResource(R.drawable.share_ic_vip_crown);
                }else if(UserInfoHelper.isVipOverDue()){
                    ivVipStatus.setImageResource(R.drawable.share_ic_vip_overdue_normal);
                }
                setBackgroundColor(ResourceUtil.getColor(R.color.white_optical_10));
                // Reverses the stored targets, from 1.1 to 1, so the next focus gain sees
                // startScale 1 and zooms again.
                setTag(R.id.focus_start_scale, endScale);
                setTag(R.id.focus_end_scale, 1f);
            }
            // The zoom runs for 300 ms when growing on focus and 200 ms when shrinking.
            AnimationUtil.zoomAnimation(this, hasFocus, endScale, hasFocus ? 300 : 200, false, null);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
            focusShadow.setVisibility(View.INVISIBLE);
            // While the firework plays, only the button background follows focus. The firework's
            // onEnd listener applies the zoom and flash later.
            if (fireWorkView != null && fireWorkView.isAnimatorRunning()) {
                LogUtils.d(TAG, "fireWorkView is running");
                btnLogin.setBackgroundResource(hasFocus
                        ? R.drawable.share_btn_corner_focus_bg
                        : R.drawable.share_btn_corner_linear_bg);
            } else {
                changeLoginButtonFocusState(hasFocus);
                if (hasFocus) {
                    startFlashAnimation();
                } else {
                    stopFlashAnimation();
                }
            }
        }
    }

    /**
     * Uses the same tag-based guard as the card zoom, applied to the login button, so repeated
     * focus events do not restart a zoom that is already heading to 1.1.
     */
    private void changeLoginButtonFocusState(boolean hasFocus) {
        if (btnLogin != null) {
            float startScale = 1f;
            float endScale = 1.1f;
            if (hasFocus) {
                btnLogin.setBackgroundResource(R.drawable.share_btn_corner_focus_bg);
                startScale = (float) (btnLogin.getTag(R.id.focus_end_scale) != null ?
                        btnLogin.getTag(R.id.focus_end_scale) : 1f);
                if ((endScale == btnLogin.getScaleX() && endScale != 1f && startScale != 1f) ||
                        (startScale == endScale && AnimationUtil.isZoomStarted(btnLogin))) {
                    return;
                }
                btnLogin.setTag(R.id.focus_start_scale, 1f);
                btnLogin.setTag(R.id.focus_end_scale, endScale);
            } else {
                btnLogin.setBackgroundResource(R.drawable.share_btn_corner_linear_bg);
                btnLogin.setTag(R.id.focus_start_scale, endScale);
                btnLogin.setTag(R.id.focus_end_scale, 1f);
            }
            AnimationUtil.zoomAnimation(btnLogin, hasFocus, endScale, hasFocus ? 300 : 200, false, null);
        }
    }

    /**
     * Both click pingbacks use the same fields and differ only in rseat and r. setOthersNull is
     * called before post, once the four named items are added.
     */
    private void sendLoginClickPingBack() {
        LogUtils.d(TAG, "sendLoginClickPingBack");
        String rpage = "tab_我的";
        String block = "";
        if (cardInfoModel != null) {
            block = "card_" + cardInfoModel.getName();
        }
        String rseat = "登录";
        String r = "H5_登录";
        GetInterfaceTools.getIHomePingback()
                .createPingback(HomePingbackType.ClickPingback.ITEM_CLICK_PINGBACK)
                .addItem("rpage", rpage)
                .addItem("block", block)
                .addItem("rseat", rseat)
                .addItem("r", r)
                .setOthersNull()
                .post();
    }

    private void sendUserInfoClickPingBack() {
        LogUtils.d(TAG, "sendUserInfoClickPingBack");
        String rpage = "tab_我的";
        String block = "";
        if (cardInfoModel != null) {
            block = "card_" + cardInfoModel.getName();
        }
        String rseat = "微信绑定";
        String r = "微信绑定";
        GetInterfaceTools.getIHomePingback()
                .createPingback(HomePingbackType.ClickPingback.ITEM_CLICK_PINGBACK)
                .addItem("rpage", rpage)
                .addItem("block", block)
                .addItem("rseat", rseat)
                .addItem("r", r)
                .setOthersNull()
                .post();
    }

    private void startFlashAnimation() {
        // Looks the flash view up again if it is missing, then resets its translation so the sweep
        // starts from the origin.
        if (mFlashView == null) {
            mFlashView = findViewById(R.id.share_btn_new_vip_left_flash);
        }
        mFlashView.setTranslationX(0);
        mFlashView.setTranslationY(0);
        mFlashView.startAnimation();
    }

    private void stopFlashAnimation() {
        if (mFlashView != null) {
            // The stop is posted 60 ms later on the flash view's own queue rather than run at
            // once.
            mFlashView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFlashView.stopAnimation();
                }
            }, 60);
        }
    }

    private void unBindFlashAnimation() {
        if (mFlashView != null) {
            mFlashView.unBindAnimation();
        }
    }

    private void startFireWorkAnim() {
        // The firework plays only on an unfocused card; a focused signed-out card shows the button
        // flash instead.
        if (!hasFocus() && fireWorkView != null) {
            fireWorkView.startAnim();
        }
    }

    private void stopFireWorkAnim() {
        if (fireWorkView != null) {
            fireWorkView.stopAnim();
        }
    }

    private void unbindFireWorkAnim() {
        if (fireWorkView != null) {
            fireWorkView.unbindAnim();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The superclass handles the key first, but a left key is always consumed, even when super
        // returns false. Any flash is stopped, then the whole card shakes when signed in, or the
        // login button shakes when signed out.
        boolean consume = super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (mFlashView != null && mFlashView.isFlashing()) {
                mFlashView.stopAnimation();
            }
            View shakeTarget = isLogin ? this : btnLogin;
            AnimationUtil.shakeAnimation(getContext(), shakeTarget, View.FOCUS_LEFT);
            consume = true;
        }
        return consume;
    }

    @Override
    public void onBind(Object o) {
        // This refreshes the cached login flag and restores the avatar cleared in onUnbind, without
        // rebinding the other views. The flag decides later whether onShow starts the firework.
        isLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(getContext());
        // isAnyVip is false whenever the user is signed out, so a signed-out card always gets the
        // plain head.
        if (ivAvatar != null) {
            boolean isAnyVip = isLogin && (GetInterfaceTools.getIGalaAccountManager().isVip()
                    || GetInterfaceTools.getIGalaAccountManager().isTennisVip());
            if (isLogin && hasFocus()) {
                ivAvatar.setImageResource(!isAnyVip
                    ? R.drawable.share_vipinfo_ic_head_focused
                    : R.drawable.share_vipinfo_ic_head_vip_focused);
            } else {
                ivAvatar.setImageResource(!isAnyVip
                    ? R.drawable.share_vipinfo_ic_head_normal
                    : R.drawable.share_vipinfo_ic_head_vip);
            }
        }
        if (focusShadow != null) {
            // Restores the shadow image that onUnbind cleared.
            focusShadow.setImageResource(R.drawable.share_vipinfo_shadow_bg);
        }
        if (mFlashView != null) {
            mFlashView.onBind(o);
        }

    }

    /**
     * Clears the shadow and avatar images by setting resource 0, and releases the flash and
     * firework animations. onBind puts the images back.
     */
    @Override
    public void onUnbind(Object o) {
        if (focusShadow != null) {
            focusShadow.setImageResource(0);
        }
        unBindFlashAnimation();
        unbindFireWorkAnim();
        if (ivAvatar != null) {
            ivAvatar.setImageResource(0);
        }
        if (mFlashView != null) {
            mFlashView.onUnbind(o);
        }
    }

    @Override
    public void onShow(Object o) {
        // Relies on the flag refreshed in onBind, so the firework starts only for a signed-out
        // card that is shown without focus.
        if (!isLogin) {
            startFireWorkAnim();
        }
        if (mFlashView != null) {
            mFlashView.onShow(o);
        }
    }

    @Override
    public void onHide(Object o) {
        // Hiding stops both animations. The flash stops after the same 60 ms delay used on focus
        // loss.
        stopFlashAnimation();
        stopFireWorkAnim();
        if (mFlashView != null) {
            mFlashView.onHide(o);
        }
    }
}
