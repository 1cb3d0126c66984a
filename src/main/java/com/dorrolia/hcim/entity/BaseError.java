/*
 * Carries a single error text, which getErrorInfo and toString both return, and the object can be
 * both serialized and parcelled. The parcel holds just that one string: writeToParcel writes it
 * and the Parcel constructor reads it back from the same position.
 */
package com.dorrolia.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BaseError implements Serializable, Parcelable {
    private String errorInfo;

    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * Returns this so the call can be chained straight after construction.
     */
    public BaseError setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
        return this;
    }

    @Override
    public String toString() {
        return errorInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.errorInfo);
    }

    public BaseError() {
    }

    protected BaseError(Parcel in) {
        this.errorInfo = in.readString();
    }

    public static final Parcelable.Creator<BaseError> CREATOR = new Parcelable.Creator<BaseError>() {
        @Override
        public BaseError createFromParcel(Parcel source) {
            return new BaseError(source);
        }

        @Override
        public BaseError[] newArray(int size) {
            return new BaseError[size];
        }
    };
}
