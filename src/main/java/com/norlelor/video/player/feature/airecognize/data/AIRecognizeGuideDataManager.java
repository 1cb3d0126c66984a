/*
 * Picks the next AI-recognition guide (goods, person, bp person or bgm) for the video the adapter
 * is playing. When the tvId or player instance changes, getNextGuideData clears four per-type
 * TreeMaps keyed by start time. It then fetches person and goods data through the loader and bgm
 * data through a request in parallel, blocking on a latch for up to 20 seconds. Each returned
 * entry is filed into the map of whichever strategy's findValidConfig accepts it. Every call then
 * takes, per type, the earliest entry passing the spacing, face-axis and strategy checks, and
 * returns the earliest-starting candidate across types. onGuideStart records the started guide in
 * mCurrentData, which the spacing check reads, and onGuideTaskStop clears it.
 */
package com.norlelor.video.player.feature.airecognize.data;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGuideData.AIRecognizeGuideDetailData;
import com.norlelor.video.player.feature.airecognize.controller.AIRecognizeBGMGuideStrategy;
import com.norlelor.video.player.feature.airecognize.controller.AIRecognizeBPPersonGuideStrategy;
import com.norlelor.video.player.feature.airecognize.controller.AIRecognizeGoodsGuideStrategy;
import com.norlelor.video.player.feature.airecognize.controller.AIRecognizePersonGuideStrategy;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeAdapter;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeGuideStrategy;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGuideData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("LongLogTag")
public class AIRecognizeGuideDataManager {

    private static final String TAG = "AIRecognizeController_GuideDataManager";

    /**
     * Minimum gap between the current guide's end and the next guide's start: 5*60*1000 = 300000,
     * in the same units as getStartTime and getEndTime.
     */
    private static final int GUIDE_INTERVAL = 5 * 60 * 1000;

    /**
     * tvId whose data the maps currently hold; a different tvId from the adapter triggers a full
     * reload.
     */
    private String mTvId;
    /**
     * Last hash code seen from adapter.getPlayerHashCode(); it is 0 until the first call.
     */
    private int mPlayerHashCode;

    /**
     * Set on reload when at least one bp person entry passes the face-axis and strategy checks;
     * while true, the plain person map is never consulted.
     */
    private boolean mContainBPPerson;

    private AIRecognizeGuideDataLoader mDataLoader = new AIRecognizeGuideDataLoader();

    /**
     * Keys are detail types; used to dispatch checkGuideData, onGuideStart and onGuideOver by the
     * type of a detail entry.
     */
    private SparseArray<IAIRecognizeGuideStrategy> mGuideTypeWithStrategy = new SparseArray<>();

    /**
     * The same instances registered in mGuideTypeWithStrategy; the reload calls their
     * findValidConfig directly to sort entries into maps.
     */
    private AIRecognizePersonGuideStrategy mPersonGuideStrategy = new AIRecognizePersonGuideStrategy();
    private AIRecognizeBPPersonGuideStrategy mBPPersonGuideStrategy = new AIRecognizeBPPersonGuideStrategy();
    private AIRecognizeGoodsGuideStrategy mGoodsGuideStrategy = new AIRecognizeGoodsGuideStrategy();
    private AIRecognizeBGMGuideStrategy mBGMGuideStrategy = new AIRecognizeBGMGuideStrategy();

    /**
     * Guide most recently started; entries equal to it, or starting within GUIDE_INTERVAL after
     * its end, are skipped.
     */
    private AIRecognizeGuideDetailData mCurrentData;

    /**
     * Keyed by start time, so iteration runs earliest first and a second entry with the same start
     * time replaces the first.
     */
    private TreeMap<Integer, AIRecognizeGuideDetailData> mPersonDatas
            = new TreeMap<>();

    private TreeMap<Integer, AIRecognizeGuideDetailData> mBPPersonsDatas
            = new TreeMap<>();

