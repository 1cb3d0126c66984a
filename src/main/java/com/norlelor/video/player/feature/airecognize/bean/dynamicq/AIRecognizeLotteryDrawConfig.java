/*
 * Keeps the AI-recognition lottery activity configuration and the per-activity daily counters in
 * one lazily created singleton returned by getInstance. parse turns a server JSON object of
 * activities into AIRecognizeLotteryDrawInfo records and a map of raw activity JSON.
 * parseLocalInfo restores saved AIRecognizeLotteryDrawLocalInfo counters and white cards, and
 * updateLocalConfig then reconciles them with the server records and persists them through
 * AIRecognizeConfig. setCurrentActivity picks the activity whose video list contains a qipuId, and
 * most public queries read it through getCurrentInfo, returning empty, zero, false or -1 when none
 * matches. Mutators change the in-memory local records and then write the whole local list back
 * with saveLocalConfig.
 */
package com.norlelor.video.player.feature.airecognize.bean.dynamicq;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.player.feature.airecognize.IAIRecognizeActivityConfig;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeLotteryDrawInfo;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeLotteryDrawLocalInfo;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeLotteryDrawTabConfigData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeWhiteCardInfo;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeConfig;
import com.norlelor.video.player.feature.airecognize.utils.AIRecognizeTimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"LongLogTag"})
public class AIRecognizeLotteryDrawConfig implements IAIRecognizeActivityConfig
{
  // Singleton instance; volatile so that the double-checked locking in getInstance never hands
  // another thread a partly constructed object.
  private static volatile AIRecognizeLotteryDrawConfig lotteryDrawConfig;
  // Activity matched to mCurrentQipuId by setCurrentActivity; null means no activity applies, and
  // getCurrentInfo retries the match lazily.
  private AIRecognizeLotteryDrawInfo mCurrentInfo;
  // Last qipuId passed to setCurrentActivity, kept so getCurrentInfo can redo the lookup after
  // mCurrentInfo was cleared.
  private String mCurrentQipuId;
  // Tag carries the identity hash in hex so log lines from different instances can be told apart.
  private final String TAG = "Player/AIRecognizeLotteryDrawConfig@" + Integer.toHexString(hashCode());
  // Server activities in the order parse met them; nothing removes entries, so repeated parse
  // calls only append activities with new ids.
  private List<AIRecognizeLotteryDrawInfo> mInfoList = new ArrayList<>();
  // Per-activity counters and white cards, looked up by activityId through
  // getLotteryDrawLocalInfo; saveLocalConfig always writes this whole list.
  private List<AIRecognizeLotteryDrawLocalInfo> mLocalInfoList = new ArrayList<>();
  // Activity ids already parsed, used by parse to skip a second activity with the same id so the
  // first one wins.
  private List<String> activityIdList = new ArrayList<>();
  // Raw JSON text of each parsed activity keyed by activityId, returned unchanged by
  // getCurrentActivityJson.
  private Map<String,String> activityMap = new HashMap<>();
  // Becomes true only at the end of initConfig; while false, getCurrentInfo, setCurrentActivity
  // and getLotteryDrawInfo call initConfig again when they find no data.
  private boolean isInited = false;
  
  private AIRecognizeLotteryDrawConfig()
  {
    // Configuration is loaded eagerly here, so the first getInstance call bears the cost of
    // reading both configs.
    initConfig();
  }
  
  // Synchronized because it can be re-entered lazily from several query paths, and a concurrent
  // run would append the same activities and local records twice.
  private synchronized void initConfig()
  {
    if ("manufacturer".equals("manufacturer")) {
      return;
    }
    // When reached, the server activity JSON comes from the inactive-user manager proxy; an empty
    // value returns early and leaves isInited false so a later lookup retries.
    String config = CreateInterfaceTools.createInactiveUserManagerProxy().getAIPlayerActivityDetailString();
    LogUtils.d(this.TAG, new Object[] { "initConfig() config = ", config });
    if (TextUtils.isEmpty(config)) {
      return;
    }
    // Server activities are parsed before the local data because updateLocalConfig only creates or
    // refreshes local records for activities already in mInfoList.
    parse(config);
    // AIRecognizeConfig is initialised with the application context before its stored lottery data
    // is read back.
    AIRecognizeConfig.getInstance().init(AppRuntimeEnv.get().getApplicationContext());
    String localConfig = AIRecognizeConfig.getInstance().getRecognizeLotteryDrawInfo();
    parseLocalInfo(localConfig);
    this.isInited = true;
  }
  
  // Double-checked locking: the unsynchronized null check keeps later calls lock-free, and the
  // second check inside the lock stops two threads that both saw null from building two instances.
  public static AIRecognizeLotteryDrawConfig getInstance()
  {
    LogUtils.d("AIRecognizeLotteryDrawConfig", new Object[] { "getInstance() lotteryDrawConfig = ", lotteryDrawConfig });
    if (lotteryDrawConfig == null) {
      synchronized (AIRecognizeLotteryDrawConfig.class)
      {
        if (lotteryDrawConfig == null) {
          lotteryDrawConfig = new AIRecognizeLotteryDrawConfig();
        }
      }
    }
    return lotteryDrawConfig;
  }
  
