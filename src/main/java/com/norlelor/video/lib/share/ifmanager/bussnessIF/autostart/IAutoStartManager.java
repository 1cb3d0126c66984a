/*
 * Declares queries and an action for starting automatically, with a Wrapper base that casts an
 * untyped object back to this type.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.autostart;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public abstract interface IAutoStartManager
  extends IInterfaceWrapper
{
  public abstract boolean enableAutoStart();
  
  public abstract boolean isAutoStart();
  
  public abstract void openAutoStart();
  
  public static abstract class Wrapper
    implements IAutoStartManager
  {
    /**
     * A null argument yields null, because instanceof is false for null.
     */
    public static IAutoStartManager asInterface(Object wrapper)
    {
      return wrapper instanceof IAutoStartManager ? (IAutoStartManager)wrapper : null;
    }
    
    public Object getInterface()
    {
      return this;
    }
  }
}
