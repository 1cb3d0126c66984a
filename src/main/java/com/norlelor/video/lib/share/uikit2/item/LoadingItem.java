/*
 * A full-width item with no data that only reports the loading item type.
 */
package com.norlelor.video.lib.share.uikit2.item;

import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;

public class LoadingItem
  extends Item
{
  public int getType()
  {
    return UIKitConfig.ITEM_TYPE_LOADING;
  }
  
  public int getWidth()
  {
    return -1;
  }
}
