/*
 * Finds the directories the app's class loader searches for native libraries. It reads
 * BaseDexClassLoader's private pathList and nativeLibraryDirectories fields through reflection.
 * getNativeLibraryDir joins these into one string with each entry followed by ";".
 * getNativeLibraryDirectories wraps that call so any reflection or cast failure yields an empty
 * string. getAppPlayerNativeLibraryDirectories picks the "app.player" entry from the result.
 */
package com.norlelor.video.lib.share.plugincentor;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.norlelor.video.app.stub.InterfaceExternal.IPluginProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.module.v2.ModuleManager;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

public class PluginProviderHelper
{
  private static final String TAG = "PluginProviderHelper";

  /**
   * getDeclaredField finds only fields declared on clazz itself, not inherited ones; target is the
   * instance to read from.
   */
  private Object getField(Class<?> clazz, Object target, String name)
    throws Exception
  {
    Field field = clazz.getDeclaredField(name);
    field.setAccessible(true);
    return field.get(target);
  }

  private String getNativeLibraryDir()
    throws Exception
  {
    Object pathList = getPathList(getPathClassLoader());
    String path = "";
    // API 23+ keeps the native library directories in a List, older versions in an array
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
    {
      List<File> directories = (List<File>)getField(pathList.getClass(), pathList, "nativeLibraryDirectories");
      Log.d(TAG, "get native library dir from list");
      if (directories == null)
        return path;
      // Example: directories /data/a and /data/b give "/data/a;/data/b;", with a separator after
      // the last entry too.
      for (File file : directories)
        path = path + file.getAbsolutePath() + ";";
    }
    else
    {
      Log.d(TAG, "get native library dir from array");
      File[] directories = (File[])getField(pathList.getClass(), pathList, "nativeLibraryDirectories");
      if (directories == null)
        return path;
      for (File file : directories)
        path = path + file.getAbsolutePath() + ";";
    }
    Log.d(TAG, "get native library dir, path = " + path);
    return path;
  }

  private Object getPathList(Object baseDexClassLoader)
    throws Exception
  {
    // pathList is declared on BaseDexClassLoader, so the lookup names that class; getDeclaredField
    // on the loader's runtime subclass would not find it.
    return getField(Class.forName("dalvik.system.BaseDexClassLoader"), baseDexClassLoader, "pathList");
  }

  private PathClassLoader getPathClassLoader()
  {
    // Throws ClassCastException if a different loader type loaded this class;
    // getNativeLibraryDirectories catches it and returns an empty string.
    return (PathClassLoader)getClass().getClassLoader();
  }

  public String getAppPlayerNativeLibraryDirectories()
  {
    String nativeLibraryDirectories = getNativeLibraryDirectories();
    LogUtils.d(TAG, "getAppPlayerNativeLibraryDirectories(), nativeLibraryDirectories = " + nativeLibraryDirectories);
    String[] directories = null;
    if (!TextUtils.isEmpty(nativeLibraryDirectories))
      directories = nativeLibraryDirectories.split(";");
    if (directories != null)
    {
      for (String directory : directories)
      {
        // The first directory containing "app.player" wins; with none, the whole joined string is
        // returned after the application's own native library directory is logged.
        if (directory.contains("app.player"))
          return directory;
      }
    }
    StringBuilder builder = new StringBuilder();
    builder.append("application native library dir = ");
    builder.append(AppRuntimeEnv.get().getApplicationContext().getApplicationInfo().nativeLibraryDir);
    Log.d(TAG, builder.toString());
    return nativeLibraryDirectories;
  }

  public String getAppVersion()
  {
    IPluginProvider pluginProvider = ModuleManager.getModule("PluginProvider", IPluginProvider.class);
    if (pluginProvider != null)
      return pluginProvider.getAppVersion();
    return "";
  }

  public String getNativeLibraryDirectories()
  {
    String nativeLibraryDirectories = "";
    try
    {
      nativeLibraryDirectories = getNativeLibraryDir();
    }
    catch (Exception e)
    {
      Log.e(TAG, "get native library directories exception = ", e);
    }
    return nativeLibraryDirectories;
  }
}
