/*
 * Declares a manager that records counts per id and type, reports through IPokemonCanShowListener
 * whether something can show, clears its state and exposes a PokemonTagConfig. Its Wrapper follows
 * the same self-returning getInterface and checked-cast asInterface pattern as other wrappers, but
 * runs the type check inside a TraceEx section.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.pokemon;

import com.norlelor.video.lib.share.ifimpl.pokemon.IPokemonCanShowListener;
import com.norlelor.video.lib.share.ifimpl.pokemon.PokemonTagConfig;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.utils.TraceEx;

public abstract interface IPokemonCacheManager
  extends IInterfaceWrapper
{
  /**
   * Named int values for the type parameter of the methods below.
   */
  public static final int TYPE_FETURE = 1;
  public static final int TYPE_TRAILER = 2;
  
  public abstract void addTimes(String id, int type);
  
  public abstract void queryTimesPokmoneCanShow(String id, int type, IPokemonCanShowListener listener);
  
  public abstract void clear();
  
  public abstract PokemonTagConfig getPokeMonTagConfig();
  
  public static abstract class Wrapper
    implements IPokemonCacheManager
  {
    public Object getInterface()
    {
      return this;
    }
    
    public static IPokemonCacheManager asInterface(Object obj)
    {
      TraceEx.beginSection("IPokemonCacheManager.asInterface");
      if ((obj != null) && ((obj instanceof IPokemonCacheManager)))
      {
        // endSection runs on both return paths, so the beginSection above is always matched and
        // trace nesting stays balanced.
        TraceEx.endSection();
        return (IPokemonCacheManager)obj;
      }
      TraceEx.endSection();
      
      return null;
    }
  }
}
