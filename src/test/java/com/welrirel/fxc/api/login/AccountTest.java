/*
 * Runs Account's asynchronous jobs under Robolectric against FxcServer, reached as the HTTP proxy,
 * with the persist.sys.fxc.sdk system property overridden in setUp. Each job reports through a
 * callback, so every test and helper passes a callback that stores the values and counts down a
 * latch, then waits up to 60 s. signIn first fetches a client id, then signs in by phone, and on
 * success queries the login status with the returned token, the step after which the account is
 * expected in AccountManager. The tests cover sign-in and logout, a refused password, rights,
 * activation, order status and purchase for an unpaid user, the login QR code and SMS sign-in.
 */
package com.welrirel.fxc.api.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;

import com.welrirel.fxc.api.login.api.Account;
import com.welrirel.fxc.api.login.api.LocalAccountData;
import com.welrirel.fxc.api.login.api.callback.IAsyncActCodeConversionNewCallBack;
import com.welrirel.fxc.api.login.api.callback.IBuyVipCallBack;
import com.welrirel.fxc.api.login.api.callback.IGetClientIDCallBack;
import com.welrirel.fxc.api.login.api.callback.IGetPayOrderStatusCallBack;
import com.welrirel.fxc.api.login.api.callback.ILocalLogOutCallBack;
import com.welrirel.fxc.api.login.api.callback.ILoginStatusCallBack;
import com.welrirel.fxc.api.login.api.callback.IQueryDeviceRightsCallBack;
import com.welrirel.fxc.api.login.api.callback.ISignInToServerCallBack;
import com.welrirel.fxc.api.login.userdata.AccountUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.fxc.FxcServer;

