/*
 * Shows a search row on the launcher page. filterSearch first cuts the section's custom items down
 * to one clone, chosen by the current voice type. After that, the shared list setup runs. The
 * focus listener marks the focused item as selected and applies the shared focus handling. Unless
 * the voice type is MOR or XUNFEI, it also moves focus onto the search frame inside that item. The
 * key listener sends up and down to the shared handlers and forwards left and right to the CMS
 * items layout. Center or enter starts the search activity after a press animation, unless the
 * voice type is NONE.
 */
package com.welrirel.launcher3.one.page;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zentaria.lib.ComDefine;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.iface.OnItemFocusListener;
import com.zentaria.lib.widget.iface.OnItemKeyListener;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.DataModule;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.core.item.CustomItem;

public class SearchFrameHolder extends ListSectionHolder {
    public SearchFrameHolder(View itemView, TaitumBaseActivity pLauncher, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter pFxcBaseAdapter, TopCategoryItem mTopCategoryItem) {
        super(itemView, pLauncher, mOwnerRecycler, pFxcBaseAdapter, mTopCategoryItem);
    }

    @Override
    public void initHolder() {
        // Filtering runs before super.initHolder, so anything the parent setup reads from the
        // custom item list already sees the reduced list.
        filterSearch();
        super.initHolder();
        // These are set after the parent setup, so they are the last overscroll values this method
        // applies.
        this.childRecyclerView.setEnableLeftOverScroll(true);
        this.childRecyclerView.setEnableRightOverScroll(true);
    }

