package com.norlelor.video.lib.share.data.viewmodel;

import android.os.Bundle;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.data.callback.UiHandler;
import com.norlelor.video.lib.share.data.lifecycle.ILifecycleObservable;
import com.norlelor.video.lib.share.data.lifecycle.ILifecycleState;
import com.norlelor.video.lib.share.data.viewinter.IView;
import com.norlelor.video.lib.share.data.viewinter.IViewLifecycle;

import java.util.concurrent.atomic.AtomicLong;

/**
 * base class for view model
 * lifecycle abstraction
 *
 */
public abstract class BaseViewModel<V extends IView> implements IViewLifecycle {
	protected String TAG = "BaseViewModel";
    /** Use for lifecycle check, one bit per lifecycle stage */
    private int mState = 0;
    /** Atomic GUID provider */
	private static final AtomicLong GUID_PROVIDER = new AtomicLong(0L);
	/** Mutex for lock */
	protected final Object mMutex;
    /** UI Handler */
    protected final UiHandler mUiHandler;
	/** The view */
	protected final V mView;
    /** Active state */
	private boolean mActive;

	/**
	 * Default constructor to create an instance of the view model.
	 * @param view The lifecycle view.
	 */
	public BaseViewModel(final V view) {
		mView = view;
		mMutex = new Object();
        mUiHandler = new UiHandler();
    }
	
	/**
	 * Stage codes are 1 create, 2 start, 3 resume, 4 pause, 5 stop and 6 destroy; any other code
	 * is ignored. For create, param is passed on only if it is a Bundle, otherwise null.
	 */
	@Override
	public void onLifecycleChanged(final ILifecycleObservable observable, int stage, Object param) {
		switch (stage) {
		case ILifecycleState.STATE_CREATE:
            onCreate(CAST(param, Bundle.class));
            break;
        case ILifecycleState.STATE_START:
            onStart();
            break;
        case ILifecycleState.STATE_RESUME:
            onResume();
            break;
        case ILifecycleState.STATE_PAUSE:
            onPause();
            break;
        case ILifecycleState.STATE_STOP:
            onStop();
            break;
        case ILifecycleState.STATE_DESTROY:
            onDestroy();
            break;
        default:
        	break;
		}
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
        if(LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onCreate called.");
        }
		updateLifecycleState(ILifecycleState.STATE_CREATE);
		// Active state and the UI handler are switched on only here and switched off only in
		// onDestroy, not on start, stop, resume or pause.
		setActive(true);
        mUiHandler.setEnabled(true);
	}
	
	@Override
	public void onStart() {
        if(LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onStart called.");
        }
		updateLifecycleState(ILifecycleState.STATE_START);
	}
	
	@Override
	public void onResume() {
        if(LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onResume called.");
        }
		updateLifecycleState(ILifecycleState.STATE_RESUME);
	}
	
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onSaveInstanceState called.");
        }
    }
    
	@Override
	public void onPause() {
        if(LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onPause called.");
        }
		updateLifecycleState(ILifecycleState.STATE_PAUSE);
	}
	
	@Override
	public void onStop() {
        if(LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onStop called.");
        }
		updateLifecycleState(ILifecycleState.STATE_STOP);
	}
	
	@Override
	public void onDestroy() {
        if(LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onDestroy called.");
        }
		// Deactivation happens before the stage 6 bit is set, so onActiveChanged(false) runs while
		// that bit is still clear.
		setActive(false);
        mUiHandler.setEnabled(false);
		updateLifecycleState(ILifecycleState.STATE_DESTROY);
	}
	
	/**
	 * Check whether the view model is active or not
	 * @return true if the view model is active.
	 */
	public boolean isActive() {
		return mActive;
	}
	
	/**
	 * Set active state
	 * @param active The active state
	 */
	private void setActive(final boolean active) {
        mActive = active;
		// The callback fires on every set, even when the value does not change.
		onActiveChanged(mActive);
	}

	/**
	 * On active state changed
     * @param active The active state
     */
	protected void onActiveChanged(final boolean active) {
	}

    /**
     * Get the UI handler
     * @return The UI handler
     */
    public UiHandler getUiHandler() {
        return mUiHandler;
    }

    /**
     * Get the mutex lock of the view model
     * @return The mutex lock
     */
	public Object getMutex() {
		return mMutex;
	}
	
	/**
	 * Get the Atomic GUID
	 * @return the global unique number for the new view model instance
	 */
	public static long getGUID() {
		// The counter is static and shared by all instances and subclasses; the first value
		// returned is 1.
		return GUID_PROVIDER.incrementAndGet();
	}

    /**
     * Each stage sets bit 1 << stage; for example, stage 3 sets 8. The lifecycle methods never
     * clear bits, so after destroy bits 1 to 6 can all be set. Negative stages are ignored, and
     * stages of 32 or more wrap because an int shift uses only the low 5 bits.
     */
    protected void updateLifecycleState(int stage) {
        if(stage >= 0) {
            mState |= 1 << stage;
        }
    }

    protected void removeLifecycleState(int stage) {
        if(stage >= 0) {
            mState &= ~(1 << stage);
        }
    }

    private boolean isLifecycleCalled(int stage) {
        return stage >= 0 ? (mState & (1 << stage)) != 0 : false;
    }

	/**
	 * cast from object to certain class
	 * @param object The object to cast
	 * @param castClass The target class
	 * @return The cast object, or null if it is not an instance of castClass
	 */
	protected static <C> C CAST(final Object object, final Class<C> castClass) {
		// isAssignableFrom also accepts subclasses. A null object or null class yields null
		// instead of throwing.
		return castClass != null && object != null && castClass.isAssignableFrom(object.getClass()) 
				? castClass.cast(object) 
				: null;
	}
}
