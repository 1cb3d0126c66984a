/*
 * Drives the multiscreen manager against a plugin built in memory and checks how phone commands
 * reach the page in front and the TV-side HTTP endpoint. installPlugin registers a plugin centre
 * that reports every package loaded, a dynamic proxy registered as the multiscreen module that
 * records each call's last argument by method name, and a screen-saver service that logs hide,
 * restart and exit. The first test starts the manager from a PlayerPage and then calls the
 * callback the manager registered, passing the plugin-side enum and video classes declared here.
 * The second test starts the HTTP server alone and checks that only callback-interface methods can
 * be invoked. tearDown undoes every registration, the port property and the static dex flag.
 */
package com.norlelor.video.lib.share.multiscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.share.common.activity.QMultiScreenActivity;
import com.norlelor.video.lib.share.ifmanager.InterfaceKey;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver.IScreenSaverOperate;
import com.norlelor.video.lib.share.modulemanager.api.IMultiScreenApi;
import com.norlelor.video.lib.share.multiscreen.coreservice.IMSGalaCustomListener;
import com.norlelor.video.lib.share.multiscreen.coreservice.impl.MSHttpServer;
import com.norlelor.video.lib.share.multiscreen.coreservice.model.Action;
import com.norlelor.video.lib.share.multiscreen.coreservice.model.MSMessage;
import com.norlelor.video.lib.share.multiscreen.coreservice.model.PushVideo;
import com.norlelor.video.module.api.IPluginCenterApi;
import com.norlelor.video.module.api.IPluginLoadCallback;
import com.norlelor.video.module.v2.ModuleManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MultiScreenManagerTest {
    /** The multiscreen plugin's callback interface, as its dex declares it (matched by method name). */
    public interface PhoneCallback {
        /**
         * Returned from getClassOfIGalaMSExpand, so the manager builds its callback against these
         * five methods; over HTTP only these can be invoked.
         */
        void onPushVideoEvent(Object video);
        boolean onKeyChanged(Integer keyCode);
        boolean onActionChanged(Object action);
        void onNotifyEvent(Object kind, String data);
        long getPlayPosition();
    }

    /** The plugin's own enums and pushed video, converted by name. */
    public enum PluginRequestKind { ONLINE, OFFLINE }

    /**
     * Passed as BACK, it reaches the page as an Action that prints as BACK.
     */
    public enum PluginAction { BACK, CLICK }

    /**
     * Public String fields read after conversion; only tvid "t1" and title "Pushed film" are
     * checked on the resulting PushVideo.
     */
    public static class PluginPushVideo {
        public String aid = "a1", tvid = "t1", collection_id = "", channel_id = "1", res = "720", boss = "", ctype = "",
                title = "Pushed film", history = "0", open_for_oversea = "", platform = "phone", auth = "", timestamp = "",
                v = "1", uri = "", session = "s1", videoSource = "", mbversion = "";
    }

    /** The page in front: a player page whose screen control records what reaches it. */
    public static class PlayerPage extends QMultiScreenActivity {
        /**
         * Static and shared by every PlayerPage instance, so events from any page land in one list
         * that the test reads directly.
         */
        static final List<String> events = new ArrayList<String>();

        @Override
        protected ScreenControl getScreenControl() {
            // Each method records what arrived and returns true, which the phone callback passes
            // back while the page is active.
            return new ScreenControlImpl() {
                @Override
                public boolean onKeyChanged(int value) {
                    events.add("key " + value);
                    return true;
                }

                @Override
                public boolean onActionChanged(Action action) {
                    events.add("action " + action);
                    return true;
                }

                @Override
                public String onActionNotifyEvent(MSMessage.RequestKind kind, String data) {
                    events.add("notify " + kind + " " + data);
                    return null;
                }

                @Override
                public long getPlayPosition() {
                    // Fixed position that the HTTP endpoint must return as the text 4321.
                    return 4321;
                }
            };
        }
    }

    /**
     * Holds the last argument of each proxied module call, keyed by method name, or TRUE when the
     * call had fewer than two arguments.
     */
    private final Map<String, Object> plugin = new HashMap<String, Object>();
    private final List<String> saver = new ArrayList<String>();
    /**
     * Read by the screen saver's isShowScreenSaver and cleared by hide or exit; set true before
     * the push.
     */
    private boolean saverShown;

    @After
    public void tearDown() {
        // The server, the port property, the dex flag and three registrations are static or
        // process-wide, so each is undone here.
        MSHttpServer.stopServer();
        System.clearProperty("multiscreen.http.port");
        MultiScreenSaver.multiScreenDexLoadedSuccess = false;
        ModuleManager.unregisterModule("MultiScreen");
        ModuleManager.unregisterModule("plugincenter");
        InterfaceManager.get().unregister(InterfaceKey.EPG_SS);
    }

    private void installPlugin() {
        // the plugin centre reports the biz plugin loaded, and the multiscreen dex registers its module
        ModuleManager.registerModule("plugincenter", new IPluginCenterApi() {
            public boolean isPluginLoaded(Context context, String packageName) { return true; }
            public void loadPluginByPackageName(Context c, String p, IPluginLoadCallback cb) { cb.onResult(p, true); }
        });
        final Object helper = new Object();
        // The proxy returns values only for the methods the manager needs an answer from and null
        // for all others.
        ModuleManager.registerModule("MultiScreen", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IMultiScreenApi.class}, (proxy, method, args) -> {
                    String name = method.getName();
                    // Keeping the last argument is what lets the test read the registered callback
                    // and the init JSON by method name.
                    if (args != null && args.length > 1) plugin.put(name, args[args.length - 1]);
                    else plugin.put(name, Boolean.TRUE);
                    switch (name) {
                        case "getMultiScreenHelper": return helper;
                        case "createPSCallback": return new Object();
                        // Hands the manager the PhoneCallback interface, so the callback it builds
                        // can be cast to it below.
                        case "getClassOfIGalaMSExpand": return PhoneCallback.class;
                        case "multiScreenHelper_isStartDlnaServer": return false;
                        default: return null;
                    }
                }));
        // Marks the dex as loaded for the screen-saver handling; reset in tearDown.
        MultiScreenSaver.multiScreenDexLoadedSuccess = true;
        InterfaceManager.get().register(InterfaceKey.EPG_SS, new IScreenSaverOperate.Wrapper() {
            public boolean isShowScreenSaver() { return saverShown; }
            public void hideScreenSaver() { saverShown = false; saver.add("hide"); }
            public void reStart(String from) { saver.add("restart"); }
            public void setScreenSaverEnable(boolean enable, String from) { }
            public void exitHomeVersionScreenSaver(Context context) { saverShown = false; saver.add("exit"); }
        });
    }

    @Test
    public void phoneCommandsReachThePageInFrontAndStopWhenItPauses() throws Exception {
        installPlugin();
        // Port 0 is used, and the real port is read later through MSHttpServer.getPort().
        System.setProperty("multiscreen.http.port", "0");
        ActivityController<PlayerPage> page = Robolectric.buildActivity(PlayerPage.class).setup();
        MultiScreenManager manager = MultiScreenManager.getInstance();
        manager.start(page.get());

        // the service is set up with the callback, the device config, then started
        PhoneCallback phone = (PhoneCallback) plugin.get("multiScreenHelper_registerGalaMSCallback");
        // The object registered with the plugin is the manager's own callback, so calling it below
        // acts as the plugin would.
        assertSame(manager.iGalaMSExpandImpl, phone);
        // The init argument is JSON text carrying at least a deviceId.
        assertTrue(JSONObject.parseObject((String) plugin.get("multiScreenHelper_init")).containsKey("deviceId"));
        assertTrue(plugin.containsKey("multiScreenHelper_startAsync"));

        // a pushed video goes to the push listeners and takes the screen saver down
        final List<PushVideo> pushed = new ArrayList<PushVideo>();
        manager.registerOnPushVideoEvnet(new IMSGalaCustomListener.OnPushVideoEvent() {
            public void onEvent(PushVideo video) { pushed.add(video); }
        });
        // Marked shown so the push has a screen saver to take down.
        saverShown = true;
        phone.onPushVideoEvent(new PluginPushVideo());
        assertEquals("t1", pushed.get(0).tvid);
        assertEquals("Pushed film", pushed.get(0).title);
        // this home build exits its home screen saver
        assertEquals("[exit]", saver.toString());

        // Notify, key and action each reach the page; the key and action calls return the page's
        // true.
        phone.onNotifyEvent(PluginRequestKind.ONLINE, "phone-1");
        assertTrue(phone.onKeyChanged(21));
        assertTrue(phone.onActionChanged(PluginAction.BACK));
        // Idled so anything posted to the main looper reaches the page before the event list is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals("[notify ONLINE phone-1, key 21, action BACK]", PlayerPage.events.toString());
        assertTrue(manager.isPhoneConnected());
        assertTrue(manager.isPhoneKey());

        // the phone's HTTP endpoint on the TV answers from the same page, also after a phone that
        // connected and sent nothing
        Socket silent = new Socket("127.0.0.1", MSHttpServer.getPort());
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + MSHttpServer.getPort() + "/getPlayPosition").openConnection();
        conn.setReadTimeout(20000);
        InputStream in = conn.getInputStream();
        // 4321 is PlayerPage's getPlayPosition, so the endpoint answers from the page in front.
        assertEquals("4321", new String(in.readAllBytes(), "UTF-8"));
        in.close();
        silent.close();

        // once the page pauses, commands are refused
        page.pause();
        assertFalse(phone.onKeyChanged(22));
        assertEquals(3, PlayerPage.events.size());
    }

    @Test
    public void phoneRequestRunsOnlyTheCallbackMethods() throws Exception {
        System.setProperty("multiscreen.http.port", "0");
        // Built straight from the interface with no page in front, so getPlayPosition answers 0.
        Object phone = new MultiScreenOperatorManager().createMSExpand(PhoneCallback.class);
        MSHttpServer.startServer(RuntimeEnvironment.getApplication(), phone);
        String base = "http://127.0.0.1:" + MSHttpServer.getPort() + "/";

        HttpURLConnection conn = (HttpURLConnection) new URL(base + "getPlayPosition").openConnection();
        assertEquals(200, conn.getResponseCode());
        assertEquals("0", new String(conn.getInputStream().readAllBytes(), "UTF-8"));

        // a public method that the callback interface does not declare is refused
        conn = (HttpURLConnection) new URL(base + "getClass").openConnection();
        // getClass is public on every object but not declared by PhoneCallback, and the server
        // answers 500 for it.
        assertEquals(500, conn.getResponseCode());
    }
}
