/*
 * Static helpers that classify an Album into an AlbumKind from its type, isSeries and sourceCode
 * fields, then turn that kind and other album fields into display values. getAlbumType is the hub:
 * the isSingleType checks and getDescRB all branch on its result, and getDescRB relies on
 * getDateShort to reformat the album's time string. Corner-mark flags and a formatted duration are
 * read straight from the album. No state is kept between calls.
 */
package com.norlelor.video.player.feature.airecognize.ui;

import android.text.TextUtils;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.type.AlbumType;
import com.norlelor.tvapi.type.PayMarkType;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoHelper.AlbumKind;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/**
 *  视频信息帮助类， 提供一些操作
 */
public class AIRecognizeAlbumInfoHelper {
	
	/**
	 * True for the three SIGLE_* kinds; a null album also counts, since getAlbumType maps null to
	 * SIGLE_VIDEO.
	 */
	public static boolean isSingleType(Album album) {
		AlbumKind kind = getAlbumType(album);
		return kind.equals(AlbumKind.SIGLE_VIDEO)
				|| kind.equals(AlbumKind.SIGLE_SERIES)
				|| kind.equals(AlbumKind.SIGLE_UNIT);
	}

	/**
	 * Like isSingleType but without SIGLE_VIDEO, so a null album yields false.
	 */
	public static boolean isSingleType1(Album album) {
		AlbumKind kind = getAlbumType(album);
		return kind.equals(AlbumKind.SIGLE_SERIES)
				|| kind.equals(AlbumKind.SIGLE_UNIT);
	}
	
	/**
	 * True only for the two album-level kinds, which getAlbumType returns only when type is
	 * nonzero and isSeries is 1.
	 */
	public static boolean isSingleType3(Album album) {
		AlbumKind kind = getAlbumType(album);
		return kind.equals(AlbumKind.SERIES_ALBUM)
				|| kind.equals(AlbumKind.SOURCE_ALBUM);
	}

	public static AlbumKind getAlbumType(Album album) {
		if (album == null)
			return AlbumKind.SIGLE_VIDEO;
		// A sourceCode that is empty or "0" counts as having no source. With type 0, isSeries 0
		// and no source gives SIGLE_VIDEO, isSeries 1 and no source gives SIGLE_UNIT, and isSeries
		// 1 with a source gives SIGLE_SERIES. Any other type splits isSeries 1 into SERIES_ALBUM
		// or SOURCE_ALBUM the same way.
		if (album.type == 0) {
			if (album.isSeries == 0
					&& (TextUtils.isEmpty(album.sourceCode) || "0"
							.equals(album.sourceCode))) {
				return AlbumKind.SIGLE_VIDEO;
			} else if (album.isSeries == 1
					&& (TextUtils.isEmpty(album.sourceCode) || "0"
							.equals(album.sourceCode))) {
				return AlbumKind.SIGLE_UNIT;
			} else if (album.isSeries == 1
					&& (!TextUtils.isEmpty(album.sourceCode) || !"0"
							.equals(album.sourceCode))) {
				return AlbumKind.SIGLE_SERIES;
			}
		} else {
			if (album.isSeries == 1
					&& (TextUtils.isEmpty(album.sourceCode) || "0"
							.equals(album.sourceCode))) {
				return AlbumKind.SERIES_ALBUM;
			} else if (album.isSeries == 1
					&& (!TextUtils.isEmpty(album.sourceCode) || !"0"
							.equals(album.sourceCode))) {
				return AlbumKind.SOURCE_ALBUM;
			}
		}

		// Unmatched combinations fall back to SIGLE_VIDEO, for example type 0 with isSeries 0 and
		// a source, or a nonzero type with isSeries 0.
		return AlbumKind.SIGLE_VIDEO;
	}
	
