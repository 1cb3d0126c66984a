/*
 * Builds a song guide entry from JSON. parse stores the id, name, song type and singers, and turns
 * the start and end strings into milliseconds through getDuration. The content and sub-content are
 * set separately. parse writes the parent detail class's protected fields (qipuId, startTime,
 * endTime, faceAxis) directly.
 */
package com.norlelor.video.player.feature.airecognize.bean;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AIRecognizeBGMGuideData extends AIRecognizeGuideData.AIRecognizeGuideDetailData {
    private String mContent;
    private String mSubContent;
    private String mName;
    private String mSongType;

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setSubContent(String subContent) {
        this.mSubContent = subContent;
    }

    public String getContent() {
        return mContent;
    }

    public String getSubContent() {
        return mSubContent;
    }

    public String getName() {
        return mName;
    }

    public String getSongType() {
        return mSongType;
    }

    public List<String> getSingers() {
        return mSingers;
    }

    /**
     * Only parse appends to this list, so a second parse call adds the singers again.
     */
    private List<String> mSingers = new ArrayList<>();

    @Override
    public int getType() {
        return AIRecognizeGuideData.TYPE_BGM;
    }

    public void parse(JSONObject json) {
        if (json != null) {
            qipuId = json.optString("id");

            String startTimeF = json.optString("startTime");
            String endTimeF = json.optString("endTime");

            // Times are expected as "HH:mm:ss" with an optional ".SSS". The long result is
            // narrowed to int, and an empty or unparseable string yields 0.
            startTime = (int) getDuration(startTimeF);
            endTime = (int) getDuration(endTimeF);
            mName = json.optString("name");
            mSongType = json.optString("songType");

            // Gives the inherited faceAxis four zeros instead of leaving it null.
            faceAxis = new float[4];
            JSONArray singers = json.optJSONArray("singers");
            if (singers != null) {
                for (int i = 0; i < singers.length(); i++) {
                    String singer = singers.optString(i);
                    mSingers.add(singer);
                }
            }

        }
    }

    /**
     * Returns the milliseconds since midnight for a time-of-day string. It parses the string on a
     * fixed date and subtracts midnight of that same date. For example, "00:01:30" becomes the
     * date plus "00:01:30.000", and the difference is 90000.
     */
    private long getDuration(String time) {

        if (TextUtils.isEmpty(time)) {
            return 0;
        }

        // This is the midnight baseline. Both strings share the same date prefix, so only the time
        // of day differs between them.
        String defaultTime = "2019-05-20 ";

        defaultTime += "00:00:00.000";

        StringBuilder computeTime = new StringBuilder("2019-05-20 ");
        computeTime.append(time);

        // 补全时间
        if (!time.contains(".")) {
            computeTime.append(".000");
        }

        long duration = 0;

        try {
            // The same formatter parses both strings, so the date and the zone cancel out in the
            // subtraction.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

            Date curDate = formatter.parse(defaultTime);
            long curTime = curDate.getTime();

            Date curComputeDate = formatter.parse(computeTime.toString());
            long curComputeTime = curComputeDate.getTime();

            duration = curComputeTime - curTime;
        } catch (Exception ex) {
            Log.i("ZhangSan", ex + "");
        }

        return duration;
    }
}
