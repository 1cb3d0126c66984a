/*
 * Holds one goods entry of the BP goods dynamic config: id, long title, poster, both prices, QR
 * URL and QR text, background and short description, all kept as strings. parse fills each field
 * from the JSON key of the same name. AIRecognizeBPGoodsDynamicQ creates these entries and groups
 * them by getId. getType reports TYPE_BP_GOODS, so callers that branch on type can tell goods
 * entries from person and VC entries.
 */
package com.norlelor.video.player.feature.airecognize.bean.dynamicq;

import org.json.JSONObject;

public class AIRecognizeBPGoodsConfig implements IAIRecognizeDynamicQConfig {
    /**
     * Used as the grouping key in AIRecognizeBPGoodsDynamicQ, which drops the entry when this is
     * empty.
     */
    private String mId;  // goodsId ---> 物品标识
    private String mLongTitle;
    private String mPoster;
    /**
     * Both prices stay strings exactly as received, so no number parsing or rounding happens in
     * this class.
     */
    private String mDiscountPrice;
    private String mOriginPrice;
    private String mQrUrl;
    private String mQrContent;
    private String mBackground;
    private String mSimpleDesc;  // 描述

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getLongTitle() {
        return mLongTitle;
    }

    public void setLongTitle(String longTitle) {
        this.mLongTitle = longTitle;
    }

    public String getPoster() {
        return mPoster;
    }

    public void setPoster(String poster) {
        this.mPoster = poster;
    }

    public String getDiscountPrice() {
        return mDiscountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.mDiscountPrice = discountPrice;
    }

    public String getOriginPrice() {
        return mOriginPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.mOriginPrice = originPrice;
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

    public String getBackground() {
        return mBackground;
    }

    public void setBackground(String background) {
        this.mBackground = background;
    }

    public String getSimpleDesc() {
        return mSimpleDesc;
    }

    public void setSimpleDesc(String simpleDesc) {
        mSimpleDesc = simpleDesc;
    }

    /**
     * Fixed for every goods entry, whatever the JSON contains.
     */
    @Override
    public int getType() {
        return TYPE_BP_GOODS;
    }

    /**
     * Each key missing from the JSON becomes an empty string through optString, and a null object
     * leaves all fields as they were. There is no parent parse to call, unlike the person configs.
     */
    public void parse(JSONObject object) {
        if (object != null) {
            mId = object.optString("id");
            mLongTitle = object.optString("longTitle");
            mPoster = object.optString("poster");
            mDiscountPrice = object.optString("discountPrice");
            mOriginPrice = object.optString("originPrice");
            mQrUrl = object.optString("qrUrl");
            mQrContent = object.optString("qrContent");
            mBackground = object.optString("background");
            mSimpleDesc = object.optString("simpleDesc");
        }
    }

    @Override
    public String toString() {
        // Multi-line dump of every field, each value wrapped in single quotes.
        return "AIRecognizeBPGoodsDynamicQ{" + "\n" +
                "mId='" + mId + "'" + "\n" +
                ", mLongTitle='" + mLongTitle + "'" + "\n" +
                ", mPoster='" + mPoster + "'" + "\n" +
                ", mDiscountPrice='" + mDiscountPrice + "'" + "\n" +
                ", mOriginPrice='" + mOriginPrice + "'" + "\n" +
                ", mQrUrl='" + mQrUrl + "'" + "\n" +
                ", mQrContent='" + mQrContent + "'" + "\n" +
                ", mBackground='" + mBackground + "'" + "\n" +
                ", mSimpleDesc='" + mSimpleDesc + "'" + "\n" +
                "}";
    }
}
