/*
 * Robolectric test that builds MsgSettingItemView from its local style file, with the
 * message-centre build flag turned off. It checks the style name, the count of parts, the title,
 * image and bubble parts, and that CuteUtils finds nothing for a style with no file. BuildCache
 * holds the flag for the whole process, so @After sets it back to "true" for later tests.
 */
package com.norlelor.cloudui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.norlelor.cloudui.utils.CuteUtils;
import com.norlelor.video.lib.framework.core.cache.BuildCache;
import com.norlelor.video.lib.share.uikit2.view.widget.vip.MsgSettingItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudViewLocalStyleTest {
    @After
    public void restoreBuild() {
        BuildCache.getInstance().putString("APK_OPEN_MESSAGE_CENTER", "true");
    }

    @Test
    public void msgSettingTileBuildsFromItsLocalStyleFile() {
        // a build without the message centre: the tile is the settings entry
        BuildCache.getInstance().putString("APK_OPEN_MESSAGE_CENTER", "false");
        // The flag is set before construction, because the view takes its style when it is built.
        MsgSettingItemView view = new MsgSettingItemView(RuntimeEnvironment.getApplication());
        assertEquals("msg_setting", view.getStyleName());
        assertEquals(5, view.getCuteArray().length);
        assertEquals("设置", view.getCuteText("ID_TITLE").getText());
        assertNotNull(view.getCuteImage("ID_IMAGE").getDrawable());
        // The bubble background and description both report visibility 0 in this build.
        assertEquals(0, view.getCuteImage("ID_BUBBLE_BG").getVisible());
        assertEquals(0, view.getCuteText("ID_BUBBLE_DESC").getVisible());
        // a style with no local file stays unknown
        assertNull(CuteUtils.getCutes("no_such_style"));
    }
}
