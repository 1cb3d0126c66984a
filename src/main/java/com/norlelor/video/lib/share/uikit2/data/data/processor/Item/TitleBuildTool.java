/*
 * Builds title entries. Each title is stored on an ItemInfoModel as a map with id "ID_TITLE" and
 * the text, and for history items the title is first chosen from album fields by album type.
 */
package com.norlelor.video.lib.share.uikit2.data.data.processor.Item;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.type.AlbumType;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;

import java.util.HashMap;

public class TitleBuildTool {
    public static void buildTitle(String title, ItemInfoModel item) {
        HashMap<String, String> titleShow = new HashMap<String, String>();

        titleShow.put("id", "ID_TITLE");
        titleShow.put("text", title);

        item.addCuteShow(titleShow);
    }

    /**
     * Album types other than PLAYLIST, ALBUM and VIDEO leave the title null, and the null is
     * stored as it is.
     */
    public static void buildRecordTitle(Album album, ItemInfoModel item) {
        String title = null;
        if (album.getType() == AlbumType.PLAYLIST) {
            title = album.name;
        } else if (album.getType() == AlbumType.ALBUM) {
            if (album.getAlbumSubName() != null && !album.getAlbumSubName().equals("")) {
                title = album.getAlbumSubName();
            } else {
                title = album.getAlbumSubTvName();
            }
        } else if (album.getType() == AlbumType.VIDEO) {
            // Series videos use tvName when sourceCode is set and not "0". Otherwise they use
            // name, falling back to tvName when name is empty.
            if (album.isSeries()) {
                if (album.sourceCode != null && !album.sourceCode.equals("") && !album.sourceCode.equals("0")) {
                    title = album.tvName;
                } else if (StringUtils.isEmpty(album.name)) {
                    title = album.tvName;
                } else {
                    title = album.name;
                }
            } else if (album.chnId == 1 || album.chnId == 2 || album.chnId == 4 || album.chnId == 15) {
                if (album.getAlbumSubTvName() != null && !album.getAlbumSubTvName().equals("")) {
                    title = album.getAlbumSubTvName();
                } else {
                    title = album.getAlbumSubName();
                }
            } else {
                if (album.getAlbumSubName() != null && !album.getAlbumSubName().equals("")) {
                    title = album.getAlbumSubName();
                } else {
                    title = album.shortName;
                }
            }
        }
        buildTitle(title, item);
    }
}
