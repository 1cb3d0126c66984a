/*
 * Holds one recognized person. parse fills the id, characters, name, description, birthday,
 * poster, the paopao and wiki URLs, and a face box scaled down by 1000. The QR pair, QR type,
 * absolute axis and priority come through setters. As an IAIRecognizeData it reports TYPE_PERSON
 * with a default priority of 4, and AIRecognizeBPPersonData extends it.
 */
package com.norlelor.video.player.feature.airecognize.bean;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class AIRecognizePersonData implements IAIRecognizeData {
    private String mId;
    /**
     * Null unless parse sees at least four "faceAxis" entries or setFaceAxis is called.
     */
    private float[] mFaceAxis;
    private String mQrUrl;
    private String mCharacters;
    private String mName;
    private String mDesc;
    private String mBirthday;
    private String mPoster;
    private int[] mAbsAxis;
    /**
     * parse fills this URL from "circleUrl". The matching content stays null until
     * setPaoPaoQrContent is called.
     */
    private String mPaoPaoQrUrl;
    private String mPaoPaoQrContent;
    private String mWikiQrUrl;
    /**
     * Stays 0 until setQrType is called.
     */
    private int mQrType;

    private String mQrContent;

    /**
     * -1 means unset, and getPriority then returns 4.
     */
    private int mPriority = -1;

    @Override
    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public float[] getFaceAxis() {
        return mFaceAxis;
    }

    public void setFaceAxis(float[] faceAxis) {
        this.mFaceAxis = faceAxis;
    }

    @Override
    public String getQrUrl() {
        return mQrUrl;
    }

    public void setQrContent(String content) {

        this.mQrContent = content;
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

    public void setQrUrl(String qrUrl) {
        this.mQrUrl = qrUrl;
    }

    public String getCharacters() {
        return mCharacters;
    }

    public void setCharacters(String characters) {
        this.mCharacters = characters;
    }

    @Override
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public String getBirthday() {
        return mBirthday;
    }

    public void setBirthday(String birthday) {
        this.mBirthday = birthday;
    }

    @Override
    public String getPoster() {
        return mPoster;
    }

    public void setPoster(String poster) {
        this.mPoster = poster;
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
        // For example, a fresh object returns 4, while setPriority(0) gives 0, since only -1
        // counts as unset.
        return mPriority != -1 ? mPriority : 4;
    }

    public String getPaoPaoQrUrl() {
        return mPaoPaoQrUrl;
    }

    public void setPaoPaoQrUrl(String paoPaoQrUrl) {
        this.mPaoPaoQrUrl = paoPaoQrUrl;
    }

    public String getPaoPaoQrContent() {
        return mPaoPaoQrContent;
    }

    public void setPaoPaoQrContent(String paoPaoQrContent) {
        this.mPaoPaoQrContent = paoPaoQrContent;
    }

    public String getWikiQrUrl() {
        return mWikiQrUrl;
    }

    public void setWikiQrUrl(String wikiUrl) {
        this.mWikiQrUrl = wikiUrl;
    }

    @Override
    public int getType() {
        return TYPE_PERSON;
    }

    @Override
    public String toString() {
        // Leaves out the QR content, QR type, priority and the paopao and wiki fields. Arrays are
        // printed element by element through Arrays.toString.
        return "AIRecognizePersonData{" +
                "mId='" + mId + '\'' +
                ", mFaceAxis=" + Arrays.toString(mFaceAxis) +
                ", mQrUrl='" + mQrUrl + '\'' +
                ", mCharacters='" + mCharacters + '\'' +
                ", mName='" + mName + '\'' +
                ", mDesc='" + mDesc + '\'' +
                ", mBirthday='" + mBirthday + '\'' +
                ", mPoster='" + mPoster + '\'' +
                ", mAbsAxis=" + Arrays.toString(mAbsAxis) +
                '}';
    }

    /**
     * 解析json到人物数据
     *
     * @param json 数据
     */
    public void parse(JSONObject json) {
        // A null json leaves every field unchanged, and missing keys other than the id become
        // empty strings.
        if (json != null) {
            // A present "qipuId" is read as a long, so a numeric id comes out as plain digits and
            // a non-numeric value gives "0". Without "qipuId", the id falls back to "id" read as a
            // string.
            if (json.has("qipuId")) {
                mId = String.valueOf(json.optLong("qipuId"));
            } else {
                mId = json.optString("id");
            }
            mCharacters = json.optString("characters");
            mName = json.optString("name");
            mPaoPaoQrUrl = json.optString("circleUrl");
            mDesc = json.optString("desc");
            mBirthday = json.optString("birthday");
            mPoster = json.optString("pic");
            mWikiQrUrl = json.optString("wiki");
            JSONArray axisArray = json.optJSONArray("faceAxis");
            // Fewer than four entries leave mFaceAxis as it was; longer arrays are kept whole.
            if (axisArray != null && axisArray.length() > 3) {
                mFaceAxis = new float[axisArray.length()];
                for (int i = 0; i < axisArray.length(); i++) {
                    // For example, [100, 50, 300, 450] becomes [0.1, 0.05, 0.3, 0.45]. Non-numeric
                    // entries become NaN.
                    mFaceAxis[i] = (float) axisArray.optDouble(i) / 1000;
                }
            }
        }
    }
}
