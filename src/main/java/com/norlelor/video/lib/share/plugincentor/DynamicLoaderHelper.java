/*
 * Answers whether the app runs as one APK or as a new APK by asking the "DynamicLoad" module,
 * which is looked up again on each call.
 */
package com.norlelor.video.lib.share.plugincentor;

import android.content.Context;

import com.norlelor.video.app.stub.InterfaceExternal.IDynamicLoad;
import com.norlelor.video.module.v2.ModuleManager;

public class DynamicLoaderHelper
{
  public boolean isOneApk(Context context)
  {
    IDynamicLoad dynamicLoad = ModuleManager.getModule("DynamicLoad", IDynamicLoad.class);
    if (dynamicLoad != null)
      return dynamicLoad.isOneApk(context);
    // With no DynamicLoad module registered, both checks fall back to true rather than false.
    return true;
  }

  public boolean isNewApk(Context context)
  {
    IDynamicLoad dynamicLoad = ModuleManager.getModule("DynamicLoad", IDynamicLoad.class);
    if (dynamicLoad != null)
      return dynamicLoad.isNewApk(context);
    return true;
  }
}
