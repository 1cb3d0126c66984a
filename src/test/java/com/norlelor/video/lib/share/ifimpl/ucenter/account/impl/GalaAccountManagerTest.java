package com.norlelor.video.lib.share.ifimpl.ucenter.account.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.norlelor.tvapi.standin.TVApiServer;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.IGalaAccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The account signed in earlier (the account sync file's cookie) is the library's user: its values
 * come from the passport's user info, unpaid; logging out forgets them.
 */
@RunWith(RobolectricTestRunner.class)
public class GalaAccountManagerTest {
    private final TVApiServer server = new TVApiServer();

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    @Test
    public void keptCookieGetsTheUsersInfoUntilLogout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File saved = new File(Environment.getExternalStorageDirectory(), "gala/user/user.info");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), "{\"cookie\":\"cookie-qr-7\",\"isLogin\":1,\"isVip\":0,\"time\":1}".getBytes(StandardCharsets.UTF_8));

        IGalaAccountManager account = GetInterfaceTools.getIGalaAccountManager();
        assertTrue(account.isLogin(app));
        assertEquals("cookie-qr-7", account.getAuthCookie());
        assertEquals("", account.getUID());

        account.updateUserInfo();
        assertEquals("cookie-qr-7", server.lastRequest("/apis/user/info.action").query.get("authcookie"));
        assertEquals("1001", account.getUID());
        assertEquals("Stand-in User", account.getUserName());
        assertEquals("13800001001", account.getUserPhone());
        assertFalse(account.isVip());

        account.logOut(app);
        assertFalse(account.isLogin(app));
        assertEquals("", account.getUID());
        assertEquals("", account.getUserName());
    }
}
