/*
 * Stateless static helpers that turn EPGData records, or JSON strings parsed with fastjson, into
 * Album, ChannelCarousel, PlayListData and Channel objects. toAlbum first copies the fields common
 * to all types, then adds ids, times and pictures chosen by resource type. For live items, the
 * live state comes from comparing server time with a start and end time. No fields are shared
 * between calls.
 */
package com.norlelor.video.lib.share.uikit2.action.server.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.norlelor.tvapi.tools.DateLocalThread;
import com.norlelor.tvapi.tools.TVApiTool;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.Channel;
import com.norlelor.tvapi.tv2.model.VipInfo;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.tv3.result.model.EPGData.ResourceType;
import com.norlelor.tvapi.type.LivePlayingType;
import com.norlelor.tvapi.vrs.model.ChannelCarousel;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.uikit2.action.data.CarouselHistoryJumpData;
import com.norlelor.video.lib.share.uikit2.view.widget.livecorner.LiveCornerUtils;

import java.util.ArrayList;

public class ActionRouterDataAdapter {
	public static Album transfromToAlbum(EPGData data) {
		return toAlbum(data);
	}

	/**
	 * Non-LIVE data always yields DEFAULT. For live data with start 1000, end 2000 and server time
	 * 1500, the first check fails and the second passes, giving PLAYING; at 2000 or later the
	 * result is END.
	 */
	public static LivePlayingType getLivePlayingType(EPGData data) {
		LivePlayingType livePlayingType = LivePlayingType.DEFAULT;
		if (data.getType().equals(ResourceType.LIVE)) {
			long startTime;
			long endTime;
			// Prefers the episode times in kvPairs, parsed as date strings, when both are present;
			// otherwise it parses startTime and endTime as plain longs.
			if (data.kvPairs != null
					&& !StringUtils.isEmpty(data.kvPairs.LiveEpisode_StartTime)
					&& !StringUtils.isEmpty(data.kvPairs.LiveEpisode_EndTime)) {
				startTime = formatTime(data.kvPairs.LiveEpisode_StartTime);
				endTime = formatTime(data.kvPairs.LiveEpisode_EndTime);
			} else {
				startTime = StringUtils.parseLong(data.startTime);
				endTime = StringUtils.parseLong(data.endTime);
			}
			long currentTime = DeviceUtils.getServerTimeMillis();
			if (currentTime < startTime)
				livePlayingType = LivePlayingType.BEFORE;
			else if (currentTime < endTime)
				livePlayingType = LivePlayingType.PLAYING;
			else
				livePlayingType = LivePlayingType.END;
		}

		return livePlayingType;
	}

	/**
	 * Returns 0 when parsing fails. With both times at 0, getLivePlayingType reports END, because
	 * server time is never below 0.
	 */
	public static long formatTime(String date) {
		long d = 0;
		try {
			d = DateLocalThread.parseYH(date).getTime();
		} catch (Exception e) {
			// unparsable time yields 0
		}
		return d;
	}

