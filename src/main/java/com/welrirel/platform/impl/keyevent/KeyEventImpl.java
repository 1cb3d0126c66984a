/*
 * Maps numeric event IDs to device actions and returns string result codes. executeEvent handles
 * one-shot actions: it launches the hotkey input-source list or the settings screen, injects a key
 * press on a background thread, or calls TvApi.setSuspendMode below API 21. setEvent takes a
 * string argument. Event 101 sets the media volume from 0 to 100, and event 102 switches the TV
 * input source through TvApi and HisiTvImpl. Unknown or negative IDs give EVENTID_ERROR. The only
 * shared state is the application context, which is used for activity launches, TvApi calls and
 * the AudioManager.
 */
package com.welrirel.platform.impl.keyevent;

import android.app.Instrumentation;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.view.KeyEvent;

import com.welrirel.develop.SLog;
import com.welrirel.develop.keyevent.IKeyEvent;
import com.welrirel.platform.impl.tv.HisiTvImpl;
import com.welrirel.platform.system.TvApi;
import com.welrirel.platform.utils.AppUtils;
import com.welrirel.platform.utils.StringUtils;

public class KeyEventImpl implements IKeyEvent {
    private static final String TAG = "KeyEventImpl";
    private static final String SHOTKEY_PKG = "com.welrirel.hotkey";
    private static final String SHOTKEY_ACTIVITY = "com.welrirel.hotkey.inputsource.InputSourceListViewActivity";
    private static final String SETTING_PKG = "com.welrirel.setting";
    private static final String SETTING_ACTIVITY = "com.welrirel.setting.main.MainUIActivity";

    private Context mContext;

    public KeyEventImpl(Context context) {
        // Keeping the application context instead of the caller's context stops this long-lived
        // object from holding on to an activity.
        mContext = context.getApplicationContext();
    }