  // Expects {"data": {key: activityObject, ...}}; the keys themselves are ignored and only each
  // object's activityId identifies the activity. A malformed document or a failure part way
  // through is logged and stops parsing, leaving the activities added before it in place.
  public void parse(String json)
  {
    LogUtils.d(this.TAG, new Object[] { "parse() serviceConfig = ", json });
    if (TextUtils.isEmpty(json)) {
      return;
    }
    try
    {
      // getJSONObject throws when "data" is missing or not an object, which the catch turns into a
      // log entry with nothing added.
      JSONObject dataObject = new JSONObject(json).getJSONObject("data");
      Iterator<?> iterator = dataObject.keys();
      while (iterator.hasNext())
      {
        String key = (String)iterator.next();
        JSONObject activityObject = dataObject.optJSONObject(key);
        // Values under "data" that are not JSON objects are skipped silently.
        if (activityObject == null) {
          continue;
        }
        String activityId = activityObject.optString("activityId");
        LogUtils.d(this.TAG, new Object[] { "parse() activityId = ", activityId });
        // Duplicate activity ids are skipped, so both the map and the list keep the first
        // definition seen.
        if (this.activityIdList.contains(activityId)) {
          continue;
        }
        this.activityIdList.add(activityId);
        // The whole activity object is kept as text before field extraction, so
        // getCurrentActivityJson can return fields this method does not copy.
        this.activityMap.put(activityId, activityObject.toString());
        AIRecognizeLotteryDrawInfo info = new AIRecognizeLotteryDrawInfo();
        info.setActivityId(activityId);
        info.setActivityName(activityObject.optString("activityName"));
        info.setActivityStartTime(activityObject.optString("activityStartTime"));
        info.setActivityEndTime(activityObject.optString("activityEndTime"));
        info.setActivityStopTime(activityObject.optString("activityStopTime"));
        info.setActivityUrl(activityObject.optString("activityUrl"));
        info.setAlertTimes(activityObject.optString("alertTimes"));
        info.setDoc1(activityObject.optString("doc1"));
        info.setDoc2(activityObject.optString("doc2"));
        info.setPic1(activityObject.optString("pic1"));
        info.setPic2(activityObject.optString("pic2"));
        info.setIcon(activityObject.optString("icon"));
        // The "kv" object holds the player-side settings, with semicolon-separated lists such as
        // the video ids and star/draw pairs that later lookups split.
        JSONObject kvObject = activityObject.optJSONObject("kv");
        String notLoginTime = kvObject.optString("AIRecog_notLogin_time");
        String everyDayTime = kvObject.optString("AIRecog_everyDay_time");
        String playerVideo = kvObject.optString("AIRecog_player_video");
        String playerStar = kvObject.optString("AIRecog_player_star");
        String playerCard = kvObject.optString("AIRecog_player_card");
        LogUtils.d(this.TAG, new Object[] { "parse() AIRecog_notLogin_time = ", notLoginTime });
        LogUtils.d(this.TAG, new Object[] { "parse() AIRecog_everyDay_time = ", everyDayTime });
        LogUtils.d(this.TAG, new Object[] { "parse() AIRecog_player_video = ", playerVideo });
        LogUtils.d(this.TAG, new Object[] { "parse() AIRecog_player_star = ", playerStar });
        LogUtils.d(this.TAG, new Object[] { "parse() AIRecog_player_card = ", playerCard });
        info.setStar(kvObject.optString("AIRecog_star"));
        info.setVideo(kvObject.optString("AIRecog_video"));
        info.setEventCardName(kvObject.optString("AIRecog_event_cardName"));
        info.setEventOtherName(kvObject.optString("AIRecog_event_otherName"));
        // notLoginTime and everyDayTime are kept as strings and parsed with StringUtils.parseInt
        // wherever quotas are computed.
        info.setNotLoginTime(notLoginTime);
        info.setEveryDayTime(everyDayTime);
        info.setPlayerPic(kvObject.optString("AIRecog_player_pic"));
        info.setPlayerTab(kvObject.optString("AIRecog_player_tab"));
        info.setPlayerTitle(kvObject.optString("AIRecog_player_title"));
        info.setPlayerVideo(playerVideo);
        info.setPlayerStar(playerStar);
        info.setPlayerCard(playerCard);
        info.setH5WidowTitle(kvObject.optString("AIRecog_H5_widowTitle"));
        info.setBoxDrawID(kvObject.optString("AIRecog_box_drawID"));
        info.setBoxTaskID(kvObject.optString("AIRecog_box_taskID"));
        info.setBoxBackUpTitle(kvObject.optString("AIRecog_box_backUpTitle"));
        info.setBoxBackUpPic(kvObject.optString("AIRecog_box_backUpPic"));
        info.setBoxBackUpID(kvObject.optString("AIRecog_box_backUpID"));
        info.setH5EventPic(kvObject.optString("AIRecog_H5_eventPic"));
        info.setH5DrawPic(kvObject.optString("AIRecog_H5_drawPic"));
        info.setStarDrawChannel(kvObject.optString("AIRecog_starDraw_channel"));
        info.setH5Rule(kvObject.optString("AIRecog_H5_rule"));
        // An activity is added only after every field has been copied, so an exception inside this
        // loop body leaves that activity out of mInfoList while its id and raw JSON are already
        // recorded.
        this.mInfoList.add(info);
      }
    }
    catch (Exception e)
    {
      LogUtils.i(this.TAG, e.toString());
    }
  }
  
