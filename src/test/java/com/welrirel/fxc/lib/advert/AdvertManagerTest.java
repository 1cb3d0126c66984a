/*
 * Drives AdvertManager end to end against a local FxcServer that the JVM reaches through the JDK
 * HTTP proxy properties. Each test registers a canned ad-task answer or a report failure mode on
 * the server, calls the manager, then polls until a callback, a recorded server request or a row
 * in the ad database shows up. Delayed report resends are triggered by advancing Robolectric's
 * main looper clock instead of waiting real minutes.
 */
package com.welrirel.fxc.lib.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welrirel.fxc.lib.advert.bean.AdvertTaskBean;
import com.welrirel.fxc.lib.advert.callback.RequestResultCallback;
import com.welrirel.fxc.lib.advert.db.DBDao;
import com.welrirel.fxc.lib.advert.parse.HttpExceptionEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import standin.fxc.FxcServer;

/** Ad tasks of one position from the ad server stand-in, kept in ad.db; the play report; a refused report resent. */
@RunWith(RobolectricTestRunner.class)
public class AdvertManagerTest {
    private FxcServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new FxcServer();
        // Pointing http.proxyHost and http.proxyPort at the port that server.start() returns sends
        // plain-HTTP requests that honour the JDK proxy settings to the local server, whatever
        // host their URL names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // System properties are JVM-wide and outlive a test, so they are cleared before the server
        // stops; otherwise the next test would send traffic to a closed port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    /**
     * Polls done every 20 ms for up to 60 seconds, running pending main-looper tasks each round so
     * that callbacks posted to the main thread get delivered; on timeout it returns silently and
     * the assertion that follows reports the failure.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!done.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * Collects the task id of each row DBDao.getAllTask(false) returns, so a test can see whether
     * a fetched task was stored.
     */
    private static java.util.List<String> storedTaskIds() {
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (com.welrirel.fxc.lib.advert.bean.TasksItem item : DBDao.getAllTask(false)) ids.add(item.getTaskId());
        return ids;
    }