    @Override
    public String executeEvent(int eventID) {
        SLog.d(TAG, "executeEvent, eventID - " + eventID);
        // Each switch branch overwrites this default. A negative ID, or any ID above 17, ends as
        // EVENTID_ERROR.
        String result = DO_SUCCESS;
        if (eventID >= 0) {
            switch (eventID) {
                case 0:
                    // The boolean from AppUtils.startActivity picks the code: true gives
                    // DO_SUCCESS and false gives DO_NORMAL_FUNC_ERROR.
                    boolean startActivity = AppUtils.startActivity(mContext, SHOTKEY_PKG, SHOTKEY_ACTIVITY);
                    result =  startActivity ? DO_SUCCESS : DO_NORMAL_FUNC_ERROR;
                    break;

                case 1:
                    if(AppUtils.startActivity(mContext, SETTING_PKG, SETTING_ACTIVITY))
                        result = DO_SUCCESS;
                    else
                        result = DO_NORMAL_FUNC_ERROR;
                    break;

                case 2:
                    // Cases 2 through 15 each map to one Android key code. handleByVirtualKey
                    // returns DO_SUCCESS as soon as its thread starts, so these results do not
                    // show whether the key was actually delivered.
                    result = handleByVirtualKey(KeyEvent.KEYCODE_HOME);
                    break;
                case 3:
                    result = handleByVirtualKey(KeyEvent.KEYCODE_VOLUME_UP);
                    break;
                case 4:
                    result = handleByVirtualKey(KeyEvent.KEYCODE_VOLUME_DOWN);
                    break;
                case 5:
                    result = handleByVirtualKey(KeyEvent.KEYCODE_CHANNEL_UP);
                    break;
                case 6:
                    result = handleByVirtualKey(KeyEvent.KEYCODE_CHANNEL_DOWN);
                    break;
                case 7:
                    result = handleByVirtualKey(KeyEvent.KEYCODE_DPAD_UP);
                    break;

                case 8:
                    result = handleByVirtualKey(KeyEvent.KEYCODE_DPAD_DOWN);
                    break;

                case 9:
                    result = handleByVirtualKey(KeyEvent.KEYCODE_DPAD_LEFT);
                    break;

                case 10:
                    result = handleByVirtualKey(KeyEvent.KEYCODE_DPAD_RIGHT);
                    break;

                case 11:
                    result = handleByVirtualKey(KeyEvent.KEYCODE_PAGE_UP);
                    break;

                case 12:
                    result = handleByVirtualKey(KeyEvent.KEYCODE_PAGE_DOWN);
                    break;

                case 13:
                    result = handleByVirtualKey(KeyEvent.KEYCODE_POWER);
                    break;

                case 14:
                    result = handleByVirtualKey(KeyEvent.KEYCODE_ENTER);
                    break;

                case 15:
                    result = handleByVirtualKey(KeyEvent.KEYCODE_BACK);
                    break;


                case 16:
                    // Below API 21, a return value of 0 from setSuspendMode counts as success.
                    // From API 21 on, TvApi is not called and DO_NORMAL_FUNC_ERROR is returned.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        result= TvApi.setSuspendMode(1, mContext) == 0 ? DO_SUCCESS : DO_NORMAL_FUNC_ERROR;
                    } else {
                        result = DO_NORMAL_FUNC_ERROR;
                    }
                    break;

                case 17:
                    // Same version check and same setSuspendMode(1, ...) call as event 16.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        result= TvApi.setSuspendMode(1, mContext) == 0 ? DO_SUCCESS : DO_NORMAL_FUNC_ERROR;

                    } else {
                        result = DO_NORMAL_FUNC_ERROR;
                    }
                    break;

                default:
                    result = EVENTID_ERROR;
                    break;
            }
        } else {
            result = EVENTID_ERROR;
        }
        return result;
    }

    @Override
    public String setEvent(int eventID, String arg0) {
        SLog.d(TAG, "setEvent, eventID - " + eventID + ", arg0 - " + arg0);
        String result = DO_SUCCESS;
        // Negative IDs are rejected before the switch, and only 101 and 102 are handled inside it.
        if (eventID < 0) {
            result = EVENTID_ERROR;
        }else {
            switch (eventID) {
                case 101:
                    // isNumeric guards parseInt. For example, "75" sets volume 75, "150" gives
                    // VALUE_BOUND, and "abc" gives ARG_ERROR without touching audio.
                    if (StringUtils.isNumeric(arg0)) {
                        int volume = Integer.parseInt(arg0);
                        if (volume >= 0 && volume <= 100) {
                            result = adjustVolume(volume) ? DO_SUCCESS : DO_NORMAL_FUNC_ERROR;
                        } else {
                            result = VALUE_BOUND;
                        }
                    } else {
                        result = ARG_ERROR;
                    }
                    break;

                case 102:
                    if (StringUtils.isNumeric(arg0)) {
                        // The type code comes from arg0. For example, "12" selects SOURCE_HDMI2
                        // below API 21.
                        int type = Integer.parseInt(arg0);
                        int source = -1;
                        SLog.d(TAG, "type - " + type);

                        // One HisiTvImpl is created per call and is used only after a source has
                        // been resolved.
                        HisiTvImpl hisiTvImpl = new HisiTvImpl();
                        // Below API 21 the type code selects a source name that TvApi resolves,
                        // for example 11 to SOURCE_HDMI1. From API 21 on no type has a source, so
                        // DO_NORMAL_FUNC_ERROR is returned, as for events 16 and 17.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            switch (type) {
                                case 1:
                                    source = TvApi.getEnumSource("SOURCE_DTMB",mContext);
                                    break;
                                case 2:
                                    source = TvApi.getEnumSource("SOURCE_ATV",mContext);
                                    break;
                                case 11:
                                    source = TvApi.getEnumSource("SOURCE_HDMI1",mContext);
                                    break;
                                case 12:
                                    source = TvApi.getEnumSource("SOURCE_HDMI2",mContext);
                                    break;
                                case 21:
                                    source = TvApi.getEnumSource("SOURCE_CVBS1",mContext);
                                    break;
                                case 31:
                                    source = TvApi.getEnumSource("SOURCE_YPBPR1",mContext);
                                    break;
                                default:
                                    // This returns at once, so an unmapped type such as 3 gives
                                    // ARG_ERROR and no switch is attempted.
                                    return ARG_ERROR;
                            }
                        } else {
                            return DO_NORMAL_FUNC_ERROR;
                        }
                        SLog.d(TAG, "source - " + source);
                        // The TvApi enum value is passed to switchInputSource, and its boolean
                        // picks the result code.
                        result = hisiTvImpl.switchInputSource(mContext,source) ? DO_SUCCESS : DO_NORMAL_FUNC_ERROR;
                    } else {
                        SLog.d(TAG, "arg0 - " + arg0 + " is not a number! ");
                        result = ARG_ERROR;
                    }
                    break;

                default:
                    result = EVENTID_ERROR;
                    break;
            }
        }
        return result;
    }

    @Override
    public String getEvent(int eventID, String arg0) {
        SLog.d(TAG, "getEvent");

        String result = "TBD";

        return result;
    }

    /**
     * Any exception from injection is logged and turned into DO_NORMAL_FUNC_ERROR, but
     * handleByVirtualKey drops that value.
     */
    private static String sendVirtualKey(int keycode) {
        SLog.d(TAG, "sendVirtualKey - " + keycode);
        String result = DO_SUCCESS;
        try {
            // sendKeyDownUpSync sends a down event and then an up event and waits for them.
            // Instrumentation's sync calls refuse to run on the main thread, so the caller uses a
            // worker thread. Failures such as a missing injection permission surface here as
            // exceptions.
            Instrumentation inst = new Instrumentation();
            inst.sendKeyDownUpSync(keycode);
        } catch (Exception e) {
            SLog.e(TAG, e, "Exception when sendPointerSync", new Object[]{e.toString()});
            result = DO_NORMAL_FUNC_ERROR;
        }
        return result;
    }

    private String handleByVirtualKey(final int keycode) {
        SLog.d(TAG, "HanldeByVirtualKey - " + keycode);

        // A new thread is started for each key. Nothing orders these threads against each other,
        // so two quick calls may inject their keys in either order.
        new Thread(new Runnable(){
            public void run(){
                sendVirtualKey(keycode);
            }

        }).start();

        return DO_SUCCESS;
    }

    private boolean adjustVolume(int volume) {
        SLog.d(TAG, "adjustVolume - " + volume);
        // The AudioManager is fetched again on every call rather than cached.
        AudioManager sAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // The 0 to 100 value is passed unchanged as the STREAM_MUSIC index. FLAG_SHOW_UI makes the
        // system volume panel appear.
        sAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
        // Success means the read-back index equals the requested one. Any value the stream does
        // not keep exactly as given reads back differently and returns false.
        return volume == sAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * executeEvent and setEvent return only these five string codes.
     */
    private static final String ARG_ERROR = "93007242";        // the parameter illegal
    private static final String VALUE_BOUND = "93007241";    // the parameter is out of range
    private static final String DO_SUCCESS = "93007240";
    private static final String DO_NORMAL_FUNC_ERROR = "93007244";
    private static final String EVENTID_ERROR = "93007245";
}
