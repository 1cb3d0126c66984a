/*
 * Describes one subject (topic) page or item and reports show, item-click and collect events as
 * JSON through Analytics.onEvent. Callers fill the public fields and pass the object to one of the
 * static report methods, each of which copies a different subset of fields. getSubjectTypeName
 * turns a type code into a display name.
 */
package com.welrirel.fxc.analytics;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class SubjectAnalytic {

    //上报非特卖专题出现次数
    public static final String SUBJECT_SHOW_COUNT = "subject_show_count";
    //上报非特卖专题点击次数
    public static final String SUBJECT_ITEM_CLICK = "subject_new_item_click";
    //上报 专题收藏数量
    public static final String SUBJECT_COLLECT = "subject_collect";
    //专题列表页点击统计
    public static final String SUBJECT_LIST_ITEM_CLICK = "subject_list_item_click";

    //专题类型
    public static final int NOMAL_SUBJECT = 5;
    public static final int PH_SUBJECT = 6;
    public static final int CLASSIC_SUBJECT = 7;
    public static final int EVENT_SUBJECT = 8;
    public static final int NEWS_SUBJECT = 11;

    /**
     * 获取专题类型对应的名字
     */
    public static String getSubjectTypeName(int subjectType){
        // The default covers every code without a case, including NOMAL_SUBJECT 5 and NEWS_SUBJECT
        // 11; for example 6 gives "排行专题" and 11 gives "普通专题".
        String typeName = "普通专题";
        switch (subjectType){
            case PH_SUBJECT:
                typeName = "排行专题";
                break;
            case CLASSIC_SUBJECT:
                typeName = "精选专题";
                break;
            case EVENT_SUBJECT:
                typeName = "事件专题";
                break;
        }
        return typeName;
    }
    //专题名字
    public String subjectTitle;
    //专题分类
    public String subjectSubTitle;
    //专题条目标题
    public String itemTitle;
    //专题类型
    public int subjectType;
    //专题操作类型  点收藏还是取消收藏
    public String optType;
    //专题唯一uuid
    public String uuid;
    //专题cid
    public int cid;

    /**
     * 上报当前页面中，出现非特卖专题的次数
     */
    public static void analyticShowCount(Activity activity,SubjectAnalytic subjectInfo){
        // Only JSONException is caught, so a null subjectInfo throws a NullPointerException out to
        // the caller; this report carries no itemTitle.
        try {
            JSONObject object = new JSONObject();
            object.put("subjectTitle",subjectInfo.subjectTitle);
            object.put("subjectSubTitle",subjectInfo.subjectSubTitle);
            object.put("subjectType",subjectInfo.subjectType);
            object.put("uuid",subjectInfo.uuid);
            object.put("cid",subjectInfo.cid);
            Analytics.onEvent(activity,SUBJECT_SHOW_COUNT,object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 上报非特卖专题的点击次数
     */
    public static void analyticItemClick(Activity activity,SubjectAnalytic subjectInfo){
        // Same keys as the show report, plus itemTitle.
        try {
            JSONObject object = new JSONObject();
            object.put("subjectTitle",subjectInfo.subjectTitle);
            object.put("subjectSubTitle",subjectInfo.subjectSubTitle);
            object.put("subjectType",subjectInfo.subjectType);
            object.put("itemTitle",subjectInfo.itemTitle);
            object.put("uuid",subjectInfo.uuid);
            object.put("cid",subjectInfo.cid);
            Analytics.onEvent(activity,SUBJECT_ITEM_CLICK,object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 上报  专题收藏
     */
    public static void analyticCollect(Activity activity,SubjectAnalytic subjectInfo){
        // Sends optType instead of itemTitle and leaves out cid.
        try {
            JSONObject object = new JSONObject();
            object.put("subjectTitle",subjectInfo.subjectTitle);
            object.put("subjectSubTitle",subjectInfo.subjectSubTitle);
            object.put("subjectType",subjectInfo.subjectType);
            object.put("optType",subjectInfo.optType);
            object.put("uuid",subjectInfo.uuid);
            Analytics.onEvent(activity,SUBJECT_COLLECT,object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
