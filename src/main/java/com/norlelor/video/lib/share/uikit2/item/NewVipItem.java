/*
 * An item that reports the new VIP type and holds one CardInfoModel through a plain getter and
 * setter; the model stays null until setCardInfoModel is called, and nothing here reads it.
 */
package com.norlelor.video.lib.share.uikit2.item;

import com.norlelor.video.lib.share.uikit2.contract.NewVipItemContract;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

public class NewVipItem
  extends Item
  implements NewVipItemContract.Presenter
{
  private CardInfoModel mCardInfoModel;
  
  public NewVipItem() {}
  
  public CardInfoModel getCardInfoModel()
  {
    return mCardInfoModel;
  }
  
  public void setCardInfoModel(CardInfoModel cardInfoModel)
  {
    mCardInfoModel = cardInfoModel;
  }
  
  public int getType()
  {
    return UIKitConfig.ITEM_TYPE_NEW_VIP;
  }
}
