/*
 * Builds IMsgContent push messages of four kinds: an album recommendation, a lottery (point)
 * notice, a sign-in gift notice, and a personalised recommendation taken from a RecMessageResult.
 * Each builder fills in template id 2, level 6, a type code, a minimum version, an image or window
 * URL, an expiry and the server time of receipt. Ids come from three sources: server-time seconds
 * for normal messages, a fixed constant for the point message, and a constant joined with the
 * sign-in day count for gifts. The personalised path reads the first EPGData and consults the
 * history cache to build its title and choose a tv id. Gift timing comes from MsgTimeUtils.
 */
package com.norlelor.video.lib.share.ifimpl.imsg.utils;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.RecMessageResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.tv3.result.model.RecAttrs;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.ifimpl.api.model.Gift;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;
import com.norlelor.video.lib.share.uikit2.data.data.processor.DataBuildTool;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.lib.share.utils.TimeUtils;
import com.norlelor.video.pushservice.IMsgContent;

import java.util.List;

public class MsgBuildTools {

	private static final String TAG = "iMsg/MsgBuildTools";
	/**
	 * Returned by getNormalMsgId only when its try block throws NumberFormatException.
	 */
	private static final int MSG_ID = 19930201;
	private static final int GIFT_MSG_ID = 19901009;
	/**
	 * Every point message gets this same id.
	 */
	private static final int POINT_MSG_ID = 20180315;

	/**
	 * 方法说明：消息构建
	 * @param album
	 * @return
	 */
	public static IMsgContent buildMsg(Album album) {
		// album must not be null, because its fields are read without a check.
		IMsgContent msg = new IMsgContent();
		msg.related_aids = album.qpId;
		msg.related_vids = album.tvQid;
		msg.msg_id = getNormalMsgId();
		msg.msg_template_id = 2;//1，2，7；1 -无信息指示，2-有信息指示，7-安装探针
		msg.msg_level = 6;
		//102,//0，101，102，103，104；0-普通通知，101-礼包消息，102-精彩推荐，103-签到抽奖，104-指定页面],默认为0
		msg.msg_type = 102;
		//支持的最小TV版本 data_version
		msg.min_support_version = "7.10";
		//详细页启用
		msg.is_detailpage = 0;
		//起播页/Banner/注册/搜索 N/A/启用/停用
		msg.page_jumping = 3;
		//信息指示，大图/Icon/系统默认 L/N/D
		msg.style = 2;

		// tvPic is preferred, and pic is used only when tvPic is empty; either one is then resized
		// with the "_260_360" suffix.
		String url = StringUtils.isEmpty(album.tvPic) ? album.pic :album.tvPic;
		msg.url = DataBuildTool.resizeImage(url, "_260_360");
		//信息指示URL，大图/ICON
		msg.url_window = msg.url;
		//信息过限时间，“00：00：00”或时间戳
		msg.valid_till = TimeUtils.getTodayTime("23:59:59");
		//消息接收的本地时间 long
		msg.localTime = DeviceUtils.getServerTimeMillis();

		// resourcelist is stored as the string "2", while buildPersonalMessage stores "1".
		msg.putExtraData("resourcelist", "2");
		return msg;
	}

	//构建手工抽奖的消息
	public static IMsgContent buildPointMsg(final String poster) {
		IMsgContent msg = new IMsgContent();
		msg.msg_title = ResourceUtil.getStr(R.string.share_point_msg_title);
		msg.msg_id = POINT_MSG_ID;//消息ID， msg_id，25位以内（可以根据开始时间戳来）；
		msg.msg_template_id = 2;//1，2，7；1 -无信息指示，2-有信息指示，7-安装探针
		msg.msg_level = 6;
		msg.msg_type = 103;//0，101，102，103，104；0-普通通知，101-礼包消息，102-精彩推荐，103-签到抽奖，104-指定页面],默认为0
		msg.min_support_version = "8.3";//支持的最小TV版本 data_version
		msg.is_detailpage = 0;//详细页启用
		msg.page_jumping = 1;//起播页/Banner/注册/搜索 N/A/启用/停用
		msg.style = 1;//信息指示，大图/Icon/系统默认 L/N/D
		msg.url = "http://cms.ptqy.gitv.tv/common/tv/account/lottery.html";//信息url
		msg.url_window = poster;//信息指示URL，大图/ICON
		msg.valid_till = TimeUtils.getTodayTime("23:59:59");//信息过限时间，“00：00：00”或时间戳
		msg.localTime = DeviceUtils.getServerTimeMillis();//消息接收的本地时间 long
		return msg;

	}

