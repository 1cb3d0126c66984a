/*
 * Shows an event topic as a video list with a windowed player beside it, fetched by topic uuid
 * through CMSApi. The response is re-serialized with Gson, written to a file in the app data dir,
 * read back into data and parsed by parserData into the static mEventVideos, which fills a
 * vertical RecyclerView (capped at ITEM_MAX rows) and starts the first entry. mPlayIdx and
 * mOldPlayIdx track the playing row: updatePlayInfo copies that entry into the shared static
 * InputInfo and moves the play icon, and setPlayVideoData then posts a delayed playLink. Playback
 * completion advances to the next index and wraps to 0, and onNewIntent can switch the index or
 * load a new topic. onResume registers a home key receiver; onStop releases the player,
 * unregisters the receiver and finishes unless mStartPayment is set.
 */
package com.welrirel.launcher3.one.sdk.event;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.receiver.HomeKeyReceiver;
import com.zentaria.lib.tools.NetTools;
import com.zentaria.lib.util.FileUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.welrirel.fxc.analytics.SubjectAnalytic;
import com.welrirel.fxc.api.login.userdata.AccountUtils;
import com.welrirel.fxc.lib.cms.api.CMSApi;
import com.welrirel.fxc.lib.cms.api.callback.ApiResponse;
import com.welrirel.fxc.lib.cms.api.parser.event.EventData;
import com.welrirel.fxc.lib.cms.api.parser.event.EventVideos;
import com.welrirel.fxc.lib.vod.FxcVodApi;
import com.welrirel.fxc.share.dialog.DialogNetworkError;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.MultiBaseActivity;
import com.welrirel.launcher3.one.sdk.core.FxcPlayController;
import com.welrirel.launcher3.one.sdk.core.VideoSourceInfo;
import com.welrirel.launcher3.one.sdk.iqy.SdkPlayController;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventActivity extends MultiBaseActivity implements PlayNextCallback {

    private static final String TAG = "EventActivity";
    /**
     * Milliseconds to wait after the topic background finishes loading before the loading panel is
     * dismissed.
     */
    private static final long ANIM_FLYFRAME = 200;

    /**
     * Only caps the rows handed to the adapter; mEventVideos keeps every entry, so with 200
     * entries the list shows 150 rows.
     */
    public static final int ITEM_MAX = 150;
    private static final int BUFFER_ITEM_NUM = 6;

    /**
     * Bundle key under which onSaveInstanceState stores a uuid and onCreate reads it back when the
     * intent carries no extras.
     */
    static final String saveUUID = "saveUUID";

    private CMSApi cmsApi = null;
    /**
     * Static and null until parserData succeeds; parserData also hands it to the play controller,
     * and updatePlayIdx, updatePlayInfo, setEventTopicIdx and the analytics read it by index.
     */
    public static EventVideos mEventVideos = null;
    /**
     * Static copy of the last index passed to setEventTopicIdx, which that method uses to pick the
     * URL.
     */
    public static int mEventPlayIdx = 0;
    /**
     * One static VideoSourceInfo reused for every entry: updateInputInfo overwrites its fields in
     * place, and the controller is given this same reference by createPlayerControl,
     * updatePlayInfo and setPlayVideoData.
     */
    public static VideoSourceInfo InputInfo = new VideoSourceInfo();
    /**
     * Set in onCreate to the most recently created instance.
     */
    public static EventActivity mInstance = null;

    private SdkPlayController mPlayerControl;

    String uuid;
    String data;

    ImageView mScreenBg;
    ImageView mTopicBg;

    View mItemView;
    View mFocusView;
    View mFromView;
    View mToView;
    TextView mEventTitle;
    ImageView licenseIcon;
    RelativeLayout mNoData;
    /**
     * Index into mEventVideos of the entry that is playing; setPlayVideoData reads it when its
     * delayed task runs.
     */
    int mPlayIdx;
    /**
     * Previous play index, kept only so updatePlayInfo can clear that row's play icon.
     */
    int mOldPlayIdx;
    /**
     * Row that last had focus, set by setItemView and moved by doScrollView; onScrolled refocuses
     * this row.
     */
    int mFocusIdx;
    /**
     * Entry count after the ITEM_MAX cap, which is the number of rows built.
     */
    int mDataSize;
    EventAdapter mEventAdapter;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private DialogNetworkError mDlgSetNetwork;
    /**
     * App data dir, set by createDataSaveFile; onSuccess writes the result file under it, so
     * createDataSaveFile must run before the first fetch.
     */
    private String PATH = null;
    /**
     * Reset to false in onResume; onStop finishes the activity only while it is false.
     */
    private boolean mStartPayment = false;

    public SubjectAnalytic mSubjectAnalytic = new SubjectAnalytic();
    protected RelativeLayout mainFrameLayout;
    protected HomeKeyReceiver mHomeKeyReceiver;

    /**
     * True once a parse found at least one entry; the focus listener ignores events until then,
     * and parserData's catch shows the no-data view only while it is false.
     */
    Boolean hasData = false;
    /**
     * One shared instance so parserData can remove it before adding it, keeping a single
     * decoration across repeated parses.
     */
    private final SpaceItemDecoration mSpaceDecoration = new SpaceItemDecoration(0);

    @Override
    protected void initContentView() {
        this.setContentView(R.layout.activity_event);
    }

    @Override
    protected void initHandler() {
        LogUtil.v(TAG, "initHandler");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d(TAG, "================================================================================");
        LogUtil.d(TAG, "onCreate ==> VERSION_NAME:2.20.0231.00.4145");
        LogUtil.d(TAG, "onCreate ==> BUILD_TIME:2020-09-22 08:21");
        super.onCreate(savedInstanceState);
        // Zero resources turn off the enter transition animation.
        overridePendingTransition(0,0);

        mInstance = this;

        initView();
        clearDialogs();

        setlicenseIcon();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        createPlayerControl();
        setPlayerScreenView();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            uuid = bundle.getString("uuid");
            LogUtil.v(TAG, "new bundle uuid = " + uuid);
        } else if (savedInstanceState != null) {
            uuid = savedInstanceState.getString(saveUUID);
            LogUtil.d(TAG, "get saveUUID = " + uuid);
        } else {
            LogUtil.v(TAG, "keep variable uuid = " + uuid);
        }

        // Must precede the fetch because onSuccess builds the result file path from PATH.
        createDataSaveFile();
        getVstAPI_eventtopic(uuid);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LogUtil.v(TAG, "onNewIntent");

        // The loading panel is shown first, so the index-only branch below has to stop it before
        // returning.
        startLoadingPanel();
        clearDialogs();

        createPlayerControl();

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            uuid = bundle.getString("uuid");
            LogUtil.v(TAG, "onNewIntent new uuid = " + uuid);
            // Reaching here with extras but no uuid means an index switch, which needs a list
            // already parsed.
            if (uuid == null) {
                stopLoadingPanel();
                String changed = bundle.getString("EventIdx");
                if (changed != null) {
                    updatePlayIdx(changed);
                }
                return;
            }
        } else {
            // With no extras, the previous topic uuid is fetched again.
            LogUtil.v(TAG, "onNewIntent keep uuid = " + uuid);
        }

        // Clears the old topic background so it doesn't remain while the new topic loads.
        mTopicBg.setBackgroundResource(R.drawable.transparent);
        getVstAPI_eventtopic(uuid);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        LogUtil.v(TAG, "onSaveInstanceState");
        try {
            if (!InputInfo.getUUID().isEmpty()) {
                savedInstanceState.putString(saveUUID, InputInfo.getUUID());
                LogUtil.d(TAG, "onSaveInstanceState: saveUUID: " + InputInfo.getUUID());
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "onSaveInstanceState: saveUUID error");
            e.printStackTrace();
        }

        super.onSaveInstanceState(savedInstanceState);
    }

    private void updatePlayIdx(String changed) {
        // An unparsable string leaves idx at 0, and an index past the end of the full data list
        // wraps to 0: with 5 entries, onCompleted at index 4 passes "5", which becomes 0, so
        // playback loops. Nothing happens when the index is already playing.
        LogUtil.v(TAG, "updatePlayIdx");
        int idx = 0;
        try {
            idx = Integer.valueOf(changed);
        } catch (Exception e) {
            LogUtil.v(TAG, "onNewIntent idx fail= " + e.toString());
        }
        LogUtil.v(TAG, "onNewIntent playIdx " + mPlayIdx + " -> " + idx);
        if (idx >= mEventVideos.getData().size()) idx = 0;
        if (idx != mPlayIdx) {
            mOldPlayIdx = mPlayIdx;
            mPlayIdx = idx;
            updatePlayInfo();
            setPlayVideoData();
        }
    }

    private void createPlayerControl() {
        // Replaces mPlayerControl with the controller from getSdkPlayer on each call, then puts it
        // into event mode with the shared InputInfo as source and window mode as the starting
        // video mode.
        LogUtil.d(TAG, "createPlayerControl");
        if(mPlayerControl == null) {
            FxcDefine.getSite();
        }
        mPlayerControl = (SdkPlayController) getSdkPlayer().getPlayController();
        mPlayerControl.setMultiBaseActivity(this);
        mPlayerControl.setEventMode(true);
        mPlayerControl.setSourceInfo(InputInfo);
        mPlayerControl.setCurrentVideoMode(FxcPlayController.VIDEO_MODE_WINDOW);
    }

    private void createDataSaveFile() {
        LogUtil.v(TAG, "createDataSaveFile");
        //File Create path
        PATH = this.getApplicationInfo().dataDir;
        File folder = new File(PATH);
        if(!folder.exists()){
            folder.mkdir();
        }
    }

    private void getVstAPI_eventtopic(String uuid) {
        // Shows the loading panel, which parserData or eventTopicNoData later dismisses. cmsApi is
        // created once and reused by later fetches.
        LogUtil.v(TAG, "getVstAPI_eventtopic");
        startLoadingPanel();
        if (cmsApi == null) {
            cmsApi = new CMSApi();
        }
        // The response is written to a file in the app data dir, read back, and parsed in
        // parserData. An error, busy or no-result response shows the no-data view.
        cmsApi.getEventVideos(new ApiResponse<EventVideos>() {

            @Override
            public void onComplete() {
                LogUtil.v(TAG, "EventVideos.onComplete");
            }

            @Override
            public void onStart() {
                LogUtil.v(TAG, "EventVideos.onStart");
            }

            @Override
            public void onError() {
                LogUtil.v(TAG, "EventVideos.onError");
                eventTopicNoData();
            }

            @Override
            public void onSuccess(EventVideos mEventData) {
                LogUtil.v(TAG, "EventVideos.onSuccess");
                Gson gson = new Gson();
                final String json2String = gson.toJson(mEventData);
                final String saveFilePath = PATH + "/result17.txt";
                FileUtil.SaveStringtoFile(saveFilePath, json2String);
                File inFile = new File(saveFilePath);
                // readFromFile drops line breaks and returns what it managed to read; an empty
                // string fails JSONObject parsing in parserData, which then shows the no-data
                // view.
                data = readFromFile(inFile);
                parserData();
            }

            @Override
            public void onParamError() {
                LogUtil.v(TAG, "EventVideos.onParamError");
            }

            @Override
            public void onBusy() {
                LogUtil.v(TAG, "EventVideos.onBusy");
                eventTopicNoData();
            }

            @Override
            public void onNoResult() {
                LogUtil.v(TAG, "EventVideos.onNoResult");
                eventTopicNoData();
            }

            @Override
            public void onFinally() {
                LogUtil.v(TAG, "EventVideos.onFinally");
            }

            @Override
            public void onLoading() {
                LogUtil.v(TAG, "EventVideos.onLoading");
            }
        }, uuid);
    }

    public void initView() {
        // Keeps the screen on while this activity is shown, uses the system wallpaper as the main
        // frame background, and gives the screen view the focus and click listeners; clicking it
        // goes full screen.
        LogUtil.v(TAG, "initView");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        RelativeLayout mEventBg = (RelativeLayout) findViewById(R.id.main_framelayout);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        mEventBg.setBackground(wallpaperManager.getDrawable());

        mNoData = (RelativeLayout) findViewById(R.id.vgNoData);
        licenseIcon = (ImageView) findViewById(R.id.licenseIcon);
        mRecyclerView = (RecyclerView) findViewById(R.id.event_items);
        mEventTitle = (TextView) this.findViewById(R.id.event_title);
        mTopicBg = (ImageView) findViewById(R.id.vTopicBg);

        mFocusView = findViewById(R.id.vFocusView);
        mScreenBg = (ImageView) findViewById(R.id.vScreenBg);
        mScreenBg.setOnFocusChangeListener(mOnFocusListener);
        mScreenBg.setOnClickListener(mOnClickListener);

        startLoadingPanel();
    }

    @Override
    public void broadcastPageDetial() {
        LogUtil.v(TAG, "broadcastPageDetial");
    }

    @Override
    public void receiverCommand(String mAction) {
        LogUtil.v(TAG, "receiverCommand");
    }

    @Override
    public void onCompleted() {
        LogUtil.d(TAG, "onCompleted");

        if(mPlayerControl!=null){
            if(mPlayerControl.getAnalyticData() != null) {
                mPlayerControl.getAnalyticData().setPlayCountExecuted(true);
            }
            mPlayerControl.analyticRealPlayAction("video_play_count");
            mPlayerControl.setStartOnFullScreen(mPlayerControl.isFullScreen());
        }

        updatePlayIdx(Integer.toString(mPlayIdx + 1));
    }

    @Override
    public String getPageName() {
        return "";
    }

    public void parserData() {
        LogUtil.v(TAG, "parserData");
        // Reset first so a failed parse leaves no stale count or flag behind from an earlier
        // topic.
        hasData = false;
        mDataSize = 0;
        LayoutInflater.from(this);

        if (data == null) {
            eventTopicNoData();
            return;
        }

        try {
            // The response must carry an integer "code" equal to this fixed value; a different
            // code, a missing key or malformed JSON all end in the no-data view.
            JSONObject job = new JSONObject(data);
            int code = job.getInt("code");
            LogUtil.v(TAG, "eventtopic code:" + code);
            if (code != 30550001) {
                eventTopicNoData();
                return;
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            eventTopicNoData();
            return;
        }

        // The show-count analytic is sent before the list is checked, so it fires even for a topic
        // with zero entries.
        analysisShowTopic();

        try {
            Gson gson = new Gson();
            mEventVideos = gson.fromJson(data, EventVideos.class);

            // Hands the parsed list to the player controller too, when one exists.
            if((getSdkPlayer() != null)&&(getSdkPlayer().getPlayController()!=null)){
                getSdkPlayer().getPlayController().setEventVideos(mEventVideos);
            }

            String background = mEventVideos.getInfo().getBackground();
            mDataSize = mEventVideos.getData().size();
            LogUtil.v(TAG, "dataSize = " + mDataSize);
            // Throwing with hasData still false sends control to the catch, which shows the
            // no-data view.
            if (mDataSize == 0) {
                LogUtil.v(TAG, "Fail dataSize = 0");
                throw new Exception("Fail dataSize = 0");
            }
            // From here on, exceptions are only logged; the no-data view is not shown once data
            // has been found.
            hasData = true;

            DisplayImageOptions mBgImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.transparent)
                    .showImageForEmptyUri(R.drawable.transparent)
                    .showImageOnFail(R.drawable.transparent)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            // Every outcome dismisses the loading panel: failure and cancel right away with a
            // transparent background, success after ANIM_FLYFRAME, and an empty URL at once
            // without loading.
            if (!background.isEmpty()) {
                ImageLoader.getInstance().displayImage(background, mTopicBg, mBgImageOptions, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        LogUtil.v(TAG, "ImageLoadingListener ==> onLoadingFailed");
                        mTopicBg.setBackground(getResources().getDrawable(R.drawable.transparent));
                        stopLoadingPanel();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        LogUtil.v(TAG, "ImageLoadingListener ==> onLoadingComplete");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stopLoadingPanel();
                            }
                        }, ANIM_FLYFRAME);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        LogUtil.v(TAG, "ImageLoadingListener ==> onLoadingCancelled");
                        mTopicBg.setBackground(getResources().getDrawable(R.drawable.transparent));
                        stopLoadingPanel();
                    }
                });
            } else {
                LogUtil.v(TAG, "EventVideos background isEmpty");
                mTopicBg.setBackground(getResources().getDrawable(R.drawable.transparent));
                stopLoadingPanel();
            }

            // Caps the row count only; updatePlayIdx and setEventTopicIdx still index into the
            // full data list.
            if (mDataSize > ITEM_MAX) mDataSize = ITEM_MAX;
            ArrayList<EventData> eventItems = new ArrayList<>();
            mEventAdapter = new EventAdapter(eventItems, this, this);
            mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            // Remove-then-add keeps exactly one decoration and one scroll listener on the view
            // when parserData runs again for a new topic.
            mRecyclerView.removeItemDecoration(mSpaceDecoration);
            mRecyclerView.addItemDecoration(mSpaceDecoration);
            mRecyclerView.setAdapter(mEventAdapter);
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
            mRecyclerView.addOnScrollListener(mOnScrollListener);

            //set Data
            for (int i = 0; i < mDataSize; i++) {
                eventItems.add(mEventVideos.getData().get(i));
            }

            mEventAdapter.mEventItems = eventItems;
            mEventAdapter.notifyDataSetChanged();

            // Each parse starts at the first entry: updatePlayInfo fills InputInfo and the title,
            // then setPlayVideoData starts playback after its delay.
            mPlayIdx = 0;
            mOldPlayIdx = 0;
            updatePlayInfo();

            setPlayVideoData();
        } catch (Exception e) {
            e.printStackTrace();

            if (!hasData)
                eventTopicNoData();
        }
    }

    private void setPlayerScreenView(){
        // Builds the status bar, option menu and video window inside video_layout; onResume calls
        // it again when the controller reports a null player.
        LogUtil.v(TAG,"setPlayerScreenView");
        mainFrameLayout = (RelativeLayout) findViewById(R.id.main_framelayout);
        mPlayerControl.initStatusBar();
        mPlayerControl.initOptionMenu();
        mPlayerControl.initWindowLayout((RelativeLayout) mainFrameLayout.findViewById(R.id.video_layout));
        mPlayerControl.createVideoWindow((RelativeLayout) mainFrameLayout.findViewById(R.id.video_layout));
    }

    private void setPlayVideoData() {
        // The 100 ms post delays playback, and mPlayIdx is read when the task runs, so an index
        // change made before then is what plays.
        LogUtil.d(TAG, "setPlayVideoData ");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPlayerControl != null) {
                    mPlayerControl.setSourceInfo(InputInfo);
                    setEventTopicIdx(mPlayIdx);
                }
            }
        }, 100);
    }

    public void itemClick(int index) {
        // Selecting the row that is already playing goes full screen. Any other row first logs a
        // play count for the current video, then switches to the new row and sends the item-click
        // analytic.
        LogUtil.d(TAG, "itemClick ");
        if (index == mPlayIdx) {
            fullScreenbutton();
        } else {
            if (mPlayerControl != null) {
                if(mPlayerControl.getAnalyticData() != null) {
                    mPlayerControl.getAnalyticData().setPlayCountExecuted(true);
                }
                mPlayerControl.analyticRealPlayAction("video_play_count");
            }
            mOldPlayIdx = mPlayIdx;
            mPlayIdx = index;
            playnextvideo();
            analysisPlayVideo();
        }
    }

    public void itemMoreClick(int index) {
        // Selects the row as the play index without starting playback or moving the icon, then
        // opens the topic's "more" target.
        LogUtil.d(TAG, "itemMoreClick ");

        if (index != mPlayIdx) {
            mOldPlayIdx = mPlayIdx;
            mPlayIdx = index;
        }
        callAPP_MediaInfo();
    }

    private boolean callAPP_MediaInfo() {
        // Builds an intent from the topic's more block: the action name, one extra name and its
        // string value. If startActivity throws, for example with no matching activity, it returns
        // false; itemMoreClick ignores the result.
        boolean callStatus = false;
        String action = null;
        String extraName = null;
        String extra = null;

        LogUtil.v(TAG, "getActionName = " + mEventVideos.getMore().getActionName());
        LogUtil.v(TAG, "getExtra = " + mEventVideos.getMore().getExtra());
        LogUtil.v(TAG, "getParam = " + mEventVideos.getMore().getParam());

        action = mEventVideos.getMore().getActionName();
        extraName = mEventVideos.getMore().getExtra();
        extra = mEventVideos.getMore().getParam();

        Intent mCallAppIntent = new Intent(action);
        mCallAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mCallAppIntent.putExtra(extraName, extra);

        try {
            startActivity(mCallAppIntent);
            callStatus = true;
        } catch (Exception e) {
            callStatus = false;
        }
        return callStatus;
    }

    private void playnextvideo() {
        LogUtil.d(TAG, "playnextvideo ");
        updatePlayInfo();
        setPlayVideoData();
    }

    private void eventTopicNoData() {
        // Only hides the loading panel and shows vgNoData; list, title and player are left as they
        // were.
        LogUtil.v(TAG, "eventTopicNoData");
        stopLoadingPanel();
        mNoData.setVisibility(View.VISIBLE);
    }

    private void updatePlayInfo() {
        // Needs mPlayIdx inside the data list. Play icons are toggled only on rows that are bound
        // right now, looked up by adapter position, so a scrolled-off row is not updated here.
        LogUtil.d(TAG, "updatePlayInfo ");
        if (mEventVideos != null) {
            LogUtil.d(TAG, "================================================================================");
            LogUtil.v(TAG, "updatePlayInfo = " + mPlayIdx);
            EventData mStateData = mEventVideos.getData().get(mPlayIdx);
            updateInputInfo(mStateData);
            mPlayerControl.setSourceInfo(InputInfo);
            mEventTitle.setText(mStateData.getTitle());

            RecyclerView.ViewHolder mViewHolder = mRecyclerView.findViewHolderForAdapterPosition(mPlayIdx);
            if (mViewHolder != null)
                mEventAdapter.setPlayIcon(mViewHolder, true);

            mViewHolder = mRecyclerView.findViewHolderForAdapterPosition(mOldPlayIdx);
            if (mViewHolder != null)
                mEventAdapter.setPlayIcon(mViewHolder, false);
        }
    }


    private void updateInputInfo(EventData mStateData) {
        // Copies the entry's uuid, cid, prevue, VIP flag and title into the shared InputInfo. A
        // null cid throws on toString. The URL is split on "&" and any part starting with tryTime
        // sets the try time, so "a=1&tryTime=300" gives 300; a non-numeric value throws
        // NumberFormatException, and if several parts match, the last one wins.
        LogUtil.d(TAG, "updateInputInfo ");
        Integer cid;
        String[] LinkDatas;

        InputInfo.setUUID(mStateData.getUuid());
        cid = mStateData.getCid();
        InputInfo.setCid(cid.toString());
        InputInfo.setPrevue(mStateData.getPrevue());
        InputInfo.setIsVip(mStateData.getIsVip());
        InputInfo.setTitle(mStateData.getTitle());
        LinkDatas = mStateData.getUrl().split("&");

        for (int i = 0; i < LinkDatas.length; i++) {
            if (LinkDatas[i].startsWith("tryTime")) {
                InputInfo.setTryTime(Integer.parseInt(getstringID(LinkDatas[i])));
            }
        }
    }

    protected String getstringID(String string) {
        // Returns what follows the first "=": "tryTime=300" has it at 7 and yields "300". With no
        // "=", indexOf gives -1 and the whole string comes back.
        LogUtil.d(TAG, "getstringID ");
        int idx = string.indexOf("=");
        return string.substring(idx + 1);
    }

    private View getFocusFrameView(View mView) {
        LogUtil.d(TAG, "getFocusFrameView ");
        View mFocusFrameView = null;
        if (mView != null) {
            if (mView == mScreenBg) {
                mFocusFrameView = mScreenBg;
            } else {
                mFocusFrameView = mView.findViewById(R.id.image);
            }
        } else {
            mFocusFrameView = mScreenBg;
        }

        return mFocusFrameView;
    }

    private View.OnFocusChangeListener mOnFocusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            LogUtil.d(TAG, "onFocusChange ");
            if (!hasData) return;
            if (hasFocus) {
                mToView = view;
                if (view != mScreenBg) {
                }
                startFocus_Translate(view);
            } else {
                mFromView = view;
            }
        }
    };

    private void startFocus_Translate(View mView) {
        LogUtil.d(TAG, "startFocus_Translate ");
        mFromView = mToView;
    }

    private String readFromFile(File fin) {
        // Reads the file as UTF-8 and joins its lines with no separator. Any error is logged and
        // the text read so far, possibly empty, is returned; the reader is closed in finally.
        StringBuilder data = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new     InputStreamReader(new FileInputStream(fin), "utf-8"));
            String line = "";
            while ((line=reader.readLine())!=null) {
                data.append(line);
            }
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (Exception ex) {
                LogUtil.d(TAG, ex.toString());
            }
        }
        return data.toString();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtil.v(TAG, "dispatchKeyEvent");
        if ((getSdkPlayer() != null) && (mPlayerControl != null) ) {
            LogUtil.v(TAG, "getSdkPlayer() !=null && mPlayerControl!=null");
            if (mPlayerControl.isFullScreen()) {
                LogUtil.v(TAG, "mPlayerControl.isFullScreen()");
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    LogUtil.v(TAG, "KeyEvent.ACTION_DOWN");
                    return getSdkPlayer().dispatchKeyEvent(event);
                }
            } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (mScreenBg.isFocused()) {
                            LogUtil.v(TAG, "Focus:" + mItemView);
                            // Focus goes to the row last remembered by setItemView, else to row 0
                            // if it is bound. If row 0 is not bound, the break skips making the
                            // screen view unfocusable.
                            if (mItemView != null) {
                                mItemView.requestFocus();
                            } else {
                                RecyclerView.ViewHolder mCurViewHolder = mRecyclerView.findViewHolderForAdapterPosition(0);
                                if (mCurViewHolder == null) break;
                                mCurViewHolder.itemView.requestFocus();
                            }
                            // Making the screen view unfocusable keeps D-pad moves from landing on
                            // it again; doRequestFocusSreenView restores it.
                            mScreenBg.setFocusable(false);
                        }
                        break;

                    case KeyEvent.KEYCODE_BACK:
                        LogUtil.v(TAG, "finish KEYCODE_BACK");
                        finish();
                        overridePendingTransition(0,0);
                        break;
                }
            }
        }

        return (super.dispatchKeyEvent(event));
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtil.d(TAG, "onResume");
        mPlayerControl.setEventMode(true);
        if(mPlayerControl != null){
            if(mPlayerControl.isNullPlayer()){
                clearDialogs();
                setPlayerScreenView();
            }
        }
        mStartPayment = false;
        // Registered on resume unless one is already held. onStop unregisters it and clears the
        // field.
        if (mHomeKeyReceiver == null) {
            mHomeKeyReceiver = new HomeKeyReceiver(this);
            registerReceiver(mHomeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
        if(mPlayerControl != null) {
            if (mPlayerControl.getSourceInfo() != null && AccountUtils.isAccountLogin(EventActivity.this)) {
                if (isVipStatusChange()) {
                    LogUtil.v(TAG, "restart player from no login id to get new login id");
                    setPlayVideoData();
                }
            }
        }
    }

    private boolean isVipStatusChange(){
        LogUtil.d(TAG, "isVipStatusChange");
        // Calls includeLoginAccount and then returns false.
        AccountUtils.includeLoginAccount(getContext());
        return false;
    }

    @Override
    protected void onPause() {
        LogUtil.d(TAG, "onPause");
        if((isFinishing())) {
            if(mPlayerControl != null) {
                if(FxcDefine.getSite().equals("0")) {
                    LogUtil.v("eventActivity: changeTo1080P");
                    mPlayerControl.changeTo1080P();
                }
                mPlayerControl.releasePlayer();
                LogUtil.v(TAG,"onPause release player");
            }
        }

        clearDialogs();

        super.onPause();
    }

    @Override
    protected void onStop() {
        LogUtil.d(TAG, "onStop");
        super.onStop();
        if(mPlayerControl != null){
            if(FxcDefine.getSite().equals("0")) {
                LogUtil.v("eventActivity: changeTo1080P");
                mPlayerControl.changeTo1080P();
            }

            mPlayerControl.releasePlayer();
            mPlayerControl.setEventMode(false);
            InputInfo.setPosition(0);
            LogUtil.v(TAG,"onStop release player");
        }

        try {
            unregisterReceiver(mHomeKeyReceiver);
        } catch (Exception e){
            LogUtil.d(TAG,e.toString());
        }
        mHomeKeyReceiver = null;

        LogUtil.d(TAG, "onStop mStartPayment = " + mStartPayment);
        if (!mStartPayment) finish();
    }

    @Override
    public void clearUI() {
    }

    @Override
    protected void onDestroy() {
        LogUtil.d(TAG, "onDestroy");
        super.onDestroy();
    }

    private void fullScreenbutton() {
        // Without a network connection it shows the network dialog. Otherwise it goes full screen
        // only while a real player is playing, switching to screen mode, moving the video into the
        // main frame and showing the full-screen container.
        LogUtil.v(TAG, "fullScreenbutton");
        if (NetTools.getNetworkConnect(this)) {
            boolean canGo = (mPlayerControl != null);
            canGo &= !mPlayerControl.isNullPlayer();

            if (canGo) {
                if (mPlayerControl.isPlaying()) {
                    mPlayerControl.setCurrentVideoMode(FxcPlayController.VIDEO_MODE_SCREEN);
                    mPlayerControl.changeToFullScreen(mainFrameLayout);
                    mainFrameLayout.findViewById(R.id.fl_fullscreen_container).setVisibility(View.VISIBLE);
                }
            } else {
                LogUtil.v(TAG, "isNullPlayer");
            }
        } else {
            showNoNetworkDlg();
        }
    }

    private void clearDialogs() {
        // Dismisses the network dialog and the inherited media login dialog when either is
        // showing; any throwable during dismissal is printed and ignored.
        try {
            if (mDlgSetNetwork != null && mDlgSetNetwork.isShowing()) {
                mDlgSetNetwork.dismiss();
            }
            if (mediaLoginDialog != null && mediaLoginDialog.isShowing()) {
                mediaLoginDialog.dismiss();
            }
        } catch (Throwable x) {
            x.printStackTrace();
        }
    }

    private void showNoNetworkDlg() {
        // A new dialog is created on each call and kept in mDlgSetNetwork so clearDialogs can
        // dismiss it.
        if (!isFinishing()) {
            mDlgSetNetwork = new DialogNetworkError(this);
            mDlgSetNetwork.show();
        }
    }

    //loadingPanel
    private void startLoadingPanel() {
        // Shows the inherited media loading dialog with the loading string; stopLoadingPanel
        // dismisses the same dialog.
        LogUtil.d(TAG, "startLoadingPanel");
        String loadingtxt = getString(R.string.loading);
        showMediaLoadingDialog(loadingtxt);
    }

    private void stopLoadingPanel() {
        LogUtil.d(TAG, "stopLoadingPanel");
        dismissMediaLoadingDialog();
    }

    private void setlicenseIcon() {
        // The licence icon is made visible only for site "2"; "0" and "1" hide it, and any other
        // value leaves the layout's setting.
        String mSite = FxcVodApi.getInstance(EventActivity.this).getSite();
        if (mSite.equals("1")) {
            licenseIcon.setVisibility(View.INVISIBLE);
        } else if (mSite.equals("0")) {
            licenseIcon.setVisibility(View.INVISIBLE);
        } else if (mSite.equals("2")) {
            licenseIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setItemView(View view, int index) {
        // Remembers the last row that took focus; dispatchKeyEvent returns focus to it and
        // doScrollView pages from its index.
        LogUtil.v(TAG, "setItemView("+ index + "): " + view);
        mItemView = view;
        mFocusIdx = index;
    }

    public int getPlayIdx() {
        return mPlayIdx;
    }

    public View getParentView() {
        return mRecyclerView;
    }

    public void doRequestFocusSreenView(View view) {
        // Undoes the D-pad right handling: the screen view becomes focusable again and takes
        // focus, and the row is remembered for the way back.
        mScreenBg.setFocusable(true);
        mScreenBg.requestFocus();
        mItemView = view;
    }

    public void checkItemViewNull(final int index, final int time) {
        // Focuses the row at index if it is bound. If not, it tries again every 200 ms, counting
        // attempts in time, which is only logged, until the holder exists. onScrolled calls it so
        // focus follows a smooth scroll.
        final RecyclerView.ViewHolder mViewHoler = mRecyclerView.findViewHolderForAdapterPosition(index);
        if (mViewHoler != null) {
            LogUtil.v(TAG, "mFocusIdx: " + index + "time:" + time);
            mViewHoler.itemView.requestFocus();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkItemViewNull(index, time + 1);
                }
            }, 200);
        }
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            checkItemViewNull(mFocusIdx, 0);
        }
    };

    public void doScrollView(boolean isDown) {
        // Pages focus by 4 rows, clamped to the adapter's range: with 10 rows and focus at 8,
        // moving down gives 12, clamped to 9, so the list scrolls to 9; from 9, down stays 9 and
        // nothing happens.
        LogUtil.d(TAG, "================================================================================");
        LogUtil.d(TAG, "doScrollView:" + isDown);
        LogUtil.d(TAG, "mFocusIdx:" + mFocusIdx);
        int ItemSize = mEventAdapter.mEventItems.size();
        int newPosition = 0;
        if (isDown) {
            newPosition = mFocusIdx + 4;
        } else {
            newPosition = mFocusIdx - 4;
        }

        if (newPosition > (ItemSize - 1)) {
            newPosition = (ItemSize - 1);
        } else if (newPosition < 0){
            newPosition = 0;
        }

        if (newPosition != mFocusIdx) {
            LogUtil.d(TAG, "newPosition:" + newPosition);
            mRecyclerView.smoothScrollToPosition(newPosition);
            mFocusIdx = newPosition;
        }
    }

    private void analysisShowTopic() {
        // Parses data again for its info object and sends a show-count analytic; without info
        // nothing is sent. itemTitle is cleared after sending so the show event carries no item
        // title.
        try {
            JSONObject obj = new JSONObject(data).optJSONObject("info");
            if (obj == null) return;
            mSubjectAnalytic.subjectType = 8;
            mSubjectAnalytic.subjectTitle = obj.optString("title");
            mSubjectAnalytic.uuid = obj.optString("uuid");
            mSubjectAnalytic.subjectSubTitle = obj.optString("desc");
            mSubjectAnalytic.cid = obj.optInt("cid");

            SubjectAnalytic.analyticShowCount(this, mSubjectAnalytic);
            mSubjectAnalytic.itemTitle = "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void analysisPlayVideo() {
        // Fills the analytic from the entry at mPlayIdx, which itemClick has already updated, and
        // sends an item-click event.
        if (mEventVideos != null) {
            mSubjectAnalytic.subjectType = 8;
            mSubjectAnalytic.subjectTitle = mEventVideos.getInfo().getTitle();
            mSubjectAnalytic.itemTitle = mEventVideos.getData().get(mPlayIdx).getTitle();
            mSubjectAnalytic.uuid = mEventVideos.getData().get(mPlayIdx).getUuid();
            mSubjectAnalytic.cid = mEventVideos.getData().get(mPlayIdx).getCid();
            SubjectAnalytic.analyticItemClick(this, mSubjectAnalytic);
        }
    }

    /**
     * Adds space pixels under every row; this activity builds it with 0, so rows touch.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            LogUtil.d(TAG, "================================================================================");
            LogUtil.v(TAG, "screenOnClickListener = " + view.getId());
            if (view == mScreenBg) {
                fullScreenbutton();
            }
        }
    };

    @Override
    public void onHomeKeyPress(boolean longHomeKey) {
        finish();
        overridePendingTransition(0,0);
    }

    public void sendMorFrontPageData() {
        // Builds a JSON page description and broadcasts it under "json_result": package, class,
        // topic title, timestamp, a receiver action, two fixed commands, then one item and one
        // numbered command for each row the layout manager reports visible. Each item's extra
        // "EventIdx" and param index are what onNewIntent reads back to switch videos.
        if (mEventVideos != null) {
            LogUtil.d(TAG, "================================================================================");
            LogUtil.d(TAG, "sendMorFrontPageData item size = " + mEventVideos.getData().size() + "=>" + mEventAdapter.getItemCount());
            try {
                JSONObject sendJson = new JSONObject();
                sendJson.put("sdk_app", getPackageName());
                sendJson.put("activity_name", this.getClass().getName());
                sendJson.put("top_name", mEventVideos.getInfo().getTitle());
                sendJson.put("timestamp", System.currentTimeMillis());
                sendJson.put("receiver", "com.welrirel.fxc.receiver.action.VoiceCommand");

                JSONArray commandArr = new JSONArray();
                JSONObject mJsonObj = new JSONObject();
                mJsonObj.put("execute", "全屏");
                mJsonObj.put("alias", "全画面");
                commandArr.put(mJsonObj);

                mJsonObj = new JSONObject();
                mJsonObj.put("execute", "视窗播放");
                mJsonObj.put("alias", "小画面,视窗,播放列表");
                commandArr.put(mJsonObj);

                JSONArray descriptionArr = new JSONArray();
                int firstShow;
                int lastShow;
                mEventAdapter.getItemCount();
                // Numbering starts at 1 whatever the scroll position: with rows 3 to 6 visible,
                // seq runs 1 to 4 while params are "3" to "6".
                int indexSeq = 1;
                firstShow = mLayoutManager.findFirstVisibleItemPosition();
                lastShow = mLayoutManager.findLastVisibleItemPosition();

                for(int idx = firstShow; idx <= lastShow ;idx++){
                    if (idx <= mEventVideos.getData().size()) {
                        mJsonObj = new JSONObject();
                        mJsonObj.put("seq", indexSeq);
                        mJsonObj.put("item_type", "VIDEO");
                        mJsonObj.put("title", mEventVideos.getData().get(idx).getTitle());
                        mJsonObj.put("action_name", "com.welrirel.fxc.topicui.intent.action.EventActivity");
                        mJsonObj.put("extra", "EventIdx");
                        mJsonObj.put("param", "" + idx);
                        descriptionArr.put(mJsonObj);

                        JSONObject cmdlist = new JSONObject();
                        cmdlist.put("execute", "第" + indexSeq);
                        cmdlist.put("alias", mEventVideos.getData().get(idx).getTime() + "," +mEventVideos.getData().get(idx).getTitle());
                        commandArr.put(cmdlist);
                        indexSeq = indexSeq+1;
                    }
                }

                sendJson.put("commands", commandArr);
                sendJson.put("item_list", descriptionArr);
                sendJson.put("code", "30590001");
                LogUtil.d(TAG, "sendJson : " + sendJson.toString());
                Intent pIntent = new Intent("com.welrirel.fxc.mor.receiver.action.FrontPage");
                Bundle bundle = new Bundle();
                bundle.putString("json_result", sendJson.toString());
                pIntent.putExtras(bundle);
                sendBroadcast(pIntent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setEventTopicIdx(int idx) {
        // Records the index in the static mEventPlayIdx, takes that entry's URL and asks the
        // controller to play it with its current VIP status and after-play link.
        LogUtil.d(TAG, "setEventTopicIdx ");
        if (mEventVideos != null) {
            String URL;
            mEventPlayIdx = idx;
            LogUtil.d(TAG, "setEventTopicIdx ==> " + idx);

            if (idx > mEventVideos.getData().size()) {
                LogUtil.d(TAG, "setEventTopicIdx ==> playIdx over Data Size(" + mEventVideos.getData().size() + ")");
                return;
            }

            URL = mEventVideos.getData().get(mEventPlayIdx).getUrl();
            LogUtil.d(TAG, "URL = " + URL);
            boolean isVip = mPlayerControl.isVipMember();
            mPlayerControl.playLink(isVip, URL, 0, mPlayerControl.getAfterPlayLink(), 1);
        }
    }
}
