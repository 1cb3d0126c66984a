package com.norlelor.video.lib.share.router.utils;

import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.io.Serializable;

/**
 * Intent extra getters that accept a null intent.
 */
public class RouterIntentUtils {
    /**
     * Retrieve extended data from the intent.
     *
     * @return A String, or null if the key was not found.
     */
    @Nullable
    public static String getStringExtra(Intent intent, String name) {
        return getStringExtra(intent, name, null);
    }

    /**
     * Retrieve extended data from the intent.
     *
     * @return A String, {@code defValue} if the name was not found, or null if the intent is null.
     */
    @Nullable
    public static String getStringExtra(Intent intent, String name, String defValue) {
        // A null intent returns null here, not defValue. The int and long variants return defValue
        // instead.
        if (intent == null) {
            return null;
        }
        String string = intent.getStringExtra(name);
        // A missing key and a stored null both give defValue.
        return string != null ? string : defValue;
    }

    /**
     * Retrieve extended data from the intent.
     *
     * @return A int, or {@code defaultValue} if the key was not found.
     */
    public static int getIntExtra(Intent intent, String name, int defValue) {
        // Intent.getIntExtra also falls back to defValue when the key holds a non-int value.
        return intent != null ? intent.getIntExtra(name, defValue) : defValue;
    }

    /**
     * Retrieve extended data from the intent.
     *
     * @return A long, or {@code defaultValue} if the key was not found.
     */
    public static long getLongExtra(Intent intent, String name, long defValue) {
        return intent != null ? intent.getLongExtra(name, defValue) : defValue;
    }

    /**
     * Retrieve extended data from the intent.
     *
     * @return A {@link Serializable} value, or null if no
     * {@link Serializable} value was found with the given key or if
     * the value found is not a {@link Serializable}
     */
    @Nullable
    public static <T extends Serializable> T getSerializableExtra(Intent intent, String name) {
        // No class is passed, so the result type comes only from the caller's assignment.
        return getSerializableExtra(intent, name, null);
    }

    /**
     * Retrieve extended data from the intent.
     *
     * @return A {@link Serializable} value, or null if no
     * {@link Serializable} value was found with the given key
     */
    @Nullable
    public static <T extends Serializable> T getSerializableExtra(Intent intent, String name, Class<T> clz) {
        if (intent == null) {
            return null;
        }

        Serializable value = intent.getSerializableExtra(name);
        if (value == null) {
            return null;
        }

        if (clz != null && !clz.isAssignableFrom(value.getClass())) {
            return null;
        }

        // Without a class the cast is unchecked, so a value of another type passes here and fails with
        // ClassCastException where the caller assigns it.
        return (T) value;
    }

    /**
     * Retrieve a value from the extras of intent.
     *
     * @return A parcelable value, or {@link null} if the key was not
     * found in extras.
     */
    @Nullable
    public static <T extends Parcelable> T getParcelableExtra(Intent intent, String name) {
        return getParcelableExtra(intent, name, null);
    }

    /**
     * Retrieve a value from the extras of intent.
     *
     * @return A parcelable, or {@code null} if the key was not found
     */
    @Nullable
    public static <T extends Parcelable> T getParcelableExtra(Intent intent, String name, Class<T> clz) {
        if (intent == null) {
            return null;
        }

        Parcelable value = intent.getParcelableExtra(name);
        if (value == null) {
            return null;
        }

        if (clz != null && !clz.isAssignableFrom(value.getClass())) {
            return null;
        }

        // Uses the same unchecked cast as the Serializable variant, with the same late
        // ClassCastException.
        return (T) value;
    }
}
