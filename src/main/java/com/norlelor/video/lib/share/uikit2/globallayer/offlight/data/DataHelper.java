/*
 * Derives classification and cast fields from album data. getKind maps the album type plus its
 * series and source flags to a VideoKind, falling back to VIDEO_SINGLE for null or unknown types.
 * The cast getters return null whenever the album or its cast is missing, and AlbumTextHelper
 * turns that into empty text. getType classifies a numeric id by its last two decimal digits;
 * OffLightViewTag uses this to tell album ids from video ids.
 */
package com.norlelor.video.lib.share.uikit2.globallayer.offlight.data;

import android.text.TextUtils;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.type.AlbumType;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class DataHelper {
    private static final String TAG = "DataHelper";

    /**
     * For the VIDEO type, neither series nor source gives VIDEO_SINGLE, series without source
     * gives VIDEO_EPISODE, and any source type gives VIDEO_SOURCE. For the ALBUM type, only the
     * source flag decides.
     */
    public static VideoKind getKind(Album album) {
        VideoKind kind;
        if (album == null) {
            kind = VideoKind.VIDEO_SINGLE;
        } else if (album.type == AlbumType.VIDEO.getValue()) {
            if (!album.isSeries() && !album.isSourceType()) {
                kind = VideoKind.VIDEO_SINGLE;
            } else if (album.isSeries() && !album.isSourceType()) {
                kind = VideoKind.VIDEO_EPISODE;
            } else {
                kind = VideoKind.VIDEO_SOURCE;
            }
        } else if (album.type == AlbumType.ALBUM.getValue()) {
            if (!album.isSourceType()) {
                kind = VideoKind.ALBUM_EPISODE;
            } else {
                kind = VideoKind.ALBUM_SOURCE;
            }
        } else {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "getVideoAlbumKind  unhanlded  albumType" + album.getType());
            }
            kind = VideoKind.VIDEO_SINGLE;
        }
        return kind;
    }

    public enum VideoKind {
        VIDEO_SINGLE,
        VIDEO_SOURCE,
        VIDEO_EPISODE,
        ALBUM_EPISODE,
        VideoKind,
        ALBUM_SOURCE;
    }

    /**
     * album must be non-null. A blank desc gives ""; otherwise desc is trimmed.
     */
    public static String getVideoDesc(Album album) {
        return TextUtils.isEmpty(album.desc) ? "" : album.desc.trim();
    }

    public static String getMainActor(Album album) {
        return album != null && album.cast != null ? album.cast.mainActor : null;
    }

    public static String getHost(Album album) {
        return album != null && album.cast != null ? album.cast.host : null;
    }

    public static String getGuest(Album album) {
        return album != null && album.cast != null ? album.cast.guest : null;
    }

    /**
     * Returns true when businessTypes contains the character 3 anywhere in the string.
     */
    public static boolean isKnowledgePayment(Album album) {
        return !TextUtils.isEmpty(album.businessTypes) && album.businessTypes.contains("3");
    }

    /**
     * Negative ids are DIY. Otherwise id % 100 picks the type, e.g. 123407 ends in 07 and is
     * VIDEO, 123401 is ALBUM, and an unlisted ending such as 03 is DEFAULT.
     */
    public static EPGData.ResourceType getType(long qipuId) {
        EPGData.ResourceType type;
        if (qipuId < 0) {
            type = EPGData.ResourceType.DIY;
        } else {
            // qipuId is non-negative here, so qipuId % 100 lies in 0..99 and the int cast loses
            // nothing.
            switch ((int) (qipuId % 100)) {
                case 0:
                case 7:
                   type=EPGData.ResourceType.VIDEO;
                    break;
                case 1:
                case 8:
                   type = EPGData.ResourceType.ALBUM;
                    break;
                case 2:
                    type = EPGData.ResourceType.COLLECTION;
                    break;
                case 5:
                    type = EPGData.ResourceType.PERSON;
                    break;
                case 12:
                    type = EPGData.ResourceType.RESOURCE_GROUP;
                    break;
                case 22:
                    type = EPGData.ResourceType.LIVE_CHANNEL;
                    break;
                case 23:
                    type = EPGData.ResourceType.LIVE;
                    break;
                default:
                    type = EPGData.ResourceType.DEFAULT;
                    break;
            }
        }
        return type;
    }
}
