/*
 * Forwards sticky UikitEvent posts from the greenrobot EventBus to a swappable IUikitSubscriber,
 * so the bus registration stays on this proxy while the real receiver can change.
 */
package com.norlelor.video.lib.share.uikit2.loader;

import android.support.annotation.Keep;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Keep
public class UikitSubscriberProxy implements IUikitSubscriber {
    private static final String TAG = "UikitSubscriberProxy";
    /**
     * Volatile so a delegate set on any thread is seen by the background delivery thread; while it
     * is null, events are dropped.
     */
    private volatile IUikitSubscriber mDelegate;

    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void onUikitEvent(UikitEvent uikitEvent)
    {
        if (LogUtils.mIsDebug) {
            LogUtils.d("UikitSubscriberProxy", "onUikitEvent, event=" + uikitEvent);
        }
        // Read once into a local so a concurrent setDelegate cannot change it between the null
        // check and the call.
        IUikitSubscriber subscriber = mDelegate;
        if (subscriber != null) {
            subscriber.onUikitEvent(uikitEvent);
        }
    }

    public IUikitSubscriber getDelegate()
    {
        return mDelegate;
    }

    public void setDelegate(IUikitSubscriber delegate)
    {
        mDelegate = delegate;
    }
}