	public static IMsgContent buildGiftMsg(final Gift gift) {
		IMsgContent msg = new IMsgContent();
		msg.msg_title = String.format(ResourceUtil.getStr(R.string.share_gift_msg_title), gift.copyWriting);
		// The id is the digits of GIFT_MSG_ID followed by signDays, so signDays 3 gives 199010093.
		msg.msg_id = getGiftMsgId(gift.signDays);//消息ID， msg_id，25位以内（可以根据开始时间戳来）；
		msg.msg_template_id = 2;//1，2，7；1 -无信息指示，2-有信息指示，7-安装探针
		msg.msg_level = 6;
		msg.msg_type = 101;//0，101，102，103，104；0-普通通知，101-礼包消息，102-精彩推荐，103-签到抽奖，104-指定页面],默认为0
		msg.min_support_version = "8.1";//支持的最小TV版本 data_version
		msg.is_detailpage = 0;//详细页启用
		msg.page_jumping = 8;//起播页/Banner/注册/搜索 N/A/启用/停用
		msg.style = 1;//信息指示，大图/Icon/系统默认 L/N/D
		msg.url = gift.giftTips;//信息url
		msg.url_window = msg.url;//信息指示URL，大图/ICON
		// 序列化新的缓存信息时间 到今晚23:50 后消失。比如：10号签到领取，会在10号晚23：50消失
		msg.mDelayCancelTime = MsgTimeUtils.getGiftMsgDelayCancelTime();
		// Both this expiry and mDelayCancelTime above come from the same cancel-time string in
		// MsgTimeUtils, so the delay runs out when the message expires.
		msg.valid_till = MsgTimeUtils.getGiftCancelTimestamp();//信息过限时间，“00：00：00”或时间戳
		msg.localTime = DeviceUtils.getServerTimeMillis();//消息接收的本地时间 long
		return msg;
	}

	public static IMsgContent buildPersonalMessage(final RecMessageResult recMessageResult) {
		// Returns null, not an empty message, when there is no result or no EPG data, so callers
		// must check for null.
		if (recMessageResult == null) {
			LogUtils.d(TAG, "buildPersonalMessage: buildPersonalMessage fail. recMessageResult is null.");
			return null;
		}
		List<EPGData> dataList = recMessageResult.epg;
		if (ListUtils.isEmpty(dataList)) {
			LogUtils.d(TAG, "buildPersonalMessage: buildPersonalMessage fail. EPGData is null.");
			return null;
		}
		// 取第一个
		EPGData item = dataList.get(0);
		// Only the first EPGData is used; any later entries are ignored.
		IMsgContent content = new IMsgContent();
		content.msg_title = getPersonalTitle(item);
		content.msg_id = getNormalMsgId();
		content.msg_template_id = 2;
		content.msg_level = 6;
		content.msg_type = 102;//0，101，102，103，104；0-普通通知，101-礼包消息，102-精彩推荐，103-签到抽奖，104-指定页面],默认为0
		content.min_support_version = "8.5";//支持的最小TV版本 data_version
		content.is_detailpage = 0;//详细页启用
		content.related_aids = String.valueOf(item.getAlbumId());
		// Depending on the history record, this may point at the episode the user last watched
		// rather than the item's own tv id.
		content.related_vids = getPersonalTvId(item);
		content.page_jumping = 3;//页面启用
		content.style = 2;//信息指示，大图/Icon/系统默认 L/N/D
		content.contentType = "personal";
		//信息指示URL，大图/ICON
		content.url_window = DataBuildTool.resizeImage(StringUtils.isEmpty(
						item.posterPic) ? item.albumPic: item.posterPic,
				"_260_360");
		// The message expires at 23:59:59 today.
		content.valid_till = TimeUtils.getTodayTime("23:59:59");
		content.localTime = DeviceUtils.getServerTimeMillis();
		content.content = getPersonalContent(item);
		// 数据打点所需字段
		content.putExtraData("area", recMessageResult.area);
		content.putExtraData("event_id", recMessageResult.eventId);
		content.putExtraData("bucket", recMessageResult.bucket);
		// 卡片展示海报
		content.putExtraData("cardpostlist", String.valueOf(1));
		// 当前分组包含的album
		content.putExtraData("itemlist", String.valueOf(item.getAlbumId()));
		// The cardpostlist and resourcelist extras are fixed at "1", while itemlist and c1list
		// come from the chosen item.
		content.putExtraData("resourcelist", String.valueOf(1));
		content.putExtraData("c1list", String.valueOf(item.chnId));
		return content;
	}

	/**
	 * 签到礼包消息ID处理：
	 * 添加19901009 + 领取的签到天数
	 * @param giftId
	 * @return
	 */
	private static long getGiftMsgId(final int giftId) {
		// The string is built inside the try block so that the catch can log whatever part of it
		// had been built.
		String giftMsgId = "";
		long result = GIFT_MSG_ID;
		try {
			giftMsgId += String.valueOf(GIFT_MSG_ID) + String.valueOf(giftId);
			// GIFT_MSG_ID is passed as the fallback value for the parse, and result already holds
			// it, so a failure still yields the base id.
			result = StringUtils.parse(giftMsgId, GIFT_MSG_ID);
		} catch (Exception e) {
			LogUtils.e(TAG, "getGiftMsgId: failure. giftMsgId -> ", giftMsgId);
		}
		return result;
	}

