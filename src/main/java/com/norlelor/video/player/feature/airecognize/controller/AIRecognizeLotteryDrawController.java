/*
 * Turns person-recognition results into lottery draws and sends the draw and prize results to the
 * recognition view. When recognition succeeds with person data and the shared lottery config
 * allows the video and has draws left, a logged-in user gets network draw requests: one per
 * eligible star, zipped onto a root request. A logged-out user instead gets white cards that are
 * saved locally and shown at once. Network results come back through onRequestsResults, which
 * merges all zipped draw results into the root result. A NotifyMainThreadRunnable then posts that
 * result to the main handler. The handlers and adapter are set by init and used by every later
 * step, and release drops any pending posts.
 */
package com.norlelor.video.player.feature.airecognize.controller;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeStarCardData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeWhiteCardInfo;
import com.norlelor.video.player.feature.airecognize.bean.IAIRecognizeData;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeLotteryDrawConfig;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeLotteryDrawRequest;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeLotteryDrawResult;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizePrizeInfoRequest;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeRecogParams;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeResult;
import com.norlelor.video.player.feature.airecognize.data.AbsAIRecognizeBaseRequest;
import com.norlelor.video.player.feature.airecognize.data.AbsAIRecognizeResult;
import com.norlelor.video.player.feature.airecognize.data.IAIRecognizeRequestListener;
import com.norlelor.video.player.feature.airecognize.data.IAIRecognizeResultConstants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AIRecognizeLotteryDrawController implements IAIRecognizeRequestListener, AIRecognizeRecogCtrlerListener, IAIRecognizeExtraController
{
    /**
     * The instance hash in the tag lets log lines from separate controllers be told apart.
     */
    private final String TAG = ("Player/AIRecognizeLotteryDrawController" + Integer.toHexString(hashCode()));
    private Handler mMainHandler;
    /**
     * Guards init so a second call keeps the first handlers and adapter. Release clears it so init
     * can take effect again.
     */
    private boolean isInited;
    private Handler mWorkHandler;
    private IAIRecognizeAdapter mAdapter;
    /**
     * Root of the current draw chain. It is reset to null on each logged-in draw, later draws are
     * zipped onto it, and mergeResult returns it.
     */
    private AIRecognizeLotteryDrawRequest mLotteryDrawRequest = null;
    private AIRecognizePrizeInfoRequest mPrizeInfoRequest;
    /**
     * The last runnable created for the main handler, kept so it can be removed from the queue if
     * its request was canceled.
     */
    private NotifyMainThreadRunnable mNotifyRunnable;

    @Override
    public void init(Looper workLooper, Looper mainLooper, IAIRecognizeAdapter adapter)
    {
        if (!isInited)
        {
            isInited = true;
            mWorkHandler = new Handler(workLooper);
            mMainHandler = new Handler(mainLooper);
            mAdapter = adapter;
        }
    }

    @Override
    public void release()
    {
        isInited = false;
        if (mWorkHandler != null){
            // Passing null removes every pending callback and message, so no queued notification
            // reaches the view after release.
            mWorkHandler.removeCallbacksAndMessages(null);
        }
        if(mMainHandler != null){
            mMainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void initData()
    {
        // Called only for its side of obtaining the shared config instance; the returned object is
        // not kept.
        AIRecognizeLotteryDrawConfig.getInstance();
    }

    private void requestPrizeInfo()
    {
        boolean isLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext());

        LogUtils.i(TAG, "requestPrizeInfo() isLogin:", isLogin);
        // Prize info is fetched only for a logged-in user on a video the config allows. Its result
        // returns through onRequestsResults and takes the non-draw branch.
        if (isLogin && AIRecognizeLotteryDrawConfig.getInstance().isVideoAllowed())
        {
            String partnerCode = AIRecognizeLotteryDrawConfig.getInstance().getPartnerCode();
            mPrizeInfoRequest = new AIRecognizePrizeInfoRequest(partnerCode);
            mPrizeInfoRequest.setIAIRecognizeAdapter(mAdapter);
            mPrizeInfoRequest.setRequestListener(this);
            mPrizeInfoRequest.startRequest();
        }
    }

    @Override
    public void onRequestsResults(List<AbsAIRecognizeBaseRequest> requests)
    {
        if ((requests == null) || (requests.size() == 0)){
            return;
        }

        // The first request's type alone decides the branch. For draws, the whole list is handed
        // to mergeResult.
        AbsAIRecognizeBaseRequest request = requests.get(0);

        if ((mMainHandler == null) || (request == null)){
            return;
        }

        // Removes a previous runnable whose request was canceled from the main queue before the
        // field is overwritten.
        if ((this.mNotifyRunnable != null) && (this.mNotifyRunnable.isCanceled())) {
            this.mMainHandler.removeCallbacks(this.mNotifyRunnable);
        }

        LogUtils.d(TAG, "mergeRequest type:", Integer.valueOf(request.getType()));

        // Lottery draw results of all zipped requests are merged before notifying the view
        if(request.getType() == IAIRecognizeResultConstants.TYPE_DATA_LOTTERY_DRAW){

            AbsAIRecognizeBaseRequest mergeRequest = mergeResult(requests);
            if (mergeRequest == null){
                return;
            }
            AIRecognizeLotteryDrawResult result = (AIRecognizeLotteryDrawResult)mergeRequest.getAIRequestResult();
            List<AIRecognizeStarCardData> list = result.getCardList();
            // Reports the number of cards won across all merged requests; for example, two zipped
            // draws that each return one card pass 2.
            AIRecognizeLotteryDrawConfig.getInstance().updateRemainTimes(list.size());

            mNotifyRunnable = new NotifyMainThreadRunnable(TAG, this, mergeRequest);
        }else{
            this.mNotifyRunnable = new NotifyMainThreadRunnable(TAG, this, request);
        }

        // Only the first request's cancel flag is checked here; the runnable checks it again when
        // it runs.
        if (!request.isRequestCanceled()){
            this.mMainHandler.post(this.mNotifyRunnable);
        }
    }

    @Override
    public void onAIRecognizeStarted()
    {
        requestPrizeInfo();
    }

    @Override
    public List<AbsAIRecognizeBaseRequest> onGetAIRecognizeRequests(IAIRecognizeAdapter adapter, AIRecognizeRecogParams params)
    {
        // This controller contributes no recognition requests of its own.
        return null;
    }

    @Override
    public void onRecognizeSuccess(AbsAIRecognizeResult result)
    {
        if (result == null) {
            return;
        }

        if (result.getDataType() != IAIRecognizeResultConstants.TYPE_DATA_PERSON){
            return;
        }

        // Draws happen only when the video is allowed and the config still permits more draws.
        if ((!AIRecognizeLotteryDrawConfig.getInstance().isVideoAllowed()) || (!AIRecognizeLotteryDrawConfig.getInstance().isTimesAllowed())){
            return;
        }

        List<IAIRecognizeData> list = ((AIRecognizeResult)result).getAllRecognizeData();
        if (ListUtils.isEmpty(list)) {
            LogUtils.e(TAG, "onRecognizeSuccess() list is null");
            return;
        }

        // Login state picks the path: server draws for a logged-in user, local white cards
        // otherwise.
        boolean isLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext());
        if (isLogin){
            lotteryDrawRequest(list);
        }else{
            lotteryDrawWhiteCard(list);
        }
    }

    /**
     * Makes one draw per recognized star that the config allows and that has a non-empty draw id,
     * up to getRemainTimes(true) draws. Example: with 2 remaining and stars A (not allowed), B, C
     * and D (all with ids), B becomes the root, C is zipped onto it, and the loop stops at D, so
     * two draws run.
     */
    private void lotteryDrawRequest(List<IAIRecognizeData> list){
        int remindTimes = AIRecognizeLotteryDrawConfig.getInstance().getRemainTimes(true);
        mLotteryDrawRequest = null;

        for(IAIRecognizeData data : list){

            String starId = data.getId();
            String starName = data.getName();
            if (!AIRecognizeLotteryDrawConfig.getInstance().isStarAllowed(starId)){
                continue;
            }

            // This check comes after isStarAllowed, so a disallowed star never uses up a remaining
            // draw.
            if (remindTimes == 0){
                break;
            }

            String drawId = AIRecognizeLotteryDrawConfig.getInstance().getDrawLotteryId(starId);

            LogUtils.d(TAG, "onRecognizeSuccess() drawId = ", drawId);
            // A star with no draw id is skipped and does not use up a draw.
            if (TextUtils.isEmpty(drawId)){
                continue;
            }

            if (mLotteryDrawRequest == null){
                mLotteryDrawRequest = new AIRecognizeLotteryDrawRequest(drawId, starName);
                mLotteryDrawRequest.setIAIRecognizeAdapter(mAdapter);
                // Only the root request gets this controller as listener; zipped requests get only
                // the adapter.
                mLotteryDrawRequest.setRequestListener(this);
            }else{
                AIRecognizeLotteryDrawRequest request = new AIRecognizeLotteryDrawRequest(drawId, starName);
                request.setIAIRecognizeAdapter(mAdapter);
                mLotteryDrawRequest.zip(request);
                // A zipped request starts right away, while the root starts only after the loop
                // finishes.
                request.startRequest();
            }
            // Decremented only after a request has been created for the star.
            remindTimes --;
        }

        // Stays null when no star qualified, so nothing is started.
        if (mLotteryDrawRequest != null){
            mLotteryDrawRequest.startRequest();
        }
    }

    /**
     * Picks allowed stars up to getRemainTimes(false) and saves them as white cards. It then gives
     * the view a locally built result with no network call. That result has one type-1 placeholder
     * per earlier unopened white card and one type-1 card per newly picked star.
     */
    private void lotteryDrawWhiteCard(List<IAIRecognizeData> list){
        int remindTimes = AIRecognizeLotteryDrawConfig.getInstance().getRemainTimes(false);

        List<String> starList = new ArrayList<String>();
        List<String> starNameList = new ArrayList<String>();

        for(IAIRecognizeData data : list){

            String starId = data.getId();
            String starName = data.getName();
            if (!AIRecognizeLotteryDrawConfig.getInstance().isStarAllowed(starId)){
                continue;
            }

            if (remindTimes==0){
                break;
            }

            starList.add(starId);
            starNameList.add(starName);
            remindTimes --;
        }

        if (ListUtils.isEmpty(starList)){
            return;
        }

        AIRecognizeLotteryDrawResult drawResult = new AIRecognizeLotteryDrawResult();
        drawResult.setStatus(IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_NORMAL);

        List<AIRecognizeStarCardData> preWhiteCardList = new ArrayList<AIRecognizeStarCardData>();
        // The unopened count is read before saveWhiteCard runs below.
        List<AIRecognizeWhiteCardInfo> whiteCardList = AIRecognizeLotteryDrawConfig.getInstance().getUnOpenWhiteCard();
        for(int i=0; i<whiteCardList.size(); i++){
            AIRecognizeStarCardData data = new AIRecognizeStarCardData();
            data.setCardType(1);
            preWhiteCardList.add(data);
        }

        drawResult.setPreWhiteCardList(preWhiteCardList);

        LogUtils.d(TAG, "lotteryDrawWhiteCard() starList.size = ", starList.size());
        AIRecognizeLotteryDrawConfig.getInstance().saveWhiteCard(starList);

        List<AIRecognizeStarCardData> mCardList = new ArrayList<AIRecognizeStarCardData>();
        for(int i=0; i<starNameList.size(); i++){
            AIRecognizeStarCardData data = new AIRecognizeStarCardData();
            data.setCardType(1);
            data.setStarName(starNameList.get(i));
            mCardList.add(data);
        }
        drawResult.setCardList(mCardList);
        // Delivered directly on the calling thread, unlike the network path, which posts to the
        // main handler.
        IAIRecognizeView listener = mAdapter.getAIRecognizeView();
        if (listener != null)
        {
            listener.onRequestDataReady(drawResult);
        }
    }

    // Collects the card lists of all zipped draw requests into the root request's result
    private synchronized AbsAIRecognizeBaseRequest mergeResult(List<AbsAIRecognizeBaseRequest> requests)
    {
        // With no root request this returns null, and the caller stops without notifying.
        if(mLotteryDrawRequest != null)
        {

            AIRecognizeLotteryDrawResult rootResult = (AIRecognizeLotteryDrawResult)mLotteryDrawRequest.getAIRequestResult();
            List<AIRecognizeStarCardData> rootResultData = rootResult.getCardList();
            List<AIRecognizeStarCardData> allDatas = new ArrayList<AIRecognizeStarCardData>();

            for (AbsAIRecognizeBaseRequest request : requests)
            {
                // Compares by identity so the root is skipped here. Other requests' cards come
                // first and the root's are appended after, so root [a] with others [b] and [c]
                // yields [b, c, a].
                if (request != mLotteryDrawRequest)
                {
                    AIRecognizeLotteryDrawResult result = (AIRecognizeLotteryDrawResult)request.getAIRequestResult();
                    List<AIRecognizeStarCardData> otherResultData = result.getCardList();
                    LogUtils.d(TAG, "otherResultData:",otherResultData);

                    if (otherResultData != null){
                        allDatas.addAll(otherResultData);
                    }
                }
            }

            if(rootResultData != null){
                LogUtils.d(TAG, "roo result size:", rootResultData.size());
                allDatas.addAll(rootResultData);
            }

            LogUtils.d(TAG, "all result size:", allDatas.size());
            rootResult.setCardList(allDatas);

            // An empty merged list marks the whole result as an error instead of normal.
            if(allDatas.size() > 0){
                rootResult.setStatus(IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_NORMAL);
            }else{
                rootResult.setStatus(IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_ERROR_OTHER);
            }
        }
        return mLotteryDrawRequest;
    }

    /**
     * Holds the controller only weakly, so a pending post does not keep it alive. When it runs, it
     * checks for cancellation again, gives the request's result to the adapter's view, and marks
     * the request as posted.
     */
    private static class NotifyMainThreadRunnable implements Runnable
    {
        private WeakReference<AIRecognizeLotteryDrawController> mControllerRef;
        private AbsAIRecognizeBaseRequest mRequest;
        private String TAG;

        public NotifyMainThreadRunnable(String tag, AIRecognizeLotteryDrawController controller, AbsAIRecognizeBaseRequest request)
        {
            this.mControllerRef = new WeakReference<AIRecognizeLotteryDrawController>(controller);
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
                AIRecognizeLotteryDrawController controller = (AIRecognizeLotteryDrawController)this.mControllerRef.get();
                if (controller != null){
                    LogUtils.d(TAG, "notifyDataType:", Integer.valueOf(this.mRequest.getType()), " to overlay start");

                    IAIRecognizeView listener = controller.mAdapter.getAIRecognizeView();
                    if (listener != null){
                        LogUtils.d(TAG, "notifyDataType:", Integer.valueOf(this.mRequest.getType()), " to overlay doing");
                        listener.onRequestDataReady(this.mRequest.getAIRequestResult());
                    }
                    // Set even when the view is missing, but only while the controller is still
                    // reachable.
                    this.mRequest.setIsAlreadyPosted(true);
                    LogUtils.d(TAG, "notifyDataType:", Integer.valueOf(this.mRequest.getType()), " to overlay end");
                }
            }
        }
    }

}
