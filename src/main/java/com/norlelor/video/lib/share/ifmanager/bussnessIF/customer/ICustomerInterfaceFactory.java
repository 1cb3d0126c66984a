/*
 * Looks up a customer interface wrapper by name, and offers a Wrapper base whose asInterface casts
 * an untyped object back to the factory.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.customer;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public abstract interface ICustomerInterfaceFactory
  extends IInterfaceWrapper
{
  /**
   * Callers get the common wrapper type back and must narrow it themselves.
   */
  public abstract IInterfaceWrapper getCustomerInterface(String name);
  
  public static abstract class Wrapper
    implements ICustomerInterfaceFactory
  {
    public static ICustomerInterfaceFactory asInterface(Object wrapper)
    {
      return wrapper != null && wrapper instanceof ICustomerInterfaceFactory ? (ICustomerInterfaceFactory)wrapper : null;
    }
    
    public Object getInterface()
    {
      return this;
    }
  }
}