	/**
	 * Starts from epgData.toAlbum(), then overwrites fields by resource type before copying the
	 * shared fields. The type-specific ids and pictures are set before album.type, which the
	 * vipInfo step below depends on.
	 */
	public static Album toAlbum(EPGData epgData) {
		Album album = epgData.toAlbum();
		album.order = epgData.order;
		ResourceType type = epgData.getType();
		if (type == ResourceType.ALBUM) {
			// Albums take the tv id, length and publish time from their default episode; the
			// album's own qipuId becomes qpId.
			album.tvQid = String.valueOf(epgData.defaultEpi.qipuId);
			album.qpId = String.valueOf(epgData.qipuId);
			album.len = String.valueOf(epgData.defaultEpi.len);
			album.time = epgData.defaultEpi.publishTime;
		} else if (type == ResourceType.LIVE) {
			// Called before startTime and endTime are copied into the album below.
			epgData.chooseLiveTime();
			album.qpId = "" + epgData.qipuId;
			album.tvQid = "" + epgData.getTvQid();
			album.live_channelId = "" + epgData.liveChnId;
			
			album.isLive = 1;
			album.type = 0;
			album.sliveTime = epgData.startTime;
			album.eliveTime =epgData.endTime;
			if(epgData.kvPairs != null) {
				album.tv_livecollection = epgData.kvPairs.tv_livecollection;
				album.tv_livebackground = epgData.kvPairs.tv_livebackground;
				album.desc = epgData.kvPairs.tv_livedesc;
				// Only computed when kvPairs exists; otherwise the value from epgData.toAlbum()
				// stays.
				album.mLivePlayingType = getLivePlayingType(epgData);
			}
			album.liveType = epgData.liveType;
			album.startTime = (int) StringUtils.parseLong(epgData.startTime);
			album.endTime = (int) StringUtils.parseLong(epgData.endTime);
            
		} else {
			album.tvQid = String.valueOf(epgData.qipuId);
			// Falls back to qipuId when albumId is 0, so qpId and tvQid are then equal.
			album.qpId = String
					.valueOf(epgData.albumId == 0 ? epgData.qipuId
							: epgData.albumId);
			album.len = String.valueOf(epgData.len);
			album.time = epgData.publishTime;
		}
		album.exclusive = epgData.isExclusive;
		// Appends to any existing stream list. For example, an empty stream with is1080 = 1 and
		// isDolby = 1 ends as "1080P,720p_dolby".
		if (epgData.is1080 == 1) {
			if (album.stream.length() == 0) {
				album.stream += "1080P";
			} else {
				album.stream += ",1080P";
			}
		}
		if (epgData.isDolby == 1) {
			if (album.stream.length() == 0) {
				album.stream += "720p_dolby";
			} else {
				album.stream += ",720p_dolby";
			}
		}
		album.chnId = epgData.chnId;
		album.name = epgData.name;
		if (type == ResourceType.LIVE) {
			album.tvPic = epgData.resPic;
			album.pic = epgData.livePic;
		} else {
			album.tvPic = epgData.posterPic;
			// Uses albumPic unless it is null or empty, otherwise pic.
			album.pic = !(epgData.albumPic == null || epgData.albumPic
					.equals("")) ? epgData.albumPic : epgData.pic;
		}
		album.sourceCode = String.valueOf(epgData.sourceCode);
		// VIDEO becomes 0 and every other type 1; LIVE keeps the 0 set in its branch above.
		if (type != ResourceType.LIVE) {
			album.type = type == ResourceType.VIDEO ? 0 : 1;
		}
		album.isSeries = epgData.isSeries;
		album.tvName = epgData.name;
		album.score = epgData.score;
		album.tvsets = epgData.total;
		album.is3D = epgData.is3D;
		album.tvCount = epgData.count;
		album.initIssueTime = epgData.initIssueTime;
		album.chnName = epgData.chnName;
		album.shortName = epgData.shortName;
		album.score = epgData.score;
		if (epgData.vipInfo != null) {
			VipInfo vipinfo = new VipInfo();
			// Type 1 fills the album-level pay fields and isPurchase; any other type, including
			// LIVE, fills the ep* fields and tvIsPurchase. Either flag is 1 when any of vip, tvod
			// or coupon equals 1.
			if (album.type == 1) {
				vipinfo.isVip = epgData.vipInfo.isVip;
				vipinfo.isTvod = epgData.vipInfo.isTvod;
				vipinfo.isCoupon = epgData.vipInfo.isCoupon;
				vipinfo.payMarkUrl = epgData.vipInfo.payMarkUrl;
				vipinfo.payMark = epgData.vipInfo.payMark;
				album.isPurchase = (vipinfo.isVip == 1 || vipinfo.isTvod == 1 || vipinfo.isCoupon == 1) ? 1
						: 0;
			} else {
				vipinfo.epIsVip = epgData.vipInfo.isVip;
				vipinfo.epIsTvod = epgData.vipInfo.isTvod;
				vipinfo.epIsCoupon = epgData.vipInfo.isCoupon;
				vipinfo.epPayMarkUrl = epgData.vipInfo.payMarkUrl;
				vipinfo.epPayMark = epgData.vipInfo.payMark;
				album.tvIsPurchase = (vipinfo.epIsVip == 1
						|| vipinfo.epIsTvod == 1 || vipinfo.epIsCoupon == 1) ? 1
						: 0;
			}
			album.vipInfo = vipinfo;
		}
		album.epVipType = epgData.vipType;
		album.vipType = epgData.vipType;
		album.dynamicRanges = epgData.hdr;
		album.drm = epgData.drm;
		album.contentType = TVApiTool.getContentType(epgData.getContentType(), epgData.chnId).getValue();
		// Set to 1 only when the computed contentType is 4.
		album.isFlower = album.contentType == 4 ? 1 : 0;
		album.businessTypes = epgData.businessTypes;
		return album;
	}
	