  // Reads stored {"data": [localRecord, ...]}, the same shape saveLocalConfig writes, then always
  // runs updateLocalConfig, even for empty or unparsable input, so every server activity ends up
  // with a local record.
  private void parseLocalInfo(String localConfig)
  {
    LogUtils.d(this.TAG, new Object[] { "parseLocalInfo() localConfig = ", localConfig });
    if (!TextUtils.isEmpty(localConfig))
    {
      try
      {
        // A missing or non-array "data" returns without calling updateLocalConfig, unlike empty
        // input which falls through to it.
        JSONArray dataArray = new JSONObject(localConfig).optJSONArray("data");
        if (dataArray == null) {
          return;
        }
        for (int i = 0; i < dataArray.length(); i++)
        {
          JSONObject dataObject = dataArray.optJSONObject(i);
          if (dataObject != null)
          {
            AIRecognizeLotteryDrawLocalInfo localInfo = new AIRecognizeLotteryDrawLocalInfo();
            // getString and getInt throw on a missing activityId, todayTotalTimes,
            // todayRemainTimes or updateTime; the catch then ends the whole loop, so later entries
            // are not loaded.
            localInfo.setActivityId(dataObject.getString("activityId"));
            localInfo.setTodayTotalTimes(dataObject.getInt("todayTotalTimes"));
            localInfo.setTodayRemainTimes(dataObject.getInt("todayRemainTimes"));
            localInfo.setUpdateTime(dataObject.getString("updateTime"));
            LogUtils.d(this.TAG, new Object[] { "parseLocalInfo() activityId = ", dataObject.optString("activityId") });
            LogUtils.d(this.TAG, new Object[] { "parseLocalInfo() todayTotalTimes = ", dataObject.optString("todayTotalTimes") });
            LogUtils.d(this.TAG, new Object[] { "parseLocalInfo() todayRemainTimes = ", dataObject.optString("todayRemainTimes") });
            // whiteCards is optional; when absent the record keeps whatever white-card list its
            // constructor gives it.
            JSONArray whiteCardsArray = dataObject.optJSONArray("whiteCards");
            if (whiteCardsArray != null)
            {
              List<AIRecognizeWhiteCardInfo> whiteCardList = new ArrayList<>();
              for (int j = 0; j < whiteCardsArray.length(); j++)
              {
                JSONObject whiteCardObject = whiteCardsArray.optJSONObject(j);
                if (whiteCardObject != null)
                {
                  AIRecognizeWhiteCardInfo whiteCardInfo = new AIRecognizeWhiteCardInfo();
                  whiteCardInfo.setActivityId(whiteCardObject.optString("activityId"));
                  whiteCardInfo.setStarId(whiteCardObject.optString("starId"));
                  whiteCardInfo.setDrawId(whiteCardObject.optString("drawId"));
                  // openStatus defaults to false, so a stored card without the flag counts as
                  // unopened in getUnOpenWhiteCard.
                  whiteCardInfo.setOpenStatus(whiteCardObject.optBoolean("openStatus", false));
                  whiteCardInfo.setOpenTime(whiteCardObject.optString("openTime"));
                  whiteCardList.add(whiteCardInfo);
                }
              }
              LogUtils.d(this.TAG, new Object[] { "parseLocalInfo() whiteCardList.size = ", Integer.valueOf(whiteCardList.size()) });
              localInfo.setWhiteCards(whiteCardList);
            }
            this.mLocalInfoList.add(localInfo);
          }
        }
      }
      catch (Exception e)
      {
        LogUtils.i(this.TAG, e.toString());
      }
    }
    updateLocalConfig();
  }
  
  // For each server activity, a missing local record is created with both total and remaining
  // times set to everyDayTime; an existing one gets its total refreshed and its remaining count
  // reset only when updateTime is not today. Example: everyDayTime "5", stored remain 2 from
  // yesterday, becomes total 5 and remain 5. The merged list is then saved.
  private void updateLocalConfig()
  {
    for (AIRecognizeLotteryDrawInfo info : this.mInfoList)
    {
      String activityId = info.getActivityId();
      AIRecognizeLotteryDrawLocalInfo localInfo = getLotteryDrawLocalInfo(activityId);
      String everyDayTime = info.getEveryDayTime();
      if (localInfo == null)
      {
        localInfo = new AIRecognizeLotteryDrawLocalInfo();
        localInfo.setActivityId(activityId);
        localInfo.setTodayTotalTimes(StringUtils.parseInt(everyDayTime));
        localInfo.setTodayRemainTimes(StringUtils.parseInt(everyDayTime));
        // New records are stamped with the current time so that a later same-day check does not
        // reset the quota again.
        localInfo.setUpdateTime(String.valueOf(AIRecognizeTimeUtils.getCurrentTime()));
        this.mLocalInfoList.add(localInfo);
        continue;
      }
      localInfo.setTodayTotalTimes(StringUtils.parseInt(everyDayTime));
      String updateTime = localInfo.getUpdateTime();
      // updateTime is not refreshed here after a reset, so getRemainTimes will reset the counter
      // again on its first call and stamp the time then.
      if (!AIRecognizeTimeUtils.isToday(updateTime)) {
        localInfo.setTodayRemainTimes(StringUtils.parseInt(everyDayTime));
      }
    }
    saveLocalConfig(this.mLocalInfoList);
  }
  
  // Linear search returning the first record whose activityId matches exactly; empty ids or an
  // empty list give null.
  private AIRecognizeLotteryDrawLocalInfo getLotteryDrawLocalInfo(String activityId)
  {
    if ((TextUtils.isEmpty(activityId)) || (ListUtils.isEmpty(this.mLocalInfoList))) {
      return null;
    }
    for (AIRecognizeLotteryDrawLocalInfo localInfo : this.mLocalInfoList)
    {
      if (TextUtils.equals(localInfo.getActivityId(), activityId)) {
        return localInfo;
      }
    }
    return null;
  }
  
