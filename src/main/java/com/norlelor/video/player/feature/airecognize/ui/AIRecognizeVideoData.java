/*
 * Wraps one Album as an IData item for the AI recognition result lists, exposing its ids, display
 * texts, corner flags and a sized poster URL. The constructor fixes the album, source type and
 * layout. getText, getImageUrl and getCornerStatus read those together with flags set later
 * through setIsDetail and setDuboCornerStatus, so the setters must run before the item is drawn
 * for their effect to show. getKind classifies the album on every call, and getText uses that kind
 * to choose between episode and album names and between date formats. click, setIndexOfCurPage and
 * setShowingCard do nothing, the two resource types are null and isShowingCard is false.
 */
package com.norlelor.video.player.feature.airecognize.ui;

import android.content.Context;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.type.AlbumType;
import com.norlelor.tvapi.type.ResourceType;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.PicSizeUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IData;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.VideoKind;
import com.norlelor.video.player.feature.ui.GalleryCornerHelper;

public class AIRecognizeVideoData implements IData<Album>
{
    private static final String TAG = "Player/ui/AIRecognizeVideoData";
    
    /**
     * Backing album; getAlbum and getData both return this same reference, and most getters
     * dereference it.
     */
    private Album mAlbum;
    /**
     * Fixed at construction; LANDSCAPE selects the wide-image branch of getAlbumImageUrl, and the
     * value is also passed to the helper that builds the type 4 description.
     */
    private QLayoutKind mLayout;
    /**
     * Only compared against DAILY_NEWS in getText type 5 and returned by getSourceType.
     */
    private SourceType mSourceType;
    /**
     * Stored for callers; nothing in this class reads it besides isPlaying.
     */
    private boolean mIsPlaying;
    /**
     * Gates corner type 2 in getCornerStatus; it starts false, so that corner stays hidden until
     * setDuboCornerStatus(true) is called.
     */
    private boolean mIsShowDuboCorner;
    /**
     * Picks the larger landscape image size in getAlbumImageUrl, 480x270 instead of 320x180.
     */
    private boolean mIsDetail;

    /**
     * Stored and returned unchanged through getCharacter and setCharacter; no other member here
     * reads it.
     */
    private String mCharacter;
    
    public AIRecognizeVideoData(Album album, SourceType type, QLayoutKind layout)
    {
        this.mLayout = layout;
        this.mAlbum = album;
        this.mSourceType = type;
    }
    
    @Override
    public void click(Context context, Object object)
    {
        // Do nothing
    }

    /**
     * Maps a numeric field code to one album field: 1 qpId, 2 chnId as text, 3 tvQid, 4 eventId, 5
     * tvName, 8 a pay mark URL; any other code returns null.
     */
    @Override
    public String getField(int type)
    {
        LogUtils.d(TAG, "getField:type=", type);
        String res = null;
        
        switch (type)
        {
        case 1:
            res = mAlbum.qpId;
            break;
        case 2:
            res = String.valueOf(mAlbum.chnId);
            break;
        case 3:
            res = mAlbum.tvQid;
            break;
        case 4:
            res = mAlbum.eventId;
            break;
        case 5:
            res = mAlbum.tvName;
            break;
        case 8:
            if (mAlbum != null)
            {
                // When isSingleType3 accepts the album, the item-level payMarkUrl is used;
                // otherwise the episode-level epPayMarkUrl.
                if (AIRecognizeAlbumInfoHelper.isSingleType3(mAlbum))
                {
                    LogUtils.d(TAG, "getField:payMarkUrl=", mAlbum.vipInfo.payMarkUrl);
                    res = mAlbum.vipInfo.payMarkUrl;
                }
                else
                {
                    LogUtils.d(TAG, "getField:epPayMarkUrl=", mAlbum.vipInfo.epPayMarkUrl);
                    res = mAlbum.vipInfo.epPayMarkUrl;
                }
            }
            break;
        default:
            break;
        }
        
        return res;
    }

    @Override
    public String getImageUrl(int type)
    {
        // The type argument is ignored; the URL depends only on this item's album, mLayout and
        // mIsDetail.
        return getAlbumImageUrl(this, mLayout);
    }

