/*
 * Drives each receiver's onReceive directly with crafted intents and logs each callback as a
 * string in a shared list. One assertion on that list then checks both which callbacks fired and
 * in what order. Network and Wi-Fi state come from Robolectric shadows of ConnectivityManager and
 * WifiManager. The cases cover login status, parsing of media voice controls with their defaults
 * and dropped values, voice commands, network reporting of changes only, and RSSI level reporting.
 */
package com.zentaria.lib.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance per test method, so this list starts empty in each test.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void accountReceiverLogsInOrOutByTheLoginStatusExtra() {
        AccountReceiver receiver = new AccountReceiver(context, new AccountReceiver.AccountListenerCallback() {
            @Override public void login() { calls.add("login"); }
            @Override public void logout() { calls.add("logout"); }
        });
        // login_status true gives login; the same action with no extra counts as false and gives
        // logout; any other action gives no call.
        receiver.onReceive(context, new Intent("com.welrirel.fxc.intent.action.loginstatus").putExtra("login_status", true));
        receiver.onReceive(context, new Intent("com.welrirel.fxc.intent.action.loginstatus"));
        receiver.onReceive(context, new Intent("other"));
        assertEquals("[login, logout]", calls.toString());
    }

    @Test
    public void mediaVoicesBecomePlayerCommands() {
        MediaVoicesReceiver receiver = new MediaVoicesReceiver(new MediaVoicesReceiver.MediaVoicesCallback() {
            @Override public void cmdControl(MediaVoicesReceiver.PLAY_ACTION action) { calls.add("control " + action); }
            @Override public void cmdToward(int toward) { calls.add("toward " + toward); }
            @Override public void cmdSeek(int seek) { calls.add("seek " + seek); }
            @Override public void cmdEpisode(int episode) { calls.add("episode " + episode); }
            @Override public void execute_cmdControl(MediaVoicesReceiver.EXECUTE_ACTION action) { calls.add("execute " + action); }
        });
        String media = MediaVoicesReceiver.RECEIVER_ACTION_NAME;
        // Control words map onto PLAY_ACTION: Pause becomes PAUSE, while an unknown word such as
        // dance produces no call.
        receiver.onReceive(context, new Intent(media).putExtra("control", "Pause"));
        receiver.onReceive(context, new Intent(media).putExtra("control", "dance"));
        // An empty seek value becomes seek 0.
        receiver.onReceive(context, new Intent(media).putExtra("seek", ""));
        // With both extras present only seek fires, with 30, so seek is checked before episode.
        receiver.onReceive(context, new Intent(media).putExtra("episode", "").putExtra("seek", "30"));
        // An empty episode value alone becomes episode 1, a different default from seek's 0.
        receiver.onReceive(context, new Intent(media).putExtra("episode", ""));
        // The execute action is a separate intent action whose execute extra maps to
        // EXECUTE_ACTION; 全屏 gives FULL.
        receiver.onReceive(context, new Intent(MediaVoicesReceiver.RECEIVER_ACTION_NAME_EXECUTE).putExtra("execute", "全屏"));
        assertEquals("[control PAUSE, seek 0, seek 30, episode 1, execute FULL]", calls.toString());
    }

    @Test
    public void aNonNumericVoiceValueIsDroppedAndTheNextCommandStillRuns() {
        // The control and execute callbacks are empty because only the numeric commands are under
        // test here.
        MediaVoicesReceiver receiver = new MediaVoicesReceiver(new MediaVoicesReceiver.MediaVoicesCallback() {
            @Override public void cmdControl(MediaVoicesReceiver.PLAY_ACTION action) { }
            @Override public void cmdToward(int toward) { calls.add("toward " + toward); }
            @Override public void cmdSeek(int seek) { calls.add("seek " + seek); }
            @Override public void cmdEpisode(int episode) { calls.add("episode " + episode); }
            @Override public void execute_cmdControl(MediaVoicesReceiver.EXECUTE_ACTION action) { }
        });
        String media = MediaVoicesReceiver.RECEIVER_ACTION_NAME;
        // ten, 1.5 and two all fail integer parsing and produce no call, yet the receiver keeps
        // working, so episode 2 still arrives.
        receiver.onReceive(context, new Intent(media).putExtra("toward", "ten"));
        receiver.onReceive(context, new Intent(media).putExtra("seek", "1.5"));
        receiver.onReceive(context, new Intent(media).putExtra("episode", "two"));
        receiver.onReceive(context, new Intent(media).putExtra("episode", "2"));
        assertEquals("[episode 2]", calls.toString());
    }

    @Test
    public void voiceCommandIsHandedOnWithItsExecuteExtra() {
        // A one-element array lets the anonymous callback write a result; it starts non-null so
        // the later null check proves the callback ran.
        final String[] command = {"unset"};
        VoicesCmdReceiver receiver = new VoicesCmdReceiver(new VoicesCmdReceiver.VoicesListnerCallback() {
            @Override public void broadcastPageDetial() { }
            @Override public void receiverCommand(String c) { command[0] = c; }
        });
        receiver.onReceive(context, new Intent(VoicesCmdReceiver.VoiceCommand).putExtra("execute", "home"));
        assertEquals("home", command[0]);
        // With no execute extra the callback still fires, passing null.
        receiver.onReceive(context, new Intent(VoicesCmdReceiver.VoiceCommand));
        assertNull(command[0]);
    }

    @Test
    public void networkReceiverReportsOnlyChanges() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Cleared before the receiver is built, so the receiver starts out seeing no network.
        shadowOf(cm).setActiveNetworkInfo(null);
        NetworkReceiver receiver = new NetworkReceiver(context, new NetworkReceiver.NetListnerCallback() {
            @Override public void changeNetState(boolean isConnect) { calls.add("state " + isConnect); }
            @Override public void changeNetStateAndType(boolean isConnect, int type) { calls.add("type " + isConnect + " " + type); }
        });
        Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The reported type is the receiver's own code, not the ConnectivityManager constant: wifi
        // gives 0, ethernet 1 and no network -1. Trace: the first wifi broadcast reports state
        // true and type true 0; the identical second reports nothing; ethernet reports only type
        // true 1; losing the network reports state false then type false -1; the RSSI intent adds
        // one more state false.
        receiver.onReceive(context, connectivity);
        receiver.onReceive(context, connectivity);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(context, connectivity);
        shadowOf(cm).setActiveNetworkInfo(null);
        receiver.onReceive(context, connectivity);
        receiver.onReceive(context, new Intent(WifiManager.RSSI_CHANGED_ACTION));
        assertEquals("[state true, type true 0, type true 1, state false, type false -1, state false]", calls.toString());
    }

    @Test
    public void wifiRssiReportsTheBareSsidAndLevel() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        // The callback is expected to receive the SSID exactly as set here, Home, with no
        // surrounding quotes.
        shadowOf(info).setSSID("Home");
        shadowOf(info).setRssi(-50);
        shadowOf(wifiManager).setConnectionInfo(info);
        WifiRssiChangedReceiver receiver = new WifiRssiChangedReceiver(context, new WifiRssiChangedReceiver.WifiRssiListnerCallback() {
            @Override public void changeRSSIState(String wifiSSID, int level) { calls.add(wifiSSID + " " + level); }
        });
        receiver.onReceive(context, new Intent(WifiManager.RSSI_CHANGED_ACTION));
        // The expected level uses Android's own 5-level scale, so -50 dBm must land in the same
        // bucket the receiver computes.
        assertEquals("[Home " + WifiManager.calculateSignalLevel(-50, 5) + "]", calls.toString());
    }
}
