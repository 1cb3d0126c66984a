package com.norlelor.video.player.feature.pingback;

import android.content.Context;
import android.content.ContextWrapper;

import com.norlelor.video.lib.share.pingback.PingbackContext;

/**
 * A Context that also holds its own pingback items, passing every pingback call on to that store.
 */
public class ContextPingbackWrapper extends ContextWrapper implements IPingbackContext {

    private final IPingbackContext mPingbackContext;


/**
     * Creates a new Context that's a thin wrapper around the given base
     * Context.
     *
     * @param base The base Context to wrap
     */
    public ContextPingbackWrapper(Context base) {
        super(base);
        // Each wrapper creates a fresh store, so two wrappers over the same base Context share no
        // items, and lookups never read from the base.
        mPingbackContext = new PingbackContext();
    }

    @Override
    public void setItem(String key, PingbackItem pingbackItem) {
        mPingbackContext.setItem(key, pingbackItem);
    }

    @Override
    public PingbackItem getItem(String key) {
        return mPingbackContext.getItem(key);
    }

    @Override
    public void setPingbackValueProvider(IPingbackValueProvider provider) {
        mPingbackContext.setPingbackValueProvider(provider);
    }
}
