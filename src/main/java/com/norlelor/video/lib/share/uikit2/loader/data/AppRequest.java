/*
 * callApp accepts only the "app" source with a non-null card model. It collects the device's
 * launchable apps from the package manager, builds one card from them with
 * CardInfoBuildTool.buildAppCard, and passes that single card to the callback's onSuccess. Every
 * other request goes to onFailed, so the callback must not be null.
 */
package com.norlelor.video.lib.share.uikit2.loader.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.data.data.processor.CardInfoBuildTool;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;
import com.norlelor.video.lib.share.uikit2.loader.IUikitDataFetcherCallback;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fills an app card. The "app" card shows the apps installed on the device that have a launcher
 * entry (item type 2001), followed by the "all apps" entry (2002); the app-store cards
 * ("appStore", "recommendedApp") come from the app store service, which this build has none of,
 * so they fail.
 */
public class AppRequest {
    private static final String TAG = "AppRequest";

    public static void callApp(String apiName, CardInfoModel model, IUikitDataFetcherCallback callback) {
        // Calling equals on the literal keeps a null apiName from throwing, and null then fails
        // like any other name.
        if (!"app".equals(apiName) || model == null) {
            LogUtils.d(TAG, "callApp, no app source for ", apiName);
            callback.onFailed();
            return;
        }
        List<AppStore> apps = getLocalApps(AppRuntimeEnv.get().getApplicationContext());
        CardInfoModel card = CardInfoBuildTool.buildAppCard(model, apps);
        // The callback gets a one-element list, and the "1" is handed over unchanged as its second
        // argument.
        callback.onSuccess(Collections.singletonList(card), "1");
    }

    private static List<AppStore> getLocalApps(Context context) {
        List<AppStore> apps = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Each launcher activity gives one entry, so a package with two launcher activities
        // appears twice. Flag 0 adds no extra filtering to the match.
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String packageName = info.activityInfo.packageName;
            // The running app is left out of its own list.
            if (packageName.equals(context.getPackageName())) {
                continue;
            }
            AppStore app = new AppStore();
            app.app_type = UIKitConfig.ITEM_TYPE_LOCAL_APP;
            app.app_package_name = packageName;
            CharSequence label = info.loadLabel(pm);
            // The package name is used when no label loads.
            app.app_name = label != null ? label.toString() : packageName;
            apps.add(app);
        }
        // The all-apps entry is added after the loop, so it always comes last. A device with no
        // other launchable apps still yields this one entry, which has no package name.
        AppStore all = new AppStore();
        all.app_type = UIKitConfig.ITEM_TYPE_ALL_APPS;
        all.app_name = "全部应用";
        apps.add(all);
        return apps;
    }
}
