/*
 * Fetches one page of a star's video works through DataManager. Each SDK EPG record is converted
 * into an Album wrapped in AIRecognizeVideoData and delivered through RecognizeVideoListCallback
 * together with the star id. Callers set the star id and callback before calling excute, and
 * cancel sets a flag that suppresses both callbacks. getAlbum maps the record fields and picks
 * album-shaped or episode-shaped mapping by getType, which classifies a qipu id by its last two
 * decimal digits.
 */
package com.norlelor.video.player.feature.airecognize.data;

import com.norlelor.sdk.player.AIDataError;
import com.norlelor.sdk.player.AIRecognizeStarVideo;
import com.norlelor.sdk.player.DataManager;
import com.norlelor.sdk.player.ItvStarVideosEpgData;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.sdk.utils.StringUtils;
import com.norlelor.tvapi.tools.TVApiTool;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.VipInfo;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.player.feature.airecognize.ui.AIRecognizeVideoData;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过接口获取某个名人的影视作品
 */
public class AIRecognizeStarVideoLoader
{
    private static final String TAG = "Player/Data/AIRecognizeStarVideoLoader";
    private RecognizeVideoListCallback mListener;

    public interface RecognizeVideoListCallback
    {
        void onFailed(String starQipuId, ApiException e);
        void onSuccess(String starQipuId, List<AIRecognizeVideoData> list);
    }

    private String mStarQipuID;
    /**
     * Cleared at the start of every excute. A late callback from an earlier request therefore gets
     * through once a new excute has begun.
     */
    private boolean mIsCancel = false;

    public void setStarQipuID(String starQipuID)
    {
        mStarQipuID = starQipuID;
    }

    /**
     * Page number and page size sent with each fetch; every excute requests page 1 with 30 items.
     */
    private int pn = 1;
    private int ps = 30;
    private String chnlds = "1,2,6";
    /**
     * Channel id filter filled in the constructor and passed with every fetch.
     */
    private List<String> chnldlist = new ArrayList<String>();

    public AIRecognizeStarVideoLoader()
    {
        chnldlist.add("1");
        chnldlist.add("2");
        chnldlist.add("5");
        chnldlist.add("6");
    }

