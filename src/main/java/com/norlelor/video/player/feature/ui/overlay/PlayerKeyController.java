/*
 * Routes player key events to overlays in a fixed priority order. Overlays register under
 * IKeyController keys and are held weakly, so registration does not keep them alive. useKeyOrder
 * or useAIWatchKeyOrder sets which keys are consulted and in what order, and dispatchKeyEvent
 * walks that list, handing the event to the first overlay that intercepts it.
 */
package com.norlelor.video.player.feature.ui.overlay;

import android.view.KeyEvent;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class PlayerKeyController {

    private static final String TAG = "Player/UI/PlayerKeyController";

    /**
     * Three-way result of dispatchKeyEvent: no overlay intercepted, the intercepting overlay
     * consumed the event, or it intercepted but returned false.
     */
    public static int KEY_NO_CONSUME = -1;
    public static int KEY_CONSUME_TRUE = 1;
    public static int KEY_CONSUME_FALSE = 0;

    private HashMap<String, WeakReference<IKeyController>> mViewMap = new HashMap<>();

    /**
     * Empty until useKeyOrder is called, so dispatch consults no overlay before then.
     */
    private ArrayList<String> mKeyOrder = new ArrayList<>();

    /**
     * Earlier entries win: KEY_INTERCEPT is asked first and KEY_OPEN_VIEW last.
     */
    public void useKeyOrder() {
        mKeyOrder.clear();;
        mKeyOrder.add(IKeyController.KEY_INTERCEPT);
        mKeyOrder.add(IKeyController.KEY_INTERACT_STORY_SELECTION_VIEW);
        mKeyOrder.add(IKeyController.FULL_SCREEN_HINT);
        mKeyOrder.add(IKeyController.KEY_AD);
        mKeyOrder.add(IKeyController.AIRECOGNIZE_VOICE_VISITOR);
        mKeyOrder.add(IKeyController.RECOGNITSTION_VIEW);
        mKeyOrder.add(IKeyController.MENU_VIEW);
        mKeyOrder.add(IKeyController.KEY_INTERACTIVE_VIEW);
        mKeyOrder.add(IKeyController.TIP_VIEW);
        mKeyOrder.add(IKeyController.SEEKBAR_TITLE_VIEW);
        mKeyOrder.add(IKeyController.KEY_AD_COMMONOVERLAY);
        mKeyOrder.add(IKeyController.KEY_POKEMON_VIEW);
        mKeyOrder.add(IKeyController.KEY_OPEN_VIEW);
    }

    /**
     * With an empty order, dispatchKeyEvent asks no overlay and returns KEY_NO_CONSUME.
     */
    public void useAIWatchKeyOrder() {
        mKeyOrder.clear();
    }

    public volatile static PlayerKeyController keyController;

    public static PlayerKeyController getInstance(){
        if(keyController == null){
            synchronized (PlayerKeyController.class){
                if(keyController == null){
                    keyController = new PlayerKeyController();
                }
            }
        }
        return keyController;
    }

    public void registerKeyEvent(String key,IKeyController keyController) {
        LogUtils.d(TAG,"registerKeyEvent key=",key);
        // Registering again under the same key replaces the earlier overlay; keys absent from
        // mKeyOrder are stored but never consulted.
        mViewMap.put(key,new WeakReference<>(keyController));
    }

    public int dispatchKeyEvent(KeyEvent event) {

        //持有是为了拦截可以处理后再接受消息优先级
        int result = KEY_NO_CONSUME;
        for(String key :
                mKeyOrder) {
            WeakReference<IKeyController> keyControllerWeakReference = mViewMap.get(key);
            // Keys with no registration, or whose overlay has been garbage-collected, are skipped.
            if(keyControllerWeakReference == null) {
                continue;
            }
            IKeyController value = keyControllerWeakReference.get();
            if(value == null){
                continue;
            }
            if(value.onInterceptKeyEvent(event)){
                LogUtils.d(TAG,"intercept key=",key);

                if(value.dispatchKeyEvent(event))
                    result = KEY_CONSUME_TRUE;
                else result = KEY_CONSUME_FALSE;
                // Only the first intercepting overlay handles the event, even when its dispatch
                // returns false.
                break;
            }
        }

        LogUtils.d(TAG," result=",result," KeyCode=",event.getKeyCode()," Action=",event.getAction()," RepeatCount=",event.getRepeatCount());

        return result;
    }
}
