/*
 * Stores the data for one channel label: a count, a position string, a background image, a layout
 * kind and an album list that only grows. Fields stay null or zero until their setters are called.
 */
package com.norlelor.video.lib.share.data.albumprovider.logic.cache;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;

import java.util.ArrayList;
import java.util.List;

public class ChannelLabelData {

    private int mCount;
    private String mPos;
    private String mBackgroundImage;
    private QLayoutKind mLayout;
    private List<Album> mAlbumList = new ArrayList<Album>();

    public void setCount(int count){
        mCount = count;
    }

    public int getCount(){
        return mCount;
    }

    public void setPos (String pos){
        mPos = pos;
    }

    public String getPos (){
        return mPos;
    }

    public void setBackgroundImage(String bgImage){
        mBackgroundImage = bgImage;
    }

    public String getBackgroundImage(){
        return mBackgroundImage;
    }

    public void setLayout(QLayoutKind layout){
        mLayout = layout;
    }

    public QLayoutKind getLayout(){
        return mLayout;
    }

    /**
     * Appends in the given order, so repeated calls accumulate albums; nothing here removes or
     * clears them.
     */
    public void addChannelLabelData (List<Album> list){
        mAlbumList.addAll (list);
    }

    /**
     * Returns the field itself, so changes made by the caller change this object's data.
     */
    public List<Album> getChannelLabelData (){
        return mAlbumList;
    }

}
