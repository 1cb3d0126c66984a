/*
 * Fills and wires the information row of a media player page: the title, update tip, base line,
 * category, people and description texts, an optional advert block, a collection check box, a buy
 * button and a detail block. The constructor looks up the views; initHolder fills them from
 * itemData and attaches focus and key listeners; updateHolder, updateCollectIcon and
 * updateOrderButton refresh the collection and purchase controls later. Key handlers, the row's
 * own focus listener and the shared scroll-to-top listener pass focus between the row and the
 * views below it. When DPAD_DOWN moves on toward a BlockFrame while the player is in
 * VIDEO_MODE_WINDOW, the player switches to float.
 */
package com.welrirel.launcher3.one.sdk.video.holder.column.player;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrirel.fxc.analytics.Analytics;
import com.welrirel.fxc.lib.cms.api.parser.model.BundleItem;
import com.welrirel.fxc.lib.cms.api.parser.model.MediaInfoPage;
import com.welrirel.fxc.sharelib.widget.BlockFrame;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.sdk.SdkPlayer;
import com.welrirel.launcher3.one.sdk.core.FxcPlayController;
import com.welrirel.launcher3.one.sdk.core.MediaBaseActivity;
import com.welrirel.launcher3.one.sdk.core.tools.FxcTextTools;
import com.welrirel.launcher3.one.sdk.video.holder.column.FxcContentHolder;

import org.json.JSONObject;

public class PlayInfoHolder extends FxcContentHolder {

    public TextView textTitle;
    public TextView textUpdate;
    public TextView textBase;
    public TextView textCategory;
    public TextView textActor;
    public TextView textDesc;
    public ImageView advertImg;
    public BlockFrame advertBlockFrame;
    public BlockFrame detailBlockFrame;
    public CheckBox checkCollect;
    public Button buttonBuy;

