/*
 * Holds one page of video results, the paging counters from the response, and the data type and id
 * fixed at construction. isDataValid reports whether the list has any entry.
 * AbsAIRecognizeBaseRequest.isPostedNormal relies on that check.
 */
package com.norlelor.video.player.feature.airecognize.data;

import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeAlbumData;

import java.util.ArrayList;
import java.util.List;

public class AIRecognizeVideosResult extends AbsAIRecognizeResult {

    private int mPageNo;
    private int mPageTotal;
    private int mPageSize;// 当前页的视频个数
    /**
     * This is the overall item count from the response's "total" key. It is kept as a long, unlike
     * the int page counters.
     */
    private long mTotal;
    /**
     * The list starts empty, so isDataValid is false until a parse supplies items. setVideoResult
     * replaces the reference rather than copying into it.
     */
    private List<AIRecognizeAlbumData> mVideoResult = new ArrayList<AIRecognizeAlbumData>();
    private String mQipuId;
    private int mDataType;
    private Object mTag;

    /**
     * AIRecognizeVCVideoRequest passes its person id as qipuId and TYPE_DATA_VC_VIDEOS as type.
     */
    public AIRecognizeVideosResult(int type, String qipuId) {
        mDataType = type;
        mQipuId = qipuId;
    }

    public List<AIRecognizeAlbumData> getVideoResult() {
        return mVideoResult;
    }

    public void setVideoResult(List<AIRecognizeAlbumData> videoResult) {
        this.mVideoResult = videoResult;
    }

    public int getPageNo() {
        return mPageNo;
    }

    public void setPageNo(int pageNo) {
        mPageNo = pageNo;
    }

    public int getPageTotal() {
        return mPageTotal;
    }

    public void setPageTotal(int pageTotal) {
        mPageTotal = pageTotal;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public long getTotal() {
        return mTotal;
    }

    public void setTotal(long total) {
        this.mTotal = total;
    }

    @Override
    public int getDataType() {
        return mDataType;
    }

    @Override
    public boolean isDataValid() {
        // The result is valid only when the current list holds at least one parsed album entry.
        return !ListUtils.isEmpty(mVideoResult);
    }

    public String getQipuId() {
        return mQipuId;
    }

    public void setQipuId(String qipuId) {
        mQipuId = qipuId;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        this.mTag = tag;
    }


}
