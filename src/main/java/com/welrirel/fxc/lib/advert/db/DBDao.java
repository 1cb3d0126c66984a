/*
 * Stores advert tasks, configuration entries and ad logs in a local SQLite database and reads them
 * back. Each task row holds a Gson-serialised TasksItem plus bookkeeping columns: ad-UI code, page
 * id, put logic, played count and a valid flag. Database work goes through the static connection
 * mDatabase, which openDatabase and closeDatabase share by reference count, so nested calls reuse
 * one open handle and only the outermost close releases it. getInstance must run first, because
 * its constructor sets the static Context and Gson that the static methods rely on. Log rows are
 * mapped to and from AdLog by reflection over annotated getters and setters.
 */
package com.welrirel.fxc.lib.advert.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.welrirel.fxc.lib.advert.annotation.AdvertColumnGet;
import com.welrirel.fxc.lib.advert.annotation.AdvertColumnSet;
import com.welrirel.fxc.lib.advert.bean.AdvertTaskBean;
import com.welrirel.fxc.lib.advert.bean.MonitorItem;
import com.welrirel.fxc.lib.advert.bean.TasksItem;
import com.welrirel.fxc.lib.advert.monitor.AdLog;
import com.welrirel.fxc.lib.advert.utils.ReportUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DBDao {
    static   String TAG = DBDao.class.getSimpleName();
    /**
     * Context captured by the first getInstance call; openDatabase hands it to DatabaseHelper, so
     * it must be set before any static query runs.
     */
    private static Context mContext;
    /**
     * Shared handle for all queries; it is fetched again only when openCount is 0 on open, and
     * closed when the count drops back to 0.
     */
    private static SQLiteDatabase mDatabase;
    /**
     * 数据库的打开/关闭检查
     */
    private static int openCount = 0;
    /**
     * Created in the constructor and used for every JSON conversion in this class except
     * jsonToList, which builds its own Gson.
     */
    private static Gson mgson;
    public static String TASK_TABLE_NAME = "tasks_table";
    public static String LOG_TABLE_NAME = "log_table";
    public static String CONFIG_TABLE_NAME = "config_table";
    /**
     * Column names of the task table; the valid flag is stored as the text "1" or "0", and the
     * queries compare it against VALID_TRUE and VALID_FALSE.
     */
    public static String TASKID = "_taskId";
    public static String PUT_LOGIC = "putLogic";
    public static String ADUI_CODE = "ad_ui_code";
    public static String TASKITEM = "tasksItem";
    public static String PLAYEDCOUNT = "playedCount";
    public static String PAGEID = "pageId";
    public static String VALID = "valid";
    public static String VALID_TRUE = "1";
    public static String VALID_FALSE = "0";

    /**
     * a series of standard codes in file defined
     */
    public static String CL_CODE = "creative_library_code";

    public static String LF_CODE = "library_file_code";

    /**
     * Private, so creation goes through getInstance; it fills the static context, Gson and
     * instance fields that the static methods read without any object.
     */
    private DBDao(Context context) {

        mContext = context;
        mgson = new Gson();
        DBDao.instance = this;
    }

    /**
     * Returns true only when at least one row with this task id is marked valid; rows for the same
     * id that are invalid do not count. The cursor is closed on every path, and the caller must
     * already hold the connection open because this method never calls openDatabase.
     */
    private static boolean checkTaskIsExist(String tabName, String taskid) {
        String sql = "select * from " + tabName + " where " + TASKID + " =? and " + VALID + "=?";
        boolean flag = false;
        Cursor c = mDatabase.rawQuery(sql, new String[]{taskid, VALID_TRUE});
        if (c != null && c.getCount() > 0) {
            if (c.moveToNext()) {
                flag = true;
                if (c != null && !c.isClosed()) {
                    c.close();
                }
            } else {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
                return false;
            }
        } else {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            return false;
        }
        return flag;
    }


    /**
     * 插入新的tasks
     *
     * @param adui_code
     * @param data
     */
    public void insertTask(String adui_code, AdvertTaskBean data, String pageId) {

        // An empty page id is stored as the literal "empty", so later deletes and queries by page
        // match that same value.
        if (TextUtils.isEmpty(pageId)) {
            pageId = "empty";
        }
        // Holds the connection for the whole upsert, so the nested opens in tabIsExist,
        // deleteInvalidTasksbyAduicode and checkTaskValid only move openCount from 1 to 2 and back
        // to 1. The handle is closed once, at the final closeDatabase.
        openDatabase();

        ContentValues cv;
        // Collects the ids in the new batch. checkTaskValid later deletes valid rows of this ad-UI
        // code whose id is not in the list, and an empty list (from a null or empty task list)
        // deletes every row for the code and page.
        ArrayList<String> taskids = new ArrayList<>();
        try {
            if (!tabIsExist(TASK_TABLE_NAME)) {
                mDatabase.execSQL(DatabaseHelper.CREATE_TASK_TABLE);
            }

            if (data.getTasks() != null && data.getTasks().size() > 0) {

                // Invalid rows are cleared before the upsert: for "AU1800" only those of the given
                // page, for any other code all invalid rows of that code.
                deleteInvalidTasksbyAduicode(adui_code, pageId);

                for (TasksItem item : data.getTasks()) {
                    taskids.add(item.getTaskId());
                    cv = new ContentValues();
                    cv.put(TASKITEM, mgson.toJson(item));


                    // An id that is new, or whose rows are all invalid, gets a full row with
                    // played count 0 and valid "1". An id that already has a valid row has only
                    // its serialised TasksItem rewritten, in every row with that id, so the played
                    // count and valid flag are kept.
                    if (!checkTaskIsExist(TASK_TABLE_NAME, item.getTaskId())) {

                        cv.put(TASKID, item.getTaskId());
                        cv.put(PUT_LOGIC, data.getPutLogic());
                        cv.put(ADUI_CODE, adui_code);
                        cv.put(PAGEID, pageId);
                        cv.put(PLAYEDCOUNT, 0);
                        cv.put(VALID, VALID_TRUE);
                        mDatabase.insert(TASK_TABLE_NAME, null, cv);
                    } else {
                        mDatabase.update(TASK_TABLE_NAME, cv, TASKID + "=?",
                                new String[]{item.getTaskId()});
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after an exception inside the try, so the pruning works from whatever ids were
        // collected up to that point.
        checkTaskValid(adui_code, taskids, pageId);
        closeDatabase();
    }

    /**
     * @Describe:判断表是否存在
     * @return flag 存在：true 不存在：false
     */
    public static boolean tabIsExist(String tabName) {
        boolean result = false;
        int count = 0;
        if (tabName == null) {
            return false;
        }
        // Takes its own reference, so it works both standalone and nested inside insertTask; the
        // trimmed name is bound as a parameter in the sqlite_master lookup.
        openDatabase();
        try {
            String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
            Cursor cursor = mDatabase.rawQuery(sql, new String[]{tabName.trim()});
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                    if (count > 0) {
                        result = true;
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
        }
        closeDatabase();
        return result;
    }

    /**
     * 删除对应广告位无效的任务
     *
     * @param adui_code
     */
    private void deleteInvalidTasksbyAduicode(String adui_code, String pageId) {
        openDatabase();
        // "AU1800" is the only code whose invalid rows are limited to one page id; for every other
        // code the page id is ignored.
        switch (adui_code) {
            case "AU1800":
                mDatabase.delete(TASK_TABLE_NAME, ADUI_CODE + "=? and " + PAGEID + "=? and " + VALID + "=?", new String[]{adui_code, pageId, VALID_FALSE});
                break;
            default:
                mDatabase.delete(TASK_TABLE_NAME, ADUI_CODE + "=? and " + VALID + "=?", new String[]{adui_code, VALID_FALSE});
                break;
        }


        closeDatabase();
    }

    /**
     * 查询taskid对应的task信息
     *
     * @param taskId
     */
    public TasksItem queryTaskById(String taskId) {
        // Returns the TasksItem parsed from the first row with this id, valid or not, or null when
        // there is no row or parsing fails. The early return releases both the cursor and the
        // connection reference through closeDatabase(c).
        TasksItem item = null;
        Cursor c = null;
        openDatabase();
        try {
            String sql = "select * from " + TASK_TABLE_NAME + " where " + TASKID + "=?";
            c = mDatabase.rawQuery(sql, new String[]{taskId});
            if (c != null && c.getCount() > 0) {
                if (c.moveToNext()) {
                    item = mgson.fromJson(c.getString(c.getColumnIndex(TASKITEM)), TasksItem.class);
                    if (c != null && !c.isClosed()) {
                        closeDatabase(c);
                    }
                    return item;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDatabase(c);
        return item;
    }

    /**
     * 查询taskid对应的task信息
     *
     * @param taskId
     */
    public static DBTaskEntity queryValidDBTaskById(String taskId) {
        // Does not open the connection, so callers must hold it open; UpdateCountByTaskId opens it
        // first. Only the first valid row is read, and valid is set to 1 because the query already
        // filtered on it.
        DBTaskEntity taskEntity = null;
        Cursor c = null;

        try {
            String sql = "select * from " + TASK_TABLE_NAME + " where " + TASKID + "=? and " + VALID + "=?";
            c = mDatabase.rawQuery(sql, new String[]{taskId, VALID_TRUE});
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    taskEntity = new DBTaskEntity();
                    taskEntity.setTaskId(taskId);

                    taskEntity.setPlayedCount(c.getInt(c.getColumnIndex(PLAYEDCOUNT)));
                    taskEntity.setPutLogic(c.getString(c.getColumnIndex(PUT_LOGIC)));
                    taskEntity.setValid(1);
                    taskEntity.setAd_ui_code(c.getString(c.getColumnIndex(ADUI_CODE)));
                    taskEntity.setTasksItem(mgson.fromJson(c.getString(c.getColumnIndex(TASKITEM)), TasksItem.class));
                    if (c != null && !c.isClosed()) {
                        c.close();
                    }
                    break;

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
        return taskEntity;
    }

    /**
     * 根据taskId来更新播放或点击次数。
     *
     * @param taskId
     */
    public static void UpdateCountByTaskId(String taskId) {

        // Keeps the connection open across the lookup and the update, which queryValidDBTaskById
        // depends on.
        openDatabase();
        DBTaskEntity dbTaskEntity = queryValidDBTaskById(taskId);
        if (dbTaskEntity != null) {
            try {
                ContentValues cv = new ContentValues();
                // The new count is the stored count plus one. With a daily frequency of 3 and a
                // stored count of 2, the row is written with count 3 and valid "0", and valid-only
                // queries skip it from then on. Only an exact match flips the flag.
                cv.put(PLAYEDCOUNT, dbTaskEntity.getPlayedCount() + 1);

                //如果播放次数达到最大值，则置为无效
                if (dbTaskEntity.getPlayedCount() + 1 == dbTaskEntity.getTasksItem().getDailyFreq()) {
                    cv.put(VALID, VALID_FALSE);
                }

                // Restricted to valid rows, matching the lookup, so invalid rows with the same id
                // keep their count.
                mDatabase.update(TASK_TABLE_NAME, cv, TASKID + "=?" + " AND " + VALID + "= " + VALID_TRUE, new String[]{taskId});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        closeDatabase();
    }

    /**
     * Deletes every row of each task id whose TasksItem is not effective at the time returned by
     * ReportUtils.currentWebTimestamp. The time is read once, so all tasks are judged against the
     * same moment.
     */
    public static void checkTaskValid() {
        long currentTime = ReportUtils.currentWebTimestamp();
        // getAllTask opens and closes its own reference before this method opens one; passing true
        // yields one item per task id, taken from its first row.
        ArrayList<TasksItem> allTask = getAllTask(true);
        openDatabase();
        try {
            if (allTask.size() > 0) {
                for (TasksItem item : allTask) {

                    if (!ReportUtils.isEffectiveDate(currentTime, item)) {
                        mDatabase.delete(TASK_TABLE_NAME, TASKID + "=?", new String[]{item.getTaskId()});
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDatabase();
    }

    /**
     * Prunes tasks of one ad-UI code that are missing from the latest batch. An empty list deletes
     * all rows of the code on this page, valid or not. Otherwise each valid row of the code, on
     * any page, whose id is absent from the list is deleted by id, which also removes other rows
     * sharing that id.
     */
    public void checkTaskValid(String adui_code, ArrayList<String> tasks, String pageId) {
        Cursor c = null;
        openDatabase();
        try {
            if (tasks.size() == 0) {
                mDatabase.delete(TASK_TABLE_NAME, ADUI_CODE + "=? and " + PAGEID + "=?", new String[]{adui_code, pageId});
            } else {

                String sql = "select * from " + TASK_TABLE_NAME + " where " + ADUI_CODE + "=? and " + VALID + "=? ";
                c = mDatabase.rawQuery(sql, new String[]{adui_code, VALID_TRUE});

                if (c != null && c.getCount() > 0) {

                    while (c.moveToNext()) {
                        String taskid = c.getString(c.getColumnIndex(TASKID));
                        if (!tasks.contains(taskid)) {
                            mDatabase.delete(TASK_TABLE_NAME, TASKID + "=?", new String[]{taskid});
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDatabase(c);
    }

    /**
     * Returns the TasksItem of every task row regardless of the valid flag. With remove true,
     * duplicate ids keep only the first row seen, so rows A, B, A give [A, B]; with false all
     * three are returned. A parse error ends the scan, and the items gathered so far are returned.
     */
    public static ArrayList<TasksItem> getAllTask(boolean remove) {
        TasksItem tasksItem;
        Cursor c = null;
        ArrayList<TasksItem> items = new ArrayList<>();
        ArrayList<String> taskid_list = new ArrayList<>();
        openDatabase();
        try {
            String sql = "select * from " + TASK_TABLE_NAME;
            c = mDatabase.rawQuery(sql, null);

            if (c != null && c.getCount() > 0) {

                while (c.moveToNext()) {
                    tasksItem = mgson.fromJson(c.getString(c.getColumnIndex(TASKITEM)), TasksItem.class);
                    if (remove) {
                        if (!taskid_list.contains(tasksItem.getTaskId())) {
                            taskid_list.add(tasksItem.getTaskId());
                            items.add(tasksItem);
                        }
                    } else {
                        items.add(tasksItem);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDatabase(c);
        return items;
    }

    /**
     * 查询taskId对应的监测信息
     *
     * @param taskId
     */
    public ArrayList<MonitorItem> getMonitorByTaskId(String taskId) {

        // Starts as an empty list, so an unknown task id yields an empty result rather than null;
        // otherwise the task's own monitor list is returned, cast to ArrayList.
        ArrayList<MonitorItem> monitorItems = new ArrayList<>();
        TasksItem item = queryTaskById(taskId);

        if (item != null) {
            monitorItems = (ArrayList<MonitorItem>) item.getMonitor();
        }
        return monitorItems;
    }

    /**
     * Returns the parsed TasksItem of each valid row for the ad-UI code, filtered by page only for
     * "AU1800".
     */
    public ArrayList<TasksItem> queryValidTaskByAdUiCode(String ad_ui, String pageId) {
        ArrayList<TasksItem> items = new ArrayList<>();
        Cursor c = null;
        TasksItem tasksItem;
        String put_logic = "";
        openDatabase();
        try {
            String sql = "select * from " + TASK_TABLE_NAME + " where " + ADUI_CODE + "=? and " + VALID + "=? ";
            c = mDatabase.rawQuery(sql, new String[]{ad_ui, VALID_TRUE});

            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    if (TextUtils.isEmpty(put_logic)) {
                        put_logic = c.getString(c.getColumnIndex(PUT_LOGIC));
                    }

                    tasksItem = mgson.fromJson(c.getString(c.getColumnIndex(TASKITEM)), TasksItem.class);

                    // && binds tighter than ||, so a row is kept when the code is not "AU1800", or
                    // when it is and the numeric page id equals the item's launcher page id. For
                    // example, pageId "2" keeps only items on page 2. A page id that is not an
                    // integer throws, which ends the scan and returns the items kept so far.
                    if ("AU1800".equals(ad_ui) && Integer.parseInt(pageId) == tasksItem.getLauncherPosition().getPageID()
                            || !"AU1800".equals(ad_ui)) {
                        items.add(tasksItem);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDatabase(c);
        return items;
    }

    /**
     * 清空所有task
     */
    public void clearAllTask() {
        // Removes every task row for all ad-UI codes and pages, but leaves the table itself in
        // place.
        openDatabase();
        try {

            mDatabase.execSQL("delete from " + TASK_TABLE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDatabase();
    }

    /**
     * 根据广告位查询对应Put_logic
     *
     * @param ad_ui
     */
    public String getPut_logicByAdUiCode(String ad_ui) {
        // Returns the put logic of the first row for the code, valid or not, or an empty string
        // when no row matches.
        Cursor c = null;
        String put_logic = "";
        openDatabase();
        try {
            String sql = "select * from " + TASK_TABLE_NAME + " where " + ADUI_CODE + "=? ";
            c = mDatabase.rawQuery(sql, new String[]{ad_ui});

            if (c != null && c.getCount() > 0) {
                if (c.moveToNext()) {
                    if (TextUtils.isEmpty(put_logic)) {
                        put_logic = c.getString(c.getColumnIndex(PUT_LOGIC));
                    }
                    if (c != null && !c.isClosed()) {
                        closeDatabase(c);
                    }
                    return put_logic;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDatabase(c);
        return put_logic;
    }

    /**
     * 根据taskId获取tasksItem的标准code信息
     *
     * @param task_id
     * @return item code list
     */
    public ArrayList<Item> getClcode_LFcode(String task_id) {

        // Both entries start at 0, so an unknown task id returns clcode 0 and lfcode 0. The codes
        // are parsed with Long.parseLong; if the first parses and the second throws, the result
        // keeps the first value and 0 for the second.
        ArrayList<Item> arrayList = new ArrayList<>();
        arrayList.add(new Item("clcode", 0));
        arrayList.add(new Item("lfcode", 0));
        Cursor c = null;
        openDatabase();
        try {

            String sql = "select * from " + TASK_TABLE_NAME + " where " + TASKID + "=? ";
            c = mDatabase.rawQuery(sql, new String[]{task_id});
            if (c != null && c.getCount() > 0) {
                if (c.moveToNext()) {
                    TasksItem task = mgson.fromJson(c.getString(c.getColumnIndex(TASKITEM)), TasksItem.class);
                    arrayList.get(0).setValue(Long.parseLong(task.getCreativeLibraryCode()));
                    arrayList.get(1).setValue(Long.parseLong(task.getLibraryFileCode()));
                    if (c != null && !c.isClosed()) {
                        closeDatabase(c);
                    }
                    return arrayList;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDatabase(c);
        return arrayList;
    }

    /**
     * Parses the JSON in the config column of every configuration row; a parse failure stops the
     * scan and returns the entries read so far.
     */
    public static ArrayList<DBConfigCompanyEntity> queryConfig() {
        Cursor c = null;
        ArrayList<DBConfigCompanyEntity> dbConfigEntities = new ArrayList<>();
        openDatabase();
        try {
            String sql = "select * from " + CONFIG_TABLE_NAME;
            c = mDatabase.rawQuery(sql, null);

            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    String config = c.getString(c.getColumnIndex("config"));
                    DBConfigCompanyEntity entity = mgson.fromJson(config, DBConfigCompanyEntity.class);
                    dbConfigEntities.add(entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        closeDatabase(c);
        return dbConfigEntities;
    }

    /**
     * Walks all rows with this name and keeps the last non-empty config, so among duplicates the
     * later row wins; returns null when nothing matches.
     */
    public static DBConfigCompanyEntity queryConfig(String name) {
        DBConfigCompanyEntity entity = null;
        Cursor c = null;
        openDatabase();

        try {
            String sql = "select * from " + CONFIG_TABLE_NAME + " where name=?";
            c = mDatabase.rawQuery(sql, new String[]{name});

            if (c != null && c.getCount() > 0) {

                while (c.moveToNext()) {
                    String configModel = c.getString(c.getColumnIndex("config"));
                    if (!configModel.isEmpty()) {
                        entity = mgson.fromJson(configModel, DBConfigCompanyEntity.class);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDatabase(c);
        return entity;
    }

    /**
     * Same lookup as queryConfig(name), but returns the raw stored text of the last matching row,
     * even an empty one, or null when there is no row.
     */
    public static String queryConfig_String(String name) {
        Cursor c = null;
        String configModel = null;
        openDatabase();
        try {
            String sql = "select * from " + CONFIG_TABLE_NAME + " where name=?";
            c = mDatabase.rawQuery(sql, new String[]{name});
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    configModel = c.getString(c.getColumnIndex("config"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        closeDatabase(c);
        return configModel;
    }

    /**
     * Upserts each entity by name. The existence check goes through queryConfig(name), which opens
     * a nested reference on the same connection. The serialised entity then either replaces the
     * config column or is inserted as a new row with its name. An empty list does nothing.
     */
    public static void dealConfig(ArrayList<DBConfigCompanyEntity> cfm) throws IOException {
        openDatabase();
        try {
            if (cfm.size() > 0) {
                for (DBConfigCompanyEntity companyEntity : cfm) {

                    DBConfigCompanyEntity entity = queryConfig(companyEntity.name);
                    ContentValues cv = new ContentValues();
                    cv.put("config", mgson.toJson(companyEntity));

                    if (entity != null) {
                        mDatabase.update(CONFIG_TABLE_NAME, cv, "name=?", new String[]{companyEntity.name});
                    } else {
                        cv.put("name", companyEntity.name);
                        mDatabase.insert(CONFIG_TABLE_NAME, null, cv);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        closeDatabase();
    }

    /**
     * 将一个json  字符串转换为具体的类对象  返回  list
     *
     * @param json
     * @param cls
     * @param <T>
     */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        // The input must be a JSON array, otherwise getAsJsonArray throws; each element is
        // converted to cls separately with a fresh Gson.
        List<T> list = new ArrayList<T>();
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (final JsonElement elem : array) {
            list.add(new Gson().fromJson(elem, cls));
        }
        return list;
    }


    /**
     * Builds a log row by reflection: each declared AdLog method carrying AdvertColumnGet is
     * invoked, and its annotation value names the column. ArrayList results are stored as their
     * JSON text and other results via String.valueOf. Null results are left out, so that column
     * keeps its default.
     */
    public static void insertLog(AdLog adLog) {
        try {
            openDatabase();
            ContentValues cv = new ContentValues();
            Method[] methods = AdLog.class.getDeclaredMethods();
            for (Method method : methods) {
                if (method.isAnnotationPresent(AdvertColumnGet.class)) {
                    try {
                        if (method.invoke(adLog) != null) {
                            if (method.invoke(adLog) instanceof ArrayList) {
                                cv.put(method.getAnnotation(AdvertColumnGet.class).value(), String.valueOf(mgson.
                                        toJson(method.invoke(adLog))));
                            } else {
                                cv.put(method.getAnnotation(AdvertColumnGet.class).value(), String.valueOf(method.invoke(adLog)));
                            }
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }
            mDatabase.insert(LOG_TABLE_NAME, null, cv);
            closeDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds one AdLog per log row by calling each one-parameter AdvertColumnSet setter with the
     * column its annotation names, read as String, long or int. An ArrayList parameter is filled
     * only when the annotation value is monitorItems in any case, by parsing the JSON that
     * insertLog wrote with a TypeToken for ArrayList<MonitorItem>. Setters of other types are
     * skipped.
     */
    public static List<AdLog> queryLog() {
        Cursor c = null;
        ArrayList<AdLog> adLogs = new ArrayList<>();
        openDatabase();
        try {
            String sql = "select * from " + LOG_TABLE_NAME;
            c = mDatabase.rawQuery(sql, null);

            if (c != null && c.getCount() > 0) {
                AdLog adLog;
                while (c.moveToNext()) {
                    adLog = new AdLog();
                    Method[] methods = AdLog.class.getDeclaredMethods();
                    for (Method method : methods) {
                        if (method.isAnnotationPresent(AdvertColumnSet.class)) {
                            try {
                                Class<?>[] params = method.getParameterTypes();

                                if (params.length == 1) {
                                    if (params[0] == String.class) {
                                        method.invoke(adLog, c.getString(c.getColumnIndex(method.getAnnotation(AdvertColumnSet.class).value())));
                                    } else if (params[0] == long.class) {
                                        method.invoke(adLog, c.getLong(c.getColumnIndex(method.getAnnotation(AdvertColumnSet.class).value())));
                                    } else if (params[0] == int.class) {
                                        method.invoke(adLog, c.getInt(c.getColumnIndex(method.getAnnotation(AdvertColumnSet.class).value())));
                                    } else if (params[0] == ArrayList.class && method.getAnnotation(AdvertColumnSet.class).value().equalsIgnoreCase("monitorItems")) {

                                        Type type = new TypeToken<ArrayList<MonitorItem>>() {
                                        }.getType();
                                        List<MonitorItem> monitorItems = mgson.fromJson(c.getString(c.getColumnIndex("monitorItems")), type);
                                        method.invoke(adLog, monitorItems);
                                    }
                                }
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    adLogs.add(adLog);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDatabase(c);
        return adLogs;
    }

    public void removeAllLogs() {
        // Deletes every log row; the table itself stays.
        openDatabase();
        try {
            mDatabase.execSQL("delete from " + LOG_TABLE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDatabase();
    }

    /**
     * Only the call that finds openCount at 0 fetches the writable database from DatabaseHelper,
     * and every call raises the count, so each call must be matched by exactly one closeDatabase.
     * If the fetch fails, the count still rises and mDatabase keeps its earlier value. It shares
     * the class lock with closeDatabase.
     */
    public synchronized static SQLiteDatabase openDatabase() {
        if (openCount == 0) {
            try {
                mDatabase = DatabaseHelper.getInstance(mContext).getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        openCount++;
        return mDatabase;
    }

    /**
     * * 带有Cursor参数的方法来关闭Database
     *
     * @param cursor
     */
    public synchronized static void closeDatabase(Cursor cursor) {
        // The cursor is closed first, because the following call may close the connection when
        // this was the last reference.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        closeDatabase();

    }

    /**
     * Database打开关闭检查
     */
    public static void checkDatabaseOpen() {
        // Logs the reference count and whether the handle is open; it reads mDatabase directly, so
        // an earlier openDatabase must have set it.
        Log.i(TAG, "checkDatabaseOpen: openCount=" + openCount);
        Log.i(TAG, "checkDatabaseOpen: mDatabase.isOpen()=" + mDatabase.isOpen());
    }

    /**
     * Lowers the count and closes the shared handle only when it reaches 0, so two nested opens
     * need two closes before the handle is released. Being private, other classes release their
     * reference through closeDatabase(Cursor).
     */
    private synchronized static void closeDatabase() {
        openCount--;
        if (openCount == 0) {
            try {
                mDatabase.close();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * Assigned both here and in the constructor; getInstance checks it once outside and once
     * inside the class lock, so only one object is built.
     */
    private static DBDao instance = null;

    /**
     * Later calls return the existing object and ignore their context argument.
     */
    public static DBDao getInstance(Context context) {
        if (instance == null) {
            synchronized (DBDao.class) {
                if (instance == null) {
                    instance = new DBDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * Name/value pair returned by getClcode_LFcode; as an inner class, it can only be created
     * through a DBDao instance.
     */
    public class Item {
        String name;
        long value;

        public Item(String name, long value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getValue() {
            return value;
        }

        public void setValue(long value) {
            this.value = value;
        }
    }
}
