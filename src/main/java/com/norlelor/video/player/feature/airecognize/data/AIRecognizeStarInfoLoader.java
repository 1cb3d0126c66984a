/*
 * Resolves star detail records for a list of ids by taking hits from a small LRU cache and
 * fetching only the misses through the player SDK's DataManager. Fetched records are converted
 * from SDK types into feature beans, cached by id, and passed to an OnStarInfoListener after them
 * come the cached hits. SDK failures are mapped to a request error status. The listener's isCancel
 * is checked before data is converted or delivered, and every read or write of the cache is
 * synchronized on the cache object.
 */
package com.norlelor.video.player.feature.airecognize.data;

import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.norlelor.sdk.player.AIDataError;
import com.norlelor.sdk.player.DataManager;
import com.norlelor.sdk.player.ItvStarInfoData;
import com.norlelor.sdk.player.ItvStarRelationShipData;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeStarInfo;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeStarRelationship;

import java.util.ArrayList;
import java.util.List;

public class AIRecognizeStarInfoLoader
{
    /**
     * Callback contract for fetchAIRecognizeStarDetail: onDataReady receives fetched items
     * followed by cached ones, isCancel is polled before delivery, and onDataError receives a
     * status from IAIRecognizeResultConstants plus the SDK code and message.
     */
    public interface OnStarInfoListener
    {
        void onDataReady(List<AIRecognizeStarInfo> starInfo);
        boolean isCancel();
        void onDataError(int status, String errorCode, String message);
    }

    private final String TAG = "AIRecognizeController_starInfoLoader@" + Integer.toHexString(hashCode());

