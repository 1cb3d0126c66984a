/*
 * Declares the detail-page data calls, one method per server request, covering EPG album info,
 * favourites for logged-in and anonymous users, VIP authorization, VOD and package content,
 * banners, resources and subscriptions. No method returns a value: each result or failure goes to
 * the supplied Observer. The Observer is typed by the result class and, for all but the ad banner
 * call, by ApiException. Most methods also take an asyncRequest flag that chooses how the request
 * runs; getPackageContentOfAlbum has none. DetailOuter exposes the same operations under its own
 * names and argument orders.
 */
package com.norlelor.video.lib.share.data.detail;

import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.result.AuthVideoResult;
import com.norlelor.tvapi.tv3.result.BannerShowResult;
import com.norlelor.tvapi.tv3.result.CollectListResult;
import com.norlelor.tvapi.tv3.result.ResourceResult;
import com.norlelor.tvapi.tv3.result.SubcribeResult;
import com.norlelor.tvapi.tv3.result.VodInfoResult;
import com.norlelor.tvapi.vrs.result.ApiResultPackageContent;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.share.data.Observer;

public interface DetailInterface {

	/**
	 * The result arrives as an EPGDataResult, which has already turned each EPGData into an
	 * EPGAlbum for getAlbumList.
	 */
	public void getEpgInfoApi(final Observer<EPGDataResult, ApiException> observer, final String albumId, boolean asyncRequest);

	/**
	 * Logged-in counterpart of getFavInfoWithoutLogin: the user is identified by ckuid instead of
	 * an anonymous user id, with the other arguments in the same positions.
	 */
	public void getFavInfoInLogin(final Observer<ApiResult, ApiException> observer,
            final String subType, final String subKey,
            final String ckuid,
            final String chnid, boolean asyncRequest);

	void getFavInfoWithoutLogin(
            final Observer<ApiResult, ApiException> observer, final String subType,
            final String subKey, final String anonymityUserId, final String chnid, boolean asyncRequest);

	public void getVipAuthorizedInfo(final Observer<AuthVideoResult, ApiException> observer,  final String qpid, 
			final String vid, final String ctype, final String ckuid, boolean asyncRequest);

	/**
	 * Unlike its neighbours this takes no asyncRequest flag, so callers cannot choose how it runs.
	 */
	public void getPackageContentOfAlbum(final Observer<ApiResultPackageContent, ApiException> observer, final String pid, final String ckuid );
	
	public void getVodInfo(final Observer<VodInfoResult, ApiException> observer, final String qpid, final boolean asyncRequest);
	
	public void getBannerShow(final Observer<BannerShowResult, ApiException> observer , final String cookie, final String code, final String channelType, final String type, final String qpId, boolean asyncRequest);
	
	/**
	 * The only call whose observer receives a raw String and a plain Exception rather than a
	 * parsed result and ApiException.
	 */
	public void getAdBannerInfo(final Observer<String, Exception> observer, final String pid, final String pub, final String detailBD, final String aztType, final boolean asyncRequest); 
	
	public void getResourceApi(final Observer<ResourceResult, ApiException> observer, 
			                          final String aid, 
			                          final String para_width,
			                          final String para_height,
			                          final String algId, 
			                          final boolean asyncRequest);

	/**
	 * Query, add and delete subscription share one parameter shape; DetailOuter fills the strategy
	 * slot with a device id.
	 */
	public void getSubscribeInfo(final Observer<SubcribeResult, ApiException> observer, final String qpid, final String userId, 
			final String strategy,boolean asyncRequest);

	public void addSubscribe(final Observer<SubcribeResult, ApiException> observer, final String qpid, final String userId, 
			final String strategy,final boolean asyncRequest);

	public void deteleSubscribe(final Observer<SubcribeResult, ApiException> observer, final String qpid, final String userId, 
			final String strategy,final boolean asyncRequest);

	/**
	 * The Normal variants take a ctype and no user credential, while the Login variants below take
	 * ckuid and a channel id.
	 */
	public void addFavNormal(final Observer<ApiResult, ApiException> observer, final String subType,
            final String subKey, final String name, 
            final String ctype,final boolean asyncRequest);

	void cancelFavNormal(final Observer<ApiResult, ApiException> observer,
            final String type, final String entityId, final String id,
            final String ctype, final boolean asyncRequest);

	void addFavLogin(final Observer<ApiResult, ApiException> observer,
            final String subType, final String subKey, final String ckuid,
            final String chnId,  final boolean asyncRequest);

	void cancelFavLogin(final Observer<ApiResult, ApiException> observer,
            final String type, final String id, final String ckuid,
            final String chnid, final boolean asyncRequest);

	/**
	 * Paging values travel as strings, so nothing in this signature bounds page or pageSize.
	 */
	void getFavListLogin(final Observer<CollectListResult, ApiException> observer,
            final String ckuid, final String page, final String pageSize,
            boolean asyncRequest);

	void getFavListNormal(final Observer<CollectListResult, ApiException> observer,
            final String ckuid, final String page, final String pageSize, final boolean asyncRequest);

	public void clearAllFavLogin(final Observer<ApiResult, ApiException> observer, final String ckuid, final boolean asyncRequest);

	public void clearAllFavNormal(final Observer<ApiResult, ApiException> observer, final String ctype, final boolean asyncRequest);

	public void bindUidWithDeviceId(final Observer<SubcribeResult, ApiException> observer, final String uid, final String deviceId, final boolean asyncRequest);

	public void unBindUidWithDeviceId(final Observer<SubcribeResult, ApiException> observer, final String uid, final String deviceId, final boolean asyncRequest);

	/**
	 * Takes either a uid or a union id in one argument, paired with the device id.
	 */
	public void clearAllSubscribe(final Observer<ApiResult, ApiException> observer, final String uidOrUnionId, final String deviceId, final boolean asyncRequest);

    
}
