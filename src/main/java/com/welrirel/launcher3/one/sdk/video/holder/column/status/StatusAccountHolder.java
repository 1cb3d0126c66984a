/*
 * Status bar account chip that switches between a login button and an account card showing the
 * account name and VIP state. updateAccountStatus drives it: it resets every view through
 * initView, then either shows the login button or fills the id and status texts. In the second
 * case it animates the chip width to fit the longer of the two texts. Pressing the chip, handled
 * by the base key listener, starts the manual login screen. The chip is focusable only in the
 * login state.
 */
package com.welrirel.launcher3.one.sdk.video.holder.column.status;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.tools.ResizeAnimation;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.util.Utils;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.parse.login.LoginStatusResponse;

/**
 * 状态栏
 * 帳號小圖標按鈕
 *
 */
public class StatusAccountHolder extends StatusItemHolder {

    private TextView    textAccountId;
    private TextView    textAccountStatus;
    private RelativeLayout frameAccountIcon;
    private RelativeLayout loginBtn;
    /**
     * Reused by getTextWidth; holds the Paint of whichever text view was measured last.
     */
    private Paint   mPaint;
    /**
     * Latest width animation on the chip, replaced on each status change.
     */
    private ResizeAnimation             resizeAnimation                 = null;
    private LoginStatusResponse         loginStatusResponse;

    public StatusAccountHolder(View itemView, FxcFragmentActivity pActivity, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter) {
        super(itemView, pActivity, mOwnerRecycler, mFxcBaseAdapter);
        textAccountId = (TextView) itemView.findViewById(R.id.fxc_player_vip_account_id);
        // Measuring early gives the text views a natural size before any status is set.
        textAccountId.measure(0, 0);
        textAccountStatus = (TextView) itemView.findViewById(R.id.fxc_player_vip_account_status);
        textAccountStatus.measure(0, 0);

        frameAccountIcon = itemView.findViewById(R.id.fxc_player_account_frame);
        loginBtn = itemView.findViewById(R.id.fxc_player_login_btn);
        initView();
    }


    @Override
    protected void intentAction() {
        mIntent = new Intent("com.zentaria.intent.action.FXC_ACCOUNTMANUALLOGIN");
        // The login screen is started in a new task, and activities above it are cleared if it is
        // already running.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mediaBaseActivity.startActivity(mIntent);
    }

    /**
     * Base state with every account view hidden and the chip not focusable. Each status update
     * starts from here, so no view from an earlier state stays visible.
     */
    private void initView() {
        textAccountId.setVisibility(View.GONE);
        textAccountStatus.setVisibility(View.GONE);
        frameAccountIcon.setVisibility(View.GONE);
        loginBtn.setVisibility(View.GONE);
        chipMainLayout.setFocusable(false);
    }

    private void showAccountStatus(int loginStatus) {
        textAccountId.setVisibility(View.VISIBLE);
        textAccountStatus.setVisibility(View.VISIBLE);
        frameAccountIcon.setVisibility(View.VISIBLE);
        loginBtn.setVisibility(View.GONE);
        chipMainLayout.setFocusable(false);
    }

    private void showLoginStatus() {
        textAccountId.setVisibility(View.GONE);
        textAccountStatus.setVisibility(View.GONE);
        frameAccountIcon.setVisibility(View.GONE);
        loginBtn.setVisibility(View.VISIBLE);
        chipMainLayout.setFocusable(true);
        // The chip width animates over 300 ms to the login button width dimension.
        resizeAnimation = new ResizeAnimation(chipMainLayout, itemView.getContext().getResources().getDimensionPixelSize(R.dimen.mi_player_status_login_button_witdh));
        resizeAnimation.setDuration(300);
        chipMainLayout.startAnimation(resizeAnimation);

    }

