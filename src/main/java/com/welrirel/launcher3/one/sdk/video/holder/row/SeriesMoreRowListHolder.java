/*
 * Builds a TV row with two linked horizontal lists: childRecyclerView holds one tab per episode
 * range from itemData's content list, and grandChildRecyclerView holds one cell per episode number
 * in those ranges, with missing episodes left out. Focusing a tab scrolls the episode list to that
 * range's first episode. Focusing an episode selects its range tab and fills the cell from the
 * play controller's idx-keyed volume map, or asks the CMS API for that episode's volume page.
 * Enter plays the episode's link, fetching the volume first when the link is empty. A Handler
 * delays scrolls, focus retries and hint tooltips, and descendant focusability is switched between
 * the row and both lists to decide which one D-pad keys can reach.
 */
package com.welrirel.launcher3.one.sdk.video.holder.row;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.tools.FxcTools;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.util.FileUtil;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.divider.LinearLayoutColorDivider;
import com.zentaria.lib.widget.iface.OnItemFocusCallBack;
import com.zentaria.lib.widget.iface.OnItemHolderFocusListener;
import com.zentaria.lib.widget.iface.OnItemHolderKeyListener;
import com.zentaria.lib.widget.viewtooltip.ViewTip;
import com.google.gson.Gson;
import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;
import com.welrirel.fxc.lib.cms.api.callback.ApiResponse;
import com.welrirel.fxc.lib.cms.api.parser.model.ContentListItem;
import com.welrirel.fxc.lib.cms.api.parser.model.MediaInfoPage;
import com.welrirel.fxc.lib.cms.api.parser.video.volume.VideoVolume;
import com.welrirel.fxc.lib.cms.api.parser.video.volume.VideoVolumeDataItem;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.parse.TaitumHomeParse;
import com.welrirel.launcher3.one.sdk.SdkPlayer;
import com.welrirel.launcher3.one.sdk.core.FxcPlayController;
import com.welrirel.launcher3.one.sdk.core.listener.IfaceAfterPlayLink;
import com.welrirel.launcher3.one.sdk.core.widget.divider.ShortLinearLayoutColorDivider;
import com.welrirel.launcher3.one.sdk.video.adapter.SeriesRowAdapter;
import com.welrirel.launcher3.one.sdk.video.holder.column.FxcContentHolder;
import com.welrirel.launcher3.one.sdk.video.holder.column.series.SeriesItemHolder;

import java.util.ArrayList;

/**
 * 影集ViewHolder
 */
public class SeriesMoreRowListHolder extends RowListHolder {

    /**
     * Message codes for the handler below; each sender first removes pending messages with the
     * same code, so only the most recent request of each kind runs.
     */
    private static final int ACTION_SHOW_VIEW_TIP = 0;
    private static final int ACTION_LOADING_VIDEO_VOLUME = 1;
    private static final int ACTION_DELAY_SCROLL_TO = 2;
    /**
     * Episode list, looked up in the constructor; its adapter, layout manager and key and focus
     * listeners are all set in initHolder.
     */
    protected FxcRecyclerView grandChildRecyclerView;
    /**
     * One entry per non-missing episode, in range order; the title holds the episode number as
     * decimal text, and idxFindIndex and updateGrandContentListItemsFromVideoVolume look entries
     * up by that title.
     */
    protected ArrayList<ContentListItem> grandContentListItems;
    /**
     * Created on the first episode focus that has hints, and set back to null in onStop and
     * viewRecycled, so every use first checks for null.
     */
    private ViewTip viewTip;
    protected SnappyLinearLayoutManager linearLayoutManager;
    protected LinearLayoutColorDivider grandLinearLayoutColorDivider;
    protected SeriesRowAdapter seriesRowAdapter;
    protected ShortLinearLayoutColorDivider shortLinearLayoutColorDivider;
    /**
     * Keeps the episode focus listener so recoverItemHolderFocusListener can attach it again after
     * onStop has cleared it.
     */
    private OnItemHolderFocusListener<FxcContentHolder> itemFocusL = null;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the holder, so
     * messages run on that thread, after their delay.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // arg1 is an episode-list position worked out from a range tab's start; the 500 ms
                // delay lets a later tab focus cancel this scroll before it runs.
                case ACTION_DELAY_SCROLL_TO: {
                    int position = msg.arg1;
                    grandChildRecyclerView.smoothScrollToPosition(position);
                    break;
                }

                // Calls the focused episode cell's focus-change listener again with hasFocus true,
                // 500 ms after a volume request was sent; if the data has arrived by then, the
                // listener can take the map branch and show the hint.
                case ACTION_LOADING_VIDEO_VOLUME: {
                    if (grandChildRecyclerView != null) {
                        int position = grandChildRecyclerView.getCurrentFocusPosition();
                        View view = grandChildRecyclerView.getLayoutManager().findViewByPosition(position);
                        if (view != null) {
                            view.getOnFocusChangeListener().onFocusChange(view, true);
                        }
                    }
                    break;
                }