    private TreeMap<Integer, AIRecognizeGuideDetailData> mGoodsDatas
            = new TreeMap<>();

    private TreeMap<Integer, AIRecognizeGuideDetailData> mBGMDatas
            = new TreeMap<>();

    public AIRecognizeGuideDataManager() {
        // detail type -> strategy: 2 goods, 3 bp person, 1 person, 5 bgm
        mGuideTypeWithStrategy.put(2, mGoodsGuideStrategy);
        mGuideTypeWithStrategy.put(3, mBPPersonGuideStrategy);
        mGuideTypeWithStrategy.put(1, mPersonGuideStrategy);
        mGuideTypeWithStrategy.put(5, mBGMGuideStrategy);
    }

    /**
     * Calls loadConfig on each registered strategy in ascending key order (1, 2, 3, 5).
     */
    public void loadConfig()
    {
        for (int i = 0;i<mGuideTypeWithStrategy.size();i++)
        {
            IAIRecognizeGuideStrategy strategy = mGuideTypeWithStrategy.valueAt(i);
            strategy.loadConfig();
        }
    }

    /**
     * Updates the stored hash as a side effect, so it reports true only on the first call after a
     * change; it is called once per getNextGuideData.
     */
    private boolean isNewPlayer(IAIRecognizeAdapter adapter)
    {
        boolean newPlayer = false;
        int hashCode = adapter.getPlayerHashCode();
        if (mPlayerHashCode != hashCode) {
            mPlayerHashCode = hashCode;
            newPlayer = true;
        }
        return newPlayer;
    }

    /**
     * Returns null when the data is null, its type has no registered strategy, or the strategy
     * rejects it; otherwise returns the strategy's result, which need not be the same object as
     * the input.
     */
    private AIRecognizeGuideDetailData checkDetailData(AIRecognizeGuideDetailData guideDetailData,IAIRecognizeAdapter adapter)
    {
        if (guideDetailData != null)
        {
            LogUtils.d(TAG,"now detail type:",guideDetailData.getType());
            IAIRecognizeGuideStrategy strategy = mGuideTypeWithStrategy.get(guideDetailData.getType());
            LogUtils.d(TAG,"now strategy:",strategy);
            if (strategy != null)
            {
                LogUtils.d(TAG,"now strategy type:",strategy.getType());
                AIRecognizeGuideDetailData temp = strategy.checkGuideData(guideDetailData,adapter);
                LogUtils.d(TAG,"find detail data:",temp);
                if (temp != null)
                {
                    LogUtils.d(TAG, "already got detail data~~ startTime:" , temp.getStartTime());
                    return temp;
                }
            }
        }
        LogUtils.d(TAG,"in checkDetailData detail data is not valid");
        return null;
    }

