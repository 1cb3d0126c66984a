/*
 * Carries one advert task as Gson reads it from JSON. Each annotated field takes the key in its
 * @SerializedName, including nested LauncherPosition, Actions and MonitorItem values and a list of
 * image strings. The same data crosses Android component boundaries as a Parcelable: writeToParcel
 * emits thirty-one values in a fixed order, the protected Parcel constructor reads them back in
 * that same order, and CREATOR is the entry point Android calls. isPlayedReport is the one field
 * without @SerializedName; it starts false and travels through the parcel as a single byte.
 */
package com.welrirel.fxc.lib.advert.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TasksItem implements Parcelable {

    @SerializedName("vdo")
    private String vdo;
    @SerializedName("img")
    private String img;
    /**
     * queryInterval is a long and is moved with writeLong and readLong; changing its type means
     * changing both parcel calls together.
     */
    @SerializedName("queryInterval")
    private long queryInterval;
    @SerializedName("task_id")
    private String taskId;
    @SerializedName("video_time_limit")
    private int videoTimeLimit;
    @SerializedName("library_file_code")
    private String libraryFileCode;
    @SerializedName("fz")
    private int fz;
    @SerializedName("creative_library_code")
    private String creativeLibraryCode;
    @SerializedName("play_mode")
    private int playMode;
    @SerializedName("quitWaitTime")
    private int quitWaitTime;
    @SerializedName("show_frequency")
    private int showFrequency;
    @SerializedName("dailyFreq")
    private int dailyFreq;
    @SerializedName("st")
    private int st;
    @SerializedName("time_limit")
    private int timeLimit;
    @SerializedName("time_id")
    private int timeId;
    @SerializedName("playInterval")
    private int playInterval;
    @SerializedName("vdo2")
    private String vdo2;
    @SerializedName("vdo1")
    private String vdo1;
    @SerializedName("mtp")
    private int mtp;
    /**
     * upd is the other long field and is likewise parcelled with writeLong and readLong, not the
     * int methods.
     */
    @SerializedName("upd")
    private long upd;

    @SerializedName("fmd5")
    private String fmd5;

    @SerializedName("weight")
    private int weight;
    /**
     * Stays null if the JSON lacks the "monitor" key. After a parcel round trip it is never null,
     * because the Parcel constructor always creates a fresh list before reading into it.
     */
    @SerializedName("monitor")
    private List<MonitorItem> monitor;
    @SerializedName("et")
    private int et;
    @SerializedName("dailyPV")
    private int dailyPV;
    @SerializedName("taskIdRef")
    private String taskIdRef;
    @SerializedName("dailyTaskAmt")
    private int dailyTaskAmt;
    @SerializedName("launcherPosition")
    private LauncherPosition launcherPosition;
    @SerializedName("actions")
    private Actions actions;
    /**
     * A list of strings kept separately from the single img string. A null list is parcelled as
     * null and read back as null by createStringArrayList.
     */
    @SerializedName("img1")
    private List<String> img1;
    /**
     * Defaults to false. It is included in the parcel as byte 1 or 0, but toString does not print
     * it.
     */
    private boolean isPlayedReport = false;

    public boolean isPlayedReport() {
        return isPlayedReport;
    }

    public void setPlayedReport(boolean playedReport) {
        isPlayedReport = playedReport;
    }

    public String getVdo() {
        return vdo;
    }

    public void setVdo(String vdo) {
        this.vdo = vdo;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public long getQueryInterval() {
        return queryInterval;
    }

    public void setQueryInterval(long queryInterval) {
        this.queryInterval = queryInterval;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getVideoTimeLimit() {
        return videoTimeLimit;
    }

    public void setVideoTimeLimit(int videoTimeLimit) {
        this.videoTimeLimit = videoTimeLimit;
    }

    public String getLibraryFileCode() {
        return libraryFileCode;
    }

    public void setLibraryFileCode(String libraryFileCode) {
        this.libraryFileCode = libraryFileCode;
    }

    public int getFz() {
        return fz;
    }

    public void setFz(int fz) {
        this.fz = fz;
    }

    public String getCreativeLibraryCode() {
        return creativeLibraryCode;
    }

    public void setCreativeLibraryCode(String creativeLibraryCode) {
        this.creativeLibraryCode = creativeLibraryCode;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getQuitWaitTime() {
        return quitWaitTime;
    }

    public void setQuitWaitTime(int quitWaitTime) {
        this.quitWaitTime = quitWaitTime;
    }

    public int getShowFrequency() {
        return showFrequency;
    }

    public void setShowFrequency(int showFrequency) {
        this.showFrequency = showFrequency;
    }

    public int getDailyFreq() {
        return dailyFreq;
    }

    public void setDailyFreq(int dailyFreq) {
        this.dailyFreq = dailyFreq;
    }

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public int getTimeId() {
        return timeId;
    }

    public void setTimeId(int timeId) {
        this.timeId = timeId;
    }

    public int getPlayInterval() {
        return playInterval;
    }

    public void setPlayInterval(int playInterval) {
        this.playInterval = playInterval;
    }

    public String getVdo2() {
        return vdo2;
    }

    public void setVdo2(String vdo2) {
        this.vdo2 = vdo2;
    }

    public String getVdo1() {
        return vdo1;
    }

    public void setVdo1(String vdo1) {
        this.vdo1 = vdo1;
    }

    public int getMtp() {
        return mtp;
    }

    public void setMtp(int mtp) {
        this.mtp = mtp;
    }

    public long getUpd() {
        return upd;
    }

    public void setUpd(long upd) {
        this.upd = upd;
    }
    
    public String getFmd5() {
        return fmd5;
    }

    public void setFmd5(String fmd5) {
        this.fmd5 = fmd5;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public List<MonitorItem> getMonitor() {
        return monitor;
    }

    public void setMonitor(List<MonitorItem> monitor) {
        this.monitor = monitor;
    }

    public int getEt() {
        return et;
    }

    public void setEt(int et) {
        this.et = et;
    }

    public int getDailyPV() {
        return dailyPV;
    }

    public void setDailyPV(int dailyPV) {
        this.dailyPV = dailyPV;
    }

    public String getTaskIdRef() {
        return taskIdRef;
    }

    public void setTaskIdRef(String taskIdRef) {
        this.taskIdRef = taskIdRef;
    }

    public int getDailyTaskAmt() {
        return dailyTaskAmt;
    }

    public void setDailyTaskAmt(int dailyTaskAmt) {
        this.dailyTaskAmt = dailyTaskAmt;
    }

    public LauncherPosition getLauncherPosition() {
        return launcherPosition;
    }

    public void setLauncherPosition(LauncherPosition launcherPosition) {
        this.launcherPosition = launcherPosition;
    }

    public Actions getActions() {
        return actions;
    }

    public void setActions(Actions actions) {
        this.actions = actions;
    }

    public List<String> getImg1() {
        return img1;
    }

    public void setImg1(List<String> img1) {
        this.img1 = img1;
    }

    /**
     * isPlayedReport is not printed. Nested lists and objects print through their own toString,
     * and numeric values are wrapped in quotes the same way as strings.
     */
    @Override
    public String toString() {
        return "TasksItem{" +
                "vdo = '" + vdo + '\'' +
                ",img = '" + img + '\'' +
                ",queryInterval = '" + queryInterval + '\'' +
                ",task_id = '" + taskId + '\'' +
                ",video_time_limit = '" + videoTimeLimit + '\'' +
                ",library_file_code = '" + libraryFileCode + '\'' +
                ",fz = '" + fz + '\'' +
                ",creative_library_code = '" + creativeLibraryCode + '\'' +
                ",play_mode = '" + playMode + '\'' +
                ",quitWaitTime = '" + quitWaitTime + '\'' +
                ",show_frequency = '" + showFrequency + '\'' +
                ",dailyFreq = '" + dailyFreq + '\'' +
                ",st = '" + st + '\'' +
                ",time_limit = '" + timeLimit + '\'' +
                ",time_id = '" + timeId + '\'' +
                ",playInterval = '" + playInterval + '\'' +
                ",vdo2 = '" + vdo2 + '\'' +
                ",vdo1 = '" + vdo1 + '\'' +
                ",mtp = '" + mtp + '\'' +
                ",upd = '" + upd + '\'' +
                ",fmd5 = '" + fmd5 + '\'' +
                ",weight = '" + weight + '\'' +
                ",monitor = '" + monitor + '\'' +
                ",et = '" + et + '\'' +
                ",dailyPV = '" + dailyPV + '\'' +
                ",taskIdRef = '" + taskIdRef + '\'' +
                ",dailyTaskAmt = '" + dailyTaskAmt + '\'' +
                ",launcherPosition = '" + launcherPosition + '\'' +
                ",actions = '" + actions + '\'' +
                ",img1 = '" + img1 + '\'' +
                "}";
    }


    /**
     * Returns 0 because nothing here flags a file descriptor; nested parcelables are written
     * inline into the same stream.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both the order and the method pairs form a contract with the Parcel constructor: each
        // writeString must meet a readString, each writeInt a readInt and each writeLong a
        // readLong at the same position. For example, queryInterval is the third value in both. If
        // a field were inserted before it on only one side, every later value would be read one
        // slot off.
        dest.writeString(this.vdo);
        dest.writeString(this.img);
        dest.writeLong(this.queryInterval);
        dest.writeString(this.taskId);
        dest.writeInt(this.videoTimeLimit);
        dest.writeString(this.libraryFileCode);
        dest.writeInt(this.fz);
        dest.writeString(this.creativeLibraryCode);
        dest.writeInt(this.playMode);
        dest.writeInt(this.quitWaitTime);
        dest.writeInt(this.showFrequency);
        dest.writeInt(this.dailyFreq);
        dest.writeInt(this.st);
        dest.writeInt(this.timeLimit);
        dest.writeInt(this.timeId);
        dest.writeInt(this.playInterval);
        dest.writeString(this.vdo2);
        dest.writeString(this.vdo1);
        dest.writeInt(this.mtp);
        dest.writeLong(this.upd);
        dest.writeString(this.fmd5);
        dest.writeInt(this.weight);
        // writeList records the list size and then writes each element by its runtime type, so
        // every MonitorItem must be a kind of value Parcel can write, or writing fails at runtime.
        dest.writeList(this.monitor);
        dest.writeInt(this.et);
        dest.writeInt(this.dailyPV);
        dest.writeString(this.taskIdRef);
        dest.writeInt(this.dailyTaskAmt);
        // writeParcelable stores the class name ahead of the object's data; a null
        // launcherPosition or actions is written as a null marker and read back as null.
        dest.writeParcelable(this.launcherPosition, flags);
        dest.writeParcelable(this.actions, flags);
        dest.writeStringList(this.img1);
        // The boolean is packed into a byte: true becomes 1 and false becomes 0.
        dest.writeByte(this.isPlayedReport ? (byte) 1 : (byte) 0);
    }

    /**
     * Sets all thirty-one fields from arguments given in declaration order. The monitor and img1
     * references are stored as passed, so later changes the caller makes to those lists show up in
     * this object.
     */
    public TasksItem(String vdo, String img, long queryInterval, String taskId, int videoTimeLimit, String libraryFileCode, int fz, String creativeLibraryCode, int playMode, int quitWaitTime, int showFrequency, int dailyFreq, int st, int timeLimit, int timeId, int playInterval, String vdo2, String vdo1, int mtp, long upd, String fmd5, int weight, List<MonitorItem> monitor, int et, int dailyPV, String taskIdRef, int dailyTaskAmt, LauncherPosition launcherPosition, Actions actions, List<String> img1, boolean isPlayedReport) {
        this.vdo = vdo;
        this.img = img;
        this.queryInterval = queryInterval;
        this.taskId = taskId;
        this.videoTimeLimit = videoTimeLimit;
        this.libraryFileCode = libraryFileCode;
        this.fz = fz;
        this.creativeLibraryCode = creativeLibraryCode;
        this.playMode = playMode;
        this.quitWaitTime = quitWaitTime;
        this.showFrequency = showFrequency;
        this.dailyFreq = dailyFreq;
        this.st = st;
        this.timeLimit = timeLimit;
        this.timeId = timeId;
        this.playInterval = playInterval;
        this.vdo2 = vdo2;
        this.vdo1 = vdo1;
        this.mtp = mtp;
        this.upd = upd;
        this.fmd5 = fmd5;
        this.weight = weight;
        this.monitor = monitor;
        this.et = et;
        this.dailyPV = dailyPV;
        this.taskIdRef = taskIdRef;
        this.dailyTaskAmt = dailyTaskAmt;
        this.launcherPosition = launcherPosition;
        this.actions = actions;
        this.img1 = img1;
        this.isPlayedReport = isPlayedReport;
    }

    /**
     * Rebuilds an instance by reading each value with the method and in the position that
     * writeToParcel used.
     */
    protected TasksItem(Parcel in) {
        this.vdo = in.readString();
        this.img = in.readString();
        this.queryInterval = in.readLong();
        this.taskId = in.readString();
        this.videoTimeLimit = in.readInt();
        this.libraryFileCode = in.readString();
        this.fz = in.readInt();
        this.creativeLibraryCode = in.readString();
        this.playMode = in.readInt();
        this.quitWaitTime = in.readInt();
        this.showFrequency = in.readInt();
        this.dailyFreq = in.readInt();
        this.st = in.readInt();
        this.timeLimit = in.readInt();
        this.timeId = in.readInt();
        this.playInterval = in.readInt();
        this.vdo2 = in.readString();
        this.vdo1 = in.readString();
        this.mtp = in.readInt();
        this.upd = in.readLong();
        this.fmd5 = in.readString();
        this.weight = in.readInt();
        // A new ArrayList is created first because readList appends into an existing list rather
        // than returning one.
        this.monitor = new ArrayList<MonitorItem>();
        in.readList(this.monitor, MonitorItem.class.getClassLoader());
        this.et = in.readInt();
        this.dailyPV = in.readInt();
        this.taskIdRef = in.readString();
        this.dailyTaskAmt = in.readInt();
        // Each nested read passes that class's own loader so Parcel can locate its CREATOR from
        // the stored class name.
        this.launcherPosition = in.readParcelable(LauncherPosition.class.getClassLoader());
        this.actions = in.readParcelable(Actions.class.getClassLoader());
        this.img1 = in.createStringArrayList();
        // Any nonzero byte reads back as true, which matches the 1 written for true.
        this.isPlayedReport = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TasksItem> CREATOR = new Parcelable.Creator<TasksItem>() {
        @Override
        public TasksItem createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so the field order is defined in exactly one
            // reading place.
            return new TasksItem(source);
        }

        @Override
        public TasksItem[] newArray(int size) {
            // Only allocates an array of the given size; every slot starts as null.
            return new TasksItem[size];
        }
    };
}