  // Clears the current activity for an empty qipuId. A repeated qipuId with an activity already
  // matched returns early; otherwise the activity list is scanned again from the start, and the
  // first activity whose video list contains the qipuId becomes current. With no match,
  // mCurrentInfo stays null but mCurrentQipuId is still remembered for later retries.
  public void setCurrentActivity(String qipuId)
  {
    LogUtils.d(this.TAG, new Object[] { "setCurrentActivity() qipuId = ", qipuId, "; mCurrentQipuId = ", this.mCurrentQipuId, "; mCurrentInfo = ", this.mCurrentInfo });
    if (TextUtils.isEmpty(qipuId))
    {
      this.mCurrentInfo = null;
      return;
    }
    // With no activities loaded, a lazy initConfig is attempted before matching so the first call
    // can still find an activity.
    if (ListUtils.isEmpty(this.mInfoList))
    {
      LogUtils.e(this.TAG, new Object[] { "setCurrentActivity() activity config is null isInited = ", Boolean.valueOf(this.isInited) });
      if (!this.isInited) {
        initConfig();
      }
    }
    if ((TextUtils.equals(this.mCurrentQipuId, qipuId)) && (this.mCurrentInfo != null))
    {
      LogUtils.e(this.TAG, "setCurrentActivity() mCurrentQipuId equals qipuId");
      return;
    }
    // Reset before the scan so a qipuId that matches nothing leaves no stale activity from the
    // previous video.
    this.mCurrentInfo = null;
    this.mCurrentQipuId = qipuId;
    for (AIRecognizeLotteryDrawInfo info : this.mInfoList)
    {
      if (findVideoId(qipuId, info))
      {
        this.mCurrentInfo = info;
        break;
      }
    }
    LogUtils.d(this.TAG, new Object[] { "setCurrentActivity() mCurrentInfo=", this.mCurrentInfo });
  }
  
  // True only when an activity is current and the time now lies inside its start and end times,
  // checked by isActivityValid.
  public boolean isVideoAllowed()
  {
    LogUtils.d(this.TAG, "isVideoAllowed()");
    if (getCurrentInfo() == null)
    {
      LogUtils.e(this.TAG, "isVideoAllowed() mCurrentInfo is null");
      return false;
    }
    String startTime = this.mCurrentInfo.getActivityStartTime();
    String endTime = this.mCurrentInfo.getActivityEndTime();
    boolean isValid = isActivityValid(startTime, endTime);
    LogUtils.d(this.TAG, new Object[] { "isVideoAllowed() result=", Boolean.valueOf(isValid) });
    return isValid;
  }
  
  // Requires both that the star id is the first element of some star/draw pair in the current
  // activity's playerStar list and that the activity is within its time window.
  public boolean isStarAllowed(String startId)
  {
    LogUtils.d(this.TAG, new Object[] { "isStarAllowed() startId = ", startId });
    if (TextUtils.isEmpty(startId)) {
      return false;
    }
    if (getCurrentInfo() == null)
    {
      LogUtils.e(this.TAG, "isStarAllowed() mCurrentInfo is null");
      return false;
    }
    boolean isStarIdAvailable = isStarIdAvailable(startId, this.mCurrentInfo);
    LogUtils.i(this.TAG, new Object[] { "isStarAllowed() isStarIdAvailable = ", Boolean.valueOf(isStarIdAvailable) });
    if (!isStarIdAvailable) {
      return false;
    }
    String startTime = this.mCurrentInfo.getActivityStartTime();
    String endTime = this.mCurrentInfo.getActivityEndTime();
    boolean isValid = isActivityValid(startTime, endTime);
    LogUtils.i(this.TAG, new Object[] { "isStarAllowed() isValid = ", Boolean.valueOf(isValid) });
    return isValid;
  }
  
