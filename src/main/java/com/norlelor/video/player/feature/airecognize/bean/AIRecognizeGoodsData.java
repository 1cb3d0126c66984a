/*
 * Holds one recognized product. parse fills the id, names, poster, prices, goods link and an
 * on-screen box scaled down by 1000. Both QR pairs (apart from the goods URL), the absolute axis
 * and the priority come through setters. As an IAIRecognizeData it reports TYPE_GOODS with a
 * default priority of 2, which subclasses such as AIRecognizeBPGoodsData inherit.
 */
package com.norlelor.video.player.feature.airecognize.bean;

import org.json.JSONArray;
import org.json.JSONObject;

public class AIRecognizeGoodsData implements IAIRecognizeData {
    /**
     * The QR pair returned through the interface, distinct from the goods QR pair below; parse
     * writes neither of the two QR content fields.
     */
    private String mQrUrl;
    private String mQrContent;
    private String mID;
    private String mName;
    private String mLongTitle;
    private String mPoster;
    private String mDiscountPrice;
    private String mOriginPrice;
    private String mGoodsQrUrl;
    private String mGoodsQrContent;
    /**
     * Stays null unless parse finds at least four entries or setAxis is called.
     */
    private float[] mAxis;
    private int[] mAbsAxis;
    /**
     * Stays 0 until setQrType is called.
     */
    private int mQrType;

    /**
     * -1 means unset; see getPriority.
     */
    private int mPriority = -1;

    @Override
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getLongTitle() {
        return mLongTitle;
    }

    public void setLongTitle(String longTitle) {
        this.mLongTitle = longTitle;
    }

    @Override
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

    @Override
    public String getQrUrl() {
        return mQrUrl;
    }

    public void setQrUrl(String qrUrl) {
        this.mQrUrl = qrUrl;
    }

    @Override
    public String getQrContent() {
        return mQrContent;
    }

    public void setQrType(int qrType) {
        mQrType = qrType;
    }

    @Override
    public int getQrType() {
        return mQrType;
    }

    public void setQrContent(String qrContent) {
        this.mQrContent = qrContent;
    }

    public String getGoodsQrUrl() {
        return mGoodsQrUrl;
    }

    public void setGoodsQrUrl(String goodsQrUrl) {
        this.mGoodsQrUrl = goodsQrUrl;
    }

    public String getGoodsQrContent() {
        return mGoodsQrContent;
    }

    public void setGoodsQrContent(String goodsQrContent) {
        this.mGoodsQrContent = goodsQrContent;
    }

    public float[] getAxis() {
        return mAxis;
    }

    public void setAxis(float[] axis) {
        this.mAxis = axis;
    }

    @Override
    public String getId() {
        return mID;
    }

    public void setId(String id) {
        this.mID = id;
    }

    @Override
    public int[] getAbsAxis() {
        return mAbsAxis;
    }

    @Override
    public void setAbsAxis(int[] absAxis) {
        this.mAbsAxis = absAxis;
    }

    public void setPriority(int priority) {
        this.mPriority = priority;
    }

    @Override
    public int getPriority() {
        // For example, a fresh object returns 2, setPriority(1) gives 1, and setPriority(-1)
        // restores 2.
        return mPriority != -1 ? mPriority : 2;
    }

    @Override
    public int getType() {
        return TYPE_GOODS;
    }

    /**
     * A null json changes nothing, and missing keys become empty strings through optString. JSON
     * keys differ from the field names: "qipuId" feeds the id, "title" the long title, "pic" the
     * poster, "discount" the discount price, "price" the original price and "url" the goods QR
     * URL.
     */
    public void parse(final JSONObject json) {
        if (json != null) {
            mID = json.optString("qipuId");
            mName = json.optString("name");
            mLongTitle = json.optString("title");
            mPoster = json.optString("pic");
            mDiscountPrice = json.optString("discount");
            mOriginPrice = json.optString("price");
            mGoodsQrUrl = json.optString("url");
            JSONArray axisArray = json.optJSONArray("itemAxis");
            // Arrays of three or fewer entries are ignored, leaving any earlier mAxis in place.
            // Longer arrays are copied whole, not cut to four.
            if (axisArray != null && axisArray.length() > 3) {
                mAxis = new float[axisArray.length()];
                for (int i = 0; i < axisArray.length(); i++) {
                    // Each value is divided by 1000, so [120, 340, 560, 780] becomes [0.12, 0.34,
                    // 0.56, 0.78]. A non-numeric entry becomes NaN through optDouble.
                    mAxis[i] = (float) axisArray.optDouble(i) / 1000;
                }
            }
        }
    }
}
