/*
 * Builds and drives a video detail page: a chain of content-API callbacks fetches a title's info,
 * its episode list, features, actors and related titles, and each response becomes rows appended
 * to one shared row list that backs the page's RecyclerView adapter. The order is fixed:
 * getStartPlay, the watch-record lookup, getVideoVolume, any getVideoVolumeMorePage calls,
 * getVideoFeature, then getVideoActor and getVideoRelate, the last two depending on kids mode.
 * playVideo then polls on the main thread until the player row is bound, takes episode and seek
 * position from the record database and starts playback, with ad checks gated by a system property
 * and VIP status.
 */
package com.welrirel.launcher3.one.sdk.video.model;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.db.FxcRecordDBOption;
import com.zentaria.lib.log.FxcToast;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.tools.DateTimeTools;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.util.FileUtil;
import com.zentaria.lib.util.SystemPropUtil;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.divider.LinearLayoutColorDivider;
import com.google.gson.Gson;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;
import com.welrirel.fxc.analytics.Analytics;
import com.welrirel.fxc.api.login.api.AccountDM;
import com.welrirel.fxc.api.login.userdata.AccountUtils;
import com.welrirel.fxc.lib.cms.api.CMSApi;
import com.welrirel.fxc.lib.cms.api.callback.ApiResponse;
import com.welrirel.fxc.lib.cms.api.parser.model.BundleItem;
import com.welrirel.fxc.lib.cms.api.parser.model.ContentListItem;
import com.welrirel.fxc.lib.cms.api.parser.model.MediaInfoPage;
import com.welrirel.fxc.lib.cms.api.parser.model.PageMedia;
import com.welrirel.fxc.lib.cms.api.parser.model.RowListItem;
import com.welrirel.fxc.lib.cms.api.parser.video.actor.VideoActor;
import com.welrirel.fxc.lib.cms.api.parser.video.feature.VideoFeature;
import com.welrirel.fxc.lib.cms.api.parser.video.info.VideoInfo;
import com.welrirel.fxc.lib.cms.api.parser.video.relate.VideoRelate;
import com.welrirel.fxc.lib.cms.api.parser.video.volume.VideoVolume;
import com.welrirel.fxc.lib.cms.api.parser.video.volume.VideoVolumeDataItem;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.widget.listener.MainRecyclerViewOnScrollListener;
import com.welrirel.launcher3.one.parse.TaitumHomeParse;
import com.welrirel.launcher3.one.sdk.MediaInfoConstants;
import com.welrirel.launcher3.one.sdk.SdkPlayer;
import com.welrirel.launcher3.one.sdk.core.FxcPlayController;
import com.welrirel.launcher3.one.sdk.core.MediaBaseActivity;
import com.welrirel.launcher3.one.sdk.video.adapter.VideoPageAdapter;
import com.welrirel.launcher3.one.sdk.video.holder.column.FxcContentHolder;
import com.welrirel.launcher3.one.sdk.video.holder.column.player.PlayInfoHolder;
import com.welrirel.launcher3.one.sdk.video.holder.row.RowListHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class VideoModel {
    private static final String tag = VideoModel.class.getSimpleName();
    /**
     * Message code for the playback attempt that playVideo schedules and mHandler reschedules;
     * both remove pending copies of it so at most one attempt is queued.
     */
    public static final int VIDEO_PLAYER_FROM_LINK = 1000;
    private Context context;
    private MediaBaseActivity mediaBaseActivity;
    private SdkPlayer sdkPlayer;
    private FxcPlayController playController;
    /**
     * One entry per episode page of a date-based series, filled only when the volume response
     * reports more than one page label. getVideoVolume and getVideoVolumeMorePage mark entries
     * loaded, and their onFinally handlers keep requesting the first unloaded page until none
     * remain. releaseMemory empties it.
     */
    private ArrayList<SeriesPage> seriesPages;
    private CMSApi cmsApi;
    /**
     * Page model shared with the play controller and the adapter. Its PageMedia row list is the
     * single list every loader appends to, so it is emptied in place and never replaced once
     * created.
     */
    private MediaInfoPage mediaInfoPage;
    private VideoPageAdapter videoPageAdapter;
    /**
     * Created on the first initMainRecyclerView call with the adapter that exists at that moment;
     * later calls leave it in place.
     */
    private MainRecyclerViewOnScrollListener mainRecyclerViewOnScrollListener;
    private FxcRecyclerView mainRecyclerView;
    private SnappyLinearLayoutManager mainLinearLayoutManager;
    private LinearLayoutColorDivider mainLayoutDivider;
    /**
     * Episode row rebuilt on every getVideoVolume success. Its row type stays null unless a branch
     * picks an episode layout, and showLayout adds it to the page only when that type is set.
     */
    private RowListItem seriesRowListItem;
    private FxcRecordDBOption recordDB;

    /**
     * Null before the first layout has been built and again after releaseMemory.
     */
    public VideoPageAdapter getVideoPageAdapter() {
        return videoPageAdapter;
    }

    public FxcRecyclerView getMainRecyclerView() {
        return mainRecyclerView;
    }

    /**
     * Forwards a login change to the adapter so its rows can refresh; before the adapter exists,
     * or after releaseMemory, the call only logs.
     */
    public void updateLoginStatus(){
        LogUtil.v("updateLoginStatus");
        if(videoPageAdapter!=null){
            videoPageAdapter.updateLoginStatus();
        }else{
            LogUtil.v("videoPageAdapter is null");
        }
    }

    /**
     * The same instance lives as long as this model; loaders change its contents rather than
     * replacing it.
     */
    public MediaInfoPage getMediaInfoPage() {
        return mediaInfoPage;
    }

    /**
     * 清除视频页面对象数据
     */
    public void clearMediaInfopage() {
        // The row list object is kept and only emptied, because the adapter and the page model
        // hold the same list reference. PageMedia is assumed set, which the constructor
        // guarantees.
        if (mediaInfoPage != null) {
            mediaInfoPage.setVideoInfo(null);
            if(mediaInfoPage.getPageMedia().getRowList()!=null)
                mediaInfoPage.getPageMedia().getRowList().clear();
        }
    }

    /**
     * Empties an item's content list in place and does nothing for a null item or a null list.
     */
    private void clearRowListItem(RowListItem rowListItem){
        if(rowListItem!=null&&rowListItem.getContentList()!=null)
            rowListItem.getContentList().clear();
    }

    /**
     * One API client is created in the constructor and reused by every request in the loading
     * chain.
     */
    public CMSApi getCmsApi() {
        return cmsApi;
    }

    /**
     * Needs an activity whose player and main RecyclerView are already available, since both are
     * read here. Page margins and spacing come from dimension resources; the RecyclerView gets a
     * vertical snapping layout manager and a transparent divider whose thickness is the page
     * spacing.
     */
    public VideoModel(MediaBaseActivity theMediaBaseActivity) {
        mediaBaseActivity = theMediaBaseActivity;
        context = mediaBaseActivity;
        recordDB = new FxcRecordDBOption(mediaBaseActivity);
        sdkPlayer = mediaBaseActivity.getSdkPlayer();
        playController = sdkPlayer.getPlayController();

        mainRecyclerView = mediaBaseActivity.getMainRecyclerView();
        // With no item animator, rows added later through notifyItemRangeInserted appear without
        // an insert animation.
        mainRecyclerView.setItemAnimator(null);
        mediaInfoPage = new MediaInfoPage();
        mediaInfoPage.setPageMedia(new PageMedia());
        mediaInfoPage.getPageMedia().setMarginLeft(mediaBaseActivity.getResources().getDimensionPixelSize(R.dimen.mi_page_margin_left));
        mediaInfoPage.getPageMedia().setMarginTop(mediaBaseActivity.getResources().getDimensionPixelSize(R.dimen.mi_page_margin_top));
        mediaInfoPage.getPageMedia().setSpace(mediaBaseActivity.getResources().getDimensionPixelSize(R.dimen.mi_space));
        // Only the left and top padding come from the page margins; right and bottom padding are
        // 0.
        mainRecyclerView.setPadding(mediaInfoPage.getPageMedia().getMarginLeft(), mediaInfoPage.getPageMedia().getMarginTop(), 0, 0);
        if (mainLinearLayoutManager == null)
            mainLinearLayoutManager = new SnappyLinearLayoutManager(mediaBaseActivity, LinearLayoutManager.VERTICAL, false);
        mainLinearLayoutManager.setSnapDuration(400);
        if (mainLayoutDivider == null)
            mainLayoutDivider = new LinearLayoutColorDivider(mediaBaseActivity, R.color.transparent, mediaInfoPage.getPageMedia().getSpace(), LinearLayout.VERTICAL);
        mainRecyclerView.setLayoutManager(mainLinearLayoutManager);
        mainRecyclerView.removeItemDecoration(mainLayoutDivider);
        mainRecyclerView.addItemDecoration(mainLayoutDivider);
        // Handing the same page object to the play controller lets playback code see the video
        // info and volume data that the loaders store on it later.
        sdkPlayer.getPlayController().setMediaInfoPage(mediaInfoPage);
        cmsApi = new CMSApi();
    }

    /**
     * Query Record DB
     */
    public int getRecordSeekPosition(String uuid) {
        // Reads the saved playback position for uuid from the first row of the watch-record query.
        // Returns 0 when the cursor is null or empty, and closes an open cursor before returning.
        int result = 0;
        Cursor cursor = recordDB.QueryDBRecord("0", uuid, "0");
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            result = cursor.getInt(cursor.getColumnIndex("POSITION"));
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return result;
    }

    /**
     * Result of one record lookup. The defaults, position 0, vid -1 and an empty link, mean no
     * record was found; the playback handler treats vid -1 as a cue to take the episode from the
     * volume data instead.
     */
    private class RecordAboutDateEpisode{
        public int seekPosition = 0;
        public int vid = -1;
        public String link = "";
    }
    /**
     * Same query as getRecordSeekPosition, but also returns the saved episode number from SETNUM
     * and the saved LINK, so the handler can resume the same episode. A null or empty cursor
     * yields the defaults.
     */
    public RecordAboutDateEpisode getRecordAboutDateEpisode(String uuid) {
        RecordAboutDateEpisode result = new RecordAboutDateEpisode();
        Cursor cursor = recordDB.QueryDBRecord("0", uuid, "0");
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            result.seekPosition = cursor.getInt(cursor.getColumnIndex("POSITION"));
            result.vid = cursor.getInt(cursor.getColumnIndex("SETNUM"));
            result.link = cursor.getString(cursor.getColumnIndex("LINK"));
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return result;
    }

    /**
     * 新增視頻狀態列行項目集合
     */
    private void getStatusData() {
        // Builds the top status row with three cells in this order: search, account and VIP.
        // getStartPlay calls it only outside kids mode, right after releaseMemory has emptied the
        // row list.
        RowListItem rowTopStatus = new RowListItem();
        rowTopStatus.setTitle("TopStatus");
        rowTopStatus.setSpace(mediaBaseActivity.getResources().getDimensionPixelSize(R.dimen.mi_space));
        rowTopStatus.setSnapType(0);
        rowTopStatus.setHeight(mediaBaseActivity.getResources().getDimensionPixelSize(R.dimen.mi_row_status_height));
        rowTopStatus.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        rowTopStatus.setRowType(RowListHolder.RowType.ROW_TYPE_STATUS.tag);

        // Guarantees the row has an empty content list before the three cells are added.
        if (rowTopStatus.getContentList() == null)
            rowTopStatus.setContentList(new ArrayList<ContentListItem>());
        rowTopStatus.getContentList().clear();
        ContentListItem searchItem = new ContentListItem();
        searchItem.setActionName("com.welrirel.fxc.intent.action.SearchCMS");
        searchItem.setHeight(rowTopStatus.getHeight());
        // The search cell width is scaled from 60 by the screen helper, while the account and VIP
        // widths come from dimension resources.
        searchItem.setWidth(ScreenParameter.calculationSize(60));
        searchItem.setTitle(mediaBaseActivity.getResources().getString(R.string.top_item_caption_search));
        // Status, player and tab cells use top-page value 1; episode and feature cells use 2.
        searchItem.setIsTopPage(1);
        searchItem.setColumnType(FxcContentHolder.ContentType.CONTENT_ITEM_STATUS_SEARCH.tag);
        rowTopStatus.getContentList().add(searchItem);
        ContentListItem accountItem = new ContentListItem();
        accountItem.setActionName("com.welrirel.fxc.intent.action.SearchCMS");
        accountItem.setHeight(rowTopStatus.getHeight());
        accountItem.setWidth(mediaBaseActivity.getResources().getDimensionPixelSize(R.dimen.mi_row_status_account_icon_width));
        accountItem.setTitle(mediaBaseActivity.getResources().getString(R.string.player_login_text));
        accountItem.setMLeft(-20);
        accountItem.setActionName("com.welrirel.intent.action.AccountManager");
        accountItem.setIsTopPage(1);
        accountItem.setColumnType(FxcContentHolder.ContentType.CONTENT_ITEM_STATUS_ACCOUNT_ITEM.tag);
        rowTopStatus.getContentList().add(accountItem);

        ContentListItem vipItem = new ContentListItem();
        vipItem.setActionName("com.zentaria.intent.action.paymentbase");
        vipItem.setHeight(rowTopStatus.getHeight());
        vipItem.setIsTopPage(1);
        vipItem.setWidth(mediaBaseActivity.getResources().getDimensionPixelSize(R.dimen.mi_row_status_vip_icon_width));
        vipItem.setMLeft(-20);
        vipItem.setColumnType(FxcContentHolder.ContentType.CONTENT_ITEM_STATUS_VIP.tag);
        rowTopStatus.getContentList().add(vipItem);

        // indexOf compares with equals, so the row is appended only if no equal row is present; on
        // the getStartPlay path the list was just emptied, so it is always added there.
        if (mediaInfoPage.getPageMedia().getRowList().indexOf(rowTopStatus) < 0)
            mediaInfoPage.getPageMedia().getRowList().add(rowTopStatus);

    }

    /**
     * Creates a new adapter each call and attaches it, replacing any previous one; because the
     * adapter works on the live row list, rows appended afterwards need only a notify call to
     * appear.
     */
    protected void initMainRecyclerView() {
        // The adapter receives both the row list and the page model, so it reads rows from the
        // same list the loaders keep appending to.
        videoPageAdapter = new VideoPageAdapter(mediaBaseActivity, mainRecyclerView, mediaInfoPage.getPageMedia().getRowList(), mediaInfoPage);
        mainRecyclerView.setAdapter(videoPageAdapter);
        LogUtil.v("VideoPlayerActivity");
        // The scroll listener is created only on the first call; clearing listeners before adding
        // it leaves exactly one attached.
        if (mainRecyclerViewOnScrollListener == null) {
            mainRecyclerView.clearOnScrollListeners();
            mainRecyclerViewOnScrollListener = new MainRecyclerViewOnScrollListener(mainRecyclerView, mediaBaseActivity, videoPageAdapter);
            mainRecyclerView.addOnScrollListener(mainRecyclerViewOnScrollListener);
        }
        mainRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 釋放呈現所使用記憶體，更換行項目集合
     */
    public void releaseMemory() {
        // Teardown runs in this order: recycle and detach the adapter, empty the episode row and
        // page list, reset the player's position and payment flag and clear its volume data and
        // star progress bar, then clear the page model. The adapter is detached before the shared
        // row list is emptied.
        synchronized (new Object()) {
            if (videoPageAdapter != null) {
                synchronized (new Object()) {
                    videoPageAdapter.recycledAdapter();
                    if (mainRecyclerView != null)
                        mainRecyclerView.setAdapter(null);
                    videoPageAdapter = null;
                    System.gc();
                }
            }

            // Only the episode row's cells are cleared here; the row object itself is replaced on
            // the next getVideoVolume success.
            if (seriesRowListItem != null && seriesRowListItem.getContentList() != null)
                seriesRowListItem.getContentList().clear();
            if (seriesPages != null && seriesPages.size() > 0)
                seriesPages.clear();
            // Position 0 makes the next video start from its beginning unless the playback handler
            // later applies a recorded position.
            if (sdkPlayer != null && sdkPlayer.getPlayController() != null) {
                sdkPlayer.getPlayController().getVideoSourceInfo().setPosition(0);
                sdkPlayer.getPlayController().setPaymentCheck(false);
                sdkPlayer.getPlayController().clearVolumeDataItems();
                sdkPlayer.getPlayController().clearStarProgressBar();
            }
            // Clearing the page model last also drops the video info, so until the next info
            // success nothing should expect getVideoInfo to be non-null.
            clearMediaInfopage();
        }
    }

    /**
     * startPlay
     */
    public void getStartPlay(String uuid) {
        // Entry point of the loading chain for one title. The row list is created once and then
        // reused; releaseMemory empties it so no row of a previously shown title carries over.
        if (mediaInfoPage.getPageMedia().getRowList() == null)
            mediaInfoPage.getPageMedia().setRowList(new ArrayList<RowListItem>());
        releaseMemory();
        ////////////////取出狀態行////////////////
        boolean isKidsMode = FxcDefine.getInstance(mediaBaseActivity).checkKidsMode();
        // Kids mode leaves out the status row, so the page then starts directly with the player
        // row.
        if (!isKidsMode) {
            getStatusData();
        }
        // Only onSuccess builds rows; onFinally carries the chain forward by looking up the watch
        // record and requesting the episode list, or closes the page when no usable video info
        // arrived.
        cmsApi.getVideoInfo(new ApiResponse<VideoInfo>() {
            @Override
            public void onComplete() {
                LogUtil.v("ViedoInfo.onComplete");
            }

            @Override
            public void onStart() {
                LogUtil.v("ViedoInfo.onStart");
            }

            @Override
            public void onError() {
                LogUtil.v("ViedoInfo.onError");
                FxcToast.makeText(mediaBaseActivity, mediaBaseActivity.getString(R.string.error_serverbusy), FxcToast.LENGTH_LONG).show();
                // A failed info request shows a server-busy toast and closes the page, so nothing
                // further of this title is built.
                mediaBaseActivity.finish();
            }

            @Override
            public void onSuccess(final VideoInfo data) {
                LogUtil.v("ViedoInfo.onSuccess");
                //////////////////播放器區塊//////////////////
                RowListItem rowPlayerFrame = new RowListItem();
                // Player row with exactly two cells: index 0 is the player frame and index 1 the
                // info panel. The lines that fill them from the response rely on that order.
                rowPlayerFrame.setTitle("PlayerFrame");
                rowPlayerFrame.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                rowPlayerFrame.setHeight(context.getResources().getDimensionPixelSize(R.dimen.mi_player_frame_height));
                rowPlayerFrame.setSnapType(0);
                rowPlayerFrame.setRowType(RowListHolder.RowType.ROW_TYPE_PLAYER.tag);
                rowPlayerFrame.setSpace(context.getResources().getDimensionPixelSize(R.dimen.mi_space));
                rowPlayerFrame.setContentList(new ArrayList<ContentListItem>());

                ContentListItem playFrameItem = new ContentListItem();
                playFrameItem.setHeight(context.getResources().getDimensionPixelSize(R.dimen.mi_player_frame_height));
                playFrameItem.setWidth(context.getResources().getDimensionPixelSize(R.dimen.mi_player_frame_width));
                playFrameItem.setIsTopPage(1);
                playFrameItem.setColumnType(FxcContentHolder.ContentType.CONTENT_ITEM_FRAME_PLAYER.tag);
                rowPlayerFrame.getContentList().add(playFrameItem);
                ContentListItem infoFrameItem = new ContentListItem();
                infoFrameItem.setHeight(context.getResources().getDimensionPixelSize(R.dimen.mi_player_frame_height));
                infoFrameItem.setIsTopPage(1);
                infoFrameItem.setColumnType(FxcContentHolder.ContentType.CONTENT_ITEM_FRAME_INFO.tag);
                infoFrameItem.setWidth(context.getResources().getDimensionPixelSize(R.dimen.mi_player_info_width));
                rowPlayerFrame.getContentList().add(infoFrameItem);
                // The player cell only needs the title's uuid; every descriptive field goes to the
                // info cell.
                rowPlayerFrame.getContentList().get(0).setUuid(data.getData().getUuid());
                rowPlayerFrame.getContentList().get(1).setTitle(data.getData().getTitle());//title
                rowPlayerFrame.getContentList().get(1).setMark(data.getData().getMark());//mark
                rowPlayerFrame.getContentList().get(1).setYear(data.getData().getYear());//year
                rowPlayerFrame.getContentList().get(1).setPrevue(data.getData().getPrevue());//prevue
                rowPlayerFrame.getContentList().get(1).setCat(data.getData().getCat());//cat
                rowPlayerFrame.getContentList().get(1).setActor(data.getData().getActor());//actor
                rowPlayerFrame.getContentList().get(1).setUpdateTip(data.getData().getUpdateTip());//update
                rowPlayerFrame.getContentList().get(1).setDirector(data.getData().getDirector());//導演
                rowPlayerFrame.getContentList().get(1).setDesc(data.getData().getContent());//描述
                // Picture, action name and the bundle come from the response's info block, while
                // the text fields above come from its data block.
                rowPlayerFrame.getContentList().get(1).setPic(data.getInfo().getPic());
                rowPlayerFrame.getContentList().get(1).setActionName(data.getInfo().getActionName());
                rowPlayerFrame.getContentList().get(1).setBundle(new ArrayList<BundleItem>());
                // The info cell's bundle holds a single entry built from the info block's extra
                // and param values.
                rowPlayerFrame.getContentList().get(1).getBundle().add(new BundleItem(data.getInfo().getExtra(), data.getInfo().getParam()));

                if (mediaInfoPage.getPageMedia().getRowList().indexOf(rowPlayerFrame) < 0)
                    mediaInfoPage.getPageMedia().getRowList().add(rowPlayerFrame);


                // The page object is shared with the play controller, so background and video info
                // are stored on it before the controller is asked to update its source info from
                // that info.
                mediaInfoPage.getPageMedia().setBg(data.getData().getBg());
                mediaInfoPage.setVideoInfo(data);
                // Building or sending the analytics event is wrapped so that an exception there
                // only logs and cannot stop the rest of the success handling.
                try {
                    Analytics.onEvent(context, "vod_detail", getAnalyticDetail(getMediaInfoPage().getVideoInfo()));
                }catch (Exception e){
                    LogUtil.d("Analytics Exception");
                    e.printStackTrace();
                }
                mediaBaseActivity.getSdkPlayer().getPlayController().updateVideoSourceInfoFromVideoInfo();
                Gson gson = new Gson();
                // The response is also written as JSON to a text file under the custom file path;
                // every loader in the chain does the same with its own file name.
                String saveFilePath = TaitumHomeParse.getCustomFilePath(mediaBaseActivity) + "VideoInfo.txt";
                FileUtil.SaveStringtoFile(saveFilePath, gson.toJson(data));
                LogUtil.v("gson.toJson(data)=" + gson.toJson(data));
                // Announces the loaded title to receivers of the bgquery action: the category id
                // as text under TYPE, plus UUID and TITLE.
                Bundle bundle = new Bundle();
                bundle.putString("TYPE", String.valueOf(data.getData().getCid()));
                bundle.putString("UUID", data.getData().getUuid());
                bundle.putString("TITLE", data.getData().getTitle());
                Intent pIntent = new Intent("com.welrirel.fxc.intent.action.mediainfo.bgquery");
                pIntent.putExtras(bundle);
                mediaBaseActivity.sendBroadcast(pIntent);
            }

            @Override
            public void onParamError() {
                LogUtil.v("ViedoInfo.onParamError");
            }

            @Override
            public void onBusy() {
                LogUtil.v("ViedoInfo.onBusy");
            }

            @Override
            public void onNoResult() {
                LogUtil.v("ViedoInfo.onNoResult");
            }

            @Override
            public void onFinally() {
                //////////////////QueryDBRecord//////////////////
                if (recordDB == null) LogUtil.v("recordDB == null");
                if (mediaInfoPage == null) LogUtil.v("mediaInfoPage == null");
                if (mediaInfoPage.getVideoInfo() == null)
                    LogUtil.v("mediaInfoPage.getVideoInfo() == null");
                else if (mediaInfoPage.getVideoInfo().getData() == null)
                    LogUtil.v("mediaInfoPage.getVideoInfo().getData() == null");
                // The saved episode number (SETNUM) for this title picks which episode list to
                // request; with no record, or if reading the cursor throws NullPointerException,
                // episode "1" is requested. Without video info or with an empty uuid the page
                // shows a no-result toast and closes, which ends the chain.
                Cursor cursor = null;
                if (mediaInfoPage != null && mediaInfoPage.getVideoInfo() != null && mediaInfoPage.getVideoInfo().getData() != null && !TextUtils.isEmpty(mediaInfoPage.getVideoInfo().getData().getUuid())) {
                    try {
                        cursor = recordDB.QueryDBRecord("0", mediaInfoPage.getVideoInfo().getData().getUuid(), "0");
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            getVideoVolume(uuid, cursor.getString(cursor.getColumnIndex("SETNUM")));
                        } else
                            getVideoVolume(uuid, "1");
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    } catch (NullPointerException e) {
                        getVideoVolume(uuid, "1");
                    }
                } else {
                    FxcToast.makeText(mediaBaseActivity, mediaBaseActivity.getString(R.string.error_no_result)).show();
                    finishActivity();
                }
            }

            @Override
            public void onLoading() {}
        }, uuid);
    }

    /**
     * Closes the host activity; being protected, a subclass can change how the page exits.
     */
    protected void finishActivity() {
        mediaBaseActivity.finish();
    }

    /**
     * Adds the episode row only when a layout type was chosen, it has a content list and it is not
     * already on the page, then builds a new adapter. Example: a movie response leaves the row
     * type null, so no episode row is added but the adapter is still created.
     */
    private void showLayout() {
        if (!TextUtils.isEmpty(seriesRowListItem.getRowType()) && seriesRowListItem.getContentList() != null && mediaInfoPage.getPageMedia().getRowList().indexOf(seriesRowListItem) < 0)
            mediaInfoPage.getPageMedia().getRowList().add(seriesRowListItem);
        initMainRecyclerView();
    }

    /**
     * Requests the episode list for uuid, where vid is the episode number from the watch record or
     * "1". Success chooses between a date-based poster row and a numbered tab row; onFinally
     * either fetches the remaining pages or moves on to getVideoFeature.
     */
    public void getVideoVolume(final String uuid, final String vid) {
        cmsApi.getVideoVolume(new ApiResponse<VideoVolume>() {
            @Override
            public void onComplete() {
                LogUtil.v("VideoVolume.onComplete");
            }

            @Override
            public void onStart() {
                LogUtil.v("VideoVolume.onStart");
            }

            @Override
            public void onError() {
                LogUtil.v("VideoVolume.onError");
                FxcToast.makeText(mediaBaseActivity, mediaBaseActivity.getString(R.string.error_serverbusy), FxcToast.LENGTH_LONG).show();
                mediaBaseActivity.finish();
            }

            @Override
            public void onSuccess(final VideoVolume data) {
                LogUtil.v("VideoVolume.onSuccess");
                Gson gson = new Gson();
                String saveFilePath = TaitumHomeParse.getCustomFilePath(mediaBaseActivity) + "VideoVolume.txt";
                FileUtil.SaveStringtoFile(saveFilePath, gson.toJson(data));
                try {
                    // Date-based series start at series index 0 with the first returned item's
                    // idx; numbered series take vid as the idx. Example: vid "12" gives idx 12,
                    // while a non-numeric vid throws NumberFormatException and idx falls back to
                    // 1.
                    if(data.getInfo().isIsDate()){
                        sdkPlayer.getPlayController().getVideoSourceInfo().setSeriesCurrentIndex(0);
                        if (data.getData().size() > 0)
                            sdkPlayer.getPlayController().getVideoSourceInfo().setIdx(data.getData().get(0).getIdx());
                    }else
                        sdkPlayer.getPlayController().getVideoSourceInfo().setIdx(Integer.valueOf(vid));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    sdkPlayer.getPlayController().getVideoSourceInfo().setIdx(1);
                }
                // The date flag and the whole response are stored on the shared page model, where
                // the playback handler reads them later.
                mediaInfoPage.setDate(data.getInfo().isIsDate());
                mediaInfoPage.setVideoVolume(data);
                if (data.getInfo() != null) {
                    // Labels equal to the page_info_remove string are dropped before the labels
                    // are counted or turned into pages or tabs.
                    final Iterator<String> it = data.getInfo().getPageInfo().iterator();
                    while (it.hasNext()) {
                        String pageInfo = it.next();
                        if (pageInfo.equals(context.getResources().getString(R.string.page_info_remove)))
                            it.remove();
                    }
                    int cellWidth, cellHeight;
                    // A fresh row on every success; its type remains null until one of the
                    // branches below picks a layout, and that is what showLayout checks.
                    seriesRowListItem = new RowListItem();
                    seriesRowListItem.setTitle("SeriesList");
                    seriesRowListItem.setRowType(null);

                    seriesRowListItem.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    seriesRowListItem.setSnapType(0);

                    // Date-based branch: a title row goes onto the page at once, and a poster row
                    // follows later through showLayout. Nothing else is appended in between,
                    // because feature rows are requested only after the layout is shown.
                    if (data.getInfo().isIsDate()) {
                        RowListItem seriesrowTitle = new RowListItem();
                        seriesrowTitle.setRowType(RowListHolder.RowType.ROW_TYPE_TITLE.tag);
                        seriesrowTitle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                        seriesrowTitle.setHeight(context.getResources().getDimensionPixelSize(R.dimen.mi_title_height));
                        seriesrowTitle.setMTop(context.getResources().getDimensionPixelSize(R.dimen.mi_title_margin_top));
                        seriesrowTitle.setMBottom(context.getResources().getDimensionPixelSize(R.dimen.mi_title_margin_bottom));

                        seriesrowTitle.setTitle(context.getResources().getString(R.string.media_info_other_text));
                        mediaInfoPage.getPageMedia().getRowList().add(seriesrowTitle);

                        seriesRowListItem.setRowType(RowListHolder.RowType.ROW_TYPE_SERIES_IMAGE.tag);
                        seriesRowListItem.setSpace(context.getResources().getDimensionPixelSize(R.dimen.mi_space));
                        seriesRowListItem.setHeight(context.getResources().getDimensionPixelSize(R.dimen.mi_feature_item_height));
                        // Poster cells use the feature item dimensions; getVideoVolumeMorePage
                        // uses the same values when it rebuilds the cells after the last page.
                        cellWidth = context.getResources().getDimensionPixelSize(R.dimen.mi_feature_item_width);
                        cellHeight = context.getResources().getDimensionPixelSize(R.dimen.mi_feature_item_height);
                        seriesRowListItem.setContentList(new ArrayList<ContentListItem>());
                        // The controller's series list is emptied and refilled from this page;
                        // later pages are appended to it in getVideoVolumeMorePage.
                        sdkPlayer.getPlayController().getVolumeDataItemSeriesList().clear();
                        for (int i = 0; i < data.getData().size(); ++i)
                            ChangeSeriesRowListItemOrder(i,data);
                        comparatorSeriesList(cellWidth, cellHeight);
                        // More than one label means more pages must be fetched: one SeriesPage per
                        // label is created with page number index + 1, and only the page reported
                        // as current is marked loaded with its item count. Example: three labels
                        // with currPage 1 give pages 1 (loaded), 2 and 3.
                        if (data.getInfo().getPageInfo().size() > 1){
                            if (seriesPages == null) seriesPages = new ArrayList<>();
                            seriesPages.clear();
                            for (int index = 0; index < data.getInfo().getPageInfo().size(); ++index) {
                                seriesPages.add(new SeriesPage(index + 1, data.getInfo().getPageInfo().get(index)));
                                seriesPages.get(index).setTotalResults(data.getInfo().getTotalResults());
                                if (data.getInfo().getCurrPage() == index + 1) {
                                    seriesPages.get(index).setLoaded(true);
                                    seriesPages.get(index).setSize(data.getData().size());
                                }
                            }
                        }else {
                            // With a single page the row is complete now, so it is added and the
                            // adapter built right away; seriesPages, emptied by releaseMemory,
                            // stays empty and onFinally goes straight to features.
                            if (!TextUtils.isEmpty(seriesRowListItem.getRowType()) && seriesRowListItem.getContentList() != null && mediaInfoPage.getPageMedia().getRowList().indexOf(seriesRowListItem) < 0)
                                mediaInfoPage.getPageMedia().getRowList().add(seriesRowListItem);
                            initMainRecyclerView();
                        }
                    }else {
                        // Numbered-series branch: a label equal to page_info_remove1 is rewritten
                        // to the full range. Example: with 45 results it becomes "1-45" followed
                        // by the page_info_replace2 text.
                        for( int i = 0 ; i < data.getInfo().getPageInfo().size() ;i++){
                            if(data.getInfo().getPageInfo().get(i).equals(context.getResources().getString(R.string.page_info_remove1))){
                                data.getInfo().getPageInfo().set(i,"1-"+data.getInfo().getTotalResults()+ context.getResources().getString(R.string.page_info_replace2));
                            }
                        }
                        // With no results no tabs are built; the movie case also builds none, so
                        // in both cases the row type stays null and showLayout skips the episode
                        // row.
                        if (data.getInfo().getTotalResults() > 0) {
                            if (data.getInfo().getCid() == MediaInfoConstants.CID_Movie) {
                                if (data.getInfo().getTotalResults() == 1) {
                                }
                            } else {
                                // Non-movie titles with at least one label get a tab row: one tab
                                // per label, each covering the episode range parsed from that
                                // label.
                                if (data.getInfo().getPageInfo() != null && data.getInfo().getPageInfo().size() > 0) {
                                    seriesRowListItem.setRowType(RowListHolder.RowType.ROW_TYPE_SERIES_MORE.tag);
                                    seriesRowListItem.setCurrPage(data.getInfo().getCurrPage());
                                    seriesRowListItem.setContentList(new ArrayList<ContentListItem>());
                                    seriesRowListItem.setHeight(context.getResources().getDimensionPixelSize(R.dimen.mi_series_height));
                                    seriesRowListItem.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                                    cellWidth = context.getResources().getDimensionPixelSize(R.dimen.mi_series_tab_width);
                                    cellHeight = context.getResources().getDimensionPixelSize(R.dimen.mi_series_tab_height);
                                    for (int i = 0; i < data.getInfo().getPageInfo().size(); i++) {
                                        int itemStart = 0;
                                        int itemEnd = 0;
                                        ContentListItem contentListItem = new ContentListItem();
                                        String info = data.getInfo().getPageInfo().get(i);
                                        contentListItem.setTitle(info);
                                        // Both replace strings are removed so the label reduces to
                                        // "start-end". Example: "1-20" plus suffix text gives
                                        // start 1 and end 20. Each label must reduce to two
                                        // integers around '-', otherwise valueOf or get(1) throws.
                                        info = info.replace(context.getResources().getString(R.string.page_info_replace1), "");
                                        info = info.replace(context.getResources().getString(R.string.page_info_replace2), "");
                                        List<String> infoList = Arrays.asList(info.split("-"));
                                        itemStart = Integer.valueOf(infoList.get(0));
                                        itemEnd = Integer.valueOf(infoList.get(1));

                                        contentListItem.setWidth(cellWidth);
                                        contentListItem.setHeight(cellHeight);
                                        contentListItem.setSpace(0);
                                        contentListItem.setRangeStart(itemStart);
                                        contentListItem.setRangeEnd(itemEnd);
                                        contentListItem.setIsTopPage(1);
                                        contentListItem.setCurrPage(i + 1);
                                        // Only the tab of the current page holds a copy of this
                                        // response; the other tabs carry just their range and page
                                        // number.
                                        if (data.getInfo().getCurrPage() == i + 1) {
                                            contentListItem.setCurrPage(data.getInfo().getCurrPage());
                                            try {
                                                // If cloning fails the stack trace is logged and the
                                                // current tab simply has no volume attached.
                                                contentListItem.setVideoVolume((VideoVolume) data.clone());
                                            } catch (CloneNotSupportedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        contentListItem.setColumnType(FxcContentHolder.ContentType.CONTENT_ITEM_FRAME_SERIES_TAB.tag);
                                        contentListItem.setContentList(new ArrayList<ContentListItem>());
                                        seriesRowListItem.getContentList().add(contentListItem);
                                    }
                                    // The current page's episodes are also indexed by idx in the
                                    // controller's map; a repeated idx keeps the later item.
                                    for (int i = 0; i < data.getData().size(); i++)
                                        sdkPlayer.getPlayController().getVolumeDataItemHashMap().put(data.getData().get(i).getIdx(), data.getData().get(i));
                                }
                            }
                        }
                        LogUtil.v("showLayout()");
                        // Numbered series, movies and empty results all reach the layout from this
                        // success handler.
                        showLayout();
                    }
                }
            }

            @Override
            public void onParamError() {
                LogUtil.v("VideoVolume.onParamError");
            }

            @Override
            public void onBusy() {
                LogUtil.v("VideoVolume.onBusy");
            }

            @Override
            public void onNoResult() {
                LogUtil.v("VideoVolume.onNoResult");
            }

            @Override
            public void onFinally() {
                LogUtil.v("VideoVolume.onFinally");
                // Finds the first page not yet loaded and requests it. When every page is loaded,
                // or the title has no multi-page list, the chain moves to getVideoFeature. The
                // starting pageNo of 2 is only ever used after being overwritten by a found page.
                if (seriesPages != null && seriesPages.size() > 0) {
                    boolean checkAll = true;
                    int pageNo = 2;
                    for (int index = 0; index < seriesPages.size(); index++) {
                        if (!seriesPages.get(index).isLoaded()) {
                            checkAll = false;
                            pageNo = seriesPages.get(index).getPageNo();
                            break;
                        }
                    }
                    if (!checkAll) {
                        getVideoVolumeMorePage(uuid, String.valueOf(pageNo));
                    } else {
                        // Features are requested as page 1 with a count of 20.
                        getVideoFeature(uuid, 1,20);
                    }
                } else {
                    LogUtil.v("VideoVolume.onFinally,getVideoFeature");
                    getVideoFeature(uuid, 1,20);
                }
            }

            @Override
            public void onLoading() {}
        }, uuid, "", vid, "1");
    }

    /**
     * Fetches one further episode page of a date-based series. Here it is called from the two
     * onFinally handlers in a loop: each response marks its page loaded and the next onFinally
     * asks for the next unloaded page, so pages arrive one at a time in list order.
     */
    public void getVideoVolumeMorePage(final String uuid, final String pageNo) {
        cmsApi.getVideoVolumeMore(new ApiResponse<VideoVolume>() {
            @Override
            public void onComplete() {
                LogUtil.v("getVideoVolumeMorePage.onComplete");
            }

            @Override
            public void onStart() {
                LogUtil.v("getVideoVolumeMorePage.onStart");
            }

            @Override
            public void onError() {
                LogUtil.v("getVideoVolumeMorePage.onError");
                FxcToast.makeText(mediaBaseActivity, mediaBaseActivity.getString(R.string.error_serverbusy), FxcToast.LENGTH_LONG).show();
                mediaBaseActivity.finish();
            }

            @Override
            public void onSuccess(final VideoVolume data) {
                LogUtil.v("getVideoVolumeMorePage.onSuccess");
                Gson gson = new Gson();
                String saveFilePath = TaitumHomeParse.getCustomFilePath(mediaBaseActivity) + "getVideoVolumeMorePage.txt";
                FileUtil.SaveStringtoFile(saveFilePath, gson.toJson(data));
                // The stored volume is replaced by this page's response, so after the loop the
                // page model holds the last page fetched, which the playback handler then reads.
                mediaInfoPage.setVideoVolume(data);
                // The requested page counts as loaded whatever the response holds.
                for (SeriesPage seriesPage : seriesPages)
                    if (String.valueOf(seriesPage.getPageNo()).equals(pageNo))
                        seriesPage.setLoaded(true);
                if (data.getInfo() != null) {
                    // The same label filtering as in getVideoVolume, so both responses count their
                    // labels alike when sizes are compared below.
                    final Iterator<String> it = data.getInfo().getPageInfo().iterator();
                    while (it.hasNext()) {
                        String pageInfo = it.next();
                        if (pageInfo.equals(context.getResources().getString(R.string.page_info_remove)))
                            it.remove();
                    }
                    // This page's episodes are appended to the controller's series list; sorting
                    // and cell building wait until every page is in.
                    if (data.getInfo().isIsDate()) {
                        for (int i = 0; i < data.getData().size(); ++i)
                            ChangeSeriesRowListItemOrder(i,data);
                        // The page whose number matches currPage also records its size. If the
                        // page counts disagree, the layout is shown right away
                        // instead.
                        if (data.getInfo().getPageInfo().size() == seriesPages.size()) {
                            for (int index = 0; index < data.getInfo().getPageInfo().size(); index++) {
                                if (seriesPages.get(index).getPageNo() == data.getInfo().getCurrPage()) {
                                    seriesPages.get(index).setLoaded(true);
                                    seriesPages.get(index).setSize(data.getData().size());
                                }
                            }
                        } else {
                            LogUtil.v("showLayout()");
                            showLayout();
                        }
                    }
                    else {
                        // A response that is not date-based shows the layout immediately.
                        LogUtil.v("showLayout()");
                        showLayout();
                    }
                }
            }

            @Override
            public void onParamError() {
                LogUtil.v("getVideoVolumeMorePage.onParamError");
            }

            @Override
            public void onBusy() {
                LogUtil.v("getVideoVolumeMorePage.onBusy");
            }

            @Override
            public void onNoResult() {
                LogUtil.v("getVideoVolumeMorePage.onNoResult");
            }

            @Override
            public void onFinally() {
                LogUtil.v("getVideoVolumeMorePage.onFinally");
                if (seriesPages != null && seriesPages.size() > 0) {
                    boolean checkAll = true;
                    int pageNo = 2;
                    for (int index = 0; index < seriesPages.size(); index++) {
                        if (!seriesPages.get(index).isLoaded()) {
                            checkAll = false;
                            pageNo = seriesPages.get(index).getPageNo();
                            break;
                        }
                    }
                    // When every page is loaded, the merged series list is sorted and turned into
                    // poster cells, the layout is shown and features are requested; otherwise the
                    // next unloaded page is requested. Example: with pages 1 to 3 and page 2 just
                    // loaded, page 3 is requested next.
                    if (checkAll) {
                        int cellWidth = context.getResources().getDimensionPixelSize(R.dimen.mi_feature_item_width);
                        int cellHeight = context.getResources().getDimensionPixelSize(R.dimen.mi_feature_item_height);
                        // Same cell dimensions as the date-based branch of getVideoVolume, so
                        // single-page and multi-page series get cells of equal size.
                        comparatorSeriesList(cellWidth, cellHeight);
                        if (mediaInfoPage.getVideoVolume() == null)
                            LogUtil.v("mediaInfoPage.getVideoVolume() == null");
                        LogUtil.v("showLayout()");
                        showLayout();
                        getVideoFeature(uuid, 1,20);
                    } else {
                        LogUtil.v("getVideoVolumeMorePage.onFinally");
                        getVideoVolumeMorePage(uuid, String.valueOf(pageNo));
                    }
                } else {
                    // Without a page list, features are requested directly.
                    getVideoFeature(uuid, 1,20);
                }
            }

            @Override
            public void onLoading() {}
        }, uuid, pageNo, "", "1");
    }

    /**
     * Appends item i of the response to the controller's series list without reordering; sorting
     * happens in comparatorSeriesList. Being protected, a subclass can change how items are
     * collected.
     */
    protected void  ChangeSeriesRowListItemOrder(int i,VideoVolume data){
            sdkPlayer.getPlayController().getVolumeDataItemSeriesList().add(data.getData().get(i));
    }
    /**
     * Sorts the controller's series list by idx in descending order and rebuilds the episode row's
     * cells from it. Example: idx 3, 1, 2 become 3, 2, 1. A null or empty list returns before the
     * row's existing cells are cleared.
     */
    private void comparatorSeriesList(final int cellWidth, final int cellHeight) {
        if (sdkPlayer.getPlayController().getVolumeDataItemSeriesList() == null || sdkPlayer.getPlayController().getVolumeDataItemSeriesList().size() <= 0)
            return;
        Collections.sort(sdkPlayer.getPlayController().getVolumeDataItemSeriesList(), new Comparator<VideoVolumeDataItem>() {
            @Override
            public int compare(VideoVolumeDataItem videoVolumeDataItem, VideoVolumeDataItem t1) {
                // Subtracting the first argument from t1 yields descending order: a positive
                // result puts the first argument after t1.
                return t1.getIdx() - videoVolumeDataItem.getIdx();
            }
        });
        if (seriesRowListItem != null && seriesRowListItem.getContentList() != null) {
            seriesRowListItem.getContentList().clear();
            for (VideoVolumeDataItem dataItem : sdkPlayer.getPlayController().getVolumeDataItemSeriesList()) {
                ContentListItem contentListItem = new ContentListItem();
                contentListItem.setColumnType(FxcContentHolder.ContentType.CONTENT_ITEM_FRAME_SERIES_POSTER_ITEM.tag);
                contentListItem.setWidth(cellWidth);
                contentListItem.setHeight(cellHeight);
                contentListItem.setPic(adjustImgSize(dataItem.getPic()));
                contentListItem.setTitle(dataItem.getName());
                contentListItem.setSubtitle(String.valueOf(dataItem.getIdx()));
                // VIP flag and link come from each episode's first URL, so every item needs at
                // least one URL.
                contentListItem.setIsVip(dataItem.getUrls().get(0).getIsVip());
                contentListItem.setLink(dataItem.getUrls().get(0).getLink());
                // The duration must be a whole number of seconds as text; it is parsed and then
                // formatted for display by the date-time helper.
                contentListItem.setVideoTimeName(DateTimeTools.getDigiTimeFormatFromSecond(Integer.valueOf(dataItem.getDuration())));
                contentListItem.setSubtitle(String.valueOf(dataItem.getIdx()));
                // Prevue code for the cell: 2 when the item's isPrevue is 1, 6 for a VIP episode
                // when the title's own prevue is 5 or 6, 4 for any other VIP episode, and 0
                // otherwise.
                if (dataItem.getIsPrevue() == 1) {
                    contentListItem.setPrevue(2);
                } else {
                    if (dataItem.getUrls().get(0).getIsVip() == 1) {
                        if (mediaInfoPage.getVideoInfo().getData().getPrevue() == 5 || mediaInfoPage.getVideoInfo().getData().getPrevue() == 6) {
                            contentListItem.setPrevue(6);
                        } else {
                            contentListItem.setPrevue(4);
                        }
                    } else {
                        contentListItem.setPrevue(0);
                    }
                }
                contentListItem.setIsTopPage(2);
                // Each cell keeps its source episode item so that selecting it can hand the full
                // episode data on.
                contentListItem.setVideoVolumeDataItem(dataItem);
                seriesRowListItem.getContentList().add(contentListItem);
            }
        }
    }
    /**
     * Requests features for uuid with the given page number and count and, if any arrive, appends
     * a title row and a feature row after all existing rows. onFinally continues the chain:
     * outside kids mode with actors, in kids mode with related titles only for children's content.
     */
    public void getVideoFeature(String uuid,int pageNo ,int count) {
        cmsApi.getVideoFeature(new ApiResponse<VideoFeature>() {
            @Override
            public void onComplete() {
                LogUtil.v("VideoFeature.onComplete");
            }

            @Override
            public void onStart() {
                LogUtil.v("VideoFeature.onStart");
            }

            @Override
            public void onError() {
                LogUtil.v("VideoFeature.onError");
            }

            @Override
            public void onSuccess(final VideoFeature data) {
                LogUtil.v("VideoFeature.onSuccess");
                Gson gson = new Gson();
                String saveFilePath = TaitumHomeParse.getCustomFilePath(mediaBaseActivity) + "VideoFeature.txt";
                FileUtil.SaveStringtoFile(saveFilePath, gson.toJson(data));
                // An empty response adds no rows, but onFinally still continues the chain.
                if (data.getData().size() > 0) {
                    RowListItem rowTitle = new RowListItem();
                    rowTitle.setRowType(RowListHolder.RowType.ROW_TYPE_TITLE.tag);
                    rowTitle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    rowTitle.setHeight(context.getResources().getDimensionPixelSize(R.dimen.mi_title_height));
                    rowTitle.setMBottom(context.getResources().getDimensionPixelSize(R.dimen.mi_title_margin_bottom));
                    rowTitle.setTitle(context.getResources().getString(R.string.page_info_remove));
                    mediaInfoPage.getPageMedia().getRowList().add(rowTitle);
                    RowListItem featureList = new RowListItem();
                    featureList.setRowType(RowListHolder.RowType.ROW_TYPE_FEATURE_LIST.tag);
                    featureList.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    // Row spacing uses getDimensionPixelOffset here, whereas the other rows in
                    // this file read mi_space with getDimensionPixelSize.
                    featureList.setSpace(context.getResources().getDimensionPixelOffset(R.dimen.mi_space));
                    featureList.setHeight(context.getResources().getDimensionPixelSize(R.dimen.mi_feature_item_height));
                    featureList.setContentList(new ArrayList<ContentListItem>());
                    for (int index = 0; index < data.getData().size(); index++) {
                        ContentListItem contentListItem = new ContentListItem();
                        contentListItem.setColumnType(FxcContentHolder.ContentType.CONTENT_ITEM_FRAME_FEATURE_ITEM.tag);
                        contentListItem.setWidth(context.getResources().getDimensionPixelSize(R.dimen.mi_feature_item_width));
                        contentListItem.setHeight(context.getResources().getDimensionPixelSize(R.dimen.mi_feature_item_height));
                        contentListItem.setIsTopPage(2);
                        contentListItem.setLink(data.getData().get(index).getUrl());
                        contentListItem.setTitle(data.getData().get(index).getTitle());
                        contentListItem.setPic(data.getData().get(index).getImg());
                        contentListItem.setVideoTimeName(data.getData().get(index).getLtime());
                        // Every feature cell gets prevue 2 regardless of the response.
                        contentListItem.setPrevue(2);
                        featureList.getContentList().add(contentListItem);
                    }
                    // count is the index the new list row takes, and its title row sits at count -
                    // 1. Both rows are announced as inserted from count - 1.
                    int count = mediaInfoPage.getPageMedia().getRowList().size();
                    mediaInfoPage.getPageMedia().getRowList().add(featureList);

                    // Without an adapter nothing is notified; the rows still sit in the list and
                    // appear once an adapter is created over it.
                    if (videoPageAdapter != null) {
                        videoPageAdapter.notifyItemRangeInserted(count - 1, 2);
                    }
                }
            }

            @Override
            public void onParamError() {
                LogUtil.v("VideoFeature.onParamError");
            }

            @Override
            public void onBusy() {
                LogUtil.v("VideoFeature.onBusy");
            }

            @Override
            public void onNoResult() {
                LogUtil.v("VideoFeature.onNoResult");
            }

            @Override
            public void onFinally() {
                // In kids mode the chain ends here for any title whose category id is not the
                // children's one.
                if (!FxcDefine.getInstance(mediaBaseActivity).checkKidsMode())
                    getVideoActor(uuid);
                else {
                    if (mediaInfoPage.getVideoInfo().getData().getCid() == MediaInfoConstants.CID_Children)
                        getVideoRelate(uuid);
                }
            }

            @Override
            public void onLoading() {
            }
        }, uuid, pageNo,count);
    }

    /**
     * Appends an actor title row and an actor row when the response has entries, each actor cell
     * keeping the actor's uuid. onFinally then asks the adapter to handle an idle scroll state and
     * requests related titles.
     */
    public void getVideoActor(final String uuid) {
        cmsApi.getVideoActor(new ApiResponse<VideoActor>() {
            @Override
            public void onComplete() {
                LogUtil.v("getVideoActor.onComplete");
            }

            @Override
            public void onStart() {
                LogUtil.v("getVideoActor.onStart");
            }

            @Override
            public void onError() {
                LogUtil.v("getVideoActor.onError");
            }

            @Override
            public void onSuccess(VideoActor data) {
                LogUtil.v("getVideoActor.onSuccess");
                Gson gson = new Gson();
                String saveFilePath = TaitumHomeParse.getCustomFilePath(mediaBaseActivity) + "VideoActor.txt";
                FileUtil.SaveStringtoFile(saveFilePath, gson.toJson(data));
                // As with features, an empty actor list adds no rows while the chain still
                // continues from onFinally.
                if (data.getData().size() > 0) {
                    RowListItem rowTitle = new RowListItem();
                    rowTitle.setRowType(RowListHolder.RowType.ROW_TYPE_TITLE.tag);
                    rowTitle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    rowTitle.setHeight(context.getResources().getDimensionPixelSize(R.dimen.mi_title_height));
                    rowTitle.setMBottom(context.getResources().getDimensionPixelSize(R.dimen.mi_title_margin_bottom));
                    rowTitle.setTitle(context.getResources().getString(R.string.media_info_title_actor));
                    mediaInfoPage.getPageMedia().getRowList().add(rowTitle);
                    RowListItem actorList = new RowListItem();
                    actorList.setRowType(RowListHolder.RowType.ROW_TYPE_ACTOR.tag);
                    actorList.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    actorList.setSpace(context.getResources().getDimensionPixelOffset(R.dimen.mi_space));
                    actorList.setHeight(context.getResources().getDimensionPixelSize(R.dimen.mi_feature_item_height));
                    actorList.setContentList(new ArrayList<ContentListItem>());
                    for (int index = 0; index < data.getData().size(); index++) {
                        ContentListItem contentListItem = new ContentListItem();
                        contentListItem.setColumnType(FxcContentHolder.ContentType.CONTENT_ITEM_FRAME_ACTOR_ITEM.tag);
                        contentListItem.setWidth(context.getResources().getDimensionPixelSize(R.dimen.mi_actor_item_width));
                        contentListItem.setHeight(context.getResources().getDimensionPixelSize(R.dimen.mi_actor_item_height));
                        contentListItem.setTitle(data.getData().get(index).getName());
                        contentListItem.setPic(data.getData().get(index).getImg());
                        contentListItem.setUuid(data.getData().get(index).getUuid());
                        actorList.getContentList().add(contentListItem);
                    }
                    int count = mediaInfoPage.getPageMedia().getRowList().size();
                    mediaInfoPage.getPageMedia().getRowList().add(actorList);
                    if (videoPageAdapter != null) {
                        videoPageAdapter.notifyItemRangeInserted(count - 1, 2);
                    }
                }
            }

            @Override
            public void onParamError() {
                LogUtil.v("getVideoActor.onParamError");
            }

            @Override
            public void onBusy() {
                LogUtil.v("getVideoActor.onBusy");
            }

            @Override
            public void onNoResult() {
                LogUtil.v("getVideoActor.onNoResult");
            }

            @Override
            public void onFinally() {
                // The idle-scroll call runs whether or not actor rows were added.
                if(videoPageAdapter!= null){
                    videoPageAdapter.onScrollIdle();
                }
                getVideoRelate(uuid);
            }

            @Override
            public void onLoading() {}
        }, uuid);
    }

    /**
     * Last step of the chain. Appends a related-titles title row and a poster row, and also keeps
     * both rows in the page model's relate list, which is cleared first so it holds only this
     * response's rows.
     */
    public void getVideoRelate(String uuid) {
        cmsApi.getVideoRelate(new ApiResponse<VideoRelate>() {
            @Override
            public void onComplete() {
                LogUtil.v("getVideoRelate.onComplete");
            }

            @Override
            public void onStart() {
                LogUtil.v("getVideoRelate.onStart");
            }

            @Override
            public void onError() {
                LogUtil.v("getVideoRelate.onError");
            }

            @Override
            public void onSuccess(VideoRelate data) {
                LogUtil.v("getVideoRelate.onSuccess");
                LogUtil.v("getVideoActor.onSuccess");
                Gson gson = new Gson();
                String saveFilePath = TaitumHomeParse.getCustomFilePath(mediaBaseActivity) + "VideoRelate.txt";
                FileUtil.SaveStringtoFile(saveFilePath, gson.toJson(data));
                // With no related entries no rows are added, but the idle-scroll call at the end
                // still runs.
                if (data.getData().size() > 0) {
                    RowListItem featureTitle = new RowListItem();
                    featureTitle.setRowType(RowListHolder.RowType.ROW_TYPE_TITLE.tag);
                    featureTitle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    featureTitle.setHeight(context.getResources().getDimensionPixelSize(R.dimen.mi_title_height));
                    featureTitle.setMBottom(context.getResources().getDimensionPixelSize(R.dimen.mi_title_margin_bottom));
                    featureTitle.setTitle(context.getResources().getString(R.string.media_info_title_relate));
                    mediaInfoPage.getPageMedia().getRowList().add(featureTitle);
                    RowListItem relateList = new RowListItem();
                    relateList.setRowType(RowListHolder.RowType.ROW_TYPE_HEADLINE.tag);
                    relateList.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    relateList.setSpace(context.getResources().getDimensionPixelOffset(R.dimen.mi_space));
                    relateList.setHeight(context.getResources().getDimensionPixelSize(R.dimen.mi_common_item_height));
                    relateList.setContentList(new ArrayList<ContentListItem>());
                    for (int index = 0; index < data.getData().size(); index++) {
                        ContentListItem contentListItem = new ContentListItem();
                        contentListItem.setColumnType(FxcContentHolder.ContentType.CONTENT_ITEM_FRAME_POSTER_ITEM.tag);
                        contentListItem.setWidth(context.getResources().getDimensionPixelSize(R.dimen.mi_common_item_width));
                        contentListItem.setHeight(context.getResources().getDimensionPixelSize(R.dimen.mi_common_item_height));
                        contentListItem.setTitle(data.getData().get(index).getTitle());
                        contentListItem.setPic(data.getData().get(index).getPic());
                        contentListItem.setUuid(data.getData().get(index).getUuid());
                        contentListItem.setSubtitle(data.getData().get(index).getDesc());
                        contentListItem.setMark(data.getData().get(index).getMark());
                        // Unlike feature cells, related cells keep the prevue value from the
                        // response.
                        contentListItem.setPrevue(data.getData().get(index).getPrevue());
                        relateList.getContentList().add(contentListItem);
                    }
                    // The relate list is created on first use and then reused, so its reference
                    // stays stable across loads.
                    if (mediaInfoPage.getRelateRowList() == null)
                        mediaInfoPage.setRelateRowList(new ArrayList<RowListItem>());
                    mediaInfoPage.getRelateRowList().clear();
                    mediaInfoPage.getRelateRowList().add(featureTitle);
                    mediaInfoPage.getRelateRowList().add(relateList);
                    int count = mediaInfoPage.getPageMedia().getRowList().size();
                    mediaInfoPage.getPageMedia().getRowList().add(relateList);
                    if (videoPageAdapter != null) {
                        videoPageAdapter.notifyItemRangeInserted(count - 1, 2);
                    }
                }
                // The adapter is asked to handle the idle scroll state after this last row batch,
                // whether rows were added or not.
                if(videoPageAdapter!= null){
                    videoPageAdapter.onScrollIdle();
                }
            }

            @Override
            public void onParamError() {
                LogUtil.v("getVideoRelate.onParamError");
            }

            @Override
            public void onBusy() {
                LogUtil.v("getVideoRelate.onBusy");
            }

            @Override
            public void onNoResult() {
                LogUtil.v("getVideoRelate.onNoResult");
            }

            @Override
            public void onFinally() {}

            @Override
            public void onLoading() {}
        }, uuid);
    }

    private String adjustImgSize(String path) {
        // Cuts ".jpg" and appends "_480_270.jpg", so "a/b.jpg" becomes "a/b_480_270.jpg". Paths
        // ending in "0.jpg" with a size suffix lose their last 12 characters instead, so
        // "pic_640_360.jpg" becomes "pic_480_270.jpg". path must not be null.
        int lastposition = path.length() - 4;
        if (path.endsWith("0.jpg") && path.matches(".*_\\d{3}_\\d{3}\\.jpg")) {
            lastposition = path.length() - 12;
        }
        String newsize = "_480_270.jpg";
        // A path shorter than the cut length makes substring throw, and the path is returned
        // unchanged. Example: "a.j" has length 3, giving index -1.
        try {
            path = path.substring(0, lastposition);
        } catch (StringIndexOutOfBoundsException e){
            return path;
        }
        return path + newsize;
    }

    /**
     * Debounces the playback start: a pending attempt is dropped and a new one runs in 200 ms, so
     * calls made within 200 ms of each other lead to a single attempt.
     */
    public void playVideo(){
        mHandler.removeMessages(VIDEO_PLAYER_FROM_LINK);
        mHandler.sendEmptyMessageDelayed(VIDEO_PLAYER_FROM_LINK , 200);
    }

    /**
     * Bound to the main looper, so each attempt runs on the UI thread and may touch views. An
     * attempt either starts playback, schedules itself again, or stops without rescheduling.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case VIDEO_PLAYER_FROM_LINK:
                    // Several branches below schedule another attempt, so pending copies are
                    // removed first to keep at most one queued.
                    mHandler.removeMessages(VIDEO_PLAYER_FROM_LINK);
                    if(sdkPlayer!=null && sdkPlayer.getPlayController()!=null ){
                        LogUtil.v("sdkPlayer.getPlayController().isFxcAdvertFullScreen()="+sdkPlayer.getPlayController().isFxcAdvertFullScreen());
                        // While a full-screen ad is showing, playback waits and retries every 400
                        // ms.
                        if(sdkPlayer.getPlayController().isFxcAdvertFullScreen()){
                            LogUtil.v("sdkPlayer.getPlayController().isFxcAdvertFullScreen() delay 400ms");
                            mHandler.sendEmptyMessageDelayed(VIDEO_PLAYER_FROM_LINK , 400);
                            break;
                        }
                    }
                    // Every level of the player row must exist: row holder, its row adapter, the
                    // play-frame holder and the info holder. A missing level falls through to the
                    // retry at the end of the case.
                    if(videoPageAdapter!=null){
                        LogUtil.v("videoPageAdapter !=null");
                        if(videoPageAdapter.getPlayerFrameListHolder()!=null){
                            LogUtil.v("videoPageAdapter.getPlayerFrameListHolder() !=null");
                            if(videoPageAdapter.getPlayerFrameListHolder().getRowAdapter()!=null){
                                LogUtil.v("videoPageAdapter.getPlayerFrameListHolder().getRowAdapter() !=null");
                                if(videoPageAdapter.getPlayerFrameListHolder().getRowAdapter().getPlayFrameHolder()!=null){
                                    LogUtil.v("videoPageAdapter.getPlayerFrameListHolder().getRowAdapter().getPlayFrameHolder() !=null");
                                    if(videoPageAdapter.getPlayerFrameListHolder().getRowAdapter().getPlayInfoHolder()!=null){
                                        LogUtil.v("videoPageAdapter.getPlayerFrameListHolder().getRowAdapter().getPlayInfoHolder() !=null");
                                        PlayInfoHolder playInfoHolder = videoPageAdapter.getPlayerFrameListHolder().getRowAdapter().getPlayInfoHolder();
                                        LogUtil.v("playInfoHolder.itemData.getTitle()="+playInfoHolder.itemData.getTitle()+",mediaInfoPage.getVideoInfo().getData().getTitle()="+mediaInfoPage.getVideoInfo().getData().getTitle());
                                        // The info holder must show the current title's name; a
                                        // mismatch is retried in 200 ms.
                                        if(playInfoHolder.itemData.getTitle().equals(mediaInfoPage.getVideoInfo().getData().getTitle())){
                                            // Category 0 applies only the property, VIP and
                                            // interval checks. If an ad may play, the loading
                                            // dialog is left up; otherwise it is dismissed now.
                                            if(checkFxcAdvertEnable(0)){
                                                LogUtil.v("ready to check play FxcAdvert");
                                            }else{
                                                LogUtil.v("dismissMediaLoadingDialog()");
                                                mediaBaseActivity.dismissMediaLoadingDialog();
                                            }
                                            LogUtil.v("mediaBaseActivity.getSdkPlayer().isNewVideo()="+mediaBaseActivity.getSdkPlayer().isNewVideo());
                                                // Playback needs the overlay window; without it the
                                                // page is closed instead of retrying.
                                                if (mediaBaseActivity.getSdkPlayer().getPlayController().getVideoOverlayWindow() != null) {
                                                    VideoVolume volume = mediaInfoPage.getVideoVolume();
                                                    // Without episode data the attempt ends with no
                                                    // retry and nothing is played.
                                                    if (volume != null && volume.getData() != null && volume.getData().size() > 0) {
                                                        LogUtil.v("volume.getData() !=null && volume.getData().size() > 0");
                                                        int vid = sdkPlayer.getPlayController().getVideoSourceInfo().getIdx();
                                                        LogUtil.v("sdkPlayer.getPlayController().getVideoSourceInfo().getIdx()="+sdkPlayer.getPlayController().getVideoSourceInfo().getIdx());
                                                        // The watch record decides episode and seek
                                                        // position; vid -1 means no record, so the idx set
                                                        // by the volume request or the volume data is used.
                                                        RecordAboutDateEpisode recordAboutDateEpisode = getRecordAboutDateEpisode(mediaInfoPage.getVideoInfo().getData().getUuid());
                                                        int position = recordAboutDateEpisode.seekPosition;
                                                        LogUtil.v("recored vid="+recordAboutDateEpisode.vid);
                                                        // Date-based series: with no record the last item of
                                                        // the volume data is chosen. The source is set from
                                                        // that last item first, then replaced by the sorted
                                                        // series item whose idx equals vid, whose list index
                                                        // is stored. Example: no record and data idx 5, 6, 7
                                                        // picks idx 7.
                                                        if (volume.getInfo().isIsDate()) {
                                                            LogUtil.v("volume.getData().get(volume.getData().size()-1).getIdx()="+volume.getData().get(volume.getData().size()-1).getIdx());
                                                            if (recordAboutDateEpisode.vid == -1)
                                                                vid = volume.getData().get(volume.getData().size() - 1).getIdx();
                                                            else
                                                                vid = recordAboutDateEpisode.vid;
                                                            sdkPlayer.getPlayController().updateVideoSourceInfo(volume, volume.getData().get(volume.getData().size() - 1), vid, position);
                                                            int totalList = sdkPlayer.getPlayController().getVolumeDataItemSeriesList().size();
                                                            for (int i = 0; i < totalList; ++i) {
                                                                if (sdkPlayer.getPlayController().getVolumeDataItemSeriesList().get(i).getIdx() == vid) {
                                                                    // When a link was saved, the matching item must also
                                                                    // carry that link in its first URL; if none does,
                                                                    // the source stays on the last item.
                                                                    if (recordAboutDateEpisode.link == null || recordAboutDateEpisode.link.isEmpty()){
                                                                        sdkPlayer.getPlayController().getVideoSourceInfo().setSeriesCurrentIndex(i);
                                                                        sdkPlayer.getPlayController().updateVideoSourceInfo(volume, sdkPlayer.getPlayController().getVolumeDataItemSeriesList().get(i), vid, position);
                                                                    }
                                                                    else {
                                                                        if (recordAboutDateEpisode.link.equals(sdkPlayer.getPlayController().getVolumeDataItemSeriesList().get(i).getUrls().get(0).getLink())) {
                                                                            sdkPlayer.getPlayController().getVideoSourceInfo().setSeriesCurrentIndex(i);
                                                                            sdkPlayer.getPlayController().updateVideoSourceInfo(volume, sdkPlayer.getPlayController().getVolumeDataItemSeriesList().get(i), vid, position);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            // Numbered series: a recorded vid overrides the idx
                                                            // set by the volume request. The source starts as
                                                            // the first item and switches to the item whose idx
                                                            // equals vid, if there is one.
                                                            if (recordAboutDateEpisode.vid != -1)
                                                                vid = recordAboutDateEpisode.vid;
                                                            sdkPlayer.getPlayController().updateVideoSourceInfo(volume, volume.getData().get(0), vid, position);
                                                            for( int i = 0;i<volume.getData().size();i++) {
                                                                if (volume.getData().get(i).getIdx() == vid)
                                                                    sdkPlayer.getPlayController().updateVideoSourceInfo(volume,volume.getData().get(i) , vid, position);
                                                            }
                                                        }
                                                        // The status row is absent in kids mode, so its text
                                                        // is updated only when its holder exists.
                                                        if (videoPageAdapter.getStatusRowHolder() != null)
                                                            videoPageAdapter.getStatusRowHolder().setSDKText(sdkPlayer.getPlayController().getVideoSourceInfo().getSdkText());
                                                        LogUtil.v("videoPageAdapter.getPlayerFrameListHolder().getRowAdapter().getPlayFrameHolder().playLink");
                                                        // Starts playback with the VIP flag (isVip equal to
                                                        // 1), the link and the position now held by the
                                                        // controller's source info.
                                                        videoPageAdapter.getPlayerFrameListHolder().getRowAdapter().getPlayFrameHolder().playLink(sdkPlayer.getPlayController().getVideoSourceInfo().getIsVip() == 1, sdkPlayer.getPlayController().getVideoSourceInfo().getLink(), sdkPlayer.getPlayController().getVideoSourceInfo().getPosition(),0);
                                                        // After a successful start no further attempt is
                                                        // scheduled.
                                                        mHandler.removeMessages(VIDEO_PLAYER_FROM_LINK);
                                                        break;
                                                    } else {
                                                        LogUtil.v("No VideoVolume Data");
                                                        break;
                                                    }
                                                } else {
                                                    LogUtil.v("mediaBaseActivity.getSdkPlayer().getPlayController().getVideoOverlayWindow() == null.error can not play on layout");
                                                    // Polling stops once the activity is closed.
                                                    finishActivity();
                                                    break;
                                                }
                                        } else {
                                            LogUtil.v("playInfoHolder.itemData.getTitle()=" + playInfoHolder.itemData.getTitle() + "!=mediaInfoPage.getVideoInfo().getData().getTitle()=" + mediaInfoPage.getVideoInfo().getData().getTitle());
                                            mHandler.sendEmptyMessageDelayed(VIDEO_PLAYER_FROM_LINK, 200);
                                            break;
                                        }
                                    }else{
                                        LogUtil.v("videoPageAdapter.getPlayerFrameListHolder().getRowAdapter().getPlayInfoHolder() ==null");
                                    }
                                }else{
                                    LogUtil.v("videoPageAdapter.getPlayerFrameListHolder().getRowAdapter().getPlayFrameHolder() == null");
                                }
                            }else{
                                LogUtil.v("videoPageAdapter.getPlayerFrameListHolder().getRowAdapter() ==null");
                            }
                        }else{
                            LogUtil.v("videoPageAdapter.getPlayerFrameListHolder() ==null");
                        }
                    }else{
                        LogUtil.v("videoPageAdapter == null");
                    }
                    // Reached when any holder level is missing; the attempt repeats in 200 ms
                    // until the player row is bound or a branch above stops it.
                    mHandler.sendEmptyMessageDelayed(VIDEO_PLAYER_FROM_LINK , 200);
                    break;
            }
        }
    };
    /**
     * Decides whether an ad may play at launch: only when the system property
     * persist.sys.fxc.ad.prevideo is "1" and neither the device nor the logged-in account has VIP
     * status "1". Unlike checkFxcAdvertEnable it applies no interval or content checks.
     */
    public boolean checkLaunchFxcAdvertEnable() {
        boolean result = true;
        // A missing property reads as "0", which disables ads.
        if (SystemPropUtil.getprop("persist.sys.fxc.ad.prevideo", "0").equals("1")) {
            AccountDM accountDM = AccountUtils.includeLoginAccount(mediaBaseActivity);
            if (!TextUtils.isEmpty(accountDM.getVIPDeviceStatus()) && accountDM.getVIPDeviceStatus().equals("1")) {
                LogUtil.v("device vip");
                result = false;
            } else if (!TextUtils.isEmpty(accountDM.getVIPAccountStatus()) && accountDM.getVIPAccountStatus().equals("1")) {
                LogUtil.v("account vip");
                result = false;
            } else {
                LogUtil.v("play advert");
            }
        } else {
            LogUtil.v("prop disable");
            result = false;
        }
        return result;
    }
    /**
     * Same property and VIP gates as checkLaunchFxcAdvertEnable, plus a minimum interval since the
     * last recorded ad and, for category 1, content rules. Returns true only when every gate
     * passes.
     */
    public boolean checkFxcAdvertEnable(int fxcAdvertCategory) {
        boolean result = true;
        if (SystemPropUtil.getprop("persist.sys.fxc.ad.prevideo", "0").equals("1")) {
            AccountDM accountDM = AccountUtils.includeLoginAccount(mediaBaseActivity);
            if (!TextUtils.isEmpty(accountDM.getVIPDeviceStatus()) && accountDM.getVIPDeviceStatus().equals("1")) {
                LogUtil.v("device vip");
                result = false;
            } else if (!TextUtils.isEmpty(accountDM.getVIPAccountStatus()) && accountDM.getVIPAccountStatus().equals("1")) {
                LogUtil.v("account vip");
                result = false;
            } else {
                // The interval check runs only when an ad time is recorded and the last task bean
                // has at least one task; any missing piece skips it.
                if (sdkPlayer.getPlayController().getFxcAdvertRecordTime() != 0) {
                    if (sdkPlayer.getPlayController().getLastadvertTaskBean() != null) {
                        if (sdkPlayer.getPlayController().getLastadvertTaskBean().getTasks() != null) {
                            if (sdkPlayer.getPlayController().getLastadvertTaskBean().getTasks().size() > 0) {
                                // The first task's query interval is in seconds; multiplying by
                                // 1000L keeps the milliseconds in long arithmetic, and an interval
                                // of 0 becomes 60000 ms. Example: ad recorded at T with interval
                                // 30, a call at T + 10000 ms returns false, while one at T + 30000
                                // ms passes.
                                long intervalTime = sdkPlayer.getPlayController().getLastadvertTaskBean().getTasks().get(0).getQueryInterval() * 1000L;
                                long nowTime = Calendar.getInstance().getTimeInMillis();
                                LogUtil.v("queryInterval = " + intervalTime + ",sdkPlayer.getPlayController().getFxcAdvertRecordTime() + queryInterval=" +(sdkPlayer.getPlayController().getFxcAdvertRecordTime() + intervalTime));
                                LogUtil.v("currentTime = " + nowTime);
                                if(intervalTime ==0){
                                    intervalTime = 60000;//base time = 60s
                                }
                                if (nowTime < (sdkPlayer.getPlayController().getFxcAdvertRecordTime() + intervalTime))
                                    return false;
                            } else {
                                LogUtil.v("sdkPlayer.getPlayController().getLastadvertTaskBean().getTasks().size() == 0");
                            }
                        } else {
                            LogUtil.v("sdkPlayer.getPlayController().getLastadvertTaskBean().getTasks() ==null");
                        }
                    } else {
                        LogUtil.v("sdkPlayer.getPlayController().getLastadvertTaskBean() ==null");
                    }
                } else {
                    LogUtil.v("sdkPlayer.getPlayController().getFxcAdvertRecordTime() == 0");
                }

                // Category 1 also rejects children's content, titles whose prevue is 4, 5 or 6,
                // and sources marked VIP or prevue; category 0, used by the playback handler,
                // skips these rules.
                if (fxcAdvertCategory == 1) {
                    if (mediaInfoPage.getVideoInfo().getData().getCid() == MediaInfoConstants.CID_Children) {
                        LogUtil.v("is kids");
                        return false;
                    }
                    if (mediaInfoPage.getVideoInfo().getData().getPrevue() == 4 ||
                            mediaInfoPage.getVideoInfo().getData().getPrevue() == 5 ||
                            mediaInfoPage.getVideoInfo().getData().getPrevue() == 6) {
                        LogUtil.v("is order");
                        return false;
                    }

                    if (sdkPlayer.getPlayController().getVideoSourceInfo().getIsVip() == 1) {
                        LogUtil.v("video is vip");
                        return false;
                    }
                    if (sdkPlayer.getPlayController().getVideoSourceInfo().getIsPrevue() == 1) {
                        LogUtil.v("video is prevue");
                        return false;
                    }
                }
                LogUtil.v("play advert");
            }
        } else {
            LogUtil.v("prop disable");
            result = false;
        }
        return result;
    }

    /**
     * Builds the analytics detail of a video info response.
     *
     * @return analytic detail data, or null on failure
     */
    private JSONObject getAnalyticDetail(VideoInfo data){
        // Any exception, including one from missing data, makes the result null, and that null is
        // what the analytics event receives.
        JSONObject result = null;
        try {
            result = new JSONObject();
            result.put("actor", data.getData().getActor());
            result.put("area", data.getData().getArea());
            result.put("cat", data.getData().getCat());
            result.put("cid", data.getData().getCid());
            result.put("director", data.getData().getDirector());
            result.put("prevue", data.getData().getPrevue());
            result.put("title", data.getData().getTitle());
            result.put("alias", data.getData().getAlias());
            result.put("limitDevices", data.getData().getLimitArea());
            // allowDevices is always sent as an empty string, while limitDevices carries the
            // title's limit area.
            result.put("allowDevices", "");
            result.put("uuid", data.getData().getUuid());
            result.put("year", data.getData().getYear());
        } catch (Exception e) {
            LogUtil.d("getAnalyticDetail Fail");
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
