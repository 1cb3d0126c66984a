/*
 * Fetches ad schedules for a UI slot, picks the task that should show now, and sends playback,
 * click and download reports to a back end. getAdTasks sends the IDs of locally stored valid tasks
 * along with device parameters. On success it copies the reply, filters the copy by time window
 * and ranking, hands it to the callback registered for that slot or page, and stores the
 * unfiltered reply in the database. Each report goes out on its own short-lived thread. Reports
 * that fail, or that find no network, join the logs queue, which is mirrored in the database; a
 * Handler resends them one at a time after a random delay of several minutes.
 */
package com.welrirel.fxc.lib.advert;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zentaria.lib.tools.NetTools;
import com.google.gson.Gson;
import com.welrirel.fxc.lib.advert.bean.AdvertTaskBean;
import com.welrirel.fxc.lib.advert.bean.MonitorItem;
import com.welrirel.fxc.lib.advert.bean.TasksItem;
import com.welrirel.fxc.lib.advert.callback.RequestResultCallback;
import com.welrirel.fxc.lib.advert.callback.ResponseCallback;
import com.welrirel.fxc.lib.advert.db.DBDao;
import com.welrirel.fxc.lib.advert.monitor.ADMonitor;
import com.welrirel.fxc.lib.advert.monitor.AdConfigManager;
import com.welrirel.fxc.lib.advert.monitor.AdLog;
import com.welrirel.fxc.lib.advert.parse.HttpExceptionEnum;
import com.welrirel.fxc.lib.advert.utils.GettaskCallBack;
import com.welrirel.fxc.lib.advert.utils.ParamsUtil;
import com.welrirel.fxc.lib.advert.utils.ReportUtils;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdvertManager {
    
    private static String TAG = AdvertManager.class.getSimpleName();
    /**
     * Message code for the retry loop; logSendMsg always clears any pending message with this code
     * before posting a new one, so at most one retry is waiting at a time.
     */
    private final int AD_SEND_LOG_LOOP = 1;
    private final int AD_DISTRIBUTE = 2;
    
    private static AdvertManager instance;
    /**
     * Static and overwritten by every constructor call, so getContext returns the context given to
     * the most recent construction.
     */
    private static Context mContext;
    private static ParamsUtil paramsUtil;
    private ADMonitor adMonitor;
    private DBDao dbDao;
    /**
     * Retry queue of reports not yet accepted by the back end; index 0 is always the next one to
     * resend, and the database table holds the same entries so they survive a restart.
     */
    private List<AdLog> logs;
    
    /**
     * Serialises task writes to the database (saving fetched tasks, bumping played counts) between
     * request callbacks and report calls.
     */
    private Object taskLock = new Object();
    
    //view 从数据库中获取广告manager的回调
    private ArrayList<GettaskCallBack> getTaskCallbackList = new ArrayList<>();
    
    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that first builds this manager; that thread must have a Looper, for example the main thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AD_SEND_LOG_LOOP:
                    // Resends only the head of the queue, with isFirstSend false, so a failed
                    // retry reschedules itself instead of appending the same log again.
                    synchronized (logs) {
                        if (logs != null && logs.size() > 0) {
                            AdLog adLog = logs.get(0);
                            Thread pThread =
                                    new Thread(new AdLogRunnable(adLog, false));
                            // Priority 3 is below Thread.NORM_PRIORITY (5), so report threads
                            // yield to normal work.
                            pThread.setPriority(3);
                            pThread.start();
                        }
                    }
                    break;
                
                default:
                    break;
            }
        }
    };
    
    /**
     * Carries one log to reportToMonitor off the calling thread; the flag tells whether this is a
     * fresh report (true) or a resend from the queue (false).
     */
    private class AdLogRunnable implements Runnable {
        AdLog adLog;
        
        Boolean isFisrtSend = true;
        
        public AdLogRunnable(AdLog adLog, Boolean isFirstSend) {
            this.adLog = adLog;
            isFisrtSend = isFirstSend;
        }
        
        @Override
        public void run() {
            reportToMonitor(adLog, isFisrtSend);
        }
    }
    
    public static Context getContext() {
        return mContext;
    }
    
    /**
     * Initialises the shared helpers before checkLogexist, because checkLogexist reads the
     * database and may post to the Handler straight away.
     */
    public AdvertManager(Context context) {
        mContext = context;
        paramsUtil = ParamsUtil.getInstance(mContext);
        adMonitor = new ADMonitor(mContext);
        dbDao = DBDao.getInstance(mContext);
        ApiClient.getInstance(mContext);
        ReportUtils.baseTimestamp = ReportUtils.getBaseTime(context);
        checkLogexist();
        
    }
    
    /**
     * Double-checked lazy singleton; the context argument matters only on the first call that
     * actually constructs the instance.
     */
    public static AdvertManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdvertManager.class) {
                if (instance == null) {
                    instance = new AdvertManager(context);
                }
            }
        }
        return instance;
    }
    
    public void getAdTasks(String ad_app_code, String adui_code, String pageId,
            RequestResultCallback<AdvertTaskBean> callback) {
        // Registering first means the success path below can find this callback again through
        // getTaskCallBack.
        setCallback(adui_code, pageId, callback);
        String taskIds = setQueryTaskId(adui_code, pageId);
        Map<String, Object> deviceInfo = paramsUtil.getDeviceInfo(ad_app_code, adui_code, taskIds,
                pageId, null, null, null);
        ApiClient.getInstance(mContext).getAdTasks(deviceInfo,
                new ResponseCallback<AdvertTaskBean, HttpExceptionEnum>() {
                    @Override
                    public void onSuccess(AdvertTaskBean data) {
                        
                        // The Gson round trip produces a separate object graph, so the filtering
                        // below changes bean while data still reaches dealAdvertTask with every
                        // task intact.
                        String json = new Gson().toJson(data);
                        try {
                            AdvertTaskBean bean = new Gson().fromJson(json, AdvertTaskBean.class);
                            switch (adui_code) {
                                // These three codes receive the full, unfiltered task list through
                                // the caller's own callback.
                                case "AU1806":
                                case "AU1804":
                                case "AU1809":
                                    callback.haveValidResults(bean, pageId);
                                    break;
                                
                                default:
                                    try {
                                        // Shadows the parameter: the result goes to whichever
                                        // callback is currently registered for this code or page,
                                        // which may belong to a later request.
                                        RequestResultCallback<AdvertTaskBean> callback =
                                                getTaskCallBack(adui_code, pageId);
                                        // Filtering uses the time reported by the server
                                        // (data.getDate) rather than the device clock.
                                        bean = checkTaskValid(adui_code, pageId,
                                                ReportUtils.currentWebTimestamp(data.getDate()),
                                                bean);
                                        callback.haveValidResults(bean, pageId);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }
                            
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs even if parsing or the callback threw, so the reply is always
                        // stored once a response arrives.
                        dealAdvertTask(data, pageId);
                    }
                    
                    @Override
                    public void onFailure(HttpExceptionEnum errorMsg) {
                        callback.noValidResults(errorMsg);
                    }
                });
    }
    
    /**
     * Same flow as the overload above; the only difference is that ctId, ctType and ctCid are
     * passed into the device parameters instead of nulls.
     */
    public void getAdTasks(String ad_app_code, String adui_code, String pageId, @NonNull String ctId,
            @NonNull String ctType, @NonNull String ctCid,
            RequestResultCallback<AdvertTaskBean> callback) {
        setCallback(adui_code, pageId, callback);
        String taskIds = setQueryTaskId(adui_code, pageId);
        Map<String, Object> deviceInfo =
                paramsUtil.getDeviceInfo(ad_app_code, adui_code, taskIds, pageId, ctId, ctType,
                        ctCid);
        ApiClient.getInstance(mContext).getAdTasks(deviceInfo,
                new ResponseCallback<AdvertTaskBean, HttpExceptionEnum>() {
                    @Override
                    public void onSuccess(AdvertTaskBean data) {
                        
                        String json = new Gson().toJson(data);
                        try {
                            AdvertTaskBean bean = new Gson().fromJson(json, AdvertTaskBean.class);
                            switch (adui_code) {
                                case "AU1806":
                                case "AU1804":
                                case "AU1809":
                                    callback.haveValidResults(bean, pageId);
                                    break;
                                
                                default:
                                    try {
                                        RequestResultCallback<AdvertTaskBean> callback =
                                                getTaskCallBack(adui_code, pageId);
                                        bean = checkTaskValid(adui_code, pageId,
                                                ReportUtils.currentWebTimestamp(data.getDate()),
                                                bean);
                                        callback.haveValidResults(bean, pageId);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }
                            
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dealAdvertTask(data, pageId);
                    }
                    
                    @Override
                    public void onFailure(HttpExceptionEnum errorMsg) {
                        callback.noValidResults(errorMsg);
                    }
                });
    }
    
    /**
     * Fetches the monitor configuration from the reply's confUrl, then saves the raw reply under
     * taskLock.
     */
    private void dealAdvertTask(AdvertTaskBean data, String pageId) {
        String loc = data.getAduiCode();
        
        String confUrl = data.getMonitorInfo().getConfUrl();
        AdConfigManager.getConfigManager(mContext).getConfig(confUrl);
        
        synchronized (taskLock) {
            saveTasks(loc, data, pageId);
        }
    }
    
    private ArrayList<TasksItem> getSavedValidTask(String adui_code, String pageId) {
        return dbDao.queryValidTaskByAdUiCode(adui_code, pageId);
    }
    
    /**
     * Replaces the callback of a matching entry, or appends a new one. For AU1800 an entry matches
     * on pageId alone, whatever its code; otherwise it matches on the code. Example: two requests
     * for AU1801 on different pages leave one entry, which holds the second callback.
     */
    private void setCallback(String adui_code, String pageId,
            RequestResultCallback<AdvertTaskBean> callback) {
        if (getTaskCallbackList.size() == 0) {
            getTaskCallbackList.add(new GettaskCallBack(callback, adui_code, pageId));
        } else {
            boolean isExist = false;
            switch (adui_code) {
                case "AU1800":
                    for (int i = 0; i < getTaskCallbackList.size(); i++) {
                        if (getTaskCallbackList.get(i).getPageId().equals(pageId)) {
                            getTaskCallbackList.get(i).setCallback(callback);
                            isExist = true;
                            break;
                        }
                    }
                    break;
                default:
                    for (int i = 0; i < getTaskCallbackList.size(); i++) {
                        if (getTaskCallbackList.get(i).getLoc().equals(adui_code)) {
                            getTaskCallbackList.get(i).setCallback(callback);
                            isExist = true;
                            break;
                        }
                    }
                    break;
            }
            if (!isExist) {
                getTaskCallbackList.add(new GettaskCallBack(callback, adui_code, pageId));
            }
        }
    
    
    }
    
    /**
     * Uses the same lookup rules as setCallback and returns the first match. When nothing matches
     * it returns a callback that does nothing, so the caller never receives null.
     */
    private RequestResultCallback<AdvertTaskBean> getTaskCallBack(String adui_code, String widget_id) {
        RequestResultCallback<AdvertTaskBean> callback =
                new RequestResultCallback<AdvertTaskBean>() {
                    @Override
                    public void haveValidResults(AdvertTaskBean data, String widget_id) {
                    
                    }
                    
                    @Override
                    public void noValidResults(HttpExceptionEnum noValidResults) {
                    
                    }
                };
        GettaskCallBack gcallback = null;
        switch (adui_code) {
            case "AU1800":
                for (GettaskCallBack gettaskCallBack : getTaskCallbackList) {
                    if (gettaskCallBack.getPageId().equals(widget_id)) {
                        gcallback = gettaskCallBack;
                        return gcallback.getCallback();
                    }
                }
                break;
            default:
                for (GettaskCallBack gettaskCallBack : getTaskCallbackList) {
                    if (gettaskCallBack.getLoc().equals(adui_code)) {
                        gcallback = gettaskCallBack;
                        return gcallback.getCallback();
                    }
                }
        }
        
        return callback;
    }
    
    //广告排期验证
    private AdvertTaskBean checkTaskValid(String adui_code, String widget_id,
            long timeStamp, AdvertTaskBean advertTaskBean) {
        // For AU1800 the result is one task per launcher position. For any other code it is at
        // most one task overall. Example: tasks at positions 1,1,2 become one task for position 1
        // and one for position 2.
        switch (adui_code) {
            case "AU1800":
                if (advertTaskBean.getTasks() != null && advertTaskBean.getTasks().size() > 0) {
                    ArrayList<ArrayList<TasksItem>> arrayLists = checkPosition(advertTaskBean);
                    for (int i = 0; i < arrayLists.size(); i++) {
                        arrayLists.set(i, checkTaskValid(timeStamp, arrayLists.get(i)));
                    }
                    ArrayList<TasksItem> items = new ArrayList<>();
                    for (ArrayList<TasksItem> arrayList : arrayLists) {
                        // A position whose tasks all fall outside the time window contributes
                        // nothing.
                        if (arrayList.size() > 0) {
                            items.add(arrayList.get(0));
                        }
                    }
                    advertTaskBean.setTasks(items);
                }
                break;
            default:
                advertTaskBean.setTasks(checkTaskValid(timeStamp, (ArrayList<TasksItem>) advertTaskBean.getTasks()));
        }
        // Total is kept equal to the size of the filtered list.
        advertTaskBean.setTotal(advertTaskBean.getTasks().size());
        return advertTaskBean;
    }
    
    /**
     * Groups tasks by launcher position ID, keeping the order in which each position first
     * appears. Example: positions 2,1,2 give the groups [t1,t3] and [t2].
     */
    private ArrayList<ArrayList<TasksItem>> checkPosition(AdvertTaskBean advertTaskBean) {
        ArrayList<ArrayList<TasksItem>> arrayLists = new ArrayList<>();
        ArrayList<Integer> poistions = new ArrayList<>();
        for (TasksItem item : advertTaskBean.getTasks()) {
            int pos = item.getLauncherPosition().getPositionID();
            
            if (!poistions.contains(pos)) {
                poistions.add(pos);
                ArrayList<TasksItem> tasksItems = new ArrayList<>();
                tasksItems.add(item);
                arrayLists.add(tasksItems);
            } else {
                for (int i = 0; i < arrayLists.size(); i++) {
                    if (pos == arrayLists.get(i).get(0).getLauncherPosition().getPositionID()) {
                        arrayLists.get(i).add(item);
                        break;
                    }
                }
            }
        }
        return arrayLists;
    }
    
    /**
     * Keeps the tasks whose schedule covers timeStamp, ranks them with getValidTask, and returns a
     * list holding only the top one; an empty input, or no task in its window, gives an empty
     * list.
     */
    private ArrayList<TasksItem> checkTaskValid(long timeStamp, ArrayList<TasksItem> tasksItems) {
        ArrayList<TasksItem> itemList = new ArrayList<>();
        if (tasksItems.size() > 0) {
            ArrayList<TasksItem> tmplist = new ArrayList<>();
            //筛去不是当前时间段的任务
            for (TasksItem tasksItem : tasksItems) {
                if (ReportUtils.isEffectiveDate(timeStamp, tasksItem)) {
                    tmplist.add(tasksItem);
                }
            }
            itemList = getValidTask(tmplist);
        }
        if (itemList.size() >= 1) {
            tasksItems = new ArrayList<>();
            tasksItems.add(itemList.get(0));
        } else {
            tasksItems = itemList;
        }
        return tasksItems;
    }
    
    /**
     * The played count is bumped before the report is sent. isClick is 0 here, which later adds
     * dur, ua, is_ad_put and is_adjust_time to the request.
     */
    public void playedReport(String ad_app_code, String adui_code,
            String taskid, long dur, int ua,
            int is_ad_put, String power_id, String is_adjust_time) {
        synchronized (taskLock) {
            dealPlayedCountByTaskId(taskid);
        }
        sendLog(ad_app_code, adui_code,
                taskid, dbDao.getPut_logicByAdUiCode(adui_code),
                dur, ua,
                is_ad_put, 0, power_id, is_adjust_time);
    }
    
    public void clickedReport(String ad_app_code,
            String adui_code, String taskid, String power_id) {
        // The fixed arguments mark a click: ua 2, is_ad_put 0, isClick 1, and an empty adjust
        // time.
        sendLog(ad_app_code, adui_code, taskid, dbDao.getPut_logicByAdUiCode(adui_code),
                0, 2, 0, 1, power_id, "");
    }

    public void downloadedReport(int state, String taskid) {
        sendLog(state, taskid);
    }

    public void reportToMonitor(AdLog adLog, Boolean firstSend) {
        Map<String, Object> reportBasciInfo;
        // isClick 2 or 3 selects the download-report parameters; every other value uses the
        // play/click parameters.
        if (adLog.isClick == 2 || adLog.isClick == 3) {
            reportBasciInfo = paramsUtil
                    .getDownloadReportBasciInfo(adLog.getTask_id());
            
            reportBasciInfo.put("creative_library_code", adLog.getCreative_library_code());
            reportBasciInfo.put("library_file_code", adLog.getLibrary_file_code());
            // Timestamps are filled in only when both are still zero, so a resent log keeps the
            // times from its first attempt. Only kind 3 also stamps dlts.
            if (adLog.getRqts() == 0 && adLog.getDlts() == 0) {
                long currentTimeMillis = ReportUtils.currentWebTimestamp();
                long st = ReportUtils.currentUnixTimestamp(currentTimeMillis);
                adLog.setRqts(st);
                if (adLog.isClick == 3) {
                    adLog.setDlts(st);
                }
                
            }
            
            if (adLog.isClick == 2) {
                reportBasciInfo.put("rqts", adLog.getRqts());
            } else {
                reportBasciInfo.put("rqts", adLog.getRqts());
            }
            reportBasciInfo.put("dlts", adLog.getDlts());
        } else {
            reportBasciInfo = paramsUtil
                    .getReportBasciInfo(adLog.ad_app_code, adLog.adui_code, adLog.getTask_id());
            long currentTimeMillis = ReportUtils.currentWebTimestamp();
            long st = ReportUtils.currentUnixTimestamp(currentTimeMillis);
            try {
                // The task ID part after the first underscore becomes time_id; for example,
                // "123_45" gives "45", and an ID with no underscore adds no time_id.
                String[] s = adLog.getTask_id().split("_");
                reportBasciInfo.put("put_logic", adLog.getPut_logic());
                reportBasciInfo.put("st", st);
                if (s.length > 1) {
                    reportBasciInfo.put("time_id", s[1]);
                }
                
                if (adLog.isClick == 0) {
                    reportBasciInfo.put("dur", adLog.dur);
                    reportBasciInfo.put("ua", adLog.ua);
                    reportBasciInfo.put("is_ad_put", adLog.is_ad_put);
                    reportBasciInfo.put("is_adjust_time", adLog.is_adjust_time);
                }
                reportBasciInfo.put("power_id", adLog.getPower_id());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        if (!NetTools.getNetworkConnect(mContext)) {
            // A first attempt that finds no network is queued for retry. A retry that finds no
            // network only reschedules, since its log is already in the queue.
            if (firstSend) {
                sortLogs(adLog);
            } else {
                logSendMsg(true);
            }
    
        } else {
            ApiClient.getInstance(mContext)
                    .reportToBack_End(adLog.isClick, reportBasciInfo,
                            new ResponseCallback<String, HttpExceptionEnum>() {
                                @Override
                                public void onSuccess(String data) {
                                    Log.i(TAG, "onSuccess: data=" + data);
                                    // Third-party monitors fire only after the back end accepts a
                                    // click, or a play with is_ad_put 1.
                                    if (adLog.isClick == 1 ||
                                            (adLog.isClick==0&&adLog.is_ad_put == 1)) {
                                        reportTo3rdPart(adLog);
                                    }
                                    // A successful resend removes its log from the head of the
                                    // queue; then the next retry is scheduled, which happens only
                                    // if entries remain.
                                    if (!firstSend) {
                                        resetLogs();
                                    }
                                    logSendMsg(true);
                                }
                
                                @Override
                                public void onFailure(HttpExceptionEnum errorMsg) {
                                    Log.i(TAG, "onFailure: errorMsg=" + errorMsg);
                                    if (firstSend) {
                                        sortLogs(adLog);
                                    } else {
                                        logSendMsg(true);
                                    }
                
                                }
                            });
        }
        
        
    }
    
    /**
     * Picks monitors by ua: type 1 fires when ua is 2 (as clickedReport passes), and type 0 fires
     * for any other ua.
     */
    private void reportTo3rdPart(AdLog adLog) {
        List<MonitorItem> monitors = adLog.getMonitorItems();
        if (monitors != null && monitors.size() > 0) {
            adMonitor.setCcdara_task_id(adLog.getTask_id());
                for (MonitorItem monitorItem : monitors) {
                if ((1 == monitorItem.getType() && 2 == adLog.ua) || (monitorItem.getType() == 0 && 2 != adLog.ua)) {
                            adMonitor.sendUrl(monitorItem.getMonitorUrl(),
                                    monitorItem.getService(), monitorItem.getParameters());
                        }
            }
        }
    }
    
    private void sortLogs(String ad_app_code, String adui_code,
            String taskid, String putlogic, long dur,
            int ua, int is_ad_put, int isClick, String power_id, String is_adjust_time) {
        synchronized (logs) {
            if (logs == null) {
                logs = new ArrayList<>();
            }
            AdLog adLog = new AdLog(ad_app_code, adui_code, taskid, putlogic, 1, dur,
                    ua, is_ad_put, isClick, power_id, is_adjust_time, dbDao.getMonitorByTaskId(taskid));
            logs.add(adLog);
            saveLog(adLog);
            if (!mHandler.hasMessages(AD_SEND_LOG_LOOP)) {
                logSendMsg(false);
            }
        }
    }
    
    /**
     * Appends to both the memory queue and the database, then restarts the delayed retry timer.
     */
    private void sortLogs(AdLog adLog) {
        synchronized (logs) {
            if (logs == null) {
                logs = new ArrayList<>();
            }
            logs.add(adLog);
            saveLog(adLog);
            logSendMsg(true);
        }
    }
    
    private void sendLog(int state, String taskid) {
        // Needs at least two items for the task; their values become the log's two creative codes,
        // read in reportToMonitor's download branch.
        ArrayList<DBDao.Item> items = DBDao.getInstance(mContext)
                .getClcode_LFcode(taskid);
        AdLog adLog = new AdLog(state, taskid, items.get(0).getValue(), items.get(1).getValue());
        Thread pThread = new Thread(new AdLogRunnable(adLog, true));
        pThread.setPriority(3);
        pThread.start();
    }
    
    private void sendLog(String ad_app_code, String adui_code,
            String taskid, String putlogic, long dur,
            int ua, int is_ad_put, int isClick, String power_id, String is_adjust_time) {
        AdLog adLog = new AdLog(ad_app_code, adui_code, taskid, putlogic, 1, dur, ua,
                is_ad_put, isClick, power_id, is_adjust_time, dbDao.getMonitorByTaskId(taskid));
        Thread pThread = new Thread(new AdLogRunnable(adLog, true));
        pThread.setPriority(3);
        pThread.start();
    }
    
    /**
     * Does nothing when the queue is empty. Otherwise it replaces any pending retry. The delay is
     * 5 + random×6, truncated, so 5 to 10 whole minutes; for example, random 0.9 gives 10.4, then
     * 10 minutes, which is 600000 ms.
     */
    private void logSendMsg(Boolean needDelay) {
        synchronized (logs) {
            if (logs.size() > 0) {
                mHandler.removeMessages(AD_SEND_LOG_LOOP);
                if (needDelay) {
                    Message msg = new Message();
                    msg.what = AD_SEND_LOG_LOOP;
                    int mins = (int) ((5 + Math.random() * 6));
                    mHandler.sendMessageDelayed(msg, mins * 60 * 1000);
                } else {
                    mHandler.sendEmptyMessage(AD_SEND_LOG_LOOP);
                }
            }
        }
    }
    
    /**
     * Restores the queue persisted from earlier runs, tries to send its head at once, and starts
     * the database's task validity check on a background thread.
     */
    private void checkLogexist() {
        logs = DBDao.queryLog();
        logSendMsg(false);
        synchronized (taskLock) {
            checkTaskValid();
        }
    }
    
    private void checkTaskValid() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DBDao.checkTaskValid();
            }
        }).start();
    }
    
    /**
     * Joins the IDs of stored valid tasks with commas, for example "a,b"; with no stored tasks the
     * result is an empty string.
     */
    private String setQueryTaskId(String adui_code, String pageId) {
        String taskIds = "";
        ArrayList<TasksItem> tasksItems = getSavedValidTask(adui_code, pageId);
        for (TasksItem item : tasksItems) {
            if (taskIds.isEmpty()) {
                taskIds = item.getTaskId();
            } else {
                taskIds += "," + item.getTaskId();
            }
        }
        return taskIds;
    }
    
    private void saveTasks(String loc, AdvertTaskBean data, String pageId) {
        try {
            dbDao.insertTask(loc, data, pageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void saveLog(AdLog adLog) {
        DBDao.insertLog(adLog);
    }
    
    private void dealPlayedCountByTaskId(String taskid) {
        try {
            DBDao.UpdateCountByTaskId(taskid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Called after the head was sent, so it drops index 0 and then rewrites the log table from the
     * remaining entries. Example: queue [A,B,C] with A sent leaves B and C both in memory and in
     * the database.
     */
    private void resetLogs() {
        synchronized (logs) {
            if (logs == null) {
                logs = new ArrayList<>();
            }
            logs.remove(0);
            dbDao.removeAllLogs();
            if (logs.size() > 0) {
                for (AdLog adLog : logs) {
                    DBDao.insertLog(adLog);
                }
            }
        }
    }
    
    /**
     * Lists of zero or one task are returned as they are. Otherwise the ranking keeps the highest
     * weight, then the smallest st, then one task with the smallest et. Weights 3,5,5 keep both
     * 5s; their st values 7,4 keep the 4.
     */
    private ArrayList<TasksItem> getValidTask(ArrayList<TasksItem> itemList) {
        ArrayList<TasksItem> tmplist = new ArrayList<>();
        //先比较weight 值小不执行
        //weight 权重一样
        if (itemList.size() > 1) {
            int weight = -1;
            for (TasksItem item : itemList) {
                if (item.getWeight() > weight) {
                    weight = item.getWeight();
                    tmplist.clear();
                    tmplist.add(item);
                } else if (item.getWeight() == weight) {
                    tmplist.add(item);
                }
            }
            //比较st
            if (tmplist.size() > 1) {
                int time = -1;
                ArrayList<TasksItem> stList = new ArrayList<>();
                for (TasksItem item : tmplist) {
                    // The first item sets time through the branch below. After that, a smaller st
                    // replaces the list, an equal st is added, and a larger one is skipped.
                    if (item.getSt() < time) {
                        time = item.getSt();
                        stList.clear();
                        stList.add(item);
                    } else if (item.getSt() == time) {
                        stList.add(item);
                    } else if (time == -1) {
                        time = item.getSt();
                        stList.add(item);
                    }
                }
                //比较et
                if (stList.size() > 1) {
                    int etime = -1;
                    ArrayList<TasksItem> etList = new ArrayList<>();
                    for (TasksItem item : stList) {
                        // The first item seeds etime. A later item replaces the list only if its
                        // et is strictly smaller, so et values 8,6,6 leave just the first task
                        // with 6.
                        if (etime == -1) {
                            etime = item.getEt();
                            etList.add(item);
                        } else {
                            if (item.getEt() < etime) {
                                etime = item.getEt();
                                etList.clear();
                                etList.add(item);
                                continue;
                            }
                        }
                    }
                    //仍有多个时取第一个
                    if (etList.size() > 1) {
                        tmplist.clear();
                        tmplist.add(etList.get(0));
                    } else {
                        tmplist = etList;
                    }

                } else {
                    tmplist = stList;
                }
            }
        } else {
            tmplist = itemList;
        }
        return tmplist;

    }
    
    
    public enum AdType {
        REALTIME, BOOT, CACHE
    }
    
}
