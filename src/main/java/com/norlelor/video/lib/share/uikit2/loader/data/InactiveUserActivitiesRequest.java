/*
 * Loads activity content for inactive users and turns it into grid items keyed by on-screen
 * position. getInactiveUserActivityData first checks a cache from the inactive-user manager proxy
 * and only makes an HTTP request on a miss, storing valid responses back into that cache. call
 * builds the comma-separated position keys from the Advertisement list, fetches the data, and then
 * onDataRequestAndParseFinished matches each returned position key to the Advertisement with the
 * same activitytype. For each match it builds an ItemInfoModel whose size and style come from the
 * Advertisement and whose image, title and click action come from the returned position values.
 */
package com.norlelor.video.lib.share.uikit2.loader.data;

import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.config.TvApiConfig;
import com.norlelor.tvapi.retrofit.CallBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;
import com.norlelor.video.lib.share.uikit2.action.Action;
import com.norlelor.video.lib.share.uikit2.action.ActionConstant;
import com.norlelor.video.lib.share.uikit2.loader.IComDataFetcherCallback;
import com.norlelor.video.lib.share.uikit2.model.Advertisement;
import com.norlelor.video.lib.share.uikit2.model.InactiveUserModel;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stateless; all methods are static and share only the inactive-user cache reached through
 * CreateInterfaceTools.
 */
public class InactiveUserActivitiesRequest extends BaseDataRequest
{

    public static final String TAG                         = "InactiveUserActivitiesRequest";

    /**
     * Defaults to an asynchronous HTTP request when the cache misses.
     */
    public static void getInactiveUserActivityData(String positionKeys, final IComDataFetcherCallback<InactiveUserModel> callback){
        getInactiveUserActivityData(positionKeys, callback, true);
    }

    /**
     * positionKeys is used as one string both as the cache key and as the positionKey request
     * parameter, so "101,205" and "205,101" are separate cache entries.
     */
    public static void getInactiveUserActivityData(final String positionKeys, final IComDataFetcherCallback<InactiveUserModel> callback, boolean isAsync){
        LogUtils.d(TAG, "get data positionKeys = " , positionKeys);
        // Empty keys end the call before any cache lookup or request, and the callback is not
        // invoked.
        if(StringUtils.isEmpty(positionKeys)) {
            LogUtils.d(TAG, "position keys are all null.");
            return;
        }
        InactiveUserModel inactiveUserDataCache = CreateInterfaceTools.createInactiveUserManagerProxy()
                .getInactiveUserActivity(positionKeys);
        LogUtils.d(TAG, "get data inactiveUserDataCache = " , inactiveUserDataCache);
        // The endpoint is resolved from the current base URL on each call.
        final String httpUrl = BaseUrlHelper.baseUrl() + "api/targetActivity";
        if(inactiveUserDataCache == null){
            LogUtils.d(TAG, "cache is null, http request.");
            // isAsync is passed to the request builder, so with false the request runs in the
            // calling thread's flow of the HTTP layer.
            HttpFactory.get(httpUrl).param("deviceId", TvApiConfig.get().getPassportId()).param("positionKey", positionKeys).async(isAsync).execute(new CallBack<InactiveUserModel>()
            {
                @Override
                public void onResponse(InactiveUserModel inactiveUserData)
                {
                    // Responses with a null or empty data map are neither cached nor passed on.
                    if(!isDataValid(inactiveUserData)){
                        LogUtils.d(TAG, "response inactiveUserData is invalid.");
                        return;
                    }
                    // Caching under the same key string lets the next call with identical keys be
                    // served at the cache lookup without a request.
                    CreateInterfaceTools.createInactiveUserManagerProxy().addInactiveUserActivity(positionKeys, inactiveUserData);
                    if(callback != null){
                        callback.onSuccess(inactiveUserData);
                    }
                }

                @Override
                public void onFailure(Throwable throwable)
                {
                    LogUtils.d(TAG, "onFailure = " , throwable.getMessage());
                    if(callback != null){
                        callback.onFailed();
                    }
                }
            });

        }else{
            LogUtils.d(TAG, "cache is not null.");
            // Cached data is checked again, so an empty cached entry produces no onSuccess.
            boolean dataValid = isDataValid(inactiveUserDataCache);
            if(dataValid){
                if(callback != null){
                    callback.onSuccess(inactiveUserDataCache);
                }
            }
        }
    }

