/*
 * Keeps one process-wide cache of recommendation records built from played albums, mirrored to the
 * disk cache. The constructor reads the saved list and passes it through setRecCache. add, remove,
 * clear and setRecCache change the in-memory list while holding lockRec, then call saveLocal,
 * which writes the whole list on a background thread under the same lock. Apart from that it holds
 * the list currently shown (copied and compared with the previous one to report changes), layout
 * item models used as a style template, and rows. The record cache, the shown list and the layout
 * list each have their own lock object.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.recommendRecord;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.cache2.utils.TypeUtils;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.model.Row;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Single-constant enum, so the constructor and its disk load run once, when INSTANCE is first
 * used.
 */
public enum RecommendRecordCache {
    INSTANCE;
    
    private static final String CACHE_KEY = "record";
    private static final String TAG = "RecommendRecordCache";
    private List<ItemInfoModel> mLayoutList;
    private List<RecommendRecordModel> mShowList;
    /**
     * Records ordered newest first, guarded by lockRec and written to disk after every change.
     */
    private LinkedList<RecommendRecordModel> mRecCache;
    private Object lockLayout;
    private final Object lockRec = new Object();
    private Object lockShow = new Object();
    /**
     * Plain holder with no lock, set and read as is.
     */
    private List<Row> mRows = null;

    /**
     * The disk key is TAG, an underscore and CACHE_KEY. If the read throws, list stays null and
     * setRecCache installs an empty list; either way setRecCache schedules a save, so loading also
     * writes the list back.
     */
    private RecommendRecordCache() {
        this.mRecCache = new LinkedList();
        this.lockLayout = new Object();
        LinkedList<RecommendRecordModel> list = null;
        CacheHelper.initCache(AppRuntimeEnv.get().getApplicationContext());
        try {
            list = (LinkedList) CacheHelper.getDiskCache().get(TAG + "_" + CACHE_KEY, (Class) TypeUtils.newListClass());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "load loaclCache List, size =  ", list == null ? "null" : Integer.valueOf(list.size()), ", list = ", list);
        setRecCache(list);
    }

    List<Row> getRows() {
        return this.mRows;
    }

    void setRows(List<Row> rows) {
        this.mRows = rows;
    }

    /**
     * Returns the live list rather than a copy, or null until setShowList has run.
     */
    List<RecommendRecordModel> getShowList() {
        List<RecommendRecordModel> result = null;
        if (this.mShowList != null) {
            synchronized (this.lockShow) {
                result = this.mShowList;
            }
        }
        return result;
    }

    /**
     * Each model is copied so later changes to the caller's models do not alter what is recorded
     * as shown. Returns true only when RecommendRecordUtils.hasChange reports a difference from
     * the previous list; a null argument resets to an empty list and returns false.
     */
    boolean setShowList(List<RecommendRecordModel> list) {
        boolean hasChange = false;
        if (list != null) {
            List<RecommendRecordModel> newShowList = new ArrayList();
            for (RecommendRecordModel model : list) {
                newShowList.add(model.copy());
            }
            LogUtils.d(TAG, "<setShowList>  newShowList = ", newShowList);
            LogUtils.d(TAG, "<setShowList>  showingList = ", this.mShowList);
            synchronized (this.lockShow) {
                hasChange = RecommendRecordUtils.hasChange(this.mShowList, newShowList);
                LogUtils.d(TAG, "hasChange = ", Boolean.valueOf(hasChange));
                this.mShowList = newShowList;
            }
        } else {
            this.mShowList = new LinkedList();
        }
        return hasChange;
    }

    LinkedList<RecommendRecordModel> getRecCache() {
        LinkedList<RecommendRecordModel> linkedList;
        synchronized (this.lockRec) {
            LogUtils.d(TAG, "getRecCache :", this.mRecCache);
            linkedList = this.mRecCache;
        }
        return linkedList;
    }

    /**
     * For each incoming record, the first old record of the same album passes on lastSet,
     * lastCount and the update flag, so replacing the list keeps known update state. A null
     * argument becomes an empty list, and the result is saved in both cases.
     */
    void setRecCache(LinkedList<RecommendRecordModel> cache) {
        synchronized (this.lockRec) {
            if (cache != null) {
                LinkedList<RecommendRecordModel> oldCache = this.mRecCache;
                this.mRecCache = cache;
                LogUtils.d(TAG, "setRecCache, size = ", Integer.valueOf(cache.size()));
                // carry the update state of known albums over from the previous records
                if (!(ListUtils.isEmpty(oldCache) || ListUtils.isEmpty(cache))) {
                    for (RecommendRecordModel newRecord : cache) {
                        for (RecommendRecordModel oldRecord : oldCache) {
                            if (RecommendRecordUtils.isSameAlbum(newRecord, oldRecord.album)) {
                                newRecord.lastSet = oldRecord.lastSet;
                                newRecord.lastCount = oldRecord.lastCount;
                                newRecord.setHasUpdate(oldRecord.hasUpdate());
                                break;
                            }
                        }
                    }
                }
            } else {
                LogUtils.d(TAG, "setRecCache, cache = null");
                this.mRecCache = new LinkedList();
            }
            saveLocal();
        }
    }

    /**
     * Null when the layout list is null or empty, otherwise the stored list itself.
     */
    List<ItemInfoModel> getLayoutListWithBIData() {
        List<ItemInfoModel> result = null;
        if (!ListUtils.isEmpty(this.mLayoutList)) {
            synchronized (this.lockLayout) {
                result = this.mLayoutList;
            }
        }
        return result;
    }

