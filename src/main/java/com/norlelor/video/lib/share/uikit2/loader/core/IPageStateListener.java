/*
 * Listener contract of five no-argument page-state callbacks; PageRefreshPeriodic implements it
 * and registers with PageStateDispatcher.
 */
package com.norlelor.video.lib.share.uikit2.loader.core;

public abstract interface IPageStateListener
{
  public abstract void turnToActive();
  
  public abstract void turnToInActive();
  
  public abstract void turnToInHomePage();
  
  public abstract void turnToHomePage();
  
  public abstract void homePageOnTop();
}