    /**
     * Valid means a non-null model whose data map has at least one entry; null and empty are only
     * distinguished in the log.
     */
    private static boolean isDataValid(InactiveUserModel inactiveUserData){
        boolean isValid = false;
        if(inactiveUserData == null){
            LogUtils.d(TAG, "response data is null.");
        }else if(inactiveUserData.data != null && inactiveUserData.data.size() > 0){
            isValid = true;
        }else{
            LogUtils.d(TAG, "response data size is 0.");
        }
        return isValid;
    }

    /**
     * Entry point for the item list: only Advertisements with a non-empty activitytype contribute
     * keys, and nothing is requested when none do.
     */
    public static void call(final List<Advertisement> inactiveUserList,
                            final IComDataFetcherCallback<SparseArray<ItemInfoModel>> callback)
    {
        // For example, activitytypes "101", "" and "205" give "101,205," here, and the trailing
        // comma is then dropped to "101,205".
        String codes = getCodes(inactiveUserList);
        if(!StringUtils.isEmpty(codes)){
            // drop the trailing separator
            codes = codes.substring(0, codes.length() - 1);
            getInactiveUserActivityData(codes, new IComDataFetcherCallback<InactiveUserModel>()
            {
                @Override
                public void onSuccess(InactiveUserModel data)
                {
                    // Data arriving here has already passed isDataValid, so its data map is
                    // non-empty.
                    onDataRequestAndParseFinished(data, inactiveUserList, callback);
                }

                @Override
                public void onFailed()
                {

                }
            });
        }

    }

    /**
     * Builds a SparseArray from activityPosition to item and calls onSuccess only if at least one
     * item was placed.
     */
    public static void onDataRequestAndParseFinished(InactiveUserModel inactiveUserData, List<Advertisement> inactiveUserList, IComDataFetcherCallback<SparseArray<ItemInfoModel>> callback){
        LogUtils.d(TAG, "on data request finish.");
        SparseArray<ItemInfoModel> result = new SparseArray<ItemInfoModel>();
        for(Map.Entry<String, InactiveUserModel.PositionValues> entry : inactiveUserData.data.entrySet()){
            LogUtils.d(TAG, "Key = " , entry.getKey() , ", Value = " , entry.getValue());
            LogUtils.d(TAG, "positionId init = " , entry.getKey());
            InactiveUserModel.PositionValues positionModel = entry.getValue();
            Advertisement inactiveUserItem = null;
            String positionId = entry.getKey();
            // A null key leaves inactiveUserItem null, so that entry is skipped.
            if(positionId != null){
                // Picks the first Advertisement whose activitytype equals the key. For example,
                // key "205" against ["101", "", "205"] gives a mismatch at index 0, a skip at
                // index 1 and a match at index 2.
                for(int j = 0; j < inactiveUserList.size(); j++){
                    inactiveUserItem = inactiveUserList.get(j);
                    if(StringUtils.isEmpty(inactiveUserItem.activitytype)){
                        inactiveUserItem = null;
                        continue;
                    }
                    if(positionId.equals(inactiveUserItem.activitytype)){
                        LogUtils.d(TAG, "positionId = " , positionId);
                        break;
                    }
                    // Reset after each mismatch so that running off the end of the list leaves
                    // null rather than the last element checked.
                    inactiveUserItem = null;
                }
            }
            if(inactiveUserItem == null){
                continue;
            }
            // A build failure returns null and drops only this entry; other positions are still
            // placed.
            ItemInfoModel itemInfoModel = buildItemInfoModel(positionModel, inactiveUserItem);
            if(itemInfoModel == null){
                continue;
            }
            try
            {
                // Items without a position are built but never placed.
                if (!StringUtils.isEmpty(inactiveUserItem.activityPosition))
                {
                    int location = StringUtils.parse(inactiveUserItem.activityPosition, 1);
                    // SparseArray.put replaces any existing value, so if two entries resolve to
                    // the same position, the one iterated later wins.
                    result.put(location, itemInfoModel);
                }

            } catch (NumberFormatException e)
            {
                LogUtils.d(TAG, "invalid activity position.");
            }
        }
        // If no item was placed, the callback is never called.
        if (result.size() == 0)
        {
            return;
        }

        callback.onSuccess(result);
    }

