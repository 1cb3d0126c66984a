/*
 * Applies a named item style to a CloudViewGala view for tests. When the requested name appears in
 * the given list, the matching local JSON under "test/" is loaded first. The final style is then
 * resolved through UIStyleManager and set on the view.
 */
package com.norlelor.video.lib.share.uikit2.utils.test;

import android.util.Log;

import com.norlelor.cloudui.CloudViewGala;
import com.norlelor.video.lib.share.flatbuffer.javaModel.itemstyle.ItemTemplet;
import com.norlelor.video.lib.share.flatbuffer.loader.LayoutLoader;
import com.norlelor.video.lib.share.uikit2.utils.UIStyleManager;

public class TestItemStyle {
    public static final String TAG = "TestItemStyle";
    public static void setStyleByName(CloudViewGala cloudView, String itemStyleTest,String CommonStyle, String... itemStyleNameList) {
        for (int i=0; i<itemStyleNameList.length; i++) {
            String itemStyleName = itemStyleNameList[i];
            // For example, the list {"a","notitle"} with "notitle" requested loads
            // test/notitle.json. The loop stops early only if the loader returns the same key.
            if (itemStyleName.equals(itemStyleTest)) {
                String key = LayoutLoader.getInstance().loadLocalItemStyleOnlyForTest("test/"+itemStyleName+".json", true);
                if (itemStyleTest.equals(key)) {
                    break;
                }
            }
        }

        // Runs whether or not a local file was loaded.
        String style = UIStyleManager.getIntance().loadUIStyleIfNeed(itemStyleTest, CommonStyle);
        cloudView.setStyleByName(style);
    }

    public static void printItemStyle(String itemStyleName, ItemTemplet json) {
        // Logging is limited to the "notitle" style.
        if ("notitle".equals(itemStyleName)) {
            Log.d(TAG, "printItemStyle: name=" + itemStyleName + " itemStyleJson=\n"+json);
        }
    }
}