    /**
     * Walks one map in ascending start time and returns the first entry that passes every filter,
     * or null. With a current guide ending at 100000, an entry starting at 350000 gives a distance
     * of 250000 < 300000 and is skipped, while one starting at 400000 (distance 300000) passes.
     * Entries starting before the current guide's end give a negative distance and are skipped as
     * well.
     */
    private AIRecognizeGuideDetailData getNextGuideDataFromMapsInner(long position,IAIRecognizeAdapter adapter,TreeMap<Integer, AIRecognizeGuideDetailData> maps)
    {
        TreeMap<Integer, AIRecognizeGuideDetailData> detailDatas =
                maps;
        AIRecognizeGuideDetailData tempData = null;
        if (detailDatas != null)
        {
            Iterator<Map.Entry<Integer, AIRecognizeGuideDetailData>> iterator = detailDatas.entrySet()
                    .iterator();
            while (iterator.hasNext())
            {
                Map.Entry<Integer, AIRecognizeGuideDetailData> guideData = iterator.next();
                AIRecognizeGuideDetailData data = guideData.getValue();
                if (data != null)
                {
                    // The lock only protects this read of mCurrentData against onGuideStart and
                    // onGuideTaskStop running on other threads.
                    synchronized (this)
                    {
                        if (mCurrentData != null)
                        {
                            // 与上次识别的一致
                            if (data.equals(mCurrentData))
                            {
                                LogUtils.i(TAG,"now guide data equals last, find next");
                                continue;
                            }
                            LogUtils.i(TAG,"now guide data startTime:",data.getStartTime(),",lastData endTime:",mCurrentData.getEndTime());
                            int startTime = data.getStartTime();
                            int lastEndTime = mCurrentData.getEndTime();
                            int distance = startTime - lastEndTime;
                            if (distance < GUIDE_INTERVAL)
                            {
                                LogUtils.i(TAG,"now guide data startTime too close to last time,interval must large than:",GUIDE_INTERVAL,",now is:",distance);
                                continue;
                            }
                        }
                    }
                    AIRecognizeGuideDetailData faceDetail = data;
                    // Entries need a face axis of at least four values before the strategy is
                    // asked.
                    if (faceDetail.getFaceAxis() == null || faceDetail.getFaceAxis().length < 4) {
                        continue;
                    }
                    tempData = checkDetailData(data, adapter);
                    if (tempData != null)
                    {
                        return tempData;
                    }
                }
            }
        }
        return null;
    }

    /**
     * A bp person candidate takes the person slot. The plain person map is searched only when no
     * bp candidate passes now and none passed at load time. So if bp data existed at load but all
     * of it is later filtered out, no person guide is offered.
     */
    private AIRecognizeGuideDetailData getNextGuideDataFromAllType(IAIRecognizeAdapter adapter) {

        AIRecognizeGuideDetailData nextGoodsData = null;
        AIRecognizeGuideDetailData nextBPPersonData = null;
        AIRecognizeGuideDetailData nextNormalPersonData = null;
        AIRecognizeGuideDetailData nextBgmData = null;

        long position = adapter.getCurrentPosition();

        LogUtils.d(TAG, "get detail from goods map... goods size:", mGoodsDatas.size());

        nextGoodsData = getNextGuideDataFromMapsInner(position, adapter, mGoodsDatas);

        LogUtils.d(TAG, "get detail from bpperson map... bpPerson size:", mBPPersonsDatas.size());
        nextBPPersonData = getNextGuideDataFromMapsInner(position, adapter,mBPPersonsDatas);

        nextBgmData = getNextGuideDataFromMapsInner(position,adapter,mBGMDatas);
        LogUtils.d(TAG,"get detail from bgm map... bgm size:",mBGMDatas.size());

        Log.i(TAG,"data contains bp person:"+mContainBPPerson);
        if (nextBPPersonData != null){
            nextNormalPersonData = nextBPPersonData;
        }else if (!mContainBPPerson){
            LogUtils.d(TAG, "get detail from person map...");
            nextNormalPersonData = getNextGuideDataFromMapsInner(position, adapter,mPersonDatas);
        }

        return findRightGuideData(nextGoodsData,nextNormalPersonData,nextBgmData);
    }

    /**
     * With mCurrentData null, the next search applies neither the equality skip nor the spacing
     * rule.
     */
    public synchronized void onGuideTaskStop()
    {
        mCurrentData = null;
    }

    /**
     * The strategy is notified before mCurrentData is recorded. Entries of an unregistered type
     * are ignored entirely and do not become the current guide.
     */
    public void onGuideStart(IAIRecognizeAdapter adapter,AIRecognizeGuideDetailData guideDetailData)
    {
        if (guideDetailData != null)
        {
            int guideType = guideDetailData.getType();
            IAIRecognizeGuideStrategy strategy = mGuideTypeWithStrategy.get(guideType);
            if (strategy != null)
            {
                strategy.onGuideStart(guideDetailData,adapter);
                synchronized (this)
                {
                    mCurrentData = guideDetailData;
                }
            }
        }
    }