    @Override
    public void updateAccountStatus(int loginStatus, LoginStatusResponse pLoginStatusResponse) {
        loginStatusResponse = pLoginStatusResponse;
        logingStatus = loginStatus;
        // The background is cleared so the VIP icon from an earlier update does not stay for other
        // states.
        frameAccountIcon.setBackground(null);
        initView();
        // Status 0 shows the login button. Any other value shows the account card, with 2 handled
        // as VIP and 1 as non-VIP.
        if (loginStatus == 0) {
            showLoginStatus();
        } else {
            // Default non-VIP text and color, which stay in place when status 2 arrives without a
            // response.
            updateNoVip(loginStatus);
            if (loginStatus == 2) {
                showAccountStatus(loginStatus);
                frameAccountIcon.setBackground(itemView.getResources().getDrawable(R.drawable.media_icon_account_photo_vip));
                if (loginStatusResponse != null) {
                    textAccountStatus.setTextColor(Color.parseColor("#ffcc1a"));
                    long currentTime = System.currentTimeMillis();
                    // diff is the time to expiry in whole seconds. A negative value means expired,
                    // under 7 days (604800 s) shows the days left, and anything longer shows the
                    // expiry date. Example: an expiry 3 days 5 hours ahead gives 277200 s, so "%s"
                    // is replaced by 277200 / 86400 = 3.
                    long diff = (loginStatusResponse.getVipExpired() - currentTime) / 1000;
                    if (diff < 0) {   //過期
                        textAccountStatus.setTextColor(Color.parseColor("#80eeeeee"));
                        textAccountStatus.setText(itemView.getContext().getResources().getString(R.string.player_status_account_end_vip));
                    } else if (diff < 7 * 24 * 3600) {   //7天內，提示剩幾天vip
                        textAccountStatus.setTextColor(Color.parseColor("#ebb973"));
                        textAccountStatus.setText(itemView.getContext().getResources().getString(R.string.player_status_account_end_of_vip).replace("%s", String.valueOf(diff / (24 * 3600))));
                    } else {
                        textAccountStatus.setTextColor(Color.parseColor("#ebb973"));
                        textAccountStatus.setText(itemView.getContext().getResources().getString(R.string.player_status_account_vip_validity_period) + Utils.regulateExprieTimeSlash(loginStatusResponse.getVipExpired()));
                    }
                }

                // An empty account string falls back to the display name; without a response the
                // id text is left unchanged.
                if (loginStatusResponse != null && loginStatusResponse.getAccount().length() == 0) {
                    textAccountId.setText(loginStatusResponse.getDisplayName());
                } else if (loginStatusResponse != null) {
                    textAccountId.setText(loginStatusResponse.getAccount());
                }
            } else if (loginStatus == 1) {
                // Status 1 reads the response directly, so it expects a non-null response.
                if (loginStatusResponse.getAccount().length() == 0) {
                    textAccountId.setText(loginStatusResponse.getDisplayName());
                } else {
                    textAccountId.setText(loginStatusResponse.getAccount());
                }
                textAccountStatus.setTextColor(Color.parseColor("#80eeeeee"));
                textAccountStatus.setText(itemView.getContext().getResources().getString(R.string.player_status_account_no_vip));
            }


            // The chip width follows the longer text. For example, an id of 220 px and a status of
            // 150 px give 220, and 220 + 96 goes through calculationSize as the animation target.
            int idLength = getTextWidth(textAccountId);
            int statusLength = getTextWidth(textAccountStatus);
            int tv_width = idLength >= statusLength ? idLength : statusLength;

            //the width of resources/box have margin
            resizeAnimation = new ResizeAnimation(chipMainLayout, ScreenParameter.calculationSize(tv_width + 96));
            resizeAnimation.setDuration(300);
            chipMainLayout.startAnimation(resizeAnimation);
            // Account views are shown after the animation starts; for status 1 this is the first
            // point where they become visible.
            showAccountStatus(loginStatus);
        }
    }

    private int getTextWidth(TextView tv) {
        mPaint = tv.getPaint();
        // The width is measured with the view's own Paint from its current text and truncated to
        // int; the text must be a String for the cast to succeed.
        float tw = mPaint.measureText((String) tv.getText());
        return (int) tw;
    }


    private void updateNoVip(int loginStatus) {//NO VIP
        textAccountStatus.setText(itemView.getContext().getResources().getString(R.string.player_status_account_no_vip));
        textAccountStatus.setTextColor(Color.parseColor("#2c2c2c"));
    }

}
