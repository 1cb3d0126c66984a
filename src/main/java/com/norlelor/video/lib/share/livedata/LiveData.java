/*
 * Holds a value and delivers changes to observers only while the LifecycleFragment on the activity
 * reports started. A value that arrives before start or during a pause is kept and replayed on the
 * next onStart. setValue must run on the main thread, while postValue stores the value in a
 * pending slot under a lock and schedules a single main-thread runnable that applies the latest
 * one. The NOT_SET sentinel tells "no value" apart from a stored null.
 */
package com.norlelor.video.lib.share.livedata;

import android.app.Activity;
import android.app.FragmentManager;

import com.norlelor.video.lib.share.livedata.executor.ArchTaskExecutor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 感知应用程序组件生命周期的可观察数据持有者
 */
public class LiveData<T> implements Lifecycle {

    private static final int STATE_INIT = 0;
    private static final int STATE_ACTIVE = 1;
    private static final int STATE_PAUSE = 2;
    private static final int STATE_DESTROY = 3;

    private static final String FRAGMENT_TAG = "com.norlelor.video.livedata";

    private List<Observer<T>> mObservers = new CopyOnWriteArrayList<>();

    private final Object mDataLock = new Object();

    /**
     * The sentinel is compared by identity, so null can still be stored as a real value.
     */
    private static final Object NOT_SET = new Object();

    private Object mData = NOT_SET;

    private Object mPendingData = NOT_SET;

    private int mCurrentState = STATE_INIT;

    /**
     * Set when a value arrives in the init or pause state, or when there are no observers. onStart
     * then pushes mData to every observer once and clears the flag.
     */
    private boolean mDataChangedDuringInActive = false;

    private final Runnable mPostValueRunnable = new Runnable() {
        @Override
        public void run() {
            Object newValue;
            // Reading and resetting under the lock reopens postValue, so the next post schedules a
            // fresh runnable.
            synchronized (mDataLock) {
                newValue = mPendingData;
                mPendingData = NOT_SET;
            }
            setValue((T) newValue);
        }
    };

    /**
     * 添加观察者，并依附于指定的activity
     *
     * @param activity
     * @param observer
     * @return true：添加成功
     * false：添加失败，因为activity正在切换配置或正在结束
     */
    @SuppressWarnings("deprecation")
    public boolean observe(Activity activity, Observer<T> observer) {
        if (activity.isChangingConfigurations() || activity.isFinishing()) {
            return false;
        }

        FragmentManager fm = activity.getFragmentManager();
        mObservers.add(observer);
        LifecycleFragment lifecycleFragment = (LifecycleFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (lifecycleFragment == null) {
            lifecycleFragment = new LifecycleFragment();
            // commitAllowingStateLoss lets the add go ahead even after the state is saved. The
            // retained instance outlives configuration changes and keeps its listener list.
            fm.beginTransaction().add(lifecycleFragment, FRAGMENT_TAG).commitAllowingStateLoss();
            lifecycleFragment.setRetainInstance(true);
        } else {
            // 循环依附在同一个activity中，要同步生命周期和调用未回调的数据
            mCurrentState = lifecycleFragment.getState();
            // An observer that joins an existing fragment gets the current value at once if the
            // fragment is started; otherwise the value is marked for replay on onStart.
            if (mData != NOT_SET) {
                considerNotify(observer, (T) mData);
            }
        }
        lifecycleFragment.addLifecycle(this);
        return true;
    }

    /**
     * Also writes data into mData, so every notification path updates the held value. In the
     * destroy state the value is stored, but nothing is delivered or flagged.
     */
    private void considerNotify(Observer<T> observer, T data) {
        if (data != NOT_SET) {
            mData = data;
            switch (mCurrentState) {
                case STATE_INIT:
                    mDataChangedDuringInActive = true;
                    break;
                case STATE_ACTIVE:
                    observer.onChanged(data);
                    break;
                case STATE_PAUSE:
                    mDataChangedDuringInActive = true;
                    break;
                case STATE_DESTROY:
                    break;
            }
        }
    }

    /**
     * 从集合中移除观察者，只能在主线程中执行
     *
     * @param observer
     */
    public void removeObserver(Observer<T> observer) {
        assertMainThread("removeObserver");
        mObservers.remove(observer);
    }

    /**
     * 设置新的值到观察者集合中，不能从后台线程中执行，只能在主线程中执行
     * 如果从后台线程中应该使用postValue(T)
     *
     * @param data
     */
    public void setValue(T data) {
        assertMainThread("setValue");
        // With no observers the value is only stored and flagged, so it reaches the observers
        // registered at the next onStart.
        if (mObservers != null && mObservers.size() > 0) {
            for (Observer<T> observer : mObservers) {
                considerNotify(observer, data);
            }
        } else {
            mDataChangedDuringInActive = true;
            mData = data;
        }
    }

    /**
     * 从后台线程中post一个task到主线程中来设置value，如果这个值连续的post，只能post最后一个值
     *
     * @param data
     */
    public void postValue(T data) {
        boolean postTask;
        synchronized (mDataLock) {
            // Example: two posts arrive before the runnable runs. The first finds NOT_SET and
            // schedules the runnable, and the second only overwrites the slot, so setValue
            // receives the second value.
            postTask = mPendingData == NOT_SET;
            mPendingData = data;
        }
        if (!postTask) {
            return;
        }
        ArchTaskExecutor.getInstance().postToMainThread(mPostValueRunnable);
    }

    /**
     * 获得当前保存的值。当未设置任何值时会返回空
     *
     * @return 当前保存的值
     */
    public T getValue() {
        Object data = mData;
        if (data == NOT_SET) {
            data = null;
        }
        return (T) data;
    }

    @Override
    public void onCreate() {
        mCurrentState = STATE_INIT;
    }

    @Override
    public void onStart() {
        mCurrentState = STATE_ACTIVE;
        if (mDataChangedDuringInActive) {
            mDataChangedDuringInActive = false;
            for (Observer<T> observer : mObservers) {
                if (mData != NOT_SET) {
                    observer.onChanged((T) mData);
                }
            }
        }
    }

    @Override
    public void onStop() {
        mCurrentState = STATE_PAUSE;
    }

    @Override
    public void onPause() {
        mCurrentState = STATE_PAUSE;
    }

    @Override
    public void onDetach() {
        mCurrentState = STATE_DESTROY;
        // After detach, getValue returns null and no replay happens until a new value arrives.
        mObservers.clear();
        mData = NOT_SET;
    }

    private static void assertMainThread(String methodName) {
        if (!ArchTaskExecutor.getInstance().isMainThread()) {
            throw new IllegalStateException("Cannot invoke " + methodName + " on a background"
                    + " thread");
        }
    }
}
