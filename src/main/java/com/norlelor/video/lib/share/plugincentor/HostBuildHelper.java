/*
 * Reads host build facts from the "HostBuild" module: package names, UUID, pingback, UI style,
 * customer and several version strings. Each getter looks the module up through ModuleManager
 * afresh on every call and keeps no state. It returns the module's answer as is. When no module is
 * registered it returns an empty string instead.
 */
package com.norlelor.video.lib.share.plugincentor;

import com.norlelor.video.app.stub.InterfaceExternal.IHostBuild;
import com.norlelor.video.module.v2.ModuleManager;

public class HostBuildHelper
{
  public String getCustomerPackage()
  {
    IHostBuild hostBuild = ModuleManager.getModule("HostBuild", IHostBuild.class);
    if (hostBuild != null)
      return hostBuild.getCustomerPackage();
    // This empty fallback, repeated in every getter below, means a caller cannot tell an absent
    // module from a module that reports an empty value.
    return "";
  }

  public String getStorePkgName()
  {
    IHostBuild hostBuild = ModuleManager.getModule("HostBuild", IHostBuild.class);
    if (hostBuild != null)
      return hostBuild.getStorePkgName();
    return "";
  }

  public String getUUID()
  {
    IHostBuild hostBuild = ModuleManager.getModule("HostBuild", IHostBuild.class);
    if (hostBuild != null)
      return hostBuild.getUUID();
    return "";
  }

  public String getPackageName()
  {
    IHostBuild hostBuild = ModuleManager.getModule("HostBuild", IHostBuild.class);
    if (hostBuild != null)
      return hostBuild.getPackageName();
    return "";
  }

  public String getPingback()
  {
    IHostBuild hostBuild = ModuleManager.getModule("HostBuild", IHostBuild.class);
    if (hostBuild != null)
      return hostBuild.getPingback();
    return "";
  }

  public String getUIStyle()
  {
    IHostBuild hostBuild = ModuleManager.getModule("HostBuild", IHostBuild.class);
    if (hostBuild != null)
      return hostBuild.getUIStyle();
    return "";
  }

  public String getCustomer()
  {
    IHostBuild hostBuild = ModuleManager.getModule("HostBuild", IHostBuild.class);
    if (hostBuild != null)
      return hostBuild.getCustomer();
    return "";
  }

  public String getVersionName()
  {
    IHostBuild hostBuild = ModuleManager.getModule("HostBuild", IHostBuild.class);
    if (hostBuild != null)
      return hostBuild.getVersionName();
    return "";
  }

  /**
   * The version code comes back as a String; a caller that parses it as a number must handle the
   * empty fallback.
   */
  public String getVersionCode()
  {
    IHostBuild hostBuild = ModuleManager.getModule("HostBuild", IHostBuild.class);
    if (hostBuild != null)
      return hostBuild.getVersionCode();
    return "";
  }

  public String getApkVersion()
  {
    IHostBuild hostBuild = ModuleManager.getModule("HostBuild", IHostBuild.class);
    if (hostBuild != null)
      return hostBuild.getApkVersion();
    return "";
  }

  public String getHostVersion()
  {
    IHostBuild hostBuild = ModuleManager.getModule("HostBuild", IHostBuild.class);
    if (hostBuild != null)
      return hostBuild.getHostVersion();
    return "";
  }
}
