/*
 * Message subclass for notices. getType always reports CUSTOM with the sub-type "notice", and
 * setBody does nothing, so the body can only come from the constructor or a parcel. Its parcel is
 * the BaseMessage parcel followed by customType.
 */
package com.dorrolia.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseNotice extends BaseMessage implements Parcelable {
    private String customType;

    public BaseNotice(String body) {
        super(body);
    }

    public String getCustomType() {
        return customType;
    }

    public BaseNotice setCustomType(String customType) {
        this.customType = customType;
        return this;
    }

    @Override
    public Type getType() {
        // Sets the shared CUSTOM constant's sub-type to "notice" on every call and ignores any
        // Type given to setType.
        return Type.CUSTOM.setCustomType("notice");
    }

    /**
     * 禁止更新消息内容
     */
    public BaseMessage setBody(String content) {
        /*不作处理*/
        return this;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // customType is written after the parent fields, matching the read order in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.customType);
    }

    protected BaseNotice(Parcel in) {
        super(in);
        this.customType = in.readString();
    }

    public static final Parcelable.Creator<BaseNotice> CREATOR = new Parcelable.Creator<BaseNotice>() {
        @Override
        public BaseNotice createFromParcel(Parcel source) {
            return new BaseNotice(source);
        }

        @Override
        public BaseNotice[] newArray(int size) {
            return new BaseNotice[size];
        }
    };
}
