package com.welrirel.launcher3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;
import com.dorrolia.hcim.connector.Connector;
import com.dorrolia.hcim.utils.HCPrefUtils;
import com.norlelor.tvapi.standin.TVApiServer;
import com.zentaria.lib.util.SystemPropUtil;
import java.util.Collections;
import standin.fxc.FxcServer;
import standin.launcher.LauncherServer;
import standin.player.AIRecognizeServer;
import standin.push.ImRestServer;
import standin.provider.OtherAppProviders;
import standin.push.PushConnectorServer;

/**
 * The start runner: the app under Robolectric, its host here. -Dstart names an Activity, a Service, an
 * activity's action or a broadcast action (default LauncherActivity), -Dextras=k=v,... its string extras;
 * -Dprop.NAME=VALUE sets the device's system properties first; -Dseconds how long the looper and
 * background threads run after the start and again after the broadcasts of -Dsend=ACTION;k=v;...,ACTION2;
 * then -Dkeys=DPAD_RIGHT,... key presses through the newest window. The services and the activities of
 * this app that the app starts are created and started as the system would (the newest activity's
 * window covers the others and has the focus; a finished one goes and uncovers the one below). Prints
 * every shown window's views, the focus, what was started, sent and toasted and the requests the
 * stand-ins answered, and writes target/screen.png. The stand-in servers (stubs/) answer as the JVM's
 * HTTP proxy on loopback: the launcher's, which passes the TV API, AI and push REST hosts on to theirs
 * and the others to the fxc services'; https goes to the push REST stand-in, which presents a
 * certificate for each host and passes the calls it does not serve on to the launcher's as plain http;
 * the push connector stand-in is named in the push host map ("kepler_hosts"). The stand-ins' data comes
 * from the options that the README lists.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = Start.TvResources.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /** A TV's framework config: out of touch mode by default (config_defaultInTouchMode), as views outside a window read it. */
    @Implements(Resources.class)
    public static class TvResources extends ShadowResources {
        @RealObject private Resources real;

        @Implementation
        protected boolean getBoolean(int id) {
            return id != com.android.internal.R.bool.config_defaultInTouchMode
                    && (boolean) Shadow.directlyOn(real, Resources.class, "getBoolean", ReflectionHelpers.ClassParameter.from(int.class, id));
        }
    }

    private final Map<String, Service> services = new HashMap<>();
    private final List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
    private int startId;
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();

    @Test
    public void run() throws Exception {
        String start = System.getProperty("start", "com.welrirel.launcher3.LauncherActivity");
        LauncherServer servers = new LauncherServer();
        FxcServer fxc = new FxcServer();
        TVApiServer tvApi = new TVApiServer();
        AIRecognizeServer ai = new AIRecognizeServer();
        ImRestServer rest = new ImRestServer("push-api.example");
        servers.setNext(fxc.start());
        int tvApiPort = tvApi.start();
        for (String host : new String[]{"api.vendor.example", "ivendor.example", "provider.example", "tvportal.example",
                "itv.platform.example", "passport.service.example"}) {
            servers.route(host, tvApiPort);
        }
        servers.route("ai.player.example", ai.start());
        servers.route("push-api.example", rest.getPort());
        servers.route("10.49.23.50", rest.getPort());
        for (String name : System.getProperties().stringPropertyNames()) {
            String value = System.getProperty(name);
            String key = name.substring(name.indexOf('.') + 1);
            if (name.equals("homedb")) {
                try (SQLiteDatabase db = SQLiteDatabase.openDatabase(value, null, SQLiteDatabase.OPEN_READONLY)) {
                    servers.setHomeDb(data(value), Long.parseLong(DatabaseUtils.stringForQuery(db,
                            "select SET_DATA from LAUNCHER_SET where SET_FIELD = ?", new String[]{"LAST_MODIFY"})),
                            Integer.parseInt(System.getProperty("homedb.version", "2")));
                }
            } else if (name.equals("homedb.badmd5")) {
                servers.setBreakMd5(Boolean.parseBoolean(value));
            } else if (name.equals("weather")) {
                servers.setWeather(value.split(",")[0], value.split(",")[1]);
            } else if (name.equals("channels")) {
                List<String[]> channels = new ArrayList<>();
                for (String line : new String(data(value), StandardCharsets.UTF_8).split("\\R")) {
                    if (!line.trim().isEmpty()) channels.add(line.trim().split(","));
                }
                servers.setChannels(channels);
            } else if (name.startsWith("apk.")) {
                servers.setApk(key, data(value));
            } else if (name.startsWith("cms.")) {
                String[] apiKey = key.split("\\.", 2);
                fxc.setCms(apiKey[0], apiKey[1], new String(data(value), StandardCharsets.UTF_8));
            } else if (name.startsWith("adtasks.")) {
                String[] slotPage = key.split("\\.", 2);
                fxc.setAdTasks(slotPage[0], slotPage[1], new String(data(value), StandardCharsets.UTF_8));
            } else if (name.equals("adreports.fail")) {
                fxc.setReportsFail(Boolean.parseBoolean(value));
            } else if (name.startsWith("prop.")) {
                SystemPropUtil.setprop(key, value);
            } else if (name.equals("qrtoken")) {
                tvApi.confirmQrToken(value);
            } else if (name.startsWith("imrest.")) {
                String answer = new String(data(value), StandardCharsets.UTF_8);
                rest.route(key, request -> answer);
            }
        }
        rest.useAsProxy();
        System.clearProperty("http.nonProxyHosts");
        System.setProperty("http.proxyPort", String.valueOf(servers.start(80)));
        rest.setNext(Integer.getInteger("http.proxyPort"));
        Application app = RuntimeEnvironment.getApplication();
        // the windows draw their frames as a device's do (an animation that starts at its first frame runs)
        ShadowView.setUseRealDrawTraversals(true);
        // the device's other apps' providers: push messages, play records, members
        Robolectric.buildContentProvider(OtherAppProviders.PushMsg.class).create("com.welrirel.FxcPushMsg");
        Robolectric.buildContentProvider(OtherAppProviders.Record.class).create("com.welrirel.FxcRecordcollect");
        Robolectric.buildContentProvider(OtherAppProviders.Member.class).create("com.welrirel.FxcIQIYIProvider");
        PushConnectorServer connector = new PushConnectorServer(0);
        System.setProperty(Connector.PORT_PROPERTY, String.valueOf(connector.getPort()));
        HCPrefUtils.setHost(app, Collections.singletonMap("connector", "127.0.0.1"));
        double seconds = Double.parseDouble(System.getProperty("seconds", "3"));
        if (send(app, "before")) {
            runFor(seconds);
        }
        // a TV has no touch screen: its windows are out of touch mode from the start
        ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(false);
        Intent intent = intent(System.getProperty("extras", "").split(","), 0);
        Class<?> target = null;
        try {
            target = Class.forName(start);
        } catch (ClassNotFoundException notAClass) {
            intent.setAction(start);
            if (app.getPackageManager().resolveActivity(intent, 0) != null) {
                open(intent);
            } else {
                app.sendBroadcast(intent);
            }
        }
        if (target != null && Activity.class.isAssignableFrom(target)) {
            open(intent.setClass(app, target));
        } else if (target != null && Service.class.isAssignableFrom(target)) {
            app.startService(intent.setClass(app, target));
        }
        runFor(seconds);
        if (send(app, "send")) {
            runFor(seconds);
        }
        for (String key : System.getProperty("keys", "").split(",")) {
            if (!key.isEmpty() && top() != null) {
                pressKey(top(), KeyEvent.keyCodeFromString("KEYCODE_" + key));
                runFor(0.5);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.getVisibility() == View.VISIBLE) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
                String window = String.valueOf(params.getTitle());
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    window = dialog.getWindow().peekDecorView() == root ? dialog.getClass().getName() : window;
                }
                System.out.println("window: " + window);
                print(root, "  ");
                // placed on the screen by its gravity and offsets, as the window manager does
                Rect frame = new Rect();
                Gravity.apply(params.gravity, root.getWidth(), root.getHeight(), new Rect(0, 0, 1920, 1080), params.x, params.y, frame);
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
                }
                canvas.save();
                canvas.translate(frame.left, frame.top);
                root.draw(canvas);
                canvas.restore();
            }
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
        if (top() != null && top().getWindow().getCurrentFocus() != null) {
            System.out.println("focus:");
            print(top().getWindow().getCurrentFocus(), "  ");
        }
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            System.out.println("broadcast: " + sent);
        }
        for (Toast toast : shadowOf(app).getShownToasts()) {
            System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        }
        for (Object packet : connector.pushReceived) {
            System.out.println("push connector received: " + packet.toString().replaceAll("\\s+", " "));
        }
        for (List<?> requests : Arrays.asList(servers.requests, fxc.requests, tvApi.requests, ai.requests, rest.requests)) {
            for (Object r : requests) {
                System.out.println("request: " + ReflectionHelpers.getField(r, "method") + " " + ReflectionHelpers.getField(r, "host")
                        + ReflectionHelpers.getField(r, "path"));
            }
        }
    }

    /** The bytes of the file that value names, or else of value itself. */
    private static byte[] data(String value) throws java.io.IOException {
        return new File(value).isFile() ? Files.readAllBytes(new File(value).toPath()) : value.getBytes(StandardCharsets.UTF_8);
    }

    /** An intent with the string extras given as key=value, from parts[from] on. */
    /** Sends the broadcasts that the option names (ACTION;key=value;..., several separated by commas). */
    private static boolean send(Application app, String option) {
        for (String send : System.getProperty(option, "").split(",")) {
            if (!send.isEmpty()) {
                String[] parts = send.split(";");
                app.sendBroadcast(intent(parts, 1).setAction(parts[0]));
            }
        }
        return !System.getProperty(option, "").isEmpty();
    }

    private static Intent intent(String[] parts, int from) {
        Intent intent = new Intent();
        for (String pair : Arrays.copyOfRange(parts, from, parts.length)) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        return intent;
    }

    /** One press of a remote key, delivered through the activity window's input path; the window gets focus first. */
    static void pressKey(Activity activity, int keyCode) {
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        if (!activity.hasWindowFocus()) {
            ((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(true);
        }
        long now = SystemClock.uptimeMillis();
        root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        shadowOf(Looper.getMainLooper()).idle();
        root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /** Shows the activity that intent starts if it is this app's, over the one shown, with the focus; else prints the intent. */
    private void open(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null || !info.activityInfo.packageName.equals(app.getPackageName())) {
            System.out.println("activity started: " + intent);
            return;
        }
        if (top() != null) {
            activities.get(activities.size() - 1).windowFocusChanged(false).pause().stop();
            top().getWindow().getDecorView().setVisibility(View.INVISIBLE);
        }
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        activities.add(Robolectric.buildActivity(type, intent.setClassName(app, info.activityInfo.name)).setup().windowFocusChanged(true));
    }

    /** Runs the main looper in 100 ms steps, the background threads between them, and the services and activities started. */
    private void runFor(double seconds) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int step = 0; step < seconds * 10; step++) {
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                open(started);
            }
            if (top() != null && top().isFinishing()) {
                System.out.println("activity finished: " + top().getClass().getName());
                top().getWindow().getDecorView().setVisibility(View.INVISIBLE);
                activities.remove(activities.size() - 1).pause().stop().destroy();
                if (top() != null) {
                    top().getWindow().getDecorView().setVisibility(View.VISIBLE);
                    activities.get(activities.size() - 1).restart().resume().windowFocusChanged(true);
                }
            }
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                System.out.println("service started: " + started);
                ResolveInfo info = app.getPackageManager().resolveService(started, 0);
                if (info != null && info.serviceInfo.packageName.equals(app.getPackageName())) {
                    String name = info.serviceInfo.name;
                    if (!services.containsKey(name)) {
                        services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), started).create().get());
                        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
                        service.service = new ComponentName(app, name);
                        running.add(service);
                        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setServices(running);
                    }
                    services.get(name).onStartCommand(started, 0, ++startId);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() > 0) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException unnamed) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
