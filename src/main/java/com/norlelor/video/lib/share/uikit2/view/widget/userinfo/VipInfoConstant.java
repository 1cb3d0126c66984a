/*
 * Integer codes for the four VIP row panels, used as view tags, click types and layout selectors.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.userinfo;

public class VipInfoConstant {
    public static final int FIRST_USERINFO_TYPE = 0;
    public static final int SECOND_PURCHASE_TYPE = 1;
    public static final int THIRD_COUPON_TYPE = 2;
    public static final int FORTH_PLAYER_COUPON_TYPE = 3;

}
