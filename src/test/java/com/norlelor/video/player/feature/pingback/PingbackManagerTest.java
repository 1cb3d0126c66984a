/*
 * Checks how pingbacks are built: the show and click events of interactive video after
 * PingbackManager starts, the filtering of common fields, and the c1 of a live trailer. Posted
 * pingbacks are read back from PingBack's list in posting order.
 */
package com.norlelor.video.player.feature.pingback;

import static org.junit.Assert.assertEquals;

import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.player.feature.interact.utils.InteractPingbackUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PingbackManagerTest {

    /** Interactive video pingbacks go out as a show (t=21) and a click (t=20) with their page keys. */
    @Test
    public void interactPingbacksArePostedWithTheirKeys() {
        // Started before the sends, whose pingbacks are then read from PingBack's posted list.
        new PingbackManager().start();

        InteractPingbackUtils.sendInteractStoryLineShow("2", "1001");
        InteractPingbackUtils.sendInteractStoryLineClick("node_3", "2", "1001");

        List<Map<String, String>> posted = PingBack.getInstance().getPostedPingbacks();
        // Indexed from the end because the list may hold pingbacks from earlier tests in the JVM.
        // The show is second to last because it was sent first.
        Map<String, String> show = posted.get(posted.size() - 2);
        assertEquals("21", show.get("t"));
        assertEquals("player", show.get("qtcurl"));
        assertEquals("hdmap", show.get("block"));
        assertEquals("2", show.get("c1"));
        assertEquals("1001", show.get("qpid"));

        // The click carries the same 2 and 1001 under now_c1 and now_qpid, plus node_3 as rseat.
        Map<String, String> click = posted.get(posted.size() - 1);
        assertEquals("20", click.get("t"));
        assertEquals("player", click.get("rpage"));
        assertEquals("node_3", click.get("rseat"));
        assertEquals("2", click.get("now_c1"));
        assertEquals("1001", click.get("now_qpid"));
    }

    /** Common params keep only the allowed keys, whatever key comes first. */
    @Test
    public void commonFieldsDropAnUnknownFirstKey() {
        // x=9 is dropped and p and v keep their order, with no leading & left behind.
        assertEquals("p=1&v=2", PingbackUtils.getFinalCommonPingbackFields("x=9&p=1&v=2"));
    }

    /** A live trailer without album data gives an empty c1. */
    @Test
    public void c1OfALiveTrailerWithoutAlbumIsEmpty() {
        // Only getSourceType and isTrailer answer; every other method returns null, so the video
        // has no album data.
        IVideo video = (IVideo) Proxy.newProxyInstance(IVideo.class.getClassLoader(), new Class<?>[] {IVideo.class},
                (proxy, method, args) -> method.getName().equals("getSourceType") ? SourceType.LIVE
                        : method.getName().equals("isTrailer") ? Boolean.TRUE : null);
        assertEquals("", PingbackUtils.getC1(video));
    }
}
