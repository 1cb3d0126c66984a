/*
 * Command subclass that adds no fields or behaviour and parcels exactly the BaseMessage fields.
 * Its own CREATOR makes unparcelling give back a DeleteCommand, so the object keeps its class when
 * passed between processes.
 */
package com.dorrolia.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DeleteCommand extends BaseCommand implements Parcelable{
    public DeleteCommand(String body) {
        super(body);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected DeleteCommand(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<DeleteCommand> CREATOR = new Parcelable.Creator<DeleteCommand>() {
        @Override
        public DeleteCommand createFromParcel(Parcel source) {
            return new DeleteCommand(source);
        }

        @Override
        public DeleteCommand[] newArray(int size) {
            return new DeleteCommand[size];
        }
    };
}