  public boolean isTimesAllowed()
  {
    boolean isLogin = false;
    if (!"manufacturer".equals("manufacturer")) {
      isLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext());
    }
    // The login flag decides which quota getRemainTimes applies; any positive count allows another
    // recognition.
    int remainTimes = getRemainTimes(isLogin);
    LogUtils.d(this.TAG, new Object[] { "isTimesAllowed() result = ", Boolean.valueOf(remainTimes > 0) });
    return remainTimes > 0;
  }
  
  // Logged-in users get the remaining daily count directly. Logged-out users get the not-login
  // quota minus the cards already stored, capped at the daily count. Example: notLoginTime "3",
  // one stored card and todayRemainTimes 5 give 3 - 1 = 2, and 2 is below 5, so 2. The result can
  // be negative when more cards are stored than the quota allows.
  public int getRemainTimes(boolean isLogin)
  {
    LogUtils.d(this.TAG, new Object[] { "getRemainTimes() isLogin = ", Boolean.valueOf(isLogin) });
    if (getCurrentInfo() == null)
    {
      LogUtils.e(this.TAG, "getRemainTimes() mCurrentInfo is null");
      return 0;
    }
    if (ListUtils.isEmpty(this.mLocalInfoList))
    {
      LogUtils.e(this.TAG, "getRemainTimes() mLocalInfoList is null");
      return 0;
    }
    AIRecognizeLotteryDrawLocalInfo localInfo = getLotteryDrawLocalInfo(this.mCurrentInfo.getActivityId());
    if (localInfo == null) {
      return 0;
    }
    String updateTime = localInfo.getUpdateTime();
    // On the first call of a new day, the daily count is refilled to everyDayTime and stamped and
    // saved before any quota is read; white cards are not cleared by this reset.
    if (!AIRecognizeTimeUtils.isToday(updateTime))
    {
      LogUtils.e(this.TAG, "getRemainTimes() updateTime is stale dated");
      String everyDayTime = this.mCurrentInfo.getEveryDayTime();
      localInfo.setUpdateTime(String.valueOf(AIRecognizeTimeUtils.getCurrentTime()));
      localInfo.setTodayRemainTimes(StringUtils.parseInt(everyDayTime));
      saveLocalConfig(this.mLocalInfoList);
    }
    String notLoginTime = this.mCurrentInfo.getNotLoginTime();
    if (isLogin)
    {
      int todayRemainTimes = localInfo.getTodayRemainTimes();
      LogUtils.d(this.TAG, new Object[] { "getRemainTimes() todayRemainTimes = ", Integer.valueOf(todayRemainTimes) });
      return todayRemainTimes;
    }
    // Logged-out users are limited by the not-login quota minus cards already collected
    int whiteCardListSize = ListUtils.getCount(localInfo.getWhiteCards());
    int notLoginRemainTimes = StringUtils.parseInt(notLoginTime) - whiteCardListSize;
    int todayRemainTimes = localInfo.getTodayRemainTimes();
    if (notLoginRemainTimes >= todayRemainTimes) {
      notLoginRemainTimes = todayRemainTimes;
    }
    LogUtils.d(this.TAG, new Object[] { "getRemainTimes() whiteCardListSize = ", Integer.valueOf(whiteCardListSize), "; todayRemainTimes = ", Integer.valueOf(todayRemainTimes), "; remindTimes = ", Integer.valueOf(notLoginRemainTimes) });
    return notLoginRemainTimes;
  }
  
  // Counts the semicolon-separated card entries in playerCard, treating a full-width semicolon as
  // a plain one; for example "a；b;c" gives 3. Returns -1 when no activity is current or the list
  // is empty. Java's split drops trailing empty parts, so "a;b;" gives 2.
  public int getTotalCollectCardNum()
  {
    int count = -1;
    if (getCurrentInfo() == null)
    {
      LogUtils.e(this.TAG, "getTotalCollectCardNum() mCurrentInfo is null");
      return count;
    }
    String playerCard = this.mCurrentInfo.getPlayerCard();
    LogUtils.d(this.TAG, new Object[] { "getTotalCollectCardNum() playerCard = ", playerCard });
    if (!TextUtils.isEmpty(playerCard))
    {
      if (playerCard.contains("；")) {
        playerCard = playerCard.replace("；", ";");
      }
      LogUtils.d(this.TAG, new Object[] { "getTotalCollectCardNum() count = ", Integer.valueOf(playerCard.split(";").length) });
      count = playerCard.split(";").length;
    }
    return count;
  }
  
  // Exact, case-sensitive match of qipuId against the semicolon-separated playerVideo list, after
  // full-width semicolons are normalised; an empty list never matches.
  private boolean findVideoId(String qipuId, AIRecognizeLotteryDrawInfo info)
  {
    if (info == null) {
      return false;
    }
    String playerVideo = info.getPlayerVideo();
    LogUtils.d(this.TAG, new Object[] { "findVideoId() playerLotteryVideo = ", playerVideo });
    if (TextUtils.isEmpty(playerVideo)) {
      return false;
    }
    if (playerVideo.contains("；")) {
      playerVideo = playerVideo.replace("；", ";");
    }
    String[] videoIds = playerVideo.split(";");
    LogUtils.d(this.TAG, new Object[] { "findVideoId() videoIds = ", Arrays.toString(videoIds) });
    boolean isFind = false;
    for (String videoId : videoIds)
    {
      if (TextUtils.equals(qipuId, videoId))
      {
        isFind = true;
        break;
      }
    }
    LogUtils.d(this.TAG, new Object[] { "findVideoId() isFind = ", Boolean.valueOf(isFind) });
    return isFind;
  }
  
  // Parses playerStar as semicolon-separated "starId,drawId" pairs, with full-width separators
  // normalised, and matches only the first element of each pair. Example: "s1,d1；s2，d2" matches
  // "s2", while "d2" matches nothing.
  private boolean isStarIdAvailable(String startId, AIRecognizeLotteryDrawInfo info)
  {
    LogUtils.d(this.TAG, new Object[] { "isStarIdAvailable() startId = ", startId });
    if (info == null) {
      return false;
    }
    String starAndDrawLotteryIds = info.getPlayerStar();
    LogUtils.d(this.TAG, new Object[] { "isStarIdAvailable() starAndDrawLotteryIds = ", starAndDrawLotteryIds });
    if (TextUtils.isEmpty(starAndDrawLotteryIds)) {
      return false;
    }
    if (starAndDrawLotteryIds.contains("；")) {
      starAndDrawLotteryIds = starAndDrawLotteryIds.replace("；", ";");
    }
    String[] ids = starAndDrawLotteryIds.split(";");
    LogUtils.d(this.TAG, new Object[] { "isStarIdAvailable() Ids = ", Arrays.toString(ids) });
    for (String id : ids)
    {
      if (!TextUtils.isEmpty(id))
      {
        if (id.contains("，")) {
          id = id.replace("，", ",");
        }
        String[] starId = id.split(",");
        LogUtils.d(this.TAG, new Object[] { "isStarIdAvailable() info starId = ", Arrays.toString(starId) });
        if ((starId.length > 0) && (TextUtils.equals(starId[0], startId))) {
          return true;
        }
      }
    }
    return false;
  }
  
  // A bound of exactly 10 characters is read as seconds and multiplied by 1000, anything else as
  // milliseconds, so "1234567890" becomes 1234567890000. An empty start stays 0 and always counts
  // as started, while an empty end stays 0 and makes the activity invalid.
  private boolean isActivityValid(String startTime, String endTime)
  {
    long currentTime = AIRecognizeTimeUtils.getCurrentTime();
    try
    {
      long startMilli = 0L;
      long endMilli = 0L;
      // 10-digit values are in seconds, others already in milliseconds
      if (!TextUtils.isEmpty(startTime))
      {
        if (startTime.length() == 10) {
          startMilli = 1000L * StringUtils.parseLong(startTime);
        } else {
          startMilli = StringUtils.parseLong(startTime);
        }
      }
      if (!TextUtils.isEmpty(endTime))
      {
        if (endTime.length() == 10) {
          endMilli = 1000L * StringUtils.parseLong(endTime);
        } else {
          endMilli = StringUtils.parseLong(endTime);
        }
      }
      // Both bounds are inclusive, so the exact start or end millisecond still counts as active.
      if ((startMilli <= currentTime) && (endMilli >= currentTime)) {
        return true;
      }
    }
    catch (Exception e)
    {
      LogUtils.i(this.TAG, e.toString());
    }
    return false;
  }
  
  // Adds one unopened white card per star id while the logged-out quota allows, decrementing the
  // daily count each time, then saves once. Because getRemainTimes is called again for each star,
  // cards added in this loop shrink the quota. Example: quota "3", one stored card, ids [a, b, c]
  // add a and b and stop before c.
  public synchronized void saveWhiteCard(List<String> starIds)
  {
    LogUtils.d(this.TAG, new Object[] { "saveWhiteCard() starIds = ", starIds });
    if (getCurrentInfo() == null)
    {
      LogUtils.e(this.TAG, "saveWhiteCard() mCurrentInfo is null");
      return;
    }
    if (ListUtils.isEmpty(starIds)) {
      return;
    }
    String activityId = this.mCurrentInfo.getActivityId();
    AIRecognizeLotteryDrawLocalInfo localInfo = getLotteryDrawLocalInfo(activityId);
    if (localInfo == null)
    {
      LogUtils.e(this.TAG, "saveWhiteCard() localInfo is null");
      return;
    }
    for (String starId : starIds)
    {
      // The logged-out quota is used even for logged-in users, so it caps how many cards can be
      // stored.
      int remainTimes = getRemainTimes(false);
      LogUtils.d(this.TAG, new Object[] { "saveWhiteCard() remainTimes = ", Integer.valueOf(remainTimes) });
      if (remainTimes <= 0) {
        break;
      }
      int todayRemainTimes = localInfo.getTodayRemainTimes();
      LogUtils.d(this.TAG, new Object[] { "saveWhiteCard() todayRemainTimes = ", Integer.valueOf(todayRemainTimes) });
      AIRecognizeWhiteCardInfo whiteCardInfo = new AIRecognizeWhiteCardInfo();
      // The draw id comes from the current activity's star/draw pairs, and is empty when the star
      // has none.
      String drawLotteryId = getDrawLotteryId(starId);
      whiteCardInfo.setActivityId(activityId);
      whiteCardInfo.setStarId(starId);
      whiteCardInfo.setDrawId(drawLotteryId);
      List<AIRecognizeWhiteCardInfo> whiteCardList = localInfo.getWhiteCards();
      if (whiteCardList == null) {
        // A fresh list is attached through setWhiteCards below, so the first card of a record is
        // not lost when getWhiteCards returned null.
        whiteCardList = new ArrayList<>();
      }
      whiteCardList.add(whiteCardInfo);
      localInfo.setUpdateTime(String.valueOf(AIRecognizeTimeUtils.getCurrentTime()));
      localInfo.setTodayRemainTimes(todayRemainTimes - 1);
      localInfo.setWhiteCards(whiteCardList);
    }
    saveLocalConfig(this.mLocalInfoList);
  }
  
  // Subtracts useTimes from the daily count, clamping at 0, and saves. Example: 2 remaining and 5
  // used stores 0. Zero or negative useTimes, no current activity, or a count already at 0 changes
  // nothing, and the update time is then not touched either.
  public void updateRemainTimes(int useTimes)
  {
    LogUtils.d(this.TAG, new Object[] { "updateRemainTimes() useTimes = ", Integer.valueOf(useTimes) });
    if (getCurrentInfo() == null)
    {
      LogUtils.e(this.TAG, "updateRemainTimes() mCurrentInfo is null");
      return;
    }
    if (useTimes > 0)
    {
      String activityId = this.mCurrentInfo.getActivityId();
      AIRecognizeLotteryDrawLocalInfo localInfo = getLotteryDrawLocalInfo(activityId);
      if (localInfo == null)
      {
        LogUtils.e(this.TAG, "updateRemainTimes() localInfo is null");
      }
      else
      {
        int todayRemainTimes = localInfo.getTodayRemainTimes();
        int remainTimes = todayRemainTimes - useTimes;
        LogUtils.d(this.TAG, new Object[] { "updateRemainTimes() todayRemainTimes = ", Integer.valueOf(todayRemainTimes), "; remainTimes = ", Integer.valueOf(remainTimes) });
        if (todayRemainTimes > 0)
        {
          if (remainTimes < 0) {
            remainTimes = 0;
          }
          localInfo.setUpdateTime(String.valueOf(AIRecognizeTimeUtils.getCurrentTime()));
          localInfo.setTodayRemainTimes(remainTimes);
          saveLocalConfig(this.mLocalInfoList);
        }
      }
    }
  }
  
  // Looks up the draw id paired with starId in playerStar, the second element of a "starId,drawId"
  // entry. Returns "" when no activity is current, no pair starts with starId, or the matching
  // pair has no second element.
  public String getDrawLotteryId(String starId)
  {
    String drawLotteryId = "";
    if (getCurrentInfo() == null)
    {
      LogUtils.e(this.TAG, "getDrawLotteryId() mCurrentInfo is null");
      return drawLotteryId;
    }
    String starAndDrawLotteryIds = this.mCurrentInfo.getPlayerStar();
    LogUtils.d(this.TAG, new Object[] { "getDrawLotteryId() starAndDrawLotteryIds = ", starAndDrawLotteryIds });
    if (!TextUtils.isEmpty(starAndDrawLotteryIds))
    {
      if (starAndDrawLotteryIds.contains("；")) {
        starAndDrawLotteryIds = starAndDrawLotteryIds.replace("；", ";");
      }
      String[] ids = starAndDrawLotteryIds.split(";");
      LogUtils.d(this.TAG, new Object[] { "getDrawLotteryId() Ids = ", Arrays.toString(ids) });
      for (String id : ids)
      {
        if (!TextUtils.isEmpty(id))
        {
          if (id.contains("，")) {
            id = id.replace("，", ",");
          }
          // Each entry is "starId,drawLotteryId"
          String[] starAndDrawLotteryId = id.split(",");
          LogUtils.d(this.TAG, new Object[] { "getDrawLotteryId() starAndDrawLotteryId = ", Arrays.toString(starAndDrawLotteryId) });
          if ((starAndDrawLotteryId.length > 0) && (TextUtils.equals(starAndDrawLotteryId[0], starId)))
          {
            drawLotteryId = starAndDrawLotteryId.length > 1 ? starAndDrawLotteryId[1] : "";
            return drawLotteryId;
          }
        }
      }
    }
    return drawLotteryId;
  }
  
  // Serialises the whole local list with fastjson and wraps it in a "data" object, the shape
  // parseLocalInfo reads back. An empty list writes nothing, so any stored data is left as it was.
  // Synchronized so concurrent writers cannot interleave their snapshots.
  private synchronized void saveLocalConfig(List<AIRecognizeLotteryDrawLocalInfo> list)
  {
    if (!ListUtils.isEmpty(list))
    {
      String localInfo = JSON.toJSONString(list);
      String json = "{\"data\": " + localInfo + "}";
      LogUtils.d(this.TAG, new Object[] { "saveLocalConfig() json = ", json });
      AIRecognizeConfig.getInstance().saveRecognizeLotteryDrawInfo(json);
    }
  }
  
  // Returns a new list of the current activity's cards whose openStatus is false, keeping their
  // stored order; an empty list covers every missing case. The elements are the stored objects, so
  // changing them changes the in-memory records.
  public List<AIRecognizeWhiteCardInfo> getUnOpenWhiteCard()
  {
    LogUtils.d(this.TAG, "getUnOpenWhiteCard()");
    List<AIRecognizeWhiteCardInfo> unOpenList = new ArrayList<>();
    if (getCurrentInfo() == null)
    {
      LogUtils.e(this.TAG, "getUnOpenWhiteCard() mCurrentInfo is null");
      return unOpenList;
    }
    String activityId = this.mCurrentInfo.getActivityId();
    AIRecognizeLotteryDrawLocalInfo localInfo = getLotteryDrawLocalInfo(activityId);
    if (localInfo == null)
    {
      LogUtils.e(this.TAG, "getUnOpenWhiteCard() localInfo is null");
    }
    else
    {
      List<AIRecognizeWhiteCardInfo> list = localInfo.getWhiteCards();
      if (ListUtils.isEmpty(list))
      {
        LogUtils.e(this.TAG, "getUnOpenWhiteCard() whiteCardList is null");
      }
      else
      {
        for (AIRecognizeWhiteCardInfo info : list)
        {
          boolean openStatus = info.isOpenStatus();
          if (!openStatus) {
            unOpenList.add(info);
          }
        }
      }
    }
    return unOpenList;
  }
  
  // Returns the current activity's starDrawChannel value, or "" when no activity is current.
  public String getPartnerCode()
  {
    if (getCurrentInfo() == null)
    {
      LogUtils.e(this.TAG, "getPartnerCode() mCurrentInfo is null");
      return "";
    }
    return this.mCurrentInfo.getStarDrawChannel();
  }
  
  // Builds the tab display data from the current activity's player fields; null when no activity
  // is current, so callers must check.
  public AIRecognizeLotteryDrawTabConfigData getAIRecognizeTabConfig()
  {
    LogUtils.d(this.TAG, "getAIRecognizeTabConfig()");
    if (getCurrentInfo() == null)
    {
      LogUtils.e(this.TAG, "getAIRecognizeTabConfig() mCurrentInfo is null");
      return null;
    }
    AIRecognizeLotteryDrawTabConfigData configData = new AIRecognizeLotteryDrawTabConfigData();
    configData.setTabPic(this.mCurrentInfo.getPlayerPic());
    configData.setTabName(this.mCurrentInfo.getPlayerTab());
    configData.setTabTitle(this.mCurrentInfo.getPlayerTitle());
    configData.setEventCardName(this.mCurrentInfo.getEventCardName());
    configData.setEventOtherName(this.mCurrentInfo.getEventOtherName());
    return configData;
  }
  
  // Finds a server activity by exact id, trying a lazy initConfig first when no activities are
  // loaded.
  private AIRecognizeLotteryDrawInfo getLotteryDrawInfo(String activityId)
  {
    if (TextUtils.isEmpty(activityId)) {
      return null;
    }
    if (ListUtils.isEmpty(this.mInfoList))
    {
      LogUtils.e(this.TAG, "getLotteryDrawInfo() activity config is null");
      LogUtils.e(this.TAG, new Object[] { "getLotteryDrawInfo() isInited = ", Boolean.valueOf(this.isInited) });
      if (!this.isInited) {
        initConfig();
      }
    }
    for (AIRecognizeLotteryDrawInfo info : this.mInfoList)
    {
      if (TextUtils.equals(activityId, info.getActivityId())) {
        return info;
      }
    }
    return null;
  }
  
  // Returns {"todayRemainTimes": n, "whiteCards": [{"starId", "openStatus"}, ...]} for the given
  // activity, or "" for an empty or unknown id. A record last touched on another day is refilled
  // to everyDayTime and saved before the count is reported, and only when the server activity is
  // still known.
  @Override
  public synchronized String getLotteryResultOfPlayer(String activityId)
  {
    LogUtils.d(this.TAG, new Object[] { "getLotteryResultOfPlayer() activityId=", activityId });
    String localConfig = "";
    if (TextUtils.isEmpty(activityId)) {
      return localConfig;
    }
    AIRecognizeLotteryDrawLocalInfo localInfo = getLotteryDrawLocalInfo(activityId);
    if (localInfo == null)
    {
      LogUtils.e(this.TAG, "getLotteryResultOfPlayer() localInfo is null");
      return "";
    }
    String updateTime = localInfo.getUpdateTime();
    if (!AIRecognizeTimeUtils.isToday(updateTime))
    {
      LogUtils.e(this.TAG, "getLotteryResultOfPlayer() updateTime is stale dated");
      AIRecognizeLotteryDrawInfo lotteryDrawInfo = getLotteryDrawInfo(activityId);
      if (lotteryDrawInfo != null)
      {
        String everyDayTime = lotteryDrawInfo.getEveryDayTime();
        localInfo.setUpdateTime(String.valueOf(AIRecognizeTimeUtils.getCurrentTime()));
        localInfo.setTodayRemainTimes(StringUtils.parseInt(everyDayTime));
        saveLocalConfig(this.mLocalInfoList);
      }
    }
    List<AIRecognizeWhiteCardInfo> list = localInfo.getWhiteCards();
    if (list == null) {
      list = new ArrayList<>();
    }
    try
    {
      JSONObject resultObject = new JSONObject();
      resultObject.put("todayRemainTimes", localInfo.getTodayRemainTimes());
      JSONArray jsonArray = new JSONArray();
      for (AIRecognizeWhiteCardInfo info : list)
      {
        JSONObject whiteCardObject = new JSONObject();
        whiteCardObject.put("starId", info.getStarId());
        whiteCardObject.put("openStatus", info.isOpenStatus());
        jsonArray.put(whiteCardObject);
      }
      resultObject.put("whiteCards", jsonArray);
      // If a put fails, the catch leaves localConfig as "", so callers see an empty string rather
      // than partial JSON.
      localConfig = resultObject.toString();
    }
    catch (JSONException e)
    {
      LogUtils.i(this.TAG, new Object[] { "getLotteryResultOfPlayer() e=", e != null ? e.toString() : "" });
    }
    LogUtils.d(this.TAG, new Object[] { "getLotteryResultOfPlayer() localConfig=", localConfig });
    return localConfig;
  }
  
  // Applies open flags from {"activityId", "whiteCards": [{"starId", "openStatus"}, ...]} to
  // stored cards and saves only if any card changed. Two entries for the same star update two
  // different unopened cards. A missing whiteCards array or a failure while parsing is caught and
  // only logged.
  @Override
  public synchronized void updateWhiteCardsOfPlayer(String json)
  {
    LogUtils.d(this.TAG, new Object[] { "updateWhiteCardsOfPlayer() json=", json });
    if (TextUtils.isEmpty(json)) {
      return;
    }
    boolean isUpdate = false;
    try
    {
      JSONObject jsonObject = new JSONObject(json);
      String activityId = jsonObject.optString("activityId");
      AIRecognizeLotteryDrawLocalInfo localInfo = getLotteryDrawLocalInfo(activityId);
      if (localInfo == null)
      {
        LogUtils.e(this.TAG, "updateWhiteCardsOfPlayer() localInfo is null");
      }
      else
      {
        List<AIRecognizeWhiteCardInfo> list = localInfo.getWhiteCards();
        if (list == null) {
          list = new ArrayList<>();
        }
        JSONArray jsonArray = jsonObject.optJSONArray("whiteCards");
        for (int i = 0; i < jsonArray.length(); i++)
        {
          JSONObject whiteCardObject = jsonArray.optJSONObject(i);
          String starId = whiteCardObject.optString("starId");
          boolean openStatus = whiteCardObject.optBoolean("openStatus");
          // Only the first still-unopened card for this star is updated
          for (AIRecognizeWhiteCardInfo info : list)
          {
            // Cards already opened are skipped, so an entry never reopens or closes a card that is
            // already open.
            if ((TextUtils.equals(info.getStarId(), starId)) && (!info.isOpenStatus()))
            {
              info.setOpenStatus(openStatus);
              isUpdate = true;
              break;
            }
          }
        }
        if (isUpdate) {
          saveLocalConfig(this.mLocalInfoList);
        }
      }
    }
    catch (Exception e)
    {
      LogUtils.i(this.TAG, new Object[] { e, "" });
    }
  }
  
  // Lazily recovers the current activity: when none is set, it tries initConfig if data was never
  // loaded and repeats the match for the remembered qipuId. An empty remembered qipuId keeps the
  // result null. setCurrentActivity does not call back here, so this cannot recurse.
  private synchronized AIRecognizeLotteryDrawInfo getCurrentInfo()
  {
    LogUtils.d(this.TAG, new Object[] { ">>getCurrentInfo() isInited = ", Boolean.valueOf(this.isInited), "; mCurrentInfo=", this.mCurrentInfo });
    if (this.mCurrentInfo == null)
    {
      if (!this.isInited) {
        initConfig();
      }
      setCurrentActivity(this.mCurrentQipuId);
    }
    LogUtils.d(this.TAG, new Object[] { "<<getCurrentInfo() mCurrentInfo=", this.mCurrentInfo });
    return this.mCurrentInfo;
  }
  
  // Returns the raw activity JSON that parse stored for the current activity, "" when the map has
  // no such id, and null when no activity is current.
  public String getCurrentActivityJson()
  {
    LogUtils.d(this.TAG, "getCurrentActivityJson()");
    if (getCurrentInfo() == null)
    {
      LogUtils.e(this.TAG, "getCurrentActivityJson() mCurrentInfo is null");
      return null;
    }
    Iterator<String> iterator = this.activityMap.keySet().iterator();
    String activityJson = "";
    while (iterator.hasNext())
    {
      String key = iterator.next();
      if (TextUtils.equals(this.mCurrentInfo.getActivityId(), key))
      {
        activityJson = this.activityMap.get(key);
        break;
      }
    }
    LogUtils.d(this.TAG, new Object[] { "getCurrentActivityJson() activityJson = ", activityJson });
    return activityJson;
  }
}
