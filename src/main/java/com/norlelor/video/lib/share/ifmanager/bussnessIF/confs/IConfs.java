/*
 * Holds a single promotion text value behind a getter and setter pair, plus a Wrapper for casting
 * untyped objects back to this type.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.confs;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public abstract interface IConfs
  extends IInterfaceWrapper
{
  public abstract String getHouyiPeoplePromotionText();
  
  public abstract void setHouyiPeoplePromotionText(String text);
  
  public static abstract class Wrapper
    implements IConfs
  {
    public static IConfs asInterface(Object wrapper)
    {
      // Yields null when the object is not an IConfs.
      return wrapper != null && wrapper instanceof IConfs ? (IConfs)wrapper : null;
    }
    
    public Object getInterface()
    {
      return this;
    }
  }
}
