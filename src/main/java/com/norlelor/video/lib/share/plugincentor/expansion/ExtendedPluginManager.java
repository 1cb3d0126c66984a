/*
 * Loads extended plugins by package name through the "plugincenter" module and reports the outcome
 * to a LoadCallback. loadPlugin passes the request to ThreadUtils.execute and routes the matching
 * result to dealLoadResult. On success, onLoaded checks the shared static set sInitedPlugins so
 * that onInit runs only for a package's first successful load, then calls onLoaded on every
 * success.
 */
package com.norlelor.video.lib.share.plugincentor.expansion;

import android.support.annotation.NonNull;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.module.api.IPluginCenterApi;
import com.norlelor.video.module.api.IPluginLoadCallback;
import com.norlelor.video.module.v2.ModuleManager;

import java.util.HashSet;
import java.util.Set;

public class ExtendedPluginManager
{
  private static final String TAG = "ExtendedPluginManager";
  /**
   * Holds package names already initialized; entries are added only inside the synchronized block
   * and never removed.
   */
  private static final Set<String> sInitedPlugins = new HashSet<String>();

  public static boolean isExtendedPluginLoaded(@NonNull String packageName)
  {
    IPluginCenterApi centerApi = ModuleManager.getModule("plugincenter", IPluginCenterApi.class);
    return centerApi.isPluginLoaded(AppRuntimeEnv.get().getApplicationContext(), packageName);
  }

  private static void onLoaded(String packageName, LoadCallback callback)
  {
    if (!sInitedPlugins.contains(packageName))
    {
      // The outer test skips locking once a package is recorded; the inner test stops two
      // concurrent first loads from both running onInit.
      synchronized (ExtendedPluginManager.class)
      {
        if (!sInitedPlugins.contains(packageName))
        {
          // The package is marked even when callback is null, so a later caller's onInit never
          // fires for it.
          sInitedPlugins.add(packageName);
          if (callback != null)
            callback.onInit();
        }
      }
    }
    if (callback != null)
      callback.onLoaded();
  }

  public static void loadPlugin(@NonNull final String packageName, final LoadCallback callback)
  {
    ThreadUtils.execute(new Runnable()
    {
      public void run()
      {
        ModuleManager.getModule("plugincenter", IPluginCenterApi.class).loadPluginByPackageName(AppRuntimeEnv.get().getApplicationContext(), packageName, new IPluginLoadCallback()
        {
          public void onResult(String pkg, boolean success)
          {
            // Results reported for any other package name are ignored.
            if (packageName.equals(pkg))
              ExtendedPluginManager.dealLoadResult(packageName, success, callback);
          }
        });
      }
    });
  }

  private static void dealLoadResult(String packageName, boolean success, LoadCallback callback)
  {
    if (success)
    {
      onLoaded(packageName, callback);
      return;
    }
    // On failure, onError is the only callback invoked, and onInit and onLoaded are skipped.
    LogUtils.e(TAG, packageName + " load plugin error!");
    if (callback != null)
    {
      callback.onError();
      return;
    }
  }

  public static abstract interface LoadCallback
  {
    public abstract void onError();

    public abstract void onInit();

    public abstract void onLoaded();
  }
}
