/*
 * Converts recognised album data into the player's Album model, and removes duplicate recognition
 * results by id. getAlbum classifies the qipu id with getType. Depending on whether it is an album
 * or a single video, it fills album-level or episode-level fields, including the VipInfo purchase
 * flags. getValidAlbumId applies the same two-digit suffix rule as getType's album case to keep an
 * album id or replace it with "0".
 */
package com.norlelor.video.player.feature.airecognize.ui;

import android.text.TextUtils;

import com.norlelor.tvapi.tools.TVApiTool;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.VipInfo;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeAlbumData;
import com.norlelor.video.player.feature.airecognize.bean.IAIRecognizeData;

import java.util.ArrayList;
import java.util.List;

public class AIRecognizeUtils
{
    /**
     * Returns a new list in which an item is removed when its id equals an earlier item's id. The
     * first occurrence and the original order are kept, and the input list is not modified. For
     * ids [a, b, a, c, b], i = 0 removes the second a to give [a, b, c, b], then i = 1 removes the
     * last b to give [a, b, c].
     */
    public static List<IAIRecognizeData> filterData(List<IAIRecognizeData> list)
    {
        List<IAIRecognizeData> tmpList = new ArrayList<>(list);

        for (int i = 0; i < tmpList.size() - 1; i++)
        {
            // Walking j backwards means removing index j does not shift any index still to be
            // checked in this pass.
            for (int j = tmpList.size() - 1; j > i; j--)
            {
                if (tmpList.get(j).getId().equals(tmpList.get(i).getId()))
                {
                    tmpList.remove(j);
                }
            }
        }

        return tmpList;
    }

