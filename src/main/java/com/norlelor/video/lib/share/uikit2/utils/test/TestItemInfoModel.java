/*
 * Fills an ItemInfoModel with fixed sample display data for tests. addShow first replaces the
 * image URL, then appends entries for actor text, short info, a corner image and a long
 * description. setInterAction adds one flag to the model's data map. Each show entry is a small
 * map made by buildCute: an "id" key plus one "text" or "value" key.
 */
package com.norlelor.video.lib.share.uikit2.utils.test;

import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestItemInfoModel {
    public static final String JSON_KEY_id = "id";
    public static final String JSON_KEY_text = "text";
    public static final String JSON_KEY_value = "value";

    public static void addShow(ItemInfoModel itemInfoModel) {
        replaceShow(itemInfoModel);
        List<HashMap<String, String>> show = itemInfoModel.getShow();
        show.add(buildCuteText("ID_ACTOR", "主演：吴青峰/沈腾/黄景瑜/周杰伦/黄圣依/钟华健"));
        // The vertical_img_text style gets a shorter info line, without the year and duration
        // parts.
        if ("vertical_img_text".equals(itemInfoModel.getStyle())) {
            show.add(buildCuteText("ID_VIDEO_SHORT_INFO", "评分8.2 | 热度5899"));
        } else {
            show.add(buildCuteText("ID_VIDEO_SHORT_INFO", "评分8.2 | 热度5899 | 2019 | 98分钟 "));
        }
        show.add(buildCuteImg("ID_CORNER_R_T", "share_corner_dubo"));
        show.add(buildCuteText("ID_LONG_DESC", "简介：曾经在赛车界叱咤风云、如今却只能经营炒饭大排档的赛车手张驰（沈腾饰）决定重返车坛挑战年轻一代的天才。然而没钱没…"));
    }

    public static void replaceShow(ItemInfoModel itemInfoModel) {
        List<HashMap<String, String>> show = itemInfoModel.getShow();
        // Only the first ID_IMAGE entry is changed because of the break. If there is no match, the
        // list is left untouched.
        for (HashMap<String, String> s : show) {
            if ("ID_IMAGE".equals(s.get("id"))) {
                s.put("value", "http://pic1.images.example/image/20170623/09/9c/v_110357578_m_600_m1_260_360.jpg");
                break;
            }
        }
    }

    public static void setInterAction(ItemInfoModel itemInfoModel) {
        Map data = itemInfoModel.getData();
        data.put("interactType", "1");
    }

    /**
     * For example, buildCuteText("ID_ACTOR", "x") gives {id=ID_ACTOR, text=x}. If key is "id", the
     * second put overwrites the id.
     */
    public static HashMap<String, String> buildCute(String id, String key, String value) {
        HashMap<String, String> cute = new HashMap<>();
        cute.put(JSON_KEY_id, id);
        cute.put(key, value);
        return cute;
    }
    public static HashMap<String, String> buildCuteText(String id, String value) {
        return buildCute(id, JSON_KEY_text, value);
    }

    public static HashMap<String, String> buildCuteImg(String id, String value) {
        return buildCute(id, JSON_KEY_value, value);
    }
}