    public void excute() {
        mIsCancel = false;
        DataManager dataManager = PlayerSdk.getInstance().getDataManager();
        // The star id text is converted to a long by StringUtils.parseLong before it is passed to
        // the SDK.
        dataManager.fetchAIRecognizeStarVideoList("", StringUtils.parseLong(mStarQipuID), chnldlist, pn, ps, 0, new DataManager.OnAIRecognizeStarVideoListFetchedListener()
        {
            @Override
            public void onDataReady(AIRecognizeStarVideo result)
            {
                LogUtils.d(TAG, "fetchAIRecognizeStarVideoList mIsCancel =", mIsCancel);
                // A cancelled, null or empty result returns without calling either onSuccess or
                // onFailed, so the caller gets no callback at all.
                if (mIsCancel || (result == null) || result.lItvStarVideosEpgData == null || result.lItvStarVideosEpgData.isEmpty())
                {
                    return;
                }
                List<ItvStarVideosEpgData> datas = result.lItvStarVideosEpgData;
                AIRecognizeVideoData data = null;
                List<AIRecognizeVideoData> list = new ArrayList<>();
                for (ItvStarVideosEpgData videosEpgData : datas)
                {
                    Album album = getAlbum(videosEpgData);

                    data = new AIRecognizeVideoData(album, SourceType.VOD, QLayoutKind.PORTRAIT);
                    data.setCharacter(videosEpgData.getsCharacter());
                    list.add(data);

                }
                if (mListener != null) {
                    mListener.onSuccess(mStarQipuID, list);
                }
            }

            @Override
            public void onFailed(AIDataError e)
            {
                // Unless cancelled, the SDK error is forwarded as an ApiException carrying the
                // SDK's code and message.
                if (!mIsCancel) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "fetchAIRecognizeStarVideoList callSync onException: code=", e.getCode(), " msg=", e.getMsg());
                    }
                    if (mListener != null) {
                        mListener.onFailed(mStarQipuID, new ApiException(e.getCode(), e.getMsg()));
                    }
                }
            }
        });
    }

    public void cancel()
    {
        mIsCancel = true;
    }

    public void setRecognizeVideoListCallback(RecognizeVideoListCallback listener)
    {
        mListener = listener;
    }

    /**
     * Builds an Album from one EPG record. Album ids take name and qpId from the record and
     * episode fields from its default episode when present. Any other id treats the record itself
     * as the episode.
     */
    private Album getAlbum(ItvStarVideosEpgData data)
    {
        Album newAlbum = new Album();
        newAlbum.order = data.getnOrder();
        if (EPGData.ResourceType.ALBUM == getType(data.getnQipuId()))
        {
            newAlbum.name = data.getsName();
            newAlbum.qpId = String.valueOf(data.getnQipuId());
            if (data.getitvStarVidesEpgDefaultEpiData() != null)
            {
                newAlbum.tvQid = String.valueOf(data.getitvStarVidesEpgDefaultEpiData().getnQipuId());
                newAlbum.len = String.valueOf(data.getitvStarVidesEpgDefaultEpiData().getnLen());
                newAlbum.time = data.getitvStarVidesEpgDefaultEpiData().getsPublishTime();
                newAlbum.tvName = data.getitvStarVidesEpgDefaultEpiData().getsName();
                newAlbum.contentType = TVApiTool.getContentType(data.getitvStarVidesEpgDefaultEpiData().getnContentType(), (int) data.getnChnId()).getValue();
            }
        }
        else
        {
            newAlbum.tvQid = String.valueOf(data.getnQipuId());
            // The parent album id is used when set; when it is 0 the record's own id is used. For
            // example, nAlbumId 0 and nQipuId 1234500 give qpId "1234500".
            newAlbum.qpId = (data.getnAlbumId() == 0) ? String.valueOf(data.getnQipuId()) : String.valueOf(data.getnAlbumId());
            newAlbum.len = String.valueOf(data.getnLen());
            newAlbum.time = data.getsPublishTime();
            newAlbum.tvName = data.getsName();
            newAlbum.contentType = TVApiTool.getContentType(data.getnContentType(), (int) data.getnChnId()).getValue();
        }
        newAlbum.exclusive = data.getbExclusive() ? 1 : 0;
        // A dolby flag of "1" appends "720p_dolby" to stream, preceded by a comma when stream
        // already holds something.
        if (data.getsDolby().equals("1"))
        {
            if (newAlbum.stream.length() == 0)
            {
                newAlbum.stream = (newAlbum.stream + "720p_dolby");
            }
            else
            {
                newAlbum.stream = (newAlbum.stream + ",720p_dolby");
            }
        }
        newAlbum.chnId = (int) data.getnChnId();
        newAlbum.tvPic = data.getsPosterPic();
        newAlbum.pic = data.getsAlbumPic();
        newAlbum.sourceCode = String.valueOf(data.getnSourceCode());
        // type is 0 only for ids classified VIDEO (suffix 00 or 07); albums and every other class
        // give 1. This drives the VIP branch below.
        newAlbum.type = (EPGData.ResourceType.VIDEO == getType(data.getnQipuId()) ? 0 : 1);
        newAlbum.isSeries = data.getbSeries() ? 1 : 0;
        newAlbum.score = data.getsScore();
        newAlbum.tvsets = data.getnTotal();
        newAlbum.is3D = data.getb3D() ? 1 : 0;
        newAlbum.tvCount = data.getnCount();
        newAlbum.initIssueTime = data.getsInitIssueTime();
        newAlbum.chnName = data.getsChnName();
        newAlbum.shortName = data.getsShortName();
        newAlbum.score = data.getsScore();
        if (data.getitvStarVideoEpgVipInfoData() != null)
        {
            VipInfo vipInfo = new VipInfo();
            // For type 1 the VIP flags fill the album-level fields and isPurchase; for type 0 they
            // fill the episode-level ep* fields and tvIsPurchase. The purchase flag is 1 when any
            // of vip, tvod or coupon is set.
            if (newAlbum.type == 1)
            {
                vipInfo.isVip = (data.getitvStarVideoEpgVipInfoData().getbVip() ? 1 : 0);
                vipInfo.isTvod = (data.getitvStarVideoEpgVipInfoData().getbTvod() ? 1 : 0);
                vipInfo.isCoupon = (data.getitvStarVideoEpgVipInfoData().getbCoupon() ? 1 : 0);
                vipInfo.payMarkUrl = data.getitvStarVideoEpgVipInfoData().getsPayMarkUrl();
                vipInfo.payMark = data.getitvStarVideoEpgVipInfoData().getsPayMark();
                newAlbum.isPurchase = (!((vipInfo.isVip == 1) || (vipInfo.isTvod == 1) || (vipInfo.isCoupon == 1)) ? 0 : 1);
            }
            else
            {
                vipInfo.epIsVip = (data.getitvStarVideoEpgVipInfoData().getbVip() ? 1 : 0);
                vipInfo.epIsTvod = (data.getitvStarVideoEpgVipInfoData().getbTvod() ? 1 : 0);
                vipInfo.epIsCoupon = (data.getitvStarVideoEpgVipInfoData().getbCoupon() ? 1 : 0);
                vipInfo.epPayMarkUrl = data.getitvStarVideoEpgVipInfoData().getsPayMarkUrl();
                vipInfo.epPayMark = data.getitvStarVideoEpgVipInfoData().getsPayMark();
                newAlbum.tvIsPurchase = (!((vipInfo.epIsVip == 1) || (vipInfo.epIsTvod == 1) || (vipInfo.epIsCoupon == 1)) ? 0 : 1);
            }
            newAlbum.vipInfo = vipInfo;
        }
        newAlbum.epVipType = data.getsVipType();
        newAlbum.vipType = data.getsVipType();
        newAlbum.dynamicRanges = data.getsHdr();
        newAlbum.drm = data.getsDrm();
        // isFlower is 1 exactly when the computed contentType is 4.
        newAlbum.isFlower = (newAlbum.contentType == 4 ? 1 : 0);
        newAlbum.superId = data.getnSuperId();
        return newAlbum;
    }

    /**
     * Negative ids are DIY; otherwise the id modulo 100 picks the type, so the int cast always
     * sees 0 to 99. For example, 123401 gives 1 and ALBUM, 123407 gives 7 and VIDEO, and 123499
     * gives DEFAULT.
     */
    private EPGData.ResourceType getType(long qipuId)
    {
        if (qipuId < 0L)
        {
            return EPGData.ResourceType.DIY;
        }
        switch ((int) (qipuId % 100L))
        {
            case 0:
            case 7:
                return EPGData.ResourceType.VIDEO;
            case 1:
            case 8:
                return EPGData.ResourceType.ALBUM;
            case 2:
                return EPGData.ResourceType.COLLECTION;
            case 5:
                return EPGData.ResourceType.PERSON;
            case 12:
                return EPGData.ResourceType.RESOURCE_GROUP;
            case 22:
                return EPGData.ResourceType.LIVE_CHANNEL;
            case 23:
                return EPGData.ResourceType.LIVE;
        }
        return EPGData.ResourceType.DEFAULT;
    }
}