    /**
     * Maps recognition album data to an Album. For an album qipu id, the album's own name and id
     * are used, and episode fields come from the default episode when one is present. Otherwise
     * the item is treated as an episode, and its album id is used unless it is "0", in which case
     * its own id is used.
     */
    public static Album getAlbum(AIRecognizeAlbumData albumData)
    {
        Album newAlbum = new Album();
        newAlbum.order = albumData.getOrder();

        if (getType(StringUtils.parseLong(albumData.getQipuId())) == EPGData.ResourceType.ALBUM) {
            newAlbum.name = albumData.getName();
            newAlbum.qpId = String.valueOf(albumData.getQipuId());
            if (albumData.getDefaultEpi() != null) {
                newAlbum.tvQid = String.valueOf(albumData.getDefaultEpi().getQipuId());
                newAlbum.len = String.valueOf(albumData.getDefaultEpi().getLen());
                newAlbum.time = albumData.getDefaultEpi().getPublishTime();
                newAlbum.tvName = albumData.getDefaultEpi().getName();
            }
        } else {
            newAlbum.tvQid = String.valueOf(albumData.getQipuId());
            newAlbum.qpId = StringUtils.equals(albumData.getAlbumId(), "0") ? String.valueOf(albumData.getQipuId()) : String.valueOf(albumData.getAlbumId());
            newAlbum.len = String.valueOf(albumData.getLen());
            newAlbum.time = albumData.getPublishTime();
            newAlbum.name = albumData.getAlbumName();
            newAlbum.tvName = albumData.getName();
        }

        newAlbum.exclusive = albumData.getIsExclusive();


        // Appends the Dolby stream tag, adding a comma separator only if stream already holds a
        // value.
        if (albumData.getDolby().equals("1")) {
            if (newAlbum.stream.length() == 0) {
                newAlbum.stream = newAlbum.stream + "720p_dolby";
            } else {
                newAlbum.stream = newAlbum.stream + ",720p_dolby";
            }
        }
        newAlbum.chnId = StringUtils.parseInt(albumData.getChannelId());
        newAlbum.tvPic = albumData.getPostPic();
        newAlbum.pic = albumData.getAlbumPic();
        newAlbum.sourceCode = String.valueOf(albumData.getSourceCode());
        // Only VIDEO ids get type 0; albums and every other type, including DIY, get 1.
        newAlbum.type = (getType(StringUtils.parseLong(albumData.getQipuId())) 
                == EPGData.ResourceType.VIDEO ? 0 : 1);
        newAlbum.isSeries = albumData.getIsSeries();
        newAlbum.score = albumData.getScore();

        newAlbum.tvsets = albumData.getTotal();
        newAlbum.is3D = albumData.getIs3D();

        newAlbum.tvCount = albumData.getCount();
        newAlbum.initIssueTime = albumData.getInitIssueTime();
        newAlbum.chnName = albumData.getChannelName();
        newAlbum.shortName = albumData.getShortName();
        newAlbum.score = albumData.getScore();

        // Type 1 fills the album-level VIP fields and isPurchase, while type 0 fills the
        // episode-level ep* fields and tvIsPurchase. Either purchase flag is 1 when any of the
        // VIP, TVOD or coupon values is 1, and 0 otherwise.
        if (albumData.getVipInfo() != null) {
            VipInfo vipInfo = new VipInfo();
            
            if (newAlbum.type == 1)
            {
                vipInfo.isVip = albumData.getVipInfo().getIsVip();
                vipInfo.isTvod = albumData.getVipInfo().getIsTvod();
                vipInfo.isCoupon = albumData.getVipInfo().getIsCoupon();
                vipInfo.payMarkUrl = albumData.getVipInfo().getPayMarkUrl();
                vipInfo.payMark = albumData.getVipInfo().getPayMark();

                if ((vipInfo.isVip == 1) || (vipInfo.isTvod == 1) || (vipInfo.isCoupon == 1))
                    newAlbum.isPurchase = 1;
                else
                    newAlbum.isPurchase = 0;
            }
            else
            {
                vipInfo.epIsVip = albumData.getVipInfo().getIsVip();
                vipInfo.epIsTvod = albumData.getVipInfo().getIsTvod();
                vipInfo.epIsCoupon = albumData.getVipInfo().getIsCoupon();
                vipInfo.epPayMarkUrl = albumData.getVipInfo().getPayMarkUrl();
                vipInfo.epPayMark = albumData.getVipInfo().getPayMark();

                if ((vipInfo.epIsVip == 1) || (vipInfo.epIsTvod == 1) || (vipInfo.epIsCoupon == 1))
                    newAlbum.tvIsPurchase = 1;
                else {
                    newAlbum.tvIsPurchase = 0;
                }
            }
            newAlbum.vipInfo = vipInfo;
        }

        newAlbum.epVipType = albumData.getVipType();
        newAlbum.vipType = albumData.getVipType();
        newAlbum.dynamicRanges = albumData.getHdr();
        newAlbum.drm = albumData.getDrm();
        // The content type is resolved from the raw value together with the parsed channel id, and
        // isFlower below is derived from the result.
        newAlbum.contentType = TVApiTool.getContentType(albumData.getContentType(), StringUtils.parseInt(albumData.getChannelId())).getValue();
        newAlbum.isFlower = (newAlbum.contentType == 4 ? 1 : 0);
        newAlbum.superId = StringUtils.parseLong(albumData.getSuperId());

        return newAlbum;
    }

    // The last two decimal digits of a qipu id encode its resource type.
    private static EPGData.ResourceType getType(long qipuId)
    {
        EPGData.ResourceType type;
        if (qipuId < 0L)
        {
            // Negative ids are DIY whatever their last digits are.
            type = EPGData.ResourceType.DIY;
        }
        else {
            // Examples: 123401 % 100 = 1 gives ALBUM, 123400 gives VIDEO, and 123499 gives
            // DEFAULT. The default label sits in the middle of the switch, but every case before
            // the last ends in break, so its position does not change the result.
            switch ((int)(qipuId % 100L))
            {
                case 7:
                case 0:
                    type = EPGData.ResourceType.VIDEO;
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
                default:
                    type = EPGData.ResourceType.DEFAULT;
                    break;
                case 22:
                    type = EPGData.ResourceType.LIVE_CHANNEL;
                    break;
                case 23:
                    type = EPGData.ResourceType.LIVE;
            }
        }

        return type;
    }

    /**
     * Keeps the id only when its text ends in "01" or "08", the suffixes getType treats as ALBUM.
     * Anything else, including null or empty, becomes "0"; for example "12301" is kept and "12307"
     * gives "0".
     */
    public static String getValidAlbumId(String albumId)
    {
        String album_id = "0";
        if ((!TextUtils.isEmpty(albumId)) && ((albumId.endsWith("01")) || (albumId.endsWith("08"))))
        {
            album_id = albumId;
        }
        return album_id;
    }
}
