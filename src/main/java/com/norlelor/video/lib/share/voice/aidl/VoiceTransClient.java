/*
 * Picks the voice client the app uses and holds shared string keys for voice actions, pages and
 * info queries. instance() checks the build's voice support on each call: without it a new
 * DummyVoiceTransClient is returned, otherwise the call goes to VoiceTransClientImpl. release()
 * delegates to the same implementation class. Both methods are synchronized on this class, so a
 * selection and a release never overlap.
 */
package com.norlelor.video.lib.share.voice.aidl;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.project.Project;

public class VoiceTransClient {
    public static final String ACTION_ADD_FRORCE_HIEDE_PAGE = "addForceHidePage";
    public static final String ACTION_DISMISS_WINDOW = "dismissWindow";
    public static final String ACTION_HIDE = "hide";
    public static final String ACTION_OPEN_HELP = "openHelp";
    public static final String ACTION_REGISTER_PAGE = "registerPage";
    public static final String ACTION_REGIST_CLENT_CONTEXT = "registerClientContext";
    public static final String ACTION_SCREENSAVER_OFF = "screenSaverOff";
    public static final String ACTION_SCREENSAVER_ON = "screenSaverOn";
    public static final String ACTION_SEND_APPINFO = "appInfo";
    public static final String ACTION_SEND_AREA_CODE = "areaCode";
    public static final String ACTION_SPEAK_ONLINE_TTS = "speakOnlineTts";
    public static final String ACTION_UNREGISTER_PAGE = "unRegisterPage";
    public static final String ACTION_UPDATE = "update";
    public static final String INFO_GET_SCREENSHOT_FILE = "getScreenShotFile";
    public static final int KEY_EVENT_MAX_REPEAT_COUNT = 100;
    public static final String PAGE_DETAIL = "detailPage";
    public static final String PAGE_FORCEHIDE = "forceHidePage";
    public static final String PAGE_HOME = "homePage";
    public static final String PAGE_LIST = "listPage";
    private static final String TAG = "VoiceTransClient";

    /**
     * The choice is made on every call and not cached, so the result follows the current build
     * setting; when voice is unsupported each call yields a distinct object.
     */
    public static synchronized IVoiceTransClient instance() {
        IVoiceTransClient instance;
        if (!Project.getInstance().getBuild().isSupportVoice()) {
            LogUtils.d(TAG, "instance(), not support voice! return");
            instance = new DummyVoiceTransClient();
        } else {
            instance = VoiceTransClientImpl.instance();
        }
        return instance;
    }

    /**
     * Goes to VoiceTransClientImpl even when voice is unsupported; the DummyVoiceTransClient
     * objects handed out by instance() have no fields, so there is nothing of theirs to free.
     */
    public static synchronized void release() {
        LogUtils.d(TAG, "release()");
        VoiceTransClientImpl.release();
    }
}
