/*
 * Sets up a search tile whose frame and keyword buttons both start the search activity through an
 * intent action. The frame opens search on Enter or D-pad center with a short zoom, and passes
 * left and right presses to the owning recycler. When the frame gains focus near the top of the
 * parent list, the list snaps back to position 0. Keyword buttons are rebuilt on every initHolder
 * from the item's comma-separated subtitle.
 */
package com.welrirel.launcher3.one.page.element;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.item.Section;

import java.util.Arrays;
import java.util.List;

public class SearchCMSHolder extends CustomItemHolder {
    private RelativeLayout searchFrame;
    private LinearLayout textViewList;
    /**
     * Shared by the frame's listener and the keyword buttons' listeners; each press builds a fresh
     * intent into it before starting the activity.
     */
    private Intent mIntent;

    public SearchCMSHolder(View base, FxcFragmentActivity pLauncher, FxcRecyclerView mOwnerRecycler,
                           FxcBaseAdapter mFxcBaseAdapter, Section section, TopCategoryItem categoryItem) {
        super(base, pLauncher, mOwnerRecycler, mFxcBaseAdapter, section, categoryItem);
        searchFrame = (RelativeLayout)base.findViewById(R.id.fxc_id_search_frame);
        textViewList = (LinearLayout)base.findViewById(R.id.fxc_id_search_cms_items);
    }

    @Override
    public void initHolder(){
        super.initHolder();
        if(searchFrame != null){
            searchFrame.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only ACTION_DOWN is acted on; key-up events return false and reach default
                    // handling.
                    if(event.getAction() == KeyEvent.ACTION_DOWN){
                        LogUtil.v("one,keycode="+keyCode);
                        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                            mIntent = new Intent("com.welrirel.fxc.intent.action.SearchCMS");
                            // NEW_TASK allows starting from a context that is not an Activity;
                            // SINGLE_TOP reuses a search activity already at the top of the stack
                            // instead of stacking another.
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                            Bundle bundle = new Bundle();
                            bundle.putString("searchFrom","Launcher");
                            mIntent.putExtras(bundle);
                            LogUtil.v("searchFrom:Launcher");

                            // Wider frames get a smaller zoom
                            v.animate().cancel();
                            // The preceding cancel stops any running scale animation, so this zoom
                            // starts from the current scale. For example, a 900 px frame zooms to
                            // 1.05, a 600 px frame to 1.07 and a 400 px frame to 1.1.
                            scaleSize = 1.1f;
                            if (v.getMeasuredWidth() > 800){
                                scaleSize = 1.05f;
                            } else if (v.getMeasuredWidth() > 500){
                                scaleSize = 1.07f;
                            }
                            v.animate().scaleX(scaleSize).scaleY(scaleSize).setDuration(400).start();

                            // If no activity handles the action, startActivity throws; the
                            // exception is caught and logged, and the key press is still consumed.
                            try {
                                v.getContext().startActivity(mIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return true;
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            // Horizontal presses go to the owning recycler and are consumed here,
                            // so the framework's default focus movement does not also run.
                            mOwnerRecycler.OverScrollKeyEvent(event);
                            return true;
                        }
                    }
                    return false;
                }
            });

            searchFrame.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if( b && mOwnerRecycler.getParentRecyclerView() != null){
                        LogUtil.v("computeVerticalScrollOffset()="+mOwnerRecycler.getParentRecyclerView().computeVerticalScrollOffset());
                        // Snaps the parent list to the top only when it is scrolled a little,
                        // between 1 and 100 units; offsets of 0 or above 100 are left alone. For
                        // example, an offset of 60 scrolls to position 0, while an offset of 300
                        // does not.
                        if(mOwnerRecycler.getParentRecyclerView().computeVerticalScrollOffset()!= 0 && mOwnerRecycler.getParentRecyclerView().computeVerticalScrollOffset() <= 100) {
                            mOwnerRecycler.getParentRecyclerView().scrollToPosition(0);
                        }

                    }
                }
            });
        }
        if (textViewList != null){
            // Cleared first because initHolder may run again on a recycled holder; without this,
            // keywords from earlier binds would pile up.
            textViewList.removeAllViews();
            String item = itemData.getLastItemImg().getSubtitle();
            // A subtitle with no comma, such as a single keyword, produces no buttons at all;
            // "news,sports" yields two buttons.
            if (!TextUtils.isEmpty(item) && item.indexOf(",") > -1){

                List<String> itemList = Arrays.asList(item.split(","));
                for (int i = 0 ; i < itemList.size();i++){
                    // Inflated with a null parent, so the layout params are supplied when the view
                    // is added below.
                    TextView txt = (TextView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.inner_layout_search_cms_text_btn, null, false);
                    txt.setText(itemList.get(i));

                    ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ((LinearLayout.LayoutParams) lp).leftMargin = 10;
                    ((LinearLayout.LayoutParams) lp).rightMargin = 10;

                    // Only SEARCH_CMS items, in any letter case, get interactive buttons; other
                    // types show plain labels that cannot take focus and have no background.
                    if (itemData.getLastItemImg().getItemType().equalsIgnoreCase("SEARCH_CMS")) {
                        txt.setFocusable(true);
                        txt.setFocusableInTouchMode(true);
                        txt.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                                        TextView clickTxt = (TextView) v;
                                        mIntent = new Intent("com.welrirel.fxc.intent.action.SearchCMS");
                                        // Unlike the frame, this uses setFlags with CLEAR_TOP,
                                        // which clears activities above an existing search
                                        // activity. It also passes the keyword text and a type of
                                        // 4.
                                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                        Bundle bundle = new Bundle();
                                        bundle.putString("searchFrom","Launcher");
                                        bundle.putString("key", (String) clickTxt.getText());
                                        bundle.putString("type","4");

                                        mIntent.putExtras(bundle);

                                        try {
                                            v.getContext().startActivity(mIntent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return true;
                                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                                        // Left moves focus to the previous sibling button; from
                                        // the first button the event goes to the recycler's
                                        // overscroll handling instead.
                                        int getIdx = textViewList.indexOfChild(v);
                                        if (getIdx > 0 ){
                                            if (textViewList.getChildAt(getIdx-1) != null){
                                                textViewList.getChildAt(getIdx - 1).requestFocus();
                                            }
                                        }else{
                                            mOwnerRecycler.OverScrollKeyEvent(event);
                                            return true;
                                        }

                                        return true;

                                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
                                        int getIdx = textViewList.indexOfChild(v);
                                        // Right mirrors left: the next sibling gets focus, and
                                        // from the last button the recycler handles the
                                        // overscroll.
                                        if (getIdx < textViewList.getChildCount()-1){
                                            if (textViewList.getChildAt(getIdx + 1) != null){
                                                textViewList.getChildAt(getIdx + 1).requestFocus();
                                            }
                                        }else{
                                            mOwnerRecycler.OverScrollKeyEvent(event);
                                            return true;
                                        }

                                        return true;
                                    }
                                }
                                return false;
                            }
                        });
                    } else{
                        txt.setBackground(null);
                        txt.setFocusable(false);
                        txt.setFocusableInTouchMode(false);
                    }
                    textViewList.addView(txt, lp);
                }
            }
        }
    }


}
