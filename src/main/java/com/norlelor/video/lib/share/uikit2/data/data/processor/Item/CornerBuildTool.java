package com.norlelor.video.lib.share.uikit2.data.data.processor.Item;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.vrs.model.ChannelLabel;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The corner marks of an item (cute views "ID_CORNER_*"): VIP in the top-left, the score in the
 * bottom-right, the login hint on the record entry.
 */
public class CornerBuildTool {
    private static final String ID_CORNER_L_T = "ID_CORNER_L_T";
    private static final String ID_CORNER_L_T_1 = "ID_CORNER_L_T_1";
    private static final String ID_SCORE = "ID_SCORE";

    /**
     * Puts the label's VIP mark and score on the item; marks the label lacks are removed.
     */
    public static void buildCorner(ChannelLabel channelLabel, ItemInfoModel item) {
        if (item == null) {
            return;
        }
        item.removeCuteShow(ID_CORNER_L_T);
        item.removeCuteShow(ID_SCORE);
        if (channelLabel == null) {
            return;
        }
        JSONObject label = (JSONObject) JSON.toJSON(channelLabel);
        if (label == null) {
            return;
        }
        JSONObject vipInfo = label.getJSONObject("vipInfo");
        if (vipInfo != null && "1".equals(vipInfo.getString("isVip"))) {
            HashMap<String, String> vip = new HashMap<>();
            vip.put("id", ID_CORNER_L_T);
            vip.put("value", "share_corner_vip");
            item.addCuteShow(vip);
        }
        String score = label.getString("score");
        if (score != null && score.length() > 0 && !"0".equals(score)) {
            HashMap<String, String> scoreShow = new HashMap<>();
            scoreShow.put("id", ID_SCORE);
            scoreShow.put("text", score);
            item.addCuteShow(scoreShow);
        }
    }

    /**
     * Shows the "log in" corner on the record entry for a user who is not logged in; true when it
     * was put on.
     */
    public static boolean buildLoginCorner(ItemInfoModel item) {
        if (item == null || GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext())) {
            return false;
        }
        HashMap<String, String> corner = new HashMap<>();
        corner.put("id", ID_CORNER_L_T_1);
        corner.put("value", "share_corner_login");
        item.addCuteShow(corner);
        return true;
    }

    /**
     * An episode date such as "20201103" as "11-03"; "" when it is not a date of that form.
     */
    public static String getMMDDCorner(String date) {
        if (date == null || date.length() != 8) {
            return "";
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyyMMdd", Locale.US);
            in.setLenient(false);
            Date parsed = in.parse(date);
            return new SimpleDateFormat("MM-dd", Locale.US).format(parsed);
        } catch (Exception e) {
            return "";
        }
    }
}