/** Account jobs against the account stand-in (reached as an HTTP proxy on loopback). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private FxcServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new FxcServer();
        int port = server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // Robolectric's override sets an Android system property for the code under test.
        ShadowSystemProperties.override("persist.sys.fxc.sdk", "TEST_IQIYI");
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    /**
     * Returns {isSuccess as "true"/"false", status, msg}; on success msg holds the token, for
     * example "token-1".
     */
    private String[] signIn(String password) throws Exception {
        // A client id is fetched first; "client-1", the id passed in the status call below, is the
        // one the QR test also expects from the server.
        clientId();
        final CountDownLatch latch = new CountDownLatch(1);
        final String[] answer = new String[3];
        Account.getInstance().asyncSignInWithPhoneNumber(context, FxcServer.ACCOUNT, password, new ISignInToServerCallBack() {
            @Override
            public void onResponseLoginStatus(boolean isSuccess, String status, String msg) {
                answer[0] = String.valueOf(isSuccess);
                answer[1] = status;
                answer[2] = msg;
                latch.countDown();
            }
        });
        assertTrue(latch.await(60, TimeUnit.SECONDS));
        if ("true".equals(answer[0])) {
            // the program then asks the login status with the new token, which stores the account
            final CountDownLatch statusLatch = new CountDownLatch(1);
            // answer[2] is the token just returned. The callback's values are ignored, since only
            // the stored account matters to the callers.
            Account.getInstance().asyncGetLoginStatus_v2(context, "client-1", answer[2], new ISignInToServerCallBack() {
                @Override
                public void onResponseLoginStatus(boolean isSuccess, String status, String msg) {
                    statusLatch.countDown();
                }
            });
            assertTrue(statusLatch.await(60, TimeUnit.SECONDS));
        }
        return answer;
    }

    private void clientId() throws Exception {
        final CountDownLatch idLatch = new CountDownLatch(1);
        Account.getInstance().asyncGetClientID(context, new IGetClientIDCallBack() {
            @Override
            public void onResponseClientId(String clientId, String msg) {
                idLatch.countDown();
            }
        });
        assertTrue(idLatch.await(60, TimeUnit.SECONDS));
    }

    /**
     * Returns null when onError runs, because login is never set; callers compare with
     * Boolean.TRUE or FALSE, so null fails those asserts.
     */
    private Boolean loginStatus() throws Exception {
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicReference<Boolean> login = new AtomicReference<>();
        Account.getInstance().asyncGetLocalLoginStatus(context, new ILoginStatusCallBack() {
            @Override
            public void onLoginStatus(boolean isLogin) {
                login.set(isLogin);
                latch.countDown();
            }

            @Override
            public void onError(String rootCause) {
                latch.countDown();
            }
        });
        assertTrue(latch.await(60, TimeUnit.SECONDS));
        return login.get();
    }

    @Test
    public void signInByPhoneStoresTheAccountAndLogoutClearsIt() throws Exception {
        // Before any sign-in, no account is stored.
        assertEquals(Boolean.FALSE, loginStatus());

        String[] answer = signIn(FxcServer.PASSWORD);
        assertEquals("true", answer[0]);
        assertEquals("token-1", answer[2]);
        // the password goes to the server only as its SHA-256
        assertFalse(server.find("SignInWithPhoneNumber").body.contains("\"" + FxcServer.PASSWORD + "\""));

        // the AccountManager store holds the signed-in account
        android.accounts.Account[] accounts = AccountManager.get(context).getAccountsByType(AccountUtils.ACCOUNT_TYPE);
        // Exactly one account of this type after one sign-in.
        assertEquals(1, accounts.length);
        assertEquals("token-1", AccountManager.get(context).getUserData(accounts[0], AccountUtils.KEY_ACCESS_TOKEN));
        assertEquals(Boolean.TRUE, loginStatus());

        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicReference<Boolean> loggedOut = new AtomicReference<>();
        Account.getInstance().asyncSetLocalLoginOut(context, new ILocalLogOutCallBack() {
            @Override
            public void onLocalLogOutStatus(boolean isLogout) {
                loggedOut.set(isLogout);
                latch.countDown();
            }

            @Override
            public void onError(String rootCause) {
                latch.countDown();
            }
        });
        assertTrue(latch.await(60, TimeUnit.SECONDS));
        // The latch is also released by onError, which leaves null here and fails the assert.
        assertEquals(Boolean.TRUE, loggedOut.get());
        assertEquals(Boolean.FALSE, loginStatus());
    }

    @Test
    public void aFirstSignInByPhoneLeavesItsTokenForTheTokenLookup() throws Exception {
        // Unlike signIn, no login status query follows, so the token must be readable right after
        // the phone sign-in.
        clientId();
        final CountDownLatch latch = new CountDownLatch(1);
        Account.getInstance().asyncSignInWithPhoneNumber(context, FxcServer.ACCOUNT, FxcServer.PASSWORD, new ISignInToServerCallBack() {
            @Override
            public void onResponseLoginStatus(boolean isSuccess, String status, String msg) {
                latch.countDown();
            }
        });
        assertTrue(latch.await(60, TimeUnit.SECONDS));
        assertEquals("token-1", AccountUtils.getAccessToken(context).AccessToken);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // answer[0] is "false", so signIn skips the status query.
        String[] answer = signIn("not-the-password");
        assertEquals("false", answer[0]);
        assertEquals("LoginFailure", answer[1]);
        assertEquals(Boolean.FALSE, loginStatus());
    }

    @Test
    public void deviceRightsAndOrdersAnswerUnpaidAndActivationCodeIsRefused() throws Exception {
        // Signs in and stores the account first, so the jobs below run for a known user.
        signIn(FxcServer.PASSWORD);
        final CountDownLatch latch = new CountDownLatch(1);
        final String[] answer = new String[2];
        Account.getInstance().asyncQueryDeviceRights(context, new IQueryDeviceRightsCallBack() {
            @Override
            public void onResponseQueryDeviceRights(boolean isSuccess, String status, String msg) {
                answer[0] = String.valueOf(isSuccess);
                answer[1] = msg;
                latch.countDown();
            }
        });
        assertTrue(latch.await(60, TimeUnit.SECONDS));
        assertEquals("true", answer[0]);
        LocalAccountData data = AccountUtils.includeAccountDB(context);
        assertNotNull(data.accountDB);
        // Both expiry dates are empty for the unpaid user, on the device and on the account.
        assertTrue(android.text.TextUtils.isEmpty(data.accountDB.getVIPDeviceExpire()));
        assertTrue(android.text.TextUtils.isEmpty(data.accountDB.getVIPAccountExpire()));

        final CountDownLatch actLatch = new CountDownLatch(1);
        final AtomicReference<Boolean> activated = new AtomicReference<>();
        Account.getInstance().asyncActCodeConversionNew(context, "", "ABCD-1234", "", new IAsyncActCodeConversionNewCallBack() {
            @Override
            public void onResponseAsyncActCodeConversionNew(boolean isSuccess, String status, String msg) {
                activated.set(isSuccess);
                actLatch.countDown();
            }
        });
        assertTrue(actLatch.await(60, TimeUnit.SECONDS));
        assertEquals(Boolean.FALSE, activated.get());

        final CountDownLatch orderLatch = new CountDownLatch(1);
        final AtomicReference<String> order = new AtomicReference<>();
        Account.getInstance().asyncGetPayOrderStatus(context, "order-1", "", "", new IGetPayOrderStatusCallBack() {
            @Override
            public void onResponsePayOrderStatus(boolean isSuccess, String msg) {
                order.set(msg);
                orderLatch.countDown();
            }
        });
        assertTrue(orderLatch.await(60, TimeUnit.SECONDS));
        // The reply itself is passed as the assertion message, so a failure shows the whole text.
        assertTrue(order.get(), order.get().contains("\"Paid\":false"));

        // no purchase goes through for the unpaid user
        final CountDownLatch buyLatch = new CountDownLatch(1);
        final String[] bought = new String[2];
        Account.getInstance().asyncBuyVip(context, "pkg-1", "", "", "", "", 0, "", new IBuyVipCallBack() {
            @Override
            public void onResponseBuyVip(boolean isSuccess, String status, String msg) {
                bought[0] = String.valueOf(isSuccess);
                bought[1] = status;
                buyLatch.countDown();
            }
        });
        assertTrue(buyLatch.await(60, TimeUnit.SECONDS));
        assertEquals("false", bought[0]);
        assertEquals("PayFail", bought[1]);
    }

    @Test
    public void loginQrCodeCarriesTheLoginPageWithTheClientId() throws Exception {
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicReference<Bitmap> qr = new AtomicReference<>();
        Account.getInstance().asyncGetLoginQRcodeImg(context, (isSuccess, status, url, bitmap) -> {
            qr.set(bitmap);
            latch.countDown();
        });
        assertTrue(latch.await(60, TimeUnit.SECONDS));
        // The bitmap is read as 450 by 450 pixels, row by row with a stride of 450, and decoded
        // with the ZXing QRCodeReader.
        int[] pixels = new int[450 * 450];
        qr.get().getPixels(pixels, 0, 450, 0, 0, 450, 450);
        // The ClientID parameter carries "client-1", the id the server hands out.
        assertEquals("http://staging.delta-svc.example/fsk_vip/index.html?ClientID=client-1",
                new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(450, 450, pixels)))).getText());
    }

    @Test
    public void smsSignInPicksTheAccountByPhoneAndAnUnknownPhoneIsRefused() throws Exception {
        clientId();
        // ACCOUNTS[1][0] is the second account's phone, and getting token-2 shows that the account
        // is picked by phone and not taken first.
        assertEquals("true token-2", smsSignIn(FxcServer.ACCOUNTS[1][0]));
        assertEquals("false AccountNotExist", smsSignIn("13700000000"));
    }

    private String smsSignIn(String phone) throws Exception {
        final CountDownLatch latch = new CountDownLatch(1);
        final String[] answer = new String[1];
        Account.getInstance().asyncLoginWithVerificationCode(context, phone, FxcServer.SMS_CODE, "sms-token", new ISignInToServerCallBack() {
            @Override
            public void onResponseLoginStatus(boolean isSuccess, String status, String msg) {
                // Reports the token on success and the status on failure, so one string carries
                // the outcome, for example "true token-2" or "false AccountNotExist".
                answer[0] = isSuccess + " " + (isSuccess ? msg : status);
                latch.countDown();
            }
        });
        assertTrue(latch.await(60, TimeUnit.SECONDS));
        return answer[0];
    }
}
