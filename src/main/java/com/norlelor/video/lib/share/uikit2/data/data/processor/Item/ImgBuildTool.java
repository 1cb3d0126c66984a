/*
 * Turns a picture URL into an image entry on an ItemInfoModel. For history albums it first picks a
 * picture and a size suffix from the item's shape and the album type, then inserts that suffix
 * into the URL.
 */
package com.norlelor.video.lib.share.uikit2.data.data.processor.Item;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.type.AlbumType;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.utils.Precondition;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.HashMap;

public class ImgBuildTool {
    public static final int GIF_SUPPORT_MAX_AREA = ResourceUtil.getPx(600)
            * ResourceUtil.getPx(600);
    private static final String SIZE_320_180 = "_320_180";
    private static final String SIZE_195_260 = "_195_260";
    private static final String SIZE_260_360 = "_260_360";

    public static void buildImg(String imgUrl, ItemInfoModel item) {
        HashMap<String, String> imgShow = new HashMap<String, String>();

        imgShow.put("id", "ID_IMAGE");
        imgShow.put("value", imgUrl);

        item.addCuteShow(imgShow);
    }

    /**
     * Landscape items use pic with "_320_180". Otherwise, non-video albums or videos without a
     * sourceCode prefer tvPic with "_260_360", and other videos prefer pic with "_195_260"; each
     * case falls back to the other picture.
     */
    public static void buildRecordImg(Album album, ItemInfoModel item) {
        String imgUrl;
        if (item.getW() > item.getH()) {
            imgUrl = resizeImage(album.pic, SIZE_320_180);
        } else if (album.getType() != AlbumType.VIDEO || Precondition.isEmpty(album.sourceCode)) {
            if (!Precondition.isEmpty(album.tvPic)) {
                imgUrl = resizeImage(album.tvPic, SIZE_260_360);
            } else {
                imgUrl = resizeImage(album.pic, SIZE_260_360);
            }
        } else if (!Precondition.isEmpty(album.pic)) {
            imgUrl = resizeImage(album.pic, SIZE_195_260);
        } else {
            imgUrl = resizeImage(album.tvPic, SIZE_195_260);
        }
        buildImg(imgUrl, item);
    }

    /**
     * Inserts the suffix before the last dot, so "a/b.jpg" becomes "a/b_320_180.jpg"; a null,
     * empty or dotless URL yields "".
     */
    private static String resizeImage(String url, String size) {
        int dot = (Precondition.isEmpty(url)) ? -1 : url.lastIndexOf(".");
        if (dot < 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(url);
        sb.insert(dot, size);
        return sb.toString();
    }
}
