/*
 * Builds and drives the horizontal row of function buttons at the top of the launcher home screen,
 * along with a site logo and a weather and temperature readout. The constructor fills mItems in a
 * fixed order. initHolder then attaches the adapter and the key and focus listeners. The update
 * methods later change entries in mItems and ask the adapter to redraw single positions. Pressing
 * OK on a button posts an analytics event and, 400 ms later, starts an activity or a vendor call
 * chosen by the button's status, and focus that lands on the row itself is passed on to the VIP
 * button.
 */
package com.welrirel.launcher3.one.top;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.tools.NetTools;
import com.zentaria.lib.util.SystemPropUtil;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.divider.LinearLayoutColorDivider;
import com.zentaria.lib.widget.iface.OnItemKeyListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;
import com.welrirel.fxc.analytics.Analytics;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.DataModule;
import com.welrirel.launcher3.one.TaitumLauncher;
import com.welrirel.launcher3.one.core.SectionHolder;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.top.parse.PromotionVIP;
import com.welrirel.launcher3.unit.NetworkStatusResult;
import com.welrirel.platform.impl.app.HisiAppImpl;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * childRecyclerView, mLauncher and fxcFragmentActivity are not declared here and come from
 * SectionHolder. When childRecyclerView is null, neither the constructor nor initHolder sets up
 * any buttons.
 */
public class TopStatusBarHolder extends SectionHolder {

    private TopStatusFunctionItem mSourceItem;
    private TopStatusFunctionItem mInternetItem;
    private TopStatusFunctionItem mKidsItem;
    private TopStatusFunctionItem mSearchItem;
    private TopStatusFunctionItem mVipItem;
    private TopStatusFunctionItem mVipPromotionItem;
    private TopStatusBarAdapter topStatusBarAdapter;

    /**
     * Button models in display order. A position in this list is the adapter position, so indexOf
     * on this list is how a button's row is found. The list is built in the constructor, and only
     * updateVipPromotionIcon appends to it later.
     */
    private ArrayList<TopStatusFunctionItem> mItems;

    private RelativeLayout mainLayout;
    private TextView mTemperatureText;
    private ImageView mWeatherIcon;
    private ImageView mToplogo;
    private ImageView mDevialetIcon;
    /**
     * Shared by every delayed launch runnable below. Each OK press resets it to null, and each
     * runnable assigns it again before starting an activity.
     */
    private Intent mIntent;
    private LinearLayoutColorDivider mLinearLayoutColorDivider;
    /**
     * Created on an OK press only when the manufacturer is serd. The serd branches of the source
     * and network cases depend on that assignment having happened.
     */
    private HisiAppImpl hisiApp;

    /**
     * Read from the launcher once in the constructor. When it is false, no kids button is ever
     * added.
     */
    private boolean enableKidsMode = false;

