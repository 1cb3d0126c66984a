/*
 * Exposes the detail-page requests to callers by forwarding each call to a DetailRespsitory that
 * the constructor creates, so every instance owns its own repository. Results never come back
 * through return values; the caller's Observer is passed straight through and receives the
 * outcome. Several methods carry a different name or different parameter names than the repository
 * method they call, and one reorders its arguments. Read the forwarding method by method before
 * changing any signature.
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

public class DetailOuter {

	private final String TAG = "DetailOuter";

	/**
	 * Package-private and set once in the constructor; every public method dereferences it, so it
	 * must not be replaced with null.
	 */
	DetailRespsitory mDetailRespsitory;

	public DetailOuter() {
			mDetailRespsitory = new DetailRespsitory();
	}

	/**
	 * Named getEpgInfo here but calls getEpgInfoApi; the observer ends up with an EPGDataResult
	 * whose album list is already converted.
	 */
	public void getEpgInfo(final Observer<EPGDataResult, ApiException> observer, final String albumId,
			boolean asyncRequest) {
		mDetailRespsitory.getEpgInfoApi(observer, albumId, asyncRequest);
		
	}
	
	public void getFavInfoInLogin(final Observer<ApiResult, ApiException> observer,
            final String subType, final String subKey,
            final String cookie,
            final String chnid, boolean asyncRequest) {
		mDetailRespsitory.getFavInfoInLogin( observer, subType, subKey, cookie, chnid, asyncRequest);
	}

	public void getFavInfoWithoutLogin(
            final Observer<ApiResult, ApiException> observer,final String subType,
            final String subKey,
            final String anonymityUserId, final String chnid, boolean asyncRequest) {
		mDetailRespsitory.getFavInfoWithoutLogin( observer, subType, subKey, anonymityUserId, chnid, asyncRequest);
		
	}

	/**
	 * The argument called next here lands in the position DetailInterface names ctype, and cookie
	 * lands in ckuid, by position alone.
	 */
	public void getVipAuthorizedInfo(final Observer<AuthVideoResult, ApiException> observer,  final String qpid, 
			final String vid, final String next, final String cookie, boolean asyncRequest) {
		mDetailRespsitory.getVipAuthorizedInfo(observer, qpid, vid, next, cookie, asyncRequest);
	}

	/**
	 * The album id goes where DetailInterface names pid, and there is no asyncRequest flag to
	 * pass.
	 */
	public void getPackageContentOfAlbum(final Observer<ApiResultPackageContent, ApiException> observer, final String aid, final String ckuid) {
		mDetailRespsitory.getPackageContentOfAlbum(observer, aid, ckuid);
		
	}

	public void getVodInfo(final Observer<VodInfoResult, ApiException> observer, final String qpid, boolean asyncRequest) {
		mDetailRespsitory.getVodInfo(observer, qpid, asyncRequest);
		
	}
	
	/**
	 * Forwards to getBannerShow with all six request arguments in the same order.
	 */
	public void getBannerInfo(final Observer<BannerShowResult, ApiException> observer, final String cookie, final String code, final String channelType, final String type, final String qpId, boolean asyncRequest) {
		mDetailRespsitory.getBannerShow(observer, cookie, code, channelType, type, qpId, asyncRequest);
		
	}

	public void getAdBannerInfo(final Observer<String, Exception> observer, final String pid, final String pub, final String detailBD, final String aztType, final boolean asyncRequest) {
		mDetailRespsitory.getAdBannerInfo(observer, pid, pub, detailBD, aztType, asyncRequest);
	}
	
	/**
	 * The fifth argument, aid2, fills the position DetailInterface calls algId.
	 */
	public void getResourceApi(final Observer<ResourceResult, ApiException> observer, 
			                          final String aid,
			                          final String para_width, final String para_height, final String aid2, 
			                          final boolean asyncRequest) {
		mDetailRespsitory.getResourceApi(observer, aid, para_width, para_height, aid2, asyncRequest);
		
	}

	/**
	 * The device id is passed in the position DetailInterface names strategy; addSubcribe and
	 * deleteSubcribe do the same.
	 */
	public void getSubcribeInfo(final Observer<SubcribeResult, ApiException> observer, final String qpid,
			final String uid, final String deviceid, boolean asyncRequest) {
		mDetailRespsitory.getSubscribeInfo(observer, qpid, uid, deviceid, asyncRequest);
	}

	public void addSubcribe(final Observer<SubcribeResult, ApiException> observer, final String qpid, final String uid,
			final String deviceId, final boolean asyncRequest) {
		mDetailRespsitory.addSubscribe(observer, qpid, uid, deviceId, asyncRequest);

	}

	/**
	 * Spelled deleteSubcribe here but forwards to the repository's deteleSubscribe.
	 */
	public void deleteSubcribe(final Observer<SubcribeResult, ApiException> observer, final String qpid, final String uid,
			final String deviceId, final boolean asyncRequest) {
		mDetailRespsitory.deteleSubscribe(observer, qpid, uid, deviceId, asyncRequest);

	}

	/**
	 * Anonymous favourites use a ctype and a display name; addFavLogin below instead identifies
	 * the user by cookie and channel id.
	 */
	public void addFavNormal(final Observer<ApiResult, ApiException> observer, final String subType,
            final String subKey, final String name, 
            final String ctype, final boolean asyncRequest) {
		mDetailRespsitory.addFavNormal(observer, subType, subKey, name, ctype, asyncRequest);
	}
	
	public void cancelFavNormal(final Observer<ApiResult, ApiException> observer,
            final String type, final String entityId, final String id,
            final String ctype, final boolean asyncRequest) {
		mDetailRespsitory.cancelFavNormal(observer, type, entityId, id, ctype, asyncRequest);
	}
	
	public void addFavLogin(final Observer<ApiResult, ApiException> observer,
            final String subType, final String subKey, final String cookie,
            final String chnId,  final boolean asyncRequest) {
		mDetailRespsitory.addFavLogin(observer, subType, subKey, cookie, chnId, asyncRequest);
	}
	
	/**
	 * Takes chnid before ckuid, but the repository call receives ckuid before chnid, matching the
	 * order in DetailInterface.cancelFavLogin; callers must follow this method's own order.
	 */
	public void cancelFavLogin(final Observer<ApiResult, ApiException> observer,
            final String type, final String id, final String chnid, final String ckuid, final boolean asyncRequest) {
		mDetailRespsitory.cancelFavLogin(observer, type, id, ckuid, chnid, asyncRequest);
	}
	
	/**
	 * The Login and Normal list calls take the same ckuid, page and pageSize strings and differ
	 * only in which repository method runs.
	 */
	public void getFavListLogin(final Observer<CollectListResult, ApiException> observer,
            final String ckuid, final String page, final String pageSize,
            boolean asyncRequest) {
		mDetailRespsitory.getFavListLogin(observer, ckuid, page, pageSize, asyncRequest);
	}
	
	public void getFavListNormal(final Observer<CollectListResult, ApiException> observer,
            final String ckuid, final String page, String pageSize, final boolean asyncRequest) {
		mDetailRespsitory.getFavListNormal(observer, ckuid, page, pageSize, asyncRequest);
	}
	
	/**
	 * Clearing for a logged-in user is keyed by ckuid, while clearAllFavNormal below is keyed by
	 * ctype.
	 */
	public void clearAllFavLogin(final Observer<ApiResult, ApiException> observer, final String ckuid, final boolean asyncRequest) {
		mDetailRespsitory.clearAllFavLogin(observer, ckuid, asyncRequest);
	}
	
	public void clearAllFavNormal(final Observer<ApiResult, ApiException> observer, final String ctype, final boolean asyncRequest) {
		mDetailRespsitory.clearAllFavNormal(observer, ctype, asyncRequest);
	}
	
	/**
	 * Binding and unbinding take the same uid and deviceId pair and differ only in the repository
	 * method called.
	 */
	public void bindUidWithDeviceId(final Observer<SubcribeResult, ApiException> observer, final String uid, final String deviceId, final boolean asyncRequest) {
		mDetailRespsitory.bindUidWithDeviceId(observer, uid, deviceId, asyncRequest);
	}
	
	public void unBindUidWithDeviceId(final Observer<SubcribeResult, ApiException> observer, final String uid, final String deviceId, final boolean asyncRequest) {
		mDetailRespsitory.unBindUidWithDeviceId(observer, uid, deviceId, asyncRequest);
	}
	
	/**
	 * uidOrUnionId is forwarded as-is, so the caller decides which identifier to send.
	 */
	public void clearAllSubscribe(final Observer<ApiResult, ApiException> observer, final String uidOrUnionId, final String deviceId, final boolean asyncRequest) {
		mDetailRespsitory.clearAllSubscribe(observer, uidOrUnionId, deviceId, asyncRequest);
	}
}
