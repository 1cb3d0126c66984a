/*
 * Wraps one EPG data record and turns it into the album model the player uses. For a live record
 * it builds a one-item list, copying ids, names, times, extra key-value fields and pay
 * information; for a flower-type record it builds a shorter one-item list. The live playing state
 * is worked out from the record's start and end times against server time. Those parsed times are
 * cached in two fields as a side effect.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album;

import com.norlelor.tvapi.tools.DateLocalThread;
import com.norlelor.tvapi.tools.TVApiTool;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.VipInfo;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.type.LivePlayingType;
import com.norlelor.tvapi.type.ResourceType;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumEpgData
{
  private EPGData mEpgData;
  /**
   * Set only by getLivePlayingType, from the parsed start and end times; zero until it runs.
   */
  private long sTime;
  private long eTime;
  
  public AlbumEpgData(EPGData epgData)
  {
    mEpgData = epgData;
  }
  
  public EPGData getEpg()
  {
    return mEpgData;
  }
  
  /**
   * Returns null when no record is wrapped, an empty list when it is not live, and otherwise a
   * list with one album.
   */
  public List<Album> getLiveAlbumList()
  {
    List<Album> albumList = null;
    if(mEpgData != null)
    {
      albumList = new ArrayList();
      if(mEpgData.getType() == EPGData.ResourceType.LIVE)
      {
        com.norlelor.tvapi.tv2.model.Album album = new com.norlelor.tvapi.tv2.model.Album();
        album.qpId = String.valueOf(mEpgData.getAlbumId());
        album.tvQid = String.valueOf(mEpgData.getTvQid());
        album.live_channelId = String.valueOf(mEpgData.liveChnId);
        album.name = mEpgData.name;
        album.shortName = mEpgData.focus;
        album.isLive = 1;
        album.type = 0;
        album.sliveTime = mEpgData.startTime;
        album.eliveTime = mEpgData.endTime;
        if(mEpgData.kvPairs != null)
        {
          album.tv_livecollection = mEpgData.kvPairs.tv_livecollection;
          album.tv_livebackground = mEpgData.kvPairs.tv_livebackground;
          album.desc = mEpgData.kvPairs.tv_livedesc;
          album.mLivePlayingType = getLivePlayingType();
          album.sliveTime = mEpgData.startTime;
          album.eliveTime = mEpgData.endTime;
        }
        album.liveType = mEpgData.type;
        album.tvPic = mEpgData.posterPic;
        album.pic = mEpgData.albumPic;
        if(mEpgData.vipInfo != null)
        {
          VipInfo vipInfo = new VipInfo();
          // Type 1 fills the album-level pay fields and isPurchase; any other type fills the
          // episode-level fields and tvIsPurchase.
          if(mEpgData.type == 1)
          {
            vipInfo.isVip = mEpgData.vipInfo.isVip;
            vipInfo.isTvod = mEpgData.vipInfo.isTvod;
            vipInfo.isCoupon = mEpgData.vipInfo.isCoupon;
            vipInfo.payMarkUrl = mEpgData.vipInfo.payMarkUrl;
            vipInfo.payMark = mEpgData.vipInfo.payMark;
            // Purchase is 1 if any of the three flags is 1, e.g. isVip 0, isTvod 1, isCoupon 0
            // gives 1.
            album.isPurchase = (vipInfo.isVip == 1 || vipInfo.isTvod == 1 || vipInfo.isCoupon == 1?1:0);
          }
          else
          {
            vipInfo.epIsVip = mEpgData.vipInfo.isVip;
            vipInfo.epIsTvod = mEpgData.vipInfo.isTvod;
            vipInfo.epIsCoupon = mEpgData.vipInfo.isCoupon;
            vipInfo.epPayMarkUrl = mEpgData.vipInfo.payMarkUrl;
            vipInfo.epPayMark = mEpgData.vipInfo.payMark;
            album.tvIsPurchase = (vipInfo.epIsVip == 1 || vipInfo.epIsTvod == 1 || vipInfo.epIsCoupon == 1?1:0);
          }
          album.vipInfo = vipInfo;
          // A non-numeric payMark throws here; the error is logged and payMarkType keeps its
          // default.
          try
          {
            album.payMarkType = TVApiTool.getPayMarkType(Integer.valueOf(mEpgData.vipInfo.payMark).intValue());
          }
          catch(Exception e)
          {
            LogUtils.d("AlbumEpgData", new Object[] {"parseInt(): error"});
          }
        }
        album.chnId = mEpgData.chnId;
        album.epVipType = mEpgData.vipType;
        albumList.add(album);
      }
    }
    return albumList;
  }
  
  /**
   * Expects a wrapped record, since it reads it directly; the one album is marked not live but
   * flower.
   */
  public List<Album> getLiveFlowerList()
  {
    List<Album> albumList = new ArrayList();
    com.norlelor.tvapi.tv2.model.Album album = new com.norlelor.tvapi.tv2.model.Album();
    album.qpId = String.valueOf(mEpgData.getAlbumId());
    album.tvQid = String.valueOf(mEpgData.getTvQid());
    album.name = mEpgData.name;
    album.len = String.valueOf(mEpgData.len);
    album.isLive = 0;
    album.isFlower = 1;
    album.type = 0;
    albumList.add(album);
    return albumList;
  }
  
  /**
   * Non-live records give DEFAULT. For live ones, with start 1000 and end 2000, server time 999
   * gives BEFORE, 1500 gives PLAYING, and 2000 gives END because the end is exclusive.
   */
  public LivePlayingType getLivePlayingType()
  {
    LivePlayingType livePlayingType;
    if(!mEpgData.getType().equals(ResourceType.LIVE))
    {
      livePlayingType = LivePlayingType.DEFAULT;
    }
    else
    {
      sTime = StringUtils.parseLong(mEpgData.startTime);
      eTime = StringUtils.parseLong(mEpgData.endTime);
      long serverTime = DeviceUtils.getServerTimeMillis();
      livePlayingType = serverTime < sTime ? LivePlayingType.BEFORE :
              serverTime < eTime ? LivePlayingType.PLAYING :
                      LivePlayingType.END;
    }
    return livePlayingType;
  }
  
  /**
   * Returns 0 when the string cannot be parsed, after printing the stack trace.
   */
  public long formatTime(String timeStamp)
  {
    long date = 0;
    try
    {
      date = DateLocalThread.parseYH(timeStamp).getTime();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return date;
  }
}
