/*
 * Wraps a star-info fetch as a request in the AI recognize request framework. doRequest hands the
 * stored ids to the loader with this object as the listener. The loader's callbacks then fill an
 * AIRecognizeStarInfoResult and call notifyRequestFinish. Cancelling sets a flag that the loader
 * polls through isCancel and that each callback checks under this object's lock before writing the
 * result.
 */
package com.norlelor.video.player.feature.airecognize.data;

import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeStarInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AIRecognizeStarInfoRequest extends AbsAIRecognizeBaseRequest implements AIRecognizeStarInfoLoader.OnStarInfoListener {

    private AIRecognizeStarInfoLoader mStarInfoLoader;
    private List<String> mQipuIds = new ArrayList<>();
    private boolean isCanceled = false;
    private AIRecognizeStarInfoResult mStarInfResult = new AIRecognizeStarInfoResult();
    private IAIRecognizeRequestListener mListener = null;

    public AIRecognizeStarInfoRequest(AIRecognizeStarInfoLoader aiRecognizeStarInfoLoader, List<String> qipuIds)
    {
        mStarInfoLoader = aiRecognizeStarInfoLoader;
        // The ids are copied into this request's own list, so later changes to the caller's list
        // do not change what is fetched.
        mQipuIds.addAll(qipuIds);
    }

    @Override
    public void setRequestListener(IAIRecognizeRequestListener listener)
    {
        mListener = listener;
    }

    @Override
    public AbsAIRecognizeResult getAIRequestResult()
    {
        return mStarInfResult;
    }

    /**
     * This request gets its data through the loader callbacks rather than a JSON response, and
     * this overload returns false.
     */
    @Override
    public boolean onDataReady(JSONObject respondJson)
    {
        return false;
    }

    @Override
    public void doRequest()
    {
        mStarInfoLoader.fetchAIRecognizeStarDetail(mQipuIds, this);
    }

    @Override
    public synchronized void doCancel()
    {
        isCanceled = true;
    }

    @Override
    protected void onRequestsResults(List requestResultList)
    {
        if(mListener != null)
        {
            mListener.onRequestsResults(requestResultList);
        }
    }

    @Override
    public int getType()
    {
        return mStarInfResult.getDataType();
    }

    @Override
    public void onDataReady(List<AIRecognizeStarInfo> starInfo)
    {
        synchronized (this)
        {
            if(isCanceled)
            {
                return;
            }
            mStarInfResult.setStatus(IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_NORMAL);
            mStarInfResult.setStarInfos(starInfo);
        }

        // Notification runs outside the lock, after the status and list are set.
        notifyRequestFinish();
    }

    @Override
    public void onDataError(int status, String errorCode, String message)
    {
        synchronized (this)
        {
            if(isCanceled)
            {
                return;
            }
            // A network error becomes the timeout status and every other status becomes the
            // generic error status; the code and message are copied through unchanged in both
            // cases.
            if(status == IAIRecognizeResultConstants.REQUEST_ERROR_STATUS_NET_ERROR)
            {
                mStarInfResult.setStatus(IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_ERROR_TIMEOUT);
            }
            else
            {
                mStarInfResult.setStatus(IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_ERROR_OTHER);
            }
            mStarInfResult.setCode(errorCode);
            mStarInfResult.setMsg(message);
        }
        notifyRequestFinish();
    }

    @Override
    public boolean isCancel()
    {
        return isCanceled;
    }
}