	/**
	 * 根据类型组装title
	 * @param item
	 * @return
	 */
	private static String getPersonalTitle(final EPGData item) {
		// Without recAttrs the title is empty; reasons 1 and 2 copy attrs.content, reason 3 builds
		// a resume-watching sentence, and any other reason also gives an empty title.
		RecAttrs attrs = item.recAttrs;
		if (attrs == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		switch (attrs.reason) {
			case 1:
			case 2:
				builder.append(attrs.content);
				break;

			case 3:
				// The album's playback history is looked up by album id; a missing record or album
				// leaves tip empty.
				HistoryInfo albumHistory = GetInterfaceTools.getIHistoryCacheManager().getAlbumHistory(String.valueOf(item.getAlbumId()));
				String tip = "";
				if (albumHistory != null && albumHistory.getAlbum() != null) {
					LogUtils.d(TAG, "getPersonalTitle: albumHistory -> ", albumHistory);
					if (attrs.type == 1) {
						int lookTime = albumHistory.getPlayTime();
						// Play time is shown in whole minutes, and only from 60 upward; for
						// example, a play time of 150 gives 150/60 = 2.
						if (lookTime >= 60) {
							tip = ResourceUtil.getStr(R.string.share_msg_the) + (lookTime/60) + ResourceUtil.getStr(R.string.share_msg_minutes);
						}
					} else if (attrs.type == 2) {
						int lookSets = albumHistory.getPlayOrder();
						if (lookSets > 0) {
							tip = ResourceUtil.getStr(R.string.share_msg_the) + albumHistory.getPlayOrder() + ResourceUtil.getStr(R.string.share_msg_set);
						}
					} else if (attrs.type == 3) {
						String lookSetTime = albumHistory.getAlbum().time;
						// Only an 8-character time string is used, and its characters 4-5 and 6-7
						// are inserted; for example, "12345678" yields "56" and "78".
						if (StringUtils.getLength(lookSetTime) == 8) {
							tip = ResourceUtil.getStr(R.string.share_msg_the) + lookSetTime.substring(4, 6) + ResourceUtil.getStr(R.string.share_msg_separate)
									+ lookSetTime.substring(6, 8) + ResourceUtil.getStr(R.string.share_msg_period);
						}
					}
				}
				// The lead-in phrase depends on whether a tip was produced, so the sentence reads
				// correctly with or without the position detail.
				if (StringUtils.isEmpty(tip)) {
					builder.append(ResourceUtil.getStr(R.string.share_msg_last_time_to_see));
				} else {
					builder.append(ResourceUtil.getStr(R.string.share_msg_last_time_see_to));
				}
				builder.append(item.shortName);
				builder.append(ResourceUtil.getStr(R.string.share_msg_right_quotation_marks));
				builder.append(tip);
				builder.append(ResourceUtil.getStr(R.string.share_msg_go_on_and_see));
				break;

			default:
				break;
		}
		return builder.toString();
	}

	/**
	 * 根据类型判断tvid，如果是历史记录，则根据历史记录取其tvId
	 * @param item
	 * @return
	 */
	private static String getPersonalTvId(final EPGData item) {
		// The history tv id is used only for reason 3, and for type 2 only when the play order is
		// positive; otherwise the item's own id is used.
		RecAttrs attrs = item.recAttrs;
		if (attrs == null) {
			return "";
		}
		String tvId = "";
		switch (attrs.reason) {
			case 3:
				HistoryInfo albumHistory = GetInterfaceTools.getIHistoryCacheManager().
						getAlbumHistory(String.valueOf(item.getAlbumId()));
				if (albumHistory != null && albumHistory.getAlbum() != null) {
					if (attrs.type == 2) {
						int lookSets = albumHistory.getPlayOrder();
						if (lookSets > 0) {
							tvId = albumHistory.getTvId();
						}
					} else if (attrs.type == 3) {
						tvId = albumHistory.getTvId();
					}
				}
				break;

			default:
				break;
		}
		// An empty or non-positive history id falls back to the item's tv id.
		if (StringUtils.isEmpty(tvId) || StringUtils.parseLong(tvId) <= 0) {
			tvId = String.valueOf(item.getTvQid());
		}
		return tvId;
	}

	private static long getNormalMsgId() {
		try {
			// The id is in seconds, so two messages built within the same second get the same id.
			return DeviceUtils.getServerTimeMillis() / 1000;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return MSG_ID;
	}

	/**
	 * 获取推荐类消息的内容
	 * @param item
	 * @return
	 */
	private static String getPersonalContent(final EPGData item) {
		if (item == null) {
			return "";
		}
		String content = "";
		// Albums prefer the name of their default episode when one exists; every other type uses
		// the item's name.
		switch (item.getType()) {
			case ALBUM:
				if (item.defaultEpi == null) {
					content = item.name;
				} else {
					content = item.defaultEpi.name;
				}
				break;
			case VIDEO:
				content = item.name;
				break;

			default:
				content = item.name;
				break;
		}
		return content;
	}
}
