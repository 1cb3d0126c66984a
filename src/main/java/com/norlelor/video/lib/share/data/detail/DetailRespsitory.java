/*
 * Adapts detail-page network calls to a single observer callback style. Each method picks an API
 * object from ITVApi, VrsHelper or the ad interface, hands it an anonymous callback, and forwards
 * the outcome to the given Observer through ObserverHelper. Most methods take a sync flag that
 * chooses between callSync and callAsync on the same API object, with the same callback and the
 * same arguments, so both branches deliver the same result type. Failures from the tv3 layer
 * arrive as com.norlelor.tvapi.tv3.ApiException and are rebuilt as
 * com.norlelor.video.api.ApiException before they reach the observer. The class has no fields, so
 * calls share no state and need no particular order.
 */
package com.norlelor.video.lib.share.data.detail;

import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.AuthVideoResult;
import com.norlelor.tvapi.tv3.result.BannerShowResult;
import com.norlelor.tvapi.tv3.result.CollectListResult;
import com.norlelor.tvapi.tv3.result.EpgInfoResult;
import com.norlelor.tvapi.tv3.result.ResourceResult;
import com.norlelor.tvapi.tv3.result.SubcribeResult;
import com.norlelor.tvapi.tv3.result.VodInfoResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.vrs.IVrsCallback;
import com.norlelor.tvapi.vrs.VrsHelper;
import com.norlelor.tvapi.vrs.result.ApiResultPackageContent;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.data.Observer;
import com.norlelor.video.lib.share.data.ObserverHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless implementation of DetailInterface in which every method bridges one remote call to an
 * Observer. Nothing is returned directly, so callers read results only from onComplete or onError.
 */
public class DetailRespsitory implements DetailInterface {

