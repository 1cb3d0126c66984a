/*
 * Turns a list of EPG records into EPGAlbum objects for the detail page. The constructor keeps the
 * raw list and converts it eagerly through toAlbum, which maps each record with epgDataToAlbum.
 * That method starts from the record's own Album and overwrites description, tags, cast strings,
 * play count, time and episode counts. The cast and tag helpers flatten lists into comma-joined
 * strings, and getAlbumList returns the list built at construction.
 */
package com.norlelor.video.lib.share.data.detail;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.Cast;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.tv3.result.model.Person;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class EPGDataResult implements IDetailData {

	/**
	 * results 列表
	 * */
	private List<EPGData> mEPGDataList;
	
	 // 视频列表
    private List<EPGAlbum> mAlbumList;
    
    private static final String TAG = "EPGDataResult";

    /**
     * Conversion happens here, once; a null list fails in the for-each with a
     * NullPointerException, and an empty list yields an empty album list.
     */
    public EPGDataResult(List<EPGData> list) {
    	mEPGDataList = list;
    	mAlbumList = toAlbum(list);
    }
    
    private List<EPGAlbum> toAlbum(List<EPGData> list) {
    	List<EPGAlbum> albums = new ArrayList<EPGAlbum>();
    	for(EPGData epgData : list) {
    		albums.add(epgDataToAlbum(epgData));
    	}
    	return albums;
    }

    /**
     * 将一个EPGData对象转换成album对象
     */
    public static EPGAlbum epgDataToAlbum(EPGData data) {
        LogUtils.d(TAG, "data to String data@ ");
        // Fields set below replace whatever toAlbum produced, so this order must stay: base album
        // first, overrides after.
        Album album = data.toAlbum();
        // 说明
        album.desc = data.desc;
        // 焦点
        album.focus = data.focus;
       album.superId = data.superId;
        // [标签]
        album.tag = getAlbumTag(data.tag);
        // 演员名单
        Cast cast = new Cast();
        cast.actor = castToStringName(data.cast.actor);
        // 导演id
        cast.directorIds = castToStringIds(data.cast.director);
        // 导演名
        cast.director = castToStringName(data.cast.director);
        // 作曲
        cast.composer = castToStringName(data.cast.composer);
        // 演员
        cast.actor = castToStringName(data.cast.actor);
        // 配音
        cast.dubber = castToStringName(data.cast.dubber);
        // 客串 姓名 id
        cast.guest = castToStringName(data.cast.guest);
        cast.guestIds = castToStringIds(data.cast.guest);
        // 节目主持人

        cast.host = castToStringName(data.cast.host);
        cast.hostIds = castToStringIds(data.cast.host);
        // 主要演员 姓名
        cast.mainActor = castToStringName(data.cast.mainActor);
        cast.mainActorIds = castToStringIds(data.cast.mainActor);
        // 发行公司
        cast.maker = castToStringName(data.cast.maker);
        // 监制
        cast.producer = castToStringName(data.cast.producer);
        // 作词 姓名，用,分割
        cast.songWriter = castToStringName(data.cast.songWriter);
        // 明星 姓名 用,分割
        cast.star = castToStringName(data.cast.star);
        // 编剧
        cast.writer = castToStringName(data.cast.writer);
        album.cast = cast;
        // 播放量
        album.pCount = String.valueOf(data.pCount);
        // 发行时间
        album.time = data.publishTime;

        // tvsets 对应剧集集数
        album.tvsets = data.total;
        album.tvCount = data.count;

        EPGAlbum epgAlbum = new EPGAlbum(album);
        epgAlbum.mHot = data.hot;
        epgAlbum.mHotSwitch = data.hotSwitch;

        return epgAlbum;
    }
    
    /**
     * Joins person names with commas and no trailing separator, so two people named A and B give
     * "A,B"; a null or empty list gives an empty string.
     */
    private static String castToStringName(List<Person> p) {
        StringBuffer sb = new StringBuffer("");
        if (p != null && p.size() > 0) {
            for (int i = 0; i < p.size(); i++) {
                Person per = p.get(i);
                sb.append(per.n);
                if (i < p.size() - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Same joining as castToStringName but over person ids.
     */
    private static String castToStringIds(List<Person> p) {
        StringBuffer sb = new StringBuffer("");
        if (p != null && p.size() > 0) {
            for (int i = 0; i < p.size(); i++) {
                Person per = p.get(i);
                sb.append(per.id);
                if (i < p.size() - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    private static String getAlbumTag(String str) {
        String[] strList;
        StringBuffer ret = new StringBuffer("");
        // str must not be null, since split is called on it directly.
        strList = str.split(",");
        if (strList != null && strList.length > 0) {
            for (int i = 0; i < strList.length; i++) {
                String[] per = strList[i].split("_");
                if (per != null && per.length == 2) {
                    if (ret.length() > 0) {
                        ret.append(",");
                    }
                    ret.append(per[1]);
                }
            }
        }
        return ret.toString();
    }

	@Override
	public List<EPGAlbum> getAlbumList() {
		return mAlbumList;
	}
}
