/*
 * Keeps the recommended-record card in step with the viewing history. A static listener reacts to
 * card setup, record uploads, deletes, clears and refreshes, and each of these except card setup
 * posts its work to one shared single-thread executor, so cache edits and card updates run one at
 * a time in submission order. Each path updates RecommendRecordCache, asks RecommendRecordUtils to
 * merge records into a display list, writes the chosen items into the card held by the controller
 * that GetInterfaceTools returns, and calls refreshUI. Two API callbacks fold episode-update
 * results into the cached models before running the same merge.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.recommendRecord;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.result.EpgUpdatesResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.recommendRecord.IDataChangedListener;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.recommendRecord.IRecommendRecordController;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.recommendRecord.IRecommendRecordListener;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Holds per-instance card and observer state. The static listener and callbacks never use this
 * instance directly; they always reach a controller through
 * GetInterfaceTools.getIRecommendRecordController().
 */
public class RecommendRecordController extends IRecommendRecordController.Wrapper {
    private static final String TAG = "RecommendRecordController";
    /**
     * Shared by every instance: one worker thread, named with TAG and set to maximum priority,
     * runs the tasks in the order they are posted, so two tasks never touch the cache at the same
     * time.
     */
    private static ExecutorService mExec = Executors.newSingleThreadExecutor(new ThreadFactory() {

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r);
            t.setPriority(Thread.MAX_PRIORITY);
            t.setName(TAG);
            return t;
        }
    });
    /**
     * Returned by getListener; because it is static, all controllers hand out this same listener
     * object.
     */
    private static IRecommendRecordListener mListener = new IRecommendRecordListener() {

        @Override
        public CardInfoModel onCardInit(CardInfoModel card) {
            LogUtils.d(TAG, "<onCardInit>  card = ", card == null ? "null" : card);
            if (card != null) {
                // The card is stored before anything else because the later asynchronous steps
                // read it back through getCard.
                GetInterfaceTools.getIRecommendRecordController().setCard(card);
                // Seeds the cache's item list from the rows the card arrived with, before the
                // merge reads it.
                RecommendRecordCache.INSTANCE.setItemList(RecommendRecordUtils.getItemInfos(card.getRows()));
                RecommendRecordParams params = RecommendRecordUtils.mergeBiAndRecord();
                if (params == null || params.isEmpty()) {
                    // The card's original rows are parked in the cache before the card itself is
                    // emptied on the next line.
                    RecommendRecordCache.INSTANCE.setRows(card.getRows());
                    card.setRows(null);
                    LogUtils.d(TAG, "<onCardInit>  return card = ", card);
                    RecommendRecordUtils.callMultiEpgInfo(mApiCallback, RecommendRecordCache.INSTANCE.getRecCache());
                    return card;
                }
                List<RecommendRecordModel> showList = params.needShowDataList;
                RecommendRecordCache.INSTANCE.setShowList(showList);
                RecommendRecordUtils.callMultiEpgInfo(mApiCallback, RecommendRecordCache.INSTANCE.getRecCache());
                RecommendRecordUtils.setItemInfos(card, params.needShowItemList);
            }
            LogUtils.d(TAG, "<onCardInit>  return card = ", card == null ? "null" : card);
            return card;
        }

        @Override
        public void onUploadRecord(final HistoryInfo historyInfo) {
            LogUtils.d(TAG, "<onUploadRecord>  historyInfo = ", historyInfo);
            if (historyInfo != null && historyInfo.getAlbum() != null) {
                mExec.execute(new Runnable() {

                    @Override
                    public void run() {
                        Album album = historyInfo.getAlbum();
                        if (RecommendRecordCache.INSTANCE.isInCache(album) != null
                                || RecommendRecordUtils.isRecommendRecord(album)) {
                            RecommendRecordCache.INSTANCE.add(album);
                            if (!RecommendRecordUtils.callTvCount(mUpdateTvcountCallback, historyInfo)) {
                                // hasRecommendRecordCard is false when there is no data-change
                                // listener and no observer, and then the card work is skipped.
                                if (GetInterfaceTools.getIRecommendRecordController().hasRecommendRecordCard()) {
                                    RecommendRecordParams params = RecommendRecordUtils.mergeBiAndRecord();
                                    if (params != null && !params.isEmpty()) {
                                        List<RecommendRecordModel> showList = params.needShowDataList;
                                        RecommendRecordCache.INSTANCE.setShowList(showList);
                                        RecommendRecordUtils.setItemInfos(GetInterfaceTools
                                                .getIRecommendRecordController().getCard(), params.needShowItemList);
                                        GetInterfaceTools.getIRecommendRecordController().refreshUI();
                                    }
                                }
                            }
                        } else {
                            LogUtils.d(TAG, "<onUploadRecord>  isn't recommendrecord");
                        }
                    }
                });
            }
        }

        @Override
        public void onDeleteRecord(final String qpid) {
            LogUtils.d(TAG, "<onDeleteRecord>");
            mExec.execute(new Runnable() {

                @Override
                public void run() {
                    RecommendRecordCache.INSTANCE.remove(qpid);
                    if (GetInterfaceTools.getIRecommendRecordController().hasRecommendRecordCard()) {
                        RecommendRecordParams params = RecommendRecordUtils.mergeBiAndRecord();
                        if (params != null && !params.isEmpty()) {
                            List<RecommendRecordModel> showList = params.needShowDataList;
                            boolean needRefresh = RecommendRecordCache.INSTANCE.setShowList(showList);
                            if (needRefresh) {
                                RecommendRecordUtils.setItemInfos(GetInterfaceTools.getIRecommendRecordController()
                                        .getCard(), params.needShowItemList);
                                GetInterfaceTools.getIRecommendRecordController().refreshUI();
                            }
                        } else {
                            RecommendRecordUtils.clearCardRows();
                            GetInterfaceTools.getIRecommendRecordController().refreshUI();
                        }
                    }
                }
            });
        }

        @Override
        public void onClearRecord() {
            LogUtils.d(TAG, "<onClearRecord>");
            mExec.execute(new Runnable() {

                @Override
                public void run() {
                    RecommendRecordCache.INSTANCE.clear();
                    if (GetInterfaceTools.getIRecommendRecordController().hasRecommendRecordCard()) {
                        RecommendRecordUtils.clearCardRows();
                        GetInterfaceTools.getIRecommendRecordController().refreshUI();
                    }
                }
            });
        }

        @Override
        public void onRefreshRecord() {
            LogUtils.d(TAG, "<onRefreshRecord>");
            mExec.execute(new Runnable() {

                @Override
                public void run() {
                    LinkedList<RecommendRecordModel> recordList = RecommendRecordLoader.loadRecord();
                    boolean hasChange = RecommendRecordUtils.hasChange(recordList, RecommendRecordCache.INSTANCE
                            .getRecCache());
                    LogUtils.d(TAG, "<onRefreshRecord>  hasChange = ", hasChange, ", recordList = ", recordList);
                    if (hasChange) {
                        RecommendRecordCache.INSTANCE.setRecCache(recordList);
                        if (!RecommendRecordUtils.callTvCounts(mApiCallback)) {
                            if (GetInterfaceTools.getIRecommendRecordController().hasRecommendRecordCard()) {
                                RecommendRecordParams params = RecommendRecordUtils.mergeBiAndRecord();
                                if (params != null && !params.isEmpty()) {
                                    List<RecommendRecordModel> showList = params.needShowDataList;
                                    RecommendRecordCache.INSTANCE.setShowList(showList);
                                    RecommendRecordUtils.setItemInfos(GetInterfaceTools
                                            .getIRecommendRecordController().getCard(), params.needShowItemList);
                                    GetInterfaceTools.getIRecommendRecordController().refreshUI();
                                }
                            }
                        }
                    }

                }
            });
        }
    };
    /**
     * Receives the EPG results requested by onCardInit and by callTvCounts. On success, every
     * cached model whose album matches a returned album is refreshed with refreshAlbum, which
     * recomputes its update and end flags. A null result or empty data produces no merge and no
     * refresh.
     */
    private static IApiCallback<EpgUpdatesResult> mApiCallback = new IApiCallback<EpgUpdatesResult>() {

        @Override
        public void onSuccess(final EpgUpdatesResult result) {
            mExec.execute(new Runnable() {

                @Override
                public void run() {
                    LogUtils.d(TAG, "<epgUpdates> call success");
                    if (result != null && !ListUtils.isEmpty(result.data)) {
                        LinkedList<RecommendRecordModel> recList = RecommendRecordCache.INSTANCE.getRecCache();
                        for (EPGData data : result.data) {
                            Album album = data.toAlbum();
                            // Nested scan: every returned album is compared against every cached
                            // model, so the cost is results × cache size, and one result can
                            // refresh several models.
                            for (RecommendRecordModel model : recList) {
                                if (RecommendRecordUtils.isSameAlbum(model, album)) {
                                    LogUtils.d(TAG, "<epgUpdates> refreshAlbum ", album);
                                    model.refreshAlbum(album);
                                }
                            }
                        }
                        // Runs after all models are refreshed, and before the merge reads the
                        // cache.
                        RecommendRecordCache.INSTANCE.upLoadAlbum();
                        RecommendRecordParams params = RecommendRecordUtils.mergeBiAndRecord();
                        if (params != null && !params.isEmpty()) {
                            List<RecommendRecordModel> showList = params.needShowDataList;
                            RecommendRecordCache.INSTANCE.setShowList(showList);
                            RecommendRecordUtils.setItemInfos(GetInterfaceTools.getIRecommendRecordController()
                                    .getCard(), params.needShowItemList);
                            GetInterfaceTools.getIRecommendRecordController().refreshUI();
                        }
                    }
                }
            });
        }

        @Override
        public void onException(ApiException e) {
            LogUtils.d(TAG, "<epgUpdates> call faild, exception = ", e.getException() != null ? e.getException()
                    .toString() : "");
            mExec.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        RecommendRecordParams params = RecommendRecordUtils.mergeBiAndRecord();
                        if (params != null && !params.isEmpty()) {
                            List<RecommendRecordModel> showList = params.needShowDataList;
                            RecommendRecordCache.INSTANCE.setShowList(showList);
                            RecommendRecordUtils.setItemInfos(GetInterfaceTools.getIRecommendRecordController()
                                    .getCard(), params.needShowItemList);
                            GetInterfaceTools.getIRecommendRecordController().refreshUI();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    /**
     * Receives the result of the single-album request that onUploadRecord makes through
     * callTvCount. Unlike mApiCallback, it only raises each matching model's tvCount through
     * setTvCount and does not recompute the update or end flags.
     */
    private static IApiCallback<EpgUpdatesResult> mUpdateTvcountCallback = new IApiCallback<EpgUpdatesResult>() {

        @Override
        public void onSuccess(final EpgUpdatesResult result) {
            mExec.execute(new Runnable() {

                @Override
                public void run() {
                    LogUtils.d(TAG, "<epgUpdates> call success");
                    if (result != null && !ListUtils.isEmpty(result.data)) {
                        LinkedList<RecommendRecordModel> recList = RecommendRecordCache.INSTANCE.getRecCache();
                        for (EPGData data : result.data) {
                            Album album = data.toAlbum();
                            for (RecommendRecordModel model : recList) {
                                if (RecommendRecordUtils.isSameAlbum(model, album)) {
                                    LogUtils.d(TAG, "<epgUpdates> refreshAlbum ", album);
                                    model.setTvCount(album.tvCount);
                                }
                            }
                        }
                        RecommendRecordCache.INSTANCE.upLoadAlbum();
                        RecommendRecordParams params = RecommendRecordUtils.mergeBiAndRecord();
                        if (params != null && !params.isEmpty()) {
                            List<RecommendRecordModel> showList = params.needShowDataList;
                            RecommendRecordCache.INSTANCE.setShowList(showList);
                            RecommendRecordUtils.setItemInfos(GetInterfaceTools.getIRecommendRecordController()
                                    .getCard(), params.needShowItemList);
                            GetInterfaceTools.getIRecommendRecordController().refreshUI();
                        }
                    }
                }
            });
        }

        @Override
        public void onException(ApiException e) {
            mExec.execute(new Runnable() {

                @Override
                public void run() {
                    LogUtils.d(TAG, "<epgUpdates> call faild, exception = ",
                            e.getException() != null ? e.getException().toString() : "");
                    RecommendRecordParams params = RecommendRecordUtils.mergeBiAndRecord();
                    if (params != null && !params.isEmpty()) {
                        List<RecommendRecordModel> showList = params.needShowDataList;
                        RecommendRecordCache.INSTANCE.setShowList(showList);
                        RecommendRecordUtils.setItemInfos(GetInterfaceTools.getIRecommendRecordController().getCard(),
                                params.needShowItemList);
                        GetInterfaceTools.getIRecommendRecordController().refreshUI();
                    }
                }
            });
        }
    };

    /**
     * hasChanged always returns true, so notifyObservers reaches every registered observer on each
     * call without setChanged being called first.
     */
    private class RecommendRecordChangeObservable extends Observable {

        @Override
        public synchronized boolean hasChanged() {
            return true;
        }
    }

    /**
     * Set through setCard, which onCardInit calls with the card being initialised.
     */
    private CardInfoModel mCard;
    private IDataChangedListener mDataChangeListener;
    /**
     * Starts at 4 until setCard replaces it with the card's item count, or with 0 for a null card.
     */
    private int mCardSize = 4;
    /**
     * Guards mDataChangeListener, which the UI thread sets while the worker thread reads it.
     */
    private final Object listenerLock = new Object();
    private RecommendRecordChangeObservable mRecObsevable = new RecommendRecordChangeObservable();

    @Override
    public CardInfoModel getCard() {
        return mCard;
    }

    @Override
    public void setCard(CardInfoModel card) {
        mCard = card;
        // A null card gives a size of 0 rather than an exception.
        mCardSize = card == null ? 0 : card.getItemModelListSize();
    }

    @Override
    public int getCardSize() {
        return mCardSize;
    }

    @Override
    public void setCardSize(int cardSize) {
        mCardSize = cardSize;
    }

    @Override
    public void setDataChangeListener(IDataChangedListener listener) {
        synchronized (listenerLock) {
            mDataChangeListener = listener;
        }
    }

    @Override
    public IRecommendRecordListener getListener() {
        return mListener;
    }

    @Override
    public void refreshUI() {
        LogUtils.d(TAG, "refreshUi, listener = ", mDataChangeListener);
        if (mRecObsevable != null) {
            mRecObsevable.notifyObservers();
        }
        CardInfoModel card = GetInterfaceTools.getIRecommendRecordController().getCard();
        // The log digs into the first row and its first item, so a null card or empty rows would
        // throw; the try block keeps that from stopping the notification below.
        try {
            LogUtils.d(TAG, "refreshUi, card = ", card.hashCode(), ", firstItem.album = ",
                    card.getRows().get(0).getItems().get(0).getData(), ", items = ",
                    card.getRows().get(0).getItems());
        } catch (Exception e) {
            e.printStackTrace();
        }
        synchronized (listenerLock) {
            if (mDataChangeListener != null && GetInterfaceTools.getIRecommendRecordController().getCard() != null) {
                mDataChangeListener.onDataChange(GetInterfaceTools.getIRecommendRecordController().getCard());
            }
        }
    }

    @Override
    public void onCallBackDestroy() {
        synchronized (listenerLock) {
            if (mDataChangeListener != null) {
                mDataChangeListener.onCallBackDestroy();
            }
        }
    }

    @Override
    public boolean hasRecommendRecordCard() {
        synchronized (listenerLock) {
            LogUtils.d(TAG, "hasRecommendRecordCard, listener = ", mDataChangeListener);
            boolean ret = false;
            if (mDataChangeListener != null) {
                ret = true;
            } else if (mRecObsevable != null && mRecObsevable.countObservers() > 0) {
                ret = true;
            }
            return ret;
        }
    }

    @Override
    public void addRecObserver(Observer obs) {
        if (mRecObsevable != null) {
            mRecObsevable.addObserver(obs);
        }
    }

    @Override
    public void deleteRecObserver(Observer obs) {
        if (mRecObsevable != null) {
            mRecObsevable.deleteObserver(obs);
        }
    }
}
