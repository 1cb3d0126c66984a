/*
 * Holds one person entry of the BP person dynamic config: id, background image, QR URL and QR
 * text, plus the constraint fields handled by AbsAIRecognizeConstraintConfig. parse reads its own
 * keys first and then passes the same JSON object to the parent. AIRecognizeBPVCConfig reuses all
 * of this and changes only the type it reports.
 */
package com.norlelor.video.player.feature.airecognize.bean.dynamicq;

import org.json.JSONObject;

public class AIRecognizeBPPersonConfig extends AbsAIRecognizeConstraintConfig {
    private String mId;  // personId ---> 人物标识
    private String mBackground;
    private String mQrUrl;
    private String mQrContent;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getBackground() {
        return mBackground;
    }

    /**
     * The value stored here is the background, even though the parameter is named poster.
     */
    public void setBackground(String poster) {
        this.mBackground = poster;
    }

    public String getQrUrl() {
        return mQrUrl;
    }

    public void setQrUrl(String qrUrl) {
        this.mQrUrl = qrUrl;
    }

    public String getQrContent() {
        return mQrContent;
    }

    public void setQrContent(String qrContent) {
        mQrContent = qrContent;
    }

    /**
     * AIRecognizeBPVCConfig overrides this, so VC entries report another type while sharing these
     * fields.
     */
    @Override
    public int getType() {
        return TYPE_BP_PERSON;
    }

    @Override
    public void parse(JSONObject object) {
        // A null object skips the parent parse as well, so the constraint fields stay unchanged
        // too.
        if (object != null) {
            mId = object.optString("id");
            mBackground = object.optString("background");
            mQrContent = object.optString("qrContent");
            mQrUrl = object.optString("qrUrl");
            super.parse(object);
        }
    }

    @Override
    public String toString() {
        return "AIRecognizeBPPersonConfig{" +
                "mId='" + mId + '\'' + "\n" +
                ", mBackground='" + mBackground + '\'' +
                ", mBpQrUrl='" + mQrUrl + "\n" +
                ", mBpContent='" + mQrContent + "\n" +
                '}' + super.toString();
    }
}
