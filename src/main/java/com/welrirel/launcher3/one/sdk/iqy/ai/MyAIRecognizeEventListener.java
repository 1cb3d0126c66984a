/*
 * Forwards AI recognition events from the controller to an AIRecognizeControllerDemo.AIListener,
 * passing on the event code and extra object but not the extra int. It also keeps the controller
 * passed to the ready callback.
 */
package com.welrirel.launcher3.one.sdk.iqy.ai;

import android.util.Log;

import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeController;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeEventListener;

public class MyAIRecognizeEventListener implements IAIRecognizeEventListener {
    private String TAG = MyAIRecognizeEventListener.class.getSimpleName();
    private IAIRecognizeController mAIRecognizeController;
    AIRecognizeControllerDemo.AIListener mMyAILisener;

    public MyAIRecognizeEventListener(AIRecognizeControllerDemo.AIListener listener) {
        TAG = TAG + "@" + Integer.toHexString(this.hashCode());
        this.mMyAILisener = listener;
    }

    @Override
    public void onIAIRecognizeControllerReady(IAIRecognizeController iaiRecognizeController) {
        this.mAIRecognizeController = iaiRecognizeController;
    }

    /**
     * The listener given to the constructor has to be non-null, because every event is passed to
     * it without a check.
     */
    @Override
    public void onAIRecognizeEvents(int event, int extra, Object extraInfo) {
        Log.d(TAG, "onAIRecognizeEvents" + event + ",extraParams:" + extraInfo);
        mMyAILisener.onAIInfo(event, extraInfo);
    }

    /**
     * Only logs the type and always returns 0.
     */
    public int notifyEvent(int type, int param, Object extraParam) {
        Log.e(TAG,"notifyEvent:"+type);
        return 0;
    }
}