                case ACTION_SHOW_VIEW_TIP:
                    // The tip is shown only when playback is not full screen and the episode list
                    // still lets its children take focus; a NullPointerException on the way is
                    // printed and the tip is not shown.
                    if (mediaBaseActivity != null) {
                        if (!mediaBaseActivity.isPlayingOnFullScreen()) {
                            SeriesItemHolder targetView = (SeriesItemHolder) msg.obj;
                            if (viewTip != null && targetView != null){
                                try {
                                    viewTip.setTargetView(targetView.itemView);
                                    if(grandChildRecyclerView.getDescendantFocusability()==ViewGroup.FOCUS_AFTER_DESCENDANTS) {
                                        viewTip.setText(targetView.itemData.getSeriesHints());
                                        viewTip.showOnTarget();
                                    }
                                }catch (NullPointerException e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only finds the episode list here; all wiring waits until initHolder, which expects itemData
     * and mediaInfoPage to be set.
     */
    public SeriesMoreRowListHolder(View itemView, FxcFragmentActivity pActivity,
            FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, MediaInfoPage mediaInfoPage) {
        super(itemView, pActivity, mOwnerRecycler, mFxcBaseAdapter, mediaInfoPage);
        grandChildRecyclerView = (FxcRecyclerView) itemView.findViewById(R.id.fxc_id_grandchild_recyclerview);

    }

    @Override
    public void initHolder() {
        // The superclass setup runs first; childRecyclerView, rowAdapter and
        // snappyLinearLayoutManager used below are not declared in this class.
        super.initHolder();

        // When the row itself takes focus, it opens its children and hands focus to the episode
        // list, whose own focus listener then picks the playing episode.
        itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    ((ViewGroup) itemView).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    grandChildRecyclerView.requestFocusFromTouch();
                }
            }
        });

        childRecyclerView.setEnableRightOverScroll(true);
        childRecyclerView.setEnableLeftOverScroll(true);

        // When the tab list takes focus, it clears the tip, opens its children and focuses the tab
        // of the focused episode's page: currPage 3 focuses tab 2, while currPage 0 or no holder
        // at the focus position falls back to tab 0.
        childRecyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean b) {

                if (b) {
                    clearViewTip();
                    childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    if (grandChildRecyclerView != null) {
                        SeriesItemHolder itemHolder =
                                (SeriesItemHolder) grandChildRecyclerView.findViewHolderForAdapterPosition(
                                        grandChildRecyclerView.getCurrentFocusPosition());
                        if (itemHolder != null) {
                            if (itemHolder.itemData.getCurrPage() > 0) {
                                childRecyclerView.scrollToPositionRequestFocus(
                                        itemHolder.itemData.getCurrPage() - 1, null);
                            } else {
                                childRecyclerView.scrollToPositionRequestFocus(0, null);
                            }
                        } else {
                            childRecyclerView.scrollToPositionRequestFocus(0, null);
                        }
                    }
                }
            }

        });

        // Tabs snap to the start edge when scrolled.
        snappyLinearLayoutManager.setSnapType(SnapType.START);
        // When a tab gains focus, the episode list jumps at once to its range's first episode and
        // a smooth scroll to the same position follows 500 ms later. With ranges 1-20 and 21-40
        // and no missing episodes, focusing the second tab gives range start 21, which
        // idxFindIndex maps to position 20.
        rowAdapter.setItemHolderFocusListener(new OnItemHolderFocusListener<FxcContentHolder>() {

            @Override
            public void onFocus(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int position, boolean hasFocus,
                    FxcContentHolder holder) {
                if (hasFocus) {
                    childRecyclerView.smoothScrollToPosition(position);
                    LogUtil.v("scrollToTopPage()");
                    scrollToTopPage();
                    if (viewTip != null) {
                        viewTip.setTargetView(null);
                        viewTip.hide();
                    }
                    // Removing the pending scroll first means quick moves across several tabs
                    // leave only the last tab's scroll queued.
                    handler.removeMessages(ACTION_DELAY_SCROLL_TO);
                    Message msg = new Message();
                    msg.what = ACTION_DELAY_SCROLL_TO;
                    msg.arg1 = idxFindIndex(holder.itemData.getRangeStart());
                    handler.sendMessageDelayed(msg, 500);
                    grandChildRecyclerView.scrollToPosition(msg.arg1);
                }
            }
        });

        // Key handling for range tabs; only ACTION_DOWN of the four D-pad directions is handled
        // here, and every other event returns false.
        rowAdapter.setItemHolderKeyListener(new OnItemHolderKeyListener<FxcContentHolder>() {
            @Override
            public boolean onKey(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int keyCode, KeyEvent event,
                    int position, FxcContentHolder holder) {
                LogUtil.v("keyCode=" + keyCode + ",event.getAction()=" + event.getAction());
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN: {
                        // UP opens the episode list and blocks the tab list, so focus cannot fall
                        // back onto a tab. The current tab stays marked selected, and the result
                        // of focusing the episode list is returned.
                        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                            grandChildRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                            childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                            holder.setSelected(true);
                            boolean resultUp = grandChildRecyclerView.requestFocusFromTouch();

                            LogUtil.v(
                                    "keyCode=" + keyCode + ",event.getAction()=" + event.getAction() + ",resultUp=" + resultUp
                                    );
                            return resultUp;
                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {

                            // 実装内容：アイテム「Episode」配下の番組リストで下キーを押下 相当
                            LogUtil.v("keyCode=" + keyCode + ",event.getAction()=" + event.getAction());
                            LogUtil.v("Episode keycode_dpad_down");
                            // 下キーを入力する場合は現時点でのモードを確認し、下記処理を実施する

                            View next = mRecycler.focusSearch(v, View.FOCUS_DOWN);


                            // When a view exists below and the player reports VIDEO_MODE_WINDOW, the
                            // player is switched to the floating window before the page scrolls.
                            if (next != null
                                    && mediaBaseActivity.getSdkPlayer()
                                    .getPlayController().getCurrentVideoMode() == FxcPlayController.VIDEO_MODE_WINDOW) {
                                //全画面の場合、小窓遷移
                                LogUtil.v("Episode section: changeToFloat");

                                SdkPlayer sdkPlayer = mediaBaseActivity.getSdkPlayer();
                                sdkPlayer.getPlayController().changeToFloat();

                            } else {
                                if (next != null && mediaBaseActivity.getSdkPlayer()
                                                        .getPlayController().getCurrentVideoMode() != FxcPlayController.VIDEO_MODE_WINDOW) {
                                    LogUtil.v("Episode section: focus not null, current mode is "
                                            + mediaBaseActivity.getSdkPlayer()
                                            .getPlayController().getCurrentVideoMode());
                                } else if (next == null) {
                                    LogUtil.v("Episode section: next focus is null");
                                }
                            }

                            // The main page is scrolled down by 201 pixels whatever the player
                            // mode; the focus move to the next row happens in the scroll listener
                            // added below.
                            mediaBaseActivity.getMainRecyclerView().smoothScrollBy(0, 201);

                            if (mediaBaseActivity.getMainRecyclerView() != null) {
                                // One-shot listener added for each DOWN press. On the first
                                // onScrolled step larger than 20 pixels, it searches downward
                                // again, blocks this list and the row so focus cannot return into
                                // them, and focuses the view found. The listener removes itself
                                // when scrolling becomes idle.
                                mediaBaseActivity.getMainRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                                    int offset = 0;
                                    boolean firstRun = true;

                                    @Override
                                    public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
                                        offset += dy;
                                        // firstRun limits the focus move to one per listener, even
                                        // when several scroll steps exceed 20 pixels.
                                        if (dy > 20 && firstRun) {
                                            View next = mRecycler.focusSearch(v, View.FOCUS_DOWN);
                                            if (next != null) {
                                                mRecycler.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                                                ((ViewGroup) itemView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                                                holder.setSelected(true);
                                                next.requestFocusFromTouch();
                                            }
                                            firstRun = false;
                                        }
                                        super.onScrolled(recyclerView, dx, dy);
                                    }

                                    @Override
                                    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                                        switch (state) {
                                            case RecyclerView.SCROLL_STATE_IDLE: {
                                                mediaBaseActivity.getMainRecyclerView().removeOnScrollListener(this);
                                                break;
                                            }
                                            default:
                                                break;
                                        }
                                    }
                                });
                            }

                            // DOWN is always consumed, whether or not a view was found below.
                            return true;
                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                            LogUtil.v("keyCode=" + keyCode + ",event.getAction()=" + event.getAction());
                            // The next view is searched for by hand. With none, the key is
                            // consumed and focus stays. A view outside this tab list goes to the
                            // list's overscroll handling. Otherwise focus moves and the request's
                            // result is returned.
                            View next = mRecycler.focusSearch(v, keyCode == KeyEvent.KEYCODE_DPAD_RIGHT? View.FOCUS_RIGHT : View.FOCUS_LEFT);
                            //手动获取到右一个坐看view是否有效，如果无效的话就返回
                            if (next == null) {
                                return true;
                            } else if (mRecycler.indexOfChild(next) < 0) {
                                //下一个view不在当前列表中，手动处理越界
                                mRecycler.OverScrollKeyEvent(event);
                                return true;
                            }

                            boolean resultNext = next.requestFocusFromTouch();
                            LogUtil.v("keyCode=" + keyCode + ",event.getAction()=" + event.getAction() + ",resultNext=" +
                                    resultNext);
                            return resultNext;
                        }
                    }
                }
                return false;
            }
        });

        // Builds the episode entries. For each range, one entry is made per number from rangeStart
        // to rangeEnd inclusive, skipping missing numbers. Ranges 1-20 and 21-40 with missing
        // episode 5 give 39 entries titled 1-4 and 6-40, each carrying its range's currPage.
        grandContentListItems = new ArrayList<>();
        // Set only when the whole chain down to a non-empty missing-episode list exists; the inner
        // loop reads that list only when this flag is true.
        boolean existMissingEpisodes = false;
        //缺集内容
        if(mediaInfoPage != null
                && mediaInfoPage.getVideoVolume() != null
                &&  mediaInfoPage.getVideoVolume().getInfo() != null
                && mediaInfoPage.getVideoVolume().getInfo().getMissingEpisodes() != null
                && mediaInfoPage.getVideoVolume().getInfo().getMissingEpisodes().size() > 0) {
            existMissingEpisodes = true;
        }


        //初始化分页ContentListItem列表
        for (int index = 0; index < itemData.getContentList().size(); index++) {
            ContentListItem sectionListItem = itemData.getContentList().get(index);

            for (int i = sectionListItem.getRangeStart(); i <= sectionListItem.getRangeEnd(); i++) {
                //跳过缺集
                boolean isEpisodeMissing = false;
                if (existMissingEpisodes
                        && mediaInfoPage.getVideoVolume().getInfo().getMissingEpisodes().indexOf(i) >= 0) {
                    LogUtil.v("missing vIndex=" + i);
                    isEpisodeMissing = true;
                }


                if (!isEpisodeMissing) {
                    // Each entry starts as a series cell with fixed size dimensions, isTopPage 1
                    // and prevue 0. Link, hints, VIP flag and volume item are filled in later from
                    // volume data.
                    ContentListItem contentListItem = new ContentListItem();
                    contentListItem.setColumnType(FxcContentHolder.ContentType.CONTENT_ITEM_FRAME_SERIES_ITEM.tag);
                    contentListItem.setHeight(
                            itemView.getContext().getResources().getDimensionPixelSize(R.dimen.mi_series_list_item_height));
                    contentListItem.setWidth(
                            itemView.getContext().getResources().getDimensionPixelSize(R.dimen.mi_series_list_item_width));
                    contentListItem.setIsTopPage(1);
                    contentListItem.setCurrPage(sectionListItem.getCurrPage());
                    contentListItem.setTitle(String.valueOf(i));
                    contentListItem.setPrevue(0);

                    grandContentListItems.add(contentListItem);
                }
            }

        }

        // Applies the volume data already in the page without starting playback. The call reads
        // the first and last data entries, so the page's volume must be present and hold at least
        // one entry.
        updateGrandContentListItemsFromVideoVolume(mediaInfoPage.getVideoVolume(), false, 0);

        // The adapter is built over grandContentListItems, whose entries are later changed in
        // place; onScrollIdle is then called on the adapter after those changes.
        seriesRowAdapter = new SeriesRowAdapter(mediaBaseActivity, grandChildRecyclerView, grandContentListItems, mediaInfoPage);

        // Each divider is created once and removed before it is added, so running this setup again
        // leaves only one decoration on the list.
        if (grandLinearLayoutColorDivider == null) {
            grandLinearLayoutColorDivider =
                    new LinearLayoutColorDivider(mediaBaseActivity, R.color.transparent, ScreenParameter.calculationSize(33), LinearLayoutManager.HORIZONTAL);
        }

        grandChildRecyclerView.removeItemDecoration(grandLinearLayoutColorDivider);
        grandChildRecyclerView.addItemDecoration(grandLinearLayoutColorDivider);
        grandChildRecyclerView.setEnableRightOverScroll(true);
        grandChildRecyclerView.setEnableLeftOverScroll(true);
        grandChildRecyclerView.setEnableMargin(true);
        // The layout manager is created and attached only once, snapping to the start edge with a
        // seek duration of 40.
        if (linearLayoutManager == null) {
            linearLayoutManager = new SnappyLinearLayoutManager(mediaBaseActivity, LinearLayoutManager.HORIZONTAL, false);
            linearLayoutManager.setSnapType(SnapType.START);
            linearLayoutManager.setSeekDuration(40);
            grandChildRecyclerView.setLayoutManager(linearLayoutManager);
        }

        // The controller keeps this callback and hands it back through getAfterPlayLink, which the
        // play call in updateGrandContentListItemsFromVideoVolume passes to playLink.
        mediaBaseActivity.getSdkPlayer().getPlayController().setAfterPlayLink(new IfaceAfterPlayLink() {
            @Override
            public void afterPlay() {
                if (seriesRowAdapter != null) {
                    seriesRowAdapter.onScrollIdle();
                }
            }
        });

        // After playback started by voice, the list position of the playing idx is used as the
        // position to scroll to.
        mediaBaseActivity.getSdkPlayer().getPlayController().setAfterPlayLinkForVoice(new IfaceAfterPlayLink() {
            @Override
            public void afterPlay() {
                if (grandChildRecyclerView != null) {
                    grandChildRecyclerView.scrollToPosition(idxFindIndex(
                            mediaBaseActivity.getSdkPlayer().getPlayController().getVideoSourceInfo().getIdx()));
                    seriesRowAdapter.onScrollIdle();
                }

            }
        });

        // Episode focus has three paths. An entry that already has hints schedules its tip after
        // 800 ms. An entry found in the controller's volume map is filled from it, rebound, and
        // its tip scheduled after 1000 ms. Otherwise the tip is hidden, a focus retry is queued
        // for 500 ms and that page's volume is requested.
        seriesRowAdapter.setItemHolderFocusListener(new OnItemHolderFocusListener<FxcContentHolder>() {

            @Override
            public void onFocus(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int position, boolean hasFocus,
                    FxcContentHolder holder) {
                SeriesItemHolder itemHolder = (SeriesItemHolder) holder;
                if (hasFocus) {
                    LogUtil.v("scrollToTopPage()");
                    scrollToTopPage();
                    // Storing the position lets the tab list's focus listener and the handler's
                    // retry find this cell later.
                    grandChildRecyclerView.setCurrentFocusPosition(position);

                    // All visible tabs are deselected, then the tab holding this episode is
                    // selected: title "25" with ranges 1-20 and 21-40 gives idxFindField 1.
                    if (childRecyclerView != null && childRecyclerView.getChildCount() > 0) {
                        for (int index = 0; index < childRecyclerView.getChildCount(); index++) {
                            if (childRecyclerView.getChildAt(index) != null) {
                                childRecyclerView.getChildAt(index).setSelected(false);
                            }
                        }
                        childRecyclerView.scrollToPositionSelected(idxFindField(
                                Integer.valueOf(itemHolder.itemData.getTitle())), null);
                    }

                    Message msg = new Message();
                    msg.obj = itemHolder;
                    msg.arg1 = Integer.valueOf(itemHolder.itemData.getTitle());
                    // The message carries the focused holder, which the handler casts back to
                    // SeriesItemHolder to place the tip, and the episode number in arg1.
                    if (!TextUtils.isEmpty(holder.itemData.getSeriesHints())) {
                        //是否显示
                        if (!mediaBaseActivity.isMediaLoadingDialogShowing()) {
                            if (viewTip == null) {
                                viewTip = new ViewTip(mediaBaseActivity);
                                viewTip.setMargin(ScreenParameter.calculationSize(45), ScreenParameter.calculationSize(30),
                                        ScreenParameter.calculationSize(45), ScreenParameter.calculationSize(30));
                            }
                            handler.removeMessages(ACTION_SHOW_VIEW_TIP);
                            if (TextUtils.isEmpty(holder.itemData.getSeriesHints())) {
                                viewTip.setText(null);

                            } else {
                                viewTip.setText(holder.itemData.getSeriesHints());
                                msg.what = ACTION_SHOW_VIEW_TIP;
                                handler.sendMessageDelayed(msg, 800);

                            }
                        }

                    } else {

                        // The map key is the episode number read from the cell's caption text;
                        // Integer.valueOf throws NumberFormatException if that text is not a
                        // decimal integer.
                        if (mediaBaseActivity.getSdkPlayer().getPlayController()
                                .getVolumeDataItemHashMap().containsKey(
                                        Integer.valueOf(String.valueOf(holder.captionTextView.getText())))) {

                            VideoVolumeDataItem videoVolumeDataItem =
                                    mediaBaseActivity.getSdkPlayer().getPlayController().getVolumeDataItemHashMap()
                                            .get(Integer.valueOf(String.valueOf(holder.captionTextView.getText())));

                            ContentListItem contentListItem = itemHolder.itemData;
                            // Only the first URL of the volume entry is used, for both the link
                            // and the VIP flag.
                            contentListItem.setLink(videoVolumeDataItem.getUrls().get(0).getLink());
                            contentListItem.setSeriesHints(videoVolumeDataItem.getName());
                            contentListItem.setIsVip(videoVolumeDataItem.getUrls().get(0).getIsVip());
                            // Prevue code: 2 for a preview entry, 4 for a VIP link, otherwise 0.
                            if (videoVolumeDataItem.getIsPrevue() == 1) {
                                contentListItem.setPrevue(2);
                            } else if (videoVolumeDataItem.getUrls().get(0).getIsVip() == 1) {
                                contentListItem.setPrevue(4);
                            } else {
                                contentListItem.setPrevue(0);
                            }
                            contentListItem.setVideoVolumeDataItem(videoVolumeDataItem);
                            // Rebinding the holder redraws the cell with the copied link, hints
                            // and prevue values.
                            holder.initHolder();
                            handler.removeMessages(ACTION_SHOW_VIEW_TIP);
                            msg.what = ACTION_SHOW_VIEW_TIP;
                            handler.sendMessageDelayed(msg, 1000);


                        } else {
                            if (viewTip != null) {
                                viewTip.setTargetView(null);
                                viewTip.hide();
                            }

                            // The retry is queued before the request so the focused cell is
                            // processed again even if the request is skipped or still loading.
                            handler.removeMessages(ACTION_LOADING_VIDEO_VOLUME);
                            handler.sendEmptyMessageDelayed(ACTION_LOADING_VIDEO_VOLUME, 500);
                            int vidx = Integer.valueOf(String.valueOf(holder.captionTextView.getText()));
                            int theCurrPage = holder.itemData.getCurrPage();
                            parseVideoVolumeFromIndex(theCurrPage, vidx, false);
                        }

                    }
                } else {
                    // Losing focus only cancels a pending tip; a tip already shown stays until
                    // another path hides it.
                    handler.removeMessages(ACTION_SHOW_VIEW_TIP);
                }
            }
        });

        // Read back from the adapter so onStop can clear the listener and
        // recoverItemHolderFocusListener can restore this same object.
        itemFocusL = seriesRowAdapter.getItemHolderFocusListener();

        // Key handling for episode cells; only ACTION_DOWN is handled, and every path that does
        // not return earlier ends with false.
        seriesRowAdapter.setItemHolderKeyListener(new OnItemHolderKeyListener<FxcContentHolder>() {

            @Override
            public boolean onKey(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int keyCode, KeyEvent event,
                    int position, final FxcContentHolder holder) {
                LogUtil.v("keyCode=" + keyCode + ",event.getAction()=" + event.getAction());
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN: {

                        switch (event.getKeyCode()) {
                            // DOWN blocks the tab list's children so the list itself takes focus;
                            // its focus listener then opens it and focuses the tab matching this
                            // episode.
                            case KeyEvent.KEYCODE_DPAD_DOWN: {
                                LogUtil.v("keyCode=" + keyCode + ",event.getAction()=" + event.getAction());
                                if (viewTip != null) {
                                    viewTip.hide();
                                }
                                childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                                return childRecyclerView.requestFocusFromTouch();
                            }

                            // UP blocks the episode list and the row, hides the tip and falls
                            // through. With keyCode UP, neither branch below matches, so the
                            // method returns false and focus leaves the row upward through the
                            // usual search.
                            case KeyEvent.KEYCODE_DPAD_UP: {
                                LogUtil.v("keyCode=" + keyCode + ",event.getAction()=" + event.getAction());
                                grandChildRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                                ((ViewGroup) itemView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

                                if (viewTip != null) {
                                    viewTip.hide();
                                }
                                // fall through
                            }

                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                            case KeyEvent.KEYCODE_DPAD_LEFT: {
                                LogUtil.v("keyCode=" + keyCode + ",event.getAction()=" + event.getAction());
                                // At the edges the key goes to overscroll handling and is
                                // consumed: with 40 items, RIGHT at position 39 or LEFT at
                                // position 0. Otherwise the tip is hidden and false lets the list
                                // move focus.
                                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                    //最后一项时交给越界处理
                                    if (position >= adapter.getItemCount() - 1) {
                                        mRecycler.OverScrollKeyEvent(event);
                                        return true;
                                    }
                                    if (viewTip != null) {
                                        viewTip.hide();
                                    }
                                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                    //第一项时交给越界处理
                                    if (position == 0) {
                                        mRecycler.OverScrollKeyEvent(event);
                                        return true;
                                    }
                                    if (viewTip != null) {
                                        viewTip.hide();
                                    }
                                }

                                break;
                            }

                            case KeyEvent.KEYCODE_DPAD_CENTER:
                            case KeyEvent.KEYCODE_ENTER: {

                                LogUtil.v("keyCode=" + keyCode + ",event.getAction()=" + event.getAction());
                                // Selecting an episode is ignored while an ad plays; the key is
                                // still consumed.
                                if (mediaBaseActivity.getSdkPlayer().getPlayController().isFxcAdPlaying()) {
                                    return true;
                                }
                                clearViewTip();
                                // Without a link the episode's volume is fetched first. Playback
                                // then starts inside updateGrandContentListItemsFromVideoVolume,
                                // once the entry whose idx equals vidx arrives. The progress
                                // dialog is dismissed when the request ends or is not made.
                                if (TextUtils.isEmpty(holder.itemData.getLink())) {
                                    mediaBaseActivity.showProgressDialog(R.string.please_wait);
                                    int vidx = Integer.valueOf(String.valueOf(holder.captionTextView.getText()));
                                    int theCurrPage = holder.itemData.getCurrPage();
                                    parseVideoVolumeFromIndex(theCurrPage, vidx, true);

                                } else {
                                    // With a link, the window layout is prepared, the play count
                                    // is marked and reported, and the source info is set before
                                    // playback. The link and volume entry are stored together in
                                    // both fill paths, so an entry with a link also has its volume
                                    // entry.
                                    mediaBaseActivity.initVideoWindowLayout();
                                    if (mediaBaseActivity.getSdkPlayer().getPlayController().getAnalyticData() != null) {
                                        mediaBaseActivity.getSdkPlayer().getPlayController()
                                                .getAnalyticData().setPlayCountExecuted(true);
                                    }
                                    mediaBaseActivity.getSdkPlayer().getPlayController()
                                            .analyticRealPlayAction("video_play_count");
                                        mediaBaseActivity.getSdkPlayer().getPlayController()
                                                .updateVideoSourceInfo(mediaInfoPage.getVideoVolume(),
                                                        holder.itemData.getVideoVolumeDataItem(),
                                                        holder.itemData.getVideoVolumeDataItem().getIdx(), 0);

                                    // A VIP link plays only when isLoginToPayment is true;
                                    // otherwise nothing plays, but the key is still consumed.
                                    // After playback starts, the cells are refreshed, the tip is
                                    // cleared and the player goes full screen.
                                    if (holder.itemData.getVideoVolumeDataItem().getUrls().get(0).getIsVip() == 1) {
                                        if (mediaBaseActivity.getSdkPlayer().getPlayController().isLoginToPayment()) {
                                            mediaBaseActivity.getSdkPlayer().playLink(
                                                    holder.itemData.getIsVip() == 1 ? true : false,
                                                    holder.itemData.getLink(), 0, new IfaceAfterPlayLink() {

                                                        @Override
                                                        public void afterPlay() {
                                                            if (seriesRowAdapter != null) {
                                                                seriesRowAdapter.onScrollIdle();
                                                            }
                                                            clearViewTip();
                                                            mediaBaseActivity.getSdkPlayer().getPlayController()
                                                                    .changeToFullScreen(
                                                                            mediaBaseActivity.getMainFrameLayout());
                                                        }

                                                    }, 1);
                                        }
                                    } else {
                                        mediaBaseActivity.getSdkPlayer().playLink(
                                                holder.itemData.getIsVip() == 1 ? true : false,
                                                holder.itemData.getLink(), 0, new IfaceAfterPlayLink() {

                                                    @Override
                                                    public void afterPlay() {
                                                        if (seriesRowAdapter != null) {
                                                            seriesRowAdapter.onScrollIdle();
                                                        }
                                                        clearViewTip();
                                                        mediaBaseActivity.getSdkPlayer().getPlayController()
                                                                .changeToFullScreen(
                                                                        mediaBaseActivity.getMainFrameLayout());
                                                    }

                                                }, 1);
                                    }

                                }
                                return true;
                            }

                            default:
                                break;
                        }

                    }
                }
                return false;
            }
        });

        // The adapter is attached after both listeners are set. The list starts with its children
        // blocked, so the row and the tab list decide when an episode cell can take focus.
        grandChildRecyclerView.setAdapter(seriesRowAdapter);
        grandChildRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // When the list itself takes focus, it opens its children, scrolls to the playing
        // episode's position and focuses it. If a tip exists, it is shown on that cell; a failed
        // retry does nothing.
        grandChildRecyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    grandChildRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    final int position = idxFindIndex(
                            mediaBaseActivity.getSdkPlayer().getPlayController().getVideoSourceInfo().getIdx());
                    grandChildRecyclerView.scrollToPositionRequestFocus(position, new OnItemFocusCallBack() {
                        @Override
                        public void onFocused() {
                            View child = grandChildRecyclerView.getLayoutManager().findViewByPosition(position);

                            if (child != null && viewTip != null) {

                                viewTip.showOn(child);

                            }
                        }

                        @Override
                        public void onRetryFail() {

                        }
                    });
                }
            }
        });
        // On setup, both lists are positioned on the playing episode and on the range that
        // contains it.
        grandChildRecyclerView.scrollToPosition(
                idxFindIndex(mediaBaseActivity.getSdkPlayer().getPlayController().getVideoSourceInfo().getIdx()));
        childRecyclerView.scrollToPositionSelected(
                idxFindField(mediaBaseActivity.getSdkPlayer().getPlayController().getVideoSourceInfo().getIdx()), null);
    }

    /*
     * Returns the list position of the episode with the given idx, or 0 if not found.
     */
    private int idxFindIndex(int idx) {
        for (int index = 0; index < grandContentListItems.size(); index++) {
            if (grandContentListItems.get(index).getTitle().equals(String.valueOf(idx))) {
                return index;
            }
        }
        return 0;
    }

    /*
     * idx find field
     */
    private int idxFindField(int idx) {
        // Returns the index of the first range whose inclusive bounds contain idx: with ranges
        // 1-20 and 21-40, idx 21 gives 1. An empty or null range list, or an idx outside every
        // range, gives 0.
        if (itemData.getContentList() != null && itemData.getContentList().size() > 0) {

            for (int i = 0; i < itemData.getContentList().size(); i++) {
                if (idx >= itemData.getContentList().get(i).getRangeStart() && idx <= itemData
                        .getContentList().get(i).getRangeEnd()) {
                    LogUtil.v("idxFindField=" + i);
                    return i;
                }
            }

        }

        return 0;
    }

    @Override
    protected void initDivider() {
        // Same create-once, remove-then-add pattern as the episode list's divider, so repeated
        // calls leave one decoration on the tab list.
        if (shortLinearLayoutColorDivider == null) {
            shortLinearLayoutColorDivider = new ShortLinearLayoutColorDivider(mediaBaseActivity,
                    R.color.line_h_color, 2, LinearLayoutManager.HORIZONTAL, 12);
        }

        childRecyclerView.removeItemDecoration(shortLinearLayoutColorDivider);
        childRecyclerView.addItemDecoration(shortLinearLayoutColorDivider);
    }

    /**
     * Requests the volume page holding episode vidx and, on success, feeds it to
     * updateGrandContentListItemsFromVideoVolume, which starts playback when playVideo is true.
     * The theCurrPage argument is not read here.
     */
    public void parseVideoVolumeFromIndex(int theCurrPage, final int vidx, final boolean playVideo) {
        // No request is made while another volume request is loading, or when the page has no
        // video uuid. In either case no request is made; on the playVideo path the progress
        // dialog is dismissed.
        if (!mediaBaseActivity.getVideoModel().getCmsApi().getVideoVolumeParserObserver().isLoading()
                && mediaInfoPage != null && mediaInfoPage.getVideoInfo() != null
                && mediaInfoPage.getVideoInfo().getData() != null
                && !TextUtils.isEmpty(mediaInfoPage.getVideoInfo().getData().getUuid())) {

            // Each failure callback dismisses the progress dialog; success dismisses it after the
            // data is applied. onStart, onComplete, onFinally and onLoading only log.
            mediaBaseActivity.getVideoModel().getCmsApi().getVideoVolume(new ApiResponse<VideoVolume>() {

                @Override
                public void onComplete() {
                    LogUtil.v("parseVideoVolumeFromIndex,onComplete");

                }

                @Override
                public void onStart() {
                    LogUtil.v("parseVideoVolumeFromIndex,onStart");

                }

                @Override
                public void onError() {
                    LogUtil.v("parseVideoVolumeFromIndex,onError");
                    mediaBaseActivity.dismissProgressDialog(false);

                }

                @Override
                public void onSuccess(VideoVolume data) {
                    LogUtil.v("parseVideoVolumeFromIndex.onSuccess");
                    // A JSON copy of each received volume is written to VideoVolumeMore.txt under
                    // the custom file path before the data is applied.
                    Gson gson = new Gson();
                    String saveFilePath =
                            TaitumHomeParse.getCustomFilePath(mediaBaseActivity) + "VideoVolumeMore.txt";
                    FileUtil.SaveStringtoFile(saveFilePath, gson.toJson(data));

                    updateGrandContentListItemsFromVideoVolume(data, playVideo, vidx);
                    mediaBaseActivity.dismissProgressDialog(false);

                }

                @Override
                public void onParamError() {
                    LogUtil.v("parseVideoVolumeFromIndex,onParamError");
                    mediaBaseActivity.dismissProgressDialog(false);

                }

                @Override
                public void onBusy() {
                    LogUtil.v("parseVideoVolumeFromIndex,onBusy");
                    mediaBaseActivity.dismissProgressDialog(false);

                }

                @Override
                public void onNoResult() {
                    LogUtil.v("parseVideoVolumeFromIndex,onNoResult");
                    mediaBaseActivity.dismissProgressDialog(false);

                }

                @Override
                public void onFinally() {
                    LogUtil.v("parseVideoVolumeFromIndex,onFinally");

                }

                @Override
                public void onLoading() {
                    LogUtil.v("parseVideoVolumeFromIndex,onLoading");

                }

            }, mediaInfoPage.getVideoInfo().getData().getUuid(), "", String.valueOf(vidx), "1");

        } else if (playVideo) {
            mediaBaseActivity.dismissProgressDialog(false);
        }
    }

    /**
     * Merges one volume page into the controller's idx-keyed map, then refreshes the matching run
     * of episode entries. The run starts at the entry titled with the first data idx, or at 0 if
     * no title matches, and covers as many positions as there are data entries. Data idx 21-40
     * with no gaps updates positions 20-39.
     */
    private void updateGrandContentListItemsFromVideoVolume(VideoVolume videoVolume, boolean playVideo, int vidx) {
        int startIdx = videoVolume.getData().get(0).getIdx();
        int endIdx = videoVolume.getData().get(videoVolume.getData().size() - 1).getIdx();

        for (int i = 0; i < videoVolume.getData().size(); i++) {
            // The map grows across requests; a later entry with the same idx replaces the earlier
            // one.
            mediaBaseActivity.getSdkPlayer().getPlayController().getVolumeDataItemHashMap().put(videoVolume.getData().get(i).getIdx(),
                    videoVolume.getData().get(i));
        }

        int startListIndex = 0;
        for (int index = 0; index < grandContentListItems.size(); index++) {
            if (grandContentListItems.get(index).getTitle().equals(String.valueOf(startIdx))) {
                startListIndex = index;
                break;
            }
        }

        LogUtil.v("startIdx=" + startIdx + ",endIdx=" + endIdx + ",startListIndex=" + startListIndex);
        for (int index = startListIndex; index < videoVolume.getData().size() + startListIndex; index++) {
            VideoVolumeDataItem videoVolumeDataItem =
                    mediaBaseActivity.getSdkPlayer().getPlayController().getVolumeDataItemHashMap()
                            .get(Integer.valueOf(String.valueOf(grandContentListItems.get(index).getTitle())));
            // Each entry is looked up by its own title, so positions whose episode is not in the
            // map are left unchanged.
            if (videoVolumeDataItem != null) {
                ContentListItem contentListItem = grandContentListItems.get(index);
                contentListItem.setLink(videoVolumeDataItem.getUrls().get(0).getLink());
                contentListItem.setSeriesHints(videoVolumeDataItem.getName());
                contentListItem.setIsVip(videoVolumeDataItem.getUrls().get(0).getIsVip());
                // The entry's list position is stored along with the volume entry.
                contentListItem.setPositionOfCurrPage(index);
                contentListItem.setVideoVolumeDataItem(videoVolumeDataItem);
                if (videoVolumeDataItem.getIsPrevue() == 1) {
                    contentListItem.setPrevue(2);
                } else if (videoVolumeDataItem.getUrls().get(0).getIsVip() == 1) {
                    // A VIP link gets prevue 6 when the page-level prevue is 5 or 6, otherwise 4.
                    if (mediaInfoPage.getVideoInfo().getData().getPrevue() == 5
                            || mediaInfoPage.getVideoInfo().getData().getPrevue() == 6) {
                        contentListItem.setPrevue(6);
                    } else {
                        contentListItem.setPrevue(4);
                    }
                } else {
                    contentListItem.setPrevue(0);
                }

                // Only the entry whose idx equals vidx starts playback, using the callback stored
                // on the controller at setup; on the initial call from initHolder playVideo is
                // false and nothing plays.
                if (playVideo) {
                    if (vidx == videoVolumeDataItem.getIdx()) {
                        LogUtil.v("dataItem.getIdx()=" + videoVolumeDataItem.getIdx());

                        mediaBaseActivity.initVideoWindowLayout();
                        LogUtil.v("videoVolumeDataItem.getIdx()=" + videoVolumeDataItem.getIdx());
                        mediaBaseActivity.getSdkPlayer().getPlayController()
                                .updateVideoSourceInfo(videoVolume, videoVolumeDataItem, videoVolumeDataItem.getIdx(), 0);
                        mediaBaseActivity.getSdkPlayer().playLink(videoVolumeDataItem.getUrls().get(0).getIsVip() == 1 ? true : false,
                                videoVolumeDataItem.getUrls().get(0).getLink(), 0,
                                mediaBaseActivity.getSdkPlayer().getPlayController().getAfterPlayLink(),
                                1);
                    }
                }

            }
        }
        // Tells the adapter to refresh after its entries were changed in place.
        if (seriesRowAdapter != null) {
            LogUtil.v("seriesRowAdapter.onScrollIdle()");
            seriesRowAdapter.onScrollIdle();
        }

    }

    @Override
    public void onStop() {
        clearViewTip();
        fxcBaseAdapter.unbindDrawables(viewTip);
        viewTip = null;
        if (seriesRowAdapter != null) {
            seriesRowAdapter.setItemHolderFocusListener(null);
        }
    }

    public void recoverItemHolderFocusListener() {
        if (seriesRowAdapter != null) {
            seriesRowAdapter.setItemHolderFocusListener(itemFocusL);
        }
    }

    @Override
    public void onScrolling() {

        super.onScrolling();
        // While the page scrolls, the tip is cleared only when focus is outside the episode list.
        if (!grandChildRecyclerView.hasFocus()) {
            clearViewTip();
        }
    }

    public void clearViewTip() {
        // Cancels a pending tip before hiding, so a queued message cannot show the tip again
        // afterwards.
        handler.removeMessages(ACTION_SHOW_VIEW_TIP);
        if (viewTip != null) {
            viewTip.setTargetView(null);
            viewTip.hide();
        }
    }

    @Override public void viewRecycled() {
        // Releases the tip, passes the recycle on to every attached episode holder, clears the
        // adapter without notifying it, and unregisters the episode list from the owning recycler.
        super.viewRecycled();
        if (viewTip != null) {
            FxcTools.unbindDrawables(viewTip);
            viewTip = null;
        }

        if (grandChildRecyclerView != null && seriesRowAdapter != null) {
            // Each attached child view is visited and its holder looked up. A null holder fails
            // the instanceof check and is skipped.
            for (int position = 0; position < grandChildRecyclerView.getChildCount(); position++) {

                if (grandChildRecyclerView.getChildViewHolder(grandChildRecyclerView.getChildAt(position)) instanceof FxcContentHolder) {
                    FxcContentHolder pHolder = (FxcContentHolder) grandChildRecyclerView.getChildViewHolder(grandChildRecyclerView.getChildAt(position));
                    if (pHolder != null) {
                        pHolder.viewRecycled();
                    }
                }
            }
            seriesRowAdapter.clearWithoutNotify();
            mOwnerRecycler.removeChildRecyclerView(grandChildRecyclerView);
        }
    }
}