	public static String getDescRB(Album mAlbum, QLayoutKind layout) {

		// Stays empty for null, PEOPLE and PLAYLIST albums, for SIGLE_VIDEO, and whenever the
		// chosen kind's data is missing.
		String desc = "";
		if (mAlbum == null || mAlbum.getType() == AlbumType.PEOPLE
				|| mAlbum.getType() == AlbumType.PLAYLIST) {
			return desc;
		}
		AlbumKind kind = getAlbumType(mAlbum);
		if (kind == AlbumKind.SIGLE_VIDEO) {
			// single videos get no description
		} else if (kind == AlbumKind.SIGLE_UNIT) {
			// Episode order is shown only in portrait layout and only when it is positive.
			if (QLayoutKind.PORTRAIT.equals(layout)) {
				int order = mAlbum.order;
				if (order > 0) {
					desc = ResourceUtil.getStr(R.string.offline_album_play_order, order);
				}
			}
		} else if (kind == AlbumKind.SIGLE_SERIES) {
			String time = getDateShort(mAlbum);
			if (!StringUtils.isEmpty(time)) {
				desc = ResourceUtil.getStr(R.string.album_item_update, time);
			}
		} else if (kind == AlbumKind.SERIES_ALBUM) {
			// When tvsets differs from a nonzero tvCount, the tvCount text is used; when both
			// match and are nonzero, the tvsets text is used. For example, tvsets 20 with tvCount
			// 12 shows 12, both 20 shows 20, and tvCount 0 with tvsets 5 leaves it empty.
			if (mAlbum.tvsets != mAlbum.tvCount && mAlbum.tvCount != 0) {
				desc = ResourceUtil.getStr(R.string.album_item_tvcount, mAlbum.tvCount);
			} else if (mAlbum.tvsets == mAlbum.tvCount && mAlbum.tvsets != 0) {
				desc = ResourceUtil.getStr(R.string.album_item_tvset, mAlbum.tvsets);
			}
		} else if (kind == AlbumKind.SOURCE_ALBUM) {
			String time = getDateShort(mAlbum);
			if (!StringUtils.isEmpty(time)) {
				desc = ResourceUtil.getStr(R.string.super_album_item_time, time);
			}
		}
		return desc;
	}

	public static boolean isSpecialChannel(int chnId){
		if(chnId==1||chnId==2||chnId==4||chnId==15){
			return true;
		}else return false;
	}

	/**
	 * 获取角标信息
	 * @param album
	 * @param type
	 * @return
	 */
	public static boolean getCornerInfo(Album album, int type) {
		if (album == null)
			return false;
		// Each type code checks one flag: 0 the VIP pay mark, 1 the pay-on-demand mark, 2
		// exclusive play, 7 the coupons mark and 8 the album's end field; any other code gives
		// false.
		switch (type) {
		case 0:
			return album.getPayMarkType() == PayMarkType.VIP_MARK;
		case 1:
			return album.getPayMarkType() == PayMarkType.PAY_ON_DEMAND_MARK;
		case 2:
			return album.isExclusivePlay();
		case 7:
			return album.getPayMarkType() == PayMarkType.COUPONS_ON_DEMAND_MARK;
		case 8:
			return album.end;
		default:
			return false;
		}
	}

	/**
	 * Inserts a dash after the fourth and sixth characters of the trimmed time, so "12345678"
	 * becomes "1234-56-78". Anything shorter than 8 characters after trimming gives "", and longer
	 * input keeps its extra characters, so "123456789" becomes "1234-56-789".
	 */
	private static String getDateShort(Album album) {
		String time = album.time;
		if (TextUtils.isEmpty(time))
			return "";
		time = time.trim();
		if (TextUtils.isEmpty(time) || time.length() < 8)
			return "";

		StringBuilder sb = new StringBuilder(10);
		char[] dateChars = time.toCharArray();

		int charIndex = 0;
		for (char cha : dateChars) {
			sb.append(cha);

			if (charIndex == 3 || charIndex == 5) {
				sb.append("-");
			}

			charIndex++;
		}
		if (sb.length() < 10)
			return "";
		else
			return sb.toString();
	}

	/**
	 * 时长 ，格式：[HH:]MM:SS
	 */
	public static String getLength(Album album) {
		if (album == null) {
			return "";
		}
		StringBuilder timestamp = new StringBuilder();
		// An empty or absent len leaves the builder empty, so the result is "".
		if (!TextUtils.isEmpty(album.len)) {
			int second = 0;
			try {
				// Any exception while parsing returns "" rather than a partial string.
				second = StringUtils.parseInt(album.len);
			} catch (Exception e) {
				return "";
			}

			String value;
			// For example, len "3725" gives 62 minutes in all, so hour 1, minute 2 and seconds 5
			// produce "01:02:05". "125" produces "02:05" with no hour part, and hours of 10 or
			// more are appended without padding.
			int allMinute = second / 60;
			int hour = allMinute / 60;
			int minute = allMinute % 60;
			int seconds = second % 60;

			if (hour > 0) {
				if (hour < 10) {
					timestamp.append("0");
				}
				timestamp.append(hour).append(":");
			}

			if (minute < 10) {
				timestamp.append("0");
			}
			value = minute + ":";
			timestamp.append(value);

			if (seconds < 10) {
				timestamp.append("0");
			}
			timestamp.append(seconds);
		}
		return timestamp.toString();
	}
}
