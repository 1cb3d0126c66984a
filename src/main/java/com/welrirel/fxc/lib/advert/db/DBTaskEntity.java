/*
 * Holds one task row in memory: task id, put logic, ad-UI code, the parsed TasksItem, the valid
 * flag and the played count. Its getters and setters carry AdvertColumnGet and AdvertColumnSet
 * annotations naming the same columns DBDao uses. DBDao.queryValidDBTaskById builds one from the
 * first valid row it finds, and UpdateCountByTaskId uses it to work out the next count.
 */
package com.welrirel.fxc.lib.advert.db;

import com.welrirel.fxc.lib.advert.annotation.AdvertColumnGet;
import com.welrirel.fxc.lib.advert.annotation.AdvertColumnSet;
import com.welrirel.fxc.lib.advert.bean.TasksItem;

public class DBTaskEntity {

    public int id;
    private String _taskId; //任务ID，唯一标识

    @AdvertColumnGet("_taskId")
    public String getTaskId() {return _taskId;}

    @AdvertColumnSet("_taskId")
    public void setTaskId(String taskId) {
        _taskId = taskId;
    }

    private String putLogic;

    @AdvertColumnGet("ad_ui_code")
    public String getAd_ui_code() {
        return ad_ui_code;
    }

    @AdvertColumnSet("ad_ui_code")
    public void setAd_ui_code(String ad_ui_code) {
        this.ad_ui_code = ad_ui_code;
    }

    private String ad_ui_code;

    @AdvertColumnGet("putLogic")
    public String getPutLogic() {
        return putLogic;
    }

    @AdvertColumnSet("putLogic")
    public void setPutLogic(String putLogic) {
        this.putLogic = putLogic;
    }

    private TasksItem tasksItem;

    @AdvertColumnGet("tasksItem")
    public TasksItem getTasksItem() {
        return tasksItem;
    }

    @AdvertColumnSet("tasksItem")
    public void setTasksItem(TasksItem tasksItem) {
        this.tasksItem = tasksItem;
    }

    /**
     * Defaults to 1, so an entity built by either constructor counts as valid until setValid
     * changes it.
     */
    private int valid = 1; //用来判断投放逻辑中当前是否存在有效的广告

    @AdvertColumnGet("valid")
    public int getValid() {
        return valid;
    }

    @AdvertColumnSet("valid")
    public void setValid(int valid) {
        this.valid = valid;
    }

    private int playedCount;

    @AdvertColumnGet("playedCount")
    public int getPlayedCount() {
        return playedCount;
    }

    @AdvertColumnSet("playedCount")
    public void setPlayedCount(int playedCount) {
        this.playedCount = playedCount;
    }

    public DBTaskEntity() {
    }

    /**
     * Leaves id unset and valid at its default of 1.
     */
    public DBTaskEntity(String taskId, String putLogic, TasksItem item, int playedCount, String ad_ui_code) {

        _taskId = taskId;
        this.putLogic = putLogic;
        this.tasksItem = item;
        this.playedCount = playedCount;
        this.ad_ui_code = ad_ui_code;
    }
}