    public TopStatusBarHolder(View itemView, TaitumBaseActivity launcher, FxcRecyclerView recyclerView,
                              FxcBaseAdapter baseAdapter, TopCategoryItem item) {
        super(itemView, launcher, recyclerView, baseAdapter, item);
        // Must be read before the list is built, because it decides whether the kids button is
        // included.
        enableKidsMode = launcher.isEnableKidsMode();
        mainLayout = (RelativeLayout) itemView.findViewById(R.id.fxc_top_status_mainlayout);
        mTemperatureText = (TextView) itemView.findViewById(R.id.fxc_id_temperature);
        mWeatherIcon = (ImageView) itemView.findViewById(R.id.fxc_id_weather_img);
        mToplogo = (ImageView) itemView.findViewById(R.id.fxc_id_top_logo);
        mDevialetIcon = (ImageView) itemView.findViewById(R.id.fxc_id_devialet);
        // Both weather views stay hidden until updateWeatherIcon supplies data for them.
        mWeatherIcon.setVisibility(View.GONE);
        mTemperatureText.setVisibility(View.GONE);
        // Without a child list, no buttons are built and mItems stays null. initHolder likewise
        // skips all of its list setup in that case.
        if (childRecyclerView == null)
            return;
        childRecyclerView.setParentRecyclerView(recyclerView);

        // Order is source, internet, kids (only when enabled), search, VIP, then the promotion
        // button if one is stored. With kids off, source to VIP take indexes 0 to 3 and the
        // promotion takes 4. With kids on, VIP sits at 4 and the promotion at 5.
        if (mItems == null)
            mItems = new ArrayList<TopStatusFunctionItem>();

        // The source button has no icon (-1) and a visible caption.
        if (mSourceItem == null) {
            mSourceItem = new TopStatusFunctionItem(itemView.getContext().getResources().getString(R.string.top_item_caption_inputsource), TopStatusFunctionItem.TOP_STATUS.TITEM_SOURCE, -1, itemView.getContext().getResources().getString(R.string.top_item_caption_inputsource),true);
        }
        // TopStatusFunctionItem does not override equals, so indexOf matches by identity. These
        // guards add each button object at most once.
        if (mItems.indexOf(mSourceItem) < 0)
            mItems.add(mSourceItem);
        if (mInternetItem == null) {
            // Starts with the ethernet-off icon and a hidden caption. updateNetworkUI later
            // replaces the icon, the caption and its visibility.
            mInternetItem = new TopStatusFunctionItem(itemView.getContext().getResources().getString(R.string.top_item_caption_network), TopStatusFunctionItem.TOP_STATUS.TITEM_INTERNET, R.drawable.fxc_selector_top_status_plus_ethernet_off, itemView.getContext().getResources().getString(R.string.dialog_func_title_network_null),false);
        }
        if (mItems.indexOf(mInternetItem) < 0)
            mItems.add(mInternetItem);
        if (enableKidsMode) {
            if (mKidsItem == null) {
                mKidsItem = new TopStatusFunctionItem(itemView.getContext().getResources().getString(R.string.top_item_caption_kids), TopStatusFunctionItem.TOP_STATUS.TITEM_KIDS, R.drawable.kids_selector_top_status_icon, itemView.getContext().getResources().getString(R.string.top_item_caption_kids),false);
            }
            if (mItems.indexOf(mKidsItem) < 0)
                mItems.add(mKidsItem);
        }
        if (mSearchItem == null) {
            mSearchItem = new TopStatusFunctionItem(itemView.getContext().getResources().getString(R.string.top_item_caption_search), TopStatusFunctionItem.TOP_STATUS.TITEM_SEARCH, R.drawable.fxc_selector_top_status_plus_search, itemView.getContext().getResources().getString(R.string.top_item_caption_search),false);
        }
        if (mItems.indexOf(mSearchItem) < 0)
            mItems.add(mSearchItem);

        if (mVipItem == null) {
            // The VIP button is created with a null caption.
            mVipItem = new TopStatusFunctionItem(itemView.getContext().getResources().getString(R.string.top_item_name_vip), TopStatusFunctionItem.TOP_STATUS.TITEM_VIP, R.drawable.fxc_selector_top_status_plus_vip, null,false);
        }
        if (mItems.indexOf(mVipItem) < 0)
            mItems.add(mVipItem);
        // getVipPromotion also stores its result in the promotionVIP field, which the lines below
        // read. The field initializer for promotionVIP runs before this constructor body, so it
        // does not wipe the value out.
        if (getVipPromotion() != null) {
            LogUtil.v("promotionVIP is not null");
            if (mVipPromotionItem == null) {
                // The promotion button has an empty name and shows the promotion's text as a
                // visible caption.
                mVipPromotionItem = new TopStatusFunctionItem("", TopStatusFunctionItem.TOP_STATUS.TITEM_VIP_PROMOTION, -1, promotionVIP.getText(),true);
            }
            mVipPromotionItem.promotionVIP = promotionVIP;
            if (mItems.indexOf(mVipPromotionItem) < 0) {
                mItems.add(mVipPromotionItem);
            }
        } else {
            LogUtil.v("promotionVIP is null");
        }

    }

