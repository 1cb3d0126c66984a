/*
 * A general recognition result whose data type is fixed by the constructor; the person request
 * passes the person type. It holds a list of IAIRecognizeData, and it is valid exactly when that
 * list is non-empty.
 */
package com.norlelor.video.player.feature.airecognize.data;

import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.player.feature.airecognize.bean.IAIRecognizeData;

import java.util.List;

public class AIRecognizeResult extends AbsAIRecognizeResult {
    private int mDataType;

    public AIRecognizeResult(int dataType) {
        mDataType = dataType;
    }

    /**
     * Stays null until setAllRecognizeData is called; the setter keeps the reference it is given.
     */
    private List<IAIRecognizeData> mAllRecognizeData;

    public List<IAIRecognizeData> getAllRecognizeData() {
        return mAllRecognizeData;
    }

    public void setAllRecognizeData(List<IAIRecognizeData> allRecognizeData) {
        this.mAllRecognizeData = allRecognizeData;
    }

    @Override
    public int getDataType() {
        return mDataType;
    }

    @Override
    public boolean isDataValid() {
        return !ListUtils.isEmpty(mAllRecognizeData);
    }
}