    /**
     * Builds picCount fresh models, each given the style info of the first layout item; for
     * example picCount 3 yields three models styled like item 0. Returns null when there is no
     * layout list.
     */
    List<ItemInfoModel> copyLayoutList(int picCount) {
        List<ItemInfoModel> resultList = null;
        if (!ListUtils.isEmpty(this.mLayoutList)) {
            synchronized (this.lockLayout) {
                ItemInfoModel itemInfo = this.mLayoutList.get(0);
                resultList = new ArrayList(picCount);
                for (int i = 0; i < picCount; i++) {
                    ItemInfoModel tempItemInfo = new ItemInfoModel();
                    itemInfo.copyStyleInfo(tempItemInfo);
                    resultList.add(tempItemInfo);
                }
            }
        }
        return resultList;
    }

    void setItemList(List<ItemInfoModel> itemList) {
        synchronized (this.lockLayout) {
            this.mLayoutList = itemList;
        }
    }

    /**
     * Searches from the front, so the most recent record of the album is returned, or null when
     * none matches.
     */
    RecommendRecordModel isInCache(Album album) {
        if (!ListUtils.isEmpty(this.mRecCache)) {
            synchronized (this.lockRec) {
                Iterator<RecommendRecordModel> iterator = this.mRecCache.iterator();
                while (iterator.hasNext()) {
                    RecommendRecordModel item = iterator.next();
                    if (RecommendRecordUtils.isSameAlbum(item, album)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Moves the album's record to the front. An album already in the cache is always re-added; a
     * new one only if RecommendRecordUtils.isRecommendRecord accepts it. Example: ten stored
     * records and a new album give removeLast down to nine, then addFirst back to ten.
     */
    void add(Album album) {
        if (this.mRecCache != null) {
            synchronized (this.lockRec) {
                LogUtils.d(TAG, "<add>  mRecCache = ", this.mRecCache, ", album = ", album, ".  playTime = ", Integer.valueOf(album.playTime));
                RecommendRecordModel localModel = null;
                if (!ListUtils.isEmpty(this.mRecCache)) {
                    for (RecommendRecordModel item : this.mRecCache) {
                        if (RecommendRecordUtils.isSameAlbum(item, album)) {
                            this.mRecCache.remove(item);
                            localModel = item;
                            // Stopping right after remove is needed because continuing the
                            // for-each over the modified LinkedList would throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                }
                if (localModel == null && !RecommendRecordUtils.isRecommendRecord(album)) {
                    LogUtils.d(TAG, "<add>  isn't RecommendRecord");
                } else {
                    LogUtils.d(TAG, "<add>  isRecommendRecord");
                    // keep at most ten records
                    if (this.mRecCache.size() > 9) {
                        this.mRecCache.removeLast();
                    }
                    String lastSet;
                    // The new record inherits lastSet and lastCount from the replaced record,
                    // defaulting to an empty string and 0 for albums not seen before.
                    if (localModel != null && localModel.lastSet != null) {
                        lastSet = localModel.lastSet;
                    } else {
                        lastSet = "";
                    }
                    int lastCount = 0;
                    if (localModel != null) {
                        lastCount = localModel.lastCount;
                    }
                    // A zero tvCount on the incoming album is filled from the earlier record,
                    // which changes the caller's Album object.
                    if (album.tvCount == 0 && localModel != null && localModel.album != null) {
                        album.tvCount = localModel.album.tvCount;
                    }
                    RecommendRecordModel model = new RecommendRecordModel(album, lastSet, lastCount);
                    this.mRecCache.addFirst(model);
                    saveLocal();
                }
            }
        }
    }

    /**
     * Removes only the first record whose album qpId equals qpid, skipping entries with null
     * parts. The save runs whenever the list was non-empty, even if nothing matched.
     */
    void remove(String qpid) {
        if (!StringUtils.isEmpty(qpid)) {
            LogUtils.d(TAG, "remove , mRecCache = ", this.mRecCache, ", qpid = ", qpid);
            synchronized (this.lockRec) {
                if (this.mRecCache != null) {
                    if (this.mRecCache.size() >= 1) {
                        for (RecommendRecordModel item : this.mRecCache) {
                            if (!(item == null || item.album == null || item.album.qpId == null)) {
                                if (qpid.equals(item.album.qpId)) {
                                    // The break that follows matters for the same reason as in
                                    // add: further iteration after remove would throw
                                    // ConcurrentModificationException.
                                    this.mRecCache.remove(item);
                                    break;
                                }
                            }
                        }
                        saveLocal();
                    }
                }
            }
        }
    }

    /**
     * A null list is replaced with an empty one without saving; otherwise the list is emptied and
     * the empty state is saved.
     */
    void clear() {
        LogUtils.d(TAG, "clear , mRecCache = ", this.mRecCache);
        if (this.mRecCache == null) {
            this.mRecCache = new LinkedList();
            return;
        }
        synchronized (this.lockRec) {
            this.mRecCache.clear();
            saveLocal();
        }
    }

    private void saveLocal() {
        // The write runs on a ThreadUtils worker; callers hold lockRec when they schedule it, so
        // the write waits until they release the lock and then stores the list as it is at that
        // moment.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (RecommendRecordCache.this.lockRec) {
                    LogUtils.d(RecommendRecordCache.TAG, "<saveLocal>, data = ", RecommendRecordCache.this.mRecCache);
                    CacheHelper.getDiskCache().put(RecommendRecordCache.TAG + "_" + RecommendRecordCache.CACHE_KEY, RecommendRecordCache.this.mRecCache);
                }
            }
        });
    }

    /**
     * Only schedules a save of the current record list to disk.
     */
    void upLoadAlbum() {
        synchronized (this.lockRec) {
            saveLocal();
        }
    }
}
