/*
 * Extends Intent so that Serializable and Parcelable puts go into one lazily created Bundle,
 * registered as an extra the first time it is needed. Later puts write into that same field. The
 * getters look in the delegate before the regular extras, and removeExtra clears a name from both.
 * Wrapping an existing Intent recovers its delegate Bundle, so values put through an earlier
 * wrapper stay readable.
 */
package com.norlelor.video.lib.share.common.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.Serializable;

/**
 * Intent that keeps {@link Serializable} and {@link Parcelable} extras in a delegate
 * {@link Bundle}, stored as an extra under {@link #KEY_INTENT_EXTRAS_DELEGATE}.
 * {@link #getExtras()} merges the delegate's content into the regular extras.
 */
public class IntentWrapper extends Intent {
    private static final String TAG = "IntentWrapper";
    private static final boolean DEBUG = true;
    private static final boolean EXTRAS_DELEGATE_ENABLED = true;

    public static Intent create(Intent o) {
        // An intent that is already a wrapper is returned as is, so its delegate is neither copied
        // nor looked up again.
        return (o instanceof IntentWrapper) ? o : new IntentWrapper(o);
    }

    public IntentWrapper() {
        super();
    }

    public IntentWrapper(Intent o) {
        super(o);
        if (EXTRAS_DELEGATE_ENABLED) {
            Log.d(TAG, "initIntentWrapper, EXTRAS_DELEGATE_ENABLED=" + true);
            // The other constructors start with no delegate, and the first Serializable or
            // Parcelable put creates one.
            mExtrasDelegate = getBundleExtra(KEY_INTENT_EXTRAS_DELEGATE);
        }
    }

    public IntentWrapper(String action) {
        super(action);
    }

    public IntentWrapper(String action, Uri uri) {
        super(action, uri);
    }

    public IntentWrapper(Context packageContext, Class<?> cls) {
        super(packageContext, cls);
    }

    public IntentWrapper(String action, Uri uri, Context packageContext, Class<?> cls) {
        super(action, uri, packageContext, cls);
    }

    private static final String KEY_INTENT_EXTRAS_DELEGATE = "key_intent_extras_delegate";
    private Bundle mExtrasDelegate;

    @Nullable
    @Override
    public Bundle getExtras() {
        // Delegate entries are added on top of the regular extras, so a delegate key replaces a
        // regular one with the same name. The returned Bundle also holds the delegate itself under
        // KEY_INTENT_EXTRAS_DELEGATE.
        Bundle extras = super.getExtras();
        if (EXTRAS_DELEGATE_ENABLED) {
            if (mExtrasDelegate != null) {
                if (extras == null) {
                    extras = new Bundle();
                }
                extras.putAll(mExtrasDelegate);
            }
        }
        return extras;
    }

    @Override
    public Bundle getBundleExtra(String name) {
        return super.getBundleExtra(name);
    }

    /**
     * Looks the value up in the delegate bundle first, then in the regular extras.
     */
    @Override
    public Serializable getSerializableExtra(String name) {
        Log.d(TAG, "getSerializable, name=" + name);
        Serializable value = null;
        if (EXTRAS_DELEGATE_ENABLED) {
            if (mExtrasDelegate != null) {
                value = mExtrasDelegate.getSerializable(name);
            }
        }
        // A name stored in the delegate with a null value also falls through to the regular
        // extras.
        if (value == null) {
            value = super.getSerializableExtra(name);
        }
        return value;
    }

    @Override
    @NonNull
    public Intent putExtra(String name, Serializable value) {
        Log.d(TAG, "putSerializable, name=" + name + ", value=" + value);
        if (EXTRAS_DELEGATE_ENABLED) {
            // The Bundle argument picks Intent's Bundle overload, which this class does not
            // override, so the call does not come back into these Serializable or Parcelable puts.
            if (mExtrasDelegate == null) {
                mExtrasDelegate = new Bundle();
                putExtra(KEY_INTENT_EXTRAS_DELEGATE, mExtrasDelegate);
            }
            mExtrasDelegate.putSerializable(name, value);
        }
        return this;
    }

    @Override
    public <T extends Parcelable> T getParcelableExtra(String name) {
        if (DEBUG)
            Log.d(TAG, "getParcelable, name=" + name);
        T value = null;
        if (EXTRAS_DELEGATE_ENABLED) {
            if (mExtrasDelegate != null) {
                value = mExtrasDelegate.getParcelable(name);
            }
        }
        if (value == null) {
            // Same lookup order as getSerializableExtra: delegate first, then the regular extras.
            value = super.getParcelableExtra(name);
        }
        return value;
    }

    @Override
    @NonNull
    public Intent putExtra(String name, Parcelable value) {
        if (DEBUG)
            Log.d(TAG, "putParcelable, name=" + name + ", value=" + value);
        if (EXTRAS_DELEGATE_ENABLED) {
            if (mExtrasDelegate == null) {
                mExtrasDelegate = new Bundle();
                putExtra(KEY_INTENT_EXTRAS_DELEGATE, mExtrasDelegate);
            }
            mExtrasDelegate.putParcelable(name, value);
        }
        return this;
    }

    @Override
    public void removeExtra(String name) {
        Log.d(TAG, "removeExtra, name=" + name);
        // Both stores are cleared, because a name may have been put through either path.
        if (mExtrasDelegate != null) {
            mExtrasDelegate.remove(name);
        }
        super.removeExtra(name);
    }

    @Override
    public String getStringExtra(String name) {
        Log.d(TAG, "getString, name=" + name);
        return super.getStringExtra(name);
    }

    @Override
    @NonNull
    public Intent putExtra(String name, String value) {
        Log.d(TAG, "putString, name=" + name + ", value=" + value);
        // Strings bypass the delegate and go straight into the regular extras.
        return super.putExtra(name, value);
    }

}
