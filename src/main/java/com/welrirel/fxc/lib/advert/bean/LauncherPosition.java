/*
 * Describes a position with seven int values (imgSEQ, positionID, width, listSEQ, useRow, pageID
 * and height). Gson fills them from the JSON keys of the same names, and the class is passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor move the
 * fields in one fixed order. CREATOR is the entry point Android uses to rebuild instances from
 * that stream.
 */
package com.welrirel.fxc.lib.advert.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LauncherPosition implements Parcelable {
    /**
     * imgSEQ : 0
     * positionID : 0
     * width : 0
     * listSEQ : 0
     * useRow : 0
     * pageID : 0
     * height : 0
     */

    @SerializedName("imgSEQ")
    private int imgSEQ;
    @SerializedName("positionID")
    private int positionID;
    @SerializedName("width")
    private int width;
    @SerializedName("listSEQ")
    private int listSEQ;
    @SerializedName("useRow")
    private int useRow;
    @SerializedName("pageID")
    private int pageID;
    @SerializedName("height")
    private int height;

    public int getImgSEQ() {
        return imgSEQ;
    }

    public void setImgSEQ(int imgSEQ) {
        this.imgSEQ = imgSEQ;
    }

    public int getPositionID() {
        return positionID;
    }

    public void setPositionID(int positionID) {
        this.positionID = positionID;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getListSEQ() {
        return listSEQ;
    }

    public void setListSEQ(int listSEQ) {
        this.listSEQ = listSEQ;
    }

    public int getUseRow() {
        return useRow;
    }

    public void setUseRow(int useRow) {
        this.useRow = useRow;
    }

    public int getPageID() {
        return pageID;
    }

    public void setPageID(int pageID) {
        this.pageID = pageID;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return
                "LauncherPosition{" +
                        "imgSEQ = '" + imgSEQ + '\'' +
                        ",positionID = '" + positionID + '\'' +
                        ",width = '" + width + '\'' +
                        ",listSEQ = '" + listSEQ + '\'' +
                        ",useRow = '" + useRow + '\'' +
                        ",pageID = '" + pageID + '\'' +
                        ",height = '" + height + '\'' +
                        "}";
    }




    @Override
    public int describeContents() {
        // Returns 0 because the object holds only ints and flags no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel carries no field names, so this order (imgSEQ, positionID, width, listSEQ,
        // useRow, pageID, height) must match the reads in the Parcel constructor exactly. Swapping
        // width and height on one side only would silently exchange those two values after
        // transfer.
        dest.writeInt(this.imgSEQ);
        dest.writeInt(this.positionID);
        dest.writeInt(this.width);
        dest.writeInt(this.listSEQ);
        dest.writeInt(this.useRow);
        dest.writeInt(this.pageID);
        dest.writeInt(this.height);
    }


    /**
     * Public no-argument constructor for plain creation; every field starts at 0 until a setter or
     * Gson assigns it.
     */
    public LauncherPosition() {
    }

    /**
     * Reads the seven ints back in the same order writeToParcel wrote them.
     */
    protected LauncherPosition(Parcel in) {
        this.imgSEQ = in.readInt();
        this.positionID = in.readInt();
        this.width = in.readInt();
        this.listSEQ = in.readInt();
        this.useRow = in.readInt();
        this.pageID = in.readInt();
        this.height = in.readInt();
    }

    public static final Parcelable.Creator<LauncherPosition> CREATOR = new Parcelable.Creator<LauncherPosition>() {
        @Override
        public LauncherPosition createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, the one place that decodes the
            // stream.
            return new LauncherPosition(source);
        }

        @Override
        public LauncherPosition[] newArray(int size) {
            // Only allocates an array of the requested size; every slot starts as null.
            return new LauncherPosition[size];
        }
    };
}
