/*
 * A deprecated sample item that shows a list of 20 focusable TextViews labelled "position = n", in
 * yellow on black, and zooms a cell to twice its size on focus. It reports a fixed size of 600 by
 * 300 and a list type. getAdapter and getActionPolicy build a new instance on every call, so
 * nothing is shared between calls.
 */
package com.norlelor.video.lib.share.uikit2.item;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.lib.share.uikit2.actionpolicy.ActionPolicy;
import com.norlelor.video.lib.share.uikit2.contract.ListContract;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;
import com.norlelor.video.lib.share.utils.AnimationUtil;

@Deprecated
public class ListItem
  extends Item
  implements ListContract.Presenter
{
  public BlocksView.Adapter getAdapter()
  {
    // The parent must already be set, because the adapter takes its context from it.
    return new ListAdapter(getParent().getContext());
  }
  
  public class ListAdapter
    extends BlocksView.Adapter<ListItem.MyViewHolder>
  {
    private Context mContext;
    
    public ListAdapter(Context context)
    {
      mContext = context;
    }
    
    @Override
    public void onBindViewHolder(ListItem.MyViewHolder holder, int position) {
      TextView textView = (TextView)holder.itemView;
      textView.setText("position = " + position);
      textView.setFocusable(true);
      textView.setBackgroundColor(Color.BLACK);
      textView.setTextColor(Color.YELLOW);
    }
    
    @Override
    public ListItem.MyViewHolder onCreateViewHolder(ViewGroup contentView, int viewType) {
      return new ListItem.MyViewHolder(new TextView(mContext));
    }
    
    @Override
    public int getCount()
    {
      // The count is fixed and does not depend on any data.
      return 20;
    }
  }
  
  class MyViewHolder
    extends BlocksView.ViewHolder
  {
    public MyViewHolder(View view)
    {
      super(view);
    }
  }
  
  public class MyActionPolicy
    extends ActionPolicy
  {
    public MyActionPolicy() {}
    
    @Override
    public void onItemFocusChanged(ViewGroup blocksView, BlocksView.ViewHolder holder, boolean hasFocus)
    {
      AnimationUtil.zoomAnimation(holder.itemView, hasFocus, 2.0F, 300, false);
    }
  }
  
  public int getHeight()
  {
    return 300;
  }
  
  public ActionPolicy getActionPolicy()
  {
    return new MyActionPolicy();
  }
  
  public int getType()
  {
    return UIKitConfig.ITEM_TYPE_LIST;
  }
  
  public int getWidth()
  {
    return 600;
  }
}
