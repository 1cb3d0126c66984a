/*
 * Carries a list of guide detail entries tagged with the data type given at construction, which
 * the manager compares against TYPE_DATA_BGM_GUIDE. The result counts as valid only when the list
 * is non-empty.
 */
package com.norlelor.video.player.feature.airecognize.data;

import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGuideData.AIRecognizeGuideDetailData;

import java.util.ArrayList;
import java.util.List;

public class AIRecognizeGuideResult extends AbsAIRecognizeResult {

    private int mDataType;

    public AIRecognizeGuideResult(int dataType)
    {
        mDataType = dataType;
    }

    /**
     * Starts as an empty list; the setter stores whatever list it is given, replacing it.
     */
    private List<AIRecognizeGuideDetailData> mGuideDatas = new ArrayList<>();

    public List<AIRecognizeGuideDetailData> getGuideDatas() {
        return mGuideDatas;
    }

    public void setGuideDatas(List<AIRecognizeGuideDetailData> guideDatas) {
        this.mGuideDatas = guideDatas;
    }

    @Override
    public int getDataType() {
        return mDataType;
    }

    @Override
    public boolean isDataValid() {
        return !ListUtils.isEmpty(mGuideDatas);
    }
}
