/*
 * Builds one horizontal row of content cards inside the owner list. initHolder sets a snapping
 * horizontal layout manager, a spacing divider, the adapter, and the focus and key listeners in
 * that order, then attaches the adapter. Focus scales cards and picks how the main list snaps. A
 * confirm key either starts another page after a 400 ms delay or plays the item in place through
 * the activity's SDK player. The scaleSize field is shared by both listeners, so the press
 * animation uses the scale the last focused card received, and subclasses change behaviour by
 * overriding the protected init methods.
 */
package com.welrirel.launcher3.one.sdk.video.holder.row;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.divider.LinearLayoutColorDivider;
import com.zentaria.lib.widget.iface.OnItemFocusListener;
import com.zentaria.lib.widget.iface.OnItemHolderKeyListener;
import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;
import com.welrirel.fxc.analytics.Analytics;
import com.welrirel.fxc.lib.cms.api.parser.model.ContentListItem;
import com.welrirel.fxc.lib.cms.api.parser.model.MediaInfoPage;
import com.welrirel.fxc.lib.cms.api.parser.model.RowListItem;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.DataModule;
import com.welrirel.launcher3.one.sdk.core.listener.IfaceAfterPlayLink;
import com.welrirel.launcher3.one.sdk.video.VideoPlayerActivity;
import com.welrirel.launcher3.one.sdk.video.adapter.RowAdapter;
import com.welrirel.launcher3.one.sdk.video.holder.VideoBaseHolder;
import com.welrirel.launcher3.one.sdk.video.holder.column.FxcContentHolder;

import org.json.JSONObject;

public class RowListHolder extends VideoBaseHolder<RowListItem> {
    protected RowAdapter rowAdapter;
    /**
     * Cleared on each confirm press and read later by the delayed runnable, so whatever it holds
     * when the runnable runs is what gets started.
     */
    protected Intent mIntent;
    /**
     * Created once per holder and then reused, so its spacing comes from the first itemData bound.
     */
    private LinearLayoutColorDivider rowLayoutDivider;

    /**
     * Each constant pairs a numeric view type with a text tag, both exposed as public fields.
     */
    public enum RowType{
        ROW_TYPE_NONE(-1,"NONE"),
        ROW_TYPE_TITLE(0,"TITLE"),
        ROW_TYPE_STATUS(1,"STATUS"),
        ROW_TYPE_EMPTY(2,"EMPTY"),
        ROW_TYPE_PLAYER(3,"PLAYER"),
        ROW_TYPE_SERIES_MORE(5,"SERIES_MORE"),
        ROW_TYPE_SERIES_IMAGE(6,"SERIES_IMAGE"),
        ROW_TYPE_ACTOR(7,"ACTOR"),
        ROW_TYPE_LIST(8,"LIST"),
        ROW_TYPE_HEADLINE(9,"HEADLINE"),
        ROW_TYPE_FEATURE_LIST(10,"FEATURE_LIST");

        public int viewType;
        public String tag;

        RowType(final int type, final String tag) {
            this.viewType = type;
            this.tag = tag;
        }

    }

    public RowAdapter getRowAdapter(){
        return rowAdapter;
    }

    /**
     * Releases each FxcContentHolder attached as a child of the child list. It
     * then empties the adapter without notifying and detaches the child list from the owner. It
     * does nothing when either the child list or the adapter is missing.
     */
    @Override
    public void viewRecycled(){
        if(childRecyclerView != null && rowAdapter != null) {
            for (int position = 0; position< childRecyclerView.getChildCount(); position++) {
                // Only content holders are released; child views backed by any other holder type
                // are skipped.
                if(childRecyclerView.getChildViewHolder(childRecyclerView.getChildAt(position)) instanceof FxcContentHolder) {
                    FxcContentHolder pHolder = (FxcContentHolder)childRecyclerView.getChildViewHolder(childRecyclerView.getChildAt(position));
                    if(pHolder != null) {
                        pHolder.viewRecycled();
                    }
                }
            }
            rowAdapter.clearWithoutNotify();
            mOwnerRecycler.removeChildRecyclerView(childRecyclerView);
        }
    }

