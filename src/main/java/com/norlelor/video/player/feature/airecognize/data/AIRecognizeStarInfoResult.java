/*
 * Holds the star infos produced by a star-info request and reports its type as
 * TYPE_DATA_STAR_INFO. isDataValid treats the data as valid only when ListUtils finds the list
 * non-empty.
 */
package com.norlelor.video.player.feature.airecognize.data;

import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeStarInfo;

import java.util.ArrayList;
import java.util.List;

public class AIRecognizeStarInfoResult extends AbsAIRecognizeResult
{
    private List<AIRecognizeStarInfo> mStarInfos = new ArrayList<AIRecognizeStarInfo>();
    public List<AIRecognizeStarInfo> getStarInfos()
    {
        return mStarInfos;
    }

    public void setStarInfos(List<AIRecognizeStarInfo> starInfos)
    {
        // Keeps the caller's list reference without copying it, so later changes to that list show
        // through getStarInfos.
        mStarInfos = starInfos;
    }

    @Override
    public int getDataType()
    {
        return TYPE_DATA_STAR_INFO;
    }

    @Override
    public boolean isDataValid()
    {
        return !ListUtils.isEmpty(mStarInfos);
    }
}
