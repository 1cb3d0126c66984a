/*
 * Shows an account card whose images, button and text lines depend on the user's login state.
 * updateAccountStatus first posts the "none" state so the card shows a logged-out look at once. It
 * then asks Account for the status asynchronously, parses the returned JSON with Gson into
 * loginStatus, and posts a status code to the handler. The handler picks the login image set
 * matching that code, loads the images, and stores the button's focus and normal image URIs. It
 * then fills the greeting and info text. setSelected reads those stored URIs to swap the button
 * image as focus changes, so the handler must have run once before any swap takes effect.
 */
package com.welrirel.launcher3.one.page.element;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.util.Utils;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrirel.fxc.api.login.api.Account;
import com.welrirel.fxc.api.login.api.callback.IGetAccountStatusCallBack;
import com.welrirel.fxc.imgloader.ImgLoaderDefine;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.parse.item.CellPic;
import com.welrirel.launcher3.one.parse.login.LoginStatusResponse;

public class VipAccountItemHolder extends CustomItemHolder {


    /**
     * These values travel as Message.what. The error value reuses the image set of login type 0.
     */
    private static final int LOGIN_STATUS_NONE = 0;
    private static final int LOGIN_STATUS_IN = 1;
    private static final int LOGIN_STATUS_VIP = 2;
    private static final int LOGIN_STATUS_ERROR = -1;

    protected ImageView imgAccountBackground;
    protected ImageView imgAccountIcon;
    protected ImageView imgAcctounBtn;

    protected TextView textAccountHints;
    protected TextView textAccountInfo;
    protected TextView textAccountBtn;

    private LoginStatusResponse loginStatus;
    private String btnFocusUri;
    private String btnNormalUri;