    public FxcRecyclerView getChildRecyclerView(){
        return childRecyclerView;
    }
    public RowListHolder(final View itemView, final FxcFragmentActivity pActivity, final FxcRecyclerView recyclerView, final FxcBaseAdapter mFxcBaseAdapter, final MediaInfoPage mediaInfoPage) {
        // When the base holder provides a child list, it is linked to the owner list, and its item
        // animator is removed so content changes apply without RecyclerView's default item
        // animations.
        super(itemView,pActivity, recyclerView,mFxcBaseAdapter ,mediaInfoPage);
        if(childRecyclerView != null) {
            LogUtil.v("childRecyclerView=" + childRecyclerView);
            childRecyclerView.setParentRecyclerView(mOwnerRecycler);
            childRecyclerView.setItemAnimator(null);
        }
    }

    protected void initDivider(){
        if(childRecyclerView != null) {
            if(rowLayoutDivider == null) {
                rowLayoutDivider = new LinearLayoutColorDivider(mediaBaseActivity, R.color.transparent, itemData.getSpace(), LinearLayoutManager.HORIZONTAL);
            }
            // Removing first keeps repeated initHolder calls from stacking the same decoration and
            // doubling the gaps.
            childRecyclerView.removeItemDecoration(rowLayoutDivider);
            childRecyclerView.addItemDecoration(rowLayoutDivider);
        }
    }

    protected void initOnItemFocusListener() {

        // Needs rowAdapter to exist, which initHolder ensures by calling this after initAdpater.
        rowAdapter.setOnItemFocusListener(new OnItemFocusListener() {
            @Override
            public void onFocus(FxcRecyclerView mRecycler, FxcBaseAdapter adapter,
                                View v, int position, boolean hasFocus, FxcBaseHolder holder) {
                holder.setSelected(hasFocus);
                if(hasFocus == true){
                    // While the media loading dialog shows, a focused card is only marked
                    // selected; snapping, scrolling and scaling are skipped.
                    if(mediaBaseActivity.isMediaLoadingDialogShowing()){
                        return ;
                    }
                    ContentListItem contentListItem = itemData.getContentList().get(position);
                    // Cards flagged as top page make the main list snap to visible rather than
                    // center, and after the normal focus handling the page scrolls to its top.
                    if(contentListItem.getIsTopPage() == 1){
                        mediaBaseActivity.setMainRecyclerViewSnapSnapType(SnapType.VISIBLE);
                    }else{
                        mediaBaseActivity.setMainRecyclerViewSnapSnapType(SnapType.CENTER);
                    }
                    normalFocus(mRecycler, adapter, v, hasFocus, position, holder);
                    if(contentListItem.getIsTopPage() == 1){
                        LogUtil.v("scrollToTopPage()");
                        scrollToTopPage();
                    }
                    // Frame player cards never scale up; every other card scales with an
                    // overshoot. For example, a card 900 px wide gets 1.05, one 600 px wide gets
                    // 1.07, and one exactly 500 px wide gets 1.1 because the check is strictly
                    // greater.
                    if(!(itemData.getContentList().get(position)).getColumnType().equalsIgnoreCase(FxcContentHolder.ContentType.CONTENT_ITEM_FRAME_PLAYER.tag)) {
                        // wider items are scaled up less
                        scaleSize = 1.1f;
                        if (v.getMeasuredWidth() > 800) {
                            scaleSize = 1.05f;
                        } else if (v.getMeasuredWidth() > 500) {
                            scaleSize = 1.07f;
                        }
                        v.post(new Runnable() {
                            public void run() {
                                v.animate().scaleX(scaleSize).scaleY(scaleSize).setInterpolator(new OvershootInterpolator(5.5f)).setDuration(400L).start();
                            }
                        });
                    }
                }else{
                    // Losing focus always returns the card to normal size, whatever its column
                    // type.
                    v.post(new Runnable() {
                        public void run() {
                            v.animate().scaleX(1f).scaleY(1f).setDuration(200L).start();
                        }
                    });
                }
            }
        });
    }

