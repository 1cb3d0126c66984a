/*
 * Routes to the home page. Each entry point adds the same action from IntentUtils,
 * FLAG_ACTIVITY_CLEAR_TOP and a DISABLE_START_PREVIEW boolean before navigating, plus
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. startOrBackHomeActivity also
 * forwards a caller intent's extras and checks the app's activity list to decide the intercept
 * flag. startHomeSingleTab adds a target tab id.
 */
package com.norlelor.video.lib.share.router.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.router.Keys;
import com.norlelor.video.lib.share.router.Paths;
import com.norlelor.video.lib.share.utils.IntentUtils;

import java.util.List;

public final class HomeActivityRouteHelper {
    /**
     * Home页面
     *
     * @param context
     */
    public static void startHomeActivity(Context context,boolean bDiscardPreview) {
        Postcard postCard = ARouter.getInstance().build(Paths.HOME_ACTIVITY);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, such as an Application or Service.
        if (!(context instanceof Activity)) {
            postCard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        postCard.withAction(IntentUtils.getActionName("com.norlelor.video.HomeActivity")).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withBoolean(Keys.DISABLE_START_PREVIEW, bDiscardPreview)
                .navigation(context);
    }


    public static void startOrBackHomeActivity(Context context, boolean bDiscardPreview, Intent i) {
        Postcard postCard = ARouter.getInstance().build(Paths.HOME_ACTIVITY);
        // Extras of i are attached first, so the DISABLE_START_PREVIEW value written later wins if
        // i carried the same key.
        if (i != null) {
            Bundle bd = i.getExtras();
            if (bd != null) {
                postCard.with(bd);
            }
        }

        if (!(context instanceof Activity)) {
            postCard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // For example, with list [A, HomeActivity, B] and context B, size is 3. The last entry is
        // the context, and the one before it is a HomeActivity that is not finishing, so the
        // intercept flag is set. The match uses identity with the context and the simple class
        // name, and lists shorter than two skip the check.
        List<Activity> activities = AppRuntimeEnv.get().getActivityList();
        int size = activities.size();
        if (size >= 2) {
            Activity ac = activities.get(size - 1);
            if (ac != null
                    && ac == context) {
                ac = activities.get(size - 2);
                if (ac != null && !ac.isFinishing()
                        && "HomeActivity".equals(ac.getClass().getSimpleName())) {
                    postCard.withBoolean(Keys.INTENT_EXTRA_ARGS_KEY_INTERCEPT_ONNEWINTENT, true);
                }
            }
        }

        postCard.withAction(IntentUtils.getActionName("com.norlelor.video.HomeActivity")).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withBoolean(Keys.DISABLE_START_PREVIEW, bDiscardPreview)
                .navigation(context);
    }


    /**
     * 单导航
     *
     * @param context
     * @param channelId /type 栏目id
     */
    public static void startHomeSingleTab(Context context, boolean bDiscardPreview, int channelId) {
        Postcard postCard = ARouter.getInstance().build(Paths.HOME_ACTIVITY);
        if (!(context instanceof Activity)) {
            postCard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        postCard.withAction(IntentUtils.getActionName("com.norlelor.video.HomeActivity")).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withBoolean(Keys.DISABLE_START_PREVIEW, bDiscardPreview)
                .withInt(Keys.OPENAPI_HOME_TARGET_PAGE, channelId)
                .navigation(context);
    }

}