    /**
     * Shared by the description, advert block, collection box, buy button and detail block. The
     * selected state follows focus, and gaining focus scrolls the page back to its top.
     */
    protected View.OnFocusChangeListener onFocusTopChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v != null) {
                v.setSelected(hasFocus);
            }
            if (hasFocus) {
                LogUtil.v("scrollToTopPage()");
                scrollToTopPage();
            }
        }
    };

    /**
     * Only looks up child views and applies the kids-mode rule; the data binding and listeners are
     * set up later in initHolder.
     */
    public PlayInfoHolder(View itemView, FxcFragmentActivity pActivity, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, MediaInfoPage mediaInfoPage) {
        super(itemView, pActivity, mOwnerRecycler, mFxcBaseAdapter, mediaInfoPage);

        textTitle = (TextView) itemView.findViewById(R.id.fxc_play_info_title);
        textUpdate = (TextView) itemView.findViewById(R.id.fxc_play_info_update);
        textBase = (TextView) itemView.findViewById(R.id.fxc_player_info_base);
        textCategory = (TextView) itemView.findViewById(R.id.fxc_player_info_cat);
        textActor = (TextView) itemView.findViewById(R.id.fxc_player_info_actor);
        textDesc = (TextView) itemView.findViewById(R.id.fxc_player_info_desc);
        advertImg = (ImageView) itemView.findViewById(R.id.fxc_player_info_image_ad);
        advertBlockFrame = (BlockFrame) itemView.findViewById(R.id.fxc_player_advert);
        detailBlockFrame = (BlockFrame) itemView.findViewById(R.id.fxc_play_info_detial);
        checkCollect = (CheckBox) itemView.findViewById(R.id.id_check_collection);
        buttonBuy = (Button) itemView.findViewById(R.id.fxc_player_buy);

        // hide the buy button in kids mode
        if (FxcDefine.getInstance(itemView.getContext()).checkKidsMode()) {
            // GONE, not INVISIBLE, so the button takes no layout space. updateOrderButton checks
            // the same mode again, so the button stays hidden after later refreshes.
            buttonBuy.setVisibility(View.GONE);
        }
    }

    /**
     * Binds itemData to the row's views and attaches all focus and key listeners. It relies on the
     * superclass for itemData, mediaBaseActivity, mediaInfoPage, flagImg and mIntent.
     */
    @Override
    public void initHolder() {
        super.initHolder();

        itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The DPAD_DOWN handlers below set FOCUS_BLOCK_DESCENDANTS on the row when focus
                // leaves it. When the row itself gets focus again, descendants are allowed back in
                // and focus goes to the buy button if it is visible, otherwise to the detail
                // block.
                if (hasFocus) {
                    ((ViewGroup) itemView).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    if (buttonBuy != null && buttonBuy.getVisibility() == View.VISIBLE) {
                        buttonBuy.requestFocusFromTouch();
                    } else if (detailBlockFrame != null) {
                        detailBlockFrame.requestFocusFromTouch();
                    }
                }
            }
        });

        textTitle.setText(itemData.getTitle());


        LogUtil.v("itemData.getTitle()="+itemData.getTitle()+",mediaInfoPage.getVideoInfo().getData().getTitle()="+mediaInfoPage.getVideoInfo().getData().getTitle());
        textUpdate.setText(itemData.getUpdateTip());

        // The mark and year go into the shared base-line formatter; the year int becomes a string
        // first.
        textBase.setText(FxcTextTools.getBaseLineText(itemView.getContext(), 0, itemData.getMark(), String.valueOf(itemData.getYear()), null));

        // Director and actor are combined into one line. Director "A" with actor "B" gives "A /
        // B"; only one of them present shows just that one. With both empty the view is made
        // INVISIBLE, so it still keeps its place in the layout.
        if(itemData.getDirector() == null || itemData.getDirector().length() == 0) {
            //導演為空，且演員為空
            if(itemData.getActor() == null || itemData.getActor().length() == 0) {
                textActor.setVisibility(View.INVISIBLE);
            } else {//導演為空，且演員不为空 显示演员
                textActor.setText(itemData.getActor());
            }
        } else {
            //導演不为空，且演員为空
            if(itemData.getActor() == null || itemData.getActor().length() == 0) {
                textActor.setText(itemData.getDirector());
            } else {//導演不為空，且演員不为空 显示导演和演员
                textActor.setText(itemData.getDirector() + " / " + itemData.getActor());
            }
        }

        String showcat;
        // At most six categories are shown, separated by spaces. "a,b,c,d,e,f,g" splits into seven
        // parts and shows "a b c d e f"; "x,y" shows "x y". Exactly six parts takes the replace
        // branch, which gives the same result.
        String[] cat = itemData.getCat().split(",");
        if (cat.length > 6) {
            showcat = cat[0] + " " + cat[1] + " " + cat[2] + " " + cat[3] + " " + cat[4] + " " + cat[5];
        } else {
            showcat = itemData.getCat().replace(",", " ");
        }
        textCategory.setText(showcat);
        // A prevue of 0 sets flagImg's layout width to zero, so it takes no horizontal space.
        if (itemData.getPrevue() == 0) {
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) flagImg.getLayoutParams();
            rl.width = 0;
            flagImg.setLayoutParams(rl);
        }
        textDesc.setText(itemData.getDesc());

        textDesc.setOnFocusChangeListener(onFocusTopChangeListener);

        // The advert block is only set up when a picture URL is present; otherwise both the image
        // and its frame are hidden.
        if (itemData.getPic() != null && itemData.getPic().length() != 0) {
            ImageLoader.getInstance().displayImage(itemData.getPic(), advertImg);

            advertBlockFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Analytics data is best effort: any exception while building or sending
                        // it is only printed, and the launch below still runs.
                        JSONObject object = new JSONObject();
                        object.put("actionName", itemData.getActionName());
                        if (itemData.getBundle() != null && itemData.getBundle().size() > 0) {


                            // Each bundle item writes the same two keys, so the event ends up with
                            // the param and extra of the last item only.
                            for (BundleItem bundleItem : itemData.getBundle()) {
                                object.put("param", bundleItem.getParam());
                                object.put("extra", bundleItem.getExtra());
                            }

                        }
                        Analytics.onEvent(mediaBaseActivity, "detail_adpage_click", object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // The intent's action is the item's action name. Each bundle item becomes a
                    // string extra keyed by its extra value with its param as the value, the
                    // reverse of the analytics field names above.
                    mIntent = new Intent(itemData.getActionName());
                    if (itemData.getBundle() != null && itemData.getBundle().size() > 0) {
                        Bundle bundle = new Bundle();

                        for (BundleItem bundleItem : itemData.getBundle()) {
                            bundle.putString(bundleItem.getExtra(), bundleItem.getParam());
                        }
                        mIntent.putExtras(bundle);
                    }
                    FxcDefine.ViewPress(v, 1.0f, 0.9f);

                    // The Runnable reads the shared mIntent field when it runs, not a value
                    // captured at click time. startActivityTryCatch is left to deal with a failed
                    // launch.
                    mediaBaseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mediaBaseActivity.startActivityTryCatch(mIntent);
                        }
                    });
                }
            });

            // Enter and D-pad center are routed through performClick, so the remote and touch
            // share the click handler above.
            advertBlockFrame.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                            advertBlockFrame.performClick();
                            return true;
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            View nextView = v.focusSearch(View.FOCUS_DOWN);
                            LogUtil.v("DPAD_DOWN advertBlock nextView:" + nextView);
                            // The player is switched to float only when focus would land on a
                            // BlockFrame below and the current video mode is VIDEO_MODE_WINDOW. Either way, the
                            // row then blocks its descendants so focus cannot fall back into it.
                            if (nextView != null && mediaBaseActivity.getSdkPlayer().getPlayController().getCurrentVideoMode() == FxcPlayController.VIDEO_MODE_WINDOW && nextView instanceof BlockFrame) {
                                LogUtil.v("DPAD_DOWN advertBlock changeToFloat");
                                SdkPlayer sdkPlayer = mediaBaseActivity.getSdkPlayer();
                                sdkPlayer.getPlayController().changeToFloat();
                            }
                            ((ViewGroup) itemView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        }

                    }
                    // Returning false for DPAD_DOWN lets the normal focus search still move focus
                    // after the float and focusability changes above.
                    return false;
                }
            });

            advertBlockFrame.setOnFocusChangeListener(onFocusTopChangeListener);
        } else {
            advertImg.setVisibility(View.GONE);
            advertBlockFrame.setVisibility(View.GONE);
        }

        // The check box shows the controller's current collection state; updateHolder repeats this
        // when the row is refreshed.
        if (mediaBaseActivity.getSdkPlayer().getPlayController().isCollected()) {
            checkCollect.setChecked(true);
            checkCollect.setText(R.string.btn_collected);
        } else {
            checkCollect.setChecked(false);
            checkCollect.setText(R.string.btn_nocollection);
        }

        checkCollect.setOnFocusChangeListener(onFocusTopChangeListener);
        // Enter toggles the collection in the play controller. The box then shows the value
        // toggledCollected returns, not the isCollect value read just before, which is only
        // logged.
        checkCollect.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        boolean isCollect = mediaBaseActivity.getSdkPlayer().getPlayController().isCollected();
                        LogUtil.v("mediaBaseActivity.getSdkPlayer().getPlayController().isCollected()=" + isCollect);
                        if (mediaBaseActivity.getSdkPlayer().getPlayController().toggledCollected()) {
                            checkCollect.setChecked(true);
                            checkCollect.setText(R.string.btn_collected);
                        } else {
                            checkCollect.setChecked(false);
                            checkCollect.setText(R.string.btn_nocollection);
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        View nextView = v.focusSearch(View.FOCUS_DOWN);
                        LogUtil.v("DPAD_DOWN collect nextView:" + nextView);
                        // Same DPAD_DOWN rule as the advert block: float only toward a BlockFrame
                        // in VIDEO_MODE_WINDOW, then block the row's descendants.
                        if (nextView != null && mediaBaseActivity.getSdkPlayer().getPlayController().getCurrentVideoMode() == FxcPlayController.VIDEO_MODE_WINDOW && nextView instanceof BlockFrame) {
                            LogUtil.v("DPAD_DOWN collect changToFloat");
                            SdkPlayer sdkPlayer = mediaBaseActivity.getSdkPlayer();
                            sdkPlayer.getPlayController().changeToFloat();
                        }
                        ((ViewGroup) itemView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    }

                }
                // Unhandled keys and DPAD_DOWN fall through to the default focus movement.
                return false;
            }
        });


        // The buy button only gets its focus listener here; its key listener comes from
        // updateOrderButton, which picks a behavior by prevue.
        buttonBuy.setOnFocusChangeListener(onFocusTopChangeListener);

        detailBlockFrame.setOnFocusChangeListener(onFocusTopChangeListener);
        // Only Enter and D-pad center are consumed, opening the media detail dialog for this item.
        // Other keys, including DPAD_DOWN, keep default handling and do not change the row's
        // focusability.
        detailBlockFrame.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        if (mediaBaseActivity != null) {
                            mediaBaseActivity.showMediaDetailDialog(itemData);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Re-reads the collection state from the play controller, for example after the holder is
     * rebound.
     */
    @Override
    public void updateHolder() {
        // 初始化收藏状态
        if (mediaBaseActivity.getSdkPlayer().getPlayController().isCollected()) {
            checkCollect.setChecked(true);
            checkCollect.setText(R.string.btn_collected);
        } else {
            checkCollect.setChecked(false);
            checkCollect.setText(R.string.btn_nocollection);
        }
    }

    /**
     * Shows a collection state supplied by the caller instead of asking the play controller.
     */
    public void updateCollectIcon(boolean isCollected) {
        if (isCollected) {
            checkCollect.setChecked(true);
            checkCollect.setText(R.string.btn_collected);
        } else {
            checkCollect.setChecked(false);
            checkCollect.setText(R.string.btn_nocollection);
        }
    }

    public void updateBaseLineVideoDuration(long duration) {

    }

    /**
     * Sets how the buy button looks and acts from the page's prevue, the kids mode and the status
     * code. In kids mode the button is only hidden. Otherwise the prevue picks the icon,
     * visibility and key listener, and the switch at the end may replace the text.
     */
    public void updateOrderButton(int status) {
        LogUtil.v("updateLoginStatus");
        if (FxcDefine.getInstance(itemView.getContext()).checkKidsMode()) {
            LogUtil.v("updateLoginStatus");
            buttonBuy.setVisibility(View.GONE);
        } else {
            LogUtil.v("updateLoginStatus");
            // With a null page, video info or data, the prevue setup is skipped, and the status
            // switch below can still set the button text.
            if (mediaInfoPage != null) {
                if (mediaInfoPage.getVideoInfo() != null && mediaInfoPage.getVideoInfo().getData() != null) {
                    // Prevue 5 or 6: when checkDeviceRightsItems returns true the button is hidden
                    // and the collection box's start margin is set to zero so it moves into the
                    // freed space. Otherwise the button shows the buy icon and text and starts a
                    // payment.
                    if (mediaInfoPage.getVideoInfo().getData().getPrevue() == 5 || mediaInfoPage.getVideoInfo().getData().getPrevue() == 6) {
                        if (mediaBaseActivity.getSdkPlayer().getPlayController().checkDeviceRightsItems() == true) {
                            buttonBuy.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) checkCollect.getLayoutParams();
                            layoutParams.setMarginStart(0);
                            checkCollect.setLayoutParams(layoutParams);
                        } else {
                            // The compound drawable is set on the top edge, so the icon sits above
                            // the label.
                            Drawable dTop = itemView.getResources().getDrawable(R.drawable.fxc_selector_icon_buy);
                            buttonBuy.setCompoundDrawablesWithIntrinsicBounds(null, dTop, null, null);

                            buttonBuy.setText(R.string.btn_buy);

                            // Each call to updateOrderButton installs a new key listener,
                            // replacing any earlier one on the button.
                            buttonBuy.setOnKeyListener(new View.OnKeyListener() {
                                @Override
                                public boolean onKey(View v, int keyCode, KeyEvent event) {
                                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                                            // Payment only starts after the network check passes,
                                            // using the uuid and prevue read again from the play
                                            // controller's page. The key is consumed either way.
                                            if (mediaBaseActivity.checkNetwork()) {
                                                mediaBaseActivity.getSdkPlayer().getPlayController().startPayment(mediaBaseActivity.getSdkPlayer().getPlayController().getMediaInfoPage().getVideoInfo().getData().getUuid(), mediaBaseActivity.getSdkPlayer().getPlayController().getMediaInfoPage().getVideoInfo().getData().getPrevue(), MediaBaseActivity.class.getSimpleName());
                                            }
                                            return true;
                                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

                                            // DPAD_LEFT only blocks the row's descendants.
                                            // DPAD_DOWN also switches the player to float under
                                            // the same rule as the advert and collection handlers.
                                            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                                                View nextView = v.focusSearch(View.FOCUS_DOWN);
                                                LogUtil.v("DPAD_DOWN buybutton nextView:" + nextView);
                                                if (nextView != null && mediaBaseActivity.getSdkPlayer().getPlayController().getCurrentVideoMode() == FxcPlayController.VIDEO_MODE_WINDOW && nextView instanceof BlockFrame) {
                                                    LogUtil.v("DPAD_DOWN buybutton changeToFloat");
                                                    SdkPlayer sdkPlayer = mediaBaseActivity.getSdkPlayer();
                                                    sdkPlayer.getPlayController().changeToFloat();
                                                }
                                            }
                                            ((ViewGroup) itemView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                                        }

                                    }
                                    // Returning false lets the platform still move focus for
                                    // DPAD_DOWN and DPAD_LEFT.
                                    return false;
                                }
                            });
                        }
                    } else if (mediaInfoPage.getVideoInfo().getData().getPrevue() == 1) {
                        buttonBuy.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) checkCollect.getLayoutParams();
                        layoutParams.setMarginStart(0);

                        checkCollect.setLayoutParams(layoutParams);

                    } else {
                        // Every other prevue shows the VIP icon; the label comes from the status
                        // switch below.
                        Drawable dTop = itemView.getResources().getDrawable(R.drawable.fxc_selector_top_status_plus_vip);
                        buttonBuy.setCompoundDrawablesWithIntrinsicBounds(null, dTop, null, null);

                        buttonBuy.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                                        // This handler reads its page from the activity's video
                                        // model, not from the play controller. A non-zero prevue
                                        // pays for that video's uuid and prevue; a prevue of 0
                                        // calls startPayment with an empty uuid and the fixed
                                        // value 3.
                                        if (mediaBaseActivity.getVideoModel().getMediaInfoPage().getVideoInfo().getData().getPrevue() != 0) {
                                            mediaBaseActivity.getSdkPlayer().getPlayController().startPayment(mediaBaseActivity.getVideoModel().getMediaInfoPage().getVideoInfo().getData().getUuid(), mediaBaseActivity.getVideoModel().getMediaInfoPage().getVideoInfo().getData().getPrevue(), MediaBaseActivity.class.getSimpleName());
                                        } else {
                                            mediaBaseActivity.getSdkPlayer().getPlayController().startPayment("", 3, MediaBaseActivity.class.getSimpleName());
                                        }
                                        return true;
                                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

                                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                                            View nextView = v.focusSearch(View.FOCUS_DOWN);
                                            LogUtil.v("DPAD_DOWN buybutton nextView:" + nextView);
                                            if (nextView != null && mediaBaseActivity.getSdkPlayer().getPlayController().getCurrentVideoMode() == FxcPlayController.VIDEO_MODE_WINDOW && nextView instanceof BlockFrame) {
                                                LogUtil.v("DPAD_DOWN buybutton changeToFloat");
                                                SdkPlayer sdkPlayer = mediaBaseActivity.getSdkPlayer();
                                                sdkPlayer.getPlayController().changeToFloat();
                                            }
                                        }
                                        ((ViewGroup) itemView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                                    }

                                }
                                return false;
                            }
                        });
                    }
                }
            }

            // Status picks the label on a still visible button: 0 and 1 use the join text and 2
            // the renew text. Any other status leaves the current text in place.
            switch (status) {
                case 0:
                case 1:
                    // For prevue 5 or 6 the buy text set above is kept, so the status label is
                    // skipped.
                    if (mediaInfoPage != null && mediaInfoPage.getVideoInfo() != null && mediaInfoPage.getVideoInfo().getData() != null
                            && (mediaInfoPage.getVideoInfo().getData().getPrevue() == 5 || mediaInfoPage.getVideoInfo().getData().getPrevue() == 6)) {
                        break;
                    }
                    buttonBuy.setText(R.string.player_order_button_join_vip);
                    break;
                case 2:
                    if (mediaInfoPage != null && mediaInfoPage.getVideoInfo() != null && mediaInfoPage.getVideoInfo().getData() != null
                            && (mediaInfoPage.getVideoInfo().getData().getPrevue() == 5 || mediaInfoPage.getVideoInfo().getData().getPrevue() == 6)) {
                        break;
                    }
                    buttonBuy.setText(R.string.player_order_button_renew_vip);
                    break;
                default:
                    break;
            }
        }
    }


}
