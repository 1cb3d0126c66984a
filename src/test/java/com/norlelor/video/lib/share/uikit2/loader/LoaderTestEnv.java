package com.norlelor.video.lib.share.uikit2.loader;

import static org.junit.Assert.assertNotNull;

import com.norlelor.tvapi.standin.TVApiServer;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.RegisterResult;
import com.norlelor.video.lib.share.ifmanager.InterfaceKey;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.playerIfFactory.IPlayerInterfaceFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * What the page loader tests share: the TV API stand-in on loopback (as HTTP proxy) with the
 * device registered, the player module's device flags, and the events the loaders send to their
 * engines.
 */
public class LoaderTestEnv {
    public final TVApiServer server = new TVApiServer();
    private final LinkedBlockingQueue<UikitEvent> mEvents = new LinkedBlockingQueue<>();

    /** Page (32), page added (33) and card (34, 37) events, as an engine hears them. */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(UikitEvent event) {
        if (event.eventType == 32 || event.eventType == 33 || event.eventType == 34 || event.eventType == 37) {
            mEvents.add(event);
        }
    }

    /** The player module's part that a page request reads (device flags); all answers default. */
    private static Object playerModule(final Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            if (method.getName().equals("getInterface")) {
                return proxy;
            }
            if (r == boolean.class) {
                return false;
            }
            if (r == int.class) {
                return 0;
            }
            if (r == long.class) {
                return 0L;
            }
            return r.isInterface() ? playerModule(r) : null;
        });
    }

    public void start() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        for (String pageId : new String[]{"7", "8", "9", "10", "21", "22", "23"}) {
            server.setPage(pageId, "2001", "100");
        }
        InterfaceManager.get().register(InterfaceKey.PLAYER_PIFF,
                (IPlayerInterfaceFactory) playerModule(IPlayerInterfaceFactory.class));
        // nothing in the program registers the device with the TV API (the library leaves that to
        // its caller), so the test does; page requests carry its token
        ITVApi.registerApi().callSync(new IApiCallback<RegisterResult>() {
            @Override
            public void onSuccess(RegisterResult result) {
            }

            @Override
            public void onException(ApiException e) {
                throw new AssertionError(e);
            }
        });
        EventBus.getDefault().register(this);
    }

    public void stop() {
        EventBus.getDefault().unregister(this);
        InterfaceManager.get().unregister(InterfaceKey.PLAYER_PIFF);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    /** The next event of the type for the engine, waiting up to 10 s. */
    public UikitEvent next(int eventType, int engineId) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        UikitEvent event;
        while ((event = mEvents.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null) {
            if (event.eventType == eventType && event.uikitEngineId == engineId) {
                return event;
            }
        }
        assertNotNull("no event " + eventType + " for engine " + engineId, event);
        return null;
    }

    /** Waits until the loader's thread has handled what is queued so far. */
    public static void idle(BaseUikitDataLoader loader) throws InterruptedException {
        CountDownLatch idle = new CountDownLatch(1);
        loader.getLoaderHandler().post(idle::countDown);
        idle.await(60, TimeUnit.SECONDS);
    }
}