    /**
     * Copies layout fields from the Advertisement, converting w, h and the spacings to pixels with
     * ResourceUtil.getPx. Content and the click action are filled from the position values; any
     * exception yields null.
     */
    private static ItemInfoModel buildItemInfoModel(InactiveUserModel.PositionValues positionModel, Advertisement inactiveUserItem){
        ItemInfoModel itemInfoModel = null;
        try
        {
            itemInfoModel = new ItemInfoModel();
            itemInfoModel.setScale(inactiveUserItem.scale);
            itemInfoModel.setType(inactiveUserItem.type);
            itemInfoModel.setW(ResourceUtil.getPx(inactiveUserItem.w));
            itemInfoModel.setH(ResourceUtil.getPx(inactiveUserItem.h));
            itemInfoModel.setSpace_v(ResourceUtil.getPx(inactiveUserItem.space_v));
            itemInfoModel.setSpace_h(ResourceUtil.getPx(inactiveUserItem.space_h));
            itemInfoModel.setStyle(inactiveUserItem.style);

            // Entries are appended to the list the model already holds: one image entry using pic1
            // and one title entry using doc1.
            List<HashMap<String, String>> shows = itemInfoModel.getShow();
            HashMap<String, String> map = new HashMap<String, String>(2);
            map.put("id", "ID_IMAGE");
            map.put("value", positionModel.pic1);
            shows.add(map);

            map = new HashMap<String, String>(2);
            map.put("id", "ID_TITLE");
            map.put("text", positionModel.doc1);
            shows.add(map);

            setActionAndData(itemInfoModel, positionModel);
            // Tags the item with the activity id as a string, so a numeric id of 7 becomes "7".
            itemInfoModel.getMyTags().setTag("inactiveuser_pos", "" + positionModel.activityId);
        } catch (Exception e)
        {
            LogUtils.d(TAG, "buildItemInfoModel: exception = " , e.getMessage());
            e.printStackTrace();
            return null;
        }
        LogUtils.d(TAG, "buildItemInfoModel success.");
        return itemInfoModel;
    }

    /**
     * With an activityUrl the action path becomes "web_common" + separator +
     * "jump_to_h5?item_type=inactiveuser", and data carries the URL, a "seat_" id and the whole
     * position model as JSON. Without a URL the path stays "" and data stays empty.
     */
    private static void setActionAndData(ItemInfoModel itemInfoModel, InactiveUserModel.PositionValues positionModel) throws Exception {
        Action action = new Action();
        JSONObject data = new JSONObject();
        action.scheme = ActionConstant.SCHEME_DETAIL;
        action.host = ActionConstant.host;
        final String typeQuery = getItemTypeQuery();
        String uri = "";
        final String activityUrl = positionModel.activityUrl;
        if (activityUrl != null) {
            uri += ("web_common" + File.separator + "jump_to_h5" + typeQuery);
            data.put("key_url", activityUrl);
            // For example, activityId 12 gives key_id "seat_12".
            data.put("key_id", "seat_" + positionModel.activityId);
            data.put("key_info", JSON.toJSONString(positionModel));
        }
        action.path = uri;
        itemInfoModel.setAction(action);
        itemInfoModel.setData(data);
        LogUtils.d(TAG, "setActionAndData: item action=", action, " data=", data);
    }

    /**
     * Always returns "?item_type=inactiveuser", which is appended to the jump path.
     */
    public static String getItemTypeQuery() {
        final StringBuffer builder = new StringBuffer();
        builder.append("?").append("item_type").append("=").append("inactiveuser");
        return builder.toString();
    }

    /**
     * Joins the non-empty activitytypes with a comma after each one, including the last, which
     * call then trims off.
     */
    private static String getCodes(List<Advertisement> inactiveUserActivities)
    {
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < inactiveUserActivities.size(); i++){
            if(StringUtils.isEmpty(inactiveUserActivities.get(i).activitytype)){
                continue;
            }
            sb.append(inactiveUserActivities.get(i).activitytype);
            sb.append(",");
        }
        LogUtils.d(TAG, "codes: ", sb.toString());
        return sb.toString();
    }
}