    protected void initOnItemKeyListener(){

        // Also needs rowAdapter to exist, so initHolder calls it after initAdpater.
        rowAdapter.setItemHolderKeyListener(new OnItemHolderKeyListener<FxcContentHolder>() {
            @Override
            public boolean onKey(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v,
                                 int keyCode, KeyEvent event, int position, FxcContentHolder holder) {
                // Only key-down events are acted on; every other action returns false and stays
                // unconsumed.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // Consuming left on the first card and right on the last keeps D-pad focus
                    // from leaving the row sideways; other left and right presses return false and
                    // move normally.
                    if(position == 0){
                        return true;
                    }
                }else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if(position == adapter.getItemCount() -1){
                        return true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Only poster and actor presses are reported to analytics, and a failure while
                    // building or sending the event is printed without stopping the press.
                    if (holder.itemData.getColumnType().equals(FxcContentHolder.ContentType.CONTENT_ITEM_FRAME_POSTER_ITEM.tag)
                            || holder.itemData.getColumnType().equals(FxcContentHolder.ContentType.CONTENT_ITEM_FRAME_ACTOR_ITEM.tag)) {
                        try {
                            JSONObject tJSONObject = new JSONObject();
                            tJSONObject.put("columnType", holder.itemData.getColumnType());
                            tJSONObject.put("title", holder.itemData.getTitle());
                            tJSONObject.put("uuid", holder.itemData.getUuid());
                            Analytics.onEvent(mediaBaseActivity, "video_recommend", tJSONObject);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    // The press animation uses the scale this card was last focused with. When the
                    // activity reports no network, the press is consumed and nothing opens or
                    // plays.
                    DataModule.ViewPress(v, scaleSize, 1f);
                    if(mediaBaseActivity == null){
                    }else if(!mediaBaseActivity.checkNetwork()){
                        return true;
                    }
                    LogUtil.v("holder.itemData.getColumnType()="+holder.itemData.getColumnType());
                    // Any previous intent is discarded first, so a press on a type that builds
                    // none leaves mIntent null and the delayed runnable starts nothing.
                    mediaBaseActivity.clearIntent();
                    mIntent = null;
                    Bundle bundle = new Bundle();
                    if (holder.itemData.getColumnType().equals(FxcContentHolder.ContentType.CONTENT_ITEM_FRAME_POSTER_ITEM.tag)) {
                        mIntent = new Intent("com.welrirel.fxc.intent.action.VideoPlayer");
                        bundle.putString("uuid", holder.itemData.getUuid());
                        bundle.putString("caption", holder.itemData.getTitle());
                        mIntent.putExtras(bundle);
                        // The player controller is told an intent action is coming before the
                        // player page is opened.
                        mediaBaseActivity.getSdkPlayer().getPlayController().beforeIntentAction();
                    } else if (holder.itemData.getColumnType().equals(FxcContentHolder.ContentType.CONTENT_ITEM_FRAME_ACTOR_ITEM.tag)) {
                        mIntent = new Intent("com.welrirel.fxc.intent.action.ActorInfo");
                        bundle.putString("uuid",holder.itemData.getUuid());
                        bundle.putString("name",holder.itemData.getTitle());
                        mIntent.putExtras(bundle);
                    }else if(holder.itemData.getColumnType().equals(FxcContentHolder.ContentType.CONTENT_ITEM_FRAME_SERIES_POSTER_ITEM.tag)){
                        // Series episodes play in place. A press during an ad is ignored, and a
                        // missing episode data item consumes the press without playing.
                        if(mediaBaseActivity.getSdkPlayer().getPlayController().isFxcAdPlaying()){
                            return true;
                        }
                        mediaBaseActivity.initVideoWindowLayout();
                        if(mediaInfoPage.getVideoVolume() == null){
                            LogUtil.v("mediaInfoPage.getVideoVolume() == null");
                        }
                        if(holder.itemData.getVideoVolumeDataItem() == null){
                            LogUtil.v("holder.itemData.getVideoVolumeDataItem() == null");
                            return true;
                        }
                        // The series index is set to the card's position, and the source info is
                        // updated from the episode's own idx before playback. After playback
                        // starts, the outer adapter goes idle and the video switches to full
                        // screen. This branch returns early, so the player is not stopped and no
                        // page is started.
                        mediaBaseActivity.getSdkPlayer().getPlayController().getVideoSourceInfo().setSeriesCurrentIndex(position);
                        mediaBaseActivity.getSdkPlayer().getPlayController().updateVideoSourceInfo(mediaInfoPage.getVideoVolume(), holder.itemData.getVideoVolumeDataItem(), holder.itemData.getVideoVolumeDataItem().getIdx(),0);
                        mediaBaseActivity.getSdkPlayer().playLink(holder.itemData.getIsVip() == 1, holder.itemData.getLink(), 0, new IfaceAfterPlayLink() {
                            @Override
                            public void afterPlay() {
                                if(fxcBaseAdapter != null){
                                    fxcBaseAdapter.onScrollIdle();
                                }
                                mediaBaseActivity.getSdkPlayer().getPlayController().changeToFullScreen(mediaBaseActivity.getMainFrameLayout());
                            }
                        },1);
                        return true;
                    }else if(holder.itemData.getColumnType().equals(FxcContentHolder.ContentType.CONTENT_ITEM_FRAME_FEATURE_ITEM.tag)){
                        // Feature items take their title from the row, not the card, and reuse the
                        // controller's current after-play callback, such as the one a
                        // SeriesRowListHolder registers.
                        mediaBaseActivity.getSdkPlayer().getPlayController().getVideoSourceInfo().setTitle(itemData.getTitle());
                        mediaBaseActivity.getSdkPlayer().playLink(holder.itemData.getIsVip() == 1,holder.itemData.getLink(),0,mediaBaseActivity.getSdkPlayer().getPlayController().getAfterPlayLink(),1);
                        return true;
                    }

                    // For poster, actor and any other type, the current video is marked new, the
                    // viewing record is saved when the activity is a VideoPlayerActivity, and
                    // playback stops before the target page starts.
                    synchronized (new Object()) {
                        LogUtil.v("setNewVideo(true)");
                        mediaBaseActivity.getSdkPlayer().setNewVideo(true);
                        LogUtil.v("getSdkPlayer().isNewVideo()="+mediaBaseActivity.getSdkPlayer().isNewVideo());
                        if(mediaBaseActivity instanceof VideoPlayerActivity){
                            ((VideoPlayerActivity)mediaBaseActivity).saveRecord();
                        }
                        mediaBaseActivity.getSdkPlayer().getPlayController().stop();
                    }
                    // start the target page once the press animation has played
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mIntent != null) {
                                mediaBaseActivity.startActivityTryCatch(mIntent);
                            }
                        }
                    }, 400L);

                    return true;
                }
                return false;
            }
        });
    }

    protected void initAdpater(){
        // Rebuilt on each call from the current itemData's content list.
        rowAdapter = new RowAdapter(mediaBaseActivity,childRecyclerView, itemData.getContentList(),mediaInfoPage);
    }
    @Override
    public void initHolder() {
        if(childRecyclerView != null) {
            // A fresh snapping horizontal layout manager is created before the base init on each
            // call, but it is set on the child list only later, after the divider.
            snappyLinearLayoutManager = new SnappyLinearLayoutManager(mediaBaseActivity, LinearLayoutManager.HORIZONTAL, false);
        }
        super.initHolder();
        initDivider();
        if(childRecyclerView != null) {
            // The listeners are set on rowAdapter, so initAdpater has to run before them, and both
            // run before setAdapter.
            childRecyclerView.setLayoutManager(snappyLinearLayoutManager);
            initAdpater();
            initOnItemFocusListener();
            initOnItemKeyListener();
            childRecyclerView.setAdapter(rowAdapter);
        }
    }

    @Override
    public void onScrolling() {
        // Scroll state reaches the row adapter only once it exists, so calls made before
        // initHolder are ignored.
        if(rowAdapter != null) {
            rowAdapter.onScrolling();
        }
    }

    @Override
    public void onScrollIdle() {
        if(rowAdapter != null) {
            rowAdapter.onScrollIdle();
        }
    }

    protected void videoPageScrollIdle(){
        // Forwards an idle event to the page adapter of the activity's video model, skipping it
        // when either the model or its adapter is missing.
        if(mediaBaseActivity.getVideoModel() != null){
            if( mediaBaseActivity.getVideoModel().getVideoPageAdapter() != null) {
                mediaBaseActivity.getVideoModel().getVideoPageAdapter().onScrollIdle();
            }
        }
    }
}
