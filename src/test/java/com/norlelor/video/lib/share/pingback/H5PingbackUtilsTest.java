/*
 * Checks the fields of the pingbacks H5PingbackUtils posts by reading the newest entry in
 * PingBack's posted list, and checks that a null device id posts nothing.
 */
package com.norlelor.video.lib.share.pingback;

import static org.junit.Assert.assertEquals;

import com.norlelor.video.lib.framework.core.pingback.PingBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class H5PingbackUtilsTest {
    /**
     * Throws if nothing was posted, because the index size - 1 is then -1.
     */
    private static Map<String, String> last() {
        List<Map<String, String>> posted = PingBack.getInstance().getPostedPingbacks();
        return posted.get(posted.size() - 1);
    }

    @Test
    public void wechatPingbacksCarryTheirActionAndSource() {
        H5PingbackUtils.postSubscribeSuccessPingback(1, "detail");
        assertEquals("{t=5, a=order_wechat, s1=detail}", last().toString());

        H5PingbackUtils.postBindWxPingback(2, false);
        assertEquals("{t=5, a=uid_wxbind, s1=sub}", last().toString());

        // Sizes are compared, since a skipped post would leave last() showing the previous
        // pingback.
        int before = PingBack.getInstance().getPostedPingbacks().size();
        H5PingbackUtils.postBindDeviceIdSuccessPingback(null);
        assertEquals(before, PingBack.getInstance().getPostedPingbacks().size());
    }
}
