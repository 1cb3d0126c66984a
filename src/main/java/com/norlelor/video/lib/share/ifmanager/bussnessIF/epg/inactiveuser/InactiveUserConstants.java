/*
 * Holds inactive-user position codes and builds the comma-separated list of AI collect card
 * positions.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.inactiveuser;

public class InactiveUserConstants {
    public final static String CARD_ITEM_MIME = "002";//卡片
    public final static String POP_DIALOG = "003";//弹窗
    public final static String HOME_PAGE = "001";//首页
    public final static String AI_COLLECT_CARD = "airecog";//airecog1~airecog5是集合卡片
    /**
     * These bounds are not final, so changing them changes the string built below; an end below
     * the start gives an empty string.
     */
    public static int START_INDEX_AI_COLLECT_CARD = 1;
    public static int END_INDEX_AI_COLLECT_CARD = 5;

    public static String getAICollectCardPositionString() {
        String retVal = "";

        for (int i = START_INDEX_AI_COLLECT_CARD; i <= END_INDEX_AI_COLLECT_CARD; i++) {
            // With the defaults 1 and 5 the result is
            // airecog1,airecog2,airecog3,airecog4,airecog5, and only the last entry has no
            // trailing comma.
            if (i == END_INDEX_AI_COLLECT_CARD)
                retVal += AI_COLLECT_CARD + i;
            else
                retVal += AI_COLLECT_CARD + i + ",";
        }

        return retVal;
    }
}
