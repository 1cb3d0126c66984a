/*
 * Keeps a static list of supported push types, built once when the class loads, and exposes it
 * alongside start, stop and capability queries that take a Context and push type.
 */
package com.dorrolia.commom.manager;

import android.content.Context;

import com.dorrolia.commom.consts.DataConst;
import com.dorrolia.commom.data.PushTypeEntity;
import com.dorrolia.commom.parser.MessageParser;
import com.dorrolia.impushservice.parser.EarthMessageParser;

import java.util.ArrayList;
import java.util.List;

public class ChannelPushManager {
    private static final int CHANNEL_PUSH = 1;
    private static final int CHANNEL_IM_PUSH = 2;
    private static final int CHANNEL_MI_PUSH = 4;
    private static final int CHANNEL_HW_PUSH = 5;
    private static final int CHANNEL_FLYME_PUSH = 7;

    private static final int BIT_EARTH_PUSH = 0;
    private static final int BIT_MI_PUSH = 1;
    private static final int BIT_HW_PUSH = 2;
    private static final int BIT_TIGASE_PUSH = 5;
    private static final int BIT_FLYME_PUSH = 7;

    private static List<PushTypeEntity> sPushDataList;
    static {
        // The double-brace initializer is an anonymous ArrayList subclass whose instance block
        // adds two entries: EARTH_PUSH on channel 1 with bit 0, and TIGASE_PUSH on channel 2 with
        // bit 5.
        sPushDataList = new ArrayList<PushTypeEntity>(){
            {
                // A single parser instance is shared by both entries and fills both their data and
                // remote-message parser roles.
                MessageParser parser = new EarthMessageParser();
                add(new PushTypeEntity(DataConst.PushType.EARTH_PUSH, CHANNEL_PUSH, BIT_EARTH_PUSH, parser, parser));
                add(new PushTypeEntity(DataConst.PushType.TIGASE_PUSH, CHANNEL_IM_PUSH, BIT_TIGASE_PUSH, parser, parser));
            }
        };
    }

    /**
     * Returns the shared list itself rather than a copy, so any change a caller makes is seen by
     * every later caller.
     */
    public static List<PushTypeEntity> getSupportPushTypes() {
        return sPushDataList;
    }

    public static boolean isSupportedPushType(DataConst.PushType type) {
        return false;
    }

    public static void startWork(final Context context, DataConst.PushType type) {

    }

    public static void stopWork(final Context context) {

    }

    public static boolean shouldUseMiPush(final Context context) {
        return false;
    }

}