	/**
	 * An empty datatype parses the JSON as EPGData, and "local" parses it as
	 * CarouselHistoryJumpData, whose string ids fall back to 0. Any other datatype returns an
	 * empty carousel.
	 */
	public static ChannelCarousel transformToChannelCarousel(String datajsonString, String datatype) {
		ChannelCarousel carousel = new ChannelCarousel();
		if(TextUtils.isEmpty(datatype)) {
			EPGData data = JSON.parseObject(datajsonString, EPGData.class);
			carousel.tableNo = data.tableNo;
			carousel.id = data.qipuId;
			carousel.name = data.name;
		} else if(datatype.equals("local")) {
			CarouselHistoryJumpData data= JSON.parseObject(datajsonString, CarouselHistoryJumpData.class);
			carousel.tableNo = StringUtils.parse(data.getTableNo(), 0);
			carousel.id = StringUtils.parse(data.getId(), 0L);
			carousel.name = data.getName();
		}
		
		return carousel;
	}
	
	/**
	 * An empty or non-numeric time counts as 0. The result is true only when LiveCornerUtils
	 * reports END for the parsed pair.
	 */
	public static boolean isLiveEndData(EPGData epgData) {
		epgData.chooseLiveTime();
		String startTime = epgData.startTime;
		String endTime = epgData.endTime;
		long parsedStartTime = 0;
		try {
			parsedStartTime = TextUtils.isEmpty(startTime) ? 0 : Long.parseLong(startTime);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		long parsedEndTime = 0;
		try {
			parsedEndTime = TextUtils.isEmpty(endTime) ? 0 : Long.parseLong(endTime);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		LivePlayingType livePlayingType = LiveCornerUtils.getLivePlayingType(parsedStartTime, parsedEndTime);
		return LivePlayingType.END.equals(livePlayingType);
	}
	/**
	 * Splits tv_livefollower on commas, and each piece becomes both tvQid and qpId of a new Album,
	 * so "11,22" gives two albums. Returns null, not an empty list, when kvPairs is missing or the
	 * string is empty.
	 */
	public static ArrayList<Album> getLiveFlowerList(EPGData epgData) {
		String flowerStrs = epgData.kvPairs != null ? epgData.kvPairs.tv_livefollower : null;
		if(!TextUtils.isEmpty(flowerStrs)){
			String[] tv_livecollections = flowerStrs.split(",");
			ArrayList<Album> albums = new ArrayList<Album>(tv_livecollections.length);
			for (int i = 0; i < tv_livecollections.length; i++) {
				Album a = new Album();
				a.tvQid = tv_livecollections[i];
				a.qpId = tv_livecollections[i];
				albums.add(a);
			}
			return albums;
		}
		return null;
	}

	public static String getName(EPGData epgData) {
		return epgData.name;
	}
	public static String getItemId(EPGData epgData) {
		return "" + epgData.qipuId;
	}
	public static PlayListData getPlayListData(String datajsonString) {
		EPGData data = JSON.parseObject(datajsonString, EPGData.class);
		
		PlayListData playListData = new PlayListData();
		// Name priority: resDesc, then resName, then shortName.
		playListData.name = (!StringUtils.isEmpty(data.resDesc)) ? data.resDesc:
			(!StringUtils.isEmpty(data.resName)) ? data.resName : data.shortName;
		playListData.plId = "" + data.qipuId;
		return playListData;
	}

	/**
	 * Reads only pageId from the parsed CMSModel; a JSON without pageId gives "0".
	 */
	public static String getResourceGroupId(String jsonString) {
		CMSModel data= JSON.parseObject(jsonString, CMSModel.class);
		return "" + data.getPageId();
	}
	
	public static Channel transformToChannel(ChannelModel channel) {
		Channel ch = new Channel();
		ch.id = "" + channel.getId();
		ch.type = channel.getType();
		ch.name = channel.getName();
		return ch;
	}
	
	public static class TagActionModel {
		int tagChannelId;
		String[] tagIds;
		String tagName;
	}
	
}
