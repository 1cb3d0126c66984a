/*
 * Extends TaitumLauncher so its service check, after the parent's own checks, also starts
 * FxcSharpService when SystemTools does not find it running.
 */
package com.welrirel.launcher3;

import android.content.Intent;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.tools.SystemTools;
import com.welrirel.launcher3.one.TaitumLauncher;

public class LauncherActivity extends TaitumLauncher {

    @Override
    protected void CheckService() {
        super.CheckService();

        LogUtil.v("CheckService FxcSharpService");
        // Matched by a fully qualified name string, which must follow any rename of the class.
        if (!SystemTools.chkServiceRunning(mContext,"com.welrirel.launcher3.FxcSharpService")) {
            LogUtil.v( "FxcSharpService startService");
            Intent it = new Intent(mContext, FxcSharpService.class);
            mContext.startService(it);
        }

    }

}
