/*
 * Stores off-light data on item Views under two tag keys: ID_ALBUM holds an album id string and
 * ID_OFF_LIGHT a Boolean flag set by addOffLightTag. setAlbumTags resolves the id from the item's
 * JSON data, reading qipuId and, for video ids, albumId, with DataHelper.getType deciding which.
 * It stores the id only for styles other than the two img_text ones and only when the focus frame
 * is rectangular. getAlbumId(View) and isContainsOffLightTag read the tags back, returning null or
 * false when a tag is absent.
 */
package com.norlelor.video.lib.share.uikit2.globallayer.offlight.data;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;

public class OffLightViewTag {
    public static final String TAG = "OffLightViewTag";
    private static final String sQipuId = "qipuId";
    public static final int ID_ALBUM = R.id.album_id;
    public static final int ID_OFF_LIGHT = R.id.off_light_key;

    /**
     * 关灯特效，为item设置qipu对应的albumId
     * @param view
     */
    public static void setAlbumTags(View view, ItemInfoModel itemInfoModel){
        try {
            // Cleared first so a reused view never keeps an earlier item's id, including when a
            // later check returns early.
            view.setTag(ID_ALBUM, null);
            if(itemInfoModel != null) {
                String itemStyle =itemInfoModel.getStyle();
                // The vertical_img_text and horizontal_img_text styles never get an album id.
                if (!isShowAlbumInfoWithStyle(itemStyle)) {
                    return ;
                }

                JSONObject data = itemInfoModel.getData();
                if (data == null) {
                    LogUtils.e(OffLightConfig.TAG, TAG, "|setAlbumTags: itemInfoModel.getData is null");
                    return;
                }

                // 只有矩形焦点框的item才设置albumId
                if (ClipType.RECT == getClipType(view)) {
                    String albumId = getAlbumId(data);
                    if (!TextUtils.isEmpty(albumId)) {
                        view.setTag(ID_ALBUM, albumId);
                    }
                }
            }
        } catch (Exception e) {
            // The exception is logged and swallowed, which leaves the tag cleared.
            Log.e(TAG, "setAlbumTags: has exception", e);
        }
    }

    private static boolean isShowAlbumInfoWithStyle(String itemStyle) {
        return !"vertical_img_text".equals(itemStyle)
                && !"horizontal_img_text".equals(itemStyle);
    }

    /**
     * 判断item的Focus背景框的形状
     *
     * @param focusView
     * @return ClipType.RECT 矩形
     *         ClipType.CIRCLE 圆形
     */
    public static ClipType getClipType(View focusView) {
        // Reads the focus resource name stored under CardFocusHelper.FOCUS_RES. A missing or
        // non-String tag counts as RECT.
        Object tag = focusView.getTag(CardFocusHelper.FOCUS_RES);
        return (tag instanceof String) ? ClipType.getClipType((String) tag) : ClipType.RECT;
    }


    /**
     * Returns "" for a missing or "0" qipuId and keeps the qipuId itself for album ids, e.g.
     * 123401. For video ids, e.g. 123400, it returns the albumId field, or the qipuId when albumId
     * is empty or "0". Every other type, including non-numeric ids that become DEFAULT, gives
     * null. setAlbumTags treats "" and null alike and sets no tag.
     */
    private static String getAlbumId(JSONObject data) {
        String id;
        if (data == null) {
            id ="";
        } else {
            id = data.getString(sQipuId);
            if (TextUtils.isEmpty(id) || "0".equals(id)) {
                id = "";
            } else {
                EPGData.ResourceType type;
                try {
                    type = DataHelper.getType(Long.parseLong(id));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    type = EPGData.ResourceType.DEFAULT;
                }
                if (type == EPGData.ResourceType.ALBUM) {

                } else if (type == EPGData.ResourceType.VIDEO) {
                    String albumId = data.getString("albumId");
                    if (TextUtils.isEmpty(albumId) || "0".equals(albumId)) {

                    } else {
                        id = albumId;
                    }
                } else {
                    id = null;
                }
            }
        }
        return id;
    }

    /**
     * 获取海报的albumId
     * @param view
     * @return
     */
    public static String getAlbumId(View view){
        String albumId = null;
        if (view == null) {
            return null;
        }
        Object tag = view.getTag(ID_ALBUM);
        if (tag instanceof String) {
            albumId = (String) tag;
        }
        return albumId;
    }

    /**
     * 判断是否包含关灯的key
     * @param view
     * @return
     */
    public static boolean isContainsOffLightTag(View view) {
        // Only a Boolean tag counts: addOffLightTag sets it to true and removeOffLightTag clears
        // it to null.
        boolean isOffLightType = false;
        if (view != null) {
            Object tag = view.getTag(ID_OFF_LIGHT);
            if (tag != null && tag instanceof Boolean) {
                isOffLightType = (boolean) tag;
            }
        }
        return isOffLightType;
    }

    public static void addOffLightTag(View view) {
        if (view != null) {
            view.setTag(ID_OFF_LIGHT, true);
        }
    }

    public static void removeOffLightTag(View view) {
        if (view != null) {
            view.setTag(ID_OFF_LIGHT, null);
        }
    }
}
