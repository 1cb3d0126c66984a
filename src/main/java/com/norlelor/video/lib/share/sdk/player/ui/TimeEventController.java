/*
 * Passes a playback position to registered callbacks, each held by weak reference and paired with
 * a TimeEventType whose count limits how many more times it may fire. setProgess walks the map,
 * drops entries whose callback has been collected or whose count is spent, asks each live callback
 * whether it should run for the position and type, and if so calls it and uses up one count. Keys
 * are WeakReference objects, which compare by identity, so removeCallBack only works with the same
 * reference instance given to addCallBack.
 */
package com.norlelor.video.lib.share.sdk.player.ui;

import com.alibaba.android.arouter.utils.MapUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TimeEventController {
    private HashMap<WeakReference<ITimerCallBack>, TimeEventType> mTimerCallBackMap = new HashMap<>();
    private Iterator mEntries;
    private TimeEventType mType;

    private String TAG = "Player/UI/TimeEventController@" + Integer.toHexString(hashCode());


    public void setProgess(int postion) {
        if (MapUtils.isEmpty(mTimerCallBackMap)) {
            LogUtils.d(TAG, "mTimerCallBackMap is empty");
            return;
        }

        mEntries = mTimerCallBackMap.entrySet().iterator();
        while (mEntries.hasNext()) {
            Map.Entry entry = (Map.Entry)mEntries.next();
            WeakReference<ITimerCallBack> key = (WeakReference<ITimerCallBack>) entry.getKey();
            if (key != null && key.get() != null) {
                mType = (TimeEventType) entry.getValue();
                LogUtils.d(TAG, "setProgess position=", Integer.valueOf(postion), " TimeEventType=", mType.toString());
                // A count of zero or less means the entry is spent; for example, a count of 1
                // fires once, drops to 0, and is removed on the next setProgess call.
                if (mType.count <= 0) {
                    mEntries.remove();
                    continue;
                }

                if (key.get().shouleExcute(postion, mType)) {
                    key.get().timerCallBacck(postion);
                    // Integer.MAX_VALUE marks an entry that may fire without limit, so it is never
                    // decremented.
                    if (mType.count != Integer.MAX_VALUE)
                        mType.count--;
                }
            } else {
                LogUtils.d(TAG, "setProgess value=null");
                // Removing through the iterator, not the map, keeps the ongoing iteration valid.
                mEntries.remove();
            }
        }
    }

    public void addCallBack(WeakReference<ITimerCallBack> timerCallBack, TimeEventType timeEventType) {
        LogUtils.d(TAG, "addCallBack timeEventType=", timeEventType, " timerCallBack=", timerCallBack);

        mTimerCallBackMap.put(timerCallBack, timeEventType);
    }

    /**
     * Null is ignored; a different WeakReference to the same callback will not match any key.
     */
    public void removeCallBack(WeakReference<ITimerCallBack> timeTtimerCallBack) {
        LogUtils.d(TAG, "removeCallBack timerCallBack = ", timeTtimerCallBack);

        if (null != timeTtimerCallBack) {
            mTimerCallBackMap.remove(timeTtimerCallBack);
        }
    }
}
