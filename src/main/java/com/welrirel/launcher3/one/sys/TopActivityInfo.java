package com.welrirel.launcher3.one.sys;

/**
 * The top activity's package and class, serialised by Gson in SysUtils.getTopActivityInfo.
 */
public class TopActivityInfo {
    private String packageName;
    private String activityName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
