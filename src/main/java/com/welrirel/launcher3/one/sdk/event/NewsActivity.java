/*
 * Runs a news screen that lists event titles, shows the selected title's videos as thumbnails and
 * plays one of them in a windowed player that can switch to full screen. onCreate requests the
 * news list; each API reply is turned back into JSON with Gson, written to a file under the app
 * data directory, read back into data and handed to parserData, which uses firstAPIString to treat
 * the first reply as the title list and every later reply as one title's video list. Video lists
 * are fetched one title at a time into mEventVideoArray, indexed like mNewsDatas and the title
 * rows. titleChangePlay fills the thumbnails from a stored list, while updatePlayInfo and
 * PlayNewsVideo always read the list of playingTitlePosition, so the user can browse one title
 * while another plays. The static InputInfo is the one source-info object the player controller
 * reads, and it is rewritten in place before each playback.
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
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.FxcToast;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.receiver.HomeKeyReceiver;
import com.zentaria.lib.tools.NetTools;
import com.zentaria.lib.util.FileUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.welrirel.fxc.analytics.Analytics;
import com.welrirel.fxc.analytics.SubjectAnalytic;
import com.welrirel.fxc.api.login.userdata.AccountUtils;
import com.welrirel.fxc.lib.cms.api.CMSApi;
import com.welrirel.fxc.lib.cms.api.callback.ApiResponse;
import com.welrirel.fxc.lib.cms.api.parser.event.EventData;
import com.welrirel.fxc.lib.cms.api.parser.event.EventVideos;
import com.welrirel.fxc.lib.cms.api.parser.newstitle.News;
import com.welrirel.fxc.lib.cms.api.parser.newstitle.NewsData;
import com.welrirel.fxc.share.dialog.DialogNetworkError;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.MultiBaseActivity;
import com.welrirel.launcher3.one.sdk.core.FxcPlayController;
import com.welrirel.launcher3.one.sdk.core.VideoSourceInfo;
import com.welrirel.launcher3.one.sdk.core.widget.dialog.MediaLoadingDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends MultiBaseActivity implements PlayNextCallback {
    private static final String TAG = "NewsActivity"; // log 小幫手
    private String API_BROATCAST_STRING = NewsActivity.class.getSimpleName();
    /**
     * Created lazily by whichever request runs first and then reused by both request methods.
     */
    private CMSApi cmsApi = null;
    /**
     * Set by createDataSaveFile to the app data directory; both success callbacks write their
     * reply files under it, so it must be set before any reply arrives.
     */
    private String PATH = null;
    /**
     * Only the news entries whose template is "11", in reply order; index i here is title row i
     * and slot i of mEventVideoArray.
     */
    public ArrayList<NewsData> mNewsDatas = new ArrayList<>();
    /**
     * One slot per entry of mNewsDatas, null until that title's video list arrives; static, so
     * every instance of this class shares it.
     */
    public static EventVideos[] mEventVideoArray;
    /**
     * The video list whose thumbnails are shown; it may differ from the list being played.
     */
    public static EventVideos mEventVideos = null;
    /**
     * Last index passed to PlayNewsVideo.
     */
    public static int mEventPlayIdx = 0;
    /**
     * Single source-info object given to the player controller; updateInputInfo overwrites its
     * fields for each new video and onStop resets its position to 0.
     */
    public static VideoSourceInfo InputInfo = new VideoSourceInfo();//for player
    /**
     * Whole parsed news reply; mNewsDatas holds the filtered part.
     */
    public static News mNews = null;
    RecyclerView recyclerTitle, recyclerSmallPic;
    RelativeLayout mNoData;
    RelativeLayout mlayoutSmallPicLoading;
    TextView date, videoContent;
    ImageView videoFrame, mNewsBg2;
    private FxcPlayController mPlayerControl; // 控制代碼
    RotateAnimation loadingAni;
    ImageView loadingIcon, licenseIcon, arrawDown, arrawUp;
    View mItemView;
    protected MediaLoadingDialog mediaLoadingDialog;
    LinearLayoutManager layoutManager, layoutManager2;
    DisplayImageOptions mBgImageOptions;
    // 全螢幕時使用的Layout
    protected RelativeLayout mainFrameLayout;
    protected HomeKeyReceiver mHomeKeyReceiver;
    NewsTitleAdapter newsTitleAdapter;
    NewsSmallPicAdapter newsSmallPicAdapter;
    /**
     * data holds the raw JSON of the latest reply and is overwritten by each one;
     * defaultBackground is the first title's background, used when a list has none.
     */
    String data, defaultBackground;
    /**
     * True until the first reply is parsed; parserData uses it to tell the news list from the
     * video lists that follow.
     */
    private boolean firstAPIString = true;
    /**
     * True until the first video list is shown; that first titleChangePlay also starts playback.
     */
    private boolean firstloadVideoData = true;
    /**
     * True until the first video list is parsed; while true, a failed video reply shows the
     * no-data view.
     */
    private boolean firstShowTitle = true;
    private DialogNetworkError mDlgSetNetwork;
    public SubjectAnalytic mSubjectAnalytic = new SubjectAnalytic();
    /**
     * Number of videos in the most recently parsed list.
     */
    int mDataSize;  //紀錄event item 總集數
    /**
     * Same list object that the title adapter shows.
     */
    ArrayList<String> title = new ArrayList<>();
    /**
     * Rebuilt by titleChangePlay and handed to the thumbnail adapter.
     */
    ArrayList<NewsSmallPicItem> newsSmallPicItems = new ArrayList<>();
    /**
     * Previous playing index, kept so its thumbnail's play icon can be cleared.
     */
    int oldPlay = 0;
    /**
     * nowPlay and oldPlay index videos of the playing title's list,
     * mEventVideoArray[playingTitlePosition]; mEventVideos is the list shown. titlePosition is the
     * title focused.
     */
    int nowPlay = 0;
    /**
     * Title row recorded from the adapter's last focused title when a thumbnail is clicked;
     * smallPicClick compares it to decide whether a click means full screen.
     */
    int playTitle = 0;
    /**
     * Title whose list the player plays; set on the first load and on each thumbnail click.
     */
    int playingTitlePosition = 0;
    /**
     * Title row that focus last left for the thumbnails; titleRight and smallPicLeft use it.
     */
    int lastTitleFocus;
    int titlePosition = 0;
    /**
     * Thumbnail row to return to when focus comes back from the titles.
     */
    int smallPicPosition = 0;
    private int mApiTypeNameEventTopic;
    private int mApiTypeNameItemTopic;
    /**
     * Index of the title whose event id matches uuid, or -1 when none does.
     */
    private int firstShowTitleNum;
    JSONObject sendJson;
    WallpaperManager wallpaperManager;
    /**
     * Both come from the intent extras; uuid selects which title's list is requested first.
     */
    String topID, uuid = "";
    /**
     * Cleared at the start of parserData and set at the end of titleChangePlay.
     */
    boolean hasData = false;
    /**
     * Set by startPayment and cleared on resume; onStop finishes the activity unless it is set.
     */
    private boolean mStartPayment = false;
    /**
     * Set once PlayNewsVideo hands a link to the player; removeLoading polls it.
     */
    private boolean playerReady = false;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_news);
    }

    @Override
    protected void initHandler() {
        LogUtil.v(TAG, "initHandler");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtil.d(TAG, "================================================================================");
        LogUtil.d(TAG, "onCreate ==> VERSION_NAME:2.20.0231.00.4145");
        LogUtil.d(TAG, "onCreate ==> BUILD_TIME:2020-09-22 08:21");
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        LogUtil.v(TAG, "oout");
        // init binds the views that setlicenseIcon and the later steps use, so it must run first.
        init();
        startLoadingPanel();
        clearDialogs();
        setlicenseIcon();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);//讓Activity背景透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//螢幕保持恆亮
        // The controller must exist before setPlayerScreenView builds its window inside
        // video_layout.
        createPlayerControl();
        setPlayerScreenView();
        // PATH is set here, before the request below, because its success callback writes under
        // it.
        createDataSaveFile();
        getUuid();
        // uuid is read before the request because getTitleData matches it when the news reply
        // comes back.
        topID = getTopID();
        // Asks for page 1 with a count of 100; the reply reaches parserData through the file round
        // trip in onSuccess.
        getVstAPI_itemtopic(topID,"1","100","300");
    }

    //接收首頁帶過來的topID
    private String getTopID() {
        // Returned as "" when there are no extras; Bundle.getString gives null when the key is
        // missing.
        String topID = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                topID = bundle.getString("topID");
                LogUtil.v(TAG, "topID = " + topID);
            } catch (Exception e) {
                LogUtil.v(TAG, "topID = N/A");
                e.printStackTrace();
            }
        } else {
            LogUtil.v(TAG, "no data in bundle!");
        }
        return topID;
    }

    //接收首頁帶過來的uuid
    private void getUuid() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                // Left as "" without extras, but may become null when the extras lack the key,
                // which getTitleData checks for.
                uuid = bundle.getString("uuid");
                LogUtil.v(TAG, "uuid = " + uuid);
            } catch (Exception e) {
                LogUtil.v(TAG, "uuid = N/A");
                e.printStackTrace();
            }
        } else {
            LogUtil.v(TAG, "no data in bundle!");
        }
    }

    /**
     * Switches to the video at idx in the playing title's list. A non-numeric idx becomes 0, and an
     * index at or past the end wraps to 0: with 5 videos, "5" plays video 0. Nothing happens when
     * idx is already playing.
     */
    private void updatePlayIdx(String idx) {
        LogUtil.v(TAG, "updatePlayIdx");
        int playIdx = 0;
        try {
            playIdx = Integer.valueOf(idx);
        } catch (Exception e) {
            LogUtil.v(TAG, "onNewIntent idx fail= " + e.toString());
        }

        LogUtil.v(TAG,"onNewIntent playIdx " + nowPlay + " -> " + playIdx);
        if (playIdx >= mEventVideoArray[playingTitlePosition].getData().size()) {
            playIdx = 0;
        }
        if (playIdx != nowPlay) {
            // oldPlay keeps the previous index so onCompleted can clear that thumbnail's play
            // icon.
            oldPlay = nowPlay;
            nowPlay = playIdx;
            // updatePlayInfo loads InputInfo and the caption at once, and setPlayVideoData starts
            // playback 100 ms later.
            updatePlayInfo();
            setPlayVideoData();
        }
    }

    private void createPlayerControl() {
        LogUtil.d(TAG, "createPlayerControl");
        // The controller comes from the base class's SDK player and is set to event mode, which
        // onStop turns off again.
        mPlayerControl = getSdkPlayer().getPlayController();
        mPlayerControl.setMultiBaseActivity(this);
        mPlayerControl.setEventMode(true);
        // The controller holds the same static InputInfo that updateInputInfo later rewrites.
        mPlayerControl.setSourceInfo(InputInfo);
        mPlayerControl.setCurrentVideoMode(FxcPlayController.VIDEO_MODE_WINDOW);
    }

    private void createDataSaveFile() {
        LogUtil.v(TAG, "createDataSaveFile");
        PATH = getApplicationInfo().dataDir;
        File folder = new File(PATH);
        // mkdir makes only this one level when the directory is missing.
        if (!folder.exists()) {
            folder.mkdir();
        }
    }

    /**
     * Requests the news list for topID; page number, count and version are passed as strings.
     */
    private void getVstAPI_itemtopic(String topID, String pageNo, String count, String version) {
        if (cmsApi == null)
            cmsApi = new CMSApi();
        // Only onSuccess moves the page on. An error, busy or no-result response shows the no-data
        // view.
        cmsApi.getNews(new ApiResponse<News>() {
                           @Override
                           public void onComplete() {
                               LogUtil.v(TAG, "getNews.onComplete");

                           }
                           @Override
                           public void onStart() {
                               LogUtil.v(TAG, "getNews.onStart");

                           }
                           @Override
                           public void onError() {
                               LogUtil.v(TAG, "getNews.onError");
                               noData();
                           }
                           @Override
                           public void onSuccess(News news) {
                               LogUtil.v(TAG, "getNews.onSuccess");

                               Gson gson = new Gson();

                               // The news reply uses result15.txt and video lists use
                               // result17.txt, so the two kinds of reply never share a file.
                               String sitePath = PATH + "/result15.txt";
                               FileUtil.SaveStringtoFile(sitePath, gson.toJson(news));
                               File inFile = new File(sitePath);
                               // data is read back from the file and parserData parses it again as
                               // plain JSON and with Gson.
                               data = readFromFile(inFile);
                               parserData();
                           }

                           @Override
                           public void onParamError() {
                               LogUtil.v(TAG, "getNews.onParamError");

                           }

                           @Override
                           public void onBusy() {
                               LogUtil.v(TAG, "getNews.onBusy");
                               noData();
                           }

                           @Override
                           public void onNoResult() {
                               LogUtil.v(TAG, "getNews.onNoResult");
                               noData();
                           }

                           @Override
                           public void onFinally() {
                               LogUtil.v(TAG, "getNews.onFinally");

                           }

                           @Override
                           public void onLoading() {
                               LogUtil.v(TAG, "getNews.onLoading");

                           }
                       }, topID, "", pageNo, count, version
        );
    }

    /**
     * Requests the video list of one event; several may be pending at once, and parserData matches
     * each reply to its title by event id rather than by order.
     */
    private void getVstAPI_eventtopic(String uuid) {
        LogUtil.v(TAG, "getVstAPI_eventtopic:" + uuid);
        if (cmsApi == null)
            cmsApi = new CMSApi();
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
                                      // Failures are only logged, so the title's slot stays null
                                      // and a later titleFocus on that row requests it again.
                                      LogUtil.v(TAG, "EventVideos.onError");

                                  }

                                  @Override
                                  public void onSuccess(EventVideos eventVideos) {
                                      LogUtil.v(TAG, "EventVideos.onSuccess");


                                      Gson gson = new Gson();

                                      String sitePath = PATH + "/result17.txt";
                                      FileUtil.SaveStringtoFile(sitePath, gson.toJson(eventVideos));
                                      File inFile = new File(sitePath);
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


                                  }

                                  @Override
                                  public void onNoResult() {
                                      LogUtil.v(TAG, "EventVideos.onNoResult");

                                  }

                                  @Override
                                  public void onFinally() {
                                      LogUtil.v(TAG, "EventVideos.onFinally");

                                  }

                                  @Override
                                  public void onLoading() {
                                      LogUtil.v(TAG, "EventVideos.onLoading");

                                  }
                              },

                uuid
        );
    }

    public void init() {
        final RelativeLayout mNewsBg = findViewById(R.id.main_framelayout);
        wallpaperManager = WallpaperManager.getInstance(this);
        // The screen background is the current system wallpaper; mNewsBg2 layers the event
        // background over it.
        mNewsBg.setBackground(wallpaperManager.getDrawable());
        mNewsBg2 = findViewById(R.id.newsBg2);
        arrawUp = findViewById(R.id.arraw_up);
        arrawDown = findViewById(R.id.arraw_down);
        videoFrame = findViewById(R.id.news_video_frame);
        loadingIcon = findViewById(R.id.loading_icon);
        date = findViewById(R.id.date);
        videoContent = findViewById(R.id.video_content);
        recyclerTitle = findViewById(R.id.recycler_title);
        recyclerSmallPic = findViewById(R.id.recycler_small_pic);
        // Keeps the thumbnail list drawn above the views that overlap it.
        recyclerSmallPic.bringToFront();
        mNoData = findViewById(R.id.no_data);
        mlayoutSmallPicLoading = findViewById(R.id.layout_small_pic_loading);
        licenseIcon = findViewById(R.id.license_icon);

        newsTitleAdapter = new NewsTitleAdapter(title, this, this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerTitle.setLayoutManager(layoutManager);
        recyclerTitle.setHasFixedSize(true);
        // Adds a 3 px gap above each title row; the thumbnails get no gap.
        recyclerTitle.addItemDecoration(new NewsActivity.SpaceItemDecoration(3));
        recyclerTitle.setAdapter(newsTitleAdapter);
        newsSmallPicAdapter = new NewsSmallPicAdapter(newsSmallPicItems, this, this);
        // The thumbnail list uses FocusLinearLayoutManager while the titles use a plain
        // LinearLayoutManager.
        layoutManager2 = new FocusLinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerSmallPic.setLayoutManager(layoutManager2);
        recyclerSmallPic.addItemDecoration(new NewsActivity.SpaceItemDecoration(0));
        recyclerSmallPic.setAdapter(newsSmallPicAdapter);

        videoFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullScreenbutton();
            }
        });

        // loadingAni must be built before startAnimation uses it.
        loadingAnimate();
        loadingIcon = findViewById(R.id.loading_icon);
        loadingIcon.startAnimation(loadingAni);

        // Background images show a transparent drawable while loading, for an empty URI and on
        // failure, and are cached in memory and on disk as RGB_565 bitmaps.
        mBgImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.transparent)
                .showImageForEmptyUri(R.drawable.transparent)
                .showImageOnFail(R.drawable.transparent)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public void broadcastPageDetial() {
        LogUtil.v(TAG, "broadcastPageDetial");
    }

    @Override
    public void receiverCommand(final String cmd) {
        LogUtil.v(TAG, "receiverCommand");
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void onCompleted() {
        LogUtil.d(TAG, "onCompleted");

        //for analytic
        if (mPlayerControl != null) {
            if (mPlayerControl.getAnalyticData() != null)
                mPlayerControl.getAnalyticData().setPlayCountExecuted(true);
            mPlayerControl.analyticRealPlayAction("video_play_count");
            // Records the current full-screen state on the controller before switching to the next
            // video.
            mPlayerControl.setStartOnFullScreen(mPlayerControl.isFullScreen());
        }
        // Advances to the next video of the playing title, even while another title is browsed;
        // after the last one, updatePlayIdx wraps to the first.
        updatePlayIdx(Integer.toString( nowPlay + 1 ));

        // The icons move only when the thumbnails shown are the playing title's.
        // findViewHolderForLayoutPosition returns null for rows not on screen, so the old icon is
        // cleared only when it is visible.
        if (mEventVideos == mEventVideoArray[playingTitlePosition]) {
            if (recyclerSmallPic.findViewHolderForLayoutPosition(oldPlay) != null) {
                newsSmallPicAdapter.setPlayerIcon(recyclerSmallPic.findViewHolderForLayoutPosition(oldPlay), false);
            }
            newsSmallPicAdapter.setPlayerIcon(recyclerSmallPic.findViewHolderForLayoutPosition(nowPlay), true);
        }
    }

    public void parserData() {
        LogUtil.v(TAG, "parserData");
        // hasData stays false until titleChangePlay shows a list.
        hasData = false;
        if (data == null) {
            noData();
        }
        else if (firstAPIString) {
            firstAPIString = false;
            try {
                JSONObject Jobject = new JSONObject(data);
                int code = Jobject.getInt("code");
                LogUtil.v(TAG, "itemtopic code:" + code);
                // Only code 30200001 is accepted; any other code or unparsable JSON shows the
                // server-busy toast and closes the activity.
                if (code == 30200001) {
                    //do nothing ==> go to play second API
                } else {
                    LogUtil.v(TAG, "code != MediaInfoConstants.itemtopicSuccess" + "  code=" + String.valueOf(code));
                    FxcToast.makeText(this, getResources().getString(R.string.error_serverbusy), false).show();
                    finish();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.v(TAG, "JSONException e");
                FxcToast.makeText(this, getResources().getString(R.string.error_serverbusy), false).show();
                finish();
                return;
            }

            Gson gson = new Gson();
            mNews = gson.fromJson(data, News.class);
            // Keeps only template "11" entries, in reply order.
            for (int i = 0; i < mNews.getData().size(); i++) {
                if (mNews.getData().get(i).getTemplate().equals("11")) {
                    mNewsDatas.add(mNews.getData().get(i));
                }
            }
            if (mNewsDatas.size() == 0) {
                LogUtil.v(TAG, "mNewsDatas.size()==0");
                noData();
            }
            else {
                // The array must exist before getTitleData's request can reply, because the reply
                // is stored into it.
                mEventVideoArray = new EventVideos[mNewsDatas.size()];
                // getTitleData sends the first video-list request; the titles are filled in right
                // after it, while the reply is still pending.
                getTitleData();
                for (int i = 0; i < mNewsDatas.size(); i++) {
                    title.add(mNewsDatas.get(i).getEventTitle());
                }
                newsTitleAdapter.title = title;
                newsTitleAdapter.notifyDataSetChanged();
                // The arrows are checked 500 ms later, after the adapter has been told about the
                // new titles.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkArraw();
                    }
                }, 500);
                defaultBackground = mNewsDatas.get(0).getBackground();
            }
        }
        else {
            // Any later reply: one title's video list.
            try {
                //get data
                JSONObject Jobject = new JSONObject(data);    // data_string is JSON string
                int code = Jobject.getInt("code");
                LogUtil.v(TAG, "eventtopic code:" + code);

                // Code 90550003 only shows the toast and keeps the current state; 30550001
                // continues to parsing; any other code shows the no-data view only if no list has
                // been shown yet.
                if (code == 90550003) {
                    FxcToast.makeText(this,getResources().getString(R.string.error_serverbusy),false).show();
                    return;
                }
                else if (code == 30550001) {
                    //do nothing ==> go to play second API
                }
                else {
                    //something error happen.
                    if (firstShowTitle) {
                        noData();
                    }
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON error shows the toast but still falls through to the Gson parse below.
                FxcToast.makeText(this,getResources().getString(R.string.error_serverbusy),false).show();
            }

            Gson gson = new Gson();
            EventVideos eventVideos = gson.fromJson(data, EventVideos.class);

            // A missing or empty list is dropped, so that title's slot stays null.
            if (eventVideos == null || eventVideos.getData() == null) {
                return;
            }
            mDataSize = eventVideos.getData().size();
            if (mDataSize == 0) {
                return;
            }
            // Moves the thumbnail list back to row 0 with a 20 px offset for the new list.
            layoutManager2.scrollToPositionWithOffset(0, 20);
            int position;
            // Finds the title whose event id equals the reply's uuid. Example: titles with event
            // ids A, B, C and a reply for B give position 1, so slot 1 gets the list.
            for (position = 0; position < mNewsDatas.size(); position++) {
                if (mNewsDatas.get(position).getEventId() != null && eventVideos.getInfo().getUuid() != null) {
                    LogUtil.v(TAG, "mNewsDatas.get(i).getEventId()=" + mNewsDatas.get(position).getEventId());
                    LogUtil.v(TAG, "eventVideos.getInfo().getUuid()=" + eventVideos.getInfo().getUuid());
                    if (mNewsDatas.get(position).getEventId().equals(eventVideos.getInfo().getUuid())) {
                        mEventVideoArray[position] = eventVideos;
                        break;
                    }
                }
            }
            // The first list to arrive is shown with the default background and starts playback
            // through titleChangePlay.
            if (firstShowTitle) {
                LogUtil.v(TAG,"firstShowTitle");
                firstShowTitle = false;
                changeNewsBg(-1);
                titleChangePlay(position);
            }
            // Later lists are shown only if their title is still focused; titleFocus now finds the
            // slot filled and calls titleChangePlay, otherwise the list is just stored.
            if (titlePosition == position) {
                titleFocus(position);
            }
        }
    }

    /**
     * Index -1 forces the first title's background; any other index reads mEventVideos, so
     * titleChangePlay sets mEventVideos first. A list with no background, or an empty one, also
     * falls back to the default.
     */
    public void changeNewsBg(final int index) {
        String background;
        if (index == -1) {
            background = defaultBackground;
        }
        else if (mEventVideos.getInfo() != null) {
            if (mEventVideos.getInfo().getBackground() == null || mEventVideos.getInfo().getBackground().equals("")) {
                background = defaultBackground;
            }
            else {
                background = mEventVideos.getInfo().getBackground();
            }
        }
        else {
            background = defaultBackground;
        }
        LogUtil.v(TAG, "background:" + background);

        if (background != null && !background.isEmpty()) {
            // Loads the image into mNewsBg2 asynchronously; failure or cancellation sets a
            // transparent drawable as its background.
            ImageLoader.getInstance().displayImage(background, mNewsBg2, mBgImageOptions, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    LogUtil.v(TAG, "ImageLoadingListener ==> onLoadingFailed");

                    mNewsBg2.setBackground(getResources().getDrawable(R.drawable.transparent));
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    LogUtil.v(TAG, "ImageLoadingListener ==> onLoadingComplete");
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    LogUtil.v(TAG, "ImageLoadingListener ==> onLoadingCancelled");
                    mNewsBg2.setBackground(getResources().getDrawable(R.drawable.transparent));
                }
            });
        }
        else {
            LogUtil.v(TAG, "EventVideos background isEmpty");
            mNewsBg2.setBackground(getResources().getDrawable(R.drawable.transparent));
        }
    }

    public void loadingAnimate() {
        // One full turn around the icon's centre every 1000 ms, repeated 100 more times, so about
        // 101 seconds of spinning; titleFocus restarts it.
        loadingAni = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        loadingAni.setRepeatCount(100);
        loadingAni.setDuration(1000);
        LinearInterpolator lI = new LinearInterpolator();
        loadingAni.setInterpolator(lI);
    }

    /**
     * Builds the player's status bar, option menu and window inside video_layout; onResume runs it
     * again when the controller reports it has no player.
     */
    private void setPlayerScreenView() {
        LogUtil.v(TAG, "setPlayerScreenView");
        // 顯示主Layout
        mainFrameLayout = findViewById(R.id.main_framelayout);
        // 顯示狀態列
        mPlayerControl.initStatusBar(); // 設定顯示狀態
        mPlayerControl.initOptionMenu(); // 設定顯示狀態

        RelativeLayout videoLayout = mainFrameLayout.findViewById(R.id.video_layout);
        mPlayerControl.initWindowLayout(videoLayout); // 播放界面的Layout

        // 創建播放界面
        videoLayout = mainFrameLayout.findViewById(R.id.video_layout);
        mPlayerControl.createVideoWindow(videoLayout);
    }

    private void setPlayVideoData() {
        LogUtil.v(TAG, "setPlayVideoData()");
        // nowPlay is read when the task runs 100 ms later, not when it is posted, so a change made
        // within that delay is what plays.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPlayerControl != null) {
                    mPlayerControl.setSourceInfo(InputInfo);
                    LogUtil.v(TAG, "setEventTopicIdx(nowPlay)");
                    PlayNewsVideo(nowPlay);
                }
            }
        }, 100);
    }

    /**
     * Used by smallPicClick after nowPlay and playingTitlePosition have been updated.
     */
    private void playnextvideo() {
        updatePlayInfo();
        setPlayVideoData();
    }

    /**
     * Hides the loading dialog, which also sends the show-topic analytics, then shows the no-data
     * view; the activity stays open.
     */
    private void noData() {
        LogUtil.v(TAG, "eventTopicNoData");
        stopLoadingPanel();
        mNoData.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing until an event list is current; nowPlay must be a valid index into the playing
     * title's list.
     */
    private void updatePlayInfo() {
        if (mEventVideos != null) {
            LogUtil.d(TAG, "================================================================================");
            LogUtil.v(TAG, "updatePlayInfo = " + nowPlay);
            // 改變 Player的video source

            EventData eventData = mEventVideoArray[playingTitlePosition].getData().get(nowPlay);

            updateInputInfo(eventData);

            mPlayerControl.setSourceInfo(InputInfo);

            // The caption shows the playing video's title.
            videoContent.setText(eventData.getTitle());
        }
    }

    /**
     * 從EventData轉成 VideoSourceInfo資料
     */
    private void updateInputInfo(EventData eventData) {

        LogUtil.d(TAG, "updateInputInfo ");

        InputInfo.setUUID(eventData.getUuid());

        // getCid is turned into a string for the source info.
        InputInfo.setCid(eventData.getCid().toString());

        InputInfo.setPrevue(eventData.getPrevue());

        InputInfo.setIsVip(eventData.getIsVip());

        InputInfo.setTitle(eventData.getTitle());

        // Only URL pieces starting with "tryTime" set the try time. Example: "a=1&tryTime=30"
        // splits into "a=1" and "tryTime=30", giving 30; a non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        String[] LinkDatas = eventData.getUrl().split("&");
        for (int i = 0; i < LinkDatas.length; i++) {
            if (LinkDatas[i].startsWith("tryTime")) {
                InputInfo.setTryTime(Integer.parseInt(getstringID(LinkDatas[i])));
            }
        }
    }

    //---------------------------------------------------------------------
    //  取出字串中 "=" 之後的值
    //---------------------------------------------------------------------
    protected String getstringID(String string) {
        int idx = string.indexOf("=");
        return string.substring(idx + 1);
    }

    /**
     * 顯示 要購買影片 的 Dialog Fragment
     */
    private void showBuyDlgFrag() {
        LogUtil.d(TAG, "showBuyDlgFrag ");
        if (!isFinishing() || !mediaLoginDialog.isShowing()) {
            showMediaLoginDialog();
        }
    }

    /**
     * Reads the file as UTF-8 and joins its lines with no separator; any read error is swallowed
     * and the text read so far, possibly empty, is returned.
     */
    private String readFromFile(File fin) {
        StringBuilder data = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(fin), "utf-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                data.append(line);
            }
        } catch (Exception e) {
        } finally {
            try {
                reader.close();
            } catch (Exception e) {
            }
        }
        return data.toString();
    }

    private void pause() {

        if (!mPlayerControl.isAdPlaying()) {
            // 以下啟動訂購視窗
            if (mPlayerControl.isAdPlaying()) {
                startPayment();
            }
        }
    }

    public void startPayment() {
        // With no network only the network dialog shows and the flag is not set.
        if (NetTools.getNetworkConnect(this)) {
            if (mPlayerControl.isLoginToPayment()) {
                if (mPlayerControl.isAdPlaying()) {
                    // The analytics label depends on whether an ad is playing when payment is
                    // entered.
                    Analytics.onEvent(this, "buy_entrance",
                            mPlayerControl.getPaymentAnalytic(InputInfo.getUUID(), InputInfo.getPrevue(), "preview_buy"));
                } else {
                    Analytics.onEvent(this, "buy_entrance",
                            mPlayerControl.getPaymentAnalytic(InputInfo.getUUID(), InputInfo.getPrevue(), "ad_buy"));
                }
                mPlayerControl.startPayment(InputInfo.getUUID(), InputInfo.getPrevue(), NewsActivity.class.getSimpleName());
            }
            // Set even when the controller does not go to payment, so onStop then keeps the
            // activity open.
            mStartPayment = true;
        } else {
            showNoNetworkDlg();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtil.v(TAG, "dispatchKeyEvent");
        // Both branches are skipped when the SDK player or the controller is null, and the event
        // goes straight to the superclass.
        if (getSdkPlayer() != null && mPlayerControl != null) {
            LogUtil.v(TAG, "getSdkPlayer() !=null && mPlayerControl!=null");
            if (mPlayerControl.isFullScreen()) {
                LogUtil.v(TAG, "mPlayerControl.isFullScreen()");
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    LogUtil.v(TAG, "KeyEvent.ACTION_DOWN");
                    // In full screen every key-down goes to the SDK player and its result is
                    // returned; key-up events fall through to the superclass.
                    return getSdkPlayer().dispatchKeyEvent(event);
                }
            } else { // Full screen off
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                        // In the window, BACK closes the screen with no transition; the event
                        // still reaches the superclass afterwards.
                        case KeyEvent.KEYCODE_BACK:
                            LogUtil.v(TAG, "finish KEYCODE_BACK");
                            finish();
                            overridePendingTransition(0,0);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
    @Override
    protected void onResume() {
        LogUtil.d(TAG, "onResume ");
        super.onResume();
        // After onStop released the player, the controller reports no player, so the screen views
        // are rebuilt here.
        if (mPlayerControl != null && mPlayerControl.isNullPlayer()) {
            clearDialogs();
            setPlayerScreenView();
        }
        // Returning from payment clears the flag, so a later onStop finishes the activity again.
        mStartPayment = false;

        //Add for listen home key
        if (mHomeKeyReceiver == null) {
            mHomeKeyReceiver = new HomeKeyReceiver(this);
            // Registered on resume unless one is already held, and unregistered in onStop, so each
            // visible period holds one receiver.
            registerReceiver(mHomeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }

        // Playback restarts only when source info exists, an account is logged in and
        // isVipStatusChange reports a change.
        if (mPlayerControl != null && mPlayerControl.getSourceInfo() != null
                && AccountUtils.isAccountLogin(NewsActivity.this) && isVipStatusChange()) {
            LogUtil.v(TAG, "restart player from no login id to get new login id");
            setPlayVideoData();
        } else {
            boolean canPlayer = true;
            if (mPlayerControl.isNullPlayer()) {
                if (mEventVideos == null || mEventVideos.getData().size() == 0) {
                    canPlayer = false;
                }
            }
        }
    }
    private boolean isVipStatusChange() {
        LogUtil.d(TAG, "isVipStatusChange");
        AccountUtils.includeLoginAccount(getContext());
        return false;
    }
    @Override
    protected void onPause() {
        LogUtil.d(TAG, "onPause ");
        // The player is released here only when the activity is finishing; dialogs are dismissed
        // on every pause.
        if (isFinishing()) {
            if (mPlayerControl != null) {
                mPlayerControl.releasePlayer();
                LogUtil.v(TAG, "onPause release player");
            }

        }
        clearDialogs();
        super.onPause();
    }
    @Override
    protected void onStop() {
        LogUtil.d(TAG, "onStop ");
        super.onStop();
        // Each stop releases the player, leaves event mode and resets the playback position to 0;
        // onResume rebuilds the screen afterwards.
        if(mPlayerControl != null) {
            mPlayerControl.releasePlayer();
            mPlayerControl.setEventMode(false);
            InputInfo.setPosition(0);
            LogUtil.v(TAG, "onStop release player");
        }

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, which is caught and logged here.
        try {
            unregisterReceiver(mHomeKeyReceiver);
        }catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
        mHomeKeyReceiver = null;

        LogUtil.d(TAG, "onStop mStartPayment = "+mStartPayment);
        // Leaving the screen closes it unless payment was started, in which case the activity
        // waits to resume.
        if (!mStartPayment) finish();
    }

    @Override
    public void clearUI() {
    }

    @Override
    protected void onDestroy() {
        LogUtil.d(TAG, "onDestroy ");
        super.onDestroy();
    }

    private void fullScreenbutton() {
        LogUtil.v(TAG, "fullScreenbutton");
        // Without network only the network dialog shows; with network, full screen starts only
        // while the controller has a player and it is playing.
        if (NetTools.getNetworkConnect(this)) {
            boolean ready = mPlayerControl != null & !mPlayerControl.isNullPlayer();
            if (ready) {
            	if (mPlayerControl.isPlaying()) {
            		// The mode is set to full screen before the view moves into mainFrameLayout,
            		// and the full-screen container is then made visible.
            		mPlayerControl.setCurrentVideoMode(FxcPlayController.VIDEO_MODE_SCREEN);
                    mPlayerControl.changeToFullScreen(mainFrameLayout);
                    mainFrameLayout.findViewById(R.id.fl_fullscreen_container).setVisibility(View.VISIBLE);
            	}
            }
            else {
                LogUtil.v(TAG, "isNullPlayer");
            }
        } else {
            showNoNetworkDlg();
        }
    }

    /**
     * Called from onCreate, onResume and onPause; any Throwable from dismissing is caught and
     * printed.
     */
    private void clearDialogs() {
        try {
            if (mDlgSetNetwork != null && mDlgSetNetwork.isShowing()) {
                mDlgSetNetwork.dismiss();
            }
            if (mediaLoginDialog != null && mediaLoginDialog.isShowing()) {
                mediaLoginDialog.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 顯示網路錯誤的 Dialog
     */
    private void showNoNetworkDlg() {
        if (!isFinishing()) {
            // A new dialog is made each time and replaces the reference, so clearDialogs can
            // dismiss only the latest one.
            mDlgSetNetwork = new DialogNetworkError(this);
            mDlgSetNetwork.show();
        }
    }

    /**
     * 顯示Loading讀取畫面
     */
    private void startLoadingPanel() {
        LogUtil.d(TAG, "startLoadingPanel");
        String loadingtxt = getString(R.string.loading);
        showMediaLoadingDialog(loadingtxt);
    }

    /**
     * 取消Loading讀取畫面
     */
    private void stopLoadingPanel() {
        LogUtil.d(TAG, "stopLoadingPanel");
        dismissMediaLoadingDialog();
        // Each time the loading dialog closes, the show-topic analytics run on whatever data holds
        // then.
        analysisShowTopic();
    }

    private void setlicenseIcon() {
        // The license icon shows only when the site value is "2"; otherwise it stays invisible but
        // keeps its space.
        if (FxcDefine.getSite().equals("2")) {
            licenseIcon.setVisibility(View.VISIBLE);
        } else {
            licenseIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void setVideoPlayerType() {
        EventData eventData = mEventVideos.getData().get(nowPlay);
        if (eventData.getUrl().contains("BESTV")) {
        }
    }

    /**
     * 取得title相關資料
     */
    public void getTitleData() {
        firstShowTitleNum = -1;
        for (int i = 0; i < mNewsDatas.size(); i++) {
            if (mNewsDatas.get(i).getEventId() != null && uuid != null) {
                if (mNewsDatas.get(i).getEventId().equals(uuid)) {
                    firstShowTitleNum = i;
                    getVstAPI_eventtopic(mNewsDatas.get(i).getEventId());
                    LogUtil.v(TAG, "focus title:" + String.valueOf(i));
                }
            }
        }
        if (firstShowTitleNum == -1) {
            getVstAPI_eventtopic(mNewsDatas.get(0).getEventId());
        }
    }

    /**
     * title聚焦執行事件
     */
    public void titleFocus(final int position) {
        // The focused row is recorded before any request, so parserData can tell whether a reply
        // is for the row still focused.
        titlePosition = position;
        // Shows the thumbnail loading layout; removeLoading hides it once a list is shown and the
        // player is ready.
        mlayoutSmallPicLoading.setVisibility(View.VISIBLE);
        loadingIcon.startAnimation(loadingAni);
        if (mEventVideoArray[position] == null) {
            LogUtil.v(TAG, "titleFocus:" + String.valueOf(position) + "==null");
            getVstAPI_eventtopic(mNewsDatas.get(position).getEventId());
        }
        else {
            LogUtil.v(TAG, "titleFocus:" + String.valueOf(position) + "!=null");
            titleChangePlay(position);
        }
    }

    /**
     * title聚焦換播事件
     *
     * @param position title聚焦位置
     */
    public void titleChangePlay(final int position) {
        // mEventVideos must be set before changeNewsBg, which reads its background.
        mEventVideos = mEventVideoArray[position];
        changeNewsBg(position);
        recyclerSmallPic.scrollToPosition(0);
        recyclerSmallPic.scrollToPosition(0);
        // The thumbnail items are rebuilt from scratch for the new list.
        newsSmallPicItems.clear();
        LogUtil.v(TAG, "newsSmallPicItems.clear();");
        for (int i = 0; i < mEventVideos.getData().size(); i++) {
            NewsSmallPicItem newsSmallPicItem = new NewsSmallPicItem();
            newsSmallPicItem.setContent(mEventVideos.getData().get(i).getTitle());
            newsSmallPicItem.setPic(mEventVideos.getData().get(i).getPic());
            newsSmallPicItems.add(newsSmallPicItem);
            // The date is filled from the first video only on the first load; later changes set it
            // in smallPicClick.
            if (i == 0 && firstloadVideoData) {
                date.setText(mEventVideos.getData().get(0).getTime());
            }
        }
        LogUtil.v(TAG, "newsSmallPicAdapter.notifyDataSetChanged()");
        newsSmallPicAdapter.setNewsSmallPicItems(newsSmallPicItems);
        notifySmallPic();
        // First list: it becomes the playing title, nowPlay is still 0, playback starts and the
        // loading dialog closes.
        if (firstloadVideoData) {
            LogUtil.v(TAG, "newsSmallPicAdapter.notifyDataSetChanged() firstloadVideoData");
            firstloadVideoData = false;
            playingTitlePosition = position;
            updatePlayInfo();
            setPlayVideoData();
            stopLoadingPanel();
        }
        else if (playingTitlePosition == titlePosition) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (recyclerSmallPic.findViewHolderForLayoutPosition(nowPlay) != null) {
                        newsSmallPicAdapter.setPlayerIcon(recyclerSmallPic.findViewHolderForLayoutPosition(nowPlay), true);
                    }
                }
            }, 500);
        }

        removeLoading();
        hasData = true;
    }

    /**
     * 移除Loading
     */
    private void removeLoading() {
        LogUtil.v(TAG, "removeLoading");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (playerReady == true) {
                    loadingIcon.clearAnimation();
                    mlayoutSmallPicLoading.setVisibility(View.GONE);
                }
                else {
                    removeLoading();
                }
            }
        }, 500);
    }

    /**
     * 通知small pic更新資料
     */
    public void notifySmallPic() {
        if (!recyclerSmallPic.isComputingLayout()) {
            newsSmallPicAdapter.notifyDataSetChanged();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifySmallPic();
                }
            }, 200);
        }
    }

    /**
     * title向右移動事件
     *
     * @param position title聚焦位置
     */
    public void titleRight(int position) {
        if (lastTitleFocus != position) {
            smallPicFocus(true);
            lastTitleFocus = position;
        }
        else {
            smallPicFocus(false);
        }
    }

    /**
     * small pic聚焦執行事件
     *
     * @param changePosition true聚焦第一個，false上次離開位置
     */
    public void smallPicFocus(final Boolean changePosition) {
        // false returns to the thumbnail remembered by smallPicLeft or smallPicRight when its view
        // holder exists, else falls back to row 0. true waits for row 0 to be bound, checking every 200 ms.
        if (!changePosition && recyclerSmallPic.findViewHolderForAdapterPosition(smallPicPosition) != null) {
            recyclerSmallPic.findViewHolderForAdapterPosition(smallPicPosition).itemView.requestFocus();
        }
        else if (recyclerSmallPic.findViewHolderForAdapterPosition(0) != null) {
            recyclerSmallPic.findViewHolderForAdapterPosition(0).itemView.requestFocus();
        }
        else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    smallPicFocus(true);
                }
            }, 200);
        }
    }

    /**
     * small pic被點選執行事件
     *
     * @param position small pic聚焦位置
     */
    public void smallPicClick(int position) {
        // Clicking the playing thumbnail while the adapter's last focused title is the playing one
        // opens full screen instead of restarting it.
        if (nowPlay == position && playTitle == newsTitleAdapter.getLasstFocusTitle()) {
            fullScreenbutton();
        }
        else {
        	if (mPlayerControl != null) {
                //for analytic
                if (mPlayerControl.getAnalyticData() != null)
                    mPlayerControl.getAnalyticData().setPlayCountExecuted(true);
                mPlayerControl.analyticRealPlayAction("video_play_count");
        	}

            playTitle = newsTitleAdapter.getLasstFocusTitle();
            oldPlay = nowPlay;
            nowPlay = position;
            // From here the player follows the browsed title's list, so onCompleted advances
            // within that list.
            playingTitlePosition = titlePosition;
            if (recyclerSmallPic.findViewHolderForLayoutPosition(oldPlay) != null) {
                newsSmallPicAdapter.setPlayerIcon(recyclerSmallPic.findViewHolderForLayoutPosition(oldPlay), false);
            }
            newsSmallPicAdapter.setPlayerIcon(recyclerSmallPic.findViewHolderForLayoutPosition(nowPlay), true);
            // The date shows the time of the clicked video.
            date.setText(mEventVideos.getData().get(position).getTime());

            playnextvideo();
            analysisPlayVideo();
        }
    }

    /**
     * small pic左移事件
     *
     * @param position 現在small pic位置
     */
    public void smallPicLeft(int position) {
        // Focus goes back to the title row that was left, and the thumbnail row is remembered for
        // smallPicFocus(false).
        recyclerTitle.findViewHolderForAdapterPosition(lastTitleFocus).itemView.requestFocus();
        smallPicPosition = position;
    }

    /**
     * small pic右移事件
     *
     * @param position 現在small pic位置
     */
    public void smallPicRight(int position) {
        smallPicPosition = position;
    }

    /**
     * The up arrow appears once titlePosition passes 7 and hides at row 0; the down arrow shows
     * while titlePosition is below the count minus 8 and hides on the last row; in other cases the
     * visibility is left as it was. Example: with 20 titles, row 10 shows both arrows and row 19
     * hides the down arrow.
     */
    public void checkArraw() {
        if (titlePosition > 7) {
            arrawUp.setVisibility(View.VISIBLE);
        }
        if (titlePosition == 0 && arrawUp.getVisibility() == View.VISIBLE) {
            arrawUp.setVisibility(View.INVISIBLE);
        }
        if (titlePosition < newsTitleAdapter.getItemCount() - 8) {
            arrawDown.setVisibility(View.VISIBLE);
        }
        if (titlePosition == newsTitleAdapter.getItemCount() - 1 && arrawDown.getVisibility() == View.VISIBLE) {
            arrawDown.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adds space pixels above every row of the list it decorates.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.top = space;
        }
    }

    /**
     * Sends a show-count event from the info object of the latest reply in data, using the first
     * title as subject title; it returns early when there is no data, no title or no info object.
     */
    private void analysisShowTopic() {
        if (data == null || title.isEmpty()) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data).optJSONObject("info");
            if (jsonObject == null) {
                return;
            }
            mSubjectAnalytic.subjectType = 11;
            mSubjectAnalytic.subjectTitle = title.get(0);
            mSubjectAnalytic.subjectSubTitle = jsonObject.optString("subtitle");
            mSubjectAnalytic.uuid = jsonObject.optString("uuid");
            mSubjectAnalytic.cid = jsonObject.optInt("cid");
            LogUtil.v(TAG, "mSubjectAnalytic.cid" + Integer.toString(mSubjectAnalytic.cid));
            SubjectAnalytic.analyticShowCount(this, mSubjectAnalytic);
            // itemTitle is cleared after sending so it does not carry into the next subject event.
            mSubjectAnalytic.itemTitle = "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an item-click event for the clicked video, with topID as the subtitle.
     */
    private void analysisPlayVideo() {
        if (mEventVideos != null) {
            mSubjectAnalytic.subjectType = 11;
            mSubjectAnalytic.subjectTitle = mEventVideos.getInfo().getTitle();
            mSubjectAnalytic.subjectSubTitle = topID;
            mSubjectAnalytic.itemTitle = mEventVideos.getData().get(nowPlay).getTitle();
            mSubjectAnalytic.uuid = mEventVideos.getData().get(nowPlay).getUuid();
            mSubjectAnalytic.cid = mEventVideos.getData().get(nowPlay).getCid();
            SubjectAnalytic.analyticItemClick(this, mSubjectAnalytic);
        }
    }

    private void PlayNewsVideo(int playIdx) {
        if (mEventVideos != null) {
            mEventPlayIdx = playIdx;
            LogUtil.d(TAG, "setEventTopicIdx ==> " + playIdx);
            // An index past the end of the playing title's list is only logged and nothing plays.
            if (playIdx >= mEventVideoArray[playingTitlePosition].getData().size()) {
                LogUtil.d(TAG, "setEventTopicIdx ==> playIdx over Data Size(" + mEventVideoArray[playingTitlePosition].getData().size() + ")");
            } else {
                String URL = null;

                URL = mEventVideoArray[playingTitlePosition].getData().get(mEventPlayIdx).getUrl();
                LogUtil.d(TAG, "URL = " + URL);
                boolean isVip = mPlayerControl.isVipMember();
                // Plays the URL from position 0 with the controller's VIP flag and after-play
                // link.
                mPlayerControl.playLink(isVip, URL, 0, mPlayerControl.getAfterPlayLink(), 1);
                playerReady = true;
            }
        }
    }

    /**
     * Broadcasts a JSON description of the thumbnails on screen, with two fixed command entries
     * plus one item and one command per visible row, in the json_result extra.
     */
    public void sendMorFrontPageData() {
        if (mEventVideos != null) {
            LogUtil.d(TAG, "================================================================================");
            LogUtil.d(TAG, "sendMorFrontPageData item size = " + mEventVideos.getData().size() + "=>" + newsSmallPicAdapter.getItemCount());
            try {
                JSONObject Json = null;
                JSONObject cmdlist = null;
                JSONObject sendJson = new JSONObject();

                sendJson.put("sdk_app", getPackageName());
                sendJson.put("activity_name", this.getClass().getName());

                sendJson.put("top_name", mEventVideos.getInfo().getTitle());
                sendJson.put("timestamp", System.currentTimeMillis());
                sendJson.put("receiver", "com.welrirel.fxc.receiver.action.VoiceCommand");

                JSONArray commandArr = new JSONArray();
                JSONObject command = new JSONObject();
                command.put("execute", "\u5168\u5c4f");
                command.put("alias", "\u5168\u753b\u9762");
                commandArr.put(command);

                command = new JSONObject();
                command.put("execute", "\u89c6\u7a97\u64ad\u653e");
                command.put("alias", "\u5c0f\u753b\u9762,\u89c6\u7a97,\u64ad\u653e\u5217\u8868");
                commandArr.put(command);

                JSONArray descriptionArr = new JSONArray();

                int idx = 1;
                int itemCnt = newsSmallPicAdapter.getItemCount();

                int firstIdx = layoutManager2.findFirstVisibleItemPosition();
                int lastIdx = layoutManager2.findLastVisibleItemPosition();

                // seq counts from 1 over the visible rows while param keeps the adapter index.
                // Example: visible rows 3 to 5 give seq 1, 2, 3 with params "3", "4", "5".
                for(int i =firstIdx;i<=lastIdx;i++) {
                    if ( i > mEventVideos.getData().size() ) {
                        break;
                    }
                    Json = new JSONObject();
                    Json.put("seq", idx);
                    Json.put("item_type", "VIDEO");
                    Json.put("title", mEventVideos.getData().get(i).getTitle());
                    Json.put("action_name", "com.welrirel.fxc.intent.action.NewsInfo");
                    Json.put("extra", "EventIdx" );
                    Json.put("param", "" + i);
                    descriptionArr.put(Json);

                    cmdlist = new JSONObject();
                    cmdlist.put("execute", "\u7b2c" + idx);
                    cmdlist.put("alias", mEventVideos.getData().get(i).getTime() + "," + mEventVideos.getData().get(i).getTitle());
                    commandArr.put(cmdlist);

                    idx++;
                }
                sendJson.put("commands", commandArr);
                sendJson.put("item_list", descriptionArr);
                sendJson.put("code", "30590001");
                LogUtil.d(TAG, "sendJson : " + sendJson.toString());
                Intent pIntent = new Intent("com.welrirel.fxc.mor.receiver.action.FrontPage");
                Bundle bundle = new Bundle();
                bundle.putString("json_result", sendJson.toString());
                pIntent.putExtras(bundle);
                this.sendBroadcast(pIntent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
