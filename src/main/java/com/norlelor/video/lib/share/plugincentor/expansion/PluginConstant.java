/*
 * Holds package-name constants for extended plugins, such as the biz plugin.
 */
package com.norlelor.video.lib.share.plugincentor.expansion;

public abstract interface PluginConstant
{
  public static abstract interface PluginPackageName
  {
    public static final String PKG_NAME_BIZ = "com.norlelor.video.app.biz";
  }
}
