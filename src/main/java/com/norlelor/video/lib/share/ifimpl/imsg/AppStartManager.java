/*
 * Records an app-start timestamp through ProcessDaoHelper and then re-arms itself by scheduling
 * another save on a Handler. The delay comes from TimeUtils.getFromTodayZeroTime. The mIsSaved
 * flag blocks repeat saves until the delayed runnable clears it.
 */
package com.norlelor.video.lib.share.ifimpl.imsg;

import android.os.Handler;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.db.process.ProcessDaoHelper;
import com.norlelor.video.lib.share.utils.TimeUtils;

public class AppStartManager {
    private static AppStartManager sInstance = null;
    private Handler mHandler = null;
    private boolean mIsSaved = false;
    private Runnable mDelaySaveRunnable = new Runnable() {
        public void run() {
            // The flag is reset first so the following call is not skipped by the mIsSaved guard.
            mIsSaved = false;
            saveStartAppStamp();
        }
    };

    private AppStartManager() {
        // A no-argument Handler binds to the Looper of the thread that first calls getInstance, so
        // that thread needs a Looper.
        mHandler = new Handler();
    }

    public static synchronized AppStartManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppStartManager();
        }
        return sInstance;
    }

    private void updateStartAppStamp() {
        // Removing the runnable before posting it keeps at most one delayed save pending.
        mHandler.removeCallbacks(mDelaySaveRunnable);
        long diffTime = TimeUtils.getFromTodayZeroTime();
        if (diffTime > 0) {
            mHandler.postDelayed(mDelaySaveRunnable, diffTime);
        }
    }

    public void saveStartAppStamp() {
        if (!mIsSaved) {
            ThreadUtils.execute(new Runnable() {
                public void run() {
                    ProcessDaoHelper.getInstance().saveStartAppStamp(
                            AppRuntimeEnv.get().getApplicationContext(),
                            DeviceUtils.getServerTimeMillis());
                    mIsSaved = true;
                    updateStartAppStamp();
                }
            });
        }
    }

    public void clear() {
        // This cancels only the pending delayed save. A save already handed to ThreadUtils still
        // runs and schedules the next one.
        mHandler.removeCallbacks(mDelaySaveRunnable);
    }
}
