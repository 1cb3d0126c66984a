/*
 * Always returns true from both checks, so any recognition type and the guide are allowed for
 * every player and video.
 */
package com.welrirel.launcher3.one.sdk.iqy.ai;

import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.video.player.feature.airecognize.AIRecognizeControllerGenerator;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeController;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeControllerCallback;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeEventListener;

/**
 * Wraps an IAIRecognizeController. setPlayer, setOverlay and setAIListener have to be called
 * before createAIRecognizeController, because it reads those fields when it builds the controller.
 * show, hide, hideGuide and dispatchKeyEvent all go through mAIController, so they need
 * createAIRecognizeController to have run first. Events coming back from the controller reach the
 * AIListener through MyAIRecognizeEventListener.
 */
public class AIRecognizeControllerDemo {
    private String TAG = AIRecognizeControllerDemo.class.getSimpleName();
    private IMediaPlayer mPlayer;
    private IAIRecognizeController mAIController;
    private ViewGroup mOverlay;
    private AIListener mAIListener;

    public AIRecognizeControllerDemo() {
        // Adds the instance's hex hash code to the tag so that log lines from several instances
        // can be told apart.
        TAG = TAG + "@" + Integer.toHexString(this.hashCode());
    }

    public void setAIListener(AIListener listener) {
        mAIListener = listener;
    }

    public void setPlayer(IMediaPlayer player) {
        Log.i(TAG, "setPlayer: " + player);
        this.mPlayer = player;
    }

    public void setOverlay(ViewGroup overlay) {
        Log.i(TAG, "setOverlay: " + overlay);
        this.mOverlay = overlay;
    }

    public void show() {
        Log.i(TAG, "show()");
        // show event
        mAIController.dispatchAIRecognizeEvent(4097, 0, null);
    }

    /**
     * Returns whatever the controller reports from dispatching the hide event.
     */
    public boolean hide() {
        Log.i(TAG, "show()");
        // hide event
        return mAIController.dispatchAIRecognizeEvent(4098, 0, null);
    }

    public void hideGuide() {
        // hide guide event
        mAIController.dispatchAIRecognizeEvent(4099, 0, null);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        return mAIController.dispatchKeyEvent(event);
    }

    public void createAIRecognizeController() {
        Log.i(TAG, "createAIRecognizeController");
        IAIRecognizeControllerCallback callback = new AIRecognizeControllerCallback();
        // The listener holds the AIListener value from this moment, so calling setAIListener later
        // does not reach this controller.
        IAIRecognizeEventListener eventsListener = new MyAIRecognizeEventListener(mAIListener);

        ViewGroup parent = mOverlay;
        mAIController = AIRecognizeControllerGenerator.createAIRecognizeController(parent, mPlayer, callback, eventsListener);
    }

    /**
     * Receives each event code and extra object that the controller reports.
     */
    public interface AIListener {
        public void onAIInfo(int event, Object extraInfo);
    }
}
