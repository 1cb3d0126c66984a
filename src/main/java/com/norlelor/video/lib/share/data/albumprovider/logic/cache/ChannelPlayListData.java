/*
 * Keeps a list of play-list labels and a separately set count. isNeedUpdataData reports true while
 * no labels have been added.
 */
package com.norlelor.video.lib.share.data.albumprovider.logic.cache;

import com.norlelor.tvapi.vrs.model.ChannelPlayListLabel;

import java.util.ArrayList;
import java.util.List;

public class ChannelPlayListData {
    /**
     * Stays 0 until setPlayListCount is called and is not tied to the list size.
     */
    private int mPlayListCount = 0;
    private List<ChannelPlayListLabel> mPlayList = new ArrayList<ChannelPlayListLabel>();

    public void setPlayListCount(int count){
        mPlayListCount = count;
    }

    public int getPlayListCount (){
        return mPlayListCount;
    }

    /**
     * Adds to the end of the existing labels rather than replacing them.
     */
    public void addPlayLists (List<ChannelPlayListLabel> labels){
        mPlayList.addAll (labels);
    }

    public List<ChannelPlayListLabel> getPlayLists(){
        return mPlayList;
    }

    public boolean isNeedUpdataData (){
        boolean ret = false;
        if ((mPlayList == null)||(mPlayList.size() <= 0)){
            ret = true;
        }
        return ret;
    }
}
