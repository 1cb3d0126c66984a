/*
 * Adds a text label to a view group that names the run mode and shows the build version string. It
 * does this only when AppRuntimeEnv reports isApkTest; otherwise nothing is added.
 */
package com.norlelor.video.lib.share.plugincentor;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.AppStartMode;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class PluginDisplayHelper
{
  public static void addVersionMessage(Activity activity)
  {
    // The decor view is the root of the activity window's view tree, so the label is attached at
    // the top level of the whole window.
    addVersionMessage(activity, (ViewGroup)activity.getWindow().getDecorView());
  }

  public static void addVersionMessage(Context context, ViewGroup viewGroup)
  {
    if (!AppRuntimeEnv.get().isApkTest())
      return;
    TextView textView = new TextView(context);
    String text;
    // Plugin mode and single-APK mode get different label prefixes from string resources and
    // different text colors.
    if (AppStartMode.IS_PLUGIN_MODE)
    {
      textView.setTextColor(-65536);
      StringBuilder builder = new StringBuilder();
      builder.append(ResourceUtil.getStr(R.string.share_display_plugin));
      builder.append(Project.getInstance().getBuild().getVersionString());
      text = builder.toString();
    }
    else
    {
      textView.setTextColor(-16711936);
      StringBuilder builder = new StringBuilder();
      builder.append(ResourceUtil.getStr(R.string.share_display_one));
      builder.append(Project.getInstance().getBuild().getVersionString());
      text = builder.toString();
    }
    // COMPLEX_UNIT_PX makes the dimension value be applied as raw pixels without further scaling.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.dimen_16dp));
    textView.setText(text);
    // Each call adds a new TextView, so calling twice shows two labels.
    viewGroup.addView(textView);
  }
}
