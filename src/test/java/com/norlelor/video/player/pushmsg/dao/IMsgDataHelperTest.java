package com.norlelor.video.player.pushmsg.dao;

import static org.junit.Assert.assertEquals;

import com.norlelor.video.player.pushmsg.data.IMsgContent;
import com.norlelor.video.player.pushmsg.util.PushMsgUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IMsgDataHelperTest {

    /** Stored messages are counted as unread, an expired one not; deleteOldIMsg drops it. */
    @Test
    public void unreadCountFollowsStoredMessages() {
        PushMsgUtil.sContext = RuntimeEnvironment.getApplication();
        IMsgDataHelper helper = new IMsgDataHelper();
        assertEquals(0, helper.getUnreadMsgCount());

        IMsgContent fresh = new IMsgContent();
        fresh.id = "fresh";
        MsgCenter.getInstance().insertIMsg(fresh);
        IMsgContent expired = new IMsgContent();
        expired.id = "expired";
        expired.createTime = 1000L;
        expired.valid_till = 2000L;
        MsgCenter.getInstance().insertIMsg(expired);
        assertEquals(1, helper.getUnreadMsgCount());

        MsgCenter.getInstance().deleteOldIMsg();
        assertEquals(1, helper.getUnreadMsgCount());
    }
}
