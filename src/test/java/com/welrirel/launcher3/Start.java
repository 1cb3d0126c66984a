package com.welrirel.launcher3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import com.dorrolia.hcim.connector.Connector;
import com.dorrolia.hcim.utils.HCPrefUtils;
import java.util.Collections;
import standin.fxc.FxcServer;
import standin.launcher.LauncherServer;
import standin.push.PushConnectorServer;

/**
 * The start runner: the app under Robolectric, its host here. -Dstart names an Activity, a Service or
 * a broadcast action (default LauncherActivity), -Dextras=k=v,... its string extras, -Dkeys=DPAD_RIGHT,...
 * key presses, -Dseconds how long the looper and background threads run. Prints what shows and what
 * was started, sent and toasted, and writes target/screen.png. The stand-in servers (stubs/) answer
 * as the JVM's HTTP proxy on loopback: the launcher's, then the fxc services' for the other hosts;
 * the push connector stand-in is named in the push host map ("kepler_hosts").
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        String start = System.getProperty("start", "com.welrirel.launcher3.LauncherActivity");
        LauncherServer servers = new LauncherServer();
        servers.setNext(new FxcServer().start());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(servers.start()));
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty(Connector.PORT_PROPERTY, String.valueOf(new PushConnectorServer(0).getPort()));
        HCPrefUtils.setHost(app, Collections.singletonMap("connector", "127.0.0.1"));
        Intent intent = new Intent();
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        Class<?> target = null;
        try {
            target = Class.forName(start);
        } catch (ClassNotFoundException notAClass) {
            intent.setAction(start);
            app.sendBroadcast(intent);
        }
        Activity activity = null;
        if (target != null && Activity.class.isAssignableFrom(target)) {
            intent.setClass(app, target);
            activity = Robolectric.buildActivity(target.asSubclass(Activity.class), intent).setup().get();
        } else if (target != null && Service.class.isAssignableFrom(target)) {
            intent.setClass(app, target);
            Robolectric.buildService(target.asSubclass(Service.class), intent).create().startCommand(0, 1);
        }
        runFor(Double.parseDouble(System.getProperty("seconds", "3")));
        for (String key : System.getProperty("keys", "").split(",")) {
            if (!key.isEmpty() && activity != null) {
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + key);
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                runFor(0.5);
            }
        }
        if (activity != null && !activity.isFinishing()) {
            View root = activity.getWindow().getDecorView();
            print(root, "");
            Bitmap bitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: target/screen.png");
        } else if (activity != null) {
            System.out.println("activity finished: " + start);
        }
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("activity started: " + started);
        }
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            System.out.println("service started: " + started);
        }
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            System.out.println("broadcast: " + sent);
        }
        for (Toast toast : shadowOf(app).getShownToasts()) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void runFor(double seconds) throws InterruptedException {
        for (long end = System.currentTimeMillis() + (long) (seconds * 1000); System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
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
