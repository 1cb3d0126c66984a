/*
 * Parses a JSON string holding a whiteCards array into AIRecognizeWhiteCardInfo entries. It
 * reports how many cards there are and how many were opened on the current day. parse appends to a
 * single list that both counters read, so the counts cover every card added by earlier parse
 * calls. getTodayOpenWhiteCardCount relies on isToday, which compares each card's openTime with
 * the device clock in the default time zone.
 */
package com.norlelor.video.player.feature.airecognize.bean.dynamicq;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeWhiteCardInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("LongLogTag")
public class AIRecognizeWhiteCardConfig {
    private static final String TAG = "Player/AIRecognizeWhiteCardConfig";
    private List<AIRecognizeWhiteCardInfo> mWhiteCardList = new ArrayList();

    public AIRecognizeWhiteCardConfig() {
    }

    /**
     * Every card needs all five fields, because getString and getBoolean throw when a key is
     * missing or its value can't be converted. The single try around the loop then ends parsing:
     * cards before the bad one stay in the list and the rest are dropped. Entries that are not
     * objects are skipped, and malformed JSON is only logged.
     */
    public void parse(String json) {
        if (json != null) {
            try {
                JSONObject allJson = new JSONObject(json);
                JSONArray whiteCards = allJson.optJSONArray("whiteCards");
                if (whiteCards != null) {
                    for (int i = 0; i < whiteCards.length(); ++i) {
                        JSONObject whiteCard = whiteCards.optJSONObject(i);
                        if (whiteCard != null) {
                            AIRecognizeWhiteCardInfo whiteCardInfo = new AIRecognizeWhiteCardInfo();
                            whiteCardInfo.setActivityId(whiteCard.getString("activityId"));
                            whiteCardInfo.setStarId(whiteCard.getString("starId"));
                            whiteCardInfo.setDrawId(whiteCard.getString("drawId"));
                            whiteCardInfo.setOpenStatus(whiteCard.getBoolean("openStatus"));
                            whiteCardInfo.setOpenTime(whiteCard.getString("openTime"));
                            this.mWhiteCardList.add(whiteCardInfo);
                        }
                    }
                }
            } catch (Exception e) {
                Log.i("Player/AIRecognizeWhiteCardConfig", "" + e);
            }
        }

    }

    public int getWhiteCardsCount() {
        return ListUtils.isEmpty(this.mWhiteCardList) ? 0 : this.mWhiteCardList.size();
    }

    /**
     * Counts cards whose openTime is non-empty and falls on today. A card with an unparseable time
     * counts as not today.
     */
    public int getTodayOpenWhiteCardCount() {
        int count = 0;
        if (!ListUtils.isEmpty(this.mWhiteCardList)) {
            Iterator iterator = this.mWhiteCardList.iterator();

            while (iterator.hasNext()) {
                AIRecognizeWhiteCardInfo whiteCardInfo = (AIRecognizeWhiteCardInfo) iterator.next();
                String time = whiteCardInfo.getOpenTime();
                if (!TextUtils.isEmpty(time) && this.isToday(time)) {
                    ++count;
                }
            }
        }

        return count;
    }

    /**
     * Returns true only when time, given as yyyy-MM-dd HH:mm:ss, has the same YEAR (field 1) and
     * DAY_OF_YEAR (field 6) as now. For example, 23:59:59 on the previous day of the same year
     * gives a day difference of -1 and so false. A parse failure is logged and yields false.
     */
    public boolean isToday(String time) {
        boolean bflag = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        try {
            Date date = sdf.parse(time);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            if (cal.get(1) == pre.get(1)) {
                int diffDay = cal.get(6) - pre.get(6);
                if (diffDay == 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log.i("Player/AIRecognizeWhiteCardConfig", "" + e);
        }

        return bflag;
    }
}