    @Override
    public String getText(int type)
    {
        String text = null;
        
        switch (type)
        {
        case 3:
            String tvName = mAlbum.getAlbumSubTvName();
            String albumName = mAlbum.getAlbumSubName();
            String shortName = mAlbum.shortName;
            if (LogUtils.mIsDebug)
            {
                LogUtils.d(TAG, "getText type : " + type + " , albumName : " + albumName + ", shortName : " + shortName + ", tvName : " + tvName);
            }
            // Episodes prefer the sub TV name and fall back to the album sub name; every other
            // kind prefers the album sub name, and only that branch turns a null result into an
            // empty string.
            if (getKind() == VideoKind.VIDEO_EPISODE)
            {
                text = (!StringUtils.isEmpty(tvName) ? tvName : albumName);
            }
            else
            {
                text = (!StringUtils.isEmpty(albumName) ? albumName : tvName);
                if (text == null)
                {
                    text = "";
                }
            }
            break;
        case 4:
            text = AIRecognizeAlbumInfoHelper.getDescRB(mAlbum, mLayout);
            break;
        case 5:
            // Type 5 is a date line with three sources: daily news formats the initial issue time,
            // source-type albums reformat their time field or fall back to the raw issue time, and
            // other video kinds go through getRealTime, leaving ALBUM_EPISODE items null.
            if(mSourceType == SourceType.DAILY_NEWS)
            {
                String onLineTimeStr = mAlbum.getInitIssueTime();
                text = GalleryCornerHelper.getOnlineTime(onLineTimeStr);
                if(LogUtils.mIsDebug)
                {
                    LogUtils.d(TAG, "getText text " +text);
                }
            }else if(mAlbum.isSourceType())
            {
              if(StringUtils.isEmpty(mAlbum.time))
              {
                  text = mAlbum.getInitIssueTime();
              }else
              {
                  text = formatDate(mAlbum.time);
              }
            }else if (getKind() == VideoKind.VIDEO_EPISODE || getKind() == VideoKind.VIDEO_SINGLE || getKind() == VideoKind.VIDEO_SOURCE)
            {
                text = getRealTime(mAlbum);
            }
            break;
        case 7:
            text = AIRecognizeAlbumInfoHelper.getLength(mAlbum);
            break;
        default:
            break;
        }

        if (LogUtils.mIsDebug)
        {
            LogUtils.d(TAG, "getText(" + type + ") return " + text);
        }
        
        return text;
    }
    
    /**
     * Keeps a 10-character issue time unchanged and passes any other length to
     * GalleryCornerHelper.getOnlineTime; the issue time must be non-null because its length is
     * read.
     */
    private String getRealTime(Album album)
    {
        String onLineTimeStr = album.getInitIssueTime();
        String timeStr = "";
        int length = onLineTimeStr.length();
        if (length==10) {
            timeStr = onLineTimeStr;
        } else {
            timeStr = GalleryCornerHelper.getOnlineTime(onLineTimeStr);
        }
        return timeStr;
    }
    
