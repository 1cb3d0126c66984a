/*
 * Declares a dispatcher with which IStatusListener objects register and unregister to receive
 * onStart and onStop screen saver notifications.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver;

public abstract interface IScreenSaverStatusDispatcher
{
  public abstract void register(IStatusListener listener);
  
  public abstract void unRegister(IStatusListener listener);
  
  public static abstract interface IStatusListener
  {
    public abstract void onStart();
    
    public abstract void onStop();
  }
}
