/*
 * Message subclass for commands. It keeps every BaseMessage field and parcels them through the
 * parent, adding only getCmdType. Its own CREATOR makes unparcelling give back a BaseCommand
 * rather than a plain BaseMessage.
 */
package com.dorrolia.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseCommand extends BaseMessage implements Parcelable{
    public BaseCommand(String body) {
        super(body);
    }

    /**
     * Reports the sub-type name of the Type set on the message; for example, TEXT gives "txt" and
     * AUDIO gives "audio".
     */
    public String getCmdType() {
        return getType().getCustomType();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected BaseCommand(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<BaseCommand> CREATOR = new Parcelable.Creator<BaseCommand>() {
        @Override
        public BaseCommand createFromParcel(Parcel source) {
            return new BaseCommand(source);
        }

        @Override
        public BaseCommand[] newArray(int size) {
            return new BaseCommand[size];
        }
    };
}
