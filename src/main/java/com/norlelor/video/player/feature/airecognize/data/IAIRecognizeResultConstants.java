/*
 * Status codes stored in AbsAIRecognizeResult.mStatus, plus data-type ids returned by getType and
 * getDataType. Interface fields are implicitly public static final, so implementing classes use
 * these unqualified.
 */
package com.norlelor.video.player.feature.airecognize.data;

public interface IAIRecognizeResultConstants {
    /**
     * NONE is the initial status. NORMAL means the response was parsed. TIMEOUT means a non-zero
     * API code. OTHER covers non-2xx HTTP codes or a missing DataManager.
     */
    public int AIRECOGNIZE_STATUS_NONE = 0;
    public int AIRECOGNIZE_STATUS_NORMAL = 1;
    public int AIRECOGNIZE_STATUS_ERROR_TIMEOUT = 2;
    public int AIRECOGNIZE_STATUS_ERROR_OTHER = 3;
    public int AIRECOGNIZE_STATUS_ERROR_NO_PERSON_IN_SCREENSHOT = 4;
    public int AIRECOGNIZE_STATUS_ERROR_NO_PERSON_IN_DATABASE = 5;
    public int AIRECOGNIZE_STATUS_ERROR_PERSON_UNRELIABLE = 6;//人物可能性不高
    public int AIRECOGNIZE_STATUS_ERROR_PERSON_INDISTINCT = 7;//人物特征模糊



    /**
     * These are the type ids. Each result returns a fixed one, for example TYPE_DATA_VC_VIDEOS for
     * the episode-list request.
     */
    public int TYPE_DATA_PERSON = 1;
    public int TYPE_DATA_GOODS = 2;
    public int TYPE_DATA_SCREENSHOT = 3;
    public int TYPE_DATA_STAR_INFO = 4;
    public int TYPE_DATA_VC = 5;
    public int TYPE_DATA_VC_VIDEOS = 6;
    public int TYPE_DATA_DEBUT_VIDEOS = 7;
    public int TYPE_DATA_STAR_VIDEOS = 8;
    public int TYPE_DATA_PRIZE_INFO = 9;
    public int TYPE_DATA_LOTTERY_DRAW = 10;

    public static final int TYPE_DATA_BGM = 11;
    public static final int TYPE_DATA_BGM_VIDEOS = 12;
    public static final int TYPE_DATA_BGM_GUIDE = 13;

    public int REQUEST_ERROR_STATUS_NET_ERROR = 255;
    public int REQUEST_ERROR_STATUS_OTHER_ERROR = 240;

}