    /**
     * A Handler built with no looper argument runs on the thread that created the holder, so all
     * view updates below happen there whatever thread delivers the callback.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // An error (-1) is mapped to type 0, the same image set the "none" state uses.
            int chkIndex = msg.what;
            if (msg.what == -1) {
                chkIndex = 0;
            }
            CellPic cellPic = itemData.getLastItemImg().getCellPic();
            // Every entry is scanned, so if several share the login type, the last one wins. If
            // none match, the previous images and URIs stay in place.
            for (int index = 0; index < cellPic.getMyDataAccount().getLoginImg().size(); index++) {
                if (chkIndex == cellPic.getMyDataAccount().getLoginImg().get(index).getLoginType()) {
                    ImageLoader.getInstance().displayImage(cellPic.getMyDataAccount().getLoginImg().get(index).getBgImg(),
                            imgAccountBackground, ImgLoaderDefine.noloadingIconOptions);
                    ImageLoader.getInstance().displayImage(cellPic.getMyDataAccount().getLoginImg().get(index).getIconImg(),
                            imgAccountIcon, ImgLoaderDefine.noloadingIconOptions);
                    ImageLoader.getInstance().displayImage(cellPic.getMyDataAccount().getLoginImg().get(index).getButtonNormalImg(),
                            imgAcctounBtn, ImgLoaderDefine.noloadingIconOptions);
                    textAccountBtn.setText(cellPic.getMyDataAccount().getLoginImg().get(index).getButtonText());
                    btnNormalUri = cellPic.getMyDataAccount().getLoginImg().get(index).getButtonNormalImg();
                    btnFocusUri = cellPic.getMyDataAccount().getLoginImg().get(index).getButtonFocusImg();

                }
            }
            // The button image is re-chosen from the current focus state because the URIs may have
            // just changed.
            if (itemView.isFocused()) {
                if (!TextUtils.isEmpty(btnFocusUri)) {
                    ImageLoader.getInstance().displayImage(btnFocusUri,
                            imgAcctounBtn, ImgLoaderDefine.noloadingIconOptions);
                }
            } else {
                if (!TextUtils.isEmpty(btnNormalUri)) {
                    ImageLoader.getInstance().displayImage(btnNormalUri,
                            imgAcctounBtn, ImgLoaderDefine.noloadingIconOptions);
                }
            }
            // The logged-out info text is the default, which the status cases below overwrite.
            textAccountInfo.setText(cellPic.getMyDataAccount().getLoginNoneText());
            // The error state gets only the plain greeting. Other states add the display name when
            // one exists.
            if (msg.what != -1) {
                if (loginStatus != null) {
                    if (TextUtils.isEmpty(loginStatus.getDisplayName())) {
                        textAccountHints.setText(itemView.getContext().getResources()
                                .getString(R.string.hello));
                    } else {
                        textAccountHints.setText(itemView.getContext().getResources()
                                .getString(R.string.hello) + "," + loginStatus.getDisplayName());
                    }
                    switch (msg.what) {
                        case LOGIN_STATUS_VIP:
                            long timestamp = System.currentTimeMillis();
                            // diff is the number of seconds left until VIP expiry. For example,
                            // with chkDays 7 the threshold is 604800 seconds. An expiry 3 days and
                            // 5 hours away gives diff 277200, which is under the threshold, so
                            // "%s" becomes 277200/86400 = 3 (truncated).
                            long diff = (loginStatus.getVipExpired() - timestamp) / 1000;
                            int chkDays = cellPic.getMyDataAccount().getLoginEndOfVIPDays();
                            if (diff < (chkDays * 24 * 60 * 60)) {
                                textAccountInfo.setText(cellPic.getMyDataAccount().getLoginEndOfVIP().replace("%s", String.valueOf(diff / (60 * 60 * 24))));
                            } else {
                                // Outside the warning window, the gold VIP flag takes priority
                                // over auto-renewal. Otherwise the VIP text is followed by the
                                // formatted expiry time.
                                if (loginStatus.getIqyGoldVip() == 1) {
                                    textAccountInfo.setText(cellPic.getMyDataAccount().getLoginGift());
                                } else if (loginStatus.getRenewals() == 1) {
                                    textAccountInfo.setText(cellPic.getMyDataAccount().getLoginAutoRenew());
                                } else {
                                    textAccountInfo.setText(cellPic.getMyDataAccount().getLoginVIPText()
                                            + Utils.regulateExprieTimeChinese(loginStatus.getVipExpired()));
                                }
                            }
                            break;

                        case LOGIN_STATUS_IN:
                            // A logged-in user without VIP whose free VIP rights flag is 1 gets
                            // the receive-rights text instead of the plain login text.
                            if (loginStatus != null && loginStatus.getFreeVipRights() == 1) {
                                textAccountInfo.setText(cellPic.getMyDataAccount().getLoginReceiveRights());
                            } else {
                                textAccountInfo.setText(cellPic.getMyDataAccount().getLoginText());
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else {
                textAccountHints.setText(itemView.getContext().getResources().getString(R.string.hello));
            }

        }

        ;
    };

    public VipAccountItemHolder(View itemView, FxcFragmentActivity pLauncher, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, Section section, TopCategoryItem pTopCategoryItem) {
        super(itemView, pLauncher, mOwnerRecycler, mFxcBaseAdapter, section, pTopCategoryItem);
        // Child views are looked up once here and reused on every status update.
        imgAccountBackground = (ImageView) itemView.findViewById(R.id.fxc_id_account_bg);
        imgAccountIcon = (ImageView) itemView.findViewById(R.id.fxc_id_account_icon);
        imgAcctounBtn = (ImageView) itemView.findViewById(R.id.fxc_id_account_btn_img);
        textAccountInfo = (TextView) itemView.findViewById(R.id.fxc_id_account_info);
        textAccountHints = (TextView) itemView.findViewById(R.id.fxc_id_account_hints);
        textAccountBtn = (TextView) itemView.findViewById(R.id.fxc_id_account_btn_text);
    }

    @Override
    public void initHolder() {
        if (itemData != null && itemData.getLastItemImg() != null) {
            // The image's section and item position are set before any static animation is
            // prepared.
            itemData.getLastItemImg().setPosition(sectionPosition, customItemPosition);
            if (itemData.getLastItemImg().isAnim()) {
                LogUtil.v("staticAnim,itemData.getLastItemImg().isAnim()=" + itemData.getLastItemImg().isAnim());
                staticAnimImg(itemView.getContext(), itemView, this);
            }
        }
        updateAccountStatus();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // An empty URI leaves the button image as it is, which happens before the handler has
        // stored any URIs.
        if (selected) {
            if (!TextUtils.isEmpty(btnFocusUri)) {
                ImageLoader.getInstance().displayImage(btnFocusUri,
                        imgAcctounBtn, ImgLoaderDefine.noloadingIconOptions);
            }
        } else {
            if (!TextUtils.isEmpty(btnNormalUri)) {
                ImageLoader.getInstance().displayImage(btnNormalUri,
                        imgAcctounBtn, ImgLoaderDefine.noloadingIconOptions);
            }
        }

    }

    public void updateAccountStatus() {
        // Without item data or a last image, there is no account config to read, so nothing is
        // requested.
        if (itemData == null || itemData.getLastItemImg() == null) {
            return;
        }
        CellPic cellPic = itemData.getLastItemImg().getCellPic();
        if (cellPic != null && cellPic.getMyDataAccount() != null) {
            // This is posted before the request so the card shows the logged-out state while the
            // status is pending.
            handler.sendEmptyMessage(LOGIN_STATUS_NONE);
            Account.getInstance().asyncGetAccountStatus(itemView.getContext(), new IGetAccountStatusCallBack() {

                @Override
                public void onAccountStatusPrepared(String AccountStatusJson) {
                    Message msg = new Message();
                    try {
                        loginStatus = new Gson().fromJson(AccountStatusJson, LoginStatusResponse.class);
                        // VIP needs code 1, login status 1 and a positive expiry. Code 1 with
                        // login status 1 and no expiry means logged in. Every other response maps
                        // to "none", and malformed JSON maps to the error state.
                        if (loginStatus.getCode() == 1) {
                            if (loginStatus.getLoginStatus() == 1) {
                                if (loginStatus.getVipExpired() > 0) {
                                    msg.what = LOGIN_STATUS_VIP;
                                } else {
                                    msg.what = LOGIN_STATUS_IN;
                                }
                            } else {
                                msg.what = LOGIN_STATUS_NONE;
                            }
                        } else {
                            msg.what = LOGIN_STATUS_NONE;
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        msg.what = LOGIN_STATUS_ERROR;
                    }
                    handler.sendMessage(msg);

                }
            });

        }

    }

    @Override
    public void updateHolder() {
        // Each rebind queries the account status again instead of reusing the last result.
        updateAccountStatus();
    }
}
