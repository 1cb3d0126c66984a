package com.norlelor.video.lib.share.uikit2.item;

/**
 * Supplies only a fixed type and width; it has no data or views of its own.
 */
public class LoadingItem
  extends Item
{
  public int getType()
  {
    return 2004;
  }
  
  public int getWidth()
  {
    return -1;
  }
}
