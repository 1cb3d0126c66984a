/*
 * Adds to the wrapper a list of elements and a selected index, guarded by a read-write lock.
 * Setting or appending elements runs under the write lock and always fires onChanged. Changing the
 * selection fires onUpdated only when the index actually changes. Observers are called on the
 * writing thread while the write lock is still held. The single-value getters take no lock, so a
 * caller that needs several reads to agree brackets them with lockRead and unlockRead.
 */
package com.norlelor.video.lib.share.uikit2.model;

import android.database.Observable;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Model holding one data list and one selected index, with observers notified on changes.
 *
 * @param <DATA_TYPE> type of the list elements
 */
public class ListItemInfoModel<DATA_TYPE> extends ItemInfoModelWrapper {

    /**
     * Both callbacks do nothing by default, so a subclass overrides only the event it needs.
     */
    public static abstract class ListDataObserver {
        public void onChanged() {
        }

        public void onUpdated() {
        }
    }

    /**
     * Both notify loops run from last to first, so an observer that unregisters itself during its
     * callback does not make the loop skip another observer.
     */
    static class ListDataObservable extends Observable<ListDataObserver> {
        boolean hasObservers() {
            return !mObservers.isEmpty();
        }

        void notifyChanged() {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }

        void notifyUpdated() {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onUpdated();
            }
        }
    }

    private final ListDataObservable mObservable = new ListDataObservable();

    /**
     * Null until the first add. After that, the same list object is cleared and refilled.
     */
    private volatile List<DATA_TYPE> mDataList;
    private volatile int mSelectedIndex;

    private final ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();

    private final String TAG = LogRecordUtils.buildLogTag(this, "ListItemInfoModel");

    public ListItemInfoModel(ItemInfoModel itemInfoModel) {
        super(itemInfoModel, null);
    }

    @Override
    public ItemInfoModel getDataInfoModel() {
        return super.getDataInfoModel();
    }

    /**
     * set only solo data list, will be cleared others if existed
     */
    public ListItemInfoModel<DATA_TYPE> setDataList(List<DATA_TYPE> dataList) {
        return addDataElements(dataList, true);
    }

    public ListItemInfoModel<DATA_TYPE> addDataList(List<DATA_TYPE> dataList) {
        return addDataElements(dataList, false);
    }

    /**
     * Example: list [a, b, c] with index 2, then setDataList([x]), gives [x] with index 0; a
     * following addDataList([y]) gives [x, y] with the index still 0. A null argument adds nothing
     * but still notifies. The unlock sits in finally, so an observer that throws does not leave
     * the lock held.
     */
    protected ListItemInfoModel<DATA_TYPE> addDataElements(List<DATA_TYPE> dataList, boolean isClearDataList) {

        try {
            lockWrite();

            if (mDataList == null) {
                mDataList = new ArrayList<DATA_TYPE>();
                mSelectedIndex = 0;
            }

            if (isClearDataList) {
                mDataList.clear();
                mSelectedIndex = 0;
            }
            if (dataList != null) {
                mDataList.addAll(dataList);
            }
            notifyDataSetChanged();
        } finally {
            unlockWrite();
        }

        return this;
    }

    /**
     * set the selected index; returns false if it is already selected
     */
    public boolean setSelectedIndex(int selectedIndex) {
        // There is no range check: an index beyond the list is stored, and getSelectedElement then
        // returns null. Returning false from inside the try still releases the lock through
        // finally.
        try {
            lockWrite();

            if (mSelectedIndex == selectedIndex) {
                return false;
            }
            mSelectedIndex = selectedIndex;
            notifyDataSetUpdated();
        } finally {
            unlockWrite();
        }
        return true;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public DATA_TYPE getSelectedElement() {
        return getDataElement(mSelectedIndex);
    }

    public int getDataCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Returns null when no list exists yet, or when the index is negative or not below the size.
     */
    public DATA_TYPE getDataElement(int index) {
        return mDataList != null && index >= 0 && index < mDataList.size() ? mDataList.get(index) : null;
    }

    /**
     * Returns the live internal list, not a copy, so edits made through it bypass the lock and the
     * observers.
     */
    public List<DATA_TYPE> getDataList() {
        return mDataList;
    }

    public final void notifyDataSetChanged() {
        mObservable.notifyChanged();
    }

    public final void notifyDataSetUpdated() {
        mObservable.notifyUpdated();
    }

    public final boolean hasObservers() {
        return mObservable.hasObservers();
    }

    /**
     * Android's Observable throws for a null observer or for one already registered.
     */
    public void registerDataObserver(ListDataObserver observer) {
        mObservable.registerObserver(observer);
    }

    public void unregisterDataObserver(ListDataObserver observer) {
        mObservable.unregisterObserver(observer);
    }

    public void lockRead() {
        mLock.readLock().lock();
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "lockRead(), count is: " + mLock.getReadLockCount());
        }
    }

    public void unlockRead() {
        mLock.readLock().unlock();
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "unlockRead(), count is: " + mLock.getReadLockCount());
        }
    }

    /**
     * ReentrantReadWriteLock does not upgrade a lock, so a thread that calls this while holding
     * the read lock waits forever; the write holder may still take the read lock. Each debug line
     * in these four methods logs the read-hold count, not the write count.
     */
    public void lockWrite() {
        mLock.writeLock().lock();
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "lockWrite(), count is: " + mLock.getReadLockCount());
        }
    }

    public void unlockWrite() {
        mLock.writeLock().unlock();
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "unlockWrite(), count is: " + mLock.getReadLockCount());
        }
    }
}
