/*
 * Declares a factory that hands out an IPlayerProvider, plus an abstract Wrapper whose
 * getInterface returns the instance itself and whose static asInterface casts an arbitrary object
 * back to the factory type.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player.playerIfFactory;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayerProvider;

public abstract interface IPlayerInterfaceFactory extends IInterfaceWrapper
{
  public abstract IPlayerProvider getPlayerInterface();
  
  public static abstract class Wrapper
    implements IPlayerInterfaceFactory
  {
    public Object getInterface()
    {
      return this;
    }
    
    public static IPlayerInterfaceFactory asInterface(Object obj)
    {
      // instanceof alone already rejects null; an object of another type yields null instead of a
      // ClassCastException.
      if ((obj != null) && ((obj instanceof IPlayerInterfaceFactory))) {
        return (IPlayerInterfaceFactory)obj;
      }
      return null;
    }
  }
}