    @Test
    public void adTasksOfAPositionAreFetchedStoredAndTheirPlayIsReported() throws Exception {
        // The canned answer is keyed by position AU1806 and page page1, the same pair passed to
        // getAdTasks below, so the server can hand it out.
        server.setAdTasks("AU1806", "page1", "{\"success\":1,\"total\":1,\"ad_app_code\":\"APP1808\",\"adui_code\":\"AU1806\",\"put_logic\":\"1\","
                + "\"monitor_info\":{\"conf_url\":\"http://monitor.example/conf.xml\"},"
                + "\"tasks\":[{\"task_id\":\"t1\",\"img\":\"http://img.example/a.png\",\"weight\":1,\"st\":0,\"et\":0}]}");
        final AtomicReference<AdvertTaskBean> result = new AtomicReference<>();
        final AtomicReference<HttpExceptionEnum> error = new AtomicReference<>();
        // getAdTasks answers asynchronously through this callback; both outcomes are captured so
        // waitFor can stop on either and the assertion message can show the error enum.
        AdvertManager.getInstance(context).getAdTasks("APP1808", "AU1806", "page1", new RequestResultCallback<AdvertTaskBean>() {
            @Override
            public void haveValidResults(AdvertTaskBean bean, String pageId) {
                result.set(bean);
            }

            @Override
            public void noValidResults(HttpExceptionEnum e) {
                error.set(e);
            }
        });
        waitFor(() -> result.get() != null || error.get() != null);
        assertNotNull("no answer, error " + error.get(), result.get());
        assertEquals("t1", result.get().getTasks().get(0).getTaskId());
        // The query checks show that the position code and the page id travel as query parameters
        // of the tasks request.
        FxcServer.Request request = server.find("tvad/tasks");
        assertTrue(request.query.contains("adui_code=AU1806"));
        assertTrue(request.query.contains("pageId=page1"));
        // The stored row may appear after the callback has fired, so the database is polled on its
        // own instead of being read right after the result.
        waitFor(() -> storedTaskIds().contains("t1"));
        assertTrue(storedTaskIds().contains("t1"));

        AdvertManager.getInstance(context).playedReport("APP1808", "AU1806", "t1", 15, 0, 1, "", "0");
        waitFor(() -> server.find("create-put-log") != null);
        FxcServer.Request report = server.find("create-put-log");
        assertNotNull(report);
        assertTrue(report.body.contains("t1"));

        // a click report the log server refuses waits in ad.db and is resent later
        server.setReportsFail(true);
        AdvertManager.getInstance(context).clickedReport("APP1808", "AU1806", "t1", "");
        // While reports fail, the click report is sent once (count 1) and then kept as one row in
        // the log table that queryLog reads.
        waitFor(() -> DBDao.queryLog().size() == 1);
        assertEquals(1, DBDao.queryLog().size());
        assertEquals(1, server.count("create-click-log"));
        server.setReportsFail(false);
        // Advancing the main looper by 11 minutes runs the delayed resend at once; this time the
        // server accepts it, so the request count reaches 2 and the queued row is removed.
        ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.MINUTES);
        waitFor(() -> DBDao.queryLog().isEmpty());
        assertTrue(DBDao.queryLog().isEmpty());
        assertEquals(2, server.count("create-click-log"));
    }

    /**
     * Serves the given task JSON for position AU1800 and pageId, requests it and returns the
     * delivered bean. noValidResults is ignored, so a failure shows up as the null-result
     * assertion after the 60-second wait.
     */
    private AdvertTaskBean homeAds(String pageId, String tasks) throws Exception {
        server.setAdTasks("AU1800", pageId, "{\"success\":1,\"ad_app_code\":\"APP1808\",\"adui_code\":\"AU1800\",\"put_logic\":\"1\","
                + "\"monitor_info\":{\"conf_url\":\"\"},\"tasks\":[" + tasks + "]}");
        final AtomicReference<AdvertTaskBean> result = new AtomicReference<>();
        AdvertManager.getInstance(context).getAdTasks("APP1808", "AU1800", pageId, new RequestResultCallback<AdvertTaskBean>() {
            @Override
            public void haveValidResults(AdvertTaskBean bean, String id) {
                result.set(bean);
            }

            @Override
            public void noValidResults(HttpExceptionEnum e) {
            }
        });
        waitFor(() -> result.get() != null);
        assertNotNull("no answer for page " + pageId, result.get());
        return result.get();
    }

    /**
     * Builds one task JSON with st 0, the given et and the given launcher positionID, and an image
     * URL made from the id; task("old", 1, 1000000000) gives task_id "old" at position 1 with et
     * 1000000000.
     */
    private static String task(String id, int position, int et) {
        return "{\"task_id\":\"" + id + "\",\"img\":\"http://img.example/" + id + ".png\",\"weight\":1,\"st\":0,\"et\":" + et
                + ",\"launcherPosition\":{\"positionID\":" + position + "}}";
    }

    @Test
    public void aHomePageAdWhoseScheduleHasEndedIsNotDelivered() throws Exception {
        // The bean still arrives, so homeAds does not time out, but with an empty task list
        // because its single task is dropped.
        AdvertTaskBean bean = homeAds("1053", task("old", 1, 1000000000));
        assertEquals(0, bean.getTasks().size());
    }

    @Test
    public void homePageAdsAreDeliveredWhenOnePositionHasOnlyEndedAds() throws Exception {
        // Tasks sit at positions 1 and 2 and only "new" (et 2000000000) survives, so a position
        // left with no live task does not stop the other position's task from being delivered.
        AdvertTaskBean bean = homeAds("1054", task("old", 1, 1000000000) + "," + task("new", 2, 2000000000));
        assertEquals(1, bean.getTasks().size());
        assertEquals("new", bean.getTasks().get(0).getTaskId());
    }

    @Test
    public void aQueuedReportWhoseResendFailsIsResentLater() throws Exception {
        server.setReportsFail(true);
        AdvertManager.getInstance(context).clickedReport("APP1808", "AU1806", "t9", "");
        waitFor(() -> DBDao.queryLog().size() == 1);
        // The first resend after 11 minutes also meets a failing server, so the request count
        // reaches 2 while the row stays queued.
        ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.MINUTES);
        waitFor(() -> server.count("create-click-log") == 2);
        assertEquals(2, server.count("create-click-log"));
        server.setReportsFail(false);
        // the failed resend schedules the next one 5 to 10 minutes on
        for (long end = System.currentTimeMillis() + 60000; !DBDao.queryLog().isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.MINUTES);
        }
        assertTrue(DBDao.queryLog().isEmpty());
        // Three requests in all: the original send, the failed resend and the resend that
        // succeeded.
        assertEquals(3, server.count("create-click-log"));
    }
}