    /**
     * Fetches EPG data for albumId and reports it as an EPGDataResult. onSubscribe is sent before
     * the request is started, so in both branches the observer sees it ahead of any result.
     */
    @Override
    public void getEpgInfoApi(final Observer<EPGDataResult,ApiException> observer, String albumId, boolean sync){
        ObserverHelper.onSubscribe(observer,null);
        if(sync){
            // callSync and callAsync get the same callback shape and the same albumId; only the
            // call style differs, so any change to success or error handling must be made in both
            // branches.
            ITVApi.epgInfoApi().callSync(new IApiCallback<EpgInfoResult>(){
                @Override
                public void onSuccess(EpgInfoResult apiResult)
                {
                    // The API yields a single EPGData, while EPGDataResult is built from a list,
                    // so the item is wrapped in a new one-element list. For example, a response
                    // carrying one data entry becomes a list of size 1. A null data field still
                    // gives a list of size 1 holding null, because ArrayList accepts null.
                    List<EPGData> temps = new ArrayList<EPGData>();
                    temps.add(apiResult.data);
                    EPGDataResult epgDataResult = new EPGDataResult(temps);
                    ObserverHelper.onComplete(observer,epgDataResult);
                }

                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e)
                {
                    // Converts the tv3 exception. The message is taken from the wrapped cause, the
                    // integer HTTP code becomes a string through String.valueOf (404 becomes
                    // "404"), the code and URL are copied across, and the fifth constructor
                    // argument is null.
                    ObserverHelper.onError(observer,new ApiException(e.getException().getMessage(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl(),null));
                }
            }, albumId);
        }else{
            // Same request and same list wrapping as the sync branch above.
            ITVApi.epgInfoApi().callAsync(new IApiCallback<EpgInfoResult>(){
                @Override
                public void onSuccess(EpgInfoResult apiResult)
                {
                    List<EPGData> temps = new ArrayList<EPGData>();
                    temps.add(apiResult.data);
                    EPGDataResult epgDataResult = new EPGDataResult(temps);
                    ObserverHelper.onComplete(observer,epgDataResult);
                }

                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e)
                {
                    ObserverHelper.onError(observer,new ApiException(e.getException().getMessage(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl(),null));
                }
            }, albumId);
        }

    }
    /**
     * Calls the checkCollect API with subType, subKey, cookie and chnid in that order and forwards
     * the raw ApiResult without inspecting it, so reading its content is left to the observer.
     * onSubscribe precedes the request.
     */
    @Override
    public void getFavInfoInLogin(final Observer<ApiResult,ApiException> observer, String subType, String subKey, String cookie, String chnid, boolean sync){
        ObserverHelper.onSubscribe(observer,null);
        if(sync){
            ITVApi.checkCollect().callSync(new IApiCallback<ApiResult>(){
                @Override
                public void onSuccess(ApiResult apiResult)
                {
                    ObserverHelper.onComplete(observer,apiResult);
                }

                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e)
                {
                    ObserverHelper.onError(observer,new ApiException(e.getException().getMessage(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl(),null));
                }
            }, subType, subKey, cookie, chnid);
        }else{
            ITVApi.checkCollect().callAsync(new IApiCallback<ApiResult>(){
                @Override
                public void onSuccess(ApiResult apiResult)
                {
                    ObserverHelper.onComplete(observer,apiResult);
                }

                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e)
                {
                    ObserverHelper.onError(observer,new ApiException(e.getException().getMessage(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl(),null));
                }
            }, subType, subKey, cookie, chnid);
        }
    }
    /**
     * Counterpart of getFavInfoInLogin that calls checkCollectAnonymity. It passes anonymityUserId
     * in the slot where the logged-in variant passes the cookie; error conversion is the same
     * cause-message form with a trailing null.
     */
    @Override
    public void getFavInfoWithoutLogin(final Observer<ApiResult,ApiException> observer, String subType, String subKey, String anonymityUserId, String chnid, boolean sync) {
        ObserverHelper.onSubscribe(observer, null);
        if (sync) {
            ITVApi.checkCollectAnonymity().callSync(new IApiCallback<ApiResult>() {
                @Override
                public void onSuccess(ApiResult apiResult) {
                    ObserverHelper.onComplete(observer, apiResult);
                }

                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e)
                {
                    ObserverHelper.onError(observer, new ApiException(e.getException().getMessage(), e.getCode(), String.valueOf(e.getHttpCode()), e.getUrl(), null));
                }
            }, subType, subKey, anonymityUserId, chnid);
        } else {
            ITVApi.checkCollectAnonymity().callAsync(new IApiCallback<ApiResult>() {
                @Override
                public void onSuccess(ApiResult apiResult) {
                    ObserverHelper.onComplete(observer, apiResult);
                }

                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                    ObserverHelper.onError(observer, new ApiException(e.getException().getMessage(), e.getCode(), String.valueOf(e.getHttpCode()), e.getUrl(), null));
                }

            }, subType, subKey, anonymityUserId, chnid);
        }
    }
    /**
     * Sends qpId, vid, next and cookie to authVipVideoApi and forwards the AuthVideoResult
     * unchanged. The observer gets onSubscribe first, then onComplete or onError from the
     * callback.
     */
    @Override
    public void getVipAuthorizedInfo(final Observer<AuthVideoResult,ApiException> observer, String qpId, String vid, String next, String cookie, boolean sync){
        ObserverHelper.onSubscribe(observer,null);
        if(sync){
            ITVApi.authVipVideoApi().callSync(new IApiCallback<AuthVideoResult>(){
                @Override
                public void onSuccess(AuthVideoResult authVideoResult) {
                    ObserverHelper.onComplete(observer,authVideoResult);
                }
                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                    ObserverHelper.onError(observer,new ApiException(e.getException().getMessage(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl(),null));
                }
            }, qpId, vid, next, cookie);
        }else{
            ITVApi.authVipVideoApi().callAsync(new IApiCallback<AuthVideoResult>(){
                @Override
                public void onSuccess(AuthVideoResult authVideoResult) {
                    ObserverHelper.onComplete(observer,authVideoResult);
                }
                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                    ObserverHelper.onError(observer,new ApiException(e.getException().getMessage(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl(),null));
                }
            }, qpId, vid, next, cookie);
        }
    }
    /**
     * Unlike the other methods, this one has no sync flag. It goes through
     * VrsHelper.packageContentOfAlbum.call with aid and cookie, after sending onSubscribe.
     */
    @Override
    public void getPackageContentOfAlbum(final Observer<ApiResultPackageContent,ApiException> observer,String aid,String cookie){
        ObserverHelper.onSubscribe(observer,null);
        VrsHelper.packageContentOfAlbum.call(new IVrsCallback<ApiResultPackageContent>(){
            @Override
            public void onSuccess(ApiResultPackageContent apiResultPackageContent) {
                ObserverHelper.onComplete(observer,apiResultPackageContent);
            }
            @Override
            public void onException(ApiException e) {
                // The VRS callback already reports com.norlelor.video.api.ApiException, the type
                // the observer expects, so the exception is forwarded as it is, with no
                // rebuilding.
                ObserverHelper.onError(observer,e);
            }
        }, aid, cookie);
    }
    /**
     * Queries VOD info through queryVodInfo. The cookie is the only request argument, and the
     * VodInfoResult goes to the observer unchanged after an initial onSubscribe.
     */
    @Override
    public void getVodInfo(final Observer<VodInfoResult,ApiException> observer,String cookie, boolean sync){
        ObserverHelper.onSubscribe(observer,null);
        if(sync){
            ITVApi.queryVodInfo().callSync(new IApiCallback<VodInfoResult>(){
                @Override
                public void onSuccess(VodInfoResult vodInfoResult) {
                    ObserverHelper.onComplete(observer,vodInfoResult);
                }

                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                    ObserverHelper.onError(observer,new ApiException(e.getException().getMessage(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl(),null));
                }
            },cookie);

        }else{
            ITVApi.queryVodInfo().callAsync(new IApiCallback<VodInfoResult>(){
                @Override
                public void onSuccess(VodInfoResult vodInfoResult) {
                    ObserverHelper.onComplete(observer,vodInfoResult);
                }

                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                    ObserverHelper.onError(observer,new ApiException(e.getException().getMessage(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl(),null));
                }
            },cookie);

        }
    }
    /**
     * Passes cookie, code, channelType, type and qpId to bannerShowApi in the same order as this
     * method's parameters. Adding an argument means updating the call in both branches.
     */
    @Override
    public void getBannerShow(final Observer<BannerShowResult,ApiException> observer,String cookie,String code,String channelType,String type,String qpId,boolean sync){
        ObserverHelper.onSubscribe(observer,null);
        if(sync){
            ITVApi.bannerShowApi().callSync(new IApiCallback<BannerShowResult>(){
                @Override
                public void onSuccess(BannerShowResult apiResult) {
                    ObserverHelper.onComplete(observer,apiResult);
                }
                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                    ObserverHelper.onError(observer,new ApiException(e.getException().getMessage(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl(),null));
                }
            }, cookie, code, channelType, type, qpId);

        }else{
            ITVApi.bannerShowApi().callAsync(new IApiCallback<BannerShowResult>(){
                @Override
                public void onSuccess(BannerShowResult apiResult) {
                    ObserverHelper.onComplete(observer,apiResult);
                }
                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                    ObserverHelper.onError(observer,new ApiException(e.getException().getMessage(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl(),null));
                }
            }, cookie, code, channelType, type, qpId);

        }
    }
    /**
     * Fetches an ad string through GetInterfaceTools.getIAdApi().fetchAztAd, which returns its
     * result directly instead of through a callback. The call order is azt, channelId, albumId,
     * tvId, which differs from this method's parameter order. The observer's error type is
     * Exception, but no path here calls onError: nothing is caught, so an exception from
     * fetchAztAd propagates to the caller in the sync branch or to the executing thread in the
     * async branch.
     */
    @Override
    public void getAdBannerInfo(final Observer<String,Exception> observer, final String channelId, final String albumId, final String tvId, final String azt, boolean sync){
        if(sync){
            ObserverHelper.onSubscribe(observer,null);
            // Runs on the caller's thread, so the caller blocks until fetchAztAd returns, and the
            // observer is completed before this method returns.
            String result = GetInterfaceTools.getIAdApi().fetchAztAd(azt, channelId, albumId, tvId);
            ObserverHelper.onComplete(observer,result);
        }else{
            // The parameters are final so this Runnable can capture them. onSubscribe is sent
            // inside run rather than before execute, so subscribe, fetch and complete all happen
            // together on the thread ThreadUtils runs the task on.
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run()
                {
                    ObserverHelper.onSubscribe(observer,null);
                    String result = GetInterfaceTools.getIAdApi().fetchAztAd(azt, channelId, albumId, tvId);
                    ObserverHelper.onComplete(observer,result);
                }
            });
        }
    }
    /**
     * Reads subscription state through subscribeOnlineApi with "get" as the first argument.
     * addSubscribe, deteleSubscribe and clearAllSubscribe use the same API object with "post",
     * "delete" and "delete_all"; in this class that first string is what tells those calls apart.
     * No onSubscribe is sent here, so the observer receives only onComplete or onError.
     */
    @Override
    public void getSubscribeInfo(final Observer<SubcribeResult,ApiException> observer, String qpid, String uid, String deviceId, boolean sync){
        if(sync){
            ITVApi.subscribeOnlineApi().callSync(new IApiCallback<SubcribeResult>(){

                @Override
                public void onSuccess(SubcribeResult apiResult)
                {
                    ObserverHelper.onComplete(observer,apiResult);
                }

                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e)
                {
                    ObserverHelper.onError(observer,new ApiException(e.getException().getMessage(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl(),null));
                }

            }, "get", qpid, uid, deviceId);
        }else{
            // The async branch passes the same "get" argument list; a change to the operation
            // string must be made in both branches.
            ITVApi.subscribeOnlineApi().callAsync(new IApiCallback<SubcribeResult>(){

                @Override
                public void onSuccess(SubcribeResult apiResult)
                {
                    ObserverHelper.onComplete(observer,apiResult);
                }

                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e)
                {
                    ObserverHelper.onError(observer,new ApiException(e.getException().getMessage(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl(),null));
                }

            }, "get", qpid, uid, deviceId);
        }
    }
    /**
     * Same as getSubscribeInfo except for the "post" operation string; the observer is likewise
     * not sent onSubscribe.
     */
    @Override
    public void addSubscribe(final Observer<SubcribeResult,ApiException> observer, String qpid, String uid, String deviceId, boolean sync){
        if(sync){
            ITVApi.subscribeOnlineApi().callSync(new IApiCallback<SubcribeResult>(){

                @Override
                public void onSuccess(SubcribeResult apiResult)
                {
                    ObserverHelper.onComplete(observer,apiResult);
                }

                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e)
                {
                    ObserverHelper.onError(observer,new ApiException(e.getException().getMessage(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl(),null));
                }

            }, "post", qpid, uid, deviceId);
        }else{
            ITVApi.subscribeOnlineApi().callAsync(new IApiCallback<SubcribeResult>(){

                @Override
                public void onSuccess(SubcribeResult apiResult)
                {
                    ObserverHelper.onComplete(observer,apiResult);
                }

                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e)
                {
                    ObserverHelper.onError(observer,new ApiException(e.getException().getMessage(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl(),null));
                }

            }, "post", qpid, uid, deviceId);
        }
    }
    /**
     * Uses the "delete" operation string on subscribeOnlineApi with the same qpid, uid and
     * deviceId arguments as the other single-item subscription calls.
     */
    @Override
    public void deteleSubscribe(final Observer<SubcribeResult,ApiException> observer, String qpid, String uid, String deviceId, boolean sync){
        if(sync){
            ITVApi.subscribeOnlineApi().callSync(new IApiCallback<SubcribeResult>(){

                @Override
                public void onSuccess(SubcribeResult apiResult)
                {
                    ObserverHelper.onComplete(observer,apiResult);
                }

                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e)
                {
                    ObserverHelper.onError(observer,new ApiException(e.getException().getMessage(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl(),null));
                }

            }, "delete", qpid, uid, deviceId);
        }else{
            ITVApi.subscribeOnlineApi().callAsync(new IApiCallback<SubcribeResult>(){

                @Override
                public void onSuccess(SubcribeResult apiResult)
                {
                    ObserverHelper.onComplete(observer,apiResult);
                }

                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e)
                {
                    ObserverHelper.onError(observer,new ApiException(e.getException().getMessage(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl(),null));
                }

            }, "delete", qpid, uid, deviceId);
        }
    }
    /**
     * Uploads a collect entry through uploadCollectAnonymity. The method takes chnId before
     * userId, but the call passes userId before chnId, so that swap must be kept when either list
     * is edited. No onSubscribe is sent.
     */
    @Override
    public void addFavNormal(final Observer<ApiResult,ApiException> observer,String subType,String subKey,String chnId,String userId,boolean sync){
        if(sync){
            ITVApi.uploadCollectAnonymity().callSync(new IApiCallback<ApiResult>(){
                @Override
                public void onSuccess(ApiResult result) {
                    ObserverHelper.onComplete(observer,result);
                }
                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                    // From here on, most methods build the error from e.toString() with the
                    // four-argument constructor, whereas the earlier methods use the wrapped
                    // cause's message and a trailing null. The HTTP code is still turned into a
                    // string, e.g. 500 becomes "500".
                    ObserverHelper.onError(observer,new ApiException(e.toString(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl()));
                }
            }, subType, subKey, userId, chnId);
        }else{
            ITVApi.uploadCollectAnonymity().callAsync(new IApiCallback<ApiResult>(){
                @Override
                public void onSuccess(ApiResult result) {
                    ObserverHelper.onComplete(observer,result);
                }
                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                    ObserverHelper.onError(observer,new ApiException(e.toString(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl()));
                }
            }, subType, subKey, userId, chnId);
        }
    }
    /**
     * Mirrors addFavNormal against cancelCollectAnonymity, with the same placement of userId ahead
     * of chnId in the call and no onSubscribe.
     */
    @Override
    public void cancelFavNormal(final Observer<ApiResult,ApiException> observer,String subType,String subKey,String chnId,String userId,boolean sync){
        if(sync){
            ITVApi.cancelCollectAnonymity().callSync(new IApiCallback<ApiResult>(){
                @Override
                public void onSuccess(ApiResult result) {
                    ObserverHelper.onComplete(observer,result);
                }
                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                    ObserverHelper.onError(observer,new ApiException(e.toString(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl()));
                }
            }, subType, subKey, userId, chnId);
        }else{
            ITVApi.cancelCollectAnonymity().callAsync(new IApiCallback<ApiResult>(){
                @Override
                public void onSuccess(ApiResult result) {
                    ObserverHelper.onComplete(observer,result);
                }
                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                    ObserverHelper.onError(observer,new ApiException(e.toString(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl()));
                }
            }, subType, subKey, userId, chnId);
        }
    }
    /**
     * Logged-in counterpart of addFavNormal. uploadCollect receives the cookie in the third slot
     * and chnId last, so here the call order matches the parameter order.
     */
    @Override
    public void addFavLogin(final Observer<ApiResult,ApiException> observer,String subType,String subKey,String cookie,String chnId,boolean sync){
        if(sync){
            ITVApi.uploadCollect().callSync(new IApiCallback<ApiResult>(){
                @Override
                public void onSuccess(ApiResult result) {
                    ObserverHelper.onComplete(observer,result);
                }
                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                    ObserverHelper.onError(observer,new ApiException(e.toString(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl()));
                }
            }, subType, subKey, cookie, chnId);
        }else{
            ITVApi.uploadCollect().callAsync(new IApiCallback<ApiResult>(){
                @Override
                public void onSuccess(ApiResult result) {
                    ObserverHelper.onComplete(observer,result);
                }
                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                    ObserverHelper.onError(observer,new ApiException(e.toString(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl()));
                }
            }, subType, subKey, cookie, chnId);
        }
    }
    /**
     * Calls cancelCollect with subType, subKey, cookie and chnId and forwards the raw ApiResult.
     * Like the other collect mutations, it sends no onSubscribe.
     */
    @Override
    public void cancelFavLogin(final Observer<ApiResult,ApiException> observer,String subType,String subKey,String cookie,String chnId,boolean sync){
        if(sync){
            ITVApi.cancelCollect().callSync(new IApiCallback<ApiResult>(){
                @Override
                public void onSuccess(ApiResult result) {
                    ObserverHelper.onComplete(observer,result);
                }
                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                    ObserverHelper.onError(observer,new ApiException(e.toString(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl()));
                }
            }, subType, subKey, cookie, chnId);
        }else{
            ITVApi.cancelCollect().callAsync(new IApiCallback<ApiResult>(){
                @Override
                public void onSuccess(ApiResult result) {
                    ObserverHelper.onComplete(observer,result);
                }
                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                    ObserverHelper.onError(observer,new ApiException(e.toString(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl()));
                }
            }, subType, subKey, cookie, chnId);
        }
    }

    /**
     * Requests one page of the collect list tied to the cookie. page and pageSize are strings and
     * go to collectList unparsed, so any numeric check is up to the caller or the API.
     */
    @Override
    public void getFavListLogin(final Observer<CollectListResult,ApiException> observer,String cookie,String page,String pageSize, boolean sync){
        if(sync){
            ITVApi.collectList().callSync(new IApiCallback<CollectListResult>(){
                @Override
                public void onSuccess(CollectListResult result) {
                    ObserverHelper.onComplete(observer,result);
                }
                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                    ObserverHelper.onError(observer,new ApiException(e.toString(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl()));
                }
            }, cookie, page, pageSize);
        }else{
            ITVApi.collectList().callAsync(new IApiCallback<CollectListResult>(){
                @Override
                public void onSuccess(CollectListResult result) {
                    ObserverHelper.onComplete(observer,result);
                }
                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                    ObserverHelper.onError(observer,new ApiException(e.toString(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl()));
                }
            }, cookie, page, pageSize);
        }
    }
    /**
     * Same paging call against collectListAnonymity, identifying the user by ckuid instead of a
     * cookie.
     */
    @Override
    public void getFavListNormal(final Observer<CollectListResult,ApiException> observer,String ckuid,String page,String pageSize, boolean sync){
        if(sync){
            ITVApi.collectListAnonymity().callSync(new IApiCallback<CollectListResult>(){
                @Override
                public void onSuccess(CollectListResult result) {
                    ObserverHelper.onComplete(observer,result);
                }
                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                    ObserverHelper.onError(observer,new ApiException(e.toString(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl()));
                }
            }, ckuid, page, pageSize);
        }else{
            ITVApi.collectListAnonymity().callAsync(new IApiCallback<CollectListResult>(){
                @Override
                public void onSuccess(CollectListResult result) {
                    ObserverHelper.onComplete(observer,result);
                }
                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                    ObserverHelper.onError(observer,new ApiException(e.toString(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl()));
                }
            }, ckuid, page, pageSize);
        }
    }
    /**
     * Clears the collect list tied to the cookie through clearCollect in a single request; the
     * observer gets the raw ApiResult.
     */
    @Override
    public void clearAllFavLogin(final Observer<ApiResult,ApiException> observer,String cookie, boolean sync){
        if(sync){
            ITVApi.clearCollect().callSync(new IApiCallback<ApiResult>(){
                @Override
                public void onSuccess(ApiResult result) {
                    ObserverHelper.onComplete(observer,result);
                }
                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                    ObserverHelper.onError(observer,new ApiException(e.toString(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl()));
                }
            }, cookie);
        }else{
            ITVApi.clearCollect().callAsync(new IApiCallback<ApiResult>(){
                @Override
                public void onSuccess(ApiResult result) {
                    ObserverHelper.onComplete(observer,result);
                }
                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                    ObserverHelper.onError(observer,new ApiException(e.toString(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl()));
                }
            }, cookie);
        }
    }
    /**
     * Anonymity counterpart of clearAllFavLogin, keyed by ckuid and sent to clearCollectAnonymity.
     */
    @Override
    public void clearAllFavNormal(final Observer<ApiResult,ApiException> observer,String ckuid, boolean sync){
        if(sync){
            ITVApi.clearCollectAnonymity().callSync(new IApiCallback<ApiResult>(){
                @Override
                public void onSuccess(ApiResult result) {
                    ObserverHelper.onComplete(observer,result);
                }
                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                    ObserverHelper.onError(observer,new ApiException(e.toString(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl()));
                }
            }, ckuid);
        }else{
            ITVApi.clearCollectAnonymity().callAsync(new IApiCallback<ApiResult>(){
                @Override
                public void onSuccess(ApiResult result) {
                    ObserverHelper.onComplete(observer,result);
                }
                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                    ObserverHelper.onError(observer,new ApiException(e.toString(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl()));
                }
            }, ckuid);
        }
    }
    /**
     * Links uid and deviceid through userRelateDeviceApi with the operation string "post". The
     * result type is SubcribeResult, the same type the subscription calls use, and no onSubscribe
     * is sent.
     */
    @Override
    public void bindUidWithDeviceId(final Observer<SubcribeResult,ApiException> observer, String uid, String deviceid, boolean sync){
        if(sync){
            ITVApi.userRelateDeviceApi().callSync(new IApiCallback<SubcribeResult>(){
                @Override
                public void onSuccess(SubcribeResult apiResult)
                {
                    ObserverHelper.onComplete(observer,apiResult);
                }

                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e)
                {
                    ObserverHelper.onError(observer,new ApiException(e.toString(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl()));
                }
            }, "post", uid, deviceid);
        }else{
            ITVApi.userRelateDeviceApi().callAsync(new IApiCallback<SubcribeResult>(){
                @Override
                public void onSuccess(SubcribeResult result) {
                    ObserverHelper.onComplete(observer,result);
                }
                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                    ObserverHelper.onError(observer,new ApiException(e.toString(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl()));
                }
            }, "post", uid, deviceid);
        }
    }
    /**
     * Sends "delete" to userRelateDeviceApi with the same uid and deviceid that
     * bindUidWithDeviceId posts, so the two calls differ only in that string.
     */
    @Override
    public void unBindUidWithDeviceId(final Observer<SubcribeResult,ApiException> observer, String uid, String deviceid, boolean sync){
        if(sync){
            ITVApi.userRelateDeviceApi().callSync(new IApiCallback<SubcribeResult>(){
                @Override
                public void onSuccess(SubcribeResult apiResult)
                {
                    ObserverHelper.onComplete(observer,apiResult);
                }

                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e)
                {
                    ObserverHelper.onError(observer,new ApiException(e.toString(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl()));
                }
            }, "delete", uid, deviceid);
        }else{
            ITVApi.userRelateDeviceApi().callAsync(new IApiCallback<SubcribeResult>(){
                @Override
                public void onSuccess(SubcribeResult result) {
                    ObserverHelper.onComplete(observer,result);
                }
                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                    ObserverHelper.onError(observer,new ApiException(e.toString(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl()));
                }
            }, "delete", uid, deviceid);
        }
    }
    /**
     * Sends "delete_all" with uid and deviceid to subscribeOnlineApi, without the qpid used by the
     * single-item subscription calls. The callback receives a SubcribeResult and hands it to an
     * observer typed for ApiResult.
     */
    @Override
    public void clearAllSubscribe(final Observer<ApiResult,ApiException> observer, String uid, String deviceid, boolean sync){
        if(sync){
            ITVApi.subscribeOnlineApi().callSync(new IApiCallback<SubcribeResult>(){

                @Override
                public void onSuccess(SubcribeResult apiResult)
                {
                    ObserverHelper.onComplete(observer,apiResult);
                }

                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e)
                {
                    // This method uses the cause-message form of error conversion with a trailing
                    // null, like the subscription reads and writes above it.
                    ObserverHelper.onError(observer,new ApiException(e.getException().getMessage(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl(),null));
                }

            }, "delete_all", uid, deviceid);
        }else{
            ITVApi.subscribeOnlineApi().callAsync(new IApiCallback<SubcribeResult>(){

                @Override
                public void onSuccess(SubcribeResult apiResult)
                {
                    ObserverHelper.onComplete(observer,apiResult);
                }

                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e)
                {
                    ObserverHelper.onError(observer,new ApiException(e.getException().getMessage(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl(),null));
                }

            }, "delete_all", uid, deviceid);
        }
    }
    /**
     * Fetches resource entries for resId, passing pos, num and purchaseType as strings. Unlike the
     * collect and subscribe methods, it sends onSubscribe before issuing the request.
     */
    @Override
    public void getResourceApi(final Observer<ResourceResult,ApiException> observer,String resId, String pos, String num, String purchaseType, boolean sync){
        ObserverHelper.onSubscribe(observer,null);
        if(sync){
            ITVApi.resourceApi().callSync(new IApiCallback<ResourceResult>(){
                @Override
                public void onSuccess(ResourceResult apiResult) {
                    ObserverHelper.onComplete(observer,apiResult);
                }
                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                    // Error conversion here uses the e.toString() form with four arguments.
                    ObserverHelper.onError(observer,new ApiException(e.toString(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl()));
                }
            }, resId, pos, num, purchaseType);
        }else{
            ITVApi.resourceApi().callAsync(new IApiCallback<ResourceResult>(){
                @Override
                public void onSuccess(ResourceResult apiResult) {
                    ObserverHelper.onComplete(observer,apiResult);
                }
                @Override
                public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                    ObserverHelper.onError(observer,new ApiException(e.toString(),e.getCode(),String.valueOf(e.getHttpCode()),e.getUrl()));
                }
            }, resId, pos, num, purchaseType);
        }
    }

}
