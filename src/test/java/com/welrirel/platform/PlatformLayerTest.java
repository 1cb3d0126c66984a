/*
 * Exercises the platform implementations against Robolectric shadows: key events that answer with
 * string result codes, TV source switching, sleep and screen-off, multimedia commands, the vendor
 * suspend call, network status callbacks, settings pages and the voice service binding. Outcomes
 * are read from what reaches the framework, such as started activities and services, broadcasts,
 * audio volume and bound service calls. The calls field collects listener callback names in order,
 * and bindVoiceService puts a recording stub behind the voice service's component so the voice
 * tests can see which scene calls arrive.
 */
package com.welrirel.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.welrirel.android.tvapi.factory.FactoryInterface;
import com.welrirel.develop.network.NetworkChangedListener;
import com.welrirel.develop.voice.IVoiceCallBack;
import com.welrirel.platform.impl.app.HisiAppImpl;
import com.welrirel.platform.impl.keyevent.KeyEventImpl;
import com.welrirel.platform.impl.multimedia.HisiMultiMediaImpl;
import com.welrirel.platform.impl.tv.HisiTvImpl;
import com.welrirel.platform.impl.tv.HisiTvManagerImpl;
import com.welrirel.platform.impl.network.HisiNetworkStatusImpl;
import com.welrirel.platform.impl.voice.HisiImplVoiceControl;
import com.welrirel.platform.system.TvApi;
import com.welrirel.voice.IVoiceAidlInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformLayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so this list starts empty in every test that
     * reads it.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void keyEventsAnswerWithTheirResultCodes() {
        KeyEventImpl keyEvent = new KeyEventImpl(app);
        // executeEvent(1) answers 93007240 and starts the settings main activity; -1 and 99 below
        // share one answer, so codes outside the handled set are not told apart.
        assertEquals("93007240", keyEvent.executeEvent(1));
        assertEquals("com.welrirel.setting.main.MainUIActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("93007245", keyEvent.executeEvent(-1));
        assertEquals("93007245", keyEvent.executeEvent(99));
        // For event 101, "150" and "abc" get different codes, while "7" gets 93007240 and leaves
        // the music stream at 7, as the next assert reads back.
        assertEquals("93007241", keyEvent.setEvent(101, "150"));
        assertEquals("93007242", keyEvent.setEvent(101, "abc"));
        assertEquals("93007240", keyEvent.setEvent(101, "7"));
        assertEquals(7, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        // A non-numeric value for event 102 gets the same code as "abc" for 101.
        assertEquals("93007242", keyEvent.setEvent(102, "HDMI"));
    }

    @Test
    public void tvSourceSleepScreenAndMediaControlsReachThePlatform() {
        HisiTvImpl tv = new HisiTvImpl();
        // Source 23 is switched to and then read back unchanged.
        assertTrue(tv.switchInputSource(app, 23));
        assertEquals(23, tv.getCurrentTvSource(app));
        // from API 21 on no type code has a source: the switch is not tried
        assertEquals("93007244", new KeyEventImpl(app).setEvent(102, "11"));

        HisiTvManagerImpl manager = new HisiTvManagerImpl();
        assertFalse(manager.setSleepMode(3));
        manager.ScreenOff(app, true);
        // ScreenOff(app, true) starts a service intent to the settings package with key 5000 and
        // ao_status true, taken from the boolean argument.
        Intent screenOff = shadowOf(app).getNextStartedService();
        assertEquals("com.welrirel.setting", screenOff.getPackage());
        assertEquals(5000, screenOff.getIntExtra("setting_key", 0));
        assertTrue(screenOff.getBooleanExtra("ao_status", false));

        HisiMultiMediaImpl media = new HisiMultiMediaImpl();
        assertTrue(media.controlMM(app, "MM_PAUSE"));
        // Broadcasts pile up over the test, so the last one is the one controlMM just sent;
        // MM_PAUSE maps to command 2 and an unknown name returns false.
        Intent pause = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.welrirel.multimedia.func", pause.getAction());
        assertEquals(2, pause.getIntExtra("command", 0));
        assertFalse(media.controlMM(app, "MM_DANCE"));
    }

    @Test
    public void setSuspendModePassesTheModeToTheVendorApi() {
        // The call returns 0, and the static lastSuspendMode shows that mode 3 was passed through.
        assertEquals(0, TvApi.setSuspendMode(3, app));
        assertEquals(3, FactoryInterface.lastSuspendMode);
    }

    @Test
    public void networkStatusReportsWifiLevelOnSupplicantChangeAndWired() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With Wi-Fi active, the supplicant broadcast has to be run through the main looper before
        // the status reads 2.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        HisiNetworkStatusImpl status = new HisiNetworkStatusImpl(app);
        status.registerNetworkChangedListener(new NetworkChangedListener() {
            @Override public void onNonAvailableNetwork() { calls.add("none"); }
            @Override public void onWirelessConnected(int rssiLevel) { calls.add("wifi"); }
            @Override public void onWiredConnected() { calls.add("wired"); }
        });
        app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(2, status.getNetworkStatus());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        // Ethernet and no network both read 0, so only the recorded callbacks tell wired from
        // none.
        assertEquals(0, status.getNetworkStatus());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, status.getNetworkStatus());
        status.unRegisterNetworkChangedListener();
        // One callback per state, in the order the states were set: Wi-Fi, then wired, then none.
        assertEquals("[wifi, wired, none]", calls.toString());
    }

    @Test
    public void settingsKeysOpenTheirPages() {
        HisiAppImpl appImpl = new HisiAppImpl();
        assertTrue(appImpl.launchSettings(app, "HOME_SETTING"));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals("com.welrirel.setting.main.MainUIActivity", home.getComponent().getClassName());
        // The default of -1 means a 0 here shows the command extra was really set.
        assertEquals(0, home.getIntExtra("command", -1));
        assertTrue(appImpl.launchSettings(app, "action_setting_network"));
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        // An unknown key opens nothing and returns false.
        assertFalse(appImpl.launchSettings(app, "NO_SUCH_PAGE"));
    }

    /** Binds the voice service's component to a stub; the list records the scenes it is given. */
    private List<Integer> bindVoiceService() {
        // clearVoiceScene is recorded as -1 so sets and clears can share one list in call order.
        final List<Integer> scenes = new ArrayList<>();
        IVoiceAidlInterface.Stub service = new IVoiceAidlInterface.Stub() {
            @Override public void setVoiceScene(int type) { scenes.add(type); }
            @Override public void clearVoiceScene() { scenes.add(-1); }
        };
        // From here on, a bind to this component connects to the stub instead of a real service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.welrirel.voice", "com.welrirel.voice.VoiceService"), service);
        return scenes;
    }

    @Test
    public void voiceSceneReachesTheBoundVoiceService() {
        final List<Integer> scenes = bindVoiceService();
        HisiImplVoiceControl voice = new HisiImplVoiceControl();
        voice.setVoiceServiceListener(new IVoiceCallBack() {
            @Override public void onVoiceServicePrepared() { calls.add("prepared"); }
            @Override public void onVoiceServiceEnd() { calls.add("end"); }
            @Override public void onError() { calls.add("error"); }
        });
        // This scene is set before init, while nothing is bound.
        voice.setVoiceScene(HisiImplVoiceControl.TV_SCENE_TYPE);
        voice.initVoiceService(app, "com.welrirel.voice");
        // Running the main looper delivers the connection, which produces "prepared".
        ShadowLooper.idleMainLooper();
        voice.setVoiceScene(HisiImplVoiceControl.VIDEO_SCENE_TYPE);
        voice.clearVoiceScene();
        voice.deInitVoiceService(app);
        // Of the two scene calls only one reaches the stub, as 3, followed by the clear as -1;
        // deInit then produces "end".
        assertEquals("[3, -1]", scenes.toString());
        assertEquals("[prepared, end]", calls.toString());
    }

    @Test
    public void suspendKeyOnThisSdkReportsThatNothingWasDone() {
        // The suspend key answers 93007244, the same code as the source switch that was not tried.
        assertEquals("93007244", new KeyEventImpl(app).executeEvent(16));
    }

    @Test
    public void multimediaWithAViewIndexButNoPlayerInstalledStartsNothing() {
        new HisiAppImpl().launchMultiMedia(app, 2);
        // With no player installed to take view index 2, no activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void connectivityChangeWithoutNetworkOrListenerIsIgnored() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        HisiNetworkStatusImpl status = new HisiNetworkStatusImpl(app);
        // A null listener and no active network; the test passes if the connectivity broadcast and
        // unregister throw nothing.
        status.registerNetworkChangedListener(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        status.unRegisterNetworkChangedListener();
    }

    @Test
    public void voiceSceneAfterDeInitDoesNotReachTheUnboundService() {
        final List<Integer> scenes = bindVoiceService();
        HisiImplVoiceControl voice = new HisiImplVoiceControl();
        voice.initVoiceService(app, "com.welrirel.voice");
        ShadowLooper.idleMainLooper();
        voice.deInitVoiceService(app);
        voice.setVoiceScene(HisiImplVoiceControl.VIDEO_SCENE_TYPE);
        // Once deInit has run, a scene call reaches nothing, so the stub records nothing.
        assertEquals("[]", scenes.toString());
    }

    @Test
    public void deInitAfterARefusedBindDoesNotCrash() {
        // The bind throws SecurityException and the unbind IllegalArgumentException; the test
        // passes only if init and deInit both get through without throwing.
        shadowOf(app).setThrowInBindService(new SecurityException("not allowed to bind"));
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
        HisiImplVoiceControl voice = new HisiImplVoiceControl();
        voice.initVoiceService(app, "com.welrirel.voice");
        voice.deInitVoiceService(app);
    }
}
