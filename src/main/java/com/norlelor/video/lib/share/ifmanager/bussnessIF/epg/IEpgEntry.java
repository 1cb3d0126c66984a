/*
 * Declares the calls other modules use to open guide screens: home, single tab, my-tab, channel,
 * search and search results, plus the normal, child and elder mode activities, each given a
 * Context. The nested Wrapper lets an implementation hand itself out through getInterface and be
 * recovered from a plain Object through asInterface.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg;

import android.content.Context;
import android.content.Intent;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public abstract interface IEpgEntry
  extends IInterfaceWrapper
{
  public static abstract class Wrapper
    implements IEpgEntry
  {
    /**
     * Casts only when the object implements IEpgEntry, and returns null for null or any other
     * type, so callers get null rather than a ClassCastException.
     */
    public static IEpgEntry asInterface(Object paramObject)
    {
      if ((paramObject != null) && ((paramObject instanceof IEpgEntry))) {
        return (IEpgEntry)paramObject;
      }
      return null;
    }
    
    /**
     * Returns the wrapper itself, so passing this result to asInterface gives back the same
     * instance.
     */
    public Object getInterface()
    {
      return this;
    }
  }
  
  public abstract void search(Context paramContext, String paramString, boolean paramBoolean);
  
  public abstract void startChannelPage(Context paramContext, int paramInt, String paramString1, String paramString2, boolean paramBoolean);
  
  public abstract void startChildModeActivity(Context paramContext);
  
  public abstract void startElderModeActivity(Context paramContext);
  
  public abstract void startHomeActivity(Context paramContext, boolean paramBoolean);
  
  public abstract void startHomeSingleTab(Context paramContext, boolean paramBoolean, int paramInt);
  
  public abstract void startMyTabHomePage(Context paramContext, boolean paramBoolean);
  
  public abstract void startNormalModeActivity(Context paramContext);
  
  public abstract void startOrBackHomeActivity(Context paramContext, boolean paramBoolean, Intent paramIntent);
  
  public abstract void startSearchResultPage(Context paramContext, int paramInt1, String paramString1, int paramInt2, String paramString2, String paramString3);
}
