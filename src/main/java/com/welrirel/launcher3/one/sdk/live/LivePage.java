/*
 * Runs a full-screen live TV page: channels come from a local SQLite database, a channel's
 * programme guide (EPG) is fetched through CMSApi, and the programme airing now is played through
 * the SDK play controller. onCreate loads every channel row and category, then keeps the channels
 * of the requested category; onResume resolves which channel to play and starts the player. Each
 * EPG fetch goes from a posted runnable to the API callback, into a JSON file in the app data
 * directory, and then to mHandler, which parses the file and plays, refreshes the info banner or
 * fills the programme list. Remote keys zap between channels, open a channel list with a programme
 * list for the focused channel, and leave on a second Back. Overlays hide after delays driven by
 * mHandler messages, and each key press restarts those delays.
 */
package com.welrirel.launcher3.one.sdk.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.tools.NetTools;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.util.FileUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;
import com.welrirel.fxc.analytics.Analytics;
import com.welrirel.fxc.lib.cms.api.CMSApi;
import com.welrirel.fxc.lib.cms.api.callback.ApiResponse;
import com.welrirel.fxc.lib.cms.api.parser.epg.list.EpgList;
import com.welrirel.fxc.lib.cms.api.parser.epg.list.EpgListItem;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.MultiBaseActivity;
import com.welrirel.launcher3.one.sdk.core.FxcPlayController;
import com.welrirel.launcher3.one.sdk.core.VideoSourceInfo;
import com.welrirel.launcher3.one.sdk.core.widget.layout.option.OptionMenuLayout;
import com.welrirel.launcher3.one.sdk.event.PlayNextCallback;
import com.welrirel.launcher3.one.sdk.iqy.SdkPlayController;
import com.welrirel.launcher3.one.sdk.live.recyclerview.FxcVodRecyclerView;
import com.welrirel.launcher3.one.sdk.live.util.ChannelDB;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PlayNextCallback so the player can call onCompleted when a programme finishes. Most
 * state is kept in fields that key handling, the two list callbacks and mHandler all read and
 * write.
 */
public class LivePage extends MultiBaseActivity implements PlayNextCallback {

    private final static String TAG = "LivePage";
    /**
     * Static, so the value is shared by every instance. A click on a programme row sets it and
     * onResume clears it. While it is true, startChlistAnimationOut opens the video-info page, and
     * onPause and onStop skip releasePlayer so the player is left for that page.
     */
    private static boolean mGoVideoinfo = false;
    private static final int MSG_UPDATE_PROGRAM_LISTVIEW = 101;
    private static final int MSG_CHINFO_UPDATE = 102;
    private static final int MSG_CHINFO_TIMEOUT = 103;
    private static final int MSG_CHLIST_TIMEOUT = 104;
    private static final int MSG_LIVE_MSG_TIMEOUT = 105;
    private static final int MSG_HANDLER_NETWORK_CONNECT = 107;
    private static final int MSG_HANDLER_NETWORK_DISCONNECT = 108;
    private static final int MSG_LIVE_CHANNEL_CHANGE = 109;
    private static final int MSG_CHLIST_CH_FOCUS = 110;
    private static final int MSG_CHLIST_PROGRAM_FOCUS = 111;
    private static final int MSG_UPDATE_NETWORKSPEED = 112;
    /**
     * Table name used in the SQL query in getLocadChannel and as the last path segment of
     * CONTENT_URI.
     */
    private static final String TB_ROTATION_CHANNEL = "fsk_tvdata";
    private static final String ACCOUNT_PROVIDER_NAME = "com.welrirel.launcher3.FxcLauncherContentProvider";
    /**
     * Info banner auto-hide delay of 5000 ms. dispatchKeyEvent restarts it on every key down while
     * the banner is shown.
     */
    private final int mChinfoTime = (5 * 1000);
    /**
     * Channel list auto-hide delay of 10000 ms. Each key down restarts it while the list is shown.
     */
    private final int mChlistTime = (10 * 1000);
    private boolean mOption = false;
    private boolean mUpdateRightAdapter = false;
    private boolean mLeavemsg = false;
    private boolean mShowProgramIcon = false;
    private boolean mskipAD = false;
    private boolean mKidsMode = false;
    /**
     * Counts KEYCODE_CHANNEL_DOWN presses while the full-screen view has key focus. Keys that
     * reach the default branch of that switch set it back to 0.
     */
    private int mLogRecordCount = 0;
    private String mSite = "";
    /**
     * Row of the programme list that has focus. The focus callback updates it, and the UP and DOWN
     * keys keep it within 0 to itemCount - 1.
     */
    private int mProgramListPostion = 0;
    /**
     * Start and end of the programme being played and start of the next one, in epoch
     * milliseconds. These are the same units as the EPG entries and as System.currentTimeMillis().
     */
    private long mLiveStartTime = 0;
    private long mLiveEndTime = 0;
    private long mLiveNextStartTime = 0;
    public String mLiveNextProgrameName = "";
    /**
     * Static index into the EPG data of the programme that PlayLiveVideo last started.
     */
    public static int mLivePostion = 0;
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;
    public static LivePage mInstance = null;

