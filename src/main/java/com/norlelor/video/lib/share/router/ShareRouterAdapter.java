/*
 * Static helpers that build an ARouter postcard for a route from Paths, attach string extras under
 * Keys names, optionally set intent flags, and then navigate from the given context.
 */
package com.norlelor.video.lib.share.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The ShareRouterAdapter which used to wrapper ARouter.
 * <p/>
 * Method naming naming rule:startXxxActivity.<br/>
 * eg:startLoginActivity or startMainActivity
 * <p/>
 */
public class ShareRouterAdapter {

    /**
     * start Image Activity
     */
    public static void startAdImageActivity(final Context context, final String adImageUrl) {
        ARouter.getInstance()
                .build(Paths.AD_IMAGE)
                .withString(Keys.AdImage.INTENT_PARAM_IMAGE_URL, adImageUrl)
                .navigation(context);
    }


    /**
     * fromApp serves as intent flags. Any value above -1, including 0, goes to withFlags, which
     * sets the postcard's flags to exactly that value; -1 or below leaves them unchanged.
     */
    public static void startActivateActivity(Context context, int fromApp, String ActivateActivity_code, String ActivateActivity_s2, String ActivateActivity_aid, String ActivateActivity_pid) {
        Postcard postCard = ARouter.getInstance().build(Paths.ACCOUNT_ACTIVATE);

        postCard.withString(Keys.AccountActivate.ACTIVATE_S2, ActivateActivity_s2);
        postCard.withString(Keys.AccountActivate.ACTIVATE_CODE, ActivateActivity_code);
        postCard.withString(Keys.AccountActivate.ACTIVATE_AID, ActivateActivity_aid);
        postCard.withString(Keys.AccountActivate.ACTIVATE_PID, ActivateActivity_pid);
        if (fromApp > -1) {
            postCard.withFlags(fromApp);
        }
        postCard.navigation(context);

    }

    /**
     * Writes its argument under AccountActivate.ACTIVATE_S2, the same "ActivateActivity_s2" extra
     * that startActivateActivity sets, because AccountVipRights inherits that key.
     */
    public static void startVipRightsActivity(Context context, int fromApp, String ActivateActivity_s2) {
        Postcard postCard = ARouter.getInstance().build(Paths.ACCOUNT_VIPRIGHTS);

        postCard.withString(Keys.AccountActivate.ACTIVATE_S2, ActivateActivity_s2);

        if (fromApp > -1) {
            postCard.withFlags(fromApp);
        }
        postCard.navigation(context);
    }
}