    // yyyymmdd to yyyy-mm-dd
    private String formatDate(String nd)
    {
        if(LogUtils.mIsDebug)
        {
          LogUtils.d(TAG, "formatDate(" +nd+")");  
        }
        
        // Null or empty input returns an empty string before any substring is taken.
        if(StringUtils.isEmpty(nd))
        {
            return "";
        }
        StringBuffer time = new StringBuffer();
        // All three substrings are taken before anything is appended, so input shorter than eight
        // characters throws, is caught and yields an empty string rather than a partial result;
        // characters past the eighth are dropped. Example: "12345678" becomes "1234-56-78".
        try
        {
            String year = nd.substring(0, 4);
            String month = nd.substring(4, 6);
            String day = nd.substring(6, 8);
            time.append(year).append("-").append(month).append("-").append(day);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
          return time.toString();
    }

    @Override
    public boolean getCornerStatus(int type)
    {
        // Type 2 is shown only after setDuboCornerStatus(true); all other types, and type 2 once
        // enabled, are decided by the helper from the album.
        if (type == 2 && !getDuboCornerStatus())
        {
            return false;
        }
        return AIRecognizeAlbumInfoHelper.getCornerInfo(mAlbum, type);
    }

    @Override
    public ResourceType getResourceType()
    {
        return null;
    }

    @Override
    public EPGData.ResourceType getEpgDataResourceType()
    {
        return null;
    }

    @Override
    public void setIndexOfCurPage(int i)
    {
        // Do nothing
    }

    @Override
    public Album getAlbum()
    {
        return mAlbum;
    }

    @Override
    public void setShowingCard(boolean b)
    {
        // Do nothing
    }

    /**
     * Cards are never reported as showing, consistent with setShowingCard ignoring its argument.
     */
    @Override
    public boolean isShowingCard()
    {
        return false;
    }

    @Override
    public Album getData()
    {
        return mAlbum;
    }

    public boolean isPlaying()
    {
        return mIsPlaying;
    }

    public void setPlaying(boolean isPlaying)
    {
        this.mIsPlaying = isPlaying;
    }

    public void setDuboCornerStatus(boolean isShowDuboCorner)
    {
        this.mIsShowDuboCorner = isShowDuboCorner;
    }
    
    private boolean getDuboCornerStatus()
    {
        return this.mIsShowDuboCorner;
    }

    public void setIsDetail(boolean is)
    {
        this.mIsDetail = is;
    }
    
    public boolean getIsDetail()
    {
        return mIsDetail;
    }
    
    /**
     * Builds a sized poster URL for the album carried by data; the landscape size still comes from
     * this instance's mIsDetail, not from data.
     */
    public String getAlbumImageUrl(IData data, QLayoutKind layoutKind)
    {
        Album album = (Album) data.getData();
        
        switch (layoutKind)
        {
        // Any layout other than LANDSCAPE is portrait: it prefers tvPic over pic and uses 260x360
        // for SIGLE_VIDEO albums or those isSingleType rejects, 195x260 otherwise.
        default:
        {
            String url = (!StringUtils.isEmpty(album.tvPic) ? album.tvPic : album.pic);
            IAlbumInfoHelper.AlbumKind albumKind = AIRecognizeAlbumInfoHelper.getAlbumType(album);
            if (albumKind == IAlbumInfoHelper.AlbumKind.SIGLE_VIDEO || (!AIRecognizeAlbumInfoHelper.isSingleType(album)))
            {
                LogUtils.d(TAG, "getAlbumImageUrl2 url ", url);
                return PicSizeUtils.getUrlWithSize(PicSizeUtils.PhotoSize._260_360, url);
            }
            else
            {
                LogUtils.d(TAG, "getAlbumImageUrl3 url ", url);
                return PicSizeUtils.getUrlWithSize(PicSizeUtils.PhotoSize._195_260, url);
            }
        }
        case LANDSCAPE:
        {
            // Landscape prefers pic over tvPic, the reverse of the portrait order.
            String url = (!StringUtils.isEmpty(album.pic) ? album.pic : album.tvPic);
            LogUtils.d(TAG, "getAlbumImageUrl1 LANDSCAPE url ", url);
            if (mIsDetail)
            {
                return PicSizeUtils.getUrlWithSize(PicSizeUtils.PhotoSize._480_270, url);
            }
            else
            {
                return PicSizeUtils.getUrlWithSize(PicSizeUtils.PhotoSize._320_180, url);
            }
        }
        }
    }
    
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        // Prints only the identity hash and tvQid, enough to tell items apart in logs.
        sb.append("VideoData[").append(this.hashCode()).append(", tvid=").append(mAlbum.tvQid).append("]");
        return sb.toString();

    }

    public SourceType getSourceType()
   {
       return mSourceType;
   }

    public VideoKind getKind()
    {
        // VIDEO_SINGLE is the result for a null album and for album types other than VIDEO and
        // ALBUM.
        VideoKind videoKind = VideoKind.VIDEO_SINGLE;
        if (mAlbum == null)
            return videoKind;
        if (mAlbum.type == AlbumType.VIDEO.getValue())
        {
            // For VIDEO albums the source flag wins over the series flag: source gives
            // VIDEO_SOURCE, otherwise series gives VIDEO_EPISODE and non-series VIDEO_SINGLE.
            if (mAlbum.isSeries()==false && mAlbum.isSourceType()==false)
                return VideoKind.VIDEO_SINGLE;
            else if (mAlbum.isSeries()==true &&mAlbum.isSourceType()==false)
                return VideoKind.VIDEO_EPISODE;
            else if(mAlbum.isSourceType() == true)
            {  
                return VideoKind.VIDEO_SOURCE;
            }
        }
        else if (mAlbum.type == AlbumType.ALBUM.getValue())
        {
            // ALBUM types split only on the source flag.
            if(mAlbum.isSourceType() == false)
            {
                return VideoKind.ALBUM_EPISODE;
            }else
            {
                return VideoKind.ALBUM_SOURCE;
            }
        }
        else if (LogUtils.mIsDebug)
        {
            LogUtils.d(TAG, "getVideoAlbumKind  unhanlded  albumType", mAlbum.type);
        }
        return videoKind;
    }

    public String getCharacter()
    {
        return mCharacter;
    }

    public void setCharacter(String character)
    {
        this.mCharacter = character;
    }
}
