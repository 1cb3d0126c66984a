/*
 * Supplies a download listener bound to a context, with a Wrapper base that returns itself as the
 * interface and casts untyped objects back to this type.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.childmode;

import android.content.Context;
import android.support.annotation.NonNull;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.lazyplugin.DownloadListener;

public abstract interface IChildPatchDownloadUIManager
  extends IInterfaceWrapper
{
  /**
   * The context is marked NonNull, so callers must pass one.
   */
  public abstract DownloadListener getListener(@NonNull Context context);
  
  public static abstract class Wrapper
    implements IChildPatchDownloadUIManager
  {
    public static IChildPatchDownloadUIManager asInterface(Object wrapper)
    {
      return wrapper != null && wrapper instanceof IChildPatchDownloadUIManager ? (IChildPatchDownloadUIManager)wrapper : null;
    }
    
    public Object getInterface()
    {
      return this;
    }
  }
}