    /**
     * Channels of the selected category in database order. ChListAdapter holds this same list, so
     * mChannelpostion, mChselection and adapter positions all index into it.
     */
    private ArrayList<ChannelInfo> channelInfo = new ArrayList<ChannelInfo>();
    /**
     * Rebuilt by refreshPrograme from mEpglist. ProgramListAdapter holds this same instance and
     * shows the new rows after a notify.
     */
    private ArrayList<ProgramInfo> programInfo = new ArrayList<ProgramInfo>();
    /**
     * Every row of the channel table, with the category cut at the first '#'. CategorySelect
     * filters this list into channelInfo.
     */
    private ArrayList<DBtvdata> DBchannel = new ArrayList<DBtvdata>();
    private ArrayList<ChannelType> channelTypes = new ArrayList<ChannelType>();
    private ChListAdapter mChListAdapter;
    private ProgramListAdapter mProgramListAdapter;
    protected RelativeLayout mainFrameLayout;
    private RelativeLayout chlist_main_layout;
    private RelativeLayout mFullNotice;
    private LinearLayout program_name_layout;
    public FxcVodRecyclerView mChListRecyclerView, mProgramListRecyclerView;
    private SnappyLinearLayoutManager mainLinearLayoutManager, subLinearLayoutManager;
    private ProgressBar mLiveProgressBar, program_loading;
    private ImageView mFullNoticeADSkipImage, mFullNoticeADPlayImage, mLiveprepare;
    private RelativeLayout chinfo_main_layout;
    private TextView mChannelname;
    private TextView mProgramename;
    private TextView mProgrametime;
    private TextView mLiveWaitMsgTxt, mLiveWaitProgrameTxt, mLiveWaitVIPTxt, mLiveNetworkConnectTxt, mLiveNetworkSpeedTxt, mLiveLeaveTxt;
    private RelativeLayout mLiveWaitLayout;
    private TextView mLivePlayerErrorMsg, mLiveBitstreamTxt;
    /**
     * Index in channelInfo of the channel that is playing. Zapping wraps it at both ends, and the
     * channel list marks this row with the now-playing icon.
     */
    private int mChannelpostion = 0;
    /**
     * Row of the channel list that has focus. The RIGHT key uses it to pick the channel whose
     * programmes to show.
     */
    private int mChselection;
    private int mProselection;
    private static final int HANDLER_VST_VIDEOLIVEEPGLIST = 12;
    private Typeface font;
    private CMSApi cmsApi = null;
    private SdkPlayController mPlayerControl;
    /**
     * Created again in each onResume. startGetEpgList posts to it, so a fetch can only be
     * requested after onResume has run, which is why onResume creates it before calling
     * initPlayerControl.
     */
    public Handler mDataHandler;
    /**
     * App data directory, set by createVstDataSaveFile. Every EPG response is written to
     * result33.txt inside it, and the file is read back by mHandler.
     */
    public String fpath = null;
    /**
     * vid of the channel being played. The string "null" marks that no channel is chosen yet.
     * saveDate stores it and getDate restores it.
     */
    private String mCurrentChID = null;
    private String mCurrentChName = null;
    private String mCurrentProgramName = null;
    /**
     * True while keys act on the full-screen video (zapping, Back to leave). False while the
     * channel list or programme list owns the D-pad.
     */
    private boolean mLiveViewFocus = true;
    /**
     * When true, the next successful EPG parse starts playback and then clears the flag. A fetch
     * made only to browse another channel's programmes leaves it false.
     */
    private boolean mPlayEPGVideo = false;
    public static boolean bufferend = true;
    public static VideoSourceInfo InputInfo = new VideoSourceInfo();
    public Uri CONTENT_URI;
    public String URL;
    /**
     * Channel whose EPG was requested last. It is compared with mCurrentChID and with the list
     * selection to tell whether mEpglist belongs to that channel.
     */
    private String mChannelID;
    private String mCategoryName;
    /**
     * Last parsed guide. A RIGHT-key browse fetch can replace it with another channel's data while
     * a different channel keeps playing.
     */
    private EpgList mEpglist;
    /**
     * Created without a Looper, so it handles messages on the thread that constructs the activity.
     * That lets API callbacks hand results over by sending a message.
     */
    private Handler mHandler = new Handler() {
        // Shared between MSG_UPDATE_PROGRAM_LISTVIEW and the MSG_CHLIST_PROGRAM_FOCUS that follows
        // it. It records whether the adapter was already notified, so the second step does not
        // notify again.
        boolean isDataChange = false;

        @Override
        public void handleMessage(Message msg) {
            String result;
            Gson gson = new Gson();

            switch (msg.what) {

                // Acts only while the programme list is waiting for data. If the RIGHT key was
                // undone by LEFT, which clears mUpdateRightAdapter, a late result is ignored.
                case MSG_UPDATE_PROGRAM_LISTVIEW:
                    LogUtil.d(TAG, "MSG_UPDATE_PROGRAM_LISTVIEW ");
                    if (mUpdateRightAdapter) {
                        program_loading.setVisibility(View.GONE);
                        mProgramListRecyclerView.setVisibility(View.INVISIBLE);
                        LogUtil.d(TAG, "@@@@@MSG_UPDATE_PROGRAM_LISTVIEW  mProgramListRecyclerView.getChildCount() = " + mProgramListRecyclerView.getChildCount());
                        // More than one child means rows are already laid out. The icon and focus
                        // row are then set and the adapter notified here; otherwise the list is
                        // only shown and scrolled, and the focus step 100 ms later does the
                        // notify.
                        if (mProgramListRecyclerView.getChildCount() > 1) {
                            mProgramListRecyclerView.setVisibility(View.VISIBLE);
                            // The now-playing icon is shown only when the focused channel row is
                            // the playing channel. -1 matches no adapter position, so no row gets
                            // the icon.
                            if (mShowProgramIcon) {
                                mProgramListAdapter.setCurrenticon(getCurrentTimePostion());
                            } else {
                                mProgramListAdapter.setCurrenticon(-1);
                            }
                            mProgramListAdapter.setFocusPostion(getCurrentTimePostion());
                            mProgramListRecyclerView.getAdapter().notifyDataSetChanged();
                            isDataChange = true;
                            mProgramListRecyclerView.scrollToPosition(getCurrentTimePostion());
                        } else {
                            mProgramListRecyclerView.setVisibility(View.VISIBLE);
                            isDataChange = false;
                            mProgramListRecyclerView.scrollToPosition(getCurrentTimePostion());
                        }
                        mHandler.sendEmptyMessageDelayed(MSG_CHLIST_PROGRAM_FOCUS, 100);
                        mUpdateRightAdapter = false;
                    }
                    break;

                case MSG_CHINFO_UPDATE:
                    LogUtil.d(TAG, "MSG_CHINFO_UPDATE ");
                    // Shows the name of the channel at mChannelpostion with a loading placeholder.
                    // refreshChinfo fills in the programme and time once the guide for this
                    // channel is parsed.
                    mCurrentChName = channelInfo.get(mChannelpostion).channelName;
                    mChannelname.setText(mCurrentChName);
                    mProgramename.setText(R.string.loading);
                    mProgrametime.setText("");
                    break;

                case MSG_CHINFO_TIMEOUT:
                    LogUtil.d(TAG, "MSG_CHINFO_TIMEOUT ");
                    // The banner hides itself only if it is still on screen. The flag is then set
                    // back so the next keys zap again.
                    if (chinfo_main_layout.isShown()) {
                        mLiveViewFocus = true;
                        startChinfoAnimationOut();
                    }
                    break;

                case MSG_CHLIST_TIMEOUT:
                    LogUtil.d(TAG, "MSG_CHLIST_TIMEOUT ");
                    if (chlist_main_layout.isShown()) {
                        LogUtil.d(TAG, "MSG_CHLIST_TIMEOUT chlist_main_layout.isShown() ");
                        mLiveViewFocus = true;
                        startChlistAnimationOut();
                    }
                    break;

                case MSG_LIVE_MSG_TIMEOUT:
                    LogUtil.d(TAG, "MSG_LIVE_MSG_TIMEOUT ");
                    mLiveLeaveTxt.setVisibility(View.GONE);
                    mLeavemsg = false;
                    break;

                case MSG_HANDLER_NETWORK_CONNECT:
                    LogUtil.d(TAG, "MSG_HANDLER_NETWORK_CONNECT ");
                    mPlayerControl.hideHintsText();
                    // A new fetch is made only when the play controller has flagged a retry.
                    // PlayLiveVideo clears that flag after each playLink.
                    if (mPlayerControl.mPlayerRetyr) {
                        startGetEpgList(mCurrentChID, true);
                    }
                    break;

                case MSG_HANDLER_NETWORK_DISCONNECT:
                    LogUtil.d(TAG, "MSG_HANDLER_NETWORK_DISCONNECT ");
                    if (mPlayerControl != null) {
                        mPlayerControl.showHintsText(getString(R.string.t_player_full_network_disconnect));

                    }
                    break;

                case MSG_LIVE_CHANNEL_CHANGE:
                    LogUtil.d(TAG, "MSG_LIVE_CHANNEL_CHANGE ");
                    // Sent 1000 ms after the last zap key. Every UP or DOWN release removes any
                    // pending copy first, so fast zapping fetches and plays only the channel it
                    // stops on.
                    mPlayEPGVideo = true;
                    startGetEpgList(mCurrentChID, true);
                    break;

                case MSG_CHLIST_CH_FOCUS:
                    LogUtil.d(TAG, "MSG_CHLIST_CH_FOCUS ");
                    LogUtil.d(TAG, "@@@@@mChListRecyclerView.getChildCount() = " + mChListRecyclerView.getChildCount());
                    // The channel list may not have laid out its rows yet. The message is sent
                    // again every 100 ms until a child exists; then the list is shown, the playing
                    // row is marked and focused through notify, and the list scrolls to it.
                    if (mChListRecyclerView.getChildCount() != 0) {
                        chlist_main_layout.setVisibility(View.VISIBLE);
                        mChListAdapter.setCurrenticon(mChannelpostion);
                        mChListRecyclerView.getAdapter().notifyDataSetChanged();
                        mChListRecyclerView.smoothScrollToPosition(mChannelpostion);
                    } else {
                        mHandler.sendEmptyMessageDelayed(MSG_CHLIST_CH_FOCUS, 100);
                    }
                    break;

                case MSG_CHLIST_PROGRAM_FOCUS:
                    LogUtil.d(TAG, "MSG_CHLIST_PROGRAM_FOCUS ");
                    LogUtil.d(TAG, "@@@@@MSG_CHLIST_PROGRAM_FOCUS.getChildCount() = " + mProgramListRecyclerView.getChildCount());
                    if (mProgramListRecyclerView.getChildCount() != 0) {
                        // Sets the icon and focus row and notifies only if
                        // MSG_UPDATE_PROGRAM_LISTVIEW did not already do it. This step is reposted
                        // every 100 ms until rows exist.
                        if (!isDataChange) {
                            if (mShowProgramIcon) {
                                mProgramListAdapter.setCurrenticon(getCurrentTimePostion());
                            } else {
                                mProgramListAdapter.setCurrenticon(-1);
                            }
                            mProgramListAdapter.setFocusPostion(getCurrentTimePostion());
                            mProgramListRecyclerView.getAdapter().notifyDataSetChanged();
                        }
                        mProgramListRecyclerView.smoothScrollToPosition(getCurrentTimePostion());

                        LogUtil.d(TAG, "getCurrentTimePostion = " + getCurrentTimePostion());
                    } else {
                        mHandler.sendEmptyMessageDelayed(MSG_CHLIST_PROGRAM_FOCUS, 100);
                    }
                    break;

                case HANDLER_VST_VIDEOLIVEEPGLIST:
                // Message code 106 takes the same branch as HANDLER_VST_VIDEOLIVEEPGLIST. msg.obj
                // must be the path of the saved response.
                case 106:
                    LogUtil.d(TAG, "HANDLER_VST_VIDEOLIVEEPGLIST path = " + msg.obj);
                    // The saved file is read back and checked before Gson parses it. Text that is
                    // not a JSON object goes to checkNetworkState instead.
                    result = LoadStringFromFile(new File((String) msg.obj));
                    if (CheckResultIsJson(result)) {
                        try {
                            mEpglist = gson.fromJson(result, EpgList.class);
                            // Only this code counts as success. Two other codes show the no-data
                            // and parameter-error toasts, and any other code shows server-busy.
                            if (mEpglist.getCode().equals(300960001)) {
                                LogUtil.d(TAG, "EPGlist data get success!!");
                                if (mPlayEPGVideo) {
                                    mPlayEPGVideo = false;
                                    PlayLiveVideo();
                                }
                                // The banner is refreshed only when the parsed guide belongs to
                                // the playing channel. A browse fetch for another channel's
                                // programme list must not change it.
                                if (mCurrentChID.equals(mChannelID))
                                    refreshChinfo();
                                // Set by the RIGHT key in the channel list, so the guide just
                                // parsed is copied into the programme list.
                                if (mUpdateRightAdapter)
                                    refreshPrograme();
                            } else if (mEpglist.getCode().equals(800960002)) {
                                showErrorToast(getString(R.string.error_nodata));
                            } else if (mEpglist.getCode().equals(800960001)) {
                                showErrorToast(getString(R.string.error_parameter));
                            } else {
                                showErrorToast(getString(R.string.error_serverbusy));
                            }
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            LogUtil.d(TAG, "mEpglist get fail !!");
                        }

                    } else {
                        checkNetworkState();
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

        // Joins the file's lines with no separators between them, which is fine for one JSON
        // document. On an IOException it logs the error and returns whatever was read so far. The
        // finally block closes the reader on both paths.
        private String LoadStringFromFile(File fn) {
            LogUtil.d(TAG, "LoadStringFromFile");
            StringBuilder stringBuilder = new StringBuilder();
            BufferedReader in = null;

            try {
                String line;
                in = new BufferedReader(new FileReader(fn));
                while ((line = in.readLine()) != null) stringBuilder.append(line);

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return stringBuilder.toString();
        }
    };

    /**
     * Callbacks of the channel list rows. Focus moves keep mChselection in step with the D-pad,
     * and a click switches to the clicked channel.
     */
    private ChListAdapter.CallBack mLeftCallBack = new ChListAdapter.CallBack() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Layout position of the row view, which is the index into channelInfo.
            int position = mChListRecyclerView.getChildLayoutPosition(v);
            LogUtil.d(TAG, "ChListcallback  positon = " + position + ", hasFocus = " + hasFocus);
            if (hasFocus) {
                mChselection = position;
            }
            // Set on every focus change, so the last event decides the value. With mChannelpostion
            // 3, focusing row 3 sets it true and focusing row 4 sets it false, which controls
            // whether the programme list shows a now-playing icon.
            mShowProgramIcon = (position == mChannelpostion);
        }

        @Override
        public void onClick(View view) {
            int position = mChListRecyclerView.getChildLayoutPosition(view);
            LogUtil.d(TAG, "ChListcallback  onClick = " + position + ", mChannelpostion = " + mChannelpostion);
            mChannelpostion = position;
            // Clicking the channel that is already playing only hides the list. A different
            // channel updates the banner, becomes current and is fetched with playback requested.
            if (!mCurrentChID.equals(channelInfo.get(mChannelpostion).channelVid)) {
                mHandler.sendEmptyMessage(MSG_CHINFO_UPDATE);
                mCurrentChID = channelInfo.get(mChannelpostion).channelVid;
                mPlayEPGVideo = true;
                mShowProgramIcon = true;
                startGetEpgList(mCurrentChID, true);
            }
            // Runs at once with whatever guide mEpglist holds. When the fetch for the new channel
            // succeeds, mHandler refreshes the banner again because mCurrentChID then equals
            // mChannelID.
            refreshChinfo();
            mLiveViewFocus = true;
            startChlistAnimationOut();
            startChinfoAnimationIn();
        }
    };

    /**
     * Callbacks of the programme list rows. A click hands the chosen programme to the video-info
     * page.
     */
    private ProgramListAdapter.CallBack mRightCallBack = new ProgramListAdapter.CallBack() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            LogUtil.d(TAG, "onFocusChange");
            int position = mProgramListRecyclerView.getChildAdapterPosition(v);
            if (hasFocus) {
                mProgramListPostion = position;
            }
            LogUtil.d(TAG, "ProgramListCallback  positon = " + position + ", hasFocus = " + hasFocus);
        }

        @Override
        public void onClick(View view) {
            LogUtil.d(TAG, "onClick");
            int position = mProgramListRecyclerView.getChildAdapterPosition(view);
            // The index is kept for startChlistAnimationOut. That method reads the clicked
            // programme's UUID and URL from programInfo because mGoVideoinfo is now true.
            mProselection = position;
            program_name_layout.setVisibility(View.GONE);
            mLiveViewFocus = true;
            mGoVideoinfo = true;
            startChlistAnimationOut();
            // The list is already gone, and without this removal a pending timeout would run
            // startChlistAnimationOut a second time.
            mHandler.removeMessages(MSG_CHLIST_TIMEOUT);
        }
    };

