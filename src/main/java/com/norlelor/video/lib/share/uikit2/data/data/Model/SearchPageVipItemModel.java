/*
 * Wraps an ItemInfoModel for a search-page VIP item. The constructor copies the action and the
 * multi-subject model, keeps the raw JSON data, and parses that JSON once into an EPGData. The
 * album accessors then read the parsed epgData and fall back to an empty string, null or 0 when no
 * EPGData was built.
 */
package com.norlelor.video.lib.share.uikit2.data.data.Model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject.IMultiSubjectInfoModel;
import com.norlelor.video.lib.share.uikit2.action.Action;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;

public class SearchPageVipItemModel
{
	private Action action;
	/**
	 * 直接存储的相关的专辑数据
	 */
	private EPGData epgData;
	private JSONObject epgJsonObject;
	private IMultiSubjectInfoModel iMultiSubjectInfoModel;

	public SearchPageVipItemModel(ItemInfoModel model)
	{
		action = model.getAction();
		JSONObject data = model.getData();
		// Parsing is skipped when data is null or serializes to an empty string; epgData then
		// stays null, so getType and getAlbum return null and getQipuId returns 0.
		if(data != null && !TextUtils.isEmpty(data.toJSONString())){
			epgData = JSON.parseObject(data.toJSONString(), EPGData.class);
		}

		iMultiSubjectInfoModel = model.getIMultiSubjectInfoModel();
		// The field holds the same JSONObject reference the model returned, not a copy, and it is
		// set even when parsing was skipped.
		epgJsonObject = data;
	}

	public Action getAction()
	{
		return action;
	}

	public void setAction(Action action)
	{
		this.action = action;
	}

	/**
	 * 携带了对应的专辑数据
	 */
	public EPGData getEpgData(){
		return epgData;
	}
	
	public JSONObject getEpgJsonObject()
	{
		return epgJsonObject;
	}

	public IMultiSubjectInfoModel getiMultiSubjectInfoModel()
	{
		return iMultiSubjectInfoModel;
	}
	
	public EPGData.ResourceType getType(){
		return epgData == null ? null : epgData.getType();
	}

	@Override
	public String toString()
	{
		return JSON.toJSONString(this);
	}

	/**
	 * 海报地址
	 */
	public String getAlbumPic(){
		String albumPic = "";
		if(epgData!=null){
			albumPic = epgData.albumPic;
		}
		return albumPic;
	}

	/**
	 * 会员角标的地址
	 */
	public String getPayMarkUrl(){
		String payMarkUrl = "";
		// Both epgData and its vipInfo must be present; if either is missing the result is an
		// empty string.
		if(epgData!=null && epgData.vipInfo!=null){
			payMarkUrl = epgData.vipInfo.payMarkUrl;
		}
		return payMarkUrl;
	}

	public Album getAlbum(){
		Album album=null;
		if(epgData!=null){
			album = epgData.toAlbum();
		}

		return album;
	}

	public long getQipuId(){
		long qipuId=0;
		if(epgData!=null){
			qipuId = epgData.qipuId;
		}

		return qipuId;
	}
}