    /** Keeps only the search item matching the current voice type (or the CMS search item). */
    private void filterSearch() {
        ComDefine.FxcVOICE voice  = ComDefine.getCurrentVoiceType();
        // A null or empty item list skips filtering and leaves the section as it came.
        if(this.itemData != null && this.itemData.getCustomItemList() != null && this.itemData.getCustomItemList().size()>0){
            LogUtil.v("itemData.getCustomItemList().size()="+this.itemData.getCustomItemList().size());
            CustomItem CustomSearch=null;
            try {
                // The loop never breaks, so the last matching item wins. With voice MOR, the list
                // [SEARCH_MOR, SEARCH_CMS] keeps the SEARCH_CMS item, because index 1 matches the
                // third branch. The list [SEARCH_CMS, SEARCH_MOR] keeps the SEARCH_MOR item.
                for(int index=0;index<this.itemData.getCustomItemList().size();index++){
                    if(voice.equals(ComDefine.FxcVOICE.MOR) && this.itemData.getCustomItemList().get(index).getLastItemImg().getItemType().equalsIgnoreCase("SEARCH_MOR")){
                        CustomSearch = (CustomItem) this.itemData.getCustomItemList().get(index).clone();
                    }else if(voice.equals(ComDefine.FxcVOICE.XUNFEI) && this.itemData.getCustomItemList().get(index).getLastItemImg().getItemType().equalsIgnoreCase("SEARCH_IFLY")){
                        CustomSearch = (CustomItem) this.itemData.getCustomItemList().get(index).clone();
                    }else if(this.itemData.getCustomItemList().get(index).getLastItemImg().getItemType().equalsIgnoreCase("SEARCH_CMS")){
                        LogUtil.v("itemData.getCustomItemList().get(index).getLastItemImg().getItemType()="+this.itemData.getCustomItemList().get(index).getLastItemImg().getItemType());
                        CustomSearch = (CustomItem) this.itemData.getCustomItemList().get(index).clone();
                    }
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // When no item matched, the list keeps all its original items.
            if(CustomSearch != null){
                this.itemData.getCustomItemList().clear();
                this.itemData.getCustomItemList().add(CustomSearch);
            }
        }
    }

    @Override
    protected void initOnItemFocusListener() {
        pageSectionAdapter.setOnItemFocusListener(new OnItemFocusListener() {
            @Override
            public void onFocus(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int position, boolean hasFocus, FxcBaseHolder holder) {
                // The selected state follows focus on both gain and loss, before the branch below.
                holder.setSelected(hasFocus);
                LogUtil.v("searchFrame");
                if (hasFocus) {
                    LogUtil.v("searchFrame");
                    normalFocus(mRecycler, adapter, v, position, hasFocus, holder);
                    // Every voice type other than MOR and XUNFEI, NONE included, hands focus to
                    // the search frame view.
                    if(!ComDefine.getCurrentVoiceType().equals(ComDefine.FxcVOICE.MOR) && !ComDefine.getCurrentVoiceType().equals(ComDefine.FxcVOICE.XUNFEI)) {
                        LogUtil.v("searchFrame");
                        RelativeLayout searchFrame = (RelativeLayout) holder.itemView.findViewById(R.id.fxc_id_search_frame);
                        if (searchFrame != null) {
                            LogUtil.v("searchFrame");
                            // requestFocusFromTouch takes focus even while the device is in touch
                            // mode.
                            searchFrame.requestFocusFromTouch();
                        } else {
                            LogUtil.v("searchFrame is null");
                        }
                    }
                    else {
                        LogUtil.v("searchFrame");
                    }
                } else {
                    normalUnfocus(mRecycler, adapter, v, position, hasFocus, holder);
                }
            }
        });
    }

    @Override
    protected void initOnItemKeyListener() {
        pageSectionAdapter.setOnItemKeyListener(new OnItemKeyListener() {
            @Override
            public boolean onKey(final FxcRecyclerView mRecycler, FxcBaseAdapter adapter, final View v, int keyCode, KeyEvent event, int position, FxcBaseHolder holder) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        return normalKeyUp(mRecycler, adapter, v, keyCode, event, position, holder);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        return normalKeyDown(mRecycler, adapter, v, keyCode, event, position, holder);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // The layout is looked up in this section's own itemView, not in the
                        // focused child's view. If it is missing, the branch falls through and the
                        // key is not consumed.
                        LinearLayout textViewList = (LinearLayout) itemView.findViewById(R.id.fxc_id_search_cms_items);
                        if (textViewList != null) {
                            return textViewList.onKeyDown(keyCode, event);
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        LinearLayout textViewList = (LinearLayout) itemView.findViewById(R.id.fxc_id_search_cms_items);
                        if (textViewList != null) {
                            return textViewList.onKeyDown(keyCode, event);
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                        ComDefine.FxcVOICE voice = ComDefine.getCurrentVoiceType();
                        // With voice type NONE, center and enter fall through to return false.
                        if (voice != ComDefine.FxcVOICE.NONE) {
                            // mIntent is a field. The delayed runnable reads it when it runs, not
                            // when it is posted.
                            mIntent = new Intent("com.welrirel.fxc.intent.action.SearchCMS");
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            Bundle BundleData = new Bundle();
                            BundleData.putString("searchFrom","Launcher");
                            mIntent.putExtras(BundleData);
                            LogUtil.v("searchFrom:Launcher");

                            v.animate().cancel();
                            // The scale shrinks as the view gets wider: over 800 px gives 1.05,
                            // 501 to 800 px gives 1.07, and anything else gives 1.10. For example,
                            // a 600 px wide view gets 1.07.
                            scaleSize = 1.10f;
                            if (v.getMeasuredWidth() > 800) {
                                scaleSize = 1.05f;
                            } else if (v.getMeasuredWidth() > 500) {
                                scaleSize = 1.07f;
                            }
                            DataModule.ViewPress(v, 1.00f, scaleSize);
                            try {
                                // The activity starts 500 ms after the press animation begins. If
                                // no activity handles the action, the error is only printed.
                                mRecycler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            v.getContext().startActivity(mIntent);
                                        } catch (ActivityNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 500);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The key is reported as consumed at once, before the delayed start
                            // runs.
                            return true;
                        }
                    }
                }
                // Key-up events, other keys and unhandled branches all end here unconsumed.
                return false;
            }
        });
    }
}
