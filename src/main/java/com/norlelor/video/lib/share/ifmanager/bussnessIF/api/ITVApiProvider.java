/*
 * Declares a provider that runs a gift activity detail request with three strings and reports
 * through a typed callback; its Wrapper base returns itself as the interface.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.api;

import com.norlelor.video.lib.share.ifimpl.api.TVApiProviderCallback;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public abstract interface ITVApiProvider<T extends ITVApiResult>
  extends IInterfaceWrapper
{
  public abstract void GiftActivityDetailApi(String first, String second, String third, TVApiProviderCallback<T> callback);
  
  public static abstract class Wrapper
    implements ITVApiProvider
  {
    /**
     * Null or non-provider objects give null.
     */
    public static ITVApiProvider asInterface(Object wrapper)
    {
      return wrapper != null && wrapper instanceof ITVApiProvider ? (ITVApiProvider)wrapper : null;
    }
    
    public Object getInterface()
    {
      return this;
    }
  }
}
