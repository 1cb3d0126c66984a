package com.norlelor.video.lib.share.flatbuffer.javaModel.itemstyle;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An item style as read from its JSON file: the style name and its blocks ("cutes"), each block an
 * object with a "type" (image, text or bg), an "id", its size "w"/"h" (-1 fills the card, -2 takes
 * its content size), "gravity" (1..9), margins "mg_l"/"mg_t"/"mg_r"/"mg_b", and for images the
 * drawable names "value"/"focus_value"/"default_value", for texts "text", "font_size",
 * "font_color"/"focus_font_color" (names or "#AARRGGBB") and "bg"/"focus_bg".
 */
public class ItemTemplet {
    public String name;
    public JSONArray cutes;

    public static ItemTemplet fromJson(JSONObject json) {
        ItemTemplet templet = new ItemTemplet();
        templet.name = json.optString("name", null);
        templet.cutes = json.optJSONArray("cutes");
        return templet;
    }

    @Override
    public String toString() {
        return "ItemTemplet{name=" + name + ", cutes=" + cutes + "}";
    }
}