    /**
     * Leaves mCurrentData set, so the spacing rule against the finished guide still holds until
     * onGuideTaskStop or a reload.
     */
    public void onGuideOver(IAIRecognizeAdapter adapter,AIRecognizeGuideDetailData guideDetailData)
    {
        if (guideDetailData != null)
        {
            int guideType = guideDetailData.getType();
            IAIRecognizeGuideStrategy strategy = mGuideTypeWithStrategy.get(guideType);
            if (strategy != null)
            {
                strategy.onGuideOver(guideDetailData,adapter);
            }
        }
    }

    /**
     * Inclusive overlap test: ranges that merely touch conflict. For example, src 10–20 and dest
     * 20–30 give true, while src 10–19 and dest 20–30 give false. Either argument being null gives
     * false.
     */
    private boolean isConflictTime(AIRecognizeGuideDetailData src,AIRecognizeGuideDetailData dest)
    {
        if (src != null && dest != null)
        {
            int srcEndTime = src.getEndTime();
            int srcStartTime = src.getStartTime();
            int destEndTime = dest.getEndTime();
            int destStartTime = dest.getStartTime();
            LogUtils.d(TAG,"check isConflict srcStartTime:" , srcStartTime , ",srcEndTime:" , srcEndTime , ",destStartTime:" , destStartTime,",destEndTime:" , destEndTime);
            if (srcStartTime <= destStartTime && srcEndTime >= destStartTime)
            {
                Log.i(TAG,"time is conflict1");
                return true;
            }else if (destStartTime <= srcStartTime && destEndTime >= srcStartTime)
            {
                Log.i(TAG,"time is conflict2");
                return true;
            }
            LogUtils.d(TAG,"time is not conflict");
            return false;
        }
        return false;
    }

