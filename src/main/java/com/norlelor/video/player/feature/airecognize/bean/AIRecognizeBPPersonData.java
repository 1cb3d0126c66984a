/*
 * A person result extended with a background and its own QR URL and content, all set through
 * setters. Parsing, priority (default 4) and the other person fields are inherited. Only getType
 * differs, returning TYPE_BP_PERSON.
 */
package com.norlelor.video.player.feature.airecognize.bean;

/**
 * 描述 AI识人Bp数据
 */
public class AIRecognizeBPPersonData extends AIRecognizePersonData {
    private String mBackground;
    private String mBPQrUrl;
    /**
     * Separate from the inherited QR URL and content, which keep their own values.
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
        return TYPE_BP_PERSON;
    }
}
