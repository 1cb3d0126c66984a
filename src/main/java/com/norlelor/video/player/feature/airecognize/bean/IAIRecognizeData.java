/*
 * Contract for one recognition result shown over the video: its id, name, poster, QR link and QR
 * text, a type code, a priority and its screen coordinates.
 */
package com.norlelor.video.player.feature.airecognize.bean;

public interface IAIRecognizeData {
    /**
     * Codes that getQrType returns to classify the QR content.
     */
    int QR_TYPE_NULL = 0;
    int QR_TYPE_BP = 1;
    int QR_TYPE_GOODS = 2;
    int QR_TYPE_PAOPAO = 3;
    int QR_TYPE_WIKI = 4;
    int QR_TYPE_MV = 5;

    /**
     * Codes that getType returns; the BP variants below use their own separate codes.
     */
    int TYPE_GOODS = 1;
    int TYPE_PERSON = 2;
    int TYPE_VC = 5;
    int TYPE_BGM = 7;
    int TYPE_ACTIVITY = 8;

    int TYPE_BP_PERSON = 3;
    int TYPE_BP_GOODS = 4;
    int TYPE_BP_VC = 6;

    /**
     * Default priority for each kind of result; AIRecognizeVCData falls back to TYPE_VC_PRIORITY
     * when no priority has been set.
     */
    int TYPE_LOTTERY_PRIORITY = 1;
    int TYPE_GOODS_PRIORITY = 2;
    int TYPE_BGM_PRIORITY = 3;
    int TYPE_PERSON_PRIORITY = 4;
    int TYPE_VC_PRIORITY = 5;

    String getId();

    String getName();

    String getPoster();

    String getQrUrl();

    String getQrContent();

    int getQrType();

    int getType();

    int[] getAbsAxis();

    int getPriority();

    void setAbsAxis(int[] absAxis);
}
