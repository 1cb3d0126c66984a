/*
 * Runs the overlay's side requests (star info, VC debut, VC videos and BGM relatives), which are
 * started and canceled by events passed to processEvents. Each kind has one field holding its
 * latest request. The start method builds, listens to and starts the request, and the cancel
 * method cancels whatever the field holds. Results arrive through onRequestsResults and are posted
 * to the main handler, where NotifyMainThreadRunnable gives the first request's result to the
 * adapter's view. onRequestsResults drops results until init sets mMainHandler, and the VC and BGM
 * starts read mAdapter, which init also sets.
 */
package com.norlelor.video.player.feature.airecognize.controller;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norlelor.sdk.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeBGMRelativeRequest;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeStarInfoLoader;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeStarInfoRequest;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeVCDebutRequest;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeVCVideoRequest;
import com.norlelor.video.player.feature.airecognize.data.AbsAIRecognizeBaseRequest;
import com.norlelor.video.player.feature.airecognize.data.IAIRecognizeRequestListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class AIRecognizeOtherController
  implements IAIRecognizeRequestListener
{
  private final String TAG = "AIRecognizeController_otherController" + Integer.toHexString(hashCode());
  private Handler mMainHandler;
  private Handler mWorkHandler;
  private IAIRecognizeAdapter mAdapter;
  /**
   * One loader is shared by every star info request this controller makes.
   */
  private AIRecognizeStarInfoLoader mStarInfoLoader = new AIRecognizeStarInfoLoader();
  private AIRecognizeStarInfoRequest mStarInfoRequest;
  private AIRecognizeVCDebutRequest mVCDebutRequest;
  private AIRecognizeVCVideoRequest mVCVideoRequest;
  private AIRecognizeBGMRelativeRequest mBGMRelativeRequest;
  private NotifyMainThreadRunnable mNotifyRunnable;

    public void init(Looper workLooper, Looper mainLooper, IAIRecognizeAdapter adapter)
    {
        // Has no guard, so each call replaces both handlers and the adapter.
        this.mWorkHandler = new Handler(workLooper);
        this.mMainHandler = new Handler(mainLooper);
        this.mAdapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public void processEvents(int events, int params, Object extraParams)
    {
        if (events == IAIRecognizeEvents.EVENT_RCV_REQUEST_STAR_INFO) {
            if (extraParams == null) {
                return;
            }
            List qipuIds = null;
            try
            {
                // A non-list value makes the cast throw; the exception is swallowed, qipuIds stays
                // null and the event is ignored. Element types are not checked.
                qipuIds = (List)extraParams;
            }
            catch (Exception e)
            {
            }
            if (qipuIds != null){
                startRequestStarInfo(qipuIds);
            }

        }else if(events == IAIRecognizeEvents.EVENT_RCV_CANCEL_REQUEST_STAR_INFO){

            cancelRequestStarInfo();

        }else if(events == IAIRecognizeEvents.EVENT_RCV_REQUEST_VC_DEBUT){

            if (extraParams == null) {
                return;
            }
            // Values are read by fixed keys and cast to String; page number and count are parsed
            // from those strings.
            Map reqMap = (Map) extraParams;
            String albumId = (String) reqMap.get("key_album_id");
            int pageId = StringUtils.parseInt((String)reqMap.get("key_page_no"));
            int count = StringUtils.parseInt((String) reqMap.get("key_page_count"));
            String personId = (String) reqMap.get("key_qipu_id");
            startRequestVCDebut(personId, pageId, count,albumId);


        }else if(events == IAIRecognizeEvents.EVENT_RCV_CANCEL_REQUEST_VC_DEBUT){

            cancelRequestVCDebut();

        }else if(events == IAIRecognizeEvents.EVENT_RCV_REQUEST_VC_VIDEOS){

            if (extraParams == null) {
                return;
            }
            Map reqMap = (Map) extraParams;
            int pageId = StringUtils.parseInt((String)reqMap.get("key_page_no"));
            int count = StringUtils.parseInt((String) reqMap.get("key_page_count"));
            String personId = (String) reqMap.get("key_qipu_id");
            startRequestVCVideos(personId,pageId, count);

        }else if(events == IAIRecognizeEvents.EVENT_RCV_CANCEL_REQUEST_VC_VIDEOS){

            cancelRequestVCVideos();

        }else if(events == IAIRecognizeEvents.EVENT_RCV_REQUEST_BGM_RELATIVE){

            // The BGM request runs even without extras, in which case the tag is null.
            Object tag = null;
            if (extraParams != null) {
                Map reqMap = (Map) extraParams;
                tag = reqMap.get("key_tag");
            }
            startRequestBGMRelatives(tag);

        }else if(events == IAIRecognizeEvents.EVENT_RCV_CANCEL_REQUEST_BGM_RELATIVE){

            cancelRequestBGMRelatives();
        }
    }

    public void startRequestStarInfo(List<String> qipuIds)
    {
        // Cancels the earlier request before replacing the field, so a later cancel reaches
        // the newest one.
        cancelRequestStarInfo();
        this.mStarInfoRequest = new AIRecognizeStarInfoRequest(this.mStarInfoLoader, qipuIds);
        this.mStarInfoRequest.setRequestListener(this);
        this.mStarInfoRequest.startRequest();
    }

    public void cancelRequestStarInfo()
    {
        if (this.mStarInfoRequest != null) {
            this.mStarInfoRequest.cancel();
        }
    }

    public void startRequestVCDebut(String qipuId, int pageNo, int count, String albumid)
    {
        // Unlike star info, the earlier VC debut request is not canceled before the field is
        // replaced, so a later cancel reaches only the newest one.
        this.mVCDebutRequest = new AIRecognizeVCDebutRequest(qipuId, pageNo, count,albumid);
        this.mVCDebutRequest.setIAIRecognizeAdapter(this.mAdapter);
        this.mVCDebutRequest.setRequestListener(this);
        this.mVCDebutRequest.startRequest();
    }

    public void cancelRequestVCDebut()
    {
        if (this.mVCDebutRequest != null) {
            this.mVCDebutRequest.cancel();
        }
    }

    public void startRequestVCVideos(String qipuId, int pageNo, int count)
    {
        // The earlier VC video request is likewise overwritten without being canceled.
        this.mVCVideoRequest = new AIRecognizeVCVideoRequest(qipuId, pageNo, count);
        this.mVCVideoRequest.setIAIRecognizeAdapter(this.mAdapter);
        this.mVCVideoRequest.setRequestListener(this);
        this.mVCVideoRequest.startRequest();
    }

    public void cancelRequestVCVideos()
    {
        if (this.mVCVideoRequest != null) {
            this.mVCVideoRequest.cancel();
        }
    }

    public void startRequestBGMRelatives(Object tag)
    {
        // The album id is preferred, and the tv id is used when it is null or empty.
        String qipuId = this.mAdapter.getAlbumId();
        if (TextUtils.isEmpty(qipuId)) {
            qipuId = this.mAdapter.getTvId();
        }
        this.mBGMRelativeRequest = new AIRecognizeBGMRelativeRequest(qipuId, tag);
        this.mBGMRelativeRequest.setIAIRecognizeAdapter(this.mAdapter);
        this.mBGMRelativeRequest.setRequestListener(this);
        this.mBGMRelativeRequest.startRequest();
    }

    public void cancelRequestBGMRelatives()
    {
        if (this.mBGMRelativeRequest != null) {
            this.mBGMRelativeRequest.cancel();
        }
    }

    @Override
    public void onRequestsResults(List<AbsAIRecognizeBaseRequest> requests)
    {
        if ((requests == null) || (requests.size() == 0)) {
            return;
        }
        // Only the first request in the list is notified.
        AbsAIRecognizeBaseRequest request = (AbsAIRecognizeBaseRequest)requests.get(0);
        if ((this.mMainHandler == null) || (request == null)) {
            return;
        }
        // Removes a queued runnable whose request was canceled before a new one replaces it.
        if ((this.mNotifyRunnable != null) && (this.mNotifyRunnable.isCanceled())) {
            this.mMainHandler.removeCallbacks(this.mNotifyRunnable);
        }
        this.mNotifyRunnable = new NotifyMainThreadRunnable(this.TAG, this, request);
        // A request already canceled is never posted; the runnable checks the flag again when it
        // runs.
        if (!request.isRequestCanceled()) {
            this.mMainHandler.post(this.mNotifyRunnable);
        }
    }

  /**
   * Holds the controller weakly so a queued post does not keep it alive. When it runs, it passes
   * the request's result to the adapter's view if the request is not canceled.
   */
  private static class NotifyMainThreadRunnable
    implements Runnable
  {
    private WeakReference<AIRecognizeOtherController> mControllerRef;
    private AbsAIRecognizeBaseRequest mRequest;
    private String TAG;

    public NotifyMainThreadRunnable(String tag, AIRecognizeOtherController controller, AbsAIRecognizeBaseRequest request)
    {
      this.mControllerRef = new WeakReference(controller);
      this.mRequest = request;
      this.TAG = tag;
    }

    public boolean isCanceled()
    {
      return this.mRequest.isRequestCanceled();
    }

    public void run()
    {
        if (!this.mRequest.isRequestCanceled())
        {
            AIRecognizeOtherController controller = (AIRecognizeOtherController)this.mControllerRef.get();
            if (controller != null) {
                LogUtils.i(TAG, "notifyDataType:", Integer.valueOf(this.mRequest.getType()), " to overlay start");
            }
            else{
                // If the controller has been collected, nothing is delivered and the request is
                // not marked as posted.
                return;
            }
            IAIRecognizeView listener = controller.mAdapter.getAIRecognizeView();
            if (listener != null)
            {
                LogUtils.i(TAG, "notifyDataType:", Integer.valueOf(this.mRequest.getType()), " to overlay doing");
                listener.onRequestDataReady(this.mRequest.getAIRequestResult());
            }
            // Marked as posted even when the adapter has no view to receive the result.
            this.mRequest.setIsAlreadyPosted(true);
            LogUtils.i(TAG, "notifyDataType:", Integer.valueOf(this.mRequest.getType()), " to overlay end");
        }
    }
  }
}