    /**
     * Returns null for an empty tvId. On a reload it blocks the calling thread for up to 20
     * seconds while the fetches run. Otherwise it only searches the maps already built.
     */
    public AIRecognizeGuideDetailData
    getNextGuideData(IAIRecognizeAdapter adapter) {

        AIRecognizeGuideDetailData data = null;

        String tvId = adapter.getTvId();
        if (TextUtils.isEmpty(tvId))
        {
            return null;
        }
        boolean isNewPlayer = isNewPlayer(adapter);
        LogUtils.d(TAG,"getNextGuideData isNewPlayer:",isNewPlayer);
        if (isNewPlayer)
        {
            // Strategies learn of the new player before any data is reloaded for it.
            for (int i = 0;i<mGuideTypeWithStrategy.size();i++)
            {
                IAIRecognizeGuideStrategy strategy = mGuideTypeWithStrategy.valueAt(i);
                if (strategy != null)
                {
                    strategy.onNewPlayer();
                }
            }
        }

        // A new player forces a reload even for the same tvId; mCurrentData is reset, so spacing
        // starts fresh.
        if (!tvId.equals(mTvId) || isNewPlayer)
        {
            mGoodsDatas.clear();
            mBPPersonsDatas.clear();
            mPersonDatas.clear();
            mBGMDatas.clear();
            mCurrentData = null;
            // one count for the person/goods fetch, one for the bgm request
            CountDownLatch latch = new CountDownLatch(2);
            // Filled by both callbacks, possibly on other threads, under its own monitor. Being
            // keyed by start time, a later putAll overwrites an earlier entry of another type with
            // the same start time.
            final TreeMap<Integer, AIRecognizeGuideDetailData> mDetailData = new TreeMap<>();
            List<Integer> requestTypeList = new ArrayList<>();
            boolean isGoodsGuideAllowed = AIRecognizeConfig.getInstance().isAIRecognizeGoodsGuideAllowed();
            boolean isPersonGuideAllowed = AIRecognizeConfig.getInstance().isAIRecognizePersonGuideAllowed();
            boolean isBGMGuideAllowed = AIRecognizeConfig.getInstance().isAIRecognizeBGMGuideAllowed();
            LogUtils.i(TAG,"is goods guide allowed:",isGoodsGuideAllowed);
            LogUtils.i(TAG,"is person guide allowed:",isPersonGuideAllowed);
            LogUtils.i(TAG,"is bgm guide allowed:",isBGMGuideAllowed);
            // Codes 1 and 2 are the person and goods types from the constructor's mapping; bp
            // person data is requested as person data and split out later.
            if (isPersonGuideAllowed)
            {
                requestTypeList.add(1);
            }
            if (isGoodsGuideAllowed)
            {
                requestTypeList.add(2);
            }
            // Set once the wait ends so that late callbacks stop writing into mDetailData while it
            // is read; the loader can also poll it through isCancel().
            final AtomicBoolean isCancel = new AtomicBoolean(false);
            if (requestTypeList.size() > 0) {
                mDataLoader.fetchAIRecognizeGuideData(tvId, requestTypeList, new AIRecognizeGuideDataLoader.OnGuideDataListener() {
                    @Override
                    public void onDataReady(String tvId, TreeMap<Integer, AIRecognizeGuideDetailData> datas) {
                        if (datas != null) {
                            synchronized (mDetailData) {
                                if (!isCancel.get()) {
                                    mDetailData.putAll(datas);
                                }
                            }
                        }
                        latch.countDown();
                    }

                    @Override
                    public boolean isCancel() {
                        return isCancel.get();
                    }
                });
            } else {
                // Counts down at once when nothing is requested, so the latch can still reach zero
                // with a single real request.
                latch.countDown();
            }
            if (isBGMGuideAllowed) {
                AIRecognizeBGMGuideRequest request = new AIRecognizeBGMGuideRequest();
                request.setIAIRecognizeAdapter(adapter);
                request.setRequestListener(new IAIRecognizeRequestListener() {
                    @Override
                    public void onRequestsResults(List<AbsAIRecognizeBaseRequest> results) {
                        if (!ListUtils.isEmpty(results)) {
                            AbsAIRecognizeBaseRequest request = results.get(0);
                            LogUtils.i(TAG, "onRequestsResults:", request.getType());
                            AbsAIRecognizeResult result = request.getAIRequestResult();
                            // 13: guide result data type
                            if (result.getDataType() == IAIRecognizeResultConstants.TYPE_DATA_BGM_GUIDE) {
                                AIRecognizeGuideResult guideResult = (AIRecognizeGuideResult) result;
                                List<AIRecognizeGuideDetailData> datas = guideResult.getGuideDatas();
                                if (!ListUtils.isEmpty(datas)) {
                                    TreeMap<Integer, AIRecognizeGuideDetailData> maps = new TreeMap<>();
                                    for (AIRecognizeGuideDetailData data : datas) {
                                        // Bgm entries are keyed by start time, matching the
                                        // loader's map.
                                        maps.put(data.getStartTime(), data);
                                    }
                                    synchronized (mDetailData) {
                                        if (!isCancel.get()) {
                                            mDetailData.putAll(maps);
                                        }
                                    }
                                }
                            }
                        }
                        latch.countDown();
                    }
                });
                request.startRequest();
            } else {
                latch.countDown();
            }
            // The timeout result is ignored: after 20 seconds, or an interrupt, processing
            // continues with whatever data has arrived.
            if ((requestTypeList.size() > 0) || isBGMGuideAllowed) {
                try {
                    latch.await(20 * 1000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            synchronized (mDetailData) {
                // Setting the flag under the same monitor means any callback already merging
                // finishes first, and later callbacks see the flag and skip the merge.
                isCancel.set(true);
            }

            if (mDetailData != null && mDetailData.size() > 0) {

                Collection<AIRecognizeGuideDetailData> collection = mDetailData.values();
                for (AIRecognizeGuideDetailData detailData : collection) {
                    // Each entry lands in at most one map; the constants compared here decide the
                    // sorting, independent of which strategy later checks it.
                    if (detailData.getType() == AIRecognizeGuideData.TYPE_GOODS) {
                        if (isGoodsGuideAllowed) {
                            AIRecognizeGuideDetailData tempData = mGoodsGuideStrategy.findValidConfig(detailData, adapter);
                            if (tempData != null) {
                                mGoodsDatas.put(tempData.getStartTime(), tempData);
                            }
                        }
                    } else if (detailData.getType() == AIRecognizeGuideData.TYPE_PERSON) {
                        if (isPersonGuideAllowed) {
                            // Person entries are offered to the bp person strategy first; only if
                            // it rejects them does the plain person strategy get a turn.
                            AIRecognizeGuideDetailData tempData = mBPPersonGuideStrategy.findValidConfig(detailData, adapter);
                            if (tempData != null) {
                                mBPPersonsDatas.put(tempData.getStartTime(), tempData);
                                continue;
                            }
                            tempData = mPersonGuideStrategy.findValidConfig(detailData, adapter);
                            if (tempData != null) {
                                mPersonDatas.put(tempData.getStartTime(), tempData);
                            }
                        }
                    } else if (detailData.getType() == AIRecognizeGuideData.TYPE_BGM) {
                        if (isBGMGuideAllowed) {
                            AIRecognizeGuideDetailData bgmTemp = mBGMGuideStrategy.findValidConfig(detailData, adapter);
                            if (bgmTemp != null) {
                                mBGMDatas.put(bgmTemp.getStartTime(), bgmTemp);
                            }
                        }
                    }
                }
            }
            mContainBPPerson = false;
            // mCurrentData is null here, so this probe applies only the face-axis and strategy
            // checks to the bp map.
            AIRecognizeGuideDetailData tempBPData = getNextGuideDataFromMapsInner(0, adapter, mBPPersonsDatas);
            if (tempBPData != null)
            {
                LogUtils.i(TAG,"guide datas contains valid bp person data");
                mContainBPPerson = true;
            }else{
                LogUtils.i(TAG,"guide datas no valid bp person data");
            }
            // Stored only after the maps are rebuilt, so later calls with the same tvId and player
            // take the cheaper search-only branch.
            mTvId = tvId;

            data = getNextGuideDataFromAllType(adapter);
            if (data != null) {
                LogUtils.i(TAG,"got guide data:" ,data,",startTime:",data.getStartTime());
            } else {
                LogUtils.i(TAG,"no suit guide data");
            }
        } else {
            data = getNextGuideDataFromAllType(adapter);
            if (data != null) {
                LogUtils.d(TAG,"got guide data:" ,data,",startTime:",data.getStartTime());
            } else {
                LogUtils.d(TAG,"no suit guide data");
            }
        }
        return data;
    }

    /**
     * Earliest start wins, with ties kept by the earlier-checked type: goods beats person on equal
     * start, and bgm wins only when strictly earlier. With goods at 500, person at 300 and bgm at
     * 300, person is returned. All three null gives null.
     */
    private AIRecognizeGuideDetailData findRightGuideData(AIRecognizeGuideDetailData goodsData,AIRecognizeGuideDetailData personData,AIRecognizeGuideDetailData bgmData)
    {
        AIRecognizeGuideDetailData tempGuideData = goodsData;
        if (goodsData != null)
        {
            if (personData != null)
            {
                if (personData.getStartTime() < goodsData.getStartTime())
                {
                    tempGuideData = personData;
                }
            }
        }else{
            tempGuideData = personData;
        }

        if (tempGuideData != null)
        {
            if (bgmData != null)
            {
                if (bgmData.getStartTime() < tempGuideData.getStartTime())
                {
                    tempGuideData = bgmData;
                }
            }
        }else{
            tempGuideData = bgmData;
        }
        return tempGuideData;
    }
}
