/*
 * Caches recommendation EPG data per label, along with a position string per label and two
 * recommendation strings fixed at construction. The two maps are independent, so setting a
 * position does not mark data as present.
 */
package com.norlelor.video.lib.share.data.albumprovider.logic.cache;

import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelRecommendData {
   private String mRecommend1;
   private String mRecommend2;
   private Map<String,List<EPGData>> mRecommendList;
   private Map<String,String> mPosMap;


    public ChannelRecommendData (String recommend1,String recommend2){
        mRecommend1 = recommend1;
        mRecommend2 = recommend2;
        mRecommendList = new HashMap<String, List<EPGData>>();
        mPosMap = new HashMap<String, String>();
    }

    /**
     * Replaces any earlier list for the same label. Storing null makes isNeedUpdateData true again
     * for that label.
     */
    public void addRecommendData (String label,List<EPGData> list){
        mRecommendList.put(label, list);
    }

    public List<EPGData> getRecommendData (String label){
       return mRecommendList.get(label);
    }

    public String getPos (String label){
        return mPosMap.get(label);
    }

    public void setPos (String label,String pos){
        mPosMap.put(label,pos);
    }

    public boolean isNeedUpdateData (String label){
        boolean ret = false;
        // An empty but non-null list counts as present and does not trigger an update.
        if ((mRecommendList.get(label)==null)){
            ret = true;
        }
        return ret;
    }

    public String getRecommend1 (){
       return mRecommend1;
    }

    public String getRecommend2 (){
        return mRecommend2;
    }
}
