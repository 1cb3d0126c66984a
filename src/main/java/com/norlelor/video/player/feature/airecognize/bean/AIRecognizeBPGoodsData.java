/*
 * A goods result that adds a background, a short description and its own QR URL and content, all
 * set only through setters. Parsing and the other fields come from AIRecognizeGoodsData. It
 * reports TYPE_BP_GOODS instead of TYPE_GOODS and keeps the parent's default priority of 2.
 */
package com.norlelor.video.player.feature.airecognize.bean;

public class AIRecognizeBPGoodsData extends AIRecognizeGoodsData {
    private String mBackgound;
    private String mSimpleDesc;
    private String mBPQrUrl;
    /**
     * Kept apart from the inherited QR pair and from the goods QR pair; each pair has its own
     * getters.
     */
    private String mBPQrContent;

    public String getBackgound() {
        return mBackgound;
    }

    public void setBackgound(String backgound) {
        this.mBackgound = backgound;
    }

    public String getSimpleDesc() {
        return mSimpleDesc;
    }

    public void setSimpleDesc(String simpleDesc) {
        this.mSimpleDesc = simpleDesc;
    }

    public String getBPQrUrl() {
        return mBPQrUrl;
    }

    public void setBPQrUrl(String bPQrUrl) {
        this.mBPQrUrl = bPQrUrl;
    }

    public String getBPQrContent() {
        return mBPQrContent;
    }

    public void setBPQrContent(String bPQrContent) {
        this.mBPQrContent = bPQrContent;
    }

    @Override
    public int getType() {
        return TYPE_BP_GOODS;
    }

}