    @Override
    protected void initContentView() {
        LogUtil.d(TAG, "initContentView");
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.live_page);
    }

    @Override
    protected void initHandler() {
        LogUtil.d(TAG, "initHandler");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        overridePendingTransition(0, 0);
        LogUtil.d(TAG, "================================================================================");
        LogUtil.d(TAG, "onCreate ==> VERSION_NAME:2.20.0231.00.4145");
        LogUtil.d(TAG, "onCreate ==> BUILD_TIME:2020-09-22 08:21");

        super.onCreate(savedInstanceState);

        mInstance = this;

        createVstDataSaveFile();
        initContentProvider();
        getLocadChannel(this);
        getChannelType(this);
        Bundle bundle = getIntent().getExtras();
        ScreenParameter.checkResolution(this);

        if (bundle != null) {
            // Extras that are missing default to "0". Category "0" selects all channels, and
            // getDate later replaces a channel id of "0" with the saved one.
            String fsk_id = bundle.getString("fsk_id", "0");
            String fsk_vid = bundle.getString("fsk_vid", "0");
            String mode = bundle.getString("Mode", "");

            LogUtil.d(TAG, " bundle fsk_id =" + fsk_id);
            LogUtil.d(TAG, " bundle fsk_vid =" + fsk_vid);

            if (mode.equals("kid")) {
                LogUtil.d(TAG, " mode= kid");
                mKidsMode = true;
            } else {
                LogUtil.d(TAG, " mode!= kid");
                mKidsMode = false;
            }

            CategorySelect(fsk_id);
            mCurrentChID = fsk_vid;
            LogUtil.d(TAG, " bundle mCurrentChID =" + mCurrentChID);
        } else {
            CategorySelect("0");
            // With no extras every channel is listed, and the "null" sentinel leaves the choice of
            // channel to getDate and initPlayerControl.
            mCurrentChID = "null";
        }

        initUI();
    }

    private boolean isChannelTimeEnable() {
        // Returns true on every call, so refreshChinfo always shows the programme title with its
        // time span.
        LogUtil.d(TAG, "isChannelTimeEnable");
        boolean enabled = true;

        return enabled;
    }

    /**
     * Reads the first-start flag from the "dateinfo" preferences, defaulting to true. If reading
     * throws, it returns true.
     */
    private boolean isFirstTime() {
        LogUtil.d(TAG, "isFirstTime");
        boolean time = true;

        try {
            time = getSharedPreferences("dateinfo", 0).getBoolean("first_start_livepage", true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * Writes the first-start flag as false with a synchronous commit, then opens the hint
     * activity.
     */
    private void startHint() {
        LogUtil.d(TAG, "startHint");
        SharedPreferences saveinfo = getSharedPreferences("dateinfo", 0);
        SharedPreferences.Editor editor = saveinfo.edit();
        editor.putBoolean("first_start_livepage", false);
        editor.commit();

        startActivity(new Intent(getApplicationContext(), LivePageHint.class));
    }

    /**
     * Looks up the overlay views and connects both RecyclerViews to their adapters, callbacks and
     * snapping layout managers. All overlays start hidden.
     */
    private void initUI() {
        LogUtil.d(TAG, "initUI");

        chlist_main_layout = (RelativeLayout) findViewById(R.id.ch_list_main_layout);
        program_name_layout = (LinearLayout) findViewById(R.id.ch_list_program_name_layout);

        // Centre snapping with a 600 ms seek and a 200 ms snap keeps the focused channel row in
        // the middle while the D-pad scrolls. The programme list below is configured the same way.
        mainLinearLayoutManager = new SnappyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mainLinearLayoutManager.setSnapType(SnapType.CENTER);
        mainLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mainLinearLayoutManager.setSeekDuration(600);
        mainLinearLayoutManager.setSnapDuration(200);

        mChListRecyclerView = (FxcVodRecyclerView) findViewById(R.id.ch_list_ch_name);
        mChListRecyclerView.setLayoutManager(mainLinearLayoutManager);
        mChListRecyclerView.setHasFixedSize(true);
        mChListAdapter = new ChListAdapter(this, channelInfo);
        mChListAdapter.setCallBack(mLeftCallBack);
        mChListRecyclerView.setAdapter(mChListAdapter);

        mProgramListRecyclerView = (FxcVodRecyclerView) findViewById(R.id.ch_list_program_name);
        mProgramListRecyclerView.setHasFixedSize(true);
        subLinearLayoutManager = new SnappyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        subLinearLayoutManager.setSnapType(SnapType.CENTER);
        subLinearLayoutManager.setSmoothScrollbarEnabled(true);
        subLinearLayoutManager.setSeekDuration(600);
        subLinearLayoutManager.setSnapDuration(200);
        mProgramListRecyclerView.setLayoutManager(subLinearLayoutManager);
        mProgramListAdapter = new ProgramListAdapter(this, programInfo);
        mProgramListAdapter.setCallBack(mRightCallBack);
        mProgramListRecyclerView.setAdapter(mProgramListAdapter);

        program_loading = (ProgressBar) findViewById(R.id.ch_list_programe_loading);
        chinfo_main_layout = (RelativeLayout) findViewById(R.id.chinfo_main_layout);
        mChannelname = (TextView) findViewById(R.id.chinfo_name);
        mChannelname.setSelected(true);
        mProgramename = (TextView) findViewById(R.id.chinfo_programe);
        mProgrametime = (TextView) findViewById(R.id.chinfo_time);
        mLiveLeaveTxt = (TextView) findViewById(R.id.id_Live_leave_msg);
        mLivePlayerErrorMsg = (TextView) findViewById(R.id.live_player_error_msg);
        mLiveWaitLayout = (RelativeLayout) findViewById(R.id.live_wait_layout);
        mLiveWaitMsgTxt = (TextView) findViewById(R.id.live_wait_msg_txt);
        mLiveWaitProgrameTxt = (TextView) findViewById(R.id.live_wait_programe_txt);
        mLiveWaitVIPTxt = (TextView) findViewById(R.id.live_wait_vip_txt);

        chlist_main_layout.setVisibility(View.GONE);
        program_name_layout.setVisibility(View.GONE);
        chinfo_main_layout.setVisibility(View.GONE);
        mLiveWaitLayout.setVisibility(View.GONE);
        mLivePlayerErrorMsg.setVisibility(View.GONE);

        mFullNotice = (RelativeLayout) findViewById(R.id.id_live_layout_full_notice);
        mFullNoticeADSkipImage = (ImageView) findViewById(R.id.live_full_notice_ad_skip);
        mFullNoticeADPlayImage = (ImageView) findViewById(R.id.live_full_notice_ad_play);

    }

    /**
     * Chooses the channel to play, sets up the play controller on the main frame and starts the
     * first EPG fetch with playback requested.
     */
    private void initPlayerControl() {
        LogUtil.d(TAG, "initPlayerControl");

        // The "null" sentinel falls back to the first channel. With no channels at all, the page
        // shows a toast and closes without creating the player.
        if (mCurrentChID.equals("null")) {
            LogUtil.d(TAG, "mCurrentChID=null");
            if (channelInfo.size() == 0) {
                LogUtil.d(TAG, "channelInfo.size()=0");
                showErrorToast(getResources().getString(R.string.t_program_msg));
                finish();
                return;
            } else {
                mCurrentChID = channelInfo.get(0).channelVid;
                LogUtil.d(TAG, "mCurrentChID=" + mCurrentChID);
                LogUtil.d(TAG, "channelInfo.get(0).channelVid=" + channelInfo.get(0).channelVid);
            }
        }

        // Finds the index of the current vid. If the vid is missing, mChannelpostion keeps its
        // earlier value, which is 0 on a first start.
        for (int i = 0; i < channelInfo.size(); i++) {
            if (mCurrentChID.equals(channelInfo.get(i).channelVid)) {
                mChannelpostion = i;
            }
        }

        mPlayerControl = (SdkPlayController) getSdkPlayer().getPlayController();
        mPlayerControl.setLiveMode(true);
        mPlayerControl.setMultiBaseActivity(this);
        mainFrameLayout = (RelativeLayout) findViewById(R.id.main_framelayout);
        // An alpha of 0 makes the frame's background transparent so the video window behind the
        // overlays can be seen.
        mainFrameLayout.getBackground().setAlpha(0);
        mPlayerControl.initMainLayout(mainFrameLayout);
        mPlayerControl.initStatusBar();
        mPlayerControl.initOptionMenu();
        mPlayerControl.createVideoWindow(mainFrameLayout);
        mPlayerControl.setLiveMode(true);
        // The flag set here makes the first successful parse call PlayLiveVideo. The banner shows
        // the channel name until the guide arrives.
        mPlayEPGVideo = true;
        InputInfo.setTitle("");
        mPlayerControl.setSourceInfo(InputInfo);
        startChinfoAnimationIn();
        mHandler.sendEmptyMessage(MSG_CHINFO_UPDATE);
        LogUtil.d(TAG, "mCurrentChID=" + mCurrentChID);
        startGetEpgList(mCurrentChID, true);
    }

    private void initContentProvider() {
        // Builds a content URI from the provider authority and the channel table name, and keeps
        // both the string and the parsed Uri in public fields.
        LogUtil.d(TAG, "initContentProvider");

        URL = "content://" + ACCOUNT_PROVIDER_NAME + "/" + TB_ROTATION_CHANNEL;
        CONTENT_URI = Uri.parse(URL);
    }

    /**
     * Reads every channel row into DBchannel. If the database is missing or any read throws, it
     * shows a toast, broadcasts a request to download the channel database and finishes the
     * activity.
     */
    private void getLocadChannel(Context context) {
        LogUtil.d(TAG, "getLocadChannel");

        ChannelDB pChannelDB = new ChannelDB(context);

        if (pChannelDB.checkDataBase()) {
            Cursor cursor = null;
            try {
                LogUtil.d(TAG, "checkDataBase");

                SQLiteDatabase pSQLiteDatabase = pChannelDB.getReadableDatabase();
                // Rows are sorted by fsk_num, and that order becomes the order of the channel list
                // and of zapping.
                cursor = pSQLiteDatabase.rawQuery("select * from " + TB_ROTATION_CHANNEL + " order by fsk_num", null);
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    for (int i = 0; i < cursor.getCount(); i++) {
                        DBtvdata dbtvdataTemp = new DBtvdata(
                                cursor.getString(cursor.getColumnIndex("fsk_vid")),
                                cursor.getString(cursor.getColumnIndex("fsk_num")),
                                cursor.getString(cursor.getColumnIndex("fsk_cat")),
                                cursor.getString(cursor.getColumnIndex("fsk_title")),
                                cursor.getString(cursor.getColumnIndex("fsk_epgid")),
                                cursor.getString(cursor.getColumnIndex("fsk_initials"))
                        );

                        String categoryName = dbtvdataTemp.fsk_cat;
                        // Only the text before the first '#' is kept as the category. For example,
                        // "News#Sports" becomes "News", so the row matches only the News type in
                        // CategorySelect.
                        String[] categoryName_array = categoryName.split("#");
                        dbtvdataTemp.fsk_cat = categoryName_array[0];
                        DBchannel.add(dbtvdataTemp);

                        cursor.moveToNext();
                    }
                }

                cursor.close();

            } catch (Exception e) {
                if (cursor != null) {
                    cursor.close();
                }
                pChannelDB.close();
                showErrorToast(getResources().getString(R.string.loading));
                LogUtil.d(TAG, "getLocadChannel read DB fail !!");
                Intent pIntent = new Intent("com.welrirel.fxc.intent.action.DownloadChannelDB");
                context.sendBroadcast(pIntent);
                finish();
                return;
            }
            pChannelDB.close();
        } else {
            showErrorToast(getResources().getString(R.string.loading));
            LogUtil.d(TAG, "getLocadChannel checkDataBase fail !!");
            Intent pIntent = new Intent("com.welrirel.fxc.intent.action.DownloadChannelDB");
            context.sendBroadcast(pIntent);
            finish();
        }
    }

    /**
     * Loads the category table (id and name pairs) into channelTypes, sorted by fsk_id. Failures
     * take the same download-and-finish path as getLocadChannel.
     */
    private void getChannelType(Context context) {
        LogUtil.d(TAG, "getChannelType");
        ChannelDB pChannelDB = new ChannelDB(context);

        if (pChannelDB.checkDataBase()) {
            try {
                LogUtil.d(TAG, "getChannelType checkDataBase");

                SQLiteDatabase pSQLiteDatabase = pChannelDB.getReadableDatabase();
                Cursor cursor = pSQLiteDatabase.rawQuery("select * from fsk_tvitem order by fsk_id", null);
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    for (int i = 0; i < cursor.getCount(); i++) {
                        ChannelType channelTypeTemp = new ChannelType(
                                cursor.getString(cursor.getColumnIndex("fsk_id")),
                                cursor.getString(cursor.getColumnIndex("fsk_name"))
                        );
                        channelTypes.add(channelTypeTemp);
                        cursor.moveToNext();
                    }
                }

                cursor.close();

            } catch (Exception e) {
                showErrorToast(getResources().getString(R.string.loading));
                LogUtil.d(TAG, "getChannelType read DB fail !!");
                Intent pIntent = new Intent("com.welrirel.fxc.intent.action.DownloadChannelDB");
                context.sendBroadcast(pIntent);
                finish();
                return;
            }
            pChannelDB.close();
        } else {
            showErrorToast(getResources().getString(R.string.loading));
            LogUtil.d(TAG, "getChannelType checkDataBase fail !!");
            Intent pIntent = new Intent("com.welrirel.fxc.intent.action.DownloadChannelDB");
            context.sendBroadcast(pIntent);
            finish();
        }
    }

    /**
     * Fills channelInfo from DBchannel. "0" copies every channel. Any other value keeps the
     * channels whose cut category equals the name of the first type with that id. An id with no
     * matching type leaves channelInfo empty and mCategoryName unset.
     */
    private void CategorySelect(String Cate) {

        LogUtil.d(TAG, "CategorySelect");

        if (!Cate.equals("0")) {
            for (int j = 0; j < channelTypes.size(); j++) {
                if (Cate.equals(channelTypes.get(j).fsk_id)) {
                    for (int k = 0; k < DBchannel.size(); k++) {
                        if (channelTypes.get(j).fsk_name.equals(DBchannel.get(k).fsk_cat)) {
                            ChannelInfo channelInfoTemp = new ChannelInfo(
                                    DBchannel.get(k).fsk_num,
                                    DBchannel.get(k).fsk_title,
                                    DBchannel.get(k).fsk_vid
                            );
                            channelInfo.add(channelInfoTemp);
                        }
                    }
                    // The category name is passed to the play controller and to the analytics
                    // event.
                    mCategoryName = channelTypes.get(j).fsk_name;
                    LogUtil.d(TAG, "channelTypes ID = " + channelTypes.get(j).fsk_id);
                    LogUtil.d(TAG, "channelTypes Name  = " + channelTypes.get(j).fsk_name);
                    break;
                }
            }
        } else {
            LogUtil.d(TAG, "Cate = 0");
            for (int i = 0; i < DBchannel.size(); i++) {
                ChannelInfo channelInfoTemp = new ChannelInfo(
                        DBchannel.get(i).fsk_num,
                        DBchannel.get(i).fsk_title,
                        DBchannel.get(i).fsk_vid
                );
                channelInfo.add(channelInfoTemp);
            }
            // Fixed label used as the category name for the all-channels case.
            mCategoryName = "全部频道";
        }
    }

    /**
     * Runs when the saved EPG text is not JSON. Without a network the player shows a disconnect
     * hint through mHandler. With a network the failure is treated as a server problem, so the
     * page shows a toast and closes.
     */
    private void checkNetworkState() {
        LogUtil.d(TAG, "checkNetworkState");

        if (!NetTools.getNetworkConnect(getApplicationContext())) {
            mHandler.sendEmptyMessage(MSG_HANDLER_NETWORK_DISCONNECT);
            LogUtil.d(TAG, "checkNetworkState => no connect !");
        } else {
            showErrorToast(getResources().getString(R.string.error_serverbusy));
            LogUtil.d(TAG, "checkNetworkState => connected, but can not get Data !");
            finish();
        }

    }

    /**
     * Uses org.json only as a check: the JSONObject constructor throws JSONException for any text
     * that is not a JSON object, and the method then returns false.
     */
    private boolean CheckResultIsJson(String result) {
        try {
            new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void showErrorToast(String error) {
        if (!this.isFinishing())
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void clearUI() {
    }

    /**
     * Requests the guide for one channel. CMSApi is created on first use and reused afterwards. On
     * success the response goes back to the handler through the saved file, and on error the page
     * shows a hint and closes.
     */
    private void getVstEpgList(String ChannelID) {
        LogUtil.d(TAG, "getVstEpgList");
        LogUtil.d(TAG, "ChannelID=" + ChannelID);

        if (cmsApi == null)
            cmsApi = new CMSApi();

        cmsApi.getEpgList(new ApiResponse<EpgList>() {
            @Override
            public void onStart() {
                LogUtil.v(TAG, "EpgList.onStart");
            }

            @Override
            public void onLoading() {
                LogUtil.v(TAG, "EpgList.onLoading");
            }

            @Override
            public void onComplete() {
                LogUtil.v(TAG, "EpgList.onComplete");
            }

            @Override
            public void onError() {
                LogUtil.v(TAG, "EpgList.onError");
                startChinfoAnimationOut();
                mPlayerControl.showHintsText(getResources().getString(R.string.player_error_msg_103));
                finish();
            }

            @Override
            public void onParamError() {
                LogUtil.v(TAG, "EpgList.onParamError");
            }

            @Override
            public void onFinally() {
                LogUtil.v(TAG, "EpgList.onFinally");
            }

            @Override
            public void onSuccess(EpgList response) {
                LogUtil.v(TAG, "EpgList.onSuccess");
                Gson gson = new Gson();
                // Every channel's guide overwrites this one path, so the file always holds the
                // guide that was fetched last.
                String saveFilePath = fpath + "/result33.txt";
                FileUtil.SaveStringtoFile(saveFilePath, gson.toJson(response));

                Message mMessage = new Message();
                mMessage.what = HANDLER_VST_VIDEOLIVEEPGLIST;
                mMessage.obj = saveFilePath;
                mHandler.sendMessage(mMessage);
            }

            @Override
            public void onBusy() {
                LogUtil.v(TAG, "EpgList.onBusy");
            }

            @Override
            public void onNoResult() {
                LogUtil.v(TAG, "EpgList.onNoResult");
            }
        }, ChannelID);
    }

    private void createVstDataSaveFile() {
        // Uses the application's data directory as the folder for saved responses, creating it if
        // it is missing.
        fpath = getApplicationInfo().dataDir;
        LogUtil.d(TAG, " createVstDataSaveFile fpath=" + fpath);
        File folder = new File(fpath);
        if (!folder.exists()) {
            folder.mkdir();
        }
    }

    /**
     * Records the requested channel in mChannelID, then cancels any queued fetch runnable and
     * posts a new one. Two requests in a row therefore fetch once, for the later channel. A null
     * id only shows a toast.
     */
    private void startGetEpgList(String ChannelID, boolean mshowloading) {
        LogUtil.d(TAG, "startGetEpgList");
        LogUtil.d(TAG, "ChannelID=" + ChannelID);

        if (ChannelID != null) {
            mChannelID = ChannelID;
            mDataHandler.removeCallbacks(UpdateDateRunnable);
            mDataHandler.post(UpdateDateRunnable);
        } else {
            showErrorToast("ChannelID is null !!");
        }
    }

    /**
     * Formats epoch milliseconds as 24-hour "HH:mm" in the device's default time zone. For
     * example, a time at half past two in the afternoon becomes "14:30".
     */
    public static String getTime(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date d1 = new Date(timestamp);
        return format.format(d1);
    }

    /**
     * Reads mChannelID when it runs, not when it is posted, so it fetches whichever channel was
     * requested last.
     */
    private Runnable UpdateDateRunnable = new Runnable() {
        @Override
        public void run() {
            getVstEpgList(mChannelID);
        }
    };

    /**
     * Shows the programme that is airing: the first entry whose end time is later than now. With
     * entries ending at 10:00, 11:00 and 12:00 and a time of 10:30, the second entry is shown as
     * "10:00 ~ 11:00" if it starts at 10:00. When no entry qualifies, the labels stay unchanged.
     */
    private void refreshChinfo() {
        if (mEpglist != null) {

            long mCurrentTime = System.currentTimeMillis();

            for (int i = 0; i < mEpglist.getData().size(); i++) {
                if (mEpglist.getData().get(i).getEndTime() > mCurrentTime) {
                    if (isChannelTimeEnable()) {
                        mProgramename.setText(mEpglist.getData().get(i).getText());
                        mCurrentProgramName = getTime(mEpglist.getData().get(i).getStartTime()) + " ~ " + getTime(mEpglist.getData().get(i).getEndTime());
                        mProgrametime.setText(mCurrentProgramName);
                    } else {
                        mProgrametime.setText(mEpglist.getData().get(i).getText());
                        mProgramename.setText(R.string.t_program_play_now);
                    }

                    break;
                }
            }


        } else {
            mProgramename.setText(R.string.t_program_msg);
            mProgrametime.setText("");
        }
    }

    /**
     * Rebuilds programInfo from every guide entry, formatting start times as HH:mm and keeping
     * each entry's UUID and URL for the video-info page. It then asks mHandler to show and focus
     * the list. mEpglist must already be parsed.
     */
    private void refreshPrograme() {
        programInfo.clear();

        for (int i = 0; i < mEpglist.getData().size(); i++) {
            ProgramInfo ProgramInfoTemp = new ProgramInfo(
                    mEpglist.getData().get(i).getText(),
                    getTime(mEpglist.getData().get(i).getStartTime()),
                    mEpglist.getData().get(i).getUuid(),
                    mEpglist.getData().get(i).getUrl()
            );

            programInfo.add(ProgramInfoTemp);
        }
        mHandler.sendEmptyMessage(MSG_UPDATE_PROGRAM_LISTVIEW);
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void broadcastPageDetial() {
    }

    /**
     * Replays the last saved EPG response with playback requested, or fetches it again when the
     * last fetch was for another channel. PlayLiveVideo then picks the
     * programme that is live at this moment and starts it.
     */
    @Override
    public void onCompleted() {
        LogUtil.d(TAG, "onCompleted");
        mPlayEPGVideo = true;

        // The saved file holds the last fetched channel, which may differ from the playing one.
        if (!mCurrentChID.equals(mChannelID)) {
            startGetEpgList(mCurrentChID, true);
            return;
        }

        // Same path that onSuccess writes. Replaying it re-runs parse and play without a network
        // request.
        String saveFilePath = fpath + "/result33.txt";

        Message mMessage = new Message();
        mMessage.what = HANDLER_VST_VIDEOLIVEEPGLIST;
        mMessage.obj = saveFilePath;
        mHandler.sendMessage(mMessage);
    }

    @Override
    public void receiverCommand(String cmd) {
    }

    /**
     * Receives the system close-dialogs broadcast. When the reason is the Home key, it releases
     * the player and closes the page without a transition.
     */
    private BroadcastReceiver homeKeyEventBroadCastReceiver = new BroadcastReceiver() {
        static final String SYSTEM_REASON = "reason";
        static final String SYSTEM_HOME_KEY = "homekey";
        static final String SYSTEM_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (reason != null) {
                    if (reason.equals(SYSTEM_HOME_KEY)) {
                        LogUtil.d(TAG, "@@!!!!! In homeKeyEventBroadCastReceiver:homekey");
                        if (mPlayerControl != null) {
                            {
                                // Runs only when a play controller exists. Any other reason,
                                // including recent apps, changes nothing.
                                mPlayerControl.releasePlayer();
                                LogUtil.d(TAG, "@@!!!!! In homeKeyEventBroadCastReceiver: mPlayerControl.releasePlayer()");
                                finish();
                                overridePendingTransition(0, 0);
                            }
                        }
                    } else if (reason.equals(SYSTEM_RECENT_APPS)) {
                        // recent apps
                    }
                }
            }
        }
    };

    @Override
    protected void onResume() {
        LogUtil.i(TAG, "onResume");
        super.onResume();
        IntentFilter homekeyintentFilter = new IntentFilter();
        homekeyintentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeKeyEventBroadCastReceiver, homekeyintentFilter);
        getDate();
        mGoVideoinfo = false;
        mDataHandler = new Handler();
        if (getSdkPlayer() != null && getSdkPlayer().getPlayController() != null) {
            getSdkPlayer().getPlayController().setLauncherMode(false);
        }
        if (mPlayerControl == null)
            initPlayerControl();
        else
            if (mPlayerControl.isNullPlayer())
                initPlayerControl();
    }

    /**
     * Saves the current channel every time the page pauses and cancels a queued fetch. When the
     * page is finishing, it also releases the player unless the video-info page is taking over.
     */
    @Override
    protected void onPause() {
        LogUtil.i(TAG, "LivePage onPause");

        saveDate();
        if (mDataHandler != null) {
            mDataHandler.removeCallbacks(UpdateDateRunnable);
        }
        if (isFinishing()) {
            LogUtil.d(TAG, "onPause isFinishing");
            if (mPlayerControl != null) {
                if (!mGoVideoinfo) {
                    mPlayerControl.releasePlayer();
                }
                mPlayerControl.setLiveMode(false);
            }
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        LogUtil.d(TAG, "onStop");
        try {
            unregisterReceiver(homeKeyEventBroadCastReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        if (mPlayerControl != null) {
            LogUtil.d(TAG, "onStopmPlayerControl != null");
            if (!mGoVideoinfo) {
                LogUtil.d(TAG, "onStop !mGoVideoinfo");
                mPlayerControl.releasePlayer();
            }
            mPlayerControl.setLiveMode(false);
            mPlayerControl.mPlayerRetyr = false;
        }

        // Drops every pending timeout, retry, channel change and EPG result, so none of them runs
        // while the page is stopped.
        mHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtil.d(TAG, "dispatchKeyEvent");
        boolean Adstatus = mPlayerControl.isAdPlaying();

        // While the option menu shows its main list, key downs go straight to the player and all
        // live-page handling below is skipped.
        if (mPlayerControl.getOptionMenu().getCurrentStatus() == OptionMenuLayout.STATUS_SHOW_OPTION_MENU) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return getSdkPlayer().dispatchKeyEvent(event);
            }
        } else {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Any key down while an overlay is shown restarts that overlay's hide delay.
                if (chinfo_main_layout.isShown()) {
                    mHandler.removeMessages(MSG_CHINFO_TIMEOUT);
                    mHandler.sendEmptyMessageDelayed(MSG_CHINFO_TIMEOUT, mChinfoTime);
                }
                if (chlist_main_layout.isShown()) {
                    mHandler.removeMessages(MSG_CHLIST_TIMEOUT);
                    mHandler.sendEmptyMessageDelayed(MSG_CHLIST_TIMEOUT, mChlistTime);
                }

                // The leave message is hidden on any key down. The flag survives only for Back, so
                // a second Back inside the 3 s window reaches the finish branch below, while any
                // other key resets the sequence.
                if (mLeavemsg) {
                    mHandler.removeMessages(MSG_LIVE_MSG_TIMEOUT);
                    mLiveLeaveTxt.setVisibility(View.GONE);
                    if (event.getKeyCode() != KeyEvent.KEYCODE_BACK)
                        mLeavemsg = false;
                }
                if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                    // During an ad the Menu key is consumed and nothing else happens.
                    if (Adstatus) {
                        return true;
                    }
                    // Hiding an overlay through its Out method calls CallOption, which clears
                    // mOption. When no overlay is shown, CallOption is called directly. The key is
                    // then passed on to the player.
                    mOption = true;
                    mLiveViewFocus = true;
                    if (chinfo_main_layout.isShown()) {
                        startChinfoAnimationOut();
                    } else if (chlist_main_layout.isShown()) {
                        startChlistAnimationOut();
                    } else {
                        CallOption();
                    }
                    return getSdkPlayer().dispatchKeyEvent(event);
                }

                if (mLiveViewFocus) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_BACK:
                            // The first Back shows the leave message and arms a 3000 ms timeout
                            // that clears it. A second Back while mLeavemsg is still true finishes
                            // the page.
                            if (!mLeavemsg) {
                                if (chinfo_main_layout.isShown()) {
                                    startChinfoAnimationOut();
                                }
                                mLiveLeaveTxt.setVisibility(View.VISIBLE);
                                mLeavemsg = true;
                                mHandler.sendEmptyMessageDelayed(MSG_LIVE_MSG_TIMEOUT, 3000);
                                return true;
                            } else {
                                mLeavemsg = false;
                                finish();
                                overridePendingTransition(0, 0);
                                break;
                            }
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            mskipAD = false;
                            break;
                        // OK hands key focus to the channel list and hides the banner.
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            if (chinfo_main_layout.isShown()) {
                                startChinfoAnimationOut();
                            }
                            mLiveViewFocus = false;
                            startChlistAnimationIn();
                            return true;

                        case KeyEvent.KEYCODE_CHANNEL_DOWN:
                            // A press when the counter has reached 5 (the sixth in a row) sets it
                            // back to 0 and logs a line when mSite is "0". Each earlier press adds
                            // one.
                            if (mLogRecordCount >= 5) {
                                if (mSite.equals("0")) {
                                    LogUtil.d(TAG, "Enter Log Record");
                                }
                                mLogRecordCount = 0;
                                break;
                            } else {
                                mLogRecordCount++;
                                break;
                            }
                        default: {
                            mLogRecordCount = 0;
                            break;
                        }
                    }
                } else {
                    // Any key down in list mode ends a pending Back-to-leave sequence.
                    mLeavemsg = false;
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_BACK:
                            // Back closes the innermost open layer first: the programme list, then
                            // the channel list, then the banner.
                            if (mProgramListRecyclerView.isShown()) {
                                mChListRecyclerView.setDefaultSelect(mChselection);
                                program_name_layout.setVisibility(View.GONE);
                                return true;
                            } else if (chlist_main_layout.isShown()) {
                                mLiveViewFocus = true;
                                startChlistAnimationOut();
                                return true;
                            } else if (chinfo_main_layout.isShown()) {
                                mLiveViewFocus = true;
                                startChinfoAnimationOut();
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // Moves focus one row up without leaving the first row; the programme
                            // list takes precedence over the channel list. DOWN below mirrors this
                            // and stops at itemCount - 1.
                            if (mProgramListRecyclerView.isShown()) {
                                if (mProgramListPostion == 0)
                                    return true;
                                mProgramListPostion--;
                                mProgramListRecyclerView.smoothScrollToPosition(mProgramListPostion);
                                mProgramListRecyclerView.setDefaultSelect(mProgramListPostion);
                                return true;
                            } else if (mChListRecyclerView.isShown()) {
                                if (mChselection == 0)
                                    return true;
                                mChselection--;
                                mChListRecyclerView.smoothScrollToPosition(mChselection);
                                mChListRecyclerView.setDefaultSelect(mChselection);
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (mProgramListRecyclerView.isShown()) {
                                if (mProgramListPostion == mProgramListAdapter.getItemCount() - 1)
                                    return true;
                                mProgramListPostion++;
                                mProgramListRecyclerView.smoothScrollToPosition(mProgramListPostion);
                                mProgramListRecyclerView.setDefaultSelect(mProgramListPostion);
                                return true;
                            } else if (mChListRecyclerView.isShown()) {
                                if (mChselection == mChListAdapter.getItemCount() - 1)
                                    return true;
                                mChselection++;
                                mChListRecyclerView.smoothScrollToPosition(mChselection);
                                mChListRecyclerView.setDefaultSelect(mChselection);
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (mProgramListRecyclerView.isShown()) {
                                return true;
                            } else if (mChListRecyclerView.isShown()) {
                                // Opens the programme list for the focused channel. If mEpglist
                                // already belongs to that channel it is reused; otherwise it is
                                // fetched without playback, and the handler fills the list when
                                // the result arrives. The loading spinner shows in the meantime.
                                mUpdateRightAdapter = true;
                                if (mChannelID.equals(channelInfo.get(mChselection).channelVid))
                                    refreshPrograme();
                                else
                                    startGetEpgList(channelInfo.get(mChselection).channelVid, false);

                                // Makes the focused channel row show its selected marker when
                                // focus moves away from it into the programme list.
                                mChListAdapter.isSelected(true);
                                mProgramListRecyclerView.setVisibility(View.GONE);
                                program_loading.setVisibility(View.VISIBLE);
                                program_name_layout.setVisibility(View.VISIBLE);
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // LEFT closes the programme list and returns focus to the channel row.
                            // Clearing mUpdateRightAdapter makes a result that arrives late leave
                            // the list alone.
                            if (program_name_layout.isShown()) {
                                mUpdateRightAdapter = false;
                                mChListRecyclerView.setDefaultSelect(mChselection);
                                program_name_layout.setVisibility(View.GONE);
                                return true;
                            } else if (chlist_main_layout.isShown()) {
                                mLiveViewFocus = true;
                                startChlistAnimationOut();
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            // OK in list mode with the banner on screen swaps the banner for the
                            // channel list.
                            if (chinfo_main_layout.isShown()) {
                                chinfo_main_layout.setVisibility(View.GONE);
                                startChlistAnimationIn();
                                return true;
                            }
                            break;
                        default:
                            break;
                    }

                }
            }

            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (mLiveViewFocus) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // Zapping happens on key up. Moving UP from the first channel wraps to
                            // the last; for example, with 3 channels, index 0 becomes 2. The
                            // banner updates at once, and the fetch waits 1000 ms for more
                            // presses.
                            mHandler.removeMessages(MSG_LIVE_CHANNEL_CHANGE);
                            if (mChannelpostion > 0) {
                                mChannelpostion--;
                            } else {
                                mChannelpostion = channelInfo.size() - 1;
                            }
                            mHandler.sendEmptyMessage(MSG_CHINFO_UPDATE);
                            mCurrentChID = channelInfo.get(mChannelpostion).channelVid;
                            mHandler.sendEmptyMessageDelayed(MSG_LIVE_CHANNEL_CHANGE, 1000);
                            if (!chinfo_main_layout.isShown())
                                startChinfoAnimationIn();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // DOWN does nothing while mskipAD is set. Otherwise it moves to the
                            // next channel, wrapping from the last to index 0.
                            if (mskipAD) {
                                LogUtil.d(TAG, " @@@@@@@@@@@@@@ mskipAD = True ");
                                return true;
                            }
                            mHandler.removeMessages(MSG_LIVE_CHANNEL_CHANGE);
                            mChannelpostion++;
                            if (mChannelpostion > channelInfo.size() - 1) {
                                mChannelpostion = 0;
                            }
                            mHandler.sendEmptyMessage(MSG_CHINFO_UPDATE);
                            mCurrentChID = channelInfo.get(mChannelpostion).channelVid;
                            mHandler.sendEmptyMessageDelayed(MSG_LIVE_CHANNEL_CHANGE, 1000);
                            if (!chinfo_main_layout.isShown())
                                startChinfoAnimationIn();
                            return true;
                        default:
                            break;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void CallOption() {
        // Clears the flag that the Menu key set.
        mOption = false;
    }

    private int getCurrentTimePostion() {
        long mCurrentTime = System.currentTimeMillis();

        // This returns the index of the first programme whose end time is later than now. When
        // none of them qualifies, or the list is empty, the result is 0. mEpglist must already be
        // loaded.
        for (int i = 0; i < mEpglist.getData().size(); i++) {
            if (mEpglist.getData().get(i).getEndTime() > mCurrentTime) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Shows the channel list, brings it to the front and marks the playing channel. If the rows
     * are not laid out yet, the list stays invisible until MSG_CHLIST_CH_FOCUS finds children 100
     * ms later. The programme list is closed and the 10 s hide timer starts.
     */
    private void startChlistAnimationIn() {
        chlist_main_layout.setVisibility(View.INVISIBLE);
        chlist_main_layout.bringToFront();
        LogUtil.d(TAG, "@@@@@chlist_main_layout is show");

        LogUtil.d(TAG, "@@@@@mChListRecyclerView  getChildCount = " + mChListRecyclerView.getChildCount());
        LogUtil.d(TAG, "@@@@@mChannelpostion = " + mChannelpostion);
        if (mChListRecyclerView.getChildCount() > 0) {
            chlist_main_layout.setVisibility(View.VISIBLE);
            mChListAdapter.setCurrenticon(mChannelpostion);
            mChListRecyclerView.getAdapter().notifyDataSetChanged();
            mChListRecyclerView.scrollToPosition(mChannelpostion);
        }
        mHandler.sendEmptyMessageDelayed(MSG_CHLIST_CH_FOCUS, 100);
        if (program_name_layout.isShown()) {
            program_name_layout.setVisibility(View.GONE);
        }
        mHandler.removeMessages(MSG_CHLIST_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(MSG_CHLIST_TIMEOUT, mChlistTime);

    }

    /**
     * Hides the channel list and its timer. If a programme was clicked, it logs an analytics
     * event, turns off live mode, opens the video-info activity with the clicked programme's UUID
     * and URL, and closes this page.
     */
    private void startChlistAnimationOut() {
        LogUtil.d(TAG, "startChlistAnimationOut");
        chlist_main_layout.setVisibility(View.GONE);
        mHandler.removeMessages(MSG_CHLIST_TIMEOUT);
        if (mOption)
            CallOption();
        else if (mGoVideoinfo) {
            AnalyticLiveEpgJsonObject("點播", null, mCategoryName, mCurrentChName, mCurrentProgramName, null);
            mPlayerControl.setLiveMode(false);
            Intent intent = new Intent("com.welrirel.fxc.mediainfo.FxcVideoInfoActivity");
            intent.putExtra("FXC_DEVICETYPE", "1");
            intent.putExtra("FXC_EPGINFO", programInfo.get(mProselection).ProgramUUID);
            intent.putExtra("FXC_EPGINFO_URL", programInfo.get(mProselection).ProgramURL);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            mLiveWaitLayout.setVisibility(View.GONE);
            finish();
        }
    }

    /**
     * Shows the banner on top and restarts its 5000 ms hide timer, so a new channel change keeps
     * it visible for the full delay.
     */
    private void startChinfoAnimationIn() {
        LogUtil.d(TAG, "startChinfoAnimationIn");
        chinfo_main_layout.setVisibility(View.VISIBLE);
        chinfo_main_layout.bringToFront();
        mHandler.removeMessages(MSG_CHINFO_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(MSG_CHINFO_TIMEOUT, mChinfoTime);
    }

    private void startChinfoAnimationOut() {
        LogUtil.d(TAG, "startChinfoAnimationOut");
        chinfo_main_layout.setVisibility(View.GONE);
        mHandler.removeMessages(MSG_CHINFO_TIMEOUT);
        if (mOption)
            CallOption();
    }

    /**
     * An id of "0", or one not found in the current channel list, is replaced by the saved
     * "CurrentChID". When nothing is saved, or the saved id is not in the list either, the value
     * becomes the "null" sentinel that initPlayerControl handles.
     */
    private void getDate() {
        LogUtil.d(TAG, "getDate");
        SharedPreferences gateinfo = getSharedPreferences("dateinfo", 0);
        boolean mfoundVid = false;
        if (!mCurrentChID.equals("0")) {
            LogUtil.d(TAG, "getDate1");
            for (int i = 0; i < channelInfo.size(); i++) {
                if (mCurrentChID.equals(channelInfo.get(i).channelVid)) {
                    mfoundVid = true;
                }
            }
        }
        LogUtil.d(TAG, "mfoundVid=" + mfoundVid);
        if (!mfoundVid) {
            String savedChID = gateinfo.getString("CurrentChID", "null");
            mCurrentChID = "null";
            for (int i = 0; i < channelInfo.size(); i++) {
                if (savedChID.equals(channelInfo.get(i).channelVid)) {
                    mCurrentChID = savedChID;
                }
            }
        }
        LogUtil.d(TAG, "mCurrentChID=" + mCurrentChID);
    }

    /**
     * Stores mCurrentChID with a synchronous commit, including the "null" sentinel if no channel
     * was resolved. getDate reads it on the next resume.
     */
    private void saveDate() {
        LogUtil.d(TAG, "saveDate");
        SharedPreferences saveinfo = getSharedPreferences("dateinfo", 0);
        SharedPreferences.Editor editor = saveinfo.edit();
        editor.putString("CurrentChID", mCurrentChID);
        editor.commit();
    }

    /**
     * Replaces null arguments with "", then sends the six fields as the "live_action_HS" analytics
     * event. It also returns them as a JSONObject; if building that object throws, it may come
     * back with only some fields.
     */
    private JSONObject AnalyticLiveEpgJsonObject(String option, String from
            , String type, String channel, String title, String action) {
        if (option == null) option = "";
        if (from == null) from = "";
        if (type == null) type = "";
        if (channel == null) channel = "";
        if (title == null) title = "";
        if (action == null) action = "";

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("option", option);
            jsonObject.put("from", from);
            jsonObject.put("type", type);
            jsonObject.put("channel", channel);
            jsonObject.put("title", title);
            jsonObject.put("action", action);
        } catch (JSONException e) {

        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("option", option);
        map.put("from", from);
        map.put("type", type);
        map.put("channel", channel);
        map.put("title", title);
        map.put("action", action);
        Analytics.handleEvent(this.getApplicationContext(), "live_action_HS", map);

        return jsonObject;
    }

    /**
     * One row of the channel table. fsk_cat holds only the text before the first '#'.
     */
    static class DBtvdata {
        String fsk_vid;
        String fsk_num;
        String fsk_cat;
        String fsk_title;
        String fsk_epgid;
        String fsk_initials;

        public DBtvdata(String vid, String num, String cat, String title, String epgid, String initials) {
            this.fsk_vid = vid;
            this.fsk_num = num;
            this.fsk_cat = cat;
            this.fsk_title = title;
            this.fsk_epgid = epgid;
            this.fsk_initials = initials;
        }
    }

    /**
     * One row of the category table: the id passed in as "fsk_id" and the name matched against
     * channel categories.
     */
    static class ChannelType {
        String fsk_id;
        String fsk_name;

        public ChannelType(String id, String name) {
            this.fsk_id = id;
            this.fsk_name = name;
        }
    }

    /**
     * One programme list row. The start time is already formatted as HH:mm; the UUID and URL are
     * passed to the video-info page.
     */
    static class ProgramInfo {
        String ProgramName;
        String ProgramStartTime;
        String ProgramUUID;
        String ProgramURL;


        public ProgramInfo(String name, String start, String uuid, String url) {
            this.ProgramName = name;
            this.ProgramStartTime = start;
            this.ProgramUUID = uuid;
            this.ProgramURL = url;
        }
    }

    /**
     * One channel of the selected category. channelVid is the id used for EPG requests and is
     * saved as the current channel.
     */
    static class ChannelInfo {
        String channelNum;
        String channelName;
        String channelVid;

        public ChannelInfo(String num, String name, String vid) {
            this.channelNum = num;
            this.channelName = name;
            this.channelVid = vid;
        }
    }

    static class CategoryInfo {
        String categoryName;
        ChannelInfo channelInfo;

        public CategoryInfo(String categoryname, ChannelInfo channelinfo) {
            this.categoryName = categoryname;
            this.channelInfo = channelinfo;
        }
    }

    /**
     * Binds programInfo rows. It puts the now-playing icon on mCurrentPrograme and requests focus
     * once on mFoucsPostion after setFocusPostion. Focus and click events are passed to the page's
     * CallBack, and focus changes also restyle the row.
     */
    public static class ProgramListAdapter extends RecyclerView.Adapter<ProgramListAdapter.ViewHolder> {
        private ArrayList<ProgramInfo> AdapterPrograminfo;
        private Context mContext;
        private int mCurrentPrograme = 0;
        private int mFoucsPostion = 0;
        private boolean mfirstcall = false;
        private CallBack mCallBack;

        public ProgramListAdapter(Context context, ArrayList<ProgramInfo> programinfo) {
            this.AdapterPrograminfo = programinfo;
            this.mContext = context;
        }

        public void setCallBack(CallBack callBack) {
            this.mCallBack = callBack;
        }

        @Override
        public ProgramListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.program_list_item, parent, false);
            ProgramListAdapter.ViewHolder viewHolder = new ProgramListAdapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ProgramListAdapter.ViewHolder holder, final int position) {

            LogUtil.d(TAG, "  AdapterPrograminfo  =" + AdapterPrograminfo.size() + ", postion = " + position);
            setData(holder, AdapterPrograminfo.get(position).ProgramName, AdapterPrograminfo.get(position).ProgramStartTime);
            holder.rootView.setFocusable(true);

            // mfirstcall makes only the first bind of the target row take focus after
            // setFocusPostion. Later rebinds while scrolling do not pull focus back.
            if (mFoucsPostion == position && mfirstcall) {
                LogUtil.d(TAG, "  AdapterPrograminfo  find focus");
                holder.rootView.requestFocus();
                mfirstcall = false;
            }
            if (mCurrentPrograme == position) {
                // The Glide load is skipped when FxcFragmentActivity reports its tracked activity
                // destroyed. The icon is made visible either way.
                if (!FxcFragmentActivity.isDestroy(FxcFragmentActivity.thisActivity))
                    Glide.with(mContext).load(R.drawable.gif_topic_nowplaying).into(holder.mSelectIcon);
                holder.mSelectIcon.setVisibility(View.VISIBLE);
            } else
                holder.mSelectIcon.setVisibility(View.INVISIBLE);

            holder.rootView.setTag(position);
            holder.rootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasfocus) {
                    LogUtil.d(TAG, "Programinfo  hasfocus =" + hasfocus + ", postion = " + position);
                    if (mCallBack != null) {
                        mCallBack.onFocusChange(view, hasfocus);
                    }
                    if (hasfocus) {
                        holder.mProgramListLayout.setBackground(mContext.getResources().getDrawable(R.drawable.livepage_bk_two));
                        holder.mProgramName.setTextColor(mContext.getResources().getColor(R.color.livepage_text_five));
                        holder.mTime.setTextColor(mContext.getResources().getColor(R.color.livepage_text_five));
                    } else {
                        holder.mProgramListLayout.setBackground(mContext.getResources().getDrawable(R.drawable.option_sub_bk));
                        holder.mProgramName.setTextColor(mContext.getResources().getColor(R.color.livepage_text_three));
                        holder.mTime.setTextColor(mContext.getResources().getColor(R.color.livepage_text_three));
                    }
                }
            });

            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCallBack != null) {
                        mCallBack.onClick(view);
                    }
                }
            });

        }

        /**
         * Empty or null values leave the recycled view's earlier text in place.
         */
        private void setData(ProgramListAdapter.ViewHolder holder, String name, String time) {
            if (!TextUtils.isEmpty(name)) {
                holder.mProgramName.setText(name);
            }
            if (!TextUtils.isEmpty(time)) {
                holder.mTime.setText(time);
            }
        }

        @Override
        public int getItemCount() {
            return AdapterPrograminfo.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setCurrenticon(int mCurrentprograme) {
            this.mCurrentPrograme = mCurrentprograme;
        }

        /**
         * Arms a single focus request for this position on the next bind.
         */
        public void setFocusPostion(int position) {
            this.mFoucsPostion = position;
            this.mfirstcall = true;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private View rootView;
            RelativeLayout mProgramListLayout;
            TextView mProgramName;
            TextView mTime;
            ImageView mSelectIcon;

            ViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                mProgramListLayout = (RelativeLayout) itemView.findViewById(R.id.id_program_list_layout);
                mProgramName = (TextView) itemView.findViewById(R.id.program_name_item);
                mTime = (TextView) itemView.findViewById(R.id.program_time_item);
                mSelectIcon = (ImageView) itemView.findViewById(R.id.program_selection_img);
            }
        }

        public interface CallBack {
            void onFocusChange(View v, boolean hasFocus);

            void onClick(View view);
        }
    }

    /**
     * Binds channelInfo rows. It marks the playing row with the now-playing icon and requests
     * focus on it once after setCurrenticon. Focus changes restyle the row, show an arrow, and can
     * leave a selected marker on the row that focus leaves.
     */
    public static class ChListAdapter extends RecyclerView.Adapter<ChListAdapter.ViewHolder> {
        private ArrayList<ChannelInfo> AdapterChannelinfo;
        private Context mContext;
        private int Channelpostion = 0;
        private boolean mIsSelected = false;
        private boolean mfirstCall = false;
        private CallBack mCallBack;

        public ChListAdapter(Context context, ArrayList<ChannelInfo> channelinfo) {
            this.AdapterChannelinfo = channelinfo;
            this.mContext = context;
        }

        /**
         * Sets the row for the now-playing icon and arms one focus request for that row.
         */
        public void setCurrenticon(int mChannelpostion) {
            this.Channelpostion = mChannelpostion;
            this.mfirstCall = true;
        }

        @Override
        public ChListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ch_list_item, parent, false);
            ChListAdapter.ViewHolder viewHolder = new ChListAdapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ChListAdapter.ViewHolder holder, final int position) {

            LogUtil.d(TAG, "  AdapterChannelinfo  =" + AdapterChannelinfo.size() + ", postion = " + position + ", channelposition = " + Channelpostion);
            setData(holder, AdapterChannelinfo.get(position).channelName);
            holder.rootView.setFocusable(true);

            if (Channelpostion == position) {
                if (!FxcFragmentActivity.isDestroy(FxcFragmentActivity.thisActivity))
                    Glide.with(mContext).load(R.drawable.gif_topic_nowplaying).into(holder.mSelectIcon);
                holder.mSelectIcon.setVisibility(View.VISIBLE);
                if (mfirstCall) {
                    holder.rootView.requestFocus();
                    mfirstCall = false;
                }
            } else
                holder.mSelectIcon.setVisibility(View.INVISIBLE);

            holder.rootView.setTag(position);
            holder.rootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasfocus) {
                    LogUtil.d(TAG, "AdapterChannelinfo  hasfocus =" + hasfocus + ", postion = " + position);
                    if (mCallBack != null) {
                        mCallBack.onFocusChange(view, hasfocus);
                    }
                    // The selected marker is cleared on every focus change, so it stays only on
                    // the row that loses focus while mIsSelected is set.
                    holder.mSelectedImage.setVisibility(View.GONE);
                    if (hasfocus) {
                        holder.mChListLayout.setBackground(mContext.getResources().getDrawable(R.drawable.livepage_bk_two));
                        holder.mChName.setTextColor(mContext.getResources().getColor(R.color.livepage_text));
                        holder.mSelectArrow.setVisibility(View.VISIBLE);
                    } else {
                        // The flag is used once: the first row to lose focus after the RIGHT key
                        // gets the selected marker and the dimmer text colour, and later rows get
                        // the normal style.
                        if (mIsSelected) {
                            holder.mSelectedImage.setVisibility(View.VISIBLE);
                            holder.mChListLayout.setBackground(mContext.getResources().getDrawable(R.drawable.option_main_bk));
                            holder.mChName.setTextColor(mContext.getResources().getColor(R.color.livepage_text_four));
                            mIsSelected = false;
                        } else {
                            holder.mChListLayout.setBackground(mContext.getResources().getDrawable(R.drawable.option_main_bk));
                            holder.mChName.setTextColor(mContext.getResources().getColor(R.color.livepage_text_three));
                        }
                        holder.mSelectArrow.setVisibility(View.GONE);
                    }
                }
            });

            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCallBack != null) {
                        mCallBack.onClick(view);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return AdapterChannelinfo.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setCallBack(CallBack callBack) {
            this.mCallBack = callBack;
        }

        private void setData(ChListAdapter.ViewHolder holder, String name) {
            if (!TextUtils.isEmpty(name)) {
                holder.mChName.setText(name);
            }
        }

        /**
         * Arms the selected-marker style for the next row that loses focus.
         */
        public void isSelected(boolean isSelected) {
            this.mIsSelected = isSelected;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private View rootView;
            RelativeLayout mChListLayout;
            TextView mChName;
            ImageView mSelectIcon, mSelectedImage, mSelectArrow;

            ViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                mChListLayout = (RelativeLayout) itemView.findViewById(R.id.id_ch_list_layout);
                mChName = (TextView) itemView.findViewById(R.id.ch_name_item);
                mSelectIcon = (ImageView) itemView.findViewById(R.id.ch_selection_img);
                mSelectedImage = (ImageView) itemView.findViewById(R.id.ch_selected_img);
                mSelectArrow = (ImageView) itemView.findViewById(R.id.id_ch_name_arrow);

            }
        }

        public interface CallBack {
            void onFocusChange(View v, boolean hasFocus);

            void onClick(View view);
        }
    }

    private void moveToPosition(FxcVodRecyclerView view, int position) {

        LinearLayoutManager mLayoutManager = (LinearLayoutManager) view.getLayoutManager();
        int firstItem = mLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLayoutManager.findLastVisibleItemPosition();

        LogUtil.d(TAG, "@@@@@@ moveToPosition  firstItem = " + firstItem + ", position = " + position);
        view.scrollToPosition(position);
        mLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    public void PlayLiveVideo() {

        long mCurrentTime = System.currentTimeMillis();

        LogUtil.d(TAG, "@@@@@@@@@@@@@@@@  PlayLiveVideo");
        getSdkPlayer().getPlayController().setEpgList(mEpglist);
        getSdkPlayer().getPlayController().mLiveVideoStartTime = mCurrentTime;
        getSdkPlayer().getPlayController().mLiveCategoryName = mCategoryName;
        getSdkPlayer().getPlayController().mLiveChannelName = channelInfo.get(mChannelpostion).channelName;

        if (mEpglist != null) {
            for (int i = 0; i < mEpglist.getData().size(); i++) {
                if (mEpglist.getData().get(i).getEndTime() > mCurrentTime) {

                    // The next programme is the following entry. When the live one is the last
                    // entry, index 0 is used instead.
                    int lastindex = mEpglist.getData().size() - 1;

                    mLiveStartTime = mEpglist.getData().get(i).getStartTime();
                    mLiveEndTime = mEpglist.getData().get(i).getEndTime();
                    if (i != mEpglist.getData().size() - 1) {
                        mLiveNextStartTime = mEpglist.getData().get(i + 1).getStartTime();
                        mLiveNextProgrameName = mEpglist.getData().get(i + 1).getText();
                    } else {
                        mLiveNextStartTime = mEpglist.getData().get(0).getStartTime();
                        mLiveNextProgrameName = mEpglist.getData().get(0).getText();
                    }

                    LogUtil.i(TAG, "mCurrentTime = " + mCurrentTime + ", current index = " + i);
                    LogUtil.i(TAG, "getStartTime = " + mLiveStartTime);
                    LogUtil.i(TAG, "getEndTime = " + mLiveEndTime);
                    LogUtil.i(TAG, "StartTime = " + getTime(mLiveStartTime));
                    LogUtil.i(TAG, "EndTime = " + getTime(mLiveEndTime));
                    LogUtil.i(TAG, "channel last programe end time = " + getTime(mEpglist.getData().get(lastindex).getEndTime()) + ", last index = " + lastindex);

                    String Url = mEpglist.getData().get(i).getUrl();

                    mLivePostion = i;
                    mPlayerControl.setCurrentVideoMode(FxcPlayController.VIDEO_MODE_SCREEN);
                    InputInfo.setTitle(mEpglist.getData().get(i).getText());
                    mPlayerControl.setSourceInfo(InputInfo);
                    // The start offset is the time elapsed since the programme began, in
                    // milliseconds. For example, a 10:00:00 start and a 10:05:30 time give 330000,
                    // so playback joins the programme 5.5 minutes in.
                    mPlayerControl.playLink(mPlayerControl.isVipMember(),
                            Url,
                            (int) (mCurrentTime - mLiveStartTime),
                            mPlayerControl.getAfterPlayLink(),
                            1
                    );

                    // Clearing the retry flag stops a later network-connect message from fetching
                    // again.
                    mPlayerControl.mPlayerRetyr = false;

                    break;
                }
            }
        }
    }

    /**
     * Returns the text after the first '='. For example, "id=42" gives "42". When there is no '=',
     * indexOf returns -1 and the whole string comes back.
     */
    protected String getstringID(String string) {
        LogUtil.d(TAG, "getstringID");
        int idx = string.indexOf("=");
        return string.substring(idx + 1);
    }

}
