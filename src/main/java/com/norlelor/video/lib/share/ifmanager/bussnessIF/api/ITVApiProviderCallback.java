/*
 * Callback pair for a request: a failure signal or a typed success result.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.api;

public abstract interface ITVApiProviderCallback<T extends ITVApiResult>
{
  public abstract void onFailed();
  
  public abstract void onSuccess(T result);
}
