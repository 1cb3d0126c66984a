/*
 * Declares the click pingback operations for UI items. Most methods take an Android Context, an
 * Item and pingback data, and either post a click or return a string map of pingback fields.
 * Several void methods take a HashMap<String, String>, so maps returned by
 * composeCommonItemPingMap or composeCommonPingbackInfo can be passed on to them. Wrapper supplies
 * getInterface and a checked cast back to this interface.
 */
package com.norlelor.video.lib.share.pingback2;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.data.ComposePingbackData;
import com.norlelor.video.lib.share.uikit2.action.data.SubscribeBtnActionData;
import com.norlelor.video.lib.share.uikit2.item.Item;

import java.util.HashMap;

public interface IClickPingbackUtils2 extends IInterfaceWrapper {
    void composeAILookClickForPingbackPost(Context context, ComposePingbackData composePingbackData, Item item);

    void composeClickForPingbackPost(Context context, ComposePingbackData composePingbackData, Item item);

    HashMap<String, String> composeCommonItemPingMap(Context context, String itemPingbackPos, Item item, Object... objArr);

    HashMap<String, String> composeCommonPingbackInfo(Context context, String str, Item item);

    void composeTabInfo(Context context, HashMap<String, String> hashMap);

    boolean onItemClicking(Item item);

    void itemClickForPingbackPost(HashMap<String, String> hashMap);

    void saveBIInfoForClick(HashMap<String, String> hashMap, Item item);

    void subscribeClickForPingbackPost(Context context, SubscribeBtnActionData subscribeBtnActionData, Item item);

    void vipInfoClickForPingbackPost(Context context, ComposePingbackData composePingbackData, Item item, String rseat, String pos);

    /**
     * Abstract base, so an implementation only supplies the pingback methods; getInterface returns
     * the instance itself.
     */
    public static abstract class Wrapper implements IClickPingbackUtils2 {
        public Object getInterface() {
            return this;
        }

        /**
         * Returns null for a null object or one that is not an IClickPingbackUtils2, so callers
         * null-check instead of catching a ClassCastException.
         */
        public static IClickPingbackUtils2 asInterface(Object object) {
            if (object == null || !(object instanceof IClickPingbackUtils2)) {
                return null;
            }
            return (IClickPingbackUtils2) object;
        }
    }
}
