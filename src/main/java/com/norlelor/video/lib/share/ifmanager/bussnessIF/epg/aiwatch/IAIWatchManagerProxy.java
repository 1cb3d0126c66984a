/*
 * Declares access to the AI watch feature: a check for whether it is enabled and a call that opens
 * its page with an animation type and three strings. Wrapper recovers an implementation from a
 * plain Object and returns itself as the interface.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.aiwatch;

import com.norlelor.video.lib.share.ifimpl.aiwatch.AIWatchUtils;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public abstract interface IAIWatchManagerProxy
  extends IInterfaceWrapper
{
  public static abstract class Wrapper
    implements IAIWatchManagerProxy
  {
    /**
     * Returns null for null or for objects not implementing this interface, instead of throwing.
     */
    public static IAIWatchManagerProxy asInterface(Object paramObject)
    {
      if ((paramObject != null) && ((paramObject instanceof IAIWatchManagerProxy))) {
        return (IAIWatchManagerProxy)paramObject;
      }
      return null;
    }
    
    public Object getInterface()
    {
      return this;
    }
  }
  
  public abstract void gotoAIWatchPage(AIWatchUtils.AnimType paramAnimType, String paramString1, String paramString2, String paramString3);
  
  public abstract boolean isAIWatchEnabled();
}