    /**
     * Shared by every call on this loader and holds at most 10 converted star infos keyed by the
     * qipu id string; the least recently used entry is dropped when an eleventh is put.
     */
    private LruCache<String, AIRecognizeStarInfo> mAllStarInfos = new LruCache(10);
    /**
     * get star detail infos from api.
     * @param qipuIds
     */
    public void fetchAIRecognizeStarDetail(final List<String> qipuIds, final OnStarInfoListener listener)
    {
        List<String> requestIds = new ArrayList<String>();
        AIRecognizeStarInfo starInfoTmp = null;
        List<AIRecognizeStarInfo> cachedInfos = new ArrayList<>();
        // Splits the ids into cache hits and misses; an id that misses and appears twice is
        // requested once per occurrence.
        for(String id : qipuIds)
        {
            synchronized (mAllStarInfos)
            {
                starInfoTmp = mAllStarInfos.get(id);
            }
            if(starInfoTmp != null) //use cache data.
            {
                LogUtils.i(TAG, "id:", id, " use cache data");
                cachedInfos.add(starInfoTmp);
            }
            else
            {
                requestIds.add(id);
            }
        }

        // When nothing is missing, including an empty id list, the SDK is never called. For
        // example, with ids ["a","b"] both cached, onDataReady gets [a,b] straight away.
        if(requestIds.size() == 0)
        {
            if(listener != null && !listener.isCancel())
            {
                listener.onDataReady(cachedInfos);
            }
            return;
        }

        DataManager dataManager = PlayerSdk.getInstance().getDataManager();

        // Only the ids that missed the cache are sent to the SDK.
        dataManager.fetchAIRecognizeStarInfo(requestIds, new DataManager.OnAIRecognizeStarInfoListener()
        {
            @Override
            public void onDataReady(List<ItvStarInfoData> result)
            {
                LogUtils.i(TAG , "on data ready result:", result);
                if(result != null)
                {
                    if(listener != null && !listener.isCancel())
                    {
                        // Fetched items come first in the list, in SDK order, and cached ones
                        // follow. So ids [a,b,c] with only b cached yields [a,c,b] if the SDK
                        // returns a then c.
                        List<AIRecognizeStarInfo> readyData = new ArrayList<>();
                        for(ItvStarInfoData itvStarInfoData : result)
                        {
                            AIRecognizeStarInfo starInfo = new AIRecognizeStarInfo();
                            LogUtils.i(TAG, "star name :", itvStarInfoData.getName());
                            starInfo.setName(itvStarInfoData.getName());
                            // The cache key is the decimal text of the SDK's numeric id, so a
                            // later lookup hits only when the caller passes the id in that same
                            // form.
                            starInfo.setQipuId(String.valueOf(itvStarInfoData.getQipuId()));

                            if(itvStarInfoData.getStarRelationsShips() != null)
                            {
                                List<AIRecognizeStarRelationship> aiRecogStarRel = new ArrayList<>();
                                for(ItvStarRelationShipData itvRelation : itvStarInfoData.getStarRelationsShips())
                                {
                                    LogUtils.i(TAG, "relation name:" , itvRelation.getName(), "  relation:", itvRelation.getRelationShip());
                                    // Relations whose relationship text is null or empty are left
                                    // out of the star's relationship list.
                                    if(!TextUtils.isEmpty(itvRelation.getRelationShip()))
                                    {
                                        AIRecognizeStarRelationship aiRecognizeStarRelationship = new AIRecognizeStarRelationship();
                                        aiRecognizeStarRelationship.setQipuId(itvRelation.getQipuId());
                                        aiRecognizeStarRelationship.setName(itvRelation.getName());
                                        aiRecognizeStarRelationship.setRelationship(itvRelation.getRelationShip());
                                        aiRecognizeStarRelationship.setHeaderPic(itvRelation.getHeaderPic());
                                        aiRecogStarRel.add(aiRecognizeStarRelationship);
                                    }
                                }
                                starInfo.setRelationships(aiRecogStarRel);
                            }
                            // Caching happens inside the isCancel check, so the results of a
                            // cancelled request are neither delivered nor cached.
                            synchronized (mAllStarInfos)
                            {
                                mAllStarInfos.put(starInfo.getQipuId(), starInfo);
                            }
                            readyData.add(starInfo);
                        }
                        if(cachedInfos.size() > 0)
                        {
                            readyData.addAll(cachedInfos); //Add cached data after the fetched ones.
                        }
                        listener.onDataReady(readyData);
                    }
                }
                else
                {
                   listener.onDataError(IAIRecognizeResultConstants.REQUEST_ERROR_STATUS_OTHER_ERROR, "0", "");
                }
            }

            @Override
            public void onFailed(AIDataError aiDataError)
            {
                // Maps the failure to a status: a null error object gives OTHER_ERROR with code
                // "0" and an empty message; otherwise the curl code decides. The SDK code and
                // message are passed through.
                if(!listener.isCancel())
                {
                    if(aiDataError != null)
                    {
                        Log.i(TAG, "request error url code:" + aiDataError.getCurlCode() + ",code:" + aiDataError.getCode() + ",msg:" + aiDataError.getMsg());
                        String errCode = aiDataError.getCurlCode();
                        if(!TextUtils.isEmpty(errCode))
                        {
                            // The curl code is trimmed before comparing, so " 0 " counts as "0"
                            // and gives OTHER_ERROR. Any other non-empty value such as "5" gives
                            // NET_ERROR, and an empty or null curl code falls to OTHER_ERROR
                            // below.
                            if(errCode.trim().equals("0"))
                            {
                                listener.onDataError(IAIRecognizeResultConstants.REQUEST_ERROR_STATUS_OTHER_ERROR, aiDataError.getCode(), aiDataError.getMsg());
                            }
                            else
                            {
                                listener.onDataError(IAIRecognizeResultConstants.REQUEST_ERROR_STATUS_NET_ERROR, aiDataError.getCode(), aiDataError.getMsg());
                            }
                        }
                        else
                        {
                            listener.onDataError(IAIRecognizeResultConstants.REQUEST_ERROR_STATUS_OTHER_ERROR, aiDataError.getCode(), aiDataError.getMsg());
                        }
                    }
                    else
                    {
                        listener.onDataError(IAIRecognizeResultConstants.REQUEST_ERROR_STATUS_OTHER_ERROR, "0", "");
                    }
                }
                else
                {
                    LogUtils.i(TAG, "request recognize data fail" + " listener is cancel!");
                }
            }
        });
    }
}