    public RelativeLayout getMainLayout() {
        return this.mainLayout;
    }

    @Override
    public void initHolder() {

        // Any site value other than the three matched, including null, falls through to the
        // default logo, because "1".equals(null) is false.
        String site = FxcDefine.getSite();
        if ("1".equals(site)) { // cibn
            mToplogo.setBackgroundResource(R.drawable.icon_logo_cibn_r);
        } else if ("2".equals(site)) { // besttv
            mToplogo.setBackgroundResource(R.drawable.icon_logo_besttv_r);
        } else if ("3".equals(site)) { // newtv
            mToplogo.setBackgroundResource(R.drawable.icon_logo_newtv_r);
        } else {
            mToplogo.setBackgroundResource(R.drawable.icon_logo_gitv_r);
        }

        if (childRecyclerView != null) {
            // The adapter and the horizontal snapping layout manager are created only on the first
            // call. Later calls just hand the current mItems to the existing adapter.
            if (topStatusBarAdapter == null) {
                topStatusBarAdapter = new TopStatusBarAdapter(mLauncher, childRecyclerView, mItems);
                childRecyclerView.setLayoutManager(new SnappyLinearLayoutManager(mLauncher, RecyclerView.HORIZONTAL, false));
                childRecyclerView.setEnableRightOverScroll(false);
                childRecyclerView.setEnableLeftOverScroll(true);

                childRecyclerView.setAdapter(topStatusBarAdapter);
            } else {
                topStatusBarAdapter.setData(mItems);
            }

            // The row's own item view consumes every key it receives, so those keys go no further
            // up the view tree.
            itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    return true;
                }
            });

            // Returning true consumes the key and stops the default focus search. Returning false
            // lets the RecyclerView move focus normally.
            topStatusBarAdapter.setOnItemKeyListener(new OnItemKeyListener() {
                @Override
                public boolean onKey(FxcRecyclerView recyclerView, FxcBaseAdapter baseAdapter, View view, int keyCode, KeyEvent event, int itemIndex, FxcBaseHolder holder) {
                    boolean handle = false;
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {

                        // UP is always consumed, so focus can never leave the row upward.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            handle = true;
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            // LEFT is consumed only on the first button, which keeps focus inside
                            // the row at its left end.
                            if (itemIndex == 0) {
                                handle = true;
                            }
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            // RIGHT is consumed on the VIP button. Focus therefore stops there
                            // even when a promotion button follows it.
                            TopStatusFunctionItem mTopStatusFunctionItem = mItems.get(itemIndex);
                            if (mTopStatusFunctionItem != null && mTopStatusFunctionItem.mStatus == TopStatusFunctionItem.TOP_STATUS.TITEM_VIP) {
                                handle = true;
                            }
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            // DOWN moves focus to the top category, then blocks descendants so the
                            // buttons cannot take focus back. requestFocusLayout and the focus
                            // listener below restore focusability later.
                            if (mLauncher != null) {
                                {
                                    LogUtil.v("one,keyCode=" + keyCode);
                                    mLauncher.focusTopCategory();
                                    recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                                    handle = true;
                                }
                            }
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                            TopStatusFunctionItem mTopStatusFunctionItem = mItems.get(itemIndex);
                            mIntent = null;
                            boolean isSERD = false;
                            // On serd hardware, the source and network buttons go through
                            // HisiAppImpl instead of plain intents.
                            if (FxcDefine.getInstance(mLauncher).getManufacturer() == FxcDefine.Manufacturer.serd) {
                                isSERD = true;
                                hisiApp = new HisiAppImpl();
                            }
                            // Press feedback that scales the button from 1.0 to 0.9.
                            DataModule.ViewPress(view, 1.0f, 0.9f);

                            // Analytics is posted before the status check, so it is also sent for
                            // kids, search and VIP presses that later stop at the network check.
                            // The position sent is the enum ordinal, not the list index. For
                            // example, search reports 3 even with kids off, where it sits at list
                            // index 2.
                            postAnalytics(mTopStatusFunctionItem.mName, mTopStatusFunctionItem.mStatus.ordinal());
                            // TITEM_VIP_PROMOTION has no case here, so OK on the promotion button
                            // leaves handle false and the key is not consumed.
                            switch (mTopStatusFunctionItem.mStatus) {
                                case TITEM_SOURCE: {
                                    if (!isSERD) {
                                        // Each launch runs 400 ms later on the view's handler. Any
                                        // exception, such as no activity handling the action, is
                                        // printed and swallowed.
                                        view.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    mIntent = new Intent("com.welrirel.android.intent.action.TV_INPUT_BUTTON");
                                                    if (mIntent != null) {
                                                        // NEW_TASK is needed to start from this context, and
                                                        // CLEAR_TASK replaces any existing task of the input
                                                        // activity.
                                                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    }
                                                    mLauncher.startActivity(mIntent);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, 400);
                                    } else {
                                        view.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    hisiApp.launchInputSource(mLauncher);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, 400);
                                    }
                                    handle = true;
                                    break;
                                }
                                case TITEM_INTERNET: {
                                    // On serd hardware, network settings open through the vendor
                                    // call. Otherwise the standard settings action is used.
                                    if (isSERD) {
                                        view.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    hisiApp.launchSettings(mLauncher, "action_setting_network");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, 400);
                                    } else {
                                        view.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    mIntent = new Intent("android.settings.NETWORK_SETTINGS");
                                                    mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                                                    mLauncher.startActivity(mIntent);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, 400);
                                    }

                                    handle = true;
                                    break;
                                }
                                case TITEM_KIDS: {
                                    // If the launcher's network and auth check fails, the key is
                                    // consumed and nothing is launched.
                                    if (mLauncher != null && !mLauncher.checkNetworkAndAuthID()) {
                                        return true;
                                    }
                                    view.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // This system property is set before the kids
                                                // launcher starts.
                                                SystemPropUtil.setprop("runtime.fxc.kid.time.check", "waiting_check");
                                                mIntent = new Intent("com.welrirel.fxc.intent.action.KidsLauncher");
                                                mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                                                mLauncher.startActivity(mIntent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, 400);
                                    handle = true;

                                    break;
                                }
                                case TITEM_SEARCH: {
                                    if (mLauncher != null && !mLauncher.checkNetworkAndAuthID()) {
                                        return true;
                                    }
                                    view.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Unlike the other launches, the search intent is
                                                // started without any flags.
                                                mIntent = new Intent("com.welrirel.fxc.intent.action.SearchFrame");
                                                mLauncher.startActivity(mIntent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, 400);
                                    handle = true;
                                    break;
                                }
                                case TITEM_VIP: {
                                    if (mLauncher != null && !mLauncher.checkNetworkAndAuthID()) {
                                        return true;
                                    }
                                    view.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                mIntent = new Intent("com.zentaria.intent.action.paymentbase");
                                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                Bundle bundle = new Bundle();
                                                // PAYMENTTYPE 3 and the FromActivity tag tell the
                                                // payment screen this entry came from the top VIP
                                                // button.
                                                bundle.putInt("PAYMENTTYPE", 3);
                                                bundle.putString("FromActivity", "LauncherTopVip");
                                                bundle.putString("EPGINFO", "");
                                                mIntent.putExtras(bundle);
                                                mLauncher.startActivity(mIntent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, 400);
                                    handle = true;
                                    break;
                                }
                            }
                        }
                    }

                    return handle;
                }
            });

            childRecyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // When the row itself gains focus, the launcher hides its shadow list, scrolls
                    // the main list back to position 0 and clears the nav category selection.
                    if (hasFocus) {
                        ((TaitumLauncher) fxcFragmentActivity).hideShadowRecyclerView();
                        ((TaitumLauncher) fxcFragmentActivity).updateMainRecyclerViewPosition(0);
                        ((TaitumLauncher) fxcFragmentActivity).setNavCategoryUnSelectFocus();
                        // Lets children take focus now, after the row has taken it first.
                        childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        View mView = null;
                        // The target is the VIP button's position (3 with kids off, 4 with kids
                        // on), or 0 if there is no VIP item.
                        int mIndex = 0;
                        if (mVipItem != null) {
                            mIndex = mItems.indexOf(mVipItem);
                        }
                        // findViewByPosition returns null when that row is not laid out, and in
                        // that case nothing is focused.
                        mView = childRecyclerView.getLayoutManager().findViewByPosition(mIndex);
                        if (mView != null) {
                            // requestFocus on a view that already has focus fires no change, so
                            // its focus listener is called by hand to repaint the highlight.
                            if (mView.hasFocus()) {
                                mView.getOnFocusChangeListener().onFocusChange(mView, true);
                                mView.postInvalidate();
                            } else {
                                mView.requestFocus();
                            }
                        }
                    }
                }
            });

            // BEFORE_DESCENDANTS makes the recycler take focus itself first. That fires the
            // listener above, which passes focus on to the VIP button.
            childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        }

    }

    @Override
    public boolean requestFocusLayout() {
        // Resets focusability, which also clears the block set by DOWN, so the recycler takes
        // focus itself and the focus listener forwards it to the VIP button. Returns false when
        // there is no child list.
        boolean requestSuccess = false;
        if (childRecyclerView != null) {
            childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            requestSuccess = childRecyclerView.requestFocus();
        }
        return requestSuccess;
    }

    /**
     * A null type or a null temperature hides the matching view.
     */
    public void updateWeatherIcon(String type, String temperature) {
        setWeatherIcon(type);
        setTemperatureText(temperature);
    }

    public void setTemperatureText(String temperature) {
        if (mTemperatureText != null && temperature != null) {
            // For example, "23" is shown as "23℃".
            mTemperatureText.setText(temperature + "℃");
            mTemperatureText.setVisibility(View.VISIBLE);
        } else if (mTemperatureText != null) {
            mTemperatureText.setVisibility(View.GONE);
        }
    }

    public void setWeatherIcon(String type) {
        if (mWeatherIcon != null && type != null) {
            // DataModule maps the weather type to a drawable. A result of 0 means no match, and
            // the icon is hidden.
            int resId = DataModule.getWeatherTopStatusIcon(itemView.getContext(), 0, type);
            if (resId != 0) {
                ((TaitumBaseActivity) fxcFragmentActivity).loadImageGlide(resId, mWeatherIcon);
                mWeatherIcon.setVisibility(View.VISIBLE);

            } else {
                mWeatherIcon.setVisibility(View.GONE);
            }
        } else {
            mWeatherIcon.setVisibility(View.GONE);
        }
    }

    public void updateNetworkUI() {
        if (mInternetItem != null) {
            int index = mItems.indexOf(mInternetItem);
            // index > 0 rejects both absence (-1) and position 0. In the list the constructor
            // builds, the internet button sits at 1, right after the source button.
            if (index > 0) {
                // The result supplies the drawable, the network name and whether the caption
                // should show.
                NetworkStatusResult networkStatusResult = DataModule.getNetworkStatusImageID(itemView.getContext(), 0);
                mItems.get(index).mIconID = networkStatusResult.DrawableID;
                // An empty or null network name falls back to the generic network caption.
                if (!TextUtils.isEmpty(networkStatusResult.NetName))
                    mItems.get(index).mCaption = networkStatusResult.NetName;
                else
                    mItems.get(index).mCaption = itemView.getContext().getResources().getString(R.string.dialog_func_title_network);
                mItems.get(index).mCaptionVisible = networkStatusResult.NetNameVisible;
                // Redraws only this row. This expects initHolder to have created the adapter.
                topStatusBarAdapter.updateItem(index);
            }
        }
    }

    public void updateNotificationIcon() {
    }


    /**
     * Redraws every row whose status is VIP. It does nothing before initHolder has created the
     * adapter.
     */
    public void updateVipItem(Context context) {
        if (topStatusBarAdapter == null) {
            LogUtil.v("topStatusBarAdapter == null");
            return;
        }
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).mStatus == TopStatusFunctionItem.TOP_STATUS.TITEM_VIP) {
                topStatusBarAdapter.updateItem(i);
            }
        }
    }

    /**
     * Shared by the constructor, getVipPromotion and updateVipPromotionIcon. getVipPromotion
     * writes it as a side effect.
     */
    private PromotionVIP promotionVIP = null;

    /**
     * Re-reads the stored promotion. A new promotion button is appended at the end and announced
     * with notifyItemInserted at the last index (4 with kids off). An existing button gets the new
     * promotion and is redrawn, but keeps the caption it was created with. A null promotion leaves
     * any existing button in place.
     */
    public void updateVipPromotionIcon() {
        promotionVIP = this.getVipPromotion();
        if (promotionVIP != null) {
            if (mVipPromotionItem == null) {
                mVipPromotionItem = new TopStatusFunctionItem("", TopStatusFunctionItem.TOP_STATUS.TITEM_VIP_PROMOTION, -1, promotionVIP.getText(),true);
            }
            int itemIndex = mItems.indexOf(mVipPromotionItem);
            mVipPromotionItem.promotionVIP = promotionVIP;
            if (itemIndex < 0) {
                mItems.add(mVipPromotionItem);
                topStatusBarAdapter.notifyItemInserted(mItems.size() - 1);
            } else {
                topStatusBarAdapter.updateItem(itemIndex);
            }

        } else {
            LogUtil.v("promotionVIP is null");
        }
    }


    /**
     * Returns null when the VIP row is not currently bound to a view.
     */
    public RecyclerView.ViewHolder getVipItemView() {
        RecyclerView.ViewHolder holder = null;
        if (mVipItem != null) {
            int index = mItems.indexOf(mVipItem);
            holder = childRecyclerView.findViewHolderForAdapterPosition(index);
        }
        return holder;
    }

    /**
     * Reads the VIP_ICON_PROMOTION row and parses its SET_DATA JSON with Gson. When no row exists,
     * or the query throws SQLiteException or NullPointerException, the field keeps its earlier
     * value and that value is returned. Malformed JSON sets the field to null.
     */
    private PromotionVIP getVipPromotion() {
        Cursor cursor = null;
        try {
            cursor = FxcDefine.getInstance(mLauncher).getHomeDBHelper()
                    .rawQuery("select * from LAUNCHER_SET where SET_FIELD='VIP_ICON_PROMOTION' group by SET_FIELD", null);
            // parse the stored promotion when a matching row exists
            if ((cursor != null) && (cursor.getCount() > 0)) {

                // group by SET_FIELD yields at most one row for this field, and that first row is
                // the one used.
                cursor.moveToFirst();

                try {
                    promotionVIP = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("SET_DATA")), PromotionVIP.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    promotionVIP = null;
                }
            }
        } catch (NullPointerException e) {

        } catch (SQLiteException e) {
        }
        // Closing here covers both the success path and the caught exceptions.
        if (cursor != null && !cursor.isClosed())
            cursor.close();

        return promotionVIP;
    }


    /**
     * Sends nothing when the device is offline. Any error while building or sending the event is
     * printed and swallowed.
     */
    public void postAnalytics(String tvName, int position) {
        LogUtil.v("postAnalytics");
        if (!NetTools.getNetworkConnect(mLauncher)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", tvName);
            jsonObject.put("position", position);
            Analytics.onEvent(mLauncher, "home_top_button", jsonObject);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null before initHolder has created the adapter.
     */
    public TopStatusBarAdapter.FuncViewHolder getKidsView() {
        if (topStatusBarAdapter != null)
            return topStatusBarAdapter.getKidsItem();
        else
            return null;
    }
}
