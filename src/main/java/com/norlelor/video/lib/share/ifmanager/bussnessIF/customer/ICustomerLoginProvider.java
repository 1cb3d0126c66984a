/*
 * Creates presenters for the login screens: account check, login code and phone login each take
 * their view and a Bundle, while the group presenter takes no arguments. The Wrapper base can hold
 * another provider as a delegate, set and read through its accessors, and also casts untyped
 * objects back to this type.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.customer;

import android.os.Bundle;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.customer.login.inter.IAccountCheckPresenter;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.customer.login.inter.IAccountCheckView;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.customer.login.inter.ILoginCodePresenter;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.customer.login.inter.ILoginCodeView;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.customer.login.inter.ILoginGroupPresenter;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.customer.login.inter.ILoginPhonePresenter;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.customer.login.inter.ILoginPhoneView;

public abstract interface ICustomerLoginProvider
  extends IInterfaceWrapper, ICustomerInterface<ICustomerLoginProvider>
{
  public abstract IAccountCheckPresenter createAccountCheckPresenter(IAccountCheckView view, Bundle bundle);
  
  public abstract ILoginCodePresenter createLoginCodePresenter(ILoginCodeView view, Bundle bundle);
  
  public abstract ILoginGroupPresenter createLoginGroupPresenter();
  
  public abstract ILoginPhonePresenter createLoginPhonePresenter(ILoginPhoneView view, Bundle bundle);
  
  public static abstract class Wrapper
    implements ICustomerLoginProvider
  {
    /**
     * Null until setDelegate runs, so getDelegate returns null before then.
     */
    private ICustomerLoginProvider mDelegate;
    
    public static ICustomerLoginProvider asInterface(Object wrapper)
    {
      return wrapper != null && wrapper instanceof ICustomerLoginProvider ? (ICustomerLoginProvider)wrapper : null;
    }
    
    public ICustomerLoginProvider getDelegate()
    {
      return this.mDelegate;
    }
    
    public Object getInterface()
    {
      return this;
    }
    
    /**
     * Replaces any earlier delegate; passing null clears it.
     */
    public void setDelegate(ICustomerLoginProvider delegate)
    {
      this.mDelegate = delegate;
    }
  }
}
