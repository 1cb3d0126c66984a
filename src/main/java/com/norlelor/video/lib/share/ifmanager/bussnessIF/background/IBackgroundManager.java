/*
 * Declares control of an activity's background: set it from a drawable, a url or both, clear it,
 * check whether the default is shown, and report outcomes to registered listeners. The Wrapper
 * base returns itself as the interface and casts untyped objects back to this type.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.background;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public abstract interface IBackgroundManager
  extends IInterfaceWrapper
{
  public abstract void clearBackground(Activity activity);
  
  public abstract void clearDefaultDrawable();
  
  public abstract Drawable getDefaultBackground();
  
  public abstract Drawable getDefaultGradientDrawable();
  
  public abstract boolean isDefaultBackground(Activity activity);
  
  /**
   * Registration is paired with unResister below, which removes the same listener.
   */
  public abstract void resister(BackgroundListener listener);
  
  public abstract void setBackground(Activity activity);
  
  public abstract void setBackground(Activity activity, Drawable drawable);
  
  public abstract void setBackground(Activity activity, String url);
  
  public abstract void setBackground(Activity activity, String url, Drawable drawable);
  
  public abstract void setBackgroundDrawable(String url);
  
  public abstract void setCloudBackground(String url);
  
  public abstract void unResister(BackgroundListener listener);
  
  public static abstract class Wrapper
    implements IBackgroundManager
  {
    public static IBackgroundManager asInterface(Object wrapper)
    {
      return wrapper != null && wrapper instanceof IBackgroundManager ? (IBackgroundManager)wrapper : null;
    }
    
    public Object getInterface()
    {
      return this;
    }
  }
  
  /**
   * Success carries the activity and the drawable applied, while failure carries no cause.
   */
  public static abstract interface BackgroundListener
  {
    public abstract void onFailure();
    
    public abstract void onSuccess(Activity activity, Drawable drawable);
  }
}
