/*
 * Extends AIRecognizeVCData with a background and its own QR URL and content. These are plain
 * fields filled only by setters. getType is overridden to return TYPE_BP_VC, and everything else
 * is inherited.
 */
package com.norlelor.video.player.feature.airecognize.bean;

public class AIRecognizeBPVCData extends AIRecognizeVCData {
    private String mBackground;
    private String mBPQrUrl;
    /**
     * Null until setBPQrContent is called.
     */
    private String mBPQrContent;

    public String getBackground() {
        return mBackground;
    }

    public void setBackground(String background) {
        this.mBackground = background;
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
        return TYPE_BP_VC;
    }
}
